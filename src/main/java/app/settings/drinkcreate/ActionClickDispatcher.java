/*
 * Routes a click to one of several actions, chosen by an integer code fixed when the listener is
 * built, and casts the stored target to the type that code expects. Codes 0 to 7 each have their
 * own branch, and any other value falls to the default, which closes a character unlock page. The
 * branches cover opening the custom drink editor or the paywall, finishing an activity, building
 * and showing a bottom sheet of home types, picking one gallery image, focusing a water amount
 * cell, and closing popups. The target and the code must be paired to match, or the cast in
 * onClick throws ClassCastException.
 */
package app.settings.drinkcreate;

import android.content.Intent;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;
import com.lanratix.brirora.settingeditor.activity.drinkcreateactivity.WTDrinkCreateActivity;
import com.lanratix.brirora.settingeditor.activity.editmessageactivity.WTEditMessageActivity;
import com.lanratix.brirora.settingeditor.activity.profileactivity.WTProfileActivity;

import java.util.List;

import app.brirora.callbacks.ActionRunnable;
import remind.PlainThumbnailView;
import app.character.CharacterUnlockPage;
import app.util.ClickHandler;
import config.DrinkConfigHolder;
import decoration.GridSpacingDecoration;
import app.glue.Callback;
import app.help.HelpTypeView;
import app.home.ListSheetHost;
import app.hometype.HomeTypeAdapter;
import app.imageloader.ImageLoader;
import app.ownerbinding.PaywallView;
import app.picker.ResultCallback;
import goalpopup.PopupDismissListener;
import app.quickstart.QuickStartPopupView;
import app.settings.profile.GenderSelectListener;
import app.anim.BottomSheetView;
import app.sheet.BottomSheetDialog;
import app.sourceinfo.SourceInfoPopupView;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.waterinput.WaterAmountCell;
import app.widget.TextLabelView;

import android.app.Activity;

public final class ActionClickDispatcher implements View.OnClickListener {

    /**
     * Typed as KeyEvent.Callback, which Android activities and views both implement, so one field
     * can hold either kind of target.
     */
    public final KeyEvent.Callback target;

    /**
     * Selects the branch in onClick. Values 0 to 7 have explicit cases and every other value takes
     * the default branch.
     */
    public final int actionType;

    public ActionClickDispatcher(KeyEvent.Callback target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                // Code 0 requires the drink create activity. It passes null to the editor, whereas
                // the drink-type item listeners pass the clicked model.
                var editor = (WTDrinkCreateActivity) target;
                // free users get the paywall instead of the editor
                if (!WTIAPManager.isProUser()) {
                    PaywallView.show();
                } else {
                    editor.openCustomDrinkEditor(null);
                }
                break;

            case 1:
                ((WTEditMessageActivity) target).finish();
                break;

            case 2: // home icon character sheet
                var host = (ListSheetHost) target;
                var context = host.getContext();
                var sheet = new BottomSheetDialog(context);
                sheet.setCanScroll(true);
                sheet.resizeContainer(ScreenUtils.getScreenWidth(sheet.getContext()), -1);
                sheet.setContentBackgroundColor(sheet.getContext().getColor(R.color.bg_white_sec));

                var navBar = new RoundedRelativeLayout(sheet.getContext());
                navBar.applyTopRoundedBackground(sheet.getContext().getColor(R.color.bg_nav_sec));
                // The 56 dp nav bar goes into the sheet's fixed layout rather than its scroll
                // layout, where the list is added later.
                sheet.fixedLayout.addView(navBar, new DpRelativeLayoutParams(false, 56));

                var closeButton = new PlainThumbnailView(sheet.getContext(), 0);
                closeButton.setImageResource(R.drawable.uni_btn_close);
                closeButton.setOnClickListener(new PopupDismissListener(sheet, 4));
                RelativeLayout.LayoutParams closeParams = new DpRelativeLayoutParams(40, 40);
                closeParams.rightMargin = ScreenUtils.dpToPx(10.0F);
                closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                navBar.addView(closeButton, closeParams);

                var titleLabel = new TextLabelView(sheet.getContext(), 0);
                titleLabel.setFont(WTTypefaceUtils.Font.RoundedSemiBold, 17);
                titleLabel.setTextColor(sheet.getContext().getColor(R.color.text_b1));
                titleLabel.setAlignment(4);
                titleLabel.setText(sheet.getContext().getString(R.string.home_icon_character_title));
                // The title sits in the fixed layout at the nav bar's 56 dp height. Its 56 dp side
                // margins keep it clear of the close button, which takes 40 dp plus a 10 dp
                // margin, 50 dp in all.
                RelativeLayout.LayoutParams titleParams = new DpRelativeLayoutParams(false, 56);
                titleParams.leftMargin = ScreenUtils.dpToPx(56.0F);
                titleParams.rightMargin = ScreenUtils.dpToPx(56.0F);
                sheet.fixedLayout.addView(titleLabel, titleParams);

                View divider = new WTLinearLayout(sheet.getContext());
                divider.setBackgroundColor(sheet.getContext().getColor(R.color.system_line));
                // Hairline divider pinned to the bottom edge of the nav bar.
                RelativeLayout.LayoutParams dividerParams = new DpRelativeLayoutParams(-1, 1, 0);
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                navBar.addView(divider, dividerParams);

                var recyclerView = new RecyclerView(sheet.getContext(), null);
                recyclerView.setNestedScrollingEnabled(false);
                RelativeLayout.LayoutParams listParams = new DpRelativeLayoutParams();
                // Pushes the list down 56 dp so its first row starts below the nav bar.
                listParams.topMargin = ScreenUtils.dpToPx(56.0F);
                // Span count and cell size come from the same arguments (171, 16, 0), so the
                // number of columns and the cell width agree.
                int spanCount = ScreenUtils.getGridColumnCount(171, 16, 0);
                recyclerView.setLayoutManager(new GridLayoutManager(sheet.getContext(), spanCount));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                Size itemSize = ScreenUtils.getGridCellSize(171, 16, 0);
                // image height is the inner width divided by 0.71
                int imageHeight = (int) ((itemSize.getWidth() - ScreenUtils.dpToPx(32.0F)) * 1.4084507F);
                int cellHeight = ScreenUtils.dpToPx(61.0F) + imageHeight;
                var cellSize = new Size(itemSize.getWidth(), cellHeight);
                // The adapter is also stored on the sheet, and the code below reaches it through
                // sheet.adapter.
                recyclerView.setAdapter(sheet.adapter = new HomeTypeAdapter(cellSize));

                var decoration = new GridSpacingDecoration(spanCount);
                decoration.horizontalSpacing = ScreenUtils.dpToPx(16.0F);
                decoration.verticalSpacing = ScreenUtils.dpToPx(20.0F);
                decoration.topSpacing = ScreenUtils.dpToPx(20.0F);
                int bottomSpacing = ScreenUtils.dpToPx(20.0F);
                // The last row gets 20 dp plus the navigation bar height, so the final cells can
                // scroll clear of the system bar.
                decoration.bottomSpacingLast = ScreenUtils.getNavigationBarHeight(sheet.getContext()) + bottomSpacing;
                recyclerView.addItemDecoration(decoration);
                sheet.scrollLayout.addView(recyclerView, listParams);

                var adapter = sheet.adapter;
                adapter.listener = new ActionRunnable(sheet, 21);
                List<WTHomeTypeModel> homeTypes = DrinkConfigHolder.instance.homeTypes;
                var items = adapter.items;
                // Clears the list before refilling it from the shared config. A null homeTypes
                // leaves it empty, and refreshAll then redraws whatever is present.
                items.clear();
                if (homeTypes != null) {
                    items.addAll(homeTypes);
                }
                adapter.refreshAll();

                // The callback is set before the sheet is attached to the host's base layout and
                // shown.
                sheet.callback = new Callback(host, 21);
                host.getBaseLayout().addView(sheet, new DpRelativeLayoutParams());
                sheet.show();
                break;

            case 3: // pick an image from the gallery
                var pg = (WTProfileActivity) target;
                var listener = new GenderSelectListener(pg);

                // One image from the gallery, shown by the app's image loader.
                var resultCallback = new ResultCallback(listener);
                // Guards against a rapid second tap opening the picker twice. The keyboard is
                // hidden below either way.
                if (!ClickHandler.isFastDoubleClick()) {
                    PictureSelector.create(pg)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageLoader.Holder.instance)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setMinSelectNum(1)
                        .forResult(resultCallback);
                }

                pg.hideInputKeyboards();
                break;

            case 4:
                var cell = (WaterAmountCell) target;
                // The keyboard opens only when the cell accepts input, but the click callback runs
                // whenever one is set.
                if (cell.canInput) ScreenUtils.showKeyboard(cell.input);
                if (cell.callback != null) cell.callback.onClicked();
                break;

            case 5: ((HelpTypeView) target).close(); break;

            case 6: ((QuickStartPopupView) target).close(); break;

            case 7: ((SourceInfoPopupView) target).close(); break;

            // Catches every code other than 0 to 7.
            default: ((CharacterUnlockPage) target).close(); break;
        }
    }
}
