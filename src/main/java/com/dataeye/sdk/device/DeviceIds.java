/*
 * Collects the device ids and subscriber ids of each SIM slot the phone exposes, trying several
 * lookups in turn. getDeviceIds and getSubscriberIds first ask the TelephonyManager found under
 * each name in SIM_SERVICE_NAMES. They then call four reflective helpers with type 0 for device
 * ids or 1 for subscriber ids, and each helper reads two slots through an internal telephony class
 * or hidden method. Every candidate must pass isValidId, and the merged results pass through a
 * HashMap so each id appears once. The helpers swallow their exceptions and return null when a
 * class, field or method is absent, so a failing lookup only contributes nothing; getSimOperator
 * and getNetworkOperatorName simply read the default manager.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.sdk.core.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *         获取设备id
 */
public class DeviceIds {
	/**
	 * Turns a service name into a TelephonyManager. "SpreadDoubleSim" is first resolved through
	 * the internal PhoneFactory.getServiceName("phone", 1), and the returned name is looked up
	 * instead. Any reflection failure is logged and yields null, which both callers skip.
	 */
	private static class TelephonyManagerFactory {

		public static TelephonyManager createTelephonyManager(Context context,
				String serviceName) {
			try {
				String realServiceName = serviceName;
				TelephonyManager telephonyManager = null;
				if (serviceName.equals("SpreadDoubleSim")) {
					Class phoneFactoryClass = Class
							.forName("com.android.internal.telephony.PhoneFactory");
					Method getPhoneServiceNameMethod = phoneFactoryClass
							.getMethod("getServiceName", new Class[] {
									String.class, int.class });
					realServiceName = (String) getPhoneServiceNameMethod
							.invoke(phoneFactoryClass, new Object[] { "phone",
									Integer.valueOf(1) });
					telephonyManager = DeviceIds.getTelephonyManager(context,
							realServiceName);
					Logger.log("SPREAD_DOUBLE_SIM_SERVICE_NAME : "
							+ realServiceName);
				} else {
					telephonyManager = DeviceIds.getTelephonyManager(context,
							realServiceName);
				}
				return telephonyManager;
			} catch (Exception e) {
				Logger.log("Invoke TelephonyManagerFactory factory fail,"
						+ e.getMessage());
				return null;
			}
		}
	}

	/**
	 * Passed to Context.getSystemService in this order. A name that yields nothing, or an object
	 * that is not a TelephonyManager, is dropped by the instanceof check in getTelephonyManager.
	 */
	private static String[] SIM_SERVICE_NAMES = { "phone", "phone1", "phone2",
			"SpreadDoubleSim" };

	/**
	 * A字符串是否都是重复字符组成
	 */
	private static Boolean isRepeatedChars(String A) {
		// Compares every character with the first one, so "11111111111" gives true and
		// "12121212121" gives false. A null string gives false. An empty string never enters the
		// loop and gives true.
		Boolean result;
		result = false;
		if (A == null) {
			return result;
		}
		char A0 = 48;
		if (A.length() > 0) {
			A0 = A.charAt(0);
		}
		result = true;
		for (int i = 0; i < A.length(); ++i) {
			if (A0 != A.charAt(i)) {
				result = false;
				break;
			}
		}
		return result;
	}

	public static List getDeviceIds(Context context) {
		// Used only as a set: the keys collect unique ids and the "" values are ignored.
		HashMap hashMap = new HashMap();
		List list = new ArrayList();
		List listRet = new ArrayList();
		for (String serviceName : DeviceIds.SIM_SERVICE_NAMES) {
			TelephonyManager telephonyManager = TelephonyManagerFactory
					.createTelephonyManager(context, serviceName);
			if (telephonyManager != null) {
				String deviceId = telephonyManager.getDeviceId();
				if (deviceId != null && DeviceIds.isValidId(deviceId.trim())) {
					listRet.add(deviceId);
				}
			}
		}

		// Type 0 makes each helper read device ids rather than subscriber ids.
		List msimIds = DeviceIds.getMsimIds(context, 0);
		if ((msimIds != null) && (msimIds.size() > 0)) {
			listRet.addAll(msimIds);
		}
		List geminiIds = DeviceIds.getGeminiIds(context, 0);
		if ((geminiIds != null) && (geminiIds.size() > 0)) {
			listRet.addAll(geminiIds);
		}
		List defaultPhoneIds = DeviceIds.getDefaultPhoneIds(context, 0);
		if ((defaultPhoneIds != null) && (defaultPhoneIds.size() > 0)) {
			listRet.addAll(defaultPhoneIds);
		}
		List phoneConstantsIds = DeviceIds.getPhoneConstantsIds(context, 0);
		if ((phoneConstantsIds != null) && (phoneConstantsIds.size() > 0)) {
			listRet.addAll(phoneConstantsIds);
		}
		// Every candidate is checked with isValidId again and keyed into hashMap, so an id
		// reported by several lookups is kept once.
		Iterator idIterator = listRet.iterator();
		while (idIterator.hasNext()) {
			String deviceId = (String) idIterator.next();
			if ((deviceId != null) && (DeviceIds.isValidId(deviceId.trim()))) {
				hashMap.put(deviceId, "");
			}
		}
		// The returned order follows HashMap key iteration, not the order in which ids were found.
		// The list is empty when no lookup produced a valid id.
		Iterator uniqueIdIterator = hashMap.keySet().iterator();
		while (uniqueIdIterator.hasNext()) {
			String deviceId = (String) uniqueIdIterator.next();
			list.add(deviceId);
		}
		return list;
	}

	/**
	 * Reads slots 0 and 1 from the "phone_msim" service through
	 * android.telephony.MSimTelephonyManager. It uses getDeviceId(int) for type 0 and
	 * getSubscriberId(int) for type 1. Any other type leaves both ids "", which fail isValidId, so
	 * an empty list comes back.
	 */
	public static List getMsimIds(Context context, int type) {
		List ids = null;
		try {
			// forName throws when the class is absent. The empty catch then returns null before
			// the service is even queried.
			Class msimClass = Class
					.forName("android.telephony.MSimTelephonyManager");
			Object msimManager = context.getSystemService("phone_msim");
			if (msimManager == null) {
				return null;
			}

			String id1 = "";
			String id2 = "";
			if (type == 0) {
				Method getDeviceIdMethod = msimClass.getMethod("getDeviceId",
						new Class[] { int.class });
				id1 = ((String) getDeviceIdMethod.invoke(msimManager,
						new Object[] { Integer.valueOf(0) })).trim();
				id2 = ((String) getDeviceIdMethod.invoke(msimManager,
						new Object[] { Integer.valueOf(1) })).trim();
			} else if (type == 1) {
				Method getSubscriberIdMethod = msimClass.getMethod(
						"getSubscriberId",
						new Class[] { int.class });
				id1 = ((String) getSubscriberIdMethod.invoke(msimManager,
						new Object[] { Integer.valueOf(0) })).trim();
				id2 = ((String) getSubscriberIdMethod.invoke(msimManager,
						new Object[] { Integer.valueOf(1) })).trim();
			}
			// The list is created only after both reflective calls succeed. An exception before
			// this point, such as a null id reaching trim, returns null rather than an empty list.
			ids = new ArrayList();

			if (DeviceIds.isValidId(id1)) {
				ids.add(id1);
			}
			if (DeviceIds.isValidId(id2)) {
				ids.add(id2);
			}
		} catch (Exception e) {
		}
		return ids;
	}

	/**
	 * 获取TelephonyManager实例
	 */
	private static TelephonyManager getTelephonyManager(Context context,
			String serviceName) {
		if (context == null) {
			return null;
		}
		// Any name may be passed in; the instanceof check rejects both a null result and any other
		// service type.
		Object obj = context.getSystemService(serviceName);
		if (obj instanceof TelephonyManager) {
			return (TelephonyManager) obj;
		}
		return null;
	}

	/**
	 * The length is measured on param as given and must be 11 to 19, so a 15-character id passes
	 * and a 10- or 20-character one fails. Fifteen zeros also fail, because they are all one
	 * repeated character.
	 */
	private static Boolean isValidId(String param) {
		Boolean result;
		result = false;
		if (param == null) {
			return result;
		}
		Integer length = param.length();
		if (length > 10 && length < 20) {
			// The repeated-character check runs on the trimmed value.
			if (!isRepeatedChars(param.trim())) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Mirrors getDeviceIds step for step, with getSubscriberId and type 1 in place of getDeviceId
	 * and type 0.
	 */
	public static List getSubscriberIds(Context context) {
		HashMap hashMap = new HashMap();
		List list = new ArrayList();
		List listRet = new ArrayList();
		for (String serviceName : DeviceIds.SIM_SERVICE_NAMES) {
			TelephonyManager telephonyManager = TelephonyManagerFactory
					.createTelephonyManager(context, serviceName);
			if (telephonyManager != null) {
				String subscriberId = telephonyManager.getSubscriberId();
				if (subscriberId != null
						&& DeviceIds.isValidId(subscriberId.trim())) {
					listRet.add(subscriberId);
				}
			}
		}
		List msimIds = DeviceIds.getMsimIds(context, 1);
		if ((msimIds != null) && (msimIds.size() > 0)) {
			listRet.addAll(msimIds);
		}
		List geminiIds = DeviceIds.getGeminiIds(context, 1);
		if ((geminiIds != null) && (geminiIds.size() > 0)) {
			listRet.addAll(geminiIds);
		}
		List defaultPhoneIds = DeviceIds.getDefaultPhoneIds(context, 1);
		if ((defaultPhoneIds != null) && (defaultPhoneIds.size() > 0)) {
			listRet.addAll(defaultPhoneIds);
		}
		List phoneConstantsIds = DeviceIds.getPhoneConstantsIds(context, 1);
		if ((phoneConstantsIds != null) && (phoneConstantsIds.size() > 0)) {
			listRet.addAll(phoneConstantsIds);
		}
		Iterator idIterator = listRet.iterator();
		while (idIterator.hasNext()) {
			String subscriberId = (String) idIterator.next();
			if ((subscriberId != null) && (DeviceIds.isValidId(subscriberId.trim()))) {
				hashMap.put(subscriberId, "");
			}
		}
		Iterator uniqueIdIterator = hashMap.keySet().iterator();
		while (uniqueIdIterator.hasNext()) {
			String subscriberId = (String) uniqueIdIterator.next();
			list.add(subscriberId);
		}
		return list;
	}

	/**
	 * Reads the slot indexes from the static GEMINI_SIM_1 and GEMINI_SIM_2 fields of the internal
	 * Phone class. It then calls the hidden getDeviceIdGemini(int) or getSubscriberIdGemini(int)
	 * on the default TelephonyManager for both slots.
	 */
	private static List getGeminiIds(Context context, int type) {
		List ids = null;
		try {
			TelephonyManager phoneManager = getPhoneManager(context);
			if (phoneManager == null) {
				return null;
			}

			// If the Phone class itself is missing, forName throws and null is returned. Only
			// missing fields fall back to the indexes 0 and 1.
			Class phoneClass = Class
					.forName("com.android.internal.telephony.Phone");
			Integer i;
			Integer j;
			try {
				Field field = phoneClass.getField("GEMINI_SIM_1");
				field.setAccessible(true);
				i = (Integer) field.get(null);
				field = phoneClass.getField("GEMINI_SIM_2");
				field.setAccessible(true);
				j = (Integer) field.get(null);
			} catch (Exception localException) {
				i = 0;
				j = 1;
			}

			String id1 = "";
			String id2 = "";
			String methodName = "";
			// Any other type leaves methodName as "". getDeclaredMethod then throws, and the
			// method returns null.
			if (type == 0) {
				methodName = "getDeviceIdGemini";
			} else if (type == 1) {
				methodName = "getSubscriberIdGemini";
			}

			// getDeclaredMethod finds only methods declared on TelephonyManager itself, not
			// inherited ones.
			Method method = TelephonyManager.class.getDeclaredMethod(
					methodName, new Class[] { int.class });
			id1 = ((String) method.invoke(phoneManager,
					new Object[] { i })).trim();
			id2 = ((String) method.invoke(phoneManager,
					new Object[] { j })).trim();
			ids = new ArrayList();

			if (DeviceIds.isValidId(id1)) {
				ids.add(id1);
			}
			if (DeviceIds.isValidId(id2)) {
				ids.add(id2);
			}
		} catch (Exception localException) {
		}
		return ids;
	}

	/**
	 * Returns "" when there is no telephony service; otherwise it returns whatever the default
	 * manager reports.
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager telephonyManager = getPhoneManager(context);
		if (telephonyManager == null) {
			return "";
		}
		return telephonyManager.getSimOperator();
	}

	/**
	 * Uses the same slot indexes as getGeminiIds, then calls TelephonyManager.getDefault(int)
	 * reflectively to get one manager per slot and reads the device or subscriber id from each. On
	 * success it returns a list, possibly empty; on any exception it returns null.
	 */
	private static List getDefaultPhoneIds(Context context, int type) {
		List list = null;
		try {
			TelephonyManager phoneManager = getPhoneManager(context);
			Integer phoneId1;
			Integer phoneId2;
			String id1;
			String id2;
			if (phoneManager == null) {
				return null;
			}
			Class<?> phoneClass = Class
					.forName("com.android.internal.telephony.Phone");
			try {
				Field field = phoneClass.getField("GEMINI_SIM_1");
				field.setAccessible(true);
				phoneId1 = (Integer) field.get(null);
				Field field2 = phoneClass.getField("GEMINI_SIM_2");
				field2.setAccessible(true);
				phoneId2 = (Integer) field2.get(null);
			} catch (Exception e1) {
				phoneId1 = 0;
				phoneId2 = 1;
			}
			// getMethod searches public methods, including inherited ones, unlike the
			// getDeclaredMethod lookups in the other helpers.
			Method method = TelephonyManager.class.getMethod("getDefault",
					new Class[] { Integer.TYPE });
			TelephonyManager phone1Manager = (TelephonyManager) method.invoke(phoneManager, new Object[] { phoneId1 });
			TelephonyManager phone2Manager = (TelephonyManager) method.invoke(phoneManager, new Object[] { phoneId2 });
			if (type == 0) {
				id1 = phone1Manager.getDeviceId().trim();
				id2 = phone2Manager.getDeviceId().trim();
			} else if (type == 1) {
				id1 = phone1Manager.getSubscriberId().trim();
				id2 = phone2Manager.getSubscriberId().trim();
			} else {
				// Any type other than 0 or 1 gives two "" ids, which fail isValidId, so the result
				// is an empty list.
				id2 = "";
				id1 = id2;
			}

			List list2 = new ArrayList();

			if (isValidId(id1)) {
				list2.add(id1);
			}
			if (isValidId(id2)) {
				list2.add(id2);
			}
			return list2;
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Returns "" when there is no telephony service.
	 */
	public static String getNetworkOperatorName(Context context) {
		TelephonyManager phoneManager = getPhoneManager(context);
		if (phoneManager == null) {
			return "";
		}
		return phoneManager.getNetworkOperatorName();
	}

	/**
	 * Takes the slot indexes from PhoneConstants.SIM_ID_1 and SIM_ID_2, falling back to 0 and 1.
	 * It then calls the getDeviceId(int) or getSubscriberId(int) overload declared on the default
	 * TelephonyManager. Any other type gives an empty list, and any failure gives null.
	 */
	private static List getPhoneConstantsIds(Context context, int type) {
        try {
            TelephonyManager telephonyManager = getPhoneManager(context);
            if (telephonyManager == null) {
                return null;
            }
            Class<?> phoneConstantsClass = Class
                    .forName("com.android.internal.telephony.PhoneConstants");
            Field field1;
            Integer i;
            Field field2;
            Integer j;
            try {
                field1 = phoneConstantsClass.getField("SIM_ID_1");
                field1.setAccessible(true);
                i = (Integer) field1.get(null);
                field2 = phoneConstantsClass.getField("SIM_ID_2");
                field2.setAccessible(true);
                j = (Integer) field2.get(null);
            } catch (Exception e) {
                i = 0;
                j = 1;
            }
            String id1 = "";
            String id2 = "";
            if (type == 0) {
                Method method = TelephonyManager.class.getDeclaredMethod(
                        "getDeviceId", new Class[]{int.class});
                id1 = ((String) method.invoke(telephonyManager,
                        new Object[] {i})).trim();
                id2 = ((String) method.invoke(telephonyManager,
                        new Object[] {j})).trim();
            } else if (type == 1) {
                Method method = TelephonyManager.class.getDeclaredMethod(
                        "getSubscriberId", new Class[]{int.class});
                id1 = ((String) method.invoke(telephonyManager,
                        new Object[] {i})).trim();
                id2 = ((String) method.invoke(telephonyManager,
                        new Object[] {j})).trim();
            }
            List ids = new ArrayList();
            if (isValidId(id1)) {
                ids.add(id1);
            }
            if (isValidId(id2)) {
                ids.add(id2);
            }
            return ids;
        } catch (Exception e) {
        }
		return null;
	}

	/**
	 * The default "phone" manager shared by getGeminiIds, getDefaultPhoneIds,
	 * getPhoneConstantsIds, getSimOperator and getNetworkOperatorName. A null context returns
	 * null.
	 */
	private static TelephonyManager getPhoneManager(Context context) {
		if (context == null) {
			return null;
		}
		// The instanceof check also rejects a null result.
		Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
		if ((service instanceof TelephonyManager)) {
			return (TelephonyManager) service;
		}
		return null;
	}
}
