/* Stand-in for Luban's OnCompressListener (top.zibin.luban), which no registry serves: told on the main
 * thread when a compression starts, and of its output file or its error. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
