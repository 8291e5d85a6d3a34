package net.teldato.mobile;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/** A test of the app against the stand-in server, started on a free port for each test and stopped after. */
public abstract class AppTest {

    protected StubServer server;

    /**
     * Each test starts with a new server and cleared preferences, so no login carries over.
     */
    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        // Runs after a failing test too, freeing the port.
        server.stop();
    }

    /** The whole screen of the activity, as the user sees it. */
    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
