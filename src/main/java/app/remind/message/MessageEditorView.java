package app.remind.message;

import android.content.Context;
import android.widget.EditText;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;

// Text of a reminder message (WTEditMessageActivity), with its length shown beside the title.
public final class MessageEditorView extends RoundedRelativeLayout {
    public static final int MAX_LENGTH = 178;

    public TextLabelView rightLabel;
    public EditText editText;

    public MessageEditorView(Context context) {
        super(context);
    }

    // Shows the length of the text against its limit
    public final void setupUI() {
        rightLabel.setText(editText.getText().length() + "/" + MAX_LENGTH);
    }

    public final void setText(String text) {
        editText.setText(text);
        setupUI();
    }
}
