/*
 * Shows a QR code for the vehicle stored under the "vehicle_list" key in the app's SnappyDB store.
 * onCreate reads that vehicle and passes its id to generateQr. generateQr encodes the id as a
 * 500-pixel bitmap with the app icon laid over the centre and puts it in the image view. With no
 * stored vehicle, nothing is drawn.
 */
package com.driver.mobility.paya.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.driver.mobility.paya.R;
import com.driver.mobility.paya.main.PayaApplication;
import com.driver.mobility.paya.models.models.vehicle.Vehicle;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.snappydb.DB;
import com.snappydb.SnappydbException;

import me.ydcool.lib.qrmodule.encoding.QrGenerator;

public class QrActivity extends AppCompatActivity {
    ImageView imageView_qr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imageView_qr=(ImageView)findViewById(R.id.iv_qr);

        DB snappydb = PayaApplication.getInstance().getSnappydb();
        Vehicle vehicle;
        try {
            // Checking exists first skips the read when the key is missing; store errors are only
            // logged.
            if (snappydb.exists("vehicle_list")) {

                vehicle = snappydb.get("vehicle_list", Vehicle.class);
                generateQr( vehicle.get_id());
                    }

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
    private void generateQr(String s) {
        imageView_qr.setVisibility(View.VISIBLE);

        Bitmap QrCodeBitmap = null;
        try {
            // High error correction (H) lets the code still scan with its centre covered by the
            // 100-pixel overlay.
            QrCodeBitmap = new QrGenerator.Builder()
                    .content(s)
                    .qrSize(500)                    // in pixel
                    .margin(2)
                    .color(Color.BLACK)
                    .bgColor(Color.WHITE)
                    .ecc(ErrorCorrectionLevel.H)
                    .overlay(this, R.mipmap.app_new_icon)  // add a small overlay img in the center of QrCode to get a fancy QrCode
                    .overlaySize(100)
                    .overlayAlpha(0xFF)
                    .overlayXfermode(PorterDuff.Mode.SRC_ATOP)
                    .encode();

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // If encoding fails, the bitmap stays null and the view shows no image.
        imageView_qr.setImageBitmap(QrCodeBitmap);

    }

}
