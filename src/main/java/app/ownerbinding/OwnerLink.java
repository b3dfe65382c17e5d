/*
 * Keeps a final PaywallView reference supplied when the object is created.
 */
package app.ownerbinding;

public final class OwnerLink {
	public final PaywallView owner;

	public OwnerLink(PaywallView owner) {
		this.owner = owner;
	}
}
