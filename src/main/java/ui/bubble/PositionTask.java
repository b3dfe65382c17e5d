/*
 * Places a Bubble's card so it is centered on a given x but clamped inside the screen margins,
 * puts the arrow at that x and then makes the bubble fully opaque.
 */
package ui.bubble;

import app.ui.ScreenUtils;

public final class PositionTask implements Runnable {
    public final Bubble bubble;
    public final float centerX;
    public final int margin;

    public PositionTask(final Bubble bubble, final float centerX, final int margin) {
        this.bubble = bubble;
        this.centerX = centerX;
        this.margin = margin;
    }

    @Override public final void run() {
        final float w2 = this.bubble.card.getWidth() / 2.0f;
        final float s2 = this.centerX - w2;
        final int screenWidth = ScreenUtils.getScreenWidth(this.bubble.getContext());
        final int m2 = this.margin;
        // Center the card on centerX while keeping it inside the screen margins.
        final float s1 = screenWidth - m2 - this.bubble.card.getWidth();
        // Example with a 360 px screen, a 16 px margin and a 100 px card. For centerX 340: s2 =
        // 290 and s1 = 244, giving 244. For centerX 30: s2 = -20, which the max raises to 16. If
        // the card is wider than the screen minus both margins, the max wins and the card starts
        // at the left margin.
        float newX = Math.min(s1, s2);
        newX = Math.max(newX, m2);

        this.bubble.card.setX(newX);

        this.bubble.arrow.setX(this.centerX - ScreenUtils.dpToPx(1.0f));

        // The bubble only becomes opaque once positioned, which keeps it from showing at a stale
        // spot.
        this.bubble.setAlpha(1.0f);
    }
}
