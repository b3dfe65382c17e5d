/*
 * Keeps the message editor's length label in step with its text.
 */
package app.remind.message;

import android.text.Editable;
import android.text.TextWatcher;

// Keeps the message editor's length label up to date while typing.
public final class MessageTextWatcher implements TextWatcher {
    public final MessageEditorView editorView;

    public MessageTextWatcher(MessageEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The count is taken after each edit has been applied; the two earlier hooks stay empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        editorView.setupUI();
    }
}
