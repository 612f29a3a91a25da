/*
 * Adapts an Observer callback to one of twelve static handlers on MainActivity or a fragment,
 * selected by the kind given at construction. The target is stored untyped and is cast to the
 * class that kind expects. The changed value is cast to the type that handler takes, so kind and
 * target must be paired correctly or onChanged throws ClassCastException. Kinds 0 to 10 each map
 * to one handler, and every other value reaches the watchlist handler.
 */
package com.view.activities;

import androidx.lifecycle.Observer;

import com.model.MediaAsset;
import com.model.npvr.NpvrQuota;
import com.view.fragments.ChangePinFragmentNew;
import com.view.fragments.ChannelListsFragment;
import com.view.fragments.DetailsFragment;
import com.view.fragments.DeviceLanguagesFragment;
import com.view.fragments.ForgotPasswordFragment;
import com.view.fragments.ManageRecordingsDialogFragment;
import com.view.fragments.MenuContinueWatchingDialogFragment;
import com.view.fragments.MenuDashboardDialogFragment;
import com.view.fragments.RegistrationFormFragment;
import com.view.fragments.RemindersFragment;
import com.view.fragments.WatchlistFragment;

import java.util.List;

import watchlist.WatchlistInfo;

import retrofit2.Response;

public final class ObserverDispatcher implements Observer {

    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, unlike the two MainActivity adapters, which take
     * kind first.
     */
    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Example: kind 4 with a DeviceLanguagesFragment target casts the value to Boolean and
        // forwards it to onLoadingChanged. A null value passes the cast and reaches the handler as
        // null.
        switch (this.kind) {
            case 0:
                MainActivity.openWebPageOrError((MainActivity)this.target, (String)value);
                return;
            case 1:
                ChangePinFragmentNew.onChangeSuccessMessage((ChangePinFragmentNew)this.target, (String)value);
                return;
            case 2:
                ChannelListsFragment.applyProgress((ChannelListsFragment)this.target, (Boolean)value);
                return;
            case 3:
                DetailsFragment.onAssetLoaded((DetailsFragment)this.target, (MediaAsset)value);
                return;
            case 4:
                DeviceLanguagesFragment.onLoadingChanged((DeviceLanguagesFragment)this.target, (Boolean)value);
                return;
            case 5:
                ForgotPasswordFragment.handleResetEmailResponse((ForgotPasswordFragment)this.target, (Response)value);
                return;
            case 6:
                ManageRecordingsDialogFragment.dispatchQuotaResult((ManageRecordingsDialogFragment)this.target, (NpvrQuota)value);
                return;
            case 7:
                MenuContinueWatchingDialogFragment.handleEmptyChanged((MenuContinueWatchingDialogFragment)this.target, (Boolean)value);
                return;
            case 8:
                MenuDashboardDialogFragment.handleEmptyChanged((MenuDashboardDialogFragment)this.target, (Boolean)value);
                return;
            case 9:
                RegistrationFormFragment.onRegistrationResultBridge((RegistrationFormFragment)this.target, (Boolean)value);
                return;
            case 10:
                RemindersFragment.onRemindersLoadedBridge((RemindersFragment)this.target, (List)value);
                return;
            default:
                WatchlistFragment.onWatchlistInfoChanged((WatchlistFragment)this.target, (WatchlistInfo)value);
        }
    }
}
