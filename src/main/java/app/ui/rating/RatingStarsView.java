/*
 * Horizontal row of five star images of the given size, each vertically centred, built once in the
 * constructor.
 */
package app.ui.rating;

import android.content.Context;
import android.util.Size;
import android.view.Gravity;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import image.RoundImageView;
import app.ui.DpLinearLayoutParams;
import app.ui.ScreenUtils;

public final class RatingStarsView extends WTLinearLayout {
    public final Size size;
    public final int starSpacing;

    public RatingStarsView(Context context, Size size, int i) {
        super(context);
        this.size = size;
        this.starSpacing = i;
        int leftMargin = 0;
        for (int index = 0; index < 5; index++) {
            final RoundImageView star = new RoundImageView(getContext(), 0);
            star.setImageResource(R.drawable.payment_item_rate_cell_star_16);
            Size starSize = this.size;
            final DpLinearLayoutParams dpLinearLayoutParams = new DpLinearLayoutParams(starSize.getWidth(), starSize.getHeight());
            // Only stars after the first get the spacing, converted with dpToPx, as a left margin.
            // With spacing 4, the row is the first star followed by four stars, each preceded by a
            // gap of 4. The first star's margin stays 0.
            if (index != 0) {
                leftMargin = ScreenUtils.dpToPx(this.starSpacing);
            }
            dpLinearLayoutParams.leftMargin = leftMargin;
            dpLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            addView(star, dpLinearLayoutParams);
        }
    }
}
