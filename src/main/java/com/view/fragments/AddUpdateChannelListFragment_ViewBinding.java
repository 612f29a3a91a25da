/*
 * Connects four views of an AddUpdateChannelListFragment and routes clicks on the save and delete
 * buttons to its saveClicked and deleteClicked methods. The two button views are kept in this
 * binding rather than in the fragment. unbind uses them to detach the click listeners while it
 * nulls the fragment's view fields.
 */
package com.view.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cotel.tv.R;

public class AddUpdateChannelListFragment_ViewBinding
        implements Unbinder {
    private AddUpdateChannelListFragment target;
    /**
     * Kept only so unbind can remove the listener, since the fragment has no field for either
     * button.
     */
    private View deleteButtonView;
    private View saveButtonView;

    public AddUpdateChannelListFragment_ViewBinding(AddUpdateChannelListFragment addUpdateChannelListFragment, View view) {
        this.target = addUpdateChannelListFragment;
        addUpdateChannelListFragment.loadingView = Utils.findRequiredView(view, R.id.progress_bar, "field 'loadingView'");
        addUpdateChannelListFragment.channelListNameEditText = Utils.castView(Utils.findRequiredView(view, R.id.channel_list_name, "field 'channelListNameEditText'"), R.id.channel_list_name, "field 'channelListNameEditText'", EditText.class);
        addUpdateChannelListFragment.allChannels = Utils.castView(Utils.findRequiredView(view, R.id.all_channels, "field 'allChannels'"), R.id.all_channels, "field 'allChannels'", VerticalGridView.class);
        addUpdateChannelListFragment.listChannels = Utils.castView(Utils.findRequiredView(view, R.id.list_channels, "field 'listChannels'"), R.id.list_channels, "field 'listChannels'", VerticalGridView.class);
        // The description says method, so a missing save_button is reported against saveClicked
        // rather than a field.
        View saveView = Utils.findRequiredView(view, R.id.save_button, "method 'saveClicked'");
        this.saveButtonView = saveView;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // accepted, so a quick double press runs saveClicked once.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener holds the fragment through the constructor parameter, not
                // through target. Only clearing the listener in unbind releases that reference.
                addUpdateChannelListFragment.saveClicked();
            }
        });
        View deleteView = Utils.findRequiredView(view, R.id.delete_button, "method 'deleteClicked'");
        this.deleteButtonView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addUpdateChannelListFragment.deleteClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddUpdateChannelListFragment addUpdateChannelListFragment = this.target;
        // A second call finds target already null and throws.
        if (addUpdateChannelListFragment != null) {
            this.target = null;
            addUpdateChannelListFragment.loadingView = null;
            addUpdateChannelListFragment.channelListNameEditText = null;
            addUpdateChannelListFragment.allChannels = null;
            addUpdateChannelListFragment.listChannels = null;
            // The listener is removed before the view reference is dropped, so the button stops
            // holding the fragment through the anonymous class.
            this.saveButtonView.setOnClickListener(null);
            this.saveButtonView = null;
            this.deleteButtonView.setOnClickListener(null);
            this.deleteButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
