/*
 * Reports download progress by url through a static listener map shared by all instances: a caller
 * registers with addListener before the image load and should call removeListener afterwards.
 * intercept lets the request go through first, then looks up the url and, if a listener is
 * registered, wraps the response body. The wrapper counts bytes as the image loader reads the body
 * and turns them into a percentage for the listener.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor of the image loader: while a listener is registered for a url, the body of
 * that url's response reports the share of its bytes read so far.
 */
public class ProgressRegistry implements Interceptor {

    /**
     * Shared between the threads that register listeners and the OkHttp threads that read them;
     * one listener per url, so a second addListener for the same url replaces the first.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The key is the request url's full string, so it must match the addListener string
        // exactly, query included.
        String url = chain.request().url().toString();
        ProgressListener listener = LISTENERS.get(url);
        if (listener == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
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
            // Built once and cached, so repeated source() calls share one byte count.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        /**
         * Reports only when the percentage changes; a body of unknown length reports nothing.
         */
        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long totalRead = 0;
                int lastProgress = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long total = contentLength();
                    // End of stream returns -1 and adds nothing, so the percentage stays the same
                    // and nothing is reported.
                    if (read != -1) {
                        totalRead += read;
                    }
                    if (total > 0) {
                        // Multiplying before dividing keeps whole percents, e.g. 30000 of 120000
                        // bytes gives 100*30000/120000 = 25.
                        int progress = (int) (100 * totalRead / total);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                    }
                    return read;
                }
            };
        }
    }
}
