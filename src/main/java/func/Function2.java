/*
 * Declares invoke taking P1 then P2, unlike the wider function types.
 */
package func;

import app.common.markers.TypeMarker;

// A function of two parameters returning R
public interface Function2<P1, P2, R> extends TypeMarker<R> {

   R invoke(P1 p1, P2 p2);
}
