/*
 * Turns diagnostic reply frames from the vehicle link into fault-code and data-stream results. For
 * local OBD diagnosis the results go out as broadcasts or an activity launch; otherwise they
 * become a JSON report passed to DiagnoseServiceUtil. startParser and startParserFastDiag read the
 * frame header and slice out length-prefixed payloads, then hand them to the fault and stream
 * parsers below. The parsers that look up text copy a GGP text library into a private app
 * directory, open it with SearchId, turn raw ids into int keys to fetch display text, and close
 * the library again. Shared static flags (isLocalObd, isOBD, isFirstJumStream, isEnGGP,
 * faultsSize) carry state between calls, and the singleton keeps the first Context it was given.
 */
package com.mibevik.expedition.util.parser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.helper.service.FaultModel;
import com.renvenix.golo3.helper.service.FaultSysBean;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.entity.SptExDataStreamIdItem;
import com.mibevik.expedition.BluetoothChat.OBDStreamActivity;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.model.DiagInfoModel;
import com.mibevik.expedition.util.DataStreamUtil;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.util.DisplayUtils;
import com.mibevik.util.KillProcess;
import com.mibevik.util.MeasureConversion;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserFaultAndDataStreamUtil {
	/**
	 * When true, each parse step also logs the raw hex and the looked-up text for every fault and
	 * stream item. While false, only the per-call summary logs are written.
	 */
	private boolean debug = false;

	public final static String TYPE_SYS_SEPARATOR = "&,*";
	public final static int TYPE_FAULT_SYS_OBD = 0;
	public final static int TYPE_FAULT_SYS_ENGINE = 1;
	public final static int TYPE_FAULT_SYS_WAVEBOX = 2;
	public final static int TYPE_FAULT_SYS_ABS = 3;
	public final static int TYPE_FAULT_SYS_GASBAG = 4;

	private Context context;
	private static ParserFaultAndDataStreamUtil mInstance;

	/**
	 * Set to 0 at the start of each startParser call, and to 1 only when a local frame carries
	 * flag 0x11, the OBD fault-read reply.
	 */
	public static int isLocalObd = 0;
	/**
	 * True until the first local OBD stream frame arrives. That first frame opens
	 * OBDStreamActivity; later frames are broadcast to it instead. This class only ever clears the
	 * flag, so reopening the activity through the launch path needs the flag set back to true from
	 * outside.
	 */
	public static boolean isFirstJumStream = true;
	/**
	 * Set to true by each OBD reply handled in the local branch of startParser; nothing in this
	 * class sets it back to false.
	 */
	public static boolean isOBD = false;
	/**
	 * When true, libraries read from the diagnose paths are copied under the English file names
	 * (OBD_EN.GGP, SGM_EN.GGP) rather than a name built from the current language. It has no
	 * effect on the bundled raw-resource case, which is named by language alone.
	 */
	public static boolean isEnGGP = false;
	/**
	 * Number of fault codes walked by the last parserFalult or parserFaultClearToJSON run;
	 * startParser reports it as fsize in the remote result.
	 */
	private static int faultsSize = 0;

	/**
	 * Code-prefix lists that split OBD faults into seven sub-groups. A code goes to the first of
	 * these lists that has any entry found anywhere inside it (see checkStrContains), and a code
	 * that matches none goes to the seventh group.
	 */
	private static List<String> obd_sys_str_1 = new ArrayList<String>();
	private static List<String> obd_sys_str_2 = new ArrayList<String>();
	private static List<String> obd_sys_str_3 = new ArrayList<String>();
	private static List<String> obd_sys_str_4 = new ArrayList<String>();
	private static List<String> obd_sys_str_5 = new ArrayList<String>();
	private static List<String> obd_sys_str_6 = new ArrayList<String>();

	static {
		obd_sys_str_1.add("P00");
		obd_sys_str_1.add("P01");
		obd_sys_str_1.add("P02");
		obd_sys_str_1.add("P20");
		obd_sys_str_1.add("P21");
		obd_sys_str_1.add("P22");
		obd_sys_str_1.add("P2A");
		obd_sys_str_1.add("P30");
		obd_sys_str_1.add("P31");
		obd_sys_str_1.add("P32");

		obd_sys_str_2.add("P03");
		obd_sys_str_2.add("P23");
		obd_sys_str_2.add("P33");

		obd_sys_str_3.add("P04");
		obd_sys_str_3.add("P24");

		obd_sys_str_4.add("P05");

		obd_sys_str_5.add("P06");
		obd_sys_str_5.add("P26");
		
		obd_sys_str_6.add("U1");
		obd_sys_str_6.add("U2");
		obd_sys_str_6.add("U3");
		obd_sys_str_6.add("U4");
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private ParserFaultAndDataStreamUtil(Context context) {
		this.context = context;
	}

	/**
	 * Returns the single shared parser and creates it on the first call. The Context passed on
	 * that first call is kept for all later resource, file, dialog and broadcast work; contexts
	 * passed on later calls are ignored.
	 */
	public static ParserFaultAndDataStreamUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ParserFaultAndDataStreamUtil(context);
		}
		return mInstance;
	}

	/**
	 * Entry point for one reply frame, whose function flag sits at byte 6. Local diagnosis
	 * dispatches on that flag and returns early. Remote diagnosis builds a JSON report with
	 * diag_faults, diag_datas and fsize and passes it to onDiagnoseComplete. Any parse failure,
	 * including index errors from a short frame, is reported as onDiagnoseFail(1011). For remote
	 * diagnosis the data-stream request and then the fixed-data request are sent afterwards, even
	 * after a failure.
	 */
	public void startParser(byte[] dataBuff) {
		try {
			if (Constant.isLocalDiag) {
				// The byte is sign-extended, so flag values above 0x7F arrive negative. A flag
				// byte of 0xFF becomes -1 and therefore lands in the case -1 branch below.
				int flag = dataBuff[6];
				// Cleared on every call so that only the current frame decides whether this is a
				// local OBD fault read.
				isLocalObd = 0;
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(), "startParser ---- " + flag, "ing");
				switch (flag) {
				case 0x11:// obd故障码 标识符
					isOBD = true;
					isLocalObd = 1;
					// The empty list is replaced by the parser result. That result is null when
					// parserDiagInfoOneKeyClear returns null, and the null is then put into the
					// broadcast unchanged.
					ArrayList<FaultSysBean> fault_sys_List = new ArrayList<FaultSysBean>();
					fault_sys_List = parserFaultOnkeyClear(dataBuff);
					// Receivers of the StartObdDiagFaultActivitys action read the FaultSysBean
					// groups under the obd_read_fault key.
					Intent obdFaultIntent = new Intent("StartObdDiagFaultActivitys");
					obdFaultIntent.putParcelableArrayListExtra("obd_read_fault", fault_sys_List);
					context.sendBroadcast(obdFaultIntent);
					break;
				case 0x12:// obd 擦 除故障码标识符
					isOBD = true;
					int[] fault_clear_int_array = {};
					// The clear reply is decoded by PageInteractiveDataAnalysis into an int array,
					// which is broadcast unchanged under obd_clear_fault.
					fault_clear_int_array = PageInteractiveDataAnalysis.parserOBDDiagInfoOneKeyClear(dataBuff);
					Intent obdClearFaultIntent = new Intent("StartObdDiagClearFaultActivitys");
					obdClearFaultIntent.putExtra("obd_clear_fault",fault_clear_int_array);
					context.sendBroadcast(obdClearFaultIntent);
					break;
				case 0x13:// obd数据流标识符
					isOBD = true;
					ArrayList<SptExDataStreamIdItem> dsList = new ArrayList<SptExDataStreamIdItem>();
					// Bytes 7 and 8 carry the payload length and the payload starts at byte 9. For
					// example, a length of 40 copies bytes 9 through 48 into pack. A length that
					// runs past the end of the frame throws an index exception, which the catch
					// blocks report as a failure.
					int index = 7;
					int int_dataLength = ByteHexHelper.intPackLength(new byte[] {
							dataBuff[index++], dataBuff[index++] });
					// pack holds only the stream payload, which parserOBDDataStream reads with the
					// nested per-system layout of getDataStreamList.
					byte[] pack = new byte[int_dataLength];
					System.arraycopy(dataBuff, index, pack, 0, pack.length);
					dsList = parserOBDDataStream(pack);
					// Only the first stream frame launches the activity with the list; later
					// frames go out as broadcasts so the open screen can refresh. ArrayList is not
					// Parcelable, so the list goes through the Serializable overload of putExtra
					// and its items must be serializable when the intent is sent.
					if (isFirstJumStream) {
						isFirstJumStream = false;
						Intent intent = new Intent(context,OBDStreamActivity.class);
						intent.putExtra("obd_stream", dsList);
						context.startActivity(intent);
					} else {
						Intent obdStreamIntent = new Intent("StartObdDiagStreamActivitys");
						obdStreamIntent.putExtra("obd_stream", dsList);
						context.sendBroadcast(obdStreamIntent);
					}
					
					break;
				case 0x29:// obd 返回协议类型 标识符
					isOBD = true;
					// Marks the OBD session as started before listeners of StartObdDiagActivity
					// are notified.
					Constant.obdStart = true;
					Intent obdActIntent = new Intent("StartObdDiagActivity");
					context.sendBroadcast(obdActIntent);
					break;
				// This case is the 0xFF flag byte after sign extension. It shows a blocking dialog
				// instead of returning any data.
				case -1:// obd不支持读取故障码 and 数据流 标识符
					showOBDNoDiag();
					break;
				default:
					break;
				}
				// The local branch ends here, so the remote report and the follow-up send requests
				// below are skipped for local diagnosis unless an exception jumps to the catch
				// blocks.
				return;
			} else {
				isLocalObd = 0;
			}
			ArrayList<DataStreamModel> dataStreams = new ArrayList<DataStreamModel>();
			JSONObject faults = new JSONObject();
			// In diag modes 2, 6 and 7 the whole frame is read as a fault-clear reply and no
			// streams are parsed, so diag_datas becomes the text of an empty array.
			if (DiagnoseService.mDiagMode == 2 || DiagnoseService.mDiagMode == 6
					|| DiagnoseService.mDiagMode == 7) {
				// The fault-clear parser reads the full frame from offset 0, not a sliced payload.
				faults = parserFaultClearToJSON(dataBuff);
			} else {
				if (!Constant.isLocalDiag) {
					// Remote frames carry two blocks back to back, each made of a function byte,
					// two length bytes and a payload. The first block has its function at byte 6,
					// its length at bytes 7 and 8, and its payload from byte 9.
					int function1 = dataBuff[6];
					int start = 7;
					int dataLength = ByteHexHelper.intPackLength(new byte[] { dataBuff[start++],dataBuff[start++] });
					byte[] diagContent = new byte[dataLength];
					System.arraycopy(dataBuff, start, diagContent, 0, diagContent.length);

					// The second block starts right after the first payload. With a 5-byte first
					// payload, start becomes 14: the function byte is at 14, the length at 15 and
					// 16, and the payload begins at 17.
					start = diagContent.length + 9;
					int function2 = dataBuff[start++];
					int dataLength2 = ByteHexHelper.intPackLength(new byte[] { dataBuff[start], dataBuff[start+1] });
					start += 2 ;
					byte[] diagContent2 = new byte[dataLength2];
					System.arraycopy(dataBuff, start, diagContent2, 0,
							diagContent2.length);

					// Function 0x01 routes a block to the fault parser and 0x03 routes it to the
					// stream parser. Either block may hold either kind; when both blocks match,
					// the first block wins. An empty payload keeps the default empty result.
					if (function1 == 0x01) {// 判断返回功能类型
						if (diagContent.length > 0) {
							faults = parserFalult(diagContent);
						}
					} else if (function2 == 0x01) {
						if (diagContent2.length > 0) {
							faults = parserFalult(diagContent2);
						}
					}

					if (function1 == 0x03) {// 判断返回功能类型
						if (diagContent.length > 0) {
							dataStreams = parserDataStream(diagContent);
						}
					} else if (function2 == 0x03) {
						if (diagContent2.length > 0) {
							dataStreams = parserDataStream(diagContent2);
						}
					}
				}
			}
			// diag_datas holds the stream list as JSON text, not as a nested array. A null from
			// streamToJson, or a null faults object from parserFaultClearToJSON, makes org.json
			// drop that key from the result.
			if (!Constant.isLocalDiag) {
				JSONObject result = new JSONObject();
				result.put("diag_faults", faults);
				result.put("diag_datas", streamToJson(dataStreams));
				result.put("fsize",faultsSize);
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"故障码：" + faults, "ing");
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"数据流：" + result.getString("diag_datas"),
						"ing");
				DiagnoseServiceUtil.getInstance(context).onDiagnoseComplete(
						result.toString());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(), "startParser ArrayIndexOutOfBoundsException", "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		} catch (IndexOutOfBoundsException e) {
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(), "startParser IndexOutOfBoundsException", "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		} catch (Exception e) {
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(), "startParser diagnose result fail:" + e.getMessage(), "ing");
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		}
		// Runs after both success and failure for remote diagnosis. It requests data streams,
		// waits 3 seconds on the calling thread, then requests fixed data. The sleep blocks
		// whichever thread called startParser.
		if (!Constant.isLocalDiag) {
			DataStreamUtil.getInstance(context).sendData(
					DataStreamUtil.MODE_DATA_STREAM);
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			DataStreamUtil.getInstance(context).sendData(
					DataStreamUtil.FIXED_DATA);
		}
	}

	/**
	 * Builds the remote fault report from a fault payload. parserDiagInfo104 splits the payload
	 * into per-system records; for each system the text library is opened, every fault is looked
	 * up and turned into a JSON item, and the items are grouped. The result has the shape
	 * {syss:[{name, content:[{sys, faults:[{id, code, fault_description, clean_status,
	 * status}]}]}]}. When no system is found, it returns empty placeholder groups chosen by
	 * DiagnoseService.mAllType instead.
	 */
	public JSONObject parserFalult(byte[] diagContent) throws Exception {
		ErrorLogUtils
				.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserFalult  故障码完整数据16进制:"
								+ ByteHexHelper.bytesToHexString(diagContent),
						"ing");
		// Joins the first two bytes as decimal text, so bytes 1 and 20 log as 120 rather than as
		// one combined number.
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFalult  故障码系统个数:" + diagContent[0] + diagContent[1],
				"ing");

		// The loops below index getFaultIDs, getFaultStates and getFaultStrs with the same j. The
		// three lists must therefore be the same length and in the same order.
		ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis
				.parserDiagInfo104(diagContent);
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFalult  故障码系统  解析完成", "ing");
		SearchId searchID = new SearchId();
		// A system id of four 0xFF bytes, compared as hex text, marks the OBD system. Any other id
		// is a vehicle system whose name comes from the library.
		byte[] odb = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		JSONArray jsonFaults = new JSONArray();
		// Reset here so that fsize counts only this payload; the count is raised once for each
		// fault below.
		faultsSize = 0;
		if (difs != null && difs.size() > 0) {
			JSONArray jsonEngines = new JSONArray();
			JSONArray jsonBodys = new JSONArray();
			JSONArray jsonSafes = new JSONArray();
			// OBD systems add their own group to jsonFaults inside this loop. Other systems are
			// gathered into three buckets that are appended after the loop, so OBD groups come
			// before them in syss.
			for (int i = 0; i < difs.size(); i++) {
				DiagInfoModel dif = difs.get(i);
				String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
				String obdStr = ByteHexHelper.bytesToHexString(odb);
				int back;
				String sysName = "";
				if (sysID.equalsIgnoreCase(obdStr)) {
					sysName = ("OBD");
					ErrorLogUtils
							.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
									"parserFalult ------> ODB 车系", "ing");
					InputStream is = null;
					String ggpFileName;
					// When no OBD library path is set (null, empty, or the text null), the bundled
					// raw resource for the language is used. A language other than CN gets obd2_en
					// copied as OBD_EN.GGP; CN gets eobd2_cn copied as OBD_CN.GGP.
					if (stringIsEmpty(DiagnoseService.obdfilePath)) {
						if (!"CN"
								.equalsIgnoreCase(DataStreamUtil.getInstance(
										context).getLanguage())) {
							is = context.getResources().openRawResource(
									R.raw.obd2_en);
						} else {
							is = context.getResources().openRawResource(
									R.raw.eobd2_cn);
						}
						ggpFileName = "OBD_CN.GGP";
						if (!"CN"
								.equalsIgnoreCase(DataStreamUtil.getInstance(
										context).getLanguage())) {
							ggpFileName = "OBD_EN.GGP";
						}

					} else {
						// Otherwise the language-specific file under obdfilePath is opened. This
						// happens outside the copy's try block, so a missing file throws out of
						// parserFalult into the caller's catch.
						String obdPath = PageInteractiveDataAnalysis
								.getGGPPath(
										DiagnoseService.obdfilePath,
										DataStreamUtil.getInstance(context)
												.getLanguage());
						is = new FileInputStream(obdPath);
						if (isEnGGP) {
							ggpFileName = "OBD_EN.GGP";
						} else {
							ggpFileName = "OBD_"
									+ DataStreamUtil
											.getInstance(context)
											.getLanguage().toUpperCase() + ".GGP";
						}
					}

					// The library is copied into the app-private obdfile directory after any
					// earlier copy is deleted, so the file opened below is rewritten from the
					// current source. If the delete fails, the old copy stays and is the one
					// opened. Copy errors are only printed.
					File dir = context.getDir("obdfile",
							Context.MODE_PRIVATE);
					try {
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Closes the source stream whether or not the copy worked.
						closeQuietly(is);
					}
					// The lookup opens the private copy by its full path, not the source path.
					String obdPath = dir + "/" + ggpFileName;
					File file = new File(obdPath);
					// A missing copy is only logged; ggpOpen is still attempted, and its return
					// code, logged below, is the only other sign of the failure.
					if (!file.exists()) {
						ErrorLogUtils
								.log(ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
										"parserFalult ------> ODB 文件读取失败",
										"ing");
					}
					back = searchID.ggpOpen(obdPath);
				} else {
					ErrorLogUtils
							.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
									"parserFalult ------> SGM 车系", "ing");
					// Vehicle systems use the library under DiagnoseService.filePath, copied into
					// the private sgmfile directory as SGM_EN.GGP or SGM_<LANG>.GGP. Here the
					// source is opened inside the try block, so a missing file is only printed and
					// parsing goes on.
					String sgmPath = PageInteractiveDataAnalysis
							.getGGPPath(
									DiagnoseService.filePath,
									DataStreamUtil.getInstance(context)
											.getLanguage());
					String ggpFileName;
					if (isEnGGP) {
						ggpFileName = "SGM_EN.GGP";
					} else {
						ggpFileName = "SGM_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}
					File dir = context.getDir("sgmfile",
							Context.MODE_PRIVATE);
					InputStream is = null;
					try {
						is = new FileInputStream(sgmPath);
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					// Opens the private copy. If the copy failed and no older copy exists, only
					// the logged return code shows it.
					back = searchID.ggpOpen(dir + "/" + ggpFileName);
				}
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(),
						"parserFalult ------> open result:" + back, "ing");
				ErrorLogUtils
						.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFalult ------> 保存的故障码个数:"
										+ dif.getFaultIDs().size(), "ing");

				// A non-OBD system gets its display name by looking up its 4-byte system id, read
				// big-endian, with lookup kind 1. For example, bytes 01 02 03 04 give 0x01020304,
				// which is 16909060.
				if (!sysID.equalsIgnoreCase(obdStr)) {
					int sys_id = (dif.getSysID()[0] & 0xff) * 0x1000000
							+ (dif.getSysID()[1] & 0xff) * 0x10000
							+ (dif.getSysID()[2] & 0xff) * 0x100
							+ (dif.getSysID()[3] & 0xff);
					byte[] sysData = searchID.getTextFromLibReturnByte(sys_id,
							1);
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFalult ------> 系统16进制:"
									+ ByteHexHelper.bytesToHexString(sysData),
							"ing");
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFalult ------> 系统码:"
									+ ByteHexHelper.byteToWord(sysData), "ing");
					sysName = ByteHexHelper.byteToWord(sysData);
				}

				JSONArray jsonItems = new JSONArray();
				JSONObject jsonItem;
				JSONObject json;
				String carCode = "";
				// tempCarId is worked out once per system and reused for that system's later
				// faults; carCode is retried only while it is still empty.
				int tempCarId = -1;
				for (int j = 0; j < dif.getFaultIDs().size(); j++) {
					// Every fault counts toward faultsSize, including those the text check further
					// down leaves out of the JSON.
					faultsSize++;
					byte[] temp = dif.getFaultIDs().get(j);
					if (sysID.equalsIgnoreCase(obdStr)) {
						// Applies to OBD faults whose third byte has high nibble 1 (0x10 to 0x1F).
						// Byte 1 of the id is replaced by a car id taken from the folder name
						// after VEHICLES/ in filePath; for example, .../VEHICLES/ABC/x.ini yields
						// ABC. Only the low eight bits of the car id are kept. The array is
						// changed in place, so the id text and the lookup key below both use the
						// rewritten byte.
						if ((temp[2]&0xF0) == 0x10) {
							if (carCode.length() == 0) {
								int index1 = DiagnoseService.filePath
										.indexOf("VEHICLES/");
								int index2 = DiagnoseService.filePath
										.lastIndexOf("/");
								if (index1 != -1 && index2 != -1
										&& index1 + 9 != index2) {
									carCode = DiagnoseService.filePath
											.substring(index1 + 9, index2);
								}
							}
							if (tempCarId == -1) {
								tempCarId = FaultCarIdList.getCarId(carCode);
							}
							temp[1] = (byte) tempCarId;
							dif.getFaultIDs().set(j, temp);
						}
					}
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFalult ------> 故障码1:"
										+ ByteHexHelper
												.bytesToHexString(dif
														.getFaultIDs().get(j)),
								"ing");
					}
					// The id is read after the possible rewrite, so the JSON id shows the same
					// bytes that were used for the lookup.
					String id = ByteHexHelper.bytesToHexString(dif
							.getFaultIDs().get(j));
					// Fault id bytes are combined big-endian into the lookup key. An id whose
					// first byte is 0x80 or above wraps to a negative int, which is passed to the
					// library unchanged.
					int v_id = (dif.getFaultIDs().get(j)[0] & 0xff) * 0x1000000
							+ (dif.getFaultIDs().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultIDs().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultIDs().get(j)[3] & 0xff);

					byte[] faultData = searchID.getTextFromLibReturnByte(v_id,
							6);
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFalult ------> 故障码16进制:"
										+ ByteHexHelper
												.bytesToHexString(faultData),
								"ing");
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFalult ------> 故障码:"
										+ ByteHexHelper.byteToWord(faultData),
								"ing");
					}
					// The state is packed the same way. An all-FF state gives -1, the same int
					// value as the literal 0xffffffff.
					int s_id = (dif.getFaultStates().get(j)[0] & 0xff)
							* 0x1000000
							+ (dif.getFaultStates().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultStates().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultStates().get(j)[3] & 0xff);

					String stateContent = "";
					
					String stateStr = ByteHexHelper.bytesToHexString(dif
							.getFaultStates().get(j));
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFalult ------> 故障码状态："
										+ stateStr, "ing");
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFalult ------> s_id=" + s_id, "ing");
					}
					
					// OBD states are fixed codes mapped to strings: 7, 3 and 10 pick
					// fault_state_7, fault_state_3 and fault_state_a, and any other value leaves
					// the status empty. Other systems look the state up with kind 7, except for 0
					// and all-FF, which also leave it empty.
					if (sysID.equalsIgnoreCase(obdStr)) {
						switch(s_id){
						case 7:stateContent=context.getString(R.string.fault_state_7);break;
							case 3:stateContent=context.getString(R.string.fault_state_3);break;
							case 10:stateContent=context.getString(R.string.fault_state_a);break;
							default:break;
						}
					} else if (s_id != 0x00 && s_id != 0xffffffff
							&& !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] faultState = searchID.getTextFromLibReturnByte(
								s_id, 7);
						stateContent = ByteHexHelper.byteToWord(faultState);
						if (debug) {
							ErrorLogUtils
									.log(ParserFaultAndDataStreamUtil.class
											.getSimpleName(),
											"parserFalult ------> 故障码16进制:"
													+ ByteHexHelper
															.bytesToHexString(faultState),
											"ing");
							ErrorLogUtils
									.log(ParserFaultAndDataStreamUtil.class
											.getSimpleName(),
											"parserFalult ------> 故障码:"
													+ ByteHexHelper
															.byteToWord(faultState),
											"ing");
						}
					}

					// Library text holds the code and its description separated by a NUL
					// character. Text that has no second part adds no item for this fault. Empty
					// or blank text falls back to the device's own code string, with the hex id as
					// the description.
					String content = ByteHexHelper.byteToWord(faultData);
					if (null != content && !"".equals(content)
							&& content != null
							&& !content.trim().equals("")) {
						String[] faultSplit = content.split("\0");
						if (faultSplit.length >= 2) {
							jsonItem = new JSONObject();
							jsonItem.put("id", id);
							jsonItem.put("code", faultSplit[0]);
							jsonItem.put("fault_description", faultSplit[1]);
							// clean_status is always written empty by this method; only the status
							// field carries state text.
							jsonItem.put("clean_status", "");
							jsonItem.put("status", stateContent);
							jsonItems.put(jsonItem);
						}
					} else {
						jsonItem = new JSONObject();
						jsonItem.put("id", id);
						jsonItem.put("code", ByteHexHelper.byteToWord(dif
								.getFaultStrs().get(j)));
						jsonItem.put("fault_description", ByteHexHelper
								.bytesToHexString(dif.getFaultIDs().get(j)));
						jsonItem.put("clean_status", "");
						jsonItem.put("status", stateContent);
						jsonItems.put(jsonItem);
					}
				}
				// Each system opens and closes its own SearchId library before the next system is
				// handled.
				searchID.ggpClose();
				// OBD faults are spread into seven sub-groups by code prefix, titled by the
				// fault_obd_sys_child_1 to _7 strings. All seven are added even when empty, inside
				// one object named by fault_car_obdysys_child_0.
				if (sysID.equalsIgnoreCase(obdStr)) {
					JSONArray obd_jsonArray0 = new JSONArray();
					JSONArray obd_jsonArray1 = new JSONArray();
					JSONArray obd_jsonArray2 = new JSONArray();
					JSONArray obd_jsonArray3 = new JSONArray();
					JSONArray obd_jsonArray4 = new JSONArray();
					JSONArray obd_jsonArray5 = new JSONArray();
					JSONArray obd_jsonArray6 = new JSONArray();
					JSONArray obd_jsonArray7 = new JSONArray();

					// Matching runs on the upper-cased code, so a lower-case u1 code still lands
					// in the sixth group.
					for (int k = 0; k < jsonItems.length(); k++) {
						json =(JSONObject) jsonItems.get(k);
						if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_1)) {
							obd_jsonArray1.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_2)) {
							obd_jsonArray2.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_3)) {
							obd_jsonArray3.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_4)) {
							obd_jsonArray4.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_5)) {
							obd_jsonArray5.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_6)) {
							obd_jsonArray6.put(json);
						}else {
							obd_jsonArray7.put(json);
						}
					}
					
					JSONObject obd_json1 = new JSONObject();
					obd_json1.put("sys",context.getString(R.string.fault_obd_sys_child_1));
					obd_json1.put("faults", obd_jsonArray1);
					obd_jsonArray0.put(obd_json1);
					
					JSONObject obd_json2 = new JSONObject();
					obd_json2.put("sys",context.getString(R.string.fault_obd_sys_child_2));
					obd_json2.put("faults", obd_jsonArray2);
					obd_jsonArray0.put(obd_json2);
					
					JSONObject obd_json3 = new JSONObject();
					obd_json3.put("sys",context.getString(R.string.fault_obd_sys_child_3));
					obd_json3.put("faults", obd_jsonArray3);
					obd_jsonArray0.put(obd_json3);

					JSONObject obd_json4 = new JSONObject();
					obd_json4.put("sys",context.getString(R.string.fault_obd_sys_child_4));
					obd_json4.put("faults", obd_jsonArray4);
					obd_jsonArray0.put(obd_json4);
					
					JSONObject obd_json5 = new JSONObject();
					obd_json5.put("sys",context.getString(R.string.fault_obd_sys_child_5));
					obd_json5.put("faults", obd_jsonArray5);
					obd_jsonArray0.put(obd_json5);
					
					JSONObject obd_json6 = new JSONObject();
					obd_json6.put("sys",context.getString(R.string.fault_obd_sys_child_6));
					obd_json6.put("faults", obd_jsonArray6);
					obd_jsonArray0.put(obd_json6);
					
					JSONObject obd_json7 = new JSONObject();
					obd_json7.put("sys",context.getString(R.string.fault_obd_sys_child_7));
					obd_json7.put("faults", obd_jsonArray7);
					obd_jsonArray0.put(obd_json7);
					
					JSONObject obd_json0 = new JSONObject();
					obd_json0.put("content", obd_jsonArray0);
					obd_json0.put("name",context.getString(R.string.fault_car_obdysys_child_0));
					jsonFaults.put(obd_json0);
				} else {
					json = new JSONObject();
					json.put("faults", jsonItems);
					json.put("sys", sysName);

					// sysType 1, 2, 3, 4, 5, 7 and 15 go to jsonEngines; 6, 8, 11, 12, 13 and 18
					// go to jsonSafes; any other value goes to jsonBodys.
					if (difs.get(i).getSysType() == 1
							|| difs.get(i).getSysType() == 2
							|| difs.get(i).getSysType() == 3
							|| difs.get(i).getSysType() == 4
							|| difs.get(i).getSysType() == 5
							|| difs.get(i).getSysType() == 7
							|| difs.get(i).getSysType() == 15) {
						jsonEngines.put(json);
					} else if (difs.get(i).getSysType() == 6
							|| difs.get(i).getSysType() == 8

							|| difs.get(i).getSysType() == 11
							|| difs.get(i).getSysType() == 12
							|| difs.get(i).getSysType() == 13
							|| difs.get(i).getSysType() == 18) {
						jsonSafes.put(json);
					} else {
						jsonBodys.put(json);
					}
				}
			}
			// Buckets are appended in engine, safety, body order, and a bucket with no systems
			// adds no group at all.
			if (jsonEngines != null && jsonEngines.length() > 0) {
				JSONObject jsonEngine = new JSONObject();// 发动机系统
				jsonEngine.put("name", context.getString(R.string.fault_car_enginesys_child_0));
				jsonEngine.put("content", jsonEngines);
				jsonFaults.put(jsonEngine);
			}

			if (jsonSafes != null && jsonSafes.length() > 0) {
				JSONObject jsonSafe = new JSONObject();// 安全系统
				jsonSafe.put("name", context.getString(R.string.fault_car_safesys_child_0));
				jsonSafe.put("content", jsonSafes);
				jsonFaults.put(jsonSafe);
			}

			if (jsonBodys != null && jsonBodys.length() > 0) {
				JSONObject jsonBody = new JSONObject();// 车身系统
				jsonBody.put("name", context.getString(R.string.fault_car_bodysys_child_0));
				jsonBody.put("content", jsonBodys);
				jsonFaults.put(jsonBody);
			}

		} else {
			// With no system records, placeholder groups with empty fault lists are built: seven
			// engine, six body and six safety entries. Their titles come from adding i to the
			// first child string id, so the ids starting at each _child_1 string must be
			// consecutive.
			JSONArray jsonEngines = new JSONArray();
			for (int i = 0; i < 7; i++) {
				JSONObject json = new JSONObject();
				JSONArray jsonItems = new JSONArray();
				json.put("faults", jsonItems);
				json.put("sys", context.getString(R.string.fault_car_enginesys_child_1 + i));
				jsonEngines.put(json);
			}
			JSONObject jsonEngine = new JSONObject();// 发动机系统
			jsonEngine.put("name", context.getString(R.string.fault_car_enginesys_child_0));
			jsonEngine.put("content", jsonEngines);
			jsonEngines = new JSONArray();
			for (int i = 0; i < 6; i++) {
				JSONObject json = new JSONObject();
				JSONArray jsonItems = new JSONArray();
				json.put("faults", jsonItems);
				json.put("sys", context.getString(R.string.fault_car_bodysys_child_1 + i));
				jsonEngines.put(json);
			}
			JSONObject jsonBody = new JSONObject();// 车身系统
			jsonBody.put("name", context.getString(R.string.fault_car_bodysys_child_0));
			jsonBody.put("content", jsonEngines);
			
			jsonEngines = new JSONArray();
			for (int i = 0; i < 6; i++) {
				JSONObject json = new JSONObject();
				JSONArray jsonItems = new JSONArray();
				json.put("faults", jsonItems);
				json.put("sys", context.getString(R.string.fault_car_safesys_child_1 + i));
				jsonEngines.put(json);
			}
			JSONObject jsonSafe = new JSONObject();// 安全系统
			jsonSafe.put("name", context.getString(R.string.fault_car_safesys_child_0));
			jsonSafe.put("content", jsonEngines);
			
			// mAllType picks which placeholder groups appear: 1 engine, 2 safety, 3 body, 4 engine
			// and safety, 5 engine and body, 6 safety and body, 7 all three. Any other value
			// leaves syss as an empty array.
			switch (DiagnoseService.mAllType) {
			case 1:
				jsonFaults.put(jsonEngine);
				break;
			case 2:
				jsonFaults.put(jsonSafe);
				break;
			case 3:
				jsonFaults.put(jsonBody);
				break;
			case 4:
				jsonFaults.put(jsonEngine);
				jsonFaults.put(jsonSafe);
				break;
			case 5:
				jsonFaults.put(jsonEngine);
				jsonFaults.put(jsonBody);
				break;
			case 6:
				jsonFaults.put(jsonSafe);
				jsonFaults.put(jsonBody);
				break;
			case 7:
				jsonFaults.put(jsonEngine);
				jsonFaults.put(jsonSafe);
				jsonFaults.put(jsonBody);
				break;
			}
		}
		// Both branches end in the same wrapper, which holds the groups under syss.
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("syss", jsonFaults);

		return jsonResults;
	}

	/**
	 * One stream entry as raw bytes: the id (four bytes, or one byte in the fast-diag layout) and
	 * its value bytes.
	 */
	class DataStreamArrayByte {
		byte[] dataStreamID;
		byte[] dataStreamVal;
	}

	/**
	 * All stream entries of one system together with its 4-byte id. The fast-diag layout leaves
	 * dsSystemID unset.
	 */
	class DataStreamCache {
		byte[] dsSystemID;
		ArrayList<DataStreamArrayByte> dstaStreams;
	}

	/**
	 * Reads a flat entry list: a two-byte count, then for each entry a 4-byte id, a two-byte value
	 * length and that many value bytes. For example, a count of 1 with a 2-byte value spans 2 + 4
	 * + 2 + 2 = 10 bytes. A length that runs past the buffer end throws an index exception.
	 */
	private ArrayList<DataStreamArrayByte> parserValue(byte[] dsByteArray) {
		int flag = 0;
		int valLength = 0;

		int streamLength = DataStreamUtil.byteArray2int(new byte[] {
				dsByteArray[flag++], dsByteArray[flag++] });
		ArrayList<DataStreamArrayByte> list = new ArrayList<ParserFaultAndDataStreamUtil.DataStreamArrayByte>();
		for (int i = 0; i < streamLength; i++) {
			DataStreamArrayByte dsModel = new DataStreamArrayByte();
			byte[] id = new byte[4];
			System.arraycopy(dsByteArray, flag, id, 0, id.length);
			flag += id.length;
			dsModel.dataStreamID = id;
			byte[] valLengthByte = new byte[2];
			System.arraycopy(dsByteArray, flag, valLengthByte, 0,
					valLengthByte.length);
			flag += valLengthByte.length;
			valLength = DataStreamUtil.byteArray2int(valLengthByte);
			byte[] val = new byte[valLength];
			System.arraycopy(dsByteArray, flag, val, 0, val.length);
			flag += val.length;
			dsModel.dataStreamVal = val;
			list.add(dsModel);
		}

		return list;
	}

	/**
	 * Uses the same entry format as parserValue, nested per system: a two-byte system count, then
	 * for each system a 4-byte id, a two-byte entry count and its entries. For example, one system
	 * holding one 3-byte value spans 2 + 4 + 2 + 4 + 2 + 3 = 17 bytes. A count of zero returns an
	 * empty list.
	 */
	private ArrayList<DataStreamCache> getDataStreamList(byte[] buff) {
		int start = 0;
		int valLength = 0;
		DataStreamCache dsCache;
		DataStreamArrayByte dsModel;

		int sysLength = DataStreamUtil.byteArray2int(new byte[] { buff[start++],
				buff[start++] });
		ArrayList<DataStreamCache> list = new ArrayList<ParserFaultAndDataStreamUtil.DataStreamCache>();
		for (int i = 0; i < sysLength; i++) {
			dsCache = new DataStreamCache();
			byte[] sysID = new byte[4];
			System.arraycopy(buff, start, sysID, 0, sysID.length);
			start += sysID.length;
			dsCache.dsSystemID = sysID;
			int streamLength = DataStreamUtil
					.byteArray2int(new byte[] { buff[start++], buff[start++] });
			ArrayList<DataStreamArrayByte> dslist = new ArrayList<ParserFaultAndDataStreamUtil.DataStreamArrayByte>();
			for (int j = 0; j < streamLength; j++) {
				dsModel = new DataStreamArrayByte();
				byte[] id = new byte[4];
				System.arraycopy(buff, start, id, 0, id.length);
				start += id.length;
				dsModel.dataStreamID = id;
				byte[] valLengthByte = new byte[2];
				System.arraycopy(buff, start, valLengthByte, 0,
						valLengthByte.length);
				start += valLengthByte.length;
				valLength = DataStreamUtil.byteArray2int(valLengthByte);
				byte[] val = new byte[valLength];
				System.arraycopy(buff, start, val, 0, val.length);
				start += val.length;
				dsModel.dataStreamVal = val;
				dslist.add(dsModel);
			}
			dsCache.dstaStreams = dslist;
			list.add(dsCache);
		}
		return list;
	}

	/**
	 * Turns a remote stream payload into id/name/value models. For each system it opens the OBD
	 * library (four 0xFF bytes) or the vehicle library, then looks each entry up with kind 3. Only
	 * entries with non-blank text are kept. The value is the device's value text, with the second
	 * part of the library text appended.
	 */
	public ArrayList<DataStreamModel> parserDataStream(byte[] dataStream)
			throws Exception {
		ArrayList<DataStreamModel> dsList = new ArrayList<DataStreamModel>();
		ArrayList<DataStreamCache> list = getDataStreamList(dataStream);

		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserDataStream 数据流完整16进制：" + ByteHexHelper.bytesToHexString(dataStream),
				"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserDataStream  数据流系统数量:" + list.size(), "ing");
		for (int j = 0; j < list.size(); j++) {
			DataStreamCache dsCache = list.get(j);
			byte[] obdSysID = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF };
			String obdSysIdStr = ByteHexHelper.bytesToHexString(obdSysID);
			String sysId = ByteHexHelper.bytesToHexString(dsCache.dsSystemID);
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
					.getSimpleName(),
					"parserDataStream  数据流系统ID:" + sysId, "ing");
			// Holds the entries that getDataStreamList parsed for this system.
			ArrayList<DataStreamArrayByte> modelList = dsCache.dstaStreams;

			// A fresh SearchId is used for each system and closed after that system's entries are
			// read.
			SearchId searchID = new SearchId();
			int back;

			// Stream systems are told apart the same way as fault systems: four 0xFF bytes as hex
			// text mark OBD.
			if (obdSysIdStr.equals(sysId)) {
				InputStream is;
				String ggpFileName;
				String obdPath;
				// Same library choice as for faults: with no obdfilePath set, the bundled resource
				// is picked by whether the language is CN; otherwise the file under obdfilePath is
				// used.
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserDataStream -------> OBD 车系", "ing");
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						is = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						is = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					ggpFileName = "OBD_CN.GGP";
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						ggpFileName = "OBD_EN.GGP";
					}
				} else {
					obdPath = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.obdfilePath, DataStreamUtil
									.getInstance(context).getLanguage());
					is = new FileInputStream(obdPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}
				}

				// The copy replaces any earlier file in obdfile; copy errors are only printed, and
				// the existence check below logs when no file resulted.
				File dir = context.getDir("obdfile",
						Context.MODE_PRIVATE);
				try {

					File file = new File(dir, ggpFileName);
					try {
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!file.exists()) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
						} finally {
							closeQuietly(fos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
				}
				obdPath = dir + "/" + ggpFileName;
				File file = new File(obdPath);
				if (!file.exists()) {
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserDataStream ODB 文件读取失败", "ing");
				}
				back = searchID.ggpOpen(obdPath);
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(),
						"parserDataStream open result:" + back, "ing");
				for (int i = 0; i < modelList.size(); i++) {
					DataStreamArrayByte model = modelList.get(i);
					if (debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流 1:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamVal),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流Id:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamID),
								"ing");
					}

					String id = ByteHexHelper
							.bytesToHexString(model.dataStreamID);
					// Stream ids use the same 4-byte big-endian key as fault ids; kind 3 is used
					// for every stream lookup in this class.
					int v_id = (model.dataStreamID[0] & 0xff) * 0x1000000
							+ (model.dataStreamID[1] & 0xff) * 0x10000
							+ (model.dataStreamID[2] & 0xff) * 0x100
							+ (model.dataStreamID[3] & 0xff);

					byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
					if (debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流16进制:"
										+ ByteHexHelper
												.bytesToHexString(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流:"
										+ ByteHexHelper.byteToWord(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流值:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamVal),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流值word:"
										+ ByteHexHelper
												.byteToWord(model.dataStreamVal),
								"ing");
					}

					String content = ByteHexHelper.byteToWord(dsData);
					// Entries whose library text is empty or blank are left out of the result
					// entirely.
					if (null != content && !"".equals(content)
							&& content != null
							&& !content.trim().equals("")) {
						// The first NUL-separated part becomes the name and the second is appended
						// to the value. For example, value 12.5 with text Speed, NUL, km/h gives
						// the name Speed and the value 12.5km/h. Without a second part, the whole
						// text is the name and the value stays bare.
						String[] dataSplit = content.split("\0");
						String value = ByteHexHelper
								.byteToWord(model.dataStreamVal);
						if (dataSplit.length >= 2) {
							content = dataSplit[0];
							value = value + dataSplit[1];
						}
						dsList.add(new DataStreamModel(id, content, value));
					}
				}
				searchID.ggpClose();
			} else {
				ErrorLogUtils.log(
						ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserDataStream -------> SGM 车系", "ing");
				String sgmPath = PageInteractiveDataAnalysis.getGGPPath(
						DiagnoseService.filePath, DataStreamUtil.getInstance(
								context).getLanguage());
				String ggpFileName;
				if (isEnGGP) {
					ggpFileName = "SGM_EN.GGP";
				} else {
					ggpFileName = "SGM_"
							+ DataStreamUtil.getInstance(context).getLanguage()
									.toUpperCase() + ".GGP";
				}

				File dir = context.getDir("sgmfile",
						Context.MODE_PRIVATE);
				InputStream is = null;
				try {
					is = new FileInputStream(sgmPath);
					File file = new File(dir, ggpFileName);
					try {
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!file.exists()) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
						} finally {
							closeQuietly(fos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
				}
				// Opens the private copy; a failed copy shows only in the logged return code.
				back = searchID.ggpOpen(dir + "/" + ggpFileName);
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(),
						"parserDataStream open result:" + back, "ing");
				for (int i = 0; i < modelList.size(); i++) {
					DataStreamArrayByte model = modelList.get(i);
					if (debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流 1:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamVal),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流Id:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamID),
								"ing");
					}

					String id = ByteHexHelper
							.bytesToHexString(model.dataStreamID);
					int v_id = (model.dataStreamID[0] & 0xff) * 0x1000000
							+ (model.dataStreamID[1] & 0xff) * 0x10000
							+ (model.dataStreamID[2] & 0xff) * 0x100
							+ (model.dataStreamID[3] & 0xff);

					byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
					if (debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流16进制:"
										+ ByteHexHelper
												.bytesToHexString(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流:"
										+ ByteHexHelper.byteToWord(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流值:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamVal),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserDataStream 数据流值word:"
										+ ByteHexHelper
												.byteToWord(model.dataStreamVal),
								"ing");
					}

					String content = ByteHexHelper.byteToWord(dsData);
					if (null != content && !"".equals(content)
							&& content != null && !content.trim().equals("")) {
						String[] dataSplit = content.split("\0");
						String value = ByteHexHelper
								.byteToWord(model.dataStreamVal);
						if (dataSplit.length >= 2) {
							content = dataSplit[0];
							value = value + dataSplit[1];
						}
						dsList.add(new DataStreamModel(id, content, value));
					}
				}
				searchID.ggpClose();
			}
		}
		// Conversion runs once over the whole list, after every system has been read.
		if (1 == Constant.unit) {
			MeasureConversion.convertMetricToImperialDatastream(dsList, 2);
		}
		return dsList;
	}

	/**
	 * Local-diag version of the stream parse, producing SptExDataStreamIdItem entries for the OBD
	 * screen. Only systems carrying the all-0xFF OBD id are read; entries of other systems add
	 * nothing. Unlike parserDataStream, entries are kept even when their library text is blank,
	 * and no unit conversion is applied.
	 */
	public ArrayList<SptExDataStreamIdItem> parserOBDDataStream(byte[] dataStream) throws Exception{
		ArrayList<SptExDataStreamIdItem> dsList = new ArrayList<SptExDataStreamIdItem>();
		ArrayList<DataStreamCache> list = getDataStreamList(dataStream);
		
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserOBDDataStream 数据流完整16进制：" + ByteHexHelper.bytesToHexString(dataStream),
				"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserOBDDataStream 数据流系统数量:" + list.size(), "ing");
		for (int j = 0; j < list.size(); j++) {
			DataStreamCache dsCache = list.get(j);
			byte[] obdSysID = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF };
			String obdSysIdStr = ByteHexHelper.bytesToHexString(obdSysID);
			String sysId = ByteHexHelper.bytesToHexString(dsCache.dsSystemID);
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
					.getSimpleName(),
					"parserOBDDataStream 数据流系统ID:" + sysId, "ing");
			int back;
			// Only the OBD system opens a library, so searchID and modelList live inside this
			// branch.
			if (obdSysIdStr.equals(sysId)) {
				ArrayList<DataStreamArrayByte> modelList = dsCache.dstaStreams;
				SearchId searchID = new SearchId();
				InputStream is;
				String ggpFileName;
				String obdPath;
				if (stringIsEmpty(DiagnoseService.obdfilePath)) {
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						is = context.getResources().openRawResource(
								R.raw.obd2_en);
					} else {
						is = context.getResources().openRawResource(
								R.raw.eobd2_cn);
					}
					ggpFileName = "OBD_CN.GGP";
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						ggpFileName = "OBD_EN.GGP";
					}
				} else {
					obdPath = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.obdfilePath, DataStreamUtil
									.getInstance(context).getLanguage());
					is = new FileInputStream(obdPath);
					if (isEnGGP) {
						ggpFileName = "OBD_EN.GGP";
					} else {
						ggpFileName = "OBD_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}
				}

				File dir = context.getDir("obdfile",
						Context.MODE_PRIVATE);
				try {

					File file = new File(dir, ggpFileName);
					try {
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!file.exists()) {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
						} finally {
							closeQuietly(fos);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(is);
				}
				obdPath = dir + "/" + ggpFileName;
				File file = new File(obdPath);
				if (!file.exists()) {
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserOBDDataStream ODB 文件读取失败", "ing");
				}
				back = searchID.ggpOpen(obdPath);
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(),
						"parserOBDDataStream open result:" + back, "ing");
				for (int i = 0; i < modelList.size(); i++) {
					DataStreamArrayByte model = modelList.get(i);
					int v_id = (model.dataStreamID[0] & 0xff) * 0x1000000
							+ (model.dataStreamID[1] & 0xff) * 0x10000
							+ (model.dataStreamID[2] & 0xff) * 0x100
							+ (model.dataStreamID[3] & 0xff);

					byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
					if (debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserOBDDataStream 数据流16进制:"
										+ ByteHexHelper
												.bytesToHexString(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserOBDDataStream 数据流:"
										+ ByteHexHelper.byteToWord(dsData),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserOBDDataStream 数据流值:"
										+ ByteHexHelper
												.bytesToHexString(model.dataStreamVal),
								"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
								.getSimpleName(),
								"parserOBDDataStream 数据流值word:"
										+ ByteHexHelper
												.byteToWord(model.dataStreamVal),
								"ing");
					}

					SptExDataStreamIdItem spt = new SptExDataStreamIdItem();
					// Splits on the text ByteHexHelper produces for a single zero byte. With two
					// or more parts, the first is the stream name and the second its content text;
					// otherwise the whole text is the name and the content is empty.
					String[] str = ByteHexHelper.byteToWord(dsData).split(
							ByteHexHelper.byteToWord(new byte[] { 0x00 }));
					if (str.length >= 2) {
						spt.setStreamStr(str[0]);
						spt.setStreamTextIdContent(str[1]);
					} else {
						spt.setStreamStr(ByteHexHelper.byteToWord(dsData));
						spt.setStreamTextIdContent("");
					}
					// The device's value bytes, as text, become the stream state.
					spt.setStreamState(ByteHexHelper.byteToWord(model.dataStreamVal));
					dsList.add(spt);
				}
			searchID.ggpClose();
			}
		}
		return dsList;
	}
	
	/**
	 * Local OBD fault read for the one-key-clear frame layout, returning FaultSysBean groups
	 * instead of JSON. It returns null when parserDiagInfoOneKeyClear yields null, and an empty
	 * list when that yields no systems. OBD faults are spread into the seven prefix groups; every
	 * other system becomes one group under its library name.
	 */
	public ArrayList<FaultSysBean> parserFaultOnkeyClear(byte[] diagContent) throws Exception{
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultOnkeyClear 故障码完整数据16进制:"+ ByteHexHelper.bytesToHexString(diagContent),"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultOnkeyClear 数据长度:" + diagContent[1] + diagContent[2],"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultOnkeyClear 故障码系统个数:" + diagContent[3] + diagContent[4],"ing");
		
		ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis.parserDiagInfoOneKeyClear(diagContent);
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultOnkeyClear 故障码系统  解析完成", "ing");
		// These stay null, and the method returns null, when no system list comes back.
		SearchId searchID = null;
		ArrayList<FaultModel> fmList = null;
		ArrayList<FaultSysBean> fault_sys_list = null;
		if (difs == null) {
			return fault_sys_list;
		} else {
			searchID = new SearchId();
			byte[] odb = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
			fmList = new ArrayList<FaultModel>();
			fault_sys_list = new ArrayList<FaultSysBean>();
			for (int i = 0; i < difs.size(); i++) {
				DiagInfoModel dif = difs.get(i);
				String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
				String obdStr = ByteHexHelper.bytesToHexString(odb);
				int back;
				String sysName = "";
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserFaultOnkeyClear 车系ID:"+ByteHexHelper.bytesToHexString(dif.getSysID()),"ing");
				// The OBD id picks the bundled or obdfilePath library exactly as in parserFalult.
				// The car-id rewrite used there is not applied in this method.
				if (sysID.equalsIgnoreCase(obdStr)) {
					sysName = "OBD";
					InputStream is = null;
					String ggpFileName;
					if (stringIsEmpty(DiagnoseService.obdfilePath)) {
						if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
							is = context.getResources().openRawResource(R.raw.obd2_en);
						} else {
							is = context.getResources().openRawResource(R.raw.eobd2_cn);
						}
						ggpFileName = "OBD_CN.GGP";
						if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
							ggpFileName = "OBD_EN.GGP";
						}
						
					} else {
						String obdPath = PageInteractiveDataAnalysis.getGGPPath(
								DiagnoseService.obdfilePath, DataStreamUtil
										.getInstance(context).getLanguage());
						is = new FileInputStream(obdPath);
						if (isEnGGP) {
							ggpFileName = "OBD_EN.GGP";
						} else {
							ggpFileName = "OBD_"
									+ DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
						}
					}
					File dir = context.getDir("obdfile",Context.MODE_PRIVATE);
					try {
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					String obdPath = dir + "/" +ggpFileName;
					File file = new File(obdPath);
					if (!file.exists()) {
						ErrorLogUtils
								.log(ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
										"parserFaultOnkeyClear ODB 文件读取失败",
										"ing");
					}
					back = searchID.ggpOpen(obdPath);
				} else {
					// Vehicle systems copy the filePath library into sgmfile; a missing source is
					// only printed.
					String sgmPath = PageInteractiveDataAnalysis
							.getGGPPath(
									DiagnoseService.filePath,
									DataStreamUtil.getInstance(context)
											.getLanguage());
					String ggpFileName;
					if (isEnGGP) {
						ggpFileName = "SGM_EN.GGP";
					} else {
						ggpFileName = "SGM_"+ DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
					}
					File dir = context.getDir("sgmfile",Context.MODE_PRIVATE);
					InputStream is = null;
					try {
						is = new FileInputStream(sgmPath);
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					back = searchID.ggpOpen(dir + "/" + ggpFileName);
				}
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserFaultOnkeyClear open result:" + back, "ing");
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
										"parserFaultOnkeyClear 保存的故障码个数:"+ dif.getFaultIDs().size(), "ing");
				// Non-OBD systems take their name from a kind 1 lookup of the big-endian system
				// id.
				if (!sysID.equalsIgnoreCase(obdStr)) {
					int sys_id = (dif.getSysID()[0] & 0xff) * 0x1000000
							+ (dif.getSysID()[1] & 0xff) * 0x10000
							+ (dif.getSysID()[2] & 0xff) * 0x100
							+ (dif.getSysID()[3] & 0xff);
					byte[] sysData = searchID.getTextFromLibReturnByte(sys_id,1);
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFaultOnkeyClear 系统16进制:"+ ByteHexHelper.bytesToHexString(sysData), "ing");
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFaultOnkeyClear 系统码:"+ ByteHexHelper.byteToWord(sysData), "ing");
					sysName = ByteHexHelper.byteToWord(sysData);
				}

				ArrayList<FaultBean> fault_bean_list = new ArrayList<FaultBean>();
				for (int j = 0; j < dif.getFaultIDs().size(); j++) {
					if(debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultOnkeyClear 故障码1:"+ ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)),
								"ing");
					}
					String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
					int v_id = (dif.getFaultIDs().get(j)[0] & 0xff) * 0x1000000
							+ (dif.getFaultIDs().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultIDs().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultIDs().get(j)[3] & 0xff);

					byte[] faultData = searchID.getTextFromLibReturnByte(v_id,6);
					if(debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultOnkeyClear 故障码16进制:"+ ByteHexHelper.bytesToHexString(faultData), "ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultOnkeyClear 故障码:"+ ByteHexHelper.byteToWord(faultData), "ing");
					}

					// The state is packed big-endian like the fault id; an all-FF state gives -1.
					int s_id = (dif.getFaultStates().get(j)[0] & 0xff) * 0x1000000
							+ (dif.getFaultStates().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultStates().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultStates().get(j)[3] & 0xff);

					String stateContent = "";
					
					String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
					if(debug) {
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultOnkeyClear stateStr:" + stateStr,"ing");
						ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultOnkeyClear s_id:" + s_id, "ing");
					}
					
					// OBD states 7, 3 and 10 map to fixed strings. Other systems look the state up
					// with kind 7 unless it is 0 or all-FF.
					if (sysID.equalsIgnoreCase(obdStr)) {
						switch(s_id){
						case 7:stateContent=context.getString(R.string.fault_state_7);break;
							case 3:stateContent=context.getString(R.string.fault_state_3);break;
							case 10:stateContent=context.getString(R.string.fault_state_a);break;
							default:break;
						}
					} else if (s_id != 0x00 && s_id != 0xffffffff && !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] faultState = searchID.getTextFromLibReturnByte(
								s_id, 7);
						stateContent = ByteHexHelper.byteToWord(faultState);
						if(debug) {
							ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
										"parserFaultOnkeyClear 故障码状态16进制:"+ ByteHexHelper.bytesToHexString(faultState), "ing");
							ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
									"parserFaultOnkeyClear 故障码状态:"+ ByteHexHelper.byteToWord(faultState), "ing");
						}
					}

					String content = ByteHexHelper.byteToWord(faultData);
					if (null != content && !"".equals(content)
							&& content != null&& !content.trim().equals("")) {
						String[] faultSplit = content.split("\0");
						if (faultSplit.length >= 2) {
							// When the library text splits into code and description, the last
							// FaultBean field is the current-state byte as decimal text. fmList
							// also gets a FaultModel whose description carries the state text in
							// front.
							fmList.add(new FaultModel(id, faultSplit[0],stateContent + " " + faultSplit[1], sysName,
											""+ ByteHexHelper.byteToInt(dif.getFaultCurrentState().get(j))));
							fault_bean_list.add(new FaultBean(id,faultSplit[0],faultSplit[1],
									stateContent,""+ ByteHexHelper.byteToInt(dif.getFaultCurrentState().get(j))));
						}
					} else {
						// Blank library text falls back to the device's code string, the hex id as
						// the description, and an empty current state.
						fault_bean_list.add(new FaultBean(id,ByteHexHelper.byteToWord(dif.getFaultStrs().get(j)),
								ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)),stateContent,""));
					}
				}
				searchID.ggpClose();
				// OBD groups are added in the fixed order 1 to 7, even when empty, and titled by
				// the fault_obd_sys_child strings.
				if(sysID.equalsIgnoreCase(obdStr)) {
					ArrayList<FaultBean> obd_fault_1 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_2 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_3 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_4 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_5 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_6 = new ArrayList<FaultBean>();
					ArrayList<FaultBean> obd_fault_7 = new ArrayList<FaultBean>();
					for (int k = 0; k < fault_bean_list.size(); k++) {
						FaultBean fb = fault_bean_list.get(k);
						if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_1)) {
							obd_fault_1.add(fb);
						}else if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_2)) {
							obd_fault_2.add(fb);
						}else if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_3)) {
							obd_fault_3.add(fb);
						}else if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_4)) {
							obd_fault_4.add(fb);
						}else if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_5)) {
							obd_fault_5.add(fb);
						}else if(checkStrContains(fb.code.toUpperCase(), obd_sys_str_6)) {
							obd_fault_6.add(fb);
						}else {
							obd_fault_7.add(fb);
						}
					}
					
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_1),obd_fault_1));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_2),obd_fault_2));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_3),obd_fault_3));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_4),obd_fault_4));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_5),obd_fault_5));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_6),obd_fault_6));
					fault_sys_list.add(new FaultSysBean(context.getString(R.string.fault_obd_sys_child_7),obd_fault_7));
				}else {
					fault_sys_list.add(new FaultSysBean(sysName,fault_bean_list));
				}
			}
			if(fault_sys_list != null && fault_sys_list.size()>0) {
				for (int i = 0; i < fault_sys_list.size(); i++) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFaultOnkeyClear ----> fault_sys_list---"+i+"----"+fault_sys_list.get(i).toString(), "ing");
				}
			}
		}
		return fault_sys_list;
	}
	/**
	 * JSON counterpart of parserFaultOnkeyClear, used by startParser in diag modes 2, 6 and 7. It
	 * reads the same one-key-clear layout and builds the same output shape as parserFalult. When
	 * no systems are found it returns null, which drops diag_faults, and faultsSize keeps its
	 * previous value.
	 */
	public JSONObject parserFaultClearToJSON(byte[] diagContent) throws Exception {
		ErrorLogUtils
				.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserFaultClearToJSON 故障码完整数据16进制:"
								+ ByteHexHelper.bytesToHexString(diagContent),
						"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultClearToJSON 数据长度:" + diagContent[1] + diagContent[2],
				"ing");
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultClearToJSON 故障码系统个数:" + diagContent[3]
						+ diagContent[4], "ing");

		// Uses the one-key-clear layout decoder, as parserFaultOnkeyClear does, rather than
		// parserDiagInfo104.
		ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis
				.parserDiagInfoOneKeyClear(diagContent);

		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFaultClearToJSON 故障码系统  解析完成", "ing");
		SearchId searchID = null;
		byte[] odb = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		JSONArray jsonFaults = new JSONArray();
		if (difs == null || difs.size() == 0) {
			return null;
		} else {
			// Reset only once systems are present; raised once for each fault below.
			faultsSize = 0;
			searchID = new SearchId();
			JSONArray jsonEngines = new JSONArray();
			JSONArray jsonBodys = new JSONArray();
			JSONArray jsonSafes = new JSONArray();
			for (int i = 0; i < difs.size(); i++) {
				DiagInfoModel dif = difs.get(i);
				String sysID = ByteHexHelper.bytesToHexString(dif.getSysID());
				String obdStr = ByteHexHelper.bytesToHexString(odb);
				int back;
				String sysName = "";
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
						"parserFaultClearToJSON 车系ID:"+ ByteHexHelper.bytesToHexString(dif.getSysID()),
						"ing");
				// The OBD library comes from the bundled resource or obdfilePath, copied into
				// obdfile under the language-based name.
				if (sysID.equalsIgnoreCase(obdStr)) {
					sysName = "OBD";
					InputStream is = null;
					String ggpFileName;
					if (stringIsEmpty(DiagnoseService.obdfilePath)) {
						if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
								context).getLanguage())) {
							is = context.getResources().openRawResource(
									R.raw.obd2_en);
						} else {
							is = context.getResources().openRawResource(
									R.raw.eobd2_cn);
						}
						ggpFileName = "OBD_CN.GGP";
						if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
								context).getLanguage())) {
							ggpFileName = "OBD_EN.GGP";
						}
						
					} else {
						String obdPath = PageInteractiveDataAnalysis.getGGPPath(
								DiagnoseService.obdfilePath, DataStreamUtil
										.getInstance(context).getLanguage());
						is = new FileInputStream(obdPath);
						if (isEnGGP) {
							ggpFileName = "OBD_EN.GGP";
						} else {
							ggpFileName = "OBD_"
									+ DataStreamUtil.getInstance(context)
											.getLanguage().toUpperCase() + ".GGP";
						}
					}

					File dir = context.getDir("obdfile",
							Context.MODE_PRIVATE);
					try {
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					String obdPath = dir + "/" + ggpFileName;
					File file = new File(obdPath);
					if (!file.exists()) {
						ErrorLogUtils
								.log(ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
										"parserFaultClearToJSON ODB 文件读取失败",
										"ing");
					}
					back = searchID.ggpOpen(obdPath);
				} else {
					// Vehicle systems read the filePath library and copy it into sgmfile; a
					// missing source is only printed.
					String sgmPath = PageInteractiveDataAnalysis
							.getGGPPath(
									DiagnoseService.filePath,
									DataStreamUtil.getInstance(context)
											.getLanguage());
					String ggpFileName;
					if (isEnGGP) {
						ggpFileName = "SGM_EN.GGP";
					} else {
						ggpFileName = "SGM_"
								+ DataStreamUtil.getInstance(context)
										.getLanguage().toUpperCase() + ".GGP";
					}
					File dir = context.getDir("sgmfile",
							Context.MODE_PRIVATE);
					InputStream is = null;
					try {
						is = new FileInputStream(sgmPath);
						File file = new File(dir, ggpFileName);
						try {
							if (file.exists()) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!file.exists()) {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									fos.write(buffer, 0, len);
								}
							} finally {
								closeQuietly(fos);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						closeQuietly(is);
					}
					back = searchID.ggpOpen(dir + "/" + ggpFileName);
				}
				ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
						.getSimpleName(),
						"parserFaultClearToJSON open result:" + back, "ing");
				ErrorLogUtils
						.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
								"parserFaultClearToJSON 保存的故障码个数:"
										+ dif.getFaultIDs().size(), "ing");
				// A non-OBD system's name comes from a kind 1 lookup of its big-endian system id.
				if (!sysID.equalsIgnoreCase(obdStr)) {
					int sys_id = (dif.getSysID()[0] & 0xff) * 0x1000000
							+ (dif.getSysID()[1] & 0xff) * 0x10000
							+ (dif.getSysID()[2] & 0xff) * 0x100
							+ (dif.getSysID()[3] & 0xff);
					byte[] sysData = searchID.getTextFromLibReturnByte(sys_id,
							1);
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFaultClearToJSON 系统16进制:"
									+ ByteHexHelper.bytesToHexString(sysData),
							"ing");
					ErrorLogUtils.log(
							ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFaultClearToJSON 系统码:"
									+ ByteHexHelper.byteToWord(sysData), "ing");
					sysName = ByteHexHelper.byteToWord(sysData);
				}
				JSONArray jsonItems = new JSONArray();
				JSONObject jsonItem;
				JSONObject json;
				String carCode = "";
				int tempCarId = -1;
				for (int j = 0; j < dif.getFaultIDs().size(); j++) {
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFaultClearToJSON 故障码1:"
										+ ByteHexHelper
												.bytesToHexString(dif
														.getFaultIDs().get(j)),
								"ing");
					}
					faultsSize++;
					byte[] temp = dif.getFaultIDs().get(j);
					// Same car-id rewrite as in parserFalult: for OBD faults whose third byte is
					// 0x10 to 0x1F, byte 1 becomes the low eight bits of the car id for the folder
					// after VEHICLES/ in filePath.
					if (sysID.equalsIgnoreCase(obdStr)) {
						if ((temp[2]&0xF0) == 0x10) {
							if (carCode.length() == 0) {
								int index1 = DiagnoseService.filePath
										.indexOf("VEHICLES/");
								int index2 = DiagnoseService.filePath
										.lastIndexOf("/");
								if (index1 != -1 && index2 != -1
										&& index1 + 9 != index2) {
									carCode = DiagnoseService.filePath
											.substring(index1 + 9, index2);
								}
							}
							if (tempCarId == -1) {
								tempCarId = FaultCarIdList.getCarId(carCode);
							}
							temp[1] = (byte) tempCarId;
							dif.getFaultIDs().set(j, temp);
						}
					}
					
					String id = ByteHexHelper.bytesToHexString(dif
							.getFaultIDs().get(j));
					int v_id = (dif.getFaultIDs().get(j)[0] & 0xff) * 0x1000000
							+ (dif.getFaultIDs().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultIDs().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultIDs().get(j)[3] & 0xff);

					byte[] faultData = searchID.getTextFromLibReturnByte(v_id,
							6);
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFaultClearToJSON 故障码16进制:"
										+ ByteHexHelper
												.bytesToHexString(faultData),
								"ing");
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFaultClearToJSON 故障码:"
										+ ByteHexHelper.byteToWord(faultData),
								"ing");
					}

					int s_id = (dif.getFaultStates().get(j)[0] & 0xff)
							* 0x1000000
							+ (dif.getFaultStates().get(j)[1] & 0xff) * 0x10000
							+ (dif.getFaultStates().get(j)[2] & 0xff) * 0x100
							+ (dif.getFaultStates().get(j)[3] & 0xff);

					String stateContent = "";
					
					String stateStr = ByteHexHelper.bytesToHexString(dif
							.getFaultStates().get(j));
					if (debug) {
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFaultClearToJSON 故障码状态："
										+ stateStr, "ing");
						ErrorLogUtils.log(
								ParserFaultAndDataStreamUtil.class
										.getSimpleName(),
								"parserFaultClearToJSON s_id:" + s_id, "ing");
					}
					
					// OBD states 7, 3 and 10 map to fixed strings and other values leave the
					// status empty. Non-OBD states other than 0 and all-FF are looked up with kind
					// 7.
					if (sysID.equalsIgnoreCase(obdStr)) {
						switch(s_id){
						case 7:stateContent=context.getString(R.string.fault_state_7);break;
							case 3:stateContent=context.getString(R.string.fault_state_3);break;
							case 10:stateContent=context.getString(R.string.fault_state_a);break;
							default:break;
						}
					} else if (s_id != 0x00 && s_id != 0xffffffff
							&& !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] faultState = searchID.getTextFromLibReturnByte(
								s_id, 7);
						stateContent = ByteHexHelper.byteToWord(faultState);
						if (debug) {
							ErrorLogUtils
									.log(ParserFaultAndDataStreamUtil.class
											.getSimpleName(),
											"parserFaultClearToJSON 故障码状态16进制:"
													+ ByteHexHelper
															.bytesToHexString(faultState),
											"ing");
							ErrorLogUtils
									.log(ParserFaultAndDataStreamUtil.class
											.getSimpleName(),
											"parserFaultClearToJSON 故障码状态:"
													+ ByteHexHelper
															.byteToWord(faultState),
											"ing");
						}
						stateContent = ByteHexHelper.byteToWord(faultState);
					}

					// A NUL split gives code and description; text without a second part adds
					// nothing, and blank text falls back to the device code and the hex id.
					String content = ByteHexHelper.byteToWord(faultData);
					if (null != content && !"".equals(content)
							&& content != null
							&& !content.trim().equals("")) {
						String[] faultSplit = content.split("\0");
						if (faultSplit.length >= 2) {
							jsonItem = new JSONObject();
							jsonItem.put("id", id);
							jsonItem.put("code", faultSplit[0]);
							jsonItem.put("fault_description", faultSplit[1]);
							jsonItem.put("clean_status", "");
							jsonItem.put("status", stateContent);
							jsonItems.put(jsonItem);
						}
					} else {
						jsonItem = new JSONObject();
						jsonItem.put("id", id);
						jsonItem.put("code", ByteHexHelper.byteToWord(dif
								.getFaultStrs().get(j)));
						jsonItem.put("fault_description", ByteHexHelper
								.bytesToHexString(dif.getFaultIDs().get(j)));
						jsonItem.put("clean_status", "");
						jsonItem.put("status", stateContent);
						jsonItems.put(jsonItem);
					}
				}
				searchID.ggpClose();
				// The OBD group always holds seven prefix sub-groups, as in parserFalult.
				if (sysID.equalsIgnoreCase(obdStr)) {
					JSONArray obd_jsonArray0 = new JSONArray();
					JSONArray obd_jsonArray1 = new JSONArray();
					JSONArray obd_jsonArray2 = new JSONArray();
					JSONArray obd_jsonArray3 = new JSONArray();
					JSONArray obd_jsonArray4 = new JSONArray();
					JSONArray obd_jsonArray5 = new JSONArray();
					JSONArray obd_jsonArray6 = new JSONArray();
					JSONArray obd_jsonArray7 = new JSONArray();

					for (int k = 0; k < jsonItems.length(); k++) {
						json =(JSONObject) jsonItems.get(k);
						if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_1)) {
							obd_jsonArray1.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_2)) {
							obd_jsonArray2.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_3)) {
							obd_jsonArray3.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_4)) {
							obd_jsonArray4.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_5)) {
							obd_jsonArray5.put(json);
						}else if(checkStrContains((json.getString("code")).toUpperCase(), obd_sys_str_6)) {
							obd_jsonArray6.put(json);
						}else {
							obd_jsonArray7.put(json);
						}
					}
					
					JSONObject obd_json1 = new JSONObject();
					obd_json1.put("sys",context.getString(R.string.fault_obd_sys_child_1));
					obd_json1.put("faults", obd_jsonArray1);
					obd_jsonArray0.put(obd_json1);
					
					JSONObject obd_json2 = new JSONObject();
					obd_json2.put("sys",context.getString(R.string.fault_obd_sys_child_2));
					obd_json2.put("faults", obd_jsonArray2);
					obd_jsonArray0.put(obd_json2);
					
					JSONObject obd_json3 = new JSONObject();
					obd_json3.put("sys",context.getString(R.string.fault_obd_sys_child_3));
					obd_json3.put("faults", obd_jsonArray3);
					obd_jsonArray0.put(obd_json3);

					JSONObject obd_json4 = new JSONObject();
					obd_json4.put("sys",context.getString(R.string.fault_obd_sys_child_4));
					obd_json4.put("faults", obd_jsonArray4);
					obd_jsonArray0.put(obd_json4);
					
					JSONObject obd_json5 = new JSONObject();
					obd_json5.put("sys",context.getString(R.string.fault_obd_sys_child_5));
					obd_json5.put("faults", obd_jsonArray5);
					obd_jsonArray0.put(obd_json5);
					
					JSONObject obd_json6 = new JSONObject();
					obd_json6.put("sys",context.getString(R.string.fault_obd_sys_child_6));
					obd_json6.put("faults", obd_jsonArray6);
					obd_jsonArray0.put(obd_json6);
					
					JSONObject obd_json7 = new JSONObject();
					obd_json7.put("sys",context.getString(R.string.fault_obd_sys_child_7));
					obd_json7.put("faults", obd_jsonArray7);
					obd_jsonArray0.put(obd_json7);
					
					JSONObject obd_json0 = new JSONObject();
					obd_json0.put("content", obd_jsonArray0);
					obd_json0.put("name",context.getString(R.string.fault_car_obdysys_child_0));
					jsonFaults.put(obd_json0);
				} else {
					json = new JSONObject();
					json.put("faults", jsonItems);
					json.put("sys", sysName);

					// Same sysType buckets as parserFalult: engine, safety, or body for any other
					// value.
					if (difs.get(i).getSysType() == 1
							|| difs.get(i).getSysType() == 2
							|| difs.get(i).getSysType() == 3
							|| difs.get(i).getSysType() == 4
							|| difs.get(i).getSysType() == 5
							|| difs.get(i).getSysType() == 7
							|| difs.get(i).getSysType() == 15) {
						jsonEngines.put(json);
					} else if (difs.get(i).getSysType() == 6
							|| difs.get(i).getSysType() == 8
							
							|| difs.get(i).getSysType() == 11
							|| difs.get(i).getSysType() == 12
							|| difs.get(i).getSysType() == 13
							|| difs.get(i).getSysType() == 18) {
						jsonSafes.put(json);
					} else {
						jsonBodys.put(json);
					}
				}
			}
			// Non-empty buckets are appended after the OBD groups, in engine, safety, body order.
			if (jsonEngines != null && jsonEngines.length() > 0) {
				JSONObject jsonEngine = new JSONObject();// 发动机系统
				jsonEngine.put("name", context.getString(R.string.fault_car_enginesys_child_0));
				jsonEngine.put("content", jsonEngines);
				jsonFaults.put(jsonEngine);
			}

			if (jsonSafes != null && jsonSafes.length() > 0) {
				JSONObject jsonSafe = new JSONObject();// 安全系统
				jsonSafe.put("name", context.getString(R.string.fault_car_safesys_child_0));
				jsonSafe.put("content", jsonSafes);
				jsonFaults.put(jsonSafe);
			}

			if (jsonBodys != null && jsonBodys.length() > 0) {
				JSONObject jsonBody = new JSONObject();// 车身系统
				jsonBody.put("name", context.getString(R.string.fault_car_bodysys_child_0));
				jsonBody.put("content", jsonBodys);
				jsonFaults.put(jsonBody);
			}
		}
		JSONObject jsonResults = new JSONObject();
		jsonResults.put("syss", jsonFaults);
		return jsonResults;
	}

	/**
	 * Shows a waiting dialog with the close_wait_no_respont message that cannot be dismissed by
	 * touching outside it. The back key ends the app through KillProcess.exitKillProgress and is
	 * consumed; other keys get default handling.
	 */
	private void showOBDNoDiag(){
		ProgressDialog waitProgressDialog;
		waitProgressDialog = new ProgressDialog(context);
		String msg = context.getResources().getString(R.string.close_wait_no_respont);
		waitProgressDialog.setMessage(msg);
		waitProgressDialog.setCanceledOnTouchOutside(false);
		waitProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					KillProcess.exitKillProgress(context);
					return true;
				} else {
					return false;
				}
			}
		});
		waitProgressDialog.show();
		DisplayUtils.adjustProgressDialogPosition(waitProgressDialog);
	}
	
	/**
	 * Serialises stream models to the text of a JSON array of {id, name, value} objects. An empty
	 * list gives [], while a null list or any JSON error gives null.
	 */
	public static String streamToJson(ArrayList<DataStreamModel> data) {
		if (data == null) {
			return null;
		}
		try {
			JSONArray jsonArray = new JSONArray();
			for (int j = 0; j < data.size(); j++) {
				JSONObject json = new JSONObject();
				json.put("id", data.get(j).getId());
				json.put("name", data.get(j).getName());
				json.put("value", data.get(j).getValue());
				jsonArray.put(json);
			}
			return jsonArray.toString();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns true when val contains any entry of the list anywhere, not only at its start; an
	 * empty list gives false. For example, P0171 contains P01 and so matches the first OBD list.
	 */
	private boolean checkStrContains(String val,List<String> containsList){
		for (int i = 0; i < containsList.size(); i++) {
			if(val.contains(containsList.get(i))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Closes when non-null and only prints a failure, so callers can use it in finally blocks
	 * without masking an earlier exception.
	 */
	private void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Treats null, the empty string, and the text null in any letter case as empty, so a path
	 * stored as the word null counts as unset.
	 */
	private boolean stringIsEmpty(String str) {
		if (str == null || str.length() <= 0 || str.equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}

	/**
	 * Fast-diag frame entry. The fault payload length is at bytes 10 and 11 with data from byte
	 * 12, and the stream length follows right after that payload. For example, a 20-byte fault
	 * payload fills bytes 12 to 31, its stream length sits at 32 and 33, and stream data starts at
	 * 34. Both results go to onDiagnoseResult, any exception reports onDiagnoseFail(1011), and
	 * unlike startParser no follow-up requests are sent.
	 */
	public void startParserFastDiag(byte[] dataBuff){
		int start = 10;
		try{
			int faultCodeLength = ByteHexHelper.intPackLength(new byte[] { dataBuff[start++],dataBuff[start++] });
			byte[] faultCodeData = new byte[faultCodeLength];
			System.arraycopy(dataBuff, start, faultCodeData, 0, faultCodeData.length);
			
			// Empty payloads keep these empty lists; the fault parser can also replace its list
			// with null.
			ArrayList<FaultSysBean> fault_sys_List = new ArrayList<FaultSysBean>();
			ArrayList<DataStreamModel> dataStreams = new ArrayList<DataStreamModel>();
			
			if(faultCodeData.length > 0){
				fault_sys_List = parserFastDiagFault(faultCodeData);
			}
			start = faultCodeLength + 12;
			int streamLength = ByteHexHelper.intPackLength(new byte[] { dataBuff[start++],dataBuff[start++] });
			byte[] streamData = new byte[streamLength];
			System.arraycopy(dataBuff, start, streamData, 0, streamData.length);
			if (streamData.length > 0) {
				dataStreams = parserFastDiagDataStream(streamData);
			}
			DiagnoseServiceUtil.getInstance(context).onDiagnoseResult(fault_sys_List,dataStreams);
		}catch (Exception e) {
			DiagnoseServiceUtil.getInstance(context).onDiagnoseFail(1011);
		}
	}
	
	/**
	 * Fast-diag faults all belong to one OBD group. The payload is decoded into a single record,
	 * each id is looked up in the OBD library with kind 6, and the faults come back as one
	 * FaultSysBean named OBD. The method returns null when no record is decoded.
	 */
	private ArrayList<FaultSysBean> parserFastDiagFault(byte[] diagContent) throws Exception {
		DiagInfoModel dif = PageInteractiveDataAnalysis.parserFastDiagFault(diagContent);
		ArrayList<FaultSysBean> fault_sys_list = null;
		if (dif == null) {
			return fault_sys_list;
		} else {
			fault_sys_list = new ArrayList<FaultSysBean>();
			SearchId searchID = initOBDSearchId();

			ArrayList<FaultBean> fault_bean_list = new ArrayList<FaultBean>();
			for (int j = 0; j < dif.getFaultIDs().size(); j++) {
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFastDiagFault 故障码1:"
									+ ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)),"ing");
				}
				String id = ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j));
				int v_id = (dif.getFaultIDs().get(j)[0] & 0xff) * 0x1000000
						+ (dif.getFaultIDs().get(j)[1] & 0xff) * 0x10000
						+ (dif.getFaultIDs().get(j)[2] & 0xff) * 0x100
						+ (dif.getFaultIDs().get(j)[3] & 0xff);

				byte[] faultData = searchID.getTextFromLibReturnByte(v_id, 6);
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFastDiagFault 故障码16进制:"+ ByteHexHelper.bytesToHexString(faultData),"ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFastDiagFault 故障码:"+ ByteHexHelper.byteToWord(faultData), "ing");
				}

				int s_id = (dif.getFaultStates().get(j)[0] & 0xff) * 0x1000000
						+ (dif.getFaultStates().get(j)[1] & 0xff) * 0x10000
						+ (dif.getFaultStates().get(j)[2] & 0xff) * 0x100
						+ (dif.getFaultStates().get(j)[3] & 0xff);

				String stateContent = "";
				
				String stateStr = ByteHexHelper.bytesToHexString(dif.getFaultStates().get(j));
				if (debug) {
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFastDiagFault stateStr:" + stateStr,"ing");
					ErrorLogUtils.log("ParserFaultAndDataStreamUtil",
							"parserFastDiagFault s_id:" + s_id, "ing");
				}
				// Fast-diag states use their own mapping: 1, 2, 3 and 4 pick fault_state_a,
				// fault_state_3, fault_state_7 and fault_state_history; any other value leaves the
				// status empty.
				switch(s_id){
					case 1:stateContent=context.getString(R.string.fault_state_a);break;
					case 2:stateContent=context.getString(R.string.fault_state_3);break;
					case 3:stateContent=context.getString(R.string.fault_state_7);break;
					case 4:stateContent=context.getString(R.string.fault_state_history);break;
					default:break;
				}

				// Text without a NUL-separated second part adds no fault. Blank text adds one with
				// an empty code and the hex id as the description.
				String content = ByteHexHelper.byteToWord(faultData);
				if (null != content && !"".equals(content)
						&& content != null
						&& !content.trim().equals("")) {
					String[] faultSplit = content.split("\0");
					if (faultSplit.length >= 2) {
						fault_bean_list.add(new FaultBean(id,faultSplit[0],faultSplit[1],
								stateContent,""));
					}
				} else {
					fault_bean_list.add(new FaultBean(id,"",
							ByteHexHelper.bytesToHexString(dif.getFaultIDs().get(j)),stateContent,""));
				}
			}
			// The library is closed after the last lookup, and the single group is titled with the
			// plain text OBD rather than a string resource.
			searchID.ggpClose();
			fault_sys_list.add(new FaultSysBean("OBD",fault_bean_list));
		}
		return fault_sys_list;
	}
	
	
	/**
	 * Fast-diag stream layout: a one-byte entry count, then for each entry a one-byte id and a
	 * fixed four-byte value. For example, a count of 2 spans 1 + 2 × (1 + 4) = 11 bytes. The
	 * returned cache carries no system id.
	 */
	private DataStreamCache parserFastDiagStreamList(byte[] buff) {
		int start = 0;
		DataStreamCache dsCache;

		int dataLength = DataStreamUtil.byteArray2int(new byte[] { buff[start++]});
		dsCache = new DataStreamCache();
		ArrayList<DataStreamArrayByte> dslist = new ArrayList<DataStreamArrayByte>();
		for (int i = 0; i < dataLength; i++) {
			DataStreamArrayByte dsModel = new DataStreamArrayByte();
			byte[] id = new byte[1];
			System.arraycopy(buff, start, id, 0, id.length);
			start += id.length;
			dsModel.dataStreamID = id;
			byte[] val = new byte[4];
			System.arraycopy(buff, start, val, 0, val.length);
			start += val.length;
			dsModel.dataStreamVal = val;
			dslist.add(dsModel);
		}
		dsCache.dstaStreams = dslist;
		return dsCache;
	}
	
	/**
	 * Looks each fast-diag stream id up in the OBD library with kind 3 and builds id/name/value
	 * models, keeping only entries with non-blank text. The value is the device value text with
	 * the second NUL-separated part of the library text appended.
	 */
	public ArrayList<DataStreamModel> parserFastDiagDataStream(byte[] dataStream) throws Exception {
		ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
				"parserFastDiagDataStream 数据流完整16进制：" + ByteHexHelper.bytesToHexString(dataStream),
				"ing");
		ArrayList<DataStreamModel> dsList = new ArrayList<DataStreamModel>();
		DataStreamCache dataStreamCache = parserFastDiagStreamList(dataStream);
		if(dataStreamCache == null) {
			dsList = null;
		}else {
		
			SearchId searchID = initOBDSearchId();
			for (int i = 0; i < dataStreamCache.dstaStreams.size(); i++) {
				DataStreamArrayByte model = dataStreamCache.dstaStreams.get(i);
				if (debug) {
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
							.getSimpleName(),
							"parserFastDiagDataStream 数据流 1:"
									+ ByteHexHelper
											.bytesToHexString(model.dataStreamVal),
							"ing");
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
							.getSimpleName(),
							"parserFastDiagDataStream 数据流Id:"
									+ ByteHexHelper
											.bytesToHexString(model.dataStreamID),
							"ing");
				}
	
				String id = ByteHexHelper.bytesToHexString(model.dataStreamID);
				// The one-byte id is turned into the lookup key by DataStreamUtil.byteArray2int
				// rather than by the four-byte packing used elsewhere.
				int v_id = DataStreamUtil.byteArray2int(model.dataStreamID);
	
				byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
				if (debug) {
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
							"parserFastDiagDataStream 数据流16进制:"
									+ ByteHexHelper.bytesToHexString(dsData),
							"ing");
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
							.getSimpleName(),
							"parserFastDiagDataStream 数据流:"
									+ ByteHexHelper.byteToWord(dsData),
							"ing");
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
							.getSimpleName(),
							"parserFastDiagDataStream 数据流值:"
									+ ByteHexHelper
											.bytesToHexString(model.dataStreamVal),
							"ing");
					ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class
							.getSimpleName(),
							"parserFastDiagDataStream 数据流值word:"
									+ ByteHexHelper
											.byteToWord(model.dataStreamVal),
							"ing");
				}
	
				String content = ByteHexHelper.byteToWord(dsData);
				if (null != content && !"".equals(content) && content != null
						&& !content.trim().equals("")) {
					String[] dataSplit = content.split("\0");
					String value = ByteHexHelper.byteToWord(model.dataStreamVal);
					if (dataSplit.length >= 2) {
						content = dataSplit[0];
						value = value + dataSplit[1];
					}
					dsList.add(new DataStreamModel(id, content, value));
				}
			}
			searchID.ggpClose();
		}
		return dsList;
	}
	
	/**
	 * OBD library setup shared by the fast-diag parsers, following the same steps the other
	 * parsers carry out inline. It picks the bundled resource or the file under obdfilePath,
	 * copies it into the private obdfile directory under a language-based name, then opens it and
	 * returns the SearchId. Both callers close it with ggpClose after their lookups.
	 */
	private SearchId initOBDSearchId() throws Exception{
		SearchId searchID = new SearchId();
		InputStream is;
		String ggpFileName;
		String obdPath;
		if (stringIsEmpty(DiagnoseService.obdfilePath)) {
			if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
				is = context.getResources().openRawResource(R.raw.obd2_en);
			} else {
				is = context.getResources().openRawResource(R.raw.eobd2_cn);
			}
			ggpFileName = "OBD_CN.GGP";
			if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(context).getLanguage())) {
				ggpFileName = "OBD_EN.GGP";
			}
		} else {
			obdPath = PageInteractiveDataAnalysis.getGGPPath(DiagnoseService.obdfilePath, DataStreamUtil
									.getInstance(context).getLanguage());
			is = new FileInputStream(obdPath);
			if (isEnGGP) {
				ggpFileName = "OBD_EN.GGP";
			} else {
				ggpFileName = "OBD_"+ DataStreamUtil.getInstance(context).getLanguage().toUpperCase() + ".GGP";
			}
		}
		// Any earlier copy is deleted first so the opened file is rewritten from the current
		// source; copy errors are only printed.
		File dir = context.getDir("obdfile",Context.MODE_PRIVATE);
		try {
			File file = new File(dir, ggpFileName);
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} finally {
					closeQuietly(fos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(is);
		}
		obdPath = dir + "/" + ggpFileName;
		File file = new File(obdPath);
		if (!file.exists()) {
			ErrorLogUtils.log(ParserFaultAndDataStreamUtil.class.getSimpleName(),
									"initOBDSearchId ODB 文件读取失败","ing");
		}
		// The return code of ggpOpen is ignored here, so callers see a failed open only through
		// empty lookups.
		searchID.ggpOpen(obdPath);
		return searchID;
	}
}
