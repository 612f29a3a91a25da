/*
 * Lists the audio, subtitle and video tracks of the current player and applies the one the user
 * picks. When the view is created, getTrackMap groups every Format from player.getCurrentTracks()
 * under the TRACK_AUDIO, TRACK_TEXT or TRACK_VIDEO key. The three set…ListView methods then turn
 * those lists, through TrackUtils, into adapters and click handlers. A click stores the choice in
 * AppPreferences, hands the list position to TrackUtils to switch the player, and moves the
 * adapter's highlight. Scrolling restarts a five-second timer on the main looper that dismisses
 * the dialog.
 */
package com.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cotel.tv.R;
import com.model.TrackItem;
import com.util.AppPreferences;
import com.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


public class VideoPlayerTracksDialog extends DialogFragment {
    /**
     * Click handlers pass adapter positions into the lists of this map, so it must stay unchanged
     * while the lists are shown. Each getTrackMap call replaces all three lists.
     */
    Map<String, List<Format>> trackMap = new HashMap<>();
    private Context context;
    private ExoPlayer player;
    private Unbinder unbinder;
    private Handler hideHandler = new Handler(Looper.getMainLooper());

    /**
     * player is kept only in the field, not in the arguments, so the dialog must be created here
     * before its view is created, and a restored one closes.
     */
    public static VideoPlayerTracksDialog newInstance(ExoPlayer player) {
        VideoPlayerTracksDialog dialog = new VideoPlayerTracksDialog();

        dialog.player = player;

        return dialog;
    }

    /**
     * ButterKnife.bind fills these fields in onCreateView, and unbind sets them to null in
     * onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.audio_tracks) ListView audioTrackListView;
    @BindView(R.id.video_tracks) ListView videoTracksListView;
    @BindView(R.id.text_tracks) ListView textTracksListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is not saved, so a dialog that the system restores closes at once.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_tracks_dialog, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Requests a width of 1200, a height that wraps the content, and gravity END.
        DialogUtils.configureDialogSizeAndPosition(context, getDialog(), 1200, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending auto-dismiss is dropped so that it cannot run after the views are released.
        // unbinder is still null if onCreateView never ran.
        hideHandler.removeCallbacks(hideRunnable);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tracks are read once, at this point. The lists do not follow track changes that happen
        // while the dialog is open.
        showTracks();
    }

    /**
     * Always returns a new empty list, whatever the type. Because getTrackMap puts all three keys
     * first, computeIfAbsent never needs it for those keys.
     */
    private static List createTrackList(String trackType){
        return new ArrayList<>();
    }

    /**
     * Audio starts empty, text starts with a Format whose language is "Off", and video starts with
     * one labelled "AUTO", so those entries hold position 0. Example: one video group of three
     * formats and two audio groups of one format each give video size 4, audio size 2 and text
     * size 1.
     */
    private Map<String, List<Format>> getTrackMap() {
        trackMap.put(
                "TRACK_AUDIO",
                new ArrayList<>()
        );

        List trackList = new ArrayList();
        Format.Builder subtitleFormatBuilder = new Format.Builder();
        subtitleFormatBuilder.setLanguage("Off");
        Format subtitleFormat = subtitleFormatBuilder.build();
        trackList.add(subtitleFormat);

        trackMap.put(
                "TRACK_TEXT",
                trackList
        );

        List trackListVideo = new ArrayList();
        Format.Builder videoQualityFormatBuilder = new Format.Builder();
        videoQualityFormatBuilder.setLabel("AUTO");
        Format videoQualityFormat = videoQualityFormatBuilder.build();
        trackListVideo.add(videoQualityFormat);

        trackMap.put(
                "TRACK_VIDEO",
                trackListVideo
        );

        // Only the group's type picks a list. Any type other than audio, text or video leaves key
        // null and is skipped.
        Iterator iterator = player.getCurrentTracks().getGroups().iterator();
        while (iterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) iterator.next();
            int trackType = group.getMediaTrackGroup().type;

            String key = null;

            switch (trackType) {
                case C.TRACK_TYPE_AUDIO:
                    key = "TRACK_AUDIO";

                    break;
                case C.TRACK_TYPE_TEXT:
                    key = "TRACK_TEXT";

                    break;
                case C.TRACK_TYPE_VIDEO:
                    key = "TRACK_VIDEO";

                    break;

                default:
                    break;
            }

            if (key != null) {
                // Every format in the group is appended in index order, whether or not the player
                // supports it or has selected it.
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getMediaTrackGroup().getFormat(i);

                    trackMap.computeIfAbsent(key, k -> createTrackList(k)).add(format);
                }
            }
        }

        return trackMap;
    }

    private void setAudioTrackListView() {
        if (TrackUtils.getTrackItems(trackMap, "TRACK_AUDIO").isEmpty()) {
            audioTrackListView.setVisibility(View.INVISIBLE);

            return;
        }

        TrackListAdapter audioTrackAdapter = new TrackListAdapter(
                context,
                TrackUtils.getTrackItems(trackMap, "TRACK_AUDIO"));

        audioTrackListView.setAdapter(audioTrackAdapter);
        // With exactly one audio item, the visibility stays as the layout defined it. Only two or
        // more items force the list visible.
        if (TrackUtils.getTrackItems(trackMap, "TRACK_AUDIO").size() > 1) {
            audioTrackListView.setVisibility(View.VISIBLE);
        }

        audioTrackListView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked item's name is saved as the preferred audio language first. TrackUtils
            // then receives the same position in the TRACK_AUDIO list to change the player's
            // audio.
            AppPreferences.setAudioLanguage(((TrackItem) TrackUtils.getTrackItems(trackMap, "TRACK_AUDIO").get(position)).getName());

            TrackUtils.onAudioTrackSelected(
                    trackMap,
                    position,
                    player
            );

            // Runs after the switch call returns. notifyDataSetChanged redraws the rows so the
            // previously chosen row loses its highlight.
            audioTrackAdapter.setSelected(position);
            audioTrackAdapter.notifyDataSetChanged();

        });

        audioTrackListView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleAudioTrackScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void setTextTrackListView() {
        if (TrackUtils.getTrackItems(trackMap, "TRACK_TEXT").isEmpty()) {
            textTracksListView.setVisibility(View.INVISIBLE);

            return;
        }

        TrackListAdapter textTrackAdapter = new TrackListAdapter(
                context,
                TrackUtils.getTrackItems(trackMap, "TRACK_TEXT"));

        textTracksListView.setAdapter(textTrackAdapter);
        if (TrackUtils.getTrackItems(trackMap, "TRACK_TEXT").size() > 1) {
            textTracksListView.setVisibility(View.VISIBLE);
        }

        textTracksListView.setOnItemClickListener((parent, view, position, id) -> {
            AppPreferences.setSubtitleLanguage(((TrackItem) TrackUtils.getTrackItems(trackMap, "TRACK_TEXT").get(position)).getName());

            TrackUtils.onTextTrackSelected(
                    trackMap,
                    position,
                    player
            );

            textTrackAdapter.setSelected(position);
            textTrackAdapter.notifyDataSetChanged();
        });

        textTracksListView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleTextTrackScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void setVideoTracksListView() {
        if (TrackUtils.getTrackItems(trackMap, "TRACK_VIDEO").isEmpty()) {
            // Unlike audio and text, an empty video list is removed from the layout with GONE. A
            // non-empty list is always made visible, whatever its size.
            videoTracksListView.setVisibility(View.GONE);

            return;
        }

        TrackListAdapter videoTrackAdapter = new TrackListAdapter(
                context,
                TrackUtils.getTrackItems(trackMap, "TRACK_VIDEO"));

        videoTracksListView.setAdapter(videoTrackAdapter);
        videoTracksListView.setVisibility(View.VISIBLE);

        videoTracksListView.setOnItemClickListener((parent, view, position, id) -> {
            // The item's name goes to the player as an id. The saved quality is the label of the
            // Format at the same position in the map, such as "AUTO" at position 0.
            String objectId = ((TrackItem) TrackUtils.getTrackItems(trackMap, "TRACK_VIDEO").get(position)).getName();

            AppPreferences.setVideoQuality(TrackUtils.getTrackLabel(trackMap.get("TRACK_VIDEO").get(position)));

            TrackUtils.onVideoTrackSelected(
                    objectId,
                    position,
                    player
            );

            videoTrackAdapter.setSelected(position);
            videoTrackAdapter.notifyDataSetChanged();
        });

        videoTracksListView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleVideoTrackScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));

    }

    private void showTracks() {
        // getTrackMap returns the field itself, so this local variable is the same map that the
        // setters and click handlers read.
        Map<String, List<Format>> trackMap = getTrackMap();

        // Because this check comes first, the setters' own empty branches never run from here. An
        // empty list keeps the visibility from the layout instead of INVISIBLE or GONE.
        if (!TrackUtils.getTrackItems(trackMap, "TRACK_AUDIO").isEmpty()) {
            setAudioTrackListView();
        }

        if (!TrackUtils.getTrackItems(trackMap, "TRACK_TEXT").isEmpty()) {
            setTextTrackListView();
        }

        if (!TrackUtils.getTrackItems(trackMap, "TRACK_VIDEO").isEmpty()) {
            setVideoTracksListView();
        }
    }

    private void handleAudioTrackScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        resetHideTimer();
    }

    private void handleTextTrackScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        resetHideTimer();
    }
    private void handleVideoTrackScroll(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        resetHideTimer();
    }

    /**
     * Removing before posting keeps at most one dismiss pending. The countdown starts only from a
     * scroll, and each later scroll resets it to 5000 ms.
     */
    private void resetHideTimer() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    /**
     * Posted on the main looper, so dismiss runs on the UI thread, also after the app has gone to
     * the background.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike dismiss(), this does not throw if the fragment's state has already been
            // saved.
            dismissAllowingStateLoss();
        }
    };
}
