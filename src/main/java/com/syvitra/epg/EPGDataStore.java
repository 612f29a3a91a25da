/*
 * Holds guide data as two parallel lists, where events.get(i) is the schedule of channels.get(i);
 * both are copied from one map's keySet and values, whose iteration orders match, which keeps them
 * aligned. Each getter first checks mAppliedFilter: with the all-items id it reads the parallel
 * lists, otherwise it reads mFilteredList and takes events from each channel's own schedule. clear
 * drops the lists and the shared loading cache.
 */
package com.syvitra.epg;

import com.cotel.tv.R;
import com.google.common.collect.Lists;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EPGDataStore implements EPGDataSource {

    private List<List<EpgEvent>> events = Lists.newArrayList();
    private List<ChannelEpg> channels = Lists.newArrayList();
    private List<ChannelEpg> mFilteredList = new ArrayList<>();

    private int mAppliedFilter = R.id.item_all;
    /**
     * Mirrors channels.size() and is refreshed by setData and setChannels; setEvents and clear
     * leave it unchanged.
     */
    private int mChannelCount = 0;

    public EPGDataStore(Map<ChannelEpg, List<EpgEvent>> data) {
        setData(data);
    }

    @Override
    public void clear() {
        channels = new ArrayList<>();
        mFilteredList = new ArrayList<>();
        events = new ArrayList<>();
        AppUtils.clearLoadingCache();
    }

    @Override
    public ChannelEpg getChannel(int index) {
        if (mAppliedFilter != R.id.item_all) {
            return mFilteredList.get(index);
        } else {
            if (channels.size() == 0) {
                return null;
            }
            // An index past the end is clamped to the last channel, e.g. with 5 channels index 7
            // returns channels.get(4); negative indexes are not clamped.
            return channels.get(index >= channels.size() ? channels.size() - 1 : index);
        }
    }

    @Override
    public int getChannelCount() {
        if (mAppliedFilter != R.id.item_all) {
            return mFilteredList.size();
        } else {
            return mChannelCount;
        }
    }

    public List<ChannelEpg> getChannels() {
        return channels;
    }

    @Override
    public EpgEvent getEvent(int channel, int index) {
        if (mAppliedFilter != R.id.item_all) {
            return mFilteredList.get(channel).getChannelSchedules().get(index);
        } else {
            return events.get(channel).get(index);
        }
    }

    @Override
    public List<EpgEvent> getEvents(int channel) {
        if (mAppliedFilter != R.id.item_all) {
            return mFilteredList.get(channel).getChannelSchedules();
        } else {
            if (events == null) {
                return new ArrayList<>();
            }
            // An out-of-range channel gives a fresh empty list instead of an exception, e.g. with
            // 3 event lists channel 3 fails 3 - 1 < 3 and returns empty.
            if (events.size() - 1 < channel) {
                return new ArrayList<>();
            }
            return events.get(channel);
        }
    }

    public List<List<EpgEvent>> getEvents() {
        return events;
    }

    @Override
    public boolean hasData() {
        return !channels.isEmpty();
    }

    public void setChannels(List<ChannelEpg> channels) {
        this.channels = channels;
        mChannelCount = channels.size();
    }

    @Override
    public void setData(Map<ChannelEpg, List<EpgEvent>> epgData) {
        // The first load builds new lists from the map; later loads keep the channel list and
        // refill each channel's events in place, found with indexOf, which relies on ChannelEpg
        // equality.
        if (channels == null || channels.size() == 0) {
            channels = Lists.newArrayList(epgData.keySet());
            events = Lists.newArrayList(epgData.values());
            mChannelCount = channels.size();
        } else {
            Set<ChannelEpg> channelIds = epgData.keySet();
            for (ChannelEpg channel : channelIds) {
                List<EpgEvent> eventList = epgData.get(channel);
                int channelIndex = channels.indexOf(channel);
                // Clearing and refilling the existing inner list means callers already holding it
                // from getEvents see the new events.
                events.get(channelIndex).clear();
                events.get(channelIndex).addAll(eventList);
            }
            mChannelCount = channels.size();
        }
    }

    public void setEvents(List<List<EpgEvent>> events) {
        this.events = events;
    }

    @Override
    public void setFilter(int filterId) {
        if (filterId != mAppliedFilter) {
            mAppliedFilter = filterId;
            if (filterId == R.id.item_all) {
                mFilteredList = new ArrayList<>();
            } else {
                mFilteredList = new ArrayList<>();
            }
        }
    }

}
