/*
 * Holds one shared OkHttpClient through a static INSTANCE; client stays null until assigned.
 */
package app.crop;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    public OkHttpClient client;
}
