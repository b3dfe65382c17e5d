/*
 * Static helpers for screen geometry, grid sizing, system bar heights, the soft keyboard and view
 * outlines. Grid sizing works in two steps: the get methods take the screen width from the
 * application context and subtract a dp margin, then the calc methods turn that pixel width,
 * together with dp cell and spacing values, into a column count and a square cell size. Screen
 * width and height come from getDisplaySize, with display metrics as the fallback.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanratix.brirora.application.WTApplication;

public final class ScreenUtils {
    public static int dpToPx(float dp) {
        // Converts using the system display density, and the int cast truncates toward zero.
        return (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static Size getGridCellSize(int cellSize, int spacing, int horizontalMargin) {
        Application app = WTApplication.getInstance();
        Context ctx = app.getApplicationContext();
        // Screen width in pixels minus the horizontal margin, which is given in dp.
        int availableWidth = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dpToPx(horizontalMargin);
        return ScreenUtils.calcGridCellSize(availableWidth, cellSize, spacing);
    }

    public static Size calcGridCellSize(int availableWidth, int desiredCellSizeDp, int spacingDp) {
        int columns = calcGridColumnCount(availableWidth, desiredCellSizeDp, spacingDp);
        int contentWidth = availableWidth - ScreenUtils.dpToPx(0);
        int spacing = ScreenUtils.dpToPx(spacingDp);
        // Spacing is counted on both outer edges and between columns, which makes (columns + 1)
        // gaps in all.
        int totalSpacing = spacing * 2 + (columns - 1) * spacing;
        // Example at density 2: width 1080, cell 100 dp and spacing 8 dp give 5 columns and 16 px
        // gaps totalling 96, so the cell is (1080 - 96) / 5 = 196.8, cut to 196.
        int cellSize = (int) ((contentWidth - totalSpacing) / (columns * 1.0F));
        return new Size(cellSize, cellSize);
    }

    public static int getGridColumnCount(int cellSize, int spacing, int horizontalMargin) {
        Application app = WTApplication.getInstance();
        Context ctx = app.getApplicationContext();
        int availableWidth = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dpToPx(horizontalMargin);
        return ScreenUtils.calcGridColumnCount(availableWidth, cellSize, spacing);
    }

    public static int calcGridColumnCount(int availableWidth, int desiredCellSizeDp, int spacingDp) {
        // dpToPx(0) is 0, so contentWidth equals availableWidth.
        int contentWidth = availableWidth - ScreenUtils.dpToPx(0);
        float cellWithSpacing = ScreenUtils.dpToPx(desiredCellSizeDp + spacingDp);
        // Counts how many whole cell-plus-spacing slots fit; at density 2, 1080 px over 216 px
        // slots gives 5, and a width too narrow for one slot still yields 1.
        int columns = (int) Math.floor(contentWidth / (cellWithSpacing * 1.0F));
        return Math.max(1, columns);
    }

    public static Point getDisplaySize(Context ctx) {
        Point point = new Point();
        if (ctx == null) {
            return point;
        }
        // API 30 and later read the maximum window bounds; older versions ask the default display
        // for its real size, and a missing display or a null context leaves the point at (0, 0).
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics wmx = wm.getMaximumWindowMetrics();
            point.x = wmx.getBounds().width();
            point.y = wmx.getBounds().height();
            return point;
        } else {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (null != display) {
                display.getRealSize(point);
            }
        }
        return point;
    }

    public static int getNavigationBarHeight(Context ctx) {
        // A non-zero identifier for the framework bool config_showNavigationBar leads to returning
        // the framework navigation_bar_height dimension in pixels; a zero identifier gives 0.
        int hid = ctx.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (hid != 0) {
            int height = ctx.getResources().getDimensionPixelSize(ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));

            Log.v("CAUIUtils:getNavigationBarHeight", "Nav Height: " + height);
            return height;
        }
        return 0;
    }

    public static int getStatusBarHeight(Context ctx) {
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Log.v("CAUIUtils:getStatusBarHeight", "Status Bar Height: " + ctx.getResources().getDimensionPixelSize(resourceId));
            return ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getScreenHeight(Context ctx) {
        Point point = getDisplaySize(ctx);
        // Falls back to display metrics when either dimension of the display size is not positive.
        if (point.x > 0 && point.y > 0) {
            return new Size(point.x, point.y).getHeight();
        }

        int height = ctx.getResources().getDisplayMetrics().heightPixels;

        Log.v("CAUIUtils:getScreenHeight", "Screen Height: " + height);
        return height;
    }

    public static int getScreenWidth(Context ctx) {
        Point point = getDisplaySize(ctx);
        if (point.x > 0 && point.y > 0) {
            return new Size(point.x, point.y).getWidth();
        }

        int width = ctx.getResources().getDisplayMetrics().widthPixels;

        Log.v("CAUIUtils:getScreenWidth", "Screen Width: " + width);
        return width;
    }

    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus is cleared first, then the keyboard is hidden for the window this field is
        // attached to.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = editText.getWindowToken();
        imm.hideSoftInputFromWindow(token, 0);
    }

    public static boolean isTablet(Context context) {
        int screenLayoutMask = Configuration.SCREENLAYOUT_SIZE_MASK;
        int configScreenLayout = context.getResources().getConfiguration().screenLayout;
        // A screen size class of large or above counts as a tablet on its own.
        boolean isLargeScreen = (configScreenLayout & screenLayoutMask) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Physical diagonal in inches from pixels over dpi on each axis; 1200 x 1920 at 320 dpi is
        // 3.75 by 6 inches, about 7.07, which passes the 7-inch test.
        double screenInches = Math.sqrt(x + y);
        return isLargeScreen || screenInches >= 7.0;
    }

    public static void setRoundedOutline(View view, float v) {
        if (view == null) {
            return;
        }

        // -1 selects the default outline provider; any other value is a corner radius in dp for
        // RoundOutlineProvider, where 0 means half the view height. Both branches turn on clipping
        // so that the outline trims what is drawn.
        if (v == -1.0F) {
            view.setClipToOutline(true);
            view.setOutlineProvider(new DefaultOutlineProvider());
        } else {
            view.setClipToOutline(true);
            view.setOutlineProvider(new RoundOutlineProvider(v));
        }
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // showSoftInput works on a focused view, so the field is made focusable and focused before
        // SHOW_FORCED is requested.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
