/*
 * Wraps a single WTMitaRelActivity reference in an immutable holder.
 */
package app.mitarel;

import com.lanratix.brirora.settingeditor.activity.customdrinkactivity.WTMitaRelActivity;

public final class ActivityHolder {

    public final WTMitaRelActivity activity;

    public ActivityHolder(WTMitaRelActivity activity) {
        this.activity = activity;
    }
}
