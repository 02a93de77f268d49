/*
 * Sends Umeng MobclickAgent analytics events for banner taps, keyed by banner position, and for
 * the splash screen.
 */
package com.renmeria.styleme.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtils {

    public static void trackBanner(Context context, int position) {
        // Positions 0 to 6 each get their own event, e.g. 3 logs "banner3"; any other value,
        // negatives included, logs one shared event.
        if ((position >= 0) && (position <= 6)) {
            MobclickAgent.onEvent(context, "banner" + position);
        }else {
        	MobclickAgent.onEvent(context, "others_banner");
        }
    }
    public static void trackSplash(Context context) {
    	MobclickAgent.onEvent(context, "splash");
    }
    
}
