/*
 * Builds the grid tile for adding a new cup, sized to the grid cell it is given. An inset rounded
 * card holds a 30dp add icon and a label. A 20dp pro badge sits in the tile's top-right corner
 * outside the card, and setHidePro toggles it.
 */
package cup;

import android.content.Context;
import android.util.Size;
import android.widget.RelativeLayout;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;

public final class CupAddItemView extends RoundedRelativeLayout {

    public CupAddItemView(Context context, Size itemSize) {
        super(context);
        setLayoutParams(new DpRelativeLayoutParams(itemSize.getWidth(), itemSize.getHeight(), 0));

        RoundedRelativeLayout image = new RoundedRelativeLayout(getContext());
        LayoutParams params = new DpRelativeLayoutParams();
        int margin = ScreenUtils.dpToPx(8);
        // The 8dp inset on every side leaves a gap between neighbouring tiles and room for the
        // corner badge.
        params.setMargins(margin, margin, margin, margin);
        addView(image, params);

        RoundedRelativeLayout add = new RoundedRelativeLayout(getContext());
        add.setBackgroundColor(getContext().getColor(R.color.bg_item));
        add.setRadius(12);
        image.addView(add, new DpRelativeLayoutParams());

        setClipChildren(false);
        RoundImageView imageView = new RoundImageView(getContext(), 0);
        imageView.setImageResource(R.drawable.history_btn_add);
        LayoutParams iParams = new DpRelativeLayoutParams(30, 30);
        iParams.leftMargin = ScreenUtils.dpToPx(16);
        iParams.addRule(RelativeLayout.CENTER_VERTICAL);
        image.addView(imageView, iParams);

        TextLabelView text = new TextLabelView(getContext(), 0);
        text.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 17);
        text.setTextColor(getContext().getColor(R.color.system_primary));
        text.setAlignment(4);
        text.setText(getContext().getString(R.string.shortcut_setting_add));
        LayoutParams tParams = new DpRelativeLayoutParams();
        // Starts the label where the icon ends: a 16dp margin plus the 30dp icon is 46dp.
        tParams.leftMargin = ScreenUtils.dpToPx(46);
        tParams.rightMargin = ScreenUtils.dpToPx(16);
        image.addView(text, tParams);

        proBadge = new RoundImageView(getContext(), 0);
        proBadge.setImageResource(R.drawable.setting_img_vip);
        LayoutParams pParams = new DpRelativeLayoutParams(20, 20);
        pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pParams.topMargin = ScreenUtils.dpToPx(2);
        pParams.rightMargin = ScreenUtils.dpToPx(2);
        // Added after the card, so it is drawn on top of it.
        addView(proBadge, pParams);
    }


    /**
     * CupListAdapter passes isProUser here, so the badge is hidden for pro users.
     */
    public void setHidePro(boolean value) {
        proBadge.setHidden(value);
    }

    public final RoundImageView proBadge;
}
