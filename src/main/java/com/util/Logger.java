/*
 * The two-argument logError forwards to the three-argument overload with a null throwable; message
 * + "" turns a null message into the text "null".
 */
package com.util;

public class Logger {

    public static final String DEBUG_TAG = "ExampleDebug";

    public static void log(Class className, String message) {
    }

    public static void logError(String className, String message) {
        logError(className, message + "", null);
    }

    public static void log(String className, String message) {
    }

    public static void logError(String className, String message, Throwable e) {
    }

}
