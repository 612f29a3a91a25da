/*
 * Search screen pairing an on-screen keyboard with a text field and a child results fragment. Each
 * text change that is empty or at least two characters long is stored in mQuery and sent to the
 * results fragment's loadNetworkData; a single character is ignored. onViewCreated attaches the
 * results fragment and adds a hidden progress overlay to the parent FrameLayout, which
 * onDestroyView removes. Dependencies are injected in onAttach, before the view is built.
 */
package com.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ObjectAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldeto.SearchMenuAdapter;
import com.cotel.tv.R;
import com.util.Logger;
import com.util.UserSession;
import com.view.activities.MainActivity;
import com.obrora.KeyEditWrapper;
import com.obrora.Keyboard;

import com.synetra.components.AppComponentProvider;

import java.util.ArrayList;

import javax.inject.Inject;

public class SearchDashboardFragment extends BaseFragment {

    private static final boolean DEBUG = false;
    public static final String TAG = "SearchDashboardFragment";
    private Unbinder unbinder;
    /**
     * Starts empty and is updated by loadQuery and onQueryTextChange.
     */
    private String mQuery = "";
    @BindView(R.id.kb)
    Keyboard keyboard;
    @BindView(R.id.search_bar_wrapper)
    KeyEditWrapper searchBarWraopper;
    @BindView(R.id.search_bar)
    EditText searchBar;
    @Inject
    UserSession appManager;
    private ArrayObjectAdapter mRowsAdapter;
    private SearchResultDashboardFragment searchResultDashboardFragment;
    @Inject
    SearchMenuAdapter searchFiltersListAdapter;
    private View customProgressBar;

    /**
     * Only IME_ACTION_DONE is consumed, and it submits the current text; other actions return
     * false so the default handling still runs.
     */
    private boolean handleEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = false;
        if (i == EditorInfo.IME_ACTION_DONE) {
            onQueryTextSubmit(searchBar.getText().toString());
            handled = true;
        }
        return handled;
    }

    /**
     * Handed to the keyboard as its callback when no extra action is wanted.
     */
    private static void doNothing(View v) {
        // Intentionally empty.
    }

    /**
     * A null, empty or "nil" query leaves the previous mQuery unchanged.
     */
    private void loadQuery(@Nullable String query) {
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {
            mQuery = query;
        }
    }

    /**
     * Stores the search type under "search_type"; this class does not read it back.
     */
    public static SearchDashboardFragment newInstance(String searchType) {
        SearchDashboardFragment fragment = new SearchDashboardFragment();
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs before the view exists, so appManager and searchFiltersListAdapter are
        // set by the time onViewCreated uses them.
        AppComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_dashborad, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Moving right from the keyboard leads to the results container, and initial focus goes to
        // the keyboard's button_a.
        keyboard.setNextFocusRightId(R.id.search_fragment_container_contents);
        ArrayList<View> connectedInputs = new ArrayList<View>();
        connectedInputs.add(searchBar);
        keyboard.setInputConnections(searchBar, connectedInputs, SearchDashboardFragment::doNothing);
        keyboard.shiftAction();
        view.findViewById(R.id.kb).findViewById(R.id.button_a).requestFocus();
        keyboard.updateLayoutToCompressed();
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole field after each edit, whether it came from the on-screen
                // keyboard or another input.
                onQueryTextChange(searchBar.getText().toString());
            }
        });

        searchBar.setOnEditorActionListener(SearchDashboardFragment.this::handleEditorAction);
        searchBarWraopper.setBackgroundColor(getResources().getColor(R.color.transparent));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The progress bar was added to the parent container, not to this fragment's view, so
        // destroying the view does not remove it and it is removed here.
        if (customProgressBar != null) {
            if (customProgressBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) customProgressBar.getParent()).removeView(customProgressBar);
            }
            customProgressBar = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    private void outPrint(String text) {
        Logger.logError(TAG, text);
    }


    public boolean onQueryTextChange(@NonNull String newQuery) {
        // "a" returns false and loads nothing, while "ab" loads and returns true. "" also loads
        // with an empty query, and mQuery becomes "" through the assignment even though loadQuery
        // skips empty text.
        if (newQuery.length() >= 2 || newQuery.equals("")) {

            loadQuery(newQuery);
            mQuery = newQuery;
            searchResultDashboardFragment.loadNetworkData(newQuery);
            return true;
        }
        return false;
    }

    /**
     * Submitting only updates mQuery; searching is driven by text changes.
     */
    public boolean onQueryTextSubmit(String query) {
        loadQuery(query);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getContext()).removeScrollPadding();
        ((MainActivity) getActivity()).onFragmentResumed(SearchDashboardFragment.TAG);
    }

    public ObjectAdapter getResultsAdapter() {
        return mRowsAdapter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RecyclerView adapters throw if stable ids are changed while observers are attached, so
        // it is only set on an adapter nothing observes yet.
        if (!searchFiltersListAdapter.hasObservers()) {
            searchFiltersListAdapter.setHasStableIds(true);
        }

        searchResultDashboardFragment = SearchResultDashboardFragment.newInstance();
        replaceFragment(searchResultDashboardFragment);

        // The overlay is inflated without a parent, added to the enclosing FrameLayout above this
        // fragment's view, and starts hidden.
        if (getView().getParent() instanceof FrameLayout) {
            FrameLayout root = (FrameLayout) getView().getParent();
            customProgressBar = LayoutInflater.from(root.getContext()).inflate(R.layout.custom_progress_bar, null, false);
            root.addView(customProgressBar);
            customProgressBar.setVisibility(View.GONE);
        }
    }

    private void replaceFragment(Fragment searchResultDashboardFragment) {

        FragmentManager fragmen = getChildFragmentManager();
        FragmentTransaction transaction = fragmen.beginTransaction();
        // replace rather than add, so a recreated view swaps in a new results fragment instead of
        // stacking another one.
        transaction.replace(R.id.search_fragment_container_contents, searchResultDashboardFragment, null);
        transaction.commit();
    }

    @Override
    public boolean shouldAddToBackStack() {
        return true;
    }
}
