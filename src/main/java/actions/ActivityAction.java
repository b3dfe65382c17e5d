package actions;

import android.app.Activity;

// Runnable on an activity; `kind` selects the body (15: close the activity).
public final class ActivityAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15:
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
