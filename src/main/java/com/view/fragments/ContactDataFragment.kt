/*
 * Collects a phone number during registration, checks it, and asks a RegisterViewModel scoped to
 * this fragment to send it along with a fixed partner name. The view model's LiveData drives the
 * screen. A loading flag toggles the progress view and the form, a send result moves on to
 * SendCodeFragment, and the error streams run the error handler or show the inline error layout.
 * The skip button bypasses all of this: it posts ContactSuccessEvent and finishes the host
 * activity.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.google.android.material.textfield.TextInputEditText
import com.network.ServiceManager
import com.util.InputValidator
import com.util.ResponseErrorHandler
import com.view.activities.RegistrationActivity
import com.dorreria.RegisterViewModel
import events.ContactSuccessEvent
import org.greenrobot.eventbus.EventBus

class ContactDataFragment : BaseFragment(), View.OnClickListener {
    @BindView(R.id.phone)
    lateinit var phoneEditText: TextInputEditText
    @BindView(R.id.contact_data_process_button)
    lateinit var contactDataProcessButton: Button
    @BindView(R.id.progress_bar)
    lateinit var loadingView: View

    @BindView(R.id.contact_data_skip_button)
    lateinit var contactDataSkipButton: Button

    @BindView(R.id.error_layout)
    lateinit var errorLayout: RelativeLayout

    private lateinit var registerViewModel: RegisterViewModel
    lateinit var serviceManager: ServiceManager
    private lateinit var unbinder: Unbinder

    /**
     * The fixed partner name goes both to sendMsisdn and on to SendCodeFragment, so both steps use
     * the same value.
     */
    private var partnerName = "AMB"

    /**
     * Set when a valid number is submitted and cleared on the first successful result. LiveData
     * redelivers its last value to a new observer, so without this flag a recreated view would see
     * an old true result and navigate again.
     */
    private var awaitingMsisdnResult = false

    companion object {

        @JvmField
        val TAG: String = "ContactDataFragment"

        @JvmStatic
        fun newInstance(): ContactDataFragment {
            return ContactDataFragment()
        }
    }

    private fun continueToOtpCodeValidation() {
        // The cast means only a RegistrationActivity can host this fragment; any other host throws
        // ClassCastException. The new fragment gets the number as it is currently typed.
        val activity = (activity as RegistrationActivity)
        activity.replaceCustomFragment(
            R.id.registration_container,
            SendCodeFragment.newInstance(phoneEditText.text.toString(), partnerName),
            SendCodeFragment.TAG, true
        )
    }

    private fun initListeners() {
        contactDataProcessButton.setOnClickListener(this)
        contactDataSkipButton.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contact_data, container, false)

        unbinder = ButterKnife.bind(this, view)
        initListeners()

        setOnFocusChangedListenerForChildren(view)
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are tied to the view lifecycle and are registered again each time the view is
        // recreated. For a null loading value both checks are false, so the progress view is
        // hidden and the form stays disabled.
        registerViewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            setLoading(loading == true)
            setFormEnabled(loading == false)
        }
        registerViewModel.sendMsisdnLiveData.observe(viewLifecycleOwner) { sent ->
            if (sent == true && awaitingMsisdnResult) {
                awaitingMsisdnResult = false
                continueToOtpCodeValidation()
            }
        }
        registerViewModel.errorSendMsisdnLiveData.observe(viewLifecycleOwner) { response ->
            val activity = activity
            if (activity != null) {
                ResponseErrorHandler.handleSendMsisdnError(activity, response, null)
            }
        }
        registerViewModel.errorPhoneNumberLiveData.observe(viewLifecycleOwner) { invalid ->
            if (invalid == true) {
                errorLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.contact_data_process_button -> {
                // The validator also receives the error layout, and sendMsisdn runs only when it
                // returns true.
                if (InputValidator.validatePhoneNumberAll(phoneEditText, errorLayout)) {
                    awaitingMsisdnResult = true
                    registerViewModel.sendMsisdn(
                        partnerName,
                        phoneEditText.text.toString()
                    )
                }
            }
            R.id.contact_data_skip_button -> onContactSuccess()
        }
    }

    private fun setFormEnabled(enabled: Boolean) {
        phoneEditText.isEnabled = enabled
        contactDataProcessButton.isEnabled = enabled
        contactDataSkipButton.isEnabled = enabled
    }

    private fun setLoading(isLoading: Boolean) {
        loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }


    private fun onContactSuccess() {
        EventBus.getDefault().post(ContactSuccessEvent())
        // Throws if the fragment is no longer attached to an activity when skip is clicked.
        activity!!.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so its state is not shared with other
        // fragments of the activity.
        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)

    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
    }

}
