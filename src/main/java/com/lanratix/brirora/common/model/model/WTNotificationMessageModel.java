/*
 * Notification message with a start and end time, a day mode and one title field per language
 * code. The title is read through WTLanguageUtils.localize, which receives every language field as
 * a positional argument. setLocalizedTitle writes one title into all of those fields. hasTime and
 * isWeekEnd only test the time and day-mode fields.
 */
package com.lanratix.brirora.common.model.model;

import com.lanratix.brirora.common.model.utils.WTLanguageUtils;

public class WTNotificationMessageModel {

    private static final long serialVersionUID = 5833570005L;

    public String start;
    public String end;
    private String cn;
    private String tc;
    private String ja;
    private String ko;
    private String en;
    private String es;
    private String pt;
    private String fr;
    private String de;
    private String it;
    private String ru;
    private String pl;
    private String bg;
    private String ro;
    private String tr;
    private String lt;
    private String el;
    private String fi;
    private String cs;
    private String hr;
    private String sl;
    private String lv;
    private String et;
    private String no;
    private String hu;
    private String sk;
    private String nl;
    private String sv;
    private String sr;
    private String da;
    private String ga;
    private String dayMode;

    public String getLocalizedTitle() {
        // The arguments are positional and not in declaration order (en comes before ja and ko),
        // so reordering them would hand one language's text to another.
        String localized = WTLanguageUtils.INSTANCE.localize(cn, tc, en, es, pt, ja, ko, fr, de, it, ru, pl, bg, ro, tr, lt, el, fi, cs, hr, sl, lv, et, no, hu, sk, nl, sv, sr, da, ga);
        // A null result becomes "", so callers never receive null.
        return null != localized ? localized : "";
    }

    /**
     * Every language field gets the same text, so the same title is returned whatever localize
     * selects.
     */
    public void setLocalizedTitle(String title) {
        this.cn = title;
        this.tc = title;
        this.ja = title;
        this.ko = title;

        this.en = title;
        this.es = title;
        this.pt = title;
        this.fr = title;
        this.de = title;
        this.it = title;
        this.ru = title;
        this.pl = title;
        this.bg = title;
        this.ro = title;
        this.tr = title;

        this.lt = title;
        this.el = title;
        this.fi = title;
        this.cs = title;
        this.hr = title;
        this.sl = title;
        this.lv = title;
        this.et = title;

        this.no = title;
        this.hu = title;
        this.sk = title;
        this.nl = title;
        this.sv = title;
        this.sr = title;
        this.da = title;
        this.ga = title;
    }

    public boolean hasTime() {
        // Both ends must be non-null and non-empty. A set start with an empty end returns false.
        return (null != this.start && !this.start.isEmpty() && null != this.end && !this.end.isEmpty());
    }

    public boolean isWeekEnd() {
        // Exact, case-sensitive match, so null or "Weekend" gives false.
        return (null != dayMode && dayMode.equals("weekend"));
    }
}
