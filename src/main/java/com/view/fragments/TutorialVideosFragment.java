/*
 * Container fragment that, once its view exists, embeds a TutorialVideoListFragment built from the
 * host MainActivity's support dashboard into its own child container. Nothing is embedded when the
 * host is not a MainActivity or has no dashboard.
 */
package com.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cotel.tv.R;
import com.model.SupportDashboard;
import com.view.activities.MainActivity;

public class TutorialVideosFragment extends BaseFragment {

    private static final String TAG = "g2";


    public static TutorialVideosFragment newInstance() {
        TutorialVideosFragment fragment = new TutorialVideosFragment();
        Bundle args = new Bundle();
        // The Bundle is empty; it only gives the fragment a non-null arguments object.
        fragment.setArguments(args);
        return fragment;
    }

    public TutorialVideosFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getContext() instanceof MainActivity){
            MainActivity mainActivity = (MainActivity)getContext();
            SupportDashboard supportDashboard = mainActivity.getSupportDashboard();

            if(supportDashboard != null) {
                TutorialVideoListFragment fragment =
                        TutorialVideoListFragment.newInstance(supportDashboard);
                // Set before the commit, so the flag is in place before the child fragment starts
                // running.
                fragment.isTutorialVideos = true;

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Uses the child manager, so the list lives and is popped with this fragment; each
                // new view creation commits another replace and back-stack entry.
                fragmentTransaction.replace(R.id.fragment_container_contents, fragment);
                fragmentTransaction.addToBackStack(TAG);
                fragmentTransaction.commit();
            }
        }

    }
}
