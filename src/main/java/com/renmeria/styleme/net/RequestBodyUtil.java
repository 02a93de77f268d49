/*
 * Wraps an InputStream as an OkHttp RequestBody, so upload data is streamed rather than held in
 * memory.
 */
package com.renmeria.styleme.net;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

public class RequestBodyUtil {

    /**
     * Returns a request body that streams the content of {@code inputStream}
     * with the given media type.
     */
    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    // The reported length is the stream's available() count at the time of the
                    // call.
                    return inputStream.available();
                } catch (IOException e) {
                    // An IOException reports zero instead of failing the request.
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Pulls from the stream until it reports end, writing every byte to the sink.
                sink.writeAll(Okio.source(inputStream));
            }
        };
    }

}
