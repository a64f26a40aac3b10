/*
 * Renders text as a QR code bitmap and passes path-plus-size image decoding on to BitmapTool.
 * createQRCode and createCodeBitmap wrap createQrCode and turn an encoding failure into null,
 * while createQrCode lets WriterException reach the caller. All three return null before encoding
 * when the content is empty or either size is not positive. The three decode methods are
 * interchangeable and add nothing to the BitmapTool call.
 */
package com.renvenix.golo3.tools;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成与图片按尺寸解码
 */
public class BitmapUtil {

	/** 生成 width x height 的二维码，码点为 color、底色白色；内容为空或失败时返回 null */
	public static Bitmap createQRCode(String content, int color, int width, int height) {
		if (StringUtils.isEmpty(content) || width <= 0 || height <= 0) {
			return null;
		}
		try {
			return createQrCode(content, color, width, height);
		} catch (WriterException e) {
			return null;
		}
	}

	/** 同 createQRCode，编码失败时抛出 WriterException（内容为空时返回 null） */
	public static Bitmap createQrCode(String content, int color, int width, int height) throws WriterException {
		if (StringUtils.isEmpty(content) || width <= 0 || height <= 0) {
			return null;
		}

		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// UTF-8 lets non-ASCII text such as Chinese be encoded, and margin 1 keeps only a thin
		// one-module border around the code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		// The buffer is row-major ARGB: module (x, y) lands at y * width + x, so for width 200 the
		// point (3, 2) is index 403. Dark modules take the caller's color and all others are
		// opaque white.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? color : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static Bitmap createCodeBitmap(String content, int color, int width, int height) {
		return createQRCode(content, color, width, height);
	}

	public static Bitmap decodeFile(String path, int maxSize) {
		return BitmapTool.decodeBitmapBySize(path, maxSize);
	}

	public static Bitmap decodeSampled(String path, int maxSize) {
		return BitmapTool.decodeBitmapBySize(path, maxSize);
	}

	public static Bitmap decodeScaledBitmap(String path, int maxSize) {
		return BitmapTool.decodeBitmapBySize(path, maxSize);
	}
}
