package brand;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

// Paywall header: app name, Pro badge and tagline.
public final class BrandLayout extends RoundedRelativeLayout {
    public BrandLayout(Context context) {
        super(context);
    }
}
