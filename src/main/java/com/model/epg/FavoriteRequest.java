/*
 * Carries a list of channel ids; createFavoriteRequestData builds one holding exactly the single
 * id given, so passing 5 yields channelIds [5].
 */
package com.model.epg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FavoriteRequest implements Serializable {

    List<Integer> channelIds;

    public static FavoriteRequest createFavoriteRequestData(int channelId) {
        FavoriteRequest r = new FavoriteRequest();
        List<Integer> l = new ArrayList<Integer>();
        l.add(channelId);
        r.setChannelIds(l);
        return r;
    }

    public List<Integer> getChannelIds() {
        return channelIds;
    }

    public void setChannelIds(List<Integer> channelIds) {
        this.channelIds = channelIds;
    }

}
