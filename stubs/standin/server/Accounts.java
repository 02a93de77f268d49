/*
 * Registers request handlers on a StandInServer that answer account requests from tables the
 * server holds: users are JSON objects in the users table, follow links sit in follows as
 * userId/attentionId pairs, and SMS codes are kept per phone number in smsCodes. A code made by
 * sendValidationCode is compared with the one a request sends; checkValidationCode leaves it in
 * place, while sign-up, password reset and phone binding remove it on a match, so each of those
 * needs a fresh code. Platform login finds the user by the platform's Id field, or creates and
 * binds one; phone login compares the stored password as given; both put the user in the session
 * through s.login. Each new user also gets a chat account through chatAccount, which catches a
 * HyphenateException from that call. Profile answers come from user, which counts follows, circle
 * memberships, owned circles and posts at each request, and index adds the user's circles, at most
 * nine newest posts and their tags.
 */
package standin.server;

import static standin.server.StandInServer.L;
import static standin.server.StandInServer.S;
import static standin.server.StandInServer.arr;
import static standin.server.StandInServer.fail;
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
import com.hyphenate.exceptions.HyphenateException;
import com.renmeria.styleme.tools.HashUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Accounts: SMS codes, sign-up, login, profiles, binds, follows, feedback, version check, and the users' chat accounts, which it
 * registers with the chat stand-in (com.hyphenate.chat) where it makes a user and in signEasemobUser.do.
 */
final class Accounts {

    static final String[] PLATFORMS = {"sina", "qq", "wxsession"};

    static void register(StandInServer s) {
        s.on("sendValidationCode.do", r -> {
            String tel = r.s("tel");
            if (tel == null) {
                return missing("手机号");
            }
            boolean known = byTel(s, tel) != null;
            String type = String.valueOf(r.s("codeType"));
            if (known && !"1".equals(type)) {
                return fail("400", "该手机号已注册");
            }
            if (!known && "1".equals(type)) {
                return fail("400", "该手机号未注册");
            }
            s.newCode(s.smsCodes, tel);
            return ok(null);
        });
        s.on("checkValidationCode.do", r -> checkCode(s, r, false));
        s.on("sign.do", r -> {
            if (r.s("password") == null || r.s("nickName") == null) {
                return missing(r.s("password") == null ? "密码" : "昵称");
            }
            JsonObject bad = checkCode(s, r, true);
            if (!"200".equals(S(bad, "code"))) {
                return bad;
            }
            if (byTel(s, r.s("tel")) != null) {
                return fail("400", "该手机号已注册");
            }
            JsonObject u = newUser(s, r.s("nickName"), null);
            u.addProperty("tel", r.s("tel"));
            u.addProperty("password", r.s("password"));
            s.login(r, u);
            return ok(loginModel(u, "phone"));
        });
        s.on("login.do", r -> {
            String platform = r.s("platformName");
            if (platform != null) {
                if (r.s("usid") == null) {
                    return missing("usid");
                }
                JsonObject u = s.first("users", x -> r.s("usid").equals(S(x, platform + "Id")));
                if (u == null) {
                    u = newUser(s, r.s("userName"), r.s("iconURL"));
                    bind(u, platform, r);
                } else {
                    u.addProperty("isFirstLogin", 0);
                }
                s.login(r, u);
                return ok(loginModel(u, platform));
            }
            if (r.s("tel") == null || r.s("password") == null) {
                return missing(r.s("tel") == null ? "手机号" : "密码");
            }
            JsonObject u = byTel(s, r.s("tel"));
            if (u == null) {
                return fail("400", "该手机号未注册");
            }
            if (!r.s("password").equals(S(u, "password"))) {
                return fail("400", "密码错误");
            }
            s.login(r, u);
            JsonObject answer = ok(loginModel(u, "phone"));
            u.addProperty("isFirstLogin", 0);
            return answer;
        });
        s.on("resetPwd.do", r -> {
            if (r.s("newPassword") == null) {
                return missing("密码");
            }
            JsonObject u = byTel(s, r.s("tel"));
            if (u == null) {
                return fail("400", "该手机号未注册");
            }
            JsonObject bad = checkCode(s, r, true);
            if ("200".equals(S(bad, "code"))) {
                u.addProperty("password", r.s("newPassword"));
            }
            return bad;
        });
        s.on("logout.do", r -> {
            s.sessions.remove(r.sid);
            return ok(null);
        });
        s.on("updatePwd.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (!String.valueOf(r.s("oldPassword")).equals(S(r.user, "password"))) {
                return fail("400", "原密码错误");
            }
            r.user.addProperty("password", r.s("newPassword"));
            return ok(null);
        });
        s.on("getMyIndex.do", r -> r.user == null ? needLogin() : ok(index(s, r.user, r)));
        s.on("getUserIndex.do", r -> {
            JsonObject u = s.find("users", r.l("userId", 0));
            return u == null ? notFound() : ok(index(s, u, r));
        });
        s.on("updateUserInfo.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            for (String k : new String[]{"birthday", "nickName", "avatar", "gender"}) {
                if (r.p.containsKey(k)) {
                    if (r.s(k) == null) {
                        return missing(k);
                    }
                    r.user.addProperty(k, r.s(k));
                }
            }
            return ok(null);
        });
        s.on("updateUserSignature.do", r -> set(r, "description", r.s("signature")));
        s.on("setBackground.do", r -> set(r, "background", r.s("background")));
        s.on("getUserBinds.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject b = o("tel", S(r.user, "tel"));
            for (String p : PLATFORMS) {
                if (r.user.has(p + "Id")) {
                    b.add(p, o("oauthNickName", S(r.user, p + "Name"), "oauthId", S(r.user, p + "Id")));
                }
            }
            return ok(b);
        });
        s.on("bindOAuth.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("usid") == null || r.s("platformName") == null) {
                return missing("usid");
            }
            JsonObject other = s.first("users", x -> r.s("usid").equals(S(x, r.s("platformName") + "Id")));
            if (other != null && other != r.user) {
                return fail("400", "该账号已绑定其他用户");
            }
            bind(r.user, r.s("platformName"), r);
            return ok(null);
        });
        s.on("unbindOAuth.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            String p = String.valueOf(r.s("platformName"));
            if (!r.user.has(p + "Id")) {
                return fail("400", "未绑定该账号");
            }
            r.user.remove(p + "Id");
            r.user.remove(p + "Name");
            return ok(null);
        });
        s.on("bindTel.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            JsonObject other = byTel(s, r.s("tel"));
            if (other != null && other != r.user) {
                return fail("400", "该手机号已注册");
            }
            JsonObject bad = checkCode(s, r, true);
            if ("200".equals(S(bad, "code"))) {
                r.user.addProperty("tel", r.s("tel"));
            }
            return bad;
        });
        s.on("addFeedback.do", r -> {
            if (r.s("title") == null) {
                return missing("反馈内容");
            }
            s.add("feedback", o("userId", r.uid(), "title", r.s("title"), "contactType", r.s("contactType"), "contact", r.s("contact")));
            return ok(r.user == null ? new JsonObject() : user(s, r.user, r));
        });
        s.on("checkVersion.do", r -> {
            JsonObject v = s.data.getAsJsonObject("version");
            if (r.l("currentVersionCode", 0) >= L(v, "latestVersionCode")) {
                return fail("200", "已是最新版本");
            }
            JsonObject answer = ok(o("downloadUrl", S(v, "downloadUrl"), "updeInfo", S(v, "updeInfo")));
            answer.addProperty("code", "201");
            return answer;
        });
        s.on("addAttention.do", r -> follow(s, r, true));
        s.on("deleteAttention.do", r -> follow(s, r, false));
        s.on("getAttention.do", r -> users(s, r, "userId", "attentionId", r.l("userId", r.uid())));
        s.on("getFollower.do", r -> users(s, r, "attentionId", "userId", r.l("userId", r.uid())));
        s.on("getContactList.do", r -> r.user == null ? needLogin() : users(s, r, "userId", "attentionId", r.uid()));
        s.on("signEasemobUser.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            chatAccount(r.user);
            return ok(null);
        });
        s.on("queryUsers.do", r -> ok(views(s, r, s.where("users", u -> StandInServer.has(S(u, "nickName"), r.s("condition")) || String.valueOf(r.s("condition")).equals(S(u, "tel"))))));
        s.on("getPersonalizedShows.do", r -> {
            List<JsonObject> all = new ArrayList<>(s.where("users", u -> L(u, "id") != r.uid() && !follows(s, r.uid(), L(u, "id"))));
            all.sort((a, b) -> Long.compare(followers(s, L(b, "id")), followers(s, L(a, "id"))));
            return ok(views(s, r, all.subList(0, (int) Math.min(all.size(), r.l("number", 10)))));
        });
        s.on("addReport.do", r -> {
            if (r.s("objectId") == null || r.s("reasonId") == null) {
                return missing(r.s("objectId") == null ? "举报对象" : "举报原因");
            }
            return ok(o("id", L(s.add("reports", o("userId", r.uid(), "objectId", r.s("objectId"), "objectTypeId", r.s("objectTypeId"),
                    "reasonId", r.s("reasonId"), "description", r.s("description"), "imgs", r.s("imgs"))), "id")));
        });
    }

    static JsonObject byTel(StandInServer s, String tel) {
        return tel == null ? null : s.first("users", u -> tel.equals(S(u, "tel")));
    }

    /** Checks the last SMS code sent to tel; consume uses it up. */
    static JsonObject checkCode(StandInServer s, StandInServer.Req r, boolean consume) {
        String tel = r.s("tel");
        if (tel == null || r.s("validationCode") == null) {
            return missing(tel == null ? "手机号" : "验证码");
        }
        if (!r.s("validationCode").equals(s.smsCodes.get(tel))) {
            return fail("400", "验证码错误");
        }
        if (consume) {
            s.smsCodes.remove(tel);
        }
        return ok(null);
    }

    static JsonObject newUser(StandInServer s, String nickName, String avatar) {
        JsonObject u = s.add("users", o("nickName", nickName == null ? "" : nickName, "avatar", avatar == null ? "" : avatar,
                "token", UUID.randomUUID().toString(), "randomPwd", UUID.randomUUID().toString().substring(0, 8),
                "gender", 0, "description", "", "background", "", "isFirstLogin", 1));
        chatAccount(u);
        return u;
    }

    /**
     * Registers the user with the chat stand-in as the backend registers them with the chat server: the user's id as the
     * name, its MD5 as the password (the app's chat login). An account that is there already stays.
     */
    static void chatAccount(JsonObject u) {
        String name = String.valueOf(L(u, "id"));
        try {
            EMClient.getInstance().createAccount(name, HashUtils.md5(name));
        } catch (HyphenateException alreadyThere) {
            // the user has their chat account
        }
    }

    static void bind(JsonObject u, String platform, StandInServer.Req r) {
        u.addProperty(platform + "Id", r.s("usid"));
        u.addProperty(platform + "Name", r.s("userName"));
    }

    static JsonObject loginModel(JsonObject u, String provider) {
        return o("id", L(u, "id"), "nickName", S(u, "nickName"), "avatar", S(u, "avatar"), "token", S(u, "token"),
                "randomPwd", S(u, "randomPwd"), "isFirstLogin", L(u, "isFirstLogin"), "provider", provider,
                "oauthId", S(u, provider + "Id"), "oauthNickname", S(u, provider + "Name"));
    }

    static JsonObject set(StandInServer.Req r, String key, String value) {
        if (r.user == null) {
            return needLogin();
        }
        if (value == null) {
            return missing(key);
        }
        r.user.addProperty(key, value);
        return ok(null);
    }

    static boolean follows(StandInServer s, long from, long to) {
        return s.first("follows", f -> L(f, "userId") == from && L(f, "attentionId") == to) != null;
    }

    static long followers(StandInServer s, long uid) {
        return s.where("follows", f -> L(f, "attentionId") == uid).size();
    }

    static JsonObject follow(StandInServer s, StandInServer.Req r, boolean on) {
        if (r.user == null) {
            return needLogin();
        }
        long to = r.l("attentionId", 0);
        if (s.find("users", to) == null || to == r.uid()) {
            return notFound();
        }
        boolean was = follows(s, r.uid(), to);
        if (on && !was) {
            s.add("follows", o("userId", r.uid(), "attentionId", to));
            Messages.notice(s, r.user, to, Messages.FOLLOW, Messages.USER, to, "", "");
        } else if (!on) {
            s.t("follows").removeIf(f -> L(f, "userId") == r.uid() && L(f, "attentionId") == to);
        }
        return ok(o("isAttention", on ? 1 : 0));
    }

    static JsonObject users(StandInServer s, StandInServer.Req r, String by, String pick, long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newest(s.where("follows", f -> L(f, by) == uid))) {
            JsonObject u = s.find("users", L(f, pick));
            if (u != null) {
                out.add(u);
            }
        }
        return ok(page(views(s, r, out), r, 30));
    }

    static List<JsonObject> views(StandInServer s, StandInServer.Req r, List<JsonObject> users) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            out.add(user(s, u, r));
        }
        return out;
    }

    /** A UserModel as the viewer of r sees it. */
    static JsonObject user(StandInServer s, JsonObject u, StandInServer.Req r) {
        long id = L(u, "id");
        JsonObject v = o("id", id, "userId", id, "createMilli", L(u, "createMilli"), "nickName", S(u, "nickName"),
                "avatar", S(u, "avatar"), "background", S(u, "background"), "birthday", L(u, "birthday"),
                "description", S(u, "description"), "gender", L(u, "gender"),
                "attentionNum", s.where("follows", f -> L(f, "userId") == id).size(), "followerNum", followers(s, id),
                "joinCircleNum", s.where("members", m -> L(m, "userId") == id).size(),
                "myJoinCircleNum", s.where("members", m -> L(m, "userId") == id && L(m, "role") != 1).size(),
                "myCreateCircleNum", s.where("circles", c -> L(c, "ownerId") == id).size(),
                "buyerShowNum", s.where("posts", p -> L(p, "authorId") == id).size(),
                "isAttention", follows(s, r.uid(), id) ? 1 : 0);
        return v;
    }

    static JsonObject index(StandInServer s, JsonObject u, StandInServer.Req r) {
        JsonObject v = user(s, u, r);
        long id = L(u, "id");
        JsonArray circles = new JsonArray();
        for (JsonObject m : s.where("members", m -> L(m, "userId") == id)) {
            JsonObject c = s.find("circles", L(m, "circleId"));
            if (c != null) {
                circles.add(Circles.view(s, c, r));
            }
        }
        v.add("circles", circles);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : newest(s.where("posts", p -> L(p, "authorId") == id))) {
            posts.add(Posts.view(s, p, r));
        }
        v.add("posts", arr(posts.subList(0, Math.min(posts.size(), 9))));
        v.add("tags", arr(Posts.tagsOf(s, id)));
        return v;
    }
}
