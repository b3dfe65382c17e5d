/*
 * Callback that unpacks the first two ints of the received array and passes them, with the index
 * fixed at construction, to PreviewHost.applyPair for the target; the array needs at least two
 * elements.
 */
package app.picker;

import app.callbacks.Callback;

public final class PairUpdateRunner implements Callback<int[]> {
    public final PreviewHost target;
    public final int index;

    public PairUpdateRunner(PreviewHost target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void accept(int[] array) {
        int n = array[0];
        int m = array[1];
        int i = this.index;
        PreviewHost.applyPair(this.target, n, m, i);
    }
}
