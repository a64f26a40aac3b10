package com.renvenix.golo3.business.favorite;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.renvenix.golo3.tools.PropertyObservable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers of the favourites and of the lists that show saved items: dates, file types of saved
 * files and checks of the values shown.
 */
public class FavoriteLogic extends PropertyObservable {

	private static FavoriteLogic instance;
	private Context context;

	/** A plate: one letter or Chinese character of the region, then letters and digits. */
	private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z][A-Za-z][A-Za-z0-9\\u4e00-\\u9fa5]{4,6}$");

	private FavoriteLogic(Context context) {
		this.context = context == null ? null : context.getApplicationContext();
	}

	public static synchronized FavoriteLogic getInstance(Context context) {
		if (instance == null)
			instance = new FavoriteLogic(context);
		return instance;
	}

	/**
	 * A time given in seconds (as the server sends it) or milliseconds, formatted with the
	 * pattern; an empty or unreadable value gives "".
	 */
	public static String formatTime(long time, String pattern) {
		if (time <= 0)
			return "";
		if (time < 100000000000L)
			time *= 1000L;
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	public static String formatTime(String time, String pattern) {
		if (time == null)
			return "";
		time = time.trim();
		if (time.length() == 0)
			return "";
		try {
			return formatTime(Long.parseLong(time), pattern);
		} catch (NumberFormatException e) {
			// already a date text
			return time;
		}
	}

	public static String formatDate(long time, String pattern) {
		return formatTime(time, pattern);
	}

	public static String formatDate(String time, String pattern) {
		return formatTime(time, pattern);
	}

	public boolean isNotEmpty(String value) {
		return value != null && value.trim().length() > 0 && !"null".equalsIgnoreCase(value.trim());
	}

	/** A value that can be used as an id or a path (not empty, not "0", not "null"). */
	public boolean isValid(String value) {
		return isNotEmpty(value) && !"0".equals(value.trim());
	}

	/** A real user id (not empty, not "0", not "null"), to name a video's sender. */
	public boolean isValidUserId(String userId) {
		return isValid(userId);
	}

	public boolean isOrderViewable(String orderId) {
		return isValid(orderId);
	}

	public boolean isPlateNumValid(String plate) {
		return isNotEmpty(plate) && PLATE.matcher(plate.trim()).matches();
	}

	/** The MIME type of a saved file from its extension ("*\/*" when unknown). */
	public String getMimeType(String fileName) {
		if (fileName != null) {
			int dot = fileName.lastIndexOf('.');
			if (dot >= 0 && dot < fileName.length() - 1) {
				String ext = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				if (type != null)
					return type;
			}
		}
		return "*/*";
	}

	/** The item refers to an order that can be opened (a real order id). */
	public boolean containsOrder(String orderId) {
		return isValid(orderId);
	}
}
