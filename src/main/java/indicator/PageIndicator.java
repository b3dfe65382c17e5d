/*
 * Draws one filled circle per page in a horizontally centred row, the circle at currentPage in
 * pageSelectColor and the others in pageNormalColor. Each page and colour setter stores its value
 * and calls invalidate, so the next onDraw uses it. The dot diameter equals the view height.
 */
package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

// Row of page dots, centred; the current page's dot is drawn in the select colour.
public final class PageIndicator extends View {
    public int pages;
    public int currentPage;
    public int pageNormalColor = Color.LTGRAY;
    public int pageSelectColor = Color.DKGRAY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicator(Context context) {
        super(context);
        setLayoutParams(new DpRelativeLayoutParams(false, 8));
    }

    public void setPages(int pages) {
        this.pages = pages;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public void setPageNormalColor(int color) {
        this.pageNormalColor = color;
        invalidate();
    }

    public void setPageSelectColor(int color) {
        this.pageSelectColor = color;
        invalidate();
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative pages draw nothing; a currentPage outside 0 to pages - 1 leaves every
        // dot in the normal colour.
        if (pages <= 0) {
            return;
        }
        float radius = getHeight() / 2.0f;
        float gap = ScreenUtils.dpToPx(8);
        // Example: height 16 px and an 8 dp gap of 24 px with 3 pages give radius 8 and a total of
        // 3 * 16 + 2 * 24 = 96; in a 200 px wide view the centres fall at 60, 100 and 140.
        float total = pages * radius * 2 + (pages - 1) * gap;
        float x = (getWidth() - total) / 2.0f + radius;
        for (int i = 0; i < pages; i++) {
            paint.setColor(i == currentPage ? pageSelectColor : pageNormalColor);
            canvas.drawCircle(x, radius, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
