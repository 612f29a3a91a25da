/*
 * Serializable named group of channel ids with a selection flag, used as one EPG filter entry.
 */
package com.valvitor.core.model;

import java.io.Serializable;
import java.util.List;

public class EpgFilter implements Serializable {
    String name;
    boolean isSelected = false;
    List<Integer> channelIds;

    public EpgFilter(String name, List<Integer> channelIds) {
        this.name = name;
        this.channelIds = channelIds;
    }

    /**
     * Leaves name and channelIds null; isSelected still starts false.
     */
    public EpgFilter() {

    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getChannelIds.
     */
    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
