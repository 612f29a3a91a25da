/*
 * Shows FAQ entries in a vertical leanback grid. The view is inflated and bound, and the grid gets
 * an empty adapter and focus. Once the activity is created, the view model's list is observed and
 * a fetch is started, and each emitted list goes into a fresh adapter.
 */
package com.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldeto.FaqNewAdapter
import com.cotel.tv.R
import com.dorreria.FaqViewModel

class FaqFragmentNew :  androidx.fragment.app.Fragment() {
    private lateinit var faqAdapter: FaqNewAdapter
    private var unbinder: Unbinder? = null

    @BindView(R.id.faqRecyclerView)
    lateinit var faqRecyclerView: VerticalGridView
    private lateinit var faqViewModel: FaqViewModel

    companion object {
        fun newInstance(): FaqFragmentNew {
            val fragment = FaqFragmentNew()
            fragment.arguments = Bundle()
            return fragment
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment's own store, so it lives as long as the
        // fragment, not the activity.
        faqViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[FaqViewModel::class.java]
        // Each emitted list replaces the shown one, so a replayed list followed by the fetched one
        // is not shown twice.
        faqViewModel.faqLiveData.observe(viewLifecycleOwner) {
            faqAdapter = FaqNewAdapter()
            faqRecyclerView.adapter = faqAdapter
            faqAdapter.addAll(it)
        }
        faqViewModel.fetchData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_faq_new, container, false)
        // Binding must come before any use of faqRecyclerView below; the bound views are released
        // again in onDestroyView.
        unbinder = ButterKnife.bind(this, view)

        faqAdapter = FaqNewAdapter()

        faqRecyclerView.requestFocus()
        faqRecyclerView.adapter = faqAdapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }
}
