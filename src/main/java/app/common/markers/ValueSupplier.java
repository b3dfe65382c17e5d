/*
 * Generic interface whose only method, getValue, returns a value of type T.
 */
package app.common.markers;

/**
 * 用于提供值的接口
 */
public interface ValueSupplier<T> {
    T getValue();
}
