/*
 * State for a share dialog: title and count set together via update, a target string and a shown
 * flag.
 */
package com.renmeria.styleme.event;

public class ShareDialogState extends BaseViewData {
    private static final String TAG = ShareDialogState.class.getSimpleName();
    private String title;
    private String target;
    private boolean shown;
    private int count;
    
    /**
     * Leaves target and shown untouched.
     */
    public void update(int count, String title) {
        this.title = title;
        this.count = count;

    }

    public String getTitle() {
        return title;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public int getCount() {
        return count;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
