/*
 * Handler that acts only on message code 129 and ignores every other code. For that code it shows
 * a non-cancelable dialog on the context given at construction. Resend calls
 * CToJava.resendDataString, and exit runs KillProcess.killProcessFrom.
 */
package com.zenmeno.customobjects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.golo3.R;
import com.mibevik.expedition.cto.CToJava;
import com.mibevik.util.KillProcess;

public class RemoteDiagHandler extends Handler {
    /**
     * Must be a context that can host a dialog, and it must also be an Activity, because the
     * shutdown path casts it to Activity to finish it.
     */
    private Context mContext;

    public RemoteDiagHandler(Context mContexts) {
        this.mContext = mContexts;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 129:
                Log.i("RemoteDiag", "呼出对话框");
                AlertDialog.Builder builderLoss = new android.app.AlertDialog.Builder(mContext);
                builderLoss.setMessage(R.string.remote_reconnect);
                builderLoss.setCancelable(false);
                builderLoss.setPositiveButton(R.string.re_send,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CToJava.resendDataString();
                    }
                });

                builderLoss.setNegativeButton(R.string.exitBtn,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shutdown is started before the dialog is dismissed; the heavy cleanup
                        // then runs on its own thread, so this click returns quickly.
                        KillProcess.killProcessFrom(mContext);
                        dialog.dismiss();
                    }
                });
                //添加AlertDialog.Builder对象的create()方法来创建AlertDialog对象
                AlertDialog dialogLoss = builderLoss.create();
                //用show()方法显示该对话框
                dialogLoss.show();
                break;
        }
    }
}
