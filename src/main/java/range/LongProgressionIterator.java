/*
 * Long progression iterator. hasMore starts true only when start can reach end in step's
 * direction, and nextLong returns values until it has returned last.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongProgressionIterator extends LongIterator {
  public final long step;

  public final long last;
  public boolean hasMore;
  public long next;

  public LongProgressionIterator(long start, long end, long step) {
    this.step = step;
    this.last = end;
    this.hasMore = this.step > 0L ? start <= end : start >= end;
    // For an empty range, next is parked on last, so the first nextLong throws
    // NoSuchElementException.
    this.next = this.hasMore ? start : end;
  }

  @Override
  public boolean hasNext() {
    return this.hasMore;
  }

  @Override
  public long nextLong() {
    long value = this.next;
    if (value == this.last) {
      if (!this.hasMore) {
        throw new NoSuchElementException();
      }

      this.hasMore = false;
    } else {
      this.next += this.step;
    }

    return value;
  }
}
