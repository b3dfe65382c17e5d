/*
 * Deprecated empty subclass of e5.c_2 that adds no members.
 */
package app.material.behavior;

@Deprecated
public final class LegacyExpandableTransformation extends e5.c_2 {
}
