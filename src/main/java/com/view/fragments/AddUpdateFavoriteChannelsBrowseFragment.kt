/*
 * Lets the user edit a named channel list on a Leanback browse screen built from three stacked
 * rows: a menu row with name, save and delete items, the list's own channels on one line, and all
 * channels in a three-line grid. The view model supplies two LiveData streams, and each emission
 * rebuilds the rows adapter, recreating the row it feeds and reusing the other. Clicking a channel
 * in the all-channels row toggles its membership, and clicking one in the list row marks it as
 * selected. Moving focus sideways while a channel is selected moves that channel within the row.
 * Saving reads the row's current order and passes it, with the name, to the view model before
 * switching the activity to the channel lists screen.
 */
package com.view.fragments

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import com.cotel.tv.R
import com.syvitra.epg.EpgController
import com.model.ChannelGroup2
import com.model.epg.ChannelEpg
import com.renrofen.ChannelListPresenter
import com.renrofen.EditableListPresenter
import com.renrofen.HorizontalBannerPresenter
import com.util.DialogUtils
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.AddUpdateChannelListViewModel
import com.obrora.ChannelListRow
import com.synetra.components.AppComponentProvider
import java.util.ArrayList

/**
 * Open Leanback browse fragment that also serves as the menu presenter's edit callbacks, receiving
 * name changes and save and delete requests.
 */
open class AddUpdateFavoriteChannelsBrowseFragment : BrowseSupportFragment(), EditableListPresenter.ListEditCallbacks {

    /**
     * Built once on the first setup call and reused by every later rebuild, so nameVISIBLE and
     * hasDeleteButton are read only at that moment.
     */
    private var menuRow: ChannelListRow? = null
    /**
     * Holds the list's channels, and its adapter order is what gets saved; setupRows replaces it
     * on every favoriteChannels emission.
     */
    private var favoriteChannelsListRow: ChannelListRow? = null
    /**
     * Three-line grid of every channel; setupAllChannelsRows replaces it on every allChannels
     * emission.
     */
    private var allChannelsListRow: ChannelListRow? = null
    /**
     * Root adapter whose positions 0, 1 and 2 are the menu, list and all-channels rows, matching
     * MENU_ROW, FAVORITE_LIST_ROW and ALL_LIST_ROW, so selectedPosition can be compared with those
     * constants.
     */
    private var mRowsAdapter: ArrayObjectAdapter? = null
    private var mMenuPresenter: EditableListPresenter? = null

    /**
     * Stays null until setupRows has run, and selectChannel dereferences it unconditionally.
     */
    private var mFavoriteChannelsPresenter: ChannelListPresenter? = null
    /**
     * Stays null until setupAllChannelsRows has run, and selectChannel dereferences it
     * unconditionally.
     */
    private var mAllChannelsPresenter: ChannelListPresenter? = null
    /**
     * Created in onActivityCreated and handed to every channel presenter; each value it receives
     * is toggled in or out of the list.
     */
    private var movingChannel: MutableLiveData<ChannelEpg>? = null
    /**
     * Local copy of the view model's selected channel, set by selectChannel and compared against
     * on clicks and focus moves.
     */
    private var selectedChannel: ChannelEpg? = null

    /**
     * Guards against re-entry: a focus move turns it off, and focusRow turns it back on once the
     * moved item has been focused.
     */
    private var isAutoFocusEnabled = true
    protected var hasDeleteButton = false
    protected var nameVISIBLE = true

    private lateinit var addUpdateChannelListViewModel: AddUpdateChannelListViewModel
    private var mListName: String? = null
    protected var favChannelList: ChannelGroup2? = null
    protected lateinit var epgDataManager: EpgController

    /**
     * Header text for the list row; open so subclasses can supply another title.
     */
    open fun getMyChannelListTitle(): String {
        return getString(R.string.my_channel_list)
    }

    private fun openChannelLists() {
        val mainActivity = activity as MainActivity
        mainActivity.replaceFragment(ChannelListsFragment.newInstance(), "ChannelListsFragment")
    }

    /**
     * Called for each value posted to movingChannel.
     */
    private fun toggleFavorite(selectedEntity: ChannelEpg) {
        addUpdateChannelListViewModel.toggleChannelFavorite(selectedEntity)
    }

    /**
     * Reads the ids in the list row's current adapter order, so reordering done through focus
     * moves is kept; for example, an adapter holding channels 7, 3 and 9 gives [7, 3, 9]. Throws
     * if called before any row setup.
     */
    open fun getOrderedChannelIds(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        for (i in 0 until favoriteChannelsListRow!!.adapter.size()) {
            ids.add((favoriteChannelsListRow!!.adapter[i] as ChannelEpg).id)
        }
        return ids
    }

    /**
     * Runs on each favoriteChannels emission: the list row and its presenter are always recreated
     * from the given channels, while the menu row and an existing all-channels row are reused.
     */
    private fun setupRows(allChannels: Array<out ChannelEpg?>) {

        mRowsAdapter = ArrayObjectAdapter(HorizontalBannerPresenter())

        if (mMenuPresenter == null)
            mMenuPresenter = EditableListPresenter(requireContext(), this)

        if (menuRow == null) {
            val menuListAdapter = ArrayObjectAdapter(mMenuPresenter)
            if (nameVISIBLE)
                menuListAdapter.add(MENU_ROW)
            menuListAdapter.add(FAVORITE_LIST_ROW)
            if (hasDeleteButton)
                menuListAdapter.add(ALL_LIST_ROW)

            menuRow = ChannelListRow(menuListAdapter)
        }

        mRowsAdapter!!.add(menuRow)

        val favoriteChannelsListHeader = HeaderItem(FAVORITE_LIST_ROW.toLong(), getMyChannelListTitle())
        mFavoriteChannelsPresenter = ChannelListPresenter(
            requireContext(),
            addUpdateChannelListViewModel.selectedChannel,
            movingChannel,
            false
        )
        val favoriteChannelsListAdapter =
            ArrayObjectAdapter(mFavoriteChannelsPresenter)
        for (channel in allChannels) {
            favoriteChannelsListAdapter.add(channel)
        }

        favoriteChannelsListRow = ChannelListRow(favoriteChannelsListHeader, favoriteChannelsListAdapter)
        // The list row is a single line, while the all-channels row below is set to three.
        favoriteChannelsListRow!!.numRows = 1

        mRowsAdapter!!.add(favoriteChannelsListRow)

        // Created empty only when allChannels has not yet emitted; setupAllChannelsRows fills it
        // later.
        if (allChannelsListRow == null) {
            val allChannelsListHeader = HeaderItem(ALL_LIST_ROW.toLong(), getString(R.string.all_channels))
            val allChannelsListAdapter = ArrayObjectAdapter(
                ChannelListPresenter(
                    requireContext(),
                    addUpdateChannelListViewModel.selectedChannel, movingChannel, true
                )
            )
            allChannelsListRow = ChannelListRow(allChannelsListHeader, allChannelsListAdapter)
        }
        allChannelsListRow!!.numRows = 3
        mRowsAdapter!!.add(allChannelsListRow)

        // Assigning a new adapter rebuilds the whole browse screen.
        adapter = mRowsAdapter
    }

    /**
     * Mirror of setupRows for allChannels emissions: the all-channels row and
     * mAllChannelsPresenter are recreated and filled, while an existing list row is reused or an
     * empty one created. The list argument must not be null.
     */
    private fun setupAllChannelsRows(allChannels: Array<out ChannelEpg?>?) {

        mRowsAdapter = ArrayObjectAdapter(HorizontalBannerPresenter())

        if (mMenuPresenter == null)
            mMenuPresenter = EditableListPresenter(requireContext(), this)

        if (menuRow == null) {
            val menuListAdapter = ArrayObjectAdapter(mMenuPresenter)
            if (nameVISIBLE)
                menuListAdapter.add(MENU_ROW)
            menuListAdapter.add(FAVORITE_LIST_ROW)
            if (hasDeleteButton)
                menuListAdapter.add(ALL_LIST_ROW)

            menuRow = ChannelListRow(menuListAdapter)
        }

        mRowsAdapter!!.add(menuRow)

        // Created empty only when favoriteChannels has not yet emitted.
        if (favoriteChannelsListRow == null) {
            val favoriteChannelsListHeader = HeaderItem(FAVORITE_LIST_ROW.toLong(), getMyChannelListTitle())
            val favoriteChannelsListAdapter = ArrayObjectAdapter(
                ChannelListPresenter(
                    requireContext(),
                    addUpdateChannelListViewModel.selectedChannel, movingChannel, false
                )
            )

            favoriteChannelsListRow = ChannelListRow(favoriteChannelsListHeader, favoriteChannelsListAdapter)

        }

        favoriteChannelsListRow!!.numRows = 1

        mRowsAdapter!!.add(favoriteChannelsListRow)

        val allChannelsListHeader = HeaderItem(ALL_LIST_ROW.toLong(), getString(R.string.all_channels))
        mAllChannelsPresenter = ChannelListPresenter(
            requireContext(),
            addUpdateChannelListViewModel.selectedChannel, movingChannel, true
        )
        val allChannelsListAdapter = ArrayObjectAdapter(mAllChannelsPresenter)
        for (channel in allChannels!!)
            allChannelsListAdapter.add(channel)

        allChannelsListRow = ChannelListRow(allChannelsListHeader, allChannelsListAdapter)

        allChannelsListRow!!.numRows = 3
        mRowsAdapter!!.add(allChannelsListRow)

        adapter = mRowsAdapter
    }

    /**
     * Runs on every selectedChannel emission, including null for deselection. Both presenters must
     * already exist, which requires that both LiveData streams have emitted at least once.
     */
    private fun selectChannel(selectedChannel: ChannelEpg?) {
        mAllChannelsPresenter!!.setCurrentSelectedChannel(selectedChannel)
        mFavoriteChannelsPresenter!!.setCurrentSelectedChannel(selectedChannel)

        this.selectedChannel = selectedChannel

        // Only the list row is redrawn, so its items can show the new selection state.
        favoriteChannelsListRow!!.adapter
            .notifyItemRangeChanged(0, favoriteChannelsListRow!!.adapter.size())
    }

    /**
     * Posted after each focus change; while focus is on the all-channels row and a channel is
     * selected, it toggles that channel, clears the selection and moves focus to the list row.
     */
    private fun favoriteSelectedChannel() {
        if (selectedPosition == ALL_LIST_ROW) {
            selectedChannel?.apply {
                addUpdateChannelListViewModel.toggleChannelFavorite(this)
                addUpdateChannelListViewModel.selectedChannel.setValue(null)
                setSelectedPosition(FAVORITE_LIST_ROW)
            }
        }
    }

    /**
     * Final step of a reorder: focuses the item at its new index and re-enables auto focus.
     */
    private fun focusRow(holder: RowPresenter.ViewHolder?, position: Int) {
        (holder as ListRowPresenter.ViewHolder).gridView.setSelectedPosition(position)
        isAutoFocusEnabled = true
    }

    /**
     * Reorders a row while a channel is selected. For example, with the selected channel at index
     * 1 and focus moving to index 2, focus is pulled back to 1, the adapter moves the item from 1
     * to 2 after 10 ms, and index 2 is focused 300 ms later. Returns early when nothing is
     * selected, when the selected channel or the hovered item is not in this row, or while a move
     * is still pending.
     */
    private fun onItemViewSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Scheduled before any early return, so it runs on every selection event, including those
        // from menu items.
        val handler = Handler()
        handler.postDelayed({ favoriteSelectedChannel() }, 10)
        val focusedItem = selectedChannel

        // Menu items use a different view holder, so only channel items go on.
        if (itemViewHolder == null || itemViewHolder !is ChannelListPresenter.ChannelViewHolder)
            return
        val mItemViewHolder = itemViewHolder as ChannelListPresenter.ChannelViewHolder

        val focusedChannel = item as ChannelEpg?

        val mListRow = (row as ListRow)

        val listRowAdapter = mListRow.adapter as ArrayObjectAdapter?

        if (focusedItem == null ||
            mItemViewHolder.llChannelList.tag === Integer(focusedItem.id) ||
            listRowAdapter == null
        )
            return

        // indexOf is -1 when the selected channel is not in this row, which leaves other rows
        // unaffected.
        val focusedIndex = listRowAdapter.indexOf(focusedItem)
        val hoveredIndex = listRowAdapter.indexOf(focusedChannel)

        if (!isAutoFocusEnabled || focusedIndex < 0 || hoveredIndex < 0 || focusedIndex == hoveredIndex)
            return
        val mHolder = listRowAdapter.getPresenter(item) as ChannelListPresenter
        // Turned off before the posted move, so selection events fired by the move itself return
        // early.
        isAutoFocusEnabled = false
        // Only for a forward move, focus is put back on the selected item's old index before the
        // adapter move.
        if (hoveredIndex > focusedIndex)
            (rowViewHolder as ListRowPresenter.ViewHolder).gridView.setSelectedPosition(
                focusedIndex,
                1
            )
        // The move and the refocus are posted instead of run inline, so the adapter is not changed
        // while the grid is still handling the current selection.
        Handler().postDelayed({
            listRowAdapter.move(focusedIndex, hoveredIndex)
            Handler().postDelayed({ focusRow(rowViewHolder, hoveredIndex) }, 300)
        }, 10)
    }

    /**
     * Channel clicks and menu clicks both arrive here; they are told apart by the item type and
     * the view holder.
     */
    private fun onItemViewClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if (item is ChannelEpg) {
            val channelEntity = item as ChannelEpg
            // If focused and selected are same item..
            if (selectedChannel != null && selectedChannel!!.id == channelEntity.id) {
                addUpdateChannelListViewModel.selectedChannel.setValue(null)
            } else {
                // selectedPosition is the focused row, so a click in the all-channels row adds or
                // removes the channel, while a click in the list row selects it for moving.
                if (selectedPosition == ALL_LIST_ROW)
                    addUpdateChannelListViewModel.toggleChannelFavorite(channelEntity)
                else
                    addUpdateChannelListViewModel.selectedChannel.setValue(channelEntity)
            }

            // After any channel click, focus returns to the list row.
            if (selectedPosition != FAVORITE_LIST_ROW) {
                setSelectedPosition(FAVORITE_LIST_ROW)
                
            }
        } else if (itemViewHolder is EditableListPresenter.ListNameViewHolder) {
            // Menu item values are the row constants, so FAVORITE_LIST_ROW saves and ALL_LIST_ROW
            // deletes here.
            when (item as Int) {
                MENU_ROW -> {
                    itemViewHolder.name.requestFocus()
                }
                FAVORITE_LIST_ROW -> {
                    saveAction()
                }
                ALL_LIST_ROW -> {
                    deleteAction()
                }
            }
        }

    }

    /**
     * Sends Leanback's selection and click callbacks to the private handlers above.
     */
    private fun setupUIElements() {
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            this@AddUpdateFavoriteChannelsBrowseFragment
                .onItemViewSelected(itemViewHolder, item, rowViewHolder, row)
        }

        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            this@AddUpdateFavoriteChannelsBrowseFragment
                .onItemViewClicked(itemViewHolder, item, rowViewHolder, row)
        }

    }

    /**
     * Sets up the view model and movingChannel, reads the arguments into a list, and hands that
     * list to the view model before observing its streams; each observer is tied to the view
     * lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
        addUpdateChannelListViewModel = provider.get(AddUpdateChannelListViewModel::class.java)

        movingChannel = MutableLiveData()
        movingChannel!!.observe(viewLifecycleOwner) { channel ->
            toggleFavorite(channel)
        }


        var listId: String? = null
        var listName: String? = null
        // Stays empty when no ids argument is given; newInstance leaves that key out for an empty
        // list.
        var listChannelIds: ArrayList<Int>? = ArrayList()

        if (arguments != null) {
            listId = requireArguments().getString(LIST_ID)
            listName = requireArguments().getString(LIST_NAME)
            // Parses the comma-joined ids written by newInstance, so "4,12,7" gives [4, 12, 7]; a
            // part that is not a number makes toInt throw.
            requireArguments().getString(LIST_CHANNEL_IDS)?.apply {
                split(",").forEach {
                    listChannelIds!!.add(it.toInt())
                }
            }
        }

        // A non-empty id means an existing list that is edited in place; otherwise a list with a
        // null id is passed on as unsaved.
        if (listId != null && listId.isNotEmpty()) {
            mListName = listName

            favChannelList = ChannelGroup2(listId, listName, listChannelIds)
            addUpdateChannelListViewModel.selectedChannelList = favChannelList
        } else {
            mListName = listName
            favChannelList = ChannelGroup2(null, listName, listChannelIds)
            addUpdateChannelListViewModel.setUnsavedList(favChannelList!!)
        }

        addUpdateChannelListViewModel.favoriteChannels.observe(viewLifecycleOwner) { channels ->
            setupRows(channels)
        }

        addUpdateChannelListViewModel.allChannels.observe(viewLifecycleOwner) { channels ->
            setupAllChannelsRows(channels)
        }

        addUpdateChannelListViewModel.selectedChannel.observe(viewLifecycleOwner) { channel ->
            selectChannel(channel)
        }

        setupUIElements()
    }


    /**
     * Shows a toast and stops when the name is null or empty. Otherwise the order and name are
     * passed to the view model first, and the save runs with a callback that opens the channel
     * lists screen.
     */
    override fun saveAction() {
        if (mListName == null || mListName!!.length == 0) {
            // The fragment's context is cast to BaseActivity, which the toast helper takes.
            ToastHelper.showToast(requireContext() as BaseActivity, getString(R.string.channel_list_name_can_not_be_empty))
            return
        }

        addUpdateChannelListViewModel.setOrderedChannels(getOrderedChannelIds())
        addUpdateChannelListViewModel.updateName(mListName)
        addUpdateChannelListViewModel.saveChannelList(Runnable { openChannelLists() })
    }

    /**
     * Only shows a confirmation dialog; the deletion itself runs in DeleteListClickListener when
     * it is confirmed.
     */
    override fun deleteAction() {
        DialogUtils.showAlertDialog(
            requireActivity(), true,
            com.cotel.tv.R.string.dialog_favorite_list_delete,
            com.cotel.tv.R.string.dialog_favorite_list_exit_subtitle,
            com.cotel.tv.R.string.yes, DeleteListClickListener(this)
        )
    }

    /**
     * Runs before onActivityCreated, so the flags set here are in place before setupRows first
     * builds the menu row.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = context!!.resources.getString(com.cotel.tv.R.string.fragment_add_channel_list_edit)
        // Headers are disabled, so the rows fill the screen without a side header list.
        headersState = BrowseSupportFragment.HEADERS_DISABLED
        AppComponentProvider.getApplicationComponent().inject(this)

        hasDeleteButton = true
        nameVISIBLE = true
    }

    /**
     * Confirm handler for the delete dialog: asks the view model to delete the list, and its
     * callback returns to the channel lists screen.
     */
    class DeleteListClickListener(private val fragment: AddUpdateFavoriteChannelsBrowseFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.addUpdateChannelListViewModel.deleteChannelList(Runnable {
                this.navigateToChannelLists()
            })
        }

        private fun navigateToChannelLists() {
            val mainActivity = fragment.activity as MainActivity
            mainActivity.replaceFragment(ChannelListsFragment.newInstance(), "ChannelListsFragment")
        }
    }

    /**
     * Read by the menu presenter and by saveAction; setListName stores the name typed into the
     * menu's name field.
     */
    override fun getListName(): String? {
        return mListName
    }

    override fun setListName(listName: String) {
        this.mListName = listName
    }

    companion object {

        // Argument keys
        const val LIST_ID = "LIST_ID"
        const val LIST_NAME = "LIST_NAME"
        const val LIST_CHANNEL_IDS = "LIST_CHANNEL_IDS"
        /**
         * Mutable and exposed as a plain static field to Java callers.
         */
        @JvmField
        var TAG: String = "AddUpdateFavoriteChannelsBrowseFragment"

        /**
         * Id based constants
         */
        private val FAVORITE_LIST_ROW = 1
        private val ALL_LIST_ROW = 2
        private val MENU_ROW = 0

        /**
         * Packs the list into string arguments, leaving out a key when its value is null or empty.
         * The ids are joined with commas, so [4, 12, 7] becomes "4,12,7", which onActivityCreated
         * splits back apart.
         */
        @JvmStatic
        fun newInstance(customChannelList: ChannelGroup2): Fragment {
            val args = Bundle()
            val fragment = AddUpdateFavoriteChannelsBrowseFragment()

            if (customChannelList.id != null)
                args.putString(LIST_ID, customChannelList.id)
            if (customChannelList.name != null)
                args.putString(LIST_NAME, customChannelList.name)

            if (customChannelList.channelIds != null && customChannelList.channelIds.size > 0) {
                var ids = ""
                for (id in customChannelList.channelIds) {
                    if (ids.isEmpty())
                        ids += id
                    else
                        ids += ",$id"
                }
                args.putString(LIST_CHANNEL_IDS, ids)
            }

            fragment.arguments = args
            return fragment
        }
    }

}
