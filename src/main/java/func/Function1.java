/*
 * Unlike Function3 and above, this type declares invoke, taking one P1.
 */
package func;

import app.common.markers.TypeMarker;

// A function of one parameter returning R
public interface Function1<P1, R> extends TypeMarker<R> {

    R invoke(P1 p1);
}
