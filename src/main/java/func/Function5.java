package func;

import app.common.markers.TypeMarker;

// A function type with five parameters returning R
public interface Function5<P1, P2, P3, P4, P5, R> extends TypeMarker<R> {

}
