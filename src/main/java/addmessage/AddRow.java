package addmessage;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

// "Add message" row at the end of a reminder message period.
public final class AddRow extends RoundedRelativeLayout {
    public AddRow(Context context) {
        super(context);
    }
}
