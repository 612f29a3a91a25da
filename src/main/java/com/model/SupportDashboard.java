/*
 * Wraps an existing dashboard tile as the support dashboard by copying its fields.
 */
package com.model;

/**
 * The dashboard holding the tutorial videos (dashboard tag SUPPORT).
 */
public class SupportDashboard extends DashboardTile {

    /**
     * Copies field by field instead of sharing the source object; the source's titles go in
     * through setNames.
     */
    public SupportDashboard(DashboardTile dashboard) {
        setId(dashboard.getId());
        setTitle(dashboard.getTitle());
        setNames(dashboard.getTitles());
        setDetailsUrl(dashboard.getDetailsUrl());
        setImageUrl(dashboard.getImageUrl());
        setPosition(dashboard.getPosition());
        setDashboardTag(dashboard.getDashboardTag());
    }
}
