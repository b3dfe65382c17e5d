package app.common.markers;

/**
 * 类型标记接口，用于标记类型
 */
public interface TypeMarker<R> {
}
