package listener;

import android.view.View;

import app.ownerbinding.PaywallView;
import card.CardLayout;

// Click of a card's button; kind 3 is the buy button of the Pro pack, which opens the paywall.
public final class ButtonClickListener implements View.OnClickListener {
    public final CardLayout card;
    public final int kind;

    public ButtonClickListener(CardLayout card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PaywallView.show();
    }
}
