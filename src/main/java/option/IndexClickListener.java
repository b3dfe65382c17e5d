/*
 * Passes a tap on to WTHomeBottomView.selectIndex with the position given at construction, so each
 * instance serves one tab; the clicked view argument is not read.
 */
package option;

import android.view.View;

import com.lanratix.brirora.homeeditor.activity.homeactivity.bottomview.WTHomeBottomView;

// 底部标签的点击，index 为标签位置
public final class IndexClickListener implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final WTHomeBottomView bottomView;

    public IndexClickListener(int index, int kind, WTHomeBottomView bottomView) {
        this.index = index;
        this.kind = kind;
        this.bottomView = bottomView;
    }

    @Override
    public final void onClick(View view) {
        bottomView.selectIndex(index);
    }
}
