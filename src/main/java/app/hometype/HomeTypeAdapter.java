/*
 * Grid adapter for the character picker. Cells are built in code once per holder. Each bind reads
 * the selection, random-role, purchase and achievement state from singletons, so that state is not
 * cached here. After any of them changes, refreshAll must run for the cells to match. A tap hands
 * the adapter and the tapped model to a kind-3 click listener.
 */
package app.hometype;

import android.util.Size;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.iap.WTIAPManager;
import com.lanratix.brirora.common.model.model.WTHomeTypeModel;
import com.lanratix.brirora.common.model.savedata.achievementdata.WTAchievementData;
import com.lanratix.brirora.common.model.savedata.profiledata.WTProfileData;
import com.lanratix.brirora.common.model.utils.WTIdUtils;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;

import java.util.ArrayList;

import app.brirora.callbacks.ActionRunnable;
import app.drink.list.ActionClickListener;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;
import app.widget.TextLabelView;
import image.RoundImageView;

// 角色列表（首页样式页的角色弹窗）：每格是角色图、名字和选中标记，未解锁的角色显示 Pro 角标或变暗
public final class HomeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Size of every cell; the image height is derived from its height.
     */
    public final Size cellSize;
    /**
     * Filled by the caller; positions index it directly, so an empty list shows no cells.
     */
    public final ArrayList<WTHomeTypeModel> items = new ArrayList<>();
    // 持有角色弹窗，点击角色时由 ActionClickListener 取用
    public ActionRunnable listener;

    public HomeTypeAdapter(Size cellSize) {
        this.cellSize = cellSize;
    }

    /**
     * Keeps the four children built in onCreateViewHolder so binding needs no view lookup.
     */
    public static final class HomeTypeViewHolder extends RecyclerView.ViewHolder {
        public final RoundedRelativeLayout cell;
        public final RoundImageView imageView;
        public final TextLabelView nameLabel;
        public final ImageView checkIcon;
        public final RoundImageView proBadge;

        public HomeTypeViewHolder(RoundedRelativeLayout cell, RoundImageView imageView, TextLabelView nameLabel,
                                  ImageView checkIcon, RoundImageView proBadge) {
            super(cell);
            this.cell = cell;
            this.imageView = imageView;
            this.nameLabel = nameLabel;
            this.checkIcon = checkIcon;
            this.proBadge = proBadge;
        }
    }

    /**
     * Rebinds all cells; needed after the role, the random-role setting, pro status or
     * achievements change, since bind reads them fresh.
     */
    public final void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell gets a rounded item-coloured background; its children are the image (top, 16
        // margins), name (bottom), check (bottom right) and pro badge (top right).
        RoundedRelativeLayout cell = new RoundedRelativeLayout(parent.getContext());
        cell.setLayoutParams(new DpRelativeLayoutParams(cellSize.getWidth(), cellSize.getHeight(), 0));
        cell.setBackgroundColor(cell.getContext().getColor(R.color.bg_item));
        cell.setRadius(10.0f);

        RoundImageView imageView = new RoundImageView(cell.getContext(), 0);
        // The image takes the cell height minus a fixed allowance, leaving room below it for the
        // name row.
        int imageHeight = cellSize.getHeight() - ScreenUtils.dpToPx(61.0f);
        RelativeLayout.LayoutParams imageParams = new DpRelativeLayoutParams(-1, imageHeight, 0);
        imageParams.topMargin = ScreenUtils.dpToPx(16.0f);
        imageParams.leftMargin = ScreenUtils.dpToPx(16.0f);
        imageParams.rightMargin = ScreenUtils.dpToPx(16.0f);
        cell.addView(imageView, imageParams);

        TextLabelView nameLabel = new TextLabelView(cell.getContext(), 0);
        nameLabel.setFontSize(WTTypefaceUtils.Font.RoundedMedium, 15);
        nameLabel.setTextColor(cell.getContext().getColor(R.color.text_b1));
        nameLabel.setAlignment(4);
        RelativeLayout.LayoutParams nameParams = new DpRelativeLayoutParams(false, 21);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nameParams.bottomMargin = ScreenUtils.dpToPx(12.0f);
        nameParams.leftMargin = ScreenUtils.dpToPx(36.0f);
        nameParams.rightMargin = ScreenUtils.dpToPx(36.0f);
        cell.addView(nameLabel, nameParams);

        ImageView checkIcon = new ImageView(cell.getContext());
        RelativeLayout.LayoutParams checkParams = new DpRelativeLayoutParams(20, 20);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkParams.bottomMargin = ScreenUtils.dpToPx(12.0f);
        checkParams.rightMargin = ScreenUtils.dpToPx(12.0f);
        cell.addView(checkIcon, checkParams);

        // The badge is added last so it draws over the image; bind hides it unless the model is
        // pro-locked.
        RoundImageView proBadge = new RoundImageView(cell.getContext(), 0);
        proBadge.setImageResource(R.drawable.uni_img_pro);
        RelativeLayout.LayoutParams proParams = new DpRelativeLayoutParams(38, 20);
        proParams.topMargin = ScreenUtils.dpToPx(8.0f);
        proParams.rightMargin = ScreenUtils.dpToPx(8.0f);
        proParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cell.addView(proBadge, proParams);

        return new HomeTypeViewHolder(cell, imageView, nameLabel, checkIcon, proBadge);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeTypeViewHolder viewHolder = (HomeTypeViewHolder) holder;
        WTHomeTypeModel model = items.get(position);
        viewHolder.imageView.setImageResource(WTIdUtils.getResourceId(viewHolder.cell.getContext(), model.id, "setting_character"));
        viewHolder.nameLabel.setText(model.getLocalizedName());
        // A cell shows the check only when random role is off and its id equals the profile role
        // id. With random role on, no cell is checked.
        boolean selected = !WTProfileData.getInstance().isRandomRoleOpen() && WTProfileData.getInstance().getRoleId() == model.id;
        viewHolder.checkIcon.setImageResource(selected ? R.drawable.uni_btn_selecte_s : R.drawable.uni_btn_selecte);
        // Pro-locked models show the badge; achievement-locked ones are dimmed to half alpha
        // instead. A model locked neither way gets neither.
        boolean proLocked = WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockPro == model.unlock && !WTIAPManager.isProUser();
        boolean achievementLocked = WTHomeTypeModel.WTHomeTypeUnlock.WTHomeTypeUnlockAchievement == model.unlock
                && !WTAchievementData.isUnlocked(model);
        viewHolder.proBadge.setHidden(!proLocked);
        // Alpha is set both ways because holders are recycled; a dimmed cell reused for an
        // unlocked model must return to full opacity.
        viewHolder.imageView.setAlpha(achievementLocked ? 0.5f : 1.0f);
        // A new listener per bind means a recycled cell always reports the model it currently
        // shows.
        viewHolder.cell.setOnClickListener(new ActionClickListener(this, model, 3));
    }
}
