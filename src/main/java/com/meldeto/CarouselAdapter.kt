/*
 * Shows a horizontal row of content cards in a RecyclerView and sends a click to either a details
 * screen or a full grid. Card sizes are worked out once from the screen size when the adapter is
 * built. Each bind draws from a list that is cut to a length set by the dashboardElement layout,
 * with one extra "see more" card added when elements are left over. Views get computed ids so that
 * left/right focus moves card by card within one carousel. The hosting Context must be a
 * MainActivity, because view creation and clicks cast it.
 */
package com.meldeto

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.AppConstants
import com.bumptech.glide.Glide
import com.cotel.tv.R
import com.model.CarouselElement
import com.model.CarouselItem
import com.model.MediaAsset
import com.model.epg.EpgEvent
import com.util.AppPreferences
import com.util.DisplayUtils
import com.util.ImageLoader
import com.util.LanguageUtils
import com.util.ScreenUtils
import com.view.activities.MainActivity
import com.view.fragments.DetailsFragment
import com.view.fragments.VerticalGridFragment
import com.dorreria.ChannelViewModel
import com.obrora.ContinueWatchingImageView
import events.DetailsRequestedEvent
import kotlin.math.min

/**
 * layoutRes is inflated for every card. Subclasses can override dynamicItemWidthCoeff and
 * itemMaxWidth, but init reads both while the base class is still being built, so an override must
 * not depend on subclass fields.
 */
open class CarouselAdapter(private val layoutRes: Int, private val context: Context) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {
    /**
     * Taken from the shared carouselIds counter, so each adapter in the process gets a different
     * value. It is the base for the focus ids set in onBindViewHolder.
     */
    private val carouselId: Int
    private val carouselElements: MutableList<CarouselElement> = ArrayList()
    var isImageWithCash: Boolean = false
        private set

    /**
     * Set in calculateItemDynamicSizes. A value of 0 means setItemDynamicSize leaves the inflated
     * layout sizes as they are.
     */
    private var itemDynamicWidth = 0
    private var itemDynamicHeight = 0
    private var itemDynamicMarginEnd = 0

    /**
     * Sets how many cards are shown (see displayedItemCount) and is passed to openSeeMore. It must
     * be non-null before a see-more card is clicked.
     */
    var dashboardElement: CarouselItem? = null
    /**
     * Assigned in onCreateViewHolder from the activity's ViewModelProvider.
     */
    private lateinit var viewModel: ChannelViewModel

    init {
        calculateItemDynamicSizes(context)
        carouselId = carouselIds++
    }

    /**
     * Width is the smaller of screen height times the coefficient and the max width converted from
     * dp. For example, a height of 1080 with coefficient 0.3 gives 324 px, and 200 dp at density 2
     * gives 400 px, so the width is 324. The height is then 324 × 0.5625 = 182 and the end margin
     * is 324 / 10 = 32. With the default 0 values the width is 0, and no resizing happens.
     */
    private fun calculateItemDynamicSizes(context: Context) {
        val parentHeight = ScreenUtils.getHeight().toFloat()

        itemDynamicWidth = min(
            parentHeight * dynamicItemWidthCoeff,
            DisplayUtils.convertDpToPixel(this.itemMaxWidth.toFloat(), context)
        ).toInt()
        itemDynamicHeight =
            (itemDynamicWidth * itemHeightRatioCoeff).toInt()
        itemDynamicMarginEnd = itemDynamicWidth / DYNAMIC_ITEM_MARGIN_COEFF
    }

    private fun createLiveCarouselElement(item: CarouselElement) {
        viewModel.fetchChannelEvent(item.targetId)
        viewModel.fetchLiveChannelsLiveData
            .observe(context as MainActivity, Observer<List<EpgEvent>?> { events ->
                if (events != null && events.size > 0) {
                    val liveCarouselElement = CarouselElement(events[0])
                    liveCarouselElement.contentUrl = item.contentUrl
                    liveCarouselElement.detailsUrl = "/sb/epg/" + liveCarouselElement.id
                    if (context is MainActivity) {
                        val activity = context
                        activity.dismissChannelDialog()
                        activity.replaceFragment(activity.epgFragment, "EpgFragment")
                    }
                }
            })
    }

    /**
     * Appends to the current list and rebinds all cards. The displayed list is rebuilt on each
     * access, so the see-more cut moves with the new size.
     */
    fun addCarouselElements(elements: List<CarouselElement>) {
        this.carouselElements.addAll(elements)
        notifyDataSetChanged()
    }

    /**
     * Looks up the translation map for the current country code first. If the map is missing or
     * empty, or has no entry for that code, it falls back to the plain title or subtitle. A
     * missing subtitle becomes "", but the title fallback can still be null.
     */
    private fun getMovieTitleSubtitle(carouselElement: CarouselElement, isTitle: Boolean): String? {
        var result: String? = null
        val languageCode = LanguageUtils.getTranslationsCountryCode()
        var titleSubtitle: String?

        if (isTitle) {
            titleSubtitle = if (carouselElement.titles != null && carouselElement.titles.size > 0) {
                carouselElement.titles[languageCode]
            }
            else {
                null
            }
        }
        else {
            titleSubtitle = if (carouselElement.subtitles != null && carouselElement.subtitles.size > 0) {
                carouselElement.subtitles[languageCode]
            }
            else {
                null
            }
        }

        if (titleSubtitle == null) {
            if (isTitle) {
                result = carouselElement.title
            }
            else if (carouselElement.subtitle != null) {
                result = carouselElement.subtitle
            }
            else {
                result = ""
            }
        }
        else {
            result = titleSubtitle
        }

        return result
    }

    /**
     * Replaces the contents of the adapter's own list with the given elements. Later changes to
     * the caller's list are not reflected here.
     */
    fun setCarouselElements(carouselElements: MutableList<CarouselElement>) {
        this.carouselElements.clear()
        this.carouselElements.addAll(carouselElements)
        notifyDataSetChanged()
    }

    /**
     * Chooses which ImageLoader configuration onBindViewHolder uses for card images.
     */
    fun setImageWhitCash(isImageWithCash: Boolean) {
        this.isImageWithCash = isImageWithCash
    }

    open val dynamicItemWidthCoeff: Float
        //Subclasses return a non-zero Dynamic Width Coefficient if they want a specific Item Width (Same Height Ratio).
        get() = 0.0f

    open val itemMaxWidth: Int
        //Subclasses return a non-zero Max Width if they want a specific Item Width (Same Height Ratio).
        get() = 0

    private val itemHeightRatioCoeff: Float
        //Height is 9/16 of the width
        get() = 0.5625f

    /**
     * Runs once per inflated holder, from onCreateViewHolder. It does nothing unless both computed
     * sizes are positive. If the layout has no movie_image_layout, the card width is not set, but
     * the title and subtitle margins are still applied.
     */
    private fun setItemDynamicSize(viewHolder: CarouselViewHolder?) {
        if (viewHolder != null && this.itemDynamicWidth > 0 && this.itemDynamicHeight > 0) {
            val mainLayout = viewHolder.itemView
            val imageLayout = viewHolder.imageLayout

            if(imageLayout != null) {
                val mainLayoutParams = mainLayout.layoutParams as ViewGroup.MarginLayoutParams
                //Item Width
                mainLayoutParams.width = this.itemDynamicWidth
                //Item Margin End
                mainLayoutParams.marginEnd = itemDynamicMarginEnd

                val imageLayoutParams = imageLayout.layoutParams

                //Item Width
                imageLayoutParams.width = itemDynamicWidth

                //Item Height
                imageLayoutParams.height = this.itemDynamicHeight
            }

            //Margins of the title
            val screenWidth = ScreenUtils.getWidth()
            val movieTitleLayoutParams = viewHolder.titleView.layoutParams as ViewGroup.MarginLayoutParams
            // The title top margin and subtitle bottom margin are both 1/36 of the screen width,
            // and the subtitle top margin is 1/180. For example, a width of 1920 gives 53 px and
            // 10 px.
            val margin = screenWidth / 36
            movieTitleLayoutParams.setMargins(
                movieTitleLayoutParams.leftMargin,
                margin,
                movieTitleLayoutParams.rightMargin,
                movieTitleLayoutParams.bottomMargin
            )

            //Margins of the subtitle
            val movieSubtitleLayoutParams =
                viewHolder.subtitleView.layoutParams as ViewGroup.MarginLayoutParams
            val subtitleMarginTop = screenWidth / 180
            movieSubtitleLayoutParams.setMargins(
                movieSubtitleLayoutParams.leftMargin,
                subtitleMarginTop,
                movieSubtitleLayoutParams.rightMargin,
                margin
            )
        }
    }

    private val imageSourceWidth: Int
        get() = IMAGE_WIDTH

    private val imageSourceHeight: Int
        get() = IMAGE_HEIGHT

    /**
     * Returns 0 when no dashboardElement is set. MENU shows 10 cards, ALL shows every element, and
     * any other layout shows 20.
     */
    val displayedItemCount: Int
        get() {
            var displayedItemCount = 0

            if (dashboardElement == null) {
                return 0
            }

            when (dashboardElement!!.contentSize) {
                CarouselItem.CarouselLayout.MENU -> displayedItemCount = 10

                CarouselItem.CarouselLayout.ALL -> displayedItemCount = carouselElements.size

                else -> displayedItemCount = 20
            }

            return displayedItemCount
        }

    /**
     * Builds a new list on every access; getItemCount and onBindViewHolder both use it. For
     * example, with 25 elements and the default limit of 20, it returns 20 elements plus a
     * see-more card, for 21 items. With ALL the size check can never pass, so no see-more card is
     * added.
     */
    private val limitedCarouselElements: MutableList<CarouselElement>
        get() {
            var displayedItemsCount = displayedItemCount

            if (carouselElements.size > displayedItemsCount) {
                val carouselElements = ArrayList(carouselElements.subList(0, displayedItemsCount))

                val seeMoreCarouselElement = CarouselElement()
                seeMoreCarouselElement.title =
                    context.resources.getString(R.string.carousel_view_see_more_text)
                seeMoreCarouselElement.detailsUrl = ""
                seeMoreCarouselElement.isSeeMore = true

                carouselElements.add(seeMoreCarouselElement)

                return carouselElements
            }

            return carouselElements
        }

    /**
     * Lists the dashboard's own carousel content rather than the adapter's list. It stamps each
     * element with the layout type and leaves out see-more entries before opening the grid.
     */
    private fun openSeeMore(dashboardElement: CarouselItem) {
        val context = context as MainActivity

        context.dismissChannelDialog()
        val carouselElementList = ArrayList<CarouselElement?>()
        for (carouselElement in dashboardElement.carousel.content) {
            carouselElement.dashboardType = dashboardElement.contentSize
            if (!carouselElement.isSeeMore) carouselElementList.add(carouselElement)
        }
        context.replaceFragment(
            VerticalGridFragment.newInstance(
                carouselElementList,
                dashboardElement
            ), "VerticalGridFragment"
        )
    }

    /**
     * A focused view gets the accent background. Losing focus resets it to transparent and its
     * alpha to 1.
     */
    fun focusItem(hasFocus: Boolean, view: View) {
        if (hasFocus) {
            view.setBackground(
                ColorDrawable(
                    context.resources.getColor(
                        R.color.colorAccent
                    )
                )
            )
        } else {
            view.setBackground(
                ColorDrawable(
                    context.resources.getColor(
                        android.R.color.transparent
                    )
                )
            )
            view.alpha = 1f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

        val viewHolder = CarouselViewHolder(context, view)

        setItemDynamicSize(viewHolder)

        val activity = context as MainActivity
        // The provider is scoped to the activity, so all adapters in one MainActivity share the
        // same ChannelViewModel.
        viewModel = ViewModelProvider(activity).get(ChannelViewModel::class.java)
        return viewHolder
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val carouselElement = limitedCarouselElements[position]
        // Captured before replacement, so the new listener can still call the one that was already
        // on the item view.
        val existingOnFocusChangeListener = holder.itemView.onFocusChangeListener
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            focusItem(hasFocus, v.findViewById(R.id.movie_title))
            focusItem(hasFocus, v.findViewById(R.id.movie_subtitle))

            existingOnFocusChangeListener.onFocusChange(v, hasFocus)
        }

        //Set the id and the focus navigation for the recycler view cards
        holder.itemView.id = carouselId * CarouselElementMaxCount + position
        holder.itemView.isFocusable = true
        if (position > 0) {
            holder.itemView.nextFocusLeftId =
                carouselId * CarouselElementMaxCount + position - 1
        } else {
            holder.itemView.nextFocusLeftId = carouselId * CarouselElementMaxCount
        }
        if (position < carouselElements.size - 1) {
            holder.itemView.nextFocusRightId =
                carouselId * CarouselElementMaxCount + position + 1
        } else {
            holder.itemView.nextFocusRightId =
                carouselId * CarouselElementMaxCount + position
        }

        // The watched share is a percentage. For example, a bookmark at 1800 s of a 5400 s runtime
        // gives 33.3. The cast here requires a ContinueWatchingImageView, while the else branch
        // uses as? and skips other view types.
        if ((carouselElement.bookmarkSeconds > 0) && (carouselElement.runTimeInSeconds > 0)) {
            val continueWatchingImageView = holder.imageView as ContinueWatchingImageView
            continueWatchingImageView.displayProgress()
            continueWatchingImageView.setPercentageWatched(
                (carouselElement.bookmarkSeconds * 100.0f / carouselElement.runTimeInSeconds)
            )
        } else {
            (holder.imageView as? ContinueWatchingImageView)?.setPercentageWatched(0f)
        }

        if (carouselElement.detailsUrl.contains("epg")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_START)
        }

        val isSeeMore = carouselElement.isSeeMore

        // Only the non-cached configuration receives loadingView. The image URL is the base URL
        // followed by the element's imageUrl.
        if (isImageWithCash) {
            ImageLoader.getGlideConfigCached(
                AppConstants.RETROFIT_BASE_URL + carouselElement.imageUrl,
                imageSourceWidth,
                imageSourceHeight
            )
                .into(holder.imageView)
        } else {
            ImageLoader.getGlideConfig(
                AppConstants.RETROFIT_BASE_URL + carouselElement.imageUrl,
                imageSourceWidth,
                imageSourceHeight, holder.loadingView
            )
                .into(holder.imageView)
        }

        holder.titleView.setText(getMovieTitleSubtitle(carouselElement, true))
        val subtitle = getMovieTitleSubtitle(carouselElement, false)
        holder.subtitleView.setText(subtitle ?: "")

        val watchedIconView = holder.watchedIconView
        if (watchedIconView != null) {
            // GONE removes the watched icon from the layout. INVISIBLE, used below for the premium
            // icon, keeps its space.
            watchedIconView.setVisibility(if (carouselElement.isWatched()) View.VISIBLE else View.GONE)
        }

        if (holder.premiumIconView != null) {
            if ((carouselElement.getVisibilityDetails() != null) && (carouselElement.getVisibilityDetails() == CarouselElement.VisibilityStatus.MISSING_SUBSCRIPTION)) {
                holder.premiumIconView!!.setVisibility(View.VISIBLE)
            } else {
                holder.premiumIconView!!.setVisibility(View.INVISIBLE)
            }
        }

        //Pick the see more image matching the interface language
        val en = "en"

        // Any interface language other than "en" (case-insensitive) gets the second asset.
        val seeMoreImagePath = if (AppPreferences.getInterfaceLanguage().equals(en, ignoreCase = true))
            "file:///android_asset/see_more_portred.jpg"
        else
            "file:///android_asset/see_more_portred_es.jpg"

        // This Glide request targets the same ImageView as the ImageLoader call above, so it
        // replaces that image with the see-more asset. The title is cleared and the loading view
        // hidden.
        if (isSeeMore) {
            Glide.with(context)
                .load(Uri.parse(seeMoreImagePath))
                .into(holder.imageView)
            holder.titleView.setText("")
            holder.loadingView.setVisibility(View.GONE)
        }

        //Set the View Holder Tag to be used in its Item Click Listener
        holder.itemView.tag = carouselElement

        // isSeeMore and carouselElement are captured per bind, so each click acts on the element
        // bound at that time.
        holder.itemView.setOnClickListener { v: View? ->
            if (isSeeMore) {
                val context = context as MainActivity
                context.dismissChannelDialog()
                openSeeMore(dashboardElement!!)
                return@setOnClickListener
            }

            val activity = context as MainActivity

            // Show details fragment
            activity.replaceFragment(
                DetailsFragment.newInstance(
                    MediaAsset(
                        carouselElement
                    ), ""
                ), "DetailsFragment"
            )

            // Posted after the fragment replacement has been requested, to any EventBus
            // subscribers.
            EventBus.getDefault().post(DetailsRequestedEvent())
        }
    }

    /**
     * Counts the see-more card when one is appended.
     */
    override fun getItemCount(): Int {
        return limitedCarouselElements.size
    }

    /**
     * imageLayout and premiumIconView stay null when the inflated layout has no view with that id.
     * Code that reads them checks for null first.
     */
    class CarouselViewHolder(context: Context?, itemView: View) :
        MovieItemViewHolder(context, itemView) {
        @JvmField
        var imageLayout: View? = null
        @JvmField
        var premiumIconView: View? = null

        init {
            imageLayout = itemView.findViewById(R.id.movie_image_layout)
            premiumIconView = itemView.findViewById(R.id.premium_icon)
            // loadingView is declared outside this class and is filled in here, so both image
            // paths in onBindViewHolder can use it.
            loadingView = itemView.findViewById(R.id.loading_view)
        }
    }

    companion object {
        /**
         * The id stride between carousels. Each carousel can hold that many positions before its
         * ids overlap the next carousel's.
         */
        const val CarouselElementMaxCount: Int = 5999999

        /**
         * The pixel size passed to ImageLoader for every card image, whatever size the card is
         * displayed at.
         */
        private const val IMAGE_WIDTH = 720
        private const val IMAGE_HEIGHT = 1020

        private const val DYNAMIC_ITEM_MARGIN_COEFF = 10

        /**
         * Shared by all adapter instances and only ever incremented, so ids keep growing for the
         * life of the process.
         */
        private var carouselIds = 0
    }
}
