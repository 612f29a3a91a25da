/*
 * Wraps a target object and an integer kind in one Runnable so that many unrelated deferred
 * actions share a single class. run() switches on kind, casts target to the type that kind
 * expects, and either performs the action or passes the target to a single call. Kinds 0 to 28
 * each select one action, and every other value falls to the final SearchFragment.Callback.Action
 * branch. Nothing checks that target and kind match when the object is built, so a mismatched pair
 * fails with ClassCastException only when run.
 */
package app.dispatch

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.f1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.i0_2
import androidx.media3.exoplayer.d0_2

import com.meldeto.FavoriteChannelAdapter
import com.valvitor.presentation.viewmodel.EpgViewModel
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.a1_2
import com.player.epg.BasePlayerControlView
import com.renrofen.ChannelListPresenter
import com.view.fragments.AddUpdateChannelListFragment
import com.view.fragments.DetailsFragment
import com.view.fragments.RecordingsContainerFragment
import com.view.fragments.RecordingsFragment
import com.view.fragments.ScheduledRecordingsFragment
import com.view.fragments.SearchFragment

import java.util.concurrent.Callable
import java.util.concurrent.Future

// One shared Runnable; kind selects which deferred action is run on target.
class RunnableDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Counts down under task.lock and ignores the tick once finished is set. Reaching
                // exactly zero completes the task, while dropping below zero stores an
                // IllegalStateException in error instead. For example, remaining 1 becomes 0 and
                // completes, but remaining 0 becomes -1 and records the error.
                val task = target as CountdownTask
                synchronized(task.lock) {
                    if (!task.finished) {
                        task.remaining -= 1L
                        val remaining = task.remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // This nests inside the block already holding task.lock. JVM
                                // monitors are reentrant, so entering the same lock again does not
                                // deadlock.
                                synchronized(task.lock) {
                                    task.error = error
                                }
                            } else {
                                task.complete()
                            }
                        }
                    }
                }
            }
            1 -> {
                val activity = target as ComponentActivity
                // Runs the activity's inherited back-press handling. Only the two exceptions below
                // are swallowed, and only when their message matches exactly. Any other message is
                // rethrown.
                try {
                    ComponentActivity.`access$onBackPressed$s1027565324`(activity)
                } catch (e: IllegalStateException) {
                    // A back press that arrives after onSaveInstanceState, as this exact message
                    // reports, is dropped rather than crashing.
                    if (e.message != "Can not perform this action after onSaveInstanceState") {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    // The match is on the full message text, so any difference in wording makes
                    // this rethrow.
                    if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") {
                        throw e
                    }
                }
            }
            2 -> (target as Toolbar).invalidateMenu()
            3 -> (target as f1_2).c(false)
            4 -> {
                // The string equals Context.INPUT_METHOD_SERVICE, and flags 0 asks for the
                // keyboard with no extra show flags.
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            5 -> androidx.fragment.app.m_2.a(target as androidx.fragment.app.m_2)
            6 -> {
                val owner = target as i0_2
                val lifecycleRegistry = owner.o
                // ON_PAUSE is sent only when e is zero, and f is set alongside it. ON_STOP also
                // needs c to be zero and f set, so within one run it can only follow the pause. i
                // is set after the stop event.
                if (owner.e == 0) {
                    owner.f = true
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.c == 0 && owner.f) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.i = true
                }
            }
            7 -> {
                val receiver = target as androidx.media3.exoplayer.b_2.a_2
                // D0 is called only while this$0.d is true; otherwise this run does nothing.
                if (receiver.`this$0`.d) {
                    (receiver.a as d0_2.a_2).`this$0`.D0(3, false)
                }
            }
            8 -> {
                val wrapper = target as androidx.media3.exoplayer.hls.p_2
                // O is assigned before F is called, so F sees the updated flag.
                wrapper.O = true
                wrapper.F()
            }
            // From here on, each kind forwards the cast target to one helper on the owning type,
            // with no logic of its own.
            9 -> FavoriteChannelAdapter.runDeferred(target as FavoriteChannelAdapter.ViewHolder)
            10 -> EpgViewModel.runDeferred(target as EpgViewModel)
            11 -> com.google.android.datatransport.runtime.scheduling.jobscheduling.m_2.b(target as com.google.android.datatransport.runtime.scheduling.jobscheduling.m_2)
            12 -> CarouselLayoutManager.a(target as CarouselLayoutManager)
            13 -> com.google.android.material.textfield.i_2.a(target as com.google.android.material.textfield.i_2)
            14 -> TextInputLayout.a(target as TextInputLayout)
            15 -> (target as com.google.android.material.timepicker.c_2).updateLayoutParams()
            // Kinds 16 and 17 cast to the plain Future and Callable interfaces, so any
            // implementation passes the cast.
            16 -> com.google.common.util.concurrent.a0_2.b(target as Future<*>)
            17 -> a1_2.a(target as Callable<*>)
            18 -> com.google.firebase.crashlytics.internal.metadata.m_2.a_2.a(target as com.google.firebase.crashlytics.internal.metadata.m_2.a_2)
            19 -> com.google.firebase.installations.d_2.d(target as com.google.firebase.installations.d_2)
            20 -> com.journeyapps.barcodescanner.g_2.c(target as com.journeyapps.barcodescanner.g_2)
            21 -> BasePlayerControlView.runDeferred(target as BasePlayerControlView)
            22 -> ChannelListPresenter.runDeferred(target as ChannelListPresenter.Listener)
            23 -> AddUpdateChannelListFragment.runDeferred(target as AddUpdateChannelListFragment)
            24 -> DetailsFragment.runDeferred(target as DetailsFragment)
            25 -> DetailsFragment.Callback.runDeferred(target as DetailsFragment.Callback)
            26 -> RecordingsContainerFragment.runDeferred(target as RecordingsContainerFragment)
            // Any kind above 28, and any negative kind, reaches the else branch and is treated as
            // a SearchFragment.Callback.Action.
            27 -> RecordingsFragment.runDeferred(target as RecordingsFragment)
            28 -> ScheduledRecordingsFragment.runDeferred(target as ScheduledRecordingsFragment)
            else -> SearchFragment.Callback.Action.runDeferred(target as SearchFragment.Callback.Action)
        }
    }
}
