/*
 * Builds the account deletion screen in code and hooks its taps to listener objects.
 * onContentReady stacks its views inside contentLayout. A bold title label sits under the top bar.
 * Below it, a scroll view holds a long numbered notice and an agreement row made of a checkbox and
 * a label. A dimmed delete button is pinned near the bottom, with an underlined contact label
 * beneath it. Each vertical margin adds the status bar or navigation bar height, so the dp gaps
 * are measured from those bars. The row, the button and the contact label each get a listener
 * built with this activity and a numeric code, and the checkbox and button are kept in public
 * fields.
 */
package com.lanratix.brirora.settingeditor.activity.profileactivity.deleteaccountactivity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import account.DeleteAccountClickListener;
import app.base.BaseActivity;
import checkbox.CheckBoxView;
import contact.ContactClickListener;
import util.ViewUtils;
import app.widget.TextLabelView;
import toggle.ToggleClickListener;
import app.ui.ScreenUtils;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;

public class WTDeleteAccountActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    public boolean agreed;

    /**
     * Assigned in onContentReady; null until that method has run.
     */
    public CheckBoxView agreeCheckBox;
    /**
     * Assigned in onContentReady, where it is the only view here given a reduced alpha.
     */
    public TextLabelView deleteButton;

    @Override
    public final void onPreInit() {
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeBgWhite);
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();

        // Header title
        setToolbarTitle(getString(R.string.nav_title_delete_account));
        showDivider();

        // Notice title
        TextLabelView tvReason = new TextLabelView(this, 0);
        tvReason.setTextColor(getColor(R.color.e_5_5_5_5));
        tvReason.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        tvReason.setText("账号注销重要提示");
        tvReason.setAlignment(4);
        RelativeLayout.LayoutParams layoutParamsReason = new DpRelativeLayoutParams(false, true);
        // The title sits 68dp plus the status bar below the top, and the scroll view starts at
        // 116dp, so the title gets a 48dp band before the notice begins.
        layoutParamsReason.topMargin = ScreenUtils.dpToPx(68) + ScreenUtils.getStatusBarHeight(this);
        layoutParamsReason.leftMargin = ScreenUtils.dpToPx(16);
        layoutParamsReason.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout.addView(tvReason, layoutParamsReason);

        // ScrollView
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(true);
        RelativeLayout.LayoutParams layoutParamsScrollView = new DpRelativeLayoutParams();
        layoutParamsScrollView.topMargin = ScreenUtils.dpToPx(116) + ScreenUtils.getStatusBarHeight(this);
        // The scroll area ends 127dp plus the navigation bar above the bottom. The delete button
        // (bottom margin 53dp) and the contact label (24dp) are pinned below it, so a long notice
        // scrolls instead of running under them.
        layoutParamsScrollView.bottomMargin = ScreenUtils.dpToPx(127) + ScreenUtils.getNavigationBarHeight(this);
        contentLayout.addView(scrollView, layoutParamsScrollView);

        // Container
        WTLinearLayout container = new WTLinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new DpRelativeLayoutParams(false, true));

        // Content
        TextLabelView tvContent = new TextLabelView(this, 0);
        tvContent.setTextColor(getColor(R.color.e_5_5_5_5));
        tvContent.setFont(WTTypefaceUtils.Font.RoundedRegular, 15);
        tvContent.setMaxLines(0);
        // The notice holds four numbered paragraphs separated by \n, all shown in this one label.
        tvContent.setText("1.  \u8d26\u53f7\u6ce8\u9500\u540e\u5c06\u65e0\u6cd5\u518d\u6b21\u4f7f\u7528\u8be5\u8d26\u53f7\u3002\u8d26\u53f7\u5185\u7684\u6240\u6709\u8bb0\u5f55\u548c\u6570\u636e\uff08\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u4e2a\u4eba\u4fe1\u606f\u548c\u559d\u6c34\u8bb0\u5f55\uff09\u90fd\u5c06\u4e00\u5e76\u6e05\u7a7a\u4e14\u65e0\u6cd5\u6062\u590d\uff08\u672c\u5730\u6570\u636e\u5c06\u7ee7\u7eed\u4fdd\u7559\u5728\u672c\u5730\uff09\u3002\n2.  \u8d26\u53f7\u6ce8\u9500\u5373\u8868\u793a\u81ea\u613f\u653e\u5f03\u8be5\u8d26\u53f7\u6240\u6709\u6743\u76ca\uff08\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\u8d2d\u4e70\u7684\u4ed8\u8d39\u5185\u5bb9\u548c\u9ad8\u7ea7\u529f\u80fd\uff09\uff0c\u5df2\u652f\u4ed8\u7684\u8d39\u7528\u65e0\u6cd5\u9000\u6b3e\u3002\n3.  \u5982\u6709\u9700\u8981\uff0c\u8bf7\u5728\u64cd\u4f5c\u4e4b\u524d\u81ea\u884c\u5907\u4efd\u76f8\u5173\u4fe1\u606f\u548c\u6570\u636e\u3002\u56e0\u8d26\u53f7\u6ce8\u9500\u5bf9\u7528\u6237\u9020\u6210\u7684\u4e0d\u5229\u5f71\u54cd\uff0c\u559d\u6c34\u65f6\u95f4\u5c06\u4e0d\u627f\u62c5\u4efb\u4f55\u8d23\u4efb\u3002\n4.  \u8d26\u53f7\u6ce8\u9500\u4e0d\u4f1a\u81ea\u52a8\u53d6\u6d88\u6b63\u5728\u8ba2\u9605\u4e2d\u7684\u4f1a\u5458\u670d\u52a1\u3002\u8bf7\u5230\u76f8\u5e94\u7684\u5e94\u7528\u5546\u57ce\u53d6\u6d88\u81ea\u52a8\u8ba2\u9605\uff0c\u907f\u514d\u6ce8\u9500\u540e\u88ab\u7ee7\u7eed\u6263\u8d39\u3002");
        // Unlike the margins, the extra spacing is not passed through dpToPx.
        tvContent.textView.setLineSpacing(30, 1); // 30 line spacing, 1 multiply factor
        RelativeLayout.LayoutParams layoutParamsContent = new DpRelativeLayoutParams(false, true);
        layoutParamsContent.leftMargin = ScreenUtils.dpToPx(16);
        layoutParamsContent.rightMargin = ScreenUtils.dpToPx(16);
        container.addView(tvContent, layoutParamsContent);

        // Agreement box
        WTLinearLayout linearLayoutAgreement = new WTLinearLayout(this);
        linearLayoutAgreement.setOrientation(LinearLayout.HORIZONTAL);
        // The listener is attached to the row, not to the checkbox; it receives this activity and
        // code 11.
        linearLayoutAgreement.setOnClickListener(new ToggleClickListener(this, 11));
        LinearLayout.LayoutParams layoutParamsLinearLayout = new DpLinearLayoutParams(true, 40);
        layoutParamsLinearLayout.topMargin = ScreenUtils.dpToPx(14);
        layoutParamsLinearLayout.bottomMargin = ScreenUtils.dpToPx(24);
        // CENTER_HORIZONTAL centres the row within the full-width vertical container.
        layoutParamsLinearLayout.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(linearLayoutAgreement, layoutParamsLinearLayout);

        // Agreement checkbox
        agreeCheckBox = new CheckBoxView(0, this);
        LinearLayout.LayoutParams layoutParamsCheckBox = ViewUtils.imageParams(agreeCheckBox, R.drawable.radiobutton_frame, 20, 20);
        layoutParamsCheckBox.gravity = Gravity.CENTER_VERTICAL;
        linearLayoutAgreement.addView(agreeCheckBox, layoutParamsCheckBox);

        // Agreement text
        TextLabelView tvAgree = new TextLabelView(this, 0);
        tvAgree.setFont(WTTypefaceUtils.Font.RoundedRegular, 14);
        tvAgree.setTextColor(getColor(R.color.e_5_5_5_5));
        tvAgree.setText("我已阅读并知晓重要提示");
        LinearLayout.LayoutParams layoutParamsAgree = new DpLinearLayoutParams(true, false);
        layoutParamsAgree.leftMargin = ScreenUtils.dpToPx(8);
        linearLayoutAgreement.addView(tvAgree, layoutParamsAgree);
        tvAgree.setBold(true);

        // Delete button
        deleteButton = new TextLabelView(this, 0);
        deleteButton.setText("注销");
        deleteButton.setTextColor(getColor(R.color.white));
        deleteButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        deleteButton.setAlignment(4);
        deleteButton.setBackgroundColor(getColor(R.color.e_237_85_65));
        deleteButton.setRadius(10);
        // The button starts at 0.3 alpha, yet its click listener is set right away with this
        // activity and code 10.
        deleteButton.setAlpha(0.3f);
        deleteButton.setOnClickListener(new DeleteAccountClickListener(this,10));
        RelativeLayout.LayoutParams layoutParamsDeleteButton = new DpRelativeLayoutParams(false, 50);
        // ALIGN_PARENT_BOTTOM anchors the button to the bottom of contentLayout. The margin lifts
        // it 53dp plus the navigation bar, above the contact label, which is anchored the same way
        // at 24dp.
        layoutParamsDeleteButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsDeleteButton.bottomMargin = ScreenUtils.dpToPx(53) + ScreenUtils.getNavigationBarHeight(this);
        layoutParamsDeleteButton.leftMargin = ScreenUtils.dpToPx(16);
        layoutParamsDeleteButton.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout.addView(deleteButton, layoutParamsDeleteButton);

        // Contact label
        TextLabelView tvContactLabel = new TextLabelView(this, 0);
        tvContactLabel.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 12);
        tvContactLabel.setTextColor(getColor(R.color.e_151_151_151));
        tvContactLabel.setAlignment(4);
        // The contact label has its own listener, built with code 14.
        tvContactLabel.setOnClickListener(new ContactClickListener(this, 14));
        RelativeLayout.LayoutParams layoutParamsTvContact = new DpRelativeLayoutParams(false, true);
        layoutParamsTvContact.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsTvContact.bottomMargin = ScreenUtils.dpToPx(24) + ScreenUtils.getNavigationBarHeight(this);
        layoutParamsTvContact.leftMargin = ScreenUtils.dpToPx(16);
        layoutParamsTvContact.rightMargin = ScreenUtils.dpToPx(16);
        contentLayout.addView(tvContactLabel, layoutParamsTvContact);

        SpannableString contact = new SpannableString("如有疑问，请联系我们");
        // The underline spans the whole string, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text later inserted at either edge out of the span.
        contact.setSpan(new UnderlineSpan(), 0, contact.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContactLabel.setText(contact);

    }


}
