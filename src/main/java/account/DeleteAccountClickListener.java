package account;

import android.view.View;

import com.lanratix.brirora.settingeditor.activity.profileactivity.deleteaccountactivity.WTDeleteAccountActivity;

import session.UserSession;

// Delete button of the account-deletion screen; `kind` selects the body (10: once the notice is agreed to, the
// signed-in account is marked deleted (logged off, its purchases no longer count) and the screen closes).
public final class DeleteAccountClickListener implements View.OnClickListener {
    public final WTDeleteAccountActivity activity;
    public final int kind;

    public DeleteAccountClickListener(WTDeleteAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 10:
                if (!this.activity.agreed) {
                    return;
                }
                UserSession session = UserSession.INSTANCE;
                if (session.isLoggedIn()) {
                    session.getUser().accountDeleted = true;
                }
                this.activity.finish();
                break;
            default:
                break;
        }
    }
}
