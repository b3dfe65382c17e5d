package func;

import app.common.markers.TypeMarker;

// A function type with seven parameters returning R
public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> extends TypeMarker<R> {

}
