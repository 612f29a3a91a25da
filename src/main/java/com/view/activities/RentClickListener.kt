/*
 * Renting a VOD title starts from a click: a PIN dialog is shown in rent mode, and the block
 * passed to askForPin builds a purchase request for a single asset and sends it through the
 * activity's Retrofit API. PurchaseCallback handles the reply. On a 200 or 201 status it reloads
 * the asset by id, marks both the carousel element and the asset as playable, posts the asset to
 * the details view model and opens the video fragment. Any other status, and any transport
 * failure, shows the same toast.
 */
package com.view.activities

import android.view.View
import com.model.CarouselElement
import com.model.MediaAsset
import com.util.ToastHelper
import com.obrora.PinDialog
import purchase.VodPurchaseRequest.VodAsset
import purchase.VodPurchaseRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

 class RentClickListener(private val activity: MainActivity, private val carouselElement: CarouselElement, private val assetVod: MediaAsset, private val isFromDetailFragment: Boolean ) : View.OnClickListener {
     override fun onClick(v: View?) {
         val pinDialog = PinDialog(activity, activity.changePinViewModel)
         pinDialog.setRentTextVisible(true)
         // The request is built and sent only from this block, so nothing goes out unless
         // PinDialog invokes it.
         pinDialog.askForPin {
             val body = VodPurchaseRequest()
             val vodAssets: MutableList<VodAsset> = ArrayList()
             val vodAsset = VodAsset()
             // The request sends carouselElement.targetId, while the reload after success uses
             // assetVod.id.
             vodAsset.setId(carouselElement.targetId)
             vodAssets.add(vodAsset)
             body.setVodAssets(vodAssets)
             val call: Call<Void> = activity.serviceManager.retrofitApi
                 .purchaseTVod(body)
             call.enqueue(PurchaseCallback())
         }

     }

     inner class PurchaseCallback : Callback<Void> {
         override fun onResponse(call: Call<Void>, response: Response<Void>) {
             // Retrofit calls onResponse for every HTTP status, so a 404 or 500 reaches this
             // method too and falls to the toast branch.
             if (response.code() == 201 || response.code() == 200) {
                 MainActivity.getChannelsViewModelOf(activity).getAssetVodById(assetVod.id)
                     .subscribe { asset ->
                         carouselElement.visibilityRights = "PLAY"
                         carouselElement.setVisibilityDetails("OK")
                         // A null asset leaves only carouselElement updated, and null is still
                         // posted and passed to openVideoFragmentFrom.
                         asset?.let {
                             it.visibilityRights = CarouselElement.PlayMode.PLAY
                             it.visibilityDetails = CarouselElement.VisibilityStatus.OK
                         }
                         MainActivity.getDetailsViewModel(activity).contentWasRentSuccessful.setValue(asset)
                         MainActivity.openVideoFragmentFrom(activity, carouselElement, asset, isFromDetailFragment)
                     }
             } else {
                 ToastHelper.showToast(activity, "Service is temporarily unavailable.\nPlease try again or call our customer services(care) team on\n(1(555) 010-0199) for further assistance.")
             }
         }

         /**
          * This runs when no HTTP response arrived at all, such as on a network error, and shows
          * the same message as a non-success status.
          */
         override fun onFailure(call: Call<Void>, t: Throwable) {
             ToastHelper.showToast(activity, "Service is temporarily unavailable.\nPlease try again or call our customer services(care) team on\n(1(555) 010-0199) for further assistance.")
         }
     }
}
