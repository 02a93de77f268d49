/*
 * Every request is built by newRequest, sent by execute on one lazily built OkHttpClient, and
 * turned into a String body; downFile instead writes to disk and reports through EventBus. Forms,
 * query strings and multipart bodies all drop entries whose key or value is null. The shared
 * client holds the static cookie jar, so a cookie set by one call goes out with later calls; calls
 * with withSession false run on a copy of the client without that jar.
 */
package com.renmeria.styleme.net;

import android.text.TextUtils;

import com.renmeria.styleme.event.ShareDialogState;
import com.renmeria.styleme.tools.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one HTTP client. Requests block the calling (job) thread and return the response body,
 * or null when the request fails or the server answers with an HTTP error. Cookies the servers set
 * (the login session) are kept in memory and sent back until clearCookie().
 * The client uses the JVM's default proxy selection (http.proxyHost / http.proxyPort).
 */
public class HttpUtils {
    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * HttpUtils has no instance state: the client and cookie jar are static, so every instance
     * would share them.
     */
    private static HttpUtils instance;
    private static OkHttpClient httpClient;
    /**
     * Created at class load and shared by the client and clearCookie, so clearing works even
     * before the client exists.
     */
    private static final SessionCookieJar cookieJar = new SessionCookieJar();

    /**
     * Synchronized on the class, so two threads can't both create an instance.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Synchronized lazy creation; a connect or read taking over 30 s, or a write over 60 s, throws
     * an IOException that execute turns into null.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * Forgets the session: the next requests go out without the cookies of the last login.
     */
    public void clearCookie() {
        // Only the shared jar holds cookies; the cookieless clients made in execute never stored
        // any.
        cookieJar.clear();
    }

    public String post(String url, Map<String, String> params) {
        return post(url, null, params);
    }

    public String post(String url, Map<String, String> headers, Map<String, String> params) {
        // Example: params {"a":"1","b":null} send only a=1; null params send an empty form.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        return execute(newRequest(url, headers).post(body.build()).build(), true);
    }

    /**
     * The get overloads default headers to null and withSession to true.
     */
    public String get(String url) {
        return get(url, null, null, true);
    }

    public String get(String url, Map<String, String> params) {
        return get(url, null, params, true);
    }

    public String get(String url, Map<String, String> params, boolean withSession) {
        return get(url, null, params, withSession);
    }

    public String get(String url, Map<String, String> headers, Map<String, String> params) {
        return get(url, headers, params, true);
    }

    /**
     * withSession false sends no cookies and keeps none: for outside services (WeChat, Weibo,
     * Taobao, tracking), which must not see the app's session.
     */
    public String get(String url, Map<String, String> headers, Map<String, String> params, boolean withSession) {
        // HttpUrl.parse returns null for anything that isn't an http or https URL; nothing is sent
        // then.
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            LogUtils.error(TAG, "bad url " + url);
            return null;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    // A query already in url is kept and these params follow it, percent-encoded
                    // by HttpUrl.
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return execute(newRequest(builder.build().toString(), headers).get().build(), withSession);
    }

    public String requestContainsFile(String url, Map<String, String> headers, Map<String, String> params,
                                      String fieldName, File file) {
        return requestContainsFile(url, headers, params, fieldName, file, true);
    }

    /**
     * Multipart upload: every param as a form field, and the file (when given) under fieldName.
     */
    public String requestContainsFile(String url, Map<String, String> headers, Map<String, String> params,
                                      String fieldName, File file, boolean withSession) {
        // A null file gives only the param fields.
        List<File> files = new ArrayList<>();
        if (file != null) {
            files.add(file);
        }
        return execute(newRequest(url, headers).post(multipart(params, fieldName, files)).build(), withSession);
    }

    /**
     * Multipart upload of several files, all under the same fieldName.
     */
    public String requestContainsFile_all(String url, Map<String, String> headers, Map<String, String> params,
                                          String fieldName, List<String> filePaths) {
        // Empty or null paths are skipped but existence isn't checked; the file is read only when
        // the body is written, so a missing file fails during execute, which returns null.
        List<File> files = new ArrayList<>();
        if (filePaths != null) {
            for (String path : filePaths) {
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
        }
        return execute(newRequest(url, headers).post(multipart(params, fieldName, files)).build(), true);
    }

    /**
     * Downloads url to dir/fileName and posts a ShareDialogState titled fileName with count 1:
     * shown tells success, target is the saved file's path.
     */
    public void downFile(String url, String fileName, String dir) {
        // Filled before the download, so an event goes out on failure as well.
        ShareDialogState state = new ShareDialogState();
        state.update(1, fileName);
        File target = new File(dir, fileName);
        boolean saved = false;
        try {
            // Uses the shared client, so session cookies go out with the download; an
            // IllegalArgumentException from a bad url is caught below.
            Response response = getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (response.isSuccessful()) {
                    target.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        // Set only after the whole body is copied, so a failure mid-copy leaves
                        // shown false.
                        saved = true;
                    } finally {
                        out.close();
                    }
                }
            } finally {
                // Closing releases the connection on every path, including failed statuses.
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.error(TAG, "download failed " + url + " " + e);
        }
        state.setShown(saved);
        // The path is set even when nothing was saved.
        state.setTarget(target.getAbsolutePath());
        EventBus.getDefault().post(state);
    }

    private static MultipartBody multipart(Map<String, String> params, String fieldName, List<File> files) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        // A null fieldName drops every file.
        if (fieldName != null) {
            for (File f : files) {
                // Guessed from the file name's extension; an unknown extension falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(f.getName());
                body.addFormDataPart(fieldName, f.getName(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), f));
            }
        }
        // Example: requestContainsFile(url, null, null, "img", null) has no params and no files,
        // so one empty-named empty field is added and build() does not throw.
        if ((params == null || params.isEmpty()) && (fieldName == null || files.isEmpty())) {
            // A multipart body needs one part at least.
            body.addFormDataPart("", "");
        }
        return body.build();
    }

    /**
     * header() replaces an earlier value of the same name instead of adding a second.
     */
    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    private static String execute(Request request, boolean withSession) {
        // newBuilder shares the connection pool and dispatcher with the main client; only the
        // cookie jar differs, NO_COOKIES neither sending nor storing.
        OkHttpClient client = withSession ? getHttpClient()
                : getHttpClient().newBuilder().cookieJar(CookieJar.NO_COOKIES).build();
        try {
            Response response = client.newCall(request).execute();
            try {
                // Non-2xx statuses are logged and return null, just like network failures, so
                // callers can't tell the two apart.
                if (!response.isSuccessful()) {
                    LogUtils.error(TAG, request.url() + " answered " + response.code());
                    return null;
                }
                // Reads the whole body into memory; the finally block still closes the response
                // after this return.
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LogUtils.error(TAG, request.url() + " failed: " + e);
            return null;
        }
    }

    /**
     * In-memory cookie store: a cookie replaces the one of the same name, domain and path, and
     * expired cookies are dropped.
     */
    private static class SessionCookieJar implements CookieJar {
        /**
         * The name|domain|path key lets same-named cookies from different domains or paths
         * coexist; a newer cookie with the same key replaces the stored one.
         */
        private final Map<String, Cookie> cookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            // Expired cookies are stored too: a server deleting a cookie sends it with a past
            // expiry, which replaces the live one and is then dropped by loadForRequest.
            for (Cookie c : list) {
                cookies.put(c.name() + "|" + c.domain() + "|" + c.path(), c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            // Expired entries are removed through the iterator, which avoids a
            // ConcurrentModificationException while the map is walked.
            for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (c.expiresAt() < now) {
                    it.remove();
                } else if (c.matches(url)) {
                    result.add(c);
                }
            }
            return result;
        }

        /**
         * Synchronized like the other methods, since OkHttp threads and callers of clearCookie
         * reach the map at once.
         */
        synchronized void clear() {
            cookies.clear();
        }
    }
}
