/*
 * Routes Android key codes to two listeners. setKeyCode serves general screens and sends nearly
 * every mapped key to the KeyEventListener. setPlayerKeyCode serves playback and splits keys
 * between the PlayerKeyEventListener and, when one is set, the KeyEventListener. Both methods log
 * every code, turn digit keys into 0 to 9 through getNumberFromKey, and only log codes they do not
 * map.
 */
package app.keys;

import android.util.Log;
import android.view.KeyEvent;

public class KeyCodeManager {

    /**
     * Set through setListener; setPlayerKeyCode checks it for null before each call, but
     * setKeyCode does not.
     */
    private KeyEventListener listener;
    /**
     * Set through setPlayerListener; it is called without a null check in both routing methods, so
     * it must be set before any key that reaches it.
     */
    private PlayerKeyEventListener playerKeyCodeListener;

    public KeyEventListener getListener() {
        return listener;
    }

    /**
     * Maps KEYCODE_0 to KEYCODE_9 onto 0 to 9, for example KEYCODE_7 to 7; any other code also
     * gives 0, so both callers pass it only digit keys.
     */
    public int getNumberFromKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                return 0;
            case KeyEvent.KEYCODE_1:
                return 1;
            case KeyEvent.KEYCODE_2:
                return 2;
            case KeyEvent.KEYCODE_3:
                return 3;
            case KeyEvent.KEYCODE_4:
                return 4;
            case KeyEvent.KEYCODE_5:
                return 5;
            case KeyEvent.KEYCODE_6:
                return 6;
            case KeyEvent.KEYCODE_7:
                return 7;
            case KeyEvent.KEYCODE_8:
                return 8;
            case KeyEvent.KEYCODE_9:
                return 9;

        }
        return 0;
    }

    /**
     * Each branch that calls listener dereferences it unchecked, so setListener must come first;
     * F12 is the only key here sent to the player listener.
     */
    public void setKeyCode(int keyCode) {
        Log.d("KeyCodeManager", "setKeyCode: " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_UP " + keyCode);
                listener.onKeyCodeUp();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_DOWN " + keyCode);
                listener.onKeyCodeDown();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_LEFT " + keyCode);
                listener.onKeyCodeLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_RIGHT " + keyCode);
                listener.onKeyCodeRight();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_CENTER " + keyCode);
                listener.onKeyCodeCenter();
                break;
            // The star key reaches onKeyCodeStar.
            case KeyEvent.KEYCODE_STAR:
                Log.d("KeyCodeManager", "KEYCODE_JUMP " + keyCode);
                listener.onKeyCodeStar();
                break;
            case KeyEvent.KEYCODE_INFO:
                Log.d("KeyCodeManager", "KEYCODE_INFO " + keyCode);
                listener.onKeyCodeInfo();
                break;
            // GUIDE falls through to the same onKeyCodeBack call as BACK.
            case KeyEvent.KEYCODE_GUIDE:
            case KeyEvent.KEYCODE_BACK:
                Log.d("KeyCodeManager", "KEYCODE_BACK " + keyCode);
                listener.onKeyCodeBack();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                Log.d("KeyCodeManager", "KEYCODE_STOP " + keyCode);
                listener.onKeyCodeStop();
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                Log.d("KeyCodeManager", "KEYCODE_FAST_FORWARD " + keyCode);
                listener.onKeyCodeFastForward();
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                Log.d("KeyCodeManager", "KEYCODE_FAST_REWIND " + keyCode);
                listener.onKeyCodeFastRewind();
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_UP " + keyCode);
                listener.onKeyCodeChannelPlus();
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_DOWN " + keyCode);
                listener.onKeyCodeChannelMinus();
                break;
            // LAST_CHANNEL reaches onKeyCodeJump.
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                Log.d("KeyCodeManager", "KEYCODE_JUMP " + keyCode);
                listener.onKeyCodeJump();
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // getNumberFromKey runs twice, once for the log and once for the listener;
                // KEYCODE_5 gives 5 both times.
                Log.d("KeyCodeManager", "KEYCODE_0-9 " + "number" + getNumberFromKey(keyCode) + " keyCode: " + keyCode);
                listener.onKeyCodeNumber(getNumberFromKey(keyCode));
                break;

            // F12 reaches the player listener's closed-captions callback without a log line.
            case KeyEvent.KEYCODE_F12:
                playerKeyCodeListener.onKeyClosedCaptions();
                break;

            case KeyEvent.KEYCODE_PROG_RED:
                Log.d("KeyCodeManager", "KEYCODE_RED " + keyCode);
                listener.onKeyCodeRed();
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
                Log.d("KeyCodeManager", "KEYCODE_GREEN " + keyCode);
                listener.onKeyCodeGreen();
                break;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                Log.d("KeyCodeManager", "KEYCODE_YELLOW " + keyCode);
                listener.onKeyCodeYellow();
                break;
            case KeyEvent.KEYCODE_PROG_BLUE:
                Log.d("KeyCodeManager", "KEYCODE_BLUE " + keyCode);
                listener.onKeyCodeBlue();
                break;
            default:
                Log.d("KeyCodeManager", "KEYCODE " + keyCode);
                break;
        }
    }


    /**
     * Navigation between channels and digit entry go to the general listener only when it is set.
     * Player controls go unchecked to playerKeyCodeListener, so setPlayerListener must precede
     * those keys.
     */
    public void setPlayerKeyCode(int keyCode) {
        Log.d("KeyCodeManager", "setKeyCode: " + keyCode);
        switch (keyCode) {
            // Here up keys call onKeyCodeChannelMinus and down keys call onKeyCodeChannelPlus, for
            // both the D-pad and the channel keys; setKeyCode pairs CHANNEL_UP with
            // onKeyCodeChannelPlus instead.
            case KeyEvent.KEYCODE_DPAD_UP:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_UP " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeChannelMinus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_DOWN " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeChannelPlus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_LEFT " + keyCode);
                playerKeyCodeListener.onKeyCodeLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_RIGHT " + keyCode);
                playerKeyCodeListener.onKeyCodeRight();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                Log.d("KeyCodeManager", "KEYCODE_DPAD_CENTER " + keyCode);
                playerKeyCodeListener.onKeyCodeCenter();
                break;
            case KeyEvent.KEYCODE_INFO:
                Log.d("KeyCodeManager", "KEYCODE_INFO " + keyCode);
                playerKeyCodeListener.onKeyCodeInfo();
                break;
            // BACK and GUIDE notify both listeners: the general one first if set, then the player
            // one.
            case KeyEvent.KEYCODE_GUIDE:
            case KeyEvent.KEYCODE_BACK:
                Log.d("KeyCodeManager", "KEYCODE_BACK " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeBack();
                }
                playerKeyCodeListener.onKeyCodeBack();
                break;
            // Stop is delivered the same way as back: the general listener first if set, then the
            // player listener.
            case KeyEvent.KEYCODE_MEDIA_STOP:
                Log.d("KeyCodeManager", "KEYCODE_STOP " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeStop();
                }
                playerKeyCodeListener.onKeyCodeStop();
                break;
            // Play/pause, next, previous and volume mute are handled only in this method, not in
            // setKeyCode.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                Log.d("KeyCodeManager", "KEYCODE_PLAY_PAUSE " + keyCode);
                playerKeyCodeListener.onKeyCodePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                Log.d("KeyCodeManager", "KEYCODE_FAST_FORWARD " + keyCode);
                playerKeyCodeListener.onKeyCodeFastForward();
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                Log.d("KeyCodeManager", "KEYCODE_FAST_REWIND " + keyCode);
                playerKeyCodeListener.onKeyCodeFastRewind();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                Log.d("KeyCodeManager", "KEYCODE_MEDIA_NEXT " + keyCode);
                playerKeyCodeListener.onKeyCodeMediaNext();
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                Log.d("KeyCodeManager", "KEYCODE_MEDIA_PREVIOUS " + keyCode);
                playerKeyCodeListener.onKeyCodeMediaPrevious();
                break;
            case KeyEvent.KEYCODE_CHANNEL_UP:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_UP " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeChannelMinus();
                }
                break;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                Log.d("KeyCodeManager", "KEYCODE_CHANNEL_DOWN " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeChannelPlus();
                }
                break;
            case KeyEvent.KEYCODE_LAST_CHANNEL:
                Log.d("KeyCodeManager", "KEYCODE_JUMP " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeJump();
                }
                break;
            // Digits go only to the general listener and are dropped when it is null.
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                Log.d("KeyCodeManager", "KEYCODE_0-9 " + "number" + getNumberFromKey(keyCode) + " keyCode: " + keyCode);
                if (listener != null) {
                    listener.onKeyCodeNumber(getNumberFromKey(keyCode));
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_MUTE:
                Log.d("KeyCodeManager", "KEYCODE_VOLUME_MUTE " + keyCode);
                playerKeyCodeListener.onKeyCodeVolumeMute();
                break;
            case KeyEvent.KEYCODE_F12:
                playerKeyCodeListener.onKeyClosedCaptions();
                break;
            default:
                Log.d("KeyCodeManager", "KEYCODE " + keyCode);
                break;
        }
    }

    /**
     * Can be swapped at any time; each key goes to whichever listener is stored when it arrives.
     */
    public void setListener(KeyEventListener listener) {
        this.listener = listener;
    }

    /**
     * Same rule as setListener, for the player listener.
     */
    public void setPlayerListener(PlayerKeyEventListener listener) {
        this.playerKeyCodeListener = listener;
    }
}
