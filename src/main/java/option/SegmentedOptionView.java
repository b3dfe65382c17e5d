/*
 * Segmented control: one tab per title on a rounded grey track, the chosen tab on a white pill.
 * With `fill` the tabs share the view's width equally, else each tab is as wide as its title.
 * A tap on another tab chooses it and tells `listener` (by index) and `callback`; setOptionIndex
 * only shows the choice.
 */
package option;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.widget.TextLabelView;

public class SegmentedOptionView extends RoundedRelativeLayout {

    public interface OnOptionSelectedListener {
        void onPageSelected(int index);
    }

    public OnOptionSelectedListener listener;
    public Runnable callback;
    public final boolean fill;
    public final WTLinearLayout tabsLayout;
    public final List<TextLabelView> tabs = new ArrayList<>();
    public int optionIndex = -1;

    public SegmentedOptionView(Context context, ArrayList<String> titles, boolean fill) {
        super(context);
        this.fill = fill;
        applyRoundedBackground(9.0f, getContext().getColor(R.color.system_placeholder_gray), false);
        tabsLayout = new WTLinearLayout(getContext());
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams tabsParams = new DpRelativeLayoutParams(!fill, false);
        tabsParams.setMargins(2, 2, 2, 2);
        addView(tabsLayout, tabsParams);
        for (int i = 0; i < titles.size(); i++) {
            TextLabelView tab = new TextLabelView(getContext(), fill ? 0 : 12);
            tab.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 13);
            tab.setTextColor(getContext().getColor(R.color.text_b1));
            tab.setAlignment(4);
            tab.setText(titles.get(i));
            if (!fill) tab.setFitContent(true);
            final int index = i;
            tab.setOnClickListener(view -> selectOption(index));
            DpLinearLayoutParams tabParams = fill ? new DpLinearLayoutParams(0, -1, 0) : new DpLinearLayoutParams(true, false);
            if (fill) tabParams.weight = 1.0f;
            tabs.add(tab);
            tabsLayout.addView(tab, tabParams);
        }
    }

    public int getOptionIndex() {
        return optionIndex;
    }

    /** Shows the tab at `index` as chosen, without telling the listeners. */
    public void setOptionIndex(int index) {
        optionIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            if (i == index) {
                tabs.get(i).applyRoundedBackground(7.0f, getContext().getColor(R.color.bg_white), false);
            } else {
                tabs.get(i).setBackground(null);
            }
        }
    }

    /** A tap on a tab: a new choice is shown and reported. */
    public final void selectOption(int index) {
        if (index == optionIndex) {
            return;
        }
        setOptionIndex(index);
        if (null != listener) listener.onPageSelected(index);
        if (null != callback) callback.run();
    }
}
