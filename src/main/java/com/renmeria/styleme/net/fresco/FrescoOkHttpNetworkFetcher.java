/*
 * Fresco calls createFetchState and then fetch, which enqueues the GET on OkHttp's dispatcher and
 * returns at once; the answer arrives on an OkHttp thread. A successful body reaches Fresco's
 * Callback as a stream plus length; failures and HTTP errors go through fail, which tells a
 * cancelled call apart from a real error. Cancellation flows the other way: Fresco's producer
 * context calls back here and the OkHttp call is cancelled.
 */
package com.renmeria.styleme.net.fresco;

import android.os.Looper;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco's network fetcher over the app's OkHttp client: each image is one asynchronous GET,
 * cancelled when Fresco no longer wants it. Fresco keeps its own caches, so OkHttp stores nothing.
 */
public class FrescoOkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
    private final OkHttpClient okHttpClient;
    private final Executor cancellationExecutor;

    public FrescoOkHttpNetworkFetcher(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        // The dispatcher's own executor, reused only to run cancel() off the main thread.
        this.cancellationExecutor = okHttpClient.dispatcher().executorService();
    }

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        Request request = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(fetchState.getUri().toString())
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        // Registered before enqueue, so a cancellation requested while the call still waits in the
        // queue also reaches it.
        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // Call.cancel() may touch the network, which the main thread must not do.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    call.cancel();
                } else {
                    cancellationExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            call.cancel();
                        }
                    });
                }
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx statuses become an IOException carrying the response's
                        // description.
                        fail(call, new IOException("Unexpected HTTP code " + response), callback);
                        return;
                    }
                    long contentLength = body.contentLength();
                    // An unknown length (-1) is passed as 0; the stream is valid only during
                    // callback.onResponse, because the finally block closes the body right after
                    // it returns.
                    callback.onResponse(body.byteStream(), contentLength < 0 ? 0 : (int) contentLength);
                } catch (Exception e) {
                    fail(call, e, callback);
                } finally {
                    body.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e, callback);
            }
        });
    }

    private static void fail(Call call, Exception e, Callback callback) {
        // A cancelled call also fails with an IOException; checking isCanceled turns that into
        // onCancellation, so Fresco does not count it as a load error.
        if (call.isCanceled()) {
            callback.onCancellation();
        } else {
            callback.onFailure(e);
        }
    }
}
