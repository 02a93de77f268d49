/*
 * Loads home-screen data over HTTP in the background and reports it as an IndexState event on
 * EventBus instead of returning it. The caller sets type and the other fields through the setters
 * before the job runs. onRun then picks one fetch by type, fills a new IndexState with the tag,
 * the server message and any payload, and posts it whether the request succeeded or not.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.IndexState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.IndexContentGson;
import com.renmeria.styleme.net.gson.PostListGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeContentJob extends UserJob {

  /**
   * Selects the fetch in onRun: 0 for index content, 1 for the post list. Any other value makes
   * onRun do nothing and post no event.
   */
  private int type;
  private String tag;
  private int pageNum;
  private int pageSize;

  public void setType(int type) {
    this.type = type;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    switch (type) {
      case 0:
        fetchIndexContent();
        break;
      case 1:
        fetchPostList();
        break;
    }
  }

  private void fetchIndexContent() {
    String json = HttpUtils.getInstance().get(ApiUrls.indexContentUrl);
    IndexState state = new IndexState();
    // The page value equals the case that ran in onRun (0 here, 1 for the post list), so the
    // posted event shows which request produced it.
    state.setPage(0);
    state.setTitle(tag);
    IndexContentGson home = GsonUtils.fromJson(json, IndexContentGson.class);
    if (home != null) {
      state.setKeyword(home.msg);
      if ("200".equals(home.code)) {
        if (home.result != null) {
          state.setContent(home.result);
        }
        // Refreshing is true for any code 200 reply, even when result is null and no content is
        // set.
        state.setRefreshing(true);
      } else {
        state.setRefreshing(false);
      }
    } else {
      // A null parse result is reported with the network-error string as keyword and refreshing
      // false.
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setRefreshing(false);
    }
    EventBus.getDefault().post(state);
  }

  private void fetchPostList() {
    Map<String, String> params = new HashMap<>();
    // The column id is fixed at 138; only the page number and size come from the setters.
    params.put("indexColumnId", "138");
    params.put("pageNum", pageNum + "");
    params.put("pageSize", pageSize + "");
    String json = HttpUtils.getInstance().get(ApiUrls.postsListByIndexColumnUrl, params);
    IndexState state = new IndexState();
    state.setPage(1);
    state.setTitle(tag);
    // Loaded is true only when pageNum is exactly 1; 0, 2 or any other page gives false.
    if (1 == pageNum) {
      state.setLoaded(true);
    } else {
      state.setLoaded(false);
    }
    PostListGson postList = GsonUtils.fromJson(json, PostListGson.class);
    if (postList != null) {
      state.setKeyword(postList.msg);
      if ("200".equals(postList.code)) {
        if (postList.result != null) {
          state.setPosts(postList.result);
        }
        state.setRefreshing(true);
      } else {
        state.setRefreshing(false);
      }
    } else {
      state.setKeyword(AndroidApplication.getInstance().getString(R.string.str_network_error));
      state.setRefreshing(false);
    }
    EventBus.getDefault().post(state);
  }
}
