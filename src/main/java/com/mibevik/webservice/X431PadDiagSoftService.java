/*
 * Calls one SOAP method over HTTP and turns the reply into a result object. getRemoteDiagSoftInfo
 * builds the envelope by hand, with cc and token in the header and the query in the body. It posts
 * the envelope through MyAndroidHttpTransport with a 20 second timeout, and parse walks the reply
 * with a pull parser. Set cc and token before calling; they default to empty strings.
 */
package com.mibevik.webservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.car.result.X431PadSoftListResult;
import com.mibevik.entity.Constant;
import com.mibevik.entity.X431PadSoftDTO;
import com.mibevik.util.MyAndroidHttpTransport;

/**
 * 诊断软件服务（SOAP）：按接头序列号查询远程诊断可用的软件。
 * 请求头带用户 cc 和 token；应答中的 code（0 为成功）、message 和每个软件的
 * softId、softName、softPackageID、versionNo 组成 X431PadSoftListResult。
 */
public class X431PadDiagSoftService {
	public static final String NAMESPACE = "http://webservice.mibevik.com/";
	public static final String SERVICE_URL = Constant.REMOTE_SOFT_DOWNLOCAD_URL + "/x431PadDiagSoftService";
	public static final int TIMEOUT = 20000;

	private String cc = "";
	private String token = "";

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setToken(String token) {
		this.token = token;
	}

	private static String escape(String s) {
		if (s == null) {
			return "";
		}
		// The ampersand is replaced first, so the entities added afterwards are not escaped twice.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * 查询远程诊断软件
	 * @param serialNo 接头序列号
	 * @param lanId 当前语言
	 * @param defaultLanId 没有该语言时用的语言
	 */
	public X431PadSoftListResult getRemoteDiagSoftInfo(String serialNo, int lanId, int defaultLanId)
			throws SocketTimeoutException {
		String method = "getRemoteDiagSoftInfo";
		// Only the string arguments are escaped; the two ids are ints and go in as digits.
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:n0=\"" + NAMESPACE + "\">"
				+ "<v:Header><n0:authenticate><cc>" + escape(cc) + "</cc><token>" + escape(token)
				+ "</token></n0:authenticate></v:Header>"
				+ "<v:Body><n0:" + method + "><serialNo>" + escape(serialNo) + "</serialNo><lanId>" + lanId
				+ "</lanId><defaultLanId>" + defaultLanId + "</defaultLanId></n0:" + method + "></v:Body></v:Envelope>";
		X431PadSoftListResult result = new X431PadSoftListResult();
		try {
			MyAndroidHttpTransport transport = new MyAndroidHttpTransport(SERVICE_URL, TIMEOUT);
			byte[] answer = transport.call(NAMESPACE + method, envelope.getBytes("UTF-8"));
			parse(answer, result);
		} catch (SocketTimeoutException e) {
			// A timeout is rethrown so the caller can tell it apart; any other I/O error becomes
			// code -1 with the error text.
			throw e;
		} catch (IOException e) {
			result.setCode(-1);
			result.setMessage(e.toString());
		}
		return result;
	}

	private static void parse(byte[] answer, X431PadSoftListResult result) {
		ArrayList<X431PadSoftDTO> list = new ArrayList<X431PadSoftDTO>();
		// Starts as failure, so a reply without a code element stays at -1.
		result.setCode(-1);
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new ByteArrayInputStream(answer), "UTF-8");
			X431PadSoftDTO dto = null;
			String tag = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
					// Either element name opens a new software entry; soft fields seen outside an
					// entry are dropped.
					if ("dtoList".equals(tag) || "x431PadSoftDTO".equals(tag)) {
						dto = new X431PadSoftDTO();
					}
				} else if (event == XmlPullParser.TEXT && tag != null) {
					String text = parser.getText().trim();
					if (text.length() == 0) {
						// Whitespace-only text between elements is skipped, so it cannot overwrite
						// a value.
						continue;
					}
					if (dto != null && "softId".equals(tag)) {
						dto.setSoftId(text);
					} else if (dto != null && "softName".equals(tag)) {
						dto.setSoftName(text);
					} else if (dto != null && "softPackageID".equals(tag)) {
						dto.setSoftPackageID(text);
					} else if (dto != null && "versionNo".equals(tag)) {
						dto.setVersionNo(text);
					} else if ("code".equals(tag)) {
						// code and message are read wherever they appear, even inside an entry; a
						// code that is not an integer throws and is caught below, leaving -1.
						result.setCode(Integer.parseInt(text));
					} else if ("message".equals(tag)) {
						result.setMessage(text);
					}
				} else if (event == XmlPullParser.END_TAG) {
					String name = parser.getName();
					// An entry is added only when its element closes.
					if (dto != null && ("dtoList".equals(name) || "x431PadSoftDTO".equals(name))) {
						list.add(dto);
						dto = null;
					}
					// Clearing the tag keeps text after a closing tag from landing in the last
					// field.
					tag = null;
				}
			}
		} catch (Exception e) {
			result.setCode(-1);
			result.setMessage(e.toString());
		}
		// Runs even after an error, so the list holds the entries completed before it.
		result.setDtoList(list);
	}
}
