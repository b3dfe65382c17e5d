package range;

public final class CharRange extends CharProgression {
  static {
    // Builds the empty range during class initialisation; the instance is not kept.
    new range.CharRange('\u0001', '\u0000');
  }

  public CharRange(char start, char end) {
    super(start, end);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof range.CharRange) {
      char firstStart = this.start;
      char firstEnd = this.end;
      boolean firstEmpty = firstStart >= firstEnd && firstStart != firstEnd;

      range.CharRange theOther = (range.CharRange) other;
      char secondStart = theOther.start;
      char secondEnd = theOther.end;
      boolean secondEmpty = secondStart >= secondEnd && secondStart != secondEnd;

      if (firstEmpty && secondEmpty) {
        return true;
      }

      return firstStart == secondStart && firstEnd == secondEnd;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    char start = this.start;
    char end = this.end;
    return start < end || start == end ? (int) start * 31 + (int) end : -1;
  }

  @Override
  public String toString() {
    return this.start + ".." + this.end;
  }
}
