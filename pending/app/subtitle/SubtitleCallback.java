/*
 * Hands a dispatch request to the cue dispatcher. The integer kind picks how the owner is read:
 * kind 2 passes a cue holder's cues, and any other kind passes a cue source holder's source.
 */
package app.subtitle;

import extractor.CueDispatcher;

import util.DispatchTarget;

import events.SubtitleEvents;

import cue.CueHolder;
import cue.CueSourceHolder;

public final class SubtitleCallback implements SubtitleEvents.OutputListener {
    public final int kind;
    public final Object owner;

    public SubtitleCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void dispatchEvent(long timeUs, DispatchTarget target) {
        // Each cast fails with ClassCastException if the owner given to the constructor does not
        // match the type the kind selects.
        switch (this.kind) {
            case 2:
                CueDispatcher.dispatchCueHolder(timeUs, target, ((CueHolder) this.owner).cues);
                return;
            default:
                CueDispatcher.dispatchCueSourceHolder(timeUs, target, ((CueSourceHolder) this.owner).cueSource);
                return;
        }
    }
}
