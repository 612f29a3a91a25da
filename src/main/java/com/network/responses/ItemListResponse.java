/*
 * Wraps a list of FilterItem entries in content; the getter returns that list itself, which may be
 * null.
 */
package com.network.responses;

import com.model.FilterItem;

import java.io.Serializable;
import java.util.List;

public class ItemListResponse implements Serializable {

    private List<FilterItem> content;

    public List<FilterItem> getContent() {
        return content;
    }
}
