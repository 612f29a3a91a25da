/*
 * Lets the user add a PIN when none is set, or change or delete an existing one, with the user's
 * PIN state read once from the settings view model in onCreateView. That state, held in
 * isPinProtected, decides the title, the hint, whether the old-PIN field is shown and validated,
 * and which fields the custom keyboard moves through. Pressing DONE on the repeat field validates
 * the inputs and asks the change-PIN view model to set or change the PIN. The delete button asks
 * for confirmation and then deletes using the old PIN. onViewCreated fetches the change-PIN view
 * model and turns its results into dialogs, and successful changes or deletions restart the app at
 * the splash screen.
 */
package com.view.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.util.DialogUtils
import com.util.InputValidator
import com.view.activities.SplashScreenActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.SettingsViewModel
import com.obrora.KeyButton
import com.obrora.KeyEditWrapper
import com.obrora.Keyboard
import com.synetra.components.AppComponentProvider

class ChangePinFragment : BaseFragment() {
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var changePinViewModel: ChangePinViewModel

    /**
     * Set in onCreateView before any listener is attached, and read by validation and submission.
     */
    private var isPinProtected = false

    @BindView(R.id.change_pin_title)
    lateinit var titleView: TextView

    @BindView(R.id.oldPin)
    lateinit var oldPin: EditText

    @BindView(R.id.pin)
    lateinit var pin: EditText

    @BindView(R.id.repeatePin)
    lateinit var repeatePin: EditText

    @BindView(R.id.old_pin_error_layout)
    lateinit var oldPinErrorLayout: RelativeLayout

    @BindView(R.id.pin_error_layout)
    lateinit var pinErrorLayout: RelativeLayout

    @BindView(R.id.repeat_pin_error_layout)
    lateinit var repeatPinErrorLayout: RelativeLayout

    @BindView(R.id.oldPinWrapper)
    lateinit var oldPinWrapper: KeyEditWrapper

    @BindView(R.id.kb)
    lateinit var keyboard: Keyboard

    @BindView(R.id.progress_bar)
    lateinit var loadingView: View

    private lateinit var unbinder: Unbinder

    private fun initListeners() {
        setOldPinKeyboardListener()
        setPinKeyboardListener()
        setPinRepeateKeyboardListener()
    }

    /**
     * Handles OK on the success dialog: it dismisses the dialog, starts the splash screen from
     * this fragment's activity, and finishes the activity captured when the dialog was built.
     */
    private fun showSuccessPopupButton(activity: Activity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        startActivity(Intent(this.activity, SplashScreenActivity::class.java))
        activity.finish()
    }

    /**
     * The checks run left to right and stop at the first failure, so later fields keep their
     * previous error state. When the user has no PIN, the old-PIN term is true and only the new
     * and repeated PINs are checked.
     */
    private fun isPinRepeatSubmitValid(): Boolean {
        return InputValidator.isPinRegisterValid(pin, pinErrorLayout) &&
        (!isPinProtected || InputValidator.isPinRegisterValid(oldPin, oldPinErrorLayout)) &&
            InputValidator.validateRepeatedPin(pin, repeatePin, repeatPinErrorLayout)
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
        } else {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Hides the old-PIN error on any edit, so an error shows only until the user types again.
     */
    private fun setOldPinKeyboardListener() {
        oldPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                oldPinErrorLayout.visibility = View.INVISIBLE
            }
        })
    }

    private fun setPinKeyboardListener() {
        pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                pinErrorLayout.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * The repeat field is the submit point: DONE validates and submits, and other editor actions
     * return false so default handling still runs.
     */
    private fun setPinRepeateKeyboardListener() {
        repeatePin.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (isPinRepeatSubmitValid()) {
                        // A protected user must send the old PIN with the new one, while an
                        // unprotected user only sends the new PIN.
                        if (isPinProtected) {
                            changePinViewModel.setPin(
                                oldPin.text.toString(),
                                pin.text.toString()
                            )
                        } else {
                            changePinViewModel.setNewPin(
                                pin.text.toString()
                            )
                        }
                    }
                    // DONE is consumed even when validation fails, so the error layouts stay
                    // visible instead of the default action running.
                    true
                }
                else -> false
            }
        }
        repeatePin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                repeatPinErrorLayout.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * The dialog is not cancelable, so it closes only through OK.
     */
    private fun showDeleteErrorMessage() {
        requireActivity().let {
            val builder = AlertDialog.Builder(it)
            builder.setCancelable(false)
                .setTitle(R.string.empty)
                .setMessage(R.string.fragment_delete_pin_error)
                .setNeutralButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * After OK, it restarts at the splash screen and finishes the activity read when the dialog
     * was built.
     */
    private fun showDeletedPopup() {
        val activity = activity
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
            .setTitle(R.string.empty)
            .setMessage(R.string.fragment_deleted_pin_success_message)
            .setNeutralButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(getActivity(), SplashScreenActivity::class.java))
                activity?.finish()
            }.show()
    }

    /**
     * OK is routed through showSuccessPopupButton, which restarts at the splash screen.
     */
    private fun showSuccessPopup() {
        requireActivity().let { activity ->
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
                .setTitle(R.string.empty)
                .setMessage(R.string.fragment_change_pin_success_message)
                .setNeutralButton(R.string.ok) { dialog, which ->
                    showSuccessPopupButton(activity, dialog, which)
                }.show()
        }
    }

    private fun showWrongPinErrorMessage() {
        requireActivity().let {
            val builder = AlertDialog.Builder(it)
            builder.setCancelable(false)
                .setTitle(R.string.empty)
                .setMessage(R.string.fragment_login_wrong_pin)
                .setNeutralButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * The settings view model is scoped to this fragment and must exist before onCreateView reads
     * the user from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(
            this
        ).get()
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_change_pin, container,
            false
        )
        // Read before the views are configured, because the branches below and the keyboard setup
        // depend on it.
        isPinProtected = settingsViewModel.getUser().isPinProtected
        unbinder = ButterKnife.bind(this, view)

        if (!isPinProtected) {
            // INVISIBLE keeps the old-PIN wrapper's space in the layout, so the other fields do
            // not shift.
            oldPinWrapper.visibility = View.INVISIBLE
            titleView.text = getString(R.string.fragment_add_new_pin_title)
            pin.setHint(R.string.fragment_change_pin_add_new_pin)
        } else {
            titleView.text = getString(R.string.fragment_change_pin_title)
            pin.setHint(R.string.fragment_change_pin_pin)
        }
        initListeners()
        setOnFocusChangedListenerForChildren(view)
        // Builds the list of fields the custom keyboard moves through and the field it starts on.
        // A protected user gets [oldPin, pin, repeatePin] starting at oldPin, and an unprotected
        // user gets [pin, repeatePin] starting at pin.
        val editTexts = arrayListOf<View>()
        var firstEditText: EditText = oldPin
        if (isPinProtected) {
            editTexts.add(firstEditText)
        } else {
            firstEditText = pin
        }
        editTexts.add(pin)
        editTexts.add(repeatePin)

        keyboard.setInputConnections(
            firstEditText,
            editTexts,
            { }
        )
        // The remove-PIN button asks for confirmation, and on yes validates the old PIN before
        // deleting with it. changePinViewModel is only assigned in onViewCreated, which runs after
        // this method, so it exists by the time a click can happen.
        view.findViewById<KeyButton>(R.id.custom_button).let {
            it.text = getString(R.string.remove_pin)
            it.setOnClickListener {
                requireActivity().let { activity ->
                    DialogUtils.showAlertDialog(
                        activity,
                        true,
                        R.string.empty,
                        R.string.pin_delete_confirmation,
                        R.string.yes,
                        View.OnClickListener {
                            if (InputValidator.isPinRegisterValid(oldPin, oldPinErrorLayout)) changePinViewModel.deletePin(
                                oldPin.text.toString()
                            )
                        }
                    )
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Unbinding before super releases the bound view references while the view is being torn
        // down.
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner so they stop when the view is destroyed, and a null
        // loading value counts as not loading.
        settingsViewModel.loadingLiveData.observe(viewLifecycleOwner
        ) { isLoading ->
            setLoading(isLoading == true)
        }
        changePinViewModel = ViewModelProvider(
            this
        ).get()
        // Only a true result opens the success dialogs. Any value on the error streams opens an
        // error dialog, provided the fragment is still attached to an activity.
        changePinViewModel.apply {
            sendChangePin.observe(
                viewLifecycleOwner
            ) { res ->
                if (res == true) {
                    showSuccessPopup()
                }
            }
            deletePinLiveData.observe(viewLifecycleOwner
            ) { res ->
                if (res == true) {
                    showDeletedPopup()
                }
            }
            errorChangePinLiveData.observe(viewLifecycleOwner
            ) { _ ->
                if (activity != null) {
                    showWrongPinErrorMessage()
                }
            }
            errorDeletePin.observe(viewLifecycleOwner
            ) { _ ->
                if (activity != null) {
                    showDeleteErrorMessage()
                }
            }
        }
    }

    /**
     * Keeps this screen on the back stack so Back returns to the previous screen.
     */
    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    companion object {
        const val TAG = "ChangePinFragment"

        @JvmStatic
        fun newInstance(): Fragment {
            return ChangePinFragment()
        }
    }
}
