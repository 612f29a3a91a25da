/*
 * Callbacks the guide view raises toward its host: clicks and focus changes on channels and
 * events, info updates, time-window and day changes, scroll completion, and playback requests such
 * as play, resume and switching by channel number.
 */
package com.syvitra.epg;

import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.model.epg.EpgItem;

public interface EPGEventListener {
    void onTimeBoundaryChanged(long startTimeMilisec, long endTimeMilisec);

    void onEventClicked(int currentSelectedChannelIndex,
                        int currentSelectedEventIndex,
                        EpgEvent currentSelectedEvent);

    void onChannelClicked(int selectedChannel, ChannelEpg channelEpg);

    void updateInfo(EpgItem epgItem);

    void play();

    void hideDetailsFragment();

    void resumePlayCurrentEvent();

    void onDaySwitched(long startTime);

    void onResetButtonClicked();

    void onChangeFocusedEvent(EpgItem item);

    void openFutureEvent(EpgEvent ev, ChannelEpg channel);

    void selectFirstPlayableChannelWhenIsNecessary();

    void changeToChannelByNumber(int channelNumber);

    void onScrollFinish(long playTime);
}
