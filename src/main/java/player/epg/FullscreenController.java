/*
 * Switches fullscreen mode on or off and reports whether it is active.
 */
package player.epg;

public interface FullscreenController {

    void goFullscreen();

    void exitFullscreen();

    boolean isFullscreen();
}
