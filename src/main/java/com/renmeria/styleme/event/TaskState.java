/*
 * State for a task: type, title, url and path set via update, plus a done flag, progress, total
 * and size.
 */
package com.renmeria.styleme.event;

public class TaskState extends BaseViewData {

    private String title;
    private int type;
    private boolean done;
    private String url;
    private String path;
    private int progress;
    private int total;
    private long size;

    /**
     * url is set here but has no getter; the other three do.
     */
    public void update(int type, String title, String url, String path) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.path = path;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * size is written here but has no getter.
     */
    public void setSize(long size) {
        this.size = size;
    }
}
