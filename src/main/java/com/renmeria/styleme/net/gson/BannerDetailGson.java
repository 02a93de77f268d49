/*
 * JSON response wrapper whose result holds a single BannerDetailModel.
 */
package com.renmeria.styleme.net.gson;

import com.renmeria.styleme.models.BannerDetailModel;

public class BannerDetailGson extends BaseJson {
    public BannerDetailModel result;
}
