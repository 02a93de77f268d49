package standin.server;

import static standin.server.StandInServer.L;
import static standin.server.StandInServer.S;
import static standin.server.StandInServer.arr;
import static standin.server.StandInServer.copy;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.has;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.missing;
import static standin.server.StandInServer.needLogin;
import static standin.server.StandInServer.newest;
import static standin.server.StandInServer.notFound;
import static standin.server.StandInServer.o;
import static standin.server.StandInServer.ok;
import static standin.server.StandInServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** The mall: categories, goods and their SKUs, shops, favourites, footprints, cart, addresses, search. Prices in fen. */
final class Mall {

    static void register(StandInServer s) {
        for (JsonObject sh : list(s.data.get("shops"))) {
            JsonObject v = copy(sh);
            v.addProperty("id", L(sh, "sellerId"));
            s.t("shops").add(v);
        }
        for (JsonObject g : list(s.data.get("goods"))) {
            JsonObject v = copy(g);
            v.addProperty("id", L(g, "goodsId"));
            s.t("goods").add(v);
        }
        s.on("mallpage/list.do", r -> ok(o("bannerList", s.data.get("mallBanners"), "classifyList", s.data.get("categories"))));
        s.on("mallpage/listRecommendGoods.do", r -> goods(s, r, g -> true, "sales", false));
        s.on("mallpage/listClassifyGoods.do", r -> tab(s, r, g -> inClass(s, g, r) && inPrice(g, r)));
        s.on("mallpage/listBannerDetail.do", r -> {
            for (JsonObject b : list(s.data.get("mallBanners"))) {
                if (L(b, "id") == r.l("bannerId", 0)) {
                    List<String> ids = Posts.ids(S(b, "goodsIds"));
                    return ok(o("bannerId", L(b, "id"), "bannerDesc", S(b, "description"), "topic", S(b, "title"), "imageSrc", S(b, "imgSrc"),
                            "goods", arr(views(s, r, s.where("goods", g -> ids.contains(S(g, "goodsId")))))));
                }
            }
            return notFound();
        });
        s.on("shopsHomepage/list.do", r -> {
            JsonObject sh = s.find("shops", r.l("shopId", 0));
            if (sh == null) {
                return notFound();
            }
            List<JsonObject> goods = s.where("goods", g -> L(g, "shopId") == L(sh, "id"));
            JsonArray classes = new JsonArray();
            for (JsonObject cat : list(s.data.get("categories"))) {
                for (JsonObject type : list(cat.get("list"))) {
                    if (goods.stream().anyMatch(g -> L(g, "classifyTypeId") == L(type, "id"))) {
                        classes.add(type);
                    }
                }
            }
            JsonObject v = shop(s, sh, r);
            v.add("classifyList", classes);
            v.add("goods", arr(views(s, r, goods)));
            return ok(v);
        });
        s.on("shopsHomepage/listGoods.do", r -> tab(s, r, g -> L(g, "shopId") == r.l("shopId", 0) && inClass(s, g, r)));
        s.on("goods/detail.do", r -> {
            JsonObject g = s.find("goods", r.l("goodsId", 0));
            if (g == null) {
                return notFound();
            }
            if (r.user != null) {
                s.t("footprints").removeIf(f -> L(f, "userId") == r.uid() && L(f, "goodsId") == L(g, "id"));
                s.add("footprints", o("userId", r.uid(), "goodsId", L(g, "id")));
            }
            JsonObject v = view(s, g, r);
            JsonObject sh = shop(s, s.find("shops", L(g, "shopId")), r);
            v.addProperty("shopSales", L(sh, "sales"));
            v.addProperty("shopFavoriteNum", s.where("favoriteShops", f -> L(f, "objId") == L(g, "shopId")).size());
            v.addProperty("goodsTotal", L(sh, "goodsTotal"));
            JsonArray images = new JsonArray();
            int i = 0;
            for (JsonElement img : g.getAsJsonArray("images")) {
                images.add(o("url", img.getAsString(), "orders", String.valueOf(++i)));
            }
            v.add("goodsImages", images);
            v.add("goodsDetail", arr(List.of(o("moduleName", "商品详情", "description", S(g, "goodsDesc"), "images", images))));
            v.add("goodsSKU", g.get("skus"));
            v.add("goodsAttributes", g.get("attributes"));
            JsonObject comments = criticisms(s, r, L(g, "id"), 6);
            v.add("criticisms", arr(list(comments.get("criticisms")).subList(0, Math.min(2, list(comments.get("criticisms")).size()))));
            v.add("hotGoods", arr(views(s, r, s.where("goods", x -> L(x, "shopId") == L(g, "shopId") && x != g))));
            return ok(v);
        });
        s.on("goods/sku.do", r -> {
            JsonObject g = s.find("goods", r.l("goodsId", 0));
            return g == null ? notFound() : ok(g.get("skus"));
        });
        s.on("criticisms/list.do", r -> s.find("goods", r.l("goodsId", 0)) == null ? notFound()
                : ok(criticisms(s, r, r.l("goodsId", 0), (int) r.l("score", 6))));
        s.on("shopsHomepage/collection.do", r -> favorite(s, r, "favoriteShops", "shops", r.l("shopId", 0), true));
        s.on("shopsHomepage/cancelCollection.do", r -> favorite(s, r, "favoriteShops", "shops", r.l("shopId", 0), false));
        s.on("addFavoriteProduct.do", r -> favorite(s, r, "favoriteGoods", "goods", r.l("productId", 0), true));
        s.on("favorite/cancelGoods.do", r -> favorite(s, r, "favoriteGoods", "goods", r.l("goodsId", 0), false));
        s.on("favorite/listShops.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newest(s.where("favoriteShops", f -> L(f, "userId") == r.uid()))) {
                JsonObject sh = s.find("shops", L(f, "objId"));
                if (sh != null) {
                    JsonObject v = shop(s, sh, r);
                    List<JsonObject> goods = views(s, r, s.where("goods", g -> L(g, "shopId") == L(sh, "id")));
                    v.add("goods", arr(goods.subList(0, Math.min(3, goods.size()))));
                    out.add(v);
                }
            }
            return ok(page(out, r, 30));
        });
        s.on("getFavoriteProductByUserId.do", r -> r.user == null ? needLogin() : ok(page(picked(s, r, "favoriteGoods"), r, 30)));
        s.on("footprint/list.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            List<JsonObject> out = picked(s, r, "footprints");
            for (JsonObject f : out) {
                f.addProperty("days", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(L(f, "createMill"))));
            }
            return ok(page(out, r, 30));
        });
        s.on("shoppingcart/add.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject g = s.find("goods", r.l("goodsId", 0));
            JsonObject sku = sku(g, r.l("goodsItemId", 0));
            if (sku == null) {
                return notFound();
            }
            long amt = Math.max(1, r.l("amt", 1));
            JsonObject item = s.first("carts", c -> L(c, "userId") == r.uid() && L(c, "goodsItemId") == L(sku, "goodsItemId"));
            if (item == null) {
                item = s.add("carts", o("userId", r.uid(), "goodsId", L(g, "id"), "goodsItemId", L(sku, "goodsItemId"), "quantity", 0));
            }
            if (L(item, "quantity") + amt > L(sku, "stock")) {
                return fail("400", "库存不足");
            }
            item.addProperty("quantity", L(item, "quantity") + amt);
            return ok(cartItem(s, item));
        });
        s.on("shoppingcart/list.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : newest(s.where("carts", c -> L(c, "userId") == r.uid()))) {
                out.add(cartItem(s, c));
            }
            return ok(out);
        });
        s.on("shoppingcart/delete.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("ids") == null) {
                return missing("ids");
            }
            List<String> ids = Posts.ids(r.s("ids"));
            s.t("carts").removeIf(c -> L(c, "userId") == r.uid() && ids.contains(S(c, "id")));
            return ok(new JsonArray());
        });
        s.on("shoppingcart/update.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("data") == null) {
                return missing("data");
            }
            JsonObject last = null;
            for (JsonObject p : list(new JsonParser().parse(r.s("data")).getAsJsonObject().get("para"))) {
                JsonObject c = s.first("carts", x -> L(x, "id") == L(p, "id") && L(x, "userId") == r.uid());
                if (c == null) {
                    return notFound();
                }
                JsonObject sku = sku(s.find("goods", L(c, "goodsId")), p.has("goodsItemId") ? L(p, "goodsItemId") : L(c, "goodsItemId"));
                if (sku == null) {
                    return notFound();
                }
                if (L(p, "quantity") > L(sku, "stock")) {
                    return fail("400", "库存不足");
                }
                c.addProperty("goodsItemId", L(sku, "goodsItemId"));
                c.addProperty("quantity", Math.max(1, L(p, "quantity")));
                last = c;
            }
            return ok(last == null ? null : cartItem(s, last));
        });
        s.on("personaladd/list.do", r -> r.user == null ? needLogin() : ok(arr(newest(s.where("addresses", a -> L(a, "userId") == r.uid())))));
        s.on("personaladd/add.do", r -> address(s, r, null));
        s.on("personaladd/update.do", r -> address(s, r, mine(s, r, "addresses", r.l("personalAddId", 0))));
        s.on("personaladd/delete.do", r -> {
            JsonObject a = mine(s, r, "addresses", r.l("personalAddId", 0));
            if (a == null) {
                return r.user == null ? needLogin() : notFound();
            }
            s.t("addresses").remove(a);
            return ok(null);
        });
        s.on("personaladd/default.do", r -> {
            JsonObject a = mine(s, r, "addresses", r.l("personalAddId", 0));
            if (a == null) {
                return r.user == null ? needLogin() : notFound();
            }
            for (JsonObject x : s.where("addresses", x -> L(x, "userId") == r.uid())) {
                x.addProperty("isDefault", x == a ? 1 : 0);
            }
            return ok(null);
        });
        s.on("search/list.do", r -> {
            String key = r.s("keyName");
            int type = (int) r.l("searchType", 1);
            if (key != null) {
                remember(s, r, key, type);
            }
            if (type == 2) {
                List<JsonObject> shops = new ArrayList<>();
                for (JsonObject sh : s.where("shops", sh -> has(S(sh, "sellerName"), key))) {
                    shops.add(shop(s, sh, r));
                }
                return ok(page(shops, r, 20));
            }
            String field = "2".equals(r.s("sortField")) ? "minPrice" : "1".equals(r.s("sortField")) ? "sales" : "id";
            return goods(s, r, g -> (key == null || has(S(g, "goodsName"), key) || has(S(g, "goodsDesc"), key)) && inPrice(g, r),
                    field, "1".equals(r.s("sortType")) || "asc".equals(r.s("sortType")));
        });
        s.on("search/historyList.do", r -> ok(arr(history(s, r, (int) r.l("searchType", 1)))));
        s.on("search/deleteHistory.do", r -> {
            s.t("searches").removeIf(x -> L(x, "userId") == r.uid() && L(x, "searchType") == r.l("searchType", 1));
            return ok(null);
        });
        s.on("search/hotList.do", r -> ok(arr(s.t("hotSearch"))));
    }

    static String yuan(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The app sends its sort tab as tabId and -1 for no category. */
    static boolean inClass(StandInServer s, JsonObject g, StandInServer.Req r) {
        long type = r.l("classifyTypeId", 0);
        return type <= 0 || L(g, "classifyTypeId") == type;
    }

    static boolean inPrice(JsonObject g, StandInServer.Req r) {
        long from = r.l("priceFrom", 0), to = r.l("priceTo", 0);
        return L(g, "minPrice") >= from && (to <= 0 || L(g, "minPrice") <= to);
    }

    /** The goods of the app's sort tab (tabId): 1 the best-selling first, 2 the newest first, else by price as orderType asks. */
    static JsonObject tab(StandInServer s, StandInServer.Req r, Predicate<JsonObject> which) {
        long tab = r.l("tabId", 0);
        return tab == 1 ? goods(s, r, which, "sales", false) : tab == 2 ? goods(s, r, which, "upShelvesTime", false)
                : goods(s, r, which, "minPrice", "asc".equals(r.s("orderType")));
    }

    static JsonObject goods(StandInServer s, StandInServer.Req r, Predicate<JsonObject> which, String by, boolean asc) {
        List<JsonObject> all = s.where("goods", which);
        Comparator<JsonObject> c = Comparator.comparingLong(g -> L(g, by));
        all.sort(asc ? c : c.reversed());
        return ok(page(views(s, r, all), r, 20));
    }

    static List<JsonObject> views(StandInServer s, StandInServer.Req r, List<JsonObject> goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            out.add(view(s, g, r));
        }
        return out;
    }

    /** A GoodsModel (and SimpleGoodsModel) as the viewer of r sees it. */
    static JsonObject view(StandInServer s, JsonObject g, StandInServer.Req r) {
        JsonObject v = copy(g);
        v.remove("skus");
        v.remove("images");
        v.remove("attributes");
        JsonObject sh = s.find("shops", L(g, "shopId"));
        long stock = 0, max = 0;
        for (JsonObject k : list(g.get("skus"))) {
            stock += L(k, "stock");
            max = Math.max(max, L(k, "price"));
        }
        v.addProperty("stock", stock);
        v.addProperty("maxPrice", max);
        v.addProperty("goodsMinPrice", L(g, "minPrice"));
        v.addProperty("goodsMaxPrice", max);
        v.addProperty("shopName", S(sh, "sellerName"));
        v.addProperty("shopImage", S(sh, "sellerImage"));
        v.addProperty("easemobId", S(sh, "easemobId"));
        v.addProperty("favoriteNum", s.where("favoriteGoods", f -> L(f, "objId") == L(g, "id")).size());
        v.addProperty("ifGoodsCollection", s.first("favoriteGoods", f -> L(f, "objId") == L(g, "id") && L(f, "userId") == r.uid()) != null ? 1 : 0);
        v.addProperty("ifShopCollection", s.first("favoriteShops", f -> L(f, "objId") == L(g, "shopId") && L(f, "userId") == r.uid()) != null ? 1 : 0);
        v.addProperty("criticismSum", s.where("criticisms", c -> L(c, "goodsId") == L(g, "id")).size());
        v.addProperty("shelvesStatus", 1);
        v.addProperty("status", 1);
        return v;
    }

    static JsonObject shop(StandInServer s, JsonObject sh, StandInServer.Req r) {
        JsonObject v = copy(sh);
        List<JsonObject> goods = s.where("goods", g -> L(g, "shopId") == L(sh, "id"));
        long sales = 0;
        for (JsonObject g : goods) {
            sales += L(g, "sales");
        }
        v.addProperty("shopsId", L(sh, "id"));
        v.addProperty("shopsName", S(sh, "sellerName"));
        v.addProperty("imageSrc", S(sh, "sellerImage"));
        v.addProperty("sales", sales);
        v.addProperty("goodsTotal", goods.size());
        v.addProperty("allGoods", goods.size());
        v.addProperty("ifCollection", s.first("favoriteShops", f -> L(f, "objId") == L(sh, "id") && L(f, "userId") == r.uid()) != null ? 1 : 0);
        return v;
    }

    static JsonObject sku(JsonObject g, long goodsItemId) {
        for (JsonObject k : list(g == null ? null : g.get("skus"))) {
            if (L(k, "goodsItemId") == goodsItemId) {
                return k;
            }
        }
        return null;
    }

    static JsonObject cartItem(StandInServer s, JsonObject c) {
        JsonObject g = s.find("goods", L(c, "goodsId"));
        JsonObject sku = sku(g, L(c, "goodsItemId"));
        JsonObject sh = s.find("shops", L(g, "shopId"));
        JsonObject v = copy(sku);
        v.addProperty("id", L(c, "id"));
        v.addProperty("goodsId", L(g, "id"));
        v.addProperty("goodsName", S(g, "goodsName"));
        v.addProperty("goodsImage", S(sku, "specification1ValueImage") != null ? S(sku, "specification1ValueImage") : S(g, "goodsImage"));
        v.addProperty("shopId", L(sh, "id"));
        v.addProperty("shopName", S(sh, "sellerName"));
        v.addProperty("shopImage", S(sh, "sellerImage"));
        v.addProperty("easemobId", S(sh, "easemobId"));
        v.addProperty("quantity", L(c, "quantity"));
        v.addProperty("totalItemPrice", L(sku, "price") * L(c, "quantity"));
        v.addProperty("status", 1);
        v.addProperty("shelvesStatus", 1);
        return v;
    }

    static JsonObject criticisms(StandInServer s, StandInServer.Req r, long goodsId, int score) {
        List<JsonObject> all = s.where("criticisms", c -> L(c, "goodsId") == goodsId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest(all)) {
            if (score == 6 || L(c, "score") == score) {
                JsonObject u = s.find("users", L(c, "userId"));
                JsonObject v = copy(c);
                v.addProperty("userName", S(u, "nickName"));
                v.addProperty("userImage", S(u, "avatar"));
                JsonArray images = new JsonArray();
                for (String img : Posts.ids(S(c, "imageSrc"))) {
                    if (!img.isEmpty()) {
                        images.add(o("url", img));
                    }
                }
                v.add("images", images);
                out.add(v);
            }
        }
        // the app scores 好评 5, 中评 1 and 差评 0
        return o("scoreFiveCount", all.stream().filter(c -> L(c, "score") == 5).count(),
                "scoreOneCount", all.stream().filter(c -> L(c, "score") == 1).count(),
                "scoreZeroCount", all.stream().filter(c -> L(c, "score") == 0).count(), "criticisms", page(out, r, 20));
    }

    static JsonObject favorite(StandInServer s, StandInServer.Req r, String table, String of, long id, boolean on) {
        if (r.user == null) {
            return needLogin();
        }
        if (s.find(of, id) == null) {
            return notFound();
        }
        s.t(table).removeIf(f -> L(f, "userId") == r.uid() && L(f, "objId") == id);
        if (on) {
            s.add(table, o("userId", r.uid(), "objId", id));
        }
        return ok(o("isAttention", on ? 1 : 0));
    }

    /** The user's favourite goods or footprints, newest first, as goods views. */
    static List<JsonObject> picked(StandInServer s, StandInServer.Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newest(s.where(table, f -> L(f, "userId") == r.uid()))) {
            JsonObject g = s.find("goods", f.has("goodsId") ? L(f, "goodsId") : L(f, "objId"));
            if (g != null) {
                JsonObject v = view(s, g, r);
                v.addProperty("createMill", L(f, "createMilli"));
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject mine(StandInServer s, StandInServer.Req r, String table, long id) {
        return s.first(table, x -> L(x, "id") == id && L(x, "userId") == r.uid() && r.user != null);
    }

    static JsonObject address(StandInServer s, StandInServer.Req r, JsonObject a) {
        if (r.user == null) {
            return needLogin();
        }
        for (String k : new String[]{"consignee", "consigneePhone", "provinceName", "address"}) {
            if (r.s(k) == null) {
                return missing(k);
            }
        }
        if (a == null) {
            if (r.p.containsKey("personalAddId")) {
                return notFound();
            }
            a = s.add("addresses", o("userId", r.uid(), "isDefault", 0));
            a.addProperty("createTime", L(a, "createMilli"));
        }
        for (String k : new String[]{"consignee", "consigneePhone", "provinceName", "cityName", "countryName", "address", "zipCode"}) {
            a.addProperty(k, r.s(k) == null ? "" : r.s(k));
        }
        a.addProperty("modifyTime", System.currentTimeMillis());
        if (r.l("ifDefault", 0) == 1 || s.where("addresses", x -> L(x, "userId") == r.uid()).size() == 1) {
            for (JsonObject x : s.where("addresses", x -> L(x, "userId") == r.uid())) {
                x.addProperty("isDefault", x == a ? 1 : 0);
            }
        }
        return ok(a);
    }

    static void remember(StandInServer s, StandInServer.Req r, String key, int type) {
        if (r.user != null) {
            s.t("searches").removeIf(x -> L(x, "userId") == r.uid() && L(x, "searchType") == type && key.equals(S(x, "keyName")));
            s.add("searches", o("userId", r.uid(), "searchType", type, "keyName", key));
        }
    }

    static List<JsonObject> history(StandInServer s, StandInServer.Req r, int type) {
        List<JsonObject> out = newest(s.where("searches", x -> L(x, "userId") == r.uid() && L(x, "searchType") == type));
        return out.subList(0, Math.min(10, out.size()));
    }
}
