/*
 * Shows the message-history screen: a ListView whose header holds four summary rows (trip, alarm,
 * fence, driving report) and three shortcut rows that open web pages, and whose body rows come
 * from the shared MessageContent.msg_data list. MessageMainLogic does the data work. onResume asks
 * it to reload through updateList, and results come back as Messages on mHandler, whose what code
 * picks the header row or adapter to refresh. A MessageDealHandlerCustom, registered in
 * onCreateView and removed in onDestroy, starts further reloads when chat events arrive. logic and
 * adapter are created in onCreateView, so every later callback depends on that having run first.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.logic.MessageMainLogic;
import com.renvenix.golo3.six.logic.bht.LlegalInquiry;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.ArrayList;

import message.model.ChatMessage;

/**
 * 消息
 */
@SuppressLint("NewApi") 
public class MessageMainFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Inflated in onCreateView as the fragment's root view, with the header view added above the
	 * history rows.
	 */
	private ListView listView;
	private HistoryAdapter adapter;

	//是否第一次加载
	public static boolean isCreate = false;
	//是否可以刷新接口数据
	public static boolean isRefresh = true;

	/**
	 * Message what codes. The *_END codes carry a ChatMessage and the *_HISTORY codes carry a
	 * HistoryEntity in msg.obj, and mHandler routes each one to its header row.
	 */
	public static final int UPDATE_ASSISTANT_END = 17;//小助手
	public static final int UPDATE_TEAM_END = 18;//车队
	public static final int RECORD_TIME = 22;//语音录音时间
	public static final int UPDATE_MESSAGES_END = 20;//消息更新
	public static final int INVITE_REQUEST = 23;//加群邀请
	public static final int UPDATE_NEWS_END = 24;
	public static final int UPDATE_TRIP_END = 25;//行程消息
	public static final int UPDATE_ALARM_END = 32;//途中报警
	public static final int UPDATE_EFENCE_END = 33;//电子围栏

	public static final int UPDATE_TRIP_BY_HISTORY = 34;// 行程消息点击
	public static final int UPDATE_ALARM_HISTORY = 35;// 途中报警点击
	public static final int UPDATE_EFENCE_HISTORY = 36;// 电子围栏点击
	public static final int UPDATE_REPORT_END = 37;//行车报告更新
	public static final int UPDATE_REPORT_HISTORY = 38;// 行车报告点击
	private Context context;
	
	/**
	 * Header rows. Each row's text, time and count views are looked up inside that row, not in the
	 * whole header.
	 */
	private RelativeLayout trip,alarm,efence,ait;//行程，报警，电子围栏，行车报告
	private TextView tripText,tripTime,tripNumber;//行程
	private TextView alarmText,alarmTime,alarmNumber;//报警
	private TextView efenceText,efenceTime,efenceNumber;//电子围栏
	private TextView aitText,aitTime,aitNumber;//行车报告

	private RelativeLayout fuel_efficient,lllegal_inquiry;// 油耗，违章查询


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, so its fields, including logic and
		// the registered handler, outlive the activity being recreated.
		setRetainInstance(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logic = new MessageMainLogic(context);
		// Sets a process-wide system property. On runtimes that read it, later Arrays/Collections
		// sorts use the legacy merge sort instead of TimSort.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		listView = (ListView) LayoutInflater.from(context).inflate(
				R.layout.aamsg_fragment_history, container,false);
		// The handler stays registered until onDestroy removes it. Registering here lets chat
		// events reach the fragment while its view exists.
		MessageListenerProvider.addMessageHandlers(messageDealHandler);

		View headView = LayoutInflater.from(context).inflate(
				R.layout.aamsg_list_head_history, null);
		trip = ((RelativeLayout) headView.findViewById(R.id.item_trip));
		alarm = ((RelativeLayout) headView.findViewById(R.id.item_alarm));
		efence = ((RelativeLayout) headView.findViewById(R.id.item_efence));
		ait = ((RelativeLayout) headView.findViewById(R.id.item_ait));

		// These three rows have no stored field. Their clicks are told apart only by view id in
		// onClick.
		headView.findViewById(R.id.item_fuel_efficient).setOnClickListener(this);// 油耗

		headView.findViewById(R.id.item_fines_payment).setOnClickListener(this);// 缴费

		headView.findViewById(R.id.item_llegal_inquiry).setOnClickListener(this);// 违章查询

		trip.setOnClickListener(this);
		alarm.setOnClickListener(this);
		efence.setOnClickListener(this);
		ait.setOnClickListener(this);
		
		tripText = (TextView) trip.findViewById(R.id.item_text_trip);
		tripTime = (TextView) trip.findViewById(R.id.item_time_trip);
		tripNumber = (TextView) trip.findViewById(R.id.item_number_trip);
		
		alarmText = (TextView) alarm.findViewById(R.id.item_text_alarm);
		alarmTime = (TextView) alarm.findViewById(R.id.item_time_alarm);
		alarmNumber = (TextView) alarm.findViewById(R.id.item_number_alarm);
		
		efenceText = (TextView) efence.findViewById(R.id.item_text_efence);
		efenceTime = (TextView) efence.findViewById(R.id.item_time_efence);
		efenceNumber = (TextView) efence.findViewById(R.id.item_number_efence);
		aitText = (TextView) ait.findViewById(R.id.item_text_ait);
		aitTime = (TextView) ait.findViewById(R.id.item_time_ait);
		aitNumber = (TextView) ait.findViewById(R.id.item_number_ait);

		// The header takes ListView position 0, so data row k sits at position k+1. The click
		// listeners below rely on this.
		listView.addHeaderView(headView);
		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占一个位置
				if (position - 1 >= 0) {
					lastEntity = MessageContent.msg_data.get(position - 1);
					logic.onItemLongClick(lastEntity, position,getActivity(),adapter);
				}
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the raw ListView position, header included, straight to the logic.
				logic.onItemClick(position,view,getActivity(),null,adapter);
            }
        });
		// Starts the advert load through the logic as soon as the view is built.
		logic.getAdvert(context);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The static isRefresh is reset to true on every resume before it is passed to updateList.
		isRefresh = true;
		// Redraws from msg_data right away, before any reload finishes.
		adapter.notifyDataSetChanged();
		if(UserInfoManager.getInstance().checkIsLogin()){
			// Because isCreate is static, only the first logged-in resume in the process passes
			// true as updateList's first argument. Every later resume, even of a new fragment
			// instance, passes false.
			if(isCreate){
				logic.updateList(false,isRefresh,mHandler);
			}else{
				logic.updateList(true,isRefresh,mHandler);
			}
			if(!isCreate){
				isCreate=true;
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pool tasks filed under this class's name, then unregisters the chat handler
		// so events no longer reach a destroyed fragment.
		ThreadPoolManager.getInstance(MessageMainFragment.class.getName()).cancelTaskThreads(MessageMainFragment.class.getName(),true);
		MessageListenerProvider.removeMessageHandlers(messageDealHandler);
	}

	/**
	 * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that builds the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_MESSAGES_END:
				logic.update_message_end((ArrayList<HistoryEntity>)msg.obj,adapter);
				break;
				//行程，报警，围栏接口返回结果上面展示
			case UPDATE_TRIP_END:// 行程
				ChatMessage trip = (ChatMessage) msg.obj;
				// The last argument pairs each header row with the same code in both the
				// ChatMessage and HistoryEntity paths: 2 for trip, 0 for alarm, 1 for fence and 4
				// for report.
				logic.updateTripAlarmEfenceView(tripText,tripNumber, tripTime, trip, 2);
				break;
			case UPDATE_TRIP_BY_HISTORY:// 行程
				HistoryEntity trip_by_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(tripText,tripNumber, tripTime, trip_by_history, 2);
				break;
			case UPDATE_ALARM_END:// 报警
				ChatMessage alarm = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(alarmText,alarmNumber, alarmTime, alarm, 0);
				break;
			case UPDATE_ALARM_HISTORY:// 报警
				HistoryEntity alarm_by_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(alarmText,alarmNumber, alarmTime, alarm_by_history, 0);
				break;			
			case UPDATE_EFENCE_END:// 围栏
				ChatMessage efence = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(efenceText,efenceNumber, efenceTime, efence, 1);
				break;
			case UPDATE_EFENCE_HISTORY:// 围栏
				HistoryEntity efence_by_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(efenceText,efenceNumber, efenceTime, efence_by_history, 1);
				break;
				//行车报告
			case UPDATE_REPORT_END:
				ChatMessage ait = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(aitText,aitNumber, aitTime, ait, 4);
				break;
			case UPDATE_REPORT_HISTORY:// 行车报告
				HistoryEntity report_by_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(aitText,aitNumber, aitTime, report_by_history, 4);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Adapter over the static MessageContent.msg_data list. Its row count is always the current
	 * list size, so updates to that list only show after notifyDataSetChanged.
	 */
	class HistoryAdapter extends BaseAdapter {
		/**
		 * Maximum nickname width in dp. For example, a first screen dimension of 480 or less gives
		 * 190, and 720 keeps 220.
		 */
		private int nickname_width=220;
		public HistoryAdapter() {
			int[] s = WindowUtils.getScreenWidthAndHeight();
			if (s[0] <= 480) {
				nickname_width=190;//nickname文字显示最大宽度dp值
			}
		}
		@Override
		public int getCount() {
			return MessageContent.msg_data.size();
		}

		@Override
		public HistoryEntity getItem(int i) {
			return MessageContent.msg_data.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// Inflates a row and caches its child views in a ViewHolder tag only when no recycled
			// view is offered. Recycled rows reuse the cached holder, and logic.getView fills it
			// for the entity at i.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.aamsg_list_item_history, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.item_nick_name);
				holder.head = (ImageView) view.findViewById(R.id.item_head_image);
				holder.text = (TextView) view.findViewById(R.id.item_text);
				holder.time = (TextView) view.findViewById(R.id.item_time);
				holder.number = (TextView) view.findViewById(R.id.item_number);
				holder.draft = (TextView) view.findViewById(R.id.draft);
				holder.track= (ImageView) view.findViewById(R.id.share_track_logo);
				holder.diag= (ImageView) view.findViewById(R.id.share_diag_logo);
				holder.someone_noti_me = (TextView) view.findViewById(R.id.someone_noti_me);
				holder.iv_chat_status = (ImageView) view.findViewById(R.id.iv_chat_status);
				holder.item_public_name=(TextView) view.findViewById(R.id.item_public_name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			HistoryEntity entity = getItem(i);
			logic.getView(holder,entity,context,nickname_width);
			return view;
		}
	}

	/**
	 * Both are set in onCreateView. lastEntity holds the most recently long-pressed history entry.
	 */
	private MessageMainLogic logic;
	private HistoryEntity lastEntity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_ait:
			//行车报告
			logic.onClickAit(getActivity(),aitNumber,adapter);
			break;
		case R.id.item_trip:
			//行程
			logic.onClickTrip(getActivity(),tripNumber,adapter);
			break;
		case R.id.item_alarm:
			//报警
			logic.onClickAlarm(getActivity(),alarmNumber,adapter);
			break;
		case R.id.item_efence:
			//电子围栏
			logic.onClickEfence(getActivity(),efenceNumber,adapter);
			break;
		case R.id.item_fuel_efficient:// 油耗
			// Opens an in-app web page titled by a string resource. The violation-query row gets
			// its URL from LlegalInquiry.getRequestUrl instead of a fixed one.
			GoloIntentManager.startWebView(context, getString(R.string.fuel_efficient), "http://pinganxyk.adsage.com/m-baiduM1/");
			break;
		case R.id.item_fines_payment:// 缴费
			GoloIntentManager.startWebView(context, getString(R.string.fines_payment), "https://finegw.cx580.com/content/index.html?v=16");
			break;
		case R.id.item_llegal_inquiry:// 违章查询
			GoloIntentManager.startWebView(context, getString(R.string.llegal_inquiry), LlegalInquiry.getRequestUrl());
			break;
		default:
			break;
		}
    }

	/**
	 * Bound to the looper of the constructing thread (Looper.myLooper), so its callbacks run
	 * there.
	 */
	private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(Looper.myLooper()) {
		@Override
		public void onMessageAdd(ChatMessage chatMessage, int message_direction) {
			// A null message or one of subtype 3 or 4 triggers a full reload. Messages of any
			// other subtype are ignored here.
			if (chatMessage == null) {
				logic.updateList(true,isRefresh,mHandler);
			} else {
				if (chatMessage.getSubType() == 4
						|| chatMessage.getSubType() == 3) {
					logic.updateList(true,isRefresh,mHandler);
				}
			}
		}
		@Override
		public void onMessageUpdate(ChatMessage chatMessage) {

		}
		@Override
		public void onMessageHistoryUpdate(HistoryEntity he_last,int isShow) {
			logic.onMessageHistoryUpdate(he_last,mHandler,adapter);
		}
		@Override
		public void onHistoryListRefresh(int isGetHistory) {
			// A value of 1 reloads from the logic. Any other value only redraws the current
			// msg_data.
			if (isGetHistory == 1) {
				//更新消息
				logic.updateList(true,isRefresh,mHandler);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Cached child views of one history row, stored as the row view's tag and filled by
	 * MessageMainLogic.getView.
	 */
	public static class ViewHolder {
		public TextView text;
		public ImageView head;
		public TextView name;
		public TextView time;
		public TextView number;
		public ImageView diag;
		public ImageView track;
		public TextView draft;
		public TextView someone_noti_me;
		public ImageView iv_chat_status;
		public TextView item_public_name;
	}
	
}
