/*
 * Presents one remote-control session and keeps its screen in step with updates from the shared
 * RemoteControlLogic instance. A session arrives either from the launching Intent or from a logic
 * event, and both routes go through the private initRemoteControlData, which stores it and
 * refreshes the user info, the state banner and the control list. finishRemoteControl reads the
 * stored session, so a session must be loaded first. onDestory drops the listener registration
 * taken in the constructor.
 */
package com.velneria.presenter.remote;

import android.content.Intent;

import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.logic.remote.control.RemoteControlLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.activity.remote.control.RemoteHanlder;

/**
 * 远程遥控Presenter
 */
public class RemotePresenter implements RemoteContract.Presenter, PropertyListener{
	
	RemoteContract.View view;
	RemoteControlLogic remoteControlLogic;
	RemoteControl remoteControl;
	
	/**
	 * Registers with the process-wide logic instance, so onDestory must remove it, or the logic
	 * keeps a reference to this presenter and its view.
	 */
	public RemotePresenter(RemoteContract.View view){
		this.view=view;
		remoteControlLogic=RemoteControlLogic.getInstance();
		remoteControlLogic.addListener1(this,  
				2,
				1);
	}

	@Override
	public void initRemoteControlData(Intent intent) {
		RemoteControl tempRemoteControl = (RemoteControl) intent.getSerializableExtra("obj");
		initRemoteControlData(tempRemoteControl);
	}
	
	/**
	 * User info is redrawn only when the session is new or its info.id differs from the stored
	 * one; e.g. a second update with the same id skips it, but the state and control list are
	 * still refreshed every time.
	 */
	private void initRemoteControlData(RemoteControl tempRemoteControl){
		boolean isRefreshUserInfo=true;
		if(remoteControl==null){
			isRefreshUserInfo=true;	
		}else if(remoteControl.info.id.equals(tempRemoteControl.info.id)){
			isRefreshUserInfo=false;
		}
		remoteControl=tempRemoteControl;
		
		if(isRefreshUserInfo)
			view.refreshRemoteControlUserInfo(remoteControl.info);
		// Only states 2 (servicing) and 3 (ended) change the view; any other state leaves the
		// state display as it is.
		switch (remoteControl.state) {
		case 2:
			view.refreshServicingState();
			break;
		case 3:
			view.refreshEndState();
			break;
		default:
			break;
		}
		view.refreshData(remoteControl.controlInfos);
	}
	@Override
	public void finishRemoteControl() {
		// Needs a session already stored by initRemoteControlData; otherwise remoteControl is null
		// here.
		RemoteHanlder.requestRemoteControl(2, remoteControl.serial_no);
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if(sender instanceof RemoteControlLogic){
			switch (eventID) {
			case 1:
				int code = Integer.parseInt(args[0].toString());
				// Codes 0 and 10 leave the screen unchanged; any other code carries a session in
				// args[1] that replaces the stored one.
				if(code==0||code==10)
					break;
				RemoteControl remoteControl=(RemoteControl) args[1];
				initRemoteControlData(remoteControl);
				break;
			case 2:
				view.dismissProgressDialog();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestory() {
		if(remoteControlLogic!=null){
			remoteControlLogic.removeListener(this);
		}
	}

}
