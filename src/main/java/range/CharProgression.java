/*
 * Iterable char sequence with a fixed step of 1, whose end is normalised when constructed; each
 * iterator call builds a fresh CharProgressionIterator from the stored bounds.
 */
package range;

import app.util.ClickHandler;

import java.util.Iterator;

public class CharProgression implements Iterable<Character> {
  public final int step;

  public final char start;

  public final char end;

  public CharProgression(char start, char end) {
    this.start = start;
    // The 0xFFFF mask keeps the int result within char range before it is narrowed.
    this.end = (char)(0xFFFF & ClickHandler.progressionLastElement((int)start, (int)end, 1));
    this.step = 1;
  }

  @Override
  public final Iterator iterator() {
    int step = this.step;
    char start = this.start;
    char end = this.end;
    return new CharProgressionIterator(start, end, step);
  }
}
