package responses;

import com.model.epg.ChannelEpg;

import java.util.List;

/**
 * The public channel line-up, as loaded for the canvas guide.
 */
public class ChannelsInfoResponse {
    private final List<ChannelEpg> channels;

    public ChannelsInfoResponse(List<ChannelEpg> channels) {
        this.channels = channels;
    }

    public List<ChannelEpg> getChannels() {
        return channels;
    }
}
