/*
 * Offers three buttons that each ask SettingsViewModel for a legal document URL keyed by type,
 * tenant and interface language, then shows the returned page in a WebView inside an AlertDialog.
 * The URL arrives through dictionaryUrlMutableLiveData; a null or empty value is handed to the
 * hosting BaseActivity as a lost connection. The dialog appears only after the page has finished
 * loading.
 */
package com.view.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.util.AppPreferences
import com.util.LinkWebViewClient
import com.view.activities.BaseActivity
import com.dorreria.SettingsViewModel

class LegalInformationFragment : BaseFragment() {
    private var unbinder: Unbinder? = null

    @BindView(R.id.terms_conditions)
    lateinit var termsConditions: Button

    @BindView(R.id.privacy_policy)
    lateinit var privacyPolicy: Button

    @BindView(R.id.cookie_police)
    lateinit var cookiePolice: Button

    private lateinit var settingsViewModel: SettingsViewModel

    /**
     * Defaults that onCreateView replaces with the values stored in AppPreferences before any
     * click can use them.
     */
    private var tenantId: String? = ""
    private var language: String? = "ES"

    companion object {
        fun newInstance(): LegalInformationFragment {
            val fragment = LegalInformationFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private val getLegalWebRedirectUrlObserver = object : Observer<String?> {
        override fun onChanged(t: String?) {
            if (t != null && t != "") {
                openWebViewDialog(t)
            } else {
                (activity as BaseActivity).onConnectionLost()
            }
        }

    }

    /**
     * The dialog is not shown here. The builder gets its view and close button right after
     * loadUrl, and the page-finished callback, which runs later, calls show on the completed
     * builder.
     */
    private fun openWebViewDialog(t: String) {
        val alert = AlertDialog.Builder(requireContext())
        val wv = WebView(requireContext())

        wv.setPadding(10, 100, 10,100)
        wv.loadUrl(t)

        wv.webViewClient = object : LinkWebViewClient() {
            private var shown = false

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)

                // onPageFinished can be called more than once for one load, for example after
                // redirects; the flag keeps it to one dialog per opened URL.
                if (!shown) {
                    shown = true
                    alert.show()
                }
                // Half a second after each load finishes, the page is scrolled back to its top.
                Handler().postDelayed({view.scrollTo(0,0)}, 500)
            }
        }

        alert.setView(wv)
        alert.setNegativeButton(
            R.string.close,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_legal_information, container, false)
        unbinder = ButterKnife.bind(this, view)

        settingsViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[SettingsViewModel::class.java]

        tenantId = AppPreferences.getTenantId()
        language = AppPreferences.getInterfaceLanguage()
        // Observed before the buttons get listeners, so every requested URL reaches the observer
        // while the view exists.
        settingsViewModel.dictionaryUrlMutableLiveData.observe(viewLifecycleOwner, getLegalWebRedirectUrlObserver)

        termsConditions.setOnClickListener {
            // The type key joins a prefix with the tenant id; for example, tenant 42 gives
            // TERMS_TENANT_ID_42. The same id and the language are also passed separately.
            settingsViewModel.getLegalInfoByType("TERMS_TENANT_ID_${tenantId}", tenantId, language)
        }

        privacyPolicy.setOnClickListener {
            settingsViewModel.getLegalInfoByType("PRIVACY_TENANT_ID_${tenantId}", tenantId, language)
        }

        cookiePolice.setOnClickListener {
            settingsViewModel.getLegalInfoByType("COOKIE_TENANT_ID_${tenantId}", tenantId, language)
        }

        termsConditions.requestFocus()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

}
