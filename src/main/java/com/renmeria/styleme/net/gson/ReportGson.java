/*
 * Response wrapper whose result is a nested object carrying one long id.
 */
package com.renmeria.styleme.net.gson;

public class ReportGson extends BaseJson {
    public ReportResponse result;

    public class ReportResponse {
        public long id;
    }
}
