package responses;

import com.model.epg.EpgEvent;

import java.util.List;
import java.util.Map;

/**
 * Programmes of a window of channels, keyed by channel id.
 */
public class ChannelScheduleResponse {
    private final Map<Integer, List<EpgEvent>> channelSchedules;

    public ChannelScheduleResponse(Map<Integer, List<EpgEvent>> channelSchedules) {
        this.channelSchedules = channelSchedules;
    }

    public Map<Integer, List<EpgEvent>> getsChannelSchedules() {
        return channelSchedules;
    }
}
