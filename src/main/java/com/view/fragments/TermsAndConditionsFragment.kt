/*
 * Shows the first terms-and-conditions entry, with its title in a TextView and its HTML
 * description in a WebView. onCreateView binds the views. onActivityCreated then gets the view
 * model, observes its info LiveData with the fragment as lifecycle owner and asks it to load. The
 * observer fills both views when data arrives.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cotel.tv.R
import com.model.TermsAndCondition
import com.dorreria.TermsAndConditionsViewModel
import terms.TermsAndConditionsInfo
import java.util.ArrayList

class TermsAndConditionsFragment : BaseFragment() {

    @BindView(R.id.terms_title)
    lateinit var termsTitle: TextView

    @BindView(R.id.terms_description)
    lateinit var termsDescription: WebView

    private var unbinder: Unbinder? = null
    /**
     * Collects every list the observer receives. The observer reads only index 0, so each
     * delivered value must leave at least one entry here.
     */
    private val termsAndConditions: MutableList<TermsAndCondition> = ArrayList()
    private  lateinit var termsAndConditionsViewModel: TermsAndConditionsViewModel

    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        termsAndConditionsViewModel = ViewModelProvider(
                getViewModelStore(),
                getDefaultViewModelProviderFactory()
        ).get(
                TermsAndConditionsViewModel::class.java
        )
        // Observing before getTermsAndConditions lets the loaded value reach the observer. The
        // views are already bound because onCreateView runs before onActivityCreated.
        termsAndConditionsViewModel.getTermsAndConditionsInfoMutableLiveData().observe(
                this,
                termsAndConditionsInfoObserver
        )
        termsAndConditionsViewModel.getTermsAndConditions()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false)
        // Binds termsTitle and termsDescription, which the observer writes to; onDestroyView
        // releases the binding.
        unbinder = ButterKnife.bind(this, view)
        setOnFocusChangedListenerForChildren(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun shouldAddToBackStack(): Boolean {
        return true
    }

    private val termsAndConditionsInfoObserver: Observer<TermsAndConditionsInfo> = Observer<TermsAndConditionsInfo> { value ->
        termsAndConditions.addAll(value.termsAndConditions)
        termsTitle.text = termsAndConditions[0].title
        // The first description is wrapped in HTML tags and loaded as text/html in utf-8 with no
        // base URL.
        var termsToDisplay = "<html><body>"
            .plus(termsAndConditions[0].description)
            .plus("</html>")
        termsDescription.loadDataWithBaseURL(null, termsToDisplay, "text/html", "utf-8", null)
    }

    companion object {
        const val TAG = "TermsAndConditionsFragment"

        @JvmStatic
        fun newInstance(): TermsAndConditionsFragment {
            return TermsAndConditionsFragment()
        }
    }
}
