package com.dorreria;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.model.ChannelGroup2;
import com.model.epg.ChannelEpg;
import com.network.ServiceManager;
import com.synetra.components.AppComponentProvider;
import com.syvitra.epg.EpgController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one favourite channel list: all channels (GET /sb/channel/all), the list's own channels in
 * its order, adding/removing and reordering them, renaming, and saving (POST for a new list, PUT
 * for an existing one) or deleting it.
 */
public class AddUpdateChannelListViewModel extends ViewModel {

    @Inject
    ServiceManager serviceManager;
    @Inject
    EpgController epgDataManager;

    private final MutableLiveData<ChannelEpg> selectedChannel = new MutableLiveData<>();
    private final MutableLiveData<ChannelEpg[]> favoriteChannels = new MutableLiveData<>();
    private final MutableLiveData<ChannelEpg[]> allChannels = new MutableLiveData<>();
    private final MutableLiveData<Throwable> requestError = new MutableLiveData<>();

    private ChannelGroup2 selectedChannelList;
    private List<ChannelEpg> loadedChannels;

    public AddUpdateChannelListViewModel() {
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    public MutableLiveData<ChannelEpg> getSelectedChannel() {
        return selectedChannel;
    }

    public LiveData<ChannelEpg[]> getFavoriteChannels() {
        return favoriteChannels;
    }

    public LiveData<ChannelEpg[]> getAllChannels() {
        return allChannels;
    }

    /**
     * The cause when saving or deleting the list could not reach the service.
     */
    public LiveData<Throwable> getRequestError() {
        return requestError;
    }

    public ChannelGroup2 getSelectedChannelList() {
        return selectedChannelList;
    }

    /**
     * An existing list to edit; its channels are shown once all channels are loaded.
     */
    public void setSelectedChannelList(ChannelGroup2 channelList) {
        selectedChannelList = channelList;
        if (selectedChannelList.getChannelIds() == null) {
            selectedChannelList.setChannelIds(new ArrayList<>());
        }
        loadChannels();
    }

    /**
     * A new list that the service does not know yet (its id is null until saved).
     */
    public void setUnsavedList(ChannelGroup2 channelList) {
        setSelectedChannelList(channelList);
    }

    /**
     * Adds the channel to the end of the list, or takes it out when it is already in.
     */
    public void toggleChannelFavorite(ChannelEpg channel) {
        if (channel == null || selectedChannelList == null) {
            return;
        }
        ArrayList<Integer> ids = selectedChannelList.getChannelIds();
        Integer id = channel.getId();
        if (ids.contains(id)) {
            ids.remove(id);
        } else {
            ids.add(id);
        }
        publishFavorites();
    }

    public void setOrderedChannels(ArrayList<Integer> channelIds) {
        if (selectedChannelList != null) {
            selectedChannelList.setChannelIds(channelIds);
        }
    }

    public void updateName(String name) {
        if (selectedChannelList != null) {
            selectedChannelList.setName(name);
        }
    }

    /**
     * Creates or updates the list on the service; onSaved runs after a successful answer.
     */
    public void saveChannelList(Runnable onSaved) {
        if (selectedChannelList == null) {
            return;
        }
        Call<Void> call;
        if (selectedChannelList.getId() == null) {
            call = serviceManager.getRetrofitApi().createFavoriteChannelLists(selectedChannelList);
        } else {
            call = serviceManager.getRetrofitApi().updateFavoriteChannelList(selectedChannelList.getId(), selectedChannelList);
        }
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    onSaved.run();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                requestError.setValue(t);
            }
        });
    }

    /**
     * Deletes the list on the service; a list never saved only closes. onDeleted runs after that.
     */
    public void deleteChannelList(Runnable onDeleted) {
        if (selectedChannelList == null || selectedChannelList.getId() == null) {
            onDeleted.run();
            return;
        }
        serviceManager.getRetrofitApi().deleteFavoriteChannelList(selectedChannelList.getId()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    onDeleted.run();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                requestError.setValue(t);
            }
        });
    }

    private void loadChannels() {
        if (loadedChannels != null) {
            publishFavorites();
            return;
        }
        serviceManager.getRetrofitApi().getLiveTv().enqueue(new Callback<ArrayList<ChannelEpg>>() {
            @Override
            public void onResponse(Call<ArrayList<ChannelEpg>> call, Response<ArrayList<ChannelEpg>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    loadedChannels = response.body();
                    allChannels.setValue(loadedChannels.toArray(new ChannelEpg[0]));
                    publishFavorites();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ChannelEpg>> call, Throwable t) {
            }
        });
    }

    /**
     * The list's channels in its own order; ids of channels that no longer exist are skipped.
     */
    private void publishFavorites() {
        if (loadedChannels == null || selectedChannelList == null) {
            return;
        }
        List<ChannelEpg> favorites = new ArrayList<>();
        for (Integer id : selectedChannelList.getChannelIds()) {
            for (ChannelEpg channel : loadedChannels) {
                if (id != null && channel.getId() == id) {
                    favorites.add(channel);
                    break;
                }
            }
        }
        favoriteChannels.setValue(favorites.toArray(new ChannelEpg[0]));
    }
}
