/*
 * Gives grid cells even horizontal gaps and row-dependent vertical gaps; the spacing values are
 * pixel fields the caller sets after construction.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid space decoration
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  /**
   * grid span count
   */
  public final int spanCount;
  /**
   * is include edge
   */
  public final boolean includeEdge;

  public int topSpacing;
  public int bottomSpacingLast;
  public int verticalSpacing;
  public int horizontalSpacing;

  public GridSpacingDecoration( int spanCount ) {
    this.spanCount = spanCount;
    this.includeEdge = true;
  }

  @Override
  public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
    int position = parent.getChildAdapterPosition( view );
    int column = position % spanCount;

    int itemCount = state.getItemCount();
    // Start of the last row: 7 items in 3 columns gives (2 - 0) * 3 = 6, and 6 items gives (2 - 1)
    // * 3 = 3.
    boolean isLastRaw = position >= ( itemCount / spanCount - ( itemCount % spanCount == 0 ? 1 : 0 ) ) * spanCount;
    if( includeEdge ) {
      // The left and right shares of neighbouring columns add up to horizontalSpacing: with 3
      // columns and 30px, the columns get 30/10, 20/20 and 10/30.
      outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
      outRect.right = ( column + 1 ) * horizontalSpacing / spanCount;
    } else {
      outRect.left = column * horizontalSpacing / spanCount;
      outRect.right = horizontalSpacing - ( column + 1 ) * horizontalSpacing / spanCount;
    }

    // The first-row check comes first, so a single-row grid gets verticalSpacing at the bottom,
    // not bottomSpacingLast.
    if( position < spanCount ) {
      outRect.top = topSpacing;
      outRect.bottom = verticalSpacing;
    } else if( isLastRaw ) {
      outRect.bottom = bottomSpacingLast;
    } else {
      outRect.bottom = verticalSpacing;
    }
  }
}
