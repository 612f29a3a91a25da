/*
 * Serializable holder whose single field getWebLink returns unchanged.
 */
package com.model;

import java.io.Serializable;

public class WebInfo implements Serializable {
    private String web;

    public String getWebLink() {
        return web;
    }
}
