/*
 * Static helpers for the chat feature: opening a one-to-one chat or a friend's detail screen,
 * wording how long ago a timestamp was, saving a window's current image as a JPEG, showing a tip
 * toast, throttling clicks and opening the SMS composer. The chat starters first close any open
 * MessageActivity through the calling BaseActivity, then pass a single-type ChatRoom in the
 * intent. The stranger variants also make sure a single-type roster row exists for the user before
 * launching. The only shared state is the last accepted click time used by isTooWorryClick.
 */
package com.renvenix.golo3.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.FileTool;
import com.velneria.activity.message.FriendDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.tools.MsgUtils;

public class MessageTool {

	/**
	 * Time in milliseconds of the last click isTooWorryClick let through, shared by every caller
	 * whatever threshold each passes; it starts at zero, so the first check always sees a huge
	 * gap.
	 */
	private static long lastClickTime;

	public static void StartStrangerChat(Context mcontet, String user_id,
			String nick_name, String face_url, String roles) {
		// The context must be a BaseActivity or this cast throws ClassCastException.
		BaseActivity activity = (BaseActivity) mcontet;
		activity.finishActivity(new Class[] { MessageActivity.class });
		RosterEntity re = DaoMaster.getInstance().getSession().getRosterDao()
				.queryRoster(user_id, RosterDao.Type.single);
		// Only an unknown user gets a roster row, built from the nickname, avatar and roles passed
		// in; an existing row is left untouched.
		if (re == null) {
			RosterEntity re1 = new RosterEntity(user_id, RosterDao.Type.single.name());
			re1.setUser_id(user_id);
			re1.setNick_name(nick_name);
			re1.setFace_url(face_url);
			re1.setRoster_roles(roles);
			DaoMaster.getInstance().getSession().getRosterDao()
					.saveRoster(re1);
		}

		Intent intent = new Intent(mcontet, MessageActivity.class);
		intent.putExtra("Roles", roles);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The Conversation extra is set unconditionally here, whereas StartChat sets it only when
		// isContact is false.
		intent.putExtra("Conversation", "Conversation");
		ChatRoom room = new ChatRoom(user_id, nick_name, MessageParameters.Type.single);
		intent.putExtra("ChatRoom", room);
		mcontet.startActivity(intent);
	}

	public static void StartStrangerFriendDetail(Context mcontet, String user_id,
			String nick_name, String face_url) {
		BaseActivity activity = (BaseActivity) mcontet;
		activity.finishActivity(new Class[] { MessageActivity.class });
		RosterEntity re = DaoMaster.getInstance().getSession().getRosterDao()
				.queryRoster(user_id, RosterDao.Type.single);
		// Same roster backfill as StartStrangerChat, but the new row's roles are always
		// MessageContent.ROSTER_FRIEND, and the detail screen gets only the ChatRoom, with no
		// Roles extra or task flag.
		if (re == null) {
			RosterEntity re1 = new RosterEntity(user_id, RosterDao.Type.single.name());
			re1.setUser_id(user_id);
			re1.setNick_name(nick_name);
			re1.setFace_url(face_url);
			re1.setRoster_roles(MessageContent.ROSTER_FRIEND);
			DaoMaster.getInstance().getSession().getRosterDao()
					.saveRoster(re1);
		}

		Intent setting = new Intent(mcontet,
				FriendDetailActivity.class);
		ChatRoom room = new ChatRoom(user_id, nick_name, MessageParameters.Type.single);
		setting.putExtra("ChatRoom",
				room);
		mcontet.startActivity(setting);
	}

	/**
	 * 启动单聊窗口
	 * 
	 * @param isContact
	 *            true 联系人界面想启动聊天，false 最近会话窗口启动聊天
	 */
	public static void StartChat(Context mcontet, String user_id,
			String nick_name, String roles, boolean isContact,
			int position) {
		BaseActivity activity = (BaseActivity) mcontet;
		activity.finishActivity(new Class[] { MessageActivity.class });
		Intent intent_conversation = new Intent(mcontet, MessageActivity.class);
		intent_conversation.putExtra("Roles", roles);
		intent_conversation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only a launch from the recent-conversation list adds the Conversation extra; unlike the
		// stranger variants, no roster row is written.
		if (!isContact) {
			intent_conversation.putExtra("Conversation", "Conversation");
		}
		ChatRoom room = new ChatRoom(user_id, nick_name, MessageParameters.Type.single);
		intent_conversation.putExtra("ChatRoom",
				room);
		// The position travels under the key "point".
		intent_conversation.putExtra("point",position);
		mcontet.startActivity(intent_conversation);
	}

	public static String getStandardDate(long timeStr) {
		StringBuffer sb = new StringBuffer();
		long t = timeStr;
		// A timestamp in the future makes this negative, so every unit is at most zero and the
		// result is right_now.
		long time = System.currentTimeMillis() - t;
		// Seconds round down, because the integer division happens before ceil; minutes, hours and
		// days divide by 60 as integers first, then by a float, and round up. For 90,000 ms: mill
		// 90, minute ceil(1.5)=2, hour ceil(0.025)=1, day 1, so the minute branch yields "2" plus
		// the minute string plus before.
		long mill = (long) Math.ceil(time / 1000);
		long minute = (long) Math.ceil(time / 60 / 1000.0f);
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);
		// Each branch needs its unit to be at least 2 because units round up; 25 hours gives day
		// ceil(1.04)=2.
		if ((day - 1) > 0) {
			sb.append(day + ApplicationConfig.context.getString(R.string.pay_package_validity_unit));
		} else if ((hour - 1) > 0) {
			// The hour count reaches 24 only past 23 hours and within one day, and is then shown
			// as "1" with the day unit string.
			if (hour >= 24) {
				sb.append("1" + ApplicationConfig.context.getString(R.string.pay_package_validity_unit));
			} else {
				sb.append(hour + ApplicationConfig.context.getString(R.string.hour));
			}
		} else if ((minute - 1) > 0) {
			// A minute count of 60 means over 59 minutes with hour still 1, so it is shown as 1
			// hour.
			if (minute == 60) {
				sb.append("1" + ApplicationConfig.context.getString(R.string.hour));
			} else {
				sb.append(minute + ApplicationConfig.context.getString(R.string.minute));
			}
		} else if ((mill - 1) > 0) {
			// mill equals 60 only in the narrow span where minute still rounds to 1, such as
			// exactly 60,000 ms, and is shown as 1 minute.
			if (mill == 60) {
				sb.append("1" + ApplicationConfig.context.getString(R.string.minute));
			} else {
				sb.append(mill + ApplicationConfig.context.getString(R.string.second));
			}
		} else {
			// Reached when under 2 whole seconds have passed.
			sb.append(ApplicationConfig.context.getString(R.string.right_now));
		}
		// Every result except right_now gets the before suffix.
		if (!sb.toString().equals( ApplicationConfig.context.getString(R.string.right_now))) {
			sb.append( ApplicationConfig.context.getString(R.string.before));
		}

		return sb.toString();
	}

	/**
	 * Writes the dialog's decor-view drawing cache as a JPEG at quality 90 into a picture file
	 * named by a random UUID for the current user. It returns the absolute path, or null when any
	 * step throws, including a null drawing cache reaching compress.
	 */
	public static String GetandSaveCurrentImage(Dialog dialog) {
		// 获取当前屏幕的图片
		WindowManager windowManager = (WindowManager) ApplicationConfig.context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		View decorview = dialog.getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		// The image saved is the decor view's drawing cache, so it has the window's size, not the
		// display's.
		Bmp = decorview.getDrawingCache();

		try {
			File path = FileTool.getInstance().createPictureFile(
					UUID.randomUUID().toString(), ApplicationConfig.getUserId());
			String filepath = path.getAbsolutePath();
			if (!path.exists()) {
				path.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(path);
			if (fos != null) {
				try {
					Bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}

			return filepath;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same steps as the Dialog overload, taking the image from the activity's window instead.
	 */
	public static String GetandSaveCurrentImage(Activity context) {
		// 获取当前屏幕的图片
		WindowManager windowManager = (WindowManager) ApplicationConfig.context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		View decorview = context.getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();

		try {
			File path = FileTool.getInstance().createPictureFile(
					UUID.randomUUID().toString(), ApplicationConfig.getUserId());
			String filepath = path.getAbsolutePath();
			if (!path.exists()) {
				path.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(path);
			if (fos != null) {
				try {
					Bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}

			return filepath;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	
	public static void StartRedPackage(String text, String url, String amount, String hongbao_id, int mode,
			String type, Bundle bundle, String sharetext, String sharetitle, String channel,
			String... getParameter) {
	}

	public static void StartRedPackage1(String text, String url, String amount, String hongbao_id, int mode,
			String type, Bundle bundle, String it, String expired, String sharetext, String sharetitle,
			String channel, String... getParameter) {
	}
	
	
	public static void ShowExperienceTips(String tip){
		String str=tip;
		// A null tip falls back to the experience_tips string; an empty string is shown as is.
		if(str==null){
			str=ApplicationConfig.context.getString(R.string.experience_tips);
		}

		MsgUtils.showToast(ApplicationConfig.context, str, 2000);
	}
	
	 /**
	  * Returns true when fewer than millisecond ms have passed since the last accepted click. A
	  * rejected click leaves lastClickTime alone, so with 500 a click at 1,000 passes, 1,300 is
	  * rejected, and 1,600 passes. Synchronized keeps the check and the update together across
	  * threads.
	  */
	 public synchronized static boolean isTooWorryClick(int millisecond) {
	        long time = System.currentTimeMillis();
	        if ( time - lastClickTime < millisecond) {
	            return true;
	        }
	        lastClickTime = time;
	        return false;
	    }
	 
	 public static void doSendSMSTo(Context context, String phoneNumber,
				String message) {
			// A number that fails isGlobalPhoneNumber is dropped silently, and no activity starts.
			if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
						.parse("smsto:" + phoneNumber));
				// A null message opens the composer with no body extra.
				if (message != null) {
					intent.putExtra("sms_body", message);
				}
				context.startActivity(intent);
			}
		}
}
