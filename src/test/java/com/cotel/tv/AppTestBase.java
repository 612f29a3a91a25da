package com.cotel.tv;

import org.junit.After;

/** Base of the tests that open the app's screens: after each test their players are released, so that none plays on into
 *  the next test (whose clock starts anew) or slows the later ones. */
public abstract class AppTestBase {

    @After
    public void closeScreens() {
        AppDriver.closeScreens();
    }
}
