/*
 * Drives the forgotten-password flow over three calls: a one-time code is requested for a phone
 * number or an e-mail, the code is validated, then the new password is sent. Each call has its own
 * pair of LiveData, filled by one shared Retrofit callback helper: true on success, or the
 * response (null on a network failure) on error. The address the code went to is held in a
 * companion field shared by every instance, so validation can run from a view model other than the
 * one that sent the code.
 */
package com.dorreria

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.network.ServiceManager
import com.network.requests.EmailRequest
import com.network.requests.MsisdnRequest
import com.network.requests.OtpValidationRequest
import com.network.requests.PasswordChangeRequest
import com.util.UserSession
import com.synetra.components.AppComponentProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Forgotten password: a one-time code is sent by e-mail or SMS, validated, and then the new
 * password is set.
 */
class ResetCredentialsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set by the app component in the init block, before any request method can run.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var appManager: UserSession

    val sendResetPassword = MutableLiveData<Boolean?>()
    val errorResetPasswordLiveData = MutableLiveData<Response<*>?>()
    val sendMsisdnLiveData = MutableLiveData<Boolean?>()
    val errorResetMsisdnLiveData = MutableLiveData<Response<*>?>()
    val sendEmailLiveData = MutableLiveData<Boolean?>()
    val errorResetEmailLiveData = MutableLiveData<Response<*>?>()
    val validateOtpLiveData = MutableLiveData<Boolean?>()
    val errorValidateOtpLiveData = MutableLiveData<Response<*>?>()

    init {
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Builds a callback that reports into the given pair. A successful HTTP status posts true on
     * success. Any other status posts the whole response on error, so the screen can read its code
     * and body. A transport failure posts null on error. postValue lets the callback run on any
     * thread.
     */
    private fun callback(success: MutableLiveData<Boolean?>, error: MutableLiveData<Response<*>?>): Callback<Void> {
        return object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    success.postValue(true)
                } else {
                    error.postValue(response)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                Log.e(TAG, "request failed", t)
                error.postValue(null)
            }
        }
    }

    fun sendResetPassword(newPassword: String) {
        serviceManager.retrofitApi.sendResetPassword(PasswordChangeRequest(newPassword))
            .enqueue(callback(sendResetPassword, errorResetPasswordLiveData))
    }

    fun sendResetMsisdn(msisdn: String, context: Context?) {
        // Stored before the request is sent, so a later validation uses this number even after the
        // sending screen is gone.
        codeRecipient = msisdn
        serviceManager.retrofitApi.sendResetMsisdn(MsisdnRequest(msisdn, context ?: getApplication()))
            .enqueue(callback(sendMsisdnLiveData, errorResetMsisdnLiveData))
    }

    fun sendResetEmail(email: String) {
        codeRecipient = email
        serviceManager.retrofitApi.sendResetEmail(EmailRequest(email))
            .enqueue(callback(sendEmailLiveData, errorResetEmailLiveData))
    }

    fun validateResetOtpCode(code: String) {
        serviceManager.retrofitApi.validateResetOtp(OtpValidationRequest(codeRecipient, code))
            .enqueue(callback(validateOtpLiveData, errorValidateOtpLiveData))
    }

    companion object {
        private const val TAG = "ResetCredentialsVM"

        /**
         * The phone number or e-mail the last code was sent to; the code is validated against it.
         * Kept here because the code is sent from one screen and entered on the next.
         */
        @Volatile
        private var codeRecipient: String? = null
    }
}
