/*
 * Pushes a firmware file to a device over the Bluetooth link and reports the outcome.
 * onUpgradeDownloadBin calls updateDownloadBin, turns its status string ("0" file missing, "1"
 * failed, "2" done) into a toast, and raises an upgrade error for the first two. updateDownloadBin
 * runs a fixed sequence on the BluetoothChatService: boot mode if needed, key request and check,
 * file name and length, the chunks, the MD5, then a version read. Each chunk is written on a
 * worker thread, and its reply is read back from the static BluetoothChatService.readData.
 * Progress, the new version and completion go out through DiagnoseServiceUtil.
 */
package com.mibevik.expedition.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.mibevik.entity.Constant;
import com.mibevik.expedition.BluetoothChat.BluetoothChatService;
import com.mibevik.expedition.BluetoothOrder.Analysis;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.BluetoothOrder.DpuOrderUtils;
import com.mibevik.expedition.BluetoothOrder.OrderMontage;
import com.mibevik.expedition.BluetoothOrder.StatisticHelper;
import com.mibevik.expeditionphone.ProgressInfo;
import com.mibevik.util.Bridge;
import com.mibevik.util.MySharedPreferences;
import com.mibevik.util.WriteByteData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DownloadBinUpgradeUtil {
	private static final String TAG = "DownloadBinUpgradeUtil";
	/**
	 * Chunk size and read-buffer size. A full read fills exactly PKG_SIZE bytes and takes the
	 * branch that sends the buffer as it is.
	 */
	private final int PKG_SIZE = 1024 * 4;
	/**
	 * Gates the debug prints and logs; while false none of them run.
	 */
	private boolean D = false;// 调试开关
	private String unzipPath = Environment.getExternalStorageDirectory()
			+ "/acmetool/newestDownload/iDiag";

	private Context mContext;

	private BluetoothChatService mChatService = null;

	public DownloadBinUpgradeUtil(Context mContext,
			BluetoothChatService mChatService) {
		this.mContext = mContext;
		this.mChatService = mChatService;
	}

	/**
	 * Blocks the caller for the whole transfer, including the fixed 5 and 3 second sleeps. A
	 * missing file reports error 0, and a failure or any exception reports error 2. Success only
	 * shows a toast, because updateDownloadBin has already sent the completion callbacks.
	 */
	public void onUpgradeDownloadBin(String binPath) {
		try {
			String result = updateDownloadBin(binPath);
			if (result.equals("0")) {
				onError(0);
				Toast.makeText(mContext, R.string.DownloadFileMissing,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("1")) {
				onError(2);
				Toast.makeText(mContext, R.string.DownloadUpgradeFail,
						Toast.LENGTH_SHORT).show();
			} else if (result.equals("2")) {
				Toast.makeText(mContext, R.string.DownloadUpgradeSuccess,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError(2);
			Toast.makeText(mContext, R.string.DownloadUpgradeFail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns "0", "1" or "2" at the first step that settles the result, so no later step runs
	 * after a failure.
	 */
	public String updateDownloadBin(String binPath) throws Exception {
		String status = "2";
		StatisticHelper sh = new StatisticHelper();
		boolean iSuccess = false;
		File donwloadbin = new File(binPath);
		if (!donwloadbin.exists()) {
			if (D)
				System.out.print("文件不存在");
			status = "0";
			return status;
		} else {

			// Only a state of "00" skips the boot switch. Otherwise a successful switch is
			// followed by a 5 second wait, and an interrupted wait returns "1".
			String currentstate2114 = mChatService.currentState2114();
			if (!currentstate2114.equalsIgnoreCase("00")) {
				// 切换到boot模式
				boolean bootmode_switch = mChatService.SwitchtoBootMode();
				if (!bootmode_switch) {
					if (D)
						System.out.print("切换到boot升级模式失败");
					status = "1";
					return status;
				} else {
					try {
						Thread.sleep(1000 * 5);
					} catch (InterruptedException e) {
						e.printStackTrace();
						status = "1";
						return status;
					}
				}
			}

			// 发送请求连接
			String key = mChatService.requestConnect2502();

			// 校验密钥
			boolean yanzheng = mChatService.passwordVerify2503(key);
			// The key returned by the 2502 request is what the 2503 check verifies.
			if (!yanzheng) {
				if (D)
					System.out.print("校验失败");
				status = "1";
				return status;
			} else {
				// 发送文件名
				boolean sendfilename = mChatService
						.SendFileNameAndLength(donwloadbin);

				// 判断是否发送文件名成功
				if (!sendfilename) {
					if (D)
						System.out.print("发送文件名字失败");
					status = "1";
					return status;
				} else {
					// 开始发送文件内容
					long iOutPutSize = donwloadbin.length();
					// Byte offset of the current chunk in the file. It is passed to
					// dataChunkParams and moves forward by the bytes read only after that chunk is
					// acknowledged.
					int iBegIndext = 0;// 每次从文件中截取的位置
					byte[] PkgContentData = new byte[PKG_SIZE];// 每次截取包的大小
					InputStream input = null;
					try {
						input = new FileInputStream(donwloadbin);
						int iPkgDataLen = 0;
						int iId = 0; // 包序号
						ProgressInfo info = new ProgressInfo();
						// Sends the file in chunks of up to PKG_SIZE (4096) bytes at increasing
						// offsets. For example, a 10000-byte file goes out as 4096, 4096 and 1808
						// bytes at offsets 0, 4096 and 8192. A chunk that fails all three tries
						// ends the upgrade with "1". An empty file sends nothing, so iSuccess
						// stays false.
						while (true) {
							iPkgDataLen = input.read(PkgContentData);
							// read gives -1 at end of file, which ends the loop.
							if (iPkgDataLen <= 0) {
								break;
							}
							iId = iId + 1;
							if (D) {
								Log.d("升级过程", "发送第" + iId + "包文件内容数据");
							}

							// 判断每包文件发送的时间
							long time1 = System.currentTimeMillis();

							// A short read, such as the last chunk, is copied into an array of
							// exactly the bytes read. This keeps stale buffer bytes from an
							// earlier chunk out of the command.
							if (iPkgDataLen < PKG_SIZE) {
								byte[] PkgProType = new byte[iPkgDataLen];
								System.arraycopy(PkgContentData, 0, PkgProType,
										0, iPkgDataLen);
								// 命令拼接

								// 拼接每包发送的命令
								byte[] cmdStrTwo = DpuOrderUtils
										.dataChunkParams(iBegIndext,
												PkgProType, iPkgDataLen);
								byte[] cmdStr = OrderMontage
										.sendUpdateFilesContent2403(cmdStrTwo);

								String backOrder = "";

								// 判断接收的命令是否正确，错误反馈重发2次
								for (int i = 0; i < 3; i++) {
									// Before each of the three tries, the wait time is set to 8000
									// on the service held in Constant.
									Constant.mChatService.setWaitTime(8000);
									if (cmdStr.length > 0) {
										Bridge bridge = new Bridge();
										Runnable runnable = new WriteByteData(
												bridge, cmdStr);
										// readData is cleared before the write so that an older
										// reply is not taken as this chunk's answer. join waits
										// for the writer, and an interrupted join is only logged
										// before readData is read anyway.
										BluetoothChatService.readData = "";
										Thread thread = new Thread(runnable);
										thread.start();
										try {
											thread.join();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										backOrder = BluetoothChatService.readData;
										if (D)
											System.out.println("backOrder=="
													+ backOrder);
									}
									// 要比对的命令
									byte[] backStr = ByteHexHelper
											.hexStringToBytes(backOrder);

									// The sent command and the reply are compared, and
									// analysis2403 decides acceptance. Acceptance stops the
									// retries, while a rejection leaves iSuccess false for the
									// next try.
									boolean isOK = Analysis
											.analysis2403(Analysis.analysis(
													cmdStr, backStr));
									if (isOK) {
										iSuccess = true;
										break;
									} else {
										iSuccess = false;
									}
								}
							} else {
								// Same send-and-retry path as above, but the full buffer goes out
								// without a copy.
								byte[] cmdStrTwo = DpuOrderUtils
										.dataChunkParams(iBegIndext,
												PkgContentData, iPkgDataLen);
								byte[] cmdStr = OrderMontage
										.sendUpdateFilesContent2403(cmdStrTwo);
								String backOrder = "";
								for (int i = 0; i < 3; i++) {
									Constant.mChatService.setWaitTime(8000);
									if (cmdStr.length > 0) {
										Bridge bridge = new Bridge();
										Runnable runnable = new WriteByteData(
												bridge, cmdStr);
										BluetoothChatService.readData = "";
										Thread thread = new Thread(runnable);
										thread.start();
										try {
											thread.join();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										backOrder = BluetoothChatService.readData;
										if (D)
											System.out.println("backOrder=="
													+ backOrder);
									}
									byte[] backStr = ByteHexHelper
											.hexStringToBytes(backOrder);
									boolean isOK = Analysis
											.analysis2403(Analysis.analysis(
													cmdStr, backStr));
									if (isOK) {
										iSuccess = true;
										break;
									} else {
										iSuccess = false;
									}
								}
							}
							if (!iSuccess) {
								status = "1";
								return status;
							}

							long time2 = System.currentTimeMillis();

							// Total bytes acknowledged so far, which becomes the next chunk's
							// offset.
							int iOffsetNew = iBegIndext + iPkgDataLen;

							// 统计时间
							sh.calcResults((iOutPutSize - iOffsetNew),
									iPkgDataLen, time1, time2);

							// 进度条更新
							int iSent = (int) (100 * iOffsetNew / iOutPutSize); // 百分比(0-100)

							info.setFile(donwloadbin).setCurrent(1)
									.setFileSum(1).setTotalBytes((int) iOutPutSize)
									.setSentBytes(iOffsetNew)
									.setLeftHours(sh.getRestHours())
									.setLeftMinites(sh.getRestMinutes())
									.setLeftSeconds(sh.getRestSeconds())
									.setPercent(iSent);

							// For example, in a 10000-byte file the second chunk brings iOffsetNew
							// to 8192, so value is 0.8192 and progress is 81.
							double value = (double) iOffsetNew
									/ (double) iOutPutSize;
							int progress = (int) (value * 100);
							Log.d("DownloadbinUpgrade", "upgrade Downloadbin progress:"
									+ progress);

							// Progress is reported once per acknowledged chunk.
							DiagnoseServiceUtil.getInstance(mContext)
									.onUpgradeProgress(progress);

							iBegIndext = iOffsetNew;

						}

						input.close();

					} catch (FileNotFoundException e) {
						// These file errors return "1" from here without an error callback.
						// onUpgradeDownloadBin still reports error 2.
						e.printStackTrace();
						status = "1";
						return status;
					} catch (IOException e) {

						e.printStackTrace();
						status = "1";
						return status;
					} finally {
						if (input != null) {
							try {
								input.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// The MD5 covers the whole file and is sent after every chunk has been
					// acknowledged.
					String md5 = "";
					try {
						md5 = ByteHexHelper
								.calculateSingleFileMD5sum(donwloadbin);
						boolean isFinishUpload = mChatService
								.sendUpdateFileMd5(md5);

						// A rejected MD5 returns "1" without calling onError. An exception in this
						// step also returns "1".
						if (!isFinishUpload) {
							if (D)
								Log.e(TAG, "download.bin MD5校验失败!");
							status = "1";
							return status;
						}

					} catch (Exception e) {

						e.printStackTrace();
						status = "1";
						return status;
					}
					if (D)
						Log.e(TAG, "download.bin MD5校验成功!");

					// Waits 3 seconds before reading the version, and an interrupted wait is only
					// logged.
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 升级成功获取版本号
					if (iSuccess) {
						// iSuccess is false here only when the file was empty and no chunk was
						// sent. The version is stored under "DPUVersion" and passed on with
						// DiagnoseService.SerialNokey before completion is signalled.
						String version = mChatService.readDPUVersionInfo2105();
						MySharedPreferences.setString(mContext, "DPUVersion",
								version);

						DiagnoseServiceUtil.getInstance(mContext)
								.onCallbackDPUVersion(
										DiagnoseService.SerialNokey, version);
						DiagnoseServiceUtil.getInstance(mContext)
								.onUpgradeComplete();
						status = "2";

					} else {
						// Reached only for an empty file whose MD5 was accepted. It reports error
						// 3.
						onError(3);
						status = "1";
					}
				}

			}
		}
		return status;
	}

	/**
	 * The error codes used are 0 for a missing file, 2 for a failed or aborted transfer, and 3 for
	 * a transfer with no chunks.
	 */
	void onError(int errType) {
		DiagnoseServiceUtil.getInstance(mContext).onUpgradeError(errType);
	}

}
