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
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Circles, their members (role 1 owner, 2 manager, 0 member) and tags, the circle home, and the
 * chat groups, which are the circles' groups: their members in the chat stand-in follow the circle's.
 */
final class Circles {

    static void register(StandInServer s) {
        s.on("createCircle.do", r -> save(s, r, null));
        s.on("modifyCircle.do", r -> {
            JsonObject c = s.find("circles", r.l("id", 0));
            return c == null ? notFound() : save(s, r, c);
        });
        s.on("circleDetail.do", r -> {
            JsonObject c = s.find("circles", r.l("id", 0));
            return c == null ? notFound() : ok(view(s, c, r));
        });
        s.on("delCircle.do", r -> {
            JsonObject c = s.find("circles", r.l("circleId", 0));
            if (c == null) {
                return notFound();
            }
            if (role(s, c, r.uid()) != 1) {
                return fail("403", "没有权限");
            }
            s.t("circles").remove(c);
            s.t("members").removeIf(m -> L(m, "circleId") == L(c, "id"));
            chatGroup(s, c);
            return ok(null);
        });
        s.on("addCircleManager.do", r -> setRole(s, r, 2));
        s.on("delCircleManager.do", r -> setRole(s, r, 0));
        s.on("delCircleMember.do", r -> removeMembers(s, r, r.l("circleId", 0), r.s("userIds")));
        s.on("removeChatgroupMember.do", r -> removeMembers(s, r, r.l("id", 0), r.s("memberId")));
        s.on("createCircleTagsBatch.do", r -> {
            if (r.s("names") == null) {
                return missing("标签名");
            }
            JsonArray ids = new JsonArray();
            for (String name : r.s("names").split(",")) {
                JsonObject tag = s.first("tags", x -> name.trim().equals(S(x, "name")));
                ids.add((tag != null ? tag : s.add("tags", o("name", name.trim(), "tagsType", 1, "userId", r.uid()))).get("id"));
            }
            return ok(o("ids", ids));
        });
        s.on("joinCircle.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject c = s.find("circles", r.l("circleId", 0));
            if (c == null) {
                return notFound();
            }
            if (role(s, c, r.uid()) < 0) {
                s.add("members", o("circleId", L(c, "id"), "userId", r.uid(), "role", 0));
                chatGroup(s, c);
            }
            return ok(o("isAttention", 1));
        });
        s.on("quitCircle.do", r -> {
            JsonObject c = s.find("circles", r.l("circleId", 0));
            if (r.user == null) {
                return needLogin();
            }
            if (c == null || role(s, c, r.uid()) < 0) {
                return notFound();
            }
            if (role(s, c, r.uid()) == 1) {
                return fail("403", "圈主不能退出圈子");
            }
            s.t("members").removeIf(m -> L(m, "circleId") == L(c, "id") && L(m, "userId") == r.uid());
            chatGroup(s, c);
            return ok(o("isAttention", 0));
        });
        s.on("getCircleByUserId.do", r -> circles(s, r, c -> role(s, c, r.l("userId", r.uid())) >= 0 && tagged(c, r.l("tagId", 0))));
        s.on("getCircleByOwnerId.do", r -> circles(s, r, c -> L(c, "ownerId") == r.l("userId", r.uid())));
        s.on("getCircleListByTag.do", r -> circles(s, r, c -> tagged(c, r.l("tagId", 0))));
        s.on("guessCircle.do", r -> ok(arr(hot(s, r, c -> role(s, c, r.uid()) < 0, (int) r.l("num", 4)))));
        s.on("getUserChatgroupList.do", r -> r.user == null ? needLogin() : ok(groups(s, r, s.where("circles", c -> role(s, c, r.uid()) >= 0))));
        s.on("getCircleGroupList.do", r -> ok(s.data.get("circleGroups")));
        s.on("queryCircleByGorpId.do", r -> {
            JsonObject g = null;
            for (JsonObject x : list(s.data.get("circleGroups"))) {
                g = L(x, "id") == r.l("groupId", r.l("id", 0)) ? x : g;
            }
            if (g == null) {
                return notFound();
            }
            List<JsonObject> all = "new".equals(S(g, "order")) ? views(s, r, newest(s.t("circles"))) : hot(s, r, c -> true, Integer.MAX_VALUE);
            return ok(page(all, r, 30));
        });
        s.on("circle/index.do", r -> {
            List<JsonObject> users = new ArrayList<>(s.t("users"));
            users.sort((a, b) -> Long.compare(Accounts.followers(s, L(b, "id")), Accounts.followers(s, L(a, "id"))));
            return ok(o("banners", s.data.get("banners"), "hotUsers", Accounts.views(s, r, users.subList(0, Math.min(6, users.size()))),
                    "hotCircles", hot(s, r, c -> true, 6)));
        });
        s.on("circle/indexPostsList.do", r -> Posts.posts(s, r, p -> p.has("circleIds") && p.getAsJsonArray("circleIds").size() > 0));
        s.on("circle/hotUsers.do", r -> {
            List<JsonObject> users = new ArrayList<>(s.t("users"));
            users.sort((a, b) -> Long.compare(Accounts.followers(s, L(b, "id")), Accounts.followers(s, L(a, "id"))));
            return ok(page(Accounts.views(s, r, users), r, 30));
        });
        s.on("getCircleMemberList.do", r -> members(s, r, r.l("id", 0), m -> true));
        s.on("getChatgroupMembers.do", r -> members(s, r, r.l("id", 0), m -> true));
        s.on("getCircleMemberListByRole.do", r -> members(s, r, r.l("id", 0), m -> r.l("role", 0) == 0 || L(m, "role") == r.l("role", 0)));
        s.on("createChatgroup.do", r -> {
            JsonObject answer = save(s, r, null);
            JsonObject c = s.find("circles", L(answer.getAsJsonObject("result"), "id"));
            if (c != null) {
                addMembers(s, c, r.s("memberIds"));
                return ok(group(s, c, r));
            }
            return answer;
        });
        s.on("updateChatgroup.do", r -> {
            JsonObject c = s.find("circles", r.l("id", 0));
            if (c == null) {
                return notFound();
            }
            JsonObject answer = save(s, r, c);
            return "200".equals(S(answer, "code")) ? ok(group(s, c, r)) : answer;
        });
        s.on("addChatgroupMembers1.do", r -> {
            JsonObject c = s.find("circles", r.l("circleId", 0));
            if (c == null) {
                return notFound();
            }
            if (role(s, c, r.uid()) < 0) {
                return fail("403", "没有权限");
            }
            addMembers(s, c, r.s("memberIds"));
            return ok(null);
        });
        s.on("chatgroupSendMsgAuth1.do", r -> {
            JsonObject c = s.find("circles", r.l("circleId", 0));
            return c == null ? notFound() : ok(group(s, c, r));
        });
        s.on("getChatgroup.do", r -> {
            JsonObject c = s.find("circles", r.l("id", 0));
            return c == null ? notFound() : ok(group(s, c, r));
        });
    }

    /** The viewer's role in the circle, -1 when not a member. */
    static int role(StandInServer s, JsonObject c, long uid) {
        JsonObject m = s.first("members", x -> L(x, "circleId") == L(c, "id") && L(x, "userId") == uid);
        return m == null ? -1 : (int) L(m, "role");
    }

    static long count(StandInServer s, JsonObject c) {
        return s.where("members", m -> L(m, "circleId") == L(c, "id")).size();
    }

    static boolean tagged(JsonObject c, long tagId) {
        return tagId == 0 || Posts.ids(S(c, "tagIds")).contains(String.valueOf(tagId));
    }

    static JsonObject save(StandInServer s, StandInServer.Req r, JsonObject c) {
        if (r.user == null) {
            return needLogin();
        }
        if (r.s("name") == null) {
            return missing("圈子名称");
        }
        if (c == null) {
            c = s.add("circles", o("ownerId", r.uid(), "status", 1, "limitNumber", 500));
            c.addProperty("groupId", "circle" + L(c, "id"));
            c.addProperty("createTime", L(c, "createMilli"));
            s.add("members", o("circleId", L(c, "id"), "userId", r.uid(), "role", 1));
            chatGroup(s, c);
        } else if (role(s, c, r.uid()) < 1) {
            return fail("403", "没有权限");
        }
        for (String k : new String[]{"name", "description", "tagIds", "icon"}) {
            if (r.s(k) != null) {
                c.addProperty(k, r.s(k));
            }
        }
        return ok(view(s, c, r));
    }

    static JsonObject setRole(StandInServer s, StandInServer.Req r, int role) {
        JsonObject c = s.find("circles", r.l("circleId", 0));
        if (c == null) {
            return notFound();
        }
        if (role(s, c, r.uid()) != 1) {
            return fail("403", "没有权限");
        }
        JsonObject m = s.first("members", x -> L(x, "circleId") == L(c, "id") && L(x, "userId") == r.l("userId", 0));
        if (m == null || L(m, "role") == 1) {
            return notFound();
        }
        m.addProperty("role", role);
        return ok(null);
    }

    static JsonObject removeMembers(StandInServer s, StandInServer.Req r, long circleId, String userIds) {
        JsonObject c = s.find("circles", circleId);
        if (c == null) {
            return notFound();
        }
        if (userIds == null) {
            return missing("成员");
        }
        if (role(s, c, r.uid()) < 1) {
            return fail("403", "没有权限");
        }
        List<String> ids = Posts.ids(userIds);
        s.t("members").removeIf(m -> L(m, "circleId") == circleId && L(m, "role") == 0 && ids.contains(S(m, "userId")));
        chatGroup(s, c);
        return ok(null);
    }

    static void addMembers(StandInServer s, JsonObject c, String userIds) {
        for (String id : Posts.ids(userIds)) {
            JsonObject u = s.find("users", Long.parseLong(id.trim()));
            if (u != null && role(s, c, L(u, "id")) < 0) {
                s.add("members", o("circleId", L(c, "id"), "userId", L(u, "id"), "role", 0));
            }
        }
        chatGroup(s, c);
    }

    /** Sets the members of the circle's chat group in the chat stand-in to the circle's, as the backend sets them in the chat server. */
    static void chatGroup(StandInServer s, JsonObject c) {
        List<String> members = new ArrayList<>();
        for (JsonObject m : s.where("members", m -> L(m, "circleId") == L(c, "id"))) {
            members.add(String.valueOf(L(m, "userId")));
        }
        EMClient.getInstance().setGroupMembers(S(c, "groupId"), members);
    }

    static JsonObject circles(StandInServer s, StandInServer.Req r, Predicate<JsonObject> which) {
        return ok(page(views(s, r, newest(s.where("circles", which))), r, 30));
    }

    static List<JsonObject> hot(StandInServer s, StandInServer.Req r, Predicate<JsonObject> which, int n) {
        List<JsonObject> all = s.where("circles", which);
        all.sort((a, b) -> Long.compare(count(s, b), count(s, a)));
        return views(s, r, all.subList(0, Math.min(n, all.size())));
    }

    static JsonObject members(StandInServer s, StandInServer.Req r, long circleId, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.where("members", m -> L(m, "circleId") == circleId && which.test(m))) {
            JsonObject u = s.find("users", L(m, "userId"));
            if (u != null) {
                JsonObject v = Accounts.user(s, u, r);
                v.addProperty("role", L(m, "role"));
                v.addProperty("circleId", circleId);
                out.add(v);
            }
        }
        return ok(page(out, r, 30));
    }

    static List<JsonObject> views(StandInServer s, StandInServer.Req r, List<JsonObject> circles) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : circles) {
            out.add(view(s, c, r));
        }
        return out;
    }

    /** A CircleModel as the viewer of r sees it. */
    static JsonObject view(StandInServer s, JsonObject c, StandInServer.Req r) {
        JsonObject v = copy(c);
        JsonObject owner = s.find("users", L(c, "ownerId"));
        long members = count(s, c);
        long posts = s.where("posts", p -> Posts.inCircle(p, L(c, "id"))).size();
        int role = role(s, c, r.uid());
        v.addProperty("creatorId", L(c, "ownerId"));
        v.addProperty("ownerNickname", S(owner, "nickName"));
        v.addProperty("ownerAvatar", S(owner, "avatar"));
        v.addProperty("memberNumber", members);
        v.addProperty("persionNum", members);
        v.addProperty("postsNumber", posts);
        v.addProperty("essayNum", posts);
        v.addProperty("isAttention", role >= 0 ? 1 : 0);
        v.addProperty("role", Math.max(role, 0));
        JsonArray tags = new JsonArray();
        for (String id : Posts.ids(S(c, "tagIds"))) {
            JsonObject t = s.find("tags", Long.parseLong(id.trim()));
            if (t != null) {
                tags.add(t);
            }
        }
        v.add("tags", tags);
        return v;
    }

    static JsonObject group(StandInServer s, JsonObject c, StandInServer.Req r) {
        return o("id", L(c, "id"), "groupId", S(c, "groupId"), "name", S(c, "name"), "avatar", S(c, "icon"),
                "creatorId", L(c, "ownerId"), "description", S(c, "description"), "maxMembers", L(c, "limitNumber"),
                "membersOnly", 1, "allowInvites", 1, "visible", 1, "approval", 0, "isFollowCircle", role(s, c, r.uid()) >= 0);
    }

    static JsonArray groups(StandInServer s, StandInServer.Req r, List<JsonObject> circles) {
        JsonArray a = new JsonArray();
        for (JsonObject c : circles) {
            a.add(group(s, c, r));
        }
        return a;
    }
}
