package app.ui;

import core.Controller;

public final class AppHelper {
    public static final String TAG = AppHelper.class.getSimpleName();
    public static final AppHelper INSTANCE = new AppHelper();

    public Controller helper;
    public AppHelper() {
        helper = null;
    }
}
