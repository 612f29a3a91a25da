/*
 * Callers take the single current input buffer with dequeueInputBuffer, fill it, and hand it back
 * through queueInputBuffer, which inserts it into a queue kept sorted by end-of-stream flag, time
 * and arrival sequence. dequeueOutputBuffer drains that queue up to the playback position. It
 * passes each due buffer to the subclass's decode and, when the subclass reports new data, wraps
 * the createSubtitle result in a pooled output buffer. Input buffers go back to the free pool once
 * consumed, and output buffers come back through releaseToPool. flush returns every queued and
 * current input buffer to the pool.
 */
package app.subtitle;

import text.InputBuffer;
import text.OutputBuffer;
import text.SubtitleDecodeException;
import text.SubtitleDecoderApi;

import java.util.ArrayDeque;

import util.Assertions;
import util.Utils;

import decoder.DecoderFailure;

/**
 * Pools 10 input and 2 output buffers. Input is queued in time order and decoded only once the
 * playback position reaches its time.
 */
public abstract class SubtitleDecoder implements SubtitleDecoderApi {
    /**
     * The buffer handed out by dequeueInputBuffer and not yet queued; while non-null, another
     * dequeue fails its state check.
     */
    public SubtitleInputBuffer currentInputBuffer;
    public long playbackPositionUs;
    /**
     * Stamped on each accepted buffer and then incremented, so buffers with equal time keep their
     * arrival order; flush resets it to 0.
     */
    public long nextSequenceNumber = 0;
    // No minimum time set
    public long minimumTimeUs = -9223372036854775807L;
    public final ArrayDeque<SubtitleInputBuffer> availableInputBuffers = new ArrayDeque<>();
    /**
     * Free output buffers; when this is empty, dequeueOutputBuffer returns null without touching
     * the input queue.
     */
    public final ArrayDeque<OutputBuffer> availableOutputBuffers;
    /**
     * Kept in ascending compareTo order by queueInputBuffer, so the head is always the earliest
     * buffer.
     */
    public final ArrayDeque<SubtitleInputBuffer> queuedInputBuffers;

    /**
     * Returns itself to its decoder's free pool on release, finding the decoder through
     * outputCallback.owner, so the constructor must give each output buffer a callback owned by
     * the decoder.
     */
    public static final class SubtitleOutputBuffer extends OutputBuffer {
        public SubtitleCallback outputCallback;

        @Override
        public final void releaseToPool() {
            SubtitleDecoder decoder = (SubtitleDecoder) this.outputCallback.owner;
            // Cleared before pooling so the next user does not see the old subtitle, time or
            // flags.
            this.clear();
            decoder.availableOutputBuffers.add(this);
        }
    }

    @Override
    public final void setMinimumTimeUs(long minimumTimeUs) {
        this.minimumTimeUs = minimumTimeUs;
    }

    @Override
    public final void setPlaybackPositionUs(long positionUs) {
        this.playbackPositionUs = positionUs;
    }

    public static final class SubtitleInputBuffer extends InputBuffer implements Comparable {
        public long sequenceNumber;

        /**
         * Buffers with flag 4 sort after all others, then by timeUs, then by sequenceNumber; 0
         * comes only for equal flag, time and sequence. Example: times 500 and 300 give j = 200,
         * so the result is 1.
         */
        @Override
        public final int compareTo(Object other) {
            SubtitleInputBuffer other2 = (SubtitleInputBuffer) other;
            if (this.isFlagSet(4) != other2.isFlagSet(4)) {
                return this.isFlagSet(4) ? 1 : -1;
            }
            long j = this.timeUs - other2.timeUs;
            if (j == 0) {
                j = this.sequenceNumber - other2.sequenceNumber;
                if (j == 0) {
                    return 0;
                }
            }
            return j > 0 ? 1 : -1;
        }
    }

    /**
     * Fills both pools up front: ten input buffers, and two output buffers, each given a callback
     * whose owner is this decoder, as releaseToPool requires.
     */
    public SubtitleDecoder() {
        int i = 0;
        for (int i2 = 0; i2 < 10; i2++) {
            this.availableInputBuffers.add(new SubtitleInputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        while (i < 2) {
            SubtitleOutputBuffer outputBuffer = new SubtitleOutputBuffer();
            outputBuffer.outputCallback = new SubtitleCallback(this, 0);
            this.availableOutputBuffers.add(outputBuffer);
            i++;
        }
        this.queuedInputBuffers = new ArrayDeque<>();
    }

    /**
     * Called only after isNewSubtitleDataAvailable returns true, to build the subtitle placed in
     * the next output buffer.
     */
    public abstract StaticSubtitle createSubtitle();

    @Override
    public final Object dequeueInputBuffer() throws DecoderFailure {
        // Only one buffer may be out at a time; queueInputBuffer or flush clears this slot.
        Assertions.checkState(this.currentInputBuffer == null);
        // Null here means all ten input buffers are queued or out.
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        this.currentInputBuffer = (SubtitleInputBuffer) this.availableInputBuffers.pollFirst();
        return this.currentInputBuffer;
    }

    /**
     * Called for each due buffer without flag 4, in queue order, just before
     * isNewSubtitleDataAvailable is checked.
     */
    public abstract void decode(SubtitleInputBuffer inputBuffer);

    @Override
    public void flush() {
        this.nextSequenceNumber = 0L;
        // With the position back at 0, only buffers with timeUs at or below 0 are due until
        // setPlaybackPositionUs is called again; minimumTimeUs and the output pool are left as
        // they are.
        this.playbackPositionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            SubtitleInputBuffer inputBuffer2 = (SubtitleInputBuffer) this.queuedInputBuffers.poll();
            int i = Utils.sdkInt;
            inputBuffer2.clear();
            this.availableInputBuffers.add(inputBuffer2);
        }
        // A buffer dequeued but not yet queued is also reclaimed, so the next dequeueInputBuffer
        // passes its state check.
        if (this.currentInputBuffer != null) {
            this.currentInputBuffer.clear();
            this.availableInputBuffers.add(this.currentInputBuffer);
            this.currentInputBuffer = null;
        }
    }

    public abstract boolean isNewSubtitleDataAvailable();

    @Override
    public final void queueInputBuffer(InputBuffer inputBuffer2) throws DecoderFailure {
        // Only the buffer last handed out by dequeueInputBuffer may be queued.
        Assertions.checkArgument(inputBuffer2 == this.currentInputBuffer);
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) inputBuffer2;
        // Drop buffers that end before the minimum time
        if (!subtitleInputBuffer.isFlagSet(4) && subtitleInputBuffer.timeUs != Long.MIN_VALUE && this.minimumTimeUs != -9223372036854775807L && subtitleInputBuffer.timeUs < this.minimumTimeUs) {
            // A dropped buffer goes straight back to the pool and takes no sequence number.
            // Buffers with flag 4 or time Long.MIN_VALUE are never dropped, and none are dropped
            // while no minimum is set.
            subtitleInputBuffer.clear();
            this.availableInputBuffers.add(subtitleInputBuffer);
        } else {
            // Insertion from the tail: queued buffers that compare greater are lifted off in
            // order, the new buffer is appended, and they are put back after it. Example: queue
            // times 100, 300, 400 and a new 200 lifts 400 then 300, appends 200, and re-adds 300,
            // 400.
            subtitleInputBuffer.sequenceNumber = this.nextSequenceNumber++;
            ArrayDeque<SubtitleInputBuffer> laterBuffers = new ArrayDeque<>();
            while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peekLast().compareTo(subtitleInputBuffer) > 0) {
                laterBuffers.addFirst(this.queuedInputBuffers.pollLast());
            }
            this.queuedInputBuffers.add(subtitleInputBuffer);
            this.queuedInputBuffers.addAll(laterBuffers);
        }
        // Cleared in both branches so the next dequeueInputBuffer is allowed.
        this.currentInputBuffer = null;
    }

    @Override
    public void release() {

    }

    @Override
    public OutputBuffer dequeueOutputBuffer() throws SubtitleDecodeException {
        if (!this.availableOutputBuffers.isEmpty()) {

            while (!this.queuedInputBuffers.isEmpty()) {
                int i = Utils.sdkInt;
                // Stops at the first queued buffer whose time is still ahead of the position. A
                // queued buffer is kept in time order, so the ones behind it are not due either.
                if (((SubtitleInputBuffer) this.queuedInputBuffers.peek()).timeUs > this.playbackPositionUs) {
                    break;
                }
                SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) this.queuedInputBuffers.poll();
                boolean isEndOfStream = subtitleInputBuffer.isFlagSet(4);
                if (isEndOfStream) {
                    // An end-of-stream buffer yields an output buffer carrying only flag 4 and no
                    // subtitle; compareTo sorts it last, so it comes out after the other due
                    // buffers.
                    OutputBuffer nextOutputBuffer = (OutputBuffer) this.availableOutputBuffers.pollFirst();
                    nextOutputBuffer.flags |= 4;
                    subtitleInputBuffer.clear();
                    this.availableInputBuffers.add(subtitleInputBuffer);
                    return nextOutputBuffer;
                }
                this.decode(subtitleInputBuffer);
                if (this.isNewSubtitleDataAvailable()) {
                    StaticSubtitle subtitle = this.createSubtitle();
                    OutputBuffer nextOutputBuffer = (OutputBuffer) this.availableOutputBuffers.pollFirst();
                    // The output's time and subsample offset both take the input's timeUs, for
                    // example 2000000 for a buffer at two seconds.
                    long timeUs = nextOutputBuffer.timeUs = subtitleInputBuffer.timeUs;
                    nextOutputBuffer.subtitle = subtitle;
                    nextOutputBuffer.subsampleOffsetUs = timeUs;
                    subtitleInputBuffer.clear();
                    this.availableInputBuffers.add(subtitleInputBuffer);
                    return nextOutputBuffer;
                }
                // Decoding gave nothing new, so the buffer is recycled and the loop moves to the
                // next due buffer.
                subtitleInputBuffer.clear();
                this.availableInputBuffers.add(subtitleInputBuffer);
            }
            return null;
        }
        return null;
    }
}
