/*
 * A list row with a title, an image and a check mark, where the selection state is shown by
 * swapping the check mark drawable.
 */
package selectable;

import android.content.Context;
import android.widget.ImageView;

import image.RoundImageView;
import app.widget.TextLabelView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

public final class SelectableItemView extends WTLinearLayout {
    public TextLabelView titleText;
    public RoundImageView image;
    public ImageView checkMark;

    public void setImageResource(int id) {
        image.setImageResource(id);
    }

    @Override
    public void setSelected(boolean selected) {
        checkMark.setImageResource(selected ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public SelectableItemView(Context context) {
        super(context);
    }
}
