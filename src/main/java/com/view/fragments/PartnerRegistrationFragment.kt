/*
 * Collects a phone number for registering with a partner, sends it through RegisterViewModel, then
 * opens SendCodeFragment to enter the code. The partner name comes from the arguments that
 * newInstance sets and is read in onCreate. It then styles the screen in onCreateView and goes
 * with every view-model call. The view model's loading, detected-number and detection-enabled
 * streams drive the form's views. A true on sendMsisdnLiveData triggers navigation, and send
 * errors go to ResponseErrorHandler. onCreate must run before onCreateView, because the styling
 * step dereferences the partner name.
 */
package com.view.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.util.InputValidator
import com.util.LanguageUtils
import com.util.ResponseErrorHandler
import com.view.activities.RegistrationActivity
import com.dorreria.RegisterViewModel
import retrofit2.Response

class PartnerRegistrationFragment : BaseFragment(), View.OnClickListener {

    @BindView(R.id.phone_country_code)
    lateinit var phoneCountryCode: TextView

    @BindView(R.id.phone_edit_text)
    lateinit var phoneEditText: TextInputEditText

    @BindView(R.id.phone_text_input_layout)
    lateinit var phoneTextInputLayout: TextInputLayout

    @BindView(R.id.title_text_view)
    lateinit var titleTextView: TextView

    @BindView(R.id.continue_button)
    lateinit var continueButton: Button

    @BindView(R.id.error_layout)
    lateinit var errorLayout: RelativeLayout

    @BindView(R.id.detect_phone_enter_different_text_view)
    lateinit var detectPhoneEnterDifferentTextView: TextView

    @BindView(R.id.detected_layout)
    lateinit var detectedLayout: RelativeLayout

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    @BindView(R.id.logo_partner_image_view)
    lateinit var logoPartnerImageView: ImageView

    private var unbinder: Unbinder? = null
    /**
     * Set once in onCreate and passed to checkMsisdn, sendMsisdn, SendCodeFragment and the error
     * handler.
     */
    private var partnerName: String? = null
    /**
     * Built in setupUIForPartner as "+" plus the phone code, then put in front of the typed number
     * in onClick.
     */
    private var countryCode: String? = null

    /**
     * Survives view recreation, so it is null only before the first onActivityCreated, and the
     * null check there relies on that.
     */
    private var registerViewModel: RegisterViewModel? = null

    /**
     * Reading this Unit property is what performs the navigation, and handleContinueOtpNavigation
     * does exactly that. SendCodeFragment gets the field text without the country-code prefix that
     * onClick adds.
     */
    private val continueToOtpCodeValidation: Unit
        get() {
            // When the fragment is detached, activity is null, so the cast and fragment
            // replacement are skipped.
            if (isAdded) {
                (activity as RegistrationActivity).replaceCustomFragment(R.id.registration_container, SendCodeFragment.newInstance(phoneEditText.text.toString(), partnerName), SendCodeFragment.TAG, true)
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once per fragment instance because these observers use the fragment itself as
        // owner, so adding them again for each new view would stack duplicate observers and repeat
        // checkMsisdn.
        if (registerViewModel == null) {
            registerViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(RegisterViewModel::class.java)
            registerViewModel!!.checkMsisdn(partnerName)
            registerViewModel!!.sendMsisdnLiveData.observe(this, Observer(this::handleContinueOtpNavigation))
            registerViewModel!!.errorSendMsisdnLiveData.observe(this, Observer(this::handleSendMsisdnError))
        }
        // These observers touch the current view, so they use viewLifecycleOwner and are
        // registered again for each new view. LiveData then hands the latest value to the fresh
        // views.
        registerViewModel!!.loadingLiveData.observe(viewLifecycleOwner, Observer(this::updateLoadingState))
        registerViewModel!!.msisdnLiveData.observe(viewLifecycleOwner, Observer(this::showDetectedPhone))
        registerViewModel!!.msisdnEnabledLiveData.observe(viewLifecycleOwner, Observer(this::updateDetectedPhoneViews))
        // Values from this stream are observed but dropped.
        registerViewModel!!.errorPhoneNumberLiveData.observe(viewLifecycleOwner, Observer(this::ignoreResult))
    }

    override fun onClick(view: View) {
        // Nothing is sent unless InputValidator accepts the field.
        if (view.id == R.id.continue_button && InputValidator.validatePhoneNumber(phoneEditText, errorLayout)) {
            // The country code is glued to the raw text, so "+44" and "600000" give "+44600000".
            registerViewModel!!.sendMsisdn(partnerName, countryCode + phoneEditText.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // If newInstance was given null, this stays null and the !! in setupUIForPartner
            // throws.
            partnerName = args.getString(ARG_PARTNER_NAME)
        } else {
            // A fragment created without newInstance has no arguments and fails here.
            throw IllegalStateException("No Partner Name provided.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_partner_registration, container, false)
        // Binding must come before setupUIForPartner and initListeners, which use the bound views.
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        setupUIForPartner()
        initListeners()
        setOnFocusChangedListenerForChildren(view)

        return view
    }

    override fun onDestroyView() {
        // Relies on onCreateView having set the unbinder.
        unbinder!!.unbind()
        super.onDestroyView()
    }

    private fun initListeners() {
        continueButton.setOnClickListener(this)
    }

    private fun setupUIForPartner() {
        // Only "T2" and "BITE" change the logo, title and hint, and any other name keeps the
        // layout's defaults. "T2" formats the title and hint with its partner label, while "BITE"
        // uses its own strings without formatting.
        if (partnerName!! == "T2") {
            val partner = getString(R.string.partnerTele2)
            logoPartnerImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_tele_2_logo))
            titleTextView.text = getString(R.string.fragment_partner_registration_title, partner)
            phoneEditText.hint = getString(R.string.fragment_partner_registration_hint, partner)
        } else if (partnerName == "BITE") {
            val partner = getString(R.string.partnerBite)
            logoPartnerImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_bite))
            titleTextView.text = getString(R.string.fragment_bite_partner_registration_title)
            phoneEditText.hint = getString(R.string.fragment_bite_partner_registration_hint)
        }

        // Applied for every partner, including names matched by neither branch.
        countryCode = "+" + LanguageUtils.getPhoneCode(context)
        phoneCountryCode.text = countryCode
    }

    private fun updateLoadingState(loading: Boolean?) {
        // A null value makes both comparisons false, so the spinner hides and the form stays
        // disabled.
        setLoading(loading == true)
        setFormEnabled(loading == false)
    }

    private fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun setFormEnabled(enabled: Boolean) {
        phoneEditText.isEnabled = enabled
        continueButton.isEnabled = enabled
    }

    /**
     * A null or empty number leaves the form as it is.
     */
    private fun showDetectedPhone(phoneNumber: String?) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEditText.setText(phoneNumber)
            phoneTextInputLayout.hint = getText(R.string.fragment_partner_registration_hint_detected)

            detectedLayout.visibility = View.VISIBLE
            // The prefix is hidden while a detected number fills the field.
            phoneCountryCode.visibility = View.GONE
        }
    }

    /**
     * True enables the field, shows the "enter different" text and hides the prefix, while false
     * or null does the reverse. setFormEnabled also writes phoneEditText.isEnabled, so whichever
     * stream emits last decides.
     */
    private fun updateDetectedPhoneViews(detectEnabled: Boolean?) {
        phoneEditText!!.isEnabled = detectEnabled == true
        detectPhoneEnterDifferentTextView!!.visibility = if (detectEnabled == true) View.VISIBLE else View.GONE
        phoneCountryCode!!.visibility = if (detectEnabled == true) View.GONE else View.VISIBLE
    }

    private fun handleSendMsisdnError(response: Response<*>) {
        // Errors that arrive while the fragment is detached are dropped.
        if (activity != null) {
            ResponseErrorHandler.handleSendMsisdnError(activity, response, partnerName)
        }
    }

    private fun handleContinueOtpNavigation(goNext: Boolean?) {
        // False or null does nothing, so only an explicit true navigates.
        if (goNext == true) {
            continueToOtpCodeValidation
        }
    }

    private fun ignoreResult(ignore: Boolean?) {
        //ignored
    }

    companion object {

        const val TAG = "PartnerRegistrationFragment"
        private val ARG_PARTNER_NAME = "partner_name"

        @JvmStatic
        fun newInstance(partner_name: String?): PartnerRegistrationFragment {
            val fragment = PartnerRegistrationFragment()
            val args = Bundle()
            args.putString(ARG_PARTNER_NAME, partner_name)
            fragment.arguments = args
            return fragment
        }
    }
}
