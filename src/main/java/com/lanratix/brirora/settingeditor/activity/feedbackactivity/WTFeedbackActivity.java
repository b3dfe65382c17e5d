/*
 * Builds the support screen and the support email. onContentReady puts a vertical RecyclerView
 * under the toolbar and fills its FeedbackListAdapter with one of two fixed item arrays, chosen by
 * the current language state, before it attaches the adapter's callback. The static
 * sendFeedbackEmail builds a subject from the app name and a body with device maker and model, API
 * level, app version, country and language, then offers the mail through a chooser.
 */
package com.lanratix.brirora.settingeditor.activity.feedbackactivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.LinearLayout;

import androidx.activity.q_2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.application.WTApplication;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import java.util.Arrays;
import java.util.List;

import app.base.BaseActivity;
import configmodel.MainConfig;
import decoration.ItemSpacingDecoration;
import ui.feedback.FeedbackListAdapter;
import app.glue.Callback;
import config.DrinkConfigHolder;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;

public class WTFeedbackActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public static void start(Context context) {
        BaseActivity.launchIntent(context, BaseActivity.createIntent(context, WTFeedbackActivity.class, null, false));
    }
    /**
     * Set in onContentReady and null before it, so any code that reads the adapter must run after
     * the content is built.
     */
    public FeedbackListAdapter feedbackAdapter;

    /**
     * Upper-cases only the first character and leaves the rest as it is: "maker x1" becomes "Maker
     * x1". An empty or already capitalized string comes back unchanged, and a null argument throws
     * NullPointerException at isEmpty.
     */
    public static String capitalizeFirst(String str) {
        if (str.isEmpty()) {
            return "";
        }
        char firstChar = str.charAt(0);
        if (Character.isUpperCase(firstChar)) {
            return str;
        }
        return Character.toUpperCase(firstChar) + str.substring(1);
    }

    public static void sendFeedbackEmail(Context context) {
        MainConfig feedbackConfig = DrinkConfigHolder.instance.mainConfig;
        String[] recipients = {""};
        String subject = context.getString(R.string.app_name) + " Support";
        StringBuilder bodyBuilder = new StringBuilder("\n\n\n\n\n\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the maker name, ignoring case, the maker is not
        // repeated. Maker "Maker" with model "maker x1" gives "Maker x1", while model "X1" gives
        // "Maker X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            bodyBuilder.append("Device: ").append(capitalizeFirst(model)).append("\n");
        } else {
            bodyBuilder.append("Device: ").append(capitalizeFirst(manufacturer)).append(" ").append(model).append("\n");
        }
        // This is the numeric API level, not the release name.
        bodyBuilder.append("OS Version: ").append(Build.VERSION.SDK_INT).append("\n");
        Context appContext = WTApplication.getInstance();
        PackageManager packageManager = appContext.getPackageManager();
        // Stays empty if the package lookup throws, so the body still gets an App Version line.
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Handle exception silently
        }
        bodyBuilder.append("App Version: ").append(versionName).append("\n");
        // Country and language come from the resources' configuration locale and are shown as
        // display names in the default locale.
        bodyBuilder.append("Country: ").append(context.getResources().getConfiguration().locale.getDisplayCountry()).append("\n");
        bodyBuilder.append("Language: ").append(context.getResources().getConfiguration().locale.getDisplayLanguage());
        String body = q_2.d(bodyBuilder.toString(), "\n");

        try {
            // Used only as the selector below, so the chooser lists apps that handle mailto links
            // while the SEND intent still carries recipients, subject and body as extras.
            Intent selectorIntent = new Intent("android.intent.action.SENDTO");
            selectorIntent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
            emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
            emailIntent.putExtra("android.intent.extra.TEXT", body);
            emailIntent.setSelector(selectorIntent);
            // The chooser has no title. Any exception while launching is swallowed, so the caller
            // gets no signal.
            BaseActivity.launchIntent(context, Intent.createChooser(emailIntent, null));
        } catch (Exception e) {
            // Handle exception silently
        }
    }

    @Override
    public final void onContentReady() {
        super.initToolbar();
        setToolbarTitle(getString(R.string.setting_support_title0));
        setBackButtonText(getString(R.string.settings));
        showDivider();

        RecyclerView recyclerView = new RecyclerView(this, null);
        LinearLayout.LayoutParams layoutParams = new DpLinearLayoutParams(false, true);
        // Starts the list one toolbar height down inside contentLayout.
        layoutParams.topMargin = getToolbarHeight();
        layoutParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        layoutParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        // Orientation 1 is vertical, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        FeedbackListAdapter adapter = new FeedbackListAdapter();
        this.feedbackAdapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(20, 20, 20));
        this.contentLayout.addView(recyclerView, layoutParams);

        // The localized flag picks which fixed array feeds the list. Both branches clear the
        // adapter's items, add the chosen array's items and refresh, so the list shows exactly one
        // of the two sets.
        if (WTLanguageUtils.languageState.isLocalized()) {
            List items = Arrays.asList(WTEnumUtils.FEEDBACK_ITEMS_LOCALIZED);
            FeedbackListAdapter adapter1 = this.feedbackAdapter;
            adapter1.items.clear();
            if (items != null) {
                adapter1.items.addAll(items);
            }
            adapter1.refresh();
        } else {
            List items = Arrays.asList(WTEnumUtils.FEEDBACK_ITEMS_DEFAULT);
            FeedbackListAdapter adapter1 = this.feedbackAdapter;
            adapter1.items.clear();
            if (items != null) {
                adapter1.items.addAll(items);
            }
            adapter1.refresh();
        }

        this.feedbackAdapter.callback = new Callback(this, 20);
    }

    @Override
    public final void onPreInit() {
        // Immersive mode off and the gray page color, the same setup the home style screen uses.
        setImmersiveModeIfNeeded(false);
        setPageColorType(WTEnumUtils.WTPageColorType.WTPageColorTypeGray);
    }
}
