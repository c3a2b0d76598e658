/*
 * Shows a chat contact's profile: nickname, signature, avatar and up to three car logos. init
 * reads the ChatRoom extra, looks the contact up in the local roster on a pool thread, and hands
 * the result to mHandler on the UI thread. Separately, getFriendCarLogos asks the server for the
 * same contact and, on success, overwrites the nickname and signature and fills the car row. Both
 * paths write the same views, so whichever finishes later stays on screen. init must run before
 * getFriendCarLogos because both read chatRoom.
 */
package com.velneria.activity.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.AamsgFriendDetailBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatRoom;

public class FriendDetailActivity extends BaseActivity {
	/**
	 * Message code the roster lookup posts once its query has finished.
	 */
	private static final int GET_FRIEND_DETAIL = 1;
	
	private ChatRoom chatRoom;
	private AamsgFriendDetailBinding binding;
	
	private RosterEntity rosterEntity;
	private List<BaseView> baseViewList;

	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * activity, and handleMessage runs there, where the binding views may be touched.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_FRIEND_DETAIL: {
				// rosterEntity was assigned on the worker thread before this message was sent;
				// null means the contact is not in the local roster, so the chat room id is shown
				// as the name instead.
				if (rosterEntity != null) {
					binding.nickName.setText(rosterEntity.getNick_name());
					String signature = rosterEntity.getSignature();
					binding.signature
							.setText(StringUtils.isEmpty(signature) ? getString(R.string.signature_default) : signature);
					ImageLoader.getInstance().loadImg(rosterEntity.getFace_url(),
							binding.head, R.drawable.golo_user_default_image,
							R.drawable.golo_user_default_image, FriendDetailActivity.this);
				} else {
					binding.nickName.setText(chatRoom.getId());
				}
			}
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(inflater, R.layout.aamsg_friend_detail, null, false);
		initView(R.drawable.six_back, R.string.friend_detail, binding.getRoot());
		init();
		// The list holds exactly one row; setVechileListView reaches it with get(0), so it must
		// exist before the server reply can arrive.
		baseViewList = new ArrayList();
		baseViewList.add(new BaseView(this).title("他的车辆").goneGuide());
		BaseViewUtils.addItems(this, baseViewList, binding.items, new BaseViewUtils.onItemClick() {
			@Override
			public void click(int posion, View v) {
			}
		});
		// Runs after init has set chatRoom, whose id this request uses.
		getFriendCarLogos();
	}

	private void init() {
		chatRoom = getIntent().getParcelableExtra("ChatRoom");
		binding.friendDetailSendMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves this profile and opens the chat for the same room.
				FriendDetailActivity.this.finishActivity();
				GoloIntentManager.startChat(FriendDetailActivity.this, chatRoom);
			}
		});

		ThreadPoolManager.getInstance(FriendDetailActivity.class.getName())
				.startTaskThread(new Runnable() {
					@Override
					public void run() {
						// Skips both the lookup and the message if the pool thread was interrupted
						// before the task ran.
						if (!Thread.currentThread().isInterrupted()) {
							rosterEntity = DaoMaster.getInstance()
									.getSession().getRosterDao()
									.queryRoster(chatRoom.getId(),
											RosterDao.Type.single);
							mHandler.sendEmptyMessage(GET_FRIEND_DETAIL);
						}
					}
				});
	}

	private void getFriendCarLogos() {
		FriendInformationInterface friendInformationInterface = new FriendInformationInterface(context);
		friendInformationInterface.getFriendInfo(chatRoom.getId(), new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
			@Override
			public void onResponse(final int code , final String message , final FriendInfo friendInfo) {
				// View updates are moved to the UI thread. Fields change only when code is 0; any
				// other code leaves the roster values in place.
				FriendDetailActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == 0) {
							binding.nickName.setText(friendInfo.getNick_name());
							String signature = friendInfo.getSignature();
							binding.signature.setText(StringUtils.isEmpty(signature) ? getString(R.string.signature_default) : signature);
							setVechileListView(friendInfo.getCarsLogoUrl());
						}
					}
				});
			}
		});
	}

	private void setVechileListView(List<String> carlist){
		// Row 0 is the one added in onCreate.
		BaseView baseView = baseViewList.get(0);
		// With no logos, the row's content is cleared and nothing else is added.
		if(null == carlist || carlist.isEmpty()){
			baseView.content((View) null);
			return;
		}
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		baseView.content(linearLayout);

		int lens = carlist.size();
		int count = 3;
		// Caps the row at three logos: 5 URLs give count 3, 2 URLs give count 2.
		count = count > lens ? lens : count;
		int carHeight = (int) resources.getDimension(R.dimen.dp_24);
		int carmargin = (int) resources.getDimension(com.chad.library.R.dimen.dp_4);
		int defaultlogo = R.drawable.default_car_logo;
		if (count > 0) {
			for (int i=0; i<count; i++) {
				// Each logo gets a square slot dp_24 on a side, centred vertically.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(carHeight, carHeight);
				ImageView hv = new ImageView(this);
				ImageLoader.getInstance().loadImg(carlist.get(i), hv, defaultlogo, defaultlogo, this,
						WindowUtils.dip2px(39), WindowUtils.dip2px(26));
				// Only logos after the first get the dp_4 left gap, so the row starts flush and
				// the gaps sit between images: three logos give two gaps.
				if (i != 0) {
					params.leftMargin = carmargin;
				}
				params.gravity = Gravity.CENTER_VERTICAL;
				linearLayout.addView(hv, params);
			}
		} else {
			LinearLayout.LayoutParams comparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView textView = new TextView(this);
			textView.setText(R.string.no_cars);
			textView.setTextColor(ContextCompat.getColor(this, R.color.six_content));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_14));
			comparams.gravity = Gravity.CENTER;
			linearLayout.addView(textView,comparams);
		}
	}
}
