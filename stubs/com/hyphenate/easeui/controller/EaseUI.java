package com.hyphenate.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: starts the chat, holds the app's user-profile and settings
 * providers and the notifier, and knows which of its activities are in front.
 */
public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    private static EaseUI instance;

    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;
    private EaseSettingsProvider settingsProvider;
    private final List<Activity> foregroundActivities = new ArrayList<>();

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Starts the chat once; later calls change nothing. */
    public synchronized boolean init(Context context, EMOptions options) {
        // Unlike EaseUI, whose init returns false outside the app's main process and installs a
        // default settings provider, this stub always returns true and leaves the settings
        // provider null until one is set.
        if (notifier == null) {
            Context app = context.getApplicationContext();
            EMClient.getInstance().init(app, options);
            notifier = new EaseNotifier(app);
        }
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        this.userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        this.settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public synchronized boolean hasForegroundActivies() {
        return !foregroundActivities.isEmpty();
    }

    public synchronized void pushActivity(Activity activity) {
        if (!foregroundActivities.contains(activity)) {
            foregroundActivities.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        foregroundActivities.remove(activity);
    }
}
