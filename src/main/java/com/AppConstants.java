/*
 * Holds the application's shared constants: keys for intent extras and saved preferences,
 * dashboard type names, remote-control key codes, HTTP status codes, timing and size values, and
 * endpoint strings. The class has no methods and no instances; callers read the static fields
 * directly. Most fields are static final, and those set from literals are compile-time constants
 * that the compiler copies into each caller. A block of non-final static Strings is shared mutable
 * state: any code may reassign those fields, and every later reader sees the new value.
 */
package com;

/**
 * Here is all constants which uses in application
 */
public class AppConstants {

    /**
     * Holds the not-found status as a String, while HTTP_CODE_NOT_FOUND holds the same status as
     * an int, so a caller comparing against a numeric response code has to convert one side first.
     */
    public static final String HTTP_MISSING_AUTOPROVISION = "404";

    public static final String LANGUAGE_ENGLISH = "EN";
    public static final String LANGUAGE_SPANISH = "ES";
    public static final String LANGUAGE_OFF = "OFF";
    /**
     * The two lengths differ by 4, so with the longer form the plus sign and the country code
     * together take 4 characters: 12 - 8 = 4.
     */
    public static final int PHONE_NUMBER_DIGITS_WITHOUT_CODE = 8;
    public static final int PHONE_NUMBER_DIGITS_WITH_CODE_AND_PLUS = 12;
    public static final String COOKIE = "https://www.tvservice.example/cookie.html";
    public static final String PRIVACY_POLICY_URL = "https://www.tvservice.example/privacy.html";
    public static final String TERMS_AND_CONDITION_URL = "https://www.tvservice.example/terms.html";
    public static final String FAQ_URL = "https://www.tvservice.example/faq.html";

    /**
     * Each track-type value is the same text as its field name.
     */
    public static final String TRACK_AUDIO = "TRACK_AUDIO";
    public static final String TRACK_VIDEO = "TRACK_VIDEO";
    public static final String TRACK_TEXT = "TRACK_TEXT";

    //Filters id for shows details
    public static final int FILTER_DETAILS_EPISODES = 0;
    /**
     * The filter ids run 0, 1, 2 and must stay distinct, so a new filter would take 3.
     */
    public static final int FILTER_DETAILS_SUGGESTED = 1;
    public static final int FILTER_DETAILS_CAST = 2;

    /**
     * The poster is 720 wide by 1020 high, so it is taller than wide, while the menu poster is 400
     * by 225, which is 16:9 because 400 / 225 ≈ 1.78.
     */
    public static final int POSTER_WIDTH_SIZE = 720;
    public static final int POSTER_MENU_WIDTH_SIZE = 400;
    public static final int POSTER_MENU_HEIGHT_SIZE = 225;
    public static final int POSTER_HEIGHT_SIZE = 1020;

    /**
     * The request code is an int, so a caller can match it against the code returned with an
     * activity's result.
     */
    public static final int ACTIVITY_RESULT_SHARE_VIDEO = 1;

    public static final String FORGOT_PASSWORD_EXTRA = "FORGOT_PASSWORD_EXTRA";
    public static final String PUBLIC_DASHBOARD_EXTRA = "public_dashboard_extra";
    public static final String CHANGE_LANGUAGE_EXTRA = "change_language_extra";
    public static final String DASHBOARD_ELEMENTS_LIST_EXTRA = "dashboard_elements_list_extra";
    public static final String DASHBOARD_ELEMENT_EXTRA = "dashboard_element_extra";
    public static final String PUBLIC_DASHBOARD_LIST_EXTRA = "public_dashboard_list_extra";
    public static final String DASHBOARD_FILTER_ID_EXTRA = "dashboard_filterId_extra";
    public static final String PARTNER_NAME_EXTRA = "partner_name";
    public static final String SEARCH_FILTER_EXTRA = "search_type";
    public static final String MOVIE_LIST_TITLE_EXTRA = "movie_list_title_extra";
    public static final String MSISDN_EXTRA = "msisdn";
    public static final String IMAGE_TYPE_VERTICAL = "Vertical";
    public static final String DEFAULT_RELATED_URL = "DEFAULT_RELATED_URL";
    public static final String DEFAULT_FIRST_NAME = "";
    public static final String DEFAULT_LAST_NAME = "";
    public static final String PARTNER_NAME_BITE = "BITE";
    public static final String PARTNER_NAME_TELE_2 = "T2";
    public static final String PARTNER_NAME_AMB = "AMB";

    /**
     * The multiplication uses a long literal, so 15 * 1000L = 15,000 is computed as a long;
     * START_LOADING_NEXT_EPISODE is written out directly as 30,000.
     */
    public static final long NEXT_EPISODE_LOADING_TIME = 15 * 1000L;
    public static final long NEXT_EPISODE_LOADING_COUNTER = 100L;
    public static final int NEXT_EPISODE_PROGRESS_MAX = 150;
    public static final long NEXT_EPISODE_TIMER_SECONDS = 3000L;
    public static final long START_LOADING_NEXT_EPISODE = 30000L;
    public static final String EMAIL_EXTRA = "EMAIL_EXTRA";
    public static final String MEDIA_ITEM_DETAILS = "MEDIA_ITEM_DETAILS";
    public static final String EXTRA_BACK_BUTTON = "EXTRA_BACK_BUTTON";
    public static final String LIST_APPLICATIONS = "list_applications";
    public static final String SEE_MORE = "SEE MORE";
    public static final String EPG_DATA_MANAGER = "EPG_DATA_MANAGER";
    public static final String ARGS_EPG_CHANNELS = "channels";

    /**
     * Computed in int arithmetic, 5 * 60 * 1000 = 300,000, and then widened to long. This is safe
     * only while the product stays below Integer.MAX_VALUE; larger factors would need an L suffix.
     */
    public static final long MDW_ANALYTICS_SEND_REQUEST_PERIOD = 5 * 60 * 1000;

    /**
     * Same 300,000 as the analytics period above. ONE_HOUR is 60 * 60 * 1000 = 3,600,000, also
     * computed in int arithmetic without overflow.
     */
    public static final long FIVE_MINUTES = 5 * 60 * 1000;
    public static final long ONE_HOUR = 60 * 60 * 1000;
    public static final String SUPER_STATE = "super_state";
    public static final String CAROUSEL_HIDE_SHOW_MORE = "HIDE_SHOW_MORE";
    public static final String IS_OPEN_FROM_DETAIL = "is_open_from_detail";
    public static final String IS_FULL_SCREEN = "IS_FULL_SCREEN";
    /**
     * The force-send threshold and the batch size are both 100 events.
     */
    public static final int MDW_ANALYTICS_FORCE_SEND_EVENTS_SIZE = 100;
    public static final int MDW_ANALYTICS_REQUEST_EVENTS_BATCH_SIZE = 100;

    /**
     * The value ends with an id= query parameter, so an app's package name is appended to it to
     * form a store listing address.
     */
    public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Each deep-link value is an Android package name, which is the form GOOGLE_PLAY_LINK expects
     * to have appended.
     */
    public static final String DEEP_LINK_MAX_APP = "com.wbd.stream";
    public static final String DEEP_LINK_FIFA_PLUS = "com.fifa.plus.android";
    public static final String DEEP_LINK_YOUTUBE = "com.google.android.youtube.tv";

    public static final String DEEP_LINK_NETFLIX = "com.netflix.ninja";

    public static final String DEEP_LINK_DISNEY = "com.disney.disneyplus";

    public static final String DEEP_LINK_PLUTO = "tv.pluto.android";

    public static final String DEEP_LINK_PRIME_VIDEO = "com.amazon.amazonvideo.livingroom";
    public static final String MEDIA_ITEM_DETAILS_ID = "MEDIA_ITEM_DETAILS_ID";
    public static final String GEMIUS_PLAYER_STATE = "gemius_player_state";
    public static final String DEEP_LINK_PARAMOUNT_APP = "com.cbs.ca";
    public static final String CAROUSEL_ELEMENTS_EXTRA = "carousel_elements_extra";
    public static final String ASSET_EXTRA = "asset_title_extra";
    public static final String ASSET_VOD_EXTRA = "asset_vod_extra";
    public static final String ASSET_TV_SEASON_MAP_EXTRA = "asset_tv_season_map_extra";
    public static final String CAROUSEL_ELEMENT_EXTRA = "carousel_element_extra";
    public static final String SEARCH_SAVED_STATE = "search_saved_state";
    public static final String SEARCH_SAVED_ASSETVODS = "search_saved_assetvods";
    /**
     * "UTC" is an id that java.util.TimeZone and java.time both accept.
     */
    public static final String TIMEZONE_UTC = "UTC";
    /**
     * From here through MEDIA_HOST the fields are not final, so any code may reassign them
     * and every reader sees the latest value; detailsUrl starts as null.
     */
    public static String detailsUrl;
    public static String FACEBOOK_CALLBACK = "https://localhost:3000";
    public static String GOOGLE_CALLBACK = "https://localhost:3000/login/google";
    /**
     * The callback parameter is the percent-encoded form of FACEBOOK_CALLBACK with a trailing
     * slash added. It is a separate literal, so reassigning FACEBOOK_CALLBACK does not change this
     * request string.
     */
    public static String FACEBOOK_LOGIN_REQUEST = "/sb/login/facebook?callback=https%3A%2F%2Flocalhost%3A3000%2F";
    public static String FACEBOOK_LOGIN_CALLBACK_REQUEST = "/sb/login/facebook/callback?callback=https%3A%2F%2Flocalhost%3A3000%2F";
    /**
     * The callback parameter is the percent-encoded form of GOOGLE_CALLBACK, kept as its own
     * literal in the same way, so the two must be changed together.
     */
    public static String GOOGLE_LOGIN_REQUEST = "/sb/login/google?callback=https%3A%2F%2Flocalhost%3A3000%2Flogin%2Fgoogle";
    public static String GOOGLE_LOGIN_CALLBACK_REQUEST = "/sb/login/google/callback?callback=https%3A%2F%2Flocalhost%3A3000%2Flogin%2Fgoogle";
    /**
     * Unlike the two social requests, the callback here is written unencoded and is the same text
     * as DIGICEL_CALLBACK, again as an independent literal.
     */
    public static String DIGICEL_LOGIN_REQUEST = "https://api.tvservice.example/sb/login/operator?callback=https://api.tvservice.example/sb/login/me&deviceType=ANDROID_TV";
    public static String DIGICEL_CALLBACK = "https://api.tvservice.example/sb/login/me";

    public static String RETROFIT_BASE_URL = "https://api.tvservice.example";
    /**
     * The value ends with a drmToken= query parameter, so the token is appended to it as a string.
     */
    public static String DRM_LICENSE_PATH = "https://drm.tvservice.example/widevine/license?drmToken=";
    public static String SLATES_URL = "http://slate.streaming.example/slate/client/schedules?f_deviceTypes=STB";
    public static String MEDIA_HOST = "media.streaming.example";
    /**
     * Because Integer.parseInt is a method call, this field is not a compile-time constant. It is
     * set to 10 when the class initializes, and callers read it from the class at run time instead
     * of having it copied in.
     */
    public static final int DRM_TOKEN_EXP_MIN = Integer.parseInt("10");
    public static final String SHARED_PREFS_ASSET = "asset";
    public static final String SHARED_PREFS_USER_LOGIN = "userLogin";
    public static final String SHARED_PREFS_CUSTOMER_REF = "customerRF";
    public static final String SHARED_PREFS_TENANT_COUNTRY = "tenant_country";
    /**
     * The status codes are kept as ints so they can be compared directly with a numeric response
     * code.
     */
    public static final int HTTP_CODE_OK = 200;
    public static final int HTTP_CODE_CREATED = 201;
    public static final int HTTP_CODE_INVALID_OTP = 412;
    public static final int HTTP_CODE_PENDING_AUTHORIZATION = 428;
    public static final int HTTP_CODE_UNAUTHORIZED = 401;
    public static final int HTTP_CODE_FORBIDDEN = 403;
    public static final int HTTP_CODE_SERVER_ERROR = 500;
    public static final int HTTP_CODE_NOT_FOUND = 404;
    public static final int HTTP_CODE_TIMED_OUT = 408;
    public static final int HTTP_CODE_FAILED_DEPENDENCY = 424;
    public static final int HTTP_CODE_CONFLICT = 409;
    /**
     * 120,000 ms is 2 minutes.
     */
    public static final int TIME_STAYING_TO_BE_IDLE_MILLISECONDS = 120000;

    /**
     * The values come out to 4 * 60 * 60 * 1000 = 14,400,000 and 8 * 60 * 60 * 1000 = 28,800,000,
     * both held as floats.
     */
    public static final float loadingScreenHalfHours = 4;
    public static final float loadingScreenHalfHoursTime = loadingScreenHalfHours * 60 * 60 * 1000;
    public static final float loadingScreenHours = 8;
    public static final float loadingScreenHoursTime = loadingScreenHours * 60 * 60 * 1000;
    /**
     * The int counterpart of ONE_HOUR, 3,600,000; dividing a millisecond count by it gives whole
     * hours, for example 7,200,000 / 3,600,000 = 2.
     */
    public static final int millisecondsToHoursDelimiter = 60 * 60 * 1000;
    public static final int CHANNEL_ITEMS_FOOTER_COUNT = 2;

    public static final String INITIAL_DASHBOARD_ID = "INITIAL_DASHBOARD_ID";
    public static final String DISABLE_ROTATION_EXTRA = "disable_rotation_extra";

    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";
    public static final String SHOULD_AUTO_LOGIN_EXTRA = "should_auto_login_extra";

    public static final String DETAILS_SHOW_BUTTONS = "DETAILS_SHOW_BUTTONS";

    /**
     * The values here are the names under which settings are stored. Changing any of them makes
     * values saved under the old name unreadable, so they must keep their exact text, spelling
     * included.
     */
    public static final String SHARED_PREFS = "shared_prefs";
    public static final String SHARED_PREFS_DEVICE_ID = "device_id";
    public static final String SHARED_PREFS_USED_CHANNEL_FILTER = "used_cahnnel_filter";
    public static final String SHARED_PREFS_VIDEO_QUALITY = "video_quality";
    public static final String SHARED_PREFS_INTERFACE_LANGUAGE = "interface_language";
    public static final String SHARED_PREFS_AUDIO_LANGUAGE = "audio_language";
    public static final String SHARED_PREFS_SUBTITLE_LANGUAGE = "subtitle_language";
    public static final String SHARED_PREFS_SPLASH_AUTO_START = "splash_auto_start";
    public static final String SHARED_PREFS_CHANNEL_NUMBER = "channel_number";
    public static final String SHARED_PREFS_FIRST_VISIBLE_CHANNEL_NUMBER = "first_visible_channel_number";
    public static final String SHARED_PREFS_FIRST_DASHBOARD_ID = "first_dashboard_id";
    public static final String SHARED_PREFS_AUTO_PROVISION_TOKEN = "auto_provision_token";
    public static final String SHARED_PREFS_CURRENT_PIN = "current_pin";
    public static final String SHARED_PREFS_PASSWORD = "password";
    public static final String SHARED_PREFS_EMAIL = "email";
    public static final String SHARED_PREFS_TENANT_ID = "tenant_id";
    public static final String SHARED_PREFS_TENANT_NAME = "tenant_name";
    public static final String SHARED_PREFS_TIME_RESTRICTIONS_START_TIME = "time_restrictions_start_time";
    public static final String SHARED_PREFS_TIME_RESTRICTIONS_END_TIME = "time_restrictions_end_time";
    public static final String SHARED_PREFS_DISABLE_MOBILE_DATA = "disable_mobile_data";
    public static final String SHARED_PREFS_UUID = "uuid";
    /**
     * Stored-key text is lower snake case, and this key follows that style even though its field
     * name lacks the SHARED_PREFS_ prefix.
     */
    public static final String LAST_PLAYED_CH_ID = "last_played_ch_id";

    public static final String STATUS_ACTIVE = "ACTIVE";

    //movies
    public static final String SEARCH_ASSET_VODS_EXTRA = "SEARCH_ASSET_VODS_EXTRA";
    public static final String SEARCH_ASSET_VODS_REQUEST = "SEARCH_ASSET_VODS_REQUEST";
    /**
     * Both values are longs, so arithmetic with them is done in long.
     */
    public static final long RETRY_COUNTER_MAX = 20000L;
    public static final long RETRY_COUNTER_DIFF = 10L;

    public static final int MAX_ELEMENT_SIZE = 20;
    public static final String SHARED_PREFS_GOOGLE_AUTO_LOGIN = "google_auto_login";
    public static final String SHARED_PREFS_FACEBOOK_AUTO_LOGIN = "facebook_auto_login";
    public static final String SHARED_PREFS_FACEBOOK_GOOGLE_AUTO_LOGIN_URL = "facebook_google_auto_login_url";

    /**
     * The value is a host name, not a URL, so no scheme or path is added to it.
     */
    public static final String EXOPLAYER_NTP_SRV = "time.operator.example";
    public static final int EXOPLAYER_OFFSET_TIME = 8000;
    public static final int EXOPLAYER_PLAYBACK_BUFF = 1500;
    public static final int EXOPLAYER_PLAYBACK_REBUFF = 10000;
    public static final int EXOPLAYER_MIN_BUFF = 10000;
    /**
     * The minimum and maximum buffer values are both 10,000, so the lower and upper bounds are the
     * same.
     */
    public static final int EXOPLAYER_MAX_BUFF = 10000;
    public static final int EXOPLAYER_ERROR_RETRY = 5;
    public static final int EXOPLAYER_ERROR_RETRY_IGNOR_TENENT = 13;

    public static final int KEYCODE_YELLOW = 185;
    public static final int KEYCODE_RED = 183;
    public static final int KEYCODE_BLUE = 186;
    public static final int KEYCODE_GREEN = 184;
    /**
     * KEYCODE_PAUSE and KEYCODE_STOP are both 86. A switch statement cannot list them as two
     * separate cases, because duplicate case labels do not compile, so one case handles both.
     */
    public static final int KEYCODE_PAUSE = 86;
    public static final int KEYCODE_STOP = 86;
    public static final int KEYCODE_PLAY_PAUSE = 85;
    public static final int KEYCODE_GO_TO_END_PLAY = 87;
    public static final int KEYCODE_GO_TO_BEGINNING_PLAY = 88;
    public static final int KEYCODE_RW = 89;
    public static final int KEYCODE_FW = 90;
    public static final int KEYCODE_ENABLE_DISABLE_CC = 142;
    public static final int KEYCODE_TV_GUIDE = 172;
    /**
     * The key codes are plain ints, so they can be compared directly with the key code an input
     * event carries.
     */
    public static final int KEYCODE_LAST_CHANNEL = 229;
    public static final int KEYCODE_HOME = 170;
    public static final int KEYCODE_CENTER = 23;
    public static final int KEYCODE_INFO = 165;
    public static final int KEYCODE_MY_TV = 140;
    public static final int KEYCODE_TV = 139;
    public static final int KEYCODE_ONDEMAND = 141;

    /**
     * A plain row count, with no unit.
     */
    public static final int EPG_CHANNELS_ROW_MEDIUM = 5;


    //DASHBOARDS TYPE
    public static final String DASHBOARD_CAROUSEL_HOME = "HOME";
    /**
     * The dashboard type values match their field suffixes except for the live type, whose value
     * is "LIVE_TV". Code comparing these must compare the values, not the field names.
     */
    public static final String DASHBOARD_CAROUSEL_GENERAL = "GENERAL";
    public static final String DASHBOARD_CAROUSEL_SETTINGS = "SETTINGS";
    public static final String DASHBOARD_CAROUSEL_SUPPORT = "SUPPORT";
    public static final String DASHBOARD_CAROUSEL_SPORT = "SPORT";
    public static final String DASHBOARD_CAROUSEL_LIVE = "LIVE_TV";
    public static final String DASHBOARD_CAROUSEL_LOGOUT = "LOGOUT";
    public static final String DASHBOARD_CAROUSEL_MY_WATCHLIST = "MY_WATCHLIST";
    public static final String DASHBOARD_CAROUSEL_NPVR = "NPVR";
    public static final String DASHBOARD_CAROUSEL_REMINDERS = "REMINDERS";
    public static final String DASHBOARD_CAROUSEL_CONTINUE_WATCHING = "CONTINUE_WATCHING";
    public static final String DASHBOARD_CAROUSEL_EXIT = "EXIT";
    public static final String DASHBOARD_CAROUSEL_MOVIES = "MOVIES";
    public static final String DASHBOARD_CAROUSEL_SEARCH = "SEARCH";
    /**
     * The dashboard carousel holds 20 elements and the menu carousel holds 10; MAX_ELEMENT_SIZE is
     * also 20.
     */
    public static final int DASHBOARD_CAROUSEL_ELEMENT_NUMBER = 20;
    public static final int MENU_CAROUSEL_ELEMENT_NUMBER = 10;

    /**
     * Like the other extra keys, this value is the same text as its field name.
     */
    public static final String DASHBOARD_CAROUSEL_TYPE = "DASHBOARD_CAROUSEL_TYPE";
}
