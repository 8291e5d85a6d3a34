/* Stand-in for OkGo (com.lzy.okgo), which no registry serves: the progress type of the callbacks'
 * uploadProgress/downloadProgress hooks. The app's hooks are empty and read nothing from it. */
package com.lzy.okgo.model;

/**
 * Empty here; the library's Progress carries the sizes, fraction and speed of a transfer.
 */
public class Progress {
}
