// Stand-in for the Play services advertising-id client (not available here): there is no
// advertising id, so asking for it fails with an IOException.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Advertising id not available");
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
