/*
 * Loads a shop's details, unbinds the current vehicle from it, and starts navigation from the
 * device's location to the shop. Requests go out through BusinessLogic and TrackClient, and their
 * replies come back through onMessageReceive, which updates the view. The view must be a
 * ShopInformationActivity, because the constructor casts it to build both clients. Navigation uses
 * the BusinessInfo stored by a successful shop-info reply, so navto does nothing useful until that
 * reply has arrived.
 */
package com.velneria.presenter.shop;

import com.baidu.location.BDLocation;
import com.chad.library.R;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.ShopInformationActivity;

/**
 * @ClassName: ShopPresenter 
 * @Description: 商家详情Presenter
 */
public class ShopPresenter implements ShopContract.Presenter, PropertyListener{
	
	ShopContract.View view;
	BusinessLogic businessLogic;
	ShopInformationActivity activity;
	TrackClient client;
	/**
	 * Set only by a shop-info reply with code 0; navto and the location reply both depend on it.
	 */
	BusinessInfo businessInfo;
	
	public ShopPresenter(ShopContract.View view){
		this.view=view;
		activity=(ShopInformationActivity)view;
		businessLogic = new BusinessLogic(activity);
		businessLogic.addListener1(this, 
				2,
				4);
		client=new TrackClient(activity);
		client.addListener1(this, 
				1,
				2);
	}
	
	@Override
	public void getShopInformation(String shopId) {
		if(StringUtils.isEmpty(shopId)){
			view.showLoadFail("商家ID不能为空");
		}else{
			businessLogic.getShopInformation(shopId);
			view.showLoadView(true);
		}
	}

	@Override
	public void unBindShop() {
		VehicleLogic logic = Singlton.getInstance(VehicleLogic.class);
		// Unbinds the serial number of whichever vehicle VehicleLogic reports as current, not one
		// tied to the shown shop.
		businessLogic.unBindShop(logic.getCurrentCarCord().getSerial_no());
		view.showProgressDialog(activity.getString(R.string.loading));
	}
	
	@Override
	public void navto() {
		if(businessInfo==null)
			view.showToast("商家信息不正确,无法导航!");
		else{
			// The location reply lands in the TrackClient branch of onMessageReceive, which stops
			// tracking after the first result, so each tap gets one fix.
			client.StartTrack(true);
			view.showProgressDialog(activity.getString(R.string.loading));
		}
	}
	
	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if(sender instanceof BusinessLogic){
			// Event 2 is the shop-info reply and event 4 the unbind reply; code 0 means success in
			// both.
			if(eventID==2){
				int code = Integer.parseInt(args[0].toString());
				switch (code) {
				case 0:
					businessInfo = (BusinessInfo)args[1];
					view.refreshShopInfo(businessInfo);
					view.showLoadView(false);
					break;
				default:
					view.showLoadFail("加载失败");
					break;
				}
			}else if(eventID==4){
				view.dismissProgressDialog();
				int code = Integer.parseInt(args[0].toString());
				if(code == 0){
					view.showToast("解绑成功");
				}else{
					String msg = String.valueOf(args[1].toString());
					if(!StringUtils.isEmpty(msg)){
						view.showToast(msg);
					}else{
						view.showToast("解绑失败");
					}
				}
			}
		}else if(sender instanceof TrackClient){
			// Any TrackClient event ends the request: the dialog closes and tracking stops before
			// the result is handled.
			view.dismissProgressDialog();
			client.stopTrack();
			if(eventID==1){
				BDLocation location=(BDLocation)args[0];
				// Routes from the fix in args[0] to the shop's stored coordinates; a false return
				// from navi shows a failure toast.
				if(!GoloIntentManager.navi(activity, location.getLatitude(), 
						location.getLongitude(), businessInfo.getLatitude(), 
						businessInfo.getLongitude()))
					view.showToast("导航失败");
			}else if(eventID==2){
				view.showToast("定位失败");
			}
		}
	}

	@Override
	public void onDestory() {
		if (businessLogic != null) {
			businessLogic.cannelRequest();
			businessLogic.removeListener(this);
		}
		client.removeListener(this);
	}

}
