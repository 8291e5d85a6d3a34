/*
 * Standalone main that prints the result of Integer.compare(0, 3), a negative value.
 */
package ddzx.com.three_lib.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class Test {

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void main(String[] args) {
       System.out.print(""+ Integer.compare(0, 3));
    }
}
