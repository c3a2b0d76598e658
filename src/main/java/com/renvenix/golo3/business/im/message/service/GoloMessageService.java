/*
 * Extends GoloService into the app's message service. It filters incoming chat messages and passes
 * them on to ReceiveMessageTask, counts activity packets, and reads some messages aloud through a
 * speech synthesizer. Text to be spoken waits in little_help_voice_list and is only started when
 * nothing is speaking and isCalling is false. That queue and flag are shared by startSpeak, the
 * synthesizer's completion callback and the phone receiver. onCreate must run before startSpeak,
 * because the queue, the synthesizer and the receiver are set up there. A login conflict tears the
 * session down through exit() after a delay.
 */
package com.renvenix.golo3.business.im.message.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.ReceiveMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.connector.interfaces.SocketUDP;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.service.GoloService;
import message.task.ReceiveTask;
import message.task.SharePreferenceMsgUtils;
import message.tools.MessageThreadPoolManager;
import message.tools.MsgUtils;
import message.xmpp.XConnection;
import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.packet.Packet;

public class GoloMessageService extends GoloService{
	//连接过渡动画
	private Animation rotateAnimation;
	private Binder serviceBinder = new DownLoadServiceBinder();
	public final static int AUTO_REPORT = 6; //自动网络上报
	/**
	 * What mHandler receives when the delayed message posted by conflict() runs the conflict
	 * handling.
	 */
	private static final int SHOW_CONFLICT = 260;
	private CommonInfoManager commonInfoManager;
	private SharePreferenceUtils SP;
	private LcLatlng otherLclatlng;
	private SocketUDP socketUDP;
	
	/**
	 * Queue of texts waiting to be spoken, oldest first. Each text is read with get(0) and then
	 * removed when it is handed to the synthesizer. The whole queue is dropped when the screen
	 * turns off during speech.
	 */
	private ArrayList<String> little_help_voice_list;
	/**
	 * Set by an outgoing call or a ringing phone and cleared only on CALL_STATE_IDLE. While it is
	 * true, queued texts stay queued.
	 */
	private boolean isCalling = false;
	/**
	 * Kept only after the receiver has attached the call-state listener, so onDestroy can detach
	 * it with LISTEN_NONE.
	 */
	private PhoneStateListener phoneStateListener;
	protected SpeechSynthesizer mSpeechSynthesizer;
	/**
	 * Drives the queue: every finished utterance starts the next one. Example: with ["a","b"]
	 * queued, one completion speaks "a" and leaves ["b"], and the next completion speaks "b".
	 */
	private SynthesizerListener mSynListener = new SynthesizerListener() {
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		}

		// The error argument is not checked, so a failed utterance also moves the queue on. During
		// a call the chain stops until the IDLE case below restarts it.
		public void onCompleted(SpeechError error) {
			// 播放完一条后继续播放队列中的下一条
			if(little_help_voice_list.size()!=0 && !isCalling){
				synthetizeInSilence(little_help_voice_list.get(0));
				little_help_voice_list.remove(0);
			}
		}

		public void onEvent(int eventType, int param1, int param2, Bundle extras) {
		}

		public void onSpeakBegin() {
		}

		public void onSpeakPaused() {
		}

		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		public void onSpeakResumed() {
		}

	};
	/**
	 * Handles three broadcast actions. An outgoing call sets isCalling. Screen-off stops current
	 * speech and empties the queue. Any other action, in practice the phone-state change, attaches
	 * the call-state listener, and the ringing and idle states then arrive through that listener.
	 */
	private BroadcastReceiver PhoneReceiver = new BroadcastReceiver()
	{
		PhoneStateListener listener=new PhoneStateListener(){
	       public void onCallStateChanged(int state, String incomingNumber) {
	          super.onCallStateChanged(state, incomingNumber);
	          switch(state){
	          	// When a call ends, the queue restarts only if the synthesizer is silent, so an
	          	// utterance already playing is not cut off. Exceptions are printed, not thrown.
	          	case TelephonyManager.CALL_STATE_IDLE:
	          		 isCalling = false;
	          		 try {
						if(!mSpeechSynthesizer.isSpeaking() && !isCalling && little_help_voice_list.size()>0){
							synthetizeInSilence(little_help_voice_list.get(0));
							little_help_voice_list.remove(0);
						}
	          		 } catch (Exception e) {
						e.printStackTrace();
	          		 }
	                   break;
	              case TelephonyManager.CALL_STATE_RINGING:
	                  isCalling = true;
	                  break;
	          }
	       }
	    };
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
	            isCalling = true;
	        } else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
			 if(mSpeechSynthesizer!=null && mSpeechSynthesizer.isSpeaking()){
				 little_help_voice_list.clear();
				 mSpeechSynthesizer.stopSpeaking();
			 }
	        } else{
	            // Each phone-state broadcast calls listen again with the same listener instance.
	            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	            phoneStateListener = listener;
	        }
	    }
	};
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return serviceBinder;
	}
	
	@Override
	public void onCreate() 
	{
		// Routes event codes 2451, 2456 and 131080 to updateListListener. The listener is removed
		// again in onDestroy.
		Singlton.getInstance(MessageEventCodeManager.class)
		.addListener(updateListListener, new int[]{2451, 2456, 131080});
		
		super.onCreate();
		MessageParameters.getInstance().initParameters();
		IntentFilter intentFilter_phone = new IntentFilter();
		intentFilter_phone.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intentFilter_phone.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		intentFilter_phone.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered for the lifetime of the service; onDestroy unregisters it.
		registerReceiver(PhoneReceiver, intentFilter_phone);
		SpeechUtility.createUtility(ApplicationConfig.context, "appid=YOUR_APP_ID");
		Setting.setShowLog(false);
		//加载连接状态过渡动画
		rotateAnimation= AnimationUtils.loadAnimation(ApplicationConfig.context, R.anim.rotate_pic);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		little_help_voice_list = new ArrayList<String>();
		 //1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
		mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(ApplicationConfig.context, null);
		commonInfoManager = new CommonInfoManager();
	}
	
	/**
	 * Null or empty text is ignored. Otherwise the text is appended, and the head of the queue is
	 * spoken at once if the synthesizer is idle and no call is active. Example: empty queue, idle
	 * → "x" is added, spoken at once, and the queue is empty again. If speech is busy, "x" waits
	 * for onCompleted or for the call to end.
	 */
	public void startSpeak(String s){
		if(s!=null && !"".equals(s)){
			little_help_voice_list.add(s);
			 //2.合成并播放
			 if(mSpeechSynthesizer!=null && !mSpeechSynthesizer.isSpeaking() && !isCalling){
				 synthetizeInSilence(little_help_voice_list.get(0));
				 little_help_voice_list.remove(0);
			 }
		}
	}
	
	//后台合成
	private void synthetizeInSilence(String content) {
        // All parameters are set again before every utterance. The audio is also written to a
        // per-user file under external storage.
        mSpeechSynthesizer.setParameter("params", "rdn=3");
     // 设置发音人
       mSpeechSynthesizer.setParameter("voice_name","xiaoyan");
       //设置合成语速
       mSpeechSynthesizer.setParameter("speed","70");
       //设置音量
       mSpeechSynthesizer.setParameter("volume","50");
       //设置合成音频保存路径
       mSpeechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/renvenix/"+ApplicationConfig.getUserId()+"/iflytek.pcm");
       //设置合成音调
       mSpeechSynthesizer.setParameter("pitch","50");
       mSpeechSynthesizer.setParameter("stream_type","2");
       mSpeechSynthesizer.startSpeaking(content, mSynListener);
	}
	
	@Override
	public void onDestroy() 
	{	
		// Teardown order: event listener, broadcast receiver, call-state listener, then
		// synthesizer. Unregistering the receiver is wrapped because it throws if the receiver is
		// not registered.
		super.onDestroy();
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);
		if(PhoneReceiver!=null){
			try {
				unregisterReceiver(PhoneReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(phoneStateListener!=null){
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		if(mSpeechSynthesizer!=null){
			mSpeechSynthesizer.destroy();
		}
	}
	
	@Override
	public void notifyMessageListener() {
		super.notifyMessageListener();
		try {
			ArrayList<MessageDealHandlerCustom> handlers = MessageListenerProvider
					.getMessageHandlers();
			for (MessageDealHandlerCustom fc : handlers) {
				fc.notifyMessageAdd(null, 2);
			}
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
		super.startReceiveMessage(msg, isOffline);
		L.e(GoloMessageService.class.getSimpleName(), "startReceiveMessage", msg.getContentJsonObject().toString()+"-");
		ReceiveMessageTask task = new ReceiveMessageTask(msg); 
		if(msg.getType()==5){
			return;
		}
		if(MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())){
			if(msg.getContentJsonObject().has("item_id")){
				// A non-numeric item_id throws NumberFormatException out of this method.
				int item_id = Integer.parseInt(msg.getItemId());
				if(item_id==121){
					return;
				}
				if(item_id==120){
					Singlton.getInstance(MessageEventCodeManager.class).fireEvent(
							131079, msg);
					if(!msg.getContentJsonObject().optString("notice_type").equals("3")){
						return;
					}
				}
				if(item_id==199){
					return;
				}
			}
		}
		if(isOffline)
			task.receiveNoThread();
		else{
			task.receive();
			
				if(MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())){
					if(msg.getContentJsonObject().has("item_id")){
						int item_id = Integer.parseInt(msg.getItemId());
						// Messages carrying sharetrack are received but not spoken.
						if(msg.getContentJsonObject().has("sharetrack")){
							return;
						}
						String text = msg.getText();
						// For items 33 and 34, the literal two-character sequence backslash-n is
						// turned into a newline, and only the first line is spoken. Example: "Trip
						// ended\\nDistance 5 km" → "Trip ended".
						if(Integer.parseInt(msg.getItemId())==33 || Integer.parseInt(msg.getItemId())==34){
							String redpackage_text[] = msg.getText().replaceAll("\\\\n","\n").split("\n");
							if (redpackage_text.length>1) {
								text = redpackage_text[0];
							}
						}
						
						// Item 6 fires event 131075 with no arguments.
						if(!StringUtils.isEmpty(msg.getItemId()) && item_id==6){
							Singlton.getInstance(MessageEventCodeManager.class)
							.fireEvent(131075);
						}
						
						// 读取对应类型的播报设置
						boolean voice;
						// Picks the user's voice setting by item id: 31–32 fence, 33/34/107 trip,
						// 199 "my", anything else alarm.
						switch (Integer.parseInt(msg.getItemId())) {
						case 31:
						case 32:
							voice = SharePreferenceMsgUtils.getInstance().getVoiceFenceSetting();
							break;
						case 33:
						case 34:
						case 107:
							voice = SharePreferenceMsgUtils.getInstance().getVoiceTripSetting();
							break;
						case 199:
							voice = SharePreferenceMsgUtils.getInstance().getVoiceMySetting();
							break;

						default:
							voice = SharePreferenceMsgUtils.getInstance().getVoiceAlarmSetting();
							break;
						}
							//播报
							if(voice && commonInfoManager!=null){
								// Speaks only when the voice setting of this kind is on, sound
								// and accept are both "1" and WorkTask allows notifications. The
								// service is started first if it is not running.
								if("1".equals(commonInfoManager.getSound()) && "1".equals(commonInfoManager.getIsAccept())){
									new WorkTask();
									if(WorkTask.getIsNoti()){
										if(!MsgUtils
												.isServiceRunning(ApplicationConfig.context,
														MessageParameters.ServicePackageName)){
											Intent serviceIntent = new Intent(ApplicationConfig.context,
													GoloMessageService.class);
											ApplicationConfig.context.startService(serviceIntent);
										}
										// Queued, not necessarily spoken at once (see startSpeak).
										startSpeak(text);
									}
								}
							}
						
					} 
						
				}
			}
		}
	
	/**
	 * 重启service
	 */
	@Override
	public void restartService(){
		// After the base call, asks the context to start this service. For a service that is
		// already running, Android delivers a new start command rather than a second instance.
		super.restartService();
		Intent intent = new Intent(ApplicationConfig.context,
		GoloMessageService.class);
		ApplicationConfig.context.startService(intent);
	}
	
	/**
	 * Lets clients bound in the same process get this service object directly.
	 */
	public class DownLoadServiceBinder extends Binder
	{
		public GoloMessageService getService()
		{
			return GoloMessageService.this;
		}
	}
	
	@Override
	public void onReceiveOfficeMsgEnd() {
		super.onReceiveOfficeMsgEnd();
		
	}
	@Override
	public void startNoti(ChatMessage msg){
		// The notification is posted only when WorkTask reports that notifications are enabled.
		super.startNoti(msg);
		new WorkTask();
		if(WorkTask.getIsNoti()){
			WorkTask.startNoti(msg);
		}
	}
	
	@Override
	public void refreshMsgCount()
	{	super.refreshMsgCount();
		Singlton.getInstance(UnReadMsg.class).fireEvent(153);
		WorkTask.notifyMessageGetHistoryListener();
	}
	@Override
	public String getUserId_2() {
		return UserInfoManager.getInstance().getUserId();
	}
	
	/**
	 * 接收到消息的时候响应
	 */
	@Override
	public void packetReceive(Packet info){
		// Only ActivityIQ packets are handled. A non-numeric activity type throws
		// NumberFormatException. Type 32 adds one seller unread message. Type 1241 is counted per
		// post id and reply role, and only when the ring value is also "1241".
		super.packetReceive(info);
		if(info instanceof ActivityIQ){
			ActivityIQ activiyty_iq = (ActivityIQ) info;
			if(activiyty_iq!=null){
				switch (Integer.parseInt(activiyty_iq.getActivityType())) {
				case 32://卖家发来消息  总的未读消息数量加一
					Singlton.getInstance(UnReadMsg.class).putSellerUnReadMsg(32);
					break;
				case 1241://给对应id的post回复消息数量+1
					if(activiyty_iq.getRing().equals("1241")){
						Singlton.getInstance(ConsultPushFromRoleMsg.class).putMsgCountFromReplyRoleForPostId(activiyty_iq.getPost_id(),activiyty_iq.getReplyRole());
					}
			
					break;

				default:
					break;
				}
			}
		}
	}
	/**
	 * Acts only on events sent by MessageEventCodeManager. The args[0] casts expect a ChatMessage
	 * for 131080 and a String for 2456; any other type throws ClassCastException.
	 */
	private PropertyListener updateListListener = new PropertyListener(){
		@Override
		public void onMessageReceive(Object sender, int eventID,
				Object... args)
		{
			if(sender instanceof MessageEventCodeManager)
			switch (eventID) {
			case 2451://消除notification
				Notifications.getInstance().cancelNoti();
				
				// When getIsLoginIm() is "0", the waiting activity is opened after the
				// notification is cancelled.
				if(("0").equals(getIsLoginIm())){
					//当服务还没有启动，可能信息总条数已经显示出来了，但是消息必须要等连接好后才能获取，所以，这里进入消息等待页
					Intent intent_main = new Intent();
					intent_main.setClassName(ApplicationConfig.packageName,
							"com.renvenix.golo3.message.view.RushingToBoardActivity");
					// NEW_TASK is required when an activity is started from a non-Activity context
					// such as this service.
					intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ApplicationConfig.context.startActivity(intent_main);
				}
				break;
			case 131080:
				ChatMessage msg = (ChatMessage)args[0];
				// Treated as an online message, so it can also be spoken.
				startReceiveMessage(msg,false);
				break;
			case 2456:
				String s = (String)args[0];
				startSpeak(s);
				break;
			}
		}
	};
	
	@Override
	public void conflict()
	{
		super.conflict();
		// The conflict screen or notification appears 2000 ms later, through mHandler.
		mHandler.sendEmptyMessageDelayed(SHOW_CONFLICT,2000);
	}

	/**
	 * Created with no explicit Looper, so it is bound to the thread that constructs the service.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
				case SHOW_CONFLICT:
					
					// Tears the session down first, then either shows a conflict notification when
					// the app is not in the foreground, or opens the waiting activity when it is.
					exit();

					if (!Notifications.getInstance().isFrontStage())
					{
						Notifications.getInstance().showConflictNotify();
					} else
					{
						Intent intent_main = new Intent();
						intent_main.setClassName(ApplicationConfig.packageName,
								"com.renvenix.golo3.message.view.RushingToBoardActivity");
						intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ApplicationConfig.context.startActivity(intent_main);
					}
						break;
			}
		}
	};
	/**
	 * Clears the in-memory contact, group and message lists and cancels notification id 0. It then
	 * disconnects and releases the XMPP connection and resets the receive flags and createCount.
	 * Next it cancels requests and releases thread pools, preferences, the login token and local
	 * vehicle data. Finally it drops every Singlton instance.
	 */
	public void exit()
	{
		MessageContent.rosterList.clear();
		MessageContent.groupList.clear();
		MessageContent.msg_data.clear();
		MessageContent.public_data.clear();
		NotificationManager notificationManager = (NotificationManager) ApplicationConfig.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
		
		GoloCacheManager.getEventListeners().clear();
		// xmpp
		XConnection.getInstance().disConnect();
		XConnection.getInstance().unregisterReceiver();
		XConnection.release();
		ReceiveTask.isShowUnReadMsg = false;
		isRecOffMsgEnd = false;
		MessageParameters.isNoticeOfflineRecEnd = false;
		isDEALINGMSG = false;
		createCount = 0;
		BaseInterface.cancelAllRequest();
		MessageThreadPoolManager.release();
		if(!CommonUtils.isEmpty(ApplicationConfig.getUserId())){
			// The database is released only when a user id is present.
			DaoMaster.release();
		}
		SharePreferenceMsgUtils.release();
		UserInfoManager.getInstance().cleanToken();
		Singlton.getInstance(VehicleLogic.class).cleanLocal();
		Singlton.removeAll();
		ThreadPoolManager.release();
	}
}
