/*
 * Builds the server list screen in code: a navy toolbar with a back arrow over a
 * SwipeRefreshLayout that wraps an ExpandableListView. showServers installs a fresh
 * ServerListAdapter each time and opens the group holding the selected server. The click listeners
 * turn a tapped row into a Country carrying only that hotspot before passing it on. Detaching from
 * the window releases the adapter and drops the child views.
 */
package com.brarorio.rusvpo.presentation.serverlist.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.presentation.helpers.ScreenUtils;
import com.brarorio.rusvpo.presentation.serverlist.widget.ServerGroupView;
import com.brarorio.rusvpo.presentation.serverlist.widget.ServerListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ServerListLayout extends ConstraintLayout {
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private ServerListAdapter adapter;

    public ServerListLayout(Activity context) {
        super(context);

        setupLayout(context);
    }

    @SuppressLint("RestrictedApi")
    private void setupLayout(Activity context) {
        // The toolbar and the refresh layout both constrain topToTop to id 1, which is this
        // layout, so they align to its top edge.
        setId(1);
        setClickable(true);
        setBackgroundColor(Color.WHITE);

        // Paint status bar if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue));
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toolbar = new Toolbar(getContext());
        toolbar.setTitle(R.string.hotspot_label_selecting_server);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.navy_blue));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getToolbarHeight());
        layoutParams.topToTop = 1;
        toolbar.setLayoutParams(layoutParams);
        addView(toolbar);

        refreshLayout = new SwipeRefreshLayout(getContext());
        addView(refreshLayout);
        layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = 1;
        // The refresh layout fills the parent but starts one toolbar height down, so the list sits
        // under the toolbar instead of behind it.
        layoutParams.topMargin = ScreenUtils.getToolbarHeight();
        refreshLayout.setLayoutParams(layoutParams);

        listView = new ExpandableListView(getContext());
        // The default indicator and dividers are removed because ServerGroupView draws its own
        // arrow and divider.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setChildDivider(null);
        refreshLayout.addView(listView);
    }

    public void setOnToolbarNavIconClickListener(OnClickListener clickListener) {
        toolbar.setNavigationOnClickListener(clickListener);
    }

    public void showServers(List<Country> group, Country selectedServer) {
        adapter = new ServerListAdapter(group, selectedServer);
        listView.setAdapter(adapter);

        // Only a Country with more than one hotspot is expanded; for a single-hotspot match, or no
        // match, findExpandableGroup returns -1 and every group stays collapsed.
        int groupIndex = adapter.findExpandableGroup(selectedServer.getId());
        if(groupIndex != -1) {
            listView.expandGroup(groupIndex);
        }
    }

    public void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    public void setOnListItemClickListeners(ServerListFragment.ServerSelectListener listener) {
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // A group with one hotspot is chosen directly, and returning true consumes the click
            // so the list does not try to expand it.
            if(adapter.getChildrenCount(groupPosition) == 1) {
                listener.onServerSelected(buildSingleServerGroup(adapter.getServerGroup(groupPosition), adapter.getServerChild(groupPosition, 0)));
                return true;
            }

            // For larger groups the arrow animates to match the coming toggle, and returning false
            // lets the list expand or collapse the group itself. The animated flag makes setArrow
            // ignore rebinds until the rotation ends.
            if(parent.isGroupExpanded(groupPosition)) {
                ((ServerGroupView) v).collapse();
            } else {
                ((ServerGroupView) v).expand();
            }
            ((ServerGroupView) v).setAnimated(true);

            return false;
        });

        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            listener.onServerSelected(buildSingleServerGroup(adapter.getServerGroup(groupPosition), adapter.getServerChild(groupPosition, childPosition)));
            return false;
        });
    }

    /**
     * Copies the group's id, code and name but keeps only the clicked hotspot; a country with
     * three hotspots yields a Country whose hotspot list has size 1.
     */
    private Country buildSingleServerGroup(Country parent, Hotspot child) {
        ArrayList<Hotspot> children = new ArrayList<>();

        children.add(child);
        return new Country(parent.getId(), parent.getCode(), parent.getName(), children);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // adapter is still null if showServers never ran.
        if(adapter != null) {
            adapter.release();
        }
        adapter = null;

        listView = null;
        refreshLayout = null;
        toolbar = null;
    }
}
