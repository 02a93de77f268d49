package com.renmeria.styleme.tools;

/**
 * Constants.ApiUrls is tools.image.ApiUrls under the name the jobs import: it adds nothing.
 */
public class Constants {

    public static class ApiUrls extends com.renmeria.styleme.tools.image.ApiUrls {
    }

    public static String toImageUrl(String image) {
        return ApiUrls.toImageUrl(image);
    }
}
