/*
 * Shows the detail page of one media asset on a leanback TV screen: a description row, a row of
 * action buttons, related-content carousel rows and a poster image. The asset arrives either
 * serialized in the arguments or as an id fetched through ChannelViewModel. Either path ends in
 * setDetailsView, which rebuilds the buttons from the asset's state (upcoming EPG event, TVOD
 * price, bookmark, series). Related rows come from DetailsViewModel and are added through
 * setBaseRowAdapter once rowsAdapter exists. Button clicks go through ButtonClickListener by
 * Action id, related-tile clicks through onItemClicked, and red remote keys through EventBus; all
 * of them read and replace the shared assetVodDetails.
 */
package com.view.fragments

import android.annotation.TargetApi
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.NestedScrollView
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cotel.tv.R
import com.AppConstants
import com.meldeto.CarouselPresenter
import com.valvitor.presentation.viewmodel.EpgViewModel
import com.syvitra.AppLauncher
import com.syvitra.epg.EpgController
import com.model.Bookmark
import com.model.CarouselElement
import com.model.CarouselItem
import com.model.EpgProgram
import com.model.EpisodeInfo
import com.model.MediaAsset
import com.model.epg.EpgItem
import com.network.ServiceManager
import com.renrofen.ActionRowPresenter
import com.renrofen.BottomEmptySpacePresenter
import com.renrofen.ButtonsPresenter
import com.renrofen.CardPresenter
import com.renrofen.DetailsDescriptionPresenter
import com.renrofen.RelatedListRowPresenter
import com.util.UserSession
import com.util.AppPreferences
import com.util.ImageLoader
import com.util.Logger
import com.util.ToastHelper
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.view.activities.RentClickListener
import com.dorreria.ChangePinViewModel
import com.dorreria.ChannelViewModel
import com.dorreria.ChannelsViewModel
import com.dorreria.DashboardViewModel
import com.dorreria.DetailsViewModel
import com.obrora.ActionRowModel
import com.obrora.KeyboardNumbersUtil
import com.obrora.PinDialog
import com.obrora.RelatedRow
import com.synetra.components.AppComponentProvider
import events.RemoteKeyEvent

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the click listener for related-content rows; the action buttons use ButtonClickListener
 * instead, so the two kinds of clicks never share a handler.
 */
class DetailsFragment : BaseFragment(), OnItemViewClickedListener {

    @BindView(R.id.detailsInfosGridView)
    lateinit var detailsInfosGridView: VerticalGridView

    @BindView(R.id.actionsGridView)
    lateinit var actionsGridView: VerticalGridView

    /**
     * Unlike the other bound views this one is nullable, so the row update posted by
     * setBaseRowAdapter sets its adapter only through a safe call.
     */
    @BindView(R.id.relatedGridView)
    @JvmField
    var relatedGridView: VerticalGridView? = null

    @BindView(R.id.detailsImage)
    lateinit var detailsImage: ImageView

    /**
     * Set by ButterKnife in onCreateView and released in onDestroy.
     */
    private var unbinder: Unbinder? = null
    /**
     * Rebuilt from assetVodDetails on every setDetailsView call and handed to the info dialog by
     * button 13; it is lateinit, so reading it before the first setDetailsView throws.
     */
    private lateinit var detailsOverview: EpgProgram
    private var detailsObjectAdapter: ArrayObjectAdapter? = null
    private var detailsListRowPresenter: ListRowPresenter? = null
    private lateinit var bottomEmptySpacePresenter: BottomEmptySpacePresenter
    private var actionAdapter: ArrayObjectAdapter? = null
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var seeMoreArrayObjectAdapter: CarouselPresenter? = null
    /**
     * Read from the arguments only when no serialized asset was passed; a value above 0 makes
     * onCreateView fetch the asset by id instead of using a passed one.
     */
    private var assetId = 0
    private var actionEpisodes: Action? = null
    @JvmField
    var appManager: UserSession? = null
    private var actionRecord: Action? = null

    private lateinit var changePinViewModel: ChangePinViewModel

    lateinit var serviceManager: ServiceManager
    lateinit var epgDataManager: EpgController
    lateinit var epgViewModel: EpgViewModel

    /**
     * Shadows the Fragment's own context: onAttach stores the activity, then onCreateView
     * overwrites it with the application context. Code that needs MainActivity therefore calls
     * getContext() instead.
     */
    private var context: Context? = null

    private var buttonsAdaptor: ArrayObjectAdapter? = null
    /**
     * The asset currently shown; fetch results, rent results and serial loads all replace it, and
     * setDetailsView reads it with !!, so it must be set before the page is built.
     */
    private var assetVodDetails: MediaAsset? = null
    /**
     * Kept apart from assetVodDetails so the episodes button (id 8) opens the series that was
     * passed in or last loaded as a serial.
     */
    private var serialAssetVodDetails: MediaAsset? = null
    private var resumeButton: Action? = null
    private var detailInfoButton: Action? = null
    private var playButton: Action? = null
    private var addAction: Action? = null
    /**
     * Related carousels, indexed by each tile's dashboardId in initClickListener; null until
     * related content arrives and reset to null when a serial replaces the page.
     */
    private var dashboardElements: List<CarouselItem>? = null
    private var dashboardId: Int = 0

    /**
     * Set only through the three-argument newInstance; it changes which buttons are built and what
     * play does, and it skips the onFragmentResumed call.
     */
    private var isInfo: Boolean = false

    private var isShowButtons: Boolean = true // used to hide the actions from Details page

    private lateinit var viewModel: DetailsViewModel
    private lateinit var openVideoVM: ChannelViewModel
    private lateinit var dbViewModel: DashboardViewModel
    private lateinit var channelsViewModel: ChannelsViewModel

    /**
     * Passed to fetchRelatedContent and forwarded to every detail page opened from a related row.
     */
    private var defaultRelatedUrl: String? = ""
    private var isSerial = false

    companion object {

        const val TAG: String = "DetailsFragment"

        @JvmStatic
        fun newInstance(assetId: Int, showButtons: Boolean): DetailsFragment {
            return DetailsFragment().apply {

                arguments = Bundle().apply {
                    putSerializable("MEDIA_ITEM_DETAILS_ID", assetId)
                    putBoolean("DETAILS_SHOW_BUTTONS", showButtons)
                }
            }
        }

        @JvmStatic
        fun newInstance(item: MediaAsset, defaultRelatedUrl: String?): DetailsFragment {
            return DetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MEDIA_ITEM_DETAILS", item)
                    putString("DEFAULT_RELATED_URL", defaultRelatedUrl)
                }
            }
        }

        @JvmStatic
        fun newInstance(item: MediaAsset, isInfo: Boolean, defaultRelatedUrl: String?): DetailsFragment {
            // isInfo is set on the instance rather than put in the Bundle, so it is not part of
            // the saved arguments.
            return newInstance(item, defaultRelatedUrl).apply { this.isInfo = isInfo }
        }

        @JvmStatic
        fun newInstance(id: Int): DetailsFragment {
            return DetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MEDIA_ITEM_DETAILS_ID", id)
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Overwritten in onCreateView with the application context.
        this.context = context
    }

    /**
     * Used only on the id path: once the fetch delivers an asset it loads related content and the
     * image, then builds the page. Null values are ignored.
     */
    private val onAssetVodFetched = object : Observer<MediaAsset?> {
        override fun onChanged(value: MediaAsset?) {
            if (value != null) {
                Logger.log(javaClass, "assetVod: " + value.title)
                assetVodDetails = value
                loadDetailsInformationById()
                setDetailsView()
            }
        }
    }

    /**
     * Merges a refetched asset into the one shown. It keeps the existing carousel element (or
     * builds one from the new asset) and fills in only the visibility values it lacks. It restores
     * the old movie when the new asset has no playable URL: if the shown movie had a content URL
     * and the fetched one is empty, the old movie is put back so play stays enabled.
     */
    private val onAssetLoaded = { asset: MediaAsset ->
        var carouselElement = assetVodDetails!!.carouselElement
        if (carouselElement == null) {
            carouselElement = CarouselElement(asset)
        }
        if (carouselElement.visibilityRights == null) {
            carouselElement.setVisibilityRights(asset.visibilityRights.name)
        }
        if (carouselElement.visibilityDetails == null) {
            carouselElement.setVisibilityDetails(asset.visibilityDetails.name)
        }
        val oldMovie = assetVodDetails!!.movie
        assetVodDetails = asset
        if (!haveUrlToPlay(asset)) {
            assetVodDetails!!.movie = oldMovie
        }
        assetVodDetails!!.carouselElement = carouselElement
        setDetailsView()
    }

    private var listRelatedContent: Observer<List<CarouselItem>> = Observer { list ->
        onDashboardElementsLoaded(list)
    }

    /**
     * Receives a series' details loaded through DashboardViewModel and switches this page in
     * place. Both asset fields are replaced and dashboardElements is cleared so the related rows
     * refill from the new fetch. The page is then rebuilt and scrolled to the top.
     */
    private val serialMutableLiveData = object : Observer<MediaAsset?> {
        override fun onChanged(value: MediaAsset?) {
            if (value != null) {
                Logger.log(javaClass, "assetVod: " + value.title)
                serialAssetVodDetails = value
                assetVodDetails = value
                dashboardElements = null
                loadDetailsInformationById()
                setDetailsView()
                // The cast requires the inflated root to be a NestedScrollView.
                val scroll: NestedScrollView = view as NestedScrollView
                // Scrolling by the negated current offsets lands at (0,0); at scrollY 400 it
                // scrolls by -400.
                scroll.smoothScrollBy(0 - scroll.getScrollX(), 0 - scroll.getScrollY())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_custom_details, container, false)

        // Fills the injected lateinit fields (serviceManager, epgDataManager, epgViewModel) before
        // any of them is used.
        AppComponentProvider.getApplicationComponent().inject(this)
        context = activity!!.applicationContext
        unbinder = ButterKnife.bind(this, v)
        // Keeps an asset this instance already holds, such as one set by a serial load, instead of
        // reading the arguments again.
        if (arguments != null && assetVodDetails == null) {
            assetVodDetails =
                arguments!!.getSerializable("MEDIA_ITEM_DETAILS") as MediaAsset?
            serialAssetVodDetails =
                arguments!!.getSerializable("MEDIA_ITEM_DETAILS") as MediaAsset?
        }
        if (arguments != null && assetVodDetails == null) {
            assetId = arguments!!.getInt("MEDIA_ITEM_DETAILS_ID")
        }
        if (arguments != null && arguments!!.containsKey("DEFAULT_RELATED_URL")) {
            defaultRelatedUrl = arguments!!.getString("DEFAULT_RELATED_URL")
        }
        if (arguments != null && arguments!!.containsKey("DETAILS_SHOW_BUTTONS")) {
            isShowButtons = arguments!!.getBoolean("DETAILS_SHOW_BUTTONS")
        }
        (getContext() as MainActivity).removeScrollPadding()
        // All view models are scoped to this fragment's own store, so each DetailsFragment
        // instance gets its own copies.
        viewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[DetailsViewModel::class.java]
        openVideoVM = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[ChannelViewModel::class.java]
        dbViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[DashboardViewModel::class.java]
        channelsViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[ChannelsViewModel::class.java]
        changePinViewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory
        )[ChangePinViewModel::class.java]

        // Registered on both entry paths, because a related series tile can load a serial
        // whichever way the page was opened.
        dbViewModel.vodMutableLiveData.observe(getViewLifecycleOwner(), serialMutableLiveData)
        // With no id the asset must come from the arguments, since loadDetailsInformation
        // dereferences assetVodDetails with !!.
        if (assetId > 0) {
            openVideoVM.fetchAssetVodLiveData.observe(viewLifecycleOwner, onAssetVodFetched)
            openVideoVM.fetchAssetVod(assetId)
        } else {
            loadDetailsInformation()
        }

        return v
    }

    /**
     * Builds the reminder button: id 3 means add a reminder, id 4 means remove one. The observer
     * flips id, label and icon on the same Action object, and getReminderInfo triggers the first
     * emission. If that emission comes before setDetailsView adds the actions to the adapter,
     * replaceAction finds nothing, but the object is already updated and shows the right state
     * once added.
     */
    private fun addReminderButton(
        buttonsAdaptor: ArrayObjectAdapter,
        actions: MutableList<Action>
    ) {
        val addAction: Action = Action(
            3,
            getString(R.string.btn_reminder)
        )
        addAction.icon = resources.getDrawable(R.drawable.ic_button_add)
        viewModel.withReminder.observe(viewLifecycleOwner,
            object : Observer<Boolean?> {
                override fun onChanged(value: Boolean?) {
                    if (value!!) {
                        addAction.id = 4
                        addAction.label1 = resources.getString(R.string.btn_remove_reminder)
                        addAction.icon = resources.getDrawable(R.drawable.ic_button_remove)
                        replaceAction(buttonsAdaptor, addAction)
                    } else {
                        addAction.id = 3
                        addAction.label1 = resources.getString(R.string.btn_reminder)
                        addAction.icon = resources.getDrawable(R.drawable.ic_button_add)
                        replaceAction(buttonsAdaptor, addAction)
                    }
                }
            })
        viewModel.getReminderInfo(getContext(), assetVodDetails!!.id)
        actions.add(addAction)
    }

    /**
     * Builds the watchlist button, whose id stays 1 while only its label and icon follow the
     * status. setAssetVod must run before setupAddedToWatchlist so the status refers to this
     * asset.
     */
    private fun addWatchlistButton(
        buttonsAdaptor: ArrayObjectAdapter,
        actions: MutableList<Action>
    ) {
        addAction = Action(
            1L,
            resources.getString(R.string.add_to_list),
            "",
            resources.getDrawable(
                R.drawable.ic_button_add
            )
        )
        openVideoVM.addedToWatchlistStatusMutableLiveData.observe(
            viewLifecycleOwner,
            Observer { status ->
                val addAction = this.addAction!!
                if (status.isAddedToWatchlist) {
                    addAction.label1 = resources.getString(R.string.remove_from_list)
                    this.addAction!!.icon =
                        resources.getDrawable(
                            R.drawable.ic_button_remove
                        )
                    replaceAction(buttonsAdaptor, this.addAction!!)
                } else {
                    addAction.label1 = resources.getString(R.string.add_to_list)
                    this.addAction!!.icon =
                        resources.getDrawable(
                            R.drawable.ic_button_add
                        )
                    replaceAction(buttonsAdaptor, this.addAction!!)
                }
            }
        )
        openVideoVM.setAssetVod(assetVodDetails)
        openVideoVM.setupAddedToWatchlist()
        actions.add(addAction!!)
    }

    /**
     * Asset path: observes related content and rent results, requests related rows, then makes
     * sure the asset has a carousel element with a target id. The element type chooses the next
     * step. Channels fetch their live event and series build the page at once from the passed
     * asset. Every other type refetches by target id, and that result reaches onAssetLoaded
     * through the observer added below.
     */
    private fun loadDetailsInformation() {
        viewModel.relatedContentLiveData.observe(
            viewLifecycleOwner,
            listRelatedContent
        )
        checkRentContent()
        viewModel.fetchRelatedContent(assetVodDetails, defaultRelatedUrl)

        openVideoVM.fetchAssetVodLiveData.observe(viewLifecycleOwner, Observer { asset ->
            onAssetLoaded(asset)
        })
        // A missing element or a target id of 0 is replaced by one built from the asset itself;
        // for an asset with id 57 the element gets targetId 57, so the refetch below asks for 57.
        if (assetVodDetails!!.carouselElement == null || assetVodDetails!!.carouselElement.targetId == 0) {
            val carouselElement = CarouselElement(assetVodDetails!!)
            carouselElement.targetId = assetVodDetails!!.id
            if (assetVodDetails!!.visibilityDetails != null) {
                carouselElement.setVisibilityDetails(
                    assetVodDetails!!.visibilityDetails.toString()
                )
            }
            if (assetVodDetails!!.visibilityRights != null) {
                carouselElement.setVisibilityRights(
                    assetVodDetails!!.visibilityRights.toString()
                )
            }
            carouselElement.setPrice(assetVodDetails!!.price)
            carouselElement.setPrices(assetVodDetails!!.prices)
            assetVodDetails!!.carouselElement = carouselElement
        }
        if (assetVodDetails!!.carouselElement != null) {
            if (assetVodDetails!!.carouselElement.type === CarouselElement.AssetType.CHANNEL) {
                openVideoVM.fetchAssetVodChannelLiveEvent(assetVodDetails!!.carouselElement.targetId)
            } else if (assetVodDetails!!.carouselElement.type === CarouselElement.AssetType.TV_SERIES) {
                setDetailsView()
            } else {
                openVideoVM.fetchAssetVod(assetVodDetails!!.carouselElement.targetId)
            }
        }

        if (assetVodDetails != null) {
            // The image is requested now, before the refetch completes, and again by
            // setDetailsView.
            loadDetailsImage(assetVodDetails!!.imageUrl)
        }
    }

    /**
     * Id path: the asset was just fetched, so no refetch is needed, only related content, rent
     * observing and the image.
     */
    private fun loadDetailsInformationById() {
        if (assetVodDetails != null) {
            viewModel.relatedContentLiveData.observe(
                viewLifecycleOwner,
                listRelatedContent
            )
            checkRentContent()
            viewModel.fetchRelatedContent(assetVodDetails, defaultRelatedUrl)
            loadDetailsImage(assetVodDetails!!.imageUrl)
        }
    }

    /**
     * Each call adds another observer on the rent result; both loaders call it once per load.
     */
    private fun checkRentContent() {
        viewModel.getContentWasRentSuccessful().observe(
            viewLifecycleOwner,
            Observer { asset: MediaAsset? ->
                handleRentContent(
                    asset
                )
            }
        )
    }

    /**
     * After a successful rent it stores the returned asset and turns the play button back into a
     * play action. Nothing happens until setDetailsView has created playButton.
     */
    private fun handleRentContent(asset: MediaAsset?) {
        if (asset != null && playButton != null) {
            assetVodDetails = asset
            playButton!!.label1 = resources.getString(R.string.play_button)
            playButton!!.icon = resources.getDrawable(R.drawable.ic_play_button)
            if (playButton != null && assetVodDetails!!.epgEvent == null && assetVodDetails != null && assetVodDetails!!.movie != null && (assetVodDetails!!.movie.contentUrl == null || assetVodDetails!!.movie.contentUrl.isEmpty())) {
                // Id -1 matches no branch in ButtonClickListener, so the button shows but does
                // nothing; this applies to non-EPG assets whose movie has no content URL.
                playButton!!.id = -1
            }
            replaceAction(buttonsAdaptor!!, playButton!!)
        }
    }

    /**
     * Adds one row per carousel index. Before setDetailsView creates rowsAdapter,
     * setBaseRowAdapter returns at once and setDetailsView adds these rows later.
     */
    private fun onDashboardElementsLoaded(dashboards: List<CarouselItem>) {
        dashboardElements = dashboards
        for (i in dashboardElements!!.indices) {
            setBaseRowAdapter(
                dashboardElements!!,
                rowsAdapter,
                i
            )
        }
    }

    private fun openBanner(assetVod: MediaAsset) {
        // Navigation for banner tiles is left to AppLauncher with the tile's carousel element.
        AppLauncher.redirectBanner(getContext(), assetVod.carouselElement)
    }

    private fun openDetails(item: MediaAsset) {
        (getContext() as MainActivity).replaceFragment(
            newInstance(
                item,
                defaultRelatedUrl
            ), TAG
        )
    }

    private fun openSeeMore(item: CarouselItem) {
        (getContext() as MainActivity).dismissChannelDialog()
        // Copies the carousel's content, stamping each element with the carousel's layout size and
        // leaving out see-more tiles, for the full grid screen.
        val elements: ArrayList<CarouselElement> = ArrayList<CarouselElement>()
        for (element in item.carousel.content) {
            element.setDashboardType(item.contentSize)
            if (!element.isSeeMore) {
                elements.add(element)
            }
        }
        val fragment = VerticalGridFragment.newInstance(elements, item)
        (getContext() as MainActivity).replaceFragment(fragment, "VerticalGridFragment")
    }

    private fun goBack() {
        if (activity != null) {
            activity!!.onBackPressed()
        }
    }

    /**
     * Chooses the navigation for a related tile in a fixed priority: see-more, series, VOD
     * category, banner, then plain details. The tile's dashboardId selects its carousel; a
     * non-series tile with dashboardId 1 in a BANNER carousel opens the banner. The see-more,
     * series and category branches index dashboardElements with !!, so they expect related content
     * to be loaded.
     */
    private fun initClickListener(assetVod: MediaAsset) {
        var isSeeMore: Boolean = false
        if (assetVod.carouselElement != null) isSeeMore = assetVod.carouselElement.isSeeMore
        var isVODCategory: Boolean = false
        if (assetVod.carouselElement.type === CarouselElement.AssetType.VOD_CATEGORY) isVODCategory =
            true
        dashboardId = assetVod.dashboardId
        var isBanner: Boolean = false
        // A tile counts as a banner only when related content is loaded and its carousel has the
        // BANNER layout.
        if (dashboardElements != null && (dashboardElements!![dashboardId].contentSize === CarouselItem.CarouselLayout.BANNER)) isBanner =
            true

        var isSerial: Boolean = false
        if (assetVod.carouselElement.type === CarouselElement.AssetType.TV_SERIES) isSerial = true
        if (isSeeMore) {
            openSeeMore(
                dashboardElements!![dashboardId]
            )
        } else if (isSerial) {
            Log.d(TAG, "isSerial: ${assetVod.detailURL}")
            // The result arrives through vodMutableLiveData and serialMutableLiveData, which
            // rebuilds this page in place.
            dbViewModel.loadSerialDetails(
                assetVod.detailURL,
                dashboardElements!![dashboardId],
                assetVod.title.title
            )
        } else if (isVODCategory) {
            dbViewModel.loadVodAssetsUrl(
                assetVod.carouselElement.vodAssetsUrl,
                dashboardElements!![dashboardId]
            )
        } else if (isBanner) {
            openBanner(assetVod)
        } else {
            openDetails(assetVod)
        }
    }

    private fun initItemClick(item: Any) {
        val assetVod = item as MediaAsset
        initClickListener(assetVod)
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Clicks on anything that is not a MediaAsset are ignored.
        if (item is MediaAsset) {
            val hasCarouselAgeRestriction = (item.carouselElement != null
                    && item.carouselElement.pgRating != null
                    && item.carouselElement.pgRating.minRecomendedAge >= 0)
            // The user's age counts only when appManager has a contact and the user's rating age
            // is not negative.
            val hasUserAge = appManager!!.contact != null
                    && appManager!!.user.pgRatingAge >= 0

            // A PIN is required when the user's age is at or below the tile's minimum age: a user
            // of 12 on a tile rated 16 is asked, a user of 18 is not. A correct PIN continues with
            // the click; a failed one leaves the page.
            if (hasCarouselAgeRestriction && hasUserAge && appManager!!.user.pgRatingAge <= item.carouselElement.pgRating.minRecomendedAge) {
                PinDialog(
                    getContext(),
                    changePinViewModel
                ).apply {
                    setFailAction(Runnable {
                        goBack()
                    })
                }.askForPin(
                    Runnable {
                        initItemClick(item)
                    }
                )

                return
            }
            initClickListener(item)
        }
    }

    /**
     * Rebuilds every adapter from assetVodDetails and can run several times per page: after a
     * fetch, a merge, a serial load or directly for series. Buttons come in this order: reminder,
     * or play/buy/resume with from-the-beginning, then episodes and watchlist, then lock channels
     * for EPG events, details and cancel.
     */
    private fun setDetailsView() {
        detailsOverview = EpgProgram(assetVodDetails)

        // Add images and action buttons to the details view


        val rowPresenterSelector: ClassPresenterSelector =
            ClassPresenterSelector()

        detailsListRowPresenter =
            ListRowPresenter(0)

        detailsListRowPresenter!!.setShadowEnabled(false)
        detailsListRowPresenter!!.setSelectEffectEnabled(false)

        bottomEmptySpacePresenter = BottomEmptySpacePresenter()
        bottomEmptySpacePresenter.setOnItemViewClickedListener(this)

        var relatedItemListRowPresenter =
            ListRowPresenter(0)
        relatedItemListRowPresenter.setShadowEnabled(false)
        relatedItemListRowPresenter.setSelectEffectEnabled(false)

        val relatedListRowPresenter =
            RelatedListRowPresenter(context)
        relatedListRowPresenter.setOnItemViewClickedListener(this)

        // Only RelatedRow has a presenter here, so rowsAdapter must hold RelatedRow items.
        rowPresenterSelector.addClassPresenter(
            RelatedRow::class.java, relatedListRowPresenter
        )

        val actionRowPresenter = ActionRowPresenter(context)
        // The action row sends clicks to a fresh ButtonClickListener, which dispatches on Action
        // ids.
        actionRowPresenter.setOnItemViewClickedListener(getDefaultItemClickedListener())


        actionAdapter = ArrayObjectAdapter(actionRowPresenter)

        // A new adapter per build drops rows added earlier; the rows already loaded are replayed
        // just below.
        rowsAdapter =
            ArrayObjectAdapter(rowPresenterSelector)
        // Related rows that arrived before the page was built are added now.
        dashboardElements?.let { onDashboardElementsLoaded(it) }

        val buttonsPresenter = ButtonsPresenter()

        // A new adapter per build means observers from earlier builds still point at the old
        // adapter, where replaceAction finds nothing.
        buttonsAdaptor =
            ArrayObjectAdapter(buttonsPresenter)

        val actions: MutableList<Action> = ArrayList()

        // An EPG event in the FUTURE state gets a reminder button instead of any play button.
        val isUpcomingEvent =
            assetVodDetails!!.epgEvent != null && assetVodDetails!!.epgEvent.state != null && assetVodDetails!!.epgEvent.state == EpgItem.EpgItemState.FUTURE
        val isSeries =
            assetVodDetails!!.carouselElement?.type === CarouselElement.AssetType.TV_SERIES
        // Info mode offers only reminder or play before the shared details and cancel buttons.
        if (isInfo) {
            if (isUpcomingEvent) {
                addReminderButton(buttonsAdaptor!!, actions)
            } else {
                playButton = Action(
                    2,
                    resources.getString(R.string.play_button),
                    "",
                    resources.getDrawable(R.drawable.ic_play_button)
                )
                if (!haveUrlToPlay(assetVodDetails)) {
                    // Id -1 leaves the button visible but unmatched in ButtonClickListener, so it
                    // does nothing.
                    playButton!!.id = (-1)
                }
                actions.add(playButton!!)
            }
        } else {
            if (isUpcomingEvent) {
                addReminderButton(buttonsAdaptor!!, actions)
            } else {

                val carouselElement = assetVodDetails!!.carouselElement
                // Buy button: TVOD license, element price not negative and rights other than
                // "PLAY". It keeps id 2, and ButtonClickListener opens the rent flow for TVOD
                // content without "PLAY" rights.
                if (carouselElement != null && assetVodDetails!!.metadata.type != null && assetVodDetails!!.metadata.type == EpisodeInfo.LicenseType.TVOD && carouselElement.price >= 0 && !carouselElement.visibilityRights.equals("PLAY")) {
                    var buyText = resources.getString(R.string.buy_1)
                    var price = 0.0
                    val isPriceFromAsset =
                        assetVodDetails!!.prices != null && assetVodDetails!!.prices.size > 0 && assetVodDetails!!.prices[0] != null && assetVodDetails!!.prices[0].amount > 0
                    if (isPriceFromAsset) {
                        price = assetVodDetails!!.prices[0].amount.toDouble()
                    } else {
                        price = carouselElement.price
                    }
                    // Label choice: free when the element price is 0 and the asset has no positive
                    // price. Otherwise the first element price title, then the first asset price
                    // title, then "$" with the element price. With price 3.99 and no titles the
                    // label is the buy text followed by " $3.99".
                    if (carouselElement.price == 0.0 && !isPriceFromAsset) {
                        buyText = getString(R.string.rent_free)
                    } else if (carouselElement.prices != null && carouselElement.prices.size > 0 && carouselElement.prices[0].title != null && !carouselElement.prices[0].title.isEmpty()) {
                        buyText += " " + carouselElement.prices[0].title
                    } else if (assetVodDetails!!.prices != null && assetVodDetails!!.prices.size > 0 && assetVodDetails!!.prices[0].title != null && !assetVodDetails!!.prices[0].title.isEmpty()) {
                        buyText += " " + assetVodDetails!!.prices[0].title
                    } else {
                        buyText += " $" + carouselElement.price
                    }
                    playButton = Action(
                        2, buyText
                    )

                } else if (assetVodDetails!!.bookmark != null && assetVodDetails!!.bookmark.seconds != 0) {
                    resumeButton = Action(
                        10,
                        resources.getString(R.string.resume_button)
                    )
                    actions.add(resumeButton!!)
                    playButton = Action(
                        9,
                        resources.getString(R.string.from_the_beginning_button)
                    )
                } else {

                    playButton = Action(
                        2,
                        resources.getString(R.string.play_button),
                        "",
                        resources.getDrawable(R.drawable.ic_play_button)
                    )
                    // A LIVE EPG event keeps play enabled even without a content URL.
                    if (assetVodDetails!!.epgEvent == null || assetVodDetails!!.epgEvent.state != EpgItem.EpgItemState.LIVE) {
                        if (!haveUrlToPlay(assetVodDetails)) {
                            playButton!!.id = (-1)
                        }
                    }

                    // disable play button when content is in state SUSPENDED_NONPAYMENT
                    if (playButton != null && assetVodDetails!!.playStatus == MediaAsset.PlayStatus.SUSPENDED_NONPAYMENT) {
                        playButton!!.id = (-1)
                    }

                }
                // Series get no play button; the episodes button (8) takes its place.
                if (!isSeries) {
                    actions.add(playButton!!)
                }

                val epgEvent = assetVodDetails!!.epgEvent

                if (isSeries) {
                    actionEpisodes = Action(
                        8,
                        resources.getString(R.string.action_episodes),
                        "",
                        null
                    )
                    actions.add(actionEpisodes!!)
                }
                addWatchlistButton(buttonsAdaptor!!, actions)
            }
        }

        val isMissingSubscrptionPackage =
            assetVodDetails!!.carouselElement?.visibilityDetails != null && assetVodDetails!!.carouselElement.visibilityDetails === CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION
        // A series without the needed subscription keeps its episodes button but with id -1, so it
        // does nothing when clicked.
        if (isSeries && isMissingSubscrptionPackage) {
            actionEpisodes?.id = (-1)

        }

        val actionLockChannels: Action = Action(
            11,
            resources.getString(R.string.lock_channels),
            "",
            null
        )
        // Channel locking is offered only for assets tied to an EPG event.
        if (assetVodDetails!!.epgEvent != null) {
            actions.add(actionLockChannels)
        }
        detailInfoButton = Action(
            13,
            resources.getString(R.string.details_button),
            "",
            null
        )
        actions.add(detailInfoButton!!)
        actions.add(
            Action(
                12,
                resources.getString(R.string.cancel),
                "",
                null
            )
        )
        // Actions reach the adapter only here, after the reminder and watchlist observers were
        // registered; from this point replaceAction can find them.
        for (action in actions) {
            buttonsAdaptor!!.add(action)
        }


        val detailsDescriptionPresenter =
            DetailsDescriptionPresenter(getContext())

        detailsObjectAdapter =
            ArrayObjectAdapter(detailsDescriptionPresenter)

        detailsObjectAdapter!!.add(detailsOverview)

        val detailsRowsAdapter =
            ItemBridgeAdapter(detailsObjectAdapter!!)

        detailsInfosGridView.setAdapter(detailsRowsAdapter)

        if (buttonsAdaptor!!.size() > 0) {
            // The action grid holds a single row model wrapping all buttons.
            actionAdapter!!.add(ActionRowModel(buttonsAdaptor))
        }

        val actionRows = ItemBridgeAdapter(actionAdapter!!)
        // With isShowButtons false the action grid gets no adapter, so no buttons appear.
        if (isShowButtons) actionsGridView.setAdapter(actionRows)

        seeMoreArrayObjectAdapter = CarouselPresenter(CardPresenter(getContext(), appManager))

        val assetLoaded = assetVodDetails
        if (assetLoaded != null) {
            loadDetailsImage(assetLoaded.imageUrl)
        }

        // Focus starts on the buttons.
        actionsGridView.requestFocus()

    }

    /**
     * Replaces an action with itself at its current index so the row rebinds and shows a new
     * label, icon or id. It does nothing when the action is not in the given adapter.
     */
    private fun replaceAction(
        actionsAdapter: ArrayObjectAdapter,
        action: Action
    ) {
        val index = actionsAdapter.indexOf(action)
        if (index >= 0) {
            actionsAdapter.replace(index, action)
        }
    }

    /**
     * Nothing is added while rowsAdapter does not exist yet; setDetailsView adds the rows loaded
     * before it ran.
     */
    private fun setBaseRowAdapter(
        dashboardItems: List<CarouselItem>,
        rowsAdapter: ArrayObjectAdapter?,
        rowId: Int
    ) {
        if (rowsAdapter == null) {
            return
        }
        // Posted through a Handler on the current thread's looper, so the row is added on a later
        // pass of the message loop. Carousels without data or with no cards are skipped, and only
        // the row at index 0 gets the header. With three carousels where the second is empty, the
        // rows are index 0 with header and index 2 without.
        Handler().post Runnable@{
            if (dashboardItems[rowId].carousel == null) {
                return@Runnable
            }
            val showMorePresenter =
                CardPresenter(context, appManager)
            seeMoreArrayObjectAdapter = CarouselPresenter(showMorePresenter)
            seeMoreArrayObjectAdapter!!.init(
                dashboardItems[rowId],
                getContext(),
                rowId
            )
            val header =
                HeaderItem(
                    0,
                    context!!.getString(R.string.details_fragment_related_title)
                )
            if (seeMoreArrayObjectAdapter!!.size() > 0) {
                if (rowId == 0) rowsAdapter.add(
                    RelatedRow(
                        header,
                        seeMoreArrayObjectAdapter
                    )
                ) else rowsAdapter.add(
                    RelatedRow(
                        seeMoreArrayObjectAdapter
                    )
                )
            }
            val relatedRowsAdapter =
                ItemBridgeAdapter(rowsAdapter)
            // The grid adapter is set again after each row is added.
            relatedGridView?.setAdapter(relatedRowsAdapter)
        }
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder!!.unbind()
        // Asks the EPG screen to refetch when the fragment is still attached to MainActivity.
        if (getContext() != null) (getContext() as MainActivity).epgFragment?.forceFetch()
    }

    override fun onStart() {
        super.onStart()
        // The check keeps a second onStart from registering twice; onStop unregisters, so remote
        // keys reach this page only while it is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Info pages do not report themselves to the activity as the resumed fragment.
        if (activity != null && !isInfo) {
            (activity as MainActivity?)!!.onFragmentResumed(TAG)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(23)
    fun onRemoteControlEventEvent(e: RemoteKeyEvent) {
        // A movie asset with channelId 0, no EPG event URL or id and no such ties on its carousel
        // element ignores the red key unless actionRecord is set.
        val keyCode: Int = e.keyCode
        val isEventAsset =
            assetVodDetails != null && assetVodDetails!!.appVideoType !== MediaAsset.AppVideoType.MOVIES
        val isChanelOrEventNpvrAsset =
            assetVodDetails != null && (assetVodDetails!!.channelId != 0 || assetVodDetails!!.epgEventUrl != null && !assetVodDetails!!.epgEventUrl.isEmpty() || assetVodDetails!!.epgEventId != 0)
        val isCarouselChanelOrEventNpvrAsset =
            assetVodDetails != null && assetVodDetails!!.carouselElement != null && (assetVodDetails!!.carouselElement.channelId != 0 || assetVodDetails!!.carouselElement.epgEventUrl != null && !assetVodDetails!!.carouselElement.epgEventUrl.isEmpty() || assetVodDetails!!.carouselElement.epgEventId != 0)
        // Only the red key toggles the recording. It applies to non-movie assets, assets tied to
        // a channel or EPG event, or when a record action exists.
        if ((isEventAsset || isCarouselChanelOrEventNpvrAsset || isChanelOrEventNpvrAsset || actionRecord != null) && keyCode == KeyEvent.KEYCODE_PROG_RED) {
            updateNPVREvent()
        }
    }

    /**
     * Toggles the network recording from the asset's current flag; the service status reaches the
     * handlers below through the subscriptions.
     */
    private fun updateNPVREvent() {
        val epgEvent: MediaAsset? = assetVodDetails
        val isAddedToNVPR: Boolean = epgEvent!!.isHasNpvr
        val id: Int = epgEvent.id
        if (isAddedToNVPR) {
            channelsViewModel.removeAssetVodFromNpvr(id)
                .subscribe { status -> handleNpvrRemoved(epgEvent, status) }
        } else {
            channelsViewModel.addAssetVodToNpvr(id).subscribe { status ->
                handleNpvrAdded(epgEvent, status)
            }
        }
    }

    private fun ff() {}

    /**
     * A status of "OK" in any letter case counts as success: the flag and record icon are updated,
     * a toast is shown and the EPG controller drops the item and reloads its recordings. Any other
     * status shows a service error toast.
     */
    private fun handleNpvrRemoved(epgEvent: MediaAsset, status: String) {
        if (status.equals("OK", ignoreCase = true)) {
            epgEvent.setHasNpvr(false)
            if (actionRecord != null) {
                actionRecord!!.icon = resources.getDrawable(R.drawable.ic_epg_red_button_empty)
                replaceAction(buttonsAdaptor!!, actionRecord!!)
            }
            ToastHelper.showToast(
                getContext() as BaseActivity?,
                "Recording is removed"
            )
            epgDataManager.removeNpvrItem(assetVodDetails!!.id)
            epgDataManager.loadNPVRSeries()
            epgDataManager.loadNPVRItems()
        } else {
            ToastHelper.showToast(
                getContext() as BaseActivity?,
                resources.getString(R.string.error_service_not_available)
            )
        }
    }

    /**
     * Same flow as removal, but the flag is set and the item is added before the recordings
     * reload.
     */
    private fun handleNpvrAdded(epgEvent: MediaAsset, status: String) {
        if (status.equals("OK", ignoreCase = true)) {
            if (actionRecord != null) {
                actionRecord!!.icon = resources.getDrawable(R.drawable.ic_epg_red_button)
                replaceAction(buttonsAdaptor!!, actionRecord!!)
            }
            epgEvent.setHasNpvr(true)
            ToastHelper.showToast(getContext() as BaseActivity?, "Event is recorded ")
            epgDataManager.addNpvrItem(assetVodDetails!!.id)
            epgDataManager.loadNPVRSeries()
            epgDataManager.loadNPVRItems()
        } else {
            ToastHelper.showToast(
                getContext() as BaseActivity?,
                resources.getString(R.string.error_service_not_available)
            )
        }
    }

    /**
     * Opening this page adds it to the back stack, so back returns to the previous screen.
     */
    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    /**
     * Runs after a correct PIN: stores the channel as locked in preferences, locks the focused EPG
     * event in the play data, then refetches and goes back when the fetch completes.
     */
    private inner class ChannelLockRunnable(val fragment: DetailsFragment, val context: Context) :
        Runnable {

        override fun run() {
            AppPreferences.setLocked(
                fragment.assetVodDetails!!.channelId,
                context
            )
            fragment.epgViewModel.playData!!.lock(fragment.epgViewModel.currentFocusedEvent)
            fragment.epgViewModel.fetch {
                (fragment.getContext() as MainActivity).onBackPressed()
            }
        }

    }

    /**
     * The PIN is checked against the user held by MainActivity's appManager.
     */
    private fun requestChannelLock(context: Context) {
        Logger.log("DetailsFragment", "lockAndUnlockChannel")
        KeyboardNumbersUtil(
            (requireContext() as MainActivity).appManager.user,
            context
        ).askForPin(
            ChannelLockRunnable(
                this,context
            )
        )
    }

    /**
     * An asset is protected when its minimum age is above 0 and at or above the user's age: a
     * minimum of 16 with a user of 16 is protected, a minimum of 0 never is.
     */
    private fun isPgProtected(): Boolean {
        return assetVodDetails != null && appManager!!.user != null && assetVodDetails!!.pgRating != null && assetVodDetails!!.pgRating.minRecomendedAge > 0 && assetVodDetails!!.pgRating.minRecomendedAge >= appManager!!.user.pgRatingAge
    }

    private fun loadDetailsImage(imageUrl: String) {
        val imageWith = 720
        val imageHeight = 1020
        // Relative paths get the base URL prefixed; a URL that already contains the base URL is
        // used as is.
        val fullImageURL =
            if (imageUrl.contains(AppConstants.RETROFIT_BASE_URL)) imageUrl else AppConstants.RETROFIT_BASE_URL + imageUrl
        // Memory caching is skipped for this image while disk caching is left to Glide's automatic
        // strategy.
        ImageLoader.getGlideConfig(fullImageURL, imageWith, imageHeight)
            .apply(RequestOptions.skipMemoryCacheOf(true))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .into(detailsImage)
    }

    /**
     * True only when the asset's movie has a non-empty content URL; setDetailsView and
     * handleRentContent use it to give play id -1.
     */
    fun haveUrlToPlay(item: MediaAsset?): Boolean {
        return item != null && item.movie != null && item.movie.contentUrl != null && !item.movie.contentUrl
            .isEmpty()
    }


    /**
     * Dispatches action buttons by Action id; ids with no branch, such as -1, do nothing.
     */
    private inner class ButtonClickListener(private val fragment: DetailsFragment) :
        OnItemViewClickedListener {

        private fun onBackClicked() {
            if (fragment.activity != null) {
                fragment.activity!!.onBackPressed()
            }
        }

        private fun openVideo() {
            (fragment.getContext() as MainActivity).openVideoFragment(
                fragment.assetVodDetails,
                fragment.assetVodDetails!!.carouselElement,
                true
            )
        }

        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            if (item is Action) {
                val action = item
                when (action.id.toInt()) {
                    1 -> {
                        fragment.openVideoVM.onAddToWatchlistClicked(fragment.assetVodDetails)
                    }
                    // In info mode play hands the focused EPG event to the EPG click listener and
                    // hides this page. Otherwise an unrented TVOD item opens the rent flow. A
                    // protected item asks for a PIN, and a failed PIN leaves the page.
                    2, 10 -> if (fragment.isInfo) {
                        fragment.epgDataManager.epgClickListener.onEventClicked(
                            0,
                            0,
                            fragment.epgDataManager.focusedEvent
                        )
                        fragment.epgDataManager.epgClickListener.hideDetailsFragment()
                    } else {
                        val rentElement = fragment.assetVodDetails!!.carouselElement
                        if (fragment.assetVodDetails!!.metadata.type == EpisodeInfo.LicenseType.TVOD && rentElement.visibilityRights != "PLAY") {
                            RentClickListener(fragment.getContext() as MainActivity, rentElement, fragment.assetVodDetails!!, true).onClick(null)
                            return
                        }
                        if (fragment.isPgProtected()) {
                            PinDialog(
                                fragment.getContext(),
                                fragment.changePinViewModel
                            ).apply {
                                setFailAction(Runnable {
                                    onBackClicked()
                                })
                            }.askForPin(
                                Runnable {
                                    openVideo()
                                }
                            )
                            return
                        }
                        openVideo()
                    }
                    3 -> {
                        // The reminder is saved only for EPG events; the reminder observer then
                        // turns the button into id 4.
                        if (fragment.assetVodDetails!!.epgEvent != null) {
                            fragment.viewModel.saveLocaleReminder(
                                fragment.context,
                                fragment.assetVodDetails
                            )
                        }
                    }
                    4 -> {
                        fragment.viewModel.removeLocaleReminder(
                            fragment.context,
                            fragment.assetVodDetails
                        )
                    }
                    7 -> if (fragment.assetVodDetails!!.isAllowedNpvr || fragment.assetVodDetails!!.isHasNpvr) {
                        fragment.updateNPVREvent()
                    }
                    // Uses serialAssetVodDetails so the episodes belong to the series passed in or
                    // last loaded as a serial.
                    8 -> (fragment.getContext() as MainActivity)
                        .replaceFragment(
                            EpisodesFragment.newInstance(
                                fragment.serialAssetVodDetails
                            ), "EpisodesFragment"
                        )
                    9 -> {
                        // The bookmark is cleared on both the asset and its carousel element, so
                        // playback starts at 0 seconds.
                        fragment.assetVodDetails!!.bookmark = Bookmark(0)
                        fragment.assetVodDetails!!.carouselElement.setBookmarkSeconds(0)
                        (fragment.getContext() as MainActivity).openVideoFragment(
                            fragment.assetVodDetails,
                            fragment.assetVodDetails!!.carouselElement,
                            true
                        )
                    }
                    // Asks for a PIN before the channel is locked.
                    11 -> fragment.requestChannelLock(fragment.requireContext())
                    12 -> (fragment.getContext() as MainActivity).onBackPressed()
                    13 -> {
                        // Shows the same EpgProgram built for the description row.
                        val infoDialogFragment = MediaDetailsDialogFragment()
                        infoDialogFragment.setMediaItemDetails(
                            fragment.detailsOverview
                        )
                        val transaction =
                            (fragment.getContext() as MainActivity).supportFragmentManager
                        infoDialogFragment.show(
                            transaction,
                            MediaDetailsDialogFragment.TAG
                        )
                    }
                }
            }
        }
    }

    fun getDefaultItemClickedListener(): OnItemViewClickedListener {
        // Each call returns a new listener bound to this fragment.
        return ButtonClickListener(this)
    }

    fun isInfo(): Boolean {
        // Lets callers check whether this page was opened in info mode.
        return isInfo
    }
}
