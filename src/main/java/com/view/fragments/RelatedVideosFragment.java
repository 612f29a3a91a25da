/*
 * Builds a dialog whose whole view is a horizontal RecyclerView made in code. newInstance stores
 * the asset list in the arguments. onCreateView creates the list and its adapter, and
 * onViewCreated reads the list back and hands it to that adapter. The adapter field is only set in
 * onCreateView, so onViewCreated depends on running after it.
 */
package com.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldeto.RelatedVideosAdapter;
import com.model.MediaAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel over the player listing related videos in one horizontal row. The adapter shows each
 * item's summary, and picking an item closes this panel before the video starts.
 */
public class RelatedVideosFragment extends DialogFragment {
    public static final String TAG = "RelatedVideosFragment";
    private static final String RELATED_ASSETS_EXTRA = "related_assets_extra";

    private RelatedVideosAdapter adapter;

    public static RelatedVideosFragment newInstance(ArrayList<MediaAsset> relatedAssets) {
        RelatedVideosFragment fragment = new RelatedVideosFragment();
        Bundle args = new Bundle();
        // The list goes in as an ArrayList so it is Serializable, and it is restored with the
        // arguments when the fragment is recreated.
        args.putSerializable(RELATED_ASSETS_EXTRA, relatedAssets);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The fragment itself is passed to the adapter.
        adapter = new RelatedVideosAdapter(requireContext(), true, this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<MediaAsset> assets = null;
        if (getArguments() != null) {
            assets = (List<MediaAsset>) getArguments().getSerializable(RELATED_ASSETS_EXTRA);
        }
        // With no arguments or no stored list, the row stays empty instead of failing.
        if (assets != null) {
            adapter.addData(assets);
        }
        // Focus starts on the list, so key navigation begins there when the panel opens.
        view.requestFocus();
    }
}
