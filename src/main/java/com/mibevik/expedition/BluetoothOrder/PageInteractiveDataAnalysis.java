/*
 * Decodes interactive pages from the diagnosis engine into entity objects for the screens, and
 * builds the feedback packets sent back. dataUtil first splits a raw page into head, type and
 * data. Each page parser then walks that data with a fresh Reader in the exact field order the
 * page defines, and feedbackData puts the saved head in front of the answer. Reader does no bounds
 * checking, so a truncated page makes the spt_ parsers throw. The parser* methods for diagnosis
 * results instead catch IndexOutOfBoundsException and return null or an empty array. getGGPPath
 * chooses which text library file to open for a language.
 */
package com.mibevik.expedition.BluetoothOrder;

import java.io.File;
import java.util.ArrayList;

import com.mibevik.entity.MenuData;
import com.mibevik.entity.PageInteractiveData;
import com.mibevik.entity.SpecialFunction;
import com.mibevik.entity.SptActiveTest;
import com.mibevik.entity.SptActiveTestButton;
import com.mibevik.entity.SptActiveTestStream;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.entity.SptExDataStreamIdItem34;
import com.mibevik.entity.SptInputNumric;
import com.mibevik.entity.SptInputStringEx;
import com.mibevik.entity.SptMessageBoxText;
import com.mibevik.entity.SptStreamSelectIdItem;
import com.mibevik.entity.SptTroubleTest;
import com.mibevik.entity.SptVwDataStreamIdItem;
import com.mibevik.entity.Spt_Combination_Menu;
import com.mibevik.entity.Spt_Nobuttonbox_Text;
import com.mibevik.entity.Spt_Progressbar_Box;
import com.mibevik.expedition.model.DiagInfoModel;

/**
 * 诊断引擎交互页的解析与反馈。
 *
 * 页的格式：前 6 字节为页头，第 6 字节（下标 5）为页类型，之后是页数据。页数据由以下基本项组成：
 * 计数为 1 字节；文本库 Id 为 4 字节（大端，转成 8 位十六进制字符串）；字符串为 2 字节长度（大端）
 * 加内容（GBK，可带结尾 0）。反馈包为页头加上界面给出的回答。
 *
 * 诊断结果（0x68 页，从下标 6 起为 模式 1 字节 + 长度 2 字节 + 内容，共两块）中故障码块的内容：
 * 系统个数 2 字节（FF FF 表示进入系统失败），每个系统为 系统 Id 4 字节、系统类型 1 字节、系统状态 1 字节、
 * 故障码个数 2 字节，每个故障码为 故障码 Id 4 字节、状态 4 字节、当前状态 1 字节、故障码字符串（字符串项）。
 */
public class PageInteractiveDataAnalysis {

	/** 页头长度，最后一个字节是页类型 */
	public static final int HEAD_LENGTH = 6;

	/** 顺序读取页数据 */
	private static class Reader {
		private final byte[] data;
		/**
		 * Every read advances this position past the bytes it consumed, so calls must follow the
		 * page's field order exactly. A read past the end throws ArrayIndexOutOfBoundsException.
		 */
		private int pos;

		Reader(byte[] data, int pos) {
			this.data = data == null ? new byte[0] : data;
			this.pos = pos;
		}

		boolean hasMore() {
			return pos < data.length;
		}

		int u8() {
			return data[pos++] & 0xFF;
		}

		int u16() {
			// Big-endian order: 01 2C gives 300.
			int v = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
			pos += 2;
			return v;
		}

		byte[] bytes(int len) {
			byte[] out = new byte[len];
			System.arraycopy(data, pos, out, 0, len);
			pos += len;
			return out;
		}

		String id() {
			// Four bytes become eight uppercase hex digits, so 00 00 01 2C gives "0000012C".
			return ByteHexHelper.bytesToHexString(bytes(4));
		}

		String str() {
			// A length of 0 gives "". Trailing 0x00 bytes inside the counted length are trimmed
			// from the text, but the position still moves past them.
			int len = u16();
			return ByteHexHelper.byteToWord(bytes(len));
		}
	}

	private static Reader reader(PageInteractiveData page) {
		return new Reader(page.getData(), 0);
	}

	/** 拆出页头、页类型和页数据 */
	public static PageInteractiveData dataUtil(byte[] page) {
		PageInteractiveData data = new PageInteractiveData();
		// A page shorter than the head keeps all its bytes as the head and gets type -1 with empty
		// data, so callers can reject it by its type.
		if (page == null || page.length < HEAD_LENGTH) {
			data.setHead(page == null ? new byte[0] : page);
			data.setPackageType(-1);
			data.setData(new byte[0]);
			return data;
		}
		byte[] head = new byte[HEAD_LENGTH];
		System.arraycopy(page, 0, head, 0, HEAD_LENGTH);
		byte[] body = new byte[page.length - HEAD_LENGTH];
		System.arraycopy(page, HEAD_LENGTH, body, 0, body.length);
		data.setHead(head);
		// The type is the head's last byte read unsigned, so a head ending in 0x68 gives 104.
		data.setPackageType(page[HEAD_LENGTH - 1] & 0xFF);
		data.setData(body);
		return data;
	}

	/** 反馈包：页头 + 回答（回答为 null 时只有页头） */
	public static byte[] feedbackData(byte[] answer, PageInteractiveData page) {
		// The reply starts with the unchanged head of the page it answers. A null page yields the
		// answer alone.
		byte[] head = page == null ? new byte[0] : page.getHead();
		int n = answer == null ? 0 : answer.length;
		byte[] out = new byte[head.length + n];
		System.arraycopy(head, 0, out, 0, head.length);
		if (n > 0) {
			System.arraycopy(answer, 0, out, head.length, n);
		}
		return out;
	}

	/**
	 * 文本库内容按 0x00 分段（十六进制字符串，按字节对齐），空段为 "---"。
	 * 例："41420043" -> {"4142", "43"}；"00" -> {"---"}
	 */
	public static String[] separateString(String hex) {
		if (hex == null) {
			return new String[0];
		}
		ArrayList<String> parts = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		// An odd trailing hex digit is dropped, so only whole bytes are examined.
		int len = hex.length() - hex.length() % 2;
		for (int i = 0; i < len; i += 2) {
			String b = hex.substring(i, i + 2);
			if (b.equals("00")) {
				// A 00 closes the current segment, and a 00 right after another produces "---".
				// For example, "41000042" gives {"41", "---", "42"}, and a final 00 adds no extra
				// segment.
				parts.add(sb.length() == 0 ? "---" : sb.toString());
				sb.setLength(0);
			} else {
				sb.append(b);
			}
		}
		if (sb.length() > 0) {
			parts.add(sb.toString());
		}
		return parts.toArray(new String[parts.size()]);
	}

	/** 菜单：默认选中项 1 字节、标题 Id、项数、各项 Id。第 0 项是标题（记着选中项）。 */
	public static ArrayList<MenuData> spt_menu_id1(PageInteractiveData page) {
		ArrayList<MenuData> list = new ArrayList<MenuData>();
		Reader r = reader(page);
		// The default selection is read before the title id and stored on the title entry. Items
		// get their zero-based index as site, so the list holds count + 1 entries.
		int site = r.u8();
		MenuData title = new MenuData();
		title.setMenuId(r.id());
		title.setSite(site);
		list.add(title);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			MenuData item = new MenuData();
			item.setMenuId(r.id());
			item.setSite(i);
			list.add(item);
		}
		return list;
	}

	/** 文件菜单：项数、各项文件名（字符串） */
	public static ArrayList<MenuData> spt_file_menu(PageInteractiveData page) {
		ArrayList<MenuData> list = new ArrayList<MenuData>();
		Reader r = reader(page);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			MenuData item = new MenuData();
			item.setMenuContent(r.str());
			item.setSite(i);
			list.add(item);
		}
		return list;
	}

	/**
	 * Used by the three page kinds that carry only a title string followed by a content string.
	 */
	private static Spt_Nobuttonbox_Text titleContent(PageInteractiveData page) {
		Reader r = reader(page);
		Spt_Nobuttonbox_Text text = new Spt_Nobuttonbox_Text();
		text.setTitle(r.str());
		text.setContent(r.str());
		return text;
	}

	/** 无按钮文本框：标题、内容 */
	public static Spt_Nobuttonbox_Text Spt_Nobuttonbox_Text5(PageInteractiveData page) {
		return titleContent(page);
	}

	/** 输入框：标题、内容 */
	public static Spt_Nobuttonbox_Text spt_inputBox_text7(PageInteractiveData page) {
		return titleContent(page);
	}

	/** 输入字符串：标题、内容 */
	public static Spt_Nobuttonbox_Text spt_inputString8(PageInteractiveData page) {
		return titleContent(page);
	}

	/** 消息框：按钮类型 1 字节、标题、内容 */
	public static SptMessageBoxText spt_messageBox_text6(PageInteractiveData page) {
		Reader r = reader(page);
		SptMessageBoxText box = new SptMessageBoxText();
		box.setDialogType(r.u8());
		box.setDialogTitle(r.str());
		box.setDialogContent(r.str());
		return box;
	}

	/** 动作测试：按钮数、各按钮 Id；数据流数、各数据流 Id 和数值（字符串） */
	public static SptActiveTest spt_active_test9(PageInteractiveData page) {
		Reader r = reader(page);
		SptActiveTest test = new SptActiveTest();
		// All buttons are read before any streams, and each count is one unsigned byte, so each
		// list holds at most 255 entries.
		int buttons = r.u8();
		for (int i = 0; i < buttons; i++) {
			SptActiveTestButton button = new SptActiveTestButton();
			button.setActiveButtonSite(i);
			button.setActiveButtonId(r.id());
			test.getActiveTestButtons().add(button);
		}
		int streams = r.u8();
		for (int i = 0; i < streams; i++) {
			SptActiveTestStream stream = new SptActiveTestStream();
			stream.setDataStreamId(r.id());
			stream.setDataStreamStr(r.str());
			test.getActiveTestStreams().add(stream);
		}
		return test;
	}

	/** 故障码（含冻结帧）：个数；每个为 故障码 Id、状态 Id、备用描述（字符串） */
	public static ArrayList<SptTroubleTest> spt_trouble_code14(PageInteractiveData page) {
		ArrayList<SptTroubleTest> list = new ArrayList<SptTroubleTest>();
		Reader r = reader(page);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SptTroubleTest trouble = new SptTroubleTest();
			trouble.setTroubleId(r.id());
			trouble.setTroubleStateId(r.id());
			trouble.setTroubleSpareDescribeContent(r.str());
			list.add(trouble);
		}
		return list;
	}

	/**
	 * 扩展、组合与循环模式的故障码页（0x25-0x2B）：个数；每个为 故障码（字符串）、描述（字符串）、
	 * 状态（字符串）。这些页不查文本库，文字由页直接给出。
	 */
	public static ArrayList<SptTroubleTest> spe_trouble_bode_loopmode(PageInteractiveData page, int type) {
		ArrayList<SptTroubleTest> list = new ArrayList<SptTroubleTest>();
		Reader r = reader(page);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SptTroubleTest trouble = new SptTroubleTest();
			trouble.setTroubleCodeContent(r.str());
			trouble.setTroubleDescribeContent(r.str());
			trouble.setTroubleStateContent(r.str());
			list.add(trouble);
		}
		return list;
	}

	/** 数字输入框：最大位数 1 字节、标题、内容、输入提示 */
	public static SptInputNumric spt_input_numric15(PageInteractiveData page) {
		Reader r = reader(page);
		SptInputNumric input = new SptInputNumric();
		input.setDigit(r.u8());
		input.setDialogTitle(r.str());
		input.setDialogContent(r.str());
		input.setInputHint(r.str());
		return input;
	}

	/** 字符串输入框：标题、内容、输入提示 */
	public static SptInputStringEx spt_inputString_ex16(PageInteractiveData page) {
		Reader r = reader(page);
		SptInputStringEx input = new SptInputStringEx();
		input.setDialogTitle(r.str());
		input.setDialogContent(r.str());
		input.setInputHint(r.str());
		return input;
	}

	/** 数据流选择：默认选中项 1 字节、项数、各项 Id。第 0 项只记选中项。 */
	public static ArrayList<SptStreamSelectIdItem> spt_stream_select_id_ex17(PageInteractiveData page) {
		ArrayList<SptStreamSelectIdItem> list = new ArrayList<SptStreamSelectIdItem>();
		Reader r = reader(page);
		SptStreamSelectIdItem head = new SptStreamSelectIdItem();
		// The first entry carries only the default selection, under the fixed id "00000000". The
		// listed items that follow get no site.
		head.setStreamSelectId("00000000");
		head.setSite(r.u8());
		list.add(head);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SptStreamSelectIdItem item = new SptStreamSelectIdItem();
			item.setStreamSelectId(r.id());
			list.add(item);
		}
		return list;
	}

	/** 数据流：项数；每项为 名称 Id、数值（字符串） */
	public static ArrayList<SptExDataStreamIdItem> spt_ex_datastream_id18(PageInteractiveData page) {
		ArrayList<SptExDataStreamIdItem> list = new ArrayList<SptExDataStreamIdItem>();
		Reader r = reader(page);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SptExDataStreamIdItem item = new SptExDataStreamIdItem();
			item.setStreamTextId(r.id());
			item.setStreamStr(r.str());
			list.add(item);
		}
		return list;
	}

	/** 大众数据流：项数；每项为 名称 Id、单位 Id、数值（字符串） */
	public static ArrayList<SptVwDataStreamIdItem> spt_vw_datastream_id19(PageInteractiveData page) {
		ArrayList<SptVwDataStreamIdItem> list = new ArrayList<SptVwDataStreamIdItem>();
		Reader r = reader(page);
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SptVwDataStreamIdItem item = new SptVwDataStreamIdItem();
			item.setStreamTextId(r.id());
			item.setStreamUnitId(r.id());
			item.setStreamStr(r.str());
			list.add(item);
		}
		return list;
	}

	/** 文本库（GGP）文件路径（字符串） */
	public static String Spt_GGP_Name26(PageInteractiveData page) {
		return reader(page).str();
	}

	/** 老化窗口的文字（字符串） */
	public static String spt_aging_window30(PageInteractiveData page) {
		return reader(page).str();
	}

	/**
	 * 可选数据流页（0x22）的回传信息：项数 2 字节、掩码长度 2 字节、掩码，之后是各项（名称、单位、数值字符串）。
	 */
	public static ArrayList<SptExDataStreamIdItem34> spt_datastream_item_back_call34(PageInteractiveData page) {
		ArrayList<SptExDataStreamIdItem34> list = new ArrayList<SptExDataStreamIdItem34>();
		Reader r = reader(page);
		SptExDataStreamIdItem34 item = new SptExDataStreamIdItem34();
		// Only the header is decoded here: a 2-byte item count, then a 2-byte mask length and the
		// mask itself. The list always holds exactly one entry.
		item.setDataStreamItemCount(r.u16());
		int maskLen = r.u16();
		item.setChoseMaskBufferList(r.bytes(maskLen));
		list.add(item);
		return list;
	}

	/** 可选数据流页（0x22）的各项：跳过回传信息，每项为 名称、单位、数值（字符串） */
	public static ArrayList<SptExDataStreamIdItem> spt_datastream_item34(PageInteractiveData page) {
		ArrayList<SptExDataStreamIdItem> list = new ArrayList<SptExDataStreamIdItem>();
		Reader r = reader(page);
		int count = r.u16();
		int maskLen = r.u16();
		// The mask bytes are consumed only to move past them, so the item strings are read from
		// the byte after the mask.
		r.bytes(maskLen);
		// hasMore ends the loop early when the data runs out between items, but an item cut off
		// partway through still throws.
		for (int i = 0; i < count && r.hasMore(); i++) {
			SptExDataStreamIdItem item = new SptExDataStreamIdItem();
			item.setStreamTextIdContent(r.str());
			item.setStreamState(r.str());
			item.setStreamStr(r.str());
			list.add(item);
		}
		return list;
	}

	/** 数据流项页（0x23）：页数据就是引擎给出的选择，原样回传 */
	public static byte[] spt_datastreamitem_id35(PageInteractiveData page) {
		return page.getData();
	}

	/**
	 * 特殊功能（0x24）：个数；每个为 标题、按钮数和各按钮文字、列数和各列标题、内容数和各内容（均为字符串）
	 */
	public static ArrayList<SpecialFunction> spt_special_function_id36(PageInteractiveData page) {
		ArrayList<SpecialFunction> list = new ArrayList<SpecialFunction>();
		Reader r = reader(page);
		int count = r.u8();
		// Each function is read as a title, then byte-counted buttons, then columns, then
		// contents, in that order. The content count only drives its loop and is not stored on the
		// entity.
		for (int i = 0; i < count; i++) {
			SpecialFunction function = new SpecialFunction();
			function.setCustomTitle(r.str());
			int buttons = r.u8();
			function.setButtonCount(buttons);
			for (int j = 0; j < buttons; j++) {
				function.getButtonList().add(r.str());
			}
			int colums = r.u8();
			function.setColumsCount(colums);
			for (int j = 0; j < colums; j++) {
				function.getColumsTitleList().add(r.str());
			}
			int contents = r.u8();
			for (int j = 0; j < contents; j++) {
				function.getColumsContentList().add(r.str());
			}
			list.add(function);
		}
		return list;
	}

	/** 不等待的消息框：{标题, 内容} */
	public static String[] Spt_NoWaitMessageBox_Text44(PageInteractiveData page) {
		Reader r = reader(page);
		String title = r.str();
		String content = r.str();
		return new String[] { title, content };
	}

	/** 进度条框：进度 1 字节、标题、内容 */
	public static Spt_Progressbar_Box Spt_Progressbar_Box45(PageInteractiveData page) {
		Reader r = reader(page);
		Spt_Progressbar_Box box = new Spt_Progressbar_Box();
		// Progress is one unsigned byte, so it ranges from 0 to 255.
		box.setProgressbarLen(r.u8());
		box.setTitle(r.str());
		box.setContent(r.str());
		return box;
	}

	/** 组合菜单：标题、项数、各项文字 */
	public static Spt_Combination_Menu spt_combination_menu46(PageInteractiveData page) {
		Reader r = reader(page);
		Spt_Combination_Menu menu = new Spt_Combination_Menu();
		menu.setTitle(r.str());
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			menu.getMenuList().add(r.str());
		}
		return menu;
	}

	/** 读一个系统的故障码（格式见类说明） */
	private static DiagInfoModel readSystem(Reader r, byte[] sysId) {
		DiagInfoModel model = new DiagInfoModel();
		// When sysId is given, it replaces the 4-byte id in the stream, and the type and state
		// bytes are not read either. This is the layout parserFastDiagFault uses.
		model.setSysID(sysId != null ? sysId : r.bytes(4));
		if (sysId == null) {
			model.setSysType((byte) r.u8());
			model.setSysState((byte) r.u8());
		}
		// The raw 2-byte count is kept on the model and also decoded, so 00 03 means three faults
		// follow.
		byte[] number = r.bytes(2);
		model.setFaultNumber(number);
		int faults = ByteHexHelper.intPackLength(number);
		for (int i = 0; i < faults; i++) {
			model.addFaultID(r.bytes(4));
			model.addfaultState(r.bytes(4));
			model.addFaultCurrentState((byte) r.u8());
			// Each fault string is length-prefixed and stored as raw bytes without decoding.
			byte[] len = r.bytes(2);
			model.addFaultLength(len);
			model.addFaultStr(r.bytes(ByteHexHelper.intPackLength(len)));
		}
		return model;
	}

	private static ArrayList<DiagInfoModel> readSystems(Reader r) {
		ArrayList<DiagInfoModel> list = new ArrayList<DiagInfoModel>();
		int systems = r.u16();
		for (int i = 0; i < systems; i++) {
			list.add(readSystem(r, null));
		}
		return list;
	}

	/** 诊断结果中故障码块的内容（系统个数 + 各系统），格式有误时返回 null */
	public static ArrayList<DiagInfoModel> parserDiagInfo104(byte[] codes) {
		try {
			return readSystems(new Reader(codes, 0));
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	/** 清码结果页（本地读码 0x11 同）：页头 6 字节、模式 1 字节、长度 2 字节，之后同 parserDiagInfo104；没有系统时返回 null */
	public static ArrayList<DiagInfoModel> parserDiagInfoOneKeyClear(byte[] bytes) {
		try {
			// Reading starts at 9, which is 6 head bytes + 1 mode byte + 2 length bytes; the
			// length value itself is never checked. An empty result returns null just as malformed
			// data does, so callers cannot tell the two apart.
			ArrayList<DiagInfoModel> list = readSystems(new Reader(bytes, 9));
			return list.isEmpty() ? null : list;
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	/** 快速检测的故障码（只有 OBD 系统）：故障码个数 2 字节，之后各故障码；格式有误时返回 null */
	public static DiagInfoModel parserFastDiagFault(byte[] bytes) {
		try {
			// Fast detection data begins directly at the fault count, and the model gets the fixed
			// system id FF FF FF FF with no type or state.
			return readSystem(new Reader(bytes, 0), new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * 本地 OBD 清码结果页：下标 6 为命令，7..8 为长度，之后为 系统个数 2 字节 和各系统的清码结果 1 字节。
	 * 返回各系统的结果；格式有误时返回空数组。
	 */
	public static int[] parserOBDDiagInfoOneKeyClear(byte[] page) {
		try {
			// Offset 9 skips the 6 head bytes, the command byte and the 2 length bytes. Each
			// system's result is one unsigned byte.
			Reader r = new Reader(page, 9);
			int count = r.u16();
			int[] result = new int[count];
			for (int i = 0; i < count; i++) {
				result[i] = r.u8();
			}
			return result;
		} catch (IndexOutOfBoundsException e) {
			return new int[0];
		}
	}

	/**
	 * 车型软件目录中该语言的文本库：先找 *_语言.GGP，再找 *_EN.GGP，再找任意 .GGP；
	 * 都没有时返回 目录/语言.GGP（打开会失败）。
	 */
	public static String getGGPPath(String dir, String language) {
		String lang = language == null ? "" : language.toUpperCase();
		File folder = new File(dir == null ? "" : dir);
		// listFiles returns null when the folder is missing or unreadable, and the code then goes
		// straight to the fallback path.
		File[] files = folder.listFiles();
		if (files != null) {
			String[] suffixes = { "_" + lang + ".GGP", "_EN.GGP", ".GGP" };
			// Suffixes are tried in order over the whole listing, so a _ZH.GGP file anywhere wins
			// over an _EN.GGP file listed earlier. Names are compared upper-cased, and within one
			// suffix the first match in listFiles order wins.
			for (String suffix : suffixes) {
				for (File f : files) {
					if (f.isFile() && f.getName().toUpperCase().endsWith(suffix)) {
						return f.getAbsolutePath();
					}
				}
			}
		}
		return new File(folder, lang + ".GGP").getAbsolutePath();
	}
}
