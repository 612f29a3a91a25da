/*
 * Base Fragment offering subclasses a back-stack hint, false unless overridden, and a pass-through
 * to ViewUtils.setOnFocusChangedListenerForChildren with the host activity.
 */
package com.view.fragments;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.util.ViewUtils;

public class BaseFragment extends Fragment {

    public boolean shouldAddToBackStack(){
        return false;
    }

    public void setOnFocusChangedListenerForChildren(View view){
        ViewUtils.setOnFocusChangedListenerForChildren(getActivity(),view);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
