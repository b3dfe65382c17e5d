/*
 * A 44 dp settings-style row built entirely in its constructor: a one-pixel-high divider inset
 * from the left, a title, a right-aligned container with a subtitle and a pro badge, and an arrow
 * icon. setVip swaps badge and subtitle so only one of them shows, and setLineHide toggles the
 * divider. The title stops short of the right container through the resource id given to that
 * container. All child views are final and created once, so the setters only change visibility or
 * text.
 */
package melroren;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import app.widget.TextLabelView;

import image.RoundImageView;

public final class MelroRen extends RoundedRelativeLayout {

    public final RoundedRelativeLayout lineView;
    public final TextLabelView titleView;
    public final TextLabelView subtitleView;
    public final RoundImageView proIcon;
    public final WTLinearLayout rightContainer;
    public final RoundImageView arrowIcon;

    /**
     * The divider starts hidden; MelroRenAdapter shows it on every row except position 0.
     */
    public void setLineHide(boolean hide) {
        lineView.setHidden(hide);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * true shows the pro badge and hides the subtitle, false does the reverse, so the two never
     * show together.
     */
    public void setVip(boolean vip) {
        proIcon.setHidden(!vip);
        subtitleView.setHidden(vip);
    }

    public MelroRen(Context context) {
        super(context);
        DpRelativeLayoutParams cellParams = new DpRelativeLayoutParams(false, 44);
        this.setLayoutParams(cellParams);
        this.setBackgroundColor(getContext().getColor(R.color.bg_item));

        // 初始化 line 视图
        lineView = new RoundedRelativeLayout(getContext());
        lineView.setBackgroundColor(getContext().getColor(R.color.system_line));
        lineView.setHidden(true); // 默认隐藏

        RelativeLayout.LayoutParams lineParams = new DpRelativeLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1,
                0
        );
        // The 52 dp inset lines the divider up with the title, clearing the 16 dp margin plus 20
        // dp arrow icon (36 dp) at the left.
        lineParams.leftMargin = ScreenUtils.dpToPx(52);
        this.addView(lineView, lineParams);

        // 初始化 right 视图
        rightContainer = new WTLinearLayout(getContext());
        // The title's LEFT_OF rule looks the container up by this id, so changing it means
        // changing that rule too.
        rightContainer.setId(R.id.setting_cell_right_view_id);
        // END gravity packs the subtitle and badge against the right edge, whichever of them is
        // visible.
        rightContainer.setGravity(Gravity.END);

        LayoutParams rightParams = new DpRelativeLayoutParams(true, false);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(rightContainer, rightParams);

        // 初始化 title 视图
        titleView = new TextLabelView(getContext(), 0);
        titleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        titleView.setTextColor(getContext().getColor(R.color.text_b1));

        LayoutParams titleParams = new DpRelativeLayoutParams();
        titleParams.leftMargin = ScreenUtils.dpToPx(52);
        // The title ends 10 dp before the right container, so a long title stops there instead of
        // running under the subtitle or badge.
        titleParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_cell_right_view_id);
        titleParams.rightMargin = ScreenUtils.dpToPx(10);
        this.addView(titleView, titleParams);

        // 初始化 subtitle 视图
        subtitleView = new TextLabelView(getContext(), 0);
        subtitleView.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        subtitleView.setTextColor(getContext().getColor(R.color.text_b2));
        subtitleView.setFitContent(true);

        LinearLayout.LayoutParams subtitleParams = new DpLinearLayoutParams(true, false);
        subtitleParams.rightMargin = ScreenUtils.dpToPx(16);
        rightContainer.addView(subtitleView, subtitleParams);

        // 初始化 proIcon 视图
        proIcon = new RoundImageView(getContext(), 0);
        proIcon.setImageResource(R.drawable.setting_img_locked_pro);
        // Hidden at start, so a row shows its subtitle until setVip(true) is called.
        proIcon.setHidden(true);

        LinearLayout.LayoutParams proIconParams = new DpLinearLayoutParams(20, 20);
        proIconParams.rightMargin = ScreenUtils.dpToPx(16);
        proIconParams.gravity = Gravity.CENTER_VERTICAL;
        rightContainer.addView(proIcon, proIconParams);

        // 初始化 arrow 视图
        arrowIcon = new RoundImageView(getContext(), 0);
        arrowIcon.setImageResource(R.drawable.uni_btn_selecte);

        // With only a 16 dp left margin and vertical centring, the arrow sits at the left edge,
        // inside the 52 dp inset kept clear by the title and divider.
        LayoutParams arrowParams = new DpRelativeLayoutParams(20, 20);
        arrowParams.leftMargin = ScreenUtils.dpToPx(16);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(arrowIcon, arrowParams);
    }
}
