/*
 * A subtitle with a single event at time 0 whose cue list never changes. getCues returns the
 * stored list at or after 0 and an empty list before it. getNextEventTimeIndex gives index 0 only
 * for negative times: -1 gives 0, and 0 or later gives -1.
 */
package app.subtitle;

import androidx.media3.extractor.text.Subtitle;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.util.Assertions;

public final class StaticSubtitle implements Subtitle{
    public final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0L;
    }
}
