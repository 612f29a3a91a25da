/*
 * Collects an old, a new and a repeated password through an on-screen keyboard and submits a
 * change once InputValidator accepts them. When the host activity is LoginActivity it sends a
 * reset with only the new password; otherwise it sends an update with the old and new passwords
 * through SettingsViewModel. InputValidator shows each field's error layout, and typing in a wired
 * field hides it again. Results come back through LiveData observed in onActivityCreated, which
 * toggles the loading view, shows a success dialog that restarts the app at SplashScreenActivity,
 * finishes the activity after a reset, or forwards reset errors to ResponseErrorHandler.
 */
package com.view.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.cotel.tv.R
import com.util.InputValidator
import com.util.ResponseErrorHandler
import com.view.activities.LoginActivity
import com.view.activities.SplashScreenActivity
import com.dorreria.ResetCredentialsViewModel
import com.dorreria.SettingsViewModel
import com.obrora.Keyboard

import com.synetra.components.AppComponentProvider

class AddNewPasswordFragment : BaseFragment(), View.OnClickListener {

    /**
     * Created in onCreate and scoped to this fragment, so it exists before onActivityCreated
     * attaches its observers.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    /**
     * Assigned in onActivityCreated; the Done and continue paths that call sendResetPassword rely
     * on that having already run.
     */
    private lateinit var resetCredentialsViewModel: ResetCredentialsViewModel
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * views.
     */
    private lateinit var unbinder: Unbinder

    @BindView(R.id.keyboard)
    lateinit var keyboard: Keyboard

    @BindView(R.id.old_password_edit_text)
    lateinit var oldPasswordTextInput: EditText

    @BindView(R.id.old_password_error_layout)
    lateinit var oldPasswordErrorLayout: RelativeLayout

    @BindView(R.id.password_edit_text)
    lateinit var passwordTextInput: EditText

    @BindView(R.id.password_error_layout)
    lateinit var passwordErrorLayout: RelativeLayout

    @BindView(R.id.password_repeat_edit_text)
    lateinit var repeatPasswordTextInput: EditText

    @BindView(R.id.password_repeat_error_layout)
    lateinit var repeatPasswordErrorLayout: RelativeLayout

    @BindView(R.id.main_frame)
    lateinit var form: RelativeLayout

    @BindView(R.id.continue_button)
    lateinit var continueButton: Button

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    companion object {
        const val TAG = "AddNewPasswordFragment"

        @JvmStatic
        fun newInstance(): AddNewPasswordFragment {
            return AddNewPasswordFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        val appComponent = AppComponentProvider.getApplicationComponent()
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val mainView = inflater.inflate(R.layout.fragment_add_new_password, container, false)
        // Binding must come before initListeners and the keyboard setup, because both read the
        // @BindView fields and a lateinit field read before binding throws.
        unbinder = ButterKnife.bind(this, mainView)
        initListeners()
        setOnFocusChangedListenerForChildren(form)
        // The three fields become the keyboard's input targets, with the old password field as the
        // one it starts on; the trailing lambda is empty, so no extra callback runs.
        val editTexts = ArrayList<View>()
        editTexts.add(oldPasswordTextInput)
        editTexts.add(passwordTextInput)
        editTexts.add(repeatPasswordTextInput)
        keyboard.setInputConnections(oldPasswordTextInput, editTexts) { }
        return mainView
    }

    override fun onDestroyView() {
        // Unbinds before super so the bound view references are dropped together with the
        // destroyed view.
        unbinder.unbind()
        super.onDestroyView()
    }

    /**
     * Routes the continue button to onClick and attaches the Done handlers and error-clearing
     * watchers for the repeated and new password fields.
     */
    private fun initListeners() {
        continueButton.setOnClickListener(this)
        setRepeatPasswordKeyBoardDown()
        setPasswordPasswordKeyBoardDown()
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView.visibility = View.VISIBLE
            return
        }
        loadingView.visibility = View.GONE
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which runs DialogClickListener
     * and restarts the app flow; the title comes from a string resource named empty.
     */
    private fun showSuccessPopup() {
        val activity = activity
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setTitle(R.string.empty)
        builder.setMessage(R.string.fragment_add_new_password_success_message)
        builder.setNeutralButton(R.string.ok, DialogClickListener(this, activity))
        builder.show()
    }

    private fun setOldPasswordKeyBoardDown() {
        oldPasswordTextInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputValidator.isPasswordRegisterValid(
                        oldPasswordTextInput,
                        oldPasswordErrorLayout
                    )
                    handled = true
                }
                return handled
            }
        })

        oldPasswordTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                oldPasswordErrorLayout.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    private fun setOldPasswordKeyButtonNext() {
        oldPasswordTextInput.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Done on the new password field only validates it and consumes the action by returning true;
     * any other action returns false so the default editor handling still runs.
     */
    private fun setPasswordPasswordKeyBoardDown() {
        passwordTextInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputValidator.isPasswordRegisterValid(
                        passwordTextInput,
                        passwordErrorLayout
                    )
                    handled = true
                }
                return handled
            }
        })

        passwordTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // INVISIBLE keeps the error layout's space, so the form does not shift while the
                // user types.
                passwordErrorLayout.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    /**
     * Done on the repeated field runs the same submission as the continue button, except that it
     * never validates the old password field.
     */
    private fun setRepeatPasswordKeyBoardDown() {
        repeatPasswordTextInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val isCorrectPassword =
                        InputValidator.isPasswordRegisterValid(
                            passwordTextInput,
                            passwordErrorLayout
                        )
                    // If the new password fails, the repeat match is not checked, so only the new
                    // field's error is shown.
                    if (isCorrectPassword) {
                        val isValidRepeatedPassword = InputValidator.validateRepeatedPassword(
                            passwordTextInput,
                            repeatPasswordTextInput,
                            repeatPasswordErrorLayout
                        )
                        if (isValidRepeatedPassword) {
                            // Inside LoginActivity this is a reset that needs only the new
                            // password; anywhere else the update also needs the old password and
                            // the activity.
                            if (activity is LoginActivity) {
                                resetCredentialsViewModel.sendResetPassword(
                                    passwordTextInput.text.toString()
                                )
                            } else {
                                settingsViewModel.updatePassword(
                                    oldPasswordTextInput.text.toString(),
                                    passwordTextInput.text.toString(), activity
                                )
                            }
                        }
                    }
                    // Done is reported as handled even when validation fails, so the keyboard
                    // action is consumed either way.
                    handled = true
                }
                return handled
            }
        })

        repeatPasswordTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                repeatPasswordErrorLayout.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.continue_button -> {
                val isValidPassword =
                    InputValidator.isPasswordRegisterValid(
                        passwordTextInput,
                        passwordErrorLayout
                    )

                // The old password is only validated once the new one is valid
                val isValidPasswordField = isValidPassword && (activity is LoginActivity ||
                    InputValidator.isPasswordRegisterValid(
                        oldPasswordTextInput,
                        oldPasswordErrorLayout
                    ))

                // isValidPasswordField is only true when isValidPassword is also true, so together
                // the two act as one check.
                if (isValidPassword && isValidPasswordField) {
                    val isValidRepeatedPassword = InputValidator.validateRepeatedPassword(
                        passwordTextInput,
                        repeatPasswordTextInput,
                        repeatPasswordErrorLayout
                    )
                    // Submission happens only when the repeated text also passes
                    // validateRepeatedPassword; otherwise its error layout shows.
                    if (isValidRepeatedPassword) {
                        if (activity is LoginActivity) {
                            resetCredentialsViewModel.sendResetPassword(
                                passwordTextInput.text.toString()
                            )
                        } else {
                            settingsViewModel.updatePassword(
                                oldPasswordTextInput.text.toString(),
                                passwordTextInput.text.toString(), activity
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed; a
        // null value counts as not loading.
        settingsViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { isLoading ->
            setLoading(isLoading == true)
        })

        // Only true opens the success dialog; false and null leave the form as it is.
        settingsViewModel.updatePasswordLiveData.observe(viewLifecycleOwner, Observer { isUpdated ->
            if (isUpdated == true) {
                showSuccessPopup()
            }
        })

        resetCredentialsViewModel =
            ViewModelProvider(this).get(ResetCredentialsViewModel::class.java)

        // A successful reset closes the host activity instead of showing the success dialog.
        resetCredentialsViewModel.sendResetPassword.observe(
            viewLifecycleOwner,
            Observer { isUserReset ->
                if (isUserReset == true) {
                    requireActivity().finish()
                }
            })

        // The error is dropped when the fragment is no longer attached to an activity.
        resetCredentialsViewModel.errorResetPasswordLiveData.observe(
            viewLifecycleOwner,
            Observer { error ->
                val activity = activity
                if (activity != null) {
                    ResponseErrorHandler.handleUpdateUserSettingsError(
                        activity,
                        error,
                        null
                    )
                }
            })
    }

    /**
     * Dismisses the dialog and starts SplashScreenActivity in a fresh task, with the auto-login
     * extra set to false. It then finishes the activity captured when the dialog was built; if
     * that activity is null, the safe call skips finish.
     */
    internal class DialogClickListener(val fragment: AddNewPasswordFragment, val activity: Activity?) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val intent = Intent(fragment.context, SplashScreenActivity::class.java)
            intent.putExtra("should_auto_login_extra", false)
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // the pair replaces the whole existing task with the splash screen.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            fragment.startActivity(intent)
            activity?.finish()
        }
    }

}
