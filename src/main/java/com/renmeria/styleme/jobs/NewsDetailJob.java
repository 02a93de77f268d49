/*
 * Fetches one post's detail by id in the background, orders its comments through CommentUtils, and
 * posts the outcome as a NewsResult event carrying the caller's tag as source.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.NewsResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.NewsDetailGson;
import com.renmeria.styleme.tools.CommentUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailJob extends UserJob {

  private static final String TAG = NewsDetailJob.class.getSimpleName();

  private String newsId;
  private String tag;

  public NewsDetailJob(String newsId, String tag) {
    this.newsId = newsId;
    this.tag = tag;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("id", newsId);
    String json = HttpUtils.getInstance().get(ApiUrls.postDetailUrl, null, params);
    LogUtils.debug(TAG, "onRun()" + json);
    NewsResult result = new NewsResult();
    result.source = tag;
    // An empty or null body marks the result failed without a message.
    if (TextUtils.isEmpty(json)) {
      result.markFailed();
    } else {
      // Any exception here is logged and turns into a failure with a fixed parse-error message, so
      // an event is still posted. This includes the null dereference when parsing yields no object
      // or the reply has no result.
      try {
        NewsDetailGson response = GsonUtils.fromJson(json, NewsDetailGson.class);
        if ("200".equals(response.code)) {
          result.news = response.result;
          result.news.availableComments = CommentUtils.sortComments(result.news.comment);
        } else {
          result.markFailedWith(response.msg);
        }
      } catch (Exception e) {
        LogUtils.error(TAG, "exception" + e.toString());
        result.markFailedWith("解析异常");
      }
    }
    EventBus.getDefault().post(result);
  }
}
