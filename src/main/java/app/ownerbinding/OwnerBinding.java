/*
 * Holds a fixed reference to a PaywallView passed in at construction.
 */
package app.ownerbinding;

public final class OwnerBinding {
	public final PaywallView owner;

	public OwnerBinding(PaywallView owner) {
		this.owner = owner;
	}
}
