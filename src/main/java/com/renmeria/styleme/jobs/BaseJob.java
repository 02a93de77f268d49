/*
 * Shared base for the app's background jobs: its constructors build queue Params with priority 1
 * and persistence unless a caller supplies its own Params, and subclasses read the logged-in user
 * through the application's PreferenceManager.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.managers.PreferenceManager;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

public abstract class BaseJob extends Job {

    protected static final int PRIORITY = 1;
    public static final int NEW = 0;
    public static final int OLD = 1;

    protected BaseJob(Params params) {
        super(params);
    }

    protected BaseJob() {
        // persist() asks the queue to store the job rather than keep it only in memory.
        super(new Params(PRIORITY).persist());
    }

    protected BaseJob(int priority) {
        super(new Params(priority).persist());
    }

    protected BaseJob(boolean isRequireNetwork) {
        super(new Params(PRIORITY).persist().setRequiresNetwork(isRequireNetwork));
    }

    public PreferenceManager getPreferenceManager() {
        return AndroidApplication.getInstance().getPreferenceManager();
    }

    /**
     * 最多运行两次
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Whatever limit the queue passes in is replaced by 2 before the library decides.
        return super.shouldReRunOnThrowable(throwable, runCount, 2);
    }

    /**
     * 出错时不重新运行
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /** 获取当前的登录用户的id */
    protected long getUserId() {
        // Callers receive 0 when no id has been saved under "userId".
        return getPreferenceManager().getPrefLong("userId", 0L);
    }

}
