package standin.server;

import static standin.server.StandInServer.L;
import static standin.server.StandInServer.S;
import static standin.server.StandInServer.arr;
import static standin.server.StandInServer.copy;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.missing;
import static standin.server.StandInServer.needLogin;
import static standin.server.StandInServer.newest;
import static standin.server.StandInServer.notFound;
import static standin.server.StandInServer.o;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders (orderStatus 1 unpaid, 2 paid, 3 shipped, 4 received, 5 cancelled), payment info,
 * exchange cards with their verification image, reviews, refunds (refundStatus as the app reads
 * it: -1 none, 2 applied, 4 the seller agrees to take the goods back, 9 goods sent back,
 * 5 cancelled), safeguard claims, and the express-tracking service.
 */
final class Orders {

    static final long DAY = 24L * 3600 * 1000;

    static void register(StandInServer s) {
        for (JsonObject c : list(s.data.get("exchangeCards"))) {
            s.t("cards").add(copy(c));
        }
        s.on("order/add.do", r -> add(s, r));
        s.on("order/list.do", r -> r.user == null ? needLogin() : ok(page(newest(s.where("orders", x -> L(x, "userId") == r.uid())), r, 30)));
        s.on("order/listByStatus.do", r -> r.user == null ? needLogin()
                : ok(page(newest(s.where("orders", x -> L(x, "userId") == r.uid() && L(x, "orderStatus") == r.l("orderStatus", 0))), r, 30)));
        s.on("order/listDetail.do", r -> {
            JsonObject order = mine(s, r);
            return order == null ? (r.user == null ? needLogin() : notFound()) : ok(detail(s, List.of(order)));
        });
        s.on("order/delete.do", r -> step(s, r, new long[]{4, 5}, -1, "订单已删除"));
        s.on("order/cancel.do", r -> step(s, r, new long[]{1}, 5, "订单已取消"));
        s.on("order/receive.do", r -> step(s, r, new long[]{3}, 4, "已确认收货"));
        s.on("order/delayreceive.do", r -> {
            JsonObject order = mine(s, r);
            if (order == null || L(order, "orderStatus") != 3 || L(order, "ifDelay") == 1) {
                return order == null ? notFound() : fail("400", "当前状态不能延长收货");
            }
            order.addProperty("ifDelay", 1);
            order.addProperty("deadline", L(order, "deadline") + 3 * DAY);
            return ok(null);
        });
        s.on("order/cardPurchace.do", r -> {
            JsonObject order = mine(s, r);
            if (order != null && L(order, "purchasePrice") > 0) {
                return fail("400", "请选择支付方式");
            }
            return step(s, r, new long[]{1}, 2, "支付成功");
        });
        s.on("payinfo/alipay.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            // The app sends "topOrderId|orderId" for one shop's order, or the topOrderId alone.
            String[] ids = String.valueOf(r.s("orderId")).split("\\|");
            long id = ids[0].matches("\\d+") ? Long.parseLong(ids[0]) : 0;
            List<JsonObject> orders = s.where("orders", x -> L(x, "userId") == r.uid() && L(x, "orderStatus") == 1
                    && (L(x, "orderId") == id || L(x, "topOrderId") == id));
            if (orders.isEmpty()) {
                return notFound();
            }
            long fee = 0;
            for (JsonObject x : orders) {
                fee += L(x, "purchasePrice");
            }
            // The order string the payment SDK takes, unsigned and in plain text: no key is made.
            return ok(o("payInfo", "out_trade_no=\"" + id + "\"&subject=\"" + S(list(orders.get(0).get("orderDetail")).get(0), "goodsName")
                    + "\"&total_fee=\"" + Mall.yuan(fee) + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""));
        });
        s.on("exchange/verifycode.do", r -> Media.png(Media.digits(s.newVerifyCode(r.sid))));
        s.on("exchange/verify.do", r -> {
            if (r.s("exchange") == null || r.s("verifyCode") == null) {
                return missing(r.s("exchange") == null ? "兑金码" : "验证码");
            }
            if (!r.s("verifyCode").equals(s.verifyCodes.get(String.valueOf(r.sid)))) {
                return fail("280507", "验证码错误");
            }
            JsonObject card = card(s, r.s("exchange"));
            return card == null ? fail("100000", "兑金码错误") : ok(o("amount", L(card, "amount")));
        });
        s.on("criticisms/add.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("data") == null) {
                return missing("data");
            }
            for (JsonObject c : list(new JsonParser().parse(r.s("data")).getAsJsonObject().get("para"))) {
                JsonObject order = s.first("orders", x -> L(x, "userId") == r.uid() && item(x, L(c, "orderItemId")) != null);
                if (order == null) {
                    return notFound();
                }
                if (S(c, "criticismMessage") == null) {
                    return missing("评价内容");
                }
                JsonObject item = item(order, L(c, "orderItemId"));
                s.add("criticisms", o("userId", r.uid(), "goodsId", L(item, "goodsId"), "orderItemId", L(c, "orderItemId"), "score", L(c, "score"),
                        "criticismMessage", S(c, "criticismMessage"), "imageSrc", S(c, "imageSrc") == null ? "" : S(c, "imageSrc"),
                        "specification1", S(item, "specification1"), "specification2", S(item, "specification2"),
                        "createTime", System.currentTimeMillis()));
                order.addProperty("ifCriticism", 1);
            }
            return ok(null);
        });
        s.on("refund/add.do", r -> refund(s, r, null));
        s.on("refund/update.do", r -> {
            JsonObject f = s.first("refunds", x -> L(x, "refundId") == r.l("refundId", 0) && L(x, "userId") == r.uid());
            return f == null ? notFound() : refund(s, r, f);
        });
        s.on("refund/cancel.do", r -> refundStep(s, r, 5, "买家撤销退款申请"));
        s.on("refund/shipping.do", r -> {
            if (r.s("shippingSn") == null) {
                return missing("运单号");
            }
            JsonObject answer = refundStep(s, r, 9, "买家已退货：" + r.s("shippingCompany") + " " + r.s("shippingSn"));
            JsonObject f = s.first("refunds", x -> L(x, "refundId") == r.l("refundId", 0));
            if ("200".equals(S(answer, "code"))) {
                f.addProperty("shippingSn", r.s("shippingSn"));
                f.addProperty("shippingCompanyId", r.l("shippingCompanyId", 0));
            }
            return answer;
        });
        s.on("refund/detail.do", r -> {
            JsonObject f = s.first("refunds", x -> L(x, "refundId") == r.l("refundId", 0) && L(x, "userId") == r.uid());
            return f == null ? notFound() : ok(f);
        });
        s.on("refund/list.do", r -> r.user == null ? needLogin() : ok(page(newest(s.where("refunds", x -> L(x, "userId") == r.uid())), r, 30)));
        s.on("adults/add.do", r -> adults(s, r, null));
        s.on("adults/update.do", r -> {
            JsonObject a = s.first("adults", x -> L(x, "adultsId") == r.l("adultsId", 0) && L(x, "userId") == r.uid());
            return a == null ? notFound() : adults(s, r, a);
        });
        s.on("adults/cancel.do", r -> {
            JsonObject a = s.first("adults", x -> L(x, "adultsId") == r.l("adultsId", 0) && L(x, "userId") == r.uid());
            if (a == null) {
                return notFound();
            }
            a.addProperty("adultsStatus", 5);
            a.getAsJsonArray("adultsProcedure").add(o("title", "买家撤销维权", "detail", "", "timestamp", System.currentTimeMillis()));
            return ok(a);
        });
        s.on("adults/detail.do", r -> {
            JsonObject a = s.first("adults", x -> String.valueOf(r.s("refundId")).equals(S(x, "refundId")) && L(x, "userId") == r.uid());
            // a refund of the user's with no claim yet answers no result, as the screen's form to file one reads it
            return a != null ? ok(a) : s.first("refunds", x -> String.valueOf(r.s("refundId")).equals(S(x, "refundId"))
                    && L(x, "userId") == r.uid()) == null ? notFound() : ok(null);
        });
        // Unlike the public kuaidi100 query, which asks the carriers, this answers only from
        // orders kept here. It matches on the shipping number alone and ignores any carrier
        // argument. It reports state "3" (signed for) only when the order has been received, and
        // "0" otherwise.
        s.on("www.kuaidi100.com/api", r -> {
            JsonObject order = s.first("orders", x -> String.valueOf(r.s("nu")).equals(S(x, "shippingSn")));
            if (order == null) {
                return o("status", "0", "message", "查询无结果");
            }
            JsonArray data = new JsonArray();
            for (JsonObject t : newest(list(order.get("traces")))) {
                data.add(o("context", S(t, "context"), "time", S(t, "time")));
            }
            return o("status", "1", "state", L(order, "orderStatus") == 4 ? "3" : "0", "message", "ok",
                    "company", S(order, "shippingCompany"), "nu", S(order, "shippingSn"), "data", data);
        });
    }

    static JsonObject card(StandInServer s, String code) {
        return s.first("cards", c -> code.equals(S(c, "code")) && !c.has("usedBy"));
    }

    static JsonObject mine(StandInServer s, StandInServer.Req r) {
        long id = r.l("orderId", 0);
        return r.user == null ? null : s.first("orders", x -> L(x, "orderId") == id && L(x, "userId") == r.uid());
    }

    static JsonObject item(JsonObject order, long orderItemId) {
        for (JsonObject i : list(order.get("orderDetail"))) {
            if (L(i, "orderItemId") == orderItemId) {
                return i;
            }
        }
        return null;
    }

    /** Moves an order from one of the states `from` to `to` (-1 deletes it). */
    static JsonObject step(StandInServer s, StandInServer.Req r, long[] from, long to, String title) {
        JsonObject order = mine(s, r);
        if (order == null) {
            return r.user == null ? needLogin() : notFound();
        }
        if (java.util.Arrays.stream(from).noneMatch(f -> f == L(order, "orderStatus"))) {
            return fail("400", "当前订单状态不能进行此操作");
        }
        if (to < 0) {
            s.t("orders").remove(order);
            return ok(null);
        }
        if (to == 5) {
            for (JsonObject i : list(order.get("orderDetail"))) {
                JsonObject sku = Mall.sku(s.find("goods", L(i, "goodsId")), L(i, "goodsItemId"));
                sku.addProperty("stock", L(sku, "stock") + L(i, "amt"));
            }
        }
        setStatus(s, order, to, title);
        return ok(null);
    }

    static void setStatus(StandInServer s, JsonObject order, long status, String title) {
        order.addProperty("orderStatus", status);
        for (JsonObject i : list(order.get("orderDetail"))) {
            i.addProperty("orderStatus", status);
        }
        order.getAsJsonArray("traces").add(o("context", title, "time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        Messages.trade(s, order, title);
    }

    static JsonObject add(StandInServer s, StandInServer.Req r) {
        if (r.user == null) {
            return needLogin();
        }
        JsonObject address = Mall.mine(s, r, "addresses", r.l("addressId", 0));
        if (address == null) {
            return r.s("addressId") == null ? missing("收货地址") : notFound();
        }
        List<JsonObject[]> lines = new ArrayList<>();
        List<JsonObject> carts = new ArrayList<>();
        if (r.s("cartIds") != null) {
            for (String id : Posts.ids(r.s("cartIds"))) {
                JsonObject c = Mall.mine(s, r, "carts", Long.parseLong(id.trim()));
                if (c == null) {
                    return notFound();
                }
                carts.add(c);
                JsonObject g = s.find("goods", L(c, "goodsId"));
                lines.add(new JsonObject[]{g, Mall.sku(g, L(c, "goodsItemId")), o("amt", L(c, "quantity"))});
            }
        } else if (r.s("goodsItemId") != null) {
            for (JsonObject g : s.t("goods")) {
                JsonObject sku = Mall.sku(g, r.l("goodsItemId", 0));
                if (sku != null) {
                    lines.add(new JsonObject[]{g, sku, o("amt", Math.max(1, r.l("amt", 1)))});
                }
            }
        }
        if (lines.isEmpty()) {
            return missing("商品");
        }
        for (JsonObject[] l : lines) {
            if (L(l[2], "amt") > L(l[1], "stock")) {
                return fail("400", S(l[0], "goodsName") + "库存不足");
            }
        }
        JsonObject card = r.s("shoppingCardId") == null ? null : card(s, r.s("shoppingCardId"));
        if (r.s("shoppingCardId") != null && card == null) {
            return fail("100000", "兑金码错误");
        }
        long top = s.id();
        long cardLeft = card == null ? 0 : L(card, "amount");
        Map<Long, JsonObject> byShop = new LinkedHashMap<>();
        for (JsonObject[] l : lines) {
            JsonObject g = l[0], sku = l[1];
            long amt = L(l[2], "amt");
            sku.addProperty("stock", L(sku, "stock") - amt);
            g.addProperty("sales", L(g, "sales") + amt);
            JsonObject order = byShop.computeIfAbsent(L(g, "shopId"), shopId -> {
                JsonObject sh = s.find("shops", shopId);
                long id = s.id();
                return o("orderId", id, "topOrderId", top, "userId", r.uid(), "shopId", shopId, "sellerId", shopId,
                        "sellerName", S(sh, "sellerName"), "sellerImage", S(sh, "sellerImage"), "easemobId", S(sh, "easemobId"),
                        "orderStatus", 1, "postage", 0, "total", 0, "price", 0, "ifCriticism", 0, "ifDelay", 0,
                        "consignee", S(address, "consignee"), "consigneePhone", S(address, "consigneePhone"),
                        "address", S(address, "provinceName") + " " + S(address, "address"), "buyerRemark", r.s("remark"),
                        "createTime", System.currentTimeMillis(), "deadline", System.currentTimeMillis() + DAY,
                        "orderDetail", new JsonArray(), "traces", new JsonArray());
            });
            order.getAsJsonArray("orderDetail").add(o("orderItemId", s.id(), "goodsId", L(g, "id"), "goodsItemId", L(sku, "goodsItemId"),
                    "goodsName", S(g, "goodsName"), "goodsImage", S(g, "goodsImage"), "price", L(sku, "price"), "amt", amt,
                    "specification1", S(sku, "specification1Value"), "specification2", S(sku, "specification2Value"),
                    "refundStatus", -1, "orderStatus", 1));
            order.addProperty("total", L(order, "total") + amt);
            order.addProperty("price", L(order, "price") + amt * L(sku, "price"));
        }
        List<JsonObject> orders = new ArrayList<>(byShop.values());
        for (JsonObject order : orders) {
            long use = Math.min(cardLeft, L(order, "price"));
            cardLeft -= use;
            order.addProperty("exchange", use);
            order.addProperty("purchasePrice", L(order, "price") - use);
            s.t("orders").add(order);
            setStatus(s, order, 1, "订单已提交");
        }
        if (card != null) {
            card.addProperty("usedBy", r.uid());
        }
        s.t("carts").removeAll(carts);
        return ok(detail(s, orders));
    }

    /** The OrderDetailModel of one order, or of the orders of one submission. */
    static JsonObject detail(StandInServer s, List<JsonObject> orders) {
        JsonObject first = orders.get(0);
        JsonObject v = copy(first);
        long price = 0, paid = 0, card = 0;
        for (JsonObject x : orders) {
            price += L(x, "price");
            paid += L(x, "purchasePrice");
            card += L(x, "exchange");
        }
        v.addProperty("productPrice", price);
        v.addProperty("totalPrice", price);
        v.addProperty("purchasePrice", paid);
        v.addProperty("shoppingCardAmount", card);
        List<JsonObject> traces = list(first.get("traces"));
        JsonObject last = traces.get(traces.size() - 1);
        v.addProperty("trace", S(last, "context"));
        v.addProperty("traceMill", System.currentTimeMillis());
        // the time left to pay, or to receive a shipped order, in milliseconds as the app counts it down
        v.addProperty("deadlineTime", L(first, "deadline") - System.currentTimeMillis());
        v.add("orders", arr(orders));
        return v;
    }

    static JsonObject refund(StandInServer s, StandInServer.Req r, JsonObject f) {
        if (r.user == null) {
            return needLogin();
        }
        JsonObject order = mine(s, r);
        JsonObject item = order == null ? null : item(order, r.l("orderItemId", 0));
        if (item == null) {
            return notFound();
        }
        if (r.s("refundReason") == null) {
            return missing("退款原因");
        }
        if (L(order, "orderStatus") < 2 || L(order, "orderStatus") > 4) {
            return fail("400", "当前订单状态不能申请退款");
        }
        long amount = r.l("refundAmount", 0);
        if (amount <= 0 || amount > L(item, "price") * L(item, "amt")) {
            return fail("400", "退款金额有误");
        }
        if (f == null) {
            long id = s.id();
            f = s.add("refunds", o("refundId", id, "userId", r.uid(), "orderId", L(order, "orderId"), "orderItemId", L(item, "orderItemId"),
                    "goodsId", L(item, "goodsId"), "goodsName", S(item, "goodsName"), "goodsImage", S(item, "goodsImage"),
                    "specification1", S(item, "specification1"), "specification2", S(item, "specification2"),
                    "sellerId", L(order, "sellerId"), "sellerName", S(order, "sellerName"), "sellerImage", S(order, "sellerImage"),
                    "orderAmount", L(item, "price") * L(item, "amt"), "detail", new JsonArray()));
        }
        for (String k : new String[]{"refundType", "refundReasonId", "refundAmount"}) {
            f.addProperty(k, r.l(k, 0));
        }
        for (String k : new String[]{"refundReason", "refundExplain", "refundImages"}) {
            f.addProperty(k, r.s(k));
        }
        f.addProperty("refundStatus", 2);
        item.addProperty("refundStatus", 2);
        f.getAsJsonArray("detail").add(o("title", "买家申请退款", "detail", r.s("refundReason") + " " + Mall.yuan(amount) + "元",
                "timestamp", System.currentTimeMillis(), "orders", f.getAsJsonArray("detail").size() + 1));
        return ok(f);
    }

    static JsonObject refundStep(StandInServer s, StandInServer.Req r, int status, String title) {
        JsonObject f = s.first("refunds", x -> L(x, "refundId") == r.l("refundId", 0) && L(x, "userId") == r.uid());
        if (f == null) {
            return r.user == null ? needLogin() : notFound();
        }
        if (L(f, "refundStatus") == 5) {
            return fail("400", "退款已关闭");
        }
        f.addProperty("refundStatus", status);
        JsonObject order = s.first("orders", x -> L(x, "orderId") == L(f, "orderId"));
        JsonObject item = order == null ? null : item(order, L(f, "orderItemId"));
        if (item != null) {
            item.addProperty("refundStatus", status);
        }
        f.getAsJsonArray("detail").add(o("title", title, "detail", "", "timestamp", System.currentTimeMillis(), "orders", f.getAsJsonArray("detail").size() + 1));
        return ok(null);
    }

    static JsonObject adults(StandInServer s, StandInServer.Req r, JsonObject a) {
        if (r.user == null) {
            return needLogin();
        }
        if (r.s("refundId") == null || r.s("adultsDesc") == null) {
            return missing(r.s("refundId") == null ? "refundId" : "维权说明");
        }
        if (s.first("refunds", x -> S(x, "refundId").equals(r.s("refundId")) && L(x, "userId") == r.uid()) == null) {
            return notFound();
        }
        if (a == null) {
            a = s.add("adults", o("adultsId", s.id(), "userId", r.uid(), "createTime", System.currentTimeMillis(), "adultsProcedure", new JsonArray()));
        }
        for (String k : new String[]{"userTel", "userName", "refundId", "adultsType", "adultsDesc", "adultsImages"}) {
            a.addProperty(k, r.s(k));
        }
        a.addProperty("adultsTypeId", r.l("adultsTypeId", 0));
        a.addProperty("timestamp", r.l("timestamp", System.currentTimeMillis()));
        a.addProperty("adultsStatus", 1);
        a.getAsJsonArray("adultsProcedure").add(o("title", "买家申请维权", "detail", r.s("adultsDesc"), "timestamp", System.currentTimeMillis()));
        return ok(a);
    }
}
