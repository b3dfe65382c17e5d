/*
 * Deprecated empty subclass of f5.a_2 that adds no members.
 */
package app.material.behavior;

@Deprecated
public final class LegacyExpandableBehavior extends f5.a_2 {
}
