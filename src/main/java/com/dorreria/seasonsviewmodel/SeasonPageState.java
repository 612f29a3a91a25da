/*
 * Tracks paged episode loading for one season: the pages received, their episodes in order,
 * whether a fetch is running, and whether paging has ended.
 */
package com.dorreria.seasonsviewmodel;

import com.model.MediaAsset;

import java.util.ArrayList;
import java.util.List;

public class SeasonPageState {
    private int currentPage;
    public List<MediaAsset> episodes;
    private boolean hasLoadedAllEpisodes;
    public boolean isFetching;
    private int pageEpisodeSize;

    public SeasonPageState(int i) {
        // -1 means no page has arrived yet, so getNextPage starts at 0.
        this.currentPage = -1;
        this.isFetching = false;
        this.episodes = new ArrayList();
        this.hasLoadedAllEpisodes = false;
        this.pageEpisodeSize = i;
    }

    private boolean isPageFull(List<MediaAsset> list) {
        return list.size() == this.pageEpisodeSize;
    }

    public void addNextPageEpisodes(List<MediaAsset> list) {
        // Any page whose size differs from pageEpisodeSize ends paging; with a size of 20, pages
        // of 20, 20 and 7 give 47 episodes and no next page.
        if (!isPageFull(list)) {
            this.hasLoadedAllEpisodes = true;
        }
        this.currentPage++;
        this.episodes.addAll(list);
    }

    public int getNextPage() {
        return this.currentPage + 1;
    }

    public boolean hasNextPage() {
        return !this.hasLoadedAllEpisodes;
    }
}
