/*
 * Shows each channel-search suggestion, a String item, as a TextView; binding sets its text, and
 * unbinding clears it so that a reused view shows nothing stale.
 */
package presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.cotel.tv.R;

/**
 * Presents a channel name suggested by the channel search.
 */
public class ChannelPresenter extends Presenter {
    private final Context context;

    public ChannelPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout's root must be a TextView or this cast fails; inflating without attaching
        // leaves adding the view to the row.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.search_channel_suggestion_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText((String) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((TextView) viewHolder.view).setText(null);
    }
}
