/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package androidx.core.splashscreen;

public interface m_2 {
}
