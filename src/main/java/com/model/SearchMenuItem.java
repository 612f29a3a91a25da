/*
 * Builds the fixed set of search filter tabs, each with an id, a label key, a drawable icon and a
 * count of matching assets taken from a result map. getSearchMenuNames fixes the tab order.
 * getSearchMenuArray walks that order, picks an icon and a count for each name, and creates items
 * whose ids are their positions. The selected flag is the only mutable state, and each item holds
 * its own.
 */
package com.model;

import com.cotel.tv.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchMenuItem implements Serializable {
    public static final String SEARCH_MENU_ITEM_ALL = "ALL";
    public static final String SEARCH_MENU_ITEM_MOVIES = "MOVIES";
    public static final String SEARCH_MENU_ITEM_TV_SERIES = "TV_SERIES";
    public static final String SEARCH_MENU_ITEM_LIVE = "EPG_EVENTS";
    /**
     * Must match the number of names getSearchMenuNames returns; a larger value makes
     * searchMenuNames.get throw IndexOutOfBoundsException.
     */
    private static final int SEARCH_MENU_ITEMS = 4;
    /**
     * Receives an R.drawable resource id from getSearchMenuArray.
     */
    public final int bgImageUrl;
    public final long id;
    public final String title;
    /**
     * Count of assets found under this tab's key in the map passed to getSearchMenuArray.
     */
    public final int videoItemSize;
    boolean isSelected = false;

    public SearchMenuItem(long id, String title, int bgImageUrl, int videoItemSize) {
        this.id = id;
        this.title = title;
        this.bgImageUrl = bgImageUrl;
        this.videoItemSize = videoItemSize;
    }

    /**
     * counters must not be null, while a missing key gives a count of 0. For example, a map with
     * MOVIES mapped to three assets gives the item at index 2 a count of 3.
     */
    public static List<SearchMenuItem> getSearchMenuArray(Map<String, List<MediaAsset>> counters) {
        ArrayList<SearchMenuItem> searchMenuItems = new ArrayList<>();
        List<String> searchMenuNames = getSearchMenuNames();

        ArrayList<Integer> searchMenuIcons = new ArrayList<>();
        // Every branch overwrites count before it is used, so no value carries over from one tab
        // to the next.
        int count = 0;
        for (int i = 0; i < SEARCH_MENU_ITEMS; i++) {
            switch (searchMenuNames.get(i)) {
                case SEARCH_MENU_ITEM_ALL:
                // default shares the ALL branch, so an unknown name still gets the live icon and
                // the ALL count.
                default:
                    searchMenuIcons.add(R.drawable.ic_live_tv);
                    count = counters.get(SEARCH_MENU_ITEM_ALL) == null ? 0 : counters.get(SEARCH_MENU_ITEM_ALL).size();
                    break;
                case SEARCH_MENU_ITEM_MOVIES:
                    searchMenuIcons.add(R.drawable.ic_movies);
                    count = counters.get(SEARCH_MENU_ITEM_MOVIES) == null ? 0 : counters.get(SEARCH_MENU_ITEM_MOVIES).size();
                    break;
                case SEARCH_MENU_ITEM_TV_SERIES:
                    searchMenuIcons.add(R.drawable.ic_tv_shows);
                    count = counters.get(SEARCH_MENU_ITEM_TV_SERIES) == null ? 0 : counters.get(SEARCH_MENU_ITEM_TV_SERIES).size();
                    break;
                // Live results reuse the TV series icon.
                case SEARCH_MENU_ITEM_LIVE:
                    searchMenuIcons.add(R.drawable.ic_tv_shows);
                    count = counters.get(SEARCH_MENU_ITEM_LIVE) == null ? 0 : counters.get(SEARCH_MENU_ITEM_LIVE).size();
                    break;
            }
            // Each pass adds exactly one icon, so get(i) reads the icon just added.
            searchMenuItems.add(new SearchMenuItem(i, searchMenuNames.get(i), searchMenuIcons.get(i), count));
        }

        return searchMenuItems;
    }

    /**
     * This order sets each item's id and position: ALL is 0, EPG_EVENTS is 1, MOVIES is 2 and
     * TV_SERIES is 3.
     */
    public static List<String> getSearchMenuNames() {
        ArrayList<String> searchMenuNames = new ArrayList<>();
        searchMenuNames.add(SEARCH_MENU_ITEM_ALL);
        searchMenuNames.add(SEARCH_MENU_ITEM_LIVE);
        searchMenuNames.add(SEARCH_MENU_ITEM_MOVIES);
        searchMenuNames.add(SEARCH_MENU_ITEM_TV_SERIES);

        return searchMenuNames;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoItemSize() {
        return videoItemSize;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
