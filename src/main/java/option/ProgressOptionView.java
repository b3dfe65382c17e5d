/*
 * Passes the image and title on to its child views, and swaps the check mark drawable for the
 * selected state. The constructor does not create icon, titleView or checkIcon, so they must be
 * assigned before any setter runs, or that setter throws a NullPointerException.
 */
package option;

import android.content.Context;
import android.widget.ImageView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;
import image.RoundImageView;

// 首页进度样式的一个选项：示意图、名称和勾选标记
public final class ProgressOptionView extends WTLinearLayout {
    public RoundImageView icon;
    public TextLabelView titleView;
    public ImageView checkIcon;

    public ProgressOptionView(Context context) {
        super(context);
    }

    public void setImageResource(int id) {
        icon.setImageResource(id);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        checkIcon.setImageResource(selected ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
    }
}
