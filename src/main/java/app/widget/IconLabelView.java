/*
 * Shows a text label followed by up to five clickable icons that line up from the right edge of a
 * rounded layout. The constructor builds all five icons hidden, chains them right to left, then
 * places the label to the left of the first icon. setImages later reveals as many icons as images
 * are given and pins the last visible one to the right edge. Each icon click goes through a
 * ClickDispatcher of kind 0, which reports the icon's index to listener.
 */
package app.widget;

import android.content.Context;
import android.util.Size;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.Collections;
import java.util.List;

import image.RoundImageView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

public final class IconLabelView extends RoundedRelativeLayout {
    /**
     * Receives the clicked icon's index; it may stay null, and then clicks do nothing.
     */
    public IconClickListener listener;
    public final RoundImageView[] icons;
    public final TextLabelView label;

    public interface IconClickListener {
        void onIconClick(int index);
    }

    public IconLabelView(Context context) {
        super(context);
        // Gravity value 3 is Gravity.LEFT.
        this.setGravity(3);
        this.icons = new RoundImageView[5];

        // The loop runs from the last index down. The last icon is aligned to the parent's right
        // edge (rule 11, ALIGN_PARENT_RIGHT), and each other icon is placed left of the icon with
        // the next index (rule 0, LEFT_OF), so index 0 ends up leftmost.
        for(int index = icons.length - 1; index >= 0; --index) {
            this.icons[index] = new RoundImageView(this.getContext(), 0);
            int iconId = WTIdUtils.b(this.getContext(), "icon_label_icon_view_id", null, index, WTIdUtils.WTIdType.WTIdTypeID);
            this.icons[index].setId(iconId);
            this.icons[index].setOnClickListener(new ClickDispatcher(index, 0, this));

            DpRelativeLayoutParams iconParams;
            if (index == icons.length - 1) {
                iconParams = new DpRelativeLayoutParams(32, 32);
                iconParams.addRule(11);
            } else {
                iconParams = new DpRelativeLayoutParams(32, 32);
                int rightViewId = WTIdUtils.b(this.getContext(), "icon_label_icon_view_id", null, index + 1, WTIdUtils.WTIdType.WTIdTypeID);
                iconParams.addRule(0, rightViewId);
            }

            iconParams.addRule(15);
            this.addView(this.icons[index], iconParams);
            this.icons[index].setHidden(true);
        }

        this.label = new TextLabelView(this.getContext(), 0);
        this.label.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 17);
        this.label.setTextColor(this.getContext().getColor(R.color.text_b1));
        this.label.setText("");
        this.label.setFitContent(true);
        DpRelativeLayoutParams labelParams = new DpRelativeLayoutParams(true, false);
        labelParams.addRule(15);
        // The label is vertically centred (rule 15) and sits left of the view whose id is
        // icon_label_icon_view_id0.
        labelParams.addRule(0, R.id.icon_label_icon_view_id0);
        this.addView(this.label, labelParams);
    }

    public String getText() {
        return this.label.getText();
    }

    public void setIconSize(Size size) {
        this.setIconSizes(Collections.singletonList(size));
    }

    /**
     * Sizes apply to icons in list order. A null or empty list changes nothing, and the list may
     * hold at most five entries because icons has five slots.
     */
    public void setIconSizes(List<Size> sizes) {
        if (sizes != null && !sizes.isEmpty()) {
            for(int index = 0; index < sizes.size(); ++index) {
                this.icons[index].setIconSize(sizes.get(index).getWidth(), sizes.get(index).getHeight());
            }

        }
    }

    /**
     * Shows a single image in icon 0, which setImages then pins to the right edge, and hides the
     * other four.
     */
    public void setImage(int imageRes) {
        this.setImages(Collections.singletonList(imageRes));
    }

    public void setImageSize(Size size) {
        this.setImageSizes(Collections.singletonList(size));
    }

    /**
     * Resizes the icon views' layout params, converting each width and height from dp to pixels
     * before applying them again.
     */
    public void setImageSizes(List<Size> sizes) {
        if (sizes != null && !sizes.isEmpty()) {
            for(int index = 0; index < sizes.size(); ++index) {
                DpRelativeLayoutParams iconParams = (DpRelativeLayoutParams)this.icons[index].getLayoutParams();
                iconParams.width = ScreenUtils.dpToPx(sizes.get(index).getWidth());
                iconParams.height = ScreenUtils.dpToPx(sizes.get(index).getHeight());
                this.icons[index].setLayoutParams(iconParams);
            }

        }
    }

    /**
     * Every icon first loses its right-edge rule. Icons whose index is below the list size get
     * that image and are shown; the rest are hidden. With two images, icons 0 and 1 show, icons 2
     * to 4 hide, and icon 1 is pinned to the right edge while icon 0 stays placed left of it. A
     * null list hides every icon.
     */
    public void setImages(List<Integer> imageResList) {
        for(int index = 0; index < this.icons.length; ++index) {
            DpRelativeLayoutParams iconParams = (DpRelativeLayoutParams)this.icons[index].getLayoutParams();
            iconParams.removeRule(11);
            if (imageResList != null && index < imageResList.size()) {
                this.icons[index].setHidden(false);
                this.icons[index].setImageResource(imageResList.get(index));
            } else {
                this.icons[index].setHidden(true);
            }

            if (imageResList != null && !imageResList.isEmpty() && imageResList.size() < this.icons.length && index == imageResList.size() - 1) {
                iconParams.addRule(11);
            }

            this.icons[index].setLayoutParams(iconParams);
        }

    }

    public void setText(CharSequence text) {
        this.label.setText(text);
    }

    public void setTextColor(int color) {
        this.label.setTextColor(color);
    }
}
