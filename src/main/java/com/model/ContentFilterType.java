/*
 * Enumerates four content filter kinds: all, EPG events, movies and TV series.
 */
package com.model;

public enum ContentFilterType {
    ALL,
    EPG_EVENTS,
    MOVIES,
    TV_SERIES
}
