/*
 * Abstract subclass of CursorBaseAdapter that adds no members of its own.
 */
package app.cursor;

public abstract class CursorAdapterCompat extends CursorBaseAdapter {

}
