/*
 * Adapts a list of countries, each holding its hotspots, to an ExpandableListView, with countries
 * as groups and hotspots as children. Group and child ids come from the model ids. Views are built
 * in code and recycled, so each bind passes a check mark, arrow and header state to the reused
 * view. The selected Country marks a group when that group has exactly one hotspot, and it marks a
 * child through the id of its own first hotspot.
 */
package com.brarorio.rusvpo.presentation.serverlist.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brarorio.rusvpo.R;
import com.brarorio.rusvpo.data.hotspot.model.Hotspot;
import com.brarorio.rusvpo.data.location.model.Country;

import java.util.List;

public class ServerListAdapter extends BaseExpandableListAdapter {
    private List<Country> groups;
    private Country selectedServer;

    public ServerListAdapter(List<Country> servers, Country selected) {
        groups = servers;
        selectedServer = selected;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getServerChild(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getServerGroup(groupPosition);
    }

    /**
     * Ids are stable because group and child ids come from the Country and Hotspot ids rather than
     * from positions.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getServerGroup(groupPosition).getHotspots().size();
    }

    public Country getServerGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Hotspot getServerChild(int groupPosition, int childPosition) {
        return getServerGroup(groupPosition).getHotspots().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getServerGroup(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getServerChild(groupPosition, childPosition).getId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = new ServerGroupView(parent.getContext());
        }

        Country currentGroup = getServerGroup(groupPosition);

        // A group shows the check only when it is the selected country and holds a single hotspot;
        // a country with several hotspots shows the check on the chosen child row instead.
        if(currentGroup.getId() == selectedServer.getId() && currentGroup.getHotspots().size() == 1) {
            ((ServerGroupView) convertView).setCheckVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            ((ServerGroupView) convertView).setCheckVisibility(View.GONE);
        }
        ((ServerGroupView) convertView).setTextCountry(currentGroup.getName());
        ((ServerGroupView) convertView).setFlagImage(currentGroup.getCode());

        // For groups with several hotspots the arrow icon follows the list's expanded state;
        // single-hotspot groups get no arrow drawable.
        if(currentGroup.getHotspots().size() > 1 && isExpanded) {
            ((ServerGroupView) convertView).setArrowVisibility(View.VISIBLE);
            ((ServerGroupView) convertView).setArrow(R.drawable.ic_expand_less);
        } else if(currentGroup.getHotspots().size() > 1 && !isExpanded) {
            ((ServerGroupView) convertView).setArrowVisibility(View.VISIBLE);
            ((ServerGroupView) convertView).setArrow(R.drawable.ic_expand_more);
        } else {
            ((ServerGroupView) convertView).setArrow(0);
        }

        // Headers mark section starts by comparing each group's first hotspot with the previous
        // group's. For recommended flags [true, true, false, false], group 0 gets the recommended
        // header, group 2 the other-servers header, and groups 1 and 3 none. Every group therefore
        // needs at least one hotspot.
        if(groupPosition == 0 && getServerChild(groupPosition, 0).isRecommended()) {
            ((ServerGroupView) convertView).showHeader(R.string.hotspot_label_recommended_servers);
        } else if(groupPosition > 0 && !getServerChild(groupPosition, 0).isRecommended() && getServerChild(groupPosition - 1, 0).isRecommended()) {
            ((ServerGroupView) convertView).showHeader(R.string.hotspot_label_other_servers);
        } else {
            ((ServerGroupView) convertView).hideHeader();
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = new ServerChildView(parent.getContext());
        }

        // The selected Country's first hotspot is the chosen server, which matches the one-hotspot
        // Country that ServerListLayout builds on a click.
        if(getServerChild(groupPosition, childPosition).getId() == selectedServer.getHotspots().get(0).getId()) {
            ((ServerChildView) convertView).setCheckVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            ((ServerChildView) convertView).setCheckVisibility(View.GONE);
        }
        ((ServerChildView) convertView).setNameText(getServerChild(groupPosition, childPosition).getName());
        ((ServerChildView) convertView).setIsRecommended(getServerChild(groupPosition, childPosition).isRecommended());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the index of the first group with this id that has more than one hotspot, or -1, so
     * single-hotspot countries are never auto-expanded.
     */
    public int findExpandableGroup(int serverId) {
        for(int i = 0; i < groups.size(); i++) {
            Country curr = groups.get(i);
            if(curr.getId() == serverId && curr.getHotspots().size() > 1) {
                return i;
            }
        }

        return -1;
    }

    /**
     * After release, any count or lookup fails, so the adapter must not be bound again.
     */
    public void release() {
        groups = null;
    }
}
