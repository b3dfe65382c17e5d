/*
 * Shared listener of two outside requests: the in-app review request (first = the ReviewManager,
 * second = the activity; the review flow starts once the request succeeds) and the WeChat token
 * request (first = its url, second = the dispatcher that takes the response).
 */
package review;

import android.app.Activity;

import com.android.volley.Response;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.glue.Dispatcher;

public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo>, Response.Listener<String> {
    public final Object first;
    public final Object second;

    public ReviewCompleteListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ((ReviewManager) first).launchReviewFlow((Activity) second, task.getResult());
        }
    }

    @Override
    public final void onResponse(String response) {
        ((Dispatcher) second).onResponse(response);
    }
}
