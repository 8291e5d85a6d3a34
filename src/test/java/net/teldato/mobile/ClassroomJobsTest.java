package net.teldato.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.teldato.mobile.app.MainActivity;
import net.teldato.mobile.bean.InteractContentItem;
import net.teldato.mobile.ui.main.activities.ShowPhotoWallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StubServer;

/** The interactive classroom's jobs: the photo wall (J30), with its upload through the Qiniu SDK. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture the user picks: a real PNG file of one colour. */
    private static File picture(android.content.Context context, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the image, and the picker hands back the file as the library does. */
    private static void pick(android.app.Activity screen, int imageView, File file) {
        screen.findViewById(imageView).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void aPhotoOnTheWallIsUploadedToTheCloudAndItsAddressHandedIn() throws Exception {
        AppRun.logIn("20230102", "abc12345", MainActivity.class);
        InteractContentItem item = new InteractContentItem();
        item.id = "63186";
        item.title = "我的生涯照片";
        ShowPhotoWallActivity wall = Robolectric.buildActivity(ShowPhotoWallActivity.class, new Intent()
                .putExtra("pass_object", item).putExtra("pass_string", "52313")).setup().get();
        AppRun.type(wall, R.id.et_answer_content, "我在职业体验日");
        pick(wall, R.id.iv_show, picture(wall, Color.rgb(30, 120, 200)));
        // once uploaded, the photo shows, loaded back from the address the cloud serves it at
        android.widget.ImageView shown = wall.findViewById(R.id.iv_show);
        AppRun.waitFor(() -> shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && isBlue(((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap()));

        AppRun.click(wall, R.id.tv_submit);
        AppRun.waitFor(() -> server.work("20230102", "63186") != null);
        String address = server.work("20230102", "63186").get("pic_url").getAsString();
        String prefix = "http://saas.school.test:" + server.port() + "/qiniu/";
        assertTrue(address, address.startsWith(prefix));
        assertEquals("52313", server.work("20230102", "63186").get("lesson_id").getAsString());
        byte[] stored = server.uploaded(address.substring(prefix.length()));
        assertNotNull(stored);
        assertTrue(isBlue(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
    }

    /** The picked picture's colour, within the JPEG compression's error. */
    private static boolean isBlue(Bitmap bitmap) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.blue(pixel) - 200) < 8 && Math.abs(Color.red(pixel) - 30) < 8;
    }
}
