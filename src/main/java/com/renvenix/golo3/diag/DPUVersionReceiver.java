/*
 * onReceive stores the reported connector firmware version under the receiver's serial number. It
 * then asks the server, with the device language, for the newest download-mode BIN. download()
 * fetches and unzips that file, findBin picks the first .bin file in the unzipped folder, and
 * startUpgrade starts the diagnose service in upgrade mode. The checking flag lets only one check
 * run at a time. It is cleared when the server reply is rejected, when the download fails or when
 * unzipping finishes.
 */
package com.renvenix.golo3.diag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.golo3.car.bluetooth.utils.BluetoothUtils;
import com.renvenix.golo3.interfaces.car.config.callback.FileDownloadCallback;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.receiver.UpgradeDownloadBINReceiver;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.Locale;

/**
 * 接头(DPU)版本广播 "DPU_VERSION"(serial_no, version): 记下该接头的固件版本, 服务器有更新的
 * 下载模式固件(DOWNLOAD.BIN)时下载并解压, 然后以升级模式启动诊断服务, 由注册在当前界面上的
 * UpgradeDownloadBINReceiver 显示升级进度并在完成后上报新版本。
 */
public class DPUVersionReceiver extends BroadcastReceiver {
    /**
     * Broadcasts for a different serial are dropped, and the preference entry is keyed by this
     * value.
     */
    private final String serialNo;
    /**
     * Set while a server check or download is running; broadcasts that arrive meanwhile still
     * record their version but start no second check.
     */
    private boolean checking;

    public DPUVersionReceiver(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String serial = intent.getStringExtra("serial_no");
        final String version = intent.getStringExtra("version");
        // A broadcast with no serial_no is taken as meant for this receiver; an empty version is
        // ignored.
        if (StringUtils.isEmpty(version) || (serial != null && !serial.equals(serialNo))) {
            return;
        }
        // Written before the checking test, so the latest reported version is stored even while a
        // check is running.
        PreferenceHelper.write(context, DiagnoseUtils.DPU_VERSION_FILE_NAMA, serialNo, version);
        if (checking) {
            return;
        }
        checking = true;
        final ConnectorManagerInterface manager = new ConnectorManagerInterface(context);
        String language = Locale.getDefault().getLanguage();
        manager.getDownloadBINDetailVersionId(serialNo, version, language, new HttpResponseEntityCallBack<ConfigDetailVersionData>() {
            @Override
            public void onResponse(int state, int cmd, int code, String msg, ConfigDetailVersionData data) {
                // Goes on only when state is 4, code is 0, the detail id is positive, and the
                // server version is non-empty and differs from the connector's ignoring case
                // (connector "V1.02" and server "v1.02" means no download); each rejection clears
                // checking so a later broadcast can try again.
                if (state != 4 || code != 0 || data == null || data.getVersionDetailId() <= 0
                        || StringUtils.isEmpty(data.getVersionNo()) || data.getVersionNo().equalsIgnoreCase(version)) {
                    checking = false;
                    return;
                }
                download(context, manager, data);
            }
        });
    }

    private void download(final Context context, ConnectorManagerInterface manager, final ConfigDetailVersionData data) {
        // onLoading, onStart and onResponse are empty, so download progress is not reported.
        manager.downloadConnectorBIN(data.getVersionDetailId(), serialNo, new FileDownloadCallback() {
            @Override
            public void onLoading(long totalBytes, long currentBytes) {
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                GoloLog.e("DPUVersionReceiver", "download bin fail: " + msg);
                checking = false;
            }

            @Override
            public void onStart(HttpHandler<File> handler) {
            }

            @Override
            public void onResponse(int state, int cmd, int code, String msg) {
            }
        }, new FileTool.UnZipFileListener() {
            @Override
            public void onUnZipFileFinish(String zipFilePath, String targetFilePath) {
                // The unzip target path is treated as a directory and searched for the firmware
                // file.
                File bin = findBin(new File(targetFilePath));
                if (bin != null) {
                    startUpgrade(context, bin, data.getVersionNo());
                }
                // Cleared whether or not a .bin was found; when none is found, no upgrade starts.
                checking = false;
            }
        });
    }

    /**
     * Depth-first search in listFiles order; the first match wins, and a subdirectory listed
     * before a file is searched first. The extension test lower-cases with Locale.US, so
     * "DOWNLOAD.BIN" matches under any default locale. listFiles returns null for a non-directory
     * or on an I/O error.
     */
    private static File findBin(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                File found = findBin(f);
                if (found != null) {
                    return found;
                }
            } else if (f.getName().toLowerCase(Locale.US).endsWith(".bin")) {
                return f;
            }
        }
        return null;
    }

    /**
     * 以升级模式启动诊断服务, 升级进度由界面上的 UpgradeDownloadBINReceiver 显示。
     */
    private void startUpgrade(Context context, File bin, String versionNo) {
        // Only an Activity context gets the progress receiver; from any other context the service
        // starts without it.
        if (context instanceof Activity) {
            IntentFilter filter = new IntentFilter(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_PROGRESS);
            filter.addAction(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_ERROR);
            filter.addAction(UpgradeDownloadBINReceiver.DOWNLOADBIN_UPGRADE_COMPLETE);
            context.registerReceiver(new UpgradeDownloadBINReceiver(serialNo, versionNo), filter);
            UpgradeDownloadBINReceiver.isRegister = true;
        }
        int goloType = VehicleLogic.getGoloType(serialNo);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(ApplicationConfig.packageName,
                "com.mibevik.expedition.util.DiagnoseService"));
        intent.putExtra("SerialNokey", serialNo);
        intent.putExtra("BluetoothDeviceAddress", BluetoothUtils.curAddress);
        // goloType 1, 4 or 5 sends 100, any other value sends 101; for example, 2 gives 101.
        intent.putExtra("diagConnectType", goloType == 1 || goloType == 4 || goloType == 5 ? 100 : 101);
        // The flag and the unzipped file's absolute path tell the service to run the upgrade with
        // this file.
        intent.putExtra("DownloadBinUpgrade", 1);
        intent.putExtra("downloadbin_path", bin.getAbsolutePath());
        intent.putExtra("userId", ApplicationConfig.getUserId());
        context.startService(intent);
    }
}
