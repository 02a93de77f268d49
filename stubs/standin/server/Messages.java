package standin.server;

import static standin.server.StandInServer.L;
import static standin.server.StandInServer.S;
import static standin.server.StandInServer.arr;
import static standin.server.StandInServer.copy;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.needLogin;
import static standin.server.StandInServer.newest;
import static standin.server.StandInServer.notFound;
import static standin.server.StandInServer.o;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The message centre: notices of what others did to the user, trade messages of the user's
 * orders, and the system notices of data.json.
 */
final class Messages {

    /** The noticeType codes of what was done, as the app's message list words them. */
    static final int FOLLOW = 1, LIKE = 2, COLLECT = 4, COMMENT = 5;
    /** The objectType codes of what it was done to, as the app's message list names and opens them. */
    static final int POST = 2, USER = 3;

    static void register(StandInServer s) {
        long started = System.currentTimeMillis();
        for (JsonObject n : list(s.data.get("notices"))) {
            JsonObject v = copy(n);
            v.addProperty("timestamp", started);
            s.t("systemNotices").add(v);
        }
        s.on("message/listIfHave.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            // each kind is 1 when there is something new since the time given, else 0
            return ok(o("tradeMessage", s.where("trades", x -> L(x, "userId") == r.uid() && L(x, "timestamp") > r.l("lastGetTradeTime", 0)).isEmpty() ? 0 : 1,
                    "noticeMessage", s.where("systemNotices", x -> L(x, "timestamp") > r.l("lastGetNoticeTime", 0)).isEmpty() ? 0 : 1,
                    "dynamicMessage", s.where("notices", x -> L(x, "userId") == r.uid() && L(x, "createMilli") > r.l("lastGetDynaTime", 0)).isEmpty() ? 0 : 1));
        });
        s.on("message/listTrade.do", r -> r.user == null ? needLogin() : ok(page(newest(s.where("trades", x -> L(x, "userId") == r.uid())), r, 20)));
        s.on("message/listNotice.do", r -> ok(page(newest(s.t("systemNotices")), r, 20)));
        s.on("getNotification.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            long at = r.l("createMilli", 0);
            List<JsonObject> mine = newest(s.where("notices", x -> L(x, "userId") == r.uid()
                    && (at == 0 || (r.l("type", 0) == 0 ? L(x, "createMilli") > at : L(x, "createMilli") < at))));
            return ok(arr(mine.subList(0, (int) Math.min(mine.size(), r.l("number", 20)))));
        });
        s.on("deleteNotice.do", r -> {
            JsonObject n = s.first("notices", x -> L(x, "id") == r.l("id", 0) && L(x, "userId") == r.uid());
            if (n == null) {
                return notFound();
            }
            s.t("notices").remove(n);
            return ok(n);
        });
    }

    /** Tells user `to` what `from` did; nothing when it's the user's own doing. */
    static void notice(StandInServer s, JsonObject from, long to, int noticeType, int objectType, long objectId, String title, String img) {
        if (to == 0 || to == L(from, "id")) {
            return;
        }
        s.add("notices", o("userId", to, "noticeUserId", L(from, "id"), "noticeNickName", S(from, "nickName"),
                "noticeAvatar", S(from, "avatar"), "noticeType", noticeType, "objectType", objectType, "objectId", objectId,
                "title", title == null ? "" : title, "content", title == null ? "" : title, "objectImgSrc", img == null ? "" : img));
    }

    /** A trade message about the user's order. */
    static void trade(StandInServer s, JsonObject order, String title) {
        List<JsonObject> items = list(order.get("orderDetail"));
        JsonObject first = items.isEmpty() ? new JsonObject() : items.get(0);
        s.add("trades", o("userId", L(order, "userId"), "title", title, "timestamp", System.currentTimeMillis(),
                "goodsImage", S(first, "goodsImage"), "goodsName", S(first, "goodsName"), "orderId", L(order, "orderId"),
                "shippingSn", S(order, "shippingSn"), "shippingCompanyId", L(order, "shippingCompanyId")));
    }
}
