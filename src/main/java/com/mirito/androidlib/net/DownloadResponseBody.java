/*
 * Wraps a response body so that reading it reports progress. The constructor passes the content
 * length to the listener at once. source() lazily builds one forwarding source that adds each
 * chunk to a running total and reports it after every read.
 */
package com.mirito.androidlib.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载响应体：读取时报告已读字节数与是否读完
 */
public class DownloadResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public DownloadResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
        // OkHttp reports -1 when the length is unknown, so the listener must handle that value.
        listener.onContentLength(body.contentLength());
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one running total.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long totalRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing and sets readCompleted: reads
                    // of 8192, 8192 and 100 bytes report 8192, 16384 and 16484, then 16484 with
                    // true.
                    totalRead += read != -1 ? read : 0;
                    listener.onProgress(totalRead, read == -1);
                    return read;
                }
            });
        }
        return source;
    }

    public interface ProgressListener {

        void onContentLength(long contentLength);

        void onProgress(long currentRead, boolean readCompleted);
    }
}
