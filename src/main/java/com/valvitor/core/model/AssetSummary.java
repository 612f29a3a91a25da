/*
 * Serializable asset id, title and rating flag, held as public mutable fields.
 */
package com.valvitor.core.model;

import java.io.Serializable;

public class AssetSummary implements Serializable {
    public int id;
    public String title;
    public boolean hasPgRating;
}
