/*
 * Wraps a list of EpgEvent items in content; the getter returns that list itself, which may be
 * null.
 */
package com.network.responses;

import com.model.epg.EpgEvent;

import java.io.Serializable;
import java.util.List;

public class EpgListResponse implements Serializable {

    private List<EpgEvent> content;

    public List<EpgEvent> getContent() {
        return content;
    }
}
