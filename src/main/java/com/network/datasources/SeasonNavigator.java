/*
 * Keeps a map from each season item to its episode list, plus the last watched episode, and
 * answers navigation questions about season ids and episode ids. "Next" means the next key in the
 * map's iteration order. The constructor starts with an empty LinkedHashMap, which iterates in
 * insertion order, but setSeasonMap swaps in whatever map it is given, so from then on order
 * follows that map.
 */
package com.network.datasources;

import com.model.MediaAsset;
import com.model.SeasonItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.synetra.components.AppComponentProvider;

public class SeasonNavigator {

    private Map<SeasonItem, List<MediaAsset>> seasonMap;
    private MediaAsset lastWatchedEpisode;

    public SeasonNavigator() {
        AppComponentProvider.getApplicationComponent().inject(this);
        seasonMap = new LinkedHashMap<>();
    }

    public MediaAsset getLastWatchedEpisode() {
        return lastWatchedEpisode;
    }

    /**
     * Copies the keys into a list and returns the id of the key right after a key whose id
     * matches. For ids [3, 5, 7], id 5 gives 7, while 7 or an unknown id gives 0.
     */
    public int getNextSeasonId(int id) {
        Set<SeasonItem> seasonItems = seasonMap.keySet();
        ArrayList<SeasonItem> itemArrayList = new ArrayList<>(seasonItems);

        for (int i = 0; i < itemArrayList.size(); ++i) {
            if (itemArrayList.get(i).getSeasonId() == id) {
                int nextSeason = i+1;

                if (nextSeason < itemArrayList.size()) {
                    return itemArrayList.get(nextSeason).getSeasonId();
                }
            }
        }
        return 0;
    }

    public Map<SeasonItem, List<MediaAsset>> getSeasonMap() {
        return seasonMap;
    }

    /**
     * True only when a key with this id exists and is not the last key in iteration order. indexOf
     * finds the first equal key, so for ids [3, 5, 7], id 5 is at index 1 and 1 + 1 < 3 holds.
     */
    public boolean hasNextSeason(int id) {

        /*---------------------------------- convert keys to an arraylist -------------------------------------------*/
        Set<SeasonItem> seasonItems = seasonMap.keySet();
        ArrayList<SeasonItem> itemArrayList = new ArrayList<>(seasonItems);

        for (int i = 0; i < itemArrayList.size(); ++i) {
            boolean isNowSeason = itemArrayList.get(i).getSeasonId() == id;
            boolean isNextSeason = itemArrayList.indexOf(itemArrayList.get(i)) + 1 < itemArrayList.size();
            if (isNowSeason && isNextSeason) {
                if (isNowSeason && isNextSeason) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Searches each season with this id for the first episode with this id and checks whether
     * indexOf puts it at the end of that season's list. For episodes [10, 11, 12], 12 sits at
     * index 2, and 2 + 1 equals size 3.
     */
    public boolean isLastEpisode(int seasonId, int episodeId) {
        /*---------------------------------- return true if last episode or false --------------------------*/

        for (Map.Entry<SeasonItem, List<MediaAsset>> seasons : seasonMap.entrySet()) {
            if (seasons.getKey().getSeasonId() == seasonId) {
                for(MediaAsset episodes : seasons.getValue()) {
                    if (episodes.getId() == episodeId) {
                        if (seasons.getValue().indexOf(episodes) + 1 == seasons.getValue().size()) {
                            return true;
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        return false;
    }

    public void setLastWatchedEpisode(MediaAsset lastWatchedEpisode) {
        this.lastWatchedEpisode = lastWatchedEpisode;
    }

    public void setSeasonMap(HashMap<SeasonItem, List<MediaAsset>> map) {
        this.seasonMap = map;
    }
}
