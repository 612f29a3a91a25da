/*
 * Shows a TV show's detail screen, built from either a carousel element or a media asset passed in
 * the fragment arguments. onAttach reads the arguments, then onActivityCreated gets
 * TvShowViewModel, starts observing its TvShowInfo live data and loads the poster. It then either
 * hands the carousel element to the view model or fills the text fields from the asset straight
 * away. The observer updates the title, subtitle and summary for each TvShowInfo variant and
 * builds the episodes view, but that view only joins the layout when an EpisodesFetchedEvent
 * arrives over EventBus, which is registered in onResume and unregistered in onDestroyView.
 */
package com.view.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.AppConstants
import com.cotel.tv.R
import com.model.CarouselElement
import com.model.MediaAsset
import com.model.VodMetadata
import com.util.ImageLoader
import com.util.LanguageUtils
import com.view.activities.MainActivity
import com.dorreria.TvShowViewModel
import com.obrora.TvShowEpisodesView
import events.EpisodesFetchedEvent
import l8.TvShowInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TvShowFragment : BaseFragment() {

    @BindView(R.id.loading_view)
    lateinit var loadingView: View
    @BindView(R.id.main_layout)
    lateinit var mainLayout: LinearLayout
    @BindView(R.id.movie_title)
    lateinit var movieTitle: TextView
    @BindView(R.id.movie_subtitle)
    lateinit var movieSubtitle: TextView
    @BindView(R.id.summary_text)
    lateinit var summaryText: TextView
    @BindView(R.id.movie_image)
    lateinit var movieImage: ImageView

    /**
     * Read from arguments only when no carousel element was given, and replaced whenever an
     * AssetInfo result arrives; play and read-more do nothing while it is null.
     */
    private var assetVod: MediaAsset? = null
    /**
     * When non-null, the screen is in carousel mode: onActivityCreated takes the carousel branch
     * and createEpisodesView prefers its vodAssetsUrl.
     */
    private var carouselElement: CarouselElement? = null

    private lateinit var viewModel: TvShowViewModel

    private lateinit var unbinder: Unbinder

    /**
     * Assigned only inside createEpisodesView; onEpisodesFetched reads it, so it must be created
     * before that event is handled.
     */
    private lateinit var episodesView: TvShowEpisodesView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment's own ViewModelStore, so the view model lives exactly as long as
        // the fragment.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[TvShowViewModel::class.java]
        // Observed with the fragment as lifecycle owner, so results are delivered only while the
        // fragment is at least started.
        viewModel.tvShowInfoMutableLiveData.observe(this, tvShowInfoObserver)

        // Precondition: the arguments hold one of the two extras; if neither is present,
        // assetVod!! in the fallback branch throws.
        carouselElement?.let {
            // The poster URL is the base URL joined directly to the element's relative image path.
            loadMovieImage(AppConstants.RETROFIT_BASE_URL + it.imageUrl)
            viewModel.loadCarouselElement(it)
        } ?: run {
            loadMovieImage(AppConstants.RETROFIT_BASE_URL + assetVod!!.imageUrl)

            loadAssetVod()
        }
    }

    @Subscribe
    fun onEpisodesFetched(event: EpisodesFetchedEvent) {
        // Adds the episodes view prepared earlier by createEpisodesView to the bottom of the main
        // layout.
        mainLayout.addView(episodesView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tv_show, container, false)
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view)
        setOnFocusChangedListenerForChildren(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).onFragmentResumed(TAG)
        // onResume runs on every return to the foreground, so the check keeps the same subscriber
        // from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // The carousel element takes priority, and the asset is read only when it is absent,
            // so at most one of the two is set after attach.
            carouselElement = it.getSerializable("carousel_element_extra") as CarouselElement?
            if (carouselElement == null)
                assetVod = it.getSerializable("asset_vod_extra") as MediaAsset?
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
        // Pairs with the registration in onResume; no episode events reach this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this)
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    @OnClick(R.id.navigation_home)
    fun onNavigationClicked() {
        activity!!.supportFragmentManager.popBackStack()
    }

    @OnClick(R.id.read_more_button)
    fun onReadMoreClicked() {
        showReadMoreDialog()
    }

    @OnClick(R.id.main_movie_container)
    fun onPlayMovieClicked() {
        // Only the asset path can start playback; in carousel mode nothing happens until an
        // AssetInfo result sets assetVod.
        assetVod?.let {
            (activity as MainActivity).replaceFragment(VideoPlayerFragment.newInstance(it), VideoPlayerFragment.TAG)
        }

    }

    private fun loadAssetVod() {
        movieTitle.text = assetVod!!.title.title
        summaryText.text = assetVod!!.title.summaryShort
        createEpisodesView()
    }

    private fun createEpisodesView() {
        // Uses the carousel's vodAssetsUrl when present; otherwise falls back to the asset, which
        // also triggers a rating fetch. If neither exists, episodesView stays unassigned.
        carouselElement?.vodAssetsUrl?.let {
            episodesView = TvShowEpisodesView(context)
            episodesView.setup(it)
        } ?: run {
            assetVod?.let {
                episodesView = TvShowEpisodesView(context)
                episodesView.setup(it)
                viewModel.fetchTvSeriesRating(it)
            }
        }
    }

    private fun loadMovieImage(imageUrl: String) {
        // Loads the image through the shared Glide configuration into movieImage, passing
        // loadingView along with the requested size.
        ImageLoader.getGlideConfig(imageUrl, 720, 1020, loadingView)
                .into(movieImage)
    }
    private val tvShowInfoObserver = Observer<TvShowInfo> {
        when (it) {
            is TvShowInfo.CarouselInfo -> {
                // Looks up a title in the element's titles map under the current translation
                // country code, and falls back to element.title when that entry is missing.
                carouselElement!!.let { element ->
                    element.titles?.get(LanguageUtils.getTranslationsCountryCode())?.let {
                        movieTitle.text = it as CharSequence
                    } ?: run {
                        movieTitle.text = element.title
                    }
                }
                createEpisodesView()
            }

            is TvShowInfo.AssetInfo -> {
                // Stores the delivered asset so later play and read-more clicks work on it, even
                // if the screen started in carousel mode.
                assetVod = it.assetVod
                movieTitle.text = assetVod!!.title.title
                movieSubtitle.text = assetVod!!.title.titleBrief
                summaryText.text = assetVod!!.title.summaryShort
                createEpisodesView()
            }

            is TvShowInfo.VodInfo -> {
                val vodAsset = it.asset
                // Takes the title and summary from the localized entry when one exists; otherwise
                // only the title is set from the asset name, and the summary keeps its previous
                // text.
                if (vodAsset.titles != null && vodAsset.titles[LanguageUtils.getTranslationsCountryCode()] != null) {
                    movieTitle.text = vodAsset.titles[LanguageUtils.getTranslationsCountryCode()]?.title
                    summaryText.text = vodAsset.titles[LanguageUtils.getTranslationsCountryCode()]?.summaryShort
                } else
                    movieTitle.text = vodAsset.name
            }
        }
    }

    /**
     * Does nothing when no asset is known.
     */
    private fun showReadMoreDialog() {
        assetVod?.let {
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_read_more)

            val scrollView = dialog.findViewById<ScrollView>(R.id.scroll_view)
            val title = dialog.findViewById<TextView>(R.id.title)
            val subtitle = dialog.findViewById<TextView>(R.id.subtitle)
            val summary = dialog.findViewById<TextView>(R.id.summary)
            val closeButton = dialog.findViewById<TextView>(R.id.close_button)
            val ratingImageView = dialog.findViewById<ImageView>(R.id.rating_image_view)

            // Copies the title and subtitle currently on screen, so the dialog shows whichever
            // localized text the observer last set.
            title.text = movieTitle.text.toString()
            subtitle.text = movieSubtitle.text.toString()
            summary.text = it.title.summaryLong

            // A non-null view model rating only decides whether an icon is set. The icon itself
            // comes from the asset's own age rating: R gives the 18+ drawable, and any other value
            // gives the unknown-rating drawable.
            viewModel.rating?.let {
                ratingImageView.setImageResource(if (assetVod!!.title.rating == VodMetadata.AgeRating.R) R.drawable.ic_18_plus else R.drawable.ic_rating_unknown)
            }

            closeButton.setOnClickListener { dialog.dismiss() }

            // Extra bottom padding on the close button only when the text needs scrolling
            scrollView.viewTreeObserver.addOnGlobalLayoutListener {
                // Checking both directions catches overflow whether the view sits at the top or
                // the bottom; the padding is the dimension on three sides and twice that at the
                // bottom.
                if (scrollView.canScrollVertically(-1) || scrollView.canScrollVertically(1)) {
                    closeButton.setPadding(resources.getDimension(R.dimen.dialog_read_more_close_padding).toInt(),
                            resources.getDimension(R.dimen.dialog_read_more_close_padding).toInt(),
                            resources.getDimension(R.dimen.dialog_read_more_close_padding).toInt(),
                            resources.getDimension(R.dimen.dialog_read_more_close_padding).toInt() * 2)
                }
            }
            dialog.show()
        }
    }


    companion object {
        const val TAG = "TvShowFragment"

        /**
         * Uses the same key that onAttach reads for the asset path.
         */
        fun newInstance(assetVod: MediaAsset): TvShowFragment {
            val tvShowFragment = TvShowFragment()
            val args = Bundle()
            args.putSerializable("asset_vod_extra", assetVod)
            tvShowFragment.arguments = args
            return tvShowFragment
        }

        /**
         * Uses the key that onAttach checks first, so this instance always runs in carousel mode.
         */
        fun newInstance(carouselElement: CarouselElement): TvShowFragment {
            val tvShowFragment = TvShowFragment()
            val args = Bundle()
            args.putSerializable("carousel_element_extra", carouselElement)
            tvShowFragment.arguments = args
            return tvShowFragment
        }
    }
}
