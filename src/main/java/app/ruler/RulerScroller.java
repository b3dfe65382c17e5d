/*
 * Scrolls a ruler so that a given value lands under its centre.
 */
package app.ruler;

public final class RulerScroller implements Runnable {
    public final RulerView ruler;
    public final int position;

    public RulerScroller(RulerView ruler, int position) {
        this.ruler = ruler;
        this.position = position;
    }

    @Override
    public final void run() {
        RulerView ruler = this.ruler;
        int target = position - ruler.startValue;
        // For example, with start 30, unit 1, item width 20 and value 45, the index is 15 and the
        // offset 300; from a scrollOffset of 120 the list scrolls by 180. Integer division drops
        // any remainder of unit.
        int index = target / ruler.unit;
        int offset = index * ruler.itemWidth;
        float delta = offset - ruler.scrollOffset;
        ruler.recycler.scrollBy((int) delta, 0);
    }
}
