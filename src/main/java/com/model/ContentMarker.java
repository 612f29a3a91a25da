package com.model;

/**
 *  Marker interface.
 */

public interface ContentMarker {

}
