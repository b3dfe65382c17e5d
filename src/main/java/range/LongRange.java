/*
 * Closed long interval over LongProgression whose equality and hash treat all empty ranges as the
 * same value.
 */
package range;

public final class LongRange extends LongProgression {
  static {
    // Builds the empty range during class initialisation; the instance is not kept.
    new range.LongRange(1L, 0L);
  }

  public LongRange(long start, long end) {
    super(start, end);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof range.LongRange) {
      long firstStart = this.start;
      long firstEnd = this.end;
      // Empty means start is greater than end; two empty ranges compare equal whatever their
      // bounds.
      boolean firstEmpty = firstStart > firstEnd;

      range.LongRange theOther = (range.LongRange) other;
      long otherStart = theOther.start;
      long otherEnd = theOther.end;
      boolean otherEmpty = otherStart > otherEnd;

      if (firstEmpty && otherEmpty) {
        return true;
      }

      return firstStart == otherStart && firstEnd == otherEnd;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Folds each 64-bit bound to 32 bits by XOR of its halves; e.g. 1..2 gives 31*1 + 2 = 33, and
    // empty ranges give -1.
    return this.start > this.end ? -1 : (int)(31 * (this.start ^ this.start >>> 32) + (this.end >>> 32 ^ this.end));
  }

  @Override
  public String toString() {
    return this.start + ".." + this.end;
  }
}
