/* Stand-in for ImagePicker's ImageItem (com.lzy.imagepicker.bean), which no registry serves: one
 * picked image, handed between the picker screens and the app in intents. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Local file path (or a URL the app put in). */
    public String path;
    /** MIME type from the media store; empty for a photo just taken with the camera. */
    public String mimeType;
}
