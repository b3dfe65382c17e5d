/*
 * Sound entry extending WTLocalizedModel, whose free flag and purchase state decide availability.
 */
package com.lanratix.brirora.common.model.model;

import com.lanratix.brirora.model.iap.WTIAPManager;

public class WTDrinkSoundModel extends WTLocalizedModel {

    private static final long serialVersionUID = 5833570008L;

    public int id;
    public String length;
    public int free;

    /**
     * True only when free is exactly 1 or WTIAPManager reports a purchase, so free = 0 needs the
     * purchase.
     */
    public final boolean isAvailable() {
        return (1 == this.free) || (WTIAPManager.isPurchased());
    }
}
