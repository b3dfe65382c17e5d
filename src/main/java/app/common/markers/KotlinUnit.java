/*
 * Singleton marker whose one shared instance prints as kotlin.Unit.
 */
package app.common.markers;

public final class KotlinUnit {
    public static final KotlinUnit INSTANCE = new KotlinUnit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
