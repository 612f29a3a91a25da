package com.network

import android.os.Build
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
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import ld.DebugLog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uc.s_2
import uc.t_2
import uc.w_2
import uc.y_2
import vc.j_2

/**
 * Property initializers and the init block run in source order, so both interceptors exist before
 * setupRetrofit builds the client.
 */
class ServiceManager(private val application: TVPlayApplication) {
    private var okHttpClient: w_2? = null
    private var retrofit: Retrofit? = null
    private var sharedPrefsCookiePersistor: SharedPrefsCookiePersistor? = null
    lateinit var retrofitApi: ApiService

    lateinit var authenticationDataSource: AuthenticationDataSource

    /**
     * Built once and cached; later calls, including the one inside getSessionInterceptor, get the
     * same instance and cookie jar.
     */
    private fun getOkHttpClient(): w_2 {
        if (okHttpClient == null) {
            val builder = w_2.a_2()
            val builderInterceptors = builder.c

            val cookieCache = SetCookieCache()
            val cookieJar =
                PersistentCookieJar(cookieCache, getSharedPrefsCookiePersistor())
            val sslSocketFactory: SSLSocketFactory?
            try {
                // Validate server certificates against the platform's trusted CAs
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers = trustManagerFactory.trustManagers
                val sslContext = SSLContext.getInstance("SSL")
                try {
                    sslContext.init(null, trustManagers, SecureRandom())
                    sslSocketFactory = sslContext.socketFactory
                    builder.a(
                        sslSocketFactory,
                        trustManagers[0] as X509TrustManager
                    )
                    // 15 s, 15 s and 30 s timeouts
                    builder.w = j_2.b(15L)
                    builder.x = j_2.b(15L)
                    builder.y = j_2.b(30L)
                    // Enable redirects and connection retries
                    builder.i = true
                    builder.j = true
                    builder.f = true
                    builderInterceptors.add(headersInterceptor)
                    builderInterceptors.add(getSessionInterceptor)
                    builder.k = cookieJar
                    okHttpClient = w_2(builder)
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
     * Created once so the cookie jar and later lookups share one persistor, keeping cookies in
     * SharedPreferences across restarts.
     */
    private fun getSharedPrefsCookiePersistor(): SharedPrefsCookiePersistor {
        if (sharedPrefsCookiePersistor == null) {
            sharedPrefsCookiePersistor =
                SharedPrefsCookiePersistor(application)
        }
        return sharedPrefsCookiePersistor!!
    }

    var headersInterceptor: t_2 =
        t_2 { chain ->

            val serialNumber = DeviceUtils.getSerialNumber()
            val appVer = AppUtils.getAppVer(application)
            val firmwareVersion =
                DeviceUtils.getSystemProperty("ro.sdmc.firmware.ver")

            val customerRF = AppPreferences.getCustomerRF()
            // Missing preference values become a single space, so none of the headers below gets a
            // null value.
            var customer = customerRF ?: " "

            val userLogin = AppPreferences.getUserLogin()
            var login = userLogin ?: " "

            var tenantId: String? = AppPreferences.getTenantId()
            tenantId = tenantId ?: " "

            var tenantCompany: String? = AppPreferences.getTenantCompany()
            tenantCompany = tenantCompany ?: " "

            val request = chain.request()
            var builtUrl: s_2 = request.a
            val requestUrl = builtUrl.i
            try {
                val listUrl = URL(requestUrl)
                // Add the middleware parameters unless they are already there or this is a DRM token request
                if (!listUrl.toString().contains("mdwVer") &&
                    !listUrl.toString().contains("drmtoken")
                ) {
                    if (
                        requestUrl.contains("deviceType=STB")
                    ) {
                        // The URL already carries deviceType=STB, so only the version and aid
                        // parameters are appended.
                        builtUrl =
                            builtUrl
                                .g()
                                .a("mdwVer", "3.0")
                                .a("aid", "as_$appVer")
                                .b()
                    } else {
                        builtUrl =
                            builtUrl
                                .g()
                                .a("mdwVer", "3.0")
                                .a("aid", "as_$appVer")
                                .a("deviceType", "STB")
                                .b()
                    }
                } else {
                    builtUrl = builtUrl.g().b()
                }
            } catch (e: MalformedURLException) {
                DebugLog.v(e)
                // An unparsable URL ends interception here with no request sent.
                return@t_2 null
            }
            // Plain login requests go out without the extra headers
            if (requestUrl
                    .lowercase(Locale.getDefault())
                    .contains("sb/login") &&
                !requestUrl.contains("sb/login?loginType=token")
            ) {
                // Sends the original request, so the parameters put into builtUrl are not used for
                // these logins.
                return@t_2 chain.a(request)
            }
            // Both en dashes and hyphens become underscores, e.g. a user agent "Box-Android–9"
            // becomes "Box_Android_9".
            val ua: String =
                partnerName + "/" + application.getUserAgent().replace('–', '_').replace('-', '_')

            val builder = chain.request().a()
            builder.a("user-agent", ua)
            builder.a("Cache-Control", "no-cache")
            builder.a("Cache-Control", "no-store")
            builder.a("SN", serialNumber.toString())
            builder.a("AID", appVer)
            builder.a("mcuuid", DeviceUtils.getUUID())
            builder.a("mcappversion", appVer)
            builder.a("mclogin", login)

            builder.a("mctenant", tenantCompany)
            builder.a("mctenantid", tenantId)
            builder.a("mcbrand", Build.MANUFACTURER)
            builder.a("mcplatform", System.getProperty("os.version") ?: "")
            builder.a("mcplatformversion", firmwareVersion)
            builder.a("mcserial", serialNumber.toString())
            builder.a("mccustomer", customer)

            // The rewritten URL replaces the original one, so the added parameters go out with the
            // headers.
            builder.a = builtUrl
            chain.a(y_2(builder))
        }


    /**
     * Runs on every request and keeps a static copy of the session cookie taken from the jar for
     * the base URL.
     */
    var getSessionInterceptor: t_2 =
        t_2 { chain ->
            val builder = chain.request().a()
            // Returns the cached client here, because this runs only after that client has been
            // built.
            val client = getOkHttpClient()
            val cookieJar = client.j as PersistentCookieJar
            val baseUrl = AppConstants.RETROFIT_BASE_URL
            val url = s_2.a_2()
            url.d(null, baseUrl)
            val cookies = cookieJar.loadForRequest(url.b())
            if (cookies!!.isNotEmpty()) {
                val c = cookies.get(0).toString()
                // this line send session, expire date and domain
                val atoms: Array<String> = c.split(";",).toTypedArray()
                session = atoms[0]
            }
            // With no cookies, session keeps its previous value.
            chain.a(y_2(builder))
        }

    private fun setupRetrofit() {
        val builder =
            Retrofit
                .Builder()
                .baseUrl(AppConstants.RETROFIT_BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
        retrofit = builder.build()
        retrofitApi = retrofit!!.create<ApiService>(ApiService::class.java)
    }

    companion object {
        private const val TAG: String = "ServiceManager"
        @JvmField
        var partnerName: String = ""
        @JvmField
        var session: String? = null
    }

    init {
        setupRetrofit()
    }
}
