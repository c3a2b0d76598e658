package com.mibevik.expedition.util;

import android.content.Context;
import android.os.Environment;

import com.renvenix.dbs.SearchId;
import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.renvenix.golo3.helper.service.FaultModel;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.PageInteractiveDataAnalysis;
import com.mibevik.expedition.model.DiagInfoModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DiagnoseUtil {
	public static final int LOCAL_DIAG = 100;
	public static final int REMOTE_DIAG = 101;
	public static int CURR_DIAG = 100;

	public static final boolean isTest = true;

	public static void parserDiagData(Context context, byte[] data) {
		if (data == null || data.length < 8) {
			return;
		}
		EricLogUtil.e("DiagnoseUtil -------------> 104 故障码完整数据16进制:"
				+ ByteHexHelper.bytesToHexString(data));
		EricLogUtil.e("DiagnoseUtil -------------> 104 故障码系统个数:"
				+ data[6 ] + data[7]);

		int diag_length = ByteHexHelper.intPackLength(new byte[] {
				data[4], data[5] });

		EricLogUtil.e("DiagnoseUtil -------------> 104 故障码长度:" + diag_length);

		if (diag_length < 0 || diag_length > data.length - 6) {
			return;
		}

		byte[] diag_data = new byte[diag_length];

		System.arraycopy(data, 6, diag_data, 0, diag_length);

		if (diag_data.length >= 2) {
			EricLogUtil.e("DiagnoseUtil -------------> 104 故障码系统个数2:"
					+ diag_data[0] + diag_data[1]);
		}

		if (diag_data.length >= 2 && diag_data[0] == (byte) 0xFF
				&& diag_data[1] == (byte) 0xFF) {
			DiagnoseServiceUtil.getInstance(context).onDiagGoinSystemError();

		} else {

			ArrayList<DiagInfoModel> difs = PageInteractiveDataAnalysis
					.parserDiagInfo104(diag_data);
			EricLogUtil
					.e("DiagnoseUtil -------------> 104 故障码系统  解析完成");
			SearchId searchID = new SearchId();

			byte[] obd = new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF };

			String right_dir = Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/";
			ArrayList<FaultModel> fmList = new ArrayList<FaultModel>();
			for (int i = 0; i < difs.size(); ++i) {
				DiagInfoModel dif = difs.get(i);

				String sysid = ByteHexHelper.bytesToHexString(dif.getSysID());
				String obdString = ByteHexHelper.bytesToHexString(obd);
				String sysName = "";

				EricLogUtil.e("DiagnoseUtil ------------->车系ID:"
						+ ByteHexHelper.bytesToHexString(dif.getSysID()));

				if (sysid.equalsIgnoreCase(obdString) && difs.size() > 1) {
					EricLogUtil
							.e("DiagnoseUtil ----> OBD 系统, 跳过执行下一个系统---->系统ID:"
									+ ByteHexHelper.bytesToHexString(dif.getSysID()));
					continue;
				}
				int openResult;
				if (sysid.equalsIgnoreCase(obdString)) { // 车系是不是OBD系统
					sysName = "OBD系统";
					EricLogUtil.e("DiagnoseUtil ---------------> ODB 车系");
					File tmpDir = context.getDir("obdfile",
							Context.MODE_PRIVATE);
					String sgmFile = "OBD_CN.GGP";
					int obdRes = R.raw.eobd2_cn;
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						sgmFile = "OBD_EN.GGP";
						obdRes = R.raw.obd2_en;
					}
					InputStream is = null;
					FileOutputStream fos = null;
					File file = new File(tmpDir, sgmFile);
					try {
						is = context.getResources().openRawResource(obdRes);
						if (!file.exists()) {
							fos = new FileOutputStream(file);
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
							fos.close();
							fos = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (fos != null) {
							closeQuietly(fos);
							file.delete();
						}
					} finally {
						closeQuietly(is);
						closeQuietly(fos);
					}
					String destPath = tmpDir + "/" + sgmFile;
					File tempFile = new File(destPath);
					if (!tempFile.exists()) {
						EricLogUtil
								.e("DiagnoseUtil ---------------> ODB 文件读取失败");
					}

					openResult = searchID.ggpOpen(destPath);
				} else {
					EricLogUtil.e("DiagnoseUtil ---------------> SGM 车系");
					String sgm_path = PageInteractiveDataAnalysis.getGGPPath(
							DiagnoseService.filePath, DataStreamUtil
									.getInstance(context).getLanguage());
					String sgmFile = "SGM_CN.GGP";
					if (!"CN".equalsIgnoreCase(DataStreamUtil.getInstance(
							context).getLanguage())) {
						sgmFile = "SGM_EN.GGP";
					}
					File tmpDir = context.getDir("sgmfile",
							Context.MODE_PRIVATE);
					InputStream is = null;
					FileOutputStream fos = null;
					File file = new File(tmpDir, sgmFile);
					try {
						is = new FileInputStream(sgm_path);
						if (!file.exists()) {
							fos = new FileOutputStream(file);
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								fos.write(buffer, 0, len);
							}
							fos.close();
							fos = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (fos != null) {
							closeQuietly(fos);
							file.delete();
						}
					} finally {
						closeQuietly(is);
						closeQuietly(fos);
					}

					openResult = searchID.ggpOpen(tmpDir + "/" + sgmFile);

				}

				EricLogUtil.e("DiagnoseUtil ---------------> open result:" + openResult);
				EricLogUtil.e("DiagnoseUtil ---------------> 保存的故障码个数:"
						+ dif.getFaultIDs().size());

				if (!sysid.equalsIgnoreCase(obdString)) { // 不是OBD系统

					// 系统字符串---------------------------------->
					int sys_id = ((dif.getSysID()[0] & 0xff) * 16777216)
							+ ((dif.getSysID()[1] & 0xff) * 65536)
							+ ((dif.getSysID()[2] & 0xff) * 256)
							+ (dif.getSysID()[3] & 0xff);

					byte[] sysByte = searchID.getTextFromLibReturnByte(sys_id,
							1);

					EricLogUtil
							.e("DiagnoseUtil ---------------> 系统16进制:"
									+ ByteHexHelper.bytesToHexString(sysByte));

					EricLogUtil.e("DiagnoseUtil ---------------> 系统码:"
							+ ByteHexHelper.byteToWord(sysByte));

					String sysString = ByteHexHelper.byteToWord(sysByte);
					sysName = sysString;
					// <------------------------------------系统字符串
				}

				// 故障码，故障码状态---------------------------------->
				for (int index = 0; index < dif.getFaultIDs().size(); ++index) {

					EricLogUtil
							.e("DiagnoseUtil ---------------> 故障码1:"
									+ ByteHexHelper.bytesToHexString(dif
											.getFaultIDs().get(index)));

					int v_id = ((dif.getFaultIDs().get(index)[0] & 0xff) * 16777216)
							+ ((dif.getFaultIDs().get(index)[1] & 0xff) * 65536)
							+ ((dif.getFaultIDs().get(index)[2] & 0xff) * 256)
							+ (dif.getFaultIDs().get(index)[3] & 0xff);

					byte[] vid = searchID.getTextFromLibReturnByte(v_id, 6);

					EricLogUtil.e("DiagnoseUtil ---------------> 故障码16进制:"
							+ ByteHexHelper.bytesToHexString(vid));

					EricLogUtil.e("DiagnoseUtil ---------------> 故障码:"
							+ ByteHexHelper.byteToWord(vid));

					int s_id = ((dif.getFaultStates().get(index)[0] & 0xff) * 16777216)
							+ ((dif.getFaultStates().get(index)[1] & 0xff) * 65536)
							+ ((dif.getFaultStates().get(index)[2] & 0xff) * 256)
							+ (dif.getFaultStates().get(index)[3] & 0xff);

					String state = "";
					String stateStr = ByteHexHelper.bytesToHexString(dif
							.getFaultStates().get(index));

					EricLogUtil.e("DiagnoseUtil ------>" + stateStr + "<-------");
					EricLogUtil.e("DiagnoseUtil ----> 222------>" + s_id + "<-------");

					if (sysid.equalsIgnoreCase(obdString)) { // 车系是不是OBD系统
						switch (s_id) {
						case 0x03:
							state = context.getString(R.string.fault_state_3);
							break;
						case 0x07:
							state = context.getString(R.string.fault_state_7);
							break;
						case 0x0A:
							state = context.getString(R.string.fault_state_a);
							break;
						}

					} else if (s_id != 0 && s_id != (0xffffffff)
							&& !stateStr.equalsIgnoreCase("FFFFFFFF")) {
						byte[] stateByte = searchID.getTextFromLibReturnByte(
								s_id, 7);

						state = ByteHexHelper.byteToWord(stateByte);

						EricLogUtil
								.e("DiagnoseUtil ---------------> 故障码状态16进制:"
										+ ByteHexHelper
												.bytesToHexString(stateByte));

						EricLogUtil.e("DiagnoseUtil ---------------> 故障码状态:"
								+ ByteHexHelper.byteToWord(stateByte));

						state = ByteHexHelper.byteToWord(stateByte);
					}

					String code = ByteHexHelper.byteToWord(vid);
					if (code != null && !code.trim().equals("")) {
						String[] split = code.split("\u0000");
						FaultModel fm = new FaultModel(sysid, split[0], state
								+ " " + split[1], sysName, "-100");
						fmList.add(fm);
					}
				}
				// <------------------------------------故障码，故障码状态
				searchID.ggpClose();
			}
			DataStreamUtil.getInstance(context).openDataStream();
			DiagnoseServiceUtil.getInstance(context).setResult(fmList);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
