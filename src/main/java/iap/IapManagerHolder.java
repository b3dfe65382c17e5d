/*
 * Wraps a WTIAPManager given at construction so it can serve as an IapManagerCallback.
 */
package iap;

import com.lanratix.brirora.common.model.iap.WTIAPManager;

import billing.IapManagerCallback;

public final class IapManagerHolder implements IapManagerCallback {
    public final WTIAPManager iapManager;

    public IapManagerHolder(WTIAPManager wtiapManager) {
        this.iapManager = wtiapManager;
    }
}
