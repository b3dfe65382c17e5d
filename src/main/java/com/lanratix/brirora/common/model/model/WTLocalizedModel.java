/*
 * Base for models with per-language name and title strings in four variants (cn, tc, en, ja).
 * WTLanguageUtils picks one variant for the current language, and a null result is returned as an
 * empty string.
 */
package com.lanratix.brirora.common.model.model;

import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

import java.io.Serializable;

public class WTLocalizedModel implements Serializable {

    private static final long serialVersionUID = 5833570004L;

    private String name_cn;
    private String name_tc;
    private String name_en;
    private String name_ja;
    private String title_cn;
    private String title_en;
    private String title_tc;
    private String title_ja;

    public final String getLocalizedName() {
        String str = WTLanguageUtils.instance.getLocalizedText(this.name_cn, this.name_tc, this.name_en, this.name_ja);
        return str == null ? "" : str;
    }

    public final String getLocalizedTitle() {
        String str = WTLanguageUtils.instance.getLocalizedText(this.title_cn, this.title_tc, this.title_en, this.title_ja);
        return str == null ? "" : str;
    }

    /**
     * Writes the same text into all four title variants so every language shows it. Names are left
     * unchanged.
     */
    public final void setTitle(String value) {
        this.title_en = value;
        this.title_ja = value;
        this.title_tc = value;
        this.title_cn = value;
    }
}
