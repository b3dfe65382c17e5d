/*
 * Holds one shared instance in INSTANCE and declares no other members.
 */
package app.common.markers;

/**
 * 单例对象
 */
public final class ObjectHolder {
    public static final ObjectHolder INSTANCE = new ObjectHolder();
}
