/*
 * Describes a product with price, limits, image and parameters, but only the description and name
 * can be read; the other fields have no accessors in this class.
 */
package com.network.responses;

import java.io.Serializable;
import java.util.List;

public class ProductResponse implements Serializable {

    private String description;

    private int id;

    private String imageUrl;

    private int maxUsersAllowed;

    private boolean mostPopular;

    private String name;

    private int parentId;

    private double price;

    private List<Object> productParameters;

    private String ref;

    private int vodLimit;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
