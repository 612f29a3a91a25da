/*
 * Small action dialog for a single watchlist asset, offering play and delete cards. onAttach
 * injects ServiceManager through the application component and reads the asset from the arguments.
 * onCreateView binds the cards, registers this fragment as their focus and click listener, and
 * focuses play. Play tells MainActivity to allow a watchlist reload and then opens the video.
 * Delete calls the remote API asynchronously, and on success replaces the screen with a fresh
 * watchlist grid and dismisses the dialog.
 */
package com.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.synetra.components.AppComponentProvider
import com.cotel.tv.R
import com.model.MediaAsset
import com.network.ServiceManager
import com.view.activities.MainActivity
import com.dorreria.WatchlistViewModel

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyWatchlistDialogFragment : DialogFragment(), View.OnFocusChangeListener,
        View.OnClickListener {

    @BindView(R.id.delete_card_view) lateinit var deleteCardView: CardView
    @BindView(R.id.play_card_view) lateinit var playCardView: CardView
    @Inject lateinit var serviceManager: ServiceManager
    private lateinit var unbinder: Unbinder
    private var assetVod: MediaAsset? = null
    private lateinit var viewModel: WatchlistViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(WatchlistViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before anything else, so serviceManager is set before any click can
        // trigger a delete.
        AppComponentProvider.getApplicationComponent().inject(this)
        super.onAttach(context)
        if (arguments != null) {
            // Stays null when the extra is missing, which would make delete throw.
            assetVod = arguments?.getSerializable("asset_vod_extra") as MediaAsset?
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        // The casts throw ClassCastException unless the host is MainActivity; the reload flag is
        // set before the video opens.
        if (id == R.id.play_card_view) {
            (context as MainActivity).setAllowWatchlistToReloadAfterBack(true)
            (context as MainActivity).openVideoFragment(assetVod, null, false)
            dialog!!.dismiss()
        } else if (id == R.id.delete_card_view) {
            deleteAssetFromMyWatchList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        val view = inflater.inflate(R.layout.mywatchlist_fragment_dialog, container, false)
        unbinder = ButterKnife.bind(this, view)!!
        initListeners()
        playCardView.isFocusable = true
        // The initial focus triggers onFocusChange, which paints the play card red.
        playCardView.requestFocus()
        dialog!!.show()
        return view
    }

    private fun deleteAssetFromMyWatchList() {
        // The asset id is sent as a string, and assetVod!! throws if no asset was supplied.
        val call = serviceManager.retrofitApi.deleteFromFavourites(assetVod!!.id.toString())
        call.enqueue(
                object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        // A failure is only logged, and the dialog stays open.
                        t.printStackTrace()
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void?>) {
                        // Reload the watchlist after the asset was removed
                        if (response.isSuccessful) {
                            // The activity can be gone if the fragment detached before the
                            // response arrived, so the reload is skipped.
                            val mainActivity = activity as? MainActivity ?: return
                            mainActivity.replaceFragment(
                                    MyWatchlistVerticalGridFragment.newInstance(), "MyWatchlistVerticalGridFragment")
                            // Only a successful response dismisses the dialog; other status codes
                            // leave it open.
                            dialog?.dismiss()
                        }
                    }
                })
    }

    private fun initListeners() {
        playCardView.onFocusChangeListener = this
        deleteCardView.onFocusChangeListener = this
        playCardView.setOnClickListener(this)
        deleteCardView.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The cast holds because only the two cards register this listener.
        setFocusedBackground(hasFocus, v as CardView)
    }

    fun setFocusedBackground(selected: Boolean, view: CardView) {
        if (selected) {
            // Focused cards get the red color and unfocused ones black, with no theme passed to
            // getColor.
            view.setCardBackgroundColor(context!!.resources.getColor(R.color.red_1, null))
        } else {
            view.setCardBackgroundColor(context!!.resources.getColor(R.color.black_1, null))
        }
    }

    companion object {
        const val TAG = "MyWatchlistDialogFragment"

        @JvmStatic
        fun newInstance(assetVod: MediaAsset): MyWatchlistDialogFragment {
            val instance = MyWatchlistDialogFragment()
            val arguments = Bundle()
            // The key must match the one read in onAttach.
            arguments.putSerializable("asset_vod_extra", assetVod)
            instance.arguments = arguments
            return instance
        }
    }
}
