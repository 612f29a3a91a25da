/*
 * Resolves an EventRecord to a MediaAsset or to a playable EventRecord, each returned under the
 * Kotlin suspend convention.
 */
package player.epg;

import kotlin.coroutines.Continuation;
import com.model.MediaAsset;
import com.model.epg.EventRecord;

public interface PlayableEventSource {

    Object getAsset(EventRecord eventRecord, Continuation<? super MediaAsset> continuation);

    Object getPlayableEvent(EventRecord eventRecord, Continuation<? super EventRecord> continuation);
}
