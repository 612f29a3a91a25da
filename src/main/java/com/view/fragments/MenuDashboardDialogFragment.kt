/*
 * Shows the first carousel of a dashboard in a full-screen dialog. Its input comes from the
 * arguments: a DashboardTile (as newInstance supplies it) or, when that is absent, a prebuilt list
 * of CarouselItems. With a tile, onActivityCreated asks DashboardViewModel to fetch the elements,
 * and dashboardInfoObserver rebuilds mainLayout once a loaded state arrives. With a list,
 * onCreateView builds the layout directly. addCarouselView either renders a CarouselView or, when
 * the item has no content, asks the view model to fetch again. An empty result replaces the layout
 * with an EmptyStateView.
 */
package com.view.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.cotel.tv.R
import com.model.CarouselItem
import com.model.DashboardTile
import com.util.LanguageUtils
import com.util.ViewUtils
import com.dorreria.DashboardViewModel
import com.obrora.CarouselView
import com.obrora.EmptyStateView
import state.DashboardState

class MenuDashboardDialogFragment : DialogFragment() {

    @BindView(R.id.main_layout) lateinit var mainLayout: LinearLayout
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    private lateinit var unbinder: Unbinder
    /**
     * Filled by setTitle, which runs only in tile mode, and read through getTitle; it stays null
     * in list mode.
     */
    private var title: String? = null
    private var dashboard: DashboardTile? = null
    /**
     * Read only when no tile was supplied.
     */
    private var dashboardElements: List<CarouselItem>? = null
    private var mViewModel: DashboardViewModel? = null

    /**
     * Only a loaded state rebuilds the layout, and removeAllViews stops repeated loads from
     * stacking carousels; any other state just hides the progress bar.
     */
    private val dashboardInfoObserver = Observer<DashboardState> { state ->
        progressBar.visibility = View.GONE
        if (state is DashboardState.DashboardStateLoaded) {
            mainLayout.removeAllViews()
            constructLayoutPreLoaded(state.dashboardElements)
            // Newly added carousel children need the focus listeners applied again.
            ViewUtils.setOnFocusChangedListenerForChildren(context, mainLayout)
        }
    }
    private val emptyObserver = Observer<Boolean> { isEmpty ->
        progressBar.visibility = View.GONE
        if (isEmpty == true) {
            constructEmptyState()
        }
    }

    private fun addCarouselView(dashboardElement: CarouselItem?) {
        // In list mode this is reached from onCreateView before onActivityCreated sets mViewModel,
        // and dashboard is null, so a missing carousel there shows nothing and fetches nothing.
        if (dashboardElement == null || dashboardElement.carousel == null || dashboardElement.carousel.content == null) {
            // Nothing to show yet, load the dashboard elements
            if (mViewModel != null && dashboard != null) {
                progressBar.visibility = View.VISIBLE
                mViewModel!!.fetchDashboardMainElements(dashboard!!)
            }
        } else {
            val carouselView = CarouselView(context)
            carouselView.setTitle("")
            carouselView.setContentSize(dashboardElement)
            carouselView.setMovies(dashboardElement.carousel.content, false)
            carouselView.setDashboardElement(dashboardElement)
            // The comparison ignores case and a null tag counts as false, so "hide_show_more" also
            // hides the link.
            val hideSeeMore = dashboardElement.carouselTag?.equals("HIDE_SHOW_MORE", ignoreCase = true) ?: false
            // contains is case-sensitive and matches the localized live TV string anywhere inside
            // the carousel title.
            if (dashboardElement.carousel.title.contains(getString(R.string.title_live_tv)) || hideSeeMore) {
                carouselView.hideSeeMore()
            }
            mainLayout.addView(carouselView)
        }
    }

    private fun constructEmptyState() {
        mainLayout.removeAllViews()
        val emptyStateView = EmptyStateView(context)
        // Fills the width and wraps the height, with margins only at the top and on both sides.
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val marginTop = resources.getDimensionPixelSize(R.dimen.watchlist_empty_state_margin_top)
        val marginLeftRight = resources.getDimensionPixelSize(R.dimen.watchlist_empty_state_margin_left_right)
        params.setMargins(marginLeftRight, marginTop, marginLeftRight, 0)
        emptyStateView.layoutParams = params
        mainLayout.addView(emptyStateView)
    }

    private fun constructLayoutPreLoaded(dashboardElementsList: List<CarouselItem>) {
        // Only the first element is shown, and an empty list throws IndexOutOfBoundsException;
        // MENU is set before rendering because addCarouselView passes the item on to
        // setContentSize.
        dashboardElementsList[0].setContentSize(CarouselItem.CarouselLayout.MENU)
        addCarouselView(dashboardElementsList[0])
    }

    /**
     * Prefers the title for the translation country code; e.g. titles {xx: A} with code xx gives
     * A, while code yy or an empty map falls back to dashboard.title, and a non-String value makes
     * the cast throw.
     */
    private fun setTitle() {
        title = null
        if (dashboard!!.titles != null && dashboard!!.titles.size > 0) {
            title = dashboard!!.titles[LanguageUtils.getTranslationsCountryCode()] as String?
        }
        if (title == null) {
            title = dashboard!!.title
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        mViewModel!!.dashboardInfoMutableLiveData.observe(this, dashboardInfoObserver)
        mViewModel!!.emptyLiveData.observe(this, emptyObserver)
        // Only tile mode fetches here; list mode was already built in onCreateView.
        if (dashboard != null) {
            progressBar.visibility = View.VISIBLE
            mViewModel!!.fetchDashboardMainElements(dashboard!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = arguments
        if (null != bundle) {
            // A supplied tile takes precedence, and the element list is read only when the tile is
            // absent.
            dashboard = bundle.getSerializable("public_dashboard_extra") as DashboardTile?
            if (dashboard == null) {
                dashboardElements = bundle.getSerializable("dashboard_elements_list_extra") as List<CarouselItem>?
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.menu_dashboard_dialog, container, false)!!
        unbinder = ButterKnife.bind(this, root)
        if (dashboard != null) {
            setTitle()
        } else {
            // Throws NullPointerException when neither argument extra was supplied.
            constructLayoutPreLoaded(dashboardElements!!)
        }
        ViewUtils.setOnFocusChangedListenerForChildren(context, mainLayout)
        // Colors come from the host context here, and the !! throws if the fragment is detached.
        val colorDrawable = ColorDrawable(context!!.resources.getColor(R.color.black_blend_light))
        dialog!!.window!!.setBackgroundDrawable(colorDrawable)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.menu_channels_dialog)
        val window = dialog!!.window
        val attributes = window!!.attributes
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = attributes
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
        dialog!!.show()
        // Pressing D-pad up closes the menu
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        this@MenuDashboardDialogFragment.dismiss()
                    }
                }
                return false
            }
        })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    fun getTitle(): String? {
        return title
    }

    companion object {

        const val TAG = "DashboardFragment"

        @JvmStatic
        fun newInstance(dashboard: DashboardTile): MenuDashboardDialogFragment {
            val instance = MenuDashboardDialogFragment()
            val arguments = Bundle()
            // The key must match the one read in onAttach.
            arguments.putSerializable("public_dashboard_extra", dashboard)
            instance.arguments = arguments
            return instance
        }
    }
}
