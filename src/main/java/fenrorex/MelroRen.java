/*
 * Builds a settings-style row. A title sits on the left, and a right-aligned container holds a
 * hidden value label, a selection arrow and a hidden switch. When the row is built as deletable,
 * its content sits inside a horizontal scroll view next to a red delete button, and scrolling
 * sideways reveals the button. Whether that scroll view receives touches is decided by
 * onInterceptTouchEvent and setShowDelete. The plain title is kept in a field because setIsCustom
 * rebuilds the label from it.
 */
package fenrorex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import app.clicks.ClickDispatcher;
import app.dispatch.MultiTypeCallback;
import app.drawer.TouchRouter;
import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.ui.switcher.SwitchView;
import app.widget.IconLabelView;
import app.widget.TextLabelView;
import remind.IconTextView;

import util.ViewUtils;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;

public final class MelroRen extends RoundedRelativeLayout {

    public interface CellListener {
        void onPrimary(int id);

        void onSecondary(int id);

        void onTertiary(int id);
    }

    public String title;
    public boolean checked;
    /**
     * Read by onInterceptTouchEvent. While false on a deletable row, every touch is intercepted by
     * this view.
     */
    public boolean showDelete;
    /**
     * Fixed at construction. Only when true are scrollView, scrollContent and deleteButton
     * created; otherwise they stay null.
     */
    public final boolean deletable;
    /**
     * Parent of the title and the right container in both layouts. It sits inside scrollContent
     * when deletable and directly in this view otherwise.
     */
    public final RoundedRelativeLayout rowContent;
    public IconTextView deleteButton;
    public CellListener listener;
    public HorizontalScrollView scrollView;
    public WTLinearLayout scrollContent;
    public final WTLinearLayout rightContainer;

    public final RoundedRelativeLayout divider;
    public final TextLabelView valueField;
    public final IconLabelView titleView;
    public final RoundImageView arrowView;
    public final SwitchView switchView;
    public int index;

    public static final int DEFAULT_MODE = 0;

    public MelroRen(Context context, boolean deletable) {
        super(context);
        this.deletable = deletable;
        this.setLayoutParams(new DpRelativeLayoutParams(false, 44));
        this.setBackgroundColor(getContext().getColor(R.color.bg_item));

        if (deletable) {
            // The scroll view is added before the divider, so the divider is drawn on top of it.
            this.scrollView = new HorizontalScrollView(getContext());
            this.scrollView.setHorizontalScrollBarEnabled(false);
            this.addView(this.scrollView, new DpRelativeLayoutParams(false, false));
        }
        // The row is the screen width less 32dp. For example, on a 1080-pixel screen where 32dp is
        // 96 pixels, the row is 984 pixels. The -1 is never used on the non-deletable path.
        int contentWidth = deletable ? ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(32f) : -1;
        if (deletable) {
            this.scrollContent = new WTLinearLayout(getContext());
            this.scrollContent.setOrientation(LinearLayout.HORIZONTAL);
            this.scrollView.addView(scrollContent, new DpRelativeLayoutParams(true, false));
            this.rowContent = new RoundedRelativeLayout(getContext());
            // Giving the row a fixed width near the screen width, with the delete button placed
            // after it, keeps the button off to the right until the user scrolls.
            this.scrollContent.addView(rowContent, new DpLinearLayoutParams(contentWidth, -1, 0));
            this.deleteButton = new IconTextView(getContext(), false);
            this.deleteButton.setFont(WTTypefaceUtils.Font.RoundedMedium, 15);
            this.deleteButton.setTextColor(getContext().getColor(R.color.text_w1));
            this.deleteButton.setAlignment(View.TEXT_ALIGNMENT_CENTER);
            this.deleteButton.setText(getContext().getString(R.string.delete));
            this.deleteButton.setBackgroundColor(getContext().getColor(R.color.system_red));
            this.deleteButton.setRadius(-1);
            this.deleteButton.updateMargins(20, 20, 0);
            this.deleteButton.setOnClickListener(new SharedClickListener(this, 12));
            this.scrollContent.addView(deleteButton, new DpLinearLayoutParams(true, false));
            deleteButton.refreshTextStyle(true);
        } else {
            this.rowContent = new RoundedRelativeLayout(getContext());
            this.addView(this.rowContent, new DpLinearLayoutParams());
        }
        this.divider = new RoundedRelativeLayout(getContext());
        this.divider.setBackgroundColor(getContext().getColor(R.color.system_line));
        DpRelativeLayoutParams dividerLp = new DpRelativeLayoutParams(-1, 1, 0);
        // The divider is inset 16dp from the left, added after the row content so it draws above
        // it, and shown or hidden by setHideLine.
        dividerLp.leftMargin = ScreenUtils.dpToPx(16f);
        this.addView(divider, dividerLp);
        this.rightContainer = new WTLinearLayout(getContext());
        // The title's LEFT_OF rule refers to this id, so the title stops before the right-side
        // widgets. Changing the id breaks that rule.
        this.rightContainer.setId(R.id.setting_cell_right_view_id);
        // END gravity packs the value label, arrow and switch against the right edge, in the order
        // they are added.
        this.rightContainer.setGravity(Gravity.END);
        DpRelativeLayoutParams containerLayoutParams = new DpRelativeLayoutParams(true, false);
        containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.rowContent.addView(rightContainer, containerLayoutParams);
        this.titleView = new IconLabelView(getContext());
        titleView.label.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));
        titleView.listener = new MultiTypeCallback(this, 18);
        DpRelativeLayoutParams titleLayoutParams = new DpRelativeLayoutParams();
        titleLayoutParams.leftMargin = ScreenUtils.dpToPx(16f);
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_cell_right_view_id);
        titleLayoutParams.rightMargin = ScreenUtils.dpToPx(10f);
        this.rowContent.addView(titleView, titleLayoutParams);
        this.valueField = new TextLabelView(getContext(), DEFAULT_MODE);
        this.valueField.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        this.valueField.setTextColor(getContext().getColor(R.color.text_input));
        this.valueField.setFitContent(true);
        // Starts hidden. showArrow reveals it.
        this.valueField.setHidden(true);
        LinearLayout.LayoutParams lpValueField = new DpLinearLayoutParams(true, false);
        lpValueField.rightMargin = ScreenUtils.dpToPx(16f);
        this.rightContainer.addView(valueField, lpValueField);
        this.arrowView = new RoundImageView(getContext(), DEFAULT_MODE);
        LinearLayout.LayoutParams lpImageView = ViewUtils.imageParams(arrowView, R.drawable.uni_btn_selecte, 20, 20);
        lpImageView.rightMargin = ScreenUtils.dpToPx(16f);
        lpImageView.gravity = Gravity.CENTER_VERTICAL;
        this.rightContainer.addView(arrowView, lpImageView);
        this.switchView = new SwitchView(getContext());
        // The switch starts hidden, like the value label.
        this.switchView.setHidden(true);
        LinearLayout.LayoutParams lpSwitchView = new DpLinearLayoutParams(51, 31);
        lpSwitchView.rightMargin = ScreenUtils.dpToPx(16f);
        lpSwitchView.gravity = Gravity.CENTER_VERTICAL;
        this.rightContainer.addView(switchView, lpSwitchView);

        DpLinearLayoutParams lpTest = new DpLinearLayoutParams(true, false);
        lpTest.rightMargin = ScreenUtils.dpToPx(16f);

        this.setOnClickListener(new ClickDispatcher(this, 13));
    }

    public void setTitle(String title) {
        // The plain title is stored because setIsCustom appends to it and later restores it.
        this.title = title;
        this.titleView.setText(title);
    }

    /**
     * These three accessors act on the right-hand value label, not on the title.
     */
    public String getText() {
        return this.valueField.getText();
    }

    public void setText(String val) {
        this.valueField.setText(val);
    }

    public void setTextColor(@ColorInt int color) {
        this.valueField.setTextColor(color);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // i is 0 for a normal row and 1 for a deletable row, so the default branch is never
        // reached.
        boolean exist = this.deletable;
        int i = exist ? 1 : 0;
        boolean intercept = exist;
        switch (i) {
            case 0:
                intercept = super.onInterceptTouchEvent(ev);
                break;
            case 1:
                // A deletable row whose delete action is not enabled claims every touch, so
                // neither the scroll view nor the delete button receives any.
                if (!this.showDelete) return true;
                intercept = super.onInterceptTouchEvent(ev);
                break;
            default:
                break;
        }
        return intercept;
    }

    public void showArrow() {
        // Hides the arrow and shows the value label in its place within the right container.
        this.arrowView.setHidden(true);
        this.valueField.setHidden(false);
    }

    public void setHideLine(boolean isHidden) {
        this.divider.setHidden(isHidden);
    }

    public void setIsCustom(boolean isCustom) {
        // Requires setTitle to have run first, because the title's length sets where the span
        // starts. For example, title "Morning" with custom text "Custom" gives "Morning(Custom)"
        // with 15 characters, and characters 7 to 15, "(Custom)", get the secondary color.
        if (isCustom) {
            String value = this.title + "(" + getContext().getString(R.string.custom) + ")";
            SpannableString str = new SpannableString(value);
            str.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.text_b2)), this.title.length(), value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Pro users see an edit icon and the spanned title. Other users see a pro badge and
            // only the custom text, without the title.
            if (WTIAPManager.instance.isProUser()) {
                this.titleView.setImage(R.drawable.mode_btn_timeedit);
                this.titleView.setImageSize(new Size(28, 20));
                this.titleView.setIconSize(new Size(20, 20));
                this.titleView.setText(str);
            } else {
                this.titleView.setImage(R.drawable.uni_img_pro);
                this.titleView.setImageSize(new Size(46, 20));
                this.titleView.setIconSize(new Size(38, 20));
                this.titleView.setText(this.getContext().getString(R.string.custom));
            }
        } else {
            // Clearing the image and both sizes removes any icon a custom call added, then the
            // plain title is restored.
            this.titleView.setImages(null);
            this.titleView.setImageSizes(null);
            this.titleView.setIconSizes(null);
            this.titleView.setText(this.title);
        }
    }

    @Override
    public void setSelected(boolean state) {
        // Only the arrow drawable changes. super is not called, so the view's own selected state
        // stays as it was.
        arrowView.setImageResource(state ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setShowDelete(boolean showDelete) {
        // Enabling makes onInterceptTouchEvent pass touches through and attaches a router to the
        // scroll view. The row must be deletable, because scrollView is null otherwise.
        this.showDelete = showDelete;
        if (showDelete) {
            TouchRouter router = new TouchRouter(this, 1);
            this.scrollView.setOnTouchListener(router);
        }
    }
}
