/*
 * Runnable that, when run, calls runPendingTask on the CameraDecorActivity it was built with.
 */
package com.renmeria.styleme.ui.activity;

final class RunnableDelegate implements Runnable {
    private final CameraDecorActivity activity;

    private RunnableDelegate(CameraDecorActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CameraDecorActivity activity) {
        return new RunnableDelegate(activity);
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable; the delegate does no thread switching.
        activity.runPendingTask();
    }
}
