/*
 * Channel and programme-event access: fetch methods load channels or nPVR ids, and getters read
 * channels by page, offset or id and events by channel and time.
 */
package player.epg;

import kotlin.coroutines.Continuation;
import com.model.epg.Channel;
import com.model.epg.EventRecord;
import com.model.npvr.NpvrIdList;
import java.util.List;

public interface ChannelRepository {

    void fetchAllChannels();

    void fetchNpvrsIds();

    NpvrIdList getNpvrsIds();

    List<Channel> getAllChannels();

    List<Channel> getChannels(int start, int count);

    Channel getChannel(int offset);

    Channel getChannelById(int channelId);

    List<Channel> getChannelsByIds(List<Integer> channelIds);

    int getChannelsCount();

    /**
     * Takes a Continuation, per the Kotlin suspend convention: it may return the Boolean directly
     * or the suspension marker, then resume cont later.
     */
    Object addFavoriteChannel(int channelId, Continuation<? super Boolean> cont);

    Object removeFavoriteChannel(int channelId, Continuation<? super Boolean> cont);

    /**
     * Same suspend convention; the event list for the given channel and group ids comes back
     * directly or through cont.
     */
    Object getEventsByChannelId(List<Integer> channelIds, List<Integer> groupIds, long offsetTime, long padding, long maxSlice, boolean needDetails, Continuation<? super List<? extends EventRecord>> cont);

    EventRecord getEventByChannelAndTime(int channelId, long time);

    void clearEventsData();

    EventRecord getEventByChannelId(int channelId, long offsetTime);
}
