package app.subtitle;

import androidx.media3.extractor.text.Subtitle;

import java.util.Collections;
import java.util.List;

import androidx.media3.common.util.Assertions;

/**
 * One event at time 0: there are no cues before it and the full list from then on. E.g.
 * getCues(-1) is empty and getNextEventTimeIndex(-1) is 0.
 */
public final class StaticSubtitle implements Subtitle{
    public final List cues;

    public StaticSubtitle(List list) {
        this.cues = list;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long k) {
        return k < 0 ? 0 : -1;
    }

    @Override
    public List getCues(long j) {
        return j >= 0 ? this.cues : Collections.EMPTY_LIST;
    }

    @Override
    public long getEventTime(int i) {
        Assertions.checkArgument(i == 0);
        return 0L;
    }
}
