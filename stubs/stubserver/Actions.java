// Stand-in for the app's API server (no such server can be had). THE ONE PLACE that lists the actions
// the stand-in serves:
//  - every public static final String "module.method" constant of the classes in HOLDER_PACKAGES
//    (InterfaceConfig, ApiPaths and the *Interface classes), read by reflection when the app first asks
//    for the URL table, so actions that other parts add are served as they come in;
//  - LITERAL_ACTIONS, the actions the code names as literals at its call sites;
//  - the actions with their own handler (SPECIAL), the rest go to the generic record handler (Records),
//    whose kinds are tuned by KIND_ALIASES, ID_FIELDS and SINGLE_KINDS.
package stubserver;

import com.renvenix.golo3.config.InterfaceConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public final class Actions {
	private Actions() {
	}

	/** packages whose classes hold action constants (sub-packages included) */
	static final String[] HOLDER_PACKAGES = {
			"com.renvenix.golo3.config",
			"com.renvenix.golo3.app",
			"com.renvenix.golo3.interfaces",
	};

	/** actions that the code passes as literals */
	static final String[] LITERAL_ACTIONS = {
			"emergency.add_fee", "sms.send", "like_service.like", "maintenance.remind_friend", "mine_car.delete_share_car",
			"mine_car.change_car_vin", "mine_car.query_mine_car_insurance", "mine_car.save_mine_car_insurance",
			"mine_car.query_mine_car_year_check_record", "mine_car.save_mine_car_year_check", "mine_car.share_car",
			"one_key_diag.begin_one_key_diag_calc_new", "order.check_order_status", "order.get_order_detail",
			"order.submit_subscribe", "product.regist_product_afterConfig",
			"report.examination_average_score", "report.examination_average_score_graph",
			"report_count.get_data_flow", "report_count.get_data_flow_detail", "report_count.get_fault_code",
			"report_count.get_fault_detail", "shop.get_my_shops", "shop_commer.maintenance_quotes_service",
			"shopping_cart.add", "shopping_cart.delete", "shopping_cart.update", "tech.my_expert",
			"technician_apply_service.add_apply", "technician_apply_service.get_apply_status", "user.diag2analysis",
			"appraise.reply_evaluate", "insurance.commit_insurance", "insurance.get_insurance_company",
			"insurance.get_insurance_detail", "insurance.get_insurance_info", "insurance.get_insurance_items",
			"insurance.get_my_insurance", "insurance.order_insurance", "mine_car.bind_shop", "mine_car.unbind_shop",
			"order.get_pay_qr", "red_packet.draw_red_packet", "red_packet.get_my_state", "red_packet.get_red_packet",
			"red_packet.get_steal_friends", "track.get_share_track", "track.get_share_url", "track.share_group_track",
			"track.share_track", "track.share_track_to",
			"order.cancel_order",
			"report.set_reward",
			"report.delete_report",
			"report.update_remark",
			"track.set_track_state",
	};

	/**
	 * a search screen's labels: the records of the action's kind as "lable", with the label set's version
	 * "ver" (its size, so that a changed set is read again)
	 */
	private static final Handler SEARCH_LABELS = new Handler() {
		public Object handle(StubServer s, Call c) {
			List<com.alibaba.fastjson.JSONObject> labels = s.records.records(Records.shape(c.action).kind);
			com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject(true);
			result.put("ver", labels.size());
			result.put("lable", labels);
			return result;
		}
	};

	/** actions with their own handler; everything else is served by Records */
	static final Map<String, Handler> SPECIAL = new HashMap<String, Handler>();

	static {
		SPECIAL.put(InterfaceConfig.REGISTER, Users.REGISTER);
		SPECIAL.put(InterfaceConfig.LOGIN, Users.LOGIN);
		SPECIAL.put(InterfaceConfig.THIRDPARTYLOGIN, Users.THIRD_LOGIN);
		SPECIAL.put(InterfaceConfig.VERIFY_REQ_SEND_CODE, Users.SEND_CODE);
		SPECIAL.put(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, Users.SEND_CODE);
		SPECIAL.put(InterfaceConfig.VERIFY_RESET_PASS, Users.RESET_PASS);
		SPECIAL.put(InterfaceConfig.USERINFO_SET_PASSWORD, Users.SET_PASSWORD);
		SPECIAL.put(InterfaceConfig.PREFECT_INFO, Users.PREFECT_INFO);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface.CHECK_PASSWORD, Users.CHECK_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface.VERIFY_PASSWORD, Users.CHECK_PASSWORD);
		SPECIAL.put(InterfaceConfig.USER_SET_BASE, Users.SET_BASE);
		SPECIAL.put(InterfaceConfig.USER_SET_EXT, Users.SET_BASE);
		SPECIAL.put(InterfaceConfig.USER_SET_AREA, Users.SET_BASE);
		SPECIAL.put(InterfaceConfig.USER_SET_FACE, Users.SET_FACE);
		SPECIAL.put(InterfaceConfig.USER_GET_BASE_INFO, Users.GET_BASE_INFO);
		SPECIAL.put(InterfaceConfig.USER_GET_BASE_INFO_CAR_LOGO, Users.GET_BASE_INFO);
		SPECIAL.put(InterfaceConfig.USER_SET_CONF, Users.SET_CONF);
		SPECIAL.put(InterfaceConfig.USERINFO_BIND_TEL, Users.BIND_TEL);
		SPECIAL.put(InterfaceConfig.FRIEND_DETAIL, Users.FRIEND_DETAIL);
		SPECIAL.put(InterfaceConfig.FRIEND_DETAIL_CAR_LOGO, Users.FRIEND_DETAIL);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.FRIENDS_BY_FILTER, Users.SEARCH);
		SPECIAL.put(InterfaceConfig.USER_GET_CONTACT, Users.GET_CONTACT);
		SPECIAL.put(InterfaceConfig.SMS_WARNING_GETSMS, SmsWarnings.GET);
		SPECIAL.put(InterfaceConfig.SMS_WARNING_SETSMS, SmsWarnings.SET);
		SPECIAL.put(InterfaceConfig.WARNING_GET_ITEMS, Warnings.GET);
		SPECIAL.put(InterfaceConfig.WARNING_SETWARNING, Warnings.SET);
		SPECIAL.put(InterfaceConfig.WARNING_PARAM_SET, Warnings.PARAM);
		SPECIAL.put(InterfaceConfig.CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS, CarControl.SUPPORT);
		SPECIAL.put(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, CarControl.START_TRIAL);
		SPECIAL.put(InterfaceConfig.CAR_CONTROL_GET_VALIDATE_CODE, CarControl.VALIDATE_CODE);
		SPECIAL.put(InterfaceConfig.CAR_CONTROL_SEND_CAR_CONTROL_COMMAND, CarControl.SEND_COMMAND);
		SPECIAL.put(InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING, CarControl.MOBILE_BINDING);
		SPECIAL.put(com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces.EX_COMMAND_ORDER, CarControl.EX_COMMAND);
		SPECIAL.put(InterfaceConfig.UBIND_IS_PAYWORD, CarControl.IS_PAYWORD);
		SPECIAL.put(InterfaceConfig.PAY_CHECK, CarControl.PAY_CHECK);
		SPECIAL.put(InterfaceConfig.WIFI_STATE, BoxWifi.STATE);
		SPECIAL.put(InterfaceConfig.ORDER_CREATE, Orders.CREATE);
		SPECIAL.put(com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces.VERIFY_SERVICE_CODE, Codes.LOOK_UP);
		SPECIAL.put(com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces.CHECK_CONSUME_CODE, Codes.LOOK_UP);
		SPECIAL.put(com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces.VERIFY_CONSUME_CODE, Codes.USE);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.ENCODED_REQUEST, Wallet.PAY_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.BankAccountInterface.TRANSFER_CASH, Wallet.CASH_TRANSFER);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.BankAccountInterface.APPLY_CASH, Wallet.CASH_WITHDRAW);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces.WITHDRAW, Wallet.CASH_WITHDRAW);
		SPECIAL.put(InterfaceConfig.UBIND_SET_PAYWORD, Wallet.SET_PAY_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedPacketInterface.SET_PAY_PASSWORD, Wallet.SET_PAY_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedPacketInterface.GET_PAY_PASSWORD, Wallet.HAS_PAY_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedPacketInterface.BIND_MOBILE, Users.BIND_MOBILE);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces.RESET_PAY_PASSWORD, Wallet.SET_PAY_PASSWORD);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface.CHANGE_PHONE, Users.CHANGE_PHONE);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces.TRANSFER, Wallet.RED_TRANSFER);
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces.SEND_RED_ENVELOPE, Wallet.RED_TRANSFER);
		SPECIAL.put("product.regist_product_afterConfig", Boxes.ACTIVATE);
		SPECIAL.put(com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface.ACTIVATE_CONNECTOR, Boxes.ACTIVATE);
		SPECIAL.put(InterfaceConfig.ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID, Boxes.CONFIG_VERSION);
		SPECIAL.put(InterfaceConfig.ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO, Boxes.CONFIGURED);
		SPECIAL.put(InterfaceConfig.ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO, Boxes.MAX_VERSION);
		SPECIAL.put(InterfaceConfig.DIAGSOFT_DOWNLOAD, Boxes.DOWNLOAD);
		SPECIAL.put("one_key_diag.begin_one_key_diag_calc_new", Boxes.DYNAMIC_CONFIG);
		SPECIAL.put("user.diag2analysis", FaultAnalysis.DIAG_TO_ANALYSIS);
		SPECIAL.put(InterfaceConfig.REPORT_UPLOAD, Reports.UPLOAD);
		SPECIAL.put(InterfaceConfig.REPORT_LIST, Reports.LIST);
		SPECIAL.put(com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface.GET_EXPENSE_REPORT, ExpenseReports.REPORT);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.REPAIR_OPERATION, Repairs.OPERATION);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.REPAIR_DETAIL, Repairs.DETAIL);
		SPECIAL.put(com.renvenix.golo3.interfaces.car.report.logic.ReportLogic.GET_REPLY_LIST, Repairs.REPLY_LIST);
		SPECIAL.put(InterfaceConfig.GOLO_HELP_EFENCE_SET, MapAnswers.FENCE_SWITCHES);
		SPECIAL.put(InterfaceConfig.GET_MILEAGE_RECORD_WGS, MapAnswers.CURRENT_TRIP);
		SPECIAL.put(InterfaceConfig.DATASTREAM_GETDSANDGPS, MapAnswers.LIVE_DATA);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_NEARBY_COUNT, MapAnswers.NEARBY_COUNT);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_ACCEPT, MapAnswers.ACCEPT);
		SPECIAL.put(com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface.SEND_SIMPLE_EMERGENCY, MapAnswers.SEND);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_SEND, MapAnswers.SEND_INPUTS);
		SPECIAL.put(com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface.RESEND_EMERGENCY, MapAnswers.RESEND);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_GRABBED, MapAnswers.ORDERS);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_NEARBY, MapAnswers.ORDERS);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.EMERGENCY_MY_LIST, MapAnswers.MY_LIST);
		SPECIAL.put(InterfaceConfig.MY_RED_PACKET_SUM, total("red_packet_sum"));
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.RED_BALANCE, total("red_balance"));
		SPECIAL.put(com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces.LOAD_TRANSFER_RECORDS, total("red_balance"));
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.DATA_STREAM_JSON, DataStreams.STREAM_JSON);
		SPECIAL.put(InterfaceConfig.UBIND_FIND_PAYWORD, CarControl.FIND_PAYWORD);
		SPECIAL.put("mine_car.query_mine_car_insurance", CarRecords.INSURANCE);
		SPECIAL.put(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL, CarRecords.FEE_OIL);
		SPECIAL.put(InterfaceConfig.GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME, CarRecords.MAINTENANCE);
		SPECIAL.put(InterfaceConfig.SELLER_SHOP_GET_MILEAGE, CarRecords.MILEAGE);
		SPECIAL.put(InterfaceConfig.VERSION_LATEST, Versions.LATEST);
		for (String labels : new String[] { InterfaceConfig.CONSULATATION_SEARCH, InterfaceConfig.GROUP_ALARM_SEARCH_LABEL,
				InterfaceConfig.REPORT_SEARCH_VEHICLE_REPORT_LABLE,
				// the labels the search logics (business.search, business.emergency) name as literals
				"search.get_search_label", "search.get_emergency_label", "search.get_customize_emergency_label",
				"search.get_shop_service_label", "search.get_consult_label", "search.get_group_report_label",
				"search.get_event_label", "search.get_technician_label", "search.get_car_group_label",
				"search.get_group_alarm_label", "search.get_shop_label", "search.get_group_square_label",
				"search.get_report_label", "search.get_friend_label", "search.get_mall_label", "search.get_warning_label",
				"search.get_client_label" }) {
			SPECIAL.put(labels, SEARCH_LABELS);
		}
		Groups.register(SPECIAL);
		Settings.register(SPECIAL);
		Trips.register(SPECIAL);
		SPECIAL.put(InterfaceConfig.FRIEND_SERVICE_GET_CONF, new Handler() {
			public Object handle(StubServer s, Call c) throws Refusal {
				// the caller's message switches for a friend: the columns that friend_service.set_conf last
				// stored as a JSON object {"1":"0",...}, rank "0" (on) for a column never set
				Object stored = s.records.query("conf", s.users.owner(c), c);
				com.alibaba.fastjson.JSONObject columns = stored == null ? null
						: com.alibaba.fastjson.JSON.parseObject(((com.alibaba.fastjson.JSONObject) stored).getString("column"));
				com.alibaba.fastjson.JSONArray ranks = new com.alibaba.fastjson.JSONArray();
				for (int column = 1; column <= 4; column++) {
					com.alibaba.fastjson.JSONObject rank = new com.alibaba.fastjson.JSONObject(true);
					rank.put("column", String.valueOf(column));
					rank.put("rank", columns == null || columns.getString(String.valueOf(column)) == null ? "0"
							: columns.getString(String.valueOf(column)));
					ranks.add(rank);
				}
				com.alibaba.fastjson.JSONObject conf = new com.alibaba.fastjson.JSONObject(true);
				conf.put("msg_rank", ranks);
				return conf;
			}
		});
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.FRIEND_INFO, new Handler() {
			public Object handle(StubServer s, Call c) throws Refusal {
				// the account of the (first) user asked for
				s.users.owner(c);
				com.alibaba.fastjson.JSONObject u = s.users.user(c.get("user_id", "").split(",")[0]);
				if (u == null) {
					throw new Refusal(404, "no such user");
				}
				return u;
			}
		});
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.SERVER_TIME, new Handler() {
			public Object handle(StubServer s, Call c) {
				// the server's clock, in milliseconds
				return String.valueOf(System.currentTimeMillis());
			}
		});
	}

	static {
		// a shop's customers, the ratings summary, the privacy settings and the subscribed cities (their own classes)
		SPECIAL.put(com.renvenix.golo3.interfaces.client.ClientInterface.GET_CLIENT_GROUPS, Clients.GROUPS);
		SPECIAL.put(com.renvenix.golo3.interfaces.client.ClientInterface.GET_CLIENTS, Clients.CLIENTS);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.SUBMIT_BUSINESS_EVALUATE_SIMPLE, Ratings.SUMMARY);
		for (String set : new String[] { "privacy.set_verify", "privacy.set_find_by_tel", "privacy.set_find_by_mail",
				"privacy.set_find_by_car", "privacy.set_find_by_sn", "privacy.set_find_by_uname", "privacy.set_car_local",
				"privacy.set_car_verify", "privacy.set_group_friend", "privacy.set_show_all" }) {
			SPECIAL.put(set, Settings.PRIVACY);
		}
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.SUBSCRIPTION_CANCEL, Settings.CITIES);
		SPECIAL.put(com.renvenix.golo3.config.ApiPaths.SUBSCRIPTION_STATUS, Settings.CITIES_STATUS);
	}

	/** the caller's stored total of a kind (its latest record); none yet is an amount of 0 */
	private static Handler total(final String kind) {
		return new Handler() {
			public Object handle(StubServer s, Call c) throws Refusal {
				String owner = s.users.owner(c);
				com.alibaba.fastjson.JSONObject sum = new com.alibaba.fastjson.JSONObject(true);
				sum.put("amount", "0");
				for (com.alibaba.fastjson.JSONObject r : s.records.records(kind)) {
					if (owner.equals(r.getString("user_id"))) {
						sum = r;
					}
				}
				return sum;
			}
		};
	}

	/** kind names that the app spells differently in different actions -> one kind */
	static final Map<String, String> KIND_ALIASES = new HashMap<String, String>();

	static {
		KIND_ALIASES.put("efnce", "efence");
		KIND_ALIASES.put("car_fee_oil", "car_fee");
		KIND_ALIASES.put("oli", "oil");
		KIND_ALIASES.put("emergency_contact", "emergency_contact");
		KIND_ALIASES.put("default_cehicle", "default_car");
		KIND_ALIASES.put("nearby_public", "shop");
	}

	/** the id field a kind's records carry besides "id" and "<kind>_id" */
	static final Map<String, String> ID_FIELDS = new HashMap<String, String>();

	static {
		ID_FIELDS.put("car", "mine_car_id");
		ID_FIELDS.put("efence", "bounds_id");
		ID_FIELDS.put("shop", "pub_id");
		ID_FIELDS.put("bank_account", "bank_id");
		ID_FIELDS.put("order", "orderId");
		// the favourite a delete names (delete.favorite)
		ID_FIELDS.put("favorite", "str_favorite");
		// the maintenance record an edit (golo_car.save_maintain_record) or a delete names
		ID_FIELDS.put("maintain", "record_id");
	}

	/** actions without a verb that look one record of a kind up (one object; null when there is none) */
	static final Map<String, String> LOOKUPS = new HashMap<String, String>();

	static {
		LOOKUPS.put("shop.info", "shop");
		LOOKUPS.put("wallet.balance", "account");
		LOOKUPS.put(com.renvenix.golo3.interfaces.im.mine.interfaces.BankAccountInterface.GET_CASH_BALANCE, "cash_balance");
		LOOKUPS.put("last.report", "report");
		LOOKUPS.put("device.support", "device_support");
		LOOKUPS.put("footprint.new", "footprint");
		LOOKUPS.put("car_archives.get_remind_friends_info", "remind_friends_info");
		LOOKUPS.put("services.or_packages_detail", "service_package");
		LOOKUPS.put("subscribe.detail", "subscribe");
		LOOKUPS.put("business.info", "business");
		LOOKUPS.put("business.status", "business_status");
		LOOKUPS.put("business.category_detail", "business_category");
		LOOKUPS.put("business.product_detail", "product");
		LOOKUPS.put("goods.detail", "goods");
		LOOKUPS.put("order.get_order_detail", "order");
		LOOKUPS.put("emergency.detail", "emergency");
		LOOKUPS.put("business.filter_data", "business_filter");
		LOOKUPS.put("car_archives.query_last_report", "report");
		LOOKUPS.put("report.examination_average_score", "examination_average_score");
		LOOKUPS.put("report.get_report_detail", "report");
		LOOKUPS.put("red_packet.get_red_packet", "red_packet");
		LOOKUPS.put("privacy.get_privacy_settings", "privacy_settings");
	}

	/**
	 * actions that answer, for each of the values a param lists (comma-separated), the latest record
	 * of a kind whose field holds that value, keyed by the value: the latest position of each box
	 */
	static final Map<String, String[]> BATCHES = new HashMap<String, String[]>();

	static {
		BATCHES.put("get.monitor_batch_gps", new String[] { "position", "sns", "serial_no" });
	}

	/** actions without a verb that store what they send as a record of a kind (commands to a box) */
	static final Map<String, String> SAVES = new HashMap<String, String>();

	static {
		SAVES.put("golo_device.config", "device_command");
		SAVES.put("maintenance.remind_friend", "remind_friend");
		// with a right code (Records checks it) the box is bound to the phone it names
		SAVES.put(InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE, CarControl.PHONE);
	}

	/** actions whose list comes inside an object, as its "list" (their callers read data.list) */
	static final Set<String> LIST_IN_OBJECT = new TreeSet<String>(Arrays.asList("shops.get_recommend_shops",
			"shops.load_technicians", "shops.get_nearby_shops", "shops.get_shops_by_type", "shops.get_diag_records",
			"personal_information.load_hobbies", "personal_information.load_tags", "personal_information.get_business_list",
			"personal_information.get_goods_list",
			"shops.get_shop_list", "car_archives.get_remind_friends", "nearby.business", "goods.list", "business.list",
			"business.list_type1", "business.list_type2", "golo.mall_goods_list", "query.car_info",
			"shops.search_shops", "shops.get_attention_shops"));

	/** actions without a verb that list records of a kind */
	static final Map<String, String> LISTS = new HashMap<String, String>();

	static {
		// the maintenance items the server holds for a car, not the maintenance records the user saves
		LISTS.put(InterfaceConfig.GOLO_CAR_GET_MAINTAIN_LIST, "maintain_item");
		LISTS.put(com.renvenix.golo3.config.ApiPaths.MAINTENANCE_SHARE_LIST, "maintenance_share");
		// the data packages on sale, not a box's data usage ("flow")
		LISTS.put(InterfaceConfig.GOODS_SERVICE_GET_FLOW, "flow_package");
		// the maintenance items (by category, with the car's cycles) the server holds for a car
		LISTS.put(com.renvenix.golo3.config.ApiPaths.MAINTENANCE_CYCLES_CUSTOM, "maintenance_cycle");
	}

	/**
	 * actions that take a field off one record of a kind (kind, field, and the param that must be
	 * non-empty for it, or null): unbinding a box keeps the car but drops its serial number
	 */
	static final Map<String, String[]> CLEARS = new HashMap<String, String[]>();

	static {
		CLEARS.put("mine_car.remove_mine_car", new String[] { "car", "serial_no", "is_delete" });
		CLEARS.put("mine_car.change_car_serial", new String[] { "car", "serial_no", null });
	}

	/** kinds whose records every caller sees (other users' cars near by, shops), not only the owner */
	static final Set<String> PUBLIC_KINDS = new TreeSet<String>(Arrays.asList("nearbycar_driver", "shop",
			"nearby.users", "onroad.users", "emergency.nearby_users"));

	/** "kind.param" -> the value of that param that asks for every record ("report.type" 0: all types) */
	static final Map<String, String> ANY_VALUES = new HashMap<String, String>();

	static {
		ANY_VALUES.put("report.type", "0");
		ANY_VALUES.put("all_steward_providers.stewardRoleId", "0");
	}

	/** params that filter on a field of another name; their value may list several, comma-separated */
	static final Map<String, String> FILTER_FIELDS = new HashMap<String, String>();

	static {
		FILTER_FIELDS.put("mileage_ids", "OTripRecordUID");
	}

	/** kinds queried by a time range (start_time, end_time): kind -> the records' time field */
	static final Map<String, String> TIME_RANGES = new HashMap<String, String>();

	static {
		TIME_RANGES.put("footprint.range", "time");
	}

	/** queries for which finding nothing is refused (a VIN the server does not know) */
	static final Set<String> NONE_REFUSED = new TreeSet<String>(Arrays.asList(InterfaceConfig.REPAIR_CASE_GET_INFO_BY_VIN));

	/** writes whose "time" is the record's own (the time a booking is for), not the request's stamp */
	static final Set<String> TIMED = new TreeSet<String>(Arrays.asList(
			com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface.SUBMIT_APPOINTMENT));

	/** kinds whose query answers one object (the caller's latest record; null when there is none) instead of a list */
	static final Set<String> SINGLE_KINDS = new TreeSet<String>(Arrays.asList(
			"conf", "common", "contact", "examine_mode", "default_car",
			"account", "payword", "device_status", "car_average_oil", "bind_shop", "apply_status",
			"route_black_play", "remind_friend", "pay_password", "fault_code"));

	static {
		// a box's SIM data usage (sim_card.get_flow_by_serial, connector_manager.get_sim_card_traffic), its live data
		// and position (datastream.getdsandgps)
		SINGLE_KINDS.addAll(Arrays.asList("flow", "sim_card_traffic", "dsandgps"));
	}

	private static final Pattern ACTION = Pattern.compile("[a-z][a-z0-9_]*\\.[a-z][a-zA-Z0-9_]*");
	private static final Pattern NOT_ACTION = Pattern.compile(
			".*\\.(png|jpg|jpeg|gif|xml|txt|apk|db|mp3|mp4|amr|zip|bin|ini|html|htm|json|so|dat|log|do|jsp|php|cn|com|net|properties|pdf|bak|tmp|java)$");

	private static volatile List<String> all;

	/** every action served, sorted */
	public static List<String> all() {
		List<String> result = all;
		if (result == null) {
			synchronized (Actions.class) {
				if (all == null) {
					all = Collections.unmodifiableList(new java.util.ArrayList<String>(collect()));
				}
				result = all;
			}
		}
		return result;
	}

	/** forget the table, so that the next lookup reads the holder classes again */
	public static synchronized void reload() {
		all = null;
	}

	static boolean isAction(String value) {
		return value != null && ACTION.matcher(value).matches() && !NOT_ACTION.matcher(value).matches();
	}

	private static Set<String> collect() {
		Set<String> actions = new TreeSet<String>();
		actions.addAll(Arrays.asList(LITERAL_ACTIONS));
		actions.addAll(SPECIAL.keySet());
		addConstants(InterfaceConfig.class, actions);
		ClassLoader loader = Actions.class.getClassLoader();
		for (String pkg : HOLDER_PACKAGES) {
			for (String name : classesIn(loader, pkg)) {
				try {
					addConstants(Class.forName(name, false, loader), actions);
				} catch (Throwable e) {
					// a class that does not load holds no action we can serve
				}
			}
		}
		actions.remove(InterfaceConfig.CONFIG_URLS);
		return actions;
	}

	private static void addConstants(Class<?> cls, Set<String> into) {
		Field[] fields;
		try {
			fields = cls.getDeclaredFields();
		} catch (Throwable e) {
			return;
		}
		for (Field f : fields) {
			int m = f.getModifiers();
			if (f.getType() != String.class || !Modifier.isStatic(m) || !Modifier.isFinal(m)) {
				continue;
			}
			try {
				f.setAccessible(true);
				Object v = f.get(null);
				if (isAction((String) v)) {
					into.add((String) v);
				}
			} catch (Throwable e) {
				// a class whose initialisation fails holds no action we can serve
			}
		}
	}

	private static Set<String> classesIn(ClassLoader loader, String pkg) {
		Set<String> names = new TreeSet<String>();
		String path = pkg.replace('.', '/');
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					walk(new File(URLDecoder.decode(url.getPath(), "UTF-8")), pkg, names);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String n = entries.nextElement().getName();
						if (n.startsWith(path + "/") && n.endsWith(".class")) {
							addClassName(n.substring(0, n.length() - 6).replace('/', '.'), names);
						}
					}
				}
			}
		} catch (Exception e) {
			// an unreadable class path entry holds no action we can serve
		}
		return names;
	}

	private static void walk(File dir, String pkg, Set<String> names) {
		File[] list = dir.listFiles();
		if (list == null) {
			return;
		}
		for (File f : list) {
			if (f.isDirectory()) {
				walk(f, pkg + "." + f.getName(), names);
			} else if (f.getName().endsWith(".class")) {
				addClassName(pkg + "." + f.getName().substring(0, f.getName().length() - 6), names);
			}
		}
	}

	private static void addClassName(String name, Set<String> names) {
		// anonymous classes hold no constants
		if (!name.matches(".*\\$\\d+.*")) {
			names.add(name);
		}
	}
}
