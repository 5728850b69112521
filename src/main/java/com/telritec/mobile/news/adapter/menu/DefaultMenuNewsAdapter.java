package com.telritec.mobile.news.adapter.menu;

import android.content.Context;
import android.widget.ExpandableListView;

import com.telritec.mobile.common.widget.TabBar;

/**
 * Default drawer sections: every first-level section opens itself.
 */
public class DefaultMenuNewsAdapter extends AbstractMenuNewsAdapter {

    public DefaultMenuNewsAdapter(Context context, ExpandableListView listView, TabBar tabBar) {
        super(context, listView, tabBar);
    }

    @Override
    public boolean isFirstLevelClickable() {
        return true;
    }
}
