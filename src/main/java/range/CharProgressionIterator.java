/*
 * Walks chars from start toward end by step, tracking values as ints and returning each one as a
 * char; hasNext reports hasMore, which turns false once the last value has been returned.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.CharIterator;

public final class CharProgressionIterator extends CharIterator {
  public final int step;

  public final int last;
  public boolean hasMore;
  public int next;

  public CharProgressionIterator(char start, char end, int step) {
    this.step = step;
    this.last = 0xFFFF & end;
    int step1 = this.step;
    // The progression is empty when the step's direction disagrees with the bounds, e.g. start
    // 'b', end 'a' and step 1.
    this.hasMore = step1 > 0 ? (int) start <= (int) end : (int) start >= (int) end;
    // For an empty progression, next is parked on end so the first nextChar throws.
    if (!this.hasMore) {
      start = end;
    }

    this.next = 0xFFFF & start;
  }

  @Override
  public char nextChar() {
    int value = this.next;
    // Reaching last returns it once and clears hasMore; a further call then throws
    // NoSuchElementException.
    if (value == this.last) {
      if (!this.hasMore) {
        throw new NoSuchElementException();
      }

      this.hasMore = false;
    } else {
      this.next += this.step;
    }

    return (char) (0xFFFF & value);
  }

  @Override
  public boolean hasNext() {
    return this.hasMore;
  }
}
