package net.teldato.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app from its start against the stand-in server on this machine: the server is started
 * on a free loopback port and the app's server setting (the saved domain, SAVE_DOMAIN) points at
 * it; the host names the app builds from that domain resolve to 127.0.0.1 through
 * stubs/server/hosts (-Djdk.net.hosts.file in the test JVM).
 */
public final class AppRun {

    private AppRun() {
    }

    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start(0);
        // SPUtils keeps its preferences object in a static, which outlives Robolectric's per-test reset
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put(ddzx.com.three_lib.Constants.SAVE_DOMAIN, ".school.test:" + server.port() + "/");
        net.teldato.mobile.app.Constants.Net.init();
        ddzx.com.three_lib.Constants.Net.resetHost();
        return server;
    }

    /** Lets the main looper run, and real time pass for the network threads, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        }
    }

    /** Runs the main looper for the given (clock) milliseconds, sleeping as long in real time. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
