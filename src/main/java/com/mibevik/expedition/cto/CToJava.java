/*
 * Static callbacks that the diagnostic dynamic library calls into, covering two jobs. The first is
 * moving command packets to and from the Bluetooth device. WriteAndRead, WriteAndRead2701 and
 * ReceiveDataByTime pack the request, run the transfer on a worker thread they join, then slice
 * the payload out of the hex reply. The second is getProtData, which parses each interaction page
 * by package type, looks up display text through SearchId, broadcasts an Intent to the UI and
 * optionally forwards JSON to a remote socket. It then waits for an answer, either by joining a
 * CarDiagnose thread or by spinning on one of the static volatile flags. The answer is read from
 * shared Constant fields and wrapped with feedbackData. setContext must run before any page
 * arrives, because every broadcast and resource lookup goes through mContext.
 */
package com.mibevik.expedition.cto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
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
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.ndk.StdJni;
import com.mibevik.expedition.util.DiagnoseUtil;
import com.mibevik.expedition.util.parser.ParserFaultAndDataStreamUtil;
import com.mibevik.expeditionphone.MainActivity;
import com.mibevik.util.AndroidToLan;
import com.mibevik.util.Bridge;
import com.mibevik.util.CarDiagnose;
import com.mibevik.util.CarDiagnoseBridge;
import com.mibevik.util.MeasureConversion;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.ReadByteData;
import com.mibevik.util.WriteByteData;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态库回调方法。
 */
public class CToJava {
	/**
	 * Application context used for broadcasts, string resources and preference reads; null until
	 * setContext is called.
	 */
	private static Context mContext;
	public static Boolean activeChangeButton = false;
	/**
	 * Set true by another thread when the active-test page (type 9) has an answer; getProtData
	 * spins on it and clears it afterward.
	 */
	public static volatile Boolean activeFlag = false;
	public static Boolean streamFlag = false;
	/**
	 * Release flag for the aging window page (type 30); getProtData spins until another thread
	 * sets it, then resets it to false.
	 */
	public static volatile Boolean agingFlag = false;
	/**
	 * Release flag for the progress-bar box page (type 45); waited on and reset the same way as
	 * the other page flags.
	 */
	public static volatile Boolean progressbarFlag = false;
	/**
	 * General release flag for message, input, numeric and picture pages (types 6, 7, 8, 11, 15,
	 * 16). It is reset to false after each wait so that the next page blocks again.
	 */
	public static volatile Boolean haveData = false;
	/**
	 * Release flag for the no-wait message box page (type 44); reset to false once the wait ends.
	 */
	public static volatile Boolean nowaitmessageboxtext = false;
	/**
	 * Starts true, so by default it never holds back the type 9 wait. That wait also requires this
	 * flag to be true, and getProtData never resets it, so another thread must set it false to
	 * hold the page back.
	 */
	public static volatile Boolean inputBox = true;
	/**
	 * Release flag for the data-stream item page (type 34), waited on inside dataStreamItem34 and
	 * reset there.
	 */
	public static volatile Boolean dataStreamFlag = false;
	public static Boolean faultCodeFlag = false;
	/**
	 * Release flag for the combination menu page (type 46).
	 */
	public static volatile Boolean combinationFlag = false;
	/**
	 * Raw bytes of the page most recently passed to getProtData. Types 10 and 35 forward this
	 * unparsed page to the remote side.
	 */
	private static byte[] sendSockPage = null;

	/**
	 * 设置上下文。
	 * 
	 * @param context
	 *            应用程序上下文。
	 */
	public static void setContext(Context context) {
		// Must be called before getProtData or notifyError, which dereference mContext without a
		// null check.
		mContext = context;
	}

	/**
	 * 向诊断设备写指令,并接收诊断设备回发的命令
	 * 
	 * @param pSendBuffer
	 *            发送给设备的数据
	 * @param sendBufferlength
	 *            pSendBuffer发送数据长度
	 * @param pReceiveBuffer
	 *            接收缓冲区
	 * @param receiveBufferLength
	 *            接收缓冲区长度
	 * @param waitTime
	 *            超时时长
	 * @return 解包后的返回数据,通讯失败时为空数组,未连接蓝牙时返回null
	 */
	public static byte[] WriteAndRead(byte[] pSendBuffer, int sendBufferlength,
			byte[] pReceiveBuffer, int receiveBufferLength, int waitTime) {
		// A fresh StdJni is used only to report a state code: -14 for any failed or malformed
		// reply, 0 when a payload was extracted.
		StdJni stdJni = new StdJni();
		byte[] pSendBuffer_ = pSendBuffer;
		String fBuffer = "";
		byte[] sendData = null;
		int waitTime_ = waitTime;
		// 首先对发送的数据(pSendBuffer_)进行打包，再进行发送，最后返回的（fBuffer）是经过打包的指令
		sendData = OrderMontage.smartBox2701No(pSendBuffer_);

		// feedback stays null when the device is not connected, which is the distinct "no
		// Bluetooth" result described in the Javadoc.
		BluetoothChatService mChatService = Constant.mChatService;
		byte[] feedback = null;

		// 状态3: 已连接
		if (mChatService != null
				&& mChatService.getState() == 3) {
			// The wait time is set on the shared service before the worker starts, so the read
			// inside WriteByteData uses this caller's timeout.
			mChatService.setWaitTime(waitTime_);
			// 写入要发送给x431的数据。
			if (sendData.length > 0) {
				// The write-and-read runs on its own thread, but join makes this call block until
				// it finishes, so fBuffer is read only after the reply has been stored.
				Bridge bridge = new Bridge();
				Runnable runnable = new WriteByteData(bridge, sendData);
				// readData is cleared before starting so that a reply left over from an earlier
				// exchange cannot be taken as this one's answer.
				BluetoothChatService.readData = "";
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// If the packed data was empty, no thread runs and fBuffer keeps its initial empty
				// string, which falls into the -14 branch below.
				fBuffer = BluetoothChatService.readData;
			}
			ErrorLogUtils.log("CToJava", "WriteAndRead 返回给c端的完整指令 ="
					+ fBuffer, "ing");
			// Analysis.analysisData checks the reply against the sent packet. A rejected reply is
			// treated exactly like no reply, by nulling fBuffer.
			boolean bool = Analysis.analysisData(sendData,
					ByteHexHelper.hexStringToBytes(fBuffer));
			if (!bool) {
				fBuffer = null;
			}
			// 根据经过打包的指令（fBuffer），再进行解包处理，目的是为了向动态库返回数据，最后返回的是未经过打包的数据（feedback）
			if (fBuffer == null || fBuffer.length() <= 0) {
				// Both an empty or null reply and a rejected one produce an empty array rather
				// than null, so the library can tell a communication failure from "not connected".
				stdJni.setStateCode(-14);
				feedback = new byte[0];
			} else if (fBuffer.length() < 12) {
				// Fewer than 12 hex characters is under 6 bytes, too short to contain the length
				// field at characters 8 to 11.
				stdJni.setStateCode(-14);
				feedback = new byte[0];
			} else {
				// 发送给c端的指令长度
				int length = 0;
				// 十六进制字符串第8到11位,解析包的内容长度
				String strLenth = fBuffer.substring(8, 12);
				// Characters 8 to 11 are bytes 4 and 5 of the packet, parsed by intPackLength and
				// reduced by 1. For example, if they parse to 6, length is 5 and payload bytes 7
				// through 11 are returned.
				length = ByteHexHelper.intPackLength(strLenth) - 1;
				byte[] pBuffer = ByteHexHelper.hexStringToBytes(fBuffer);
				// Guards the copy below. A negative length, or a packet shorter than the 7-byte
				// header plus payload, would index past pBuffer, so these cases are reported as
				// failures instead.
				if (length < 0 || pBuffer == null || pBuffer.length < length + 7) {
					stdJni.setStateCode(-14);
					feedback = new byte[0];
				} else {
					stdJni.setStateCode(0);
					feedback = new byte[length];
					// Copies length bytes starting at offset 7. With length 5, pBuffer[7..11]
					// becomes feedback[0..4].
					for (int i = 7, j = 0; i < length + 7; i++, j++) {
						feedback[j] = pBuffer[i];
					}
				}
			}
			// These logs run only on the connected path. The not-connected branch logs just the
			// connection message.
			ErrorLogUtils.log("CToJava", "WriteAndRead 接收到c端的指令段： "
					+ ByteHexHelper.bytesToHexString(pSendBuffer), "ing");
			ErrorLogUtils.log("CToJava", "WriteAndRead 返回给c端的指令段："
					+ ByteHexHelper.bytesToHexString(feedback), "ing");
		} else {
			ErrorLogUtils.log("CToJava", "WriteAndRead 没有连接上蓝牙设备！", "ing");
		}
		return feedback;
	}

	/**
	 * 向诊断设备写指令(2701格式),并接收诊断设备回发的命令
	 * 
	 * @param pSendBuffer
	 *            发送给设备的数据
	 * @param sendBufferlength
	 *            pSendBuffer发送数据长度
	 * @param pReceiveBuffer
	 *            接收缓冲区
	 * @param receiveBufferLength
	 *            接收缓冲区长度
	 * @param waitTime
	 *            超时时长
	 * @return 解包后的返回数据,通讯失败时为空数组,未连接蓝牙时返回null
	 */
	public static byte[] WriteAndRead2701(byte[] pSendBuffer,
			int sendBufferlength, byte[] pReceiveBuffer,
			int receiveBufferLength, int waitTime) {
		// Same flow as WriteAndRead, with two differences: smartBox2701 packing and a 9-byte
		// header. There is also no Analysis.analysisData check on the reply.
		StdJni stdJni = new StdJni();
		byte[] feedback = null;
		byte[] pSendBuffer_ = pSendBuffer;
		byte[] pReceiveBuffer_ = pReceiveBuffer;
		String fBuffer = "";
		int waitTime_ = waitTime;
		ErrorLogUtils.log("CToJava",
				"WriteAndRead2701 接收到c端的指令段： pSendBuffer = "
						+ ByteHexHelper.bytesToHexString(pSendBuffer_), "ing");
		ErrorLogUtils.log("CToJava",
				"WriteAndRead2701 接收到c端的指令段： pReceiveBuffer = "
						+ ByteHexHelper.bytesToHexString(pReceiveBuffer_),
				"ing");
		// data must be non-null, since data.length is read below without a null check.
		byte[] data = OrderMontage.smartBox2701(pSendBuffer_);
		BluetoothChatService mChatService = Constant.mChatService;

		// 状态3: 已连接
		if (mChatService != null
				&& mChatService.getState() == 3) {
			// Applied before the worker starts so the read honours this call's timeout.
			mChatService.setWaitTime(waitTime_);
			// 写入要发送给x431的数据。
			if (data.length > 0) {
				Bridge bridge = new Bridge();
				Runnable runnable = new WriteByteData(bridge, data);
				// Cleared before the write so that only a reply produced by this exchange is read
				// back after join.
				BluetoothChatService.readData = "";
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				fBuffer = BluetoothChatService.readData;
			}
			ErrorLogUtils.log("CToJava", "WriteAndRead2701 返回给c端的完整指令 = "
					+ fBuffer, "ing");
			// 根据经过打包的指令（fBuffer），再进行解包处理，目的是为了向动态库返回数据，最后返回的是未经过打包的数据（feedback）
			if (fBuffer == null || fBuffer.length() < 12) {
				// A missing or sub-6-byte reply gives an empty array and state -14. A null return
				// is kept for the not-connected case.
				stdJni.setStateCode(-14);
				feedback = new byte[0];
			} else {
				// 发送给c端的指令长度
				int length = 0;
				// 十六进制字符串第8到11位,解析包的内容长度
				String strLenth = fBuffer.substring(8, 12);
				// -3是减去打包的前三位的指令长度
				length = ByteHexHelper.intPackLength(strLenth) - 3;
				// Example: if the length field parses to 8, length is 5, and the packet must hold
				// at least 14 bytes for the copy of bytes 9 to 13.
				byte[] pBuffer = ByteHexHelper.hexStringToBytes(fBuffer);
				// The same bounds guard as WriteAndRead, using the 9-byte header offset here.
				if (length < 0 || pBuffer == null || pBuffer.length < length + 9) {
					stdJni.setStateCode(-14);
					feedback = new byte[0];
				} else {
					stdJni.setStateCode(0);
					feedback = new byte[length];
					// Copies length bytes beginning at offset 9. With length 5, pBuffer[9..13]
					// fills feedback[0..4].
					for (int i = 9, j = 0; i < length + 9; i++, j++) {
						feedback[j] = pBuffer[i];
					}
				}
			}
		} else {
			ErrorLogUtils.log("CToJava", "WriteAndRead2701 没有连接上蓝牙设备！",
					"ing");
		}
		return feedback;
	}

	/**
	 * 接收指定时间内的数据。
	 * 
	 * @param pReceiveBuffer
	 *            接收缓冲区
	 * @param receiveBufferLength
	 *            pReceiveBuffer长度
	 * @param waitTime
	 *            最大等待时间
	 * @return 解包后的返回数据,通讯失败时为空数组,未连接蓝牙时返回null
	 */
	public static byte[] ReceiveDataByTime(byte[] pReceiveBuffer,
			int receiveBufferLength, int waitTime) {
		// Receive-only counterpart of WriteAndRead2701. Nothing is sent; a ReadByteData worker
		// waits for the device, and the reply is unpacked with the same 9-byte header and minus-3
		// length rule.
		StdJni stdJni = new StdJni();
		String fBuffer = "";
		byte[] feedback = null;
		int waitTime_ = waitTime;
		byte[] pReceiveBuffer_ = pReceiveBuffer;
		ErrorLogUtils.log("CToJava",
				"ReceiveDataByTime 返回给c端的指令段： pReceiveBuffer = "
						+ ByteHexHelper.bytesToHexString(pReceiveBuffer_),
				"ing");

		BluetoothChatService mChatService = Constant.mChatService;
		// 状态3: 已连接
		if (mChatService != null
				&& mChatService.getState() == 3) {
			mChatService.setWaitTime(waitTime_);
			// 读取x431返回的数据
			Bridge bridge = new Bridge();
			// ReadByteData is joined below, so this method blocks until the read finishes or the
			// service's wait time runs out.
			Runnable runnable = new ReadByteData(bridge);
			BluetoothChatService.readData = "";
			Thread thread = new Thread(runnable);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			fBuffer = BluetoothChatService.readData;
			ErrorLogUtils.log("CToJava", "ReceiveDataByTime 返回给c端的完整指令 ="
					+ fBuffer, "ing");
			// The reply is unpacked only when it has at least 12 hex characters. Shorter or null
			// replies go to the else branch with state -14.
			if (fBuffer != null && fBuffer.length() >= 12) {
				int length = 0;
				// 十六进制字符串第8到11位,解析包的内容长度
				String strLenth = fBuffer.substring(8, 12);
				// -3是减去打包的前三位的指令长度
				length = ByteHexHelper.intPackLength(strLenth) - 3;
				byte[] pBuffer = ByteHexHelper.hexStringToBytes(fBuffer);
				// Rejects a negative length or a buffer too short for header plus payload before
				// copying.
				if (length < 0 || pBuffer == null || pBuffer.length < length + 9) {
					stdJni.setStateCode(-14);
					feedback = new byte[0];
				} else {
					stdJni.setStateCode(0);
					feedback = new byte[length];
					for (int i = 9, j = 0; i < length + 9; i++, j++) {
						feedback[j] = pBuffer[i];
					}
				}
			} else {
				stdJni.setStateCode(-14);
				feedback = new byte[0];
			}
		} else {
			ErrorLogUtils.log("CToJava", "ReceiveDataByTime 没有连接上蓝牙设备！",
					"ing");
		}
		return feedback;
	}

	/**
	 * 获取诊断指令 databuffer表示动态库传来的交互数据,返回值为反馈给动态库的数据
	 */
	public static byte[] getProtData(byte[] databuffer) {
		// feedback stays null for any package type without a case below, and for the lookup-based
		// cases when no GGP path is set. The log at the end then prints that null.
		byte[] feedback = null;
		byte[] pbuffer = databuffer;
		// The raw page is kept in a static field so that type 10 and type 35 can forward it
		// without re-encoding.
		sendSockPage = databuffer;

		ErrorLogUtils.log("CToJava", "反馈指令为   = "
				+ ByteHexHelper.bytesToHexString(pbuffer), "ing");
		// 先将原始指令解析成交互数据对象
		PageInteractiveData paData = PageInteractiveDataAnalysis
				.dataUtil(pbuffer);
		// 编号值
		switch (paData.getPackageType()) {
		// Menu page: each entry's id is resolved to text, the list is broadcast, and a CarDiagnose
		// thread is joined to obtain the user's choice from Constant.feedback.
		case 1: {
			// 菜单
			ArrayList<MenuData> menuDataList = PageInteractiveDataAnalysis
					.spt_menu_id1(paData);
			// Everything in this case, including the reply, is inside this check. If no GGP path
			// has been set (type 26 sets it), getProtData returns null for a menu page.
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				// Index 0 is skipped and keeps its parsed content; lookups start at index 1.
				for (int i = 1; i < menuDataList.size(); i++) {
					MenuData menu = menuDataList.get(i);
					byte[] databuf = ByteHexHelper.hexStringToBytes(menu
							.getMenuId());
					// Combines the first four id bytes big-endian. For example, bytes 00 01 02 03
					// give 0·16777216 + 1·65536 + 2·256 + 3 = 66051. The id must decode to at
					// least 4 bytes.
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					// 通过菜单id去语言库中找到，字节码形式的语言内容
					byte[] MenuContentbytes = searchid.getTextFromLibReturnByte(
							v_id, 1);
					// 处理0x00所在的最后一个字节
					byte[] menuContentbytes = null;

					// Copies all but the last byte. A 5-byte result yields 4 bytes of text, and an
					// empty result stays empty rather than going to length -1.
					if (MenuContentbytes.length > 0) {
						menuContentbytes = new byte[MenuContentbytes.length - 1];
						for (int j = 0; j < menuContentbytes.length; j++) {
							menuContentbytes[j] = MenuContentbytes[j];
						}
					} else {
						menuContentbytes = new byte[0];
					}

					// 把menuContentbytes数组，解析成String类型的数据
					String lString = ByteHexHelper.byteToWord(menuContentbytes);
					// When the library has no text, the raw id plus the ReferManual string is
					// shown instead.
					if (lString.length() > 0) {
						menu.setMenuContent(lString);
					} else {
						menu.setMenuContent(menu.getMenuId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					}
				}
				// The library handle is closed before the broadcast, so the receivers only ever
				// see finished text.
				searchid.ggpClose();

				// The list is sent to in-app receivers under action "feedbackMeauData", with the
				// page type under key "type".
				Intent intent = new Intent("feedbackMeauData");
				Bundle vb = new Bundle();
				vb.putSerializable("menuData", menuDataList);
				vb.putInt("type", 1);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				// Remote forwarding happens only when CURR_DIAG is not 100 and the stored
				// IdentityType is "0". An IdentityType of "1" does nothing here.
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(1, menuDataList, null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				// join blocks this callback until CarDiagnose finishes. Its answer is expected in
				// Constant.feedback, which is read right after.
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				byte[] back1 = Constant.feedback;
				// Cleared immediately after reading so that the next page cannot pick up this
				// menu's answer.
				Constant.feedback = null;
				feedback = PageInteractiveDataAnalysis.feedbackData(back1,
						paData);
				}
			break;
		}
		// No-button prompt: it is broadcast and answered at once with an empty payload, so the
		// library does not wait for the user.
		case 5: {
			// 无按钮提示框
			Spt_Nobuttonbox_Text Nobuttonbox = PageInteractiveDataAnalysis
					.Spt_Nobuttonbox_Text5(paData);
			// The reply payload is always empty here. Constant.feedback is also cleared so that a
			// stale answer does not leak into a later page.
			byte[] back5 = new byte[0];
			Intent nobuttonboxIntent = new Intent("SPT_NOBUTTONBOX_TEXT");
			Bundle nobuttonboxBundle = new Bundle();
			nobuttonboxBundle.putSerializable("Nobuttonbox", Nobuttonbox);
			nobuttonboxBundle.putInt("type", 5);
			nobuttonboxIntent.putExtras(nobuttonboxBundle);
			mContext.sendBroadcast(nobuttonboxIntent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(5, null, Nobuttonbox);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			feedback = PageInteractiveDataAnalysis.feedbackData(back5, paData);
			Constant.feedback = null;
			break;
		}

		// Message box: after broadcasting, this thread spins on haveData until another thread sets
		// it. The answer is then taken from Constant.feedback.
		case 6: {
			SptMessageBoxText messageBox = PageInteractiveDataAnalysis
					.spt_messageBox_text6(paData);
			Intent messageBoxIntent = new Intent("SPT_MESSAGEBOX_TEXT");
			Bundle messageBoxBundle = new Bundle();
			messageBoxBundle.putSerializable("SPT_MESSAGEBOX_TEXT", messageBox);
			messageBoxBundle.putInt("type", 6);
			messageBoxIntent.putExtras(messageBoxBundle);
			mContext.sendBroadcast(messageBoxIntent);
			// Cleared after the broadcast and before the wait, so a true value left over from an
			// earlier page does not end this wait early.
			haveData = false;
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(6, null, messageBox);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			} else {
				// When CURR_DIAG is 100, the page is also reported to DiagnoseServiceUtil as a
				// failure with code 1011 instead of being forwarded.
				DiagnoseServiceUtil.getInstance(mContext).onDiagnoseFail(1011);
			}
			int count = 0;
			// Loops without sleeping until haveData becomes true. Because haveData is volatile,
			// the write from the other thread is seen here.
			while (!haveData) {
				count++;
			}
			haveData = false;
			// Constant.feedback is copied and cleared before being wrapped, so the reply uses the
			// answer stored while this page was waiting.
			byte[] back6 = Constant.feedback;
			Constant.feedback = null;
			feedback = PageInteractiveDataAnalysis.feedbackData(back6, paData);
			break;
		}
		// Generic input box: the page is broadcast, the thread waits on haveData, and the answer
		// is returned from Constant.feedback. The field is read before it is cleared.
		case 7: {
			// 通用输入框
			Spt_Nobuttonbox_Text inputBox = PageInteractiveDataAnalysis
					.spt_inputBox_text7(paData);
			Intent inputBoxIntent = new Intent("SPT_INPUTBOX_TEXT");
			Bundle inputBoxBundle = new Bundle();
			inputBoxBundle.putSerializable("SPT_INPUTBOX_TEXT", inputBox);
			inputBoxBundle.putInt("type", 7);
			inputBoxIntent.putExtras(inputBoxBundle);
			mContext.sendBroadcast(inputBoxIntent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(7, null, inputBox);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			// The count variable only drives the loop body; the loop ends when another thread sets
			// haveData.
			int count = 0;
			while (!haveData) {
				count++;
			}
			haveData = false;
			feedback = PageInteractiveDataAnalysis.feedbackData(
					Constant.feedback, paData);
			Constant.feedback = null;
			break;
		}
		// String input page: it follows the same broadcast, wait on haveData, then reply from
		// Constant.feedback sequence as type 7.
		case 8: {
			// 字符串输入框
			Spt_Nobuttonbox_Text inputString = PageInteractiveDataAnalysis
					.spt_inputString8(paData);
			Intent inputStringIntent = new Intent("SPT_INPUTSTRING");
			Bundle inputStringBundle = new Bundle();
			inputStringBundle.putSerializable("SPT_INPUTSTRING", inputString);
			inputStringBundle.putInt("type", 8);
			inputStringIntent.putExtras(inputStringBundle);
			mContext.sendBroadcast(inputStringIntent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(8, null, inputString);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!haveData) {
				count++;
			}
			haveData = false;
			feedback = PageInteractiveDataAnalysis.feedbackData(
					Constant.feedback, paData);
			Constant.feedback = null;
			break;
		}
		// Active test page: stream items and buttons are resolved to text, the page is broadcast,
		// and the reply is Constant.activeNextCode once activeFlag and inputBox are both true.
		case 9: {
			// 通用主动测试
			SptActiveTest activeTest = PageInteractiveDataAnalysis
					.spt_active_test9(paData);
			ArrayList<SptActiveTestButton> testButtonList = activeTest
					.getActiveTestButtons();
			ArrayList<SptActiveTestStream> testStreamList = activeTest
					.getActiveTestStreams();
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);

				// Stream items pass 3 as the lookup's second argument, while buttons below pass 1.
				// Unlike menus, every index from 0 is resolved.
				for (int i = 0; i < testStreamList.size(); i++) {
					SptActiveTestStream testStream = testStreamList.get(i);

					byte[] databuf = ByteHexHelper.hexStringToBytes(testStream
							.getDataStreamId());
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] ActiveContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 3);

					// 处理0x00所在的最后一个字节
					byte[] activeContent = null;

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];
						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}
					} else {
						activeContent = new byte[0];
					}
					// 主动测试项显示的内容通过0x00进行分割
					String[] activeIdContent = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(activeContent));

					// The text is split at 0x00 into name then unit. A part equal to "---" means
					// no value: the name falls back to id plus ReferManual, and the unit becomes
					// empty.
					if (activeIdContent != null && activeIdContent.length > 0) {

						if (activeIdContent.length >= 1
								&& activeIdContent[0].equalsIgnoreCase("---")) {
							testStream.setDataStreamContent(testStream
									.getDataStreamId()+ " "
									+ mContext.getResources().getString(
									R.string.ReferManual));
						} else if (activeIdContent.length >= 1
								&& !activeIdContent[0].equalsIgnoreCase("---")) {
							testStream.setDataStreamContent(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(activeIdContent[0])));
						}

						if (activeIdContent.length > 1
								&& activeIdContent[1].equalsIgnoreCase("---")) {
							testStream.setUnit("");
						} else if (activeIdContent.length > 1
								&& !activeIdContent[1].equalsIgnoreCase("---")) {
							testStream.setUnit(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(activeIdContent[1])));
						}

					}
					else {
						// Reached when the split yields no parts. The whole text is used as the
						// name, or the id plus ReferManual when that text is empty.
						String lString = ByteHexHelper
								.byteToWord(activeContent);
						if (lString.length() > 0) {
							testStream.setDataStreamContent(lString);
						} else {
							testStream.setDataStreamContent(testStream
									.getDataStreamId()
									+ " "
									+ mContext.getResources().getString(
											R.string.ReferManual));
						}
					}
				}

				// Button labels come from the lookup with second argument 1. No split is applied.
				for (int i = 0; i < testButtonList.size(); i++) {
					SptActiveTestButton testButton = testButtonList.get(i);

					byte[] databuf = ByteHexHelper.hexStringToBytes(testButton
							.getActiveButtonId());
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] ActiveContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 1);

					// 处理0x00所在的最后一个字节
					byte[] activeContent = null;

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];
						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}
					} else {
						activeContent = new byte[0];
					}
					String lString = ByteHexHelper.byteToWord(activeContent);
					if (lString.length() > 0) {
						testButton.setActiveButtonContent(lString);
					} else {
						// Buttons without library text show their bare id, without the ReferManual
						// suffix used elsewhere.
						testButton.setActiveButtonContent(testButton
								.getActiveButtonId());
					}
				}
				searchid.ggpClose();
				Intent intent = new Intent("SPT_ACTIVE_TEST");
				Bundle vb = new Bundle();
				vb.putSerializable("ACTIVE_TEST", activeTest);
				vb.putInt("type", 9);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(9, null, activeTest);
					}else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				int count = 0;
				// Ends only when activeFlag is true and inputBox is true together. Clearing
				// inputBox elsewhere holds the active test here even after activeFlag is set.
				while (!activeFlag || !inputBox) {
					count++;
				}
				// Only activeFlag is reset. inputBox keeps its value for the next active-test
				// page.
				activeFlag = false;
				feedback = PageInteractiveDataAnalysis.feedbackData(
						Constant.activeNextCode, paData);
				// 不是0xFF时恢复为无按键状态
				if(ByteHexHelper.intPackLength(Constant.activeNextCode)!=0xFF)
				{
					Constant.activeNextCode = Constant.noButton;
				}				
				haveData = false;
			}
			break;
		}
		// Exit page: nothing is parsed, and the library always gets an empty payload back right
		// away.
		case 10: {
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					// Otherwise the raw page is forwarded as hex text. The exit broadcast happens
					// only when CURR_DIAG is 100.
					remoteSendClickData(10, null, ByteHexHelper.bytesToHexString(sendSockPage));
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			} else {
				Intent intent = new Intent("SPT_EXIT_SHOW_WINDOW");
				mContext.sendBroadcast(intent);
			}
			// The empty reply is built whichever branch ran above.
			byte[] backData = new byte[0];
			feedback = PageInteractiveDataAnalysis.feedbackData(backData, paData);
			break;
		}
		// Picture page: the first four data bytes form a lookup id. The resolved name is
		// broadcast, and once haveData is set the reply is Constant.streamNextCode.
		case 11: {
			// 显示图片
			byte[] pictureByte = paData.getData();

			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);

				// Same big-endian combination as the menu ids. Bytes 00 00 01 00, for example,
				// give 256, and paData.getData() needs at least 4 bytes.
				int v_id = ((pictureByte[0] & 0xFF) * 256 * 256 * 256)
						+ ((pictureByte[1] & 0xFF) * 256 * 256)
						+ ((pictureByte[2] & 0xFF) * 256)
						+ (pictureByte[3] & 0xFF);
				byte[] pictureContentbytes = searchid
						.getTextFromLibReturnByte(v_id, 12);
				// Whitespace is stripped from the looked-up text before it is used as the picture
				// name.
				String pictureName = ByteHexHelper.replaceBlank(ByteHexHelper
						.byteToWord(pictureContentbytes));
				searchid.ggpClose();
				Intent intent = new Intent("SPT_SHOW_PICTURE");
				Bundle vb = new Bundle();
				vb.putString("SPT_SHOW_PICTURE", pictureName);
				vb.putInt("type", 11);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(11, null, pictureName);
					}  else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				int count = 0;
				while (!haveData) {
					count++;
				}
				haveData = false;
				// streamNextCode is used here and left unchanged, unlike the Constant.feedback
				// reads, which are cleared.
				byte[] back11 = Constant.streamNextCode;
				feedback = PageInteractiveDataAnalysis.feedbackData(back11, paData);
			}
			break;
		}


		// Trouble code page: each code and its state are resolved, new codes are collected into
		// Constant.troubleTestList, the list is broadcast, and the answer comes from a joined
		// CarDiagnose thread.
		case 14: {
			ArrayList<SptTroubleTest> troubleTestList = PageInteractiveDataAnalysis
					.spt_trouble_code14(paData);
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				for (int i = 0; i < troubleTestList.size(); i++) {
					SptTroubleTest TroubleTest = troubleTestList.get(i);
					byte[] databuf = ByteHexHelper.hexStringToBytes(TroubleTest
							.getTroubleId());
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] TroubleIdContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 6);
					// 处理0x00所在的最后一个字节
					byte[] troubleContent = null;
					// Drops the last byte of the lookup result, or uses an empty array when
					// nothing was found.
					if (TroubleIdContentbytes.length > 0) {
						troubleContent = new byte[TroubleIdContentbytes.length - 1];
						for (int j = 0; j < troubleContent.length; j++) {
							troubleContent[j] = TroubleIdContentbytes[j];
						}
					} else {
						troubleContent = new byte[0];
					}

					// 通过0x00对数据进行分割,第一个值是故障码,第二个值是故障码描述
					String[] troubleIdContent = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper.bytesToHexString(troubleContent));

					// Part 0 is the code text and part 1 the description. "---" in part 0 blanks
					// the code; "---" in part 1 gives the id plus ReferManual.
					if (troubleIdContent != null && troubleIdContent.length > 0) {
						// 故障码
						if (troubleIdContent.length >= 1
								&& troubleIdContent[0].equalsIgnoreCase("---")) {
							TroubleTest.setTroubleCodeContent("");
						} else if (troubleIdContent.length >= 1
								&& !troubleIdContent[0].equalsIgnoreCase("---")) {
							TroubleTest.setTroubleCodeContent(ByteHexHelper
									.byteToWord(ByteHexHelper
											.hexStringToBytes(troubleIdContent[0])));
						}
						// 故障码描述
						if (troubleIdContent.length > 1
								&& troubleIdContent[1].equalsIgnoreCase("---")) {
							TroubleTest.setTroubleDescribeContent(TroubleTest
									.getTroubleId()
									+ " "
									+ MainActivity.contexts.getResources()
											.getString(R.string.ReferManual));
						} else if (troubleIdContent.length > 1
								&& !troubleIdContent[1].equalsIgnoreCase("---")) {
							TroubleTest
									.setTroubleDescribeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(troubleIdContent[1])));
						}

						else if (troubleIdContent.length == 0) {
							TroubleTest.setTroubleDescribeContent(TroubleTest
									.getTroubleId()
									+ " "
									+ MainActivity.contexts.getResources()
											.getString(R.string.ReferManual));
						}
					} else {
						// 没找到描述时,显示故障码id并提示参考手册
						String lString = TroubleTest.getTroubleCodeContent();
						
						// With no library text, the code content keeps its parsed value and only
						// the description gets the ReferManual fallback.
						TroubleTest.setTroubleCodeContent(lString);
						TroubleTest.setTroubleDescribeContent(TroubleTest
								.getTroubleId()
								+ " "
								+ MainActivity.contexts.getResources()
										.getString(R.string.ReferManual));
					}

					// 故障码状态描述
					if (!TroubleTest.getTroubleStateId().equalsIgnoreCase(
							"ffffffff")) {
						// A state id of "ffffffff" skips the state lookup, leaving the state
						// content as parsed. Any other id is resolved with second argument 7.
						byte[] databufs = ByteHexHelper
								.hexStringToBytes(TroubleTest
										.getTroubleStateId());
						int v_ids = ((databufs[0] & 0xFF) * 256 * 256 * 256)
								+ ((databufs[1] & 0xFF) * 256 * 256)
								+ ((databufs[2] & 0xFF) * 256)
								+ (databufs[3] & 0xFF);
						byte[] TroubleStateIdContentbytes = searchid
								.getTextFromLibReturnByte(v_ids, 7);
						// 处理0x00所在的最后一个字节
						byte[] troubleStateContent = null;

						if (TroubleStateIdContentbytes.length > 0) {
							troubleStateContent = new byte[TroubleStateIdContentbytes.length - 1];
							for (int j = 0; j < troubleStateContent.length; j++) {
								troubleStateContent[j] = TroubleStateIdContentbytes[j];
							}
						} else {
							troubleStateContent = new byte[0];
						}
						String lString = ByteHexHelper
								.byteToWord(troubleStateContent);
						TroubleTest.setTroubleStateContent(lString);
					}

					// Collects codes across pages into Constant.troubleTestList. Empty codes are
					// skipped, and Constant.troubleDiffID keeps a code from being added twice, for
					// example when the same code is read again.
					if (!TroubleTest.getTroubleCodeContent().equals("")&&!Constant.troubleDiffID.contains(TroubleTest.getTroubleCodeContent())){
						Constant.troubleTestList.add(TroubleTest);
						Constant.troubleDiffID.add(TroubleTest.getTroubleCodeContent());
					}

				}
				searchid.ggpClose();
				Intent intent = new Intent("SPT_TROUBLE_CODE");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_TROUBLE_CODE", troubleTestList);
				vb.putInt("type", 14);
				intent.putExtras(vb);
				// This case broadcasts through MainActivity.contexts rather than mContext. It
				// forwards to the remote side without the CURR_DIAG check used by the other cases.
				MainActivity.contexts.sendBroadcast(intent);
				if (MySharedPreferences.getStringValue(MainActivity.contexts, "IdentityType").equals("0")) {
					remoteSendJson(14, troubleTestList, null);
				} else if(MySharedPreferences.getStringValue(MainActivity.contexts, "IdentityType").equals("1")){
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}


			// The reply is built outside the path check, so with no GGP path it still wraps
			// whatever Constant.feedback holds at that moment.
			feedback = PageInteractiveDataAnalysis.feedbackData(
					Constant.feedback, paData);
			Constant.feedback = null;
			break;
		}
		// Numeric keypad page: broadcast, then wait on haveData, then reply from
		// Constant.feedback, which is cleared afterward.
		case 15: {
			// 数字软键盘
			SptInputNumric spt_InputNumric = PageInteractiveDataAnalysis
					.spt_input_numric15(paData);
			Intent SPT_NOBUTTONBOX_TEXT_Intent = new Intent("SPT_INPUT_NUMERIC");
			Bundle SPT_NOBUTTONBOX_TEXT_Bundle = new Bundle();
			SPT_NOBUTTONBOX_TEXT_Bundle.putSerializable("SPT_INPUT_NUMERIC",
					spt_InputNumric);
			SPT_NOBUTTONBOX_TEXT_Bundle.putInt("type", 15);
			SPT_NOBUTTONBOX_TEXT_Intent.putExtras(SPT_NOBUTTONBOX_TEXT_Bundle);
			mContext.sendBroadcast(SPT_NOBUTTONBOX_TEXT_Intent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(15, null, spt_InputNumric);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!haveData) {
				count++;
			}
			haveData = false;
			feedback = PageInteractiveDataAnalysis.feedbackData(
					Constant.feedback, paData);
			Constant.feedback = null;
			break;
		}
		// Extended string input page: the same broadcast and haveData wait as types 7, 8 and 15.
		case 16: {
			// 带字符输入框
			SptInputStringEx spt_InputString_Ex = PageInteractiveDataAnalysis
					.spt_inputString_ex16(paData);
			Intent SPT_NOBUTTONBOX_TEXT_Intent = new Intent("SPT_INPUTSTRING_EX");
			Bundle SPT_NOBUTTONBOX_TEXT_Bundle = new Bundle();
			SPT_NOBUTTONBOX_TEXT_Bundle.putSerializable("SPT_INPUTSTRING_EX",
					spt_InputString_Ex);
			SPT_NOBUTTONBOX_TEXT_Bundle.putInt("type", 16);
			SPT_NOBUTTONBOX_TEXT_Intent.putExtras(SPT_NOBUTTONBOX_TEXT_Bundle);
			mContext.sendBroadcast(SPT_NOBUTTONBOX_TEXT_Intent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(16, null, spt_InputString_Ex);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;

			while (!haveData) {
				count++;
			}
			haveData = false;

			feedback = PageInteractiveDataAnalysis.feedbackData(
					Constant.feedback, paData);
			Constant.feedback = null;
			break;
		}
		// Stream selection page: entries from index 1 are labelled, the header at index 0 is
		// dropped, and the user's bitmask from Constant.feedback is wrapped with a selection index
		// and a length.
		case 17: {
			// 数据流选择
			ArrayList<SptStreamSelectIdItem> streamSelectIdlist = PageInteractiveDataAnalysis
					.spt_stream_select_id_ex17(paData);
			String path = Constant.OBD2_EN_GGP_PATH;

			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				// Index 0 is not looked up. It is removed after the loop.
				for (int i = 1; i < streamSelectIdlist.size(); i++) {
					SptStreamSelectIdItem streamSelectIdItem = streamSelectIdlist
							.get(i);

					byte[] databuf = ByteHexHelper
							.hexStringToBytes(streamSelectIdItem
									.getStreamSelectId());
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] ActiveContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 3);

					// 处理0x00所在的最后一个字节
					byte[] activeContent = null;

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];

						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}

					} else {
						activeContent = new byte[0];
					}
					// 数据流
					String data = "";

					if (activeContent.length > 0) {
						// 数据流显示的内容通过0x00进行分割
						String[] datas = PageInteractiveDataAnalysis
								.separateString(ByteHexHelper
										.bytesToHexString(activeContent));
						if (datas.length >= 1) {
							// 第0位表示文本内容
							if (datas[0].equalsIgnoreCase("---")) {
								data = "";
							} else {
								data = datas[0];
							}
						}
					}

					String lString = ByteHexHelper.byteToWord(ByteHexHelper
							.hexStringToBytes(data));

					if (lString.length() > 0) {
						streamSelectIdItem.setStreamSelectStr(lString);
					} else {
						streamSelectIdItem
								.setStreamSelectStr(streamSelectIdItem
										.getStreamSelectId()
										+ " "
										+ mContext.getResources().getString(
												R.string.ReferManual));
					}
					// Each item records its original position, starting at 1. Those positions
					// still hold after the header is removed, and remoteSendJson uses the first
					// item's site as "position".
					streamSelectIdItem.setSite(i);

				}
				// The header is removed only when at least one real item follows it, so a
				// one-element list is left intact.
				if (streamSelectIdlist != null && streamSelectIdlist.size() > 1)
					streamSelectIdlist.remove(0);
				// The stored total counts the list after the header is removed. With 5 parsed
				// entries, for example, 4 is saved.
				MySharedPreferences.setInt(MainActivity.contexts, "dataStreamTotal", streamSelectIdlist.size());
			
				searchid.ggpClose();

				Intent intent = new Intent("SPT_STREAM_SELECT_ID_EX");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_STREAM_SELECT_ID_EX", streamSelectIdlist);
				vb.putInt("type", 17);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(17, streamSelectIdlist, null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
				// 第一个被选中项的位置
				int fs = ByteHexHelper.hexString2binaryString(
						ByteHexHelper.bytesToHexString(Constant.feedback))
						.indexOf("1");
				// fs is the index of the first '1' in the bit string made from Constant.feedback's
				// hex text. A bit string "00100000" gives 2; when no bit is set, -1 becomes 0.
				if (fs == -1) {
					fs = 0;
				}

				// The code indexes [0] and [1] below, so it relies on packLength giving two bytes
				// for both the index and the mask length.
				byte[] serialNumber = ByteHexHelper.hexStringToBytes(ByteHexHelper.packLength(fs));
				byte[] coutents = ByteHexHelper.hexStringToBytes(ByteHexHelper.packLength(Constant.feedback.length));
				// Layout: [index hi, index lo, length hi, length lo, mask bytes...]. A 3-byte
				// mask, for example, gives a 7-byte sendData.
				byte[] sendData = new byte[Constant.feedback.length + serialNumber.length + coutents.length];
				sendData[0] = serialNumber[0];
				sendData[1] = serialNumber[1];
				sendData[2] = coutents[0];
				sendData[3] = coutents[1];
				int q = 0;
				// r runs from 4 up to the total size, so exactly Constant.feedback.length mask
				// bytes are copied after the 4-byte prefix.
				for (int r = 4; r < serialNumber.length + Constant.feedback.length
						+ coutents.length; r++) {
					sendData[r] = Constant.feedback[q++];
				}

				feedback = PageInteractiveDataAnalysis.feedbackData(sendData, paData);
				Constant.feedback = null;
			}
			break;
		}
		// Extended data stream page: names and units are resolved, metric values are optionally
		// converted, the list is broadcast, and a joined CarDiagnose thread runs before the reply
		// Constant.streamNextCode.
		case 18: {
			ArrayList<SptExDataStreamIdItem> exDataStreamIdlist = PageInteractiveDataAnalysis
					.spt_ex_datastream_id18(paData);
			String path = Constant.OBD2_EN_GGP_PATH;

			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				for (int i = 0; i < exDataStreamIdlist.size(); i++) {
					SptExDataStreamIdItem exStreamSelectIdItem = exDataStreamIdlist
							.get(i);
					byte[] databuf = ByteHexHelper
							.hexStringToBytes(exStreamSelectIdItem
									.getStreamTextId());

					// Item text ids are combined big-endian from four bytes, the same way as the
					// menu ids.
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] ActiveContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 3);
					// 处理0x00所在的最后一个字节
					byte[] activeContent = null;

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];

						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}

					} else {
						activeContent = new byte[0];
					}

					// [名称0x00][数据流单位0x00]
					String[] datas = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(activeContent));

					// Part 0 is the name: "---", or no parts at all, gives the id plus
					// ReferManual.
					if (datas.length >= 1&&datas[0].equalsIgnoreCase("---")) {
						exStreamSelectIdItem
						.setStreamTextIdContent(exStreamSelectIdItem
								.getStreamTextId()
								+ " "
								+ mContext.getResources().getString(
										R.string.ReferManual));
					} else if(datas.length >= 1&&!datas[0].equalsIgnoreCase("---")){	
						String lString = ByteHexHelper
						.byteToWord(ByteHexHelper
								.hexStringToBytes(datas[0]));
						exStreamSelectIdItem
								.setStreamTextIdContent(lString);
					} else if (datas.length == 0) {
						exStreamSelectIdItem
								.setStreamTextIdContent(exStreamSelectIdItem
										.getStreamTextId()
										+ " "
										+ mContext
										.getResources()
										.getString(
										R.string.ReferManual));
					}
							
					// Part 1 fills the stream state field, which remoteSendJson sends as
					// "datastreamUnit". "---" gives an empty string.
					if (datas.length > 1&&datas[1].equalsIgnoreCase("---")) {
						exStreamSelectIdItem
							.setStreamState("");
					} else if(datas.length > 1
						&&!datas[1].equalsIgnoreCase("---"))
					{
						String lString = ByteHexHelper
						.byteToWord(ByteHexHelper
								.hexStringToBytes(datas[1]));
						exStreamSelectIdItem
								.setStreamState(lString);
					} 
				}
						
				searchid.ggpClose();
				// The "conversion" preference is compared in three steps: not null, not empty, and
				// equal to "Imperial".
				if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion") != null) {
					if (!MySharedPreferences
							.getStringValue(MainActivity.contexts, "conversion").equals("")) {
						if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion")
								.equals("Imperial")) {
							MeasureConversion
									.convertMetricToImperial(exDataStreamIdlist, 2);
						}
					}
				}
				// Constant.unit equal to 1 triggers the conversion as a separate check, whatever
				// the preference holds.
				if (1 == Constant.unit) {

					MeasureConversion.convertMetricToImperial(exDataStreamIdlist, 2);

				}
				Intent intent = new Intent("SPT_EX_DATASTREAM_ID");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_EX_DATASTREAM_ID", exDataStreamIdlist);
				vb.putInt("type", 18);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(18, exDataStreamIdlist,null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Unlike type 19, streamNextCode is read here without being reset afterward.
				haveData = false;
				byte[] streamFeedbackCode = Constant.streamNextCode;
				feedback = PageInteractiveDataAnalysis.feedbackData(streamFeedbackCode,paData);
			}
			break;
		}
		// VW data stream page: like type 18, but each item has a second lookup for its unit id,
		// and streamNextCode is reset after replying.
		case 19: {
			ArrayList<SptVwDataStreamIdItem> vwDataStreamIdlist = PageInteractiveDataAnalysis
					.spt_vw_datastream_id19(paData);
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				for (int i = 0; i < vwDataStreamIdlist.size(); i++) {
					SptVwDataStreamIdItem vwStreamSelectIdItem = vwDataStreamIdlist
							.get(i);

					byte[] databuf = ByteHexHelper
							.hexStringToBytes(vwStreamSelectIdItem
									.getStreamTextId());

					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] ActiveContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 3);
					// 处理0x00所在的最后一个字节
					byte[] activeContent = null;

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];

						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}

					} else {
						activeContent = new byte[0];
					}

					String[] datas = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(activeContent));

					if (datas.length >= 1
							&& datas[0].equalsIgnoreCase("---")) {
						vwStreamSelectIdItem
								.setStreamTextIdContent(vwStreamSelectIdItem
										.getStreamTextId()
										+ " "
										+ mContext.getResources().getString(
												R.string.ReferManual));
					} else if (datas.length >= 1
							&& !datas[0].equalsIgnoreCase("---")) {
						String lString = ByteHexHelper
								.byteToWord(ByteHexHelper
										.hexStringToBytes(datas[0]));
						vwStreamSelectIdItem
								.setStreamTextIdContent(lString);

					} else if (datas.length == 0) {
						vwStreamSelectIdItem
								.setStreamTextIdContent(vwStreamSelectIdItem
										.getStreamTextId()
										+ " "
										+ mContext.getResources().getString(
												R.string.ReferManual));
					}

					// 处理数据流单位
					databuf = ByteHexHelper
							.hexStringToBytes(vwStreamSelectIdItem
									.getStreamUnitId());
					// The unit id is combined the same way, and its text comes from a second
					// lookup, again with second argument 3.
					v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					ActiveContentbytes = searchid.getTextFromLibReturnByte(
							v_id, 3);
					// 处理0x00所在的最后一个字节

					if (ActiveContentbytes.length > 0) {
						activeContent = new byte[ActiveContentbytes.length - 1];

						for (int j = 0; j < activeContent.length; j++) {
							activeContent[j] = ActiveContentbytes[j];
						}

					} else {
						activeContent = new byte[0];
					}

					datas = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(activeContent));

					// The unit is taken from part 1 of the unit id's own text. "---" gives an
					// empty string, and no parts at all gives a single space.
					if (datas.length > 1
							&& datas[1].equalsIgnoreCase("---")) {
						vwStreamSelectIdItem.setStreamUnitIdContent("");
					} else if (datas.length > 1
							&& !datas[1].equalsIgnoreCase("---")) {
						String lString = ByteHexHelper
								.byteToWord(ByteHexHelper
										.hexStringToBytes(datas[1]));
						vwStreamSelectIdItem
								.setStreamUnitIdContent(lString);
					} else if (datas.length == 0) {
						vwStreamSelectIdItem
								.setStreamUnitIdContent(" ");
					}

				}

				searchid.ggpClose();

				if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion") != null) {
					if (!MySharedPreferences
							.getStringValue(MainActivity.contexts, "conversion").equals("")) {
						if (MySharedPreferences.getStringValue(MainActivity.contexts, "conversion")
								.equals("Imperial")) {
							MeasureConversion
									.convertMetricToImperialVM(vwDataStreamIdlist, 2);
						}
					}
				}
				if (1 == Constant.unit) {

					MeasureConversion
							.convertMetricToImperialVM(vwDataStreamIdlist, 2);

				}

				Intent intent = new Intent("SPT_VW_DATASTREAM_ID");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_VW_DATASTREAM_ID", vwDataStreamIdlist);
				vb.putInt("type", 19);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(19, vwDataStreamIdlist, null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				haveData = false;
				byte[] streamFeedbackCode = Constant.streamNextCode;
				feedback = PageInteractiveDataAnalysis.feedbackData(streamFeedbackCode,paData);
				// 恢复为不中断数据流的指令
				if(Constant.streamNextCode != Constant.noInterruptStreamCode)
				Constant.streamNextCode = Constant.noInterruptStreamCode;
			}
			break;
		}

		// Sets the GGP path that every lookup-based case checks. A page needing text that arrives
		// before this one skips its lookups and returns null.
		case 26: {
			Constant.OBD2_EN_GGP_PATH = PageInteractiveDataAnalysis
					.Spt_GGP_Name26(paData);
			byte[] back26 = new byte[0];
			feedback = PageInteractiveDataAnalysis.feedbackData(back26, paData);
			break;
		}
		// Frozen trouble code page: parsed with the same parser as type 14. Codes are not
		// collected into Constant.troubleTestList here.
		case 27: {
			ArrayList<SptTroubleTest> troubleCodeFrozenList = PageInteractiveDataAnalysis
					.spt_trouble_code14(paData);
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				for (int i = 0; i < troubleCodeFrozenList.size(); i++) {
					SptTroubleTest SptTroubleTest = troubleCodeFrozenList
							.get(i);
					byte[] databuf = ByteHexHelper
							.hexStringToBytes(SptTroubleTest.getTroubleId());
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					byte[] TroubleIdContentbytes = searchid
							.getTextFromLibReturnByte(v_id, 6);

					// 处理0x00所在的最后一个字节
					byte[] troubleIdContent = null;

					if (TroubleIdContentbytes.length > 0) {
						troubleIdContent = new byte[TroubleIdContentbytes.length - 1];

						for (int j = 0; j < troubleIdContent.length; j++) {
							troubleIdContent[j] = TroubleIdContentbytes[j];
						}

					} else {
						troubleIdContent = new byte[0];
					}

					// 内容通过0x00进行分割
					String[] Content = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper
									.bytesToHexString(troubleIdContent));
					if (Content != null && Content.length > 0) {
						if (Content.length >= 1
								&& Content[0].equalsIgnoreCase("---")) {
							SptTroubleTest.setTroubleCodeContent("");
						} else if (Content.length >= 1
								&& !Content[0].equalsIgnoreCase("---")) {
							SptTroubleTest
									.setTroubleCodeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(Content[0])));
						}

						if (Content.length > 1
								&& Content[1].equalsIgnoreCase("---")) {
							SptTroubleTest
									.setTroubleDescribeContent(SptTroubleTest
											.getTroubleId()
											+ " "
											+ mContext
													.getResources()
													.getString(
															R.string.ReferManual));
						} else if (Content.length > 1
								&& !Content[1].equalsIgnoreCase("---")) {
							SptTroubleTest
									.setTroubleDescribeContent(ByteHexHelper
											.byteToWord(ByteHexHelper
													.hexStringToBytes(Content[1])));
						}
					} else {
						// When the library has no text, the spare description becomes the code
						// content, or the id plus ReferManual when that is empty.
						String lString = SptTroubleTest
								.getTroubleSpareDescribeContent();
						if (lString.length() > 0) {
							SptTroubleTest.setTroubleCodeContent(lString);
						} else {
							SptTroubleTest.setTroubleCodeContent(SptTroubleTest
									.getTroubleId()
									+ " "
									+ mContext.getResources().getString(
											R.string.ReferManual));
						}
					}

					if (!SptTroubleTest.getTroubleStateId().equalsIgnoreCase(
							"ffffffff")) {
						byte[] databufs = ByteHexHelper
								.hexStringToBytes(SptTroubleTest
										.getTroubleStateId());
						int v_ids = ((databufs[0] & 0xFF) * 256 * 256 * 256)
								+ ((databufs[1] & 0xFF) * 256 * 256)
								+ ((databufs[2] & 0xFF) * 256)
								+ (databufs[3] & 0xFF);
						byte[] TroubleStateIdContentbytes = searchid
								.getTextFromLibReturnByte(v_ids, 7);
						// 处理0x00所在的最后一个字节
						byte[] stateId = null;

						if (TroubleStateIdContentbytes.length > 0) {
							stateId = new byte[TroubleStateIdContentbytes.length - 1];
							for (int j = 0; j < stateId.length; j++) {
								stateId[j] = TroubleStateIdContentbytes[j];
							}
						} else {
							stateId = new byte[0];
						}
						String lString = ByteHexHelper.byteToWord(stateId);
						SptTroubleTest.setTroubleStateContent(lString);
					}
				}
				searchid.ggpClose();

				// After the state lookups, the list is broadcast and a CarDiagnose thread is
				// joined. The answer in Constant.feedback is then wrapped and cleared.
				Intent intent = new Intent("SPT_TROUBLE_CODE_FROZEN");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_TROUBLE_CODE_FROZEN",
						troubleCodeFrozenList);
				vb.putInt("type", 27);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(27, troubleCodeFrozenList,
								null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")) {
					}
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				feedback = PageInteractiveDataAnalysis.feedbackData(
						Constant.feedback, paData);
				Constant.feedback = null;
			}
			break;
		}
		// Data stream menu: parsed like a menu page, but lookups pass 3 and the text is split at
		// 0x00, with only part 0 used as the label.
		case 28: {
			// 数据流菜单

			ArrayList<MenuData> dsMenuDataList = PageInteractiveDataAnalysis
					.spt_menu_id1(paData);
			String path = Constant.OBD2_EN_GGP_PATH;
			if (path != null && path.length() > 0) {
				SearchId searchid = new SearchId();
				searchid.ggpOpen(Constant.OBD2_EN_GGP_PATH);
				for (int i = 1; i < dsMenuDataList.size(); i++) {
					MenuData menu = dsMenuDataList.get(i);
					byte[] databuf = ByteHexHelper.hexStringToBytes(menu
							.getMenuId());
					// Index 0 is skipped as in the type 1 menu. The id is combined big-endian from
					// four bytes.
					int v_id = ((databuf[0] & 0xFF) * 256 * 256 * 256)
							+ ((databuf[1] & 0xFF) * 256 * 256)
							+ ((databuf[2] & 0xFF) * 256) + (databuf[3] & 0xFF);
					// 通过菜单id去语言库中找到，字节码形式的语言内容
					byte[] menuIdContent = searchid.getTextFromLibReturnByte(
							v_id, 3);
					byte[] menuId = null;

					// 处理0x00所在的最后一个字节
					if (menuIdContent.length > 0) {
						menuId = new byte[menuIdContent.length - 1];
						for (int j = 0; j < menuId.length; j++) {
							menuId[j] = menuIdContent[j];
						}
					} else {
						menuId = new byte[0];
					}

					String[] datas = PageInteractiveDataAnalysis
							.separateString(ByteHexHelper.bytesToHexString(menuId));

					if (datas != null && datas.length > 0) {
						if (datas.length >= 1 && datas[0].equalsIgnoreCase("---")) {
							menu.setMenuContent(menu.getMenuId() + " "
									+ mContext.getResources().getString(R.string.ReferManual));
						}
						else if(datas.length >= 1 && !datas[0].equalsIgnoreCase("---"))
						{
							menu.setMenuContent(ByteHexHelper.byteToWord(ByteHexHelper.hexStringToBytes(datas[0])));
						}
					}else{
						menu.setMenuContent(menu.getMenuId() + " "
								+ mContext.getResources().getString(R.string.ReferManual));
					}

				}
				searchid.ggpClose();

				Intent intent = new Intent("SPT_DS_MENU_ID");
				Bundle vb = new Bundle();
				vb.putSerializable("SPT_DS_MENU_ID", dsMenuDataList);
				vb.putInt("type", 28);
				intent.putExtras(vb);
				mContext.sendBroadcast(intent);
				if (DiagnoseUtil.CURR_DIAG != 100) {
					if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
						remoteSendJson(28, dsMenuDataList, null);
					} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
					}
				}
				CarDiagnoseBridge bridge = new CarDiagnoseBridge();
				java.lang.Runnable runnable = new CarDiagnose(bridge);
				Thread thread = new Thread(runnable);
				thread.start();
				try {
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				byte[] back28 = Constant.feedback;
				Constant.feedback = null;
				feedback = PageInteractiveDataAnalysis.feedbackData(back28,
						paData);
			}
			break;
		}
		// File menu: no text lookup and no path check. The entries are broadcast as parsed, and
		// the answer comes from a joined CarDiagnose thread.
		case 29: {
			// 文件菜单
			ArrayList<MenuData> filemenuDataList = PageInteractiveDataAnalysis
					.spt_file_menu(paData);
			Intent intent = new Intent("SPT_FILE_MENU");
			Bundle vb = new Bundle();
			vb.putSerializable("SPT_FILE_MENU", filemenuDataList);
			vb.putInt("type", 29);
			intent.putExtras(vb);
			mContext.sendBroadcast(intent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(29, filemenuDataList, null);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			CarDiagnoseBridge bridge = new CarDiagnoseBridge();
			java.lang.Runnable runnable = new CarDiagnose(bridge);
			Thread thread = new Thread(runnable);
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			byte[] back29 = Constant.feedback;
			Constant.feedback = null;
			feedback = PageInteractiveDataAnalysis.feedbackData(back29, paData);
			break;
		}
		// Aging window: the text is broadcast, the thread spins until agingFlag is set, and the
		// reply is Constant.continueObtain.
		case 30: {
			String agingContent = PageInteractiveDataAnalysis
					.spt_aging_window30(paData);
			Intent intent = new Intent("SPT_AGING_WINDOW");
			Bundle vb = new Bundle();
			vb.putString("SPT_AGING_WINDOW", agingContent);
			vb.putInt("type", 30);
			intent.putExtras(vb);
			mContext.sendBroadcast(intent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(30, null, agingContent);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!agingFlag) {
				count++;
			}
			agingFlag = false;
			haveData = false;
			byte[] continueObtain = Constant.continueObtain;
			feedback = PageInteractiveDataAnalysis.feedbackData(continueObtain, paData);
			break;
		}

		// The data stream item page is handled in dataStreamItem34, which waits on dataStreamFlag.
		case 34: {
			feedback = dataStreamItem34(paData, feedback);
			break;
		}

		// The data item id page replies immediately through dataStreamItem35. Nothing waits for
		// the UI.
		case 35: {
			feedback = dataStreamItem35(paData, feedback);
			break;
		}

		// The special function page replies immediately with whatever Constant.continueSpecia
		// holds.
		case 36: {

			feedback = specialFunchtion(paData, feedback);
			break;
		}

		// 各类故障码界面
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43: {
			// Types 37 to 43 share one handler, and only the broadcast action differs. The type
			// number is also passed so the parser and the JSON builder can tell them apart.
			String action = "";
			switch (paData.getPackageType()) {
				case 37:
					action = "SPT_TROUBLE_CODE_ID_EX";
					break;
				case 38:
					action = "SPT_TROUBLE_CODE_FROZEN_EX";
					break;
				case 39:
					action = "SPT_TROUBLE_CODE_ID_BY_COMBINE";
					break;
				case 40:
					action = "SPT_TROUBLE_CODE_FROZEN_BY_COMBINE";
					break;
				case 41:
					action = "SPT_TROUBLE_CODE_ID_EX_BY_COMBINE";
					break;
				case 42:
					action = "SPT_TROUBLE_CODE_FROZEN_EX_BY_COMBINE";
					break;
				case 43:
					action = "SPT_TROUBLE_CODE_ID_BY_LOOPMODE";
					break;
			}
			feedback = spt_trouble_bode_id_ex(paData, feedback,
					action, paData.getPackageType());
			break;
		}

		// Message box without a wait button: the reply is Constant.noWaitMessageButton once
		// nowaitmessageboxtext is set.
		case 44: {
			// 通用无按键提示框，不带图标
			String[] nowaitmessagebox = PageInteractiveDataAnalysis
					.Spt_NoWaitMessageBox_Text44(paData);
			Intent nowaitmessageboxIntent = new Intent(
					"SPT_NOWAITMESSAGEBOX_TEXT");
			Bundle nowaitmessageboxBundle = new Bundle();
			nowaitmessageboxBundle.putStringArray(
					"SPT_NOWAITMESSAGEBOX_TEXT", nowaitmessagebox);
			nowaitmessageboxBundle.putInt("type", 44);
			nowaitmessageboxIntent.putExtras(nowaitmessageboxBundle);
			mContext.sendBroadcast(nowaitmessageboxIntent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(44, null, nowaitmessagebox);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!nowaitmessageboxtext) {
				count++;
			}
			nowaitmessageboxtext = false;
			haveData = false;
			byte[] continueObtain0 = Constant.noWaitMessageButton;
			feedback = PageInteractiveDataAnalysis.feedbackData(continueObtain0, paData);
			break;
		}

		// Progress-bar box: waits on progressbarFlag, then replies with Constant.progressbarBox.
		case 45: {
			// 通用带进度条的无按钮提示框
			Spt_Progressbar_Box spb = PageInteractiveDataAnalysis
					.Spt_Progressbar_Box45(paData);
			Intent progressbadbox = new Intent("SPT_PROGRESSBAR_BOX");
			Bundle progressbadboxBandle = new Bundle();
			progressbadboxBandle.putSerializable("SPT_PROGRESSBAR_BOX", spb);
			progressbadboxBandle.putInt("type", 45);
			progressbadbox.putExtras(progressbadboxBandle);
			mContext.sendBroadcast(progressbadbox);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(45, null, spb);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!progressbarFlag) {
				count++;
			}
			progressbarFlag = false;
			haveData = false;
			byte[] progressbarBox = Constant.progressbarBox;
			feedback = PageInteractiveDataAnalysis.feedbackData(progressbarBox, paData);
			break;
		}
		// Combination menu: waits on combinationFlag, then replies with Constant.CombinationMenu.
		case 46: {
			Spt_Combination_Menu spt_Combination_menu = PageInteractiveDataAnalysis
					.spt_combination_menu46(paData);

			Intent spt_Combination_menu_Intent = new Intent(
					"SPT_COMBINATION_MENU");
			Bundle spt_Combination_menu_Bundle = new Bundle();
			spt_Combination_menu_Bundle.putSerializable(
					"SPT_COMBINATION_MENU", spt_Combination_menu);
			spt_Combination_menu_Bundle.putInt("type", 46);
			spt_Combination_menu_Intent
					.putExtras(spt_Combination_menu_Bundle);
			mContext.sendBroadcast(spt_Combination_menu_Intent);
			if (DiagnoseUtil.CURR_DIAG != 100) {
				if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
					remoteSendJson(46, null, spt_Combination_menu);
				} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
				}
			}
			int count = 0;
			while (!combinationFlag) {
				count++;
			}
			combinationFlag = false;
			haveData = false;
			byte[] CombinationMenu = Constant.CombinationMenu;
			feedback = PageInteractiveDataAnalysis.feedbackData(CombinationMenu, paData);
			break;
		}

		// 103, 显示诊断进度
		case 103: {
			// The first two data bytes hold the progress value, read with intPackLength and passed
			// to the diagnose service.
			byte[] paData_1 = paData.getData();
			int onDoingProgress = ByteHexHelper.intPackLength(
					new byte[]{paData_1[0], paData_1[1]});
			DiagnoseServiceUtil.getInstance(mContext)
					.setDiagProgress(onDoingProgress);
			// The remaining bytes after the two progress bytes are split at 0x00, so the data must
			// be at least 2 bytes long.
			byte[] b = new byte[paData_1.length - 2];
			System.arraycopy(paData_1, 2, b, 0, b.length);
			PageInteractiveDataAnalysis.separateString(ByteHexHelper.bytesToHexString(b));
			// The reply is the first 4 bytes of the incoming page followed by 0. It is built
			// directly, not through feedbackData, and the page must be at least 4 bytes.
			byte[] db = new byte[5];
			System.arraycopy(databuffer, 0, db, 0, db.length - 1);
			db[4] = 0;
			feedback = db;
			break;
		}

		// 104, 诊断读到的原始流，异步解析
		case 104 : {
			// The raw page is parsed on a separate, unjoined thread, so this callback returns
			// before parsing ends.
			final byte[] diagInfo = databuffer;
			Thread t = new Thread() {
			    public void run() {
					ErrorLogUtils.log("CToJava", "或得到的全数据：     "+ByteHexHelper.bytesToHexString(diagInfo),"ing");
					ParserFaultAndDataStreamUtil.getInstance(mContext).startParser(diagInfo);
			    }
			};
			t.start();
			// The reply echoes the first 5 bytes of the incoming page unchanged, which requires a
			// page of at least 5 bytes.
			byte[] db = new byte[5];
			System.arraycopy(databuffer, 0, db, 0, db.length);
			feedback = db;
			break;
		}
		}
		// This logs the reply for every type, including null replies from unhandled types or
		// skipped lookups.
		ErrorLogUtils.log("CToJava", "接收动态库交互流处理后的反馈：  "
				+ ByteHexHelper.bytesToHexString(feedback), "ing");
		return feedback;
	}

	/**
	 * 数据流
	 */
	private static byte[] dataStreamItem34(
			PageInteractiveData paData, byte[] feedback) {
		// Two views of the same page are parsed: the 34-style list supplies item count and mask
		// for the reply, and the SptExDataStreamIdItem list goes to the UI and the remote side.
		ArrayList<SptExDataStreamIdItem34> dataStreamItemList = PageInteractiveDataAnalysis
				.spt_datastream_item_back_call34(paData);
		ArrayList<SptExDataStreamIdItem> exDataStreamIdlist = PageInteractiveDataAnalysis
				.spt_datastream_item34(paData);

		Intent intent = new Intent("SPT_DATASTREAM_ID_EX");
		Bundle vb = new Bundle();
		vb.putSerializable("SPT_DATASTREAM_ID_EX", exDataStreamIdlist);
		vb.putInt("type", 34);
		intent.putExtras(vb);
		mContext.sendBroadcast(intent);

		// Reply pieces: two zero bytes, the two bytes intToTwoHexBytes gives for the item count,
		// the pending button code, and the mask length and mask from the first 34-style item.
		byte[] key = new byte[]{0x00, 0x00};
		byte[] key01 = ByteHexHelper
				.intToTwoHexBytes(dataStreamItemList.get(0)
						.getDataStreamItemCount());
		byte[] key02 = Constant.spt_data_stream_button;
		byte[] key03 = ByteHexHelper
				.intToTwoHexBytes(dataStreamItemList.get(0)
						.getChoseMaskBufferList().length);
		byte[] key04 = dataStreamItemList.get(0).getChoseMaskBufferList();
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
				remoteSendJson(34, exDataStreamIdlist, null);
			} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
			}
		}
		int count = 0;
		// Waits until another thread sets dataStreamFlag. Constant.spt_data_stream_button is read
		// after the wait, so a button pressed meanwhile is included.
		while (!dataStreamFlag) {
			count++;
		}
		// The 9-byte code uses only the low byte of the mask length (key03[1]) and the first three
		// mask bytes. A mask shorter than 3 bytes would index out of range.
		byte[] sCode = new byte[]{key[0], key[1], key01[0], key01[1],
				key02[0], key03[1], key04[0], key04[1], key04[2]};
		dataStreamFlag = false;
		Constant.spt_data_stream = sCode;
		feedback = PageInteractiveDataAnalysis.feedbackData(
				Constant.spt_data_stream, paData);
		// Resetting to {0x00} keeps the next data stream reply from repeating this button.
		Constant.spt_data_stream_button = new byte[]{0x00};
		return feedback;
	}

	/**
	 * 数据项ID
	 */
	private static byte[] dataStreamItem35(
			PageInteractiveData paData, byte[] feedback) {
		// The raw page from sendSockPage is forwarded, not a parsed list. remoteSendJson has no
		// case for type 35, so only type, mode and app are sent.
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
				remoteSendJson(35, null, sendSockPage);
			} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
			}
		}
		// The parsed result is stored in Constant.spt_data_stream and returned at once.
		Constant.spt_data_stream = PageInteractiveDataAnalysis
				.spt_datastreamitem_id35(paData);
		feedback = PageInteractiveDataAnalysis.feedbackData(
				Constant.spt_data_stream, paData);
		return feedback;

	}

	/**
	 * 特殊功能
	 */

	private static byte[] specialFunchtion(
			PageInteractiveData paData, byte[] feedback) {
		// The special function list is broadcast and forwarded. The reply does not wait for the
		// UI; it uses Constant.continueSpecia as it stands when this runs.
		ArrayList<SpecialFunction> specialFunctionlist = PageInteractiveDataAnalysis
				.spt_special_function_id36(paData);
		Intent intent = new Intent("SPT_SPECIAL_FUNCTION_ID");
		Bundle vb = new Bundle();
		vb.putSerializable("SPT_SPECIAL_FUNCTION_ID", specialFunctionlist);
		vb.putInt("type", 36);
		intent.putExtras(vb);
		mContext.sendBroadcast(intent);
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
				remoteSendJson(36, specialFunctionlist, null);
			} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
			}
		}
		// Whatever Constant.continueSpecia held is sent, then it is reset to {0xFF} for the next
		// special function page.
		byte[] back36 = Constant.continueSpecia;
		feedback = PageInteractiveDataAnalysis.feedbackData(back36, paData);
		Constant.continueSpecia = new byte[]{(byte) 0xFF};
		return feedback;
	}

	/**
	 * 读取故障码(指定回路)
	 */
	private static byte[] spt_trouble_bode_id_ex(PageInteractiveData paData, byte[] feedback, String action, int type) {
        // The parser is given the page type because types 37 to 43 share it. The list is broadcast
        // under the given action, with the same action string as its extra key.
        ArrayList<SptTroubleTest> troubleCodeByLoopModeList = PageInteractiveDataAnalysis
				.spe_trouble_bode_loopmode(paData,type);
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		bundle.putSerializable(action, troubleCodeByLoopModeList);
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
		if (DiagnoseUtil.CURR_DIAG != 100) {
			if (MySharedPreferences.getStringValue(mContext, "IdentityType").equals("0")) {
				remoteSendJson(type, troubleCodeByLoopModeList, null);
			} else if(MySharedPreferences.getStringValue(mContext, "IdentityType").equals("1")){
			}
		}
		// Blocks until CarDiagnose finishes, then replies with Constant.streamNextCode, which is
		// left unchanged here.
		CarDiagnoseBridge bridge = new CarDiagnoseBridge();
		java.lang.Runnable troubleLoopModeThread = new CarDiagnose(bridge);
		Thread thread = new Thread(troubleLoopModeThread);
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		haveData = false;
		byte[] streamFeedbackCode = Constant.streamNextCode;
		feedback = PageInteractiveDataAnalysis.feedbackData(streamFeedbackCode,paData);

		return feedback;
	}

	/**
	 * GGP包名称回调，不做处理
	 */
	public static void getGGPname(String pGGPName) {
	}

	/**
	 * 错误通知方法。
	 * 
	 * @param error
	 *            错误编码。
	 */
	public static void notifyError(int error) {
		// Passes the library's error code straight to the diagnose service. mContext must already
		// be set.
		DiagnoseServiceUtil.getInstance(mContext).onDiagnoseFail(error);
	}

	/**
	 * 获取语言id
	 */
	public static int GetLocalLanguage() {
		// The country is filled from the default Locale only when MainActivity.country is null or
		// empty. That value is cached in the static field and mapped to a language id by
		// AndroidToLan.
		if (MainActivity.country == null || MainActivity.country.length() <= 0) {
			Locale locale = Locale.getDefault();
			MainActivity.country = locale.getCountry();
		}
		return AndroidToLan.languages(MainActivity.country);
	}

	/**
	 * 发送给网页的数据
	 * 
	 * @param type
	 * @param object
	 * @param object1
	 */
	public static void remoteSendJson(int type, ArrayList<?> object,
									  Object object1) {

		// Builds a JSON message with type, mode "DAT" and app "android", plus page-specific "data"
		// and "position". Any exception while building, including a bad cast or a removal from a
		// short list, is caught and the partly filled object is still sent.
		JSONObject sb = null;
		try {
			sb = new JSONObject();

			sb.put("type", type);
			sb.put("mode", "DAT");
			sb.put("app", "android");

			switch (type) {
				// Type -9 sends object1's string form as data. object1 must not be null, or the
				// exception skips the position field.
				case -9: {
					sb.put("data", object1.toString());
					sb.put("position", "0");
					break;
				}
				// 动态库交互流
				case 5:
				case 7:
				case 8: {
					// Types 5, 7 and 8 all carry a Spt_Nobuttonbox_Text. Its title is turned into
					// a string by concatenation and its content is sent as is.
					JSONObject dataObject = new JSONObject();
					dataObject.put(
							"messageTitle",
							((Spt_Nobuttonbox_Text) object1).getTitle()
									+ "");
					dataObject.put("messageContent",
							((Spt_Nobuttonbox_Text) object1).getContent());
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}
				// Menu types take position from the first entry's site. The first two entries are
				// then removed before listing contents.
				case 1:
				case 29:
				case 28: {
					if (object.size() > 0)
						sb.put("position", ((MenuData) object.get(0)).getSite()
								+ "");
					else {
						sb.put("position", "0");
					}
					// These removals change the caller's list itself. A list with fewer than two
					// entries throws here, and that exception is swallowed by the catch below.
					object.remove(0);
					object.remove(0);
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("content", ((MenuData) object.get(i))
								.getMenuContent());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					break;
				}
				// Each selection item's text is listed. The position is the first item's site,
				// which after the header removal is 1 for a full list.
				case 17: {
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();

						da.put("content",
								((SptStreamSelectIdItem) object.get(i))
										.getStreamSelectStr());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					sb.put("position",
							((SptStreamSelectIdItem) object.get(0)).getSite());
					break;
				}

				// The numeric keypad payload holds digit, title, content and input hint. The key
				// "messageDiait" is spelled as the receiver reads it.
				case 15: {
					// 数字键盘输入框
					JSONObject dataObject = new JSONObject();
					dataObject.put(
							"messageDiait",
							((SptInputNumric) object1).getDigit()
									+ "");
					dataObject.put(
							"messageTitle",
							((SptInputNumric) object1).getDialogTitle()
									+ "");
					dataObject.put("messageContent",
							((SptInputNumric) object1).getDialogContent());
					dataObject.put("messageInputHint",
							((SptInputNumric) object1).getInputHint());
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}
				case 16: {
					// 带字符输入框
					JSONObject dataObject = new JSONObject();
					dataObject.put(
							"messageTitle",
							((SptInputStringEx) object1).getDialogTitle()
									+ "");
					dataObject.put("messageContent",
							((SptInputStringEx) object1).getDialogContent());
					dataObject.put("messageInputHint",
							((SptInputStringEx) object1).getInputHint());
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}
				// 消息框
				case 6: {
					// The message box payload holds its dialog type as "dialogStyle", plus title
					// and content.
					JSONObject dataObject = new JSONObject();
					dataObject.put("dialogStyle",
							((SptMessageBoxText) object1).getDialogType()
									+ "");
					dataObject.put(
							"messageTitle",
							((SptMessageBoxText) object1).getDialogTitle()
									+ "");
					dataObject.put(
							"messageContent",
							((SptMessageBoxText) object1).getDialogContent());
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}
				// The active test payload has two arrays: buttons with site and text in "data",
				// and streams with name, value and unit in "data1".
				case 9: {
					ArrayList<SptActiveTestButton> testButtonList = ((SptActiveTest) object1)
							.getActiveTestButtons();
					ArrayList<SptActiveTestStream> testStreamList = ((SptActiveTest) object1)
							.getActiveTestStreams();
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < testButtonList.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("buttonId", testButtonList.get(i)
								.getActiveButtonSite());
						da.put("text", testButtonList.get(i)
								.getActiveButtonContent());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					JSONArray jsonarray1 = new JSONArray();
					for (int i = 0; i < testStreamList.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("datastreamName", testStreamList.get(i)
								.getDataStreamContent());
						da.put("datastreamValue", testStreamList.get(i)
								.getDataStreamStr());
						da.put("datastreamUnit", testStreamList.get(i)
								.getUnit());
						jsonarray1.put(i, da);
					}
					sb.put("data1", jsonarray1);
					sb.put("position", "0");
					break;
				}
				// Each item carries its id, resolved name, state text as "datastreamUnit", and
				// current value.
				case 18: {

					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("datastreamID",
								((SptExDataStreamIdItem) object.get(i))
										.getStreamTextId());
						da.put("datastreamName",
								((SptExDataStreamIdItem) object.get(i))
										.getStreamTextIdContent());
						da.put("datastreamUnit",
								((SptExDataStreamIdItem) object.get(i))
										.getStreamState());

						da.put("datastreamValue",
								((SptExDataStreamIdItem) object.get(i))
										.getStreamStr());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					sb.put("position", "0");
					break;
				}
				case 19: {
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("datastreamID",
								((SptVwDataStreamIdItem) object.get(i))
										.getStreamTextId());
						da.put("datastreamName",
								((SptVwDataStreamIdItem) object.get(i))
										.getStreamTextIdContent());
						da.put("datastreamUnit",
								((SptVwDataStreamIdItem) object.get(i))
										.getStreamUnitIdContent());

						da.put("datastreamValue",
								((SptVwDataStreamIdItem) object.get(i))
										.getStreamStr());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					sb.put("position",
							((SptStreamSelectIdItem) object.get(0)).getSite());
					break;
				}
				// The exit page forwards object1 as text. getProtData sends type 10 through
				// remoteSendClickData instead of this method.
				case 10: {
					sb.put("data", object1.toString());
					break;
				}
				// The picture page's data is the resolved picture name.
				case 11: {
					sb.put("data", object1.toString());
					break;
				}
				// 诊断故障码
				case 37:
				case 39:
				case 41:
				case 42:
				case 43:
				case 38:
				case 27:
				case 40:
				case 14: {
					// All trouble code page types share this shape: code, description and status
					// for each entry, with position "0".
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("dtcCode",
								((SptTroubleTest) object.get(i))
										.getTroubleCodeContent());
						da.put("dtcDescription",
								((SptTroubleTest) object.get(i))
										.getTroubleDescribeContent());
						da.put("dtcStatus",
								((SptTroubleTest) object.get(i))
										.getTroubleStateContent());
						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					sb.put("position", "0");
					break;
				}
				// 特殊功能
				case 36: {
					// Each special function carries its title and counts, plus three nested arrays
					// for buttons, column contents and column titles, each entry wrapped as
					// {"content": ...}.
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < object.size(); i++) {
						JSONObject da = new JSONObject();
						da.put("title",
								((SpecialFunction) object.get(i)).getCustomTitle());
						da.put("bottonCount",
								((SpecialFunction) object.get(i)).getButtonCount());
						da.put("columsCount",
								((SpecialFunction) object.get(i)).getColumsCount());

						// 按钮列表
						JSONArray jsonarray1 = new JSONArray();
						for (int j = 0; j < ((SpecialFunction) object.get(i))
								.getButtonList().size(); j++) {
							JSONObject dat = new JSONObject();
							dat.put("content",
									((SpecialFunction) object.get(i))
											.getButtonList().get(j));
							jsonarray1.put(j, dat);
						}

						da.put("bottonList", jsonarray1);

						// 列内容
						JSONArray jsonarray2 = new JSONArray();
						for (int k = 0; k < ((SpecialFunction) object.get(i))
								.getColumsContentList().size(); k++) {
							JSONObject dat1 = new JSONObject();
							dat1.put("content",
									((SpecialFunction) object.get(i))
											.getColumsContentList().get(k));
							jsonarray2.put(k, dat1);
						}
						da.put("columsContentList", jsonarray2);

						// 列标题
						JSONArray jsonarray3 = new JSONArray();
						for (int q = 0; q < ((SpecialFunction) object.get(i))
								.getColumsTitleList().size(); q++) {
							JSONObject dat1 = new JSONObject();
							dat1.put("content",
									((SpecialFunction) object.get(i))
											.getColumsTitleList().get(q));
							jsonarray3.put(q, dat1);
						}

						da.put("columsTitleList", jsonarray3);

						jsonarray.put(i, da);
					}
					sb.put("data", jsonarray);
					sb.put("position", "0");
					break;
				}

				// 无按键提示框
				case 44: {
					// The no-wait message box sends each string of the array as its own
					// {"content": ...} entry.
					JSONArray jsonarray = new JSONArray();
					for (int i = 0; i < ((String[]) object1).length; i++) {
						JSONObject da = new JSONObject();
						da.put("content", ((String[]) object1)[i]);
						jsonarray.put(i, da);
					}

					sb.put("data", jsonarray);
					sb.put("position", "0");
					break;
				}

				// 通用带进度条的无按钮提示框
				case 45: {
					// The progress box payload holds content, title and bar length; the key
					// "progressbarTtitle" is spelled as the receiver reads it.
					JSONObject dataObject = new JSONObject();
					dataObject.put(
							"content",
							((Spt_Progressbar_Box) object1).getContent());
					dataObject.put("progressbarTtitle",
							((Spt_Progressbar_Box) object1).getTitle());
					dataObject.put("length",
							((Spt_Progressbar_Box) object1).getProgressbarLen());
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}
				// The aging window text is nested as data.content.
				case 30: {
					JSONObject dataObject = new JSONObject();
					dataObject.put("content", object1);
					sb.put("data", dataObject);
					sb.put("position", "0");
					break;
				}

				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Data stream types 18, 19 and 34 are sent directly through MainActivity.socketCall,
		// skipped when it is null. All other types are queued through sendDataString.
		if (!(type == 18 || type == 19 || type == 34)) {
			sendDataString(sb.toString());
		} else {
			if (MainActivity.socketCall != null) {
				MainActivity.socketCall.send(sb.toString().getBytes(), 0);
			}
		}
	}

	/**
	 * 发送给网页的点击指令
	 * 
	 * @param type
	 * @param object
	 * @param object1
	 */
	public static void remoteSendClickData(int type, ArrayList<?> object,
									  Object object1) {
		// Click messages use mode "CMD" instead of "DAT" and always go through the queued sender.
		JSONObject sb = null;
		try {
			sb = new JSONObject();
			sb.put("type", type);
			sb.put("app", "android");
			sb.put("mode", "CMD");
			// A null object1 throws here. The empty catch below then drops the message without
			// sending anything.
			sb.put("data", object1.toString());
			sendDataString(sb.toString());
		} catch (Exception e) {

		}

	}

	/**
	 * The message is appended to the async sender's list, and the sender is woken only if it
	 * reports that it is waiting. When socketDataAsy is null the message is dropped.
	 */
	public static void sendDataString(String data) {
		if (MainActivity.socketDataAsy != null) {
			MainActivity.socketDataAsy.addListInArrary(data);
			if (MainActivity.socketDataAsy.isWait()) {
				MainActivity.socketDataAsy.notifyThread();
			}
		}

	}

	/**
	 * Adds nothing new. It only wakes a waiting sender so that messages already queued are sent.
	 */
	public static void resendDataString() {
		if (MainActivity.socketDataAsy != null) {
			if (MainActivity.socketDataAsy.isWait()) {
				MainActivity.socketDataAsy.notifyThread();
			}
		}

	}

}
