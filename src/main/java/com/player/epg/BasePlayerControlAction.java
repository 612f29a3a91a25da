/*
 * Wraps one of two player-view operations as a Runnable so it can be posted or scheduled: action
 * id 0 calls hideControlsIfShown on the view, and any other id calls stepForwardTick.
 */
package com.player.epg;

public final class BasePlayerControlAction implements Runnable {
    public final int actionId;
    public final BasePlayerControlView playerView;

    public BasePlayerControlAction(BasePlayerControlView playerView, int actionId) {
        this.actionId = actionId;
        this.playerView = playerView;
    }

    public final void run() {
        switch (this.actionId) {
            case 0:
                BasePlayerControlView.hideControlsIfShown(playerView);
                return;
            default:
                BasePlayerControlView.stepForwardTick(playerView);
                return;
        }
    }
}
