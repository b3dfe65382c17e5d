package func;

import app.common.markers.TypeMarker;

// A function type with four parameters returning R
public interface Function4<P1, P2, P3, P4, R> extends TypeMarker<R> {

}
