/*
 * Holds update info text and a download URL as two public fields.
 */
package com.renmeria.styleme.models;

/**
 * 更新对象
 */

public class AppUpdateModel {
    public String updeInfo;
    public String downloadUrl;
}
