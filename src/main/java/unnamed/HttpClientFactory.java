/*
 * Builds and caches OkHttp clients for the app's API calls. One client, for a single host, does
 * TLS with CertificateLoader's certificate; the other uses the platform's default trust store.
 * Both are built from one shared builder carrying the cookie jar, timeouts and two interceptors,
 * which is created on the first getClient call. cancelAll stops the calls of whichever clients
 * exist so far.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.dream.wedding.base.BaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import okio.Buffer;

@NBSInstrumented
public class HttpClientFactory {

    /**
     * Both clients come from this one mutable builder; each sslSocketFactory call changes the
     * builder itself before build is called.
     */
    private static OkHttpClient.Builder clientBuilder;

    private static OkHttpClient certClient;
    private static OkHttpClient defaultClient;

    public static OkHttpClient getClient(String baseUrl) {
        if (clientBuilder == null) {
            OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();

            clientBuilder = builder
                    .cookieJar(new CookieJarImpl(new CookieStore(BaseApplication.getInstance())))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new AppInterceptor(BaseApplication.getInstance(), false));
        }

        // 取出 url 中 "scheme://" 之后的主机名
        int indexStart = baseUrl.indexOf("/") + 2;
        String sub = baseUrl.substring(indexStart);
        int indexEnd = sub.indexOf("/");
        sub = sub.substring(0,indexEnd);

        if (sub.equals("www.app-server.example")) {
            // Built once and reused; later calls return it without looking at the builder again.
            if (certClient == null) {
                String certificate = CertificateLoader.certificate;
                InputStream inputStream = new Buffer().writeUtf8(certificate).inputStream();
                // The certificate text is wrapped in a fresh stream for each load, one supplying
                // the socket factory and one the trust manager.
                certClient = clientBuilder.sslSocketFactory(CertificateLoader.load(inputStream).socketFactory,
                        CertificateLoader.load(new Buffer().writeUtf8(certificate).inputStream()).trustManager).build();
            }

            return certClient;
        } else {
            if (defaultClient == null) {
                defaultClient = clientBuilder.sslSocketFactory(createSslSocketFactory()).build();
            }

            return defaultClient;
        }
    }

    /**
     * Cancels every queued and running call of the clients built so far; each cancelled call
     * reports onFailure to its callback.
     */
    public static void cancelAll() {
        if (certClient != null) {
            certClient.dispatcher().cancelAll();
        }
        if (defaultClient != null) {
            defaultClient.dispatcher().cancelAll();
        }
    }

    /**
     * Initialises the TrustManagerFactory with a null KeyStore, which selects the platform's
     * default trust store, and also installs the factory as the process-wide HttpsURLConnection
     * default. Any exception is swallowed and null is returned.
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(),
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }

        return ssfFactory;
    }
}
