/*
 * Keeps the submit button of a ZenmeRexView in step with the name field: after each text change it
 * trims the field's whole text, enables touch only if something remains, and dims the button to
 * 30% opacity otherwise. It reads the field itself rather than the sequence passed in.
 */
package zenmerex;

import android.text.Editable;
import android.text.TextWatcher;

public final class NameTextWatcher implements TextWatcher {

    public final ZenmeRexView guide;

    public NameTextWatcher(final ZenmeRexView zenmeRexView) {
        this.guide = zenmeRexView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence  charSequence, int i, int i1, int i2) {
        ZenmeRexView guideView = this.guide;

        // Input of only spaces, such as "   ", trims to an empty string and disables the button.
        String input = guideView.nameInput.getText().toString().trim();
        guideView.submitButton.touchEnabled = !input.isEmpty();
        float alpha = guideView.submitButton.touchEnabled ? 1.0f : 0.3f;
        guideView.submitButton.setAlpha(alpha);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
