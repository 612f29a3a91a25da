/*
 * Serializable title and details pair that carries either resource ids or literal strings, plus a
 * flag for whether the details are visible.
 */
package com.model;

import java.io.Serializable;

public class TitleDetailsItem implements Serializable {

    /**
     * The resource id fields stay 0 when the string constructor is used, and the string fields
     * stay null when the resource constructor is used, so readers must check which pair is filled.
     */
    private int titleRes;
    private String title;
    private int detailsRes;
    private String details;

    /**
     * Starts false under both constructors and changes only through setDetailsVisible.
     */
    private boolean detailsVisible;

    public TitleDetailsItem(int titleRes, int detailsRes) {
        this.titleRes = titleRes;
        this.detailsRes = detailsRes;
    }

    public TitleDetailsItem(String title, String details) {
        this.title = title;
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public int getDetailsRes() {
        return detailsRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isDetailsVisible() {
        return detailsVisible;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDetailsRes(int detailsRes) {
        this.detailsRes = detailsRes;
    }

    public void setDetailsVisible(boolean detailsVisible) {
        this.detailsVisible = detailsVisible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
