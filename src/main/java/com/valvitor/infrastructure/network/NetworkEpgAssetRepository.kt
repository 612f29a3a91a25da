/*
 * Loads the VOD asset behind a guide event and copies its playback data onto that event. getAsset
 * builds a path from the event's assetVodId and the session tenant, then runs the Retrofit call
 * synchronously with execute(). On a successful response with a body, it moves the DRM token from
 * the headers onto the body and into the session. getPlayableEvent calls getAsset and overwrites
 * the event's URL, VOD id, rights and bookmark from the asset before returning the same event.
 */
package com.valvitor.infrastructure.network

import com.model.MediaAsset
import com.model.epg.EventRecord as EpgEvent
import com.network.ServiceManager
import com.util.DeviceUtils
import com.util.UserSession
import player.epg.PlayableEventSource

class NetworkEpgAssetRepository(
    private val serviceManager: ServiceManager,
    private val appManager: UserSession,
) : PlayableEventSource {

    override suspend fun getAsset(item: EpgEvent): MediaAsset? {
        // The query flags are fixed; only the asset id and the tenant id change from call to call.
        val url =
            "/sb/asset/" + item.assetVodId + "?tenantId=" + appManager.tenant.id + "&detailed=true&mdwVer=3.0&vf=dash&pgRatingAndGenresEnabled=true"
        val assetResponse = serviceManager.retrofitApi.getPublicVodAsset(url).execute()
        // A failed status and an empty body both yield null, so callers see the same result for
        // either.
        if (assetResponse.isSuccessful && (assetResponse.body() != null)) {
            // The DRM license token comes back in the response headers
            val drmToken = DeviceUtils.getDrmToken(assetResponse.headers())
            // Without a token, the body keeps its own drmLicense and the session is left as it
            // was.
            drmToken?.let {
                assetResponse.body()?.drmLicense = it
                appManager.setAssetDRMToken(it)
            }
            return assetResponse.body()
        }
        return null
    }

    override suspend fun getPlayableEvent(item: EpgEvent): EpgEvent {
        val asset = getAsset(item)
        asset?.let {
            if (asset.movie != null && !asset.movie?.contentUrl.isNullOrEmpty()) {
                item.playUrl = asset.movie?.contentUrl
            }
            // This runs after the movie check, so a channel URL wins when both exist; with
            // neither, playUrl keeps its old value.
            if (asset.epgEvent != null && asset.epgEvent.channel != null && !asset.epgEvent.channel.contentUrl.isNullOrEmpty()) {
                item.playUrl = asset.epgEvent.channel.contentUrl
            }
            // Zero counts as no id and leaves the event's id unchanged.
            if (asset.vodAssetsId != 0) {
                item.assetVodId = asset.vodAssetsId
            }
            asset.visibilityRights?.let { item.visibilityRights = it }
            asset.bookmark?.let { item.bookmark = asset.bookmark.seconds }
            asset.visibilityRights?.let { item.visibilityRights = it }
            asset.visibilityDetails?.let { item.visibilityDetails = it }
        }

        // The same instance comes back mutated; when there is no asset it comes back untouched.
        return item
    }


}
