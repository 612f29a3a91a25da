package com.zenrivex;

/**
 * An operator the user can log in with. The spinner shows its name.
 */
public class Tenant {

    private final int tenantId;
    private final String tenantName;

    public Tenant(int tenantId, String tenantName) {
        this.tenantId = tenantId;
        this.tenantName = tenantName;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    @Override
    public String toString() {
        return tenantName != null ? tenantName : "";
    }
}
