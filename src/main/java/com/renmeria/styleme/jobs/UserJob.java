/*
 * Serves as the base class for the app's network jobs. It gives each subclass priority 1
 * parameters, drops a job instead of retrying it when onRun throws, and reads the stored user id
 * from the application's preference cache.
 */
package com.renmeria.styleme.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.manager.PreferenceHelper;

public class UserJob extends Job {
    protected UserJob() {
        // Params(1) sets priority 1; no other job options are configured here.
        super(new Params(1));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL means an exception in onRun ends the job with no retry, so the failure event that
        // subclasses post after a request is not sent in that case.
        return RetryConstraint.CANCEL;
    }

    public PreferenceHelper getAppComponent() {
        return AndroidApplication.getInstance().getCacheManager();
    }

    protected long getUserId() {
        // Reads userId from the cached preferences, with 0L passed as the fallback.
        return getAppComponent().getLong2("userId", 0L);
    }
}
