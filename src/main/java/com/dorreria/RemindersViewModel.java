/*
 * Reads the reminders saved on the device into LiveData and rebuilds the list after each removal.
 * Both public methods publish with setValue, so they must be called on the main thread.
 */
package com.dorreria;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.MediaAsset;
import com.quamerel.ReminderStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The programmes the user set a reminder for, as stored on the device by ReminderStorage.
 */
public class RemindersViewModel extends ViewModel {

    private final MutableLiveData<List<MediaAsset>> reminderList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isEmptyData = new MutableLiveData<>();

    public LiveData<List<MediaAsset>> getReminderList() {
        return reminderList;
    }

    public LiveData<Boolean> getIsEmptyData() {
        return isEmptyData;
    }

    /**
     * A null context publishes nothing, so the previous list and empty flag stay in place.
     */
    public void loadReminders(Context context) {
        if (context == null) {
            return;
        }
        List<MediaAsset> assets = ReminderStorage.getAllStoredAssets(context);
        // A null result from storage is treated as no reminders, so observers get an empty list
        // and isEmptyData becomes true instead of null.
        if (assets == null) {
            assets = new ArrayList<>();
        }
        reminderList.setValue(assets);
        isEmptyData.setValue(assets.isEmpty());
    }

    /**
     * Removes the reminder and publishes the list again.
     */
    public void removeAssetNotificationData(Context context, MediaAsset asset) {
        if (context == null || asset == null) {
            return;
        }
        ReminderStorage.removeAssetNotificationData(context, asset);
        // Reloads from storage instead of editing the published list, so the shown list matches
        // what ReminderStorage holds after the removal.
        loadReminders(context);
    }
}
