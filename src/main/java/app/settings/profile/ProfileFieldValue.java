/*
 * Immutable pair of a profile activity and a float value, both fixed at construction.
 */
package app.settings.profile;

import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

public final class ProfileFieldValue {

    public ProfileFieldValue(WTProfileActivity activity, float value) {
        this.activity = activity;
        this.value = value;
    }

    public final WTProfileActivity activity;
    public final float value;
}
