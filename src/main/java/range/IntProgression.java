/*
 * Immutable int progression that validates its step and stores an end normalised by
 * ClickHandler.progressionLastElement; every iterator call builds a new IntProgressionIterator.
 */
package range;

import app.util.ClickHandler;

public class IntProgression implements Iterable<Integer> {
  public final int start;

  public final int end;

  public final int step;

  public IntProgression(int start, int end, int step) {
    // A zero step would never advance, and Integer.MIN_VALUE is rejected because negating it
    // overflows.
    if (step == 0) {
      throw new IllegalArgumentException("Step must be non-zero.");
    } else if (step == Integer.MIN_VALUE) {
      throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
    } else {
      this.start = start;
      this.end = ClickHandler.progressionLastElement(start, end, step);
      this.step = step;
    }
  }

  @Override
  public final IntProgressionIterator iterator() {
    int step = this.step;
    int start = this.start;
    int end = this.end;
    return new IntProgressionIterator(start, end, step);
  }
}
