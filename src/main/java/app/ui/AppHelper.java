/*
 * Holds one shared AppHelper instance whose Volley RequestQueue field starts null; TAG is the
 * class's simple name.
 */
package app.ui;

import com.android.volley.RequestQueue;

public final class AppHelper {
    public static final String TAG = AppHelper.class.getSimpleName();
    public static final AppHelper INSTANCE = new AppHelper();

    public RequestQueue requestQueue;
    public AppHelper() {
        requestQueue = null;
    }
}
