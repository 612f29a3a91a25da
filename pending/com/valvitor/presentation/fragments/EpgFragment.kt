package com.valvitor.presentation.fragments

import androidx.lifecycle.Observer
import com.cotel.tv.R
import com.valvitor.presentation.viewmodel.EpgViewModel
import com.model.MediaAsset
import com.model.epg.EpgEvent
import com.util.ToastHelper
import com.view.activities.MainActivity
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

class EpgFragment {

    /**
     * Saves a local reminder for the focused event once its asset is found, then refetches.
     */
    class FeatureOptionCoroutine(private val epgFragment: EpgFragment) {
        suspend fun run() {
            val epgViewModel: EpgViewModel = epgFragment.viewModel
            // focusedEvent must be set when run() starts, or this throws.
            val focusedEvent: EpgEvent = epgFragment.focusedEvent!!
            val asset: MediaAsset? = epgViewModel.getAsset(focusedEvent)
            if (asset != null) {
                // Reads the field again rather than the captured value, so a change made while
                // getAsset suspended is seen here.
                epgFragment.viewModel.saveLocaleReminder(asset, epgFragment.focusedEvent, epgFragment.context as MainActivity?)
                // Only reached with an asset; a null asset ends run() without any message.
                epgFragment.viewModel.fetch()
            }
        }
    }

    class CatchUpOptionCoroutine(private val epgFragment: EpgFragment, private val event: EpgEvent) {
        suspend fun run() {
            val mediaAsset = epgFragment.viewModel.getAsset(event)
            // Recording needs NPVR allowed on the asset's channel; isRecording then picks remove
            // or add.
            if (mediaAsset != null && mediaAsset.epgEvent.channel.tvServices.isNpvrAllowed) {
                if (event.isRecording) {
                    epgFragment.handleRemoveRecording(mediaAsset, event)
                } else {
                    epgFragment.handleAddRecording(mediaAsset, event)
                }
            } else {
                // Reset only on this path; the add and remove branches leave the flag to their
                // handlers.
                epgFragment.isRecordingActionInvoked = false
                val requireActivity = epgFragment.requireActivity()
                val string = epgFragment.getString(R.string.error_service_not_available)
                ToastHelper.showToast(requireActivity, string)

            }
        }
    }

    /**
     * Bound reference to showRemoveRecordingResult; invoke casts the receiver to EpgFragment, and
     * equality compares receiver, name and signature.
     */
    class RemoveRecordingResultReferenceA(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showRemoveRecordingResult", "showRemoveRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String?, EpgEvent, Boolean) -> Unit {
        override fun invoke(message: String?, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showRemoveRecordingResult(message, event, success)
        }
    }

    /**
     * Same target and signature as A, so both compare equal for one receiver.
     */
    class RemoveRecordingResultReferenceB(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showRemoveRecordingResult", "showRemoveRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String?, EpgEvent, Boolean) -> Unit {
        override fun invoke(message: String?, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showRemoveRecordingResult(message, event, success)
        }
    }

    /**
     * Bound reference to showAddRecordingResult, shaped like the remove references.
     */
    class AddRecordingResultReferenceA(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String?, EpgEvent, Boolean) -> Unit {
        override fun invoke(message: String?, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    /**
     * B and C match A's target and signature, so equal receivers make them equal.
     */
    class AddRecordingResultReferenceB(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String?, EpgEvent, Boolean) -> Unit {
        override fun invoke(message: String?, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    class AddRecordingResultReferenceC(boundReceiver: Any?) : FunctionReferenceImpl(3, boundReceiver, EpgFragment::class.java, "showAddRecordingResult", "showAddRecordingResult(Ljava/lang/String;Lcom/model/epg/EpgEvent;Z)V", 0), (String?, EpgEvent, Boolean) -> Unit {
        override fun invoke(message: String?, event: EpgEvent, success: Boolean) {
            (receiver as EpgFragment).showAddRecordingResult(message, event, success)
        }
    }

    /**
     * Zero-argument bound reference to playEvent.
     */
    class PlayEventReference(boundReceiver: Any?) : FunctionReferenceImpl(0, boundReceiver, EpgFragment::class.java, "playEvent", "playEvent()V", 0), () -> Unit {
        override fun invoke() {
            (receiver as EpgFragment).playEvent()
        }
    }

    // Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function
    class LiveDataFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        override val functionDelegate: Function<*> get() = function

        /**
         * A fresh wrapper around an equal function matches the registered one, so removeObserver
         * finds it.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                functionDelegate == other.functionDelegate
            } else false
        }

        /**
         * Kept in step with equals so hashed observer lookups agree.
         */
        override fun hashCode(): Int {
            return functionDelegate.hashCode()
        }

        /**
         * The value is passed on unchecked; the function must accept null and whatever the
         * LiveData emits.
         */
        override fun onChanged(value: Any?) {
            function(value)
        }
    }
}
