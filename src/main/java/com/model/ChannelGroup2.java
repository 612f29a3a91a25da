/*
 * Mutable serializable group that pairs a string id and a name with a list of integer channel ids.
 * Every field can be set through the constructor or a setter. toString returns only the name, so
 * the group shows by name wherever its string form is used.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelGroup2 implements Serializable {
    String id;
    String name;
    ArrayList<Integer> channelIds;

    public ChannelGroup2(String id, String name, ArrayList<Integer> channelIds) {
        this.id = id;
        this.name = name;
        this.channelIds = channelIds;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this group.
     */
    public ArrayList<Integer> getChannelIds() {
        return channelIds;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChannelIds(ArrayList<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name as is, so a null name gives null.
     */
    @Override
    public String toString() {
        return name;
    }
}
