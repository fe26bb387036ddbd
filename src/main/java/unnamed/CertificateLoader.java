/*
 * Builds a TLS setup that trusts the certificates read from a stream, and also holds one host
 * certificate as a PEM constant. load parses every certificate in the stream into an empty
 * in-memory key store. The platform's default trust manager factory wraps that store, and its X509
 * trust manager starts a TLS context. The context's socket factory and that trust manager are
 * returned together in SslParams. Any security or I/O failure along the way surfaces as an
 * IllegalStateException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The certificate (PEM) of the API host that HttpClientFactory pins its client to, and the TLS
 * setup built from certificates read from a stream: a socket factory and a trust manager that
 * trust only those certificates.
 */
public class CertificateLoader {

    /**
     * Self-signed certificate of www.app-server.example (the default web host).
     */
    public static final String certificate = ""
            + "-----BEGIN CERTIFICATE-----\n"
            + "MIIDRjCCAi6gAwIBAgIUVPfaVyUBzGSxTjDF+0RIWOjv/tQwDQYJKoZIhvcNAQEL\n"
            + "BQAwITEfMB0GA1UEAwwWd3d3LmFwcC1zZXJ2ZXIuZXhhbXBsZTAeFw0yNjEyMTYw\n"
            + "NDQ1MTBaFw0zNjEyMTMwNDQ1MTBaMCExHzAdBgNVBAMMFnd3dy5hcHAtc2VydmVy\n"
            + "LmV4YW1wbGUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCYOTNWTdw3\n"
            + "1+LSF/+YNwofdr3bv3JWzTeVsHjLL+wWL2tIoMAVwjqWpau/8F+7TG3rT3X2d40x\n"
            + "dAM0jRNuARbf6xHMb4xzqi0D87cnZxThqV7Gi5BUIYOPh9Xnu7gNI+LksXQD7AS4\n"
            + "IXwF42Sd8C1ZOrDtKtZjNSaCb0OaB7VdnB50P/gOQUEEjVn63t0AXapHXGj6zeen\n"
            + "EdUkIvuqqJENuipEQQjCvyizG7+i/Gl+nSqDbrMhj5BTAn6AUpCLZI2vpPro+0Xo\n"
            + "O2PTmtxc8ADbhMGHXrdWba0wvjUgrDTeJLMME8NJGINimXsOWgLiCQTmrGmx+Tvj\n"
            + "Qs2QVmhfUZ6zAgMBAAGjdjB0MB0GA1UdDgQWBBQNNGCCQRWDk3jMbO++Q6WZ2KZV\n"
            + "WjAfBgNVHSMEGDAWgBQNNGCCQRWDk3jMbO++Q6WZ2KZVWjAPBgNVHRMBAf8EBTAD\n"
            + "AQH/MCEGA1UdEQQaMBiCFnd3dy5hcHAtc2VydmVyLmV4YW1wbGUwDQYJKoZIhvcN\n"
            + "AQELBQADggEBABkrNONF3UJMhpABi+cdBAnfrXRxCVVgsl+GjfB1vlYq4JUQsQc2\n"
            + "yQBmXmyIVPY5pyk60vB7JUiJWTc7jRepPOkc+DT2tiSV0CqzQqFSfIRaRcMHVnJI\n"
            + "lR3YCe9+155TuOlA658/9Rwzi8/Rhf/XUzSUgbXadx+bPICcKleBIb2IpTeFsZU5\n"
            + "3KTS0+MXSwNikBLOUQ97dcE/mGoVfVCLfzL/iEpur81IAkYg45u9nlmAL9cICQuY\n"
            + "LQoOWYS30xJoVT2xVOXfEIuo7irXXoQVn6uyG0HrcUMxAL8GGiNHD/odTRXkhnnS\n"
            + "bgAmwfhEDqpuIufgY9g3Tou1X+NH2hcjCuc=\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Holder for load's result; both fields come from the same trust manager, so a client given
     * the pair checks servers against one set of certificates.
     */
    public static class SslParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Reads every X.509 certificate (PEM or DER) left in the stream; a stream already read to its
     * end gives a trust manager that trusts nothing.
     */
    public static SslParams load(InputStream certificates) {
        try {
            // generateCertificates below reads the rest of the stream, so the caller's stream is
            // left at its end.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; setCertificateEntry on a store that was
            // never loaded throws KeyStoreException.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificateFactory.generateCertificates(certificates)) {
                // Aliases only need to be distinct: the first certificate goes in as "0", the
                // second as "1", and so on.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with this store makes its entries the trust anchors, in place of the
            // platform's default CA set.
            trustManagerFactory.init(keyStore);
            X509TrustManager trustManager = null;
            // The first X509 trust manager found is the one handed both to the TLS context and to
            // the caller.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform choose its default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);

            SslParams params = new SslParams();
            params.socketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (GeneralSecurityException | IOException e) {
            // Parse, algorithm and I/O failures are rethrown unchecked with the cause kept, so
            // callers need no throws clause.
            throw new IllegalStateException("cannot load the certificates", e);
        }
    }
}
