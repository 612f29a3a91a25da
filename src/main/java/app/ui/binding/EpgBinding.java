/*
 * Binds the views of the fragment_epg layout into one object of final fields, so callers reach
 * each child without repeated lookups. A binding comes either from inflate, which inflates the
 * layout, optionally attaches it to a parent and then calls bind, or from bind on an existing view
 * tree. bind resolves the thirteen children by id and passes them, with the root cast to
 * RelativeLayout, to the private constructor, so a binding exists only when all thirteen were
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cotel.tv.R;
import com.valvitor.presentation.views.EpgChannelsFilterView;
import com.valvitor.presentation.views.EpgEventInfoView;
import com.valvitor.presentation.views.EpgVideoPlayerView;
import com.valvitor.presentation.views.EpgView;
import com.player.PipVideoView;


public final class EpgBinding {
    public final ConstraintLayout channelsFiltersHolder;
    public final EpgChannelsFilterView epgChannelsFilter;
    public final TextView epgClockTextView;
    public final ConstraintLayout epgInfoHolder;
    public final LinearLayout epgLayout;
    public final PipVideoView epgPipVideoView;
    public final EpgView epgView;
    public final EpgEventInfoView eventInfo;
    public final RelativeLayout layoutChannelNumbers;
    /**
     * Kept private and read through getRoot or getRootLayout; it is the view passed to bind
     * itself, not one found by id.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout topLayout;
    public final View topMarginView;
    public final TextView txtChannelNumbers;
    public final EpgVideoPlayerView videoPlayerView;

    /**
     * Arguments arrive in the order bind passes them; the ConstraintLayouts, TextViews and
     * RelativeLayouts share types, so swapping two of one type here would still compile but wire
     * the wrong views.
     */
    private EpgBinding(RelativeLayout relativeLayout, ConstraintLayout constraintLayout, EpgChannelsFilterView epgChannelsFilterView, TextView textView, ConstraintLayout constraintLayout2, LinearLayout linearLayout, PipVideoView pipVideoView, EpgView epgView, EpgEventInfoView epgEventInfoView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, View view, TextView textView2, EpgVideoPlayerView epgVideoPlayerView) {
        this.rootView = relativeLayout;
        this.channelsFiltersHolder = constraintLayout;
        this.epgChannelsFilter = epgChannelsFilterView;
        this.epgClockTextView = textView;
        this.epgInfoHolder = constraintLayout2;
        this.epgLayout = linearLayout;
        this.epgPipVideoView = pipVideoView;
        this.epgView = epgView;
        this.eventInfo = epgEventInfoView;
        this.layoutChannelNumbers = relativeLayout2;
        this.topLayout = relativeLayout3;
        this.topMarginView = view;
        this.txtChannelNumbers = textView2;
        this.videoPlayerView = epgVideoPlayerView;
    }

    /**
     * Returns the same object as getRootLayout, widened to View for callers that need no
     * layout-specific type.
     */
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Returns the reference set once in the constructor, so every call yields the same
     * RelativeLayout.
     */
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to build layout params from, so the root's
     * layout_ attributes are not applied.
     */
    public static EpgBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches the view. When attachToParent is true it is added to viewGroup here, so
     * viewGroup must be non-null in that case.
     */
    public static EpgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while attachToParent is false still lets the inflater build layout
        // params from that parent without adding the view.
        View inflate = layoutInflater.inflate(R.layout.fragment_epg, viewGroup, false);
        if (attachToParent) {
            // addView runs before bind, so if bind throws for a missing child the view stays
            // attached to viewGroup.
            viewGroup.addView(inflate);
        }
        // bind does its lookups on the inflated view whether or not it was attached.
        return bind(inflate);
    }

    /**
     * Each child is looked up in a fixed order and cast to its expected type. A view found with
     * another type throws ClassCastException rather than returning null. Only a missing view leads
     * to the NullPointerException naming it.
     */
    public static EpgBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.channels_filters_holder;
        // findViewById searches the given view and its descendants, so a matching id on the root
        // itself would also count.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.channels_filters_holder);
        // Each nested check guards the next lookup, so one missing view skips all later lookups
        // and falls out to the throw below.
        if (constraintLayout != null) {
            id = R.id.epgChannelsFilter;
            EpgChannelsFilterView epgChannelsFilterView = (EpgChannelsFilterView) view.findViewById(R.id.epgChannelsFilter);
            if (epgChannelsFilterView != null) {
                id = R.id.epgClockTextView;
                TextView textView = (TextView) view.findViewById(R.id.epgClockTextView);
                if (textView != null) {
                    id = R.id.epg_info_holder;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.epg_info_holder);
                    if (constraintLayout2 != null) {
                        id = R.id.epgLayout;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.epgLayout);
                        if (linearLayout != null) {
                            id = R.id.epgPipVideoView;
                            PipVideoView pipVideoView = (PipVideoView) view.findViewById(R.id.epgPipVideoView);
                            if (pipVideoView != null) {
                                id = R.id.epgView;
                                EpgView epgView = (EpgView) view.findViewById(R.id.epgView);
                                if (epgView != null) {
                                    id = R.id.eventInfo;
                                    EpgEventInfoView epgEventInfoView = (EpgEventInfoView) view.findViewById(R.id.eventInfo);
                                    if (epgEventInfoView != null) {
                                        id = R.id.layoutChannelNumbers;
                                        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layoutChannelNumbers);
                                        if (relativeLayout != null) {
                                            id = R.id.topLayout;
                                            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.topLayout);
                                            if (relativeLayout2 != null) {
                                                id = R.id.topMarginView;
                                                // Held as a plain View with no cast, so any view
                                                // type under this id is accepted; only its absence
                                                // can fail.
                                                View topMargin = view.findViewById(R.id.topMarginView);
                                                if (topMargin != null) {
                                                    id = R.id.txtChannelNumbers;
                                                    TextView textView2 = (TextView) view.findViewById(R.id.txtChannelNumbers);
                                                    if (textView2 != null) {
                                                        // The last lookup; reaching its non-null branch
                                                        // means all thirteen children were found.
                                                        id = R.id.video_player_view;
                                                        EpgVideoPlayerView epgVideoPlayerView = (EpgVideoPlayerView) view.findViewById(R.id.video_player_view);
                                                        if (epgVideoPlayerView != null) {
                                                            // The root is cast to RelativeLayout only here, so a
                                                            // root of another type throws ClassCastException
                                                            // after every child lookup has succeeded.
                                                            return new EpgBinding((RelativeLayout) view, constraintLayout, epgChannelsFilterView, textView, constraintLayout2, linearLayout, pipVideoView, epgView, epgEventInfoView, relativeLayout, relativeLayout2, topMargin, textView2, epgVideoPlayerView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null. For example, if epgView is missing, the
        // exception names epgView even though the six views before it were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
