/*
 * Keeps a bottom sheet's view and its BottomSheetBehavior in step with window insets. The callback
 * reads two inset sets from the incoming insets and pushes the top and bottom values into behavior
 * fields. Depending on the behavior's boolean flags, it then turns the side insets into margins,
 * or into paddings that add the InsetsConfig start, end and bottom values. Margins go back through
 * at most one setLayoutParams call and paddings through setPadding. behavior.J() runs last, and
 * the insets object is returned unchanged.
 */
package app.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.glue.x0_2;
import app.glue.x_2;

/**
 * 中文说明：当窗口 insets 变化时，更新底部弹窗（BottomSheetBehavior）所在视图的内边距与外边距。
 * 关键点：
 * 1) 只有在外边距确实改变时才写回 LayoutParams；
 * 2) 根据 InsetsConfig 中的 start/end/bottom 补齐内边距；
 * 3) 需要时调用 behavior.J() 让底部弹窗重新计算。
 * 英文说明：Updates the paddings and margins of the bottom sheet view when window insets change.
 * Notes: LayoutParams are only written back when a margin really changed; paddings add the InsetsConfig values.
 */
public final class BottomSheetInsetsListener implements x_2 {
    /**
     * 中文：底部弹窗的 insets 处理对象。
     * 英文：Insets handler of the bottom sheet.
     */
    public final BottomSheetHelper.InsetsHandler sheet;

    /**
     * 中文：初始内边距配置（bottom/start/end）。
     * 英文: Initial padding configuration (bottom/start/end).
     */
    public final BottomSheetHelper.InsetsConfig insetsConfig;

    /**
     * 中文：构造器注入 sheet 与配置。
     * 英文：Ctor injects the sheet & config.
     *
     * @param sheet        底部弹窗的 insets 处理对象 / Bottom sheet insets handler
     * @param insetsConfig 初始内边距配置 / Initial padding config
     */
    public BottomSheetInsetsListener(y4.b_2 sheet, BottomSheetHelper.InsetsConfig insetsConfig) {
        this.sheet = sheet;
        this.insetsConfig = insetsConfig;
    }

    /**
     * 中文：在回调中读取并应用 insets：
     * 1) 顶部 inset：更新 behavior.w；
     * 2) 左右/底部 inset：根据 behavior 的开关写入外边距或内边距；
     * 3) 若启用底部 inset 或 sheet 需要更新，则调用 behavior.J()；
     * 4) 最终返回原 insets（不消费）。
     * 英文：Read & apply insets:
     * 1) top inset: update behavior.w;
     * 2) left/right/bottom insets: write to margins or paddings as the behavior's flags say;
     * 3) if the bottom inset is applied or the sheet needs an update, call behavior.J();
     * 4) returns the same insets (not consuming).
     */
    @Override
    public final x0_2 a(View view, x0_2 windowInsetsCompat) {
        int boundaryWidth = insetsConfig.start;
        // The handler is cast back to y4.b_2 because its fields a (whether to copy compat.d) and b
        // (the behavior) are read below.
        y4.b_2 guard = (y4.b_2) sheet;
        x0_2.k_2 impl = windowInsetsCompat.a;
        // Two inset sets are read from the same impl with masks 7 and 32; fields a, b and c of the
        // first feed left, top and right, while only d of the second is used.
        d0.d_2 insets = impl.f(7);
        d0.d_2 compat = impl.f(32);
        int top = insets.b;

        BottomSheetBehavior sheetBehavior = guard.b;
        // 将顶部 inset 同步给 behavior
        sheetBehavior.w = top;

        boolean rtl = BottomSheetHelper.isRtl(view);
        // 准备原始 padding 值（后续仅在需要时覆盖）
        int bottom = view.getPaddingBottom();
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();

        // 底部：底部内边距 = 底部 inset + 初始底部补齐
        boolean setBottomInset = sheetBehavior.o;
        if (setBottomInset) {
            int bottomInset = windowInsetsCompat.a();
            sheetBehavior.v = bottomInset;
            bottom = bottomInset + insetsConfig.bottom;
        }

        // compatBottom holds the config's end value. Start and end map to physical sides by layout
        // direction: with insets.a of 24, start 16 and end 8, left padding becomes 40 in LTR and
        // 32 in RTL.
        int compatBottom = insetsConfig.end;
        boolean compatLeft = sheetBehavior.p;
        if (compatLeft) {
            // RTL 下左侧使用 end 补齐；非 RTL 下使用 start 补齐
            left = insets.a + (rtl ? compatBottom : boundaryWidth);
        }

        boolean compatRight = sheetBehavior.q;
        if (compatRight) {
            // 另一侧：非 RTL 下右侧使用 end 补齐，RTL 下使用 start 补齐
            right = insets.c + (!rtl ? compatBottom : boundaryWidth);
        }

        // 根据 behavior 的开关处理左/右/顶部外边距（margin）
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // 标记是否改动了 margin，用于最后写回 LayoutParams
        boolean touched = false;

        boolean collectLeft = sheetBehavior.s;
        int leftInsetVal = insets.a;
        if (collectLeft && params.leftMargin != leftInsetVal) {
            params.leftMargin = leftInsetVal;
            touched = true;
        }

        boolean collectRight = sheetBehavior.t;
        int rightInsetVal = insets.c;
        if (collectRight && params.rightMargin != rightInsetVal){
            params.rightMargin = rightInsetVal;
            touched = true;
        }

        // At most one setLayoutParams call happens, either in the top branch or in the else branch
        // when only a side margin changed; when no margin differs, nothing is written.
        boolean collectTop = sheetBehavior.u;
        int topInsetVal = insets.b;
        // 仅当任一外边距确实改变时才调用 setLayoutParams
        if (collectTop && params.topMargin != topInsetVal) {
            params.topMargin = topInsetVal;
            touched = true;
            view.setLayoutParams(params);
        }else if (touched){
            view.setLayoutParams(params);
        }

        // Top padding is kept as it is; only left, right and bottom take the computed values.
        view.setPadding(
                left,
                view.getPaddingTop(),
                right,
                bottom
        );

        boolean needUpdateSheet = guard.a;
        if (needUpdateSheet) {
            sheetBehavior.m = compat.d;
        }

        // 若底部 inset 被应用或 sheet 需要更新，通知 behavior 重新计算
        if (setBottomInset || needUpdateSheet){
            // J() comes after w, v and m are written, so the recalculation uses this callback's
            // values.
            sheetBehavior.J();
        }

        // 返回原 insets：不消费
        return windowInsetsCompat;
    }
}
