package com.view.fragments;

public class ErrorReporter {

    /** The message followed by the resource id, e.g. "No drawable found for resID=2131230720". */
    public static String formatMessage(int id, String message) {
        return message + id;
    }

    /** Stops with the message, for a state the caller cannot go on from. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
