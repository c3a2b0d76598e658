/*
 * Builds framed command packets for a diagnostic device, writes them to BluetoothChatService's
 * shared output stream, and turns the device's data-stream reply into a list of labeled readings.
 * A lazily created singleton holds the context and a background handler thread. openDataStream
 * sends the enter-data-stream and fixed-data commands with pauses, may start a config push, then
 * sets IS_PARSER_DATA_STREAM and arms a 60-second timeout. parserDataStream splits a reply into
 * id/value pairs, labels each from a GGP library file copied out of raw resources, and hands the
 * models to DiagnoseServiceUtil; the timeout hands over an empty list instead.
 */
package com.mibevik.expedition.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.util.parser.DataStreamValueParser;
import com.mibevik.util.Common;
import com.mibevik.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class DataStreamUtil {

	/**
	 * 是否要解析数据流 默认为false 发送数据流指令后设置为true,数据流解析完成或超时后设置为false
	 */
	public static boolean IS_PARSER_DATA_STREAM = false;

	/**
	 * Dpu 应答包
	 */
	public static final byte DPU_RECEIVER = 0x6F;

	/**
	 * 数据流指令
	 */
	public static final byte DIAG_BT_SEND = 0x2F;

	/**
	 * 数据包头
	 */
	public static final byte[] PACKAGE_HADE =new byte[]{0x55, (byte) 0xAA, (byte) 0xF0,
			(byte) 0xF8 };

	/**
	 * 诊断
	 */
	public static final byte[] MODE_DIAG = new byte[] { 0x21, 0x09, 0x01 };

	/**
	 * 进入数据流
	 */
	public static final byte[] MODE_DATA_STREAM = new byte[] { 0x21, 0x09, 0x07 };

	public static int MODE_COUNT = 0;

	public static final byte[] MODE_6114 = new byte[] { 0x21, 0x14, 0x01 };

	/**
	 * 固定数据流数据
	 */
	public static final byte[] FIXED_DATA = new byte[] { 0x21, 0x11 };

	public static final byte[] FIXED_DPU_VERSION = new byte[] { 0x21, 0x05 };

	/**
	 * Created by getInstance and reset by close, so the call after a parse builds a new instance
	 * with a new timer thread.
	 */
	private static DataStreamUtil mInstance;

	/**
	 * Looper thread on which TimerOutHandler runs, so delayed timeout messages are handled off the
	 * caller's thread; both fields are null after closeTimerOut.
	 */
	private HandlerThread mTimerOutHandlerThread;

	private TimerOutHandler mTimerOutHandler;

	public static final int MSG_TIME_OUT_DATA_STREAM = 1000;

	public static final int MSG_TIME_OUT_CONFIG = 1001;

	/**
	 * Delays in milliseconds; the config delay is also setConfig's sleep between sends.
	 */
	public static final int TIMER_OUT_DELAY_DATA_STREAM = 60000;

	public static final int TIMER_OUT_DELAY_CONFIG = 30000;

	private Context context;

	private boolean isTimerOutDataStream = false;

	private DataStreamUtil(Context context) {
		this.context = context;
		initTimerOutThread();
	}

	/**
	 * The first caller's context is kept for the life of the instance; contexts passed later are
	 * ignored until close clears it.
	 */
	public static DataStreamUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataStreamUtil(context);
		}
		return mInstance;
	}

	/**
	 * 用来配置数据流
	 */
	public static final byte CONFIG_VALUE = 0x03;

	/**
	 * 尝试链接数据流
	 */
	public static final byte CONNECT_DATA_STREAM = 0x00;

	/**
	 * 支持数据流
	 */
	public static final byte SUPPROT_DATA_STREAM = 0x01;

	/**
	 * 要获取数据流回传值
	 */
	public static final byte DATA_STREAM_VALUE = 0x02;
	
	public static final byte[] MODE_FAST_DIAG = new byte[]{0x2F, 0x0B};

	/**
	 * The null check makes repeated calls reuse one thread; the handler is built only after
	 * start() because getLooper needs the running thread.
	 */
	public void initTimerOutThread() {
		if (mTimerOutHandlerThread == null) {
			mTimerOutHandlerThread = new HandlerThread("timer_out");
			mTimerOutHandlerThread.start();
			mTimerOutHandler = new TimerOutHandler(mTimerOutHandlerThread
					.getLooper());
		}
	}

	/**
	 * Runs on its own thread because it sleeps about five seconds: 1 s, enter data stream, 3 s,
	 * fixed data request, 1 s, then the config check.
	 */
	public void openDataStream() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sendData(MODE_DATA_STREAM);
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sendData(FIXED_DATA);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A config push happens only when the stored flag for the current serial key is
				// false, a config id is set, and the key contains the given digits.
				boolean result = DiagnoseService.spDiagConfig.getBoolean(
						DiagnoseService.SerialNokey, false);
				EricLogUtil.i("DateStreamUtil --------------->配置文件值:"+result);
				if (!result && DiagnoseService.car_config_id != 0
						&& DiagnoseService.SerialNokey.contains("96749")) {
					// The four id bytes are reversed; e.g. {00, 00, 01, 02} becomes {02, 01, 00,
					// 00}.
					byte[] config_id = ByteHexHelper
							.intToFourHexBytes(DiagnoseService.car_config_id);
					// 字节顺序反转
					byte[] temp = new byte[config_id.length];
					for (int i = 0; i < temp.length; i++) {
						temp[i] = config_id[temp.length - i - 1];
					}
					setConfig((byte)SUPPROT_DATA_STREAM, temp);
				}
				EricLogUtil.i("DateStreamUtil --------------> start timer out");
				// Arming comes last; unless a parse quits the timer thread within 60 s,
				// TimerOutHandler publishes an empty list.
				IS_PARSER_DATA_STREAM = true;
				mTimerOutHandler.sendEmptyMessageDelayed(
						MSG_TIME_OUT_DATA_STREAM, TIMER_OUT_DELAY_DATA_STREAM);
			}
		}).start();
	}
	
	/**
	 * Public so other code can clear it; setConfig checks it before each send and before each
	 * sleep.
	 */
	public boolean isWaitRecConfig = false;
	
	public static boolean IS_PARSER_CONFIG = false;
	
	/**
	 * 配置数据流
	 * @param type
	 * @param id
	 */
	private void setConfig(final byte type, final byte[] id) {
		// Payload is DIAG_BT_SEND, CONFIG_VALUE, type, then the id; a 4-byte id gives a 7-byte
		// payload and a 15-byte frame. Sends at most twice, 30 s apart, stopping early once
		// isWaitRecConfig is false.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				EricLogUtil.i("DateStreamUtil -------> 配置下发   begin <--------");
				IS_PARSER_CONFIG = true;
				isWaitRecConfig = true;
				byte[] data = new byte[3 + id.length];
				data[0] = DIAG_BT_SEND;
				data[1] = CONFIG_VALUE;
				data[2] = type;
				System.arraycopy(id, 0, data, 3, id.length);
				for (int i = 0; i < 2; i++) {
					if(!isWaitRecConfig){
						return;
					}
					sendData(data);
					try {
						if(isWaitRecConfig)
						 Thread.sleep(TIMER_OUT_DELAY_CONFIG);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				IS_PARSER_CONFIG = false;
				EricLogUtil.i("DateStreamUtil -------> 配置下发   end <--------");
			}
		}).start();
	}

	/**
	 * Called at the end of parserValue; after it, getInstance creates a fresh instance.
	 */
	private void close() {
		closeTimerOut();
		if (mInstance != null) {
			mInstance = null;
		}
	}

	/**
	 * HandlerThread.quit discards queued messages, so a pending 60 s timeout does not fire after a
	 * parse.
	 */
	private void closeTimerOut() {
		if (mTimerOutHandlerThread != null) {
			mTimerOutHandlerThread.quit();
			mTimerOutHandlerThread = null;
			mTimerOutHandler = null;
		}
	}

	private class TimerOutHandler extends Handler {
		public TimerOutHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Stops data-stream parsing and publishes an empty list in place of readings.
			case MSG_TIME_OUT_DATA_STREAM:
				isTimerOutDataStream = true;
				IS_PARSER_DATA_STREAM = false;
				EricLogUtil.e("DateStreamUtil ---------------> 数据流超时了.......");
				DiagnoseServiceUtil.getInstance(context).setDataStreamList(
						new ArrayList<DataStreamModel>());
				break;
			case MSG_TIME_OUT_CONFIG:
				// An empty payload still yields an 8-byte frame: header, length 00 01, counter,
				// checksum.
				sendData(new byte []{});
				break;
			}
		}

	}

	/**
	 * Frame sequence byte; incremented only after a successful write and stored as its low 8 bits,
	 * so 256 is sent as 0x00.
	 */
	int sendCount = 0;

	/**
	 * Frame: 4 header bytes, 2-byte big-endian length equal to payload length plus one, 1 counter
	 * byte, payload, 1 checksum byte. E.g. a 3-byte payload gives length 00 04 and an 11-byte
	 * frame.
	 */
	public void sendData(byte[] data) {
		try {
			byte[] b = new byte[PACKAGE_HADE.length + 3 + data.length + 1];
			System.arraycopy(PACKAGE_HADE, 0, b, 0, PACKAGE_HADE.length);
			byte[] intLength = int2byteArray(data.length + 1);
			b[4] = intLength[2];
			b[5] = intLength[3];
			b[6] = (byte) sendCount;
			System.arraycopy(data, 0, b, 7, data.length);
			// 校验位: 从第3个字节开始异或
			byte temp=0;
			// The XOR runs through the last payload byte, excluding the checksum slot; seeding
			// with b[2] equals XORing from zero.
			for (int i = 2; i < b.length - 1; i++) {
				if(i==2)
					temp=b[i];
				else
					temp=(byte)(b[i] ^ temp);
			}
			b[b.length - 1] =temp;
			if (BluetoothChatService.outputStream != null) {
				// Only when Common.isMobile is 0 and the link is WiFi does the frame pass through
				// StringUtils.changeByte; every other case writes the raw frame.
				if (Common.isMobile==0) {
					if (BluetoothChatService.isWIFI) {
						BluetoothChatService.outputStream.write(StringUtils.changeByte(b));
					} else {
						BluetoothChatService.outputStream.write(b);
					}
				} else {
					BluetoothChatService.outputStream.write(b);
				}

				// Upper-case two-digit hex dump for the log; e.g. byte 0x0A becomes "0A . ".
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < b.length; i++) {
					String val = Integer.toHexString(b[i] & 0xFF);
					if (val.length() == 1) {
						val = "0" + val;
					}
					sb.append(val.toUpperCase() + " . ");
				}
				ErrorLogUtils.log("DataStreamUtil", "发送的数据:" + sb.toString(),
						"ing");
				sendCount++;
			} else {
				ErrorLogUtils.log("DataStreamUtil", "写入失败  output = null",
						"ing");
			}
		} catch (IOException e) {
			e.printStackTrace();
			ErrorLogUtils.log("DataStreamUtil", "发送数据失败", "ing");
		}
	}

	/**
	 * Big-endian split; sendData uses only the low two bytes, so lengths above 65535 lose their
	 * high bits.
	 */
	public byte[] int2byteArray(int n) {
		byte[] b = new byte[4];
		b[0] = (byte) (n >>> 24);
		b[1] = (byte) (n >>> 16);
		b[2] = (byte) (n >>> 8);
		b[3] = (byte) n;
		return b;
	}

	/**
	 * Right-aligns the last (up to four) bytes of b into a big-endian int, zero-padding on the
	 * left; e.g. {01, 02} gives 258, and longer arrays keep only their last four bytes.
	 */
	public static int byteArray2int(byte[] b) {
		byte[] a = new byte[4];
		int i = a.length - 1, j = b.length - 1;
		for (; i >= 0; i--, j--) {
			if (j >= 0)
				a[i] = b[j];
			else
				a[i] = 0;
		}
		int v0 = (a[0] & 0xff) << 24, v1 = (a[1] & 0xff) << 16, v2 = (a[2] & 0xff) << 8, v3 = (a[3] & 0xff);
		return v0 + v1 + v2 + v3;
	}

	public static double getDouble(byte[] input, int offset) {
		return Double.longBitsToDouble((0xFFL & (long) input[0] | (0xFFL << 8)
				& ((long) input[1] << 8) | (0xFFL << 16)
				& ((long) input[2] << 16) | ((long) input[3] << 24)));
	}

	/**
	 * One reading as cut by parserValue: a 2-byte id and a 4-byte raw value.
	 */
	class DataStreamArrayByte {
		byte[] dataStreamID;
		byte[] dataStreamVal;

	}

	/**
	 * 解析数据流包 0x6F
	 * 
	 * @param data
	 * @return ArrayList<DataStreamArrayByte>
	 */
	private ArrayList<DataStreamArrayByte> parserValue(byte[] data) {
		EricLogUtil.d("DateStreamUtil ---------->parserValue data长度:"
				+ data.length);
		// Bytes 4-5 hold the big-endian packet length, read only when the reply has more than five
		// bytes; otherwise the length is 0.
		byte[] packageCon = new byte[2];// 包有效数据长度
		if (data.length > 5) {
			packageCon[0] = data[4];
			packageCon[1] = data[5];
		}
		int length = byteArray2int(packageCon);
		EricLogUtil.d("DateStreamUtil ---------->parserValue 包有效数据长度:"
				+ length);
		// Readings start at byte 9; the span is clipped to the declared length minus 2 and to the
		// bytes received, and a negative result gives an empty array. E.g. length 0x0010 and a
		// 30-byte reply give min(14, 21) = 14.
		int dsLength = Math.min(length - 2, data.length - 9);
		byte[] dsByteArray = new byte[Math.max(dsLength, 0)];
		System.arraycopy(data, 9, dsByteArray, 0, dsByteArray.length);// 获取数据流包中的数据流数据数组
		byte[] countArray = new byte[2];
		// The first two bytes are the big-endian reading count; with fewer than two bytes the
		// count is 0.
		if (dsByteArray.length >= 2) {
			countArray[0] = dsByteArray[0];
			countArray[1] = dsByteArray[1];
		}
		int streamLength = byteArray2int(countArray);
		EricLogUtil
				.d("DateStreamUtil ---------->parserValue 数据流个数:" + streamLength);
		int start = 2;
		ArrayList<DataStreamArrayByte> list = new ArrayList<DataStreamArrayByte>();
		for (int i = 0; i < streamLength; i++) {// 获取数据流个数
			// Each reading takes 6 bytes after the count, and the loop stops once fewer remain, so
			// a count larger than the data is tolerated; e.g. 14 bytes hold the count plus two
			// readings.
			if (start + 6 > dsByteArray.length) {
				break;
			}
			final DataStreamArrayByte dsModel = new DataStreamArrayByte();
			byte[] id = new byte[2];
			System.arraycopy(dsByteArray, start, id, 0, id.length);
			start += id.length;
			dsModel.dataStreamID = id;

			byte[] val = new byte[4];
			System.arraycopy(dsByteArray, start, val, 0, val.length);
			start += val.length;

			dsModel.dataStreamVal = val;

			list.add(dsModel);
		}
		EricLogUtil.d("DateStreamUtil -----------------> 数据流数量:"
				+ list.size());
		// Ends the parse: clears the flag, quits the timer thread and clears the singleton.
		IS_PARSER_DATA_STREAM = false;
		close();
		return list;
	}

	public void parserDataStream(byte[] dataStream) {
		EricLogUtil
				.d("DateStreamUtil --------------> 超时了吗:" + isTimerOutDataStream);
		// The parsed list is labeled from the language-specific GGP library in the private obdfile
		// directory, copied from raw resources on first use.
		ArrayList<DataStreamArrayByte> modelList = parserValue(dataStream);

		SearchId searchID = new SearchId();
		File dir = context.getDir("obdfile", Context.MODE_PRIVATE);// android
																	// 目录
		// 数据流文件名
		String ggpName = "OUDS_EN.GGP";// 英文
		// 判断语言是否为中文 调用不同的GGP
		InputStream is = null;
		try {
			File file = null;
			if (!"CN".equals(getLanguage())) {
				is = context.getResources().openRawResource(R.raw.obd2_en);
				file = new File(dir, "OUDS_EN.GGP");
				ggpName = "OUDS_EN.GGP";
			} else {
				is = context.getResources().openRawResource(R.raw.eobd2_cn);
				file = new File(dir, "OUDS_CN.GGP");
				ggpName = "OUDS_CN.GGP";
			}
			// The copy runs only if the file is missing; a failed read deletes the partial file so
			// a later call retries, and any exception is logged while processing continues.
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					int len = -1;
					byte[] buffer = new byte[1024];
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} catch (IOException e) {
					file.delete();
					throw e;
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Lookup proceeds even if the file is absent; the open result is only logged.
		String path = dir + "/" + ggpName;
		if (!new File(path).exists()) {
			EricLogUtil
					.e("DateStreamUtil ---------------> ODB 文件读取失败");
		}
		int back = searchID.ggpOpen(path);
		EricLogUtil.e("DateStreamUtil ---------------> open result:"
				+ back);
		ArrayList<DataStreamModel> dsList = new ArrayList<DataStreamModel>();
		for (int i = 0; i < modelList.size(); i++) {
			DataStreamArrayByte model = modelList.get(i);
			EricLogUtil.e("DateStreamUtil ---------------> 数据流 1:"
					+ ByteHexHelper.bytesToHexString(model.dataStreamVal));
			EricLogUtil.e("DateStreamUtil ---------------> 数据流Id:"
					+ ByteHexHelper.bytesToHexString(model.dataStreamID));
			// The id becomes "P" plus its hex for display, and v_id, its big-endian number, for
			// lookup; e.g. bytes 01 0C give v_id 268.
			String id = "P" + ByteHexHelper.bytesToHexString(model.dataStreamID);
			int v_id = (0xFF & model.dataStreamID[0]) * 256
					+ (0xFF & model.dataStreamID[1]);
			// The value text comes from DataStreamValueParser; the label bytes come from the
			// opened library and are converted with byteToWord.
			String val = DataStreamValueParser.parserDsValue(context,model.dataStreamID, model.dataStreamVal);
			byte[] dsData = searchID.getTextFromLibReturnByte(v_id, 3);
			EricLogUtil.e("DateStreamUtil ---------------> 数据流16进制:"
					+ ByteHexHelper.bytesToHexString(dsData));
			EricLogUtil.e("DateStreamUtil ---------------> 数据流:"
					+ ByteHexHelper.byteToWord(dsData));
			EricLogUtil.e("DateStreamUtil ---------------> 数据流值:"
					+ val);
			dsList.add(new DataStreamModel(id, ByteHexHelper.byteToWord(dsData),
					val));

		}
		// The library is closed before publishing; dsList may be empty, e.g. for a short reply.
		searchID.ggpClose();
		DiagnoseServiceUtil.getInstance(context).setDataStreamList(dsList);
	}

	/**
	 * Returns "CN" when Constant.MINIDIAG_APP_ID equals the literal it is compared with, or for a
	 * Chinese locale with country CN; other Chinese locales give "HK", and others return the
	 * language code. Only "CN" selects the Chinese library in parserDataStream.
	 */
	public String getLanguage() {
		String lan;
		if (Constant.MINIDIAG_APP_ID.equals("YOUR_MINIDIAG_APP_ID")) {
			lan = "CN";
		} else {
			lan = Locale.getDefault().getLanguage();
			if (lan == null || lan.contains("zh")) {
				if (Locale.getDefault().getCountry().equalsIgnoreCase("cn")) {
					lan = "CN";
				} else {
					lan = "HK";
				}

			}
		}
		return lan;
	}
}
