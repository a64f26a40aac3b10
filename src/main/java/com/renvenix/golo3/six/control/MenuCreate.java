/*
 * Turns a title-menu resource id or a string into a view. Drawable ids give an ImageView, string
 * ids and strings give a centered TextView, and layout ids are inflated. An id's kind is
 * recognized by its first four hex digits, read once per type when the class loads from the first
 * field of the app's generated R$string, R$drawable and R$layout classes. Ids that match none of
 * them, or fail to resolve, yield null.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.lang.reflect.Field;

/**
 * 菜单选项生成器
 * 
 */
public class MenuCreate {
	/**
	 * Binary names of the nested R classes in the package given by
	 * ApplicationConfig.r_packageName, in the form Class.forName expects.
	 */
	private static final String R_STRING_TYPE = ApplicationConfig.r_packageName + ".R$string";
	private static final String R_DRAWABLE_TYPE = ApplicationConfig.r_packageName + ".R$drawable";
	private static final String R_LAYOUT_TYPE = ApplicationConfig.r_packageName + ".R$layout";
	private LayoutInflater inflater;
	private Context context;
	/**
	 * 14sp in pixels and the resolved six_white color, the defaults for text items.
	 */
	private int sp_14;
	private int white;
	/**
	 * Computed when the class is first used; each is null if its R class cannot be loaded or has
	 * no public fields.
	 */
	static String stringType = typeMinMax(R_STRING_TYPE);
	static String drawableType = typeMinMax(R_DRAWABLE_TYPE);
	static String layoutType = typeMinMax(R_LAYOUT_TYPE);

	public MenuCreate(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.sp_14 = context.getResources().getDimensionPixelSize(R.dimen.sp_14);
		this.white = ContextCompat.getColor(context, R.color.six_white);
	}

	static String typeMinMax(String type) {
		if (StringUtils.isEmpty(type)) {
			return null;
		}
		try {
			Class c = Class.forName(type);
			if (c != null) {
				Field field = c.getFields()[0];
				L.d(MenuCreate.class.getSimpleName(), "firstField", "name=" + field.getName());
				// Resource ids have the form 0xPPTTEEEE, so the first four hex digits hold the
				// package and type: a field value of 0x7f0e0001 gives "7f0e". The field is static,
				// so the argument to getInt plays no part in the lookup.
				return Integer.toHexString(field.getInt(c)).substring(0, 4);
			}
		} catch (Exception e) {
			L.d(MenuCreate.class.getSimpleName(), "typeMinMax", "exception=" + e.toString());
		}
		return null;
	}

	/**
	 * 根据资源ID返回对应View
	 * 
	 * @param res
	 * @return
	 */
	public View getView(int res) {
		try {
			String s=Integer.toHexString(res);
			// Prefix match on the hex id: with drawableType "7f08", id 0x7f080012 gives "7f080012"
			// and becomes an ImageView. If a type string is null, startsWith throws, and the catch
			// turns that into null.
			if (s.startsWith(drawableType)) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(res);
				return imageView;
			} else if (s.startsWith(stringType)) {
				// String ids go through getView(String), so they get the 14sp white default style.
				return getView(context.getString(res));
			} else if (s.startsWith(layoutType)) {
				// Inflated with a null parent, so the layout's root layout attributes are dropped.
				return inflater.inflate(res, null);
			}
		} catch (Exception e) {
			// 不支持的资源，返回null
		}
		return null;
	}

	/**
	 * 字符串的时候需要指定字体大小和颜色
	 * 
	 * @param res
	 * @param textSizePx
	 * @param textColor
	 * @return
	 */
	public View getView(int res, int textSizePx, int textColor) {
		try {
			String s=Integer.toHexString(res);
			// Only string ids use the given size and color; other ids fall back to getView(int)
			// and ignore both.
			if (s.startsWith(stringType)) {
				return getView(context.getString(res), textSizePx, textColor);
			} else {
				return getView(res);
			}
		} catch (Exception e) {
			// 不支持的资源，返回null
		}
		return null;
	}

	public TextView getView(String text) {
		return getView(text, sp_14, white);
	}

	/**
	 * @param text
	 * @param textSize
	 * @param textColor
	 * @return
	 */
	public TextView getView(String text, int textSize, int textColor) {
		TextView textView = new TextView(context);
		// textSize is taken as pixels, not sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setText(text);
		textView.setTextColor(textColor);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

}
