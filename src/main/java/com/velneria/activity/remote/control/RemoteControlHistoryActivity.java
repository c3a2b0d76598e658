/*
 * Lists past remote-control sessions with paging, pull-to-refresh and a clear-all title action,
 * driven by RemoteControlLogic. Queries go out through loadData and their results come back
 * asynchronously as message 4 in onMessageReceive, which fills or updates the adapter. Message 5
 * carries a session number that triggers a completion query. Tapping a row opens
 * RemoteControlActivity with that session, and onDestroy drops the cached history and unregisters
 * the listener.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class RemoteControlHistoryActivity extends RecyclerViewActivity {
    RemoteControlLogic remoteControlLogic;
    HistoryAdapter historyAdapter;
    /**
     * False until the first onResume, so the resume that follows onCreate does not repeat the load
     * onCreate already started.
     */
    private boolean isResume;
    /**
     * True only for a reload triggered by returning to the screen; it suppresses the no-more-data
     * message for that reload, and user refresh or load-more resets it.
     */
    private boolean resumeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remoteControlLogic = RemoteControlLogic.getInstance();
        // Subscribes this activity to message ids 4 and 5 from the logic singleton; onDestroy must
        // remove it.
        remoteControlLogic.addListener1(this, 4, 5);
        initRecyclerView(R.drawable.six_back, R.string.my_remote_history, 0);

        loadData(false);
    }

    @Override
    protected void rightClick(int index, View v) {
        super.rightClick(index, v);
        // Right-menu index 0 is the clear-all action; the load state is reset before clearing so
        // the next result is treated as a first page.
        if (index == 0) {
            resetLoadState();
            remoteControlLogic.clearHistory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isResume) {
            resumeRequest = true;
            loadData(true);
        } else {
            isResume = true;
        }
    }

    /**
     * Builds the adapter and its row click handler on the first result and only replaces the data
     * afterwards.
     */
    void refreshAdapter(List<RemoteControl> datas) {
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(datas);
            historyAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
                @Override
                public void itemClick(View v, int position) {

                    historyAdapter.checkPosition(position);

                    RemoteControl remoteControl = datas.get(position);

                    Intent intent = new Intent(RemoteControlHistoryActivity.this, RemoteControlActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Passed under the "obj" key, the same extra RemoteHanlder uses when opening a
                    // session.
                    intent.putExtra("obj", remoteControl);
                    showActivity(intent);
                }
            });

            setAdapter(historyAdapter);
        } else {
            historyAdapter.setNewData(datas);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int messageID, Object... objects) {
        super.onMessageReceive(sender, messageID, objects);
        if (sender instanceof RemoteControlLogic) {
            switch (messageID) {
                // history query result
                case 4:
                    // objects[0] is a status code: 0 means the history is ready in getHistoryData,
                    // and -9996 is the empty case.
                    int msgID = Integer.parseInt(objects[0].toString());
                    if (msgID == 0) {
                        dismissLoadView();
                        resetTitleRightMenu(R.string.clearall);
                        refreshAdapter(remoteControlLogic.getHistoryData());

                    } else if (msgID == -9996) {
                        // no (more) data
                        if (!getLoadState()) {
                            resetTitleRightMenu();
                            loadFail(getString(R.string.not_data), null);
                        } else {
                            if (!resumeRequest) {
                                loadFail(getString(R.string.no_more_data), null);
                            }
                        }
                    }
                    break;
                // completion notice
                case 5:
                    // objects[0] is parsed as a long session number, so a non-numeric value throws
                    // NumberFormatException.
                    long diagnose_no = Long.valueOf(objects[0].toString());
                    remoteControlLogic.queryCompletion(diagnose_no);
                    break;
            }
        }
    }

    /**
     * isPull is true for refresh and resume reloads and false for the first load and load-more.
     */
    private void loadData(boolean isPull) {
        showLoadView(com.chad.library.R.string.loading);
        remoteControlLogic.quertHistory(isPull);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        resumeRequest = false;
        loadData(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resumeRequest = false;
        loadData(true);
    }


    private class HistoryAdapter extends MyRecyclerViewAdapter<RemoteControl, BaseViewHolder> {
        int endColor;
        int servicingColor;

        public HistoryAdapter(List<RemoteControl> dats) {
            super(R.layout.six_remote_control_history, dats);
            // Both colors are resolved once per adapter rather than on every bind.
            endColor = ContextCompat.getColor(RemoteControlHistoryActivity.this, R.color.six_black);
            servicingColor = ContextCompat.getColor(RemoteControlHistoryActivity.this, R.color.six_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RemoteControl item) {
            super.convert(helper, item);

            RemoteControl.ControlUser info = item.info;
            // Without user info the name, avatar, phone and dial button are not bound for that
            // row.
            if (info != null) {
                helper.setText(R.id.nick_name, info.name);
                ImageLoader.getInstance().loadImg(info.getFaceUrl(),((ImageView) helper.getView(R.id.head)), R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, RemoteControlHistoryActivity.this);
                // Captured as final so the dial listener uses this row's number when the button is
                // tapped later.
                final String phone = info.mobile;
                helper.setText(R.id.phone, "联系电话:  " + phone);
                helper.setText(R.id.user_id, "ID:  " + info.id);

                helper.setOnClickListener(R.id.call_phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(phone)) {
                            GoloIntentManager.startPhone(RemoteControlHistoryActivity.this, phone);
                        } else {
                            showToast("电话号码为空");
                        }
                    }
                });

            }

            // Only states 2 and 3 set the status text and color.
            if (item.state == 2) {
                helper.setTextColor(R.id.status, endColor);
                helper.setText(R.id.status, "正在诊断");

            } else if (item.state == 3) {
                helper.setTextColor(R.id.status, servicingColor);
                helper.setText(R.id.status, "诊断结束");
            }
            helper.setText(R.id.service_time, "服务时间:  " + item.getShowDate());
            helper.setText(R.id.times, "诊断时长:  " + item.getHowSeconds());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared first; after removeListener no further history messages reach this
        // destroyed activity.
        remoteControlLogic.clearHistoryCache();
        remoteControlLogic.removeListener(this);
    }
}
