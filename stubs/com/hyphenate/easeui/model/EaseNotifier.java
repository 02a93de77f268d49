package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: shows one notification for the new messages that arrive while no
 * chat screen is in front, counting their senders and messages, with the texts, icon and launch
 * intent that the app's provider gives; reset clears it.
 */
public class EaseNotifier {

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "chat";

    private final Context context;
    private final NotificationManager manager;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;
    private EaseNotificationInfoProvider provider;

    public EaseNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        fromUsers.add(message.getFrom());
        messageNum++;

        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        if (ticker == null) {
            ticker = message.getFrom() + ":" + EaseCommonUtils.getMessageDigest(message, context);
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String text = provider != null ? provider.getLatestText(message, fromUsers.size(), messageNum) : null;
        if (text == null) {
            text = ticker;
        }
        int icon = provider != null ? provider.getSmallIcon(message) : 0;
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        Intent launch = provider != null ? provider.getLaunchIntent(message) : null;
        if (launch == null) {
            launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // EaseUI's notifier also plays a tone and vibrates when the settings provider allows it;
        // this stub only posts the notification and never calls isMsgSoundAllowed or
        // isMsgVibrateAllowed.
        manager.notify(NOTIFY_ID, builder.build());
    }

    public synchronized void reset() {
        fromUsers.clear();
        messageNum = 0;
        manager.cancel(NOTIFY_ID);
    }
}
