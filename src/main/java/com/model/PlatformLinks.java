/*
 * Serializable pair of web and app link holders, exposed through read-only getters.
 */
package com.model;

import java.io.Serializable;

public class PlatformLinks implements Serializable {

    private WebInfo web;
    private AppInfo app;

    public AppInfo getApp() {
        return app;
    }

    public WebInfo getWeb() {
        return web;
    }
}
