package com.zenvirio;

import org.robolectric.RuntimeEnvironment;

/** Reloads the app's contacts after a test has put rows into the host's contacts provider. */
public final class MyAppAccess {
    private MyAppAccess() {
    }

    public static void reloadContacts() throws InterruptedException {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        int before = app.getContacts().size();
        app.loadContacts();
        TestSupport.waitFor(() -> app.getContacts().size() != before);
    }
}
