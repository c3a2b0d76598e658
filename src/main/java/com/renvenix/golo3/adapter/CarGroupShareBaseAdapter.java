/*
 * Base list adapter for group share entries. It keeps the entry list and, when it is constructed,
 * loads the drawables, pixel sizes, colors and strings that row views will need. getView here
 * returns null, so rows come from subclasses, which can use BaseViewHolder and the protected
 * resources. showPopupWindow offers one icon per attitude and sends the chosen index to
 * CarGroupShareManager in group chat mode or to ActivityLogic in activity mode. Which constructor
 * runs decides the mode and which of those two helpers is set.
 */
package com.renvenix.golo3.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.group.CarGroupShareManager;
import com.renvenix.golo3.business.im.mine.logic.UserInfoManager;
import com.renvenix.golo3.friends.activity.VoicePlayImpl;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.Singlton;

import java.util.ArrayList;
import java.util.List;

public class CarGroupShareBaseAdapter extends BaseAdapter {
	
	protected List<CarGroupShareEntity> carGroupShareEntities;
	protected Context context;
	
	private AnimationDrawable animaition;
	private	String playPosition = "-1";
	private int activityType = 0;//0 是群聊，1是车友活动
	protected PopupWindow popupWindow;
	protected LayoutInflater inflater;
	protected Resources resources;
	protected Drawable manDrawable;
	protected Drawable womanDrawable;
	protected TypedArray attitudeArray;
	protected int dp_2;
	protected int sp_12;
	protected int dp_80;
	protected int dp_120;
	protected int blackColor;
	protected int green_text_color;
	protected String toUserComment;
	protected String userComment;
	protected String reply;
	protected int replayLength;
	/**
	 * Set only by the two-argument constructor. activityLogic is set only by the three-argument
	 * one, so the click branch in showPopupWindow has to match activityType.
	 */
	protected CarGroupShareManager carGroupShareManager;
    protected String myUid;
	private VoicePlayImpl voicePlayImpl;
	private ActivityLogic activityLogic;
	
	/**
	 * Group chat mode: activityType stays 0. A null list becomes an empty ArrayList, so getCount
	 * and getItem never see null.
	 */
	public CarGroupShareBaseAdapter(Context context, List<CarGroupShareEntity> carGroupShareEntities) {
		if (carGroupShareEntities == null) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		
		this.context = context;
		carGroupShareManager = Singlton
						.getInstance(CarGroupShareManager.class);
		initData();
	}
	
	/**
	 * Any value of type selects activity mode, because activityType is set to 1 whatever is
	 * passed.
	 */
	public CarGroupShareBaseAdapter(Context context, List<CarGroupShareEntity> carGroupShareEntities, int type) {
		activityType = 1;
		if (carGroupShareEntities == null) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		
		this.context = context;
		activityLogic = ActivityLogic.getInstance(context);
		initData();
	}
	
	/**
	 * Both constructors call this last, after context is assigned, because every lookup goes
	 * through context.getResources(). replayLength is the character count of the maintenance_reply
	 * string, not of reply.
	 */
	private void initData() {
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		manDrawable = resources.getDrawable(R.drawable.friends_male);
		womanDrawable = resources.getDrawable(R.drawable.friends_female);
		attitudeArray = resources.obtainTypedArray(R.array.attidute_images);
		dp_2 = (int) resources.getDimension(R.dimen.dp_2);
		sp_12 = resources.getDimensionPixelSize(R.dimen.sp_12);
		userComment = resources.getString(R.string.user_comment);
		dp_80 = (int) resources.getDimension(R.dimen.dp_80);
		dp_120 = (int) resources.getDimension(R.dimen.dp_120);
		toUserComment = resources.getString(R.string.touser_comment);
		blackColor = resources.getColor(android.R.color.black);
		green_text_color = resources.getColor(R.color.six_link);
		reply = resources.getString(R.string.car_group_reply);
		replayLength = resources.getString(R.string.maintenance_reply).length();
		// This default player can be replaced later through setVoicePlayListener.
		voicePlayImpl = new VoicePlayImpl();
	}
	
	/**
	 * A null or empty argument is swapped for a new ArrayList, so later additions to the caller's
	 * empty list will not show until setData is called again.
	 */
	public void setData(List<CarGroupShareEntity> carGroupShareEntities) {
		if (carGroupShareEntities == null || carGroupShareEntities.isEmpty()) {
			this.carGroupShareEntities = new ArrayList<CarGroupShareEntity>();
		} else {
			this.carGroupShareEntities = carGroupShareEntities;
		}
		
		notifyDataSetChanged();
	}
	
	public void setVoicePlayListener(VoicePlayImpl voicePlayImpl) {
		this.voicePlayImpl = voicePlayImpl;
	}

	@Override
	public int getCount() {
		return carGroupShareEntities == null ? 0 : carGroupShareEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return carGroupShareEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
	
	/**
	 * An inner class, so each holder is tied to an adapter instance. Subclasses fill these views
	 * in their getView.
	 */
	public class BaseViewHolder {
		public TextView nickNameTextView;
		public TextView oneTextView;
		public TextView twoTextView;
		public TextView timeTextView;
		public View attitudeView;
		public TextView attitudeTextView;
		public TextView expandTextView;
		public View reviewView;
		public LinearLayout commentLayout;
		public View commtent_and_attitude_layout;
		public View lineView;
	}
	
	/**
	 * 登录后在 viewGroup 左侧弹出表态图标选择窗口
	 * @param viewGroup
	 * @param entity
	 */
	protected void showPopupWindow(View viewGroup, final CarGroupShareEntity entity) {
		// When the user is not logged in the method returns silently and no popup appears.
		boolean isLogin = Singlton.getInstance(UserInfoManager.class).checkIsLogin();
		if (!isLogin) {
			return ;
		}
		// Built once and reused. Focusable plus outside touchable with a background set lets a tap
		// outside close it.
		if (popupWindow == null) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			popupWindow = new PopupWindow(linearLayout,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.light_gray)));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		
		int imageWH = (int) resources.getDimension(R.dimen.dp_30);
		int imagePadding = (int) resources.getDimension(R.dimen.dp_4);
		int locationX = (int) resources.getDimension(R.dimen.dp_134);
		LinearLayout linearLayout = (LinearLayout) popupWindow.getContentView();
		// The icons are rebuilt on every call because each click listener captures the entity
		// passed in this time.
		linearLayout.removeAllViews();
		for (int i = 0; i < attitudeArray.length(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
			imageView.setImageResource(attitudeArray.getResourceId(i, 0));
			// The tag holds the icon's index in attitude_images, and that index is what
			// sendAttitude receives.
			imageView.setTag(Integer.valueOf(i));
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageWH, imageWH);
			linearLayout.addView(imageView, imageLayoutParams);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activityType == 1){
						activityLogic.sendAttitude(((Integer) v.getTag()).intValue(), entity);
					}else{
						carGroupShareManager.sendAttitude(((Integer) v.getTag()).intValue(), entity);
					}

					popupWindow.dismiss();
				}
			});
		}
		int xy[] = new int[2];
		viewGroup.getLocationOnScreen(xy);
		// Gravity 0 places the popup at absolute screen coordinates, left of and slightly above
		// the anchor. For example, an anchor at (400, 900), with dp_134 at 268 px and dp_4 at 8
		// px, puts the popup at (132, 892).
		popupWindow.showAtLocation(viewGroup, 0, xy[0] - locationX, xy[1] - imagePadding);
	}
	
}
