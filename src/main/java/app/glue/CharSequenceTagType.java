/*
 * Binds a text view tag, reading and writing the view's text through the shared tag helper and
 * comparing old and new values by content.
 */
package app.glue;

import android.text.TextUtils;
import android.view.View;

public final class CharSequenceTagType extends ViewTagSupport.ViewTagType {
    public CharSequenceTagType(int keyId, Class bindingType, int minDisplayKey, int maxDisplayKey) {
        super(keyId, bindingType, minDisplayKey, maxDisplayKey);
    }

    @Override
    public final boolean areDifferent(Object oldValue, Object newValue) {
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }

    @Override
    public final Object getValue(View view) {
        return ViewTagSupport.ViewTagHelper.getText(view);
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewTagSupport.ViewTagHelper.setText(view, (CharSequence) value);
    }
}
