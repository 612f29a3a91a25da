/*
 * Builds one shared OkHttp client and a Retrofit ApiService, set up once when the class is
 * constructed. Every request passes first through headersInterceptor, which adds middleware query
 * parameters and device, app and account headers. It then passes through getSessionInterceptor,
 * which copies the first cookie stored for the base URL into the companion's session field.
 * Cookies are kept by a PersistentCookieJar backed by shared preferences, so they outlive the
 * client. Property initializers run before the init block, so both interceptors exist by the time
 * setupRetrofit builds the client.
 */
package com.network

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import api.ApiService
import com.AppConstants
import com.TVPlayApplication
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.network.datasources.AuthenticationDataSource
import com.util.AppPreferences
import com.util.AppUtils
import com.util.DeviceUtils
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ServiceManager(private val application: TVPlayApplication) {
    /**
     * Created lazily by getOkHttpClient and reused afterwards; the same instance backs Retrofit
     * and is looked up again inside getSessionInterceptor.
     */
    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var sharedPrefsCookiePersistor: SharedPrefsCookiePersistor? = null
    lateinit var retrofitApi: ApiService

    lateinit var authenticationDataSource: AuthenticationDataSource

    /**
     * Builds the client only on the first call, wiring TLS, timeouts, redirects, both interceptors
     * in order and the cookie jar; later calls return the cached instance.
     */
    private fun getOkHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            val builder = OkHttpClient.Builder()
            val builderInterceptors = builder.interceptors()

            val cookieCache = SetCookieCache()
            val cookieJar =
                PersistentCookieJar(cookieCache, getSharedPrefsCookiePersistor())
            val sslSocketFactory: SSLSocketFactory?
            try {
                // Validate server certificates against the platform's trusted CAs
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the platform's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("SSL")
                try {
                    sslContext.init(null, trustManagers, SecureRandom())
                    sslSocketFactory = sslContext.socketFactory
                    // The first trust manager is passed with the socket factory so OkHttp can
                    // verify certificate chains with it.
                    builder.sslSocketFactory(
                        sslSocketFactory,
                        trustManagers[0] as X509TrustManager
                    )
                    // 15 s, 15 s and 30 s timeouts
                    builder.connectTimeout(15L, TimeUnit.SECONDS)
                    builder.readTimeout(15L, TimeUnit.SECONDS)
                    builder.writeTimeout(30L, TimeUnit.SECONDS)
                    // Enable redirects and connection retries
                    builder.followRedirects(true)
                    builder.followSslRedirects(true)
                    builder.retryOnConnectionFailure(true)
                    // Application interceptors run in the order added, so headers and query
                    // parameters are applied before the session cookie is read.
                    builderInterceptors.add(headersInterceptor)
                    builderInterceptors.add(getSessionInterceptor)
                    builder.cookieJar(cookieJar)
                    okHttpClient = builder.build()
                } catch (e: KeyManagementException) {
                    e.printStackTrace()
                }
            } catch (e1: NoSuchAlgorithmException) {
                e1.printStackTrace()
            }
        }
        return okHttpClient!!
    }

    /**
     * Creates the shared-preferences cookie store once; PersistentCookieJar pairs it with the
     * in-memory SetCookieCache so stored cookies survive a restart.
     */
    private fun getSharedPrefsCookiePersistor(): SharedPrefsCookiePersistor {
        if (sharedPrefsCookiePersistor == null) {
            sharedPrefsCookiePersistor =
                SharedPrefsCookiePersistor(application)
        }
        return sharedPrefsCookiePersistor!!
    }

    var headersInterceptor: Interceptor =
        Interceptor { chain ->

            val serialNumber = DeviceUtils.getSerialNumber()
            val appVer = AppUtils.getAppVer(application)
            val firmwareVersion =
                DeviceUtils.getSystemProperty("ro.sdmc.firmware.ver")

            val customerRF = AppPreferences.getCustomerRF()
            // Missing preference values become a single space rather than null, so every header
            // below gets a non-null value.
            var customer = customerRF ?: " "

            val userLogin = AppPreferences.getUserLogin()
            var login = userLogin ?: " "

            var tenantId: String? = AppPreferences.getTenantId()
            tenantId = tenantId ?: " "

            var tenantCompany: String? = AppPreferences.getTenantCompany()
            tenantCompany = tenantCompany ?: " "

            val request = chain.request()
            var builtUrl: HttpUrl = request.url
            val requestUrl = builtUrl.toString()
            try {
                val listUrl = URL(requestUrl)
                // Add the middleware parameters unless they are already there or this is a DRM token request
                if (!listUrl.toString().contains("mdwVer") &&
                    !listUrl.toString().contains("drmtoken")
                ) {
                    // Example: .../list?deviceType=STB gains mdwVer=3.0 and aid=as_<appVer>; a URL
                    // without deviceType=STB also gains deviceType=STB.
                    if (
                        requestUrl.contains("deviceType=STB")
                    ) {
                        builtUrl =
                            builtUrl
                                .newBuilder()
                                .addQueryParameter("mdwVer", "3.0")
                                .addQueryParameter("aid", "as_$appVer")
                                .build()
                    } else {
                        builtUrl =
                            builtUrl
                                .newBuilder()
                                .addQueryParameter("mdwVer", "3.0")
                                .addQueryParameter("aid", "as_$appVer")
                                .addQueryParameter("deviceType", "STB")
                                .build()
                    }
                } else {
                    // URLs that already carry mdwVer, or are DRM token requests, are rebuilt
                    // unchanged.
                    builtUrl = builtUrl.newBuilder().build()
                }
            } catch (e: MalformedURLException) {
                Log.v(TAG, e.message, e)
                // An unparsable URL ends interception here with no request sent; the call fails.
                throw IOException(e)
            }
            // Plain login requests go out without the extra headers
            if (requestUrl
                    .lowercase(Locale.getDefault())
                    .contains("sb/login") &&
                !requestUrl.contains("sb/login?loginType=token")
            ) {
                // The original request is sent, so the query parameters built above are dropped as
                // well; token logins still get the full treatment. The sb/login test ignores case
                // but the loginType=token test does not.
                return@Interceptor chain.proceed(request)
            }
            // Example: partnerName "tv" and user agent "App-1.0 – x" give "tv/App_1.0 _ x"; both
            // en dashes and hyphens become underscores.
            val ua: String =
                partnerName + "/" + application.getUserAgent().replace('–', '_').replace('-', '_')

            // Headers go onto a fresh builder from the original request, and the modified URL is
            // swapped in just before proceeding.
            val builder = chain.request().newBuilder()
            builder.addHeader("user-agent", ua)
            builder.addHeader("Cache-Control", "no-cache")
            // addHeader appends, so two Cache-Control values are sent rather than the second
            // replacing the first.
            builder.addHeader("Cache-Control", "no-store")
            builder.addHeader("SN", serialNumber.toString())
            builder.addHeader("AID", appVer)
            builder.addHeader("mcuuid", DeviceUtils.getUUID())
            builder.addHeader("mcappversion", appVer)
            builder.addHeader("mclogin", login)

            builder.addHeader("mctenant", tenantCompany)
            builder.addHeader("mctenantid", tenantId)
            builder.addHeader("mcbrand", Build.MANUFACTURER)
            builder.addHeader("mcplatform", System.getProperty("os.version") ?: "")
            builder.addHeader("mcplatformversion", firmwareVersion)
            builder.addHeader("mcserial", serialNumber.toString())
            builder.addHeader("mccustomer", customer)

            builder.url(builtUrl)
            chain.proceed(builder.build())
        }


    /**
     * Leaves the request unchanged and only records the session; it reads cookies stored for
     * RETROFIT_BASE_URL, not for the request's own URL.
     */
    var getSessionInterceptor: Interceptor =
        Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // By the time a request runs the client is already built, so this returns the cached
            // instance instead of building a new one.
            val client = getOkHttpClient()
            val cookieJar = client.cookieJar as PersistentCookieJar
            val baseUrl = AppConstants.RETROFIT_BASE_URL
            val url = baseUrl.toHttpUrl()
            val cookies = cookieJar.loadForRequest(url)
            if (cookies!!.isNotEmpty()) {
                val c = cookies.get(0).toString()
                // this line send session, expire date and domain
                val atoms: Array<String> = c.split(";",).toTypedArray()
                // Example: "sid=abc; expires=...; domain=..." splits on ';' and keeps "sid=abc".
                // With no stored cookie, session keeps its previous value.
                session = atoms[0]
            }
            chain.proceed(builder.build())
        }

    /**
     * Needs getOkHttpClient to succeed; retrofitApi is lateinit and only becomes usable after this
     * has run.
     */
    private fun setupRetrofit() {
        // The callback executor posts each Retrofit callback to the main looper, so enqueued-call
        // callbacks run on the UI thread.
        val builder =
            Retrofit
                .Builder()
                .baseUrl(AppConstants.RETROFIT_BASE_URL)
                .client(getOkHttpClient())
                .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
                .addConverterFactory(GsonConverterFactory.create())
        retrofit = builder.build()
        retrofitApi = retrofit!!.create<ApiService>(ApiService::class.java)
    }

    companion object {
        private const val TAG: String = "ServiceManager"
        /**
         * Prefix of the user-agent header, read on every non-login request; if left empty the
         * header starts with a bare slash.
         */
        @JvmField
        var partnerName: String = ""
        /**
         * Written by getSessionInterceptor with the first cookie's name=value pair; shared by all
         * instances and null until a cookie has been stored.
         */
        @JvmField
        var session: String? = null
    }

    /**
     * Runs after all property initializers above, so both interceptors are assigned when the
     * client is built; moving this block earlier would leave them uninitialized.
     */
    init {
        setupRetrofit()
    }
}
