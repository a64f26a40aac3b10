// Stand-in for the app's API server (no such server can be had): the golo boxes the server holds and the
// diagnosis configurations it offers for download.
//   A box is a record of kind "connector" {serial_no, password, user_id when bound}. Activating one
//   (product.regist_product_afterConfig, connector_manager.activate_connector: serial_no, password,
//   mine_car_id) accepts only a stored serial with its password (658 unknown box, 655 wrong password),
//   answers 659 when the box is bound to another user, and binds it: the box to the caller, the serial to
//   the car (the caller's record of kind "car" with that id).
//   A configuration is a record of kind "diag_soft" {soft_name, versionNo, uploadTime};
//   one_key_diag.get_obd_version_detail_id (soft_name, URL-encoded) answers the latest of that name as
//   {versionDetailId (its id), versionNo, uploadTime}, or 405 when the server holds none;
//   one_key_diag.get_diag_soft_max_version_by_serial_no (serial_no) answers the same for the name that the
//   box's configuration (below) gives as its CAR_NAME (405 when it has none); diagsoft.download
//   (versionDetailId) answers the zip of that configuration, its folder CR_VII/VEHICLES/<soft_name>/V<versionNo>
//   (HTTP 404 for an id the server does not hold).
//   A box's configuration (what its dynamic configuration found) is a record of kind "configured_ini"
//   {serial_no, version, car_name, search_id}; one_key_diag.get_configed_ini_file_info (serial_no) answers
//   the latest of that serial as the INI text "VERSION=..\nCAR_NAME=..\nSEARCH_ID=..", or 606 when the
//   server holds none; one_key_diag.begin_one_key_diag_calc_new (serial_no) finds that configuration:
//   {oneKeyDiag: {endFlag 0}} when it is stored, else endFlag 2 (none found: the app takes the OBD one).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Boxes {
	private Boxes() {
	}

	static final Handler ACTIVATE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONObject box = null;
			for (JSONObject r : s.records.records("connector")) {
				if (r.getString("serial_no").equals(c.get("serial_no"))) {
					box = r;
				}
			}
			if (box == null) {
				throw new Refusal(658, "no such box");
			}
			if (!box.getString("password").equals(c.get("password"))) {
				throw new Refusal(655, "wrong password");
			}
			String bound = box.getString("user_id");
			if (bound != null && bound.length() > 0 && !bound.equals(owner)) {
				throw new Refusal(659, "activated by another user");
			}
			Map<String, Object> binding = new HashMap<String, Object>();
			binding.put("user_id", owner);
			binding.put("mine_car_id", c.get("mine_car_id"));
			s.records.update("connector", box.getString("id"), binding);
			Map<String, Object> serial = new HashMap<String, Object>();
			serial.put("serial_no", box.getString("serial_no"));
			for (JSONObject car : s.records.records("car")) {
				String uid = car.getString("user_id");
				if (car.getString("id").equals(c.get("mine_car_id")) && (uid == null || uid.equals(owner))) {
					s.records.update("car", car.getString("id"), serial);
				}
			}
			JSONObject result = new JSONObject(true);
			result.put("serial_no", box.getString("serial_no"));
			result.put("mine_car_id", c.get("mine_car_id"));
			return result;
		}
	};

	static final Handler CONFIGURED = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONObject found = null;
			for (JSONObject r : s.records.records("configured_ini")) {
				if (c.get("serial_no", "").equals(r.getString("serial_no"))) {
					found = r;
				}
			}
			if (found == null) {
				throw new Refusal(606, "no configuration of this box");
			}
			return "VERSION=" + found.getString("version") + "\nCAR_NAME=" + found.getString("car_name") + "\nSEARCH_ID="
					+ found.getString("search_id") + "\n";
		}
	};

	static final Handler DYNAMIC_CONFIG = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONObject flag = new JSONObject(true);
			try {
				CONFIGURED.handle(s, c);
				flag.put("endFlag", 0);
			} catch (Refusal none) {
				flag.put("endFlag", 2);
			}
			JSONObject result = new JSONObject(true);
			result.put("oneKeyDiag", flag);
			return result;
		}
	};

	static final Handler CONFIG_VERSION = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			String name;
			try {
				name = URLDecoder.decode(c.get("soft_name", ""), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new Refusal(Users.MISSING_PARAM, "soft_name");
			}
			return version(s, name);
		}
	};

	static final Handler MAX_VERSION = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONObject found = null;
			for (JSONObject r : s.records.records("configured_ini")) {
				if (c.get("serial_no", "").equals(r.getString("serial_no"))) {
					found = r;
				}
			}
			if (found == null) {
				throw new Refusal(405, "no configuration of this box");
			}
			return version(s, found.getString("car_name"));
		}
	};

	/** the latest diagnosis software of that name, or 405 when the server holds none */
	private static JSONObject version(StubServer s, String name) throws Refusal {
		JSONObject found = null;
		for (JSONObject r : s.records.records("diag_soft")) {
			if (name.equals(r.getString("soft_name"))) {
				found = r;
			}
		}
		if (found == null) {
			throw new Refusal(405, "no configuration " + name);
		}
		JSONObject version = new JSONObject(true);
		version.put("versionDetailId", found.getString("id"));
		version.put("versionNo", found.getString("versionNo"));
		version.put("uploadTime", found.getString("uploadTime"));
		return version;
	}

	static final Handler DOWNLOAD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			for (JSONObject r : s.records.records("diag_soft")) {
				if (r.getString("id").equals(c.get("versionDetailId"))) {
					ByteArrayOutputStream zip = new ByteArrayOutputStream();
					try {
						ZipOutputStream out = new ZipOutputStream(zip);
						out.putNextEntry(new ZipEntry("CR_VII/VEHICLES/" + r.getString("soft_name") + "/V" + r.getString("versionNo") + "/"));
						out.close();
					} catch (IOException e) {
						throw new Refusal(500, e.toString());
					}
					return zip.toByteArray();
				}
			}
			return new byte[0];
		}
	};
}
