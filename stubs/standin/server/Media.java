package standin.server;

import static standin.server.StandInServer.L;
import static standin.server.StandInServer.S;
import static standin.server.StandInServer.arr;
import static standin.server.StandInServer.copy;
import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.list;
import static standin.server.StandInServer.missing;
import static standin.server.StandInServer.needLogin;
import static standin.server.StandInServer.notFound;
import static standin.server.StandInServer.o;
import static standin.server.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

import javax.imageio.ImageIO;

/**
 * Uploads (stored and served back on every file host at the path they answer), the wardrobe, and
 * the outside services: the Taobao item API and share pages, image search and face landmarks.
 * Image search ranks the mall's goods by how close their image's mean colour is to the query's,
 * and answers their prices in yuan, as the app shows them.
 * Face landmarks is a plain stand-in for a service that can't be had: the face is where the
 * photo's pixels differ from the colour of its top-left corner (a photo of one flat colour has
 * none); its landmarks are the face's left and right edges on 16 of its rows, from top to bottom,
 * its age is read from its lightness, and its look-alike is the one of data.json's lookalikes whose
 * colour is nearest to the face's mean colour (the look-alike's picture is a square of its colour).
 */
final class Media {

    static void register(StandInServer s) {
        s.on("save.do", r -> upload(s, r, false));
        s.on("imgSaveBatch.do", r -> upload(s, r, true));
        s.on("audioSave.do", r -> {
            List<String> paths = store(s, r);
            return paths.isEmpty() ? missing("音频") : ok(o("audioServer", paths.get(0)));
        });
        s.on("imgsearch.shop-api.example/v1/search", r -> {
            List<String> paths = store(s, r);
            return paths.isEmpty() ? missing("图片") : ok(o("searchid", paths.get(0), "version", "1"));
        });
        s.on("getQueryResultByid.do", r -> {
            StandInServer.Part query = s.files.get(String.valueOf(r.s("searchid")));
            if (query == null) {
                return notFound();
            }
            int[] q = mean(query.bytes);
            List<JsonObject> goods = new ArrayList<>(s.t("goods"));
            goods.sort((a, b) -> Long.compare(distance(q, a), distance(q, b)));
            JsonArray out = new JsonArray();
            for (JsonObject g : goods) {
                out.add(o("id", L(g, "id"), "productname", S(g, "goodsName"), "describle", S(g, "goodsDesc"), "imgSrc", S(g, "goodsImage"),
                        "price", L(g, "minPrice") / 100, "minPrice", L(g, "minPrice") / 100, "maxPrice", L(g, "minPrice") / 100, "marketPrice", L(g, "marketPrice") / 100));
            }
            return ok(out);
        });
        s.on("www.analysis-host.example/v2.1/other/det_landm_attr_494comp", r -> {
            List<String> paths = store(s, r);
            if (paths.isEmpty()) {
                return missing("img_file");
            }
            String url = "http://image.apphost-cn.example/" + paths.get(0);
            JsonObject answer = o("face_num", 0, "face_id", paths.get(0), "points", new JsonArray(), "image", o("original", url, "thumbnail", url));
            face(s, s.files.get(paths.get(0)).bytes, answer);
            return answer;
        });
        // Every call gets a tae_items_list_response for the goods whose id is in num_iids,
        // whatever its method, app key or signature, and post_fee, istk, mall and tk_rate are
        // fixed values; the Taobao router checks the method, app key and signature and answers an
        // error_response when they are missing or wrong.
        s.on("gw.api.taobao.com/router/rest", r -> {
            JsonObject g = s.find("goods", r.l("num_iids", 0));
            JsonArray items = new JsonArray();
            if (g != null) {
                JsonObject sh = s.find("shops", L(g, "shopId"));
                items.add(o("title", S(g, "goodsName"), "price", Mall.yuan(L(g, "minPrice")), "reserve_price", Mall.yuan(L(g, "marketPrice")),
                        "pic_url", "http://image.apphost-cn.example/" + S(g, "goodsImage"), "shop_name", S(sh, "sellerName"),
                        "post_fee", "0.00", "istk", false, "mall", false, "tk_rate", "0"));
            }
            return o("tae_items_list_response", o("items", o("x_item", items)));
        });
        s.on("getWardrobeCategory.do", r -> r.user == null ? needLogin() : ok(arr(categories(s, r))));
        s.on("createWardrobeCategory.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("categoryName") == null) {
                return missing("分类名称");
            }
            JsonObject c = s.add("wardrobeCategories", o("userId", r.uid(), "categoryName", r.s("categoryName"), "categoryType", 1));
            c.addProperty("categoryId", L(c, "id"));
            return ok(c);
        });
        s.on("deleteWardrobeCategory.do", r -> {
            JsonObject c = s.first("wardrobeCategories", x -> L(x, "categoryId") == r.l("categoryId", 0) && L(x, "userId") == r.uid());
            if (c == null) {
                return r.user == null ? needLogin() : notFound();
            }
            s.t("wardrobeCategories").remove(c);
            s.t("wardrobe").removeIf(w -> L(w, "categoryId") == L(c, "categoryId") && L(w, "userId") == r.uid());
            return ok(c);
        });
        s.on("getWardrobe.do", r -> {
            long uid = r.l("userId", r.uid());
            JsonArray out = new JsonArray();
            for (JsonObject c : categories(s, r)) {
                JsonObject v = copy(c);
                v.add("resultArray", arr(s.where("wardrobe", w -> L(w, "userId") == uid && L(w, "categoryId") == L(c, "categoryId"))));
                out.add(v);
            }
            return ok(out);
        });
        s.on("addWardrobe.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            if (r.s("imgSrc") == null) {
                return missing("图片");
            }
            if (categories(s, r).stream().noneMatch(c -> L(c, "categoryId") == r.l("categoryId", 0))) {
                return notFound();
            }
            return ok(s.add("wardrobe", o("userId", r.uid(), "categoryId", r.l("categoryId", 0), "imageSrc", r.s("imgSrc"))));
        });
        s.on("deleteWardrobe.do", r -> {
            if (r.user == null) {
                return needLogin();
            }
            List<String> ids = Posts.ids(r.s("ids"));
            s.t("wardrobe").removeIf(w -> L(w, "userId") == r.uid() && ids.contains(S(w, "id")));
            return ok(null);
        });
    }

    static List<JsonObject> categories(StandInServer s, StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(s.data.get("wardrobeCategories"))) {
            JsonObject v = copy(c);
            v.addProperty("categoryType", 0);
            out.add(v);
        }
        long uid = r.l("userId", r.uid());
        out.addAll(s.where("wardrobeCategories", c -> L(c, "userId") == uid));
        return out;
    }

    static JsonObject upload(StandInServer s, StandInServer.Req r, boolean batch) {
        List<String> paths = store(s, r);
        if (paths.isEmpty()) {
            return missing("图片");
        }
        JsonArray all = new JsonArray();
        paths.forEach(all::add);
        return ok(o("imageServer", batch ? String.join("|", paths) : paths.get(0), "imgSrc", paths.get(0), "resultNum", paths.size(), "imgServerArray", all));
    }

    /** Stores the request's files; answers their paths. */
    static List<String> store(StandInServer s, StandInServer.Req r) {
        List<String> paths = new ArrayList<>();
        for (StandInServer.Part f : r.files) {
            String ext = f.name != null && f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')) : "";
            String path = "upload/" + s.id() + ext;
            if (f.type == null || f.type.startsWith("application/octet")) {
                f.type = ext.matches("(?i)\\.jpe?g") ? "image/jpeg" : ext.matches("(?i)\\.png") ? "image/png" : ext.matches("(?i)\\.amr") ? "audio/amr" : f.type;
            }
            s.files.put(path, f);
            paths.add(path);
        }
        return paths;
    }

    /** Any other request: a stored upload, a file that ships beside data.json, or an item share page. */
    static Object serveOther(StandInServer s, StandInServer.Req r) throws IOException {
        StandInServer.Part f = s.files.get(r.path);
        if (f != null) {
            return new StandInServer.Raw(200, f.type, f.bytes);
        }
        byte[] file = resource(r.path);
        if (file != null) {
            return new StandInServer.Raw(200, r.path.endsWith(".png") ? "image/png"
                    : r.path.endsWith(".html") ? "text/html;charset=utf-8" : "application/vnd.android.package-archive", file);
        }
        for (JsonObject like : list(s.data.get("lookalikes"))) {
            if (r.path.equals("doppelgangerImages/" + S(like, "id") + ".jpg")) {
                return png(filled(120, 120, colour(like)));
            }
        }
        boolean laiwang = r.host.equals("share.laiwang.com");
        if (laiwang || r.p.containsKey("cv")) {
            JsonObject g = s.find("goods", Long.parseLong("0" + r.path.replaceAll("^s/", "").replaceAll("\\.htm$", "").replaceAll("\\D", "")));
            if (g != null) {
                // the page's "//…" form, which the app cuts to the picture's path on its image host
                String pic = "//" + S(g, "goodsImage");
                JsonObject item = o("content", S(g, "goodsName"), "itemPrice", Mall.yuan(L(g, "minPrice")), "originalPrice", Mall.yuan(L(g, "marketPrice")),
                        "bizId", S(g, "id"), "link", "http://a.m.taobao.com/i" + L(g, "id") + ".htm", "shop_name", S(s.find("shops", L(g, "shopId")), "sellerName"),
                        "backgroundImg", o("imageUrl", pic, "m", pic));
                String page = "<html><head><meta charset=\"utf-8\"><script></script>"
                        + "<script>var itemUrl = 'http://a.m.taobao.com/i" + L(g, "id") + ".htm';</script>"
                        + "<script>var itemData = " + item + ";</script></head><body></body></html>";
                return new StandInServer.Raw(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new StandInServer.Raw(404, "application/json;charset=utf-8", StandInServer.GSON.toJson(fail("404", "not found")).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A file that ships beside data.json, or null: a placeholder image (img/NAME.png), a page of
     * the stand-in's own (DemoAppHtml_1_5_3/NAME.html) or the latest version's package
     * (download/NAME.apk).
     */
    static byte[] resource(String path) throws IOException {
        if (!path.matches("img/[\\w-]+\\.png|DemoAppHtml_1_5_3/[\\w-]+\\.html|download/[\\w.-]+\\.apk")) {
            return null;
        }
        try (InputStream in = Media.class.getResourceAsStream(path)) {
            return in == null ? null : StandInServer.readAll(in);
        }
    }

    static long distance(int[] q, JsonObject goods) {
        try {
            return distance(q, mean(resource(S(goods, "goodsImage"))));
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    static long distance(int[] a, int[] b) {
        long d = 0;
        for (int i = 0; i < 3; i++) {
            d += (long) (a[i] - b[i]) * (a[i] - b[i]);
        }
        return d;
    }

    static int[] rgb(int c) {
        return new int[]{c >> 16 & 255, c >> 8 & 255, c & 255};
    }

    static boolean differs(int a, int b) {
        int[] x = rgb(a);
        int[] y = rgb(b);
        return Math.abs(x[0] - y[0]) + Math.abs(x[1] - y[1]) + Math.abs(x[2] - y[2]) > 48;
    }

    /** Adds to the answer the face that the photo shows, when it shows one. */
    static void face(StandInServer s, byte[] photo, JsonObject answer) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(photo));
        } catch (IOException e) {
            return;
        }
        int background = img == null ? 0 : img.getRGB(0, 0);
        int[] mean = img == null ? null : mean(img, c -> differs(c, background));
        if (mean == null) {
            return;
        }
        List<int[]> rows = new ArrayList<>();
        for (int y = 0; y < img.getHeight(); y++) {
            int left = 0, right = img.getWidth() - 1;
            while (left <= right && !differs(img.getRGB(left, y), background)) {
                left++;
            }
            while (right > left && !differs(img.getRGB(right, y), background)) {
                right--;
            }
            if (left <= right) {
                rows.add(new int[]{left, right, y});
            }
        }
        JsonArray points = new JsonArray();
        for (int i = 0; i < 16; i++) {
            int[] row = rows.get((rows.size() - 1) * i / 15);
            points.add(o("x", row[0], "y", row[2]));
            points.add(o("x", row[1], "y", row[2]));
        }
        JsonObject like = null;
        for (JsonObject l : list(s.data.get("lookalikes"))) {
            if (like == null || distance(mean, rgb(colour(l))) < distance(mean, rgb(colour(like)))) {
                like = l;
            }
        }
        answer.addProperty("face_num", 1);
        answer.add("points", points);
        answer.add("attributes", o("age", 18 + (255 - (mean[0] + mean[1] + mean[2]) / 3) * 42 / 255));
        answer.addProperty("name", S(like, "name"));
        answer.addProperty("cel_id", S(like, "id"));
    }

    static int colour(JsonObject lookalike) {
        return Integer.parseInt(S(lookalike, "colour").substring(1), 16);
    }

    /** The mean red, green and blue of an image; {-1,-1,-1} for what isn't one. */
    static int[] mean(byte[] bytes) {
        try {
            return mean(ImageIO.read(new ByteArrayInputStream(bytes)), c -> true);
        } catch (Exception e) {
            return new int[]{-1, -1, -1};
        }
    }

    /** The mean red, green and blue of the image's pixels that are kept; null when none is. */
    static int[] mean(BufferedImage img, IntPredicate keep) {
        long[] sum = new long[3];
        long n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                if (keep.test(c)) {
                    int[] v = rgb(c);
                    for (int i = 0; i < 3; i++) {
                        sum[i] += v[i];
                    }
                    n++;
                }
            }
        }
        return n == 0 ? null : new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
    }

    static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The digits of code drawn dark on light, 3x5 cells of 6 pixels each. */
    static BufferedImage digits(String code) {
        BufferedImage img = filled(code.length() * 24 + 12, 42, 0xF2F2F2);
        for (int i = 0; i < code.length(); i++) {
            String glyph = FONT[code.charAt(i) - '0'];
            for (int cell = 0; cell < 15; cell++) {
                if (glyph.charAt(cell) == '1') {
                    for (int dy = 0; dy < 6; dy++) {
                        for (int dx = 0; dx < 6; dx++) {
                            img.setRGB(6 + i * 24 + cell % 3 * 6 + dx, 6 + cell / 3 * 6 + dy, 0x202020);
                        }
                    }
                }
            }
        }
        return img;
    }

    static BufferedImage filled(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return img;
    }

    static StandInServer.Raw png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Raw(200, "image/png", out.toByteArray());
    }
}
