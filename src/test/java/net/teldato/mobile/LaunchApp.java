/*
 * Runs the app by hand under Robolectric and saves what its front screen shows. It starts the stub
 * server, builds one activity, lets the main looper run for app.wait milliseconds, then draws the
 * activity's decor view into a PNG and writes a text tree of the visible views, headed by the
 * application class, the activity class and the server port. The server is stopped as the last
 * step.
 */
package net.teldato.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import server.StubServer;

/**
 * Starts the app as a person would (README: mvn -q test -Dtest=LaunchApp): the stand-in server,
 * then the manifest's launcher activity (or -Dapp.activity=CLASS) through CollegeApplication. After
 * -Dapp.wait milliseconds (default 3000) it writes target/app/screen.png and target/app/screen.txt,
 * a dump of the views, of the activity in front. Its name ends in no "Test", so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer server = AppRun.startServer();
        String name = System.getProperty("app.activity", "");
        // With no app.activity the manifest's launcher intent is used, and the class built on the
        // next line is read back from that intent's component.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window is attached and laid out before the wait starts.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long wait = Long.getLong("app.wait", 3000);
        // The wait rounds up to whole 100 ms steps: app.wait=250 idles at t=0, 100 and 200, so 300
        // ms in all, and app.wait=0 idles not at all.
        for (long t = 0; t < wait; t += 100) {
            AppRun.idle(100);
        }
        File dir = new File("target/app");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has a width or height of 0, and Bitmap.createBitmap
        // rejects a zero size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder dump = new StringBuilder("application: " + activity.getApplication().getClass().getName()
                + "\nactivity: " + activity.getClass().getName() + "\nserver: 127.0.0.1:" + server.port() + "\n");
        dump(root, "", dump);
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.print(dump);
        }
        System.out.print(dump);
        server.stop();
    }

    /**
     * Writes one line per view, depth first, each child two spaces deeper than its parent, for
     * example: TextView id=title [24,80 300x48] text="Hi". A view that is INVISIBLE or GONE is
     * left out together with all its children.
     */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        // These are coordinates within the window, not on the whole screen.
        view.getLocationInWindow(at);
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        // A TextView with empty text gets no text= part.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
