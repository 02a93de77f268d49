package com.renmeria.styleme.models;

/**
 * A report of a post, comment or user: what is reported (objectId, objectTypeId), the reason
 * picked and the user's description.
 */
public class ReportModel extends BaseModel {
    public String objectId;
    public int objectTypeId;
    public int reasonId;
    public String description;
}
