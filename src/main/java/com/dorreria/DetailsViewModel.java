/*
 * Holds the details page's LiveData and fills it. Related carousels are requested in parallel over
 * Retrofit and published once, after every request has either answered or failed. The reminder
 * flag is read from and written through ReminderStorage. The application component injects
 * serviceManager in the constructor, before any fetch can start. Every holder is written with
 * setValue, so these methods and their callbacks have to run on the main thread.
 */
package com.dorreria;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.model.CarouselItem;
import com.model.CarouselResponse;
import com.model.MediaAsset;
import com.network.ServiceManager;
import com.quamerel.ReminderStorage;

import java.util.ArrayList;
import java.util.List;

import com.synetra.components.AppComponentProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Backs the details page: the related carousels, the reminder state of an upcoming event, and the
 * asset a successful rent returns.
 */
public class DetailsViewModel extends AndroidViewModel {
    /**
     * Set by the application component during construction; fetchRelatedContent calls through it.
     */
    ServiceManager serviceManager;

    private final MutableLiveData<List<CarouselItem>> relatedContentLiveData = new MutableLiveData<>();
    private final MutableLiveData<MediaAsset> contentWasRentSuccessful = new MutableLiveData<>();
    private final MutableLiveData<Boolean> withReminder = new MutableLiveData<>();

    public DetailsViewModel(Application application) {
        super(application);
        // Injection happens here, so serviceManager is already in place before any caller can
        // start a fetch.
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<List<CarouselItem>> getRelatedContentLiveData() {
        return relatedContentLiveData;
    }

    public MutableLiveData<MediaAsset> getContentWasRentSuccessful() {
        return contentWasRentSuccessful;
    }

    public MutableLiveData<Boolean> getWithReminder() {
        return withReminder;
    }

    /**
     * Loads the asset's related carousels, or, when it names none, the carousel it was opened from.
     * The rows arrive together, in the order of the URLs.
     */
    public void fetchRelatedContent(MediaAsset asset, String defaultRelatedUrl) {
        // Only non-null, non-empty URLs are kept, in the asset's order; a null asset or a null URL
        // list contributes none.
        final List<String> urls = new ArrayList<>();
        if (asset != null && asset.getRelatedContentUrls() != null) {
            for (String url : asset.getRelatedContentUrls()) {
                if (url != null && !url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        // The fallback applies only when the asset contributed no URL at all: asset URLs [null]
        // plus a default load just the default, while asset URLs [a] ignore it.
        if (urls.isEmpty() && defaultRelatedUrl != null && !defaultRelatedUrl.isEmpty()) {
            urls.add(defaultRelatedUrl);
        }
        // With neither source there is no request, and relatedContentLiveData keeps whatever it
        // held before.
        if (urls.isEmpty()) {
            return;
        }
        // One slot per URL, so rows keep URL order no matter which response arrives first.
        final CarouselItem[] rows = new CarouselItem[urls.size()];
        // A one-element array lets the anonymous callbacks decrement a shared count of requests
        // still outstanding.
        final int[] pending = {urls.size()};
        for (int i = 0; i < urls.size(); i++) {
            // Per-iteration copies that the callback captures, since the loop variable keeps
            // changing.
            final int index = i;
            final String url = urls.get(i);
            serviceManager.retrofitApi.getPublicDashboardCarouselElements(url).enqueue(new Callback<CarouselResponse>() {
                @Override
                public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
                    // A response without a body leaves its slot null, so that row is dropped but
                    // still counted as finished.
                    if (response.body() != null) {
                        CarouselItem item = new CarouselItem();
                        // Id and position both take the URL's index; the second URL yields id 1
                        // and position 1.
                        item.setId(index);
                        item.setPosition(index);
                        item.setDetailsUrl(url);
                        item.setContentSize(CarouselItem.CarouselLayout.MEDIUM);
                        item.setCarousel(response.body());
                        rows[index] = item;
                    }
                    done();
                }

                @Override
                public void onFailure(Call<CarouselResponse> call, Throwable t) {
                    // A failed request also counts as finished; otherwise the count would never
                    // reach zero and nothing would be published.
                    done();
                }

                private void done() {
                    // Publishes only when the last request ends: with 3 URLs the count goes 3, 2,
                    // 1, 0, and only the third completion builds the list.
                    if (--pending[0] == 0) {
                        // Null slots are skipped, so the published list can be shorter than the
                        // URL list, or empty when every request fails.
                        List<CarouselItem> loaded = new ArrayList<>();
                        for (CarouselItem row : rows) {
                            if (row != null) {
                                loaded.add(row);
                            }
                        }
                        relatedContentLiveData.setValue(loaded);
                    }
                }
            });
        }
    }

    public void getReminderInfo(Context context, int assetId) {
        // Emits true only when a context is given and ReminderStorage holds data for this id; a
        // null context emits false rather than leaving the value unchanged.
        withReminder.setValue(context != null && ReminderStorage.getAssetNotificationData(context, assetId) != null);
    }

    public void saveLocaleReminder(Context context, MediaAsset asset) {
        if (context == null || asset == null) {
            return;
        }
        // remind five minutes before the event starts, as the guide does
        asset.setReminderTime(asset.getEpgEvent().getStartTime() - 300_000L);
        // Stores the asset together with the reminder time set just above, then switches the flag
        // on for observers.
        ReminderStorage.saveAssetNotificationData(context, asset);
        withReminder.setValue(true);
    }

    public void removeLocaleReminder(Context context, MediaAsset asset) {
        if (context == null || asset == null) {
            return;
        }
        // Deletes the stored data and emits false; a null context or asset returns without
        // touching the flag.
        ReminderStorage.removeAssetNotificationData(context, asset);
        withReminder.setValue(false);
    }
}
