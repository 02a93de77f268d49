/*
 * API result for a profile, carrying users, circles, posts and favorites plus a name.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class ProfileResult extends ApiResult {
    /**
     * All four lists start empty, so callers can add to or iterate them without a null check
     * unless they are replaced.
     */
    public ArrayList<UserModel> users = new ArrayList<>();
    public ArrayList<CircleModel> circles = new ArrayList<>();
    public ArrayList<PostModel> posts = new ArrayList<>();
    public ArrayList<PostModel> favorites = new ArrayList<>();
    public String name;
}
