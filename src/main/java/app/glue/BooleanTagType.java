/*
 * Binds a boolean view tag: reads and writes go through the shared tag helper, and change
 * detection treats a missing value as false.
 */
package app.glue;

import android.view.View;

public final class BooleanTagType extends ViewTagSupport.ViewTagType {
    public BooleanTagType(int id, Class type, int minVersion, int maxVersion) {
        super(id, type, minVersion, maxVersion);
    }

    @Override
    public final Object getValue(View view) {
        return ViewTagSupport.ViewTagHelper.getBoolean(view);
    }

    @Override
    public final void setValue(View view, Object changeListener) {
        ViewTagSupport.ViewTagHelper.setBoolean(view, (Boolean) changeListener);
    }

    // Null counts as false
    @Override
    public final boolean areDifferent(Object a, Object b) {
        boolean ab = a != null && ((Boolean) a).booleanValue();
        boolean bb = b != null && ((Boolean) b).booleanValue();
        return ab != bb;
    }
}
