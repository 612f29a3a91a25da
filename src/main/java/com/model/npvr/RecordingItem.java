/*
 * Serializable row for a recordings list that pairs one media asset with its child assets, an
 * expanded flag and three counters. Every field is package-private and can be set without checks,
 * and the counters start at zero.
 */
package com.model.npvr;

import com.model.MediaAsset;

import java.io.Serializable;
import java.util.List;

public class RecordingItem implements Serializable {
	MediaAsset element;
	/**
	 * Null until setChildren is called; getChildren returns this stored list itself, so changes
	 * made through it affect this item.
	 */
	List<MediaAsset> children;
	/**
	 * Starts false, and within this class only setExpandedSeries changes it.
	 */
	boolean expandedSeries = false;
	int recordedEvents = 0;
	int scheduledEvents = 0;
	int recordedToday = 0;

	public List<MediaAsset> getChildren() {
		return children;
	}

	public MediaAsset getElement() {
		return element;
	}

	public int getRecordedEvents() {
		return recordedEvents;
	}

	public int getRecordedToday() {
		return recordedToday;
	}

	public int getScheduledEvents() {
		return scheduledEvents;
	}

	public boolean isExpandedSeries() {
		return expandedSeries;
	}

	public void setChildren(List<MediaAsset> children) {
		this.children = children;
	}

	public void setElement(MediaAsset element) {
		this.element = element;
	}

	public void setExpandedSeries(boolean expandedSeries) {
		this.expandedSeries = expandedSeries;
	}

	public void setRecordedEvents(int recordedEvents) {
		this.recordedEvents = recordedEvents;
	}

	public void setRecordedToday(int recordedToday) {
		this.recordedToday = recordedToday;
	}

	public void setScheduledEvents(int scheduledEvents) {
		this.scheduledEvents = scheduledEvents;
	}
}
