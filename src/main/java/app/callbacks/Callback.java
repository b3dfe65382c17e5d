/*
 * Generic one-method consumer: implementers receive a single value of type T through accept.
 */
package app.callbacks;

public interface Callback<T> {
    void accept(T value);
}
