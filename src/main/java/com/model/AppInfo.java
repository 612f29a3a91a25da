/*
 * Serializable holder whose single field getPackageName returns unchanged.
 */
package com.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String atv_buildId;

    public String getPackageName() {
        return atv_buildId;
    }
}
