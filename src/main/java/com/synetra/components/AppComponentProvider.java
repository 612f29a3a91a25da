package com.synetra.components;

/**
 * Holds the application's component. TVPlayApplication builds it in onCreate and publishes it here
 * before anything asks for it; every class that injects itself reads it from here.
 */
public final class AppComponentProvider {

    /** The published component; Kotlin callers may read it as a property. */
    public static AppComponent applicationComponent;

    private AppComponentProvider() {
    }

    public static AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    public static void setApplicationComponent(AppComponent component) {
        applicationComponent = component;
    }
}
