// Stand-in for BGAQRCode's QRCodeEncoder (cn.bingoogolapple.qrcode.zxing): no registry serves
// BGAQRCode. Draws a QR code with ZXing (com.google.zxing:core), with an optional logo in its middle.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {
    private QRCodeEncoder() {
    }

    /** A size x size QR code of the content, or null when it cannot be encoded. Runs on the calling thread. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return addLogo(bitmap, logo);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor) {
        return syncEncodeQRCode(content, size, foregroundColor, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, Color.BLACK, null);
    }

    private static Bitmap addLogo(Bitmap qrCode, Bitmap logo) {
        if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            return qrCode;
        }
        int size = qrCode.getWidth();
        int logoSize = size / 5;
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int left = (size - logoSize) / 2;
        // The logo is stretched into a square a fifth of the code's width (a 200 px code gets a
        // 40x40 logo at 80,80), where BGAQRCode scales it evenly to a fifth of the width and keeps
        // its aspect ratio.
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return result;
    }
}
