/*
 * Publishes the series page state through one LiveData: first a CarouselInfo wrapping the element
 * it was opened with, then a VodInfo with the series once the details request answers. The same
 * request reads an age rating from the series titles, preferring the current translation code and
 * otherwise taking any entry, and keeps it in a field read by getRating. Requests are
 * asynchronous, and failures change nothing.
 */
package com.dorreria;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.model.CarouselElement;
import com.model.MediaAsset;
import com.model.VodAsset;
import com.model.VodMetadata;
import com.network.ServiceManager;
import com.util.LanguageUtils;
import com.util.UserSession;

import com.synetra.components.AppComponentProvider;
import l8.TvShowInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Backs the series page: the element it was opened with, then the series record with its
 * translated titles, and the series' age rating.
 */
public class TvShowViewModel extends AndroidViewModel {
    ServiceManager serviceManager;
    UserSession appManager;

    private final MutableLiveData<TvShowInfo> tvShowInfoMutableLiveData = new MutableLiveData<>();
    /**
     * Overwritten by each load that finds metadata; otherwise it keeps its earlier value.
     */
    private VodMetadata.AgeRating rating;

    public TvShowViewModel(Application application) {
        super(application);
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<TvShowInfo> getTvShowInfoMutableLiveData() {
        return tvShowInfoMutableLiveData;
    }

    /** The series' age rating once fetchTvSeriesRating has loaded it, else null. */
    public VodMetadata.AgeRating getRating() {
        return rating;
    }

    public void loadCarouselElement(CarouselElement element) {
        // The carousel data is published before any request so the page can render at once; the
        // VodInfo replaces it later, or stays absent when the element has no details URL.
        tvShowInfoMutableLiveData.setValue(new TvShowInfo.CarouselInfo(element));
        if (element.getDetailsUrl() != null && !element.getDetailsUrl().isEmpty()) {
            loadSeries(element.getDetailsUrl());
        }
    }

    public void fetchTvSeriesRating(MediaAsset asset) {
        // getDetailsUrl is tried first and getDetailURL only when it is null; if both are null, no
        // request is made.
        String url = asset.getDetailsUrl() != null ? asset.getDetailsUrl() : asset.getDetailURL();
        if (url != null) {
            loadSeries(url);
        }
    }

    private void loadSeries(String url) {
        // Used by both entry points, so fetchTvSeriesRating also publishes a VodInfo, not only the
        // rating.
        serviceManager.retrofitApi.getTvSeriesVod(url).enqueue(new Callback<VodAsset>() {
            @Override
            public void onResponse(Call<VodAsset> call, Response<VodAsset> response) {
                VodAsset series = response.body();
                // A null body, as on an error response, leaves both the rating and the LiveData
                // unchanged.
                if (series == null) {
                    return;
                }
                if (series.getTitles() != null) {
                    VodMetadata metadata = series.getTitles().get(LanguageUtils.getTranslationsCountryCode());
                    if (metadata == null && !series.getTitles().isEmpty()) {
                        // The fallback takes whichever value the titles map iterates first.
                        metadata = series.getTitles().values().iterator().next();
                    }
                    if (metadata != null) {
                        rating = metadata.getRating();
                    }
                }
                // Published even when no rating was found.
                tvShowInfoMutableLiveData.setValue(new TvShowInfo.VodInfo(series));
            }

            // Failures are ignored; the page keeps what it last showed.
            @Override
            public void onFailure(Call<VodAsset> call, Throwable t) {
            }
        });
    }
}
