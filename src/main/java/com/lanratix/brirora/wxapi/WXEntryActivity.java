package com.lanratix.brirora.wxapi;

import android.app.Activity;
import android.util.Log;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import view.ViewUtils;

import com.android.volley.Request;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.glue.Dispatcher;
import app.glue.MultiListener;

import review.ReviewCompleteListener;

import o2.b_2;
import o2.g_2;

import p2.i_2;

import app.ui.AppHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final int ZERO = 0;

    public WXEntryActivity() {
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        Log.e("aaaa:", "ss");
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp.errCode == 0) {
            String url = ViewUtils.joinStrings("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=", ((SendAuth.Resp) baseResp).code, "&grant_type=authorization_code");
            AppHelper helper = AppHelper.INSTANCE;
            Dispatcher dispatcher = new Dispatcher(11);
            MultiListener listener = new MultiListener(13);
            Request request = new i_2(url, new ReviewCompleteListener(url, dispatcher), new a_2(4, url, listener));
            request.t = new b_2(20000);
            // Register the request with the shared queue and dispatch it
            g_2 queue = helper.requestQueue;
            request.h = queue;
            synchronized (queue.b) {
                queue.b.add(request);
            }
            request.g = queue.a.incrementAndGet();
            request.a("add-to-queue");
            queue.a(request, 0);
            if (!request.r) {
                queue.d.add(request);
            } else {
                queue.c.add(request);
            }
        }
    }
}
