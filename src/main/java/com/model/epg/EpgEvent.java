/*
 * Represents a single guide event, either built empty and filled by setters or copied from another
 * guide item, whose fields it takes and whose reference it keeps in item. Identity is by numeric
 * id: equals and hashCode both use it.
 */
package com.model.epg;

import java.io.Serializable;

public class EpgEvent extends EpgItem implements Serializable {
    private boolean catchup;
    /**
     * Both indexes start at -1 until setIndex or setLastIndex is called.
     */
    int index = -1;
    int lastIndex = -1;

    private EpgItem item = null;

    public EpgEvent() {
    }

    public EpgEvent(EpgItem source) {
        this.mUri = source.mUri;
        this.mContentId = source.mContentId;
        this.mUrl = source.mUrl;
        this.mThumbnailUrl = source.mThumbnailUrl;
        this.mIsEncrypted = source.mIsEncrypted;

        setId(source.getId());
        // The title and description copied here are the ones resolved for the current language,
        // while the translation maps are shared by reference.
        setTitle(source.getTitle());
        setTitles(source.getTitles());
        setDescription(source.getDescription());
        setDescriptions(source.getDescriptions());
        setCuTvUrl(source.getCatchupUrl());
        setNumber(source.getNumber());
        setContentUrl(source.getContentUrl());
        setLogoUrl(source.getLogoUrl());
        setPosition(source.getPosition());
        setTargetId(source.getTargetId());
        setType(source.getType());
        setName(source.getName());
        // A ChannelEpg source is the channel itself, so its own id becomes the channel id; any
        // other source passes on its channel id.
        if (source instanceof ChannelEpg) {
            setChannelId(source.getId());
        } else
            setChannelId(source.getChannelId());
        item = source;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EpgEvent)
            return ((EpgEvent) obj).getId() == this.getId();
        return super.equals(obj);
    }

    public int getIndex() {
        return index;
    }

    public EpgItem getItem() {
        return item;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    @Override
    public int hashCode() {
        return getId();
    }

    public boolean isCatchup() {
        return catchup;
    }

    /**
     * An event created from a source item always reports true; otherwise now must lie within start
     * and end, both inclusive.
     */
    public boolean isCurrent() {
        if (item != null)
            return true;
        long now = System.currentTimeMillis();
        return (now >= getStartTime() && now <= getEndTime());
    }

    public void setCatchup(boolean catchup) {
        this.catchup = catchup;
    }

    @Override
    public void setDescription(String description) {
        super.description = description;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

}
