/*
 * Builds a styled copy of a fixed text in which chosen keywords get a size, foreground colour,
 * background colour or click span. Each styling method finds its keywords with the same sequential
 * search, sets spans on one shared SpannableStringBuilder and returns this, so calls chain before
 * builder() returns the result.
 */
package com.renvenix.golo3.six.utils;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.renvenix.golo3.tools.ClickAble;

/**
 * EditText的SpannableString文本的一些处理工具类
 *
 */
public class SpannableText {
	/**
	 * Plain copy of the text, used for indexOf searches; spans are set on spannableStringBuilder.
	 */
	StringBuilder builder;
	private SpannableStringBuilder spannableStringBuilder ;

	/**
	 * The style value lives on the enum constant, so it is shared by every SpannableText; each
	 * public method sets it and getThemeSpannable reads it at once.
	 */
	private enum Theme{
		SIZE(0), COLOR(0), BACKGROUND(0);
		int count ;
		Theme(int count){
			this.count = count ;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
	}

	public SpannableText(String context){
		builder = new StringBuilder(context);
		spannableStringBuilder = new SpannableStringBuilder(builder);
	}

	public SpannableText getSizeSpannable(int size, String...keyword){
		Theme type = Theme.SIZE ;
		type.setCount(size);
		return getThemeSpannable(type, keyword);
	}

	public SpannableText getColorSpannable(int color, String...keyword){
		Theme type = Theme.COLOR ;
		type.setCount(color);
		return getThemeSpannable(type, keyword);
	}

	public SpannableText getBackgroundSpannable(int color, String...keyword){
		Theme type = Theme.BACKGROUND ;
		type.setCount(color);
		return getThemeSpannable(type, keyword);
	}

	/**
	 * 给搜索到的关键字内容一个点击事件
	 *
	 */
	public SpannableText getClickSpannable(ClickAble espanable, String...keyword) {
		if(keyword != null) {
			int len = keyword.length ;
			if(len > 0) {
				String temp = "";
				int index = 0 - keyword[0].length();
				// Keywords are matched in order: each later one is searched from the previous
				// match plus the previous keyword's length, so a word listed twice marks two
				// successive occurrences, e.g. "ab ab" with "ab","ab" spans 0-2 and 3-5.
				for (int i = 0; i < len; i++) {
					if (i == 0) {
						index = builder.indexOf(keyword[i],0);
					} else {
						index = builder.indexOf(keyword[i],
								index + temp.length());
					}
					// A keyword that is not found gets no span.
					if (index != -1) {
						int end = index + keyword[i].length();
						spannableStringBuilder.setSpan(espanable, index, end,
								spannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					temp = keyword[i];
				}
			}
		}
		return this ;
	}

	private SpannableText getThemeSpannable(Theme type, String...keyword){
		if(keyword != null) {
			int theme = 0 ;
			int len = keyword.length ;
			if(len > 0) {
				int start = 0 ;
				int end = 0 ;
				String temp = "";
				int index = 0 - keyword[0].length();
				// Same sequential search as getClickSpannable.
				for (int i = 0; i < len; i++) {
					if (i == 0) {
						index = builder.indexOf(keyword[i],0);
					} else {
						index = builder.indexOf(keyword[i],
								index + temp.length());
					}
					if (index != -1) {
						theme = type.getCount();
						start = index;
						end = index + keyword[i].length();
						if(type == Theme.COLOR) {
							spannableStringBuilder.setSpan(new ForegroundColorSpan(theme), start, end,
									spannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if(type == Theme.SIZE) {
							spannableStringBuilder.setSpan(new AbsoluteSizeSpan(theme), start, end,
									spannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if(type == Theme.BACKGROUND) {
							spannableStringBuilder.setSpan(new BackgroundColorSpan(theme), start, end,
									spannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					temp = keyword[i];
				}
			}
		}
		return this ;
	}

	public SpannableStringBuilder builder() {
		return spannableStringBuilder;
	}

}
