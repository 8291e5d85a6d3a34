/*
 * Opens the system content picker for images. When a result for this action comes back, each
 * chosen image is copied into a cache file and passed to onPicked. The request code carries the
 * action's index, and the chat screen routes the result back here with only the low byte left.
 */
package com.teldato.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.teldato.nim.uikit.base.Sys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An action that lets the user pick pictures from the device (one, or several when multiSelect)
 * and hands each one to onPicked as a file.
 */
public abstract class PickImageAction extends BaseAction {

    /**
     * The action's own code. makeRequestCode puts it in the low byte, and onActivityResult expects
     * it back with the high byte already removed.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // With multiSelect false, the picker is asked for a single item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        getActivity().startActivityForResult(Intent.createChooser(intent, null), makeRequestCode(PICK_IMAGE_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that were cancelled, carry no data, or belong to another request are ignored.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ClipData clip = data.getClipData();
        // Several picks arrive as ClipData, while a single pick may arrive only through getData,
        // so the code checks both.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked(data.getData());
        }
    }

    /** Copies the picked picture into the app's cache, since the picker's grant ends with the result. */
    private void picked(Uri uri) {
        // Only the file name of the last path segment is kept; a URI without one gets the name
        // "image".
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        if (!name.contains(".")) {
            // A name with no extension, such as "1234", becomes "1234.jpg".
            name = name + ".jpg";
        }
        // The millisecond prefix keeps two picks with the same name apart.
        File file = new File(getActivity().getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no data: " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // On a read failure the user is told, and onPicked is skipped for this image; the
            // other picked images are still handled.
            Sys.toast("图片读取失败");
            return;
        }
        // Runs once per image, and only after its copy has finished.
        onPicked(file);
    }
}
