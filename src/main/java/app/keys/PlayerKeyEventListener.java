/*
 * Playback callbacks invoked by KeyCodeManager, chiefly from setPlayerKeyCode, for D-pad left,
 * right and center, info, back, stop, transport, volume-mute and F12 closed-caption keys.
 */
package app.keys;

public interface PlayerKeyEventListener {
    void onKeyCodeUp();
    void onKeyCodeDown();
    void onKeyCodeLeft();
    void onKeyCodeRight();
    void onKeyCodeCenter();
    void onKeyCodeInfo();
    void onKeyCodeBack();
    void onKeyCodeStop();
    void onKeyCodePlayPause();
    void onKeyCodeFastRewind();
    void onKeyCodeFastForward();
    void onKeyCodeMediaNext();
    void onKeyCodeMediaPrevious();

    void onKeyCodeNumber(int number);

    void onKeyCodeVolumeMute();
    void onKeyClosedCaptions();
}
