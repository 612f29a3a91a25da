/*
 * Shows media assets as a Leanback grid of cards under a row of action buttons, and lets the user
 * switch into a selection mode to remove several assets at once. Data arrives through the
 * protected observers, which clear and refill the card adapter via setCachedAssets and keep
 * mAssetVods as the list behind the cards. onCreateView first sizes the grid and builds the
 * buttons, and the card adapter only exists once onViewCreated has run. Removal runs from the
 * remove button through deleteMultipleAssets to deleteObserver, and openDetail may demand a PIN
 * before opening details.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.model.CarouselItem
import com.model.MediaAsset
import com.renrofen.AssetCardPresenter
import com.renrofen.NpvrButtonPresenter
import com.util.UserSession
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.obrora.CorrectedForcusWrapper
import com.obrora.PinDialog
import com.synetra.components.AppComponentProvider
import javax.inject.Inject
import kotlin.math.abs
import watchlist.WatchlistInfo

/**
 * Subclasses supply the data and perform the deletion, while this class owns layout, selection
 * state and navigation; openDetail is the callback handed to the card presenter as `this`.
 */
open class EditableVodAssetsFragment : BaseFragment(), AssetCardPresenter.AssetDetailListener {
    @BindView(R.id.recordings_grid_view)
    protected lateinit var recordingsGridView: VerticalGridView

    @BindView(R.id.recordings_buttons)
    protected lateinit var recordingsButtons: VerticalGridView

    @BindView(R.id.recordings_buttons_wrapper)
    protected lateinit var buttonsWrapper: CorrectedForcusWrapper

    @BindView(R.id.recordings_grid_view_wrapper)
    protected lateinit var gridViewWrapper: CorrectedForcusWrapper

    protected lateinit var unbinder: Unbinder
    private var mAdapter: ArrayObjectAdapter? = null
    private var cardBridgeAdapter: ItemBridgeAdapter? = null
    /**
     * Assets currently behind the cards. Loaders replace it with the list they received, so
     * removals here also change that list object.
     */
    protected var mAssetVods: MutableList<MediaAsset> = ArrayList<MediaAsset>()
    /**
     * Selection captured by the last press of the remove button; onDeleteConfirmed removes exactly
     * these from mAssetVods.
     */
    protected var mAssetVodsToDelete: MutableList<MediaAsset> = ArrayList<MediaAsset>()

    protected lateinit var changePinViewModel: ChangePinViewModel

    @Inject
    lateinit var appManager: UserSession
    /**
     * Passed into every card that is built, and reset to false on each attach.
     */
    protected var inSelectionMode: Boolean = false

    /**
     * Forwards a watchlist update to loadWatchlistInfo. Like the three observers below, it only
     * routes the value, so whoever registers it decides when it fires.
     */
    protected val watchlistInfoObserver: Observer<WatchlistInfo?> =
        object : Observer<WatchlistInfo?> {
            override fun onChanged(watchlistInfo: WatchlistInfo?) {
                loadWatchlistInfo(watchlistInfo)
            }
        }

    protected val assetsListInfoObserver: Observer<MutableList<MediaAsset>?> =
        object : Observer<MutableList<MediaAsset>?> {
            override fun onChanged(mediaAssets: MutableList<MediaAsset>?) {
                loadAssetsList(mediaAssets)
            }
        }

    protected val emptyObserver: Observer<Boolean?> =
        object : Observer<Boolean?> {
            override fun onChanged(isEmpty: Boolean?) {
                showEmptyState(isEmpty)
            }
        }
    protected val deleteObserver: Observer<Boolean?> =
        object : Observer<Boolean?> {
            override fun onChanged(isDeleted: Boolean?) {
                onDeleteConfirmed(isDeleted)
            }
        }

    /**
     * When a subclass returns false, onCreateView hides the button row.
     */
    open val isEditable: Boolean
        get() = true

    /**
     * The column count comes from the screen width alone: each card takes CARD_WIDTH_DP plus 10
     * dp, and 10 px are kept back from the width.
     */
    private fun getNumColumns(layout: CarouselItem.CarouselLayout?, row: ViewGroup?): Int {
        val posterWidthDp: Int = AssetCardPresenter.CARD_WIDTH_DP + 10
        val displaymetrics = DisplayMetrics()
        this.activity!!.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics)
        // The integer subtraction happens before the float division, and toInt truncates. For
        // example, with a 150 dp card (a 160 dp slot), a 1920 px width and density 1.5: (1920 −
        // 10) / 240 = 7.96, giving 7 columns.
        val sw: Float = ((displaymetrics.widthPixels - 10) / (posterWidthDp * displaymetrics.density))
        return abs(sw).toInt()
    }

    /**
     * Only a success result with at least one asset replaces the cards. A null value or an empty
     * list leaves the current cards, yet focus is requested on the fragment's view in every case.
     */
    private fun loadWatchlistInfo(watchlistInfo: WatchlistInfo?) {
        if (watchlistInfo != null) {
            val success = watchlistInfo as WatchlistInfo.WatchlistInfoSuccess
            if (success.getAssetVods().size > 0) {
                mAdapter!!.clear()
                // The adapter is cleared first because setCachedAssets only appends.
                setCachedAssets(success.getAssetVods() != null, success.getAssetVods())
                mAssetVods = success.getAssetVods()
                showCards()
            }
        }
        view!!.requestFocus()
    }

    /**
     * Same refill as loadWatchlistInfo, but for a plain list; null or empty input keeps the
     * current cards.
     */
    private fun loadAssetsList(mediaAssets: MutableList<MediaAsset>?) {
        if (mediaAssets != null && mediaAssets.size > 0) {
            mAdapter!!.clear()
            setCachedAssets(true, mediaAssets)
            mAssetVods = mediaAssets
            showCards()
        }
        view!!.requestFocus()
    }

    /**
     * Puts the card adapter back on the grid after showEmptyState swapped in its own adapter. The
     * identity check skips re-setting an adapter that is already attached.
     */
    private fun showCards() {
        val cardAdapter = cardBridgeAdapter
        if (cardAdapter != null && recordingsGridView.adapter !== cardAdapter) {
            recordingsGridView.adapter = cardAdapter
        }
    }

    private fun showEmptyState(isEmpty: Boolean?) {
        if (isEmpty == true) {
            // A one-item adapter holding a dummy object, rendered through EpisodeCardPresenter in
            // place of the cards; mAdapter and its cards stay untouched.
            val emptyIconAdapter: ArrayObjectAdapter = ArrayObjectAdapter(EpisodeCardPresenter())
            emptyIconAdapter.add(Any())
            // the grid view is cleared by the unbinder once the view is destroyed
            if (this::recordingsGridView.isInitialized) {
                recordingsGridView.setAdapter(ItemBridgeAdapter(emptyIconAdapter))
            }
        }
    }

    /**
     * Acts only on a true value and only when both lists hold items. Cards are rebuilt in the
     * current mode, so the user stays in selection mode after a removal.
     */
    private fun onDeleteConfirmed(isDeleted: Boolean?) {
        if (isDeleted == true) {
            if ((mAssetVods.size > 0) && (mAssetVodsToDelete.size > 0)) {
                // Removal matches by equals; the selected assets are the same objects taken from
                // the cards, which were built from mAssetVods.
                mAssetVods.removeAll(mAssetVodsToDelete)
                reloadElements(inSelectionMode)
            }
        }
    }

    /**
     * Empty by default, so a subclass performs the deletion. The selected list is already stored
     * in mAssetVodsToDelete when this is called.
     */
    open fun deleteMultipleAssets(assetsVodList: ArrayList<MediaAsset>) {
        /// to be implemented in children
    }

    /**
     * Used as the PIN dialog's fail action, leaving the screen through the activity's back
     * handling.
     */
    private fun goBack() {
        if ((context as MainActivity?) != null) {
            (context as MainActivity).onBackPressed()
        }
    }

    private fun replaceWithDetails(mediaAsset: MediaAsset?) {
        (context as MainActivity)!!.replaceFragment(
            DetailsFragment.newInstance(mediaAsset!!, ""),
            "DetailsFragment"
        )
    }

    /**
     * Rebuilds every card from mAssetVods so each one carries the given selection flag. Does
     * nothing before onViewCreated has created mAdapter.
     */
    private fun reloadElements(inSelectionMode: Boolean) {
        val adapter = mAdapter
        if (adapter != null) {
            adapter.clear()
            val iterator: Iterator<MediaAsset?> = mAssetVods.iterator()

            while (iterator.hasNext()) {
                val mediaAsset: MediaAsset? = iterator.next()
                // Forces each asset to the LARGE layout, the same layout passed when the column
                // count was computed.
                mediaAsset!!.setContentSize(CarouselItem.CarouselLayout.LARGE)
                adapter.add(AssetCardPresenter.AssetCardItem(mediaAsset, false, inSelectionMode))
            }
        }
    }

    /**
     * Appends one card per asset without clearing. When hasCachedAssets is false it does nothing;
     * when it is true, the list must not be null. Open so subclasses can change how cached assets
     * are added.
     */
    open fun setCachedAssets(
        hasCachedAssets: Boolean,
        assetVods: MutableList<MediaAsset>?
    ) {
        if (hasCachedAssets) {
            val iterator: Iterator<MediaAsset?> = assetVods!!.iterator()

            while (iterator.hasNext()) {
                val asset: MediaAsset? = iterator.next()
                asset!!.setContentSize(CarouselItem.CarouselLayout.LARGE)
                mAdapter!!.add(AssetCardPresenter.AssetCardItem(asset, false, inSelectionMode))
            }
        }
    }

    /**
     * Rebuilds the button row from scratch for the current mode. The edit button toggles the mode,
     * and in selection mode a second button removes the selected cards.
     */
    private fun setButtonActions() {
        val displaymetrics = DisplayMetrics()
        this.activity!!.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics)

        // Sizes are density-scaled: at density 1.5, for example, the spacing is 15 px and each
        // column is 225 px.
        recordingsButtons?.setHorizontalSpacing((displaymetrics.density * 10.0f).toInt())
        recordingsButtons?.setColumnWidth((displaymetrics.density * 150.0f).toInt())
        val columnWidth: Int = ((150 * displaymetrics.density).toInt())
        if (inSelectionMode) {
            val editButtonOption: ArrayObjectAdapter =
                ArrayObjectAdapter(NpvrButtonPresenter())
            editButtonOption.add(
                NpvrButtonPresenter.ButtonAction(
                    this.getString(R.string.edit_button), false, 0,
                    View.OnClickListener {
                        // The flag flips first so that both the rebuilt buttons and the rebuilt
                        // cards see the new mode.
                        inSelectionMode = !inSelectionMode
                        setButtonActions()
                        reloadElements(inSelectionMode)
                    })
            )
            val favoriteButtonOption: Boolean = false
            val clickListener: View.OnClickListener =
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val selectedAssetsToDelete: ArrayList<MediaAsset> =
                            ArrayList<MediaAsset>()
                        var i: Int = 0
                        // Every item in mAdapter is cast to a card item. The empty-state item
                        // lives in a separate adapter, so it never appears here.
                        while (i < mAdapter!!.size()) {
                            val `object` = mAdapter!!.get(i)
                            val asset = `object` as AssetCardPresenter.AssetCardItem
                            if (asset.selected) {
                                selectedAssetsToDelete.add(asset.asset)
                            }
                            i++
                        }
                        // Stored before the call so that a later true value on deleteObserver
                        // knows which assets to drop.
                        mAssetVodsToDelete = selectedAssetsToDelete
                        deleteMultipleAssets(selectedAssetsToDelete)
                    }
                }
            editButtonOption.add(
                NpvrButtonPresenter.ButtonAction(
                    this.getString(R.string.remove_selected_button),
                    favoriteButtonOption,
                    columnWidth,
                    clickListener
                )
            )
            val buttonAdapter: ItemBridgeAdapter = ItemBridgeAdapter(editButtonOption)
            recordingsButtons?.setAdapter(buttonAdapter)
            FocusHighlightHelper.setupBrowseItemFocusHighlight(buttonAdapter, 0, false)

            recordingsButtons!!.setNumColumns(2)
        } else {
            val favoriteButtonOption: ArrayObjectAdapter? =
                ArrayObjectAdapter(NpvrButtonPresenter())
            favoriteButtonOption!!.add(
                NpvrButtonPresenter.ButtonAction(
                    this.getString(R.string.edit_button), true, 0,
                    View.OnClickListener {
                        inSelectionMode = !inSelectionMode
                        setButtonActions()
                        reloadElements(inSelectionMode)
                    })
            )
            val buttonAdapter: ItemBridgeAdapter = ItemBridgeAdapter(favoriteButtonOption)
            recordingsButtons?.setAdapter(buttonAdapter)
            FocusHighlightHelper.setupBrowseItemFocusHighlight(buttonAdapter, 0, false)

            // Two columns are set even with a single button, so the edit button occupies the first
            // of two equal columns in both modes.
            recordingsButtons!!.setNumColumns(2)
        }

        recordingsButtons?.requestLayout()
    }

    /**
     * Sets the grid's column count and shrinks its wrapper to fit exactly that many cards. The
     * empty adapter set here is replaced by the card adapter in onViewCreated.
     */
    private fun setCalculateGridNumbers(rootView: ViewGroup?) {
        val r1 = VerticalGridPresenter()
        val numberOfColumns: Int = getNumColumns(CarouselItem.CarouselLayout.LARGE, rootView)
        r1.setNumberOfColumns(numberOfColumns)
        val buttonAdapterAdapter: ArrayObjectAdapter = ArrayObjectAdapter(r1)
        recordingsGridView.setAdapter(ItemBridgeAdapter(buttonAdapterAdapter))
        recordingsGridView.setNumColumns(numberOfColumns)
        val displaymetrics = DisplayMetrics()
        this.activity!!.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics)
        val posterWidth: Int = AssetCardPresenter.CARD_WIDTH_DP + 10

        // 10 is the space between items
        val outerMargin: Float = 10 * displaymetrics.density
        // Continuing the example of 7 columns, a 160 dp slot and density 1.5: 7 × 160 × 1.5 + 6 ×
        // 15 = 1770 px.
        val parentWidth: Int =
            ((numberOfColumns * posterWidth * displaymetrics.density + (numberOfColumns - 1) * outerMargin).toInt())
        // The wrapper's parent must be a LinearLayout, or this cast throws.
        val scrollViewParams = gridViewWrapper.layoutParams as LinearLayout.LayoutParams
        scrollViewParams.width = parentWidth
        gridViewWrapper.layoutParams = scrollViewParams
        gridViewWrapper.requestLayout()
    }

    /**
     * Uses the same key format as ViewModelProvider's default key, so this is the
     * ChangePinViewModel instance a plain get with the class would return from this store.
     * openDetail's PIN dialog needs it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
        val canonicalName = ChangePinViewModel::class.qualifiedName
        if (canonicalName != null) {
            changePinViewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                ChangePinViewModel::class.java
            )
            return
        }
        throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    }

    /**
     * Selection mode is reset first so a re-attached fragment starts in normal mode. Injection
     * here makes appManager available before onViewCreated builds the card presenter.
     */
    override fun onAttach(context: Context) {
        inSelectionMode = false
        super.onAttach(context)
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val v: View = inflater.inflate(R.layout.fragment_recordings, container, false)!!
        unbinder = ButterKnife.bind(this, v)
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (!isEditable) {
            buttonsWrapper.visibility = View.INVISIBLE
        }
        // Links focus both ways between the button row and the grid wrapper.
        gridViewWrapper.setNextFocusUp(R.id.recordings_buttons_wrapper)
        buttonsWrapper.setNextFocusDown(R.id.recordings_grid_view_wrapper)

        // These steps must follow ButterKnife.bind because they touch the bound grid, its wrapper
        // and the button grid. The grid spacing set here is in raw pixels, unlike the
        // density-scaled button spacing.
        setCalculateGridNumbers(container)
        recordingsGridView.verticalSpacing = 10
        recordingsGridView.horizontalSpacing = 10
        recordingsGridView.setGravity(Gravity.CENTER_HORIZONTAL)
        setButtonActions()

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    /**
     * Creates the card adapter that the loaders fill; data delivered before this point finds
     * mAdapter null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = ArrayObjectAdapter(AssetCardPresenter(context, appManager, this))
        val cardAdapter: ItemBridgeAdapter = ItemBridgeAdapter(mAdapter!!)
        cardBridgeAdapter = cardAdapter

        recordingsGridView.adapter = cardAdapter
        FocusHighlightHelper.setupBrowseItemFocusHighlight(cardAdapter, 0, false)
    }


    override fun openDetail(mediaAsset: MediaAsset?) {
        // A PIN check applies only when the asset's minimum age is set (0 or more) and a contact
        // exists whose user has a rating age of 0 or more.
        val isRatingSet: Boolean =
            mediaAsset != null && mediaAsset.getPgRating() != null && mediaAsset.getPgRating().getMinRecomendedAge() >= 0
        val isLoggedIn: Boolean = appManager.getContact() != null && appManager.getUser()
            .getPgRatingAge() >= 0
        if (isRatingSet && isLoggedIn) {
            // Equal ages also require the PIN: a user age of 16 against an asset minimum of 16
            // prompts, while 18 against 16 opens the details directly.
            if (appManager.getUser()
                    .getPgRatingAge() <= mediaAsset!!.getPgRating().getMinRecomendedAge()
            ) {
                val pinDialog: PinDialog = PinDialog(context, changePinViewModel)
                // A wrong PIN backs out of the screen; a correct one opens the same details the
                // direct path would.
                pinDialog.setFailAction(Runnable { goBack() })
                pinDialog.askForPin(Runnable { replaceWithDetails(mediaAsset) })
                return
            }
        }
        (context as MainActivity).replaceFragment(DetailsFragment.newInstance(mediaAsset!!, ""), "DetailsFragment")
    }
}
