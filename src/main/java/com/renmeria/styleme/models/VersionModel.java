/*
 * Plain holder for the latest app version and its download details.
 */
package com.renmeria.styleme.models;

public class VersionModel {

    public int latestVersionCode;
    public String latestVersionName;
    public String downloadUrl;
    public String updeInfo;

}
