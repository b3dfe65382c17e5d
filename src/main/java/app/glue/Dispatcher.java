package app.glue;

import android.util.Log;

import com.android.volley.Response;

// Shared listener; kind 11 takes the response of the WeChat token request.
public final class Dispatcher implements Response.Listener<String> {
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(String response) {
        String jsonStr = response;
        Log.e("aaaa:", "success");
    }
}
