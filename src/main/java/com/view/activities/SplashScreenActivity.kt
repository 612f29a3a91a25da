/*
 * The splash activity waits for a network connection, then uses an intent extra to pick one of two
 * paths. One path runs the view model login, and the other loads the splash dashboard data
 * directly. LiveData observers held as fields turn view model results into navigation. Loaded data
 * goes to MainActivity, a login error goes to LoginActivity, and a password-change signal goes to
 * ShouldChangePasswordActivity. A device-time or auto-login error opens a dialog. An asset and
 * carousel element from the launching intent are kept in fields and forwarded to MainActivity.
 */
package com.view.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.synetra.components.AppComponentProvider
import com.cotel.tv.R
import com.model.CarouselElement
import com.model.DictionaryContent
import com.model.MediaAsset
import com.network.NetworkChecker
import com.util.AppPreferences
import com.util.DialogUtils
import com.dorreria.SplashViewModel
import l8.SplashLoadingInfo
import java.io.Serializable
import java.util.ArrayList
import kotlin.system.exitProcess

class SplashScreenActivity : BaseActivity() {

    private lateinit var viewModel: SplashViewModel

    @BindView(R.id.network_connection_txt)
    lateinit var networkConnectionTxt: TextView

    @BindView(R.id.main_layout)
    lateinit var mainLayout: RelativeLayout

    private var shouldAutologin = true
    private var startRelaunchApp = true

    private var networkCheck: NetworkChecker? = null

    private var assetVod: MediaAsset? = null
    private var carouselElement: CarouselElement? = null

    /**
     * Any emitted SplashLoadingInfo leads straight to MainActivity, whichever path produced it.
     */
    private val splashScreenLoadingInfoObserver = Observer { splashLoadingInfo: SplashLoadingInfo? ->
        Log.d(TAG, "splashScreenLoadingInfoObserver:" + splashLoadingInfo!!.publicDashboards.size)
        startMainActivity(splashLoadingInfo)
    }
    /**
     * The observers are fields, so the same instances are passed when init runs more than once,
     * and LiveData ignores re-adding an observer it already holds for this owner.
     */
    private val loginErrorObserver = Observer { aBoolean: Boolean? -> onLoginErrorChanged(this, aBoolean) }
    private val errorDashboard = Observer { aBoolean: Boolean? -> onDashboardErrorChanged(this, aBoolean) }
    private val isValidDeviceTimeErrorMutableLiveData = Observer { aBoolean: Boolean? -> onExitErrorChanged(this, aBoolean) }

    /**
     * This stays false until the first retry click in the auto-login error dialog, and its value
     * is passed to showAlertCounterDialog on later errors.
     */
    var hasRetryButton = false
    private val autoLoginErrorObserver = Observer { aBoolean: Boolean? -> onAutoLoginErrorChanged(this, aBoolean) }

    /**
     * The Void payload is ignored, so any emission replaces the splash screen with the
     * password-change screen.
     */
    private val shouldChangePasswordObserver: Observer<Void> = Observer {
        startActivity(Intent(this@SplashScreenActivity, ShouldChangePasswordActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("BOX_STATE", "SPLASHA onCreate")
        super.onCreate(savedInstanceState)

        startRelaunchApp = false
        setContentView(R.layout.activity_splash_screen)
        // The text view is looked up here because the network listener can show it before init
        // runs ButterKnife.bind.
        networkConnectionTxt = findViewById(R.id.network_connection_txt)
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // This observer is registered before either path is chosen, so splash data is handled on
        // both paths.
        viewModel.splashScreenLoadingInfoMutableLiveData.observe(this, splashScreenLoadingInfoObserver)
        viewModel.getDictionaryData(DictionaryContent.DictionaryVersion.V1_FE_CONFIG)

        networkCheck = NetworkChecker(this)
        networkCheck!!.waitForNetwork(object: NetworkChecker.NetworkAvailableListener {
            override fun onError() {
                Log.d(TAG, "waitForNetwork onError")
                networkConnectionTxt.visibility = View.VISIBLE
            }

            // The message is hidden once the network is reachable, and then the extras decide
            // which path runs.
            override fun onSuccess() {
                Log.d(TAG, "waitForNetwork onSuccess ")
                if (networkConnectionTxt != null && networkConnectionTxt.visibility == View.VISIBLE) {
                    networkConnectionTxt.visibility = View.GONE
                }
                startLogin()
            }

        })
    }

    override fun onResume() {
        Log.d("BOX_STATE", "SPLASHA onResume")
        super.onResume()
        if (startRelaunchApp) {
            startRelaunchApp = false
            restartApp()
        }
    }

    override fun onPause() {
        Log.d("BOX_STATE", "SPLASHA onPause")
        super.onPause()
        overridePendingTransition(0, 0)
        if (startRelaunchApp) {
            startRelaunchApp = false
            restartApp()
        }
    }

    private fun init(shouldLogin: Boolean) {

        // Injection and view binding wait until the network is available, because init is reached
        // only through startLogin or a dashboard error.
        AppComponentProvider.getApplicationComponent().inject(this)
        ButterKnife.bind(this, window.decorView)

        if (shouldLogin) {
            // Observe the login results and start the login
            viewModel.loginErrorMutableLiveData.observe(this, loginErrorObserver)
            viewModel.autoLoginErrorMutableLiveData.observe(this, autoLoginErrorObserver)
            viewModel.isValidDeviceTimeErrorMutableLiveData.observe(this, isValidDeviceTimeErrorMutableLiveData)
            viewModel.shouldChangePasswordLiveData.observe(this, shouldChangePasswordObserver)
            // A stored token of null or "" gives false, and any other string gives true.
            val hasAutoProvisionToken = !(AppPreferences.getAutoProvisionToken().isNullOrEmpty())
            viewModel.login(application, hasAutoProvisionToken, this)
        } else {
            // Observe dashboard errors and load the splash screen data
            viewModel.errorDashboardLiveData.observe(this, errorDashboard)
            viewModel.fetchSplashScreenLoadingInfo()
        }
    }

    /**
     * The launcher selector intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the
     * application context, and exitProcess(0) then ends the current process.
     */
    private fun restartApp() {
        Log.d("BOX_STATE", "SPLASHA startRelaunchApp")
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
        exitProcess(0)
    }

    private fun startLogin() {
        // Know what intent was triggered this activity.
        val extra = intent.extras
        // Without extras both flags are false, so shouldAutologin keeps its default of true and
        // the login path runs.
        val containsAssetTitle = extra?.containsKey("asset_title_extra") ?: false
        val containsShouldAutoLogin = extra?.containsKey("should_auto_login_extra") ?: false

        if (containsAssetTitle) {
            // The carousel element is read only when the asset title key is present.
            assetVod = extra!!.getSerializable("asset_title_extra") as MediaAsset?
            carouselElement = extra.getSerializable("carousel_element_extra") as CarouselElement?
        }

        if (containsShouldAutoLogin) {
            // A value of false here skips login and fetches the splash data directly.
            shouldAutologin = extra?.getBoolean("should_auto_login_extra") ?: false
        }
        Log.d(TAG, "startLogin: shouldAutologin: " + shouldAutologin + " hasAsset: " + containsAssetTitle)
        init(shouldAutologin)
    }

    private fun startLoginActivity() {
        // The auto-provision token is cleared, so a later login check finds no token.
        AppPreferences.setAutoProvisionToken(null)
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun startMainActivity(splashLoadingInfo: SplashLoadingInfo) {
        // The network check is stopped before leaving, because the activity finishes right after.
        networkCheck!!.stopNetworkCheck()
        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK removes the splash screen from the task, so Back in
            // MainActivity cannot return to it.
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            this.putExtra("public_dashboard_list_extra", splashLoadingInfo.publicDashboards as ArrayList<*>)
            this.putExtra("dashboard_elements_list_extra", splashLoadingInfo.dashboardElements as ArrayList<*>)

            // The asset pair is forwarded only when both values are non-null.
            if (assetVod != null && carouselElement != null) {
                this.putExtra("asset_title_extra", assetVod as Serializable)
                this.putExtra("carousel_element_extra", carouselElement as Serializable)
            }
        }
        startActivity(intent)
        finish()
    }

    companion object {
        private const val TAG = "SplashScreenActivity"

        private fun getViewModel(activity: SplashScreenActivity): SplashViewModel {
            return activity.viewModel
        }

        /**
         * Null counts as false in each handler below, so only an explicit true acts.
         */
        private fun onLoginErrorChanged(activity: SplashScreenActivity, aBoolean: Boolean?) {
            if (aBoolean != null && aBoolean) {
                activity.startLoginActivity()
            }
        }

        private fun onDashboardErrorChanged(activity: SplashScreenActivity, aBoolean: Boolean?) {
            if (aBoolean != null && aBoolean) {
                Log.d(TAG, "Splash error: has dashboard error")
                // The login path is tried again after a dashboard error.
                activity.init(true)
            }
        }

        private fun onExitErrorChanged(activity: SplashScreenActivity, aBoolean: Boolean?) {
            if (aBoolean == true) {
                // The dialog's only button ends the process.
                DialogUtils.showAlertDialog(activity, R.string.fragment_login_restart_device, R.string.lbl_btn_exit, View.OnClickListener { _ ->
                    exitProcess(0)
                    activity.finish()
                })
            }
        }

        private fun onAutoLoginErrorChanged(activity: SplashScreenActivity, aBoolean: Boolean?) {
            if (aBoolean != null && aBoolean) {
                // A retry logs in again with hasAutoProvisionToken set to false, whatever token is
                // stored.
                DialogUtils.showAlertCounterDialog(activity, activity.hasRetryButton, R.string.autologin_error, R.string.autologin_message, R.string.autologin_retry, View.OnClickListener { _: View? ->
                    activity.hasRetryButton = true
                    getViewModel(activity).login(activity.application, false, activity)
                })
            }
        }
    }
}
