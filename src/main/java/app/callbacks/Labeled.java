/*
 * Generic marker interface with no members, so implementing it adds no methods.
 */
package app.callbacks;

public interface Labeled<T> {
}
