/*
 * Runs the splash start-up chain. getDictionaryData stores settings from the front-end dictionary,
 * among them the initial dashboard id that fetchDashboardElements later prefers. login hands the
 * stored token to AuthenticationDataSource. onLoginResponse checks the device clock and the status
 * and stores the first user; unless a password change is required, it continues with
 * fetchSplashScreenLoadingInfo. That step loads the customer's dashboards or the public ones,
 * picks a first dashboard and posts all dashboards with its elements as one SplashLoadingInfo.
 */
package com.dorreria

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.AppConstants
import com.model.CarouselItem
import com.model.ContentResponse
import com.model.DashboardTile
import com.model.DictionaryContent
import com.network.ServiceManager
import com.network.datasources.AuthenticationDataSource
import com.network.responses.login.LoginResponse
import com.util.AppPreferences
import com.util.DeviceUtils
import com.util.UserSession
import com.zenrivex.TenantManager
import com.synetra.components.AppComponentProvider
import l8.SplashLoadingInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Start-up work of the splash screen: reads the front-end dictionary, logs in with the stored
 * auto-provision token and loads the dashboards (and the first dashboard's elements) that
 * MainActivity shows.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var serviceManager: ServiceManager
    lateinit var appManager: UserSession
    lateinit var authenticationDataSource: AuthenticationDataSource

    private val splashScreenLoadingInfo = MutableLiveData<SplashLoadingInfo>()
    val splashScreenLoadingInfoMutableLiveData: LiveData<SplashLoadingInfo> get() = splashScreenLoadingInfo

    val loginErrorMutableLiveData = MutableLiveData<Boolean>()
    val autoLoginErrorMutableLiveData = MutableLiveData<Boolean>()
    val isValidDeviceTimeErrorMutableLiveData = MutableLiveData<Boolean>()
    val errorDashboardLiveData = MutableLiveData<Boolean>()
    val shouldChangePasswordLiveData = MutableLiveData<Void>()

    init {
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Prefers the tenant id stored in preferences, then the selected tenant, then the default. A
     * stored "12" gives 12. A stored "abc" is logged and the selected tenant is used instead; with
     * no selected tenant, the default is parsed.
     */
    private fun tenantId(): Int {
        val stored = AppPreferences.getTenantId()
        if (!stored.isNullOrEmpty()) {
            try {
                return stored.toInt()
            } catch (e: NumberFormatException) {
                Log.e(TAG, "stored tenant id is not a number: $stored")
            }
        }
        val selected = TenantManager.getInstance().selectedTenant
        return selected?.tenantId ?: TenantManager.DEFAULT_TENANT.toInt()
    }

    /**
     * Reads the front-end configuration dictionary of the given version and keeps what the app
     * uses from it (initial dashboard, applications, tournament).
     */
    fun getDictionaryData(version: DictionaryContent.DictionaryVersion) {
        serviceManager.retrofitApi.getDictionaryData(version.name, tenantId()).enqueue(object : Callback<ContentResponse> {
            override fun onResponse(call: Call<ContentResponse>, response: Response<ContentResponse>) {
                val content = response.body()?.content
                if (!response.isSuccessful || content.isNullOrEmpty()) {
                    Log.d(TAG, "getDictionaryData: no dictionary (" + response.code() + ")")
                    return
                }
                // Takes the entry of the requested version, else the first entry; content is
                // non-empty here, so content[0] exists.
                val dictionary = content.firstOrNull { it.type == version } ?: content[0]
                val initialDashboardId = dictionary.initialDashboardId
                // The id arrives as text: "7" is stored as 7, while a non-numeric id is logged and
                // leaves the earlier stored value in place.
                if (!initialDashboardId.isNullOrEmpty()) {
                    try {
                        AppPreferences.setInitialDashboardId(initialDashboardId.toInt())
                    } catch (e: NumberFormatException) {
                        Log.e(TAG, "initialDashboardId is not a number: $initialDashboardId")
                    }
                }
                AppPreferences.setApplication(dictionary.applications)
                appManager.setTournament(dictionary.tournament)
            }

            override fun onFailure(call: Call<ContentResponse>, t: Throwable) {
                Log.e(TAG, "getDictionaryData failed", t)
            }
        })
    }

    /**
     * Logs in with the stored auto-provision token. Without a token the user goes to the login
     * screen; a rejected token (403) too. Other failures offer a retry.
     */
    fun login(application: Application, hasAutoProvisionToken: Boolean, activity: Activity) {
        val token = AppPreferences.getAutoProvisionToken()
        // The error is reported only when the flag is false and no token is stored. With the flag
        // set, login is attempted even with an empty stored token.
        if (!hasAutoProvisionToken && token.isNullOrEmpty()) {
            loginErrorMutableLiveData.value = true
            return
        }
        authenticationDataSource.autoLoginWhitAutoprovisonToken(application, tenantId(), token, { response ->
            onLoginResponse(response)
        }, { throwable ->
            if (throwable != null && "403" == throwable.message) {
                loginErrorMutableLiveData.postValue(true)
            } else {
                autoLoginErrorMutableLiveData.postValue(true)
            }
        })
    }

    private fun onLoginResponse(response: Response<*>?) {
        if (response == null) {
            autoLoginErrorMutableLiveData.postValue(true)
            return
        }
        // The device clock is checked against the response headers before the status, so a wrong
        // clock is reported even when the login itself failed.
        if (!DeviceUtils.isValidDeviceTime(response.headers())) {
            isValidDeviceTimeErrorMutableLiveData.postValue(true)
            return
        }
        if (!response.isSuccessful) {
            loginErrorMutableLiveData.postValue(true)
            return
        }
        val loginResponse = response.body() as LoginResponse?
        val user = loginResponse?.users?.firstOrNull()
        // The first user is stored before the password check, so the change-password path finds it
        // in the session.
        if (user != null) {
            appManager.user = user
        }
        if (user != null && user.isMustChangePassword) {
            shouldChangePasswordLiveData.postValue(null)
            return
        }
        fetchSplashScreenLoadingInfo()
    }

    /**
     * Loads the dashboards of the logged-in customer (the public ones when that fails) and the
     * elements of the first of them, then posts both together.
     */
    fun fetchSplashScreenLoadingInfo() {
        val tenantId = tenantId()
        serviceManager.retrofitApi.getDashboards(tenantId).enqueue(object : Callback<List<DashboardTile>> {
            override fun onResponse(call: Call<List<DashboardTile>>, response: Response<List<DashboardTile>>) {
                val dashboards = response.body()
                // A successful but empty list counts as failure and falls back to the public
                // dashboards, as an error status or a transport failure does.
                if (response.isSuccessful && !dashboards.isNullOrEmpty()) {
                    fetchDashboardElements(dashboards)
                } else {
                    fetchPublicDashboards(tenantId)
                }
            }

            override fun onFailure(call: Call<List<DashboardTile>>, t: Throwable) {
                Log.e(TAG, "getDashboards failed", t)
                fetchPublicDashboards(tenantId)
            }
        })
    }

    private fun fetchPublicDashboards(tenantId: Int) {
        val country = appManager.tenant?.country
        serviceManager.retrofitApi.getPublicDashboards(country, tenantId).enqueue(object : Callback<List<DashboardTile>> {
            override fun onResponse(call: Call<List<DashboardTile>>, response: Response<List<DashboardTile>>) {
                val dashboards = response.body()
                if (response.isSuccessful && !dashboards.isNullOrEmpty()) {
                    fetchDashboardElements(dashboards)
                } else {
                    // The dashboard error is reported only here, when the public list is also
                    // empty or its call failed.
                    errorDashboardLiveData.postValue(true)
                }
            }

            override fun onFailure(call: Call<List<DashboardTile>>, t: Throwable) {
                Log.e(TAG, "getPublicDashboards failed", t)
                errorDashboardLiveData.postValue(true)
            }
        })
    }

    private fun fetchDashboardElements(dashboards: List<DashboardTile>) {
        // Callers pass a non-empty list, so sorted[0] exists. The first dashboard is the stored
        // initial one, else the first tagged as the home carousel, else the lowest position. With
        // positions 3, 1, 2 for A, B and C and no other match, B is chosen.
        val sorted = dashboards.sortedBy { it.position }
        val initialId = AppPreferences.getInitialDashboardId()
        val first = sorted.firstOrNull { it.id == initialId }
            ?: sorted.firstOrNull { AppConstants.DASHBOARD_CAROUSEL_HOME == it.dashboardTag }
            ?: sorted[0]
        AppPreferences.saveFirstDashboardId(first.id)
        val url = first.detailsUrl
        if (url.isNullOrEmpty()) {
            // Without a details URL the dashboards are still posted, with no elements, so start-up
            // goes on.
            splashScreenLoadingInfo.postValue(SplashLoadingInfo(sorted, ArrayList()))
            return
        }
        serviceManager.retrofitApi.getPublicDashboardElements(url).enqueue(object : Callback<List<CarouselItem>> {
            override fun onResponse(call: Call<List<CarouselItem>>, response: Response<List<CarouselItem>>) {
                // A null body from an error status gives an empty element list. onFailure does the
                // same, so the dashboards are posted whatever this call returns.
                splashScreenLoadingInfo.postValue(SplashLoadingInfo(sorted, response.body() ?: ArrayList()))
            }

            override fun onFailure(call: Call<List<CarouselItem>>, t: Throwable) {
                Log.e(TAG, "getPublicDashboardElements failed", t)
                splashScreenLoadingInfo.postValue(SplashLoadingInfo(sorted, ArrayList()))
            }
        })
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
