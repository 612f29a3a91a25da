package com.model;

/**
 * One entry of the drawer menu: the title shown and the dashboard it opens.
 */
public class MenuItem {

    private final String title;
    private final DashboardTile dashboard;

    public MenuItem(String title, DashboardTile dashboard) {
        this.title = title;
        this.dashboard = dashboard;
    }

    public String getTitle() {
        return title;
    }

    public DashboardTile getDashboard() {
        return dashboard;
    }
}
