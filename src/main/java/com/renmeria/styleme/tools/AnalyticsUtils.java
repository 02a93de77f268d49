package com.renmeria.styleme.tools;

import android.content.Context;

import com.analytics.agent.AnalyticsAgent;

public class AnalyticsUtils {

    public static void trackBanner(Context paramContext, int paramInt) {
        // Positions 0 to 6 log as "banner0" to "banner6"; any other value, negatives included,
        // logs as "others_banner".
        if ((paramInt >= 0) && (paramInt <= 6)) {
            AnalyticsAgent.onEvent(paramContext, "banner" + paramInt);
        }else {
        	AnalyticsAgent.onEvent(paramContext, "others_banner");
        }
    }
    public static void trackSplash(Context paramContext) {
    	AnalyticsAgent.onEvent(paramContext, "splash");
    }
    
}
