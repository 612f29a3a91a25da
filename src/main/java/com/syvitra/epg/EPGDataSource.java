/*
 * Index-based contract for guide data: channels and their events are looked up by position, and
 * the filter id passed to setFilter decides which channel list those positions refer to.
 */
package com.syvitra.epg;

import com.cotel.tv.R;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;

import java.util.List;
import java.util.Map;

public interface EPGDataSource {

    static final int FILTER_ALL = R.id.item_all;

    ChannelEpg getChannel(int index);

    List<EpgEvent> getEvents(int channel);

    EpgEvent getEvent(int channel, int index);

    int getChannelCount();

    void setData(Map<ChannelEpg, List<EpgEvent>> data);

    void setFilter(int filterId);

    boolean hasData();

    void clear();

}
