/*
 * Holds diagnosis state as public static fields, so every class that uses them shares one copy for
 * the life of the process. The one-byte arrays are preset reply codes of 0xFF or 0x00 that other
 * code reads or overwrites, and spt_data_stream starts empty. Because these are mutable statics,
 * values set in one session remain for the next until code resets them.
 */
package com.mibevik.entity;

import com.mibevik.expedition.BluetoothChat.BluetoothChatService;

import java.util.ArrayList;

/**
 * 诊断过程中共享的状态与应答码。
 */
public class Constant {
	/** 诊断应用ID */
	public static String MINIDIAG_APP_ID = "YOUR_MINIDIAG_APP_ID";
	/** 蓝牙/WIFI通讯服务 */
	public static BluetoothChatService mChatService = null;
	/** 文本库(GGP)路径,由动态库26号页面设置 */
	public static String OBD2_EN_GGP_PATH = "";
	/** 界面返回给动态库的数据 */
	public static byte[] feedback = null;
	/** 0:公制 1:英制 */
	public static int unit = 0;
	/** 本地诊断 */
	public static boolean isLocalDiag = false;
	public static boolean isKillProcess = false;
	public static boolean obdStart = false;
	public static int obdType = 0;

	/** 无按键 */
	public static byte[] noButton = new byte[] { (byte) 0xFF };
	/** 主动测试按键 */
	public static byte[] activeNextCode = new byte[] { (byte) 0xFF };
	/** 不中断数据流 */
	public static byte[] noInterruptStreamCode = new byte[] { (byte) 0xFF };
	/** 数据流翻页/返回 */
	public static byte[] streamNextCode = noInterruptStreamCode;
	/** 老化窗口继续 */
	public static byte[] continueObtain = new byte[] { 0x00 };
	/** 特殊功能按键 */
	public static byte[] continueSpecia = new byte[] { (byte) 0xFF };
	/** 无等待提示框按键 */
	public static byte[] noWaitMessageButton = new byte[] { 0x00 };
	/** 进度条提示框按键 */
	public static byte[] progressbarBox = new byte[] { 0x00 };
	/** 组合菜单选择 */
	public static byte[] CombinationMenu = new byte[] { 0x00 };
	/** 数据流项回复 */
	public static byte[] spt_data_stream = new byte[0];
	/** 数据流界面按键 */
	public static byte[] spt_data_stream_button = new byte[] { 0x00 };

	/** 读到的故障码(去重) */
	public static ArrayList<SptTroubleTest> troubleTestList = new ArrayList<SptTroubleTest>();
	/**
	 * An ArrayList keeps duplicates itself, so any de-duplication of these lists has to happen in
	 * the code that adds to them.
	 */
	public static ArrayList<String> troubleDiffID = new ArrayList<String>();
}
