/*
 * Routes calls from many unrelated callback interfaces to methods that act on one bound object.
 * Each instance stores a target and an int kind, both fixed at construction. Every method casts
 * target, and often its argument, to the concrete types it needs, then forwards to a method
 * elsewhere. Where one interface method serves several call sites (invoke, apply, accept,
 * construct, handleResult), kind picks the branch; the other methods ignore it. If target's
 * runtime type does not suit the chosen branch, a ClassCastException is thrown when the callback
 * fires, not when the instance is built.
 */
package app.dispatch;

import android.animation.Animator;
import android.database.sqlite.SQLiteDatabase;
import android.text.StaticLayout;
import android.view.View;

import androidx.core.view.z0_2;
import androidx.leanback.widget.BrowseFrameLayout;

import anim.AnimationCompat;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.e0_2;
import com.google.firebase.crashlytics.internal.common.l0_2;
import com.google.firebase.sessions.h0;
import com.valvitor.infrastructure.network.EpgFilterRepository;
import com.valvitor.presentation.fragments.EpgFragment;
import com.valvitor.presentation.fragments.FragmentResultMapper;
import com.model.npvr.RecordingItem;
import com.player.epg.BasePlayerControlView;
import com.renrofen.RecordingsButtonPresenter;
import com.view.fragments.EpisodesFragment;
import com.view.fragments.RecordingsContainerFragment;
import com.view.fragments.RecordingsFragment;
import com.view.fragments.SettingsContainerFragment;
import com.dorreria.SettingsViewModel;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import deferred.LazyValue;
import deferred.ValueProvider;
import events.EventSink;
import fetch.FetchResult;
import fetch.Subscriber;
import functions.ValueConsumer;
import listeners.ListenerGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import media.ChannelListsFragment;
import media.MetadataBundle;
import media.Playback;
import media.TrackFormat;
import media.VideoDimensions;
import retry.RetryFunction;
import sync.SyncGuard;
import text.Captions;
import transform.Mapper;

/**
 * Callback bound to a target object; {@link #kind} selects the behaviour where one
 * interface method serves more than one call site.
 */
public final class BoundCallback implements ToggleHandler.RankCallback, ListenerGroup.Event, FetchResult.Callback,
        ValueConsumer, RetryFunction, SyncGuard.Section,
        com.google.android.datatransport.runtime.scheduling.persistence.r_2.b_2,
        com.google.android.datatransport.runtime.scheduling.persistence.r_2.d_2,
        com.google.android.material.shape.h.d_2, AnimationCompat.EndCallback,
        com.google.android.material.internal.a0_2.e_2, com.google.android.material.internal.t_2, e0_2.h,
        LazyValue.Handler, com.google.android.gms.tasks.c_2, Mapper, com.google.gson.internal.m_2,
        BrowseFrameLayout.b_2, RecordingsContainerFragment.DeleteListener,
        RecordingsButtonPresenter.DeleteElementListener, EventSink,
        com.wdullaer.materialdatetimepicker.time.e_2.c_2 {

    /**
     * Object the callbacks act on; the type it must have depends on which method is called and,
     * for the switching methods, on kind.
     */
    public final Object target;
    /**
     * Branch selector read by the switching methods; a value without its own case falls to that
     * method's default branch, which may then fail on a cast of the wrong type.
     */
    public final int kind;

    public BoundCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void invoke(Object x) {
        // Here the argument is the listener and target is the payload handed to it; kinds 1 to 3
        // pick track-selection, cue or metadata events, and any other kind, for example 0 or 4,
        // reports a video size change with target cast to VideoDimensions.
        switch (kind) {
            case 1:
                ((Playback.Listener) x).onTrackSelectionParametersChanged((ChannelListsFragment) target);
                return;
            case 2:
                ((Playback.Listener) x).onCues((Captions) target);
                return;
            case 3:
                ((Playback.Listener) x).onMetadata((MetadataBundle) target);
                return;
            default:
                ((Playback.Listener) x).onVideoSizeChanged((VideoDimensions) target);
                return;
        }
    }

    @Override
    public Object apply(Object x) {
        // Matching ignores the textual order of cases, so kind 10 still reaches its own case
        // placed after the default; kind 8 takes the first branch and any other kind, such as 9,
        // takes the default with x cast to h0.
        switch (kind) {
            case 8:
                return com.google.android.datatransport.cct.b_2.a((com.google.android.datatransport.cct.b_2) target,
                        (com.google.android.datatransport.cct.b_2.a_2) x);
            default:
                return com.google.firebase.sessions.g_2.a((com.google.firebase.sessions.g_2) target, (h0) x);
            case 10:
                return com.google.android.datatransport.runtime.scheduling.persistence.r_2.g0(
                        (com.google.android.datatransport.runtime.scheduling.persistence.r_2) target,
                        (SQLiteDatabase) x);
        }
    }

    // 1 when the codec handles the target format's MIME type (or its alternative) and the format itself.
    @Override
    public int rankDecoder(Object x) {
        TrackFormat value = (TrackFormat) target;
        CodecInfo info = (CodecInfo) x;
        String mime = info.mimeType;
        // Either MIME string may match; when neither equals the codec's type the method returns 0
        // without running the format checks.
        if (!mime.equals(value.sampleMimeType) && !mime.equals(ToggleHandler.label(value))) {
            return 0;
        }
        // Both checks must pass for rank 1, and isUsable is not called when matchesFormat is
        // false; ComparatorAdapter with kind 0 subtracts lhs's rank from rhs's, so codecs ranked 1
        // sort ahead of those ranked 0.
        return info.matchesFormat(value, false) && info.isUsable(value) ? 1 : 0;
    }

    @Override
    public Iterator iterator(e0_2 splitter, CharSequence input) {
        return e0_2.a((com.google.common.base.d_2) target, splitter, input);
    }

    @Override
    public boolean isValidSelection(int selection) {
        return RadialPickerLayout.d((RadialPickerLayout) target, selection);
    }

    @Override
    public void accept(Object value) {
        // Kind 7 hands the raw value to the EPG result handler; every other kind treats value as a
        // Long for the clock text.
        switch (kind) {
            case 7:
                EpgFragment.onResult((FragmentResultMapper) target, value);
                return;
            default:
                BasePlayerControlView.updateClockText((BasePlayerControlView) target, (Long) value);
                return;
        }
    }

    @Override
    public z0_2 onApplyWindowInsets(View view, z0_2 insets, com.google.android.material.internal.a0_2.f_2 padding) {
        return SearchView.g((SearchView) this.target, view, insets, padding);
    }

    @Override
    public void onCornerSizeChange(float cornerSize) {
        MaterialButton.b((MaterialButton) this.target, cornerSize);
    }

    @Override
    public void onAnimationEnd() {
        ((Animator) target).start();
    }

    @Override
    public View b(int index, View view) {
        // The interface supplies the index first but the target method takes the view first, so
        // the arguments are swapped here.
        return EpisodesFragment.seasonsFocusSearch((EpisodesFragment) target, view, index);
    }

    @Override
    public void configure(StaticLayout.Builder builder) {
        TextInputLayout.b((TextInputLayout) target, builder);
    }

    @Override
    public void onDelete() {
        // Parameterless delete overload; the RecordingItem overload below serves the other delete
        // interface and forwards the item.
        RecordingsFragment.deleteSelectedRecording((RecordingsFragment) target);
    }

    @Override
    public Object construct() {
        // Kind 20 expects a Class target, 21 a Type, and any other kind a Constructor.
        switch (kind) {
            case 20:
                return com.google.gson.internal.c_2.e((Class) target);
            case 21:
                return com.google.gson.internal.c_2.m((Type) target);
            default:
                return com.google.gson.internal.c_2.s((Constructor) target);
        }
    }

    @Override
    public void handleResult(Object value) {
        // Value type follows kind: 27 expects a Boolean, while 6 and every other kind expect a
        // Subscriber, each routed to a different owner.
        switch (kind) {
            case 6:
                EpgFilterRepository.invokeFetch((EpgFilterRepository) target, (Subscriber) value);
                return;
            case 27:
                SettingsContainerFragment.onUserLoaded((SettingsContainerFragment) target, (Boolean) value);
                return;
            default:
                SettingsViewModel.handleFetchResult((SettingsViewModel) target, (Subscriber) value);
                return;
        }
    }

    @Override
    public void onDelete(RecordingItem item) {
        RecordingsContainerFragment.deleteRecordingBridge((RecordingsContainerFragment) target, item);
    }

    @Override
    public Object produce() {
        // Here target must be the SQLiteDatabase itself, since the method takes no argument.
        return com.google.android.datatransport.runtime.scheduling.persistence.r_2.X((SQLiteDatabase) target);
    }

    @Override
    public Object then(com.google.android.gms.tasks.l_2 task) {
        // Target is the CountDownLatch passed along with the completed task.
        return l0_2.a((CountDownLatch) target, task);
    }

    @Override
    public Object execute() {
        return com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2.c(
                (com.google.android.datatransport.runtime.scheduling.jobscheduling.k_2) target);
    }

    @Override
    public void handle(ValueProvider report) {
        com.google.firebase.crashlytics.internal.h.a((com.google.firebase.crashlytics.internal.c_2) target, report);
    }
}
