/*
 * Option picker: a bottom sheet with a title, one row per option (the chosen one ticked) and a
 * cancel button. The opener sets the title, the options, the chosen index and `listener`, then adds
 * it to the activity's root layout, where it slides in by itself. A tapped row is ticked, reported
 * to `listener` by its index, and the sheet closes.
 */
package dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.anim.BottomSheetView;
import app.selectrow.SelectableRowView;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import remind.IconTextView;

/**
 * The constructor adds the title, the options box and the cancel button to contentLayout in that
 * order and then opens the sheet. The options box stays empty until setOptions is called.
 */
public class DialogController extends BottomSheetView {

    /**
     * Receives the position of the tapped row in the list that was last passed to setOptions.
     */
    public interface OptionSelectedCallback {
        void onOptionSelected(int index);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public OptionSelectedCallback listener;
    public final ArrayList<String> options = new ArrayList<>();
    public final ArrayList<SelectableRowView> rows = new ArrayList<>();
    /**
     * -1 means no row is ticked. It can be set before or after setOptions: setOptions ticks the
     * row that matches it, and setOptionIndex updates rows that already exist.
     */
    public int optionIndex = -1;
    /**
     * Holds the last value passed to setShowing, so it is true from the end of construction
     * onward.
     */
    public boolean showing;
    public final TextLabelView titleLabel;
    public final WTLinearLayout optionsLayout;
    public final IconTextView cancelButton;

    public DialogController(Context context) {
        super(context);
        prepare();
        setContentBackgroundColor(getContext().getColor(R.color.bg_gray));

        titleLabel = new TextLabelView(getContext(), 0);
        titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        titleLabel.setTextColor(getContext().getColor(R.color.text_b1));
        titleLabel.setAlignment(4);
        DpLinearLayoutParams titleParams = new DpLinearLayoutParams(false, 56);
        titleParams.leftMargin = ScreenUtils.dpToPx(56.0f);
        titleParams.rightMargin = ScreenUtils.dpToPx(56.0f);
        contentLayout.addView(titleLabel, titleParams);

        optionsLayout = new WTLinearLayout(getContext());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setBackgroundColor(getContext().getColor(R.color.bg_item));
        optionsLayout.setRadius(10.0f);
        DpLinearLayoutParams optionsParams = new DpLinearLayoutParams(false, true);
        optionsParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        optionsParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        contentLayout.addView(optionsLayout, optionsParams);

        cancelButton = new IconTextView(getContext(), false);
        cancelButton.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        cancelButton.setTextColor(getContext().getColor(R.color.text_b1));
        cancelButton.setAlignment(4);
        cancelButton.setText(getContext().getString(R.string.cancel));
        cancelButton.setRadius(10.0f);
        cancelButton.setBackgroundColor(getContext().getColor(R.color.system_placeholder_gray));
        // Cancel closes the sheet without calling listener, so a cancel is never reported as a
        // choice.
        cancelButton.setOnClickListener(view -> setShowing(false));
        DpLinearLayoutParams cancelParams = new DpLinearLayoutParams(false, 50);
        cancelParams.topMargin = ScreenUtils.dpToPx(20.0f);
        cancelParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        cancelParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        // The navigation bar height is added so the button sits above the system navigation bar
        // with 20dp to spare.
        cancelParams.bottomMargin = ScreenUtils.getNavigationBarHeight(getContext()) + ScreenUtils.dpToPx(20.0f);
        contentLayout.addView(cancelButton, cancelParams);

        // The sheet opens itself here, so the opener only fills it and attaches it; options set
        // later appear in the sheet that is already opening.
        setShowing(true);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    public void setOptions(List<String> list) {
        // Each call replaces all earlier options and rows. A null list leaves only the title and
        // the cancel button.
        options.clear();
        if (null != list) options.addAll(list);
        optionsLayout.removeAllViews();
        rows.clear();
        // Each row is built by hand: a 20dp check icon on the right with a 16dp margin, a title
        // whose 52dp right margin (16 + 20 + 16) keeps it clear of the icon, and a 1dp divider.
        for (int i = 0; i < options.size(); i++) {
            SelectableRowView row = new SelectableRowView(getContext());
            row.checkIcon = new ImageView(row.getContext());
            RelativeLayout.LayoutParams checkParams = new DpRelativeLayoutParams(20, 20);
            checkParams.rightMargin = ScreenUtils.dpToPx(16.0f);
            checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            checkParams.addRule(RelativeLayout.CENTER_VERTICAL);
            row.addView(row.checkIcon, checkParams);
            row.titleLabel = new TextLabelView(row.getContext(), 0);
            row.titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
            row.titleLabel.setTextColor(row.getContext().getColor(R.color.text_b1));
            RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams();
            titleParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            titleParams.rightMargin = ScreenUtils.dpToPx(52.0f);
            row.addView(row.titleLabel, titleParams);
            row.divider = new RoundedRelativeLayout(row.getContext());
            row.divider.setBackgroundColor(row.getContext().getColor(R.color.system_line));
            RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(-1, 1, 0);
            dividerParams.leftMargin = ScreenUtils.dpToPx(16.0f);
            row.addView(row.divider, dividerParams);
            // The first row has no divider, so lines appear only between rows; three options show
            // two lines.
            row.setShowLine(i != 0);
            row.setTitle(options.get(i));
            row.setSelected(i == optionIndex);
            // Each click lambda needs its own final copy of the loop position, or every row would
            // report the same index.
            final int index = i;
            row.setOnClickListener(view -> selectOption(index));
            rows.add(row);
            optionsLayout.addView(row, new DpLinearLayoutParams(false, 50));
        }
    }

    public void setOptionIndex(int index) {
        optionIndex = index;
        // An index outside 0..size-1, such as -1, unticks every row.
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setSelected(i == optionIndex);
        }
    }

    /** A tapped row: ticked, reported to the listener, and the picker closes. */
    public final void selectOption(int index) {
        // The row is ticked first, then reported, then the sheet closes, so the listener already
        // sees the new optionIndex.
        setOptionIndex(index);
        if (null != listener) listener.onOptionSelected(index);
        setShowing(false);
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        if (showing) {
            open();
        } else {
            close();
        }
    }
}
