/*
 * Collects analytics event maps in a local EventStore and uploads them in batches through
 * ApiService. postEvent stores each event and then either starts a send at once or arms a timer of
 * sendPeriod milliseconds; reaching forceSendEventsSizeThreshold stored events also forces an
 * immediate send. Every send runs on Dispatchers.IO, where sendEvents drains the store batch by
 * batch, error events before info events. Login details from setLoginParams live in the companion
 * object, shared by every instance.
 */
package com.example.mdwanalytics

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MdwAnalytics(
    context: Context,
    private val sendPeriod: Long = 300000, // 5 minutes
    private val forceSendEventsSizeThreshold: Int = 100, // 100 events
    private val eventRequestBatchSize: Int = 20,
    baseUrl: String,
    authorization: String,
    macAddress: String,
    appVersion: String,
    buildModel: String,
    androidVersion: String,
    buildManufacturer: String
) {
    /**
     * Empty header values are swapped for EMPTY_PARAM before the client is built, so an appVersion
     * of "" is passed on as "-".
     */
    private val apiService: ApiService = MdwApiClient.createApiService(baseUrl, authorization, if (macAddress == "") EMPTY_PARAM else macAddress, if (appVersion == "") EMPTY_PARAM else appVersion, if (buildModel == "") EMPTY_PARAM else buildModel,
        if (androidVersion == "") EMPTY_PARAM else androidVersion,
        if (buildManufacturer == "") EMPTY_PARAM else buildManufacturer)

    private val eventStore = EventStore(context)

    /**
     * True while a delayed send is armed; postEvent checks it so only one timer runs per period.
     */
    @Volatile
    private var hasScheduledJob = false
    /**
     * Set while sendEvents is draining the store; postEvent neither schedules nor starts a send
     * while it is true.
     */
    @Volatile
    private var isCurrentlySendingEvents = false
    /**
     * Kept so postEvent can cancel the pending delayed send when it decides to send at once.
     */
    private var scheduledSendJob: Job? = null
    init {

        Log.d(TAG, "MdwAnalytics init with baseUrl: $baseUrl and sendPeriod: $sendPeriod   and forceSendEventsSizeThreshold: $forceSendEventsSizeThreshold and eventRequestBatchSize: $eventRequestBatchSize   and macAddress: $macAddress and appVersion: $appVersion and buildModel: $buildModel and androidVersion: $androidVersion and buildManufacturer: $buildManufacturer ")

        // remove all previous events if any
        if (eventStore.getEvents().isNotEmpty()) {
            // Clears events already held by the store when this instance is created, so this
            // instance does not upload them.
            eventStore.removeEvents(eventStore.getEvents())
        }
    }

    private fun immediatelySendEvents() {
        Log.d(TAG, "immediatelySendEvents")
        // Starts a new IO coroutine without waiting; if a send is already running, this sendEvents
        // call returns without sending anything.
        CoroutineScope(Dispatchers.IO).launch { sendEvents() }
    }

    private fun scheduleSending() {
        Log.d(TAG, "start scheduleSending")
        hasScheduledJob = true
        scheduledSendJob = CoroutineScope(Dispatchers.IO).launch {
            delay(sendPeriod)
            // The flag is cleared only after the delay, so posts made during the wait do not arm a
            // second timer.
            hasScheduledJob = false
            sendEvents()
        }
    }

    private suspend fun sendEvents() {
        // The check-and-set is done under the lock so two coroutines cannot both enter the drain
        // loop.
        synchronized(this) {
            if (isCurrentlySendingEvents) return
            isCurrentlySendingEvents = true
        }

        var events = eventStore.getEvents()
        var shouldStopSending = false

        // The store is re-read after every request, so uploaded batches drop out and newly posted
        // events join; an ExceptionResult ends the loop instead of retrying.
        while (events.isNotEmpty() && !shouldStopSending) {
            // we first try to send the error events, if there is no erro events, then we send the info events

            val specificEvents = events.filter { EventUtils.isErrorEvent(it) }.ifEmpty {
                events.filter { EventUtils.isInfoEvent(it) }
            }

            // At most eventRequestBatchSize events go in one request; the rest wait for the next
            // pass of the loop.
            val eventsToSend = specificEvents.take(eventRequestBatchSize)
            Log.d(TAG, "sendEvents: sending batch of ${eventsToSend.size} events , events: $eventsToSend")

            // specificEvents holds either only error events or only info events, so any error in
            // it means the whole batch goes to the error endpoint.
            if (specificEvents.filter { EventUtils.isErrorEvent(it) }.isNotEmpty()) {
                val result = sendErrorEventResult(apiService, EventUtils.sanitizeEventsForSending(eventsToSend))

                if (result is ApiResult.SuccessResult<*>) {
                    Log.d(TAG, "sendErrorEvents: onResponse Success")
                    // Events are removed only after a successful upload, so a failed batch stays
                    // stored for a later send.
                    eventStore.removeEvents(eventsToSend)
                }

                if (result is ApiResult.ExceptionResult) {
                    // in case of non-successful response we stop sending events
                    Log.d(TAG, "sendErrorEvents: onResponse isNotSuccess ${result.exception.message}")
                    isCurrentlySendingEvents = false
                    shouldStopSending = true
                }
            } else {
                val result = sendInfoEventResult(apiService, EventUtils.sanitizeEventsForSending(eventsToSend))

                if (result is ApiResult.SuccessResult<*>) {
                    Log.d(TAG, "sendInfoEvents: onResponse Success")
                    eventStore.removeEvents(eventsToSend)
                }

                if (result is ApiResult.ExceptionResult) {
                    Log.d(TAG, "sendInfoEvents: onResponse isNotSuccess ${result.exception.message}")
                    isCurrentlySendingEvents = false
                    shouldStopSending = true
                }
            }
            events = eventStore.getEvents()
        }

        isCurrentlySendingEvents = false
    }

    /**
     * The lib entry point to the posting the events for sending to the external system
     */
    fun postEvent(event: Map<String, Any>, shouldSendImmediately: Boolean = false) {
        // toMutableMap stores a copy, so later changes to the caller's map do not reach the stored
        // event.
        eventStore.storeEvent(event.toMutableMap())

        // if not currently sending events, schedule sending of the events
        if (!isCurrentlySendingEvents) {
            // Sending immediately bypasses the timer: the pending delayed send is cancelled and
            // its flag cleared so a later post can arm a new one.
            if (shouldSendImmediately) {
                // cancel previously scheduled sends if any
                scheduledSendJob?.cancel()
                hasScheduledJob = false
                immediatelySendEvents()
            } else {
                // schedule sending, if not already scheduled
                if (!hasScheduledJob) {
                    // Only the first post in a period arms the timer; later posts just add to the
                    // store until it fires.
                    scheduleSending()
                }

                // if we have many events to send, send them right now!
                if (eventStore.getEvents().size >= forceSendEventsSizeThreshold) {
                    // cancel previously scheduled sends
                    scheduledSendJob?.cancel()
                    // With the default threshold of 100, the post that brings the store to 100
                    // events cancels the timer and sends at once.
                    hasScheduledJob = false
                    immediatelySendEvents()
                }
            }
        }
    }

    fun setLoginParams(loginParam: String, msisdn: String, tenantName: String, tenantId: String, customerRef: String) {
        // An empty loginParam means an anonymous login, so customerRef becomes "anon" whatever was
        // passed; otherwise an empty customerRef becomes EMPTY_PARAM, so ("user", "") stores "-".
        var loginCustomerRef = customerRef
        if (loginParam != "") {
            if (loginCustomerRef == "") loginCustomerRef = EMPTY_PARAM
        }else{
            loginCustomerRef = "anon"
        }
        Companion.customerRef = loginCustomerRef
        Companion.loginParam = if (loginParam == "") EMPTY_PARAM else loginParam
        Companion.msisdn = if (msisdn == "") EMPTY_PARAM else msisdn
        Companion.tenantName = if (tenantName == "") EMPTY_PARAM else tenantName
        Companion.tenantId = if (tenantId == "") EMPTY_PARAM else tenantId

        Log.d(TAG, "MdwAnalytics setLoginParams and loginCustomerRef: ${Companion.customerRef} and login: ${Companion.loginParam} and msisdn: ${Companion.msisdn} and tenantName: ${Companion.tenantName} and tenantId: ${Companion.tenantId} ")
    }

    /**
     * The login fields are companion state, so setLoginParams on any instance changes them for all
     * instances; each stays EMPTY_PARAM until it is called.
     */
    companion object {
        const val TAG = "MdwAnalytics"
        /**
         * Placeholder used in place of empty strings passed to the constructor and to
         * setLoginParams.
         */
        const val EMPTY_PARAM = "-"
        var loginParam: String = EMPTY_PARAM
        var msisdn: String = EMPTY_PARAM
        var tenantName: String = EMPTY_PARAM
        var tenantId: String = EMPTY_PARAM
        var customerRef: String = EMPTY_PARAM
    }
}
