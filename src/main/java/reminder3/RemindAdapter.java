/*
 * Lists reminder message groups, one card per WTRemindMessageGroup in groups. onCreateViewHolder
 * builds each card in code: a title row with an edit button on the right, then a rounded container
 * holding a vertical MessageAdapter list of the group's messages and an add row under it.
 * onBindViewHolder gives the card its group and the current listener. setGroups replaces the whole
 * list and refreshes every row.
 */
package reminder3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.SharedClickListener;
import com.lanratix.brirora.R;
import com.lanratix.brirora.common.model.savedata.reminddata.WTRemindMessageGroup;
import com.lanratix.brirora.common.model.utils.WTTypefaceUtils;
import com.lanratix.brirora.common.view.layout.RoundedRelativeLayout;
import com.lanratix.brirora.common.view.layout.WTLinearLayout;

import app.widget.TextLabelView;

import app.ui.DpLinearLayoutParams;
import app.ui.DpRelativeLayoutParams;
import app.ui.ScreenUtils;

import app.ui.switcher.ClickHandler;

import remind.IconTextView;

import reminder.ReminderListenerAdapter;

import grouptitle.TitleRow;

import addmessage.AddRow;

import app.reminder2.MessageAdapter;

import image.RoundImageView;

import decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public final class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Owned by the adapter and never reassigned. setGroups copies entries into it, so later edits
	 * to the caller's list are not seen until setGroups runs again.
	 */
	public final ArrayList<WTRemindMessageGroup> groups;
	/**
	 * Passed to each card on bind as its message listener, so a new value reaches only cards bound
	 * after the change.
	 */
	public ReminderListenerAdapter listener;

	public RemindAdapter() {
		this.groups = new ArrayList();
	}

	@Override
	public final int getItemCount() {
		return this.groups.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RemindViewHolder remindMessageHolder = (RemindViewHolder) holder;
		WTRemindMessageGroup remindMessageGroup = this.groups.get(position);
		// The group is set before the listener. Both are reapplied on every bind because a
		// recycled card still holds the previous group's values.
		remindMessageHolder.view.setRemindMessageGroup(remindMessageGroup);
		remindMessageHolder.view.setMessageListener(this.listener);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RemindItemView remindItemView = new RemindItemView(parent.getContext());
		remindItemView.setLayoutParams(new DpRelativeLayoutParams(false, true));
		remindItemView.container = new WTLinearLayout(remindItemView.getContext());
		remindItemView.container.setOrientation(LinearLayout.VERTICAL);
		remindItemView.container.setBackgroundColor(remindItemView.getContext().getColor(R.color.bg_item));
		remindItemView.container.setRadius(10.0f);
		remindItemView.container.setElevation(0.5f);
		RelativeLayout.LayoutParams listLayoutParams = new DpRelativeLayoutParams(false, true);
		// The 32dp top margin leaves room for the title row, which is added with 32 in its layout
		// params, so the container starts just under it.
		listLayoutParams.topMargin = ScreenUtils.dpToPx(32);
		listLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
		listLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
		remindItemView.addView(remindItemView.container, listLayoutParams);

		// title row
		TitleRow titleRow = new TitleRow(remindItemView.getContext());
		titleRow.editButton = new IconTextView(titleRow.getContext(), false);
		titleRow.editButton.setFont(WTTypefaceUtils.Font.RoundedMedium, 13);
		titleRow.editButton.setTextColor(titleRow.getContext().getColor(R.color.system_primary));
		titleRow.editButton.setText(titleRow.getContext().getString(R.string.edit_time_period));
		titleRow.editButton.setImageResource(R.drawable.setting_btn_text_edittime);
		titleRow.editButton.setImageSize(16, 16);
		titleRow.editButton.updateMargins(0, 0, 4);
		// This id lets the title label be placed LEFT_OF the edit button, so a long title stops
		// 10dp before the button instead of running under it.
		titleRow.editButton.setId(R.id.right_view_id);
		RelativeLayout.LayoutParams editLayoutParams = new DpRelativeLayoutParams(true, false);
		editLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleRow.addView(titleRow.editButton, editLayoutParams);
		titleRow.editButton.refreshTextStyle(true);
		titleRow.titleLabel = new TextLabelView(titleRow.getContext(), 0);
		titleRow.titleLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 13);
		titleRow.titleLabel.setTextColor(titleRow.getContext().getColor(R.color.text_b1));
		RelativeLayout.LayoutParams titleLayoutParams = new DpRelativeLayoutParams();
		titleLayoutParams.rightMargin = ScreenUtils.dpToPx(10);
		titleLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view_id);
		titleRow.addView(titleRow.titleLabel, titleLayoutParams);
		remindItemView.titleRow = titleRow;
		// The whole title row is clickable; clicks go to a ClickHandler built with this card and a
		// fixed code.
		remindItemView.titleRow.setOnClickListener(new ClickHandler(remindItemView, 29));
		RelativeLayout.LayoutParams titleRowLayoutParams = new DpRelativeLayoutParams(false, 32);
		titleRowLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
		titleRowLayoutParams.rightMargin = ScreenUtils.dpToPx(16);
		remindItemView.addView(remindItemView.titleRow, titleRowLayoutParams);

		// message list
		remindItemView.messageAdapter = new MessageAdapter();
		RecyclerView messageListView = new RecyclerView(remindItemView.getContext(), null);
		LinearLayoutManager layoutManager = new LinearLayoutManager(remindItemView.getContext(), RecyclerView.VERTICAL, false);
		messageListView.setLayoutManager(layoutManager);
		messageListView.setItemAnimator(new DefaultItemAnimator());
		// Nested scrolling is off so the inner message list does not take part in the scrolling of
		// the outer group list.
		messageListView.setNestedScrollingEnabled(false);
		messageListView.setAdapter(remindItemView.messageAdapter);

		LinearLayout.LayoutParams messageListLayoutParams = new DpLinearLayoutParams(false, true);
		ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(0, 0, 0);
		messageListView.addItemDecoration(spacingDecoration);
		remindItemView.container.addView(messageListView, messageListLayoutParams);

		// add item row
		AddRow addRow = new AddRow(remindItemView.getContext());
		RoundImageView addIcon = new RoundImageView(addRow.getContext(), 0);
		addIcon.setImageResource(R.drawable.history_btn_add);
		RelativeLayout.LayoutParams iconLayoutParams = new DpRelativeLayoutParams(20, 20);
		iconLayoutParams.leftMargin = ScreenUtils.dpToPx(16);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addRow.addView(addIcon, iconLayoutParams);
		TextLabelView addLabel = new TextLabelView(addRow.getContext(), 0);
		addLabel.setFontSize(WTTypefaceUtils.Font.RoundedRegular, 17);
		addLabel.setTextColor(addRow.getContext().getColor(R.color.system_primary));
		addLabel.setText(addRow.getContext().getString(R.string.add_message));
		RelativeLayout.LayoutParams addLabelLayoutParams = new DpRelativeLayoutParams();
		addLabelLayoutParams.leftMargin = ScreenUtils.dpToPx(52);
		addLabelLayoutParams.rightMargin = ScreenUtils.dpToPx(12);
		addRow.addView(addLabel, addLabelLayoutParams);
		View separator = new RoundedRelativeLayout(addRow.getContext());
		separator.setBackgroundColor(addRow.getContext().getColor(R.color.system_line));
		RelativeLayout.LayoutParams separatorLayoutParams = new DpRelativeLayoutParams(-1, 1, 0);
		// Same 52dp as the label's left margin, so the separator line starts at the label's left
		// edge.
		separatorLayoutParams.leftMargin = ScreenUtils.dpToPx(52);
		addRow.addView(separator, separatorLayoutParams);
		remindItemView.addRow = addRow;
		// Clicks on the add row go to a separate listener, built with this card and a different
		// fixed code from the title row's handler.
		remindItemView.addRow.setOnClickListener(new SharedClickListener(remindItemView, 28));
		remindItemView.container.addView(remindItemView.addRow, new DpRelativeLayoutParams(false, 44));

		return new RemindViewHolder(remindItemView);
	}

	/**
	 * Null is treated as an empty list, so setGroups(null) leaves groups empty and getItemCount
	 * returns 0. The full refresh rebinds every visible card.
	 */
	public final void setGroups(List<WTRemindMessageGroup> newGroups) {
		groups.clear();
		if (newGroups != null) {
			groups.addAll(newGroups);
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps a typed reference to the card so binding can reach its setters without casting
	 * itemView.
	 */
	public static final class RemindViewHolder extends RecyclerView.ViewHolder {

        public final RemindItemView view;

		public RemindViewHolder(RemindItemView view) {
			super(view);
			this.view = view;
		}
	}
}
