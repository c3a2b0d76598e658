/*
 * Drives the track map for the user's own car or for another user's shared track. It turns replies
 * from TrackInterfaceManager and realtime frames from CarMonitoringTask into numeric status codes,
 * which it sends to ITrackCallBack or IShareTrackCallBack.OtherTrackCallback, mostly through
 * runnables posted to the main looper. A history load (getHistoryTrackData or
 * getShareHistoryRoute) goes through dealWithHistoryTrack into refreshHistoryTrack or
 * refreshShareHistoryTrack, and each of those ends in getRealTimeGFData. That poll updates the
 * trip id, speed and share URL, pushes status through refreshTrackState or refreshOtherTrackState,
 * and sends GPS through refreshRealTimeTrack. The methods share curTrackStatus, curTripStatus, the
 * mcurrmileageid/mlastmileageid pair that detects trip changes, and flags such as isStopTrack that
 * decide whether new data is applied. initTrack must run first because it creates the handler,
 * manager, monitoring task and user lists.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.CarMonitoringTask;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackGroupUserShareCarInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.task.SharePreferenceMsgUtils;

/**
 * @ClassName: TrackLogic
 * @Description: 轨迹相关主逻辑
 */
public class TrackLogic implements CarMonitorCallBack{
	private Context mcontext;
	public TrackInterfaceManager mTrackManager = null;
	private CarMonitoringTask monitoringTask;
	private String mroomid;
	private SharePreferenceUtils SP;
	public SharePreferenceMsgUtils MSGSP;
	private String curSelectedUserSn;
	private String curSelectedUserStartTime;
	private String curSelectedUserTripId;
	private String curSelectedUserCarSpeed;
	private int curSelectedUserPos = -1;
	private ConfigLogic interfaceDao;
	/**
	 * Offline flag derived in setCarStatus: "0" when the GPS status is "0" or the text "null", "1"
	 * for any other non-null status; lastofflinestatus keeps the previous value so that a change
	 * can reset carSpeedZeroShowOnce.
	 */
	private String offLineState = "0";
	/**
	 * Last GPS record accepted by getRealTimeGFData, together with the serial it came from in
	 * currentSerialno; a later poll for the same serial whose gpstime is smaller than this one
	 * reloads the history instead of updating the map.
	 */
	private TrackRealTimeGpsInfo cacheInfo = null;
	private String currentSerialno = null;
	/**
	 * Route from the last successful history reply; clearTrackCacheData empties it in place,
	 * removeTrackObject sets it to null and the next history reply replaces it.
	 */
	private TrackHistoryInfo mHistoryDataFromServer = null;
	/**
	 * Trip-id bookkeeping: mcurrmileageid follows the latest monmileageid from the server poll or
	 * from realtime frames, and mlastmileageid is the id already handled. When both are non-empty
	 * and differ, the trip has changed, and refreshRealTimeTrack then copies the current id into
	 * the last one and into mCanShareTrackCurrmileageid. They start as "" and "-1", so the first
	 * id received, e.g. "124", counts as a change unless a history load has set both ids first.
	 */
	private String mCanShareTrackCurrmileageid = "";
	private String mcurrmileageid = "";
	private String mlastmileageid = "-1";
	private float cardirectionangle = 0;//车头方向角度
	
	private ITrackCallBack mTrackCallBack;
	private IShareTrackCallBack.OtherTrackCallback mOtherTrackCallBack;
	
	private String curTripStartTime = "";
	private String curTripEndTime = "";
	private String lastofflinestatus = "0";
	/**
	 * Reset to 0 whenever a trip, the history or the offline state changes, and when tracking
	 * stops.
	 */
	private int carSpeedZeroShowOnce = 0;
	private int carHistoryIconPos = -1;
	private int carIconPos = -1;
	private String serialno = "";
	
	/**
	 * Status codes shared between the request callbacks and the main-thread runnables:
	 * curTrackStatus picks the branch in refreshRealTimeTrack, curTripStatus is set by
	 * getRealTimeGFData just before refreshRealTimeTrack reads it, and curGFStatus is only passed
	 * on to the callbacks.
	 */
	private int curTrackStatus;
	private int curTripStatus;
	private int curGFStatus;
	
	/**
	 * Created by initTrack on the main looper; refreshHistoryTrack, refreshShareHistoryTrack,
	 * refreshRealTimeTrack and refreshTrackState post all their callback work through it and do
	 * nothing at all while it is null.
	 */
	public Handler mHandler = null;
	/**
	 * isHasShowMonTrack true with isHasHideMonTrack false marks a group session opened by
	 * getAllUserPosi; stopCarTrack only tears down in that state and flips both flags back when
	 * the teardown finishes.
	 */
	private boolean isHasShowMonTrack = false;
	public boolean isHasHideMonTrack = true;
	/**
	 * Starts true. The history handlers clear it before storing a route and stopCarTrack sets it
	 * again; while it is true, new history routes and normal GPS points are not applied.
	 */
	public boolean isStopTrack = true;
	/**
	 * Set when a shared user is seen off the shared trip; the next time the trip id matches, the
	 * shared history is fetched once and the flag is cleared.
	 */
	private boolean isGetHistoryShareTrack = false;
	public int mShareTrackType = 0;//0:Myself ; 1:Other
	private boolean isStartShowStopIcon = false;
	private boolean isStartFromHistory = false;
	private boolean isStartFromNewTrip = false;
	/**
	 * Taken from gpsModel: "1" makes it true, "2" makes it false, and any other value leaves it
	 * unchanged.
	 */
	private boolean isNeedcorrect = true;
	private String shareUrl = null;
	private CarMonitorDeal carMonitorDeal;
	private boolean isFirstEnter = true;
	private boolean isConnectWifi = false;
	/**
	 * Number of realtime frames handled in onSuccess; the first frame (count 0) goes to
	 * updateCurrentCarMonitor with true and later frames with false. Reset by a failed connect or
	 * by error 24.
	 */
	private int monitorNum = 0;
	/**
	 * Average oil consumption from the last getCarMonitorAvageOilData reply, or "" after a
	 * failure; onSuccess reads it when deciding whether to show the monitor.
	 */
	private String averageOilValue = "";
	/**
	 * Last status from the server poll; onSuccess copies its remaining oil and oil percent into
	 * realtime frames.
	 */
	private TrackStatusInfo obdInfoFromService;
	/**
	 * Monitoring source: while isChangToRemoteMonitor is true, getRealTimeGFData pushes server
	 * status to the view. onSuccess switches to realtime on cmd 2, and error 24 or a failed
	 * connect switches back.
	 */
	private boolean isChangToRealtimeMonitor;
	private boolean isChangToRemoteMonitor;
	private boolean isShowMonitorButton;
	private ClientInterface clientInterface = null;
	/**
	 * Request map reused by every getTotalMileage call; only serial_no is put into it, and it is
	 * overwritten each time.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private String totalMileage = "";
	/**
	 * Counts getTotalMileage calls so that only every twelfth call sends a request; only the
	 * no-argument stopCarTrack resets it.
	 */
	private int getTotalMileageTimes = 0;

    /**车组中获取到的用户列表 */
	public List<TrackModeUserInfo> userinfolist;
    /**所有车的头像列表 */
	public List<TrackModeUserInfo> userAllIconInfoList;
	private static String tag = "TrackLogic";
	/**
	 * 方法描述：轨迹逻辑初始化
	 * 
	 * @param:@param context
	 * @param:@param spre
	 * @param:@param trackType 我/其他人：0 ：myself;1：Other
	 * @return:void 返回类型
	 * @throws
	 */
	public void initTrack(Context context,SharePreferenceUtils spre,int trackType) {
		this.mcontext = context;
		this.mShareTrackType = trackType;
		// Resetting these flags forgets any earlier group session, and isChangToRemoteMonitor true
		// lets server polling drive the status view until realtime monitoring connects.
		this.isHasShowMonTrack = false;
		isHasHideMonTrack = true;
		isChangToRealtimeMonitor = false;
		isChangToRemoteMonitor = true;
		isShowMonitorButton = false;
		// Recreated on each call; runnables posted to it run on the UI thread, so every posted
		// callback fires there.
		mHandler = new Handler(Looper.getMainLooper());
		mTrackManager = new TrackInterfaceManager(this.mcontext);
		interfaceDao = new ConfigLogic();
		// The task reports back to this object through onConnectStatus and onSuccess. It is only
		// created here, so after destoryMyCarTrack initTrack must run again before monitoring can
		// restart.
		monitoringTask = new CarMonitoringTask(this);
		carMonitorDeal = new CarMonitorDeal();
		monitorNum = 0;
		if (isFirstEnter) {};
		SP = spre;
		MSGSP = SharePreferenceMsgUtils.getInstance();
		mHistoryDataFromServer = new TrackHistoryInfo();
		// The lists are created here; most methods check them for null, so most calls made before
		// initTrack do nothing.
		userinfolist = new ArrayList<TrackModeUserInfo>();
		userAllIconInfoList = new ArrayList<TrackModeUserInfo>();
		clientInterface = new ClientInterface(mcontext);
	}
	
	/**
	 * 描述：设置当前车组用户列表
	 * @param mUsrList
	 * @void
	 */
	public void setCarGroupUserList(List<TrackModeUserInfo> mUsrList){
		// Replaces the contents of the existing list rather than the reference, so code holding
		// userinfolist sees the update; a null argument leaves the list untouched and an empty one
		// clears it.
		if(userinfolist != null && mUsrList != null){
			if(userinfolist.size() > 0){
				userinfolist.clear();
			}
			if(mUsrList.size() > 0){
				userinfolist.addAll(mUsrList);
			}
		}		
	}
	
	/**
	 * 描述：设置所有车头像列表数据
	 * @param mUsrList
	 * @void
	 */
	public void setAllUserInfoIconList(List<TrackModeUserInfo> mUsrList){
		// Same replace-in-place rule as setCarGroupUserList, applied to the icon list.
		if(userAllIconInfoList != null && mUsrList != null){
			if(userAllIconInfoList.size() > 0){
				userAllIconInfoList.clear();
			}
			if(mUsrList.size() > 0){
				userAllIconInfoList.addAll(mUsrList);
			}
		}		
	}
	
	/**
	 * 
	 * 方法描述：设置我的轨迹回调接口
	 * 
	 * @param:@param callBack
	 * @return:void 返回类型
	 * @throws
	 */
	public void setMyCallBack(ITrackCallBack callBack){
		this.mTrackCallBack = callBack;
	}
	
	/**
	 * 
	 * 方法描述：设置分享轨迹回调接口
	 * 
	 * @param:@param callBack
	 * @return:void 返回类型
	 * @throws
	 */
	public void setOtherCallBack(IShareTrackCallBack.OtherTrackCallback callBack){
		this.mOtherTrackCallBack = callBack;
	}
	
	/**
	 * 方法描述：设置当前SN号和房间号
	 * 
	 * @param:@param serialsn
	 * @param:@param roomid
	 * @return:void 返回类型
	 * @throws
	 */
	public void setSerialNo(String serialsn,String roomid) {
		// Both values are stored even when null, but only a non-null serial is persisted; the
		// stored serialno is what the share URL, oil, mileage and icon-name lookups use later.
		this.serialno = serialsn;
		this.mroomid = roomid;
		if(serialno != null && SP != null){
			SP.setSerialNo(serialsn);
		}		
	}
		
	/**
	 * 方法描述：用于获取当前用户是否分享了轨迹
	 * 
	 * @param:@param pos
	 * @param:@return
	 * @return:boolean 返回类型
	 * @throws
	 */
	public boolean isUsrHasShare(int pos){
		// A user counts as sharing when the share type is "0" or "1"; pos must be a valid index
		// whenever the list is non-empty, and a null or empty list gives false.
		boolean isShare = false;
		if(userinfolist != null && userinfolist.size() > 0){
			if(userinfolist.get(pos) != null && userinfolist.get(pos).getShareTrackType() != null && 
					(userinfolist.get(pos).getShareTrackType().equals("0") ||  userinfolist.get(pos).getShareTrackType().equals("1"))){
				isShare = true;
			} 			
		}
		return isShare;
	}
	
	/**
	 * 方法描述：用于根据ID查找当前用户在缓存中的位置
	 * 
	 * @param:@param userId
	 * @param:@return
	 * @return:int 返回类型
	 * @throws
	 */
	public int getUsrPosInCache(String userId){
		// Linear search that stops at the first match; it returns -1 when the list is null, when
		// nothing matches, or when userId is null, since equals(null) is false.
		int pos = -1;
		if(userinfolist != null ){
			for(int i=0;i<userinfolist.size();i++){
				if(userinfolist.get(i) != null && userinfolist.get(i).getUserId() != null){
			       if(userinfolist.get(i).getUserId().equals(userId)){
			    	   pos = i;
                       break;
			       }
				}
			 }			
		}
		return pos;
	}	
	
	/**
	 * 
	 * 方法描述：清除轨迹缓存数据
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void clearTrackCacheData() {
		// Empties the held route in place; does nothing after removeTrackObject has set it to
		// null.
		if (mHistoryDataFromServer != null) {
			mHistoryDataFromServer.clear();
		}
	}
	
	/**
	 * 
	 * 方法描述：清除轨迹相关数据对象
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void removeTrackObject() {
		// After this, clearTrackCacheData does nothing until a history reply assigns a new object.
		mHistoryDataFromServer = null;
		if(userinfolist != null){
			userinfolist.clear();
		}
	}	
	
	
	/**
	 * 方法描述：用于在三六零停止车辆轨迹监控
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void stopCarTrack() {
		GoloLog.v(tag,"stopShareTrack111:"+isHasHideMonTrack+":"+isHasShowMonTrack);
		// Only acts during a group session started by getAllUserPosi. The flags are flipped inside
		// the destroy callback, so a second call made before that callback fires still passes this
		// check.
		if(isHasHideMonTrack == false && isHasShowMonTrack == true){
			isStopTrack = true;
		    // Lists, cache and monitoring task are cleared only once the manager reports its
		    // thread destroyed; with no manager none of this runs and the flags stay as they were.
		    if(mTrackManager != null)
				mTrackManager.destoryThread(new TrackInterfaceManager.onDestoryFinishCallBack() {				
					@Override
					public void isFinish(int statusCode) {
						if(userinfolist != null){
							if(userinfolist.size() > 0) {
				            userinfolist.clear();
						   }
						}
						clearTrackCacheData();
						if(monitoringTask != null){
                           monitoringTask.stop();
						}
						isHasShowMonTrack = false;
			            isHasHideMonTrack = true;
					}
				});					
		}
		// These resets run whether or not a session was active; zeroing getTotalMileageTimes makes
		// the next getTotalMileage call send a request.
		carSpeedZeroShowOnce = 0;
		totalMileage = "";
		getTotalMileageTimes = 0;
	}
	
	/**
	 * 方法描述：用于在三六零停止车辆轨迹监控
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void stopCarTrack(final onStopTrackFinish callback) {
		GoloLog.v(tag,"stopShareTrack111:"+isHasHideMonTrack+":"+isHasShowMonTrack);
		// Same guard as stopCarTrack(). The callback is only called from the destroy callback, so
		// a caller waiting on it gets no answer when no session is active or the manager is null.
		if(isHasHideMonTrack == false && isHasShowMonTrack == true){
			isStopTrack = true;
		    if(mTrackManager != null){
		    	mTrackManager.setStopReadTrackInterface(true);
				mTrackManager.destoryThread(new TrackInterfaceManager.onDestoryFinishCallBack() {				
					@Override
					public void isFinish(int statusCode) {
						if(userinfolist != null){
							if(userinfolist.size() > 0) {
				            userinfolist.clear();
						   }
						}
						clearTrackCacheData();
						if(monitoringTask != null){
                           monitoringTask.stop();
						}
						isHasShowMonTrack = false;
			            isHasHideMonTrack = true;
			            callback.isFinish(0);
					}
				});	
		    }							
		}
		// Unlike stopCarTrack(), this leaves getTotalMileageTimes as it is, so the mileage
		// throttle keeps its count.
		carSpeedZeroShowOnce = 0;
		totalMileage = "";
	}	
	
	
    /**
     * Completion hook for stopCarTrack(onStopTrackFinish); it receives 0 once the teardown has
     * finished.
     */
    public interface onStopTrackFinish{
    	public void isFinish(int statusCode);
    }
	
	/**
	 * 方法描述：用来停止当前车的轨迹监控
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void destoryMyCarTrack(){	
		// Unconditional teardown, unlike stopCarTrack: the route is dropped, the flags are reset,
		// and the monitoring task is destroyed and nulled, so monitoring needs initTrack before it
		// can start again.
		if(mTrackManager != null){
			mTrackManager.destoryThread();
		}
	    removeTrackObject();
		isHasShowMonTrack = false;
		isHasHideMonTrack = true;
		carSpeedZeroShowOnce = 0;
		if(monitoringTask != null){
		   monitoringTask.destroy();
		   monitoringTask = null;
		}
	}	
	
	/**
	 * 方法描述：根据sn和轨迹id生成车辆监控点的h5页面用来分享
	 * 
	 * @param:@param serialSn
	 * @return:void 返回类型
	 * @throws
	 */
	public void setShareTrackUrl(final String serialSn) {
		// Needs a current trip id; with no trip id or no serial the method returns at once and
		// shareUrl keeps its previous value.
		if (!StringUtils.isEmpty(mcurrmileageid) && !StringUtils.isEmpty(serialSn)) {
			try {
				// The payload is Base64 of "serial,tripid" in the platform charset with flag 0
				// (Base64.DEFAULT); e.g. serial "A1" and trip "124" encode the text "A1,124". The
				// share URL is then built from the configured GET_SHARE_MONITOR address, with this
				// payload as the "param" value.
				final String base64 = Base64.encodeToString(
						(serialSn + "," + mcurrmileageid).getBytes(), 0);
				GoloLog.v(tag,"getMycarHistoryTrackData00:" + shareUrl+ ":" + serialSn + ":" + mcurrmileageid);
				interfaceDao.requestConfigUrls(
						InterfaceConfig.GET_SHARE_MONITOR,
						new ConfigLogic.SearchCallBack() {
							@Override
							public void searchActionSuccess(String url) {
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("param", base64);
								shareUrl = HttpParamsUtils.getRequestUrl(0,
										url, params);
							    GoloLog.v(tag, "getMycarHistoryTrackData111:" + shareUrl);
							}
							
							@Override
							public void searchActionFaile() {
								// A failed config lookup clears the URL, so getShareTrackUrl
								// returns null instead of a link built earlier.
								shareUrl = null;
							}
						});				
				GoloLog.v(tag, "getMycarHistoryTrackData2222:" + shareUrl);
			} catch (Exception e) {
				e.printStackTrace();
				shareUrl = null;
			}

		}
	}


	
	/**
	 * 方法描述：返回车辆轨迹监控的h5页面分享连接
	 * 
	 * @param:
	 * @return:String 返回类型
	 * @throws
	 */
	public String getShareTrackUrl(){
		// Null until the config callback in setShareTrackUrl succeeds, and null again after a
		// lookup failure.
		return shareUrl;
	}
	
	/**
	 * 方法描述：获取分享历史轨迹线路
	 * 
	 * @param:@param serialSn
	 * @param:@param tripid
	 * @param:@param stime
	 * @return:void 返回类型
	 * @throws
	 */
	public void getShareHistoryRoute(final String serialSn,final String tripid,final String stime){
		GoloLog.v(tag,"getShareHistoryRoute:"+serialSn);
		if(this.mTrackManager != null){
			// Shared history reply: trip status "0" goes through the common history handling as a
			// shared track; any other status reports 100007/110008 straight to the other-track
			// callback. A null result produces no callback at all.
			mTrackManager.getCarShareHistoryTrackData(serialSn, tripid,stime, new HttpResponseEntityCallBack<TrackHistoryInfo>() {
				@Override
				public void onResponse(int stateCode, int cmdCode, int code,
						String msg, TrackHistoryInfo result) {
					if(null != result){
						GoloLog.v(tag,"getShareHistoryRoute45546dfdddf:"+result.getTripstatus());
						if(result.getTripstatus().equals("0")){
							/**有轨迹*/
							isStopTrack = false;
							dealWithHistoryTrack(stateCode, serialSn, true, result);
							// Both ids are set to the shared trip after the handling, so the next
							// realtime pass does not count this trip as a change.
							mcurrmileageid = mlastmileageid = tripid;
						}else{
							if(isHasHideMonTrack == false){
							}
							GoloLog.v(tag,"getShareHistoryRoutejfjfjfjf:"+serialSn);
							curTrackStatus = 100007;
						    curTripStatus = 110008;
	                   	     if(mOtherTrackCallBack != null){
	                   	        mOtherTrackCallBack.getShareHistoryTrack(curTrackStatus,curTripStatus, curTripStartTime,curTripEndTime,result);
	                   	     }						
						}
				 }
			}
		  });
		}
	}	
	
	/**
	 * 方法描述：车辆历史轨迹监控链接
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void getHistoryTrackData(final String serialSn) {
		GoloLog.v(tag, "getHistoryTrackDatalfjfjfjfjf:" + serialSn);

		if (mTrackManager != null) {
			mTrackManager.getCarMonitorMapHistoryData(serialSn,
					new BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo>() {
						@Override
						public void onResponse(int code, String msg,
								TrackHistoryInfo result) {
							// isStopTrack is cleared before handling so that the success path
							// below can store the history. This call answers 0 on success, the
							// share path's state 4.
							isStopTrack = false;
							dealWithHistoryTrack(code == 0 ? 4 : code, serialSn, false,result);
						}
			});
		}
	}	
	
	/**
	 * Common handling of a history reply for own and shared tracks, where state 4 means success.
	 * Success with a route while tracking runs stores the route, records its start and end times,
	 * and reports 100001 (own) or 100007 (shared). A null route, stopped tracking or any other
	 * state reports 100002 or 100008, which the next realtime pass handles as a history failure.
	 */
	private void dealWithHistoryTrack(int statecode,final String serialSn,final boolean isShareTrack,TrackHistoryInfo hisInfo){
		if (statecode == 4) {
			// Success
			GoloLog.v(tag, "getHistoryTrackData SUCCESS:"+isStopTrack);
			carSpeedZeroShowOnce = 0;
			// On success the held route is replaced by hisInfo even when that is null, so a null
			// reply leaves no route held until the next load.
			clearTrackCacheData();
			mHistoryDataFromServer = hisInfo;
			if (null != mHistoryDataFromServer && !isStopTrack) {
				GoloLog.v(tag, "getHistoryTrackData SUCCESS111:" + mHistoryDataFromServer.getLatlng().size());
				curTripStartTime = hisInfo.getStime();
				curTripEndTime = hisInfo.getEtime();
				if(!isShareTrack){
			       // For the own track an empty trip id is stored as "0". Both ids are set equal
			       // so this load is not taken as a trip change, and a real trip id also rebuilds
			       // the share URL.
			       if (StringUtils.isEmpty(mHistoryDataFromServer.getTripid())) {
					  mcurrmileageid = mlastmileageid = "0";
			       } else {
					  mcurrmileageid = mlastmileageid = mHistoryDataFromServer.getTripid();
					  setShareTrackUrl(serialSn);
				    }
				}
				if (mHistoryDataFromServer.getLatlng() != null && mHistoryDataFromServer.getLatlng().size() > 0) {
				}
				isStartFromHistory = true;
				isStartFromNewTrip = true;
				GoloLog.v(tag,"getHistoryTrackData SUCCESS000:"+isShareTrack);
				if(!isShareTrack){
					curTrackStatus = 100001;
					refreshHistoryTrack(serialSn,curTrackStatus, true,hisInfo);
				}else{
					curTrackStatus = 100007;
					refreshShareHistoryTrack(serialSn,curTrackStatus, curTripStatus, true,hisInfo);
				}
				GoloLog.v(tag, "carIconPos0000:" + carIconPos);
			} else {
				if(!isShareTrack){
				    curTrackStatus = 100002;
				    refreshHistoryTrack(serialSn,curTrackStatus, false,null);
				}else{
					curTrackStatus = 100008;
					refreshShareHistoryTrack(serialSn,curTrackStatus, curTripStatus, false,null);
				}
			}
		} else {
			GoloLog.v(tag, "getHistoryTrackData fail");
			if(!isShareTrack){
			    curTrackStatus = 100002;
			    refreshHistoryTrack(serialSn,curTrackStatus, false,null);
			}else{
				curTrackStatus = 100008;
				refreshShareHistoryTrack(serialSn,curTrackStatus, curTripStatus, false,null);
			}
		}		
	}
	
	/**
	 * 方法描述：刷新历史轨迹
	 * 
	 * @param:@param trackstatus
	 * @param:@param isSuccess
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshShareHistoryTrack(final String serialSn,final int trackStatus,final int tripStatus,
			final Boolean isSuccess, TrackHistoryInfo result) {
		// Runs on the main looper. On success the other-track callback gets the stored trip times
		// and the route; on failure it gets empty times and no route.
		GoloLog.v(tag, "refreshShareHistoryTrack");
		if(mHandler != null){
		    mHandler.post(new Runnable() {
			  public void run() {
				if (isSuccess) {
					if (result != null && result.getTripstatus().equals("1")) {}
					if(mOtherTrackCallBack != null){
						mOtherTrackCallBack.getShareHistoryTrack(trackStatus,tripStatus,curTripStartTime,curTripEndTime,result);
					}
					if (result != null) {
						if ("1".equals(result.getGpsModel())) {
							isNeedcorrect = true;
						} else if ("2".equals(result.getGpsModel())) {
							isNeedcorrect = false;
						}
					}
					if (result != null && result.getTripid() != null
							&& result.getTripid().equals("0")) {
					} 
				} else {
					if(mOtherTrackCallBack != null){
						mOtherTrackCallBack.getShareHistoryTrack(trackStatus,tripStatus,"","",null);
					}
				}	
				// A shared refresh always continues with a server status poll for the same serial.
				// The own refresh polls for its serial after requesting the average oil.
				getRealTimeGFData(serialSn, true);
			 }
		   });
		}				
	}
	
	/**
	 * 方法描述：刷新历史轨迹
	 * 
	 * @param:@param trackstatus
	 * @param:@param isSuccess
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshHistoryTrack(final String serialSn,final int tripflag,
			final Boolean isSuccess, TrackHistoryInfo result) {
		// Main-thread reply for the own history. Success reports the stored trip times and shows
		// the stop icon when the trip id is "0"; failure reports empty times and no route. Either
		// way, the average oil request and a server status poll for serialSn follow, so a failed
		// history still starts live polling.
		GoloLog.v(tag, "refreshHistoryTrack:"+serialSn);
		if(mHandler != null){
			mHandler.post(new Runnable() {
				public void run() {
					if (isSuccess) {
						if (mTrackCallBack != null) {
							GoloLog.v(tag, "refreshHistoryTrack111");
							mTrackCallBack.getHistoryTrack(tripflag, curTripStartTime, curTripEndTime, result);
						}
						GoloLog.v(tag, "refreshHistoryTrack2222");
						if (result != null) {
							if ("1".equals(result.getGpsModel())) {
								isNeedcorrect = true;
							} else if ("2".equals(result.getGpsModel())) {
								isNeedcorrect = false;
							}
						}
						if (result != null && result.getTripid() != null && result.getTripid().equals("0")) {
							/*show stop icon*/
							isStartShowStopIcon = true;
						} else {
							isStartShowStopIcon = false;
						}
					} else {
						GoloLog.v(tag,"refreshHistoryTrack333");
						if (mTrackCallBack != null) {
							GoloLog.v(tag, "refreshHistoryTrack444");
							mTrackCallBack.getHistoryTrack(tripflag, "", "",null);
						}
					}
					// Oil is requested before the poll; its reply lands in averageOilValue, which
					// onSuccess reads later.
					getCarMonitorAvageOilData();
					getRealTimeGFData(serialSn,false);
				}
			});			
		}

	}
	
	
	/**
	 * 方法描述：监控点获取人/车实时数据失败处理
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	private void dealWithShareGetHistoryTripFail(TrackRealTimeGpsInfo carNewGps){
		// The other-track callback receives the status codes current on entry, with empty trip
		// times. Only afterwards, and only if the record has both coordinates, are the codes moved
		// to 100009/110003 for later passes.
		GoloLog.v(tag,"dealWithShareGetHistoryTripFail");
		carSpeedZeroShowOnce = 0;
		clearTrackCacheData();
		curTripEndTime = "";
		curTripStartTime = "";
		if(mOtherTrackCallBack != null){
			mOtherTrackCallBack.getShareRealTimeGpsData(this.curTrackStatus, this.curTripStatus, this.curTripStartTime, this.curTripEndTime, carNewGps);
		}
		if(carNewGps != null && !StringUtils.isEmpty(carNewGps.getGpslat()) && !StringUtils.isEmpty(carNewGps.getGpslon())){
			curTrackStatus = 100009;
			curTripStatus = 110003;
		}		
	}
	
	/**
	 * 方法描述：监控点获取人/车实时数据失败处理
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	private void dealWithGetHistoryTripFail(TrackRealTimeGpsInfo carNewGps){
		// Same order as the shared version, with tripAbnormalIniShow run between the callback and
		// the switch to 100003/110002.
		GoloLog.v(tag,"dealWithGetHistoryTripFail");
		carSpeedZeroShowOnce = 0;
		clearTrackCacheData();
		curTripEndTime = "";
		curTripStartTime = "";
		if(mTrackCallBack != null){
			mTrackCallBack.getRealTimeGpsData(this.curTrackStatus, this.curTripStatus, this.curTripStartTime, this.curTripEndTime, carNewGps);
		}
		tripAbnormalIniShow(carNewGps);
		if(carNewGps != null && !StringUtils.isEmpty(carNewGps.getGpslat()) && !StringUtils.isEmpty(carNewGps.getGpslon())){
			curTrackStatus = 100003;
			curTripStatus = 110002;
		}		
	}
	
	/**
	 * 方法描述：刷新实时轨迹
	 * 
	 * @param:@param trackstatus
	 * @param:@param isSuccess
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshRealTimeTrack(final Boolean isSuccess,final TrackRealTimeGpsInfo result,final boolean isShareTrack) {	
		// All branching happens in the posted runnable, so it reads curTrackStatus, curTripStatus
		// and the trip ids as they are when it runs, not as they were when it was posted.
		GoloLog.v(tag,"refreshRealTimeTrackkokokooko:"+curTrackStatus + ":"+isSuccess);
		if(mHandler != null){
			mHandler.post(new Runnable() {
				public void run() {
					if (isSuccess) {
						// Own-track order matters: a failed history (100002) is handled first,
						// then a trip change, then the status set by getRealTimeGFData (110006 for
						// normal GPS, 110007 when there is no usable position).
						if(isShareTrack == false){
						    if (curTrackStatus == 100002) {//Get history route fail
							carSpeedZeroShowOnce = 0;
							dealWithGetHistoryTripFail(result);	
						    }else if(StringUtils.isEmpty(mcurrmileageid) == false && StringUtils.isEmpty(mlastmileageid) == false 
								&& mcurrmileageid.equals(mlastmileageid) == false) {
								GoloLog.v(tag,"refreshRealTimeTrack has trip changed:"+mcurrmileageid+":"+mlastmileageid);
							// Example: the last id is "123" and the server now reports "124". The
							// ids differ, so the new trip is reported if the record has
							// coordinates, and the copy after the branches makes the ids equal
							// again so the change is reported only once.
							carSpeedZeroShowOnce = 0;
							if(result != null  && !StringUtils.isEmpty(result.getGpslat()) && !StringUtils.isEmpty(result.getGpslon())){
								dealWithTripChanged(result);	
							}						
						    } else if (curTripStatus == 110006) {
							    GoloLog.v(tag, "refreshRealTimeTrack 66666:"+ mcurrmileageid + ":" + mlastmileageid);
							    if (!isStopTrack) {
							        if(result != null){
							        	dealWithNomalGpsData(result);
							        }
									isStartFromNewTrip = false;
									isStartFromHistory = false;
								}
							} else if(curTripStatus == 110007){
								if(mTrackCallBack != null && result != null){
									// With no usable position, the record's server time is
									// reported as the trip end.
									curTripEndTime = result.getSystime();
									mTrackCallBack.getRealTimeGpsData(100003, 110007, curTripStartTime, curTripEndTime, result);
								}
							}
						}else{
							// Share-track order: a failed shared history (100008) first, then a
							// trip change, then 110010 for normal GPS or 110011, which is reported
							// with no record. A null result skips everything except the id sync
							// below.
							if (curTrackStatus == 100008) {//Get history route fail
								carSpeedZeroShowOnce = 0;
								dealWithShareGetHistoryTripFail(result);
							}else{
							   GoloLog.v(tag,"refreshRealTimeTrack share9999999:"+mcurrmileageid+":"+mlastmileageid);
							   if(result != null){
								   if(StringUtils.isEmpty(mcurrmileageid) == false && StringUtils.isEmpty(mlastmileageid) == false && mcurrmileageid.equals(mlastmileageid) == false){
									   carSpeedZeroShowOnce = 0;
									   dealWithShareTripChanged(result);
								   }else{
									   if(curTripStatus == 110010) {
									      dealWithShareNomalGpsData(result);
									   }else if(curTripStatus == 110011 && mOtherTrackCallBack != null){
									      mOtherTrackCallBack.getShareRealTimeGpsData(100009, 110011, curTripStartTime, curTripEndTime, null);
									   }
								   }
							   	}
							}
						}
						GoloLog.v(tag, "refreshRealTimeTrack11111:" + curTrackStatus);
						// Syncing the ids after each successful pass makes a trip change fire on
						// one pass only; an empty current id leaves both ids untouched.
						if(StringUtils.isEmpty(mcurrmileageid) == false){
							mCanShareTrackCurrmileageid = mcurrmileageid;
							mlastmileageid = mcurrmileageid;
						}						
				} else {
					// Failure resets the codes to 100004/110006 and notifies only the own-track
					// callback, for shared tracks too.
					curTrackStatus = 100004;
					curTripStatus = 110006;
					if (mTrackCallBack != null) {
						mTrackCallBack.getRealTimeGpsData(100004,
								110006, curTripStartTime, curTripEndTime,
								null);
					}
				}
			}
		});
		}		
	}
	
	
	/**
	 * 
	 * 方法描述：分享轨迹历史处理
	 * 
	 * @param:@param carNewGps
	 * @return:void 返回类型
	 * @throws
	 */
	public void dealWithShareNomalGpsData(TrackRealTimeGpsInfo carNewGps){
		// Expects a non-null record. Status "0" or the text "null" counts as normal and is
		// reported only when the record carries a trip serial; any other status is always
		// reported. Both paths set 100009/110010 and take the record's server time as the trip
		// end.
		GoloLog.v(tag,"dealWithShareNomalGpsData");
		curTripEndTime = carNewGps.getSystime();
		if (carNewGps.getStatus() != null
				&& (carNewGps.getStatus().equals("0") || carNewGps
						.getStatus().equals("null"))) {/*Normal status*/
			if (!StringUtils.isEmpty(carNewGps.getTripsn())) {
				curTrackStatus = 100009;
				curTripStatus = 110010;
				if(mOtherTrackCallBack != null){
					mOtherTrackCallBack.getShareRealTimeGpsData(this.curTrackStatus, this.curTripStatus, this.curTripStartTime, this.curTripEndTime, carNewGps);
				 }
			}
		} else {
			curTrackStatus = 100009;
			curTripStatus = 110010;
			if(mOtherTrackCallBack != null){
				mOtherTrackCallBack.getShareRealTimeGpsData(this.curTrackStatus, this.curTripStatus, this.curTripStartTime, this.curTripEndTime, carNewGps);
			}
		}
		if (!StringUtils.isEmpty(carNewGps.getGpslat())
				&& !carNewGps.getGpslon().equals("0")
				&& !StringUtils.isEmpty(carNewGps.getGpslon())
				&& !carNewGps.getGpslat().equals("0")) {/*lat or lng is avaliable*/
			GoloLog.v(tag, "dealWithShareNomalGpsData1111:"+carSpeedZeroShowOnce);
			if (curSelectedUserCarSpeed != null && curSelectedUserCarSpeed.equals("0")) {
				/*stop status*/
			}
		}				
	}
	
	/**
	 * 方法描述：我的轨迹历史处理
	 * 
	 * @param:@param carNewGps
	 * @return:void 返回类型
	 * @throws
	 */
	public void dealWithNomalGpsData(TrackRealTimeGpsInfo carNewGps){
		// Own-track twin of dealWithShareNomalGpsData, using 100003/110006 and the own callback;
		// in the normal case the record's server time is passed as the end time, the same value
		// just stored in curTripEndTime.
		GoloLog.v(tag,"dealWithNomalGpsData");
		curTripEndTime = carNewGps.getSystime();
		if (carNewGps.getStatus() != null
				&& (carNewGps.getStatus().equals("0") || carNewGps
						.getStatus().equals("null"))) {/*Normal status*/
			if (!StringUtils.isEmpty(carNewGps.getTripsn())) {
				curTrackStatus = 100003;
				curTripStatus = 110006;
				if (mTrackCallBack != null) {
					mTrackCallBack.getRealTimeGpsData(
							this.curTrackStatus,
							this.curTripStatus,
							this.curTripStartTime,
							carNewGps.getSystime(),
							carNewGps);
				}
			}
		} else {
			curTrackStatus = 100003;
			curTripStatus = 110006;
			if (mTrackCallBack != null) {
				mTrackCallBack.getRealTimeGpsData(this.curTrackStatus,
						this.curTripStatus, this.curTripStartTime,
						this.curTripEndTime, carNewGps);
			}
		}
		if (!StringUtils.isEmpty(carNewGps.getGpslat())
				&& !carNewGps.getGpslon().equals("0")
				&& !StringUtils.isEmpty(carNewGps.getGpslon())
				&& !carNewGps.getGpslat().equals("0") && !isStopTrack) {
			GoloLog.v(tag, "dealWithNomalGpsData111:" + carNewGps.getGpslat() + ":" + carNewGps.getGpslon());
			GoloLog.v(tag,"dealWithNomalGpsData222:"+carSpeedZeroShowOnce);			
		}				
	}	
	
	
	/**
	 * 
	 * 方法描述：分享轨迹异常处理
	 * 
	 * @param:@param carNewGps
	 * @return:void 返回类型
	 * @throws
	 */
	public void dealWithShareTripChanged(TrackRealTimeGpsInfo carNewGps){
		// Unless the track started from a history load, the new trip starts and ends at the
		// record's server time. The callback check repeats the differing-ids test that the callers
		// already made.
		GoloLog.v(tag,"dealWithShareTripChanged:");
		carSpeedZeroShowOnce = 0;
		if (isStartFromHistory == false) {
			curTripEndTime = carNewGps.getSystime();
			curTripStartTime = curTripEndTime;
		}
		curTrackStatus = 100009;
		curTripStatus = 110009;
		if (mOtherTrackCallBack != null && StringUtils.isEmpty(mcurrmileageid) == false
				&& StringUtils.isEmpty(mlastmileageid) == false && mcurrmileageid.equals(mlastmileageid) == false) {
			mOtherTrackCallBack.getShareRealTimeGpsData(this.curTrackStatus,
					this.curTripStatus, this.curTripStartTime,
					this.curTripEndTime, carNewGps);
		}
	}
	
	/**
	 * 
	 * 方法描述：tripid状态改变处理
	 * 
	 * @param:@param carNewGps
	 * @return:void 返回类型
	 * @throws
	 */
	public void dealWithTripChanged(TrackRealTimeGpsInfo carNewGps){	
		// A trip change right after a history load whose trip id was "0" keeps the history times
		// (110004); any other change starts a new trip at the record's server time (110005). The
		// held route is then emptied so the map starts over.
		GoloLog.v(tag,"dealWithTripChanged:");
		carSpeedZeroShowOnce = 0;
		curTrackStatus = 100003;
		if (isStartFromHistory == true && mcurrmileageid.equals("0")) {
			curTripStatus = 110004;
		} else {//Start a new trip status
			curTripEndTime = carNewGps.getSystime();
			curTripStartTime = curTripEndTime;
			curTripStatus = 110005;
		}
		if (mTrackCallBack != null) {
			mTrackCallBack.getRealTimeGpsData(this.curTrackStatus,
					this.curTripStatus, this.curTripStartTime,
					this.curTripEndTime, carNewGps);
		}
		clearTrackCacheData();
	    if(carNewGps != null){
		    tripAbnormalIniShow(carNewGps);
	    }
	}	
	
	/**
	 * A null status leaves offLineState as it is; a change from the last seen value resets
	 * carSpeedZeroShowOnce.
	 */
	private void setCarStatus(TrackRealTimeGpsInfo moninfo){
		if (moninfo.getStatus() != null) {
			if(moninfo.getStatus().equals("0") || moninfo.getStatus().equals("null")){
				offLineState = "0";
			}else{
				offLineState = "1";
			}
		} 
		if (lastofflinestatus != offLineState) {
			carSpeedZeroShowOnce = 0;
		}
		lastofflinestatus = offLineState;		
	}
	
	
	/**
	 * 方法描述：轨迹异常状态显示初始化
	 * 
	 * @param:@param carNewGps
	 * @return:void 返回类型
	 * @throws
	 */
	private void tripAbnormalIniShow(TrackRealTimeGpsInfo carNewGps){
		// Resets the map for a new trip or a failed history when the record has coordinates and
		// tracking runs. It drops the held route points, applies gpsModel, shows the stop icon
		// when the current trip id is "0", and sends 100003/110018 with no data to the own
		// callback. A null record returns at once.
		GoloLog.v(tag,"tripAbnormalIniShow:");
		if(carNewGps == null){
			return;
		}
		if (!StringUtils.isEmpty(carNewGps.getGpslat())
				&& !StringUtils.isEmpty(carNewGps.getGpslon()) && !isStopTrack) {
			// The coordinates must be numeric text, because Double.valueOf throws
			// NumberFormatException otherwise.
			Double lat = Double.valueOf(carNewGps.getGpslat());
			Double lng = Double.valueOf(carNewGps.getGpslon());
			isStartFromNewTrip = true;
			if (mHistoryDataFromServer != null
					&& mHistoryDataFromServer.getLatlng() != null
					&& mHistoryDataFromServer.getLatlng().size() > 0) {		
			    mHistoryDataFromServer.getLatlng().clear();	
			}
			if ("1".equals(carNewGps.getGpsModel())) {
				isNeedcorrect = true;
			} else if ("2".equals(carNewGps.getGpsModel())) {
				isNeedcorrect = false;
			}
			if (mcurrmileageid.equals("0")) {
				isStartShowStopIcon = true;
			} else {
				isStartShowStopIcon = false;
			}
			if (mTrackCallBack != null) {
				mTrackCallBack.getRealTimeGpsData(100003, 110018, null, null,
						null);			
				}
			GoloLog.v(tag, "carIconPos Trip changed or history fail:" + carHistoryIconPos);
		}
	}		
	
	/**
	 * 方法描述：实时轨迹监控
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void getRealTimeGFData(final String serialSn,final boolean isShareTrack) {
		// One server poll. Code 0 with a status updates the trip id, speed and share URL, then
		// pushes the status through refreshTrackState (own track, remote mode) or
		// refreshOtherTrackState (shared track); GPS then goes to refreshRealTimeTrack with
		// curTripStatus set first. Any non-zero code reports failure and asks for the total
		// mileage.
		if (mTrackManager != null) {
				mTrackManager.getCarTrackData(serialSn,
						new BaseInterface.HttpResponseEntityCallBack<TrackDataInfo>() {
							@Override
							public void onResponse(int code, String msg,
									TrackDataInfo result) {
								if(code == 0){
									if(result != null && result.getTrackStatusInfo() != null){
										obdInfoFromService = result.getTrackStatusInfo();
										//update info from obd service
										if(obdInfoFromService.getMonmileageid() != null){
											mcurrmileageid = obdInfoFromService.getMonmileageid();
										}
										if(obdInfoFromService.getMoncarspeed() != null){
											curSelectedUserCarSpeed = obdInfoFromService.getMoncarspeed();
										}
										setShareTrackUrl(serialno);
										GoloLog.v(tag, "getRealTimeGFData6666:" + mcurrmileageid + ":" + curTripEndTime);
										if (isShareTrack == false) {
											// While realtime monitoring owns the view, only the
											// monitor-button flag is taken from the server status.
											if(isChangToRemoteMonitor == true){
												GoloLog.v(tag, "getRealTimeGFDataaaaa:" + mcurrmileageid
														+ ":" + curTripEndTime);
										      refreshTrackState(true,isShareTrack,obdInfoFromService);
											}else{
												
												isShowMonitorButton = obdInfoFromService.isShowMonitor();
											}
									    } else {
									       refreshOtherTrackState(true,obdInfoFromService);
									    }
										//request total mileage
										if(StringUtils.isEmpty(obdInfoFromService.getMonodometer())||
												obdInfoFromService.getMonodometer().equals("-1")){
											getTotalMileage();
										}
									}else{
										if(isChangToRemoteMonitor == true){
											GoloLog.v(tag, "getRealTimeGFDatbbbbb:" + mcurrmileageid
													+ ":" + curTripEndTime);
											refreshTrackState(false,isShareTrack,null);
										}else{
											isShowMonitorButton = false;
										}
										//request total mileage
										getTotalMileage();
									}
									// Missing GPS is treated as no usable position: 110007 for the
									// own track, 110011 for a shared one.
									if(result == null || result.getTrackRealTimeGpsInfo() == null){
										if (isShareTrack == false) {
											curTripStatus = 110007;
	                                    }else{
	                                    	curTripStatus = 110011;
	                                    }
										refreshRealTimeTrack(true,null,isShareTrack);
									}else{
										TrackRealTimeGpsInfo mGpsDataInfo = result.getTrackRealTimeGpsInfo();
										// Out-of-order guard: for the same serial, a gpstime
										// smaller than the cached one (e.g. cached "1200", new
										// "1100") reloads the history and skips this record
										// without caching it. gpstime must be integer text,
										// because Integer.parseInt throws otherwise.
										if (currentSerialno != null
												&& currentSerialno.equals(serialSn)
												&& cacheInfo != null
												&& !StringUtils.isEmpty(mGpsDataInfo.getGpstime())
												&& !StringUtils.isEmpty(cacheInfo.getGpstime())
												&& Integer.parseInt(mGpsDataInfo
														.getGpstime()) < Integer
														.parseInt(cacheInfo.getGpstime())) {
											getHistoryTrackData(serialSn);
										} else {
											setCarStatus(mGpsDataInfo);
											GoloLog.v(tag,"getRealTimeGpsTrackData0000:"+curTrackStatus);
											if (!StringUtils.isEmpty(mGpsDataInfo.getGpslat())
													&& !StringUtils.isEmpty(mGpsDataInfo.getGpslon())) {
												if(isShareTrack == false){
													curTripStatus = 110006;
											    }else{
											    	curTripStatus = 110010;
											    }											
												refreshRealTimeTrack(true,mGpsDataInfo,isShareTrack);
											} else {
												if (isShareTrack == false) {
													curTripStatus = 110007;
			                                    }else{
			                                    	curTripStatus = 110011;
			                                    }
												refreshRealTimeTrack(true,mGpsDataInfo,isShareTrack);	
											}
											GoloLog.v(tag,"getRealTimeGpsTrackData11111:"+ curTripStatus);
											// Cached only when accepted, so the next poll compares
											// against the newest accepted record.
											cacheInfo = mGpsDataInfo;
											currentSerialno = serialSn;
										}
									}
								}else{
									if(isChangToRemoteMonitor == true){
										GoloLog.v(tag, "getRealTimeGFDatccccc:" + mcurrmileageid
												+ ":" + curTripEndTime);
										refreshTrackState(false,isShareTrack,null);
									}else{
										isShowMonitorButton = false;
									}
									//request total mileage
									getTotalMileage();
									refreshRealTimeTrack(false,null,isShareTrack);
								}
							}
						});
			}		
	}	
	
	/**
	 * 描述：get total mileage
	 * @void
	 */
	public void getTotalMileage(){
		// Throttle: a request goes out on the calls where the counter is 0, 12, 24 and so on, e.g.
		// the 13th call sees 12 and sends, while the calls in between only count. A reply with an
		// empty total keeps the previous totalMileage.
		if(getTotalMileageTimes%12 == 0){
			if(clientInterface == null){
				clientInterface = new ClientInterface(mcontext);
			}
            params.put("serial_no", serialno);
            clientInterface.getMileage(params, new BaseInterface.HttpResponseEntityCallBack<MileageEntity>() {
				@Override
				public void onResponse(int code, String msg, MileageEntity mileageEntity) {
					if(mileageEntity != null && !StringUtils.isEmpty(mileageEntity.getTotal_mileage())){
						totalMileage = mileageEntity.getTotal_mileage();
					}
				}
			});
		}
		getTotalMileageTimes++;
	}
	
	/**
	 * Returns "" until a mileage reply arrives, and "" again after stopCarTrack.
	 */
	public String getTotalMilageFromServer(){
		return totalMileage;
	}
	
	/**
	 * 方法描述：获取总的平均油耗值
	 * 
	 * @param:
	 * @return:void 返回类型
	 * @throws
	 */
	public void getCarMonitorAvageOilData() {
		// Creates the manager lazily if initTrack has not; the request uses serialno as set by
		// setSerialNo.
		if(mTrackManager == null){
			GoloLog.v(tag, "getCarMonitorAvageOilData1111:");
			mTrackManager = new TrackInterfaceManager(mcontext);
		}
		if (mTrackManager != null) {
			mTrackManager.getAvageOilConsumptionData(serialno, new BaseInterface.HttpResponseEntityCallBack<String>(){
				@Override
				public void onResponse(int code, String msg, String result) {
					if(code == 0){
						averageOilValue = result;
					}else{
						averageOilValue = "";
					}
					GoloLog.v("getCarMonitorAvageOilData", "getCarMonitorAvageOilData010101:" + averageOilValue);
				}
			});		
		}		
	}
	
	
	/**
	 * 方法描述：告诉用是否路线追踪
	 * 
	 * @param:@param isSuccess
	 * @param:@param isShareTrack
	 * @param:@param result
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshTrackState(final Boolean isSuccess,final boolean isShareTrack,final TrackStatusInfo result) {
		// On success the own track reports 100005 with trip status 110006 without changing
		// curTripStatus, while the shared branch sets curTripStatus to 110010; both success
		// branches notify the own-track callback. On failure the own track sends 100006/110006 to
		// the own callback, and the shared track sends 100012/110010 to the other-track callback.
		GoloLog.v(tag,"refreshTrackState:"+isSuccess);
		if(mHandler != null){
			mHandler.post(new Runnable() {
				public void run() {
					if (isSuccess) {
						int tripStatus;
						if (isShareTrack == false) {
							curGFStatus = 100005;
							tripStatus = 110006;
                         } else {
                        	curGFStatus = 100011;
						    curTripStatus = 110010;
						    tripStatus = curTripStatus;
                          }
						if(mTrackCallBack != null){
							mTrackCallBack.getRealTimeGFData(curGFStatus, tripStatus, curTripStartTime, curTripEndTime,result);
						}
					} else {
						if(isShareTrack == false){
							curGFStatus = 100006;
							curTripStatus = 110006;
							if(mTrackCallBack != null){
								mTrackCallBack.getRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,null);
							}								
					    }else{
					    	curGFStatus = 100012;
							curTripStatus = 110010;
							if(mOtherTrackCallBack != null){
								mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,null);
							}	
					    }							
					}
				}
			});
		}
	}	
	
	/**
	 * 方法描述：取得当前用户是否分享轨迹
	 * 
	 * @param:@param isShareTrack
	 * @param:@param result
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshCarGroupOtherTrackState(final boolean isShareTrack,final TrackStatusInfo result){
		  // Car-group version of refreshOtherTrackState, keyed by the cached user at
		  // curSelectedUserPos. A sharing user whose trip id matches the current non-zero trip
		  // reports 110010, a sharing user off that trip reports 110009, a non-sharing user
		  // 110012, and no usable selection 110013, all with 100011.
		  GoloLog.v(tag, "refreshCarGroupOtherTrackState:");
			if(userinfolist != null && userinfolist.size() > 0 && curSelectedUserPos >=0 && userinfolist.get(curSelectedUserPos) != null){
				GoloLog.v(tag, "refreshCarGroupOtherTrackState0000:");
				if (isUsrHasShare(curSelectedUserPos)) {
					GoloLog.v(tag, "refreshCarGroupOtherTrackState11111:");
					 if (mcurrmileageid != null && mcurrmileageid.equals("0") == false
							&& mcurrmileageid.equals(userinfolist.get(curSelectedUserPos).getTripId())) {
				     	curGFStatus = 100011;
						curTripStatus = 110010;
						if(mOtherTrackCallBack != null){
							mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
						}	
						// isGetHistoryShareTrack starts false, so a match seen before any mismatch
						// does not fetch; after a mismatch, the next match stops the manager
						// thread and loads the shared route once.
						if(isGetHistoryShareTrack){
						    mTrackManager.destoryThread();
							getShareHistoryRoute(userinfolist.get(curSelectedUserPos).getSn(), 
								userinfolist.get(curSelectedUserPos).getTripId(),
								userinfolist.get(curSelectedUserPos).getStartTime());
						    isGetHistoryShareTrack = false;
						}						
					}else{
						GoloLog.v(tag, "refreshCarGroupOtherTrackState22222:");
						if(isHasHideMonTrack == false){
						}
						curGFStatus = 100011;
						curTripStatus = 110009;
						if(mOtherTrackCallBack != null){
							mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
						}	
						isGetHistoryShareTrack = true;
					}
				}else{
					GoloLog.v(tag, "refreshCarGroupOtherTrackState333333:");
					if(isHasHideMonTrack == false){
					}
					curGFStatus = 100011;
					curTripStatus = 110012;
					if(mOtherTrackCallBack != null){
						mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
					}	
					isGetHistoryShareTrack = true;
				}
				
			 }else{
				GoloLog.v(tag, "refreshCarGroupOtherTrackState444444:");
				curGFStatus = 100011;
				curTripStatus = 110013;
				if(mOtherTrackCallBack != null){
					mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
				}
				if(isHasHideMonTrack == false){
				}	
				isGetHistoryShareTrack = true;
			 }	
	}
	
	/**
	 * 
	 * 方法描述：非车组，他人分享轨迹状态逻辑
	 * 
	 * @param:@param isShareTrack
	 * @param:@param result
	 * @return:void 返回类型
	 * @throws
	 */
	public void refreshOtherTrackState(boolean isShareTrack,final TrackStatusInfo result){
		// Non-group shared track: decides from the selected user's share state ("1" means sharing)
		// and from curSelectedUserTripId, with the same status codes as
		// refreshCarGroupOtherTrackState. The index is also checked against the list size, and a
		// user who no longer shares stops the group session through stopCarTrack before 110012 is
		// reported.
		GoloLog.v(tag,"refreshOtherTrackState:"+isShareTrack);
		if(userinfolist != null && userinfolist.size() > 0 && curSelectedUserPos >=0 && curSelectedUserPos < userinfolist.size() &&
				userinfolist.get(curSelectedUserPos) != null){
			GoloLog.v(tag,"refreshOtherTrackState1111:"+userinfolist.get(curSelectedUserPos).getShareState());
			if(userinfolist.get(curSelectedUserPos).getShareState() != null && userinfolist.get(curSelectedUserPos).getShareState().equals("1")){
				if(mcurrmileageid != null && mcurrmileageid.equals("0") == false && 
						 curSelectedUserTripId != null && mcurrmileageid.equals(curSelectedUserTripId) ){
					curGFStatus = 100011;
					curTripStatus = 110010;
					if(mOtherTrackCallBack != null){
						mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
					}	
					if(isGetHistoryShareTrack){
					    mTrackManager.destoryThread();
						getShareHistoryRoute(curSelectedUserSn, curSelectedUserTripId,curSelectedUserStartTime);
					    isGetHistoryShareTrack = false;
					}						
				}else{
					if(isHasHideMonTrack == false){
					}	
					GoloLog.v(tag,"refreshOtherTrackState89898989:"+isShareTrack);
					curGFStatus = 100011;
					curTripStatus = 110009;
					if(mOtherTrackCallBack != null){
						mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
					}	
					isGetHistoryShareTrack = true;
				}
			}else{
				stopCarTrack();
				if(isHasHideMonTrack == false){
				}	
				curGFStatus = 100011;
				curTripStatus = 110012;
				if(mOtherTrackCallBack != null){
					mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
				}	
				isGetHistoryShareTrack = true;
			}
		}else{
			curGFStatus = 100011;
			curTripStatus = 110013;
			if(mOtherTrackCallBack != null){
				mOtherTrackCallBack.getShareRealTimeGFData(curGFStatus, curTripStatus, curTripStartTime, curTripEndTime,result);
			}
			if(isHasHideMonTrack == false){
			}
			isGetHistoryShareTrack = true;
		}		
	}
	
	
	/**
	 * 方法描述：设置车组中各用户分享轨迹的状态信息
	 * 
	 * @param:@param carGroupId
	 * @param:@param sns
	 * @param:@param shareType
	 * @param:@param tripId
	 * @param:@param starttime
	 * @param:@param callBack
	 * @return:void 返回类型
	 * @throws
	 */
	public void setUserCarGroupShareTrack(String carGroupId,String sns,String shareType,String tripId,
			String starttime,final onCarGroupShareTrackResultListener callBack){
		// Any running manager thread is stopped, or a manager is created, before the share
		// settings are sent; the listener gets the raw reply codes and is called without a null
		// check.
		if(mTrackManager != null){
			GoloLog.v(tag,"setUserCarGroupShareTrack1111:"+sns);
            mTrackManager.destoryThread();				
		}else{
			GoloLog.v(tag,"setUserCarGroupShareTrack2222:"+sns);
			mTrackManager = new TrackInterfaceManager(mcontext);
		}	
		if(mTrackManager != null){
			mTrackManager.setCarGroupShareTrackUserInfoData(carGroupId, sns, shareType, tripId, starttime, new HttpResponseCallBack(){
				@Override
				public void onResponse(int stateCode, int cmdCode, int code,
						String msg) {
					callBack.setCarGroupShareTrackResult(stateCode, cmdCode, code, msg);
				}
			});
		}		
	}
	
	public interface onCarGroupShareTrackResultListener{
		public void setCarGroupShareTrackResult(int stateCode,int cmdCode,int code,String msg);
	}
	
	/**
	 * 
	 * 方法描述：获取当前用户是不是一个车组中分享位置用户
	 * 
	 * @param:@param carGroupIds
	 * @param:@param sn
	 * @param:@param callBack
	 * @return:void 返回类型
	 * @throws
	 */
	public void getCurUserIsCarGroupShareTrack(String carGroupIds,final String sn,final onCarGroupUserIsShareTrackListener callBack){
		// Same stop-or-create step as setUserCarGroupShareTrack; the reply list is handed on
		// unchanged.
		if(mTrackManager != null){
			GoloLog.v(tag,"getCurUserIsCarGroupShareTrack1111:"+sn);
            mTrackManager.destoryThread();				
		}else{
			GoloLog.v(tag,"getCurUserIsCarGroupShareTrack2222:"+sn);
			mTrackManager = new TrackInterfaceManager(mcontext);
		}	
		if(mTrackManager != null){
			mTrackManager.getCarGroupUserIsShareCarData(carGroupIds, sn, new HttpResponseEntityCallBack<ArrayList<TrackGroupUserShareCarInfo>>() {
				@Override
				public void onResponse(int stateCode, int cmdCode, int code,
						String msg, ArrayList<TrackGroupUserShareCarInfo> result) {
					callBack.getCarGroupShareTrackResult(stateCode, cmdCode, code, msg, result);
				}
			});
		}		
	}

	public interface onCarGroupUserIsShareTrackListener{
		public void getCarGroupShareTrackResult(int stateCode,int cmdCode,int code,String msg,ArrayList<TrackGroupUserShareCarInfo> result);
	}

	
	/**
	 * 方法描述：获取车组内所有车辆的信息如图片,位置点。
	 * 
	 * @param:@param sns
	 * @param:@param isNeedCycle
	 * @param:@param callBack
	 * @return:void 返回类型
	 * @throws
	 */
	public void getAllUserPosi(String sns,boolean isNeedCycle,final AllTrackCallback callBack){
		// Opens a group session (the state stopCarTrack checks for), stops any manager thread,
		// then asks for every user's position.
		Log.v(tag,"getAllUserPosi1111:"+sns);
		isHasShowMonTrack = true;
		isHasHideMonTrack = false;		
		if(mTrackManager != null){
			GoloLog.v(tag,"getAllUserPosi2222222:"+sns);
            mTrackManager.destoryThread();				
		}else{
			GoloLog.v(tag,"getAllUserPosi3333333:"+sns);
			mTrackManager = new TrackInterfaceManager(mcontext);
		}
        mTrackManager.getTrackModeCarGroupAllUserData(sns, isNeedCycle, new HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>>() {
			
			@Override
			public void onResponse(int stateCode, int cmdCode, int code,
					String msg, ArrayList<TrackModeUserInfo> result) {
				DES mDes = new DES();
				  // stateCode 4 is success. The icon list is rebuilt from userinfolist, and each
				  // returned user's point is copied onto the first entry with the same serial;
				  // returned users missing from userinfolist are dropped, and the entry for
				  // serialno gets the localized mine label. Example: cache [A, B] and reply [B, C]
				  // give [A, B] with B's new point.
				  if(stateCode == 4){
					 if(result != null && result.size() > 0){
				         if(userAllIconInfoList != null && userAllIconInfoList.size() > 0){
					        userAllIconInfoList.clear();
				       }
				       if(userinfolist != null){
				    	  userAllIconInfoList.addAll(userinfolist);
				       }
				       for(int i=0;i<result.size();i++){
				    	  if(userAllIconInfoList != null && userAllIconInfoList.size() > 0){
				    		 for(int j=0;j<userAllIconInfoList.size();j++){
				    			 if(userAllIconInfoList.get(j) != null && userAllIconInfoList.get(j).getSn() != null &&
				    					 userAllIconInfoList.get(j).getSn().equals(result.get(i).getSn())){
				    				 //update default user info default
				    				 if(result.get(i).getSn().equals(serialno)){
				    					 userAllIconInfoList.get(j).setUsername(mcontext.getResources().getString(R.string.track_mine));
				    				 }
				    				 userAllIconInfoList.get(j).setUserPoint(result.get(i).getUserPoint());
				    				 break;
				    			 }
				    		 }
				    	  }
				    }
				    if(mHandler != null){
					  mHandler.post(new Runnable() {
						@Override
						public void run() {
							Log.v(tag,"getAllUserPosisize:"+userAllIconInfoList.size());
							// The field list itself goes to the callback on the main thread with
							// 100013; 100013 with null means success with no users, and 100014
							// means the request failed.
							callBack.getAllUserPos(100013,userAllIconInfoList);
						}
					  });
				    }
				}else{
					if(mHandler != null){
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.getAllUserPos(100013,null);
							}
						});
					  }
				}
				}else{
					if(mHandler != null){
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.getAllUserPos(100014,null);
							}
						});
					  } 
				}
			}
        });
	}
	
	public interface AllTrackCallback{
		/**
		 * 方法描述：无SN号查询车组地图用户的接口回调
		 * 
		 * @param:@param stateCode
		 * @param:@param userList
		 * @return:void 返回类型
		 * @throws
		 */
		public void getAllUserPos(int stateCode,List<TrackModeUserInfo> userList);
	}
	
	/**
	 * 
	 * 方法描述：获取车的当前方向角度
	 * 
	 * @param:@param sn
	 * @param:@param sp
	 * @param:@return
	 * @return:float 返回类型
	 * @throws
	 */
	public float getDirectionAngle(String sn,SharePreferenceUtils sp){
		// Falls back to the last angle read when sn or sp is null, which is 0 before any read.
		if(sn != null && sp != null){
			cardirectionangle = sp.getShareCarDirecAngle(sn);
		}
		return cardirectionangle;
	}
	
	/**
	 * 方法描述：用来分辨数据来源，如果是连接后发送的指令，返回值有数据，则说明数据是从三六零服务器过来的
	 * 
	 * @param:
	 * @return:boolean 返回类型
	 * @throws
	 */
	public boolean ifDFDataFromRealtime() {
		// True once a realtime frame (cmd 2) has arrived; reset by error 24 or by a failed
		// connect.
		return isChangToRealtimeMonitor;
	}

	@Override
	public void onSuccess(TrackStatusInfo result) {
		// result is read here before any check, so it must be non-null.
		int code = result.getErrorCode();
		int cmdcode = result.getCmdCode();
		GoloLog.d("golo", "notifyTask 222: " + cmdcode, null);
		// cmd 2 carries a realtime frame: it switches the view to realtime monitoring, merges the
		// frame through carMonitorDeal, fills the oil values from the last server status and
		// pushes the result through refreshTrackState as an own track.
		if (cmdcode == 2) {
			TrackStatusInfo obdInfo = result;
			String remainOil = "";
			String remainOilPer = "";
			if(obdInfoFromService != null){
				remainOil = obdInfoFromService.getMonremainoil();
				remainOilPer = obdInfoFromService.getMonoilpercent();
			}
			if (obdInfo != null) {
				isChangToRealtimeMonitor = true;
				isChangToRemoteMonitor = false;
				if(monitorNum > 0){
					obdInfo = carMonitorDeal.updateCurrentCarMonitor(obdInfo, false);
				}else{
					obdInfo = carMonitorDeal.updateCurrentCarMonitor(obdInfo, true);
				}
				if(obdInfo != null){
					if(obdInfo.getMonmileageid() != null){
						mcurrmileageid = obdInfo.getMonmileageid();
					}
                    if(obdInfo.getMoncarspeed() != null){
                    	curSelectedUserCarSpeed = obdInfo.getMoncarspeed();
					}
					//set remian oil value
					if(StringUtils.isEmpty(remainOil) == false && remainOil.equals("-1") == false){
						obdInfo.setMonremainoil(remainOil);
						obdInfo.setMonremainOilFlag("0");
					}else{
						obdInfo.setMonremainOilFlag("-1");
						obdInfo.setMonremainoil(null);
					}
					if(StringUtils.isEmpty(remainOilPer) == false && remainOilPer.equals("-1") == false){
						obdInfo.setMonoilpercent(remainOilPer);
						obdInfo.setMonremainOilFlag("1");
					}else{
						if(StringUtils.isEmpty(remainOil) || remainOil.equals("-1")){
							obdInfo.setMonremainOilFlag("-1");
						}
						obdInfo.setMonoilpercent(null);
					}
					//refresh view
					setShareTrackUrl(serialno);
					// The monitor display is switched on when TrackConfig decides from this frame
					// and averageOilValue that remaining mileage can be shown; it is never
					// switched off here.
					if(TrackConfig.isShowRemainMileage(obdInfo, averageOilValue)){
						obdInfo.setShowMonitor(true);
					}
					refreshTrackState(true, false, obdInfo);
				}else{
					refreshTrackState(false, false, null);
				}
				// Counted only when a frame was received, so the first frame after a connect is
				// marked as the initial one.
				monitorNum++;
			}
		} else if (cmdcode == 4) {
			TrackStatusInfo obdStatusInfo = result;
			if (obdStatusInfo.getErrorCode() == 24) {
				// fall back to remote monitoring
				monitorNum = 0;
				isChangToRealtimeMonitor = false;
				isChangToRemoteMonitor = true;
			}
		}		
	}
    
	@Override
	public void onConnectStatus(int code, String msg) {
		GoloLog.d("golo", "notifyTask 111 : " + code, null);
		// Connect code 0 starts realtime monitoring; any other code returns to server polling and
		// resets the frame count.
		if (code == 0) {
			monitoringTask.startCarMonitoring();
		} else {
			monitorNum = 0;
			isChangToRealtimeMonitor = false;
			isChangToRemoteMonitor = true;
		}	
	}	
}
