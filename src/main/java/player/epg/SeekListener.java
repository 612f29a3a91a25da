/*
 * Callback interface receiving the player's new position, as a long, when a seek changes it.
 */
package player.epg;

public interface SeekListener {

    void onPlayerSeekChange(long pos);
}
