/*
 * Launch activity. It runs two hook calls, then hides the action bar, sets system UI visibility
 * and window flags, and gives the status and navigation bars color 0. It installs the androidx
 * splash screen, which stays visible while the AuthorFileProvider condition returns true. Finally
 * it sets an empty rounded layout as the content and calls UnityPlayerNative.Init with this
 * activity.
 */
package com.lanratix.brirora.homeeditor.activity.splashactivity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import androidx.core.splashscreen.SplashScreen;

import app.glue.AuthorFileProvider;
import app.ui.DpRelativeLayoutParams;

import com.android.unitmdf.UnityPlayerNative;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import hm.hook.ActivityHook;
import hm.mod.update.up;

public class WTSpashActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        // These two calls come before super.onCreate, so they act on the activity before its base
        // setup runs.
        up.process(this);
        ActivityHook.attach(this);
        WTSpashActivity.super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().getDecorView().setSystemUiVisibility(12032);
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setNavigationBarColor(0);
        getWindow().setStatusBarColor(0);
        SplashScreen splashScreenProvider = SplashScreen.installSplashScreen(this);
        RoundedRelativeLayout roundedRelativeLayout = new RoundedRelativeLayout(this);
        roundedRelativeLayout.setLayoutParams(new DpRelativeLayoutParams());
        roundedRelativeLayout.setBackgroundColor(-1);
        setContentView(roundedRelativeLayout);
        splashScreenProvider.setKeepOnScreenCondition(new AuthorFileProvider(this, 12));
        UnityPlayerNative.Init(this);
    }
}
