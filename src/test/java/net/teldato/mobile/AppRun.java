package net.teldato.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import net.teldato.mobile.app.LoginActivity;
import net.teldato.mobile.ui.main.activities.DomainActivity;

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
        // Port 0 lets the system pick a free port; the saved domains below carry the port actually
        // bound.
        StubServer server = StubServer.start(0);
        // SPUtils keeps its preferences object in a static, which outlives Robolectric's per-test reset
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put(ddzx.com.three_lib.Constants.SAVE_DOMAIN, ".school.test:" + server.port() + "/");
        // the assessment service's own host setting, which the app reads but never writes
        SPUtils.getInstance().put("lmsy_domain", ".school.test:" + server.port() + "/");
        // The host tables are rebuilt only after both domains are saved, because they are read
        // from them.
        net.teldato.mobile.app.Constants.Net.init();
        ddzx.com.three_lib.Constants.Net.resetHost();
        // Done before the app starts, so its first events are delivered.
        resetEventBusPoster();
        enableClicks();
        return server;
    }

    /**
     * ButterKnife's click debounce is lifted by a message its static handler posts to the main
     * looper of the test that made it; once time has passed, clicks are taken again.
     */
    private static void enableClicks() {
        try {
            // If ButterKnife has no such field, setup fails here rather than later with clicks
            // silently ignored.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric drops the main looper's messages between tests, and EventBus's main-thread poster
     * (static, like the bus) may have been waiting on one of them: it would then never deliver again.
     * Its waiting flag and leftover events are cleared, as a new process would start.
     */
    private static void resetEventBusPoster() throws Exception {
        java.lang.reflect.Field posterField = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(org.greenrobot.eventbus.EventBus.getDefault());
        // Under the poster's own lock, so no event posted from a network thread falls between
        // clearing the flag and emptying the queue.
        synchronized (poster) {
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
            java.lang.reflect.Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // dropped: it belonged to an earlier test's app
            }
        }
    }

    /** Lets the main looper run, and real time pass for the network threads, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        // Ten seconds of real time; done is checked only after a first 20 ms step, even when it
        // already holds.
        long end = System.currentTimeMillis() + 10000;
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
        } while (!done.getAsBoolean());
    }

    /** Runs the main looper for the given (clock) milliseconds, sleeping as long in real time. */
    public static void idle(long millis) {
        try {
            // Sleep first so network threads can post their answers before the looper runs them.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // A click run by the looper may have closed the debounce again.
        enableClicks();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets a second pass (the app's double-tap guards wait that long). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1100);
    }

    /** The login screen, reached from the school domain screen with the test school's domain. */
    public static LoginActivity openLogin() {
        DomainActivity domain = Robolectric.buildActivity(DomainActivity.class).setup().get();
        type(domain, R.id.et_input_domain, "school.test");
        click(domain, R.id.tv_do_login);
        // Waits on the domain screen's own starts, not the application's.
        waitFor(() -> shadowOf(domain).peekNextStartedActivity() != null);
        return next(LoginActivity.class);
    }

    /** Logs in on the login screen and starts the screen the app goes to next. */
    public static <T extends Activity> T logIn(String account, String password, Class<T> next) {
        LoginActivity login = openLogin();
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_do_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(next);
    }

    /** Taps the text shown in the view, as a finger would: the nearest view that takes the tap gets it. */
    public static boolean tapText(android.view.View view, String text) {
        // Whole-text match only; the first match in depth-first order gets the tap, whether or not
        // it is visible.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            android.view.View target = view;
            // Climbs to the nearest ancestor that is clickable or has a listener; stops at the top
            // view.
            while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof android.view.View) {
                target = (android.view.View) target.getParent();
            }
            // a radio button takes the tap without a listener of its own
            return target.performClick() || target instanceof android.widget.CompoundButton;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the list that shows the text, scrolling down to it as a user would. */
    public static android.view.View rowWith(android.view.View list, String text) {
        android.view.ViewGroup rows = (android.view.ViewGroup) list;
        // At most ten half-height scrolls; a list of height 0 never moves and fails after ten
        // rounds.
        for (int scroll = 0; scroll < 10; scroll++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    return rows.getChildAt(i);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
            idle(100);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of the activity's text view. */
    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown in the view, one a line. */
    public static String texts(android.view.View view) {
        // Only the view's own visibility is checked; a hidden view's children are not read.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            // Buttons and edit boxes are TextViews, so they give their text here.
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** MainActivity's own tab strip (the consult tab holds another of the same id, inside the pager). */
    public static com.ogaclejapan.smarttablayout.SmartTabLayout bottomTabs(Activity main) {
        // Index 1 of the pager's parent; a change in MainActivity's layout order breaks this.
        return (com.ogaclejapan.smarttablayout.SmartTabLayout) ((android.view.ViewGroup) main.findViewById(R.id.viewpager).getParent()).getChildAt(1);
    }

    /** Starts the activity that the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    /** Taps the view until it starts a screen, as a user taps again a button whose data has not come yet. */
    public static void tapToStart(android.view.View button) {
        // Taps again every 20 ms round until a tap is handled and some screen was asked for,
        // within waitFor's ten seconds.
        waitFor(() -> button.performClick() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** The screen started last, once one is (a screen the server's answer starts may come late on a slow machine). */
    public static <T extends Activity> T next(Class<T> expected) {
        // peek leaves the intent queued; getNextStartedActivity below takes it, so the following
        // call sees the next one.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Exact class name: another screen fails here, it is not skipped.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // A fresh instance built from the intent and taken through setup.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
