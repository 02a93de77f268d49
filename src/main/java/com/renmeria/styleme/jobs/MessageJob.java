/*
 * Loads message-centre data over HTTP in the background and posts each result as a MessageCenter
 * event on EventBus. After the setters have filled type and the request fields, onRun dispatches
 * on type to one of five fetches: unread-message state, logistics messages, notifications, the
 * dynamic list, or a POST carrying a single dynamic id. Each fetch stores its case number through
 * setUnreadCount and copies the tag, the reply message and any payload into the event. It sets
 * hasNew from whether the code was 200 and posts the event in every outcome.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MessageCenter;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.DynamicGson;
import com.renmeria.styleme.net.gson.DynamicListGson;
import com.renmeria.styleme.net.gson.LogisticsListGson;
import com.renmeria.styleme.net.gson.MessageStateGson;
import com.renmeria.styleme.net.gson.NotificationListGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageJob extends UserJob {

  private int type;
  private String tag;
  private int pageNum;
  private int pageSize;
  /**
   * Sent as the type parameter of the dynamic list request and echoed into the event through
   * setTotalCount.
   */
  private int dynamicType;
  /**
   * createMilli and pageSize (sent as number) drive the dynamic list request, which sends no
   * pageNum.
   */
  private long createMilli;
  /**
   * Sent as id by fetchDynamicDetail and echoed into the event through setLastTimestamp.
   */
  private long dynamicId;

  public void setDynamicId(long dynamicId) {
    this.dynamicId = dynamicId;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setCreateMilli(long createMilli) {
    this.createMilli = createMilli;
  }

  public void setDynamicType(int dynamicType) {
    this.dynamicType = dynamicType;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() {
    // Any type outside 0 to 4 runs nothing and posts no event.
    switch (type) {
      case 0:
        fetchMessageState();
        break;
      case 1:
        fetchLogistics();
        break;
      case 2:
        fetchNotifications();
        break;
      case 3:
        fetchDynamicList();
        break;
      case 4:
        fetchDynamicDetail();
        break;
    }
  }

  private void fetchMessageState() {
    PreferenceHelper helper = PreferenceHelper.getInstance(getApplicationContext());
    // Each stored timestamp defaults to 0 when absent, so a first run sends 0 for all three. This
    // job reads them but never writes them.
    long lastTradeTime = helper.getLong2("lastGetTradeTime", 0L);
    long lastNoticeTime = helper.getLong2("lastGetNoticeTime", 0L);
    long lastDynaTime = helper.getLong2("lastGetDynaTime", 0L);
    Map<String, String> params = new HashMap<>();
    params.put("lastGetTradeTime", lastTradeTime + "");
    params.put("lastGetNoticeTime", lastNoticeTime + "");
    params.put("lastGetDynaTime", lastDynaTime + "");
    String json = HttpUtils.getInstance().get(ApiUrls.messageListIfHaveUrl, params);
    MessageCenter message = new MessageCenter();
    // setUnreadCount carries the case number (0 here, 1 to 4 in the other fetches), so the event
    // identifies which request produced it.
    message.setUnreadCount(0);
    message.setLastLabel(tag);
    MessageStateGson state = GsonUtils.fromJson(json, MessageStateGson.class);
    if (state != null) {
      message.setLastContent(state.msg);
      if ("200".equals(state.code)) {
        if (state.result != null) {
          message.setMessageState(state.result);
        }
        // hasNew is true for any code 200 reply, even when result is null and no state is set.
        message.setHasNew(true);
      } else {
        message.setHasNew(false);
      }
    } else {
      // A null parse result is reported with the network-error string as content and hasNew false.
      message.setLastContent(AndroidApplication.getInstance().getString(R.string.str_network_error));
      message.setHasNew(false);
    }
    EventBus.getDefault().post(message);
  }

  private void fetchLogistics() {
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", "" + pageNum);
    params.put("pageSize", "" + pageSize);
    String json = HttpUtils.getInstance().get(ApiUrls.messageListTradeUrl, params);
    MessageCenter message = new MessageCenter();
    message.setUnreadCount(1);
    message.setLastLabel(tag);
    if (1 == pageNum) {
      // Expanded is true only for pageNum 1; every later page gives false.
      message.setExpanded(true);
    } else {
      message.setExpanded(false);
    }
    LogisticsListGson logistics = GsonUtils.fromJson(json, LogisticsListGson.class);
    if (logistics != null) {
      message.setLastContent(logistics.msg);
      if ("200".equals(logistics.code)) {
        if (logistics.result != null) {
          message.setLogisticsMessages(logistics.result);
        }
        message.setHasNew(true);
      } else {
        message.setHasNew(false);
      }
    } else {
      message.setLastContent(AndroidApplication.getInstance().getString(R.string.str_network_error));
      message.setHasNew(false);
    }
    EventBus.getDefault().post(message);
  }

  private void fetchNotifications() {
    Map<String, String> params = new HashMap<>();
    params.put("pageNum", "" + pageNum);
    params.put("pageSize", "" + pageSize);
    String json = HttpUtils.getInstance().get(ApiUrls.messageListNoticeUrl, params);
    MessageCenter message = new MessageCenter();
    message.setUnreadCount(2);
    message.setLastLabel(tag);
    if (1 == pageNum) {
      message.setExpanded(true);
    } else {
      message.setExpanded(false);
    }
    NotificationListGson notice = GsonUtils.fromJson(json, NotificationListGson.class);
    if (notice != null) {
      message.setLastContent(notice.msg);
      if ("200".equals(notice.code)) {
        if (notice.result != null) {
          message.setNotifications(notice.result);
        }
        message.setHasNew(true);
      } else {
        message.setHasNew(false);
      }
    } else {
      message.setLastContent(AndroidApplication.getInstance().getString(R.string.str_network_error));
      message.setHasNew(false);
    }
    EventBus.getDefault().post(message);
  }

  /**
   * 获取用户动态列表
   */
  private void fetchDynamicList() {
    Map<String, String> params = new HashMap<>();
    params.put("type", "" + dynamicType);
    params.put("number", "" + pageSize);
    params.put("createMilli", createMilli + "");
    String json = HttpUtils.getInstance().get(ApiUrls.notificationUrl, params);
    MessageCenter message = new MessageCenter();
    message.setUnreadCount(3);
    // The requested dynamic type travels back in totalCount, so the event records which list type
    // was requested.
    message.setTotalCount(dynamicType);
    message.setLastLabel(tag);
    DynamicListGson dynamics = GsonUtils.fromJson(json, DynamicListGson.class);
    if (dynamics != null) {
      message.setLastContent(dynamics.msg);
      if ("200".equals(dynamics.code)) {
        if (dynamics.result != null) {
          message.setDynamicMessages(dynamics.result);
        }
        message.setHasNew(true);
      } else {
        message.setHasNew(false);
      }
    } else {
      message.setLastContent(AndroidApplication.getInstance().getString(R.string.str_network_error));
      message.setHasNew(false);
    }
    EventBus.getDefault().post(message);
  }

  private void fetchDynamicDetail() {
    Map<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(dynamicId));
    // This fetch is a POST of the id alone to deleteNoticeUrl, and the reply is parsed as a single
    // DynamicGson.
    String json = HttpUtils.getInstance().post(ApiUrls.deleteNoticeUrl, params);
    MessageCenter message = new MessageCenter();
    message.setUnreadCount(4);
    // The dynamic id, not a time value, is stored as lastTimestamp.
    message.setLastTimestamp(dynamicId);
    message.setLastLabel(tag);
    DynamicGson dynamics = GsonUtils.fromJson(json, DynamicGson.class);
    if (dynamics != null) {
      message.setLastContent(dynamics.msg);
      if ("200".equals(dynamics.code)) {
        if (dynamics.result != null) {
          message.setLatestDynamic(dynamics.result);
        }
        message.setHasNew(true);
      } else {
        message.setHasNew(false);
      }
    } else {
      message.setLastContent(AndroidApplication.getInstance().getString(R.string.str_network_error));
      message.setHasNew(false);
    }
    EventBus.getDefault().post(message);
  }
}
