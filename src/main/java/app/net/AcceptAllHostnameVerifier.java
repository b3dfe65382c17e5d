/*
 * Hostname verifier that delegates to the platform default. It returns false when no default
 * exists or when the default is itself this class, which also stops it from calling itself.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        int mode = DownloadTask.DEFAULT_MODE;
        HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        if (platformVerifier == null || platformVerifier instanceof AcceptAllHostnameVerifier) {
            return false;
        }
        return platformVerifier.verify(str, sSLSession);
    }
}
