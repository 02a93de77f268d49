/*
 * API result for a download, adding a status, the saved file path and a media model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.ImageServerModel;

public class DownloadResult extends ApiResult {
    public int status;
    public String filePath;
    public ImageServerModel media;
}
