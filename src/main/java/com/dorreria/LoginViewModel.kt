/*
 * Drives the login screen through LiveData. init loads the operator list, login posts credentials,
 * and onGetDeviceCodeClicked starts a device-code flow. Both login paths end in onLoginResponse,
 * which checks the device clock against the response headers before deciding among success, wrong
 * credentials and forced password change. The device-code flow keeps a single current check
 * Runnable in deviceCodeCheck on a main-looper Handler. Each run and each answer first compares
 * itself with that field, so replacing or clearing it silences an older loop.
 */
package com.dorreria

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.model.TenantInfo
import com.network.ServiceManager
import com.network.datasources.AuthenticationDataSource
import com.network.responses.DeviceCodeResponse
import com.network.responses.login.LoginResponse
import com.syvitra.epg.EpgController
import com.util.DeviceUtils
import com.util.ResponseErrorHandler
import com.util.UserSession
import com.zenrivex.TenantManager
import com.synetra.components.AppComponentProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Dictionary

/**
 * Login screen logic: the operator list, e-mail/password login and login with a device code
 * (the code is shown and the server is asked at its interval until the code is used or expires).
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * lateinit fields that the application component sets in the init block; reading one before
     * that throws.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var appManager: UserSession
    lateinit var authenticationDataSource: AuthenticationDataSource
    lateinit var epgDataManager: EpgController

    /**
     * Posted from both the success and the failure path of init(), so the screen receives a list
     * either way.
     */
    val tenantList = MutableLiveData<Dictionary<Int, String>>()
    val loginLiveData = MutableLiveData<Boolean>()
    val errorLoginLiveData = MutableLiveData<Boolean>()
    val isValidDeviceTimeErrorMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Carries no value; the emission itself signals rejected credentials.
     */
    val userNotFoundLiveData = MutableLiveData<Void?>()
    /**
     * Holds the code to show, or null when no code could be obtained or the code has expired.
     */
    val deviceCodeLiveData = MutableLiveData<String?>()

    /**
     * Bound to the main looper, so device-code checks run and reschedule on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The one check allowed to act; any Runnable that finds a different value here treats itself
     * as cancelled.
     */
    private var deviceCodeCheck: Runnable? = null

    init {
        // Injection runs during construction, so the lateinit fields are set before any method can
        // be called.
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Loads the operators from the server; when that fails the built-in table is used.
     */
    fun init() {
        serviceManager.retrofitApi.loadTenants().enqueue(object : Callback<List<TenantInfo>> {
            override fun onResponse(call: Call<List<TenantInfo>>, response: Response<List<TenantInfo>>) {
                val tenants = response.body()
                if (response.isSuccessful && !tenants.isNullOrEmpty()) {
                    appManager.setTenantList(tenants)
                    appManager.setTenantDomain(tenants)
                } else {
                    // An unsuccessful or empty answer falls back to the TenantManager table.
                    appManager.setTenantHardCodedList(TenantManager.getInstance().tenantsList)
                }
                // Read back from UserSession after setting it, so observers see the list the
                // session now holds.
                tenantList.postValue(UserSession.getTenantList())
            }

            override fun onFailure(call: Call<List<TenantInfo>>, t: Throwable) {
                Log.e(TAG, "loadTenants failed", t)
                appManager.setTenantHardCodedList(TenantManager.getInstance().tenantsList)
                tenantList.postValue(UserSession.getTenantList())
            }
        })
    }

    private fun selectedTenantId(): Int {
        val tenant = TenantManager.getInstance().selectedTenant
        // Falls back to the default tenant id when no tenant is selected.
        return tenant?.tenantId ?: TenantManager.DEFAULT_TENANT.toInt()
    }

    fun login(email: String, password: String, activity: FragmentActivity?) {
        authenticationDataSource.loginWithCredentials(getApplication(), selectedTenantId(), email, password, { response ->
            onLoginResponse(response, activity)
        }, { throwable ->
            Log.e(TAG, "login failed", throwable)
            errorLoginLiveData.postValue(true)
            // The error dialog is shown only for an activity that is still alive, and on its UI
            // thread, since the thread of this callback is not fixed here.
            if (activity != null && !activity.isFinishing) {
                activity.runOnUiThread { ResponseErrorHandler.handleEmptyResponseError(activity) }
            }
        })
    }

    private fun onLoginResponse(response: Response<*>?, activity: FragmentActivity?) {
        // A null response counts as a login error with no further detail.
        if (response == null) {
            errorLoginLiveData.postValue(true)
            return
        }
        // The clock check comes first: headers showing a bad device time fail the login even with
        // a 2xx code, and also raise the device-time flag.
        if (!DeviceUtils.isValidDeviceTime(response.headers())) {
            errorLoginLiveData.postValue(true)
            isValidDeviceTimeErrorMutableLiveData.postValue(true)
            return
        }
        if (!response.isSuccessful) {
            // Wrong credentials: the form is shown again with the "not found" message.
            errorLoginLiveData.postValue(true)
            userNotFoundLiveData.postValue(null)
            return
        }
        // Only the first user is stored; an empty or missing list leaves the session user
        // unchanged.
        val user = (response.body() as LoginResponse?)?.users?.firstOrNull()
        if (user != null) {
            appManager.user = user
        }
        // True unless the user must change the password: such a user gives false, and a response
        // with no user gives true.
        loginLiveData.postValue(user == null || !user.isMustChangePassword)
    }

    /**
     * Asks for a device code, shows it and starts checking whether it was used.
     */
    fun onGetDeviceCodeClicked(activity: FragmentActivity, tenantId: Int) {
        // Stops any earlier check loop before a new code is requested.
        removeDeviceCodeCheck()
        authenticationDataSource.getDeviceCode(tenantId, { response ->
            val codeResponse = response?.body() as DeviceCodeResponse?
            if (codeResponse == null) {
                deviceCodeLiveData.postValue(null)
                return@getDeviceCode
            }
            deviceCodeLiveData.postValue(codeResponse.userCode)
            // Converts the server's seconds to milliseconds and uses 5 s when the interval is 0 or
            // negative: interval 3 gives 3000 ms, interval 0 gives 5000 ms.
            val intervalMs = (if (codeResponse.interval > 0) codeResponse.interval else 5) * 1000L
            // An absolute end time; expiresIn 600 ends 600000 ms after now.
            val expiresAt = System.currentTimeMillis() + codeResponse.expiresIn * 1000L
            // Posted to the handler so that deviceCodeCheck is written on the main thread,
            // whatever thread delivered this callback.
            handler.post { scheduleDeviceCodeCheck(activity, tenantId, codeResponse.deviceCode, intervalMs, expiresAt) }
        }, { throwable ->
            Log.e(TAG, "getDeviceCode failed", throwable)
            errorLoginLiveData.postValue(true)
        })
    }

    private fun scheduleDeviceCodeCheck(activity: FragmentActivity, tenantId: Int, deviceCode: String?, intervalMs: Long, expiresAt: Long) {
        val check = object : Runnable {
            override fun run() {
                // A run whose loop was replaced or removed returns without doing anything.
                if (deviceCodeCheck !== this) return
                // Past the expiry the loop ends and the shown code is cleared.
                if (System.currentTimeMillis() > expiresAt) {
                    deviceCodeCheck = null
                    deviceCodeLiveData.postValue(null)
                    return
                }
                authenticationDataSource.loginWithDeviceCode(getApplication(), tenantId, deviceCode, { response ->
                    if (deviceCodeCheck !== this) return@loginWithDeviceCode
                    // A successful answer ends the loop before the login is handled; any other
                    // answer, including an error code, tries again after one interval.
                    if (response != null && response.isSuccessful) {
                        deviceCodeCheck = null
                        onLoginResponse(response, activity)
                    } else {
                        // Reposts only after an answer has arrived, so each loop has at most one
                        // request in flight.
                        handler.postDelayed(this, intervalMs)
                    }
                }, { _ ->
                    if (deviceCodeCheck === this) handler.postDelayed(this, intervalMs)
                })
            }
        }
        // Stored before the first post so the first run passes its own identity check.
        deviceCodeCheck = check
        // The first check waits a full interval rather than running at once.
        handler.postDelayed(check, intervalMs)
    }

    fun removeDeviceCodeCheck() {
        // Cancels a queued run; a request already in flight is later ignored through the identity
        // check, because the field is now null.
        deviceCodeCheck?.let { handler.removeCallbacks(it) }
        deviceCodeCheck = null
    }

    override fun onCleared() {
        // Ends the loop so the main-looper handler no longer holds this model's Runnable after the
        // model is cleared.
        removeDeviceCodeCheck()
        super.onCleared()
    }

    companion object {
        private const val TAG = "LoginViewModel"
    }
}
