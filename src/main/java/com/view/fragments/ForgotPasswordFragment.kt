/*
 * Lets a user ask for a password reset by e-mail or by phone number. Two tab buttons switch the
 * visible input and the send label and set isFromEmail; the send button validates the chosen input
 * and hands it to ResetCredentialsViewModel. Success flags from the view model open
 * SendCodeFragment through the LoginActivity host, and sendCodeOpened limits this to once per
 * send. Error responses go to ResponseErrorHandler. The view model is observed in
 * onActivityCreated, after onCreateView has bound the views.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.util.InputValidator
import com.util.ResponseErrorHandler
import com.view.activities.LoginActivity
import com.dorreria.ResetCredentialsViewModel
import retrofit2.Response

class ForgotPasswordFragment : BaseFragment(), View.OnClickListener {

    @BindView(R.id.email_layout) lateinit var emailTextInputLayout: TextInputLayout
    @BindView(R.id.email) lateinit var emailTextInput: TextInputEditText

    @BindView(R.id.phone_layout) lateinit var phoneTextInputLayout: TextInputLayout
    @BindView(R.id.phone_edit) lateinit var phoneTextInput: TextInputEditText

    @BindView(R.id.send_button) lateinit var btnSend: Button

    @BindView(R.id.forgot_email_button) lateinit var forgotEmailButton: Button
    @BindView(R.id.forgot_msisdn_button) lateinit var forgotPhoneButton: Button

    @BindView(R.id.error_layout) lateinit var errorLayout: RelativeLayout

    private var myContext: Context? = null
    private lateinit var view: View
    /**
     * Chooses which input the send button validates and submits; it stays true until the phone tab
     * button is clicked.
     */
    private var isFromEmail = true

    /**
     * Set once SendCodeFragment has been opened for the current request, so a result that is
     * delivered again to a new view's observers does not open it a second time.
     */
    private var sendCodeOpened = false

    private lateinit var resetCredentialsViewModel: ResetCredentialsViewModel

    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs first and stores the attaching context, so from here on myContext holds
        // the application context, which is what sendResetMsisdn receives.
        myContext = activity!!.applicationContext
    }

    /**
     * Opens SendCodeFragment with the entered phone number and e-mail.
     */
    private fun goToSendCodeFragment() {
        // The host must be a LoginActivity, since the cast throws otherwise. Both entered texts
        // are passed whichever tab is active.
        val f = activity as LoginActivity
        sendCodeOpened = true

        f.replaceCustomFragment(R.id.login_container, SendCodeFragment.newInstance(phoneTextInput.text.toString(), true, emailTextInput.text.toString()), SendCodeFragment.TAG, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        resetCredentialsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[ResetCredentialsViewModel::class.java]

        // Both success streams lead to the same navigation; null or false values are ignored.
        resetCredentialsViewModel.sendMsisdnLiveData.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if(t == true && !sendCodeOpened) {
                    goToSendCodeFragment()
                }
            }
        })

        resetCredentialsViewModel.sendEmailLiveData.observe(viewLifecycleOwner, object: Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (t == true && !sendCodeOpened) {
                    goToSendCodeFragment()
                }
            }

        })


        // Errors are forwarded through static helpers that take the fragment explicitly and do
        // nothing once it has no activity.
        resetCredentialsViewModel.errorResetEmailLiveData.observe(viewLifecycleOwner) { response ->
            handleResetEmailResponse(this, response)
        }

        resetCredentialsViewModel.errorResetMsisdnLiveData.observe(viewLifecycleOwner) { errorResponse ->
            handleSendMsisdnResponse(this, errorResponse)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        unbinder = ButterKnife.bind(this, view)

        initListeners()
        // Listeners are set here, after ButterKnife.bind, because the buttons are only assigned by
        // the bind call.
        setOnFocusChangedListenerForChildren(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // Set to null so that unbind runs once per bound view.
        unbinder = null
    }

    private fun initListeners() {
        forgotEmailButton.setOnClickListener(this)
        forgotPhoneButton.setOnClickListener(this)
        btnSend.setOnClickListener(this)
    }

    private var mListener: BaseFragment.OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
        // Hosts that do not implement the listener interface are rejected with a RuntimeException
        // at attach time.
        if (context is BaseFragment.OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    companion object {
        const val TAG = "ForgotPasswordFragment"

        fun newInstance(): ForgotPasswordFragment {
            val fragment = ForgotPasswordFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        private fun handleResetEmailResponse(fragment: ForgotPasswordFragment, response: Response<*>?) {
            if (fragment.activity == null) {
                return
            }

            ResponseErrorHandler.handleResetEmailError(fragment.activity, response)
        }

        private fun handleSendMsisdnResponse(fragment: ForgotPasswordFragment, response: Response<*>?) {
            if (fragment.activity == null) {
                return
            }

            ResponseErrorHandler.handleSendMsisdnError(fragment.activity, response, null)
        }
    }

    /**
     * Clicks from the two tab buttons and the send button all arrive here and are told apart by
     * view id.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.forgot_email_button -> {
                setUpEmailScreen(forgotEmailButton, forgotPhoneButton)
                this.isFromEmail = true
            }
            R.id.forgot_msisdn_button -> {
                setUpPhoneForgotScreen(forgotEmailButton, forgotPhoneButton)
                this.isFromEmail = false
            }

            R.id.send_button -> {
                // Reset before each request so the next success value, from either stream, can
                // open SendCodeFragment again.
                sendCodeOpened = false
                if (isFromEmail) {
                    // A request is sent only when the validator accepts the input; InputValidator
                    // receives errorLayout as well as the field.
                    if (InputValidator.isEmailValid(emailTextInput, errorLayout)) {
                        resetCredentialsViewModel.sendResetEmail(emailTextInput.text.toString())
                    }
                } else {
                    if (InputValidator.validatePhoneNumber(phoneTextInput, errorLayout)) {
                        resetCredentialsViewModel.sendResetMsisdn(phoneTextInput.text.toString(), myContext)
                    }
                }
            }
        }
    }

    private fun selectedButton(btn: Button) {
        btn.setBackgroundResource(R.drawable.bottom_line_selected)
    }

    private fun notSelectedButton(btn: Button) {
        btn.setBackgroundResource(R.drawable.bottom_line_normal)
    }

    /**
     * This method takes the selected button first, while setUpPhoneForgotScreen takes it second.
     * The click handler passes the buttons in the same order to both, so the tapped tab is the one
     * highlighted. The error row is hidden but keeps its space, while the unused input is removed
     * from the layout.
     */
    private fun setUpEmailScreen(selected: Button, notSelected: Button) {
        phoneTextInputLayout.visibility = View.GONE
        emailTextInputLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.INVISIBLE

        notSelectedButton(notSelected)
        selectedButton(selected)
        btnSend.setText(R.string.fragment_forgot_password_button_send_email)
    }

    private fun setUpPhoneForgotScreen(notSelected: Button, selected: Button) {
        emailTextInputLayout.visibility = View.GONE
        phoneTextInputLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.INVISIBLE

        notSelectedButton(notSelected)
        selectedButton(selected)
        btnSend.setText(R.string.fragment_forgot_password_button_send_sms)
    }
}
