/*
 * Shows one remote-control session: a user card, a status line with a completion button, and a
 * vertical list of timestamped control messages. A RemotePresenter is created with this activity
 * as its view and is fed the launching intent in onCreate, and any later intent in onNewIntent.
 * The presenter then calls back into the refresh methods, which are the only places the screen is
 * filled in. The completion button routes to the presenter's finishRemoteControl, and the
 * presenter is released in onDestroy.
 */
package com.velneria.activity.remote.control;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRemoteControlLayoutBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingViewActivity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.presenter.remote.RemoteContract;
import com.velneria.presenter.remote.RemotePresenter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class RemoteControlActivity extends BaseWithLoadingViewActivity implements RemoteContract.View {
    SixRemoteControlLayoutBinding binding;
    RemoteContract.Presenter presenter;
    RemoteControlAdapter adapter;
    MyRecyclerView myRecyclerView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the root can be passed to initView, which places it under the
        // back icon and the remote-control title.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_remote_control_layout, null, false);
        initView(R.drawable.six_back, R.string.remote_control, binding.getRoot());
        // The activity is the listener; onClick dispatches on the view id.
        binding.completion.setOnClickListener(this);


        presenter = new RemotePresenter(this);
        presenter.initRemoteControlData(getIntent());


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the session data without recreating the screen, so the presenter
        // reloads from it.
        presenter.initRemoteControlData(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.completion:
                presenter.finishRemoteControl();
                break;
        }
    }

    @Override
    public void refreshRemoteControlUserInfo(RemoteControl.ControlUser userInfo) {
        // A null user leaves the previous avatar, name, ID and phone on screen.
        if (userInfo != null) {
            ImageLoader.getInstance().loadImg(userInfo.getFaceUrl(), binding.head, R.drawable.golo_user_default_image, R.drawable.golo_user_default_image, this);
            binding.nickName.setText(userInfo.name);
            binding.userId.setText("ID " + userInfo.id);
            binding.phone.setText(userInfo.mobile);
        }
    }

    @Override
    public void refreshServicingState() {
        // The servicing state shows the hint and the completion button, and refreshEndState hides
        // both, so a finished session cannot be completed twice from this screen.
        binding.status.setText(R.string.servicing);
        binding.tishi.setVisibility(View.VISIBLE);
        binding.completion.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshEndState() {
        binding.status.setText(R.string.serviced);
        binding.tishi.setVisibility(View.GONE);
        binding.completion.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<RemoteControl.ControlInfo> controlInfos) {
        // The list view is built once and inserted into controlLayout; later refreshes reuse it.
        if (myRecyclerView == null) {
            myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, -1);
            myRecyclerView.intoOtherViewGroup(binding.controlLayout);


        }
        // The first list creates the adapter; after that setNewData swaps the rows in place.
        if (adapter == null) {
            adapter = new RemoteControlAdapter(controlInfos);
            myRecyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(controlInfos);
        }

    }

    @Override
    public void showLoadView(boolean b) {

    }

    @Override
    public void showLoadFail(String msg) {

    }

    /**
     * Each row is a single text line made of the item's display time, a space, then its message.
     */
    private class RemoteControlAdapter extends MyRecyclerViewAdapter<RemoteControl.ControlInfo, BaseViewHolder> {

        public RemoteControlAdapter(List<RemoteControl.ControlInfo> datas) {
            super(R.layout.six_remote_control_item, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteControl.ControlInfo item) {
            super.convert(helper, item);
            helper.setText(R.id.content, item.getShowTime() + " " + item.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only assigned partway through onCreate.
        if (presenter != null) {
            presenter.onDestory();
        }
    }
}
