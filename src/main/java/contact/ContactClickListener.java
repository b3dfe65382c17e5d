/*
 * Click listener that dispatches on the kind fixed at construction: kind 14 opens the feedback
 * screen, passing the stored account-deletion activity to its start method.
 */
package contact;

import android.view.View;

import com.lanratix.brirora.settingeditor.activity.feedbackactivity.WTFeedbackActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.deleteaccountactivity.WTDeleteAccountActivity;

// "Contact us" link of the account-deletion screen; `kind` selects the body (14: open the feedback screen).
public final class ContactClickListener implements View.OnClickListener {
    public final WTDeleteAccountActivity activity;
    public final int kind;

    public ContactClickListener(WTDeleteAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 14:
                WTFeedbackActivity.start(this.activity);
                break;
            default:
                // Any other kind falls through silently, so a listener built with a different kind
                // is a link that does nothing.
                break;
        }
    }
}
