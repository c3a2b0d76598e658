/*
 * Decodes page buffers from the dynamic library into the entity objects the screens use, and wraps
 * a screen's answer back into a page. dataUtil splits a raw buffer into type, page ID and data.
 * Each parsing method then walks that data with a private Reader cursor, in the exact field order
 * of its page type. feedbackData reuses the page's type and ID for the reply. Result pages are
 * read from the raw page through section and parserDiagInfo104, without going through dataUtil.
 */
package com.mibevik.expedition.BluetoothOrder;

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
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 解析动态库的交互页面, 并组出返回给动态库的页面。
 * <p>
 * 页面: 类型(2字节) + 页面序号(2字节) + 数据长度(2字节) + 数据。数据中的ID为4字节,
 * 个数为2字节(另注明的为1字节), 文字以 0x00 结束。
 * </p>
 * 诊断结果(104页面)的数据: 功能码(1字节) + 长度(2字节) + 内容; 故障码内容为
 * 系统个数(2) + 每个系统[系统ID(4) 系统类型(1) 故障码个数(2) + 每个故障码[ID(4) 状态(4) 当前状态(1) 文字长度(1) 文字]]。
 */
public class PageInteractiveDataAnalysis {

	/**
	 * Size of the type, page ID and length fields that come before the page data.
	 */
	public static final int PAGE_HEAD_LENGTH = 6;

	/** 顺序读取页面数据 */
	private static class Reader {
		private final byte[] data;
		/**
		 * Index of the next unread byte. Every read advances it by exactly the number of bytes it
		 * consumed.
		 */
		private int pos;

		Reader(byte[] data, int pos) {
			// Null becomes an empty array, so hasMore and text return quietly on a null page,
			// while u8, u16, bytes and id throw ArrayIndexOutOfBoundsException.
			this.data = data == null ? new byte[0] : data;
			this.pos = pos;
		}

		boolean hasMore() {
			return pos < data.length;
		}

		int u8() {
			// Unsigned, so 0xFF reads as 255, not -1.
			return data[pos++] & 0xFF;
		}

		int u16() {
			// Big-endian: 01 2C gives 300.
			int v = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
			pos += 2;
			return v;
		}

		byte[] bytes(int n) {
			byte[] b = new byte[n];
			System.arraycopy(data, pos, b, 0, n);
			pos += n;
			return b;
		}

		String id() {
			// Four bytes as upper-case hex, so 00 00 1A 2B gives "00001A2B".
			return ByteHexHelper.bytesToHexString(bytes(4));
		}

		String text() {
			// Reads up to the next 0x00 and consumes it. With no terminator it takes the rest of
			// the data, and at the end of the data it returns "".
			int start = pos;
			while (pos < data.length && data[pos] != 0) {
				pos++;
			}
			String s = new String(data, start, pos - start, ByteHexHelper.TEXT_CHARSET);
			// The terminator is skipped only if one was found, so pos never moves past the end.
			if (pos < data.length) {
				pos++;
			}
			return s;
		}
	}

	/**
	 * 原始页面转交互数据对象。
	 */
	public static PageInteractiveData dataUtil(byte[] buffer) {
		PageInteractiveData pa = new PageInteractiveData();
		// A buffer too short for a header gives type -1, a zero page ID and empty data, so callers
		// get an object rather than null.
		if (buffer == null || buffer.length < PAGE_HEAD_LENGTH) {
			pa.setPackageType(-1);
			pa.setPageId(new byte[2]);
			pa.setData(new byte[0]);
			return pa;
		}
		// For example, the header 00 09 00 03 00 05 gives type 9, page ID 00 03 and a declared
		// data length of 5.
		pa.setPackageType(((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
		pa.setPageId(new byte[] { buffer[2], buffer[3] });
		int length = ((buffer[4] & 0xFF) << 8) | (buffer[5] & 0xFF);
		// A declared length past the end is clamped: a 10-byte buffer declaring 8 gives 4 data
		// bytes.
		length = Math.min(length, buffer.length - PAGE_HEAD_LENGTH);
		byte[] data = new byte[length];
		System.arraycopy(buffer, PAGE_HEAD_LENGTH, data, 0, length);
		pa.setData(data);
		return pa;
	}

	/**
	 * 返回给动态库的页面: 原页面的类型与序号 + 长度 + 界面选择的数据。
	 */
	public static byte[] feedbackData(byte[] back, PageInteractiveData pa) {
		// A null answer becomes an empty one, which yields just the 6-byte header with length 0.
		byte[] data = back == null ? new byte[0] : back;
		byte[] out = new byte[PAGE_HEAD_LENGTH + data.length];
		out[0] = (byte) (pa.getPackageType() >> 8);
		out[1] = (byte) pa.getPackageType();
		// The page ID needs at least two bytes, and dataUtil always sets exactly two.
		out[2] = pa.getPageId()[0];
		out[3] = pa.getPageId()[1];
		out[4] = (byte) (data.length >> 8);
		out[5] = (byte) data.length;
		System.arraycopy(data, 0, out, PAGE_HEAD_LENGTH, data.length);
		return out;
	}

	/**
	 * 十六进制文字按 0x00 分段, 每段为十六进制串, 空段为 "---"。
	 */
	public static String[] separateString(String hex) {
		// Null or empty hex gives an empty array.
		byte[] data = ByteHexHelper.hexStringToBytes(hex);
		if (data == null) {
			return new String[0];
		}
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		// The loop runs up to data.length inclusive, so the last segment is emitted even without a
		// terminator. A trailing 00 therefore adds a final "---": "41004200" gives ["41", "42",
		// "---"].
		for (int i = 0; i <= data.length; i++) {
			if (i == data.length || data[i] == 0) {
				byte[] part = new byte[i - start];
				System.arraycopy(data, start, part, 0, part.length);
				parts.add(part.length == 0 ? "---" : ByteHexHelper.bytesToHexString(part));
				start = i + 1;
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * 配置目录中该语言的文本库(*_语言.GGP), 没有时用英文库并记下 isEnGGP。
	 */
	public static String getGGPPath(String dirPath, String language) {
		// Names are compared upper-cased. For example, language "cn" matches any file ending in
		// "_CN.GGP".
		String suffix = "_" + language.toUpperCase() + ".GGP";
		File dir = new File(dirPath == null ? "" : dirPath);
		File[] files = dir.listFiles();
		File english = null;
		if (files != null) {
			for (File f : files) {
				String name = f.getName().toUpperCase();
				// The first matching file in listFiles order is returned at once; an English file
				// found along the way is only remembered.
				if (name.endsWith(suffix)) {
					ParserFaultAndDataStreamUtil.isEnGGP = false;
					return f.getAbsolutePath();
				}
				if (name.endsWith("_EN.GGP")) {
					english = f;
				}
			}
		}
		// English is used only when no file for the language exists, and isEnGGP records that for
		// the parsers.
		if (english != null) {
			ParserFaultAndDataStreamUtil.isEnGGP = true;
			return english.getAbsolutePath();
		}
		ParserFaultAndDataStreamUtil.isEnGGP = false;
		// With neither file present, it returns a path such as dir/CN.GGP that may not exist, with
		// isEnGGP set to false.
		return new File(dir, suffix.substring(1)).getAbsolutePath();
	}

	public static String Spt_GGP_Name26(PageInteractiveData pa) {
		// The page data is a single zero-terminated name.
		return new Reader(pa.getData(), 0).text();
	}

	/**
	 * 菜单: 默认位置(2) + 标题ID(4) + 个数(2) + 菜单ID。第0项只带位置, 第1项是标题。
	 */
	public static ArrayList<MenuData> spt_menu_id1(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<MenuData> list = new ArrayList<MenuData>();
		// Entry 0 carries only the default position and entry 1 the title ID, so menu item i lands
		// at list index i + 2 with i as its position.
		list.add(new MenuData("", "", r.u16()));
		list.add(new MenuData(r.id(), "", 0));
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			list.add(new MenuData(r.id(), "", i));
		}
		return list;
	}

	/**
	 * 文件菜单: 默认位置(2) + 标题 + 个数(2) + 文件名。
	 */
	public static ArrayList<MenuData> spt_file_menu(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<MenuData> list = new ArrayList<MenuData>();
		list.add(new MenuData("", "", r.u16()));
		list.add(new MenuData("", r.text(), 0));
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			String name = r.text();
			// The file name fills both the ID and the text fields.
			list.add(new MenuData(name, name, i));
		}
		return list;
	}

	/**
	 * Shared by the three page types whose data is just a title followed by content, each
	 * zero-terminated.
	 */
	private static Spt_Nobuttonbox_Text titleAndContent(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		Spt_Nobuttonbox_Text text = new Spt_Nobuttonbox_Text();
		text.setTitle(r.text());
		text.setContent(r.text());
		return text;
	}

	public static Spt_Nobuttonbox_Text Spt_Nobuttonbox_Text5(PageInteractiveData pa) {
		return titleAndContent(pa);
	}

	public static Spt_Nobuttonbox_Text spt_inputBox_text7(PageInteractiveData pa) {
		return titleAndContent(pa);
	}

	public static Spt_Nobuttonbox_Text spt_inputString8(PageInteractiveData pa) {
		return titleAndContent(pa);
	}

	/**
	 * 消息框: 按钮类型(1) + 标题 + 内容。
	 */
	public static SptMessageBoxText spt_messageBox_text6(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		SptMessageBoxText box = new SptMessageBoxText();
		box.setDialogType(r.u8());
		box.setDialogTitle(r.text());
		box.setDialogContent(r.text());
		return box;
	}

	/**
	 * 主动测试: 数据流个数(2) + [ID(4) 值] + 按钮个数(2) + [按钮ID(4)]。
	 */
	public static SptActiveTest spt_active_test9(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		SptActiveTest test = new SptActiveTest();
		// Each stream is a 4-byte ID followed by its zero-terminated value. The buttons follow
		// with no separator, so a wrong stream count misreads every button.
		int streams = r.u16();
		for (int i = 0; i < streams; i++) {
			SptActiveTestStream s = new SptActiveTestStream();
			s.setDataStreamId(r.id());
			s.setDataStreamStr(r.text());
			test.getActiveTestStreams().add(s);
		}
		int buttons = r.u16();
		for (int i = 0; i < buttons; i++) {
			SptActiveTestButton b = new SptActiveTestButton();
			b.setActiveButtonId(r.id());
			// A button's site is its zero-based order on the page.
			b.setActiveButtonSite(i);
			test.getActiveTestButtons().add(b);
		}
		return test;
	}

	/**
	 * 故障码: 个数(2) + [故障码ID(4) 状态ID(4) 故障码 备用描述]。
	 */
	public static ArrayList<SptTroubleTest> spt_trouble_code14(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SptTroubleTest> list = new ArrayList<SptTroubleTest>();
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			SptTroubleTest t = new SptTroubleTest();
			// Each record is code ID, state ID, code text and spare description. The description
			// and state texts are not set here.
			t.setTroubleId(r.id());
			t.setTroubleStateId(r.id());
			t.setTroubleCodeContent(r.text());
			t.setTroubleSpareDescribeContent(r.text());
			list.add(t);
		}
		return list;
	}

	/**
	 * 指定回路的故障码, 文字在页面中: 个数(2) + [ID(4) 故障码 描述 状态]。
	 */
	public static ArrayList<SptTroubleTest> spe_trouble_bode_loopmode(PageInteractiveData pa, int type) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SptTroubleTest> list = new ArrayList<SptTroubleTest>();
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			SptTroubleTest t = new SptTroubleTest();
			// Unlike spt_trouble_code14, the texts come inline (code, description, state) and
			// there is no state ID.
			t.setTroubleId(r.id());
			t.setTroubleCodeContent(r.text());
			t.setTroubleDescribeContent(r.text());
			t.setTroubleStateContent(r.text());
			list.add(t);
		}
		return list;
	}

	/**
	 * 数字输入框: 位数(1) + 标题 + 内容 + 提示。
	 */
	public static SptInputNumric spt_input_numric15(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		SptInputNumric input = new SptInputNumric();
		// The digit count is one unsigned byte, from 0 to 255.
		input.setDigit(r.u8());
		input.setDialogTitle(r.text());
		input.setDialogContent(r.text());
		input.setInputHint(r.text());
		return input;
	}

	/**
	 * Same layout as the numeric box without the leading digit byte: title, content and hint.
	 */
	public static SptInputStringEx spt_inputString_ex16(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		SptInputStringEx input = new SptInputStringEx();
		input.setDialogTitle(r.text());
		input.setDialogContent(r.text());
		input.setInputHint(r.text());
		return input;
	}

	/**
	 * 数据流选择: 标题ID(4) + 个数(2) + 数据流ID。第0项是标题。
	 */
	public static ArrayList<SptStreamSelectIdItem> spt_stream_select_id_ex17(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SptStreamSelectIdItem> list = new ArrayList<SptStreamSelectIdItem>();
		SptStreamSelectIdItem title = new SptStreamSelectIdItem();
		// The title ID gets an entry of its own at index 0, so stream i is at index i + 1; site
		// stays 0 on every entry.
		title.setStreamSelectId(r.id());
		list.add(title);
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			SptStreamSelectIdItem item = new SptStreamSelectIdItem();
			item.setStreamSelectId(r.id());
			list.add(item);
		}
		return list;
	}

	/**
	 * 数据流: 个数(2) + [文本ID(4) 值]。
	 */
	public static ArrayList<SptExDataStreamIdItem> spt_ex_datastream_id18(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SptExDataStreamIdItem> list = new ArrayList<SptExDataStreamIdItem>();
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			SptExDataStreamIdItem item = new SptExDataStreamIdItem();
			// Only the text ID and the value are read; the name content stays empty.
			item.setStreamTextId(r.id());
			item.setStreamStr(r.text());
			list.add(item);
		}
		return list;
	}

	/**
	 * 大众数据流: 个数(2) + [文本ID(4) 单位ID(4) 值]。
	 */
	public static ArrayList<SptVwDataStreamIdItem> spt_vw_datastream_id19(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SptVwDataStreamIdItem> list = new ArrayList<SptVwDataStreamIdItem>();
		int count = r.u16();
		for (int i = 0; i < count; i++) {
			SptVwDataStreamIdItem item = new SptVwDataStreamIdItem();
			item.setStreamTextId(r.id());
			item.setStreamUnitId(r.id());
			// The unit ID comes before the value, and site records page order.
			item.setStreamStr(r.text());
			item.setSite(i);
			list.add(item);
		}
		return list;
	}

	public static String spt_aging_window30(PageInteractiveData pa) {
		// Only the first zero-terminated string is read.
		return new Reader(pa.getData(), 0).text();
	}

	/**
	 * 34号页面的回调参数: 项数(2) + 掩码长度(2) + 掩码。
	 */
	public static ArrayList<SptExDataStreamIdItem34> spt_datastream_item_back_call34(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		SptExDataStreamIdItem34 item = new SptExDataStreamIdItem34();
		// Reads the item count, then a 2-byte mask length and that many mask bytes. For example,
		// 00 0A 00 02 FF 03 gives count 10 and mask FF 03.
		item.setDataStreamItemCount(r.u16());
		item.setChoseMaskBufferList(r.bytes(r.u16()));
		ArrayList<SptExDataStreamIdItem34> list = new ArrayList<SptExDataStreamIdItem34>();
		// The result is always a list with a single entry.
		list.add(item);
		return list;
	}

	/**
	 * 34号页面的数据流, 跟在掩码后: [ID(4) 名称 值 单位] × 项数。
	 */
	public static ArrayList<SptExDataStreamIdItem> spt_datastream_item34(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		int count = r.u16();
		// Skips the same count and mask header as spt_datastream_item_back_call34 to reach the
		// items.
		r.bytes(r.u16());
		ArrayList<SptExDataStreamIdItem> list = new ArrayList<SptExDataStreamIdItem>();
		// Stops early if the data ends before count items have been read.
		for (int i = 0; i < count && r.hasMore(); i++) {
			SptExDataStreamIdItem item = new SptExDataStreamIdItem();
			item.setStreamTextId(r.id());
			// The read order is name, value, unit, so the unit ends up in the state field;
			// OBDStreamActivity shows these as value, unit and name.
			item.setStreamTextIdContent(r.text());
			item.setStreamStr(r.text());
			item.setStreamState(r.text());
			list.add(item);
		}
		return list;
	}

	/**
	 * 35号页面: 要读取的数据项ID, 原样回给动态库。
	 */
	public static byte[] spt_datastreamitem_id35(PageInteractiveData pa) {
		return pa.getData();
	}

	/**
	 * 特殊功能: 个数(1) + [标题 按钮数(1) 按钮 列数(1) 列标题 行数(1) 单元格(行×列)]。
	 */
	public static ArrayList<SpecialFunction> spt_special_function_id36(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		ArrayList<SpecialFunction> list = new ArrayList<SpecialFunction>();
		// The counts on this page are single bytes, unlike the 2-byte counts of the list pages
		// above.
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			SpecialFunction f = new SpecialFunction();
			f.setCustomTitle(r.text());
			int buttons = r.u8();
			f.setButtonCount(buttons);
			for (int j = 0; j < buttons; j++) {
				f.getButtonList().add(r.text());
			}
			int colums = r.u8();
			f.setColumsCount(colums);
			for (int j = 0; j < colums; j++) {
				f.getColumsTitleList().add(r.text());
			}
			int rows = r.u8();
			// Cells are rows × columns strings with no per-row marker, so 2 rows of 3 columns
			// reads 6 strings.
			for (int j = 0; j < rows * colums; j++) {
				f.getColumsContentList().add(r.text());
			}
			list.add(f);
		}
		return list;
	}

	public static String[] Spt_NoWaitMessageBox_Text44(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		// Array initializers are evaluated left to right, so index 0 holds the first string and
		// index 1 the second.
		return new String[] { r.text(), r.text() };
	}

	/**
	 * 进度条提示框: 进度(1) + 标题 + 内容。
	 */
	public static Spt_Progressbar_Box Spt_Progressbar_Box45(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		Spt_Progressbar_Box box = new Spt_Progressbar_Box();
		box.setProgressbarLen(r.u8());
		box.setTitle(r.text());
		box.setContent(r.text());
		return box;
	}

	/**
	 * 组合菜单: 标题 + 个数(1) + 菜单项。
	 */
	public static Spt_Combination_Menu spt_combination_menu46(PageInteractiveData pa) {
		Reader r = new Reader(pa.getData(), 0);
		Spt_Combination_Menu menu = new Spt_Combination_Menu();
		menu.setTitle(r.text());
		// The item count is one byte, so there are at most 255 items.
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			menu.getMenuList().add(r.text());
		}
		return menu;
	}

	/**
	 * 故障码内容(见类说明)按系统解析。
	 */
	public static ArrayList<DiagInfoModel> parserDiagInfo104(byte[] content) {
		// Takes a content block, not a page; parserDiagInfoOneKeyClear passes it the output of
		// section.
		Reader r = new Reader(content, 0);
		ArrayList<DiagInfoModel> list = new ArrayList<DiagInfoModel>();
		int sysCount = r.u16();
		for (int i = 0; i < sysCount; i++) {
			DiagInfoModel dif = new DiagInfoModel();
			dif.setSysID(r.bytes(4));
			// The system type is one byte, followed by a two-byte fault count.
			dif.setSysType(r.u8());
			int faults = r.u16();
			for (int j = 0; j < faults; j++) {
				dif.getFaultIDs().add(r.bytes(4));
				dif.getFaultStates().add(r.bytes(4));
				// The current state is stored as a signed Byte, so 0xFF becomes -1.
				dif.getFaultCurrentState().add((byte) r.u8());
				// The fault text is prefixed by a one-byte length instead of being
				// zero-terminated, and is kept as raw bytes.
				dif.getFaultStrs().add(r.bytes(r.u8()));
			}
			list.add(dif);
		}
		return list;
	}

	/**
	 * 清码结果页面: 数据为 功能码(1) + 长度(2) + 故障码内容(见类说明), 当前状态为清码结果(0 已清除)。
	 * 没有内容时返回 null。
	 */
	public static ArrayList<DiagInfoModel> parserDiagInfoOneKeyClear(byte[] page) {
		byte[] content = section(page);
		if (content == null || content.length == 0) {
			return null;
		}
		return parserDiagInfo104(content);
	}

	/**
	 * 本地OBD清码结果: 个数(2) + 每个结果(1字节, 0 成功)。
	 */
	public static int[] parserOBDDiagInfoOneKeyClear(byte[] page) {
		byte[] content = section(page);
		Reader r = new Reader(content, 0);
		// No content, or fewer than 2 content bytes, gives an empty array, never null.
		if (content == null || content.length < 2) {
			return new int[0];
		}
		// The array size is the declared count. For example, content 00 02 00 01 gives {0, 1}.
		int[] results = new int[r.u16()];
		for (int i = 0; i < results.length; i++) {
			results[i] = r.u8();
		}
		return results;
	}

	/**
	 * 快速体检的故障码: 个数(1) + [ID(4) 状态(4)], 作为一个OBD系统。没有内容时返回 null。
	 */
	public static DiagInfoModel parserFastDiagFault(byte[] content) {
		if (content == null || content.length == 0) {
			return null;
		}
		Reader r = new Reader(content, 0);
		DiagInfoModel dif = new DiagInfoModel();
		// All faults are placed under one system whose ID is FF FF FF FF.
		dif.setSysID(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
		// The count is one byte, and each fault carries only an ID and a state. The current state
		// is filled with 0 and the text with an empty array, so the four lists stay the same
		// length as in parserDiagInfo104.
		int count = r.u8();
		for (int i = 0; i < count; i++) {
			dif.getFaultIDs().add(r.bytes(4));
			dif.getFaultStates().add(r.bytes(4));
			dif.getFaultCurrentState().add((byte) 0);
			dif.getFaultStrs().add(new byte[0]);
		}
		return dif;
	}

	/** 页面数据第一段(功能码 长度 内容)的内容 */
	private static byte[] section(byte[] page) {
		// Needs the 6-byte header plus the function-code byte and the 2-byte length; a shorter
		// page gives null.
		if (page == null || page.length < PAGE_HEAD_LENGTH + 3) {
			return null;
		}
		// The length sits after the function code at offset 6. For example, 06 00 05 at offsets 6
		// to 8 means 5 content bytes starting at offset 9.
		int length = ((page[PAGE_HEAD_LENGTH + 1] & 0xFF) << 8) | (page[PAGE_HEAD_LENGTH + 2] & 0xFF);
		// Clamped to the number of bytes the page actually holds.
		length = Math.min(length, page.length - PAGE_HEAD_LENGTH - 3);
		byte[] content = new byte[length];
		System.arraycopy(page, PAGE_HEAD_LENGTH + 3, content, 0, length);
		return content;
	}
}
