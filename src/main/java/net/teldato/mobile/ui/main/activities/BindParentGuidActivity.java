/*
 * Draws the logged-in student's uuid as a square QR code into an image view and links to the list
 * of bound parents. The code is built once in onCreate by qrCode, which returns a bitmap even when
 * encoding fails.
 */
package net.teldato.mobile.ui.main.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.liseners.PerfectClickListener;
import net.teldato.mobile.ui.me.ParentAcountListActivity;
import net.teldato.mobile.utils.LoginUtils;

/**
 * How a parent binds to this student: the parent scans the student's code (a QR code of the
 * student's uuid) in the parent app; the parents already bound are one tap away.
 */
public class BindParentGuidActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_parent_guid);
        setTitle("绑定家长");
        showContentView();
        ((ImageView) getView(R.id.iv_qrcode)).setImageBitmap(qrCode(LoginUtils.getUuid(), ConvertUtils.dp2px(200)));
        getView(R.id.tv_parent_list).setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityUtils.startActivity(ParentAcountListActivity.class);
            }
        });
    }

    /**
     * Starts from an all-white RGB_565 bitmap and turns each set cell of the zxing matrix black,
     * one pixel at a time; any encoding failure leaves the bitmap all white.
     */
    private static Bitmap qrCode(String content, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.WHITE);
        try {
            // A null uuid is passed as an empty string, which the zxing writer rejects with
            // IllegalArgumentException, caught below.
            BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, size, size);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
