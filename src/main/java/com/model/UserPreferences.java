package com.model;

import java.io.Serializable;

public class UserPreferences implements Serializable {

    private NotificationSettings notificationPreferences;
    private UserSettings streamingPreferences;

    public NotificationSettings getNotificationPreferences() {
        // Creates and stores a default instance on first access, so later calls return the same
        // object and edits to it persist here.
        if (notificationPreferences == null) {
            notificationPreferences = new NotificationSettings();
        }
        return notificationPreferences;
    }

    public UserSettings getStreamingPreferences() {
        if (streamingPreferences == null) {
            streamingPreferences = new UserSettings();
        }
        return streamingPreferences;
    }
}
