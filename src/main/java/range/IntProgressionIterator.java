/*
 * Yields start, then start+step and so on, until it returns last. Stopping depends on last lying
 * exactly on start's step grid.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
  public final int step;
  public final int last;
  public boolean hasMore;
  public int next;

  public IntProgressionIterator(int start, int end, int step) {
    this.step = step;
    this.last = end;
    this.hasMore = this.step > 0 ? start <= end : start >= end;
    this.next = this.hasMore ? start : end;
  }

  @Override
  public boolean hasNext() {
    return this.hasMore;
  }

  @Override
  public int nextInt() {
    int value = this.next;
    // The stop test is equality with last, so one extra call after the final value throws rather
    // than stepping past it.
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
