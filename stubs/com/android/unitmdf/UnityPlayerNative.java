// Stand-in for com.android.unitmdf.UnityPlayerNative, an outside native hook the splash activity
// calls (not part of the app and not available here): Init does nothing.
package com.android.unitmdf;

import android.app.Activity;

public class UnityPlayerNative {
    public static void Init(Activity activity) {
    }
}
