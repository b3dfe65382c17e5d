/*
 * Click handler given to each LoadingOverlay; onClick only reads OVERLAY_TAG.
 */
package loading;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int loadingTag = LoadingOverlay.OVERLAY_TAG;
    }
}
