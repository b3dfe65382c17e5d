/*
 * Connects the drag handle to the sheet: each drag delta moves the container through moveBy,
 * releasing runs settle to snap it open or collapsed, and the start of a drag does nothing.
 */
package app.anim;

import app.brivazo.DragHandleLayout;

public final class PanelCallbackAdapter implements DragHandleLayout.DragListener {
    public final BottomSheetView owner;

    public PanelCallbackAdapter(BottomSheetView sheetView) {
        this.owner = sheetView;
    }

    @Override
    public final void onDragStart() {
    }

    @Override
    public final void onDragEnd() {
        this.owner.settle();
    }

    @Override
    public final void onDrag(float delta) {
        this.owner.moveBy(delta);
    }
}
