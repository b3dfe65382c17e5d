/*
 * Receives results that WeChat sends back to the app. onCreate passes the launching intent to the
 * shared static IWXAPI, which calls onReq or onResp, and then the activity closes. On a successful
 * authorization response, the returned code is placed into a token-exchange URL, which is sent as
 * a Volley StringRequest on the queue held by AppHelper.INSTANCE.
 */
package com.lanratix.brirora.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import util.ViewUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.glue.Dispatcher;
import app.glue.MultiListener;

import review.ReviewCompleteListener;

import app.ui.AppHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int ZERO = 0;
    public static IWXAPI wxApi;
    public static int status;

    public WXEntryActivity() {
    }

    // WeChat starts this activity with its answer; the SDK hands it to onReq/onResp.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi is static and must be assigned before this activity starts, or this call throws.
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        Log.e("aaaa:", "ss");
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        // Only errCode 0 is acted on; the cast below assumes the successful response came from a
        // SendAuth request.
        if (baseResp.errCode == 0) {
            String url = ViewUtils.joinStrings("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=", ((SendAuth.Resp) baseResp).code, "&grant_type=authorization_code");
            AppHelper helper = AppHelper.INSTANCE;
            Dispatcher dispatcher = new Dispatcher(11);
            MultiListener listener = new MultiListener(13);
            Request request = new StringRequest(url, new ReviewCompleteListener(url, dispatcher), new a_2(4, url, listener));
            // Sets Volley's first timeout to 20000 ms and keeps its default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Register the request with the shared queue and dispatch it
            helper.requestQueue.add(request);
        }
    }
}
