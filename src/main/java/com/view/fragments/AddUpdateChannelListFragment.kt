/*
 * Edits a named channel list by showing two grids of channels and saving or deleting the list
 * through AddUpdateChannelListViewModel. The list arrives as arguments holding an id, a name and
 * comma-joined channel ids, and onActivityCreated parses them back into a ChannelGroup2 for the
 * view model. Each time the view model publishes new channel lists, the matching grid adapter is
 * rebuilt and the earlier selection is carried over. Adapters report a moved channel through a
 * shared LiveData, which the fragment turns into toggleChannelFavorite calls. Save and delete
 * return to ChannelListsFragment through MainActivity.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.meldeto.FavoriteChannelAdapter
import com.cotel.tv.R
import com.model.ChannelGroup2
import com.model.epg.ChannelEpg
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.AddUpdateChannelListViewModel

import com.synetra.components.AppComponentProvider

class AddUpdateChannelListFragment : BaseFragment() {
    override fun shouldAddToBackStack(): Boolean {
        return true
    }
    @BindView(R.id.channel_list_name_edit_text)
    lateinit var channelListNameEditText: EditText

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    @BindView(R.id.all_channels_grid_view)
    lateinit var allChannels: VerticalGridView

    @BindView(R.id.list_channels_grid_view)
    lateinit var listChannels: VerticalGridView

    private lateinit var unbinder: Unbinder
    private lateinit var addUpdateChannelListViewModel: AddUpdateChannelListViewModel
    /**
     * Shared with both adapters; each channel posted here is passed to toggleChannelFavorite by
     * the observer set up in onActivityCreated.
     */
    private lateinit var movingChannel: MutableLiveData<ChannelEpg>

    /**
     * Null until the first LiveData emission; replaced by a new adapter on every later emission.
     */
    private var listChannelsAdapter: FavoriteChannelAdapter? = null
    private var allChannelsAdapter: FavoriteChannelAdapter? = null

    companion object {
        const val TAG = "AddUpdateChannelListFragment"
        /**
         * Argument keys that newInstance writes and onActivityCreated reads.
         */
        private const val LIST_ID = "LIST_ID"
        private const val LIST_NAME = "LIST_NAME"
        private const val LIST_CHANNEL_IDS = "LIST_CHANNEL_IDS"

        @JvmStatic
        fun newInstance(): AddUpdateChannelListFragment {
            return AddUpdateChannelListFragment()
        }

        /**
         * Null fields are left out of the bundle, and an empty id list writes no key, so
         * onActivityCreated ends up with an empty channel list.
         */
        @JvmStatic
        fun newInstance(channelList: ChannelGroup2): AddUpdateChannelListFragment {
            val args = Bundle()
            val fragment = newInstance()
            if (channelList.id != null) {
                args.putString(LIST_ID, channelList.id)
            }
            if (channelList.name != null) {
                args.putString(LIST_NAME, channelList.name)
            }
            if (channelList.channelIds != null && channelList.channelIds.size > 0) {
                // The first id is written bare and each later one gets a leading comma, so [3, 7,
                // 12] becomes "3,7,12" with no stray separator.
                var list = ""
                for (channelId in channelList.channelIds) {
                    if (list.isEmpty()) {
                        list += channelId
                    } else {
                        list += ",$channelId"
                    }
                }
                args.putString(LIST_CHANNEL_IDS, list)
            }
            fragment.arguments = args
            return fragment
        }
    }

    fun setChannelList(
        channelList: ChannelGroup2,
        source: VerticalGridView,
        destination: VerticalGridView
    ) {
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView.visibility = View.VISIBLE
            return
        }
        loadingView.visibility = View.GONE
    }

    @OnClick(R.id.delete_list_button)
    fun deleteClicked() {
        // Navigation is passed as a callback, so it runs only when the view model invokes it after
        // the delete.
        addUpdateChannelListViewModel.deleteChannelList { navigateBackAfterDelete() }
    }

    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException
     * here.
     */
    private fun navigateBackAfterDelete() {
        (activity as MainActivity).replaceFragment(ChannelListsFragment.newInstance(), "ChannelListsFragment")
    }

    private fun navigateBackAfterSave() {
        (activity as MainActivity).replaceFragment(ChannelListsFragment.newInstance(), "ChannelListsFragment")
    }

    /**
     * An empty name shows a toast and saves nothing. Otherwise the name is pushed into the view
     * model first, so the saved list carries the current text.
     */
    @OnClick(R.id.save_changes_button)
    fun saveClicked() {
        if (channelListNameEditText.text == null
            || channelListNameEditText.text.toString() == null
            || channelListNameEditText.text.toString().isEmpty()
        ) {
            ToastHelper.showToast(
                requireContext() as BaseActivity,
                getString(R.string.channel_list_name_can_not_be_empty)
            )
        } else {
            val listName = channelListNameEditText.text.toString()
            addUpdateChannelListViewModel.updateName(listName)
            addUpdateChannelListViewModel.saveChannelList { navigateBackAfterSave() }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = AppComponentProvider.getApplicationComponent()
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.fragment_add_update_channel_list, container, false)
        unbinder = ButterKnife.bind(this, mainView)

        // Applied to the whole inflated view so every child gets BaseFragment's focus handling.
        setOnFocusChangedListenerForChildren(mainView)
        return mainView
    }

    override fun onDestroyView() {
        unbinder.unbind()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so it survives configuration changes while the fragment lives.
        addUpdateChannelListViewModel =
            ViewModelProvider(this).get(AddUpdateChannelListViewModel::class.java)
        // A new LiveData is created on each onActivityCreated call, and it is observed with the
        // fragment's lifecycle rather than the view's.
        this.movingChannel = MutableLiveData()
        this.movingChannel.observe(this) { channel ->
            addUpdateChannelListViewModel.toggleChannelFavorite(channel)
        }

        val channelIds = ArrayList<Int>()
        var listId: String? = null
        var listName: String? = null
        if (this.arguments != null) {
            listId = arguments?.getString(LIST_ID)
            listName = arguments?.getString(LIST_NAME)
            val unparsedList = arguments?.getString(LIST_CHANNEL_IDS)
            // Reverses newInstance's joining: "3,7,12" becomes [3, 7, 12]; toInt throws on any
            // part that is not a number.
            unparsedList?.split(",")?.forEach { channelId ->
                channelIds.add(channelId.toInt())
            }
        }

        // A non-empty id marks an existing list; otherwise the list is treated as unsaved with a
        // null id. For example, newInstance() with no arguments gives an unsaved list with a null
        // name and no channels.
        if (listId != null && listId.isNotEmpty()) {
            addUpdateChannelListViewModel.setSelectedChannelList(
                ChannelGroup2(
                    listId,
                    listName,
                    channelIds
                )
            )
        } else {
            addUpdateChannelListViewModel.setUnsavedList(
                ChannelGroup2(
                    null,
                    listName,
                    channelIds
                )
            )
        }

        // The field is only filled when there is a name, so a new list starts empty and
        // saveClicked rejects it until the user types a name.
        if (listName != null && listName.isNotEmpty()) {
            channelListNameEditText.setText(listName)
        }

        // The current selection is read from the old adapter before it is replaced, so rebuilding
        // after a move keeps the same channel highlighted.
        addUpdateChannelListViewModel.favoriteChannels.observe(
            this
        ) { channels ->
            val selectedChannel = listChannelsAdapter?.getSelectedChannel()
            listChannelsAdapter = FavoriteChannelAdapter(
                requireContext(),
                channels,
                addUpdateChannelListViewModel.selectedChannel,
                movingChannel,
                false
            )
            listChannelsAdapter!!.setSelectedChannel(selectedChannel)
            listChannels.adapter = listChannelsAdapter
        }

        // Same rebuild pattern as the list grid, but the adapter is created with its last flag set
        // to true.
        addUpdateChannelListViewModel.allChannels.observe(
            this
        ) { channels ->
            val selectedChannel = allChannelsAdapter?.getSelectedChannel()

            allChannelsAdapter = FavoriteChannelAdapter(
                requireContext(),
                channels,
                addUpdateChannelListViewModel.selectedChannel,
                movingChannel,
                true
            )
            allChannelsAdapter!!.setSelectedChannel(selectedChannel)
            allChannels.adapter = allChannelsAdapter
        }

        // A selection change is pushed into both adapters and both grids are redrawn, so the two
        // grids always highlight the same channel.
        addUpdateChannelListViewModel.selectedChannel.observe(
            this
        ) { channel ->
            allChannelsAdapter!!.setSelectedChannel(channel)
            allChannelsAdapter!!.notifyDataSetChanged()
            listChannelsAdapter!!.setSelectedChannel(channel)
            listChannelsAdapter!!.notifyDataSetChanged()
        }
    }

}
