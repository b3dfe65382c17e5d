/*
 * Neither type declares any member, so implementing them requires no code.
 */
package app.crop;

/**
 * Empty interface with a nested generic interface.
 */
public interface ListenerMarker {

    interface Listener<T> {
    }
}
