/*
 * Keeps the HistoryView passed at construction in a final owner field.
 */
package history;

public final class ScrollHostA {
    public final HistoryView owner;

    public ScrollHostA(HistoryView owner) {
        this.owner = owner;
    }
}
