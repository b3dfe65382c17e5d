/*
 * X509 trust manager that delegates every check and the accepted-issuer list to the platform's
 * default trust manager, which comes from TrustManagerFactory with the default algorithm and a
 * null KeyStore, and so uses the system trust store.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) {
        try {
            platformTrustManager().checkClientTrusted(x509CertificateArr, str);
        } catch (CertificateException e) {
            // A rejected chain surfaces as an unchecked IllegalArgumentException, because these
            // overrides declare no checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) {
        try {
            platformTrustManager().checkServerTrusted(x509CertificateArr, str);
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager().getAcceptedIssuers();
    }

    /**
     * Creates and initialises a new factory on every call and uses the first X509TrustManager it
     * offers; a factory that offers none, or that fails to initialise, raises
     * IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
