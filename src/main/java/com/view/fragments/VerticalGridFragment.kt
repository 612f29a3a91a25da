/*
 * Shows media items in a Leanback vertical grid and appends pages of 20 as the selection nears the
 * end. onCreate picks one of three sources from the arguments: a VOD category URL, a dashboard
 * details URL with an optional category filter, or a search result list whose first item holds the
 * paging URL. A loader started in onCreate only triggers the first fetch. Later fetches come from
 * onItemSelected, and every response appends to both assetVodsArray and mAdapter. Clicks open
 * DetailsFragment, behind a PIN dialog when the user's rating age blocks the item; series first
 * pass through DashboardViewModel.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import butterknife.ButterKnife
import butterknife.Unbinder
import com.model.CarouselElement
import com.model.CarouselItem
import com.model.CarouselResponse
import com.model.MediaAsset
import com.model.VodAssetsResponse
import com.model.epg.EpgItem
import com.network.ServiceManager
import com.network.responses.EpgListResponse
import com.renrofen.CardPresenter
import com.util.AppPreferences
import com.util.DeviceUtils
import com.util.DisplayUtils
import com.util.Logger
import com.util.UserSession
import com.view.activities.MainActivity
import com.dorreria.ChangePinViewModel
import com.dorreria.DashboardViewModel
import com.obrora.PinDialog
import com.synetra.components.AppComponentProvider
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.abs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerticalGridFragment : VerticalGridSupportFragment(), OnItemViewClickedListener,
    LoaderManager.LoaderCallbacks<List<CarouselElement>>,
    OnItemViewSelectedListener {
    /**
     * Filled by the application component in onAttach, so it is usable from onCreate onward.
     */
    @Inject
    lateinit var appManager: UserSession

    @Inject
    lateinit var serviceManager: ServiceManager

    /**
     * Created in onViewCreated and shared by every fetch callback, which append to it; assigning
     * it to adapter is what puts items on screen.
     */
    private lateinit var mAdapter: ArrayObjectAdapter
    /**
     * Only set when the arguments carry carousel_elements_extra; the VOD category fetch and the
     * non-search branch of onViewCreated read it.
     */
    private lateinit var carouselElements: ArrayList<CarouselElement>
    /**
     * Card size used for the column count and stamped on each fetched item; search results always
     * use MEDIUM.
     */
    private var contentSize: CarouselItem.CarouselLayout? = null
    /**
     * Every item shown so far, in adapter order. For search, index 0 is the argument item whose
     * searchMoreUrl and detailURL drive paging, and later pages are only appended after it.
     */
    private var assetVodsArray: ArrayList<MediaAsset?> = ArrayList<MediaAsset?>()
    private var filter: String? = null
    /**
     * Incremented before each request is built, so the first request asks for page 1.
     */
    private var page = 0
    private var dashboardElement: CarouselItem? = null
    /**
     * A value of "0" means no category filter is added to the dashboard URL.
     */
    private var filterId: String? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var changePinViewModel: ChangePinViewModel
    private var isVodCategory = false
    private var isFromSearch = false

    private var episode: MediaAsset? = null

    /**
     * True between onStop or onDestroyView and the next onStart. Each fetch checks it before
     * advancing page.
     */
    private var isStop = false
    /**
     * True from building a request until its callback runs. While it is true, onItemSelected
     * starts no new fetch.
     */
    private var isLoading = false
    private var unbinder: Unbinder? = null


    /**
     * Receives the series asset that DashboardViewModel loads after a TV_SERIES click and opens
     * its details. The identity check skips an asset already opened. This covers LiveData
     * re-delivering its current value to a new observer, for example after the view is recreated.
     */
    private val serialAssetVod = object : Observer<MediaAsset?> {
        override fun onChanged(vodAssetResp: MediaAsset?) {
            val isLoadComplete = episode != null && episode === vodAssetResp
            if (vodAssetResp != null && !isLoadComplete) {
                episode = vodAssetResp
                openDetails(episode!!)
            }
        }
    }

    // Set once a page came back with fewer than 20 items, which stops further paging
    private var hasNextPage: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before onCreate, which reads the injected fields through the fetch started
        // there.
        AppComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArguments()
        assetVodsArray = ArrayList<MediaAsset?>()
        // Dashboard mode. contentSize comes from the first element, so the list must not be empty
        // here.
        if (args != null && args.containsKey("carousel_elements_extra")) {
            carouselElements =
                args.getSerializable("carousel_elements_extra") as ArrayList<CarouselElement>
            contentSize = carouselElements.get(0).dashboardType
            dashboardElement = args.getSerializable("dashboard_element_extra") as CarouselItem?
            filterId = args.getString("dashboard_filterId_extra")
        }
        // Search mode. When both keys are present, this check runs second, so search sets the
        // final contentSize.
        if (args != null && args.containsKey("SEARCH_ASSET_VODS_EXTRA")) {
            assetVodsArray = args.getSerializable("SEARCH_ASSET_VODS_EXTRA") as ArrayList<MediaAsset?>
            isFromSearch = true
            this.contentSize= CarouselItem.CarouselLayout.MEDIUM

        }
        // VOD category mode is chosen when the first content entry of the dashboard carousel has
        // type VOD_CATEGORY.
        isVodCategory = (dashboardElement != null && dashboardElement!!.carousel
            .content[0].type == CarouselElement.AssetType.VOD_CATEGORY)
        // onCreateLoader runs for id 0 when no loader exists yet, which sends the first page
        // request.
        loaderManager!!.initLoader<List<CarouselElement>>(0, null, this)
    }

    override fun onCreateLoader(
        id: Int,
        args: Bundle?
    ): Loader<List<CarouselElement>> {
        // Same three-way choice as in onItemSelected. The returned Loader is never started with
        // data, so onLoadFinished and onLoaderReset have nothing to do.
        if (isVodCategory) {
            getMoreVodCategoryCarouselElements()
        } else if (isFromSearch) {
            getSearchElements()
        } else {
            getMoreCarouselElements()
        }
        return Loader<List<CarouselElement>>(
            requireContext()
        )
    }

    override fun onLoadFinished(loader: Loader<List<CarouselElement>>, data: List<CarouselElement>?) {
    }

    override fun onLoaderReset(loader: Loader<List<CarouselElement>>) {
    }

    /**
     * Pages through the first carousel element's vodAssetsUrl. Example: on the second call the URL
     * ends in "&page=2&size=20" before DeviceUtils.getConvertedDash rewrites it.
     */
    private fun getMoreVodCategoryCarouselElements() {
        if (isStop) {
            return
        }
        page++
        val url = carouselElements.get(0).vodAssetsUrl + "&page=" + page + "&size=20"
        isLoading = true
        serviceManager.retrofitApi
            .getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(url)).enqueue(object : Callback<VodAssetsResponse?> {
                override fun onResponse(
                    call: Call<VodAssetsResponse?>,
                    response: Response<VodAssetsResponse?>
                ) {
                    isLoading = false
                    val vodAssetsResponse = response.body()
                    // A missing body or an empty page adds nothing and leaves hasNextPage
                    // unchanged.
                    if (vodAssetsResponse?.content != null && vodAssetsResponse.content.isNotEmpty()) {
                        for (vodAsset in vodAssetsResponse.content) {
                            val carouselAsset = vodAsset
                            // The asset is set as its own carousel element, so the click and
                            // rating checks that read carouselElement find data on it.
                            carouselAsset.setCarouselElement(vodAsset)
                            carouselAsset.contentSize = contentSize
                            assetVodsArray.add(carouselAsset)
                            mAdapter.add(carouselAsset)
                        }
                        if (vodAssetsResponse.content.size % 20 != 0) {
                            hasNextPage = true
                        }
                    }
                }


                override fun onFailure(call: Call<VodAssetsResponse?>, t: Throwable) {
                    isLoading = false
                    Logger.logError(TAG, "Could NOT get Carousel Elements.", t)
                }
            })
    }

    /**
     * Pages through the dashboard element's detailsUrl; dashboardElement must be non-null here.
     * Example: filterId "5" on the first call gives detailsUrl +
     * "&page=1&size=20&detailed=true&pgRatingAndGenresEnabled=true&categoryIds=5". filterId null
     * or "0" gives the same URL without the categoryIds part.
     */
    private fun getMoreCarouselElements() {
        if (isStop) {
            return
        }
        page++
        isLoading = true
        filter = if (filterId != null) {
            "&categoryIds=" + filterId
        } else {
            ""
        }
        var url: String?
        if (filterId != null && filterId.equals("0", ignoreCase = true)) {
            url = (dashboardElement!!.detailsUrl
                    + "&page=" + page +
                    "&size="
                    + 20 + "&detailed=true&pgRatingAndGenresEnabled=true")
        } else {
            url = (dashboardElement!!.detailsUrl
                    + "&page=" + page +
                    "&size="
                    + 20 + "&detailed=true&pgRatingAndGenresEnabled=true"
                    + filter)
        }

        serviceManager.retrofitApi.getPublicDashboardCarouselElements(url)
            .enqueue(object : Callback<CarouselResponse?>{
                override fun onResponse(
                    call: Call<CarouselResponse?>,
                    response: Response<CarouselResponse?>
                ) {
                    isLoading = false
                    // Responses that are unsuccessful or have no body are ignored apart from
                    // clearing isLoading.
                    if (response.body() != null && response.isSuccessful) {
                        val vodAssets: MutableList<CarouselElement?> =
                            response.body()!!.content
                        if (vodAssets.size > 0) {
                            for (vodAsset in vodAssets) {
                                // Each element is wrapped in a new MediaAsset, which keeps it
                                // reachable as carouselElement.
                                val carouselAsset = MediaAsset(vodAsset)
                                carouselAsset.contentSize = contentSize
                                assetVodsArray.add(carouselAsset)
                                mAdapter.add(carouselAsset)
                            }
                            if ((response.body()!!.content.size) % 20 != 0) {
                                hasNextPage = true
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<CarouselResponse?>, t: Throwable) {
                    isLoading = false
                    Logger.logError(TAG, "Could NOT get Carousel Elements.", t)
                }
            })
    }

    /**
     * Picks the request from the first search item. Items whose detailURL contains "sb/epg/" page
     * through searchEPGEvents in getSearchChannelElements; all others page through
     * getPublicVodAssetsUrl in getSearchEpgElements.
     */
    private fun getSearchElements() {
        if (assetVodsArray.get(0)!!.detailURL.contains("sb/epg/")) {
            getSearchChannelElements()
        } else {
            getSearchEpgElements()
        }
    }

    private fun getSearchEpgElements() {
        if (isStop) {
            return
        }
        page++
        val url = assetVodsArray.get(0)!!.searchMoreUrl.replace("page=0", "page=" + page)
        isLoading = true
        serviceManager.retrofitApi
            .getPublicVodAssetsUrl(DeviceUtils.getConvertedDash(url)).enqueue(object : Callback<VodAssetsResponse?> {
                override fun onResponse(
                    call: Call<VodAssetsResponse?>,
                    response: Response<VodAssetsResponse?>
                ) {
                    isLoading = false
                    val vodAssetsResponse = response.body()
                    if (vodAssetsResponse?.content != null && vodAssetsResponse.content.isNotEmpty()) {
                        for (vodAsset in vodAssetsResponse.content) {
                            val carouselAsset = vodAsset
                            carouselAsset.setCarouselElement(vodAsset)
                            carouselAsset.contentSize = contentSize
                            assetVodsArray.add(carouselAsset)
                            mAdapter.add(carouselAsset)
                        }
                        if (vodAssetsResponse.content.size % 20 != 0) {
                            hasNextPage = true
                        }
                    }
                }


                override fun onFailure(call: Call<VodAssetsResponse?>, t: Throwable) {
                    isLoading = false
                    Logger.logError(TAG, "Could NOT get Carousel Elements.", t)
                }
            })
    }

    private fun getSearchChannelElements() {
        if (isStop) {
            return
        }
        page++
        val url = assetVodsArray.get(0)!!.searchMoreUrl.replace("page=0", "page=" + page)
        // Integer.parseInt throws NumberFormatException if the stored tenant id is not a number.
        val tenantId = Integer.parseInt(AppPreferences.getTenantId())
        isLoading = true
        serviceManager.retrofitApi.searchEPGEvents(url).enqueue(object :
            Callback<EpgListResponse?> {
            override fun onResponse(
                call: Call<EpgListResponse?>,
                response: Response<EpgListResponse?>
            ) {
                isLoading = false
                if (response.body() != null && response.isSuccessful) {
                    val events = response.body()!!.content
                    if (events != null && events.isNotEmpty()) {
                        for (event in events) {
                            val epgEvent: EpgItem = event
                            // Gives each event a detailURL in the "sb/epg/<id>?tenantId=<n>" form,
                            // the same marker getSearchElements tests for.
                            epgEvent.detailURL = "sb/epg/" + epgEvent.id + "?tenantId=" + tenantId
                            val carouselAsset = MediaAsset(epgEvent)
                            // The new items record the URL of the page they came from. Paging
                            // still reads only index 0.
                            carouselAsset.searchMoreUrl = url
                            assetVodsArray.add(carouselAsset)
                            mAdapter.add(carouselAsset)
                        }
                        if ((response.body()!!.content.size) % 20 != 0) {
                            hasNextPage = true
                        }
                    }
                }
            }

            // Failures only clear isLoading, so the next qualifying selection retries the same
            // page number plus one.
            override fun onFailure(call: Call<EpgListResponse?>, t: Throwable) {
                isLoading = false
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val changePinVmProvider = ViewModelProvider(this)
        changePinViewModel = changePinVmProvider.get<ChangePinViewModel>(ChangePinViewModel::class.java)


        val vmProvider = ViewModelProvider(this)
        dashboardViewModel = vmProvider.get<DashboardViewModel>(DashboardViewModel::class.java)
        // Observing with the view lifecycle ties the series callback to the current view, so it
        // stops when the view is destroyed.
        dashboardViewModel.vodMutableLiveData.observe(getViewLifecycleOwner(), serialAssetVod)
        mAdapter = ArrayObjectAdapter(CardPresenter(requireContext(), appManager))
        // A non-empty list means search results, or items kept from an earlier view of this
        // fragment. They are shown again instead of rebuilt from carouselElements.
        if (assetVodsArray.size > 0) {
            mAdapter.addAll(0, assetVodsArray)
            for (elem in assetVodsArray) {
                if (elem!!.carouselElement != null) {
                    // "See more" entries are dropped from the adapter only. They stay in
                    // assetVodsArray, so adapter positions and array indexes can differ.
                    if (elem.carouselElement?.isSeeMore == true) mAdapter.remove(elem)
                }
            }
        } else {
            // The first view in dashboard mode turns each argument element into a MediaAsset with
            // its own dashboardType. Fetched pages use the shared contentSize instead.
            for (elem in carouselElements) {
                val carouselAsset = MediaAsset(elem)
                carouselAsset.contentSize = elem.dashboardType
                assetVodsArray.add(carouselAsset)
                mAdapter.add(carouselAsset)
            }
        }
        adapter = mAdapter
        val backPress = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.d(TAG, "Vertical onBackpress")
                // Back navigation from this grid pops the activity's fragment back stack. The
                // callback is removed automatically when the view lifecycle ends.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPress
        )
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // container is assumed non-null. The Unbinder is kept so that onDestroyView can release
        // the binding.
        unbinder = ButterKnife.bind(this, container!!)
        val presenter = NoShadowPresenter()
        // The column count is set on the presenter before super.onCreateView builds the grid with
        // it.
        presenter.setNumberOfColumns(getNumColumns(contentSize, container))
        setGridPresenter(presenter)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Divides the usable container width by the card width plus 20. Example: container width 1920,
     * a converted margin of 100 and card width 280 give (1920 − 100) / 300 = 6 columns, using
     * integer division. abs turns a negative result positive.
     */
    private fun getNumColumns(contentSize: CarouselItem.CarouselLayout?, container: ViewGroup): Int {
        val width =
            CardPresenter(requireContext(), appManager)?.getCARD_WIDTH(contentSize)!! + 20
        return abs(
            ((container.width
                    - DisplayUtils.convertPixelsToDp(200f, requireContext()).toInt())
                    / width).toDouble()
        ).toInt()
    }

    /**
     * Runs when PIN entry fails, sending a back press to the activity instead of opening details.
     */
    private fun onOpenDetailsBack() {
        if (activity != null) {
            activity!!.onBackPressed()
        }
    }

    /**
     * Assumes the fragment's context is a MainActivity. dashboardUrl is never null here because
     * openDetails passes "" when there is none.
     */
    private fun replaceWithDetails(vodAsset: MediaAsset, dashboardUrl: String?) {
        (getContext() as MainActivity)!!.replaceFragment(
            DetailsFragment.newInstance(
                vodAsset,
                dashboardUrl!!
            ), "DetailsFragment"
        )
    }

    /**
     * Details are blocked when the user has a contact and a rating age of at least 0, and that age
     * is at or below a non-negative minimum age. The minimum comes from the item's carousel
     * element or from the item itself. Example: user 12, item 16 means a PIN is required. User 16,
     * item 16 also requires one. User 18, item 16 opens directly.
     */
    private fun openDetails(vodAsset: MediaAsset) {
        var parentalAllowed = true
        val hasRating =
            (appManager.contact != null && appManager.user.pgRatingAge >= 0)
        if (hasRating && (vodAsset.carouselElement != null && vodAsset.carouselElement.pgRating != null && vodAsset.carouselElement.pgRating.minRecomendedAge >= 0 && appManager.user.pgRatingAge <= vodAsset.carouselElement.pgRating.minRecomendedAge || hasRating && vodAsset.pgRating != null && vodAsset.pgRating.minRecomendedAge >= 0 && appManager.user.pgRatingAge <= vodAsset.pgRating.minRecomendedAge)) {
            parentalAllowed = false
        }
        val dashboardUrl: String =
            if (dashboardElement != null && dashboardElement!!.detailsUrl != null) dashboardElement!!.detailsUrl else ""
        if (!parentalAllowed) {
            val changePinDialog = PinDialog(requireContext(), changePinViewModel)

            changePinDialog.setFailAction { onOpenDetailsBack() }

            // Details open only after the PIN dialog reports success.
            changePinDialog.askForPin { this@VerticalGridFragment.replaceWithDetails(vodAsset, dashboardUrl) }
        } else {

            replaceWithDetails(vodAsset, dashboardUrl)
        }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if (item is MediaAsset) {
            val carouselAsset = item

            // Series do not open directly. loadSerialDetails answers through vodMutableLiveData,
            // and serialAssetVod then calls openDetails.
            if (carouselAsset.carouselElement.type == CarouselElement.AssetType.TV_SERIES) {
                dashboardViewModel.loadSerialDetails(
                    carouselAsset.detailURL,
                    dashboardElement,
                    carouselAsset.title.getTitle()
                )
            } else {

                openDetails(carouselAsset)
            }
        }
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // indexOf returns −1 for an item not in the adapter, which removes the scroll padding.
        val position = mAdapter.indexOf(item)
        Log.d(TAG, "onItemSelected: position: $position")
        setScrollPadding(position)
        // Fetches only when paging has not ended and no request is pending.
        if (!hasNextPage && !isLoading && item is MediaAsset) {
            // Paging starts when the selection is within 20 items of the end. For example, with 40
            // items, position 25 leaves 15, so the next page is fetched. Each such selection made
            // while no request is pending calls the fetch again and advances page.
            if (mAdapter.size() - position < 20) {
                // The paging source here must match the one chosen in onCreateLoader, since page
                // is a single counter for whichever source is active.
                if (isVodCategory) {
                    getMoreVodCategoryCarouselElements()
                } else if (isFromSearch) {
                    getSearchElements()
                } else {
                    getMoreCarouselElements()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            (activity as MainActivity?)!!.onFragmentResumed(TAG)
        }
        // Gives focus back to the grid so D-pad input reaches it after returning, for example from
        // DetailsFragment.
        requireView().requestFocus()
    }

    override fun onDestroyView() {
        // isStop is reset in onStart, so no page requests are sent until the fragment starts again.
        isStop = true
        super.onDestroyView()
        // unbinder is set in onCreateView, so this needs a view that went through it.
        unbinder!!.unbind()
    }

    override fun onStart() {
        super.onStart()
        // Allows fetching again, including after the view has been recreated.
        isStop = false
    }

    override fun onStop() {
        // After onStop and until the next onStart, the fetch functions return before advancing page.
        isStop = true
        super.onStop()
    }

    /**
     * The first six positions (0 to 5) remove MainActivity's scroll padding; any later position
     * adds it.
     */
    private fun setScrollPadding(position: Int) {
        if (position > 5) {
            (activity as MainActivity?)!!.addScrollPadding()
        } else {
            (activity as MainActivity?)!!.removeScrollPadding()
        }
    }

    companion object {
        const val TAG: String = "VerticalGridFragment"

        /**
         * Dashboard entry with a category filter. The filter id is stored as a Serializable, and
         * onCreate reads it back with getString.
         */
        @JvmStatic
        fun newInstance(
            carouselElements: ArrayList<out CarouselElement?>?,
            dashboardElement: CarouselItem?,
            dashboardFilterId: String?
        ): VerticalGridFragment {
            val fragment = VerticalGridFragment()
            val args = Bundle()
            args.putSerializable(
                "carousel_elements_extra",
                carouselElements as ArrayList<CarouselElement>?
            )
            args.putSerializable("dashboard_element_extra", dashboardElement)
            args.putSerializable("dashboard_filterId_extra", dashboardFilterId)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Dashboard entry without a filter id, so the dashboard URL gets no categoryIds part.
         */
        @JvmStatic
        fun newInstance(
            carouselElements: ArrayList<out CarouselElement?>?,
            dashboardElement: CarouselItem?
        ): VerticalGridFragment {
            val fragment = VerticalGridFragment()
            val args = Bundle()
            args.putSerializable(
                "carousel_elements_extra",
                carouselElements as ArrayList<CarouselElement>?
            )
            args.putSerializable("dashboard_element_extra", dashboardElement)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Search entry. The first list item must carry the searchMoreUrl and detailURL that
         * getSearchElements relies on.
         */
        @JvmStatic
        fun newInstance(assetVodsArray: MutableList<MediaAsset>?): VerticalGridFragment {
            val fragment = VerticalGridFragment()
            val args = Bundle()
            args.putSerializable("SEARCH_ASSET_VODS_EXTRA", assetVodsArray as Serializable?)
            fragment.setArguments(args)
            return fragment
        }
    }
}
