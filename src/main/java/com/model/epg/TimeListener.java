package com.model.epg;

/**
 * Interface used to notify listeners of the time change, as well as of clicks
 */

public interface TimeListener<E extends EpgItem> extends ActionListener {
    /**
     * Takes Object because ActionListener is extended here as a raw type.
     */
    @Override
    void onClick(Object item, int action);

    /**
     * Receives the new time as epoch milliseconds.
     */
    void onTimeChanged(long timeMillis);
}
