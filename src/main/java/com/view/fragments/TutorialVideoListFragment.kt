/*
 * Shows a Leanback dashboard of carousel rows and routes clicks on its items to details, grids,
 * banners, channels or video playback. In onCreateView the fragment registers once on
 * DashboardViewModel LiveData. A filter list triggers a fetch of the dashboard given in the
 * arguments, and each loaded DashboardState rebuilds the rows. The first loaded state also creates
 * the presenter selector, rows adapter and optional filter row, which later states reuse.
 * ItemClickListener picks one path per clicked MediaAsset or FilterItem, and some paths wait on
 * LiveData results that other observers in this class handle. ItemSelectionListener keeps carousel
 * dots, detail panels and MainActivity scroll padding in step with the focused item.
 */
package com.view.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldeto.CarouselPresenter
import com.meldeto.CarouselRowAdapter
import com.meldeto.FilterRowAdapter
import com.cotel.tv.R
import com.syvitra.AppLauncher
import com.model.CarouselElement
import com.model.CarouselItem
import com.model.DashboardTile
import com.model.FilterItem
import com.model.MediaAsset
import com.network.ServiceManager
import com.renrofen.BannerCardPresenter
import com.renrofen.BannerRow
import com.renrofen.BannerRowPresenter
import com.renrofen.CardPresenter
import com.renrofen.DetailsRowPresenter
import com.renrofen.FilterItemPresenter
import com.renrofen.FilterRowPresenter
import com.renrofen.HorizontalBannerPresenter
import com.renrofen.TopBlockPresenter
import com.renrofen.TopBlockPresenter2
import com.util.DialogUtils
import com.util.LanguageUtils
import com.util.UserSession
import com.view.activities.BaseActivity
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.ChannelViewModel
import com.dorreria.DashboardViewModel
import com.obrora.BannerRowModel
import com.obrora.ChannelListRow
import com.obrora.PinDialog
import com.obrora.RowConfig
import com.synetra.components.AppComponentProvider
import state.DashboardState

class TutorialVideoListFragment : androidx.leanback.app.RowsSupportFragment() {
    private var viewModel: DashboardViewModel? = null
    private var changePinViewModel: ChangePinViewModel? = null
    private var rowsAdapter: ArrayObjectAdapter? = null

    private var filterAdapter: ArrayObjectAdapter? = null
    private var publicDashboard: DashboardTile? = null
     /**
      * Set from outside the class. When true, clicks that reach the default branch fetch the asset
      * and open the video player directly instead of opening details.
      */
     @JvmField var isTutorialVideos: Boolean = false
    /**
     * Carousel items of the last loaded dashboard, in row order. The row index i passed to the row
     * builders and the dashboardId read from clicked items are used as indexes into this list.
     */
    private var dashboardElements: List<CarouselItem> = ArrayList()
    /**
     * Kept as the same list instance. The filters observer clears and refills it, and the initial
     * render copies it into filterAdapter.
     */
    private val filtersList: MutableList<FilterItem> = ArrayList()
    private var customListRowPresenter: DetailsRowPresenter? = null
    private var topBlockListRowPresenter: TopBlockPresenter2? = null
    /**
     * Dashboard index of the last clicked MediaAsset. Code that runs later, such as
     * loadVodCategory, the detail openers and the VOD category observer, reads it after the click
     * handler has returned.
     */
    private var dashboardId = 0
    /**
     * Last serial asset that was opened, compared by reference in serialAssetVod.
     */
    private var episode: MediaAsset? = null
    /**
     * Set once a channel click's live event has been handled, so a second delivery cannot open the
     * player again.
     */
    private var isChannelLiveEventChanged = false
    private var hasFilter = false
    /**
     * False until the first loaded state has built the presenter selector and rowsAdapter. Later
     * loaded states only replace the rows.
     */
    private var isInitialRenderDone = false
     lateinit var appManager: UserSession
     lateinit var serviceManager: ServiceManager
    private var openVideoViewModel: ChannelViewModel? = null

    private var isHomeDashboard: kotlin.Boolean = false
    /**
     * Set in onAttach, then replaced with the application context in onViewCreated. Presenters
     * built later receive that application context.
     */
    private var context: Context? = null
    /**
     * Inflated in onViewCreated only when the view's parent is a FrameLayout, so every use checks
     * it for null.
     */
    private var customProgressBar: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // Fills the lateinit appManager and serviceManager, which the card and top block
        // presenters need.
        AppComponentProvider.getApplicationComponent().inject(this)
        setupEventListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Skipped when viewModel already exists, so each observer is registered only once per
        // fragment instance, even when the view is recreated.
        if (viewModel == null) {
            viewModel = ViewModelProvider(
                this@TutorialVideoListFragment
            )[DashboardViewModel::class.java]

            viewModel!!.listMutableLiveData.observe(this@TutorialVideoListFragment, vodCategoryCarouselElements)
            // Observed with the fragment as owner, so this observer outlives the fragment's view.
            // Duplicate deliveries are filtered in serialAssetVod.
            viewModel!!.vodMutableLiveData.observe(this@TutorialVideoListFragment, serialAssetVod)

            viewModel!!.filtersMutableLiveData.observe(this@TutorialVideoListFragment, filters)

            viewModel!!.dashboardInfoMutableLiveData.observe(this@TutorialVideoListFragment, dashboardInfoObserver)

            changePinViewModel = ViewModelProvider(this@TutorialVideoListFragment)[ChangePinViewModel::class.java]
            openVideoViewModel = ViewModelProvider(this)[ChannelViewModel::class.java]

            // The property is read only for its getter's effect, and the returned value is
            // discarded.
            viewModel!!.filterItems
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        context = requireActivity().applicationContext

        prepareBackgroundManager()

        val bundle = requireActivity().intent.extras

        // Arguments are present only when the fragment was built through newInstance.
        if (arguments != null) {
            publicDashboard =
                requireArguments().getSerializable(PUBLIC_DASHBOARD_EXTRA) as DashboardTile?

            if (bundle != null) {
                // When the activity intent carries this flag, the flag is consumed and the method
                // returns early. In that case no progress bar is created and setupEventListeners
                // is not called a second time.
                if (bundle.containsKey("EXTRA_BACK_BUTTON")) {
                    requireActivity().intent.removeExtra("EXTRA_BACK_BUTTON")
                    return
                }
            }
            // The bar is added as a sibling of the rows view inside the parent FrameLayout.
            if (requireView().getParent() is FrameLayout) {
                // Inflate the custom progress bar layout
                val rootView = requireView().getParent() as FrameLayout
                customProgressBar = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.custom_progress_bar, null, false)

                // Add the custom progress bar to the root view
                rootView.addView(customProgressBar)

                // Set visibility to GONE initially and show it when loading starts
                customProgressBar!!.visibility = View.GONE
            }
        }

        setupEventListeners()
    }

    override fun onStart() {
        super.onStart()
        // Sets a 100 px top margin on each start. handleDashboardInfo changes it again when a
        // dashboard loads.
        val layoutParams = requireView().layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, 100, 0, 0)
    }

    /**
     * The bar is hidden and taken off its parent view here.
     */
    override fun onDestroyView() {
        // Clearing the reference makes the next onViewCreated inflate a new bar. Loaded states
        // that arrive before then skip the bar through their null checks.
        if (customProgressBar != null) {
            customProgressBar!!.visibility = View.GONE
            (customProgressBar!!.parent as? ViewGroup)?.removeView(customProgressBar)
            customProgressBar = null
        }
        super.onDestroyView()
    }

    private fun setupEventListeners() {
        setOnItemViewClickedListener(ItemClickListener())
        setOnItemViewSelectedListener(ItemSelectionListener())
    }

    private fun prepareBackgroundManager() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
    }

    override fun onResume() {
        super.onResume()

        val activity = activity
        // The activity is cast to MainActivity without a check, so this fragment must be hosted
        // there.
        if (activity != null) {
            (activity as MainActivity).onFragmentResumed(TAG)
        }

        requireView().requestFocus()
    }

    private val dashboardInfoObserver: Observer<DashboardState?> =
        object : Observer<DashboardState?> {
            override fun onChanged(item: DashboardState?) {
                handleDashboardInfo(item)
            }
        }

    /**
     * Only DashboardStateLoaded is handled, and every other state is ignored.
     */
    private fun handleDashboardInfo(dashboardInfo: DashboardState?) {
        if (dashboardInfo is DashboardState.DashboardStateLoaded) {
            requireView().requestFocus()
            if (customProgressBar != null) {
                customProgressBar!!.visibility = View.GONE
            }

            dashboardElements = dashboardInfo.dashboardElements

            val layoutParams =
                requireView().layoutParams as FrameLayout.LayoutParams

            // On later loads the margin steps inside this block are skipped, so the margin keeps
            // its last value unless a banner or top block row sets 100.
            if (!this.isInitialRenderDone) {
                val presenterSelector = ClassPresenterSelector()

                // True only for a tag equal to HOME in any case. For example, the tag "home" gives
                // true, and a null dashboard or null tag gives false.
                this.isHomeDashboard = (this.publicDashboard != null && this.publicDashboard!!.dashboardTag != null && this.publicDashboard!!.dashboardTag
                    .equals("HOME", ignoreCase = true))
                // False only when the tag is SUPPORT in any case. A null dashboard or null tag
                // counts as having filters.
                hasFilter = (this.publicDashboard == null ||
                        (this.publicDashboard!!.dashboardTag == null || !this.publicDashboard!!.dashboardTag
                            .equals("SUPPORT", ignoreCase = true)))

                layoutParams.setMargins(0, 200, 0, 0)

                // Home dashboards and SUPPORT dashboards get no filter row presenter.
                if (hasFilter && !isHomeDashboard) {
                    FilterRowPresenter(context)
                    presenterSelector.addClassPresenter(
                        RowConfig::class.java,
                        FilterRowPresenter(context)
                    )
                }
                presenterSelector.addClassPresenter(BannerRowModel::class.java, BannerRowPresenter(context))
                presenterSelector.addClassPresenter(
                    ChannelListRow::class.java,
                    HorizontalBannerPresenter()
                )
                topBlockListRowPresenter = TopBlockPresenter2(getContext())
                presenterSelector.addClassPresenter(BannerRow::class.java, topBlockListRowPresenter!!)

                rowsAdapter = ArrayObjectAdapter(presenterSelector)

                // A filter row is shown only when there are at least two filters. For example, a
                // non-home dashboard with three filters adds the row, and the margin goes from 200
                // to 50, or to 100 if a banner or top block row follows.
                if (hasFilter && !isHomeDashboard) {
                    // Items are copied from filtersList at this moment into an adapter that later
                    // filter clicks redraw.
                    filterAdapter = getFilterItemsAdapter(filtersList)
                    val filtersRowConfig = RowConfig(filterAdapter)
                    if (filtersList.size > 1) {
                        rowsAdapter!!.add(filtersRowConfig)
                        layoutParams.setMargins(0, 50, 0, 0)
                    }
                }
            }

            if (publicDashboard == null || publicDashboard!!.dashboardTag == null || !publicDashboard!!.dashboardTag
                    .equals("SUPPORT", ignoreCase = true)
            ) {
                // Keeps row 0, which is the filter row when one was added, and drops every row
                // after it before the new rows are appended. SUPPORT dashboards skip this removal.
                rowsAdapter!!.removeItems(1, rowsAdapter!!.size())
            }
            customListRowPresenter = DetailsRowPresenter()
            // A top block or banner row is added for every such item. A plain carousel is added
            // only when its content is non-empty, so empty carousels produce no row.
            for (i in dashboardElements.indices) {
                val isBanner =
                    (dashboardElements[i].contentSize == CarouselItem.CarouselLayout.BANNER)
                if (dashboardElements[i].contentSize == CarouselItem.CarouselLayout.TOP_BLOCK) {
                    rowsAdapter!!.add(getTopBlockRowAdapter(dashboardElements[i], i))
                    layoutParams.setMargins(0, 100, 0, 0)
                } else if (isBanner) {
                    rowsAdapter!!.add(getBannerRowAdapter(dashboardElements[i], i))
                    layoutParams.setMargins(0, 100, 0, 0)
                } else if (dashboardElements[i].carousel.content.size > 0) {
                    rowsAdapter!!.add(getCarouselListRowAdapter(dashboardElements[i], i))
                }
            }
            // The same rowsAdapter instance is set again on each loaded state.
            setAdapter(rowsAdapter)
            isInitialRenderDone = true
        }
    }

    /**
     * A null list gives an empty adapter with no presenter.
     */
    fun getFilterItemsAdapter(list: List<FilterItem>?): ArrayObjectAdapter {
        if (list == null) {
            return ArrayObjectAdapter()
        }
        val rowPresenter = FilterItemPresenter(getContext())
        val rowAdapter: ArrayObjectAdapter =
            FilterRowAdapter(rowPresenter)
        for (i in list) {
            rowAdapter.add(i)
        }
        return rowAdapter
    }

    /**
     * Shows the progress bar, which the next loaded state hides again. Nothing happens without a
     * publicDashboard.
     */
    private fun loadNetworkData(dashboardViewModel: DashboardViewModel, value: String?) {
        if (publicDashboard != null) {
            if (customProgressBar != null) {
                customProgressBar!!.visibility = View.VISIBLE
            }
            dashboardViewModel.fetchDashboardMainElements(publicDashboard)
        }
    }

    fun getCarouselListRowAdapter(
        item: CarouselItem,
        index: Int
    ): ChannelListRow {
        val adapter = CarouselPresenter(CardPresenter(context, appManager))
        adapter.init(item, context, index)
        // Uses the title translated for the current country code when one exists, and otherwise
        // the plain title. For example, titles {"en": "Movies"} with code "en" gives "Movies",
        // while a missing key falls back to carousel.title.
        val hasTranslations =
            !(item.carousel.titles == null || item.carousel.titles[LanguageUtils.getTranslationsCountryCode()] == null)
        val title =
            if (hasTranslations) item.carousel.titles[LanguageUtils.getTranslationsCountryCode()] else item.carousel.title

        val headerItem = HeaderItem(
            index.toLong(), title as String?
        )

        // setShowsDetailInformation lets ItemSelectionListener drive customListRowPresenter for
        // this row.
        val row = ChannelListRow(headerItem, adapter)
        row.setShowsDetailInformation(true)
        return row
    }

    private fun getBannerRowAdapter(item: CarouselItem, index: Int): BannerRowModel {
        // The activity must be a BaseActivity for this cast to succeed.
        val banner =
            CarouselRowAdapter(
                BannerCardPresenter(
                    activity as BaseActivity
                )
            )
        banner.init(item, context, index)
        return BannerRowModel(banner)
    }


    private fun getTopBlockRowAdapter(item: CarouselItem, index: Int): BannerRow {
        val bannerPresenter: TopBlockPresenter =
            TopBlockPresenter(activity, appManager!!, item.carousel.content)
        val adapter = CarouselPresenter(bannerPresenter)
        adapter.init(item, context, index)

        // Dots are turned on so that ItemSelectionListener moves the selected dot as focus moves
        // through the row.
        val carousel = BannerRow(adapter)
        carousel.setShowsDots(true)
        return carousel
    }

    private fun loadVodCategory(item: MediaAsset) {
        // Relies on dashboardId having just been set by the click handler, so that the matching
        // dashboard element goes along with the URL.
        viewModel!!.loadVodAssetsUrl(
            item!!.carouselElement.vodAssetsUrl, dashboardElements[dashboardId]
        )
    }

    private fun openSeeMore(item: CarouselItem) {
        (getContext() as MainActivity?)!!.dismissChannelDialog()
        val dashboardElementList = ArrayList<CarouselElement>()
        for (i in item.carousel.content) {
            // Elements are changed in place. The selected filter is appended unless it is "0" or
            // the URL already has a categoryIds parameter, so repeating this does not append
            // twice. For example, filter "7" and ".../assets?x=1" give
            // ".../assets?x=1&categoryIds=7".
            i.vodAssetsUrl =
                if (viewModel!!.selectedFilterId.equals("0", ignoreCase = true) ||
                    i.vodAssetsUrl?.contains("&categoryIds=") == true) i.vodAssetsUrl
                else i.vodAssetsUrl + "&categoryIds=" + viewModel!!.selectedFilterId

            i.dashboardType = item.contentSize
            // The see-more tile itself is left out of the grid's elements.
            if (!i.isSeeMore) {
                dashboardElementList.add(i)
            }
        }
        (getContext() as MainActivity?)!!.replaceFragment(
            VerticalGridFragment.newInstance(
                dashboardElementList, item,
                viewModel!!.selectedFilterId
            ), "VerticalGridFragment"
        )
    }

    private fun openBanner(item: MediaAsset) {
        AppLauncher.redirectBanner(getContext(), item!!.carouselElement)
    }

    private fun openDetailsFragment(item: MediaAsset, isSeries: Boolean) {
        val detailsUrl = dashboardElements[dashboardId].detailsUrl
        // The series path loads details in the view model and opens nothing here. Results
        // delivered to serialAssetVod open DetailsFragment through openSerial.
        if (isSeries) {
            viewModel!!.loadSerialDetails(
                item!!.detailURL, dashboardElements[dashboardId],
                item.title!!.title!!
            )
        } else {
            val isEpisode =
                item!!.carouselElement.contentType != null && (item.carouselElement.contentType ==
                        CarouselElement.ContentCategory.EPISODE)
            // True when the element has a nonzero bookmarkSeconds value.
            val isInternet = item.carouselElement!!.bookmarkSeconds != 0
            // An episode with zero bookmark seconds is resolved through loadAssetDetails. All
            // other items open DetailsFragment at once with the dashboard element's detailsUrl.
            if (isEpisode && !isInternet) {
                viewModel!!.loadAssetDetails(item.detailURL, dashboardElements[dashboardId])
            } else {
                (getContext() as MainActivity?)!!.replaceFragment(
                    DetailsFragment.newInstance(
                        item,
                        detailsUrl
                    ), "DetailsFragment"
                )
            }
        }
    }

    private fun openSerial(item: MediaAsset) {
        val detailsUrl = dashboardElements[dashboardId].detailsUrl
        (getContext() as MainActivity?)!!.replaceFragment(
            DetailsFragment.newInstance(
                item,
                detailsUrl
            ), "DetailsFragment"
        )
    }

    private fun openTopBlockAsset(item: MediaAsset?) {
        // Only used for top block rows. Series open as series details, banners redirect, and every
        // other type opens plain details.
        when (item!!.carouselElement!!.type) {
            CarouselElement.AssetType.TV_SERIES -> openDetailsFragment(item, true)
            CarouselElement.AssetType.BANNER -> openBanner(item)
            else ->         openDetailsFragment(item, false)

        }
    }

    private fun showPremiumDialog() {
        DialogUtils.showPremiumAlertDialog(
            activity, false,
            R.string.dialog_premium_content_title,
            R.string.dialog_premium_content_subtitle,
            R.string.dialog_premium_content_button_ok,
            object : DialogInterface.OnClickListener {
                // The OK button only dismisses the dialog.
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    dismissDialog(p0!!, p1)
                }
            })
    }

    private fun dismissDialog(di: DialogInterface , which: Int) {
        di.dismiss()
    }

    private val vodCategoryCarouselElements: Observer<List<CarouselElement>?> =
        object : Observer<List<CarouselElement>?> {
            // Each delivered list replaces this fragment with a grid for the dashboard element at
            // dashboardId, using the currently selected filter.
            override fun onChanged(item: List<CarouselElement>?) {
                (getContext() as MainActivity?)!!.replaceFragment(
                    VerticalGridFragment.newInstance(
                        item as ArrayList<CarouselElement>,
                        dashboardElements[dashboardId!!], viewModel!!.selectedFilterId
                    ),
                    "VerticalGridFragment"
                )
            }
        }
    private val serialAssetVod: Observer<MediaAsset?> =
        object : Observer<MediaAsset?> {
            override fun onChanged(item: MediaAsset?) {
                // The comparison is by reference, so a redelivered instance is ignored while a new
                // but equal object still opens.
                val bool =
                    (episode != null) && (episode === item)


                if ((item != null) && !bool) {
                    episode = item
                    openSerial(item)
                }
            }
        }


    private val filters: Observer<List<FilterItem>?> =
        object : Observer<List<FilterItem>?> {
            override fun onChanged(item: List<FilterItem>?) {
                // The list is cleared before refilling, so an empty delivery leaves no filters.
                filtersList.clear()
                if (item!!.size > 0) {
                    filtersList.addAll(item)
                }

                // Fetches the dashboard only while no dashboard state is stored yet. A filter
                // update that arrives after a dashboard is already stored therefore does not fetch
                // again.
                if (viewModel!!.dashboardInfoMutableLiveData.value == null) {
                    loadNetworkData(viewModel!!, viewModel!!.selectedFilterId)
                }
            }
        }

    inner class ItemClickListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?, item: Any?,
            y: RowPresenter.ViewHolder?, row: Row?
        ) {
            // Any click stops the top block auto scroll first, whatever was clicked.
            topBlockListRowPresenter!!.stopAutoScroll()
            if (item is MediaAsset) {
                val isSeeMore = item.carouselElement != null && item.carouselElement.isSeeMore
                val isVodCategory =
                    item.carouselElement.type == CarouselElement.AssetType.VOD_CATEGORY
                 // Recorded before any branch runs, because dashboardElements[dashboardId] is read
                 // right below and again by the code paths that run later.
                 dashboardId = item.dashboardId
                val isTopBlock =
                    dashboardElements[dashboardId].contentSize ==
                            CarouselItem.CarouselLayout.TOP_BLOCK
                // Banners inside a top block row are excluded here because openTopBlockAsset
                // handles them.
                val isBanner =
                    !isTopBlock && item.carouselElement
                        .type == CarouselElement.AssetType.BANNER
                val isTvSeries =
                    item.carouselElement.type == CarouselElement.AssetType.TV_SERIES
                val isChannel =
                    item.carouselElement.type == CarouselElement.AssetType.CHANNEL
                val isMissingSubscription = (item.visibilityDetails != null
                        && item.visibilityDetails ==
                        CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)

                val hasPgRating = item.carouselElement != null &&
                        item.carouselElement.pgRating != null &&
                        item.carouselElement.pgRating.minRecomendedAge >= 0

                val userHasPgAge = appManager!!.contact != null &&
                        appManager!!.user.pgRatingAge >= 0
                // The PIN check comes before every other branch. It applies when the item has an
                // age of at least 0, a contact exists, and the user's age setting is at most the
                // item's age. For example, a user value of 12 and an item value of 16 asks for a
                // PIN, while 18 against 16 does not. A correct PIN always opens details, whatever
                // the item type.
                if (hasPgRating && userHasPgAge &&
                    appManager!!.user.pgRatingAge <= item.carouselElement.pgRating.minRecomendedAge
                ) {
                    val pinDialog = PinDialog(getContext(), changePinViewModel)
                    pinDialog.setFailAction { requestActivity() }
                    pinDialog.askForPin {
                        openDetailsFragment(
                            item,
                            isTvSeries
                        )
                    }
                } else if (isSeeMore) {
                    openSeeMore(dashboardElements[dashboardId])
                } else if (isMissingSubscription) {
                    showPremiumDialog()
                } else if (isChannel) {
                    isChannelLiveEventChanged = false
                    val element = item.carouselElement
                    var replaying = true
                    // Observing an active owner delivers any stored value straight away. The
                    // replaying flag drops that old value, so only the result of the request below
                    // is handled.
                    viewModel!!.channelLiveEvent.observe(
                        viewLifecycleOwner,
                        object : Observer<MediaAsset?> {
                            override fun onChanged(item3: MediaAsset?) {
                                if (replaying) {
                                    return
                                }
                                // The observer removes itself after the first fresh value, so each
                                // click opens the player at most once.
                                viewModel!!.channelLiveEvent.removeObserver(this)
                                val activity = getContext() as MainActivity?
                                if ((item3 != null) && !isChannelLiveEventChanged) {
                                    activity!!.openVideoFragment(item3, element, false)
                                }
                                isChannelLiveEventChanged = true
                            }
                        })
                    // Cleared only after observe returns and before the request is sent.
                    replaying = false
                    viewModel!!.getChannelEventLiveNow(item.carouselElement.channelId, getContext())
                } else if (isVodCategory) {
                    loadVodCategory(item)
                } else if (isBanner) {
                    openBanner(item)
                } else {
                    if (isTutorialVideos) {
                        var replaying = true
                        // Same one-shot pattern as the channel branch, but with the fragment
                        // rather than its view as owner.
                        openVideoViewModel!!.fetchAssetVodLiveData.observe(
                            this@TutorialVideoListFragment,
                            object : Observer<MediaAsset?> {
                                override fun onChanged(asset: MediaAsset?) {
                                    if (replaying) {
                                        return
                                    }
                                    openVideoViewModel!!.fetchAssetVodLiveData.removeObserver(this)
                                    openVideoFragment2(asset!!)
                                }
                            }
                        )
                        replaying = false

                        openVideoViewModel!!.fetchAssetVod(item.carouselElement.targetId)

                    } else {
                        if (isTopBlock) {
                            openTopBlockAsset(item)
                        } else {
                            openDetailsFragment(item, isTvSeries)
                        }
                    }
                }
            }

            // Marks only the clicked filter instance as pressed and all others as not pressed.
            // Filter id 0 fetches the unfiltered dashboard, and any other id fetches a filtered
            // one. The progress bar stays visible until the next loaded state.
            if (item is FilterItem) {
                for (i in filtersList) {
                    if (i === item) {
                        if (customProgressBar != null) {
                            customProgressBar!!.visibility = View.VISIBLE
                        }
                        i.isPressed = true
                        if (i.id == 0) {
                            viewModel!!.fetchDashboardMainElements(publicDashboard)
                        } else {
                            viewModel!!.fetchFilteredDashboardMainElements(
                                publicDashboard,
                                i.id
                            )
                        }
                    } else {
                        i.isPressed = false
                    }
                }
                // Redraws every filter item so the pressed state shown matches the flags.
                filterAdapter!!.notifyArrayItemRangeChanged(0, filterAdapter!!.size())
            }
        }

        private fun openVideoFragment2(item: MediaAsset) {
            (getContext() as MainActivity?)!!.openVideoFragment(item, item.carouselElement, false)
        }

        private fun requestActivity() {
            activity
        }
    }

    inner class ItemSelectionListener : OnItemViewSelectedListener {
        override fun onItemSelected(
            itemViewHolder: Presenter.ViewHolder?, item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?, row: Row?
        ) {
            // indexOf returns -1 when the item is not in the row adapter, and that value is passed
            // on unchanged.
            if (item is MediaAsset) {
                if (row is BannerRow) {
                    if (row.isShowsDots) {
                        val adapter = (row as BannerRow).adapter
                        if (adapter is ArrayObjectAdapter) {
                            val pos = adapter.indexOf(item as MediaAsset?)
                            if (rowViewHolder is ListRowPresenter.ViewHolder) {
                                topBlockListRowPresenter!!.selectDot(rowViewHolder, pos)
                            }
                        }
                    }
                }
                if (row is ChannelListRow) {
                    if (row.isShowsDetailInformation) {
                        val adapter = (row as ChannelListRow).adapter
                        if (adapter is ArrayObjectAdapter) {
                            val pos = adapter.indexOf(item)
                            if (rowViewHolder is ListRowPresenter.ViewHolder) {
                                customListRowPresenter!!.selectDetailInformation(
                                    rowViewHolder, pos,
                                    item
                                )
                            }
                        }
                    }
                }
            }
            // Any focused row after row 0 adds scroll padding in MainActivity, and row 0 removes
            // it.
            if (this@TutorialVideoListFragment.selectedPosition > 0) {
                (this@TutorialVideoListFragment.activity as MainActivity?)!!.addScrollPadding()
            } else {
                (this@TutorialVideoListFragment.activity as MainActivity?)!!.removeScrollPadding()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The presenter only exists once the dashboard has been rendered
        topBlockListRowPresenter?.stopAutoScroll()
    }

    companion object {
        /**
         * The dashboard is stored as a Serializable under PUBLIC_DASHBOARD_EXTRA and read back in
         * onViewCreated.
         */
        @JvmStatic
        fun newInstance(publicDashboard: DashboardTile?): TutorialVideoListFragment {
            val fragment = TutorialVideoListFragment()
            val args = Bundle()
            args.putSerializable(PUBLIC_DASHBOARD_EXTRA, publicDashboard)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Used for logging and for the name passed to MainActivity.onFragmentResumed.
         */
        const val TAG = "DashboardFragment"
        private const val PUBLIC_DASHBOARD_EXTRA = "public_dashboard_extra"
    }
}
