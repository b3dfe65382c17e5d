/*
 * Adds horizontal gaps to a row of items, with outer margins on the first and last items; the
 * constructor converts dp to pixels unless bPx is set.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScreenUtils;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
  public final int leftSpacing;
  public final int rightSpacing;
  public final int spacing;

  public EdgeSpacingDecoration( boolean bPx, int spacing, int leftSpacing, int rightSpacing ) {
    this.leftSpacing = bPx ? leftSpacing : ScreenUtils.dpToPx( leftSpacing );
    this.rightSpacing = bPx ? rightSpacing : ScreenUtils.dpToPx( rightSpacing );
    this.spacing = bPx ? spacing : ScreenUtils.dpToPx( spacing );

  }

  @Override
  public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
    // The superclass call clears the rect, so only the sides set below are non-zero.
    super.getItemOffsets( outRect, view, parent, state );

    int position = parent.getChildAdapterPosition( view );
    int itemCount = state.getItemCount();
    outRect.bottom = 0;
    outRect.top = 0;
    // This check wins, so a single item gets leftSpacing and spacing but never rightSpacing.
    if( position == 0 ) {
      outRect.left = leftSpacing;
      outRect.right = spacing;
    } else if( position == itemCount - 1 ) {
      outRect.right = rightSpacing;
    } else {
      outRect.right = spacing;
    }
  }
}
