/*
 * Merges a schedule response into each channel's event list, then settles focus and playback on
 * the controller. A channel with no list in the data store takes the sorted response as its
 * schedule; one that has a list gets only unseen events, sorted and spliced in. Each channel's
 * event chunks hold the first event of every inserted batch, whose index and lastIndex give the
 * range that batch covers, and later batches are placed beside the chunk closest in start time.
 * After merging, the lists go to the data store, the grid is redrawn and the controller's
 * carousel, reset, pause, session and reload states are acted on in turn.
 */
package com.syvitra.epg;

import androidx.lifecycle.Observer;

import com.cotel.tv.R;
import com.google.common.collect.Lists;
import com.model.epg.ChannelEpg;
import com.model.epg.EpgEvent;
import com.util.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import responses.ChannelScheduleResponse;

public class EpgScheduleObserver implements Observer<ChannelScheduleResponse> {

    /**
     * Controller whose channels and data store are updated; the observer reads and clears its
     * flags.
     */
    final EpgController epgController;

    public EpgScheduleObserver(EpgController epgController) {
        this.epgController = epgController;
    }

    /**
     * Orders events by start time, earliest first, returning 0 for equal starts so the stable
     * Collections.sort keeps their response order.
     */
    private static int lambdaCompareStartTimesAscending(EpgEvent epgEvent, EpgEvent epgEvent2) {
        if (epgEvent.getStartTime() > epgEvent2.getStartTime()) {
            return 1;
        }

        return epgEvent.getStartTime() < epgEvent2.getStartTime() ? -1 : 0;
    }

    /**
     * Same ordering as lambdaCompareStartTimesAscending, used for batches merged into an existing
     * list.
     */
    private static int lambdaCompareStartTimesOrdering(EpgEvent epgEvent, EpgEvent epgEvent2) {
        if (epgEvent.getStartTime() > epgEvent2.getStartTime()) {
            return 1;
        }
        return epgEvent.getStartTime() < epgEvent2.getStartTime() ? -1 : 0;
    }

    @Override
    public void onChanged(ChannelScheduleResponse response) {
        if (response !=null) {
            List<EpgEvent> eventList;
            List<List<EpgEvent>> newArrayList = Lists.newArrayList();
            // Counts only non-null channels; i - 1 is the data-store row read for the current
            // channel.
            int i = 0;
            for (ChannelEpg channel : epgController.getChannels()) {
                if (channel == null) {
                    continue;
                }
                EPGDataStore epgDataStore = epgController.getEpgData();
                i++;
                List<EpgEvent> events = epgDataStore.getEvents(i-1);
                List<EpgEvent> schedules = channel.getEventListChunks();
                // No list in the data store yet: the response's own list, sorted in place, becomes
                // the schedule.
                if (events == null) {
                    List<EpgEvent> channelSchedule = (List<EpgEvent>) response.getsChannelSchedules().get(channel.getId());
                    eventList = channelSchedule;
                    if (channelSchedule != null) {
                        if (channelSchedule.size() > 0) {
                            Collections.sort(eventList, EpgScheduleObserver::lambdaCompareStartTimesAscending);
                            // The whole batch becomes one chunk on its first event. Example: 24
                            // events give index 0 and lastIndex 24.
                            eventList.get(0).setIndex(0);
                            eventList.get(0).setLastIndex(eventList.size());
                            schedules.add(eventList.get(0));
                            for (EpgEvent event : eventList) {
                                channel.addToEventMap(event);
                            }
                        }
                        channel.setChannelSchedules(eventList);
                        newArrayList.add(eventList);
                    } else {
                        eventList = new ArrayList<>();
                        channel.setChannelSchedules(eventList);
                        newArrayList.add(eventList);
                    }
                } else {
                    List<EpgEvent> arrayList = (List<EpgEvent>) response.getsChannelSchedules().get(channel.getId());

                    // Events already indexed by id are dropped from the batch; unseen ones are
                    // indexed now.
                    if (arrayList != null) {
                        ArrayList<EpgEvent> arrayList3 = new ArrayList<>();
                        for (EpgEvent event5 : arrayList) {
                            if (channel.getIndexedEvents().get(event5.getId()) != null) {
                                arrayList3.add(event5);
                            } else {
                                channel.addToEventMap(event5);
                            }
                        }
                        // Removal happens after the scan, since removing inside the loop over the
                        // same list would break its iteration.
                        for (EpgEvent event5 : arrayList3) {
                            arrayList.remove(event5);
                        }

                        if (arrayList.size() > 0) {
                            Collections.sort(arrayList, EpgScheduleObserver::lambdaCompareStartTimesOrdering);
                            // An empty existing list takes the batch as its single chunk.
                            if (events.size() == 0) {
                                events.addAll(arrayList);
                                events.get(0).setIndex(0);
                                events.get(0).setLastIndex(events.size());
                                schedules.add(events.get(0));
                            } else {
                                // Find the chunk whose start time is closest to the first new event
                                EpgEvent event2 = arrayList.get(0);
                                long closestDiff = Long.MAX_VALUE;
                                EpgEvent event3 = null;
                                int chunkIndex = 0;
                                int closestChunkIndex = 0;
                                for (EpgEvent event4 : schedules) {
                                    long startTime = event2.getStartTime() - event4.getStartTime();
                                    if (Math.abs(startTime) < Math.abs(closestDiff)) {
                                        event3 = event4;
                                        closestDiff = startTime;
                                        closestChunkIndex = chunkIndex;
                                    }
                                    chunkIndex++;
                                }
                                if (event3 != null) {
                                    int index = event3.getIndex();
                                    // A batch starting after the closest chunk's first event goes
                                    // in at that chunk's end and after it in the chunk list;
                                    // otherwise at its start, ahead of it. Example: with chunks
                                    // [0,10) from 08:00 and [10,20) from 20:00, a 5-event batch
                                    // from 12:00 is closest to the first, goes in at 10, the
                                    // second chunk shifts to [15,25) and the new chunk [10,15)
                                    // sits between them.
                                    if (closestDiff > 0) {
                                        index = event3.getLastIndex();
                                        closestChunkIndex++;
                                    }
                                    // Every chunk from the insertion point on moves right by the
                                    // batch size so its range still matches the list.
                                    for (int shiftIndex = closestChunkIndex; shiftIndex < schedules.size(); shiftIndex++) {
                                        EpgEvent event6 = schedules.get(shiftIndex);
                                        int index1 = event6.getIndex() + arrayList.size();
                                        int lastIndex = event6.getLastIndex() + arrayList.size();
                                        event6.setIndex(index1);
                                        event6.setLastIndex(lastIndex);
                                    }
                                    // Clamped to the list bounds so addAll gets a valid position
                                    // even from a stale range.
                                    if (index > events.size()) {
                                        index = events.size();
                                    }
                                    if (index < 0) {
                                        index = 0;
                                    }
                                    events.addAll(index, arrayList);
                                    event2.setIndex(index);
                                    event2.setLastIndex(arrayList.size() + index);
                                    schedules.add(closestChunkIndex, event2);
                                } else {
                                    events.addAll(arrayList);
                                    events.get(0).setIndex(0);
                                    events.get(0).setLastIndex(events.size());
                                    schedules.add(events.get(0));
                                }
                            }
                        }
                    }
                    // The same list stays both the channel's schedule and its entry in the new
                    // list of rows.
                    channel.setChannelSchedules(events);
                    newArrayList.add(events);
                }
            }
            epgController.getEpgData().setChannels(epgController.getChannels());
            epgController.getEpgData().setEvents(newArrayList);
            // With a play event but no focus, the focused row's event covering the reference time
            // is focused: the selected time on the current day, otherwise two hours after it.
            // Example: a selected time of 10:00 tomorrow looks for the event airing at 12:00.
            if (epgController.getFocusedEvent() == null && epgController.getPlayEvent() != null) {
                EpgEvent epgEvent5 = null;
                List<EpgEvent> events2 = epgController.getEpgData().getChannel(epgController.getFocusedChannelPosition()).getChannelSchedules();
                long selectedTime = epgController.getSelectedTime() + 7200000;
                if (epgController.isCurrentDay(epgController.getSelectedTime())) {
                    selectedTime = epgController.getSelectedTime();
                }

                for (EpgEvent next3 : events2) {
                    if (next3.getStartTime() <= selectedTime && next3.getEndTime() >= selectedTime) {
                        epgEvent5 = next3;
                        break;
                    }
                }
                if (epgEvent5 != null) {
                    epgController.setFocusedEvent(epgEvent5);
                }

            }
            // The filter returns to all; the view recalculates only when the selected time is
            // today.
            epgController.getEpgData().setFilter(R.id.item_all);
            if (epgController.isCurrentDay(epgController.getSelectedTime())) {
                epgController.selectFilter(R.id.item_all);
            }
            epgController.getEpgView().redraw();
            epgController.getEpgView().selectInitialProgram();
            // Runs after every response, so a pending carousel element is retried against the
            // newly merged events.
            epgController.selectCarouselElement();
            // After a channel-count change the first row is focused and played: its airing event,
            // or its first event when none airs; with no events the method returns here and skips
            // every step below.
            if (epgController.shouldResetPlayer) {
                epgController.setFocusedChannelPosition(0);
                ChannelEpg channel2 = epgController.getEpgData().getChannel(epgController.getFocusedChannelPosition());
                epgController.setCurrentChannel(channel2.getContentId());
                epgController.setCurrentChannelObject(channel2);
                EpgEvent event7 = epgController.getCurrentChannelSchedule(0);
                if (event7 == null) {
                    if (channel2.getChannelSchedules().size() == 0) {
                        return;
                    }
                    event7 = channel2.getChannelSchedules().get(0);
                    Iterator<EpgEvent> it2 = channel2.getChannelSchedules().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        EpgEvent next4 = it2.next();
                        if (next4.isCurrent()) {
                            event7 = next4;
                            break;
                        }
                    }
                }
                epgController.setFocusedEvent(event7);
                epgController.setPlayEvent(event7);
                epgController.shouldResetPlayer = false;
                epgController.playEvent();
            } else if (epgController.getPaused()) {
                epgController.setPaused(false);
                if (epgController.isPlayingNow()) {
                    epgController.getEpgView().getEpgClickListener().resumePlayCurrentEvent();
                } else {
                    epgController.playEvent();
                }
            }
            // A suspended session replays the play event; otherwise, with no saved channel number,
            // the listener picks the first playable channel.
            if (epgController.appManager.getStatus() != null && epgController.appManager.getStatus().equalsIgnoreCase("suspended")) {
                epgController.playEvent();
            } else if (AppPreferences.getSelectedChannelNumber() == 0) {
                epgController.getEpgView().getEpgClickListener().selectFirstPlayableChannelWhenIsNecessary();
            }

            epgController.setShouldPlayFirstPlayableChannel(false);
            if (epgController.getFocusedEvent() != null && epgController.getFocusedEvent().getId() == epgController.getCurrentChannelObject().getId()) {
                epgController.setSelectedTime(System.currentTimeMillis());
                epgController.goToToday();
                epgController.setFocusedEvent(epgController.getCurrentChannelObject().getCurrentEvent());
            }
            // After resuming from a reload, the time goes back to now, all rows are requested
            // again and the flag is cleared so this runs once.
            if (epgController.getIsResumeFromReloadEpg()) {
                epgController.setSelectedTime(System.currentTimeMillis());
                epgController.loadAllChannelBatch(epgController.getSelectedTime());
                epgController.setIsResumeFromReloadEpg(false);
            }
        }
    }
}
