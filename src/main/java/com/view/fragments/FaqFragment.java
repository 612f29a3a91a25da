/*
 * Shows a fixed FAQ list. onCreateView inflates the layout, binds its RecyclerView with Butter
 * Knife, fills it with four title entries and registers focus listeners, and onDestroyView undoes
 * the binding. All four entries share one details string taken from the terms-and-conditions
 * subtitle resource. onResume tells the hosting MainActivity, using TAG, that this fragment has
 * resumed.
 */
package com.view.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldeto.FaqAdapter;
import com.cotel.tv.R;
import com.model.TitleDetailsItem;
import com.view.activities.MainActivity;

import java.util.ArrayList;

public class FaqFragment extends BaseFragment {

    /**
     * Also the key passed to MainActivity.onFragmentResumed.
     */
    public static final String TAG = "FaqFragment";

    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView to null
     * faqRecyclerView.
     */
    private Unbinder unbinder;

    @BindView(R.id.recycler_view) 
    RecyclerView faqRecyclerView;

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // Binding must come before fillRecyclerView, which dereferences faqRecyclerView; without
        // it the field is still null.
        unbinder = ButterKnife.bind(this, view);

        fillRecyclerView();
        setOnFocusChangedListenerForChildren(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder throws if called twice, so each onCreateView must be matched by exactly one
        // onDestroyView.
        unbinder.unbind();

    }

    private void fillRecyclerView() {
        LinearLayoutManager layoutManager;

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        faqRecyclerView.setHasFixedSize(true);
        faqRecyclerView.setLayoutManager(layoutManager);

        ArrayList<TitleDetailsItem> faq = new ArrayList<>();
        String details = getString(R.string.fragment_terms_and_conditions_subtitle_text);

        faq.add(new TitleDetailsItem(getString(R.string.fragment_faq_first_title), details));
        faq.add(new TitleDetailsItem(getString(R.string.fragment_faq_second_title), details));
        faq.add(new TitleDetailsItem(getString(R.string.fragment_faq_third_title), details));
        faq.add(new TitleDetailsItem(getString(R.string.fragment_faq_fourth_title), details));

        faqRecyclerView.setAdapter(new FaqAdapter(faq));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(faqRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getContext().getDrawable(R.drawable.button_background);

        // When no drawable is returned, the divider is not added and nested scrolling keeps its
        // default; only the error report records it.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
            faqRecyclerView.addItemDecoration(dividerItemDecoration);
            faqRecyclerView.setNestedScrollingEnabled(false);
        } else {
            ErrorReporter.report("Drawable cannot be null.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).onFragmentResumed(TAG);
    }

    @Override
    public boolean shouldAddToBackStack() {
        return true;
    }
}
