/*
 * Collects a six-digit one-time code through six single-character fields and sends it for
 * validation once every field is filled. It validates through the reset view model when hosted by
 * LoginActivity and through the registration view model otherwise. Arguments read in onCreate
 * choose the resend path and carry the msisdn and partner name forward. A successful validation
 * moves the host activity to its next fragment, or restarts at the splash screen for the "AMB"
 * partner. A validation error clears the digits and offers a resend through a dialog.
 */
package com.view.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.google.android.material.textfield.TextInputEditText
import com.util.DialogUtils
import com.util.ResponseErrorHandler
import com.view.activities.LoginActivity
import com.view.activities.RegistrationActivity
import com.view.activities.SplashScreenActivity
import com.dorreria.RegisterViewModel
import com.dorreria.ResetCredentialsViewModel

/**
 * The fragment is the TextWatcher for all six fields, so every keystroke in any field re-runs the
 * same assembly and focus logic.
 */
class SendCodeFragment : BaseFragment(), TextWatcher, View.OnClickListener {

    @BindView(R.id.progress_bar)
    lateinit var loadingView: View

    @BindView(R.id.send_code_layout)
    lateinit var sendCodeFieldsLayout: LinearLayout

    @BindView(R.id.txt_resend_code)
    lateinit var resendCodeTextButton: TextView

    @BindView(R.id.logo_image)
    lateinit var smsPartnerLogoImage: ImageView


    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var resetCredentialsViewModel: ResetCredentialsViewModel

    private lateinit var unbinder: Unbinder

    private var msisdn: String? = null
    private var partnerName: String? = null
    private var email: String? = null
    private val inputEditTexts: ArrayList<TextInputEditText> = arrayListOf()
    /**
     * Holds the concatenated digits only while all fields are non-empty; otherwise it is emptied
     * by onTextChanged.
     */
    private var codeNumbersBuilder = StringBuilder()
    private var isFromForgot = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txt_resend_code -> {
                // An email containing "@" takes priority over the msisdn in forgot-password mode;
                // any case matching neither forgot branch falls back to a registration resend with
                // partnerName and msisdn.
                if (isFromForgot && email != null && email!!.contains("@")) {
                    resendForgotPasswordEmail(email!!)
                } else if (isFromForgot && msisdn != null) {
                    resendForgotPasswordCode(msisdn!!)
                } else {
                    resendCode()
                }
            }
        }
    }

    /**
     * Resends MSISDN for FORGOT Password
     */
    private fun resendForgotPasswordCode(msisdn: String) {
        resetCredentialsViewModel.sendResetMsisdn(msisdn, context)
    }

    /**
     * Resends the reset e-mail for FORGOT Password
     */
    private fun resendForgotPasswordEmail(email: String) {
        resetCredentialsViewModel.sendResetEmail(email)
    }

    /**
     * Resends MSISDN for Registration
     */
    private fun resendCode() {
        registerViewModel.sendMsisdn(partnerName, msisdn)
    }

    private fun validateResetCode() {
        resetCredentialsViewModel.validateResetOtpCode(codeNumbersBuilder.toString())
    }

    private fun validateCode(partnerId: String?) {
        registerViewModel.validateOtpCode(codeNumbersBuilder.toString(), partnerId)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
    }

    private fun setFormEnabled(enabled: Boolean) {
        // Requires inputEditTexts to hold CODE_NUMBERS entries, which displaySendCodeField
        // provides; an empty list would throw on index 0.
        for (i in 0 until CODE_NUMBERS) {
            inputEditTexts[i].isEnabled = enabled
        }
        resendCodeTextButton.isEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments
        // Arguments are required; the no-argument newInstance() sets none, so a fragment built
        // that way reaches the throw below.
        if (extras != null) {
            msisdn = extras.getString("msisdn")
            partnerName = extras.getString("partner_name")
            // getBoolean returns false when the key is absent, so fragments from the registration
            // factories stay out of forgot-password mode.
            isFromForgot = extras.getBoolean("FORGOT_PASSWORD_EXTRA")
            email = extras.getString("EMAIL_EXTRA")

        } else {
            throw IllegalStateException("No MSISDN and Partner Name provided.")
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_send_code, container, false)
        // Binding must precede any use of the bound views below; the returned unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView)

        resendCodeTextButton.setOnClickListener(this)

        displaySendCodeField()

        smsPartnerLogoImage.setImageDrawable(context!!.getDrawable(R.drawable.ic_logo_home))
        setOnFocusChangedListenerForChildren(rootView)

        return rootView
    }

    fun displaySendCodeField() {
        val inflater = activity!!.layoutInflater
        // Clearing keeps list indices 0..5 matched to the fields of the current view when the view
        // is recreated.
        inputEditTexts.clear()
        for (i in 0 until CODE_NUMBERS) {
            val sendCodeFieldContainer = inflater.inflate(
                    R.layout.send_code_field_layout,
                    sendCodeFieldsLayout,
                    false
            )
            val inputEditText = sendCodeFieldContainer.findViewById<TextInputEditText>(R.id.send_code_input_field)
            inputEditText.addTextChangedListener(this)
            inputEditTexts.add(inputEditText)
            // Inserting at index i places the fields first, in typing order, ahead of any children
            // the layout already has.
            sendCodeFieldsLayout.addView(sendCodeFieldContainer, i)
        }
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read before the assignment below, so it is true only on the first onActivityCreated for
        // this instance; the lateinit field survives view recreation.
        val firstView = !::registerViewModel.isInitialized
        registerViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
                .get(RegisterViewModel::class.java)

        resetCredentialsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
                .get(ResetCredentialsViewModel::class.java)

        // A null value makes both checks false, so the spinner is hidden and the form stays
        // disabled.
        registerViewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            setLoading(loading == true)
            setFormEnabled(loading == false)
        }
        // The one-shot results below are observed once, with the fragment as owner, so a view
        // recreated after Back does not replay them.
        if (!firstView) return
        registerViewModel.sendMsisdnLiveData.observe(this) {
            if (it == true) {
                DialogUtils.showAlertDialog(
                        activity,
                        R.string.success,
                        R.string.fragment_send_code_resend_success_message,
                        R.string.ok,
                        null
                )
            }
        }
        registerViewModel.errorSendMsisdnLiveData.observe(this) { response ->
            if (activity != null) {
                ResponseErrorHandler.handleSendMsisdnError(activity, response, partnerName)
            }
        }
        registerViewModel.validateOtpLiveData.observe(this) {
            if (it == true) {
                // A null partnerName never equals "AMB", so that case continues registration
                // instead.
                if ("AMB".equals(partnerName, ignoreCase = true)) {
                    startActivity(Intent(activity, SplashScreenActivity::class.java))
                    activity!!.finish()
                } else {
                    continueRegister()
                }
            }
        }
        registerViewModel.errorValidateOtpLiveData.observe(this) { response ->
            if (activity != null) {
                // The dialog's action resends through the registration path, and the digits are
                // cleared so a fresh code can be typed.
                ResponseErrorHandler.handleValidateOtpError(activity, response) { dialog, which ->
                    resendCode()
                }
                clearDigits()
            }
        }
        // A successful reset validation goes through continueRegister, which picks the next screen
        // by host type rather than by isFromForgot.
        resetCredentialsViewModel.validateOtpLiveData.observe(this) {
            if (it == true) {
                continueRegister()
            }
        }
        resetCredentialsViewModel.errorValidateOtpLiveData.observe(this) { response ->
            if (activity != null) {
                ResponseErrorHandler.handleValidateOtpError(activity, response) { dialog, which ->
                    if (email != null && email!!.contains("@")) {
                        resendForgotPasswordEmail(email!!)
                    } else if (msisdn != null) {
                        resendForgotPasswordCode(msisdn!!)
                    }
                }
                clearDigits()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Rebuilt from scratch on each change. For example, "1","2","3","4","5","" stops at the
        // sixth field with an empty builder and no call. "1" through "6" yields "123456" and
        // triggers validation.
        codeNumbersBuilder.setLength(0)
        for (i in 0 until CODE_NUMBERS) {
            if (inputEditTexts[i].text!!.toString().isEmpty()) {
                codeNumbersBuilder.delete(0, codeNumbersBuilder.length)
                return
            }
            codeNumbersBuilder.append(inputEditTexts[i].text!!.toString())
        }
        // The host activity decides which view model validates; isFromForgot plays no part here.
        if (activity is LoginActivity) {
            validateResetCode()
        } else {
            validateCode(partnerName)
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Each non-empty field except the last asks for focus on its successor, so the last
        // request wins. With fields 0 and 3 filled, focus ends on field 4; with all six filled, it
        // ends on field 5.
        for (i in 0 until CODE_NUMBERS) {
            if (!inputEditTexts[i].text!!.toString().isEmpty() && i < CODE_NUMBERS - 1) {
                inputEditTexts[i + 1].requestFocus()
            }
        }
    }

    private fun continueRegister() {
        // Skipped when the fragment is not attached, because the casts below need a host; any host
        // that is not RegistrationActivity must be a LoginActivity, or the cast throws.
        if (isAdded) {
            if (activity is RegistrationActivity) {
                (activity as RegistrationActivity).replaceCustomFragment(
                        R.id.registration_container, RegistrationFormFragment.newInstance(msisdn, partnerName),
                        RegistrationFormFragment.TAG, true
                )
            } else {
                (activity as LoginActivity).replaceCustomFragment(
                        R.id.login_container,
                        AddNewPasswordFragment.newInstance(),
                        "AddNewPasswordFragment",
                        true
                )
            }
        }
    }

    /**
     * Clear the input fields
     */
    private fun clearDigits() {
        for (i in 0 until CODE_NUMBERS) {
            // Each setText fires onTextChanged, which finds an empty field and returns, so
            // clearing never triggers validation.
            inputEditTexts[i].setText("")
            inputEditTexts[0].requestFocus()
        }
    }

    companion object {
        const val TAG = "SendCodeFragment"
        /**
         * Sets how many fields are inflated and bounds every loop over inputEditTexts.
         */
        const val CODE_NUMBERS = 6

        @JvmStatic
        fun newInstance(msisdn: String?, partnerName: String?): SendCodeFragment {
            val viewFragment = SendCodeFragment()
            val args = Bundle()
            args.putString("msisdn", msisdn)
            args.putString("partner_name", partnerName)
            viewFragment.arguments = args
            return viewFragment
        }

        @JvmStatic
        fun newInstance(msisdn: String?, isForgotPassword: Boolean, email: String?): SendCodeFragment {
            val viewFragment = SendCodeFragment()
            val args = Bundle()
            args.putString("msisdn", msisdn)
            args.putBoolean("FORGOT_PASSWORD_EXTRA", isForgotPassword)
            args.putString("EMAIL_EXTRA", email)
            viewFragment.arguments = args
            return viewFragment
        }

        @JvmStatic
        fun newInstance(msisdn: String?): SendCodeFragment {
            val viewFragment = SendCodeFragment()
            val args = Bundle()
            args.putString("msisdn", msisdn)
            viewFragment.arguments = args
            return viewFragment
        }

        @JvmStatic
        fun newInstance(): SendCodeFragment {
            return SendCodeFragment()
        }
    }
}
