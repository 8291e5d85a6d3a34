package com.teldato.nim.uikit.common.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads attachment files kept on the device.
 */
public class AttachmentStore {

    /** The file's text (UTF-8), or null when there is no such file or it cannot be read. */
    public static String loadAsString(String path) {
        // A directory or a missing file gives null before any read is tried.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Read errors are printed rather than thrown, so callers see only null.
            e.printStackTrace();
            return null;
        }
    }
}
