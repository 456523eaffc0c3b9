/*
 * Stand-in for qrmodule's QrGenerator (the library is not served here): zxing core encodes the
 * content into a QR matrix, which is painted into a square Bitmap; an optional overlay image is
 * drawn in its centre.
 */
package me.ydcool.lib.qrmodule.encoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrGenerator {

    private QrGenerator() {
    }

    public static class Builder {
        private String content;
        private int qrSize = 400;
        private int margin = 4;
        private int color = Color.BLACK;
        private int bgColor = Color.WHITE;
        private ErrorCorrectionLevel ecc = ErrorCorrectionLevel.L;
        private Context overlayContext;
        private int overlayRes;
        private int overlaySize;
        private int overlayAlpha = 0xFF;
        private PorterDuff.Mode overlayXfermode = PorterDuff.Mode.SRC_OVER;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /** Width and height of the bitmap, in pixels. */
        public Builder qrSize(int qrSize) {
            this.qrSize = qrSize;
            return this;
        }

        /** Quiet zone around the code, in QR modules. */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder ecc(ErrorCorrectionLevel ecc) {
            this.ecc = ecc;
            return this;
        }

        /** A drawable resource drawn in the centre of the code. */
        public Builder overlay(Context context, int drawableRes) {
            this.overlayContext = context;
            this.overlayRes = drawableRes;
            return this;
        }

        /** Width and height of the overlay, in pixels; 0 keeps the image's own size. */
        public Builder overlaySize(int overlaySize) {
            this.overlaySize = overlaySize;
            return this;
        }

        public Builder overlayAlpha(int overlayAlpha) {
            this.overlayAlpha = overlayAlpha;
            return this;
        }

        public Builder overlayXfermode(PorterDuff.Mode overlayXfermode) {
            this.overlayXfermode = overlayXfermode;
            return this;
        }

        public Bitmap encode() throws WriterException {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ecc);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? color : bgColor;
                }
            }
            Bitmap qr = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qr.setPixels(pixels, 0, width, 0, 0, width, height);

            if (overlayContext != null) {
                drawOverlay(qr);
            }
            return qr;
        }

        /** An overlay resource that does not decode to a bitmap (e.g. an XML drawable) is skipped. */
        private void drawOverlay(Bitmap qr) {
            Bitmap overlay = BitmapFactory.decodeResource(overlayContext.getResources(), overlayRes);
            if (overlay == null) {
                return;
            }
            if (overlaySize > 0) {
                overlay = Bitmap.createScaledBitmap(overlay, overlaySize, overlaySize, true);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(overlayAlpha);
            paint.setXfermode(new PorterDuffXfermode(overlayXfermode));
            Canvas canvas = new Canvas(qr);
            canvas.drawBitmap(overlay, (qr.getWidth() - overlay.getWidth()) / 2f,
                    (qr.getHeight() - overlay.getHeight()) / 2f, paint);
        }
    }
}
