/*
 * Reuses the favorite-channel editor to edit the PIN-locked channel list. It hides the name field
 * and the delete button and shows locked-channel titles. Saving writes the current channel order
 * into favChannelList, stores it through ChangePinViewModel, clears the play event in
 * epgDataManager and returns to Settings. newInstance packs the group into the arguments as
 * LIST_ID, LIST_NAME and a comma-separated LIST_CHANNEL_IDS.
 */
package com.view.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cotel.tv.R
import com.model.ChannelGroup2
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel

class UpdateProtectedChannelsBrowseFragment : AddUpdateFavoriteChannelsBrowseFragment() {

    private lateinit var changePinViewModel: ChangePinViewModel

    override fun getMyChannelListTitle(): String {
        return getString(R.string.my_locked_channels)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // saveAction uses this view model, so it depends on onActivityCreated having run first.
        changePinViewModel = ViewModelProvider(this)[ChangePinViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.edit_locked_channels)
        // These flags are set after super.onCreate, so they override the defaults of the base
        // editor for this screen.
        hasDeleteButton = false
        nameVISIBLE = false
    }

    /**
     * The current channel order is written into the screen's group, the one built from its
     * arguments, before saving, then the screen returns to Settings.
     */
    override fun saveAction() {
        favChannelList!!.setChannelIds(getOrderedChannelIds())
        val context = requireContext()
        if (context != null) {
            changePinViewModel.saveLockedChannels(context, favChannelList!!)
            // The play event is cleared after the locked list is saved and before moving to
            // Settings.
            epgDataManager.setPlayEvent(null)
            (activity as MainActivity).replaceFragment(SettingsFragment.newInstance(), "SettingsFragment")
        }
    }

    companion object {
        @JvmField
        var TAG: String = "UpdateProtectedChannelsBrowseFragment"

        /**
         * This is shared by every instance, and the last newInstance call wins. Only newInstance
         * reads it, to build the arguments, which a restored fragment keeps.
         */
        private lateinit var lockedChannelList: ChannelGroup2

        @JvmStatic
        fun newInstance(channelGroup2: ChannelGroup2): Fragment {
            val args = Bundle()

            val fragment = UpdateProtectedChannelsBrowseFragment()
            // nameVISIBLE is also set in onCreate, so it stays false for a fragment that is
            // recreated without this factory.
            fragment.nameVISIBLE = false
            lockedChannelList = channelGroup2
            // The id and name keys are written only when their values are non-null, so a group
            // with a null id gives arguments with no LIST_ID.
            if (lockedChannelList.id != null) {
                args.putString("LIST_ID", lockedChannelList.id)
            }
            if (lockedChannelList.getName() != null) {
                args.putString("LIST_NAME", lockedChannelList.getName())
            }

            val channelIds: List<Int>? = lockedChannelList.getChannelIds()
            // For example, ids [3, 17, 42] become "3,17,42", while a null or empty list writes no
            // LIST_CHANNEL_IDS key at all.
            if (channelIds != null && channelIds.size > 0) {
                var idsCSV = ""
                for (channelId in channelIds) {
                    // Only the first id is added without a leading comma, which keeps any extra
                    // separator out of the string.
                    if (idsCSV.isEmpty()) {
                        idsCSV += channelId
                    } else {
                        idsCSV += ",$channelId"
                    }
                }
                args.putString("LIST_CHANNEL_IDS", idsCSV)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
