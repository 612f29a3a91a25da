package events;

/**
 * A remote-control key press, posted on the EventBus for the screen that handles it.
 */
public class RemoteKeyEvent {
    private final int keyCode;

    public RemoteKeyEvent(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
