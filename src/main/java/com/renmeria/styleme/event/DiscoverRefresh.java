/*
 * Carries one RefreshDiscoverModel, stored by setRefreshData and null until that call.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.RefreshDiscoverModel;

public class DiscoverRefresh extends BaseViewData {

    private RefreshDiscoverModel refreshData;

    public void setRefreshData(RefreshDiscoverModel refreshData) {
        this.refreshData = refreshData;
    }

}
