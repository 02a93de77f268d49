/*
 * Carries a link and its title and moves both through an Android Parcel as two strings.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSJumpLink extends BaseModel implements Parcelable {

    public String link;//外链链接
    public String title;//标题

    public JSJumpLink() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * link is written before title; both are strings, so the Parcel constructor must keep that
     * order or each field receives the other's text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    protected JSJumpLink(Parcel in) {
        this.link = in.readString();
        this.title = in.readString();
    }

    public static final Creator<JSJumpLink> CREATOR = new Creator<JSJumpLink>() {
        @Override
        public JSJumpLink createFromParcel(Parcel source) {
            return new JSJumpLink(source);
        }

        @Override
        public JSJumpLink[] newArray(int size) {
            return new JSJumpLink[size];
        }
    };
}
