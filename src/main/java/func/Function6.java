package func;

import app.common.markers.TypeMarker;

// A function type with six parameters returning R
public interface Function6<P1, P2, P3, P4, P5, P6, R> extends TypeMarker<R> {

}
