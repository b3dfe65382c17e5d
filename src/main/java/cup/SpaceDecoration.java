/*
 * An item decoration that leaves outRect untouched, so any gap between grid items comes from the
 * items' own insets.
 */
package cup;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceDecoration extends RecyclerView.ItemDecoration {

    // Adds no offsets around the items.
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }
}
