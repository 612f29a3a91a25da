/*
 * Runs a TV login screen with two routes: e-mail and password typed through an on-screen Keyboard,
 * or a device code reached through a QR code built from the selected tenant's domain.
 * LoginViewModel supplies the tenant list, which fills the operators spinner and stores the choice
 * in the TenantManager singleton that the device-code route reads back. Login outcomes arrive
 * through LiveData observers registered in onViewCreated, and each outcome ends by finishing the
 * host activity. Views are bound in onCreateView but viewModel is only assigned in onViewCreated,
 * so any handler that touches viewModel must fire after the view exists.
 */
package com.view.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import com.synetra.components.AppComponentProvider
import com.cotel.tv.R
import com.model.CarouselElement
import com.model.MediaAsset
import com.zenrivex.TenantManager
import com.util.DialogUtils
import com.util.ImageLoader
import com.util.InputValidator
import com.util.ToastHelper
import com.util.UserSession
import com.view.activities.ShouldChangePasswordActivity
import com.view.activities.SplashScreenActivity
import com.dorreria.LoginViewModel
import com.obrora.KeyEditWrapper
import com.obrora.Keyboard
import events.ChangePasswordEvent
import events.PlayAssetEvent
import org.greenrobot.eventbus.EventBus

class LoginFragment : BaseFragment() {

    @BindView(R.id.email)
    lateinit var emailTextInput: EditText

    @BindView(R.id.password)
    lateinit var passwordTextInput: EditText

    @BindView(R.id.login_kb)
    lateinit var keyboard: Keyboard

    @BindView(R.id.email_error_layout)
    lateinit var emailErrorLayout: RelativeLayout

    @BindView(R.id.password_error_layout)
    lateinit var passwordErrorLayout: RelativeLayout

    @BindView(R.id.email_wrapper)
    lateinit var emailWrapper: KeyEditWrapper

    @BindView(R.id.layout_email)
    lateinit var layoutEmail: RelativeLayout

    @BindView(R.id.layout_password)
    lateinit var layoutPassword: RelativeLayout

    @BindView(R.id.password_wrapper)
    lateinit var passwordWrapper: KeyEditWrapper

    @BindView(R.id.operatorsSpinner)
    lateinit var operatorsSpinner: Spinner

    @BindView(R.id.operators_text)
    lateinit var operatorsInput: EditText

    @BindView(R.id.email_star)
    lateinit var emailStar: ImageView

    @BindView(R.id.password_star)
    lateinit var passwordStar: ImageView

    @BindView(R.id.layoutOperators)
    lateinit var layoutOperators: LinearLayout

    /**
     * Unlike the other bound views this one is nullable, so every access goes through ?. and
     * becomes a no-op when it is null.
     */
    @BindView(R.id.login_progress)
    @JvmField
    var progressBar: ProgressBar? = null

    @BindView(R.id.qr_code_image)
    lateinit var qrCodeImage: ImageView

    @BindView(R.id.device_code_title)
    lateinit var deviceCodeTitle: TextView

    @BindView(R.id.device_code_description)
    lateinit var deviceCodeDescription: LinearLayout

    @BindView(R.id.device_code_description_text_1)
    lateinit var deviceCodeDescriptionText1: TextView

    @BindView(R.id.device_code_text)
    lateinit var deviceCodeText: TextView

    @BindView(R.id.login_form_scroll_view)
    lateinit var loginFormScrollView: ScrollView

    @BindView(R.id.sing_in_button)
    lateinit var singInButton: Button

    @BindView(R.id.get_device_code_button)
    lateinit var deviceCodeButton: Button

    @BindView(R.id.layout_email_password)
    lateinit var layoutEmailPassword: LinearLayout

    /**
     * Set in onAttach and cleared in onDetach; no other code in this class reads it.
     */
    private var mListener: BaseFragment.OnFragmentInteractionListener? = null
    private var unbinder: Unbinder? = null

    /**
     * These two are filled only from the arguments of the three-argument newInstance. When both
     * are non-null, a successful login plays the asset instead of restarting the app.
     */
    private var assetVod: MediaAsset? = null
    private var carouselElement: CarouselElement? = null

    @Inject
    lateinit var appManager: UserSession
    private lateinit var viewModel: LoginViewModel

    /**
     * Written twice: the attach context in onAttach, then overwritten with the application context
     * in onCreate, which runs after onAttach.
     */
    private var myContext: Context? = null

    /**
     * Handles the login result. True with a pending asset and carousel element posts
     * PlayAssetEvent. True without them restarts at SplashScreenActivity as a fresh task with
     * auto-login off. False or null opens ShouldChangePasswordActivity and posts
     * ChangePasswordEvent. In every case the progress bar is hidden and the host activity is
     * finished.
     */
    private val loginLiveDataObserver: Observer<Boolean> by lazy {
        Observer { afterLogin ->
            progressBar?.visibility = View.GONE

            if (afterLogin == true) {
                if (assetVod != null && carouselElement != null) {
                    EventBus.getDefault().post(PlayAssetEvent(assetVod, carouselElement))
                } else {
                    val intent = Intent(context, SplashScreenActivity::class.java)
                    intent.putExtra("should_auto_login_extra", false)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
            } else {
                val intent = Intent(activity, ShouldChangePasswordActivity::class.java)
                startActivity(intent)
                EventBus.getDefault().post(ChangePasswordEvent())
            }
            activity!!.finish()
        }
    }

    /**
     * The emitted value is ignored, because hideProgressBar hides the bar for any value.
     */
    private val errorLoginLiveDataObserver: Observer<Boolean> = Observer { hideProgressBar(it) }

    private val isValidDeviceTimeErrorMutableLiveData: Observer<Boolean> by lazy {
        Observer { isValidDeviceTime ->
            handleRestartDevice(isValidDeviceTime)
        }
    }

    /**
     * Brings the login form back, hides the spinner and shows an OK dialog saying the e-mail was
     * not found.
     */
    private val fbGoogleUserNotFoundLiveDataObserver: Observer<Void?> = object : Observer<Void?> {
        override fun onChanged(t: Void?) {
            loginFormScrollView.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            DialogUtils.showOkMessageDismissDialog(activity, R.string.fragment_login_error_email_not_found)
        }
    }

    fun isWebViewVisible() = false

    @OnClick
    fun onOperatorsLayoutClicked() {
        operatorsSpinner.performClick()
    }

    @OnClick
    fun onGetDeviceCodeButtonClicked() {
        setDeviceCodeButtonOnClick()
    }

    /**
     * Builds the device page path from the selected tenant's domain, so for a domain D the path is
     * D/devices. The path is exactly "/devices" only when the domain part adds no characters. In
     * that case only a toast is shown, and the QR code, the view model and the layout stay
     * untouched.
     */
    fun setDeviceCodeButtonOnClick() {
        val tenantId = TenantManager.getInstance().selectedTenant.tenantId
        val qrCodePath = appManager.getTenantDomain(tenantId) + "/devices"
        Log.d(TAG, "QR Code Path: $qrCodePath")

        if (qrCodePath == "/devices") {
            ToastHelper.showToast(activity, "Get device code login functionality is not available")
            return
        } else {
            // The view model is asked for a code before the QR image is drawn; the code itself
            // arrives later through deviceCodeLiveData and displayDeviceCode.
            viewModel.onGetDeviceCodeClicked(requireActivity(), tenantId)
        }

        val qrCodeBitmap = ImageLoader.generateQRCode(qrCodePath)
        qrCodeImage.setImageBitmap(qrCodeBitmap)

        val descriptionText1 = String.format(getString(R.string.device_code_description_1), qrCodePath)
        deviceCodeDescriptionText1.text = descriptionText1
        deviceCodeDescription.visibility = View.VISIBLE
        // INVISIBLE keeps the form's space in the layout, so the device-code panel replaces it
        // without shifting the screen; signButtonClicked reverses this.
        layoutEmailPassword.visibility = View.INVISIBLE
    }

    @OnClick
    fun onSingInButtonClicked() {
        signButtonClicked()
    }

    /**
     * Focus landing on the e-mail field is handed straight to the on-screen keyboard. Losing focus
     * leaves the star as it is; handleCredentialInputClick is what hides it again.
     */
    private fun handleEmailFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            emailStar.visibility = View.VISIBLE
            keyboard.requestFocus()
        }
    }

    // Shows the star marker next to the credential field the keyboard is typing into
    private fun handleCredentialInputClick(v: View) {
        if (v === emailTextInput) {
            emailStar.visibility = View.VISIBLE
        } else {
            emailStar.visibility = View.INVISIBLE
        }
        if (v === passwordTextInput) {
            passwordStar.visibility = View.VISIBLE
        } else {
            passwordStar.visibility = View.INVISIBLE
        }
    }

    private fun handlePasswordFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            passwordStar.visibility = View.VISIBLE
        } else {
            passwordStar.visibility = View.INVISIBLE
        }
    }

    /**
     * Both the press and the release of up and down are consumed, but focus moves only on
     * ACTION_DOWN, so one press moves one step. Down goes to the password row and up goes to the
     * device-code button; any other key is passed on.
     */
    private fun handleEmailLayoutKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event?.action == KeyEvent.ACTION_DOWN) layoutPassword.requestFocus()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event?.action == KeyEvent.ACTION_DOWN) deviceCodeButton.requestFocus()
            return true
        }
        return false
    }

    /**
     * Same pattern as the e-mail row: down moves into the keyboard, up moves back to the e-mail
     * row, and other keys are not consumed.
     */
    private fun handlePasswordLayoutKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event?.action == KeyEvent.ACTION_DOWN) keyboard.requestFocus()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event?.action == KeyEvent.ACTION_DOWN) layoutEmail.requestFocus()
            return true
        }
        return false
    }

    /**
     * Runs on every non-empty tenantList emission, rebuilding the adapter and listeners each time.
     * With more than one tenant the spinner is shown and the first tenant is preselected. With
     * exactly one, it is selected silently and the operators row is hidden. With none, no tenant
     * is selected and visibility is left as it was.
     */
    fun createOperatorsSpinner() {
        val tenants = TenantManager.getInstance().getTenants(context)
        if (tenants.size > 1) {
            // Focus is requested a second later on the main thread's looper, after the row has
            // become visible.
            Handler().postDelayed({ layoutOperators.requestFocus() }, 1000)
            layoutOperators.visibility = View.VISIBLE
            TenantManager.getInstance().selectedTenant = tenants[0]
            val adapter = ArrayAdapter(context!!, R.layout.login_spinner_item, tenants)
            operatorsSpinner.adapter = adapter
            layoutOperators.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                Log.d(TAG, "onFocusChange: $hasFocus")
                if (hasFocus) {
                    Log.d(TAG, "onFocusChange: $hasFocus")
                    // Focus changes only recolour the operators text and hint between the focused
                    // and unfocused button colours.
                    operatorsInput.setHintTextColor(resources.getColor(R.color.button_text_focus))
                    operatorsInput.setTextColor(resources.getColor(R.color.button_text_focus))
                } else {
                    Log.d(TAG, "onFocusChange: $hasFocus")
                    operatorsInput.setHintTextColor(resources.getColor(R.color.button_text_not_focus))
                    operatorsInput.setTextColor(resources.getColor(R.color.button_text_not_focus))
                }
            }
            operatorsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner position indexes the same tenants list given to the adapter.
                    // Picking a tenant clears any device code already shown, since that code was
                    // fetched for the previously selected tenant.
                    TenantManager.getInstance().selectedTenant = tenants[position]
                    keyboard.returnKeyboardFocus()
                    operatorsInput.setHint(tenants[position].tenantName)
                    removeDeviceCode()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // With nothing selected, the selection falls back to the first tenant,
                    // matching the preselection above.
                    TenantManager.getInstance().selectedTenant = tenants[0]
                    keyboard.returnKeyboardFocus()
                }
            }

        } else if (tenants.size == 1) {
            TenantManager.getInstance().selectedTenant = tenants[0]
            layoutOperators.visibility = View.GONE
            Handler().postDelayed({ singInButton.requestFocus() }, 1000)
        }
        // The listener consumes every key but Back, which passes on to the usual handlers.
        layoutOperators.setOnKeyListener { v, keyCode, event ->
            val isKeyDown = event.action == KeyEvent.ACTION_DOWN
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && isKeyDown)
                operatorsSpinner.performClick()
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isKeyDown)
                singInButton.requestFocus()
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && isKeyDown)
                operatorsSpinner.requestFocus()
            keyCode != KeyEvent.KEYCODE_BACK
        }
    }

    /**
     * The argument is not read; the bar is hidden whether the error value is true, false or null.
     */
    private fun hideProgressBar(show: Boolean?) {
        progressBar?.visibility = View.GONE
    }

    private fun displayDeviceCode(deviceCode: String?) {
        deviceCodeTitle.visibility = View.VISIBLE
        deviceCodeDescription.visibility = View.VISIBLE
        deviceCodeText.visibility = View.VISIBLE
        deviceCodeText.text = deviceCode
    }

    /**
     * Only true opens the dialog; its exit button ends the whole process with System.exit(0), not
     * just the activity. False and null do nothing.
     */
    private fun handleRestartDevice(restart: Boolean?) {
        if (restart == true) {
            DialogUtils.showAlertDialog(activity, R.string.fragment_login_restart_device,
                    R.string.lbl_btn_exit, object : View.OnClickListener {
                override fun onClick(v: View) {
                    System.exit(0)
                }
            })
        }
    }

    /**
     * Argument keys here must match those read in onCreateView and the extra set in the login
     * observer.
     */
    companion object {
        const val TAG = "LoginFragment"

        @JvmStatic
        fun newInstance(shouldAutoLogin: Boolean): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putBoolean("should_auto_login_extra", shouldAutoLogin)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(shouldAutoLogin: Boolean, asset: MediaAsset?, carouselElement: CarouselElement?): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putSerializable("asset_title_extra", asset)
            bundle.putSerializable("carousel_element_extra", carouselElement)
            bundle.putBoolean("should_auto_login_extra", shouldAutoLogin)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The keyboard starts out typing into the e-mail field, can switch among the three listed
     * views, and reports each switch to handleCredentialInputClick.
     */
    private fun loginCredentialInputConnections() {
        val inputViews = ArrayList<View>()
        inputViews.add(emailTextInput)
        inputViews.add(passwordTextInput)
        inputViews.add(operatorsInput)

        keyboard.setInputConnections(
                emailTextInput,
                inputViews
        ) { view -> handleCredentialInputClick(view) }
        emailTextInput.onFocusChangeListener = View.OnFocusChangeListener(::handleEmailFocusChange)
        layoutEmail.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    return handleEmailLayoutKey(v, keyCode, event)

            }
        })
        passwordTextInput.onFocusChangeListener = View.OnFocusChangeListener(::handlePasswordFocusChange)
        layoutPassword.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                return handlePasswordLayoutKey(v, keyCode, event)
            }
        })
        // Every key reaching the keyboard view is consumed. Up, on both press and release, moves
        // focus to the password field; all other navigation stays inside the keyboard.
        keyboard.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    passwordTextInput.requestFocus()
                }
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Binding must come first: every lateinit view below throws if read before ButterKnife
        // fills it.
        unbinder = ButterKnife.bind(this, view)

        if (arguments != null && arguments!!.containsKey("asset_title_extra")) {
            // Only the asset key is checked, so the carousel element is read from the same bundle
            // on the assumption that both were stored together.
            assetVod = arguments!!.getSerializable("asset_title_extra") as MediaAsset?
            carouselElement = arguments!!.getSerializable("carousel_element_extra") as CarouselElement?
        }

        // This first QR code comes from a string resource; setDeviceCodeButtonOnClick later
        // replaces it with one built from the tenant domain.
        val bm = ImageLoader.generateQRCode(getString(R.string.login_qr_code_path))
        qrCodeImage.setImageBitmap(bm)

        loginCredentialInputConnections()
        setPasswordKeyBoardDown()

        return view
    }

    private fun removeDeviceCode() {
        deviceCodeTitle.visibility = View.INVISIBLE
        deviceCodeDescription.visibility = View.INVISIBLE
        deviceCodeText.visibility = View.INVISIBLE
        deviceCodeText.text = ""

        // viewModel is assigned only in onViewCreated, so reaching this before then would throw
        // for an uninitialized lateinit.
        viewModel.removeDeviceCodeCheck()

    }

    private fun setPasswordKeyBoardDown() {
        // The Done action is taken from the operators field, not the password field. Only the
        // password is checked before login. Done is consumed whether or not the check passes, and
        // the progress bar shown here is hidden again by the login or error observer.
        operatorsInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (InputValidator.isPasswordLoginValid(passwordTextInput, passwordErrorLayout)) {
                        progressBar?.visibility = View.VISIBLE
                        val email = emailTextInput.text.toString()
                        val password = passwordTextInput.text.toString()
                        viewModel.login(email, password, activity)
                    }
                    return true
                }
                return false
            }
        })
    }

    /**
     * Reverses the device-code view: the credential form comes back with focus and the device-code
     * description is hidden.
     */
    private fun signButtonClicked() {
        layoutEmailPassword.visibility = View.VISIBLE
        layoutEmailPassword.requestFocus()
        deviceCodeDescription.visibility = View.INVISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context is BaseFragment.OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = AppComponentProvider.getApplicationComponent()
        // Fills appManager; this has to happen before setDeviceCodeButtonOnClick reads the tenant
        // domain.
        application.inject(this)

        myContext = activity!!.applicationContext
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same LoginViewModel survives configuration changes while
        // the fragment does.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.init()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again when it is recreated.
        viewModel.tenantList.observe(viewLifecycleOwner, Observer { tenantList ->
            if (tenantList != null && !tenantList.isEmpty) {
                createOperatorsSpinner()
            }
        })

        viewModel.loginLiveData.observe(viewLifecycleOwner, loginLiveDataObserver)

        viewModel.errorLoginLiveData.observe(viewLifecycleOwner, errorLoginLiveDataObserver)

        viewModel.isValidDeviceTimeErrorMutableLiveData.observe(viewLifecycleOwner, isValidDeviceTimeErrorMutableLiveData)

        viewModel.userNotFoundLiveData.observe(viewLifecycleOwner, fbGoogleUserNotFoundLiveDataObserver)
        viewModel.deviceCodeLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {
                displayDeviceCode(t)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unbinder is set in onCreateView, which runs before this.
        unbinder!!.unbind()
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}
