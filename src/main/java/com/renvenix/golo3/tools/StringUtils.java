package com.renvenix.golo3.tools;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类：判空、金额/数字格式化、拼音转换、常用格式校验
 */
public class StringUtils {

	/** 百分比、比率：最多一位小数 */
	public static final DecimalFormat RATE_FORMAT = new DecimalFormat("0.#");
	/** 时长：整数 */
	public static final DecimalFormat TIME_FORMAT = new DecimalFormat("0");
	/** 小时 */
	public static final DecimalFormat HOUR_FORMAT = new DecimalFormat("00");
	/** 数值：最多两位小数 */
	public static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.##");
	/** 金额：两位小数 */
	public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");
	/** 价格：两位小数 */
	public static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");
	public static final DecimalFormat priceFormat = new DecimalFormat("0.00");
	public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	public static final DecimalFormat moneyFormat = new DecimalFormat("0.00");
	public static final DecimalFormat num2Format = new DecimalFormat("0.00");
	/** 最多两位小数，去掉末尾的0 */
	public static final DecimalFormat numFormat5 = new DecimalFormat("0.##");

	private static final String MONEY_SYMBOL = "¥";

	private static Transliterator pinyinTransliterator;

	/**
	 * 为null、空串、仅空白或"null"时返回true
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null) {
			return true;
		}
		String s = str.toString().trim();
		// For example, "  NULL " trims to "NULL", which matches ignoring case, so it counts as
		// empty.
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * 空串或只含空白/标点时视为无效输入
	 */
	public static boolean isInvalid(String str) {
		if (isEmpty(str)) {
			return true;
		}
		// Only whitespace and ASCII punctuation are removed, so "--- !" is invalid but a
		// full-width comma is not.
		return str.replaceAll("[\\s\\p{Punct}]", "").length() == 0;
	}

	private static double toDouble(String value) {
		if (isEmpty(value)) {
			return 0;
		}
		try {
			// Commas count as thousands separators: "1,234.5" parses as 1234.5, and text such as
			// "abc" becomes 0.
			return Double.parseDouble(value.trim().replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 解析为 float，不能解析时返回 0
	 */
	public static float toFloat(String value) {
		return (float) toDouble(value);
	}

	/**
	 * 金额保留两位小数（四舍五入）
	 */
	public static String formatAmount(String amount) {
		// BigDecimal.valueOf works from the double's shortest decimal text, so "2.345" rounds half
		// up to "2.35"; toPlainString avoids exponent notation.
		return BigDecimal.valueOf(toDouble(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 价格：最多两位小数，整数不带小数
	 */
	public static String formatPrice(String price) {
		// "0.##" drops trailing zeros: "12.50" gives "12.5", and "12" stays "12".
		return VALUE_FORMAT.format(toDouble(price));
	}

	public static String formatPrice(double price) {
		return VALUE_FORMAT.format(price);
	}

	/**
	 * 金额：固定两位小数
	 */
	public static String formatMoney(String money) {
		return MONEY_FORMAT.format(toDouble(money));
	}

	public static String getFormatPriceMoney(String money) {
		return MONEY_FORMAT.format(toDouble(money));
	}

	public static String getPriceWithMoneySymbol(String price) {
		return MONEY_SYMBOL + formatPrice(price);
	}

	/**
	 * 数字：最多两位小数
	 */
	public static String formatNumber(String number) {
		return VALUE_FORMAT.format(toDouble(number));
	}

	public static String formatNumber(double number) {
		return VALUE_FORMAT.format(number);
	}

	/**
	 * 汉字转拼音（小写，无空格、无声调），非汉字保持原样
	 */
	public static String getPingYin(String src) {
		if (src == null) {
			return "";
		}
		try {
			synchronized (StringUtils.class) {
				if (pinyinTransliterator == null) {
					// "Han-Latin" gives pinyin with tone marks and spaces, "Latin-ASCII" strips
					// the marks and "Lower" lowercases, so "中国" ends up as "zhongguo" once spaces
					// are removed.
					pinyinTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
				}
				return pinyinTransliterator.transliterate(src).replace(" ", "");
			}
		} catch (Throwable e) {
			// If ICU cannot build or run the transliterator, the lowercased source is returned,
			// and Chinese characters pass through unchanged.
			return src.toLowerCase();
		}
	}

	public static String getPinyin(String src) {
		return getPingYin(src);
	}

	public static String toPinyin(String src) {
		return getPingYin(src);
	}

	/**
	 * 是否含有特殊字符（只允许汉字、字母、数字、下划线和空格）
	 */
	public static boolean hasSpecialChar(String str) {
		if (str == null) {
			return false;
		}
		// The pattern also matches an empty string, so "" has no special characters.
		return !Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_ ]*$").matcher(str).matches();
	}

	/**
	 * 昵称：2-16位，汉字、字母、数字、下划线
	 */
	public static boolean isNickNameFormat(String nickName) {
		if (isEmpty(nickName)) {
			return false;
		}
		// Length is counted after trimming, and one Chinese character counts as one: "中文" passes,
		// "a" fails.
		return Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$").matcher(nickName.trim()).matches();
	}

	/**
	 * 手机号码：11位，1开头
	 */
	public static boolean isMobileNumber(String mobile) {
		if (isEmpty(mobile)) {
			return false;
		}
		return Pattern.compile("^1\\d{10}$").matcher(mobile.trim()).matches();
	}

	/**
	 * 非法的电话号码（手机或带区号的固话都不是）
	 */
	public static boolean isIllegalPhone(String phone) {
		if (isEmpty(phone)) {
			return true;
		}
		String p = phone.trim().replace(" ", "");
		if (isMobileNumber(p)) {
			return false;
		}
		// A landline is 7 or 8 digits, optionally preceded by 0 plus two or three digits and an
		// optional hyphen: "010-12345678" and "12345678" both pass.
		return !Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$").matcher(p).matches();
	}

	/**
	 * 去掉国家码前缀和空格后的号码，11位手机号按 3-4-4 分组
	 */
	public static String getFormatPhone(String phone) {
		if (isEmpty(phone)) {
			return "";
		}
		String p = phone.trim();
		String prefix = "";
		// A country code is a plus sign and up to four digits, then one optional space or hyphen:
		// "+86 13812345678" gives prefix "+86 " and body "13812345678".
		Matcher m = Pattern.compile("^(\\+\\d{1,4})[\\s-]?(.*)$").matcher(p);
		if (m.matches()) {
			prefix = m.group(1) + " ";
			p = m.group(2);
		}
		p = p.replace(" ", "").replace("-", "");
		if (p.length() == 11) {
			// Only an 11-character body is grouped, so "13812345678" becomes "138 1234 5678";
			// other lengths come back with spaces and hyphens removed.
			p = p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7);
		}
		return prefix + p;
	}

	/**
	 * 银行卡号等长号码只显示尾号四位
	 */
	public static String shortenNumber(String number) {
		if (isEmpty(number)) {
			return "";
		}
		String n = number.replace(" ", "");
		// "6222 0000 1234 5678" gives "5678"; four characters or fewer come back whole, minus
		// spaces.
		return n.length() <= 4 ? n : n.substring(n.length() - 4);
	}

	/**
	 * 车牌号只显示首两位和末两位，中间用*代替
	 */
	public static String carNumberEncryptionDisplay(String plate) {
		if (isEmpty(plate)) {
			return "";
		}
		int len = plate.length();
		if (len <= 4) {
			return plate;
		}
		StringBuilder sb = new StringBuilder(plate.substring(0, 2));
		// Each character except the first two and the last two becomes '*': "AB12345" gives
		// "AB***45".
		for (int i = 2; i < len - 2; i++) {
			sb.append('*');
		}
		return sb.append(plate.substring(len - 2)).toString();
	}

	/**
	 * 性别：1 男，0 女，其它为空
	 */
	public static String getUserGender(int sex) {
		if (sex == 1) {
			return "男";
		} else if (sex == 0) {
			return "女";
		}
		return "";
	}

	private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 校验身份证号码，合法返回空串，否则返回提示
	 */
	public static String checkIdCard(Context context, String idCard) {
		if (isEmpty(idCard)) {
			return "身份证号码不能为空";
		}
		// Upper-casing lets a lowercase x in the last place match both the pattern and ID_CHECK.
		String id = idCard.trim().toUpperCase();
		if (!Pattern.compile("^\\d{17}[\\dX]$|^\\d{15}$").matcher(id).matches()) {
			return "身份证号码长度或格式错误";
		}
		// For 15 digits, the two-digit year is read as 19xx: digits "850312" give birth
		// "19850312".
		String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		int year = Integer.parseInt(birth.substring(0, 4));
		int month = Integer.parseInt(birth.substring(4, 6));
		int day = Integer.parseInt(birth.substring(6, 8));
		Calendar cal = Calendar.getInstance();
		// A non-lenient calendar makes getTime throw for impossible dates such as month 13 or
		// February 30, and that is reported as an invalid birth date.
		cal.setLenient(false);
		try {
			cal.clear();
			cal.set(year, month - 1, day);
			cal.getTime();
		} catch (Exception e) {
			return "身份证出生日期无效";
		}
		if (cal.after(Calendar.getInstance()) || year < 1900) {
			return "身份证出生日期无效";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
			}
			// The first 17 digits times their weights are summed, and the sum modulo 11 indexes
			// ID_CHECK: a sum of 100 gives 100 % 11 = 1, so the last character must be '0'.
			if (ID_CHECK[sum % 11] != id.charAt(17)) {
				return "身份证号码校验位错误";
			}
		}
		return "";
	}

	public static boolean equals(String a, String b) {
		// Null-aware: two nulls are equal, but null and "" are not.
		return TextUtils.equals(a, b);
	}
}
