/*
 * Plays a MediaAsset, optionally fullscreen, passing a SeekListener; also reports playback state
 * and locks a VodAsset.
 */
package player.epg;

import com.valvitor.core.model.VodAsset;
import com.model.MediaAsset;

public interface PlayerController {

    void play(MediaAsset mediaAsset, boolean fullscreen, SeekListener seekListener);

    boolean isPlaying();

    void lock(VodAsset vodAsset);
}
