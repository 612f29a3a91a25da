/*
 * Holds a channel's guide data: its events, stream URLs, favorite-list membership, related channel
 * ids and mosaic settings. Each event added through addToEventMap is stored twice, in a time-range
 * cache keyed by start and end time for lookups by instant, and in a table keyed by event id;
 * getCurrentEvent and getEventFromTime read the cache. clear swaps in fresh empty event
 * collections, leaving URLs, favorites, related ids and mosaic data untouched.
 */
package com.model.epg;

import com.helpers.TimeRangeCache;
import com.model.PlaybackFeatures;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChannelEpg extends EpgItem implements Serializable {

    private List<EpgEvent> eventsListChunks = new ArrayList<>();
    PlaybackFeatures tvServices;
    /**
     * Keyed by event id; putting an event whose id is already present replaces the earlier one.
     */
    private Dictionary<Integer, EpgEvent> indexedEvents = new Hashtable<Integer, EpgEvent>();
    private TimeRangeCache<Long, EpgEvent> eventsRangeMap = new TimeRangeCache<Long, EpgEvent>();
    private Map<String, String> contentUrls = new HashMap<>();
    List<FavoriteList> favoriteChannelLists;
    private List<EpgEvent> mChannelSchedules;
    private Boolean mosaic;
    private String mosaicDetails;

    private List<Integer> relatedChannelIds = new ArrayList<>();

    public ChannelEpg() {
    }

    public void addToEventMap(EpgEvent e) {
        // Start and end come from parsing the event's ISO time strings, so each must be a valid
        // value or null, which gives 0.
        eventsRangeMap.put(e.getStartTime(), e.getEndTime(), e);
        indexedEvents.put(e.getId(), e);
    }

    /**
     * Replaces the collections rather than emptying them, so lists handed out earlier by the
     * getters keep their old contents.
     */
    public void clear() {
        eventsRangeMap = new TimeRangeCache<>();
        indexedEvents = new Hashtable<>();
        mChannelSchedules = new ArrayList<>();
        eventsListChunks = new ArrayList<>();
    }

    public List<EpgEvent> getChannelSchedules() {
        return this.mChannelSchedules;
    }

    public Map<String, String> getContentUrls() {
        return contentUrls;
    }

    public EpgEvent getCurrentEvent() {
        // Looks up the event covering the current wall-clock time in epoch milliseconds.
        return getEventFromTime(System.currentTimeMillis());
    }

    public EpgEvent getEventFromTime(long time) {
        return eventsRangeMap.get(time);
    }

    public List<EpgEvent> getEventListChunks() {
        return eventsListChunks;
    }

    public List<FavoriteList> getFavoriteChannelLists() {
        return favoriteChannelLists;
    }

    public Dictionary<Integer, EpgEvent> getIndexedEvents() {
        return indexedEvents;
    }

    public Boolean getMosaic() {
        return mosaic;
    }

    public String getMosaicDetails() {
        return mosaicDetails;
    }

    public List<Integer> getRelatedChannelIds() {
        return relatedChannelIds;
    }

    /**
     * Returns the "dash" entry of contentUrls, or null when the map lacks that key.
     */
    public String getRevertedLiveUrl() {
        if (getContentUrls() != null && getContentUrls().containsKey("dash"))
            return getContentUrls().get("dash");
        return null;
    }

    public PlaybackFeatures getTvServices() {
        return tvServices;
    }

    /**
     * True as soon as any attached favorite list has included set; a null or empty list of
     * favorite lists gives false.
     */
    public boolean isFavorite() {
        if (favoriteChannelLists != null) {
            for (FavoriteList list : favoriteChannelLists) {
                if (list.included)
                    return true;
            }
        }
        return false;
    }

    public void setChannelSchedules(List<EpgEvent> channelSchedules) {
        this.mChannelSchedules = channelSchedules;
    }

    public void setFavoriteChannelLists(List<FavoriteList> favoriteChannelLists) {
        this.favoriteChannelLists = favoriteChannelLists;
    }

    public void setMosaic(Boolean mosaic) {
        this.mosaic = mosaic;
    }

    public void setMosaicDetails(String mosaicDetails) {
        this.mosaicDetails = mosaicDetails;
    }

    public void setRelatedChannelIds(List<Integer> relatedChannelIds) {
        this.relatedChannelIds = relatedChannelIds;
    }

    public void setTvServices(PlaybackFeatures tvServices) {
        this.tvServices = tvServices;
    }

}
