/*
 * Decorates another okhttp RequestBody to report upload progress. Content type and length come
 * from the wrapped body, and writeTo passes its bytes through a counting sink that calls the
 * abstract loading method after every write.
 */
package com.synetec.handscanner.http.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a RequestBody and reports the bytes written through loading().
 */
public abstract class CmlRequestBody extends RequestBody {
    private final RequestBody body;

    public CmlRequestBody(RequestBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body reports -1 for an unknown length, done
        // never becomes true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Running byte count for this one writeTo call; each call builds a new sink starting
            // from zero.
            long current;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                current += byteCount;
                // E.g. total 1000 written as 600 then 400 gives loading(600, 1000, false), then
                // loading(1000, 1000, true).
                loading(current, total, current == total);
            }
        });
        body.writeTo(counting);
        // The flush pushes the last buffered bytes through the counting sink; without it the final
        // data and its loading call could stay in the buffer.
        counting.flush();
    }

    public abstract void loading(long current, long total, boolean done);
}
