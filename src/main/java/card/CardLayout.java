/*
 * Rounded card of the character-unlock sheet that offers the Pro pack (title, buy button, the
 * characters it unlocks).
 */
package card;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

public final class CardLayout extends RoundedRelativeLayout {

    public CardLayout(Context context) {
        super(context);
    }
}
