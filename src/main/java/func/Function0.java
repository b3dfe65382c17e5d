/*
 * Function type with no parameters; invoke yields R, the TypeMarker type.
 */
package func;

import app.common.markers.TypeMarker;

public interface Function0<R> extends TypeMarker<R> {

    R invoke();
}
