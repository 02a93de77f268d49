/*
 * Process-wide job queue: a JobManager with the library's default Configuration, built once from
 * the Application passed to the first getInstance call. addJob is routed to addJobInBackground, so
 * enqueueing does not block the caller.
 */
package com.renmeria.styleme.manager;

import android.app.Application;
import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

public class JobQueueManager extends JobManager {

    private static JobQueueManager instance;

    private JobQueueManager(Context context) {
        super(new Configuration.Builder(context).build());
    }

    public static synchronized JobQueueManager getInstance(Application application) {
        if (instance == null) {
            instance = new JobQueueManager(application);
        }
        return instance;
    }

    @Override
    public void addJob(Job job) {
        instance.addJobInBackground(job);
    }
}
