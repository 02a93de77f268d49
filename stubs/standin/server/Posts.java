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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Posts with images and tags, likes, collections, comments, the home feed, news and search. */
final class Posts {

    static void register(StandInServer s) {
        for (JsonObject n : list(s.data.get("news"))) {
            s.add("posts", copy(n));
        }
        s.on("createTag.do", r -> {
            String name = r.s("name");
            if (name == null) {
                return missing("标签名");
            }
            JsonObject tag = s.first("tags", x -> name.equals(S(x, "name")));
            if (tag == null) {
                tag = s.add("tags", o("name", name, "tagsType", r.l("tagsType", 2), "userId", r.uid()));
            }
            return ok(tag);
        });
        s.on("getMyTag.do", r -> ok(arr(tagsOf(s, r.uid()))));
        s.on("createPost.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("data") == null) {
                return missing("data");
            }
            JsonObject p = new JsonParser().parse(r.s("data")).getAsJsonObject();
            if (S(p, "imgSrc") == null && list(p.get("imgDetail")).isEmpty()) {
                return missing("图片");
            }
            if (S(p, "imgSrc") == null || S(p, "imgSrc").isEmpty()) {
                p.addProperty("imgSrc", S(list(p.get("imgDetail")).get(0), "imgSrc"));
            }
            JsonArray audios = p.has("audioSrcs") ? p.getAsJsonArray("audioSrcs") : new JsonArray();
            if (audios.size() > 0) {
                p.addProperty("audioSrc", audios.get(0).getAsString());
            }
            p.remove("id");
            p.addProperty("authorId", r.uid());
            p.addProperty("browseNum", 0);
            return ok(view(s, s.add("posts", p), r));
        });
        s.on("getPostDetail.do", r -> {
            JsonObject p = s.find("posts", r.l("id", 0));
            if (p == null) {
                return notFound();
            }
            p.addProperty("browseNum", L(p, "browseNum") + 1);
            return ok(detail(s, p, r));
        });
        s.on("deletePost.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            List<String> ids = ids(r.s("postsIds"));
            List<JsonObject> named = s.where("posts", p -> ids.contains(S(p, "id")));
            if (named.isEmpty()) {
                return notFound();
            }
            if (named.stream().anyMatch(p -> L(p, "authorId") != r.uid())) {
                return fail("403", "没有权限");
            }
            s.t("posts").removeAll(named);
            return ok(null);
        });
        s.on("getPostsByUserId.do", r -> posts(s, r, p -> L(p, "authorId") == r.l("userId", r.uid())));
        s.on("getMyPost.do", r -> r.user == null ? needLogin() : posts(s, r, p -> L(p, "authorId") == r.uid()));
        s.on("getBuyerShow.do", r -> posts(s, r, p -> L(p, "authorId") != 0 && (r.s("userId") == null || L(p, "authorId") == r.l("userId", 0))));
        s.on("getCollection.do", r -> r.user == null ? needLogin()
                : posts(s, r, p -> s.first("collections", c -> L(c, "userId") == r.uid() && L(c, "objId") == L(p, "id")) != null));
        s.on("getPostsListByCircle.do", r -> posts(s, r, p -> inCircle(p, r.l("circleId", 0))));
        s.on("getPostsListByIndexColumn.do", r -> posts(s, r, p -> L(p, "authorId") != 0));
        s.on("getPostsListByNewsGroup.do", r -> posts(s, r, p -> L(p, "newsGroupId") == r.l("newsGroupId", 0)));
        s.on("guessBuyerShow.do", r -> {
            List<JsonObject> all = s.where("posts", p -> L(p, "authorId") != 0 && L(p, "authorId") != r.uid());
            all.sort((a, b) -> Long.compare(praises(s, L(b, "id")), praises(s, L(a, "id"))));
            return ok(views(s, r, all.subList(0, (int) Math.min(all.size(), r.l("num", 4)))));
        });
        s.on("getNewsGroupList.do", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : list(s.data.get("newsGroups"))) {
                JsonObject v = copy(g);
                v.addProperty("newsNum", s.where("posts", p -> L(p, "newsGroupId") == L(g, "id")).size());
                out.add(v);
            }
            return ok(out);
        });
        s.on("addPraise.do", r -> praise(s, r, true));
        s.on("cancelPraise.do", r -> praise(s, r, false));
        s.on("addCollection.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject p = s.find("posts", r.l("objId", 0));
            if (p == null) {
                return notFound();
            }
            if (s.first("collections", c -> L(c, "userId") == r.uid() && L(c, "objId") == L(p, "id")) == null) {
                s.add("collections", o("userId", r.uid(), "objId", L(p, "id")));
                Messages.notice(s, r.user, L(p, "authorId"), Messages.COLLECT, Messages.POST, L(p, "id"), S(p, "description"), S(p, "imgSrc"));
            }
            return ok(o("isAttention", 1));
        });
        s.on("cancelCollection.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            List<String> ids = ids(r.s("postsIds"));
            s.t("collections").removeIf(c -> L(c, "userId") == r.uid() && ids.contains(S(c, "objId")));
            return ok(o("isAttention", 0));
        });
        s.on("getComments.do", r -> {
            long since = r.l("createMilli", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.where("comments", c -> L(c, "objectId") == r.l("objId", 0) && L(c, "objectType") == r.l("objTypeId", 0))) {
                if (r.l("type", 0) != 1 || since == 0 || L(c, "createMilli") < since) {
                    out.add(comment(s, c));
                }
            }
            return ok(r.l("pageNum", 1) > 1 && since == 0 ? new JsonArray() : arr(out));
        });
        s.on("createComment.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("content") == null) {
                return missing("评论内容");
            }
            long parent = r.l("parentId", -1);
            if (parent != -1 && s.find("comments", parent) == null) {
                return notFound();
            }
            JsonObject c = s.add("comments", o("userId", r.uid(), "objectId", r.l("objId", 0), "objectType", r.l("objTypeId", 0),
                    "content", r.s("content"), "parentId", parent, "status", 1));
            JsonObject p = s.find("posts", r.l("objId", 0));
            JsonObject to = parent != -1 ? s.find("comments", parent) : null;
            long owner = to != null ? L(to, "userId") : L(p, "authorId");
            Messages.notice(s, r.user, owner, Messages.COMMENT, (int) r.l("objTypeId", 1), r.l("objId", 0), S(p, "description"), S(p, "imgSrc"));
            return ok(comment(s, c));
        });
        s.on("cancelComment.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject c = s.find("comments", r.l("id", 0));
            if (c == null || L(c, "userId") != r.uid()) {
                return notFound();
            }
            s.t("comments").remove(c);
            return ok(null);
        });
        s.on("getIndexContent.do", r -> {
            List<JsonObject> circles = new ArrayList<>(s.t("circles"));
            circles.sort((a, b) -> Long.compare(Circles.count(s, b), Circles.count(s, a)));
            List<JsonObject> news = newest(s.where("posts", p -> L(p, "authorId") == 0));
            return ok(o("banners", s.data.get("banners"), "indexColumns", s.data.get("indexColumns"),
                    "news", views(s, r, news.subList(0, Math.min(3, news.size()))),
                    "circles", Circles.views(s, r, circles.subList(0, Math.min(circles.size(), 6)))));
        });
        s.on("search.do", r -> {
            String key = r.s("keyName");
            int type = (int) r.l("searchType", 4);
            if (type == 1) {
                return ok(page(Accounts.views(s, r, s.where("users", u -> has(S(u, "nickName"), key))), r, 20));
            }
            if (type == 2) {
                return ok(page(Circles.views(s, r, s.where("circles", c -> has(S(c, "name"), key) || has(S(c, "description"), key))), r, 20));
            }
            return posts(s, r, p -> has(S(p, "description"), key) || has(S(p, "title"), key) || has(tagNames(s, p), key));
        });
        s.on("queryProducts.do", r -> {
            String key = r.s("keyName");
            if (key == null && r.s("keyId") != null) {
                JsonObject hot = s.first("hotSearch", h -> S(h, "id").equals(r.s("keyId")));
                key = S(hot, "keyName");
            }
            if (key == null) {
                return missing("关键字");
            }
            Mall.remember(s, r, key, 0);
            String k = key;
            long before = r.l("createMilli", 0);
            JsonArray data = new JsonArray();
            for (JsonElement e : page(s.where("goods", g -> has(S(g, "goodsName"), k) || has(S(g, "goodsDesc"), k)), r, 30)) {
                JsonObject g = e.getAsJsonObject();
                data.add(o("id", L(g, "goodsId"), "ownerId", L(g, "shopId"), "name", S(g, "goodsName"), "imgSrc", S(g, "goodsImage"),
                        "price", Mall.yuan(L(g, "minPrice")), "description", S(g, "goodsDesc")));
            }
            return ok(o("createMilli", before == 0 ? System.currentTimeMillis() : before, "data", data));
        });
        s.on("queryUserByTagId.do", r -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject p : s.where("posts", p -> tagIds(p).contains(r.l("tagId", 0)))) {
                JsonObject u = s.find("users", L(p, "authorId"));
                if (u != null && !users.contains(u)) {
                    users.add(u);
                }
            }
            return ok(arr(Accounts.views(s, r, users)));
        });
        s.on("getSearchHistory.do", r -> ok(arr(Mall.history(s, r, 0))));
        s.on("deleteSearchHistory.do", r -> {
            s.t("searches").removeIf(x -> L(x, "userId") == r.uid() && L(x, "searchType") == 0);
            return ok(null);
        });
        s.on("getHotSearch.do", r -> ok(arr(s.t("hotSearch"))));
        for (JsonElement h : s.data.getAsJsonArray("hotSearch")) {
            s.add("hotSearch", o("keyName", h.getAsString()));
        }
        s.on("getSplashInfo.do", r -> ok(s.data.get("splash")));
        // The editors' rich-text pages that the article screen shows: an article, a seminar.
        for (String page : new String[]{"DemoAppRichTextHtml/information.html", "DemoAppRichTextHtml/subject.html"}) {
            s.on(page, r -> {
                JsonObject p = s.find("posts", r.l("id", 0));
                if (p == null || L(p, "authorId") != 0) {
                    return Media.serveOther(s, r);
                }
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + S(p, "title") + "</title></head><body><h3>"
                        + S(p, "title") + "</h3><img src=\"http://image.apphost-cn.example/" + S(p, "imgSrc") + "\" width=\"100%\""
                        + " onclick='myjs.openImgLists(JSON.stringify(" + o("index", 0, "imgLists", Arrays.asList(S(p, "imgSrc"))) + "))'>"
                        + S(p, "content") + "</body></html>";
                return new StandInServer.Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            });
        }
        s.on("getTemplateCount.do", r -> ok(o("type", r.l("templateId", 0), "count", s.where("posts", p -> L(p, "templateId") == r.l("templateId", 0)).size())));
    }

    static List<String> ids(String joined) {
        return joined == null ? new ArrayList<>() : Arrays.asList(joined.split("[,|]"));
    }

    static boolean inCircle(JsonObject p, long circleId) {
        for (JsonElement e : p.has("circleIds") ? p.getAsJsonArray("circleIds") : new JsonArray()) {
            if (e.getAsLong() == circleId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject posts(StandInServer s, StandInServer.Req r, Predicate<JsonObject> which) {
        return ok(page(views(s, r, newest(s.where("posts", which))), r, 30));
    }

    static List<JsonObject> views(StandInServer s, StandInServer.Req r, List<JsonObject> posts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts) {
            out.add(view(s, p, r));
        }
        return out;
    }

    static long praises(StandInServer s, long postId) {
        return s.where("praises", x -> L(x, "objId") == postId).size();
    }

    static List<Long> tagIds(JsonObject p) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject img : list(p.get("imgDetail"))) {
            for (JsonObject t : list(img.get("tagsDetail"))) {
                ids.add(L(t, "id"));
            }
        }
        return ids;
    }

    static String tagNames(StandInServer s, JsonObject p) {
        StringBuilder b = new StringBuilder();
        for (long id : tagIds(p)) {
            b.append(S(s.find("tags", id), "name")).append(' ');
        }
        return b.toString();
    }

    static List<JsonObject> tagsOf(StandInServer s, long userId) {
        List<JsonObject> out = s.where("tags", t -> L(t, "userId") == userId);
        for (JsonObject p : s.where("posts", p -> L(p, "authorId") == userId)) {
            for (long id : tagIds(p)) {
                JsonObject t = s.find("tags", id);
                if (t != null && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** A PostModel as the viewer of r sees it. */
    static JsonObject view(StandInServer s, JsonObject p, StandInServer.Req r) {
        JsonObject v = copy(p);
        long id = L(p, "id");
        JsonObject author = s.find("users", L(p, "authorId"));
        if (author != null) {
            v.addProperty("authorName", S(author, "nickName"));
            v.addProperty("authorAvatar", S(author, "avatar"));
            v.addProperty("isAttention", Accounts.follows(s, r.uid(), L(author, "id")) ? 1 : 0);
        }
        List<JsonObject> praise = new ArrayList<>();
        for (JsonObject x : s.where("praises", x -> L(x, "objId") == id)) {
            JsonObject u = s.find("users", L(x, "userId"));
            if (u != null) {
                praise.add(o("id", L(u, "id"), "userId", L(u, "id"), "nickName", S(u, "nickName"), "avatar", S(u, "avatar"), "createMilli", L(x, "createMilli")));
            }
        }
        v.add("praise", arr(praise));
        v.addProperty("praiseNum", praise.size());
        v.addProperty("praiseStatus", s.first("praises", x -> L(x, "objId") == id && L(x, "userId") == r.uid()) != null ? 1 : 0);
        v.addProperty("favoritesStatus", s.first("collections", x -> L(x, "objId") == id && L(x, "userId") == r.uid()) != null ? 1 : 0);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : s.where("comments", c -> L(c, "objectId") == id)) {
            comments.add(comment(s, c));
        }
        v.addProperty("commentNum", comments.size());
        v.add("comment", arr(newest(comments).subList(0, Math.min(3, comments.size()))));
        JsonArray imgs = new JsonArray();
        for (JsonObject img : list(p.get("imgDetail"))) {
            JsonObject i = copy(img);
            JsonArray tags = new JsonArray();
            for (JsonObject t : list(img.get("tagsDetail"))) {
                JsonObject tv = copy(t);
                tv.addProperty("name", S(s.find("tags", L(t, "id")), "name"));
                tags.add(tv);
            }
            i.add("tagsDetail", tags);
            imgs.add(i);
        }
        v.add("imgDetail", imgs);
        v.add("imgs", imgs);
        JsonArray circles = new JsonArray();
        for (JsonElement c : p.has("circleIds") ? p.getAsJsonArray("circleIds") : new JsonArray()) {
            JsonObject circle = s.find("circles", c.getAsLong());
            if (circle != null) {
                circles.add(Circles.view(s, circle, r));
                v.addProperty("circleId", L(circle, "id"));
                v.addProperty("circleName", S(circle, "name"));
                v.addProperty("memberNum", Circles.count(s, circle));
            }
        }
        v.addProperty("circleNum", circles.size());
        v.add("postsCircles", circles);
        v.add("circles", circles);
        return v;
    }

    /** The detail answer read both as NewsDetailModel and as PostModel. */
    static JsonObject detail(StandInServer s, JsonObject p, StandInServer.Req r) {
        JsonObject v = view(s, p, r);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : s.where("comments", c -> L(c, "objectId") == L(p, "id"))) {
            comments.add(comment(s, c));
        }
        v.add("comment", arr(comments));
        v.addProperty("positionName", S(p, "positionName"));
        return v;
    }

    static JsonObject comment(StandInServer s, JsonObject c) {
        JsonObject v = copy(c);
        JsonObject u = s.find("users", L(c, "userId"));
        v.addProperty("nickName", S(u, "nickName"));
        v.addProperty("avatar", S(u, "avatar"));
        JsonObject parent = s.find("comments", L(c, "parentId"));
        if (parent != null) {
            v.addProperty("replyUserId", L(parent, "userId"));
            v.addProperty("replyName", S(s.find("users", L(parent, "userId")), "nickName"));
        }
        return v;
    }

    static JsonObject praise(StandInServer s, StandInServer.Req r, boolean on) {
        if (r.user == null) {
            return needLogin();
        }
        long id = r.l("objId", 0);
        JsonObject p = s.find("posts", id);
        if (p == null) {
            return notFound();
        }
        boolean was = s.first("praises", x -> L(x, "objId") == id && L(x, "userId") == r.uid()) != null;
        if (on && !was) {
            s.add("praises", o("userId", r.uid(), "objId", id, "objTypeId", r.l("objTypeId", 1)));
            Messages.notice(s, r.user, L(p, "authorId"), Messages.LIKE, (int) r.l("objTypeId", 1), id, S(p, "description"), S(p, "imgSrc"));
        } else if (!on) {
            s.t("praises").removeIf(x -> L(x, "objId") == id && L(x, "userId") == r.uid());
        }
        return ok(o("isAttention", on ? 1 : 0));
    }
}
