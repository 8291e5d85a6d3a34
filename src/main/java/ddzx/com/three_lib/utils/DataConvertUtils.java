package ddzx.com.three_lib.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing: the params sorted by name, joined as "a=1&b=2", followed by the key, MD5 in
 * lower-case hex.
 */
public class DataConvertUtils {

    public static String convertParamsData(Map<String, String> params, String key) {
        StringBuilder builder = new StringBuilder();
        // TreeMap sorts the names by String order, with upper-case before lower-case. Example:
        // {b=2, a=1} with key "K" signs "a=1&b=2K".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The key is appended with no separator. A null value is written as "null".
        builder.append(key);
        return EncryptUtils.encryptMD5ToString(builder.toString()).toLowerCase();
    }
}
