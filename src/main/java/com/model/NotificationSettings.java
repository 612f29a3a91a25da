/*
 * Serializable set of five notification preference flags, each false until set. Only
 * allowNotification has a setter in this class; the other four can only be read here.
 */
package com.model;

import java.io.Serializable;

public class NotificationSettings implements Serializable {

    private boolean allowNotification;
    private boolean newAppFeatures;
    private boolean recommendedForYou;
    private boolean specialOffers;
    private boolean yourLibrary;

    public boolean isAllowNotification() {
        return allowNotification;
    }

    public boolean isNewAppFeatures() {
        return newAppFeatures;
    }

    public boolean isRecommendedForYou() {
        return recommendedForYou;
    }

    public boolean isSpecialOffers() {
        return specialOffers;
    }

    public boolean isYourLibrary() {
        return yourLibrary;
    }

    public void setAllowNotification(boolean allowNotification) {
        this.allowNotification = allowNotification;
    }
}
