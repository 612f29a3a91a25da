/*
 * Hosts the settings screen, with a row of header items in a horizontal grid and a column of
 * buttons that each swap a different child fragment into the contents container. onCreate fetches
 * the two view models and keeps the logged-in user and the optional channel list from the
 * arguments. onCreateView binds the buttons, labels the PIN button and wires the clicks, and
 * onViewCreated builds the PIN dialog and starts observing customer status, which fills the header
 * grid. When a PIN is set, the four PIN-related buttons open their screen only from the PIN
 * dialog's callback; otherwise they go to the PIN screen.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldeto.SettingsAdapter
import com.cotel.tv.R
import com.model.SettingsHeaderTitleItem
import com.model.UserHolder
import com.model.epg.Channel
import com.network.responses.login.LoginUser
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.SettingsViewModel
import com.obrora.PinDialog
import java.io.Serializable
import java.util.ArrayList

/**
 * Settings Main Container fragment
 */
class SettingsContainerFragment : BaseFragment() {

    private var unbinder: Unbinder? = null
    @BindView(R.id.header_grid_view)
    lateinit var headerGridView: HorizontalGridView
    @BindView(R.id.btn_change_pin)
    lateinit var btnChangePin: Button
    @BindView(R.id.btn_rating_restrictions)
    lateinit var btnRatingRestrictions: Button
    @BindView(R.id.btn_time_restrictions)
    lateinit var btnTimeRestrictions: Button
    @BindView(R.id.btn_lock_unlock_channels)
    lateinit var btnLockUnlockChannels: Button
    @BindView(R.id.btn_tutorial_videos)
    lateinit var btnTutorialVideos: Button
    @BindView(R.id.btn_device_information)
    lateinit var btnDeviceInformation: Button
    @BindView(R.id.btn_faq)
    lateinit var btnFaq: Button
    @BindView(R.id.btn_device_languages)
    lateinit var btnDeviceLanguages: Button
    @BindView(R.id.btn_legal_information)
    lateinit var btnLegalInformation: Button
    /**
     * Buttons whose backgrounds toggleButtonBackgrounds sets on each click, filled by
     * populateButtonsList. It holds seven of the nine bound buttons and leaves out the tutorial
     * videos and legal information buttons.
     */
    private val buttonsList: MutableList<Button> = ArrayList()
    /**
     * Channel list from the arguments, handed on to the lock/unlock channels screen. It stays null
     * when the fragment was made by the no-argument newInstance, because the key is then absent.
     */
    private var channels: ArrayList<Channel>? = null
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var changePinViewModel: ChangePinViewModel
    /**
     * Built in onViewCreated. The click handlers for the PIN-protected buttons call askForPin on
     * it and pass the screen to open as the callback.
     */
    private lateinit var pinPopupUtils: PinDialog
    private lateinit var settingsHeaderAdapter: SettingsAdapter
    private var currUser: LoginUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.changePinViewModel = ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory()
        ).get(ChangePinViewModel::class.java)
        this.settingsViewModel = ViewModelProvider(
            getViewModelStore(),
            getDefaultViewModelProviderFactory()
        ).get(SettingsViewModel::class.java)
        // The customer status is observed in onViewCreated, because onUserLoaded uses
        // settingsHeaderAdapter and getViewLifecycleOwner(), which exist only after onCreateView.
        // Read once and kept. The Change PIN label and every PIN check in the click handlers use
        // this snapshot, and onCreateView dereferences it with !!, so the view model's user must
        // be set by this point.
        this.currUser = settingsViewModel.user
        if (getArguments() != null) {
            // The unchecked cast expects the list that newInstance(channels) stored under
            // CHANNELS_KEY; a missing key yields null.
            this.channels = requireArguments().getSerializable(CHANNELS_KEY) as ArrayList<Channel>?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(
            R.layout.fragment_settings_container,
            container,
            false
        )
        // Binding has to come before populateButtonsList and the listener setup, because both read
        // the lateinit button fields that ButterKnife assigns here.
        this.unbinder = ButterKnife.bind(this, inflate)
        populateButtonsList()
        // The label reads change PIN when the user already has a PIN and add new PIN otherwise.
        if (currUser!!.isPinProtected) {
            btnChangePin.setText(R.string.fragment_settings_item_change_pin)
        } else {
            btnChangePin.setText(R.string.fragment_add_new_pin_title)
        }
        this.btnChangePin.setOnClickListener { onChangePinClick(it) }
        btnRatingRestrictions.setOnClickListener { onRatingRestrictionsClick(it) }
        btnTimeRestrictions.setOnClickListener { onTimeRestrictionsClick(it) }
        btnLockUnlockChannels.setOnClickListener { onLockUnlockChannelsClick(it) }
        btnTutorialVideos.setOnClickListener { openTutorialVideos(it) }
        btnDeviceInformation.setOnClickListener { onDeviceInformationClick(it) }
        btnFaq.setOnClickListener { onFaqClick(it) }
        btnDeviceLanguages.setOnClickListener { onDeviceLanguagesClick(it) }
        btnLegalInformation.setOnClickListener { onLegalInformationClick(it) }
        // A new adapter is made for each view and the grid starts empty. onUserLoaded and
        // addHeader fill it once customer status arrives.
        this.settingsHeaderAdapter = SettingsAdapter()
        headerGridView.setAdapter(this.settingsHeaderAdapter)
        headerGridView.setHorizontalSpacing(
            requireContext().getResources().getDimensionPixelSize(
                R.dimen.settings_header_spacing
            )
        )
        return inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog works with the same ChangePinViewModel instance this fragment got in
        // onCreate.
        this.pinPopupUtils = PinDialog(
            getContext(),
            changePinViewModel
        )
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and registered again for a new view. Each emitted Boolean goes to
        // onUserLoaded.
        this.settingsViewModel.updateCustomerStatus().observe(
            getViewLifecycleOwner()
        ) { onUserLoaded(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings of the destroyed view; the null check covers a view
        // that was never created.
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment's TAG to the host activity. The cast requires the host to be
        // MainActivity and throws otherwise.
        if (getActivity() != null) {
            (getActivity() as MainActivity?)!!.onFragmentResumed(TAG)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun addHeader(header: String) {
        // Appends a text header item after whatever the adapter already holds, so each
        // subscription value adds one more item.
        settingsHeaderAdapter!!.add(SettingsHeaderTitleItem(header))
    }

    /**
     * Does nothing on false. On true it passes the view model's user, customer status and contact
     * to the adapter and adds a user item. It then asks the view model for the customer and
     * appends each value that subscriptionLiveData emits as a header.
     */
    private fun onUserLoaded(isLogged: Boolean) {
        if (isLogged) {
            settingsHeaderAdapter!!.setUser(settingsViewModel!!.user)
            settingsHeaderAdapter!!.customerStatus = (settingsViewModel!!.customerStatus)
            settingsHeaderAdapter!!.setContact(settingsViewModel!!.contact)
            settingsHeaderAdapter!!.add(UserHolder(settingsViewModel!!.user))
            settingsViewModel!!.getCustomer()
            settingsViewModel!!.subscriptionLiveData.observe(
                getViewLifecycleOwner()
            ) { addHeader(it) }
        }
    }

    private fun showTutorialVideos() {
        replaceFragment(TutorialVideosFragment.newInstance())
    }

    private fun openTutorialVideos(clickedButton: View?) {
        toggleButtonBackgrounds(btnTutorialVideos.getId())
        showTutorialVideos()
    }

    private fun showDeviceInformation() {
        replaceFragment(DeviceInformationFragment.newInstance())
    }

    private fun onDeviceInformationClick(clickedButton: View?) {
        toggleButtonBackgrounds(btnDeviceInformation.getId())
        showDeviceInformation()
    }

    private fun showFaq() {
        replaceFragment(FaqFragmentNew.newInstance())
    }

    private fun onFaqClick(clickedButton: View?) {
        toggleButtonBackgrounds(btnFaq.getId())
        showFaq()
    }

    private fun showDeviceLanguages() {
        replaceFragment(DeviceLanguagesFragment.newInstance())
    }

    private fun onDeviceLanguagesClick(clickedButton: View?) {
        toggleButtonBackgrounds(btnDeviceLanguages.getId())
        showDeviceLanguages()
    }

    private fun showLegalInformation() {
        replaceFragment(LegalInformationFragment.newInstance())
    }

    private fun onLegalInformationClick(clickedButton: View?) {
        toggleButtonBackgrounds(btnLegalInformation.getId())
        showLegalInformation()
    }

    private fun showChangePin() {
        replaceFragment(ChangePinFragmentNew.newInstance())
    }

    /**
     * When a PIN is set, the PIN screen opens only from the dialog's callback; otherwise it opens
     * at once so that a PIN can be created.
     */
    private fun onChangePinClick(clickedButton: View) {
        toggleButtonBackgrounds(btnChangePin.getId())
        if (currUser!!.isPinProtected) {
            pinPopupUtils.askForPin { showChangePin() }
        } else {
            showChangePin()
        }
    }

    private fun showRatingRestrictions() {
        replaceFragment(RatingRestrictionsFragment.newInstance())
    }

    /**
     * When a PIN is set, rating restrictions open only after the PIN dialog calls back.
     */
    private fun onRatingRestrictionsClick(clickedButton: View) {
        toggleButtonBackgrounds(btnRatingRestrictions.getId())
        if (currUser!!.isPinProtected) {
            pinPopupUtils.askForPin { showRatingRestrictions() }
        } else {
            // No PIN set yet: open the PIN screen instead
            showChangePin()
        }
    }

    private fun showTimeRestrictions() {
        replaceFragment(TimeRestrictionsFragment.newInstance())
    }

    /**
     * Same gate as rating restrictions, with the time restrictions screen behind the dialog.
     */
    private fun onTimeRestrictionsClick(clickedButton: View) {
        toggleButtonBackgrounds(btnTimeRestrictions.getId())
        if (currUser!!.isPinProtected) {
            pinPopupUtils.askForPin { showTimeRestrictions() }
        } else {
            // No PIN set yet: open the PIN screen instead
            showChangePin()
        }
    }

    private fun showLockUnlockChannels() {
        // channels may be null here when the fragment was built without a list.
        replaceFragment(LockUnlockChannelsFragment.newInstance(channels))
    }

    /**
     * Same gate as rating restrictions; the channel lock screen opens only from the PIN dialog's
     * callback.
     */
    private fun onLockUnlockChannelsClick(clickedButton: View) {
        toggleButtonBackgrounds(btnLockUnlockChannels.getId())
        if (currUser!!.isPinProtected) {
            pinPopupUtils.askForPin { showLockUnlockChannels() }
        } else {
            // No PIN set yet: open the PIN screen instead
            showChangePin()
        }
    }

    /**
     * Replaces whatever child fragment is in fragment_container_contents. The transaction is not
     * added to the back stack, so Back does not return to the previous settings page, and commit
     * applies the change asynchronously.
     */
    private fun replaceFragment(fragment: Fragment) {
        val t = getChildFragmentManager().beginTransaction()
        t.replace(R.id.fragment_container_contents, fragment, null)
        t.commit()
    }

    /**
     * Clearing first keeps the list to the current view's buttons when onCreateView runs again
     * after the view was destroyed; otherwise buttons from the old view would pile up.
     */
    private fun populateButtonsList() {
        buttonsList.clear()
        buttonsList.add(btnChangePin)
        buttonsList.add(btnRatingRestrictions)
        buttonsList.add(btnTimeRestrictions)
        buttonsList.add(btnLockUnlockChannels)
        buttonsList.add(btnDeviceInformation)
        buttonsList.add(btnDeviceLanguages)
        buttonsList.add(btnFaq)
    }

    /**
     * Walks buttonsList and sets a background on each button, comparing each id with the clicked
     * button's id. Buttons outside the list are left as they are.
     */
    private fun toggleButtonBackgrounds(clickedButtonId: Int) {
        for (button in buttonsList) {
            if (button.getId() == clickedButtonId) {
                button.setBackground(getResources().getDrawable(R.drawable.button_background))
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.button_background))
            }
        }
    }

    companion object {
        const val TAG: String = "SettingsContainerFragment"
        private const val CHANNELS_KEY = "channels"

        @JvmStatic
        fun newInstance(channels: MutableList<Channel>?): SettingsContainerFragment {
            val args = Bundle()
            val fragment = SettingsContainerFragment()
            // The cast throws if the list is not Serializable. An ArrayList passes, and onCreate
            // reads the value back as ArrayList<Channel>.
            args.putSerializable(CHANNELS_KEY, channels as Serializable?)
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun newInstance(): SettingsContainerFragment {
            val args = Bundle()
            val fragment = SettingsContainerFragment()
            // Empty arguments mean getArguments is non-null in onCreate, but the channels key is
            // absent, so channels stays null.
            fragment.setArguments(args)
            return fragment
        }
    }
}
