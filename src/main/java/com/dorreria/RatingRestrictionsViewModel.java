/*
 * Loads the parental rating levels from the service and turns each record into an IndexedValue
 * whose value is a minimum age. The rating whose age matches the signed-in user's age is kept as
 * the selection. The constructor asks the application component to fill the injected fields, so
 * they are set before any request runs. Both requests report through LiveData: loading goes true
 * before each call and false in every callback branch, and errors arrive as a localized message.
 * updateUserPgRatingAge matches ages against ratingItems, so the selection only moves once
 * populateRatings has filled that list.
 */
package com.dorreria;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cotel.tv.R;
import com.model.BaseRecord;
import com.model.IndexedValue;
import com.network.ServiceManager;
import com.network.responses.PagedResponse;
import com.network.responses.login.LoginUser;
import com.synetra.components.AppComponentProvider;
import com.syvitra.epg.EpgController;
import com.util.AppPreferences;
import com.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The parental rating limit: the ratings the service offers (dictionary UI_PG_RATING) and the
 * user's chosen age, saved with PATCH /sb/user.
 */
public class RatingRestrictionsViewModel extends ViewModel {

    /** Emitted on resultLiveData after the age was saved, so the channel list is reloaded. */
    public static final String RESULT_AGE = "age";

    @Inject
    UserSession appManager;
    @Inject
    ServiceManager serviceManager;
    @Inject
    EpgController epgDataManager;

    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<IndexedValue>> ratingsListLiveData = new MutableLiveData<>();

    /**
     * Starts empty so updateUserPgRatingAge can loop over it before any ratings arrive; this class
     * replaces it whole on each successful load rather than editing it, and the same list is
     * published on ratingsListLiveData.
     */
    private List<IndexedValue> ratingItems = new ArrayList<>();
    /**
     * Null until some rating's age equals the user's age, and stays null after a load in which
     * none does.
     */
    private IndexedValue selectedRestriction;

    public RatingRestrictionsViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<String> getResultLiveData() {
        return resultLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    public LiveData<List<IndexedValue>> getRatingsListLiveData() {
        return ratingsListLiveData;
    }

    public List<IndexedValue> getRatingItems() {
        return ratingItems;
    }

    public IndexedValue getSelectedRestriction() {
        return selectedRestriction;
    }

    /**
     * Loads the ratings, ordered as the service sends them; each value is the minimum age, shown in
     * the interface language. The one equal to the user's age becomes the selected restriction.
     */
    public void populateRatings(Context context) {
        loadingLiveData.setValue(true);
        serviceManager.getRetrofitApi().getPGRatings().enqueue(new Callback<PagedResponse>() {
            @Override
            public void onResponse(Call<PagedResponse> call, Response<PagedResponse> response) {
                loadingLiveData.setValue(false);
                PagedResponse body = response.body();
                // A failed status, a missing body or a body without content all count as a server
                // error, and ratingItems and the selection keep their earlier values.
                if (!response.isSuccessful() || body == null || body.content == null) {
                    errorLiveData.setValue(message(context, R.string.server_error));
                    return;
                }
                List<IndexedValue> items = new ArrayList<>();
                String language = AppPreferences.getInterfaceLanguage();
                // With no signed-in user the age is taken as 0, so only a rating whose age comes
                // out as 0 can be selected.
                int userAge = appManager.getUser() != null ? appManager.getUser().getPgRatingAge() : 0;
                // Cleared before the loop so a reload never keeps a selection from the previous
                // list; if two ratings share the user's age, the later one wins.
                selectedRestriction = null;
                for (BaseRecord record : body.content) {
                    int age = ageOf(record);
                    // The index is the item's position, so indexes run 0, 1, 2 in the order the
                    // service sent the records.
                    IndexedValue item = new IndexedValue(items.size(), age, representationOf(record, language));
                    items.add(item);
                    if (age == userAge) {
                        selectedRestriction = item;
                    }
                }
                ratingItems = items;
                ratingsListLiveData.setValue(items);
            }

            @Override
            public void onFailure(Call<PagedResponse> call, Throwable t) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(message(context, R.string.communication_error));
            }
        });
    }

    /**
     * Saves the new minimum age for the user. The selection changes at once; resultLiveData emits
     * "age" once the service stored it, errorLiveData a message otherwise.
     */
    public void updateUserPgRatingAge(Integer age, Context context) {
        LoginUser user = appManager.getUser();
        if (user == null || age == null) {
            return;
        }
        // There is no break, so if several items hold this age the last one is selected; if none
        // does, the previous selection stays.
        for (IndexedValue item : ratingItems) {
            if (age.equals(item.getValue())) {
                selectedRestriction = item;
            }
        }
        // The new age is set on the user object that goes out as the PATCH body.
        user.setPgRatingAge(age);
        loadingLiveData.setValue(true);
        serviceManager.getRetrofitApi().patchUser(user).enqueue(new Callback<LoginUser>() {
            @Override
            public void onResponse(Call<LoginUser> call, Response<LoginUser> response) {
                loadingLiveData.setValue(false);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // The user returned by the service replaces the session's user; a
                        // successful response with an empty body leaves the session as it is and
                        // still emits RESULT_AGE.
                        appManager.setUser(response.body());
                    }
                    resultLiveData.setValue(RESULT_AGE);
                } else {
                    errorLiveData.setValue(message(context, R.string.server_error));
                }
            }

            @Override
            public void onFailure(Call<LoginUser> call, Throwable t) {
                loadingLiveData.setValue(false);
                errorLiveData.setValue(message(context, R.string.communication_error));
            }
        });
    }

    private static int ageOf(BaseRecord record) {
        try {
            // The title is read as a number first, so a title of " 12 " gives 12; a non-numeric or
            // null title throws a runtime exception that is caught, and record.number is used
            // instead.
            return Integer.parseInt(record.title.trim());
        } catch (RuntimeException e) {
            return record.number;
        }
    }

    private static String representationOf(BaseRecord record, String language) {
        // Picks the title whose language key matches the interface language ignoring case, so "EN"
        // matches "en"; with no titles map, no language or no match, the record's name is used.
        if (record.titles != null && language != null) {
            for (Map.Entry<String, String> entry : record.titles.entrySet()) {
                if (language.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return record.name;
    }

    private static String message(Context context, int resId) {
        // A null context gives a null message instead of a crash, so observers of errorLiveData
        // must accept null.
        return context != null ? context.getString(resId) : null;
    }
}
