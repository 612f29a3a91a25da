/*
 * Drives a partner sign-up flow: it may detect the subscriber's number, sends a one-time code,
 * validates the code the user types, creates the account and fetches a landing page link. Each
 * request reports through its own LiveData. loadingLiveData is set on the calling thread before a
 * request and posted back when the request ends. The number the code went to and the country the
 * server detected live in the companion object, so they outlast this instance and are shared by
 * every instance. validateOtpCode relies on sendMsisdn having stored the number first.
 */
package com.dorreria

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.network.ServiceManager
import com.network.requests.AmbMsisdnRequest
import com.network.requests.LoginRequest
import com.network.requests.MsisdnRequest
import com.network.requests.OtpValidationRequest
import com.network.responses.PaymentSessionResponse
import com.network.responses.SubscriberInfo
import com.network.responses.login.LoginResponse
import com.util.AppPreferences
import com.util.ResponseErrorHandler
import com.util.UserSession
import com.synetra.components.AppComponentProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registration with a partner: phone number detection, one-time code by SMS, code validation,
 * account creation, and the partner's web page for managing subscriptions.
 */
class RegisterViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled by the application component from the init block; reading either property before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var appManager: UserSession

    val loadingLiveData = MutableLiveData<Boolean>()
    val sendMsisdnLiveData = MutableLiveData<Boolean?>()
    val errorSendMsisdnLiveData = MutableLiveData<Response<*>>()
    val validateOtpLiveData = MutableLiveData<Boolean?>()
    val errorValidateOtpLiveData = MutableLiveData<Response<*>>()
    val errorPhoneNumberLiveData = MutableLiveData<Boolean>()
    val msisdnLiveData = MutableLiveData<String?>()
    val msisdnEnabledLiveData = MutableLiveData<Boolean>()
    val registerLiveData = MutableLiveData<Boolean>()
    val openWebRedirectUrlMutableLiveData = MutableLiveData<String?>()

    init {
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * The tenant's country takes precedence and the country detected by checkMsisdn is only the
     * fallback; if both are null, null is sent to the server.
     */
    private fun country(): String? = appManager.tenant?.country ?: detectedCountry

    /**
     * Asks the server for the phone number of this line, which some partners can detect.
     */
    fun checkMsisdn(partner: String?) {
        // Set with value, so this must be called on the main thread; the callbacks use postValue,
        // which works from any thread.
        loadingLiveData.value = true
        serviceManager.retrofitApi.checkMsisdn(partner, country()).enqueue(object : Callback<SubscriberInfo> {
            override fun onResponse(call: Call<SubscriberInfo>, response: Response<SubscriberInfo>) {
                loadingLiveData.postValue(false)
                val info = response.body()
                // A missing or empty number counts as not detected and posts false on
                // msisdnEnabledLiveData, even when the response itself succeeded.
                if (response.isSuccessful && info != null && !info.msisdn.isNullOrEmpty()) {
                    // A country is stored only when the server sends one, so an earlier detected
                    // value survives a response without it.
                    if (info.country != null) detectedCountry = info.country
                    msisdnLiveData.postValue(info.msisdn)
                    msisdnEnabledLiveData.postValue(true)
                } else {
                    msisdnEnabledLiveData.postValue(false)
                }
            }

            override fun onFailure(call: Call<SubscriberInfo>, t: Throwable) {
                Log.e(TAG, "checkMsisdn failed", t)
                loadingLiveData.postValue(false)
                msisdnEnabledLiveData.postValue(false)
            }
        })
    }

    /**
     * Sends the one-time code by SMS. Partner AMB uses the customer endpoint.
     */
    fun sendMsisdn(partner: String?, msisdn: String?) {
        // A null, empty or whitespace-only number is refused before any request and flagged on
        // errorPhoneNumberLiveData.
        if (msisdn.isNullOrBlank()) {
            errorPhoneNumberLiveData.value = true
            return
        }
        errorPhoneNumberLiveData.value = false
        // Stored before the request, so a later validateOtpCode uses this number even if sending
        // failed.
        lastMsisdn = msisdn
        loadingLiveData.value = true
        // The partner name is compared with AMB ignoring case, so "amb" also takes the AMB
        // endpoint, whose request carries no partner or country.
        val call = if (AMB.equals(partner, ignoreCase = true)) {
            serviceManager.retrofitApi.sendMsisdnAMB(AmbMsisdnRequest(msisdn))
        } else {
            serviceManager.retrofitApi.sendMsisdn(MsisdnRequest(msisdn, partner, country()))
        }
        call.enqueue(voidCallback(sendMsisdnLiveData, errorSendMsisdnLiveData))
    }

    fun validateOtpCode(code: String, partnerId: String?) {
        loadingLiveData.value = true
        // If sendMsisdn never stored a number, lastMsisdn is null and the request is built with
        // null.
        val request = OtpValidationRequest(lastMsisdn, code)
        val call = if (AMB.equals(partnerId, ignoreCase = true)) {
            serviceManager.retrofitApi.validateAMBOtpCode(request)
        } else {
            serviceManager.retrofitApi.validateOtpCode(request)
        }
        call.enqueue(voidCallback(validateOtpLiveData, errorValidateOtpLiveData))
    }

    /**
     * Shared by the send and validate calls. A successful status posts true on the success
     * LiveData. Any other status posts the whole response on the error LiveData for the screen to
     * read. A network failure posts false on the success LiveData instead.
     */
    private fun voidCallback(success: MutableLiveData<Boolean?>, error: MutableLiveData<Response<*>>): Callback<Void> {
        return object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                loadingLiveData.postValue(false)
                if (response.isSuccessful) {
                    success.postValue(true)
                } else {
                    error.postValue(response)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.e(TAG, "request failed", t)
                loadingLiveData.postValue(false)
                success.postValue(false)
            }
        }
    }

    /**
     * Creates the account and assigns it to the partner.
     */
    fun registerPartner(partner: String?, msisdn: String?, email: String, password: String, activity: Activity?) {
        // Besides the login data, the request carries the interface, audio and subtitle languages
        // from the saved preferences.
        val request = LoginRequest()
        request.setPartnerName(partner)
        request.setMsisdn(msisdn)
        request.setCountry(country())
        request.setUserLogin(email)
        request.setUserPassword(password)
        request.setUserLanguage(AppPreferences.getInterfaceLanguage())
        request.setAudioLanguage(AppPreferences.getAudioLanguage())
        request.setSubtitlesLanguage(AppPreferences.getSubtitleLanguage())
        loadingLiveData.value = true
        serviceManager.retrofitApi.registerPartner(request).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                loadingLiveData.postValue(false)
                if (response.isSuccessful) {
                    registerLiveData.postValue(true)
                } else {
                    registerLiveData.postValue(false)
                    // Error dialogs need an activity; with a null activity the failure shows up
                    // only as false on registerLiveData.
                    if (activity != null) {
                        ResponseErrorHandler.handleUpdateUserSettingsError(activity, response, null)
                    }
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                Log.e(TAG, "registerPartner failed", t)
                loadingLiveData.postValue(false)
                registerLiveData.postValue(false)
                if (activity != null) {
                    ResponseErrorHandler.handleEmptyResponseError(activity)
                }
            }
        })
    }

    /**
     * Gets the partner's landing page (with a one-time token) for managing subscriptions.
     */
    fun fetchOpenWebLinkRegistration(company: String?) {
        // No loading state is set here. A failed status, a missing body and a network error all
        // post null, so null on openWebRedirectUrlMutableLiveData means there is no link.
        serviceManager.retrofitApi.getRedirectTokenRegistration(company, country()).enqueue(object : Callback<PaymentSessionResponse> {
            override fun onResponse(call: Call<PaymentSessionResponse>, response: Response<PaymentSessionResponse>) {
                openWebRedirectUrlMutableLiveData.postValue(if (response.isSuccessful) response.body()?.landingUrl else null)
            }

            override fun onFailure(call: Call<PaymentSessionResponse>, t: Throwable) {
                Log.e(TAG, "getRedirectTokenRegistration failed", t)
                openWebRedirectUrlMutableLiveData.postValue(null)
            }
        })
    }

    companion object {
        private const val TAG = "RegisterViewModel"
        private const val AMB = "AMB"

        /** Kept here because the code is sent on one screen and validated on the next. */
        @Volatile
        private var lastMsisdn: String? = null

        /**
         * Volatile so a value written on one thread is seen on others; only checkMsisdn writes it.
         */
        @Volatile
        private var detectedCountry: String? = null
    }
}
