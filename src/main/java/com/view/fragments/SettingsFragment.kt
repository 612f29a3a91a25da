/*
 * Builds a TV settings screen from stacked Leanback rows and turns clicks on those rows into
 * navigation, dialogs and web pages. onCreate builds the rows once per instance and adds the
 * header and profile rows only when the view model has a logged-in user. Clicks are routed by
 * which row object was clicked and by the integer position stored as the item. After the view
 * exists, onViewCreated reads the tenant id and subscribes to view-model LiveData. Those streams
 * feed subscription strings into the header row, open dictionary URLs in WebActivity and restart
 * the app through the splash screen on logout.
 */
package com.view.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cotel.tv.R
import com.model.ChannelGroup2
import com.network.responses.login.Contact
import com.network.responses.login.LoginUser
import com.renrofen.AppSettingsPresenter
import com.renrofen.AppSettingsPresenter.AppSettingsViewHolder
import com.renrofen.NotificationsSettingsPresenter
import com.renrofen.SettingsHeaderPresenter
import com.renrofen.SettingsInfoPresenter
import com.renrofen.SettingsPresenter
import com.renrofen.SettingsProfilePresenter
import com.renrofen.SettingsRowPresenter
import com.renrofen.SubscriptionPresenter
import com.util.UserSession
import com.util.AppPreferences
import com.util.DialogUtils
import com.util.WebUtils
import com.view.activities.LoginActivity
import com.view.activities.MainActivity
import com.view.activities.SplashScreenActivity
import com.view.activities.WebActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.RegisterViewModel
import com.dorreria.SettingsViewModel
import com.obrora.ChannelListRow
import com.obrora.KeyboardNumbersUtil
import com.synetra.components.AppComponentProvider
import java.util.ArrayList

class SettingsFragment : BrowseSupportFragment() {
    /**
     * Filled by the injection call in onAttach, so reading it before the fragment is attached
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appManager: UserSession

    private var changePinViewModel: ChangePinViewModel? = null

    /**
     * Rows in display order: header (only with a user), app settings, profile (only with a user),
     * user info, then the info row.
     */
    private var mRowsAdapter: ArrayObjectAdapter? = null
    private var headerRowAdapter: ArrayObjectAdapter? = null
    /**
     * The row instances are kept so onSettingsItemClicked can tell which row was clicked by
     * reference. The null checks in onCreate reuse a row that was already built instead of making
     * a new one.
     */
    private var headerRow: ChannelListRow? = null
    private var userInfoRow: ChannelListRow? = null
    private var appSettingsRow: ChannelListRow? = null
    private var profileRow: ChannelListRow? = null
    private var infoRow: ChannelListRow? = null
    private var notificationsRow: ChannelListRow? = null
    private var registerViewModel: RegisterViewModel? = null

    @JvmField
    var settingsViewModel: SettingsViewModel? = null

    private var myActivity: MainActivity? = null
    /**
     * Gathers every subscription string the view model emits, in arrival order and with duplicates
     * kept.
     */
    private val subscriptions: MutableList<String?> = ArrayList()
    /**
     * Stays 0 until onViewCreated reads preferences, and becomes the suffix of the dictionary keys
     * built in openUserInformationWebUrls.
     */
    private var tenantId: Int = 0

    var focusRequestedOnce = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppComponentProvider.getApplicationComponent().inject(this)
        // The cast throws ClassCastException if the host is not a MainActivity.
        myActivity = context as MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the Leanback header side panel, so the rows show as one vertical list.
        headersState = HEADERS_DISABLED

        title = getString(R.string.navigation_drawer_settings)
        // Providers keyed on this fragment keep these view models across configuration changes.
        // They are not shared with the activity.
        settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        changePinViewModel = ViewModelProvider(this)[ChangePinViewModel::class.java]
        myActivity = activity as MainActivity?

        val rowPresenter = SettingsRowPresenter()
        rowPresenter.setShadowEnabled(false)
        rowPresenter.setSelectEffectEnabled(false)
        mRowsAdapter = ArrayObjectAdapter(rowPresenter)

        // The user is read once here. If a user logs in later, the header and profile rows appear
        // only after onCreate runs again.
        val user = settingsViewModel!!.user
        if (user != null) {
            if (headerRow == null) {
                // The presenter is chosen by item class. The LoginUser item draws the header card,
                // and String items draw the subscription entries that setSubscriptions adds later.
                val presenterSelector: ClassPresenterSelector = ClassPresenterSelector()
                presenterSelector.addClassPresenter(LoginUser::class.java, SettingsHeaderPresenter(this))
                presenterSelector.addClassPresenter(String::class.java, SubscriptionPresenter(this))

                headerRowAdapter = ArrayObjectAdapter(presenterSelector)
                // The user always sits at index 0, so subscriptions follow from index 1.
                headerRowAdapter!!.add(settingsViewModel!!.user)
                headerRow = ChannelListRow(
                    HeaderItem(
                        getString(R.string.fragment_settings_subscriptions)
                    ),
                    headerRowAdapter
                )
            }
            mRowsAdapter!!.add(headerRow)
        }

        if (appSettingsRow == null) {
            // The integers are the positions the presenter draws, and the click handler switches
            // on them: 0 is audio language, 1 is subtitle language, 2 is interface language.
            val listRowAdapter2 = ArrayObjectAdapter(AppSettingsPresenter(this))
            listRowAdapter2.add(0)
            listRowAdapter2.add(1)
            listRowAdapter2.add(2)
            appSettingsRow = ChannelListRow(
                HeaderItem(
                    getString(R.string.fragment_settings_section_app_settings)
                ), listRowAdapter2
            )
        }
        mRowsAdapter!!.add(appSettingsRow)

        if (user != null) {
            if (profileRow == null) {
                // Positions 0 to 4 map to change password, channel lists, change PIN, locked
                // channels and logout in onSettingsItemClicked.
                val listRowAdapter = ArrayObjectAdapter(SettingsProfilePresenter(this))
                listRowAdapter.add(0)
                listRowAdapter.add(1)
                listRowAdapter.add(2)
                listRowAdapter.add(3)
                listRowAdapter.add(4)
                profileRow = ChannelListRow(
                    HeaderItem(getString(R.string.fragment_settings_section_profile)), listRowAdapter
                )
            }
            mRowsAdapter!!.add(profileRow)
        }

        if (userInfoRow == null) {
            // Positions 0 to 3 map to the terms, privacy, cookie and FAQ dictionary entries
            // through openUserInformationWebUrls.
            val listRowAdapter2 = ArrayObjectAdapter(SettingsPresenter(this))
            listRowAdapter2.add(0)
            listRowAdapter2.add(1)
            listRowAdapter2.add(2)
            listRowAdapter2.add(3)
            userInfoRow = ChannelListRow(
                HeaderItem(getString(R.string.fragment_settings_section_info)), listRowAdapter2
            )
        }
        mRowsAdapter!!.add(userInfoRow)

        if (infoRow == null) {
            val listRowAdapter3 = ArrayObjectAdapter(SettingsInfoPresenter(this))
            listRowAdapter3.add(0)
            infoRow = ChannelListRow(listRowAdapter3)
            // The row has no header item and cannot take focus, so D-pad navigation passes over
            // it.
            infoRow!!.setFocusableRow(false)
        }
        mRowsAdapter!!.add(infoRow)

        // The adapter is set after all rows are added, so the first bind already sees the full
        // list.
        adapter = mRowsAdapter
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, _, row ->
            onSettingsItemClicked(itemViewHolder, item, row)
        }
        // Selection changes need no handling here
        onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ -> }
    }

    // Dispatches a click to the action of the row and item position that was clicked
    private fun onSettingsItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, row: Row?) {
        // Ignores clicks that arrive before the rows adapter exists.
        if (mRowsAdapter == null) return
        // Rows are compared with ===, so only the exact stored instances match.
        when {
            row === headerRow -> {
                // Only subscription strings react. A click on the LoginUser card does nothing.
                if (item is String) onManageSubscriptionsClicked()
            }
            // The item is cast to Int, so a non-Int item here throws ClassCastException.
            row === profileRow -> when (item as Int) {
                0 -> onChangePassClicked()
                1 -> onChannelListsClicked()
                2 -> onChangePinClicked()
                3 -> onEditLockedChannelsClicked()
                4 -> onLogoutClicked()
            }
            row === notificationsRow -> {
                // Toggle pattern: focus the switch, invert the state kept in the holder, then push
                // it to the view, so the next click flips it back.
                val viewHolder = itemViewHolder as NotificationsSettingsPresenter.NotificationsViewHolder
                viewHolder.notificationsSettingSwitchItemView.requestFocus()
                val switched = !viewHolder.isSwitched
                viewHolder.notificationsSettingSwitchItemView.setSwitched(switched)
                viewHolder.isSwitched = switched
            }
            row === appSettingsRow -> {
                val viewHolder = itemViewHolder as AppSettingsViewHolder
                when (item as Int) {
                    0 -> onAudioLanguageClicked(viewHolder)
                    1 -> onSubtitleLanguageClicked(viewHolder)
                    2 -> onInterfaceLanguageClicked(viewHolder)
                    // Position 3 toggles the mobile-data switch in the same way as the
                    // notifications row.
                    3 -> {
                        viewHolder.mobileDataSettingSwitchItemView.requestFocus()
                        val switched = !viewHolder.mobileDataSwitched
                        viewHolder.mobileDataSettingSwitchItemView.setSwitched(switched)
                        viewHolder.mobileDataSwitched = switched
                    }
                }
            }
            row === infoRow -> {
                if ((item as Int) == 1) {
                    startActivity(Intent(context, LoginActivity::class.java))
                }
            }
            row === userInfoRow -> openUserInformationWebUrls(
                itemViewHolder as SettingsPresenter.SettingsViewHolder,
                item as Int
            )
        }
    }

    /**
     * Sends a tenant-scoped key to the view model. For example, tenantId 12 and position 1 give
     * "PRIVACY_TENANT_ID_12". The resolved URL comes back through dictionaryUrlMutableLiveData and
     * opens in WebActivity. Any other position sends nothing.
     */
    private fun openUserInformationWebUrls(viewHolder: SettingsPresenter.SettingsViewHolder, position: Int) {
        when (position) {
            0 -> settingsViewModel!!.getDictionaryUrl("TERMS_TENANT_ID_$tenantId")
            1 -> settingsViewModel!!.getDictionaryUrl("PRIVACY_TENANT_ID_$tenantId")
            2 -> settingsViewModel!!.getDictionaryUrl("COOKIE_TENANT_ID_$tenantId")
            3 -> settingsViewModel!!.getDictionaryUrl("FAQ_TENANT_ID_$tenantId")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the observers are registered, so dictionary keys built from later clicks
        // include the stored tenant.
        tenantId = AppPreferences.getTenantId().toInt()
        registerObservers()
    }

    /**
     * Every observer is tied to viewLifecycleOwner. Each one detaches when the view is destroyed
     * and is added again for a new view without duplicates.
     */
    private fun registerObservers() {
        // The !! throws if the view model has no loading LiveData. A null value is treated as not
        // loading.
        settingsViewModel!!.loadingLiveData!!.observe(
            this.viewLifecycleOwner,
            Observer<Boolean?> { loading -> setLoading(loading == true) }
        )
        // With a safe call, a null LiveData means subscription strings never reach the header row.
        settingsViewModel!!.getSubscriptionLiveData()?.observe(
            this.viewLifecycleOwner,
            Observer<String?> { subscription -> setSubscriptions(subscription) }
        )

        registerViewModel!!.openWebRedirectUrlMutableLiveData.observe(
            this.viewLifecycleOwner,
            openWebRedirectUrlObserver
        )
        // Any emission, true or false, starts the splash screen and finishes the host activity.
        settingsViewModel!!.logoutLiveData.observe(
            this.viewLifecycleOwner,
            Observer<Boolean?> {
                startActivity(Intent(context, SplashScreenActivity::class.java))
                activity!!.finish()
            }
        )
        settingsViewModel!!.customer
        settingsViewModel!!.dictionaryUrlMutableLiveData.observe(this.viewLifecycleOwner, getDictionaryWebRedirectUrlObserver)
    }

    /**
     * Null URLs are skipped. Otherwise a dialog is shown through showDialog.
     */
    private val openWebRedirectUrlObserver = Observer<String?> { url ->
        if (url == null) return@Observer
        showDialog(
            R.string.dialog_premium_content_button_open_web
        ) { dialogInterface: DialogInterface, i: Int ->
            WebUtils.openWebPage(
                this@SettingsFragment.activity,
                url
            )
        }
    }

    /**
     * Each emission, null included, starts WebActivity with the value under "EXTRA_WEB_URL".
     */
    private val getDictionaryWebRedirectUrlObserver = Observer<String?> { url ->
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("EXTRA_WEB_URL", url)
        startActivity(intent)
    }

    /**
     * Appends the string after the user item in the header row. notifyItemRangeChanged(0, 2) then
     * re-binds the first two rows. With a user present, the first subscription lands at header
     * index 1.
     */
    private fun setSubscriptions(subscriptions: String?) {
        this.subscriptions.add(subscriptions)
        headerRowAdapter?.add(subscriptions)
        mRowsAdapter!!.notifyItemRangeChanged(0, 2)
    }

    private fun showDialog(
        message: Int,
        positiveClickListener: DialogInterface.OnClickListener?
    ) {
        // Shows the fixed subscriptions title and message. The OK button presses back on the host
        // if the fragment is still attached.
        DialogUtils.showAlertDialog(
            activity,
            true,
            R.string.fragment_settings_subscriptions_popup_title,
            R.string.fragment_settings_subscriptions_popup_message,
            R.string.dialog_premium_content_button_ok
        ) { v: View? -> if (activity != null) activity!!.onBackPressed() }
    }

    /**
     * Both getters read through to the view model and give null before onCreate has created it.
     */
    val contact: Contact?
        get() = settingsViewModel?.contact

    val user: LoginUser?
        get() = settingsViewModel?.user

    /**
     * Works only with a logged-in user. After KeyboardNumbersUtil accepts the PIN, it loads the
     * locked channels. If none are stored, it opens the editor with a group of id "-1" and an
     * empty list.
     */
    fun onEditLockedChannelsClicked() {
        val user = settingsViewModel!!.user
        val context = this.requireContext()
        if (user != null) {
            KeyboardNumbersUtil(
                user,
                context
            ).askForPin {
                var lockedChannelGroup = ChannelGroup2("-1", "Canal bloqueado", ArrayList())
                val lockedChannels = changePinViewModel!!.getLockedChannels(context)
                if (lockedChannels != null) {
                    lockedChannelGroup = lockedChannels
                }
                (activity as MainActivity?)!!.replaceFragment(
                    UpdateProtectedChannelsBrowseFragment.newInstance(lockedChannelGroup),
                    UpdateProtectedChannelsBrowseFragment.TAG
                )
            }
        }
    }

    /**
     * Change PIN, change password and channel lists each replace the current fragment in
     * MainActivity under a fixed tag string.
     */
    fun onChangePinClicked() {
        (activity as MainActivity?)!!.replaceFragment(ChangePinFragment.newInstance(), "ChangePinFragment")
    }

    fun onChangePassClicked() {
        (activity as MainActivity?)!!.replaceFragment(AddNewPasswordFragment.newInstance(), "AddNewPasswordFragment")
    }

    fun onChannelListsClicked() {
         (activity as MainActivity?)!!.replaceFragment(ChannelListsFragment.newInstance(), "ChannelListsFragment")
    }

    /**
     * The three language pickers share one flow: the list opens with the current value
     * preselected, and on selection the row view updates first, the dialog closes, and the choice
     * is saved through the view model.
     */
    fun onSubtitleLanguageClicked(viewHolder: AppSettingsViewHolder) {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(),
            settingsViewModel!!.languages,
            viewHolder.subtitleLanguageSettingItemView.value,
            object : DialogUtils.ItemSelectListener {
                override fun onBtnSelected(view: View?, itemString: String?, dialog: Dialog) {
                    viewHolder.subtitleLanguageSettingItemView.value = itemString
                    dialog.dismiss()
                    settingsViewModel!!.updateSubtitleLanguage(itemString)
                }
            })
    }

    fun onAudioLanguageClicked(viewHolder: AppSettingsViewHolder) {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(),
            settingsViewModel!!.languages,
            viewHolder.audioLanguageSettingItemView.value,
            object : DialogUtils.ItemSelectListener {
                override fun onBtnSelected(view : View?, itemString: String?, dialog: Dialog) {
                    viewHolder.audioLanguageSettingItemView.value = itemString
                    dialog.dismiss()
                    settingsViewModel!!.updateAudioLanguage(itemString)
                }
            })
    }

    /**
     * Unlike the audio and subtitle pickers, this one also calls restartActivity on the host after
     * saving, so the screen is rebuilt.
     */
    fun onInterfaceLanguageClicked(viewHolder: AppSettingsViewHolder) {
        DialogUtils.showSingleChoiceListDialog(
            requireActivity(),
            settingsViewModel!!.languages,
            viewHolder.interfaceLanguageSettingItemView.value,
            object : DialogUtils.ItemSelectListener {
                override fun onBtnSelected(view: View?, itemString: String?, dialog: Dialog) {
                    viewHolder.interfaceLanguageSettingItemView.value = itemString
                    dialog.dismiss()
                    settingsViewModel!!.updateInterfaceLanguage(itemString)
                    (activity as MainActivity?)!!.restartActivity()
                }
            })
    }

    /**
     * These four open fixed URLs from string resources through WebUtils. Unlike the dictionary
     * entries, they do not depend on tenantId.
     */
    fun onTermsAndConditionsClicked() {
        WebUtils.openWebPage(activity, getString(R.string.terms_and_conditions_url))
    }

    fun onFrequentlyAskedQuestionsClicked() {
        WebUtils.openWebPage(activity, getString(R.string.frequently_asked_questions_url))
    }

    fun onPrivacyPolicyClicked() {
        WebUtils.openWebPage(activity, getString(R.string.privacy_policy_url))
    }

    fun onPrivacyCookieClicked() {
        WebUtils.openWebPage(activity, getString(R.string.cookie_url))
    }

    /**
     * The company comes from the host's tenant, and the !! throws if no tenant is set. The fetched
     * link is delivered to openWebRedirectUrlObserver.
     */
    fun onManageSubscriptionsClicked() {
        registerViewModel!!.fetchOpenWebLinkRegistration(
            myActivity!!.appManager.getTenant()!!.company
        )
    }

    /**
     * Asks for confirmation first. With a user, a MainActivity host logs out with tracking
     * stopped, and any other host calls the view model logout, whose LiveData then restarts
     * through the splash screen. Without a user, LoginActivity opens instead.
     */
    fun onLogoutClicked() {
        val activity: Activity = this.requireActivity()
        DialogUtils.showAlertDialog(
            activity, true, R.string.empty,
            R.string.logout_confirmation,
            R.string.dialog_logout_button_ok
        ) { v: View? ->
            if (settingsViewModel!!.user != null) {
                if (activity is MainActivity) {
                    activity.logoutWithTrackingStop()
                } else {
                    settingsViewModel!!.logout()
                }
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun onResume() {
        // Reports TAG to the host so MainActivity knows this screen is in front.
        super.onResume()
        (activity as MainActivity?)!!.onFragmentResumed(TAG)
    }

    private fun setLoading(loading: Boolean) {
    }

    companion object {
        /**
         * The same tag is sent to the host in onResume.
         */
        const val TAG: String = "SettingsFragment"

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
