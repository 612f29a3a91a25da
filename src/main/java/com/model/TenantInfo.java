/*
 * Serializable tenant record of domain, partner name and numeric tenant id. Domain has a getter
 * but no setter, and tenantId stays 0 until set.
 */
package com.model;

import java.io.Serializable;

public class TenantInfo implements Serializable {

    private String              domain;
    private String              partnerName;
    private int                 tenantId;

    public String getDomain() {
        return domain;
    }
    public String getPartnerName() {
        return partnerName;
    }
    public int getTenantId() {
        return tenantId;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
