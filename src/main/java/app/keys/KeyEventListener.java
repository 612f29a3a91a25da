/*
 * Callbacks that KeyCodeManager invokes: setKeyCode calls every one of these, while
 * setPlayerKeyCode calls only the channel, back, stop, jump and number callbacks.
 */
package app.keys;

public interface KeyEventListener {
    void onKeyCodeUp();
    void onKeyCodeDown();
    void onKeyCodeLeft();
    void onKeyCodeRight();
    void onKeyCodeCenter();
    void onKeyCodeJump();
    void onKeyCodeInfo();
    void onKeyCodeBack();
    void onKeyCodeStop();
    void onKeyCodeFastRewind();
    void onKeyCodeFastForward();

    void onKeyCodeChannelPlus();
    void onKeyCodeChannelMinus();

    void onKeyCodeRed();
    void onKeyCodeGreen();
    void onKeyCodeYellow();
    void onKeyCodeBlue();

    void onKeyCodeStar();

    void onKeyCodeNumber(int number);
}
