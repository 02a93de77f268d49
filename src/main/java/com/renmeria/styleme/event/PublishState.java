/*
 * State for a publish screen: text, count, location and tag set together via update, a checked
 * flag, the user, an address held as an update model, and a share account model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.AppUpdateModel;
import com.renmeria.styleme.models.ShareAccountModel;
import com.renmeria.styleme.models.UserModel;

public class PublishState extends BaseViewData {

    /**
     * Instance field holding the simple class name, PublishState.
     */
    private String TAG = PublishState.class.getSimpleName();

    private String note;
    private String topic;
    private String text;
    private String location;

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public String getLocation() {
        return location;
    }

    public String getTag() {
        return tag;
    }

    private String tag;
    private int count;
    private boolean checked;
    private UserModel user;

    /**
     * Sets the four fields read by getText, getCount, getLocation and getTag; count comes first in
     * the parameters.
     */
    public void update(int count, String text, String location, String tag) {
        this.text = text;
        this.count = count;
        this.location = location;
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * note and topic have setters but no getters here.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * address holds an AppUpdateModel, returned as the stored reference.
     */
    public AppUpdateModel getAddress() {
        return address;
    }

    public void setAddress(AppUpdateModel address) {
        this.address = address;
    }

    private AppUpdateModel address;

    public ShareAccountModel getShare() {
        return share;
    }

    public void setShare(ShareAccountModel share) {
        this.share = share;
    }

    private ShareAccountModel share;
}
