/*
 * Routes each LiveData value to one of nineteen static handlers, chosen by an int code fixed at
 * construction. The code decides two things: which class the stored target is cast to, and which
 * type the emitted value is cast to. The casts are unchecked until a value arrives, so a target or
 * value that does not match the code throws ClassCastException only at delivery. Codes 0 to 17
 * have their own cases, and every other code falls to the watchlist handler. Each instance serves
 * one target and one handler for its whole life.
 */
package com.view.activities;

import androidx.lifecycle.Observer;

import com.model.MediaAsset;
import com.model.npvr.NpvrQuota;
import com.view.fragments.ChangePinFragmentNew;
import com.view.fragments.EpisodesFragment;
import com.view.fragments.FaqFragmentNew;
import com.view.fragments.ForgotPasswordFragment;
import com.view.fragments.LoginFragment;
import com.view.fragments.MenuContinueWatchingDialogFragment;
import com.view.fragments.MenuDashboardDialogFragment;
import com.view.fragments.RecordingTypeDialogFragment;
import com.view.fragments.RegistrationFormFragment;
import com.view.fragments.RegistrationFragment;
import com.view.fragments.RemindersFragment;
import com.view.fragments.SearchResultDashboardFragment;
import com.view.fragments.SettingsContainerFragment;
import com.view.fragments.SettingsFragment;
import com.view.fragments.TutorialVideoListFragment;
import com.view.fragments.VideoPlayerFragment;
import com.view.fragments.WatchlistFragment;

import java.util.List;

import dashboard.DashboardState;
import retrofit2.Response;

public final class FragmentLiveDataObserver
        implements Observer {
    /**
     * Read on every onChanged call to pick the handler. For example, 10 selects the recording
     * quota handler and 6 the forgot-password response handler.
     */
    public final int type;
    /**
     * Held as Object and cast on each call to the class that type selects. For example, type 7
     * needs a LoginFragment here.
     */
    public final Object target;

    /**
     * Takes the target first and the code second. Neither is checked here, so a wrong pairing only
     * shows up when the first value is delivered.
     */
    public FragmentLiveDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            // Any code outside 0 to 17, such as 18 or -1, lands here. The target is then cast to
            // WatchlistFragment and the value to Boolean.
            default:
                WatchlistFragment.onEmptyChanged((WatchlistFragment) this.target, (Boolean) obj);
                break;
            case 17:
                VideoPlayerFragment.onMediaAssetChanged((VideoPlayerFragment) this.target, (MediaAsset) obj);
                break;
            case 16:
                SettingsFragment.onValueChanged((SettingsFragment) this.target, (String) obj);
                break;
            case 15:
                SettingsContainerFragment.onValueChanged((SettingsContainerFragment) this.target, (String) obj);
                break;
            case 14:
                SearchResultDashboardFragment.onItemsChanged((SearchResultDashboardFragment) this.target, (List) obj);
                break;
            case 13:
                RemindersFragment.onFlagChanged((RemindersFragment) this.target, (Boolean) obj);
                break;
            case 12:
                RegistrationFragment.onValueChanged((RegistrationFragment) this.target, (String) obj);
                break;
            case 11:
                RegistrationFormFragment.onFlagChanged((RegistrationFormFragment) this.target, (Boolean) obj);
                break;
            case 10:
                RecordingTypeDialogFragment.onQuotaChanged((RecordingTypeDialogFragment) this.target, (NpvrQuota) obj);
                break;
            case 9:
                MenuDashboardDialogFragment.onDashboardStateChanged((MenuDashboardDialogFragment) this.target, (DashboardState) obj);
                break;
            case 8:
                MenuContinueWatchingDialogFragment.onItemsChanged((MenuContinueWatchingDialogFragment) this.target, (List) obj);
                break;
            case 7:
                LoginFragment.onFlagChanged((LoginFragment) this.target, (Boolean) obj);
                break;
            case 6:
                // The whole Retrofit Response is passed on, not just its body, so the handler can
                // read the status as well.
                ForgotPasswordFragment.onResponseReceived((ForgotPasswordFragment) this.target, (Response) obj);
                break;
            case 5:
                FaqFragmentNew.onItemsChanged((FaqFragmentNew) this.target, (List) obj);
                break;
            case 4:
                EpisodesFragment.onMediaAssetChanged((EpisodesFragment) this.target, (MediaAsset) obj);
                break;
            case 3:
                // Unlike case 2, the target here is the nested ItemClickListener, not the
                // TutorialVideoListFragment itself.
                TutorialVideoListFragment.ItemClickListener.onMediaAssetChanged((TutorialVideoListFragment.ItemClickListener) this.target, (MediaAsset) obj);
                break;
            case 2:
                TutorialVideoListFragment.onDashboardStateChanged((TutorialVideoListFragment) this.target, (DashboardState) obj);
                break;
            case 1:
                ChangePinFragmentNew.onValueChanged((ChangePinFragmentNew) this.target, (String) obj);
                break;
            case 0:
                // This is the only case whose target is an activity rather than a fragment.
                MainActivity.onFlagChanged((MainActivity) this.target, (Boolean) obj);
                break;
        }
    }
}
