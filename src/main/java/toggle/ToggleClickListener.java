package toggle;

import android.view.View;

import com.lanratix.brirora.R;
import com.lanratix.brirora.settingeditor.activity.profileactivity.deleteaccountactivity.WTDeleteAccountActivity;

// Agreement row of the account-deletion screen; `kind` selects the body (11: toggle the agreement, its check
// mark and the delete button's enabled look).
public final class ToggleClickListener implements View.OnClickListener {
    public final WTDeleteAccountActivity activity;
    public final int kind;

    public ToggleClickListener(WTDeleteAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 11:
                WTDeleteAccountActivity activity = this.activity;
                activity.agreed = !activity.agreed;
                activity.agreeCheckBox.setImageResource(activity.agreed ? R.drawable.uni_btn_selecte_s : R.drawable.radiobutton_frame);
                activity.deleteButton.setAlpha(activity.agreed ? 1.0f : 0.3f);
                break;
            default:
                break;
        }
    }
}
