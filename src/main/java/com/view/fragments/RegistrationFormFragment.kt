/*
 * Collects an email, a password typed twice and a terms consent, checks them, and sends them with
 * the msisdn and partner name from the fragment arguments to RegisterViewModel. newInstance stores
 * the arguments and onCreate reads them back. onCreateView binds the views and wires the button,
 * and onActivityCreated gets the view model and observes its loading and result LiveData. A click
 * on the create account button runs register, which calls registerPartner only when validation
 * passes. A true result opens a dialog whose OK button posts ContactSuccessEvent and finishes the
 * host activity.
 */
package com.view.fragments

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import com.cotel.tv.R
import com.google.android.material.textfield.TextInputEditText
import com.util.DialogUtils
import com.util.InputValidator
import com.dorreria.RegisterViewModel
import events.ContactSuccessEvent
import org.greenrobot.eventbus.EventBus

/**
 * notes: Fragments the user sees when he registers in the app
 */
class RegistrationFormFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onActivityCreated; register() reads it, so the button's click path needs that step to
     * have run first, or the lateinit access throws.
     */
    protected lateinit var registerViewModel: RegisterViewModel

    /**
     * These lateinit fields are filled by ButterKnife.bind in onCreateView and must not be read
     * before it.
     */
    @BindView(R.id.email)
    lateinit var emailTextInput: TextInputEditText
    @BindView(R.id.email_error_layout)
    lateinit var emailErrorLayout: RelativeLayout
    @BindView(R.id.password)
    lateinit var passwordTextInput: TextInputEditText
    @BindView(R.id.password_error_layout)
    lateinit var passwordErrorLayout: RelativeLayout
    @BindView(R.id.repeatePassword)
    lateinit var repeatPasswordTextInput: TextInputEditText
    @BindView(R.id.repeat_password_error_layout)
    lateinit var repeatPasswordErrorLayout: RelativeLayout
    @BindView(R.id.checkbox_terms_and_conditions)
    lateinit var checkBoxTermsAndConditions: CheckBox
    @BindView(R.id.terms_and_conditions_error_layout)
    lateinit var termsAndConditionsErrorLayout: RelativeLayout
    @BindView(R.id.terms_and_conditions_link)
    lateinit var termsAndConditionsLink: TextView
    @BindView(R.id.checkbox_allow_as_baltic)
    lateinit var checkBoxAllowAsBaltic: CheckBox
    @BindView(R.id.create_account_button)
    lateinit var createAccountButton: Button
    @BindView(R.id.progress_bar)
    lateinit var loadingView: View

    // Arguments
    private var msisdn: String? = null
    /**
     * Both stay null when the fragment has no arguments or newInstance got nulls, and are passed
     * unchanged to registerPartner.
     */
    private var partnerName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The keys "msisdn" and "partner_name" must match the ones written in newInstance.
            msisdn = it.getString("msisdn")
            partnerName = it.getString("partner_name")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration_form, container, false).apply {
            // Binding must run before initListeners and the link setup below, because both read
            // fields that bind assigns.
            ButterKnife.bind(this@RegistrationFormFragment, this)

            initListeners()

            //Init terms and condition link
            termsAndConditionsLink.text = Html.fromHtml(termsAndConditionText)
            // Html.fromHtml turns the markup into spanned text, and LinkMovementMethod is what
            // makes its anchor tags respond to clicks.
            termsAndConditionsLink.movementMethod = LinkMovementMethod.getInstance()

            setOnFocusChangedListenerForChildren(this)
        }
    }

    /**
     * Rebuilt on every read from four string resources. Parts 2 and 4 become link text, and their
     * targets come from the terms_and_conditions_url and privacy_policy_url resources.
     */
    private val termsAndConditionText:String get() = getString(R.string.fragment_registration_terms_and_conditions_part_1) +
            " <font color='#AC2524'><a href=\""+getString(R.string.terms_and_conditions_url)+"\">" +
            getString(R.string.fragment_registration_terms_and_conditions_part_2) +
            "</a></font>  " +
            getString(R.string.fragment_registration_terms_and_conditions_part_3) +
            " <font color='#AC2524'><a href=\""+getString(R.string.privacy_policy_url)+"\"> " +
            getString(R.string.fragment_registration_terms_and_conditions_part_4) +
            "</a></font>"

    private fun initListeners() {
        createAccountButton.setOnClickListener(this)
    }

    private fun onRegistrationResult(result: Boolean?){
        // Show success alert dialog
        if (result == java.lang.Boolean.TRUE) {
            DialogUtils.showAlertDialog(
                    activity,
                    false,
                    R.string.success,
                    R.string.fragment_registration_form_success_message,
                    R.string.ok,
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            onRegisterSuccess()
                        }
                    })
        }
    }

    private fun onLoadingState(loading: Boolean?){
        // A null loading value counts as false, so the progress view is hidden.
        setLoading(loading ?: false)
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
        } else {
            // GONE also removes the view from layout, not only from sight.
            loadingView.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelFactory = ViewModelProvider(this)
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again for each new view.
        registerViewModel = viewModelFactory.get(RegisterViewModel::class.java).apply {
            /// Start listening for loading state changes
            loadingLiveData.observe(viewLifecycleOwner, Observer<Boolean> { onLoadingState(it) })

            // Start listening for register changes
            registerLiveData.observe(viewLifecycleOwner, Observer<Boolean> { onRegistrationResult(it) })
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the create account button is handled; clicks from other views fall through.
            R.id.create_account_button -> register()
        }
    }

    /**
     * An unchecked box shows the error layout with the given message; a checked box hides it,
     * clearing any earlier error.
     */
    private fun validateCheckBox(checkBox: CheckBox, relativeLayout: RelativeLayout, @StringRes errorMessage: Int) {
        if (!checkBox.isChecked) {
            relativeLayout.visibility = View.VISIBLE
            // The error layout must contain a TextView with id error_message.
            relativeLayout.findViewById<TextView>(R.id.error_message).text = getString(errorMessage)
        } else {
            relativeLayout.visibility = View.GONE
        }
    }

    /**
     * First a side-effect-free check. Only if it fails are the field validators run. All of them
     * run, with no short-circuit, so every error layout is updated in one pass. The result is then
     * false.
     */
    val isValidateRegistrationElements: Boolean
        get() =
            if (!(checkBoxTermsAndConditions.isChecked &&
                            InputValidator.isEmailValid(emailTextInput.text.toString()) &&
                            InputValidator.isPasswordRegisterValid(passwordTextInput.text.toString()) &&
                            passwordTextInput.text.toString() == repeatPasswordTextInput.text.toString())) {
                // For example, a valid email and password with a differing repeat make the quick
                // check fail, so all four calls below still run and the getter returns false.
                InputValidator.isEmailValid(emailTextInput, emailErrorLayout)
                InputValidator.isPasswordRegisterValid(passwordTextInput, passwordErrorLayout)
                InputValidator.validateRepeatedPassword(passwordTextInput, repeatPasswordTextInput, repeatPasswordErrorLayout)
                validateCheckBox(checkBoxTermsAndConditions, termsAndConditionsErrorLayout, R.string.fragment_registration_form_error_terms)
                false
            } else true

    fun register() {
        if (isValidateRegistrationElements)
            // Argument order is partner name, msisdn, email, password, then the activity.
            registerViewModel.registerPartner(partnerName, msisdn, emailTextInput.text.toString(), passwordTextInput.text.toString(), activity)
    }

    fun onRegisterSuccess() {
        // The event is posted before the activity is finished; activity!! throws if the fragment
        // is already detached.
        EventBus.getDefault().post(ContactSuccessEvent())
        activity!!.finish()
    }

    companion object {
        const val TAG = "RegistrationFormFragment"
        fun newInstance(msisdn: String?, partnerName: String?): RegistrationFormFragment {
            val fragment = RegistrationFormFragment()
            val args = Bundle()
            args.putString("msisdn", msisdn)
            args.putString("partner_name", partnerName)
            fragment.arguments = args
            return fragment
        }
    }
}
