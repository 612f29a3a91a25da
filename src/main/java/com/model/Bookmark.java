/*
 * A serializable playback position, held as a whole number of seconds that is set at construction
 * and has no setter.
 */
package com.model;

import java.io.Serializable;

public class Bookmark implements Serializable {
    private int seconds;

    public Bookmark(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
