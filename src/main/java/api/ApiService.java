/*
 * Declares the HTTP endpoints of one backend as Retrofit methods, so Retrofit builds the
 * implementation at run time from these annotations. Each method returns a Call that sends nothing
 * until the caller runs execute or enqueue on it. Fixed paths lie under sb/ and resolve against
 * the Retrofit instance's base URL. Methods that take @Url instead accept an address the caller
 * has fully built. Request bodies go through the instance's converter, and Call<Void> methods
 * discard the reply body, so only the status code reports success. The endpoints cover login and
 * registration, favorites, NPVR recordings, EPG data, dashboards, VOD assets and dictionary
 * lookups.
 */
package api;

import com.google.gson.JsonElement;
import com.model.MediaAsset;
import com.model.PinCheckRequest;
import com.model.PinRequest;
import com.model.ContentItem;
import com.model.DashboardTile;
import com.model.VodAssetsResponse;
import com.model.DashboardSearchResult;
import com.model.SearchDashboard;
import com.model.ContentResponse;
import com.model.SearchResult;
import com.model.ContentPage;
import com.model.FaqList;
import com.model.ChannelGroup2;
import com.model.KeepSessionResponse;
import com.model.ProgramSchedule;
import com.model.LocalizedTitle;
import com.model.TenantInfo;
import com.model.TermsAndCondition;
import com.model.VodAsset;
import com.model.CarouselResponse;
import com.model.CarouselItem;
import purchase.VodPurchaseRequest;
import com.model.epg.FavoriteRequest;
import com.model.epg.EpgEvent;
import com.model.npvr.VodAssetInfo;
import com.model.npvr.NpvrIdList;
import com.model.npvr.TvSeriesInfo;
import com.model.npvr.NpvrQuota;
import com.model.epg.ChannelEpg;
import com.valvitor.core.model.EpgFilter;
import com.network.requests.VodAssetRequest;
import com.network.requests.ActivationDeviceRequest;
import com.network.requests.DeviceRequest;
import com.network.requests.LoginRequest;
import com.network.requests.EmailRequest;
import com.network.requests.MsisdnRequest;
import com.network.requests.PlaybackEventRequest;
import com.network.requests.PasswordChangeRequest;
import com.network.requests.LanguageSettingsRequest;
import com.network.requests.AccountUpdateRequest;
import com.network.requests.AmbMsisdnRequest;
import com.network.requests.OtpValidationRequest;
import com.network.responses.SubscriberInfo;
import com.network.responses.AccountResponse;
import com.network.responses.DeviceCodeResponse;
import com.network.responses.ProgramResponse;
import com.network.responses.MediaListResponse;
import com.network.responses.ItemListResponse;
import com.network.responses.PagedResponse;
import com.network.responses.ProductResponse;
import com.network.responses.PaymentSessionResponse;
import com.network.responses.EpgListResponse;
import com.network.responses.TrackingResponse;
import com.network.responses.login.LoginResponse;
import com.network.responses.login.LoginUser;
import legal.LegalInfoResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Adds to the default favorite list, with the channel set in the JSON body;
     * deleteChannelFromFavorites removes channels using the same path and body type.
     */
    @POST("/sb/channel/favorite/default/channels")
    Call<Void> addChannelToFavorites(@Body FavoriteRequest favoriteRequest);

    /**
     * PUT replaces the user's PIN with the one in the body, while checkPin only compares a PIN
     * against the stored one.
     */
    @PUT("/sb/user/pin")
    Call<Void> addNewPin(@Body PinRequest pinRequest);

    /**
     * Posts the recording request and parses the reply into the same VodAssetInfo type.
     */
    @POST("/sb/asset/npvr")
    Call<VodAssetInfo> addNpvr(@Body VodAssetInfo npvrData);

    @POST("/sb/tvSeries/npvr")
    Call<TvSeriesInfo> addNpvrSeries(@Body TvSeriesInfo npvrSeriesData);

    /**
     * The explicit Content-Type header marks the serialized request body as JSON.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/sb/asset/favorites")
    Call<Void> addToFavourites(@Body VodAssetRequest favoritesIdList);

    /**
     * The device id travels as the form field username, while loginType=token is fixed in the
     * path, giving POST /sb/login?loginType=token with body username=<deviceId>.
     */
    @FormUrlEncoded
    @POST("/sb/login?loginType=token")
    Call<LoginResponse> autoLogin(@Field("username") String deviceId);

    /**
     * Returns the raw JSON tree, so the caller reads the fields itself; firstAutoProvision posts
     * to the same path with a DeviceRequest body.
     */
    @POST("/sb/devices/autoprovision")
    Call<JsonElement> autoProvision(@Body ActivationDeviceRequest activationDeviceRequest);

    /**
     * Both arguments are appended as query parameters, and Retrofit leaves out a parameter whose
     * value is null.
     */
    @GET("/sb/msisdn")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<SubscriberInfo> checkMsisdn(@Query("partnerName") String partnerName, @Query("country") String country);

    /**
     * Sends exactly the same request as checkMsisdn; only the method name differs.
     */
    @GET("/sb/msisdn")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<SubscriberInfo> checkMsisdnBiteTest(@Query("partnerName") String partnerName, @Query("country") String country);

    /**
     * The Void body is discarded, so a wrong PIN shows only as a non-success status code.
     */
    @POST("/sb/user/pin/check")
    Call<Void> checkPin(@Body PinCheckRequest pinCheckRequest);

    /**
     * Creates a new favorite channel list from the body; updateFavoriteChannelList replaces an
     * existing one by id.
     */
    @POST("/sb/channel/favorite?&detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<Void> createFavoriteChannelLists(@Body ChannelGroup2 channelGroup);

    /**
     * Uses the same GET /sb/customer as getCustomer, but parses the body as LoginResponse instead
     * of AccountResponse.
     */
    @GET("/sb/customer")
    Call<LoginResponse> customer();

    @HTTP(hasBody = true, method = "DELETE", path = "/sb/channel/favorite/default/channels")
    Call<Void> deleteChannelFromFavorites(@Body FavoriteRequest favoriteRequest);

    /**
     * The id fills one path segment and Retrofit percent-encodes it, so the caller passes the raw
     * id.
     */
    @DELETE("/sb/channel/favorite/{id}")
    Call<Void> deleteFavoriteChannelList(@Path("id") String id);

    /**
     * vodAssetIds is a single string placed in the path, so the caller must join several ids into
     * one segment before calling.
     */
    @DELETE("/sb/asset/favorites/{vodAssetIds}")
    @Headers({"Content-Type: application/json"})
    Call<Void> deleteFromFavourites(@Path("vodAssetIds") String vodAssetIds);

    @DELETE("/sb/asset/npvr/{vodAssetIds}")
    Call<Void> deleteNpvr(@Path("vodAssetIds") String vodAssetIds);

    /**
     * After the ids are substituted, the fixed deleteAssets=true query stays in place, so "12"
     * gives /sb/tvSeries/npvr/12?deleteAssets=true.
     */
    @DELETE("/sb/tvSeries/npvr/{tvSeriesIds}?deleteAssets=true")
    Call<Void> deleteNpvrSeries(@Path("tvSeriesIds") String seriesId);

    @GET
    Call<List<CarouselItem>> fetchDashboardElementsForSearch(@Url String dashboardElementsUrl);

    /**
     * Uses the same kind of dynamic URL as fetchDashboardElementsForSearch, but parses the reply
     * as one DashboardSearchResult rather than a list.
     */
    @GET
    Call<DashboardSearchResult> fetchDashboardElementsWithQuery(@Url String dashboardElementsUrl);

    @GET("/sb/channel/favorite/default")
    Call<ChannelGroup2> fetchDefaultFavoriteChannelList();

    /**
     * Matches the query of fetchFavoriteChannelLists except that it uses vf=hlsaes, and parses the
     * entries as EpgFilter.
     */
    @GET("/sb/channel/favorite?type=GLOBAL&detailed=true&vf=hlsaes&visibilityRights=PREVIEW")
    Call<List<EpgFilter>> fetchFEpgFavoriteChannelLists();

    @GET("/sb/channel/favorite?type=GLOBAL&detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<ArrayList<ChannelGroup2>> fetchFavoriteChannelLists();

    @GET("/sb/channel/favorite")
    Call<ArrayList<ChannelGroup2>> fetchMyFavorites();

    /**
     * The int id fills the path, so 42 gives /sb/asset/next/42?detailed=true&vf=dash.
     */
    @GET("/sb/asset/next/{id}?detailed=true&vf=dash")
    Call<MediaAsset> fetchNextEpisode(@Path("id") int id);

    @GET("/sb/asset/{id}?detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<MediaAsset> findAssetVodById(@Path("id") int id);

    /**
     * Typed as Object, so the converter builds a generic structure and callers must inspect it
     * themselves.
     */
    @GET("/sb/asset/status/{id}")
    Call<Object> findAssetVodStatusById(@Path("id") int id);

    @GET("/sb/public/asset/{id}?detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<MediaAsset> findPublicAssetVodById(@Path("id") int id);

    /**
     * Public counterpart of findAssetVodStatusById that also sends tenantId as a query parameter.
     */
    @GET("/sb/public/asset/status/{id}")
    Call<Object> findPublicAssetVodStatusById(@Path("id") int id, @Query("tenantId") int tenantId);

    @POST("/sb/devices/autoprovision")
    Call<JsonElement> firstAutoProvision(@Body DeviceRequest deviceRequest);

    @POST("/sb/follow")
    Call<Void> follow(@Body ActivationDeviceRequest activationDeviceRequest);

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path rather than
     * the host root. tenantId and date are appended after the "?".
     */
    @GET("sb/public/epg/grid/channel/{channelId}?")
    Call<ArrayList<EpgEvent>> getChannelEventsForChannel(@Path("channelId") int channelId, @Query("tenantId") String tenantId, @Query("date") String date);

    /**
     * startTime, endTime and channelIds are appended after the fixed flags, and channelIds is a
     * single string that the caller composes.
     */
    @GET("/sb/epg/channels?&detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<ArrayList<EpgEvent>> getChannelEventsList(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("channelIds") String channels);

    /**
     * Searches VOD assets tied to live or catch-up EPG events on one channel, with the channel id
     * sent under the f_epgEvent.channel.id query key.
     */
    @GET("/sb/videoContent/search?type=VOD_ASSET&f_deviceType=STB&f_metadata.contentType=EPG_EVENT&detailed=true&f_epgEventState=LIVE,LIVE_CATCHUP")
    Call<ArrayList<MediaAsset>> getChannelNowEvent(@Query("f_epgEvent.channel.id") int id);

    /**
     * The page size is fixed at 20 and page is appended, so page 2 gives
     * /sb/asset/bookmark?size=20&detailed=true&page=2.
     */
    @GET("/sb/asset/bookmark?size=20&detailed=true")
    Call<List<MediaAsset>> getContinueWatching(@Query("page") int pageNumber);

    @GET("/sb/customer")
    Call<AccountResponse> getCustomer();

    @GET("/sb/dashboard/type/STB?detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<List<DashboardTile>> getDashboards(@Query("tenantId") int tenantId);

    /**
     * Only tenantId is variable, and the Accept and Content-Type headers are added to every call.
     */
    @GET("/sb/login/device/code")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<DeviceCodeResponse> getDeviceCode(@Query("tenantId") int tenantId);

    /**
     * Runs the same dictionary search as getFaqs, sorted by number ascending, but parses the reply
     * as ContentResponse.
     */
    @GET("sb/public/dictionary/search?sort=number,asc")
    Call<ContentResponse> getDictionaryData(@Query("f_type") String type, @Query("tenantId") int tenantId);

    @GET("sb/public/dictionary/name")
    Call<LocalizedTitle> getDictionaryUrl(@Query("name") String name);

    @GET
    @Headers({"Content-Type: application/json"})
    Call<ProgramResponse> getEpgAsset(@Url String dashboardUrl);

    @GET
    Call<EpgEvent> getEpgEvent(@Url String dashboardUrl);

    @GET
    Call<MediaListResponse> getEpisodes(@Url String url);

    /**
     * Takes the same path and query keys as getDictionaryData, so only the parsed type FaqList
     * differs.
     */
    @GET("sb/public/dictionary/search?sort=number,asc")
    Call<FaqList> getFaqs(@Query("f_type") String type, @Query("tenantId") int tenantId);

    @GET("/sb/channel/favorite/{id}")
    Call<ChannelGroup2> getFavoriteChannelList(@Path("id") String id);

    /**
     * Like getContinueWatching, it returns pages of 20 with the caller's page number appended.
     */
    @GET("/sb/asset/favorites?size=20&detailed=true")
    Call<List<MediaAsset>> getFavourites(@Query("page") int pageNumber);

    /**
     * parentId maps to f_parents.id, so only categories under that parent come back, sorted by
     * position and limited by size.
     */
    @GET("/sb/category/search?sort=position")
    Call<ItemListResponse> getFilters(@Query("f_parents.id") int parentId, @Query("size") int size, @Query("tenantId") int tenantId);

    @GET("/sb/public/dictionary/search?sort=number,asc&mdwVer=3.0&aid=as_3.6.8-atv.1_DEBUG&deviceType=STB")
    Call<LegalInfoResponse> getLegalInfoData(@Query("f_name") String dictionaryName, @Query("tenantId") String tenantId);

    @GET("/sb/channel/all?&detailed=true&vf=dash&visibilityRights=PREVIEW")
    @Headers({"Accept: application/json"})
    Call<ArrayList<ChannelEpg>> getLiveTv();

    /**
     * Every page uses a fixed size of 9999, ordered by EPG event start time with the newest first.
     */
    @GET("/sb/asset/npvr?size=9999&detailed=true&sort=epgEvent.startTime,desc")
    Call<List<MediaAsset>> getNpvr(@Query("page") int pageNumber);

    /**
     * Reads the user's NPVR relations as an id list rather than the full assets returned by
     * getNpvr.
     */
    @GET("/sb/user/asset/relations?types=NPVRS")
    Call<NpvrIdList> getNpvrs();

    /**
     * All parameters are fixed, and size=100 caps the ratings at one page of 100.
     */
    @GET("sb/public/dictionary/search?f_type=UI_PG_RATING&size=100")
    Call<PagedResponse> getPGRatings();

    @GET("/sb/product/{id}")
    Call<ProductResponse> getProduct(@Path("id") String id);

    @GET
    Call<VodAsset> getPublicAsset(@Url String url);

    @GET
    Call<CarouselResponse> getPublicDashboardCarouselElements(@Url String url);

    @GET
    Call<List<CarouselItem>> getPublicDashboardElements(@Url String url);

    /**
     * Unlike getDashboards, it also sends country along with tenantId.
     */
    @GET("/sb/public/dashboard/type/STB?detailed=true&vf=dash&visibilityRights=PREVIEW")
    Call<List<DashboardTile>> getPublicDashboards(@Query("country") String country, @Query("tenantId") int tenantId);

    @GET
    Call<MediaAsset> getPublicVodAsset(@Url String vodAssetUrl);

    @GET
    Call<VodAssetsResponse> getPublicVodAssetsUrl(@Url String vodAssetUrl);

    @GET("/sb/asset/npvr/quota")
    Call<NpvrQuota> getQuota();

    /**
     * vodAssetId, company and country all go in the query; getRedirectTokenRegistration calls the
     * same path without vodAssetId.
     */
    @GET("/sb/product/redirectToken")
    Call<PaymentSessionResponse> getRedirectToken(@Query("vodAssetId") int vodAssetID, @Query("company") String company, @Query("country") String country);

    @GET("/sb/product/redirectToken")
    Call<PaymentSessionResponse> getRedirectTokenRegistration(@Query("company") String company, @Query("country") String country);

    @GET("/sb/dashboard/type/SEARCH?")
    Call<List<SearchDashboard>> getSearchDashboard(@Query("tenantId") int tenantId);

    /**
     * Series recordings with the page size fixed at 9999 and the caller's page appended.
     */
    @GET("/sb/tvSeries/npvr?size=9999&detailed=true")
    Call<List<MediaAsset>> getSeriesNpvr(@Query("page") int pageNumber);

    @GET("/sb/public/dictionary/type?type=TERMS_CONDITIONS")
    Call<List<TermsAndCondition>> getTermsAndConditions();

    @GET
    Call<ContentItem> getTvSeason(@Url String url);

    @GET
    Call<MediaAsset> getTvSeasonDetails(@Url String url);

    /**
     * Returns episodes of one season, 20 per page, sorted by episode number ascending; tvSeasonId
     * is sent as f_metadata.tvSeasonId.
     */
    @GET("/sb/videoContent/search?type=VOD_ASSET&size=20&vf=dash&visibilityRights=PREVIEW&sort=metadata.episodeNumber,asc")
    Call<List<MediaAsset>> getTvSeasons(@Query("f_metadata.tvSeasonId") int tvSeasonId, @Query("page") int page);

    @GET
    Call<VodAsset> getTvSeriesVod(@Url String url);

    @GET
    Call<List<MediaAsset>> getTvShow(@Url String dashboardUrl);

    @GET
    Call<SearchResult> getVideoContent(@Url String url);

    @GET
    Call<ContentPage> getVodSearchedContent(@Url String url);

    /**
     * Takes no arguments, and the fixed headers go on every call.
     */
    @GET("/sb/keepSessionAlive")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<KeepSessionResponse> keepSession();

    /**
     * The absolute URL given (AppConstants.SLATES_URL) replaces the base URL's host. startTime and endTime are
     * marked encoded, so Retrofit passes them through unchanged. The caller must send them already
     * encoded: a "+" in a time zone offset must arrive as %2B, or the server reads it as a space.
     */
    @GET
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<List<ProgramSchedule>> loadSlates(@Url String url, @Query("f_channelIds") String channelId, @Query("f_tenantIds") String tenantId, @Query(encoded = true, value = "startTime") String startTime, @Query(encoded = true, value = "endTime") String endTime);

    /**
     * It also lacks a leading slash, so it resolves against the base URL's path.
     */
    @GET("sb/registration/partnerCountryPairs")
    Call<List<TenantInfo>> loadTenants();

    /**
     * tenantId travels in the query while username and password go in the form body, so tenant 3
     * gives POST /sb/login?tenantId=3 with body username=...&password=....
     */
    @POST("/sb/login")
    @FormUrlEncoded
    Call<LoginResponse> login(@Query("tenantId") int tenantId, @Field("username") String username, @Field("password") String password);

    /**
     * The caller builds the complete login URL, and Retrofit adds only the fixed header.
     */
    @GET
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> loginFromDigicelId(@Url String url);

    @GET
    @Headers({"Content-Type: application/json"})
    Call<LoginResponse> loginFromFbOrGoogle(@Url String url);

    /**
     * Both tenantId and code are query parameters of a GET, so nothing is sent in a body.
     */
    @GET("/sb/login/device")
    Call<LoginResponse> loginWithDeviceCode(@Query("tenantId") int tenantId, @Query("code") String code);

    @GET("/sb/logout")
    Call<Void> logout();

    /**
     * The LoginUser body is sent with PATCH, and the user object is parsed back from the reply.
     */
    @PATCH("/sb/user")
    Call<LoginUser> patchUser(@Body LoginUser user);

    @POST("/sb/customer/purchase")
    Call<Void> purchaseTVod(@Body VodPurchaseRequest purchaseRequest);

    /**
     * Takes no body and no arguments, so the outcome shows only in the status code.
     */
    @POST("/sb/drmtoken/refresh")
    Call<Void> refreshToken();

    /**
     * Posts an AccountUpdateRequest for registration and returns the reply as LoginResponse.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/sb/registration")
    Call<LoginResponse> registerAMB(@Body AccountUpdateRequest registrationData);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/sb/registration/createAndAssignPartner")
    Call<LoginResponse> registerPartner(@Body LoginRequest loginRequest);

    @GET
    Call<EpgListResponse> searchEPGEvents(@Url String epgEvents);

    /**
     * sendMsisdnAMB posts a different body type to a customer path, and sendResetMsisdn reuses
     * MsisdnRequest for the reset flow.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/sb/registration/sendSmsOtp")
    Call<Void> sendMsisdn(@Body MsisdnRequest msisdnRequest);

    @POST("/sb/customer/sendSmsOtp")
    Call<Void> sendMsisdnAMB(@Body AmbMsisdnRequest msisdnRequest);

    @POST("/sb/resetCredentials/sendEmailOtp")
    Call<Void> sendResetEmail(@Body EmailRequest emailRequest);

    @POST("/sb/resetCredentials/sendSmsOtp")
    Call<Void> sendResetMsisdn(@Body MsisdnRequest msisdnRequest);

    /**
     * PasswordChangeRequest is also the body of updatePassword, which uses PUT on a user path
     * instead.
     */
    @POST("/sb/resetCredentials/password")
    Call<Void> sendResetPassword(@Body PasswordChangeRequest resetPasswordRequest);

    /**
     * The playback event reply is parsed into TrackingResponse rather than discarded.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/sb/tracking")
    Call<TrackingResponse> sendTracking(@Body PlaybackEventRequest trackingData);

    /**
     * PUT replaces the list stored under id with the ChannelGroup2 in the body.
     */
    @PUT("/sb/channel/favorite/{id}")
    Call<Void> updateFavoriteChannelList(@Path("id") String id, @Body ChannelGroup2 channelGroup);

    @PUT("/sb/user/password")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<Void> updatePassword(@Body PasswordChangeRequest changePasswordRequest);

    /**
     * userId is a long placed in the path, so 7 gives PATCH /sb/user/7 with the settings as the
     * body.
     */
    @PATCH("/sb/user/{userId}")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<LoginResponse> updateUserSettings(@Path("userId") long id, @Body LanguageSettingsRequest updateSettingsRequest);

    @POST(" /sb/customer/validateResidenceBySmsOtp")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<Void> validateAMBOtpCode(@Body OtpValidationRequest msisdnRequest);

    /**
     * Both OTP validation calls send an OtpValidationRequest, and the Void result leaves the
     * status code as the only answer.
     */
    @POST("/sb/registration/validateSmsOtp")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<Void> validateOtpCode(@Body OtpValidationRequest msisdnRequest);

    /**
     * Reuses OtpValidationRequest for the reset flow, and success again shows only in the status
     * code.
     */
    @POST("/sb/resetCredentials/validate")
    Call<Void> validateResetOtp(@Body OtpValidationRequest msisdnRequest);
}
