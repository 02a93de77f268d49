package com.renmeria.styleme.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {

    public static void trackBanner(Context paramContext, int paramInt) {
        // Positions 0 to 6 log as "banner0" to "banner6"; any other value, negatives included,
        // logs as "others_banner".
        if ((paramInt >= 0) && (paramInt <= 6)) {
            MobclickAgent.onEvent(paramContext, "banner" + paramInt);
        }else {
        	MobclickAgent.onEvent(paramContext, "others_banner");
        }
    }
    public static void trackSplash(Context paramContext) {
    	MobclickAgent.onEvent(paramContext, "splash");
    }
    
}
