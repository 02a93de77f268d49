/*
 * Starts a Fresco image pipeline builder that fetches network images through the given
 * OkHttpClient; callers can chain more settings before building.
 */
package com.renmeria.styleme.net.fresco;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class FrescoOkHttpImagePipelineConfigFactory {
    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new FrescoOkHttpNetworkFetcher(okHttpClient));
    }
}
