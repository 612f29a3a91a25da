/*
 * Shows the favorite channel groups in a four-column Leanback grid. The first cell is a
 * placeholder for creating a group, and each later cell is a ChannelGroup2. onCreate installs the
 * presenter, an adapter holding only the placeholder, and the click routing. onActivityCreated
 * observes ChannelListsViewModel and starts the fetch, and each list it emits rebuilds the grid
 * through buildRows. Every click replaces this screen in MainActivity with
 * AddUpdateFavoriteChannelsBrowseFragment, either for a new empty group or for the group that was
 * clicked.
 */
package com.view.fragments

import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetra.components.AppComponentProvider
import com.meldeto.OnItemClickListener
import com.cotel.tv.R
import com.model.ChannelGroup2
import com.renrofen.FavoriteChannelPresenter
import com.view.activities.MainActivity
import com.dorreria.ChannelListsViewModel
import com.dorreria.SettingsViewModel
import java.util.Locale

class ChannelListsFragment : VerticalGridSupportFragment(), OnItemClickListener {

    /**
     * A new adapter replaces this one on every buildRows, and both places that build it put the
     * placeholder Any at position 0.
     */
    private lateinit var mRowAdapter: ArrayObjectAdapter
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var channelListsViewModel: ChannelListsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.favorite_channel_lists)

        settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        AppComponentProvider.getApplicationComponent().inject(this)

        val rowsSupportFragment = VerticalGridPresenter()
        rowsSupportFragment.setNumberOfColumns(4)
        gridPresenter = rowsSupportFragment
        mRowAdapter = ArrayObjectAdapter(FavoriteChannelPresenter(requireContext()))
        // This bare object is the add-group cell, because the click listener sends any item that
        // is not a ChannelGroup2 to addNewChannelList.
        mRowAdapter.add(Any())
        adapter = mRowAdapter
        // Only ChannelGroup2 items open an existing group, and every other item, in practice the
        // placeholder, starts a new one.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is ChannelGroup2) {
                clicked(item)
            } else {
                addNewChannelList()
            }
        }
        setOnItemViewSelectedListener { _, _, _, _ -> }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        settingsViewModel.loadingLiveData.observe(this) { isLoading: Boolean? -> this.setLoading(isLoading == true) }

        settingsViewModel.updatePasswordLiveData.observe(this) { _: Boolean? -> }
        channelListsViewModel = ViewModelProvider(this)[ChannelListsViewModel::class.java]

        val ipLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // Each emission rebuilds the whole grid instead of updating it, so the shown groups always
        // match the latest list.
        channelListsViewModel.favoriteChannelsMutableLiveData.observe(this) { channelGroups: ArrayList<ChannelGroup2> ->
            this.buildRows(
                channelGroups
            )
        }
        // The fetch starts after the observer is registered, and its result reaches the grid only
        // through buildRows.
        channelListsViewModel.fetchPublicChannels()

        channelListsViewModel.progressBarLiveData.observe(this) { isLoading: Boolean -> this.setLoading(isLoading) }
    }

    /**
     * Any group whose lowercased name contains "default", such as "Default" or "MyDefaultList", is
     * renamed in place to the localized favorites label, which changes the objects passed in. The
     * adapter is then rebuilt as the placeholder followed by the groups in list order, so three
     * groups give four cells.
     */
    private fun buildRows(channelLists: ArrayList<ChannelGroup2>) {
        channelLists.forEach { channelGroup ->
            if (channelGroup.name
                    .lowercase(Locale.getDefault())
                    .contains("default")) {
                channelGroup.name = context!!.getString(R.string.lbl_my_Favorites)
            }
        }
        mRowAdapter = ArrayObjectAdapter(FavoriteChannelPresenter(requireContext()))
        mRowAdapter.add(Any())
        for (channelList in channelLists) {
            mRowAdapter.add(channelList)
        }
        adapter = mRowAdapter
    }

    private fun setLoading(isLoading: Boolean) {}

    /**
     * The group passed here has all three constructor values null, so the editor opens without an
     * existing group.
     */
    fun addNewChannelList() {
        (activity as MainActivity)
            .replaceFragment(
                AddUpdateFavoriteChannelsBrowseFragment
                    .newInstance(ChannelGroup2(null, null, null)), AddUpdateFavoriteChannelsBrowseFragment.TAG)
    }

    /**
     * Opens the same editor as addNewChannelList, but passes the selected group.
     */
    override fun clicked(channelGroup: ChannelGroup2) {

            (activity as MainActivity)
                .replaceFragment(
                    AddUpdateFavoriteChannelsBrowseFragment
                        .newInstance(channelGroup), AddUpdateFavoriteChannelsBrowseFragment.TAG)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ChannelListsFragment {
            return ChannelListsFragment()
        }

        const val TAG: String = "ChannelListsFragment"
    }
}
