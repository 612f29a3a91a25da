/*
 * Supplies EPG filters, fetches them wrapped in a FetchResult, and updates a channel's favourite
 * flag.
 */
package player.epg;

import com.valvitor.core.model.EpgFilter;
import java.util.List;
import fetch.FetchResult;

public interface EpgFilterSource {

    List<EpgFilter> getEpgFilters();

    FetchResult<List<EpgFilter>> fetch();

    void updateFavoriteChannelList(int channelId, boolean isFavorite, boolean revert);
}
