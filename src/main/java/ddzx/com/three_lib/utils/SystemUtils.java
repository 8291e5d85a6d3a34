package ddzx.com.three_lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

public class SystemUtils {

    /**
     * Reads assets/<fileName>.txt as UTF-8. On IOException the fixed error text is returned rather
     * than null, so callers cannot tell it apart from file content.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(fileName + ".txt");
            // available() is used as the full length and a single read() fills the buffer; the
            // stream is not closed if read throws.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

    /**
     * Empty or null messages are dropped silently instead of showing a blank toast.
     */
    public static void showShort(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.show(msg);
    }

    /**
     * msg is a string resource id, resolved through the application set up by Utils.init.
     */
    public static void showShort(int msg) {
        String text= com.blankj.utilcode.util.Utils.getApp().getString(msg);
        showShort(text);
    }
}
