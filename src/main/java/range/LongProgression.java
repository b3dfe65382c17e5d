/*
 * Long progression with a fixed step of 1 that adjusts end before storing it; the iterator passes
 * the bounds to a new LongProgressionIterator.
 */
package range;

import java.util.Iterator;

public class LongProgression implements Iterable<Long> {
  public final long start;

  public final long end;

  public final long step;

  public LongProgression(long start, long end) {
    this.start = start;
    // Only ascending bounds are adjusted; when start is at or above end, end is stored unchanged.
    if (start < end) {
      // Snaps the end to the last element reachable from start with a step of 1.
      long remainder = end % 1L;
      long endRemainder = remainder;
      if (remainder < 0L) {
        endRemainder = remainder + 1L;
      }

      remainder = start % 1L;
      long startRemainder;
      if (remainder < 0L) {
        startRemainder = remainder + 1L;
      } else {
        startRemainder = remainder;
      }

      // With a divisor of 1 every remainder is 0, so the adjustment is always 0 and end stays as
      // given, e.g. 3..7 keeps 7.
      long difference = (endRemainder - startRemainder) % 1L;
      long adjustment = difference;
      if (difference < 0L) {
        adjustment = difference + 1L;
      }

      end -= adjustment;
    }

    this.end = end;
    this.step = 1L;
  }

  @Override
  public final Iterator iterator() {
    long start = this.start;
    long end = this.end;
    long step = this.step;
    return new LongProgressionIterator(start, end, step);
  }
}
