/*
 * Shows one titled group of setting rows. setSettingGroupType picks a title string and a
 * LogTagSource row source from the enum's ordinal, then refills the nested adapter. titleView,
 * recyclerView and adapter are assigned by the code that creates the view, so they must be set
 * before either setter is called.
 */
package app.settings2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTEnumUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import app.widget.TextLabelView;
import settingtypes.LogTagSource;
import ui.settings.MelroRen;
import ui.settings.SettingsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingGroupView extends RoundedRelativeLayout {
    public TextLabelView titleView;
    public RecyclerView recyclerView;
    public SettingsAdapter adapter;

    public void setSettingGroupType(WTEnumUtils.WTSettingGroupType type) {
        TextLabelView title = this.titleView;
        Context ctx = this.getContext();

        String name;
        WTEnumUtils.WTSettingGroupType it = type;
        // Ordinals 0 to 5 map to the reminder, drink, appearance, general, data and support
        // titles. Any other ordinal gives an empty title.
        int index = it.ordinal();
        switch (index) {
            case 0:
                name = ctx.getString(R.string.setting_reminder_title0);
                break;
            case 1:
                name = ctx.getString(R.string.setting_drink_title);
                break;
            case 2:
                name = ctx.getString(R.string.setting_appearance_title);
                break;
            case 3:
                name = ctx.getString(R.string.setting_general_title);
                break;
            case 4:
                name = ctx.getString(R.string.setting_data_title);
                break;
            case 5:
                name = ctx.getString(R.string.setting_support_title);
                break;
            default:
                name = "";
                break;
        }

        title.setText(name);
        SettingsAdapter listAdapter = this.adapter;
        it = type;
        index = it.ordinal();

        // The same ordinal selects LogTagSource.TAG_0 through TAG_5 as this group's rows, so the
        // title and the rows always follow one mapping.
        List sources = Arrays.asList(index != 0 ? (index != 1 ? (index != 2 ? (index != 3 ? (index != 4 ? (index != 5 ? null : LogTagSource.TAG_5) : LogTagSource.TAG_4) : LogTagSource.TAG_3) : LogTagSource.TAG_2) : LogTagSource.TAG_1) : LogTagSource.TAG_0);
        ArrayList settings = listAdapter.settings;
        // The list is cleared first so a recycled group view never keeps rows from the group it
        // showed before. refreshItems then redraws the nested list.
        settings.clear();

        if (sources != null) {
            settings.addAll(sources);
        }
        listAdapter.refreshItems();
    }

    /**
     * The listener is stored on the nested adapter's onTextButtonListener field, so it must be set
     * again whenever the adapter is replaced.
     */
    public void setSettingListener(MelroRen.MelroRenListener listener) {
        this.adapter.onTextButtonListener = listener;
    }

    public SettingGroupView(Context ctx) {
        super(ctx);
    }
}
