/*
 * Drink type catalogue with separate cn and en display orders read from JSON. getDisplayDrinkIds
 * picks the list for the current language through WTLanguageUtils. When the JSON had no list for
 * that language, it builds one once from the drinks list, in that list's order, and caches it.
 */
package com.lanratix.brirora.common.model.model;

import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WTDrinkTypesModel extends WTLocalizedModel {

    private static final long serialVersionUID = 5833570001L;

    public List<WTDrinkTypeModel> drinks;
    @SerializedName("display_drinks_cn")
    private List<Integer> displayDrinkIdsCn;
    @SerializedName("display_drinks_en")
    private List<Integer> displayDrinkIdsEn;

    public final List<Integer> getDisplayDrinkIds() {
        if (WTLanguageUtils.instance.isChinese()) {
            // The built list is kept in the field, so drinks added or removed later do not appear
            // in it. A null drinks list caches an empty list, and that empty list stays.
            if (this.displayDrinkIdsCn == null) {
                this.displayDrinkIdsCn = new ArrayList();
                List<WTDrinkTypeModel> list = this.drinks;
                if (list != null) {
                    for (WTDrinkTypeModel drinkTypeModel : list) {
                        this.displayDrinkIdsCn.add(Integer.valueOf(drinkTypeModel.drinkId));
                    }
                }
            }
            return this.displayDrinkIdsCn;
        }
        if (this.displayDrinkIdsEn == null) {
            this.displayDrinkIdsEn = new ArrayList();
            List<WTDrinkTypeModel> list2 = this.drinks;
            if (list2 != null) {
                for (WTDrinkTypeModel drinkTypeModel : list2) {
                    this.displayDrinkIdsEn.add(Integer.valueOf(drinkTypeModel.drinkId));
                }
            }
        }
        return this.displayDrinkIdsEn;
    }
}
