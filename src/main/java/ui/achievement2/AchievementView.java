/*
 * Builds a congratulations screen in a single constructor: a rotating medal image sits behind a
 * vertical column holding a pulsing trophy, a heading, a date line and a summary card. The card is
 * an InfoCard whose avatar, name, subtitle and statistic views are created here and stored in its
 * public fields. After construction only setDate changes what is shown: it writes the formatted
 * date and hands the same date to the card.
 */
package ui.achievement2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.DateUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.NumberUnitView;
import image.RoundImageView;
import app.widget.TextLabelView;

import util.ViewUtils;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import java.util.Date;

import ui.share2.InfoCard;

public final class AchievementView extends RoundedRelativeLayout {
    public final WTLinearLayout content;
    public final TextLabelView dateText;
    public final InfoCard historyCard;

    public AchievementView(@NonNull Context context) {
        super(context);
        // The medal is added before the content column, so the column and its trophy draw on top
        // of it.
        final RoundImageView medalImg = new RoundImageView(getContext(), 0);
        final Bitmap medalBmp = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.medal_img_light);
        medalImg.setBitmap(medalBmp);
        medalImg.startRotation(0, 360, 15000L, true);
        final RelativeLayout.LayoutParams medalLp = new DpRelativeLayoutParams(390, 390);
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL; with no vertical rule the medal sits at the
        // top of this layout.
        medalLp.addRule(14);
        addView(medalImg, medalLp);
        content = new WTLinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The column is also anchored at the top, so its first child overlaps the medal area.
        addView(content, new DpRelativeLayoutParams(false, true));

        final RoundImageView trophyImg = new RoundImageView(getContext(), 0);
        final LinearLayout.LayoutParams trophyLp = ViewUtils.imageParams(trophyImg,
                R.drawable.done_img_trophy, 264, 264);
        trophyLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Reading the sizes as dp, 63 + 264 + 63 = 390, so this margin puts the 264 trophy in the
        // vertical middle of the 390 medal.
        trophyLp.topMargin = ScreenUtils.dpToPx(63.0F);
        content.addView(trophyImg, trophyLp);
        // Children of the column may draw outside their own bounds, so the trophy is not cut off
        // when its scale rises above 1.0, up to 1.08 here.
        content.setClipChildren(false);
        trophyImg.startScaleAnimation(0.95F, 1.08F);

        final TextLabelView congrats = new TextLabelView(getContext(), 0);
        congrats.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 22);
        congrats.setTextColor(getContext().getColor(R.color.text_w1));
        congrats.setAlignment(4);
        congrats.setText(getContext().getString(R.string.congratulations));
        final LinearLayout.LayoutParams congratsLp = new DpLinearLayoutParams(false, true);
        congratsLp.topMargin = ScreenUtils.dpToPx(40.0F);
        congratsLp.leftMargin = ScreenUtils.dpToPx(16.0F);
        congratsLp.rightMargin = ScreenUtils.dpToPx(16.0F);
        content.addView(congrats, congratsLp);

        // Kept as a field because setDate fills it later; the constructor leaves it without text.
        dateText = new TextLabelView(getContext(), 0);
        dateText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
        dateText.setTextColor(getContext().getColor(R.color.text_w2));
        dateText.setAlignment(4);
        final LinearLayout.LayoutParams dateLp = new DpLinearLayoutParams(false, true);
        dateLp.topMargin = ScreenUtils.dpToPx(4.0F);
        dateLp.leftMargin = ScreenUtils.dpToPx(16.0F);
        dateLp.rightMargin = ScreenUtils.dpToPx(16.0F);
        content.addView(dateText, dateLp);

        final InfoCard card = new InfoCard(getContext());
        card.applyRoundedBackground(12.0F, card.getContext().getColor(R.color.bg_item_sec), false);

        // Profile avatar with rounded corners
        final RoundImageView avatarImg = new RoundImageView(card.getContext(), 0);
        // The card's child views are assigned straight into its public fields instead of being
        // built inside InfoCard.
        card.avatarView = avatarImg;
        final Bitmap avatarBmp = WTProfileData.getAvatarBitmap();
        final Resources resources = avatarImg.getResources();
        final RoundedBitmapDrawable avatarDrawable = RoundedBitmapDrawableFactory.create(resources, avatarBmp);
        // A 20 dp radius is half of the 40 dp box, which gives a round avatar when the drawable
        // fills the view.
        avatarDrawable.setCornerRadius(ScreenUtils.dpToPx(20.0F));
        avatarImg.imageView.setImageDrawable(avatarDrawable);
        final RelativeLayout.LayoutParams avatarLp = new DpRelativeLayoutParams(40, 40);
        avatarLp.topMargin = ScreenUtils.dpToPx(12.0F);
        avatarLp.leftMargin = ScreenUtils.dpToPx(12.0F);
        card.addView(card.avatarView, avatarLp);

        card.nameText = new TextLabelView(card.getContext(), 0);
        card.nameText.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 15);
        card.nameText.setTextColor(card.getContext().getColor(R.color.text_b1));
        card.nameText.setText(WTProfileData.getInstance().name);
        final RelativeLayout.LayoutParams nameLp = new DpRelativeLayoutParams(false, 21);
        // 60 dp clears the avatar: 12 dp margin plus 40 dp width leaves an 8 dp gap before the
        // text.
        nameLp.leftMargin = ScreenUtils.dpToPx(60.0F);
        nameLp.topMargin = ScreenUtils.dpToPx(12.0F);
        nameLp.rightMargin = ScreenUtils.dpToPx(12.0F);
        card.addView(card.nameText, nameLp);

        // The subtitle gets its font and color here but no text.
        card.subtitleText = new TextLabelView(card.getContext(), 0);
        card.subtitleText.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 12);
        card.subtitleText.setTextColor(card.getContext().getColor(R.color.text_b2));
        final RelativeLayout.LayoutParams subtitleLp = new DpRelativeLayoutParams(false, 20);
        subtitleLp.leftMargin = ScreenUtils.dpToPx(60.0F);
        subtitleLp.topMargin = ScreenUtils.dpToPx(32.0F);
        subtitleLp.rightMargin = ScreenUtils.dpToPx(12.0F);
        card.addView(card.subtitleText, subtitleLp);

        // Row of three statistic cells: goal days, water intake, most logged drinks
        final WTLinearLayout statsRow = new WTLinearLayout(card.getContext());
        statsRow.setOrientation(LinearLayout.HORIZONTAL);
        final RelativeLayout.LayoutParams rowLp = new DpRelativeLayoutParams(false, 72);
        // 64 dp starts the row below the subtitle, whose top is 32 dp and height 20 dp, with a 12
        // dp gap. The card height of 148 dp is 64 + 72 + 12, so the row ends 12 dp above the
        // card's bottom edge.
        rowLp.topMargin = ScreenUtils.dpToPx(64.0F);
        rowLp.leftMargin = ScreenUtils.dpToPx(12.0F);
        rowLp.rightMargin = ScreenUtils.dpToPx(12.0F);
        card.addView(statsRow, rowLp);
        for (int i = 0; i < 3; i++) {
            final RoundedRelativeLayout cell = new RoundedRelativeLayout(card.getContext());
            cell.applyRoundedBackground(10.0F, card.getContext().getColor(R.color.system_placeholder_gray), false);
            final LinearLayout.LayoutParams cellLp = new DpLinearLayoutParams(false);
            // Equal weights split the row width into three equal cells.
            cellLp.weight = 1.0F;
            // Only the first two cells get a right margin, so there are two 12 dp gaps and none
            // after the last cell.
            if (i != 2) {
                cellLp.rightMargin = ScreenUtils.dpToPx(12.0F);
            }
            statsRow.addView(cell, cellLp);
            final TextLabelView title = new TextLabelView(card.getContext(), 0);
            title.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 12);
            title.setTextColor(card.getContext().getColor(R.color.text_b2));
            title.setAlignment(4);
            // Index 0 is goal days, 1 is water intake and 2 is the most-logged cell; the same
            // index decides which value view is built below.
            title.setText(i == 0 ? card.getContext().getString(R.string.days_of_goal_achieved)
                    : 1 == i ? card.getContext().getString(R.string.water_intake)
                    : card.getContext().getString(R.string.most_logged));
            final RelativeLayout.LayoutParams titleLp = new DpRelativeLayoutParams(false, 19);
            titleLp.topMargin = ScreenUtils.dpToPx(12.0F);
            cell.addView(title, titleLp);
            // The titles sit 12 to 31 dp from the cell top, and each value view starts just under
            // that (33 or 35 dp) inside the 72 dp cell.
            if (i == 0) {
                card.goalDaysText = new TextLabelView(card.getContext(), 0);
                card.goalDaysText.setFontSize(WTTypefaceUtils.Font.RoundedSemiBold, 22);
                card.goalDaysText.setTextColor(card.getContext().getColor(R.color.text_b1));
                card.goalDaysText.setAlignment(4);
                // Both number cells start at zero.
                card.goalDaysText.setText("0");
                final RelativeLayout.LayoutParams valueLp = new DpRelativeLayoutParams(false, 27);
                valueLp.topMargin = ScreenUtils.dpToPx(33.0F);
                cell.addView(card.goalDaysText, valueLp);
            } else if (1 == i) {
                card.intakeView = new NumberUnitView(card.getContext());
                card.intakeView.setTextColor(card.getContext().getColor(R.color.text_b1));
                card.intakeView.setAlignment(4);
                card.intakeView.setNumberFont(WTTypefaceUtils.Font.RoundedSemiBold, 22);
                card.intakeView.setUnitFont(WTTypefaceUtils.Font.RoundedSemiBold, 12);
                card.intakeView.setNumber(0.0F);
                final RelativeLayout.LayoutParams valueLp = new DpRelativeLayoutParams(false, 27);
                valueLp.topMargin = ScreenUtils.dpToPx(33.0F);
                cell.addView(card.intakeView, valueLp);
            } else {
                final WTLinearLayout iconRow = new WTLinearLayout(card.getContext());
                iconRow.setOrientation(LinearLayout.HORIZONTAL);
                final RelativeLayout.LayoutParams iconRowLp = new DpRelativeLayoutParams(true, 24);
                iconRowLp.topMargin = ScreenUtils.dpToPx(35.0F);
                iconRowLp.addRule(14);
                cell.addView(iconRow, iconRowLp);
                // The three icon views are created with no image.
                card.mostLoggedIcons = new RoundImageView[3];
                for (int j = 0; j < 3; j++) {
                    card.mostLoggedIcons[j] = new RoundImageView(card.getContext(), 0);
                    final LinearLayout.LayoutParams iconLp = new DpLinearLayoutParams(24, 24);
                    iconRow.addView(card.mostLoggedIcons[j], iconLp);
                }
            }
        }
        // historyCard points at the same card object built above, so later calls through the field
        // reach the views created here.
        historyCard = card;
        final RelativeLayout.LayoutParams cardLp = new DpRelativeLayoutParams(false, 148);
        cardLp.topMargin = ScreenUtils.dpToPx(12.0F);
        // The 20 dp bottom margin leaves space under the card at the end of the column.
        cardLp.bottomMargin = ScreenUtils.dpToPx(20.0F);
        cardLp.leftMargin = ScreenUtils.dpToPx(16.0F);
        cardLp.rightMargin = ScreenUtils.dpToPx(16.0F);
        content.addView(historyCard, cardLp);
    }

    /**
     * The date is written twice: once as text in the heading area, formatted with both DateUtils
     * flags false, and once by forwarding it to the card.
     */
    public void setDate(@NonNull final Date date) {
        dateText.setText(DateUtils.formatLocalizedDate(date, false, false));

        historyCard.setDate(date);
    }
}
