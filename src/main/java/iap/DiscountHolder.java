/*
 * Exposes the shared DiscountManager singleton through the DiscountProvider interface.
 */
package iap;

import app.net.DiscountProvider;

public final class DiscountHolder implements DiscountProvider {
    public final DiscountManager manager;

    public DiscountHolder() {
        this.manager = DiscountManager.instance;
    }
}
