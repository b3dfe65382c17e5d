/*
 * Shows a sign-in page. Before content is built, it sets the page color type and turns immersive
 * mode off. It then sets up the inherited toolbar with the calendar title and a close icon, and
 * adds one orange button with a fixed label, 300 by 50 dp and 600 dp from the top of the content
 * area.
 */
package com.lanratix.brirora.homeeditor.activity.signinactivity;

import android.content.Intent;

import app.base.BaseActivity;
import app.clicks.ClickDispatcher;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;

public class WTSignInActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.calendar));
        adjustToolbarHeight();
        this.backButton.setImageResource(R.drawable.uni_btn_close);

        TextLabelView signingInButton = new TextLabelView(this, 0);
        signingInButton.setBackgroundColor(getColor(R.color.system_orange));
        signingInButton.setText("微信登录");
        // A click on this button goes to a ClickDispatcher bound to this activity with selector
        // 16; that dispatcher decides what the click does.
        signingInButton.setOnClickListener(new ClickDispatcher(this, 16));
        DpRelativeLayoutParams params = new DpRelativeLayoutParams(300, 50);
        params.addRule(14);
        params.topMargin = ScreenUtils.dpToPx(600.0f);
        this.contentLayout.addView(signingInButton, params);
    }

    @Override
    public final void onPreInit() {
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeNavSec);
        setImmersiveModeIfNeeded(false);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }
}
