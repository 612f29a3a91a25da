/*
 * Callback for item clicks, with action codes play, fullscreen, restart current, other.
 */
package com.model.epg;

public interface ActionListener<T> {
    int ACTION_FULLSCREEN = 2;
    int ACTION_OTHER = 0;
    int ACTION_PLAY = 1;
    int ACTION_RESTART_CURRENT = 3;

    void onClick(T item, int action);
}
