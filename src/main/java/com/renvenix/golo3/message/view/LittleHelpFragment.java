/*
 * Shows one category of vehicle assistant notifications, chosen by the integer "type" argument (0
 * alarm, 1 fence, 2 trip, 3 subscription, 4 report, per the inline labels), as a list built from
 * locally stored chat messages. Raw messages are kept in data, while the adapter reads
 * carGroupShareEntities, which is filled by transMessageToCarGroup. That conversion can drop a
 * message, so positions in the two lists can differ and toDataIndex maps one to the other.
 * onCreateView registers a message handler and property listeners that onDestroy removes, and it
 * loads the first page through initChat. Later pages come in through ChatHandler, and live
 * messages are filtered by item id and inserted at the top.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.widget.ChatListViewMessage;
import com.renvenix.golo3.carplant.adapter.CarGroupShareWithStatisticsAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.GoloActivityManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.AlertDialogView;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.activity.map.MapHistoryAcitivty;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.task.SendTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LittleHelpFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Message codes: mHandler handles ON_LIST_ITEM_CLICK and ON_LIST_ITEM_LONG_CLICK, and
	 * ChatHandler handles LOAD_MORE_MESSAGE_END.
	 */
	public static final int MENU_FORWARD = 0x25;
	public static final int MENU_FAVORITE = 0x26;
	public static final int MENU_DEL = 0x27;
	public static final int ON_LIST_ITEM_LONG_CLICK = 0x23;
	public static final int ON_LIST_ITEM_CLICK = 10006;
	public static final int MENU_COPY = 0x24;
	public  static final int REQUEST_CODE_FORWARD = 0x29;
	public static final int LOAD_MORE_MESSAGE_END = 10007;
	public static final String TAG = "LittleHelperActivity";
	private int little_help_type;
	/**
	 * Room id that an incoming message must carry before onMessageAdd applies the category filter.
	 */
	private static  final String target=MessageParameters.LITTLE_HELP_MSG;
	
	/**
	 * One flag per category. initChat returns early once a category's first page has loaded, so a
	 * second call on the same instance never appends that page again.
	 */
	private boolean alarm = false;
	private boolean fence = false;
	private boolean trip = false;
	private boolean sub = false;
	private boolean report = false;
	
	private CarGroupShareWithStatisticsAdapter adapter;
	private ChatListViewMessage chatListView;
	private ChatHandler handler;
	/**
	 * Raw messages in display order. Live messages go to index 0 and older pages are appended, so
	 * the last element's id is the paging cursor. This list can hold more entries than
	 * carGroupShareEntities.
	 */
	private ArrayList<ChatMessage> data = new ArrayList<ChatMessage>();
	/**
	 * While true, onItemLongClick leaves the menu state untouched.
	 */
	public boolean DIAGING_STATE = false;
	/**
	 * Message picked by the latest long-press. Copy, delete, forwarding in onActivityResult and
	 * dismissMenu all read it.
	 */
	private ChatMessage lastMessage;
	/**
	 * Labels for the long-press dialog. Its click handler compares the tapped text with these same
	 * string resources to pick the action.
	 */
	private List<String> items;
	private ClipboardManager clip;
	private List<CarGroupShareEntity> carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
	/**
	 * Registered for two sources in onCreateView. Event 131078 from MessageEventCodeManager
	 * scrolls to the top when its first argument names this class. Event 1 from LittleHelp clears
	 * the list when args[0], parsed as an int, equals this fragment's type.
	 */
	private PropertyListener updateListListener = new PropertyListener() {

		@Override
		public void onMessageReceive(Object sender, int eventID, Object... args) {
			if (sender instanceof MessageEventCodeManager) {
				if (eventID==131078) {
					if (args != null) {
						String name = (String) args[0];
						if (name.equals(LittleHelpFragment.class.getName())) {
							// post runs the scroll after the list view has processed its pending
							// work.
							chatListView.post(new Runnable() {
								@Override
								public void run() {
									chatListView.smoothScrollToPosition(0);
								}
							});
						}
					}
				}
				
			} else if (sender instanceof LittleHelp) {
				if (eventID == 1) {
					// args[0] must be a numeric string; for example "2" clears only a trip
					// instance.
					if (little_help_type == Integer.parseInt((String) args[0])) {
						// clearListView notifies the adapter, so the work is posted to the UI
						// thread.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								clearListView();
							}
						});
					}
				}
			}

		}
	};
	/**
	 * Routes list interactions to the thread this handler was built on. The long-click listener
	 * sends the position as msg.obj, which is cast back to Integer here.
	 */
	private Handler mHandler =new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_PROGRESS_DIALOG:
				showProgressDialog();
				break;
			case  ON_LIST_ITEM_CLICK:
				onItemClick((Integer)msg.obj);
				break;
			case  ON_LIST_ITEM_LONG_CLICK:
				showItemLongClick((Integer)msg.obj);
				break;
			}
		};
	};
	private RelativeLayout efence_area;
	/**
	 * Built on the looper of the thread that creates the fragment, taken from Looper.myLooper().
	 */
	private MessageDealHandlerCustom messageDealHandler=new MessageDealHandlerCustom(Looper.myLooper()) {
		@Override
		public void onMessageHistoryUpdate(HistoryEntity historyEntity,int isShow) {}
		@Override
		public void onMessageAdd(ChatMessage message,int message_direction) {
			// Only messages for the assistant room that have an item id reach the filter, and the
			// item id must parse as an integer.
			if (message!=null &&
					((String)message.getRoomId()).equals(target)&&
					message.getItemId() != null) {
					int item_id = Integer.parseInt(message.getItemId());
					// The alarm tab rejects the fence (31, 32), trip (33, 34), subscription (199)
					// and report (120 to 122) ids and accepts everything else. Each other tab
					// accepts only its own ids. For example, item 32 on the fence tab hides
					// efence_area and is then shown, while on the trip tab it returns before
					// refreshAdapter.
					switch (little_help_type) {
					case 0://alarm
						if(item_id == 33 || item_id == 34 ||item_id == 31 ||item_id == 32 || item_id == 199 || item_id == 121 || item_id == 122 ||item_id == 120){
							return;
						}
						break;
					case 1://fence
						if(item_id == 31 ||item_id == 32){
							// efence_area is the area initChat shows when no fences are found, so
							// it is hidden once a fence message arrives.
							efence_area.setVisibility(View.GONE);
						}else{
							return;
						}
						break;
					case 2://trip
						if(item_id == 33 ||item_id == 34){
						}else{
							return;
						}
						break;
					case 3://sub
						if(item_id == 199){
						}else{
							return;
						}
						break;
					case 4://report
						if(item_id == 120 || item_id == 121 || item_id == 122 ){
						}else{
							return;
						}
						break;
					}
					// A type outside 0 to 4 matches no case, so such messages fall through to here
					// unfiltered.
					refreshAdapter(message);
			}
		}
		@Override
		public void onMessageUpdate(ChatMessage message) {}
		@Override
		public void onHistoryListRefresh(int isVisible) {}
	};
	private Context context;
	
	public static final int VIOLENT_COLLISION =100 ; //剧烈碰撞报警
	public static final int ALARM_FAULT =1 ;  //故障报警
	public static final int ALARM_TEMPERATURE =2 ;   //温度报警：
	public static final int ALARM_TIRE =3 ;    //轮胎预警：
	public static final int ALARM_VOLTAGEE =4;    //电压预警：
	public static final int ALARM_OIL_NO_ENOUGH =5 ; //油量不足：
	public static final int AUTO_REPORT =6 ;    //自动体检
	public static final int QUICK_REPORT =7 ;    //人工体检
	public static final int OVERALL_REPORT =8 ;    //全部体检
	
	public static final int ALARM_UN_SPEED =21 ; //超速报警：
	public static final int ALARM_IDLING =22 ; //怠速预警：
	public static final int ALARM_FATIGUE_DRIVING =25 ; //疲劳驾驶预警：
	public static final int ALARM_LIGHTS_CLOSED  =26 ; //灯光未关：
	public static final int ALARM_SPEEDING =27 ;  //车辆超速：
	public static final int ALARM_SHOCK =15 ; //震动提醒；
	public static final int ALARM_START =16 ; //钥匙启动提醒
	public static final int ALARM_TRUNK_CLOSED =14 ; //后备箱设防
	public static final int ALARM_WINDOW_CLOSED =13 ; //窗户设防
	public static final int ALARM_DOOR_CLOSED =11 ;	//车门设防
	public static final int ALARM_DOOR_LOCKED =12 ;	//车门锁定设防
	public static final int ALARM_DOOR_CLOSED_DRIVING =60 ;	//行车车门设防
	public static final int ALARM_DOOR_LOCKED_DRIVING =61 ;	//行车车门锁定设防
	public static final int ALARM_TRUNK_CLOSED_DRIVING =62 ;	//行车后备箱设防
	public static final int ALARM_SEAT_BELT =59 ;	//安全带未系
	public static final int ALARM_PARKING_PN =58 ;	//泊车P寄存提醒
	public static final int ALARM_RUN_NEUTRAL =57 ;	//行车挂空档提醒
	public static final int ALARM_RUN_MANUAL_BRAKE =56 ;	//行车手刹未松
	public static final int ALARM_NIGHT_LIGHTS_CLOSED  =55 ; //夜间灯光未关
	public static final int ALARM_OIL_LESS =54 ; //油箱油量少
	public static final int ALARM_RUN_COLD =53 ; //行车热车提醒
	public static final int ALARM_WARMUP_LONG =52 ; //热车时间过长提醒
	public static final int ALARM_OIL_FEED_HARD =51 ; //加油提醒
	public static final int ALARM_ROTATE_SPEED =50 ; //超过转速提醒
	
	public static final int MAINTENANCE_DATE	=41 ; //距离保养日期报警
	public static final int ALARM_LONG_IDLE		=45 ; //怠速过长
	public static final int MAINTENANCE_MILEAGE	=44 ; //距离保养里程报警
	public static final int ALARM_VEHICLE_EXAMINATION	=47 ; //车检到期报警
	public static final int ALARM_INSURANCE_DUE	=42 ; //保险到期报警
	public static final int ALARM_INSPECTION_DUE=43 ; //年检到期报警
	public static final int ON_MENU_ITEM_CLICK =0x28 ;
	public static final int ALARM_PARKING_VOLTAGE =105; // 怠速电压提醒
	public static final int REFUEL =106; // 加油
	public static final int RECHARGE =1000; //充值
	public static final int ORDER_EXPIRED =116; //套餐过期提醒
	
	public static final int REPORT_ONE =10000; //体检
	public static final int REPORT_TWO =10001; //体检
	public static final int REPORT_THREE =10002; //体检
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// The "type" argument is read without a default check, so getArguments() must be non-null.
		little_help_type = getArguments().getInt("type");
		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_little_helper, container, false);
		// These three registrations are undone in onDestroy.
		MessageListenerProvider.addMessageHandlers(messageDealHandler);
		Singlton.getInstance(LittleHelp.class).addListener(
				updateListListener, 1);
		Singlton.getInstance(MessageEventCodeManager.class).addListener(
				updateListListener,
				131078);
		initView(v);
		// The adapter wraps the same carGroupShareEntities instance, so later edits to that list
		// appear after notifyDataSetChanged.
		adapter = new CarGroupShareWithStatisticsAdapter(getActivity(), carGroupShareEntities);
		adapter.setIsLittleHelp("isHellp");
		// The report tab uses adapter type 3 and every other tab uses 4.
		if(little_help_type == 4){
			adapter.setType(3);
		}else{
			adapter.setType(4);
		}
		chatListView.setSelector(new ColorDrawable(0));
		chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						// Returning true consumes the long-press, so no item click follows it.
						mHandler.obtainMessage(ON_LIST_ITEM_LONG_CLICK ,position).sendToTarget();
							return true;
						}
					});
		chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// A list position is one past the entity index, so position 1 reads entity 0.
				// Entities without an item_id do nothing.
				if (carGroupShareEntities.size()>(position-1) && carGroupShareEntities.get(position-1).getLittleHelpJsonValue("item_id")!=null) {
					int mItemId = Integer.parseInt(carGroupShareEntities.get(position-1).getLittleHelpJsonValue("item_id"));
					// Item 33 opens map history using the entity's serial_no and mileage_id. Items
					// 34 and 107 are matched but take no action.
					switch (mItemId) {
					case  33: case 34: case 107
							: {
						if (mItemId == 33) {
							MapHistoryAcitivty.skipMapHistory(LittleHelpFragment.this.context ,carGroupShareEntities.get(position-1).getLittleHelpJsonValue("serial_no") ,carGroupShareEntities.get(position-1).getLittleHelpJsonValue("mileage_id"));
						}
					}
						break;	
			            // Item 120 opens a report web view. Type C reports do nothing. Otherwise
			            // the title comes from type A, type R, or the basic label for any other
			            // non-empty type, and an empty type leaves the title blank.
			            case 120:
						String title = "";
						String report_type = carGroupShareEntities.get(position-1).getReport_type();
						if(!report_type.equalsIgnoreCase(ReportItem.Type.C.getType())) {
							if(!StringUtils.isEmpty(report_type)) {
								if(report_type.equalsIgnoreCase(ReportItem.Type.A.getType())) {
									title = context.getString(R.string.diag_report_ait);
							} else if(report_type.equalsIgnoreCase(ReportItem.Type.R.getType())) {
								title = context.getString(R.string.diag_report_remote);
							} else {
								title = context.getString(R.string.diag_report_basic);
							}
						}
						CarGroupShareEntity entity = carGroupShareEntities.get(position-1);
						ReportItem reportItem = new ReportItem();
						reportItem.title = title;
						reportItem.type = entity.getReport_type();
						reportItem.report_url = entity.getLittleHelpJsonValue("report_url");
						// The message time is in milliseconds (refreshAdapter stamps
						// System.currentTimeMillis()), so this stores seconds.
						reportItem.time = entity.getCreate_time()/1000;
						if(report_type.equalsIgnoreCase(ReportItem.Type.A.getType())) {
							// Type A reports get the user id and app id appended as a query
							// string, and the page is opened with the flag set to true.
							reportItem.report_url = reportItem.report_url+"?golo_user_id="+UserInfoManager.getInstance().getUserId()+"&app_id="+ApplicationConfig.appInfo.app_id;
							GoloIntentManager.startReportWebView(context, reportItem, true);
						} else {
							GoloIntentManager.startReportWebView(context, reportItem, false);
						}
					}
						break;
					}
				}
			}
		});
		// ChatHandler is the handler the list view is given; its 100006 case appends the next
		// page.
		chatListView.setHandler(handler);
		chatListView.setAdapter(adapter);
		// initChat runs after the adapter is attached, so its notifyDataSetChanged reaches the
		// list.
		initChat();
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Both lists are cleared together so their indexes stay aligned.
	 */
	public void clearListView() {
		if(data != null){
			data.clear();
			carGroupShareEntities.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Marks one message as showing its menu and clears the flag on the previous one. It indexes
	 * data directly, without the one-position offset used elsewhere.
	 */
	protected void onItemLongClick(int position) {
		if (DIAGING_STATE == false) {
			if (lastMessage != null) {
				lastMessage.setShowMenu(false);
			}
			lastMessage = data.get(position);
			lastMessage.setShowMenu(true);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Uses the same one-position offset as item clicks. lastMessage is read from data at that
	 * index, while delete maps the index through toDataIndex.
	 */
	protected void showItemLongClick(final int position) {
		if (data!=null && data.size()>(position-1)) {
			lastMessage = data.get(position-1);
			new AlertDialogView.Builder(context).setContent(items.toArray(new String[items.size()]))
					.setOnItemClick(new AlertDialogView.OnItemClickListener() {
								@Override
								public void onItemClick(AlertDialogView dialog, int witch, String text) {
									if (text.equals(getActivity().getString(R.string.copy_string))) {
										getClipboard().setText(lastMessage.getText());
									} else  if (text.equals(getActivity().getString(R.string.deleteF))) {
										// Converting the entity index to a data index accounts for
										// messages that produced no entity. Nothing is removed
										// when no match is found (-1).
										int dataIndex = toDataIndex(position-1);
										if (dataIndex >= 0) {
									     	DaoMaster.getInstance().getSession().getLittleHelpDao().delDB(data.get(dataIndex));
											data.remove(dataIndex);
											carGroupShareEntities.remove(position-1);
									
										// The history entry is rebuilt from the newest stored
										// message. When none remains, the stored history for this
										// room is deleted instead.
										ChatMessage last_message = DaoMaster.getInstance().getSession().getLittleHelpDao().getLastMessage();
										if (last_message!= null) {
										HistoryEntity entity = new HistoryEntity(MessageParameters.LITTLE_HELP_MSG, MessageParameters.Type.single.name());
										entity.setUpdateTime(last_message.getTime());
										// Each message type becomes a bracketed label in the
										// history text. An unlisted type refreshes the adapter and
										// returns before saving history.
										switch (last_message.getType()) {
										case 1:
											entity.setText( last_message.getText());
											break;
										case 2:
											entity.setText("["+getActivity().getString(R.string.share_void_read)+"]");
											break;
										case 3:
											entity.setText( "["+getActivity().getString(R.string.favor_picture)+"]");
											break;
										case 4:
											entity.setText( "["+getActivity().getString(R.string.position)+"]");
											break;
										case 5:
											entity.setText("["+getActivity().getString(R.string.card)+"]");
											break;
										case 6:
											entity.setText("["+getActivity().getString(R.string.file)+"]");
											break;
										case 7:
											entity.setText("["+getActivity().getString(R.string.chat_select_vedio)+"]");
											break;
										case 8:
											entity.setText(getActivity().getString(R.string.notification));
											break;
										case 12:
											entity.setText("["+getActivity().getString(R.string.news)+"]");
											break;
										default:
											adapter.notifyDataSetChanged();
											return ;
										}
										DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(entity);

										}else {
											DaoMaster.getInstance().getSession().getHistoryDao().deleteHistory(MessageParameters.LITTLE_HELP_MSG, MessageParameters.Type.single);
										}}
									}
									adapter.notifyDataSetChanged();
								}
			}).show();
			// Refreshes once as the dialog opens, and again after a choice is made.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the clipboard service on first use and caches it. The first call needs an attached
	 * activity.
	 */
	public ClipboardManager getClipboard() {
		if (clip == null) {
			clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		}
		return clip;
	}

	/**
	 * Counts only messages that convert to a non-null entity, and returns the data index of the
	 * entityIndex-th such message, or -1. Because of short-circuiting, shown grows only for
	 * converted messages. Example: if data is [R-report, X, Y] and the R report converts to null,
	 * entityIndex 0 makes shown reach 0 at i=1 and returns 1.
	 */
	private int toDataIndex(int entityIndex) {
		int shown = -1;
		for (int i = 0; i < data.size(); i++) {
			if (transMessageToCarGroup(data.get(i)) != null && ++shown == entityIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * context must be set before this runs, because the dialog labels are read from it.
	 */
	private void initView(View v) {
		efence_area=(RelativeLayout)v.findViewById(R.id.efence_area);
		chatListView = (ChatListViewMessage) v.findViewById(R.id.listview);
		handler = new ChatHandler();
		items = new ArrayList<String>();
		items.add(context.getString(R.string.copy_string));
		items.add(context.getString(R.string.deleteF));
	}

	/**
	 * Loads the first page, up to 18 messages from cursor id 0, for this fragment's category, once
	 * per instance.
	 */
	protected void initChat() {
		if (DaoMaster.getInstance() != null) {
			ArrayList<ChatMessage> messages = null;
			switch (little_help_type) {
			case 0://alarm
				if (alarm) {
					return;
				}
				messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
						.getLittleHelpDao().getAlarmRemind(18,
								0);
				alarm = true;
				break;
			case 1://fence
				if (fence) {
					return;
				}
				messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
						.getLittleHelpDao().getElectronicfence(18,
								0);
				fence = true;
				// When no local fence messages exist, the server is asked for fences for the
				// current car's serial number. efence_area is shown when the server returns none,
				// or at once when there is no car or serial. The callback switches to the UI
				// thread and does nothing if the fragment is detached.
				if(messages!=null && messages.size() == 0){
					VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
					CarCord carCord = null;
					if (vehicleLogic != null) {
						carCord = vehicleLogic.getCurrentCarCord();
					}
					if (carCord != null && !StringUtils.isEmpty(carCord.getSerial_no())) {
						new EfenceInterface(context).geEFenceListFromServer(carCord.getSerial_no(), null, new HttpResponseEntityCallBack<List<EFence>>(){

							@Override
							public void onResponse(int stateCode, int cmdCode, int code,  
									String msg, List<EFence> eFences) {
								if((eFences == null || eFences.size() == 0) && getActivity() != null){
									getActivity().runOnUiThread(new Runnable() {
										public void run() {
											efence_area.setVisibility(View.VISIBLE);
										}
									});
								}
							}
							
						});
					} else {
						efence_area.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 2://trip
				if (trip) {
					return;
				}
				messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
						.getLittleHelpDao().getTripReport(18,
								0);
				trip = true;
				break;
			case 3://sub
				if (sub) {
					return;
				}
				messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
						.getLittleHelpDao().getMySubscriptions(18,
								0);
				sub = true;
				break;
			case 4://report
				if (report) {
					return;
				}
				messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
						.getLittleHelpDao().getReportMessage(18,
								0);
				report = true;
				break;
			}
			// data receives the original messages, and entities are built from the clone at the
			// same index, skipping null conversions.
			ArrayList<ChatMessage> data_clone = (ArrayList<ChatMessage>) messages.clone();
			for (int i = 0; i < messages.size(); i++) {
				data.add(messages.get(i));
				CarGroupShareEntity entity = transMessageToCarGroup(data_clone.get(i));
				if (entity != null) {
					carGroupShareEntities.add(entity);
				}
			}
			if (adapter!=null) {
				adapter.notifyDataSetChanged();
			}
		}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. ids and names arrive as comma-separated strings, and names[0]
		// becomes the contact name.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FORWARD:
				String id = data.getStringExtra("ids");
				String name = data.getStringExtra("names");
				String[] ids = id.split(",");
				String[] names = name.split(",");
				String contactName = names[0];
				
				// 如果是单个的转发
				if (ids.length == 1) {
					// A single recipient opens the chat screen with the text pre-filled instead of
					// sending it directly.
					ChatRoom room = new ChatRoom(ids[0], contactName, MessageParameters.Type.single);
					Intent intent = new Intent(getActivity(), MessageActivity.class);
					intent.putExtra("send_text", lastMessage.getText());
					intent.putExtra("ChatRoom", room);
					startActivity(intent);
				} else if(ids.length > 1){			
					// For several recipients, the message is built on a room for the first id and
					// forwarded to the full comma-separated id string. forwardCallback reports the
					// result.
					ChatRoom chatRoom = (ChatRoom) new  ChatRoom( ids[0],  contactName,MessageParameters.Type.single);
					ChatMessage textMsg = chatRoom.createMessage(1, UserInfoManager.getInstance().getUserId());
					textMsg.setText(lastMessage.getText());
					Singlton.getInstance(SendMessageTask.class).forwardMessage(id, textMsg, forwardCallback,true);
				}
				break;
			default:
				break;
			}
		}
	}	
	
	/**
	 * Both callbacks post a toast to the UI thread through getActivity().
	 */
	private SendTask.Callback forwardCallback = new SendTask.Callback() {

		@Override
		public void sendSuccessfully() {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), R.string.share_transmit_suc, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void sendFailed() {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getActivity(), R.string.share_transmit_fail, Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_layout:
				GoloActivityManager.create().finishActivity();
				break;
		}
	}

	
	/**
	 * A tap only closes an open long-press menu; the result is ignored.
	 */
	protected void onItemClick(int position) {
			if (dismissMenu()) {
			}
	}
	
	/**
	 * Returns true only when a menu was open and has now been closed.
	 */
	protected boolean dismissMenu() {
			boolean flag = false;
			if (lastMessage != null) {
				if (lastMessage.getShowMenu()) {
					lastMessage.setShowMenu(false);
					adapter.notifyDataSetChanged();
					flag = true;
				}
			}
		return flag;
	}

	/**
	 * Appends to data only. carGroupShareEntities and the adapter are left unchanged.
	 */
	public void refreshDataAdapter(ChatMessage helperInfo) {
		data.add(helperInfo);
	}

	/**
	 * Stamps the message with device time plus the server offset, then inserts it at index 0 of
	 * both lists. When conversion returns null, the message still enters data but the list is not
	 * refreshed.
	 */
	public void refreshAdapter(ChatMessage helperInfo) {
		helperInfo.setTime(System.currentTimeMillis()+MessageParameters.server_time_deviation);
		data.add(0, helperInfo);
		CarGroupShareEntity entity = transMessageToCarGroup(helperInfo);
		if (entity != null) {
			carGroupShareEntities.add(0, entity);
			adapter.notifyDataSetChanged();
			if (data.size()>0) {
				chatListView.setSelection(0);
			}
		}
	}

	/**
	 * Builds the adapter entity as a JSON string. It returns null for report types A or R
	 * (case-insensitive), which keeps those reports out of the list. For items 33 and 34, a
	 * literal backslash-n in the text becomes a line break and the text is split there: "Trip
	 * done\nBonus" gives alarm_msg "Trip done" and hongbao_text "Bonus". On JSONException, the
	 * entity is still returned with whatever keys were written so far.
	 */
	public CarGroupShareEntity transMessageToCarGroup(ChatMessage message) {
		JSONObject json = new JSONObject();
		try {
			if(Integer.parseInt(message.getItemId()) == 33 || Integer.parseInt(message.getItemId()) == 34){
				String[] redpackage_text = message.getText().replaceAll("\\\\n", "\n").split("\n");
					if (redpackage_text.length>1) {
						json.put("alarm_msg", redpackage_text[0]);
						json.put("hongbao_text", redpackage_text[1]);
					}else {
						json.put("alarm_msg", message.getText());
					}
			}else {
				json.put("alarm_msg", message.getText());
			}
			JSONObject msg_object = message.getContentJsonObject();
			if(msg_object.has("report_type")){
				String type = msg_object.getString("report_type");
				if(type.equalsIgnoreCase(ReportItem.Type.A.getType()) || type.equalsIgnoreCase(ReportItem.Type.R.getType())) {
					return null;
				} else {
					json.put("report_type", type);
				}
			}
			// plate_num takes precedence over city for car_no.
			if(msg_object.has("plate_num")){
				json.put("car_no", msg_object.getString("plate_num"));
			}else if(msg_object.has("city")){
				json.put("car_no", msg_object.getString("city"));
			}
			if(msg_object.has("item_remark")){
				json.put("remark", msg_object.getString("item_remark"));
			}
			if(msg_object.has("nick_name")){
				json.put("nick_name", msg_object.getString("nick_name"));
			}
			if(msg_object.has("amount")){
				json.put("amount", msg_object.getString("amount"));
			}
			if(msg_object.has("s_time")){
				json.put("s_time", msg_object.getString("s_time"));
			}
			if(msg_object.has("mileage_id")){
				json.put("mileage_id", message.getMileageID());
			}
			// A hongbao_text in the content overwrites the one split from the text.
			if(msg_object.has("hongbao_text")){
				json.put("hongbao_text", msg_object.getString("hongbao_text"));
			}
			if(msg_object.has("hongbao_id")){
				json.put("hongbao_id", msg_object.getString("hongbao_id"));
			}
			if(msg_object.has("mobile")){
				json.put("mobile", msg_object.getString("mobile"));
			}
			if(msg_object.has("report_id")){
				json.put("report_id", msg_object.getString("report_id"));
			}
			if(msg_object.has("serial_no_flow")){
				json.put("serial_no_flow", msg_object.getString("serial_no_flow"));
			}
			if(msg_object.has("report_url")){
				json.put("report_url", msg_object.getString("report_url"));
			}
			if(msg_object.has("post_id")){
				json.put("post_id", msg_object.getString("post_id"));
			}
			if(msg_object.has("oil_percent")){
				json.put("oil_percent", msg_object.getString("oil_percent"));
			}
			// The content's "time" is stored as start_time, because the "time" key is filled with
			// the car number time below.
			if(msg_object.has("time")){
				json.put("start_time", msg_object.getString("time"));
			}
			if(msg_object.has("address")){
				json.put("address", msg_object.getString("address"));
			}
			if(msg_object.has("rectify_lat")){
				json.put("rectify_lat", msg_object.getString("rectify_lat"));
			}
			if(msg_object.has("rectify_lon")){
				json.put("rectify_lon", msg_object.getString("rectify_lon"));
			}
			
			if(msg_object.has("item_type")){
				json.put("item_type", msg_object.getString("item_type")); 
			}
			if(msg_object.has("report_title")){
				json.put("report_title", msg_object.getString("report_title"));
			}
			if (msg_object.has("payee")) {
				json.put("payee", msg_object.getString("payee"));
			}
			if (msg_object.has("pay_maount")) {
				json.put("pay_maount", msg_object.getString("pay_maount"));
			}
			if (msg_object.has("pay_time")) {
				json.put("pay_time", msg_object.getString("pay_time"));
			}
			if (msg_object.has("goods_name")) {
				json.put("goods_name", msg_object.getString("goods_name"));
			}
			
			// These message fields are written last, so they override any same-named keys copied
			// from the content.
			json.put("item_id", message.getItemId());
			json.put("mileage_id", message.getMileageID());
			json.put("serial_no", message.getSerialNo());
			json.put("time", message.getCarNoTime());
			json.put("type", message.getType());			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CarGroupShareEntity cgse = new CarGroupShareEntity();
		cgse.setCreate_time(message.getTime());
		cgse.setContent(json.toString());
		return cgse;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the unread counter for this category when the fragment pauses. Type 3 and any
		// unknown type clear the alarm counter.
		switch (little_help_type) {
		case 0:
			Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, MessageContent.TYPE_ALARM_UNREAD_MSG);
			break;
		case 1:
			Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, MessageContent.TYPE_FENCE_UNREAD_MSG);
			break;
		case 2:
			Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, MessageContent.TYPE_TRIP_UNREAD_MSG);
			break;
		case 4:
			Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, MessageContent.TYPE_REPORT_UNREAD_MSG);
			break;
		default:
			Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(153, MessageContent.TYPE_ALARM_UNREAD_MSG);
			break;
		}
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the handler and listeners registered in onCreateView.
		MessageListenerProvider.removeMessageHandlers(messageDealHandler);
		Singlton.getInstance(LittleHelp.class).removeListener(updateListListener);
		Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);
	}


	/**
	 * Message code handled by mHandler to show the loading dialog.
	 */
	private final static int SHOW_PROGRESS_DIALOG = 10;


	/**
	 * Handles paging. 100006 loads the next page and posts LOAD_MORE_MESSAGE_END, which refreshes
	 * the list and ends the pull gesture.
	 */
	public class ChatHandler extends GoloHandler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_MORE_MESSAGE_END:
				// arg1 equal to 1 means no more messages, so a hint is shown instead of a refresh.
				// Either way, updateComplete ends the pull action.
				if (msg.arg1 == 1) {
					Toast.makeText(getActivity(), R.string.upload_hint, Toast.LENGTH_SHORT).show();
				} else {
					adapter.notifyDataSetChanged();
				}
				// 下拉动作结束
				chatListView.updateComplete();
				break;

			case 100006:
			 // The cursor is the id of the last message in data, or 0 when the list is empty,
			 // which matches initChat's first page.
			 long id = 0;
				if (data.size() != 0) {
					id = data.get(data.size() - 1).getId();
				}
				 ArrayList<ChatMessage> messages = null;
				// Re-reads the type from the arguments, so this case also needs non-null
				// arguments.
				little_help_type = getArguments().getInt("type");
				if (DaoMaster.getInstance() != null) {
					switch (little_help_type) {
					case 0://alarm
						messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
								.getLittleHelpDao().getAlarmRemind(18,
										id);
						break;
					case 1://fence
						messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
								.getLittleHelpDao().getElectronicfence(18,
										id);
						break;
					case 2://trip
						messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
								.getLittleHelpDao().getTripReport(18,
										id);
						break;
					case 3://sub
						messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
								.getLittleHelpDao().getMySubscriptions(18,
										id);
						break;
					case 4://report
						messages = (ArrayList<ChatMessage>) DaoMaster.getInstance().getSession()
								.getLittleHelpDao().getReportMessage(18,
										id);
						break;
					}
					// An empty page posts the end message with arg1 set to 1, which shows the
					// hint.
					if (messages.size() == 0) {
						handler.obtainMessage(
								LOAD_MORE_MESSAGE_END, 1, 0).sendToTarget();
						break;
					}
					ArrayList<ChatMessage> data_clone = (ArrayList<ChatMessage>) messages.clone();
					for (int i = 0; i < messages.size(); i++) {
						data.add(messages.get(i));
						CarGroupShareEntity entity = transMessageToCarGroup(data_clone.get(i));
						if (entity != null) {
							carGroupShareEntities.add(entity);
						}
					}
					// arg2 carries the number of messages appended.
					handler.obtainMessage(
							LOAD_MORE_MESSAGE_END, 0, messages.size()).sendToTarget();
					break;
				}


				// Reached only when DaoMaster has no instance, and it skips super.handleMessage.
				return;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Triggered through mHandler by the SHOW_PROGRESS_DIALOG code.
	 */
	public void showProgressDialog(){
		GoloProgressDialog.showProgressDialog(getActivity(), R.string.loading);
	}

}
