/*
 * Holds a header cell, a chart card and a footer view as public fields that its creator assigns;
 * the constructor leaves all three null.
 */
package ui.stats;

import android.content.Context;

import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import card.TextCardView;

import app.profile.FooterView;

import profilegender.GenderCell;

public final class StatsCardLayout extends WTLinearLayout {
    public GenderCell headerView;
    public TextCardView chartView;
    public FooterView footerView;

    public StatsCardLayout(Context context) {
        super(context);
    }
}
