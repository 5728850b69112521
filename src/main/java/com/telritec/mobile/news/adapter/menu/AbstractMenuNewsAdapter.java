/*
 * Expandable list adapter for a two-level section menu whose rows are plain TextViews built in
 * code. The constructor attaches the adapter to the list and routes taps. A child always selects
 * its section. A group selects its section only when the subclass makes the first level clickable;
 * otherwise the list's own expand and collapse runs. Selecting marks the section, tells the
 * context when it is an IMenuActivity, and hands the section to the menu synchronizer along with
 * the tab bar. mSections drives the counts, the lookups and the first-section test.
 */
package com.telritec.mobile.news.adapter.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telritec.mobile.common.widget.TabBar;
import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.interfaces.IMenuActivity;
import com.telritec.mobile.news.manager.menu.MenuSynchronizerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news sections of the drawer: the first-level sections with their sub-sections below them.
 * Choosing a section tells the screen (an IMenuActivity) and the tab bar.
 */
public abstract class AbstractMenuNewsAdapter extends BaseExpandableListAdapter {

    protected final Context mContext;
    protected final ExpandableListView mListView;
    protected final TabBar mTabBar;
    /**
     * Replaced by setSections with a fresh copy.
     */
    protected List<DPISection> mSections = new ArrayList<>();
    /**
     * Compared with equals when rows are drawn, so a section equal to this one is highlighted even
     * when it is a different object.
     */
    private DPISection mSelectedSection;

    protected AbstractMenuNewsAdapter(Context context, ExpandableListView listView, TabBar tabBar) {
        mContext = context;
        mListView = listView;
        mTabBar = tabBar;
        // With a null list the adapter is not attached, and collapseItems and expandItems do
        // nothing.
        if (listView != null) {
            listView.setAdapter(this);
            listView.setOnGroupClickListener((parent, view, groupPosition, id) -> onGroupClicked(groupPosition));
            listView.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
                // Returning true consumes the tap after the child's section is selected.
                onSectionClicked(getChild(groupPosition, childPosition));
                return true;
            });
        }
    }

    /**
     * @return true when a first-level section opens itself; otherwise it only shows its
     * sub-sections
     */
    public abstract boolean isFirstLevelClickable();

    public void setSections(List<DPISection> sections) {
        // The list is copied, so the caller's list can change without affecting the menu until the
        // next call.
        mSections = sections != null ? new ArrayList<>(sections) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * @return true when the section is the first one of the menu (its logo section)
     */
    public boolean isFirstSectionDisplayed(DPISection section) {
        if (section == null || mSections.isEmpty()) {
            return false;
        }
        DPISection first = mSections.get(0);
        // When the first level is not clickable, the first group cannot be selected, so its first
        // child also counts as the first section. For example, if the first group has children [A,
        // B], A returns true and B returns false. The first group's children list is expected to
        // be non-null here.
        if (first.equals(section)) {
            return true;
        }
        return !isFirstLevelClickable() && !first.getChildren().isEmpty() && first.getChildren().get(0).equals(section);
    }

    public void collapseItems() {
        if (mListView != null) {
            // Each group is collapsed by position, from 0 up to getGroupCount.
            for (int i = 0; i < getGroupCount(); i++) {
                mListView.collapseGroup(i);
            }
        }
    }

    public void expandItems() {
        if (mListView != null) {
            for (int i = 0; i < getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * Marks the section shown by the screen.
     */
    public void setSelectedSection(DPISection section) {
        mSelectedSection = section;
        // Redrawing moves the bold text and the colour to the new section.
        notifyDataSetChanged();
    }

    private boolean onGroupClicked(int groupPosition) {
        DPISection section = getGroup(groupPosition);
        if (isFirstLevelClickable()) {
            onSectionClicked(section);
            return true;
        }
        // Not clickable: the default expand / collapse happens.
        return false;
    }

    protected void onSectionClicked(DPISection section) {
        if (section == null) {
            return;
        }
        // The highlight is set before the screen and the synchronizer are told, and it is set even
        // when the context is not an IMenuActivity.
        setSelectedSection(section);
        if (mContext instanceof IMenuActivity) {
            ((IMenuActivity) mContext).onSectionSelected(section);
        }
        MenuSynchronizerManager.getInstance().onSectionChanged(mContext, this, mTabBar, section);
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This expects every section to have a non-null children list.
        return mSections.get(groupPosition).getChildren().size();
    }

    @Override
    public DPISection getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public DPISection getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, getGroup(groupPosition), 16, true);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, getChild(groupPosition, childPosition), 32, false);
    }

    private View row(View convertView, DPISection section, int startPaddingDp, boolean group) {
        // A recycled view is reused only when it is a TextView. Every property is set again below,
        // so nothing carries over from its previous section.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int start = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startPaddingDp, mContext.getResources().getDisplayMetrics());
        int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        view.setPadding(start, vertical, start, vertical);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, group ? 16 : 14);
        view.setText(section.getTitle());
        // Groups are always bold, and children are bold only when selected.
        boolean selected = section.equals(mSelectedSection);
        view.setTypeface(null, selected || group ? Typeface.BOLD : Typeface.NORMAL);
        // A selected section takes its own colour string when it has one. Every other row is dark
        // grey.
        view.setTextColor(selected && section.getColor() != null ? parseColor(section.getColor()) : Color.DKGRAY);
        return view;
    }

    private static int parseColor(String color) {
        try {
            // An unparsable colour string throws IllegalArgumentException and falls back to dark
            // grey instead of breaking the row.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.DKGRAY;
        }
    }
}
