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
	private static class TelephonyManagerFactory {

		public static TelephonyManager createTelephonyManager(Context context,
				String serviceName) {
			try {
				String realServiceName = serviceName;
				TelephonyManager telephonyManager = null;
				// "SpreadDoubleSim" is not used as a service name directly. It is first resolved
				// through PhoneFactory.getServiceName("phone", 1) by reflection. Any other name
				// goes straight to getSystemService.
				if (serviceName.equals("SpreadDoubleSim")) {
					Class phoneFactoryClass = Class
							.forName("com.android.internal.telephony.PhoneFactory");
					Method getPhoneServiceNameMethod = phoneFactoryClass
							.getMethod("getServiceName", new Class[] {
									String.class, int.class });
					// getServiceName is invoked as a static method, so the class object passed as
					// receiver is ignored.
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
				// Any reflection or lookup failure yields null, and callers skip null managers.
				Logger.log("Invoke TelephonyManagerFactory factory fail,"
						+ e.getMessage());
				return null;
			}
		}
	}

	/**
	 * Both getDeviceIds and getSubscriberIds try these four names in this order.
	 */
	private static String[] SIM_SERVICE_NAMES = { "phone", "phone1", "phone2",
			"SpreadDoubleSim" };

	/**
	 * A字符串是否都是重复字符组成
	 */
	private static Boolean isRepeatedChars(String A) {
		// Null yields false. An empty string yields true because the loop never runs, and
		// "000000000000000" yields true; isValidId rejects both.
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

	public static List getDeviceIds(Context paramContext) {
		// The map keys act as a set, so an id found by several routes appears once. Result order
		// follows HashMap iteration, not discovery order. The list is empty, never null, when
		// nothing is found.
		HashMap hashMap = new HashMap();
		List list = new ArrayList();
		List listRet = new ArrayList();
		for (String serviceName : DeviceIds.SIM_SERVICE_NAMES) {
			TelephonyManager telephonyManager = TelephonyManagerFactory
					.createTelephonyManager(paramContext, serviceName);
			if (telephonyManager != null) {
				String deviceId = telephonyManager.getDeviceId();
				if (deviceId != null && DeviceIds.isValidId(deviceId.trim())) {
					listRet.add(deviceId);
				}
			}
		}

		// Argument 0 asks each route for device ids; getSubscriberIds passes 1 for subscriber ids.
		List localList1 = DeviceIds.getMsimIds(paramContext, 0);
		if ((localList1 != null) && (localList1.size() > 0)) {
			listRet.addAll(localList1);
		}
		List localList2 = DeviceIds.getGeminiIds(paramContext, 0);
		if ((localList2 != null) && (localList2.size() > 0)) {
			listRet.addAll(localList2);
		}
		List localList3 = DeviceIds.getDefaultPhoneIds(paramContext, 0);
		if ((localList3 != null) && (localList3.size() > 0)) {
			listRet.addAll(localList3);
		}
		List localList4 = DeviceIds.getPhoneConstantsIds(paramContext, 0);
		if ((localList4 != null) && (localList4.size() > 0)) {
			listRet.addAll(localList4);
		}
		Iterator localIterator = listRet.iterator();
		while (localIterator.hasNext()) {
			String imsi = (String) localIterator.next();
			if ((imsi != null) && (DeviceIds.isValidId(imsi.trim()))) {
				hashMap.put(imsi, "");
			}
		}
		Iterator localIterator2 = hashMap.keySet().iterator();
		while (localIterator2.hasNext()) {
			String str = (String) localIterator2.next();
			list.add(str);
		}
		return list;
	}

	public static List getMsimIds(Context paramContext, int paramInt) {
		List localList = null;
		try {
			Class localClass1 = Class
					.forName("android.telephony.MSimTelephonyManager");
			// Returns null when the MSim class or service is absent, or when any reflective call
			// throws, including a null id reaching trim(). An argument other than 0 or 1 gives an
			// empty list.
			Object localObject = paramContext.getSystemService("phone_msim");
			if (localObject == null) {
				return null;
			}

			String str1 = "";
			String str2 = "";
			// Only slots 0 and 1 are read.
			if (paramInt == 0) {
				Method localMethod2 = localClass1.getMethod("getDeviceId",
						new Class[] { int.class });
				str1 = ((String) localMethod2.invoke(localObject,
						new Object[] { Integer.valueOf(0) })).trim();
				str2 = ((String) localMethod2.invoke(localObject,
						new Object[] { Integer.valueOf(1) })).trim();
			} else if (paramInt == 1) {
				Method localMethod1 = localClass1.getMethod(
						"getSubscriberId",
						new Class[] { int.class });
				str1 = ((String) localMethod1.invoke(localObject,
						new Object[] { Integer.valueOf(0) })).trim();
				str2 = ((String) localMethod1.invoke(localObject,
						new Object[] { Integer.valueOf(1) })).trim();
			}
			localList = new ArrayList();

			if (DeviceIds.isValidId(str1)) {
				localList.add(str1);
			}
			if (DeviceIds.isValidId(str2)) {
				localList.add(str2);
			}
		} catch (Exception e) {
		}
		return localList;
	}

	/**
	 * 获取TelephonyManager实例
	 */
	private static TelephonyManager getTelephonyManager(Context context,
			String serviceName) {
		if (context == null) {
			return null;
		}
		Object obj = context.getSystemService(serviceName);
		// A name that resolves to another service type, or to nothing, yields null.
		if (obj instanceof TelephonyManager) {
			return (TelephonyManager) obj;
		}
		return null;
	}

	private static Boolean isValidId(String param) {
		Boolean result;
		result = false;
		if (param == null) {
			return result;
		}
		Integer length = param.length();
		// Bounds are exclusive, so only lengths 11 to 19 pass. A 15-digit id passes; 10 or 20
		// characters do not. Length is measured before trimming, but the repeat check runs after
		// it.
		if (length > 10 && length < 20) {
			if (!isRepeatedChars(param.trim())) {
				result = true;
			}
		}
		return result;
	}

	public static List getSubscriberIds(Context paramContext) {
		// Same collection as getDeviceIds but for subscriber ids, with the same de-duplication and
		// unordered result.
		HashMap hashMap = new HashMap();
		List list = new ArrayList();
		List listRet = new ArrayList();
		for (String serviceName : DeviceIds.SIM_SERVICE_NAMES) {
			TelephonyManager telephonyManager = TelephonyManagerFactory
					.createTelephonyManager(paramContext, serviceName);
			if (telephonyManager != null) {
				String subscriberId = telephonyManager.getSubscriberId();
				if (subscriberId != null
						&& DeviceIds.isValidId(subscriberId.trim())) {
					listRet.add(subscriberId);
				}
			}
		}
		List localList1 = DeviceIds.getMsimIds(paramContext, 1);
		if ((localList1 != null) && (localList1.size() > 0)) {
			listRet.addAll(localList1);
		}
		List localList2 = DeviceIds.getGeminiIds(paramContext, 1);
		if ((localList2 != null) && (localList2.size() > 0)) {
			listRet.addAll(localList2);
		}
		List localList3 = DeviceIds.getDefaultPhoneIds(paramContext, 1);
		if ((localList3 != null) && (localList3.size() > 0)) {
			listRet.addAll(localList3);
		}
		List localList4 = DeviceIds.getPhoneConstantsIds(paramContext, 1);
		if ((localList4 != null) && (localList4.size() > 0)) {
			listRet.addAll(localList4);
		}
		Iterator localIterator = listRet.iterator();
		while (localIterator.hasNext()) {
			String str = (String) localIterator.next();
			if ((str != null) && (DeviceIds.isValidId(str.trim()))) {
				hashMap.put(str, "");
			}
		}
		Iterator localIterator2 = hashMap.keySet().iterator();
		while (localIterator2.hasNext()) {
			String str = (String) localIterator2.next();
			list.add(str);
		}
		return list;
	}

	private static List getGeminiIds(Context paramContext, int paramInt) {
		List localList = null;
		try {
			TelephonyManager localTelephonyManager = getPhoneManager(paramContext);
			if (localTelephonyManager == null) {
				return null;
			}

			Class localClass = Class
					.forName("com.android.internal.telephony.Phone");
			Integer i;
			Integer j;
			try {
				Field localObject = localClass.getField("GEMINI_SIM_1");
				localObject.setAccessible(true);
				i = (Integer) localObject.get(null);
				localObject = localClass.getField("GEMINI_SIM_2");
				localObject.setAccessible(true);
				j = (Integer) localObject.get(null);
			} catch (Exception localException) {
				// Falls back to slots 0 and 1 when the GEMINI_SIM constants are missing.
				i = 0;
				j = 1;
			}

			String str1 = "";
			String str2 = "";
			String str3 = "";
			// For any type other than 0 or 1 the method name stays "". The lookup then throws, and
			// the method returns null.
			if (paramInt == 0) {
				str3 = "getDeviceIdGemini";
			} else if (paramInt == 1) {
				str3 = "getSubscriberIdGemini";
			}

			Method localMethod = TelephonyManager.class.getDeclaredMethod(
					str3, new Class[] { int.class });
			str1 = ((String) localMethod.invoke(localTelephonyManager,
					new Object[] { i })).trim();
			str2 = ((String) localMethod.invoke(localTelephonyManager,
					new Object[] { j })).trim();
			localList = new ArrayList();

			if (DeviceIds.isValidId(str1)) {
				localList.add(str1);
			}
			if (DeviceIds.isValidId(str2)) {
				localList.add(str2);
			}
		} catch (Exception localException) {
		}
		return localList;
	}

	public static String getSimOperator(Context paramContext) {
		String b = "";
		TelephonyManager telephonyManager = getPhoneManager(paramContext);
		// Returns "" only when no telephony service is available; otherwise the manager's value is
		// passed through unchanged.
		if (telephonyManager == null) {
			return b;
		}
		String operator = telephonyManager.getSimOperator();
		return operator;
	}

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
			Class<?> localClass = Class
					.forName("com.android.internal.telephony.Phone");
			try {
				Field field = localClass.getField("GEMINI_SIM_1");
				field.setAccessible(true);
				phoneId1 = (Integer) field.get(null);
				Field field2 = localClass.getField("GEMINI_SIM_2");
				field2.setAccessible(true);
				phoneId2 = (Integer) field2.get(null);
			} catch (Exception e1) {
				// Same 0 and 1 fallback when the GEMINI_SIM constants are missing.
				phoneId1 = 0;
				phoneId2 = 1;
			}
			// getDefault takes a slot number and returns a TelephonyManager for that slot; the two
			// slots are queried separately.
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
				// Other types leave both ids empty, so an empty list is returned rather than null.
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

	public static String getNetworkOperatorName(Context context) {
		String b = "";
		TelephonyManager phoneManager = getPhoneManager(context);
		if (phoneManager == null) {
			return b;
		}
		String operatorName = phoneManager.getNetworkOperatorName();
		return operatorName;
	}

	private static List getPhoneConstantsIds(Context context, int type) {
        try {
            TelephonyManager telephonyManager = getPhoneManager(context);
            if (telephonyManager == null) {
                return null;
            }
            Class<?> phoneConstantsClass = Class
                    .forName("com.android.internal.telephony.PhoneConstants");
            Class<?> localClass = phoneConstantsClass;
            Field field1;
            Integer i;
            Field field2;
            Integer j;
            try {
                field1 = localClass.getField("SIM_ID_1");
                field1.setAccessible(true);
                i = (Integer) field1.get(null);
                field2 = localClass.getField("SIM_ID_2");
                field2.setAccessible(true);
                j = (Integer) field2.get(null);
            } catch (Exception e) {
                // Falls back to 0 and 1 when PhoneConstants lacks SIM_ID_1 or SIM_ID_2.
                i = 0;
                j = 1;
            }
            String str1 = "";
            String str2 = "";
            // A type other than 0 or 1 leaves both ids "", which gives an empty list rather than
            // null.
            if (type == 0) {
                Method localMethod = TelephonyManager.class.getDeclaredMethod(
                        "getDeviceId", new Class[]{int.class});
                str1 = ((String) localMethod.invoke(telephonyManager,
                        new Object[] {i})).trim();
                str2 = ((String) localMethod.invoke(telephonyManager,
                        new Object[] {j})).trim();
            } else if (type == 1) {
                Method localMethod = TelephonyManager.class.getDeclaredMethod(
                        "getSubscriberId", new Class[]{int.class});
                str1 = ((String) localMethod.invoke(telephonyManager,
                        new Object[] {i})).trim();
                str2 = ((String) localMethod.invoke(telephonyManager,
                        new Object[] {j})).trim();
            }
            List localList = new ArrayList();
            if (isValidId(str1)) {
                localList.add(str1);
            }
            if (isValidId(str2)) {
                localList.add(str2);
            }
            return localList;
        } catch (Exception e) {
        }
		return null;
	}

	private static TelephonyManager getPhoneManager(Context paramContext) {
		if (paramContext == null) {
			return null;
		}
		// "phone" is the telephony service name. The instanceof check also rejects a null result.
		Object localObject = paramContext.getSystemService("phone");
		if ((localObject instanceof TelephonyManager)) {
			return (TelephonyManager) localObject;
		}
		return null;
	}
}
