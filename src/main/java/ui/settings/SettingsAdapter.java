/*
 * Shows each WTSettingType in settings as one MelroRen row. It hides the divider on the last row
 * and gives every row the adapter's shared listener at bind time. Callers edit settings directly
 * and must then call refreshItems, because changing the list does not notify the recycler.
 */
package ui.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.common.model.utils.WTEnumUtils;

import java.util.ArrayList;

public final class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {
    public final ArrayList<WTEnumUtils.WTSettingType> settings = new ArrayList<>();
    public MelroRen.MelroRenListener onTextButtonListener;

    @Override
    public final int getItemCount() {
        return settings.size();
    }

    @Override
    public final void onBindViewHolder(SettingViewHolder my_view_holder, int i) {

        WTEnumUtils.WTSettingType setting = settings.get(i);

        MelroRen melroRen = my_view_holder.settingView;
        melroRen.setSettingType(setting);
        // With three settings, only index 2 hides its divider.
        melroRen.dividerView.setHidden(settings.size() - 1 == i);
        // The listener is read at bind time, so a new one reaches a row only after that row is
        // rebound.
        melroRen.listener = onTextButtonListener;
    }

    @Override
    public final SettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MelroRen settingView = new MelroRen(viewGroup.getContext());
        return new SettingViewHolder(settingView);
    }

    public final void refreshItems() {
        notifyDataSetChanged();
    }

    public static final class SettingViewHolder extends RecyclerView.ViewHolder {
        public final MelroRen settingView;

        public SettingViewHolder(MelroRen settingView) {
            super(settingView);
            this.settingView = settingView;
        }
    }
}
