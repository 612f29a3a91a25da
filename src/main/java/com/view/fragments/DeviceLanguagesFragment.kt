/*
 * Lets the user pick the audio, subtitle and interface languages. Each item starts with the value
 * stored in AppPreferences. A click opens a single-choice dialog over
 * settingsViewModel.getLanguages() with the current value preselected. The chosen value appears on
 * the item at once and goes to the matching update method of the SettingsViewModel shared with
 * MainActivity. A change of interface language also recreates the activity. A loading flag from
 * the view model is watched so MainActivity can restart after an update while a language change is
 * pending.
 */
package com.view.fragments

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.util.AppPreferences
import com.util.DialogUtils
import com.view.activities.MainActivity
import com.dorreria.SettingsViewModel
import com.obrora.SettingItemView

class DeviceLanguagesFragment : BaseFragment() {

    @BindView(R.id.settings_item_audio_language)
    lateinit var audioLanguage: SettingItemView

    @BindView(R.id.settings_item_subtitle_language)
    lateinit var subsLanguage: SettingItemView

    @BindView(R.id.settings_item_interface_language)
    lateinit var appLanguage: SettingItemView

    lateinit var settingsViewModel: SettingsViewModel
    private var unbinder: Unbinder? = null
    /**
     * This is the pending flag that onUpdateDone checks. The restart happens only while it is
     * true, and it is cleared before restarting.
     */
    private var changingLanguage: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): DeviceLanguagesFragment {
            val fragment = DeviceLanguagesFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Because the view model is reached through a cast of the context, this fragment must be
     * attached to a MainActivity, or onCreate throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is shared with the hosting activity
        settingsViewModel = ViewModelProvider(context as MainActivity).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_device_languages, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Observers are registered before the items get their first values and click listeners.
        observeViewModel()

        // The first values come from the stored preferences rather than the view model, so the
        // items show what was last saved.
        audioLanguage.setValue(AppPreferences.getAudioLanguage())
        subsLanguage.setValue(AppPreferences.getSubtitleLanguage())
        appLanguage.setValue(AppPreferences.getInterfaceLanguage())
        audioLanguage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onAudioLanguageClicked()
            }
        })
        subsLanguage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSubtitleLanguageClicked()
            }
        })

        appLanguage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onInterfaceLanguageClicked()
            }
        })
        // The audio item takes focus so it has focus when the screen opens.
        audioLanguage.requestFocus()
        return view
    }
    private fun observeViewModel() {

        settingsViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            // A null or true loading value counts as not done; only false passes success to
            // onUpdateDone.
            onUpdateDone(it == false)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    fun onAudioLanguageClicked() {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(), settingsViewModel.getLanguages(), audioLanguage.getValue(),
            object : DialogUtils.ItemSelectListener {
                // Updates the item, dismisses the dialog, then sends the value to the view model;
                // the subtitle dialog follows the same order.
                override fun onBtnSelected(view: View, selectedValue: String, dialog: Dialog) {
                    audioLanguage.setValue(selectedValue)
                    dialog.dismiss()
                    settingsViewModel.updateAudioLanguage(selectedValue)
                }
            })
    }
    fun onInterfaceLanguageClicked() {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(), settingsViewModel.getLanguages(), appLanguage.getValue(),
            object : DialogUtils.ItemSelectListener {
                override fun onBtnSelected(view: View, selectedValue: String, dialog: Dialog) {
                    Log.d("selectedValue", selectedValue)
                    // The choice is compared with the stored preference, not with the item's
                    // value. Choosing the current language returns early and leaves the dialog
                    // open.
                    if (AppPreferences.getInterfaceLanguage() == selectedValue)
                        return
                    appLanguage.setValue(selectedValue)
                    settingsViewModel.updateInterfaceLanguage(selectedValue)
                    dialog.dismiss()
                    // Recreating the host activity rebuilds this fragment, whose items then reload
                    // from AppPreferences.
                    requireActivity().recreate()
                }
            }
        )
    }

    fun onSubtitleLanguageClicked() {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(), settingsViewModel.getLanguages(), subsLanguage.getValue(),
            object : DialogUtils.ItemSelectListener {
                override fun onBtnSelected(view: View, selectedValue: String, dialog: Dialog) {
                    subsLanguage.setValue(selectedValue)
                    dialog.dismiss()
                    settingsViewModel.updateSubtitleLanguage(selectedValue)
                }
            })
    }

    fun onUpdateDone(success: Boolean) {
        // A restart needs both a successful update and a pending language change. The flag is
        // reset first, so a later false loading value does not restart again.
        if (success && changingLanguage) {
            changingLanguage = false
            (requireActivity() as MainActivity).restartActivity()
        }
    }

}
