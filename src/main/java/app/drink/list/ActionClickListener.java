/*
 * Handles one tap according to the mode fixed at construction. Mode 0 opens the records popup for
 * a drink through the activity behind LannoRoAdapter's callback. Mode 1 passes a cup to the
 * CupAdapter's listener, and mode 2 stores a unit on a TorviBexPresenter and calls apply(). Any
 * other mode handles a home type picked in a bottom sheet. Target and payload are cast according
 * to the mode, so a caller must pair them correctly or the tap throws a ClassCastException.
 */
package app.drink.list;

import android.view.View;

import com.lanratix.brirora.common.model.broadcast.WTBroadcast;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.cupdata.WTAppCupData;
import com.lanratix.brirora.common.model.savedata.drinkdata.WTAppOneDrinkData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.homeeditor.activity.homeactivity.WTHomeActivity;

import java.io.Serializable;

import app.brirora.callbacks.ActionRunnable;
import braleza.TorviBexPresenter;
import app.character.CharacterUnlockPage;
import app.cup.CupAdapter;
import app.glue.Callback;
import app.home.callbacks.ConsentUpdateListener;
import app.ui.DpRelativeLayoutParams;
import app.sheet.BottomSheetDialog;
import app.home.ListSheetHost;
import app.hometype.HomeTypeAdapter;

/**
 * Click listener shared by several lists; the mode selects how the target and
 * the payload bound at construction time are interpreted.
 */
public final class ActionClickListener implements View.OnClickListener {
    // region Internal state

    public final Object target;
    public final Serializable payload;
    public final int mode;

    // endregion

    public ActionClickListener(Object target, Serializable payload, int mode) { this.mode = mode; this.target = target; this.payload = payload; }

    @Override public final void onClick(View view) {
        int mode = this.mode; Serializable payload = this.payload; Object target = this.target;
        switch (mode) {
            case 0: {
                LannoRoAdapter adapter = (LannoRoAdapter) target;
                WTAppOneDrinkData data = (WTAppOneDrinkData) payload;
                LannoRoAdapter.DrinkCallback d = adapter.callback;
                if (d != null) {
                    // The callback is assumed to be a ConsentUpdateListener, and the popup is
                    // opened on its activity for this drink with the flag true.
                    ConsentUpdateListener listener = (ConsentUpdateListener) d;
                    int index = WTHomeActivity.ZERO_INDEX;
                    listener.activity.showRecordsPopup(data, true);
                }
                return; }
            case 1: {
                CupAdapter adapter = (CupAdapter) target;
                WTAppCupData data = (WTAppCupData) payload;
                CupAdapter.OnCupClickListener d = adapter.listener;
                // If no listener is set, the tap does nothing.
                if (d != null) d.onCupClick(data);
                return; }
            case 2: {
                TorviBexPresenter presenter = (TorviBexPresenter) target;
                presenter.braleZa = (WTEnumUtils.WTDrinkBraleZa) payload;
                presenter.dirty = true;
                presenter.apply();
                return; }
            // Any mode other than 0, 1 or 2 lands here.
            default: {
                HomeTypeAdapter adapter = (HomeTypeAdapter) target;
                WTHomeTypeModel model = (WTHomeTypeModel) payload;
                ActionRunnable callback = adapter.listener;
                // If the adapter has no listener, the tap does nothing in this mode.
                if (callback != null) {
                    BottomSheetDialog sheet = (BottomSheetDialog) callback.target;
                    int limit = BottomSheetDialog.LIMIT;
                    // If a pro-locked home type is tapped by a user who is not pro, an unlock page
                    // is shown over the sheet instead of selecting the type, and the sheet stays
                    // open.
                    if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockPro == model.unlock) {
                        WTIAPManager.instance.getClass();
                        if (!WTIAPManager.isProUser()) {
                            CharacterUnlockPage page = new CharacterUnlockPage(sheet.getContext());
                            page.setHomeTypeModel(model);
                            sheet.getBaseLayout().addView(page, new DpRelativeLayoutParams());
                            page.show();
                            return;
                        }
                    }
                    // Achievement-locked types get the same gate when their achievement is not
                    // unlocked. A type that passes both checks falls through to selection.
                    if (WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockAchievement == model.unlock) {
                        if (!WTAchievementData.isUnlocked(model)) {
                            CharacterUnlockPage page = new CharacterUnlockPage(sheet.getContext());
                            page.setHomeTypeModel(model);
                            sheet.getBaseLayout().addView(page, new DpRelativeLayoutParams());
                            page.show();
                            return;
                        }
                    }
                    // When the sheet has a callback, the choice is saved: random role is turned
                    // off, the role id is set to the model id, and a RoleUpdate broadcast with no
                    // payload is dispatched.
                    Callback listener = sheet.callback;
                    if (listener != null) {
                        ((ListSheetHost) listener.target).getClass();
                        WTProfileData.getInstance().setRandomRoleOpen(false);
                        WTProfileData.getInstance().setRoleId(model.id);
                        WTBroadcast.instance.dispatch(WTBroadcast.Action.RoleUpdate, null);
                    }
                    // The sheet is dismissed even when it has no callback, and in that case the
                    // pick is not saved.
                    sheet.dismiss();
                }
                return; }
        }
    }
}
