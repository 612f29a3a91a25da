/*
 * Collects a four-digit PIN from hardware number keys (onKey) or from an on-screen number pad
 * (onNumberClick), and saves it through the new-PIN view model. Both input paths append to pinText
 * and redraw the four digit views and bullets from it, and the confirm button appears only at four
 * digits. On success, the user is marked as PIN-protected, saved, and sent to the settings
 * container. On error, a toast is shown and the input is reset. onCreateView must fill the view
 * lists before any key, click or reset handler indexes them from 0 to 3.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.ChangePinNewViewModel
import com.dorreria.SettingsViewModel
import com.obrora.KeyboardNumbers
import com.obrora.KeyboardNumbersClickListener
import com.obrora.KeyboardNumbersUtil
import com.synetra.components.AppComponentProvider

class ChangePinFragmentNew : Fragment(), View.OnKeyListener, KeyboardNumbersClickListener {

    /**
     * Holds zero to four entered digits, and each handler keeps it at four or fewer.
     */
    private var pinText: StringBuilder = StringBuilder()
    /**
     * Index i of numTextViews and pinBullets is digit position i + 1, filled in order in
     * onCreateView.
     */
    private var numTextViews: MutableList<TextView> = mutableListOf<TextView>()
    private var pinBullets: MutableList<ImageView> = mutableListOf<ImageView>()
    private lateinit var changePinViewModel: ChangePinNewViewModel
    private lateinit var settingsViewModel: SettingsViewModel

    @BindView(R.id.pin_star_1)
    lateinit var pinNum1: TextView
    @BindView(R.id.pin_star_2)
    lateinit var pinNum2: TextView
    @BindView(R.id.pin_star_3)
    lateinit var pinNum3: TextView
    @BindView(R.id.pin_star_4)
    lateinit var pinNum4: TextView
    @BindView(R.id.pin_bullet_1)
    lateinit var pinBullet1: ImageView
    @BindView(R.id.pin_bullet_2)
    lateinit var pinBullet2: ImageView
    @BindView(R.id.pin_bullet_3)
    lateinit var pinBullet3: ImageView
    @BindView(R.id.pin_bullet_4)
    lateinit var pinBullet4: ImageView
    @BindView(R.id.keyboard_numbers)
    lateinit var keyboard: KeyboardNumbers
    @BindView(R.id.btn_confirm_pin)
    lateinit var btnConfirmPin: Button

    private var unbinder: Unbinder? = null


    /**
     * Clears the digits, hides every digit view, marks only the first bullet as the next position,
     * hides confirm, and returns focus to the root view so onKey receives keys again.
     */
    private fun resetState() {
        pinText = StringBuilder()
        for (i in 1..3) {
            numTextViews[i].visibility = View.INVISIBLE
            pinBullets[i].setImageResource(R.drawable.ic_pin_bullet_darker)
        }
        numTextViews[0].visibility = View.INVISIBLE
        pinBullets[0].setImageResource(R.drawable.ic_pin_bullet_lighter)
        btnConfirmPin.visibility = View.GONE
        requireView().requestFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection happens in onAttach, so it is done before the view is created.
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_change_pin_new, container, false)
        unbinder = ButterKnife.bind(this, view)

        // The fragment instance outlives its view, so the lists are cleared before refilling.
        // Without this, a recreated view would leave old views at indices 0 to 3.
        numTextViews.clear()
        pinBullets.clear()
        numTextViews.add(pinNum1)
        pinBullets.add(pinBullet1)
        numTextViews.add(pinNum2)
        pinBullets.add(pinBullet2)
        numTextViews.add(pinNum3)
        pinBullets.add(pinBullet3)
        numTextViews.add(pinNum4)
        pinBullets.add(pinBullet4)

        // The root must be focusable to receive the key events handled by the OnKeyListener
        // attached in onViewCreated.
        view.isFocusable = true
        view.requestFocus()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder?.unbind()
    }

    /**
     * Only ACTION_DOWN on digits 0 to 9 is handled. Below four digits, the digit is appended, the
     * views are redrawn, and false is returned, so the event still propagates. At four digits,
     * true swallows the key. For example, with "12" entered, pressing 7 makes "127": positions 0
     * to 2 show 1, 2 and 7 with lighter bullets, and position 3 is hidden with a darker bullet.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 ||
                keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 ||
                keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 ||
                keyCode == KeyEvent.KEYCODE_9)) {
            val keyStringVal = KeyboardNumbersUtil.getNumberFromKey(keyCode)
            if (pinText.toString().length < 4) {
                pinText.append(keyStringVal)
                for (i in 0..3) {
                    val pin = numTextViews[i]
                    val pinBullet = pinBullets[i]
                    if (i < pinText.length) {
                        pin.visibility = View.VISIBLE
                        pin.bringToFront()
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_lighter)
                        pin.text = pinText.toString().substring(i, i + 1)
                    } else {
                        pin.visibility = View.INVISIBLE
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker)
                    }
                }
                // The fourth digit reveals confirm and moves focus onto it.
                if (pinText.toString().length == 4) {
                    btnConfirmPin.visibility = View.VISIBLE
                    btnConfirmPin.requestFocus()
                }
            } else {
                return true
            }
        }

        return false
    }

    /**
     * The clicked key's tag carries its text: "Del" removes the last digit, and any other tag is
     * appended only while fewer than four digits are entered. Del on an empty PIN just redraws
     * everything as empty.
     */
    override fun onNumberClick(view: View) {
        val clickedNumText = view.getTag().toString()
        if (clickedNumText == "Del" || pinText.toString().length < 4) {
            if (clickedNumText == "Del") {
                if (pinText.length > 0) {
                    pinText.deleteCharAt(pinText.length - 1) // Remove last number
                }

                // Any deletion leaves fewer than four digits, so confirm is hidden again.
                if (pinText.length < 4) {
                    btnConfirmPin.visibility = View.GONE
                }
                for (i in 0..3) {
                    val pin = numTextViews[i]
                    val pinBullet = pinBullets[i]
                    if (i < pinText.length) {
                        pin.visibility = View.VISIBLE
                        pin.bringToFront()
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_lighter)
                        pin.text = pinText.toString().substring(i, i + 1)
                    } else {
                        pin.visibility = View.INVISIBLE
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker)
                    }
                }
            } else {
                pinText.append(clickedNumText)
                for (i in 0..3) {
                    val pin = numTextViews[i]
                    val pinBullet = pinBullets[i]
                    if (i < pinText.length) {
                        pin.visibility = View.VISIBLE
                        pin.bringToFront()
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_lighter)
                        pin.text = pinText.toString().substring(i, i + 1)
                        // The focus text colour is applied only on this on-screen path, not in
                        // onKey.
                        pin.setTextColor(context!!.getColor(R.color.button_text_focus))
                    } else {
                        pin.visibility = View.INVISIBLE
                        pinBullet.setImageResource(R.drawable.ic_pin_bullet_darker)
                    }
                }
                if (pinText.toString().length == 4) {
                    btnConfirmPin.visibility = View.VISIBLE
                    btnConfirmPin.requestFocus()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to this fragment, and confirm reads the user's current PIN
        // state from settingsViewModel.
        settingsViewModel = ViewModelProvider(
            this
        ).get()

        changePinViewModel = ViewModelProvider(
            this
        ).get()
        // On success, the message is shown and the input is reset. The stored user is then marked
        // as PIN-protected and saved before the screen is replaced with the settings container,
        // which is built with all channels.
        changePinViewModel.changePinSuccessLiveData.observe(viewLifecycleOwner) { message ->
            ToastHelper.showToast(context as BaseActivity?, message)
            resetState()

            val user = settingsViewModel.getUser()
            user.isPinProtected = true
            settingsViewModel.updateUser(user)

            (activity as MainActivity).replaceFragment(
                SettingsContainerFragment.newInstance(AppComponentProvider.getApplicationComponent().epgViewModel().channelsRepository.getAllChannels()),
                "SettingsContainerFragment"
            )
        }
        // Errors clear the entry so the user starts the PIN again from the first digit.
        changePinViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            ToastHelper.showToast(context as BaseActivity?, error)
            resetState()
        }
        // The third argument is true when the user had no PIN before this change.
        btnConfirmPin.setOnClickListener {
            changePinViewModel.setNewPin(
                pinText.toString(), context, !settingsViewModel.getUser().isPinProtected
            )
        }

        // Number-pad clicks go to onNumberClick and hardware keys on the root view go to onKey,
        // and the initial focus is placed on the number pad.
        keyboard.setKeyboardNumbersClick(this)
        requireView().setOnKeyListener(this)
        keyboard.requestFocus()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChangePinFragmentNew {
            // Returns a fresh instance with an empty arguments bundle.
            val fragment = ChangePinFragmentNew()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
