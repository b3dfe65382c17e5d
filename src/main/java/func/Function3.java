package func;

import app.common.markers.TypeMarker;

// A function type with three parameters returning R
public interface Function3<P1, P2, P3, R> extends TypeMarker<R> {

}
