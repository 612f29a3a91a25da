/*
 * Shows search results as Leanback carousel rows and routes item clicks to playback, details or
 * grid screens through MainActivity. onCreateView creates the view models, observes their LiveData
 * and requests the dashboard, and loadNetworkData later shows a progress view and starts a search.
 * Each dashboard list that arrives is turned by updateDashboard into a new rows adapter. A click
 * records the item's dashboardId, which indexes dashboardElements for every later navigation step,
 * then checks the age PIN and picks a branch. Several branches finish asynchronously: the view
 * model posts a category list or series asset, and the observers here replace the fragment.
 */
package com.view.fragments

import android.annotation.SuppressLint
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
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meldeto.CarouselPresenter
import com.cotel.tv.R
import com.model.CarouselElement
import com.model.CarouselItem
import com.model.MediaAsset
import com.renrofen.BannerRow
import com.renrofen.BannerRowPresenter
import com.renrofen.CardPresenter
import com.renrofen.DetailsRowPresenter
import com.renrofen.HorizontalBannerPresenter
import com.renrofen.TopBlockPresenter2
import com.util.DialogUtils
import com.util.LanguageUtils
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.SearchResultViewModel
import com.obrora.BannerRowModel
import com.obrora.ChannelListRow
import com.obrora.PinDialog
import com.synetra.components.AppComponentProvider

class SearchResultDashboardFragment() :
    androidx.leanback.app.RowsSupportFragment() {
    private lateinit var viewModel: SearchResultViewModel
    /**
     * The carousels currently shown; dashboardId is an index into this list.
     */
    private var dashboardElements: List<CarouselItem> = ArrayList<CarouselItem>()

    private var rowsAdapter: ArrayObjectAdapter? = null

    private lateinit var context: Context

    private var topBlockListRowPresenter: TopBlockPresenter2? = null

    private var customListRowPresenter: DetailsRowPresenter? = null

    /**
     * Lets the channel observer open the video only for the first emission after a channel click.
     */
    private var isChannelLiveEventChanged = false

    /**
     * Taken from the clicked MediaAsset and used to index dashboardElements, so it must be a valid
     * index into the current list.
     */
    private var dashboardId = 0

    private var customProgressBar: View? = null
    
    /**
     * The last series asset opened, compared by identity so the same instance delivered again does
     * not reopen its details.
     */
    private var episode: MediaAsset? = null

    private var changePinViewModel : ChangePinViewModel? = null


    /**
     * A null list posted by the view model throws at the !!.
     */
    private val dashboardInfoObserver: Observer<List<CarouselItem>?> =
        Observer { dashboardInfo: List<CarouselItem>? ->
            updateDashboard(
                dashboardInfo!!
            )
        }

    /**
     * Opens the grid for the carousel at dashboardId; the cast means the posted list must be an
     * ArrayList or null.
     */
    private val vodCategoryCarouselElements: Observer<List<CarouselElement>?> =
        object : Observer<List<CarouselElement>?> {
            override fun onChanged(carouselElements: List<CarouselElement>?) {
                (requireContext() as MainActivity).replaceFragment(
                    VerticalGridFragment.newInstance(
                        carouselElements as ArrayList<CarouselElement>?,
                        dashboardElements[dashboardId],
                        null
                    ), "VerticalGridFragment"
                )
            }
        }
    /**
     * Example: the same instance is delivered twice, so the second time same is true and nothing
     * opens. A new instance replaces episode and opens details.
     */
    private val serialAssetVod = Observer { e: MediaAsset? ->
        val same = episode != null && episode === e
        if (e != null && !same) {
            episode = e
            openSerial(e)
        }
    }

    /**
     * Builds a fresh adapter on each call, so rows from an earlier result are dropped. Banner and
     * top-block elements add no row and only set a top margin of 100. Elements with non-empty
     * content each add one row, and elements with null content are skipped. Example: [TOP_BLOCK,
     * carousel of 3 items] gives a margin of 100 and one row whose header id is 1.
     */
    private fun updateDashboard(dashboardElements: List<CarouselItem>) {
        customProgressBar?.visibility = View.GONE
        this.dashboardElements = dashboardElements
        var params: ViewGroup.LayoutParams = requireView().layoutParams
        params = params as FrameLayout.LayoutParams
        val mPresenterSelector = ClassPresenterSelector()
        var isBannerPresent = false
        var isTopBlockPresent = false
        // The margin resets to 0 and stays there unless some element is a banner or a top block.
        params.setMargins(0, 0, 0, 0)
        mPresenterSelector.addClassPresenter(BannerRowModel::class.java, BannerRowPresenter(context))
        mPresenterSelector.addClassPresenter(ChannelListRow::class.java, HorizontalBannerPresenter())
        mPresenterSelector.addClassPresenter(BannerRow::class.java, TopBlockPresenter2(requireContext()))
        rowsAdapter = ArrayObjectAdapter(mPresenterSelector)
        customListRowPresenter = DetailsRowPresenter()
        // The click listener dereferences this presenter, so a dashboard update must run before
        // any item click.
        topBlockListRowPresenter = TopBlockPresenter2(requireContext())
        for (i in this.dashboardElements.indices) {
            isBannerPresent = this.dashboardElements[i].contentSize == CarouselItem.CarouselLayout.BANNER
            isTopBlockPresent = this.dashboardElements[i].contentSize == CarouselItem.CarouselLayout.TOP_BLOCK
            if (isTopBlockPresent) {
                params.setMargins(0, 100, 0, 0)
            } else if (isBannerPresent) {
                params.setMargins(0, 100, 0, 0)
            } else if (this.dashboardElements[i].carousel?.content != null) {
                if (this.dashboardElements[i].carousel?.content!!.isEmpty()) {
                    rowsAdapter?.remove(
                        getCarouselListRowAdapter(
                            this.dashboardElements[i], i
                        )
                    )
                } else rowsAdapter?.add(
                    getCarouselListRowAdapter(
                        this.dashboardElements[i], i
                    )
                )
            }
        }
        // Replaces whatever rows were shown before.
        setAdapter(rowsAdapter)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for building presenters; onViewCreated later swaps it for the application context.
        this.context = context
        
        // Initialize dependency injection
        AppComponentProvider.getApplicationComponent().inject(this)
        
        // The click listener is set at attach time, before any rows exist.
        setupEventListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view models and observers are set up only the first time a view is created for this
        // fragment instance.
        if (!::viewModel.isInitialized) {
            val viewModelProvider = ViewModelProvider(this)
            viewModel = viewModelProvider[SearchResultViewModel::class.java]
            val changePinViewModelProvider = ViewModelProvider(this)
            changePinViewModel = changePinViewModelProvider[ChangePinViewModel::class.java]
            viewModel.dashboardInfoMutableLiveData.observe(
                viewLifecycleOwner,
                dashboardInfoObserver
            )
            viewModel.listMutableLiveData.observe(
                viewLifecycleOwner,
                vodCategoryCarouselElements
            )
            // Bound to the activity's lifecycle, so this observer outlives the fragment's view;
            // the episode identity check guards against re-delivery.
            viewModel.vodMutableLiveData.observe(
                requireActivity(),
                serialAssetVod
            )
            viewModel.dashboardInfoMutableLiveData.observe(
                viewLifecycleOwner,
                dashboardInfoObserver
            )
            // Starts the first load, which arrives in dashboardInfoObserver.
            viewModel.fetchDashboardUrl()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        customProgressBar?.visibility = View.GONE
        super.onDestroyView()
    }

    /**
     * Builds one row with a CarouselPresenter that wraps a CardPresenter. The header id equals the
     * element's index in dashboardElements.
     */
    fun getCarouselListRowAdapter(
        carouselElementList: CarouselItem,
        position: Int
    ): ChannelListRow {
        val listRowAdapter: CarouselPresenter? = CarouselPresenter(
            CardPresenter(
                context,
                (requireActivity() as MainActivity).appManager
            )
        )
        listRowAdapter?.init(
            carouselElementList,
            context,
            position
        )
        val lang: String = LanguageUtils.getTranslationsCountryCode()
        val carouselTitle: String? = carouselElementList.carousel.title
        val customTitle = carouselElementList.carousel.titles
        // A translated title for the current language wins over the default title. Example: titles
        // {"de": "Filme"} gives "Filme" for "de" and carousel.title for "fr".
        val title: String? = if (customTitle != null && customTitle[lang] != null) {
            customTitle[lang] as String?
        } else carouselTitle
        val header = HeaderItem(position.toLong(), title)
        val customListRow = ChannelListRow(header, listRowAdapter)
        customListRow.setShowsDetailInformation(false)
        return customListRow
    }

    override fun onStart() {
        super.onStart()
        // The top margin is set to 100 on every start, whatever updateDashboard last chose.
        val params: ViewGroup.LayoutParams = requireView().layoutParams
        (params as FrameLayout.LayoutParams).setMargins(0, 100, 0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        context = requireActivity().applicationContext
        prepareBackgroundManager()
        val intent: Bundle? = requireActivity().intent.extras
        // The progress view is added only when arguments exist and the activity intent has no
        // EXTRA_BACK_BUTTON. That extra is removed once it is seen, so it takes effect only once.
        if (arguments != null) {
            if (intent != null && intent.containsKey("EXTRA_BACK_BUTTON")) {
                requireActivity().intent.removeExtra("EXTRA_BACK_BUTTON")
            } else {
                if (requireView().parent is FrameLayout) {
                    val parent: ViewGroup = requireView().parent as ViewGroup
                    @SuppressLint("InflateParams") val v: View = LayoutInflater.from(
                        parent.context
                    ).inflate(R.layout.custom_progress_bar, null, false)
                    customProgressBar = v
                    // Added beside this fragment's view in the parent FrameLayout and kept hidden
                    // until loadNetworkData shows it.
                    parent.addView(v)
                    v.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Must be called after onCreateView, because viewModel is lateinit.
     */
    fun loadNetworkData(searchString: String) {
        if (customProgressBar != null) {
            customProgressBar!!.visibility = View.VISIBLE
        }
        viewModel.fetchSearchResult(searchString)
    }
    private fun prepareBackgroundManager() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
    }

    private fun setupEventListeners() {
        setOnItemViewClickedListener(ItemClickListener(0))
    }


    private fun loadVodCategory(e: MediaAsset) {
        // The result returns through listMutableLiveData to vodCategoryCarouselElements, which
        // opens the grid.
        viewModel.loadVodAssetsUrl(e.carouselElement.vodAssetsUrl, dashboardElements[dashboardId])
    }

    /**
     * A series goes to loadSerialDetails, whose result returns through serialAssetVod to
     * openSerial. An episode with bookmarkSeconds 0 is loaded through loadAssetDetails. Everything
     * else opens DetailsFragment at once, for example an episode with bookmarkSeconds 120 or a
     * movie.
     */
    private fun openDetailsFragment(e: MediaAsset, isSerial: Boolean) {
        val detailsUrl: String? = (dashboardElements[dashboardId]as CarouselItem).detailsUrl
        if (isSerial) viewModel.loadSerialDetails(
            e.detailURL,
            dashboardElements[dashboardId], e
                .title.title
        ) else {
            val carouselElement: CarouselElement = e.carouselElement
            val isEpisode: Boolean = carouselElement.contentType != null
                    && e.carouselElement.contentType == CarouselElement.ContentCategory.EPISODE
            val isFinished: Boolean = isEpisode && e.carouselElement.bookmarkSeconds != 0
            if (isEpisode && !isFinished)
                viewModel.loadAssetDetails(
                    e.detailURL,
                    dashboardElements[dashboardId]
                )
            else
                (requireContext() as MainActivity).replaceFragment(
                    DetailsFragment.newInstance(e, detailsUrl),
                    "DetailsFragment"
                )
        }
    }

    /**
     * Copies the carousel's elements into the grid list and tags each with the carousel's layout.
     * The see-more tile itself is left out, and a null element throws at the !!.
     */
    private fun openSeeMore(carouselItem: CarouselItem) {
        (requireContext() as MainActivity).dismissChannelDialog()
        val list: ArrayList<CarouselElement?> = ArrayList<CarouselElement?>()
        for (carouselElement_ in carouselItem.carousel.content) {
            val carouselElement: CarouselElement? = carouselElement_
            carouselElement!!.vodAssetsUrl = carouselElement.vodAssetsUrl
            carouselElement.dashboardType = carouselItem.contentSize
            if (!carouselElement.isSeeMore) {
                list.add(carouselElement)
            }
        }
        (requireContext() as MainActivity).replaceFragment(
            VerticalGridFragment.newInstance(
                list, carouselItem, null
            ), "VerticalGridFragment"
        )
    }

    private fun openSerial(e: MediaAsset) {
        val detailsUrl: String? = dashboardElements[dashboardId].detailsUrl
        (requireContext() as MainActivity).replaceFragment(
            DetailsFragment.newInstance(e, detailsUrl),
            "DetailsFragment"
        )
    }

    private inner class ItemClickListener(kind: Int) : OnItemViewClickedListener {
        private fun dispatchItemClicked(e: Any, isSerial: Boolean) {
            openDetailsFragment(e as MediaAsset, isSerial)
        }

         override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder?,
            item: Any?,
            rowViewHolder: RowPresenter.ViewHolder?,
            row: Row?
        ) {
            // Stops top-block auto-scrolling before any navigation.
            topBlockListRowPresenter!!.stopAutoScroll()
            if (item is MediaAsset) {
                val e: MediaAsset? = item
                // Set before any branch, because openSeeMore, loadVodCategory and the async
                // observers all index dashboardElements with it.
                dashboardId = e!!.dashboardId
                var isSeeMore = false
                if (e.carouselElement != null) isSeeMore = e.carouselElement.isSeeMore
                val isLoadVodCategory: Boolean =
                    e.carouselElement.type === CarouselElement.AssetType.VOD_CATEGORY
                val isSerial: Boolean = e.carouselElement.type === CarouselElement.AssetType.TV_SERIES
                val isChannel: Boolean = e.carouselElement.type === CarouselElement.AssetType.CHANNEL
                val isPremiumContent = (e.visibilityDetails != null
                        && e.visibilityDetails === CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)
                // True only when the element has a rating with a minimum age of 0 or more.
                val minRecomendedAge = (e.carouselElement != null &&
                        e.carouselElement.pgRating != null &&
                        e.carouselElement.pgRating.minRecomendedAge >= 0)

                val viewProfile = (requireActivity() as MainActivity).appManager
                val userProfilePgSet = ((viewProfile.contact != null) && (viewProfile.user.pgRatingAge >= 0))
                // A PIN is needed when the profile has a contact and an age of 0 or more that is
                // at most the item's minimum. Example: user 12 and item 16 asks for a PIN, while
                // user 18 and item 16 goes straight on. After a correct PIN the item goes directly
                // to openDetailsFragment, skipping the branches below.
                if(minRecomendedAge && userProfilePgSet && (viewProfile.user.pgRatingAge <= e.carouselElement.pgRating.minRecomendedAge)){
                    val pinDialog = PinDialog(requireContext(), changePinViewModel)
                    pinDialog.setFailAction { dispatchActivityRequest() }
                    pinDialog.askForPin { dispatchItemClicked(e, isSerial) }
                }
                else{
                    // The branches are checked in order: see-more, premium, channel, VOD category,
                    // and otherwise details.
                    if (isSeeMore) {
                        openSeeMore(dashboardElements[dashboardId])
                    } else if (isPremiumContent) {
                        showPremiumDialog()
                    } else if (isChannel) {
                        // The flag resets on each channel click, so the next live-event emission
                        // opens the video once and later ones are ignored.
                        isChannelLiveEventChanged = false
                        val carouselElement: CarouselElement = e.carouselElement
                        viewModel.channelLiveEvent.observe(
                            viewLifecycleOwner, object : Observer<MediaAsset?> {
                                override fun onChanged(e: MediaAsset?) {
                                    val mainActivity = getContext() as MainActivity?
                                    if (e != null && !isChannelLiveEventChanged) {
                                        mainActivity!!.openVideoFragment(e, carouselElement, false)
                                    }
                                    isChannelLiveEventChanged = true
                                }
                            }
                        )
                        // The requested live event arrives through channelLiveEvent in the
                        // observer just added.
                        viewModel.getChannelEventLiveNow(e.carouselElement.channelId, getContext())
                    } else if (isLoadVodCategory) {
                        loadVodCategory(e)
                    } else {

                        dispatchItemClicked(e, isSerial)
                    }
                }

            }
        }

        private fun dispatchActivityRequest() {
            this@SearchResultDashboardFragment.activity
        }
    }
    /**
     * A premium alert whose button only dismisses the dialog.
     */
    private fun showPremiumDialog() {
        DialogUtils.showPremiumAlertDialog(
            requireActivity(),
            false,
            R.string.dialog_premium_content_title,
            R.string.dialog_premium_content_subtitle,
            R.string.dialog_premium_content_button_ok,
            dialogClickListener2()
        )
    }
    private inner class dialogClickListener2 : DialogInterface.OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param dialog The dialog that received the click.
         * @param which  The button that was clicked (e.g.
         * [DialogInterface.BUTTON1]) or the position
         * of the item clicked.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dismissPremiumDialog(dialog, which)
        }
    }

    private fun dismissPremiumDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    companion object {
        const val TAG = "SearchResultDashboardFragment"
        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance(

        ): SearchResultDashboardFragment {
            return SearchResultDashboardFragment()
        }
    }
}
