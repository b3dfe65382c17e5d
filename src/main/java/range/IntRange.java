/*
 * Closed int interval built on IntProgression, with contains, an emptiness test and value equality
 * under which all empty ranges are equal.
 */
package range;

public final class IntRange extends IntProgression {
  /**
   * A start above end makes this the canonical empty range.
   */
  public static final range.IntRange EMPTY = new range.IntRange(1, 0, 1);

  public IntRange(int start, int end, int step) {
    super(start, end, step);
  }

  /**
   * Inclusive at both ends: for 1..5, both 1 and 5 are contained and 6 is not.
   */
  public boolean contains(int value) {
    return this.start <= value && value <= this.end;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof range.IntRange) {
      // Two empty ranges are equal whatever their bounds, e.g. 1..0 and 5..3; otherwise start and
      // end must both match.
      if (!this.isEmpty() || !((range.IntRange)other).isEmpty()) {
        int start = this.start;
        IntProgression theOther = (range.IntRange) other;
        if (start != theOther.start) {
          return false;
        }
        if (this.end != theOther.end) {
          return false;
        }
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Consistent with equals: every empty range hashes to -1, and 1..5 hashes to 1*31+5 = 36.
    return this.isEmpty() ? -1 : this.start * 31 + this.end;
  }

  public boolean isEmpty() {
    return this.start > this.end;
  }

  @Override
  public String toString() {
    return this.start + ".." + this.end;
  }
}
