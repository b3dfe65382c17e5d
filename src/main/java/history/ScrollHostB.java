/*
 * Stores the HistoryView given at construction as its final owner.
 */
package history;

public final class ScrollHostB {
    public final HistoryView owner;

    public ScrollHostB(HistoryView owner) {
        this.owner = owner;
    }
}
