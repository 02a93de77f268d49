/*
 * Mutable event carrying the result of wardrobe category and item operations. action holds one of
 * six codes: the ACTION_*_CATEGORY codes are 0 to 2 and the ACTION_*_WARDROBE codes are 3 to 5.
 * Payload fields cover a category list, a single category, a single item and an item list, a list
 * position and a user id. Alongside these sit a success flag, a message and a tag. Every field
 * starts at its Java default and changes only through its setter.
 */
package com.renmeria.styleme.events;

import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.models.WardrobeDataModel;

import java.util.ArrayList;
import java.util.List;

public class WardrobeEvent extends BaseEvent {

    /**
     * Category codes occupy 0 to 2 and wardrobe codes 3 to 5, so action < 3 separates the two
     * groups; for example, ACTION_DEL_CATEGORY (2) falls in the first group and
     * ACTION_REQUEST_WARDROBE (3) in the second.
     */
    public static final int ACTION_REQUEST_CATEGORY = 0;
    public static final int ACTION_ADD_CATEGORY = 1;
    public static final int ACTION_DEL_CATEGORY = 2;

    public static final int ACTION_REQUEST_WARDROBE = 3;
    public static final int ACTION_ADD_WARDROBE = 4;
    public static final int ACTION_DEL_WARDROBE = 5;

    private int action;

    /**
     * Declared as an ArrayList, while wardrobeDataList is a plain List. The explicit null equals
     * the default, so check the result of getCategoryList before use.
     */
    private ArrayList<WardrobeCategoryModel> categoryList = null;

    private WardrobeCategoryModel categoryModel;

    private WardrobeDataModel wardrobeDataModel;

    private List<WardrobeDataModel> wardrobeDataList;

    private boolean isSuccess;

    private String msg;

    private String tag;

    /**
     * Defaults to 0, which is also a valid list index, so an unset position cannot be told apart
     * from the first row.
     */
    private int position;

    /**
     * Stays 0 until setUserID is called.
     */
    private long userID;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public ArrayList<WardrobeCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<WardrobeCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public WardrobeCategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(WardrobeCategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public List<WardrobeDataModel> getWardrobeDataList() {
        return wardrobeDataList;
    }

    public void setWardrobeDataList(List<WardrobeDataModel> wardrobeDataList) {
        this.wardrobeDataList = wardrobeDataList;
    }

    public WardrobeDataModel getWardrobeDataModel() {
        return wardrobeDataModel;
    }

    public void setWardrobeDataModel(WardrobeDataModel wardrobeDataModel) {
        this.wardrobeDataModel = wardrobeDataModel;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
