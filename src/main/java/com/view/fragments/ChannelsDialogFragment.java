/*
 * Shows the EPG channel list in a full-screen dialog. The list scrolls horizontally and is
 * positioned near the current channel, or an empty message replaces it when there are no channels.
 * The EpgController given to newInstance supplies the adapter and the current-channel lookup in
 * onCreateView. A restored instance dismisses itself in onCreate. onCreateView binds emptyMessage
 * through ButterKnife and onDestroyView releases it. Pressing D-pad up closes the dialog.
 */
package com.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldeto.EpgChannelAdapter;
import com.cotel.tv.R;
import com.syvitra.epg.EpgController;

public class ChannelsDialogFragment
        extends DialogFragment {
    private EpgChannelAdapter adapter;
    private RecyclerView channelRecyclerView;
    /**
     * Set in onAttach, then replaced in onCreate by the application context. onCreateView uses it
     * for the layout manager and the background color.
     */
    private Context context;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    private EpgController epgDataManager;
    private Unbinder unbinder;

    /**
     * The controller is passed by setter, not through the arguments Bundle. It must be set before
     * onCreateView, which dereferences it, and a restored dialog closes.
     */
    public static ChannelsDialogFragment newInstance(EpgController epgController) {
        ChannelsDialogFragment channelsDialogFragment = new ChannelsDialogFragment();
        channelsDialogFragment.setArguments(new Bundle());
        channelsDialogFragment.setEpgDataManager(epgController);
        return channelsDialogFragment;
    }

    /**
     * Returns null if setEpgDataManager was never called. onCreateView passes this value straight
     * to the adapter.
     */
    public EpgController getEpgDataManager() {
        return this.epgDataManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The controller is not saved, so a dialog that the system restores closes at once.
        if (bundle != null) {
            dismiss();
        }
        // onAttach has already run by this point, so getActivity() returns the host activity.
        this.context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, so the view is returned from this method for the
        // fragment to attach.
        View inflate = layoutInflater.inflate(R.layout.menu_channels_dialog, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        this.channelRecyclerView = (RecyclerView) inflate.findViewById(R.id.channel_recycler_view);
        // The order is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.channelRecyclerView.setHasFixedSize(true);
        // The list takes focus only when no child item can.
        this.channelRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.channelRecyclerView.setLayoutManager(linearLayoutManager);
        this.channelRecyclerView.setNestedScrollingEnabled(false);
        this.channelRecyclerView.setAdapter(new EpgChannelAdapter(getEpgDataManager(), getActivity()));
        // Keeps up to 20 off-screen item views ready for reuse before they are recycled.
        this.channelRecyclerView.setItemViewCacheSize(20);
        this.channelRecyclerView.setDrawingCacheEnabled(true);
        // Channels are compared by reference with ==, not with equals. The loop does not stop at a
        // match, so a channel object listed twice scrolls to its last position.
        int i = 0;
        while (i < this.epgDataManager.getChannels().size()) {
            if (this.epgDataManager.getChannels().get(i) == this.epgDataManager.getCurrentChannelObject()) {
                this.epgDataManager.setCurrentChannelObject(this.epgDataManager.getCurrentChannelObject());
                // A match at index 6 or later scrolls to three items before it, so index 10
                // scrolls to 7. A match at 0 to 5 leaves the list at its start.
                if (i > 5) {
                    this.channelRecyclerView.scrollToPosition(i - 3);
                }
            }
            i++;
        }
        // With no channels, the empty message shows and the list is removed from layout.
        if (this.epgDataManager.getChannels().isEmpty()) {
            this.emptyMessage.setVisibility(View.VISIBLE);
            this.channelRecyclerView.setVisibility(View.GONE);
        }
        // Tints the dialog window with the black_blend_light color taken through the application
        // context.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.black_blend_light)));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.menu_channels_dialog);
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // Clears only the blur-behind bit, leaving every other window flag as it was.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        getDialog().getWindow().setAttributes(attributes);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().show();
        // The listener reacts to both the down and the up event of DPAD_UP. After the first
        // dismiss the dialog is already closing.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning false leaves the key unconsumed, so normal key handling still runs
                // after dismiss.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    dismiss();
                }
                return false;
            }
        });
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the emptyMessage binding made in onCreateView. It relies on onCreateView having
        // run, since unbinder is set only there.
        this.unbinder.unbind();
    }

    public void setEpgDataManager(EpgController epgController) {
        this.epgDataManager = epgController;
    }
}
