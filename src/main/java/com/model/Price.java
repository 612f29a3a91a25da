/*
 * Serializable price: a double amount with a title, both read only through getters.
 */
package com.model;

import java.io.Serializable;

public class Price implements Serializable {
    private double amount;
    private String title;

    public double getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }
}
