/*
 * Serializable tenant: an id, a company and a country.
 */
package com.network.responses.login;

import java.io.Serializable;

public class Tenant implements Serializable {
    private int id;
    private String company;
    private String country;

    /**
     * Sets id and company only; country stays null.
     */
    public Tenant(int id, String company) {
        this.id = id;
        this.company = company;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the same value as getId, under a second name.
     */
    public int getTenantId() {
        return id;
    }

    public String getCompany() {
        return company;
    }

    public String getCountry() {
        return country;
    }
}
