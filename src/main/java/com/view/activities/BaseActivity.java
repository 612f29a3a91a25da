/*
 * Provides shared behaviour for the app's activities. Each context is wrapped in the stored
 * interface language. A connectivity receiver, registered in onCreate and unregistered in
 * onDestroy, shows or dismisses a single error dialog. Audio focus is requested on resume and
 * abandoned on pause. onFocusChange draws focus feedback for key navigation and keeps replaced
 * backgrounds in oldBackgrounds until focus leaves. setOnFocusChangedListenerForChildren wires it
 * to every descendant and turns ListView row selection into focus calls through oldSelection.
 */
package com.view.activities;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.helpers.FocusHelper;
import com.syvitra.epg.EPG;
import com.model.MediaAsset;
import com.util.AppPreferences;
import com.util.DialogUtils;
import com.util.LanguageUtils;
import com.util.ViewUtils;
import com.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements BaseFragment.OnFragmentInteractionListener, View.OnFocusChangeListener, AudioManager.OnAudioFocusChangeListener {

    // UI References
    private android.app.AlertDialog noConnectionDialog;
    /**
     * If EXTRA_NO_CONNECTIVITY is missing from the intent, it counts as connected, so such an
     * intent dismisses any open error dialog.
     */
    BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

            if (!noConnectivity) {

                BaseActivity.this.onConnectionFound();
            } else {

                BaseActivity.this.onConnectionLost();
            }
        }
    };

    /**
     * The last list row that the item-selected listener styled as focused, kept so the next
     * selection can remove that styling first; it is null when no row is styled.
     */
    View oldSelection = null;

    private AudioManager audioManager;

    /**
     * A static bridge used by the backpressArrowListener lambda; it forwards to the private
     * handler, which ends in onBackPressed.
     */
    public static void onBackArrowClick(BaseActivity activity, View view) {
        activity.handleBackArrowClick(view);
    }

    private View.OnClickListener backpressArrowListener = v -> onBackArrowClick(BaseActivity.this, v);

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped before any resources load, so strings and layouts resolve in
        // the language stored in AppPreferences.
        super.attachBaseContext(LanguageUtils.changeApplicationLanguage(base, AppPreferences.getInterfaceLanguage()));
    }

    public void onConnectionFound() {
        if (noConnectionDialog != null) {
            noConnectionDialog.dismiss();
        }
    }

    private void handleBackArrowClick(View view) {
        onBackPressed();
    }

    /**
     * Any earlier dialog is dismissed before a new one replaces it, so repeated loss events leave
     * one visible dialog, and noConnectionDialog refers to the one shown.
     */
    public void onConnectionLost() {
        if (noConnectionDialog != null) {
            noConnectionDialog.dismiss();
        }
        noConnectionDialog = DialogUtils.getOkDismissDialog(this, R.string.error, R.string.communication_error);
        noConnectionDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while a subclass activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            Log.d("DeviceTypeRuntimeCheck", "Running on a TV Device");
        } else {
            Log.d("DeviceTypeRuntimeCheck", "Running on a non-TV Device");
        }
        // Register network state listener
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy, so the receiver stays active for the whole
        // created lifetime, including while the activity is paused.
        registerReceiver(networkStateReceiver, filter);
        // audioManager is set only here, and onPause and onResume use it, so both rely on onCreate
        // having run first.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the network state listener
        this.unregisterReceiver(this.networkStateReceiver);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Scroll containers, banner images and RecyclerViews get no styling here, while a view
        // tagged "banner" gets FocusHelper's gray highlight instead of the default.
        if (v instanceof NestedScrollView) {
            return;
        }
        if (v.getTag()!=null && v.getTag().equals("banner")) {
            FocusHelper mFocusHelper = new FocusHelper(this);
            mFocusHelper.focusGraySimpleView(hasFocus, (LinearLayout) v);
            return;
        } else if (v.getId() !=0 && v.getId() == R.id.banner_rounded_image_view) {
            return;
        }
        else if (v instanceof RecyclerView) {
            return;
        }
        if (v.getTag() != null && v.getTag().equals("navigation_drawer")) {
            // Do nothing
            return;
        } else if (v.getTag() != null && v.getTag() instanceof MediaAsset) {
            // Views whose tag is a MediaAsset get zoom styling and skip every branch below.
            ViewUtils.setZoomFocusableView(v);
            return;
        } else if ((v instanceof ImageView) || (v instanceof CardView)) {
            // Image and card views are marked selected and focusable on both gain and loss, and
            // then fall through to the branches below.
            v.setSelected(true);
            v.setFocusable(true);
        }
        if (v instanceof EPG) {
            // isEPGFocused follows the focus state of an EPG view.
            isEPGFocused = hasFocus;
        } else if (v instanceof ListView) {
            ListView listView = (ListView) v;
            // Setting the adapter to itself rebuilds the rows. On gaining focus, the list then
            // selects the position stored in its tag by the item-selected listener, or row 0 when
            // the tag is null. A tag that is not an Integer leaves the selection unchanged.
            listView.setAdapter(listView.getAdapter());
            if (hasFocus) {
                Object listPositionObj = v.getTag();
                if (listPositionObj == null) {
                    listView.setSelection(0);
                } else if (listPositionObj instanceof Integer) {
                    int listPosition = (int) listPositionObj;
                    listView.setSelection(listPosition);
                }
            }
        } else if ((v.getId() == R.id.carousel_see_more) || (v.getId() == R.id.remove)) {
            FocusHelper mFocusHelper = new FocusHelper(this);
            mFocusHelper.focusBottomLineSimpleView(hasFocus, v);
        } else {
            if (hasFocus) {
                // A TextInputLayout passes focus to its first TextInputEditText found
                // breadth-first and skips the highlight. With no such child, it is highlighted
                // like any other view.
                if (v instanceof TextInputLayout) {
                    List<View> views = ViewUtils.getAllChildrenBFS((TextInputLayout) v);
                    boolean focusOnEditText = false;
                    for (View childView : views) {
                        if (childView instanceof TextInputEditText) {
                            childView.requestFocus();
                            focusOnEditText = true;
                            break;
                        }
                    }
                    if (focusOnEditText) return;
                }

                // On gain, any existing background is saved in oldBackgrounds under the view and
                // replaced by the focus drawable at half opacity. Hashtable rejects null values,
                // so a view without a background is not recorded.
                Drawable background = this.getDrawable(R.drawable.ic_focused);
                Drawable oldBackground = v.getBackground();
                if (oldBackground != null) {
                    oldBackgrounds.put(v, oldBackground);
                }
                v.setBackground(background);
                v.setAlpha(0.5f);

            } else {
                // On loss, the saved background is taken out of the map and restored. A view that
                // had no background, or never gained focus here, becomes transparent, and alpha
                // returns to 1 in both cases.
                Drawable oldBackground = oldBackgrounds.remove(v);
                if (oldBackground != null) {
                    v.setBackground(oldBackground);
                } else {
                    // No saved background: fall back to transparent
                    v.setBackground(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                }
                v.setAlpha(1.0f);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the request in onResume, so focus is held only between resume and pause.
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests permanent focus on the music stream; onAudioFocusChange ignores any later
        // changes.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * Walks every descendant of v and sets this activity as its focus listener. ListViews also get
     * a selection listener that styles the selected row through onFocusChange and records its
     * position in the list's tag.
     */
    public void setOnFocusChangedListenerForChildren(View v) {
        for (View view : ViewUtils.getAllChildrenBFS(v)) {
            if (view instanceof ListView) {
                final ListView lv = (ListView) view;
                ((ListView) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (oldSelection != null) {
                            BaseActivity.this.onFocusChange(oldSelection, false);
                        }
                        // Example: moving from row 2 to row 3 while the list has focus removes the
                        // styling from row 2, styles row 3 and stores 3 in the tag, which
                        // onFocusChange uses to restore the selection later. While the list is
                        // unfocused, no row is styled and oldSelection becomes null.
                        oldSelection = lv.isFocused() ? view : null;
                        if (lv.isFocused()) {
                            BaseActivity.this.onFocusChange(view, true);
                            lv.setTag(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        if (oldSelection != null) {
                            BaseActivity.this.onFocusChange(oldSelection, false);
                        }
                        oldSelection = null;
                        // Tag 0 makes the next focus gain select the first row.
                        lv.setTag(0);
                    }
                });
                // Resetting the adapter after the listener is attached rebuilds the list's rows.
                lv.setAdapter(lv.getAdapter());
            }
            // Every non-null descendant, list or not, gets this activity as its focus listener.
            if (view != null)
                view.setOnFocusChangeListener(this);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    public void replaceCustomFragment(int containerViewId,
                                      Fragment fragment,
                                      String fragmentTag) {
        // This overload always adds the transaction to the back stack.
        replaceCustomFragment(containerViewId, fragment, fragmentTag, true);
    }

    public void replaceCustomFragment(int containerViewId,
                                      Fragment fragment,
                                      String fragmentTag,
                                      boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops the back stack once per entry before the new transaction is built.
        for (int index = 0; index < fm.getBackStackEntryCount(); ++index) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment, fragmentTag);
        // When addToBackStack is false, as LoginActivity and ShouldChangePasswordActivity pass,
        // the new fragment adds no entry, so the back stack stays empty after the pops.
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    /**
     * Saved backgrounds of views that currently show the focus drawable, keyed by view; an entry
     * is removed when its view loses focus.
     */
    private Dictionary<View, Drawable> oldBackgrounds = new Hashtable<>();


    /**
     * Written by onFocusChange when an EPG view gains or loses focus; it stays false until then.
     */
    public boolean isEPGFocused=false;
}
