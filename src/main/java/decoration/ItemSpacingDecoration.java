/*
 * Sets vertical gaps for a list: edgeSpacing above the leading item, spacing between items and
 * boundarySpacing after the trailing one, with reversed swapping which end counts as leading. The
 * inputs are dp and are converted to pixels once in the constructor; the caller sets the two
 * flags.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScreenUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
  public final int spacing;
  public final int edgeSpacing;
  public final int boundarySpacing;

  public boolean includeBottomEdge;
  public boolean reversed;

  public ItemSpacingDecoration( int spacing, int edgeSpacing, int boundarySpacing ) {
    this.spacing = ScreenUtils.dpToPx( spacing );
    this.edgeSpacing = ScreenUtils.dpToPx( edgeSpacing );
    this.boundarySpacing = ScreenUtils.dpToPx( boundarySpacing );
  }

  @Override
  public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
    super.getItemOffsets( outRect, view, parent, state );

    int position = parent.getChildAdapterPosition( view );
    int itemCount = state.getItemCount();
    outRect.left = 0;
    outRect.right = 0;
    if( reversed ) {
      // In reverse order the last position takes the leading edge; with one item this branch wins
      // over the position 0 case.
      if( position == itemCount - 1 ) {
        outRect.top = edgeSpacing;
        outRect.bottom = spacing;
      } else if( position == 0 ) {
        outRect.bottom = boundarySpacing;
      } else {
        outRect.bottom = spacing;
      }
    } else {
      if( position == 0 ) {
        outRect.top = edgeSpacing;
        // includeBottomEdge gives the first item edgeSpacing on both sides and takes precedence
        // over the single-item boundary case.
        if( includeBottomEdge ) {
          outRect.bottom = edgeSpacing;
        } else if( 1 == itemCount ) {
          outRect.bottom = boundarySpacing;
        } else {
          outRect.bottom = spacing;
        }
      } else if( position == itemCount - 1 ) {
        outRect.bottom = boundarySpacing;
      } else {
        outRect.bottom = spacing;
      }
    }
  }
}
