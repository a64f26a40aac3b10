package message.provider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The faces of the chat. Small faces are written into the text as "[@NNN]" (NNN the face index,
 * picture drawable face_NNN); picture faces are sent alone, their code being the drawable name
 * (face_goose_NNN, face_gay_NNN, face_car_NNN). A small face whose picture the app lacks shows its
 * name ("[Cool]"), as the face bar does; the text keeps the code.
 */
public class FaceProvider {

	public static final Pattern FACE_PATTERN = Pattern.compile("\\[@([0-9]{3})]");

	/** Code of the small face with this index: 3 gives "[@003]". */
	public static String faceCode(int index) {
		return String.format("[@%03d]", index);
	}

	/** Drawable of the small face with this index, 0 when the app has none. */
	public static int getFaceId(Context context, int index) {
		return context.getResources().getIdentifier(String.format("face_%03d", index), "drawable",
				context.getPackageName());
	}

	/** Drawable of a picture face code, 0 when the app has none. */
	public static int getPicFaceId(String code) {
		Context context = com.renvenix.golo3.six.config.ApplicationConfig.context;
		if (code == null || context == null) {
			return 0;
		}
		return context.getResources().getIdentifier(code, "drawable", context.getPackageName());
	}

	/** Shows a face by its name in place of its code. */
	public static class FaceNameSpan extends ReplacementSpan {
		public final String name;

		FaceNameSpan(String name) {
			this.name = name;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			if (fm != null) {
				paint.getFontMetricsInt(fm);
			}
			return Math.round(paint.measureText(name));
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
				int bottom, Paint paint) {
			canvas.drawText(name, x, y, paint);
		}
	}

	/**
	 * The text with its "[@NNN]" codes shown as face pictures of the given size (pixels), or as
	 * the faces' names where the pictures are missing.
	 */
	public static SpannableStringBuilderSe toSpannableString(Context context, String text, float size) {
		SpannableStringBuilderSe builder = new SpannableStringBuilderSe(text);
		if (text == null || context == null) {
			return builder;
		}
		Matcher m = FACE_PATTERN.matcher(text);
		int px = Math.max(1, (int) size);
		String[] names = context.getResources().getStringArray(com.renvenix.golo3.R.array.face_name);
		while (m.find()) {
			int index = Integer.parseInt(m.group(1));
			int id = getFaceId(context, index);
			if (id == 0) {
				if (index < names.length) {
					builder.setSpan(new FaceNameSpan(names[index]), m.start(), m.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				continue;
			}
			Drawable d = context.getResources().getDrawable(id);
			if (d == null) {
				continue;
			}
			d.setBounds(0, 0, px, px);
			builder.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
