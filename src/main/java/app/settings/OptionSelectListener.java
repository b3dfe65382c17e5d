/*
 * Handles a choice from a PurchaseView option dialog. Kind 0 reads the index as a theme and any
 * other kind as a drink icon style. Each path stores the choice in the profile and refreshes the
 * owner's settings adapter.
 */
package app.settings;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import dialog.DialogController;
import app.home.callbacks.ActivityHolder;

public final class OptionSelectListener implements DialogController.OptionSelectedCallback {
    public final int kind;
    public final PurchaseView owner;

    public OptionSelectListener(PurchaseView purchaseView, int value) {
        this.kind = value;
        this.owner = purchaseView;
    }

    @Override
    public final void onOptionSelected(int index) {
        switch (kind) {
            case 0:
                PurchaseView composerListener = this.owner;
                // index must lie within themeTypes, or an ArrayIndexOutOfBoundsException is
                // thrown.
                WTEnumUtils.WTThemeType wTThemeType = WTEnumUtils.themeTypes[index];
                // Picking the theme already set does nothing. Otherwise the activity re-applies
                // the theme, but only when activityRef is set.
                if (WTProfileData.getInstance().themeType != wTThemeType) {
                    WTProfileData.getInstance().themeType = wTThemeType;
                    ActivityHolder holder = composerListener.activityRef;
                    if (holder != null) {
                        holder.activity.applyTheme();
                    }
                    composerListener.adapter.refresh();
                    return;
                }
                return;
            default:
                PurchaseView subscriptionView = owner;
                // Unlike the theme path, this stores, broadcasts DrinkIconTypeUpdate and refreshes
                // every time, even when the icon is unchanged.
                WTProfileData.getInstance().drinkIconType = WTEnumUtils.WTDrinkIconType.values()[index];
                WTBroadcast.instance.dispatch(WTBroadcast.Action.DrinkIconTypeUpdate, null);
                subscriptionView.adapter.refresh();
                return;
        }
    }
}
