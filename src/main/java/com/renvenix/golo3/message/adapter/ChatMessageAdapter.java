/*
 * Turns a list of ChatMessage objects into rows of a chat ListView. Each message gets one of 21
 * row layouts, chosen from who sent it, its numeric type and the keys in its JSON content. getView
 * works in three steps: inflate a layout for a fresh row, build or recover a holder of looked-up
 * child views, then fill the views through the bind methods; a recycled row whose tag holds the
 * wrong holder class is inflated again. bindChatView fills the avatar, nickname, badges, time
 * header and send status shared by chat-style rows, caching group members and avatar URLs in maps
 * that live as long as the adapter. Taps and long presses are not acted on here but posted to the
 * GoloHandler as numbered messages, and the news menu dialog does the same.
 */
package com.renvenix.golo3.message.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.widget.CornerImage;
import com.renvenix.golo3.business.im.message.widget.DiversifyImageView;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.view.GoloNewsActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.message.FriendDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.FaceProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * The caller's list is held by reference, not copied. getCount, getItem, the time-header
	 * checks and the head click listener all read it directly, so changes to it appear after the
	 * ListView is told to refresh.
	 */
	private ArrayList<ChatMessage> list;	//消息列表
	private GoloHandler handler;
	private Context context;
	/**
	 * Group-member cache keyed by speaker id. bindChatView fills it on a miss from the database
	 * query and setMember fills it from outside; release() empties it.
	 */
	private Map<String, NewMemberEntity> member_list;
	/**
	 * Avatar URL cache for non-group rooms, keyed by speaker id. An empty string records a roster
	 * entry that has no avatar, so later binds show the default image without looking up the
	 * roster again.
	 */
	private Map<String, String> head_list;
	/**
	 * Own avatar URL, read once in the constructor. Group rows use this copy, while single-chat
	 * rows read the user info again on every bind.
	 */
	private String selfHead;
	/**
	 * Font size in sp applied to text, milestone and activity bodies. It comes from
	 * getUserTextSize once at construction, which gives 16 when no setting is stored.
	 */
	private int text_size;
	private ChatInterface chatInterface;

	/**
	 * View-type ids returned by getItemViewType. ListView needs every id in the range 0 to
	 * getViewTypeCount()-1, so adding a type means giving it a number inside that range or raising
	 * the count.
	 */
	public final int TYPE_IN_TEXT			= 0;	//文本聊天（他人）
	public final int TYPE_IN_VOICE			= 1;	//语音聊天（他人）
	public final int TYPE_IN_MEDIA			= 2;	//图片视频聊天（他人）
	public final int TYPE_IN_CARD			= 3;	//名片（他人）
	public final int TYPE_IN_MAP			= 4;	//地图（他人）
	public final int TYPE_OUT_TEXT			= 5;	//文本聊天（自己）
	public final int TYPE_OUT_VOICE			= 6;	//语音聊天（自己）
	public final int TYPE_OUT_MEDIA			= 7;	//图片视频聊天（自己）
	public final int TYPE_OUT_CARD			= 8;	//名片（自己）
	public final int TYPE_OUT_MAP			= 9;	//地图（自己）
	public final int TYPE__NOTIFY           = 10;
	public final int TYPE__NEWS_SINGLE      = 11;
	public final int TYPE__NEWS_MULTI       = 12;
	public final int TYPE__IN_MILESTONE     = 13;
	public final int TYPE__OUT_MILESTONE    = 14;
	public final int TYPE__IN_FACE     		= 15;
	public final int TYPE__OUT_FACE     	= 16;
	public final int TYPE__IN_ACTIVITY		= 17;
	public final int TYPE__OUT_ACTIVITY		= 18;
	public final int TYPE__DIVIDING_LINE_HISTORY = 19;//分割线
	public final int TYPE__AIT_REPORT = 20;//艾特工单
	
	/**
	 * Scratch holders shared by the steps of one getView call. The holder-building step stores the
	 * holder it builds or recovers in the field for the row's type, and the binding switch later
	 * in the same call reads that field back. Outside a getView call their contents say nothing
	 * about any particular row.
	 */
	private ChatMessageAdapter.TextViewHolder holder = null;
	private ChatMessageAdapter.VoiceViewHolder voice_holder = null;
	private ChatMessageAdapter.MediaViewHolder media_holder = null;
	private ChatMessageAdapter.CardViewHolder card_holder = null;
	private ChatMessageAdapter.MapViewHolder map_holder = null;
	private ChatMessageAdapter.MileViewHolder mile_holder = null;
	private ChatMessageAdapter.FaceViewHolder face_holder = null;
	private ChatMessageAdapter.NotiViewHolder noti_holder = null;
	private ChatMessageAdapter.ActivityViewHolder activity_holder = null;
	
	private ChatMessageAdapter.TextViewHolderOut holder_out = null;
	private ChatMessageAdapter.VoiceViewHolderOut voice_holder_out = null;
	private ChatMessageAdapter.MediaViewHolderOut media_holder_out = null;
	private ChatMessageAdapter.CardViewHolderOut card_holder_out = null;
	private ChatMessageAdapter.MapViewHolderOut map_holder_out = null;
	private ChatMessageAdapter.MileViewHolderOut mile_holder_out = null;
	private ChatMessageAdapter.FaceViewHolderOut face_holder_out = null;
	private ChatMessageAdapter.ActivityViewHolderOut activity_holder_out = null;
	
	private ChatMessageAdapter.MutiViewHolder muti_holder = null;
	private ChatMessageAdapter.SingleViewHolder single_holder = null;
	private ChatMessageAdapter.HistoryViewHolder history_holder = null;
	private ChatMessageAdapter.AitViewHolder aitViewHolder = null;
	
	/**
	 * Font size and own avatar are read only here, so a later change to either is not picked up by
	 * this adapter instance.
	 */
	public ChatMessageAdapter(Context context, ArrayList<ChatMessage> list,
			GoloHandler handler) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		this.context = context;
		text_size = getUserTextSize();
		member_list = new HashMap<String, NewMemberEntity>();
		head_list = new HashMap<String, String>();
		// When getUserInfo() returns null or has no face_url, selfHead stays null and bindChatView
		// shows the default avatar on the user's own group messages.
		if (getUserInfo() != null && getUserInfo().face_url != null) {
			selfHead = getUserInfo().face_url;
		}
		chatInterface = new ChatInterface(context);
	}

	/**
	 * Clears only the group-member cache; the avatar URL cache head_list is kept.
	 */
	public void release(){
		member_list.clear();
	}
	
	public int getCount() {
		return list.size();
	}

	public ChatMessage getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row id is simply the position, so ids shift when messages are inserted before a row.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	public Map<String, NewMemberEntity> getMember(){
		return member_list;
		
	}
	
	/**
	 * Adds the member under its id, or replaces an entry with the same id, so a later bindChatView
	 * finds it without querying the database.
	 */
	public void setMember(NewMemberEntity entity){
		member_list.put(entity.getId(), entity);
	}
	
	/**
	 * A message is outgoing when its speaker id equals the logged-in user id. For numeric type 1
	 * the JSON keys are tested in a fixed order: milestone, lanetrack or itinerary first, then
	 * face, then the activity-like keys, then news, then ait_report, and otherwise plain text.
	 * Content holding both milestone and face therefore becomes a milestone row. Types 3, 6 and 7
	 * share the media layout, and bindMediaView tells them apart.
	 */
	public int getItemViewType(int position) {
		ChatMessage entity = getItem(position);
		JSONObject jObject = entity.getContentJsonObject();
		if (entity != null) {
		
			String speakerID = entity.getSpeakerId();
			if (speakerID != null
					&& speakerID.equals(UserInfoManager.getInstance()
							.getUserId())) {
				switch (entity.getType()) {
				case 1:
					if (jObject.has("milestone") || jObject.has("lanetrack") || jObject.has("itinerary")) {
						return TYPE__OUT_MILESTONE;
					}else if(entity.getContentJsonObject().has("face")){
						return TYPE__OUT_FACE;
					}else if (jObject.has("activity") || jObject.has("check_report") 
						|| jObject.has("trip_report") || jObject.has("tracks_statistics")
						|| jObject.has("remind_share")||jObject.has("posts")) {
						return TYPE__OUT_ACTIVITY;
					}else if(jObject.has("news")){
						// A news array with two or more items gets the multi-item layout. One
						// item, an empty array or JSON that fails to parse all fall back to the
						// single layout.
						try {
							JSONArray array = new JSONArray(jObject.getString("news"));
							if(array.length() > 1){
								return TYPE__NEWS_MULTI;
							}else {
								return TYPE__NEWS_SINGLE;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return TYPE__NEWS_SINGLE;
					}else if(jObject.has("ait_report")){
						return TYPE__AIT_REPORT;
					}
					return TYPE_OUT_TEXT;

				case 2:
					return TYPE_OUT_VOICE;

				case 3:
					return TYPE_OUT_MEDIA;
					
				case 6:
					return TYPE_OUT_MEDIA;
					
				case 7:
					return TYPE_OUT_MEDIA;
					
				case 5:
					return TYPE_OUT_CARD;
					
				case 4:
					return TYPE_OUT_MAP;
					
				// Type 8 maps to the notify layout whichever side sent it.
				case 8:
					return TYPE__NOTIFY;
					
				// Outgoing types 10 and 13 render as outgoing text. The incoming branch has no
				// case for them, so incoming ones reach the TYPE_IN_TEXT fallback at the end.
				case 10:
				case 13:
					return TYPE_OUT_TEXT;
					
				case 12:
					try {
						JSONArray array = new JSONArray(jObject.getString("news"));
						if(array.length() > 1){
							return TYPE__NEWS_MULTI;
						}else {
							return TYPE__NEWS_SINGLE;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return TYPE__NEWS_SINGLE;	
				}

			} else {
				switch (entity.getType()) {
				case 1:
					if (jObject.has("milestone") || jObject.has("lanetrack") || jObject.has("itinerary")) {
						return TYPE__IN_MILESTONE;
					} else if(jObject.has("face")) {
						return TYPE__IN_FACE;
					}else if (jObject.has("activity") || jObject.has("check_report") 
						|| jObject.has("trip_report") || jObject.has("tracks_statistics")
						|| jObject.has("remind_share") || jObject.has("posts")) {
						return TYPE__IN_ACTIVITY;
					}else if(jObject.has("news")){
						try {
							JSONArray array = new JSONArray(jObject.getString("news"));
							if(array.length() > 1){
								return TYPE__NEWS_MULTI;
							}else {
								return TYPE__NEWS_SINGLE;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return TYPE__NEWS_SINGLE;
					}else if(jObject.has("ait_report")){
						return TYPE__AIT_REPORT;
					}
					return TYPE_IN_TEXT;

				case 2:
					return TYPE_IN_VOICE;

				case 3:
					return TYPE_IN_MEDIA;

				case 6:
					return TYPE_IN_MEDIA;
		
				case 7:
					return TYPE_IN_MEDIA;
					
				case 5:
					return TYPE_IN_CARD;
					
				case 4:
					return TYPE_IN_MAP;
					
				case 8:
					return TYPE__NOTIFY;
					
				case 12:
					try {
						JSONArray array = new JSONArray(jObject.getString("news"));
						if(array.length() > 1){
							return TYPE__NEWS_MULTI;
						}else {
							return TYPE__NEWS_SINGLE;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return TYPE__NEWS_SINGLE;	
					
				// Only the incoming branch maps 9999 to the history divider. A 9999 message whose
				// speaker is the user reaches the final fallback instead.
				case 9999:
					return TYPE__DIVIDING_LINE_HISTORY;
				}
			}
		}
		// Fallback for every type not matched above, in either branch.
		return TYPE_IN_TEXT;
	}

	/**
	 * Must cover ids 0 to 20, since the highest constant is TYPE__AIT_REPORT = 20. ListView keeps
	 * one recycle pool per id.
	 */
	@Override
	public int getViewTypeCount() {
		return 21;
	}

	/**
	 * ListView hands over a convertView from the pool of this row's type. Its tag is still checked
	 * in the reuse branch, and a row holding a different holder class is inflated again rather
	 * than reused.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		final ChatMessage entity = getItem(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_IN_TEXT:
				// Inflating with a null parent means the root's layout_* attributes are not
				// applied; the ListView gives the row its own default layout params.
				convertView = inflater.inflate(R.layout.aamsg_chat_item_text_in,
						null);
				break;

			case TYPE_IN_VOICE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_voice_in,
						null);
				break;

			case TYPE_IN_MEDIA:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_media_in,
						null);
				break;

			case TYPE_IN_CARD:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_card_in,
						null);
				break;

			case TYPE_IN_MAP:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_map_in,
						null);
				break;
				
			case TYPE__IN_MILESTONE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_milestone_in,
						null);
				break;
				
			case TYPE__OUT_MILESTONE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_milestone_out,
						null);
				break;
					
			case TYPE__IN_FACE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_face_in,
						null);
				break;
					
			case TYPE__OUT_FACE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_face_out,
						null);
				break;
				
			case TYPE_OUT_TEXT:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_text_out,
						null);
				break;

			case TYPE_OUT_VOICE:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_voice_out,
						null);
				break;

			case TYPE_OUT_MEDIA:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_media_out,
						null);
				break;

			case TYPE_OUT_CARD:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_card_out,
						null);
				break;

			case TYPE_OUT_MAP:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_map_out,
						null);
				break;
				
			case TYPE__NOTIFY:
				convertView = inflater.inflate(R.layout.aamsg_list_view_item_notify,
						null);
				break;
				
			case TYPE__NEWS_SINGLE:
				convertView = inflater.inflate(R.layout.aamsg_list_item_public_single_news,
						null);
				break;
				
			case TYPE__NEWS_MULTI:
				convertView = inflater.inflate(R.layout.aamsg_list_item_public_multi_news,
						null);
				break;
				
			case TYPE__IN_ACTIVITY:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_match_in,
						null);
				break;
				
			case TYPE__OUT_ACTIVITY:
				convertView = inflater.inflate(R.layout.aamsg_chat_item_match_out,
						null);
				break;
			case TYPE__AIT_REPORT:
				convertView = inflater.inflate(R.layout.aamsg_ait_report,
						null);
				break;
			case TYPE__DIVIDING_LINE_HISTORY:
				convertView = inflater.inflate(R.layout.aamsg_dividing_line_history,
						null);
				break;
			default:
				break;
			}

			// Second step for a fresh row: look up the child views once and store the holder as
			// the row's tag, so reuse can skip findViewById. Chat-style rows also get the shared
			// header views through bindChatHolder. Notify, news, divider and ait rows skip it, so
			// their base ViewHolder fields stay null.
			switch (type) {
			case TYPE_IN_TEXT:
				holder = new TextViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.chat_item_text_text);
				bindChatHolder(holder, convertView);
				convertView.setTag(holder);
				break;

			case TYPE_IN_VOICE:
				voice_holder = new VoiceViewHolder();
				voice_holder.text = (TextView) convertView
						.findViewById(R.id.chat_item_voice_text);
				voice_holder.flag = (ImageView) convertView
				.findViewById(R.id.chat_item_voice_logo);
				voice_holder.image = (ImageView) convertView
						.findViewById(R.id.chat_item_voice_image);
				bindChatHolder(voice_holder, convertView);
				convertView.setTag(voice_holder);
				break;

			case TYPE_IN_MEDIA:
				media_holder = new MediaViewHolder();
				media_holder.file_name = (TextView) convertView
				.findViewById(R.id.chat_item_other_image_name);
				media_holder.image = (ImageView) convertView
						.findViewById(R.id.chat_item_other_image);
				media_holder.mediaLayout = (View)convertView
				.findViewById(R.id.chat_item_media);
				bindChatHolder(media_holder, convertView);
				convertView.setTag(media_holder);
				break;

			case TYPE_IN_CARD:
				card_holder = new CardViewHolder();
				card_holder.cardImage = (DiversifyImageView) convertView.findViewById(R.id.chat_item_card_image);
				card_holder.text = (TextView) convertView.findViewById(R.id.chat_item_card_text);
				bindChatHolder(card_holder, convertView);
				convertView.setTag(card_holder);
				break;

			case TYPE_IN_MAP:
				map_holder = new MapViewHolder();
				map_holder.text = (TextView) convertView
						.findViewById(R.id.chat_item_map_text);
				bindChatHolder(map_holder, convertView);
				convertView.setTag(map_holder);
				break;
				
			case TYPE_OUT_TEXT:
				holder_out = new TextViewHolderOut();
				holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_text_text);
				bindChatHolder(holder_out, convertView);
				convertView.setTag(holder_out);
				break;

			case TYPE_OUT_VOICE:
				voice_holder_out = new VoiceViewHolderOut();
				voice_holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_voice_text);
				voice_holder_out.flag = (ImageView) convertView
						.findViewById(R.id.chat_item_voice_logo);
				voice_holder_out.image = (ImageView) convertView
						.findViewById(R.id.chat_item_voice_image);
				bindChatHolder(voice_holder_out, convertView);
				convertView.setTag(voice_holder_out);
				break;

			case TYPE_OUT_MEDIA:
				media_holder_out = new MediaViewHolderOut();
				media_holder_out.file_name = (TextView) convertView
				.findViewById(R.id.chat_item_other_image_name);
				media_holder_out.image = (ImageView) convertView
						.findViewById(R.id.chat_item_other_image);
				media_holder_out.mediaLayout = (View)convertView.findViewById(R.id.chat_item_media);
				bindChatHolder(media_holder_out, convertView);
				convertView.setTag(media_holder_out);
				break;

			case TYPE_OUT_CARD:
				card_holder_out = new CardViewHolderOut();
				card_holder_out.cardImage = (DiversifyImageView) convertView
						.findViewById(R.id.chat_item_card_image);
				card_holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_card_text);
				bindChatHolder(card_holder_out, convertView);
				convertView.setTag(card_holder_out);
				break;

			case TYPE_OUT_MAP:
				map_holder_out = new MapViewHolderOut();
				map_holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_map_text);
				bindChatHolder(map_holder_out, convertView);
				convertView.setTag(map_holder_out);
				break;
				
			case TYPE__IN_MILESTONE:
				mile_holder = new MileViewHolder();
				mile_holder.text = (TextView) convertView
						.findViewById(R.id.chat_item_milestone_text);
				mile_holder.btnDetail = (Button) convertView
						.findViewById(R.id.chat_item_milestone_button);
				bindChatHolder(mile_holder, convertView);
				convertView.setTag(mile_holder);
				break;
				
			case TYPE__OUT_MILESTONE:
				mile_holder_out = new MileViewHolderOut();
				mile_holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_milestone_text);
				mile_holder_out.btnDetail = (Button) convertView
						.findViewById(R.id.chat_item_milestone_button);
				bindChatHolder(mile_holder_out, convertView);
				convertView.setTag(mile_holder_out);
				break;
				
			case TYPE__IN_FACE:
				face_holder = new FaceViewHolder();
				face_holder.image = (ImageView) convertView
				.findViewById(R.id.chat_item_face_image);
				bindChatHolder(face_holder, convertView);
				convertView.setTag(face_holder);
				break;
				
			case TYPE__OUT_FACE:
				face_holder_out = new FaceViewHolderOut();
				face_holder_out.image = (ImageView) convertView
				.findViewById(R.id.chat_item_face_image);
				bindChatHolder(face_holder_out, convertView);
				convertView.setTag(face_holder_out);
				break;
				
			case TYPE__NOTIFY:
				noti_holder = new NotiViewHolder();
				noti_holder.text = (TextView) convertView
				.findViewById(R.id.chat_notify_text);
				convertView.setTag(noti_holder);
				break;
				
			case TYPE__NEWS_SINGLE:
				single_holder = new SingleViewHolder();
				single_holder.chat_item_time = (TextView) convertView.findViewById(R.id.chat_item_time);
				single_holder.single_news_title = (TextView) convertView
				.findViewById(R.id.single_news_title);
				single_holder.single_news_date = (TextView) convertView.findViewById(R.id.single_news_date);
				single_holder.single_news_note = (TextView) convertView.findViewById(R.id.single_news_note);
				single_holder.single_news_image = (ImageView) convertView
				.findViewById(R.id.single_news_image);
				single_holder.single_news_content = convertView.findViewById(R.id.single_news_content);
				convertView.setTag(single_holder);
				break;
				
			case TYPE__NEWS_MULTI:
				muti_holder = new MutiViewHolder();
				muti_holder.chat_item_time = (TextView) convertView.findViewById(R.id.chat_item_time);
				// Each of the five news slots is a sub-layout. The binding step looks up its image
				// and title inside it on every bind.
				muti_holder.news_item_0 = convertView.findViewById(R.id.news_item_0);
				muti_holder.news_item_1 = convertView.findViewById(R.id.news_item_1);
				muti_holder.news_item_2 = convertView.findViewById(R.id.news_item_2);
				muti_holder.news_item_3 = convertView.findViewById(R.id.news_item_3);
				muti_holder.news_item_4 = convertView.findViewById(R.id.news_item_4);
				convertView.setTag(muti_holder);
				break;
				
			case TYPE__IN_ACTIVITY:
				activity_holder = new ActivityViewHolder();
				activity_holder.text = (TextView) convertView
						.findViewById(R.id.chat_item_match_text);
				activity_holder.btnDetail = (TextView) convertView
						.findViewById(R.id.chat_item_match_button);
				activity_holder.pay = (Button)convertView.findViewById(R.id.chat_pay_button);
				bindChatHolder(activity_holder, convertView);
				convertView.setTag(activity_holder);
				break;
				
			case TYPE__OUT_ACTIVITY:
				activity_holder_out = new ActivityViewHolderOut();
				activity_holder_out.text = (TextView) convertView
						.findViewById(R.id.chat_item_match_text);
				activity_holder_out.btnDetail = (TextView) convertView
						.findViewById(R.id.chat_item_match_button);
				activity_holder_out.pay = (Button)convertView.findViewById(R.id.chat_pay_button);
				bindChatHolder(activity_holder_out, convertView);
				convertView.setTag(activity_holder_out);
				break;
				
			// The divider layout has nothing to bind, so its holder carries no fields of its own
			// and serves only for the tag check.
			case TYPE__DIVIDING_LINE_HISTORY:
				history_holder = new HistoryViewHolder();
				convertView.setTag(history_holder);
				break;
			case TYPE__AIT_REPORT:
				aitViewHolder = new AitViewHolder();
				aitViewHolder.ait_date = (TextView) convertView.findViewById(R.id.ait_date);
				aitViewHolder.ait_text = (TextView) convertView.findViewById(R.id.ait_text);
				aitViewHolder.ait_content = convertView.findViewById(R.id.ait_content);
				convertView.setTag(aitViewHolder);
				break;
			default:
				break;
			}

		} else {

			// Recycled row: reuse the tagged holder when it is the expected class, otherwise
			// inflate again and rebuild the holder exactly as for a fresh row.
			switch (type) {
			case TYPE_IN_TEXT:
				if (convertView.getTag() instanceof ChatMessageAdapter.TextViewHolder) {
					holder = (ChatMessageAdapter.TextViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_text_in,
							null);
					holder = new TextViewHolder();
					holder.text = (TextView) convertView
							.findViewById(R.id.chat_item_text_text);
					bindChatHolder(holder, convertView);
					convertView.setTag(holder);
				}
				break;

			case TYPE_IN_VOICE:
				if (convertView.getTag() instanceof ChatMessageAdapter.VoiceViewHolder) {
					voice_holder = (ChatMessageAdapter.VoiceViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_voice_in,
							null);
					voice_holder = new VoiceViewHolder();
					voice_holder.text = (TextView) convertView
							.findViewById(R.id.chat_item_voice_text);
					voice_holder.flag = (ImageView) convertView
					.findViewById(R.id.chat_item_voice_logo);
					voice_holder.image = (ImageView) convertView
							.findViewById(R.id.chat_item_voice_image);
					bindChatHolder(voice_holder, convertView);
					convertView.setTag(voice_holder);
				}
				break;

			case TYPE_IN_MEDIA:
				if (convertView.getTag() instanceof ChatMessageAdapter.MediaViewHolder) {
					media_holder = (ChatMessageAdapter.MediaViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_media_in,
							null);
					media_holder = new MediaViewHolder();
					media_holder.file_name = (TextView) convertView
					.findViewById(R.id.chat_item_other_image_name);
					media_holder.image = (ImageView) convertView
							.findViewById(R.id.chat_item_other_image);
					media_holder.mediaLayout = (View)convertView
					.findViewById(R.id.chat_item_media);
					bindChatHolder(media_holder, convertView);
					convertView.setTag(media_holder);
				}
				break;

			case TYPE_IN_CARD:
				if (convertView.getTag() instanceof ChatMessageAdapter.CardViewHolder) {
					card_holder = (ChatMessageAdapter.CardViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_card_in,
							null);
					card_holder = new CardViewHolder();
					card_holder.cardImage = (DiversifyImageView) convertView.findViewById(R.id.chat_item_card_image);
					card_holder.text = (TextView) convertView.findViewById(R.id.chat_item_card_text);
					bindChatHolder(card_holder, convertView);
					convertView.setTag(card_holder);
				}
				break;

			case TYPE_IN_MAP:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MapViewHolder) {
					map_holder = (ChatMessageAdapter.MapViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_map_in,
							null);
					map_holder = new MapViewHolder();
					map_holder.text = (TextView) convertView
							.findViewById(R.id.chat_item_map_text);
					bindChatHolder(map_holder, convertView);
					convertView.setTag(map_holder);
				}
				break;
				
			case TYPE__IN_MILESTONE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MileViewHolder) {
					mile_holder = (ChatMessageAdapter.MileViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_milestone_in,
							null);
					mile_holder = new MileViewHolder();
					mile_holder.text = (TextView) convertView
					.findViewById(R.id.chat_item_milestone_text);
					mile_holder.btnDetail = (Button) convertView
					.findViewById(R.id.chat_item_milestone_button);
					bindChatHolder(mile_holder, convertView);
					convertView.setTag(mile_holder);
				}
				// The milestone detail button is hidden for lanetrack content and shown otherwise.
				// The same toggle runs again in the binding step.
				if (entity.getContentJsonObject().has("lanetrack")) {
					mile_holder.btnDetail.setVisibility(View.GONE);
				}else{
					mile_holder.btnDetail.setVisibility(View.VISIBLE);
				}
				break;
				
			case TYPE__OUT_MILESTONE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MileViewHolderOut) {
					mile_holder_out = (ChatMessageAdapter.MileViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_milestone_out,
							null);
					mile_holder_out = new MileViewHolderOut();
					mile_holder_out.text = (TextView) convertView
					.findViewById(R.id.chat_item_milestone_text);
					mile_holder_out.btnDetail = (Button) convertView
					.findViewById(R.id.chat_item_milestone_button);
					bindChatHolder(mile_holder_out, convertView);
					convertView.setTag(mile_holder_out);
				}
				if (entity.getContentJsonObject().has("lanetrack")) {
					mile_holder_out.btnDetail.setVisibility(View.GONE);
				}else{
					mile_holder_out.btnDetail.setVisibility(View.VISIBLE);
				}
				
				break;
				
			case TYPE__IN_FACE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.FaceViewHolder) {
					face_holder = (ChatMessageAdapter.FaceViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_face_in,
							null);
					face_holder = new FaceViewHolder();
					face_holder.image = (ImageView) convertView
					.findViewById(R.id.chat_item_face_image);
					bindChatHolder(face_holder, convertView);
					convertView.setTag(face_holder);
				}
				break;
				
			case TYPE__OUT_FACE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.FaceViewHolderOut) {
					face_holder_out = (ChatMessageAdapter.FaceViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_face_out,
							null);
					face_holder_out = new FaceViewHolderOut();
					face_holder_out.image = (ImageView) convertView
					.findViewById(R.id.chat_item_face_image);
					bindChatHolder(face_holder_out, convertView);
					convertView.setTag(face_holder_out);
				}
				break;
				
			case TYPE_OUT_TEXT:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.TextViewHolderOut) {
					holder_out = (ChatMessageAdapter.TextViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_text_out,
							null);
					holder_out = new TextViewHolderOut();
					holder_out.text = (TextView) convertView
							.findViewById(R.id.chat_item_text_text);
					bindChatHolder(holder_out, convertView);
					convertView.setTag(holder_out);
				}
				
				break;

			case TYPE_OUT_VOICE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.VoiceViewHolderOut) {
					voice_holder_out = (ChatMessageAdapter.VoiceViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_voice_out,
							null);
					voice_holder_out = new VoiceViewHolderOut();
					voice_holder_out.text = (TextView) convertView
							.findViewById(R.id.chat_item_voice_text);
					voice_holder_out.flag = (ImageView) convertView
							.findViewById(R.id.chat_item_voice_logo);
					voice_holder_out.image = (ImageView) convertView
							.findViewById(R.id.chat_item_voice_image);
					bindChatHolder(voice_holder_out, convertView);
					convertView.setTag(voice_holder_out);
				}
				
				break;

			case TYPE_OUT_MEDIA:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MediaViewHolderOut) {
					media_holder_out = (ChatMessageAdapter.MediaViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_media_out,
							null);
					media_holder_out = new MediaViewHolderOut();
					media_holder_out.file_name = (TextView) convertView
					.findViewById(R.id.chat_item_other_image_name);
					media_holder_out.image = (ImageView) convertView
							.findViewById(R.id.chat_item_other_image);
					media_holder_out.mediaLayout = (View)convertView.findViewById(R.id.chat_item_media);
					bindChatHolder(media_holder_out, convertView);
					convertView.setTag(media_holder_out);
				}
				
				break;

			case TYPE_OUT_CARD:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.CardViewHolderOut) {
					card_holder_out = (ChatMessageAdapter.CardViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_card_out,
							null);
					card_holder_out = new CardViewHolderOut();
					card_holder_out.cardImage = (DiversifyImageView) convertView
							.findViewById(R.id.chat_item_card_image);
					card_holder_out.text = (TextView) convertView
							.findViewById(R.id.chat_item_card_text);
					bindChatHolder(card_holder_out, convertView);
					convertView.setTag(card_holder_out);
				}
				
				break;

			case TYPE_OUT_MAP:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MapViewHolderOut) {
					map_holder_out = (ChatMessageAdapter.MapViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_map_out,
							null);
					map_holder_out = new MapViewHolderOut();
					map_holder_out.text = (TextView) convertView
							.findViewById(R.id.chat_item_map_text);
					bindChatHolder(map_holder_out, convertView);
					convertView.setTag(map_holder_out);
				}
				
				break;
				
			case TYPE__NOTIFY:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.NotiViewHolder) {
					noti_holder = (ChatMessageAdapter.NotiViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_list_view_item_notify,
							null);
					noti_holder = new NotiViewHolder();
					noti_holder.text = (TextView) convertView
					.findViewById(R.id.chat_notify_text);
					convertView.setTag(noti_holder);
				}
				
				break;
				
			case TYPE__NEWS_SINGLE:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.SingleViewHolder) {
					single_holder = (ChatMessageAdapter.SingleViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_list_item_public_single_news,
							null);
					single_holder = new SingleViewHolder();
					single_holder.chat_item_time = (TextView) convertView.findViewById(R.id.chat_item_time);
					single_holder.single_news_title = (TextView) convertView
					.findViewById(R.id.single_news_title);
					single_holder.single_news_date = (TextView) convertView.findViewById(R.id.single_news_date);
					single_holder.single_news_note = (TextView) convertView.findViewById(R.id.single_news_note);
					single_holder.single_news_image = (ImageView) convertView
					.findViewById(R.id.single_news_image);
					single_holder.single_news_content = convertView.findViewById(R.id.single_news_content);
					convertView.setTag(single_holder);
				}
				
				break;
				
			case TYPE__NEWS_MULTI:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.MutiViewHolder) {
					muti_holder = (ChatMessageAdapter.MutiViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_list_item_public_multi_news,
							null);
					muti_holder = new MutiViewHolder();
					muti_holder.chat_item_time = (TextView) convertView.findViewById(R.id.chat_item_time);
					muti_holder.news_item_0 = convertView.findViewById(R.id.news_item_0);
					muti_holder.news_item_1 = convertView.findViewById(R.id.news_item_1);
					muti_holder.news_item_2 = convertView.findViewById(R.id.news_item_2);
					muti_holder.news_item_3 = convertView.findViewById(R.id.news_item_3);
					muti_holder.news_item_4 = convertView.findViewById(R.id.news_item_4);
					convertView.setTag(muti_holder);
				}
				
				break;
				
			case TYPE__IN_ACTIVITY:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.ActivityViewHolder) {
					activity_holder = (ChatMessageAdapter.ActivityViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_match_in,
							null);
					activity_holder = new ActivityViewHolder();
					activity_holder.text = (TextView) convertView
							.findViewById(R.id.chat_item_match_text);
					activity_holder.btnDetail = (TextView) convertView
							.findViewById(R.id.chat_item_match_button);
					activity_holder.pay = (Button) convertView
					.findViewById(R.id.chat_pay_button);
					bindChatHolder(activity_holder, convertView);
					convertView.setTag(activity_holder);
				}
				
				break;
				
			case TYPE__OUT_ACTIVITY:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.ActivityViewHolderOut) {
					activity_holder_out = (ChatMessageAdapter.ActivityViewHolderOut) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_chat_item_match_out,
							null);
					activity_holder_out = new ActivityViewHolderOut();
					activity_holder_out.text = (TextView) convertView
							.findViewById(R.id.chat_item_match_text);
					activity_holder_out.btnDetail = (TextView) convertView
							.findViewById(R.id.chat_item_match_button);
					activity_holder_out.pay = (Button) convertView
							.findViewById(R.id.chat_pay_button);
					bindChatHolder(activity_holder_out, convertView);
					convertView.setTag(activity_holder_out);
				}
				
				break;
			case TYPE__DIVIDING_LINE_HISTORY:
				
				if (convertView.getTag() instanceof ChatMessageAdapter.HistoryViewHolder) {
					history_holder = (ChatMessageAdapter.HistoryViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_dividing_line_history,
							null);
					history_holder = new HistoryViewHolder();
					convertView.setTag(history_holder);
				}
				
				break;
			case TYPE__AIT_REPORT:
				if (convertView.getTag() instanceof ChatMessageAdapter.AitViewHolder) {
					aitViewHolder = (ChatMessageAdapter.AitViewHolder) convertView.getTag();
				}else {
					convertView = inflater.inflate(R.layout.aamsg_ait_report,
							null);
					aitViewHolder = new AitViewHolder();
					aitViewHolder.ait_date = (TextView) convertView.findViewById(R.id.ait_date);
					aitViewHolder.ait_text = (TextView) convertView.findViewById(R.id.ait_text);
					aitViewHolder.ait_content = convertView.findViewById(R.id.ait_content);
					convertView.setTag(aitViewHolder);
				}
				break;

			default:
				break;
			}
		}

		// Third step: fill the views. Each case sits in its own try/catch, so an exception from
		// one message's data is logged and the row comes back partly filled instead of stopping
		// the list.
		switch (type) {
		case TYPE_IN_TEXT:
			try {
				// bindChatView runs first for chat-style rows and sets the header, avatar and
				// click handlers common to those layouts. The type-specific method then fills the
				// bubble.
				bindChatView(holder, entity, position);
				bindTextView(holder.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_IN_VOICE:
			try {
				bindChatView(voice_holder, entity, position);
				bindVoiceView(voice_holder.text, voice_holder.image, voice_holder.flag, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_IN_MEDIA:
			try {
				bindChatView(media_holder, entity, position);
				bindMediaView(media_holder.mediaLayout,media_holder.image, media_holder.file_name, entity, position, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_IN_CARD:
			try {
				bindChatView(card_holder, entity, position);
				bindCardView(card_holder.cardImage, card_holder.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_IN_MAP:
			try {
				bindChatView(map_holder, entity, position);
				bindMapView(map_holder.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__IN_MILESTONE:
			try {
				if (entity.getContentJsonObject().has("lanetrack")) {
					mile_holder.btnDetail.setVisibility(View.GONE);
				}else{
					mile_holder.btnDetail.setVisibility(View.VISIBLE);
				}
				bindChatView(mile_holder, entity, position);
				bindMilestoneView(mile_holder.text, mile_holder.btnDetail, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__OUT_MILESTONE:
			try {
				if (entity.getContentJsonObject().has("lanetrack")) {
					mile_holder_out.btnDetail.setVisibility(View.GONE);
				}else{
					mile_holder_out.btnDetail.setVisibility(View.VISIBLE);
				}
				bindChatView(mile_holder_out, entity, position);
				bindMilestoneView(mile_holder_out.text, mile_holder_out.btnDetail, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__IN_FACE:
			try {
				bindChatView(face_holder, entity, position);
				bindFaceView(face_holder.image, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__OUT_FACE:
			try {
				bindChatView(face_holder_out, entity, position);
				bindFaceView(face_holder_out.image, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE_OUT_TEXT:
			try {
				bindChatView(holder_out, entity, position);
				bindTextView(holder_out.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_OUT_VOICE:
			try {
				bindChatView(voice_holder_out, entity, position);
				bindVoiceView(voice_holder_out.text, voice_holder_out.image, voice_holder_out.flag, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_OUT_MEDIA:
			try {
				bindChatView(media_holder_out, entity, position);
				bindMediaView(media_holder_out.mediaLayout,media_holder_out.image, media_holder_out.file_name, entity, position, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_OUT_CARD:
			try {
				bindChatView(card_holder_out, entity, position);
				bindCardView(card_holder_out.cardImage, card_holder_out.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case TYPE_OUT_MAP:
			try {
				bindChatView(map_holder_out, entity, position);
				bindMapView(map_holder_out.text, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		// Notify rows show only the message text, with no avatar, time header or click handling.
		case TYPE__NOTIFY:
			try {
				noti_holder.text.setText(entity.getText());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__NEWS_MULTI:
			try {
				try {
					TextView time = muti_holder.chat_item_time;
					// The time header shows on the first row, or when this message's time is more
					// than 300000 away from the previous one. For example, times 1000000 and
					// 1400000 differ by 400000, so the header appears.
					setVisibility(
							time,
							position == 0
									|| Math.abs(entity.getTime()
											- list.get(position - 1).getTime()) > 300000);
					time.setText(DateUtil.formatTime(entity.getTime()));
					
					// news holds the article objects and getPath() a parallel JSON array of image
					// URLs, matched by index.
					JSONArray news = new JSONArray(entity.getContentJsonObject().getString("news"));
					JSONArray path = new JSONArray(entity.getPath());
					ArrayList<View> news_item = new ArrayList<View>();
					news_item.add(muti_holder.news_item_0);
					news_item.add(muti_holder.news_item_1);
					news_item.add(muti_holder.news_item_2);
					news_item.add(muti_holder.news_item_3);
					news_item.add(muti_holder.news_item_4);
					// At most five slots are filled, and slot i is shown only when both arrays
					// have an entry i. With 3 news items and 3 paths, slots 0 to 2 are shown and 3
					// to 4 are set GONE. Setting GONE matters because a recycled row may have
					// shown more items before.
					for (int i = 0; i< news_item.size(); i++) {
						if (i < news.length() && i < path.length()) {
							final JSONObject jsonObject = news.getJSONObject(i);
							final int index = i;
							ImageView news_content_image = (ImageView) news_item.get(i).findViewById(R.id.news_content_image);
							TextView news_content_title = (TextView)news_item.get(i).findViewById(R.id.news_content_title);
							String title = jsonObject.getString("title");
							ImageLoader.getInstance().loadImg(path.getString(i), news_content_image,
									R.drawable.default_show_img, R.drawable.default_show_img, context);
							news_content_title.setText(title);
							news_item.get(i).setVisibility(View.VISIBLE);
							// A tap builds a one-element array from that item's fields and passes
							// it to GoloNewsActivity as the news extra. news_id and news_group_id
							// are left blank, and public_id falls back to the room id when the
							// item has none.
							news_item.get(i).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									try {
										Intent intent = new Intent(context,GoloNewsActivity.class);
										JSONArray array = new JSONArray();
										JSONObject object = new JSONObject();
										object.put("news_id","");
										object.put("title",jsonObject.getString("title"));
										object.put("note",jsonObject.getString("note"));
										object.put("content_url",jsonObject.getString("content_url"));
										object.put("pic_url",jsonObject.getString("pic_url"));
										object.put("article_url",jsonObject.getString("article_url"));
										// If any of the read keys is missing, getString or getLong
										// throws, the catch logs it and nothing is opened.
										object.put("created",jsonObject.getLong("created"));
										object.put("news_group_id","");
										object.put("public_id",jsonObject.has("public_id")?
												jsonObject.getString("public_id"):entity.getRoomId());
										array.put(object);
										intent.putExtra("news", array.toString());
										context.startActivity(intent);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							news_item.get(i).setOnLongClickListener(new View.OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View v) {
									// The long press passes the slot index to the menu dialog; the
									// single-news layout passes -1 instead.
									showNewsMenuDialog(context, position, index);
									return true;
								}
							});
						}else {
							news_item.get(i).setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__NEWS_SINGLE:
			try {
					try {
						JSONArray news = new JSONArray(entity.getContentJsonObject().getString("news"));
						String title = news.getJSONObject(0).getString("title");
						String note = "";
						if (news.getJSONObject(0).has("note")) {
							note = news.getJSONObject(0).getString("note");
						}
						// When getPath() is null, the literal string "path" is handed to the image
						// loader as the URL; otherwise the first path entry is used.
						String path = "path";
						if (entity.getPath() != null) {
							JSONArray jsonArray = new JSONArray(entity.getPath());
							path = jsonArray.getString(0);
						}
						long created;
						// created is in seconds, since it is multiplied by 1000 for Date below. A
						// value of 0 is replaced by the current time, so an undated article shows
						// today's date. A missing created key throws and ends the bind through the
						// catch.
						if(news.getJSONObject(0).getLong("created") == 0){
							created = System.currentTimeMillis()/1000;
						}else {
							created = news.getJSONObject(0).getLong("created");
						}
						TextView time = single_holder.chat_item_time;
						setVisibility(
								time,
								position == 0
										|| Math.abs(entity.getTime()
												- list.get(position - 1).getTime()) > 300000);
						time.setText(DateUtil.formatTime(entity.getTime()));
						TextView single_news_title = single_holder.single_news_title;
						TextView single_news_date = single_holder.single_news_date;
						ImageView single_news_image = single_holder.single_news_image;
						TextView single_news_note = single_holder.single_news_note;
						single_news_title.setText(title);
						// SimpleDateFormat built this way uses the device's default locale and
						// time zone.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						single_news_date.setText(formatter.format(new Date(created*1000)));
						ImageLoader.getInstance().loadImg(path, single_news_image,
								R.drawable.default_show_img, R.drawable.default_show_img, context);
						single_news_note.setText(note);
						View view = single_holder.single_news_content;
						view.setOnLongClickListener(new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								showNewsMenuDialog(context, position, -1);
								return true;
							}
						});
						// A tap passes the whole raw news string, whereas the multi layout
						// rebuilds a single item.
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(context,GoloNewsActivity.class);
									intent.putExtra("news", entity.getContentJsonObject().getString("news"));
									context.startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__IN_ACTIVITY:
			try {
				bindChatView(activity_holder, entity, position);
				bindActivityView(activity_holder.text, activity_holder.btnDetail, activity_holder.pay, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__OUT_ACTIVITY:
			try {
				bindChatView(activity_holder_out, entity, position);
				bindActivityView(activity_holder_out.text, activity_holder_out.btnDetail, activity_holder_out.pay, entity, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case TYPE__DIVIDING_LINE_HISTORY:
			
			break;
		case TYPE__AIT_REPORT:
			try {
				// The ait row applies the same time-header rule as bindChatView, using its own
				// date view.
				setVisibility(aitViewHolder.ait_date, position == 0
						|| Math.abs(entity.getTime() - list.get(position - 1).getTime()) > 300000);
				aitViewHolder.ait_date.setText(DateUtil.formatTime(entity.getTime()));
				aitViewHolder.ait_text.setText(entity.getText());
				aitViewHolder.ait_content.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}

		// This can be a different view from the convertView passed in when a recycled row had to
		// be inflated again.
		return convertView;
	}
	
	/**
	 * 保存聊天条目View层次结构
	 * 
	 */
	static class ViewHolder {
		/**
		 * Filled only by bindChatHolder. An id absent from a layout leaves its field null, and
		 * some binds test nickname and head for null before using them.
		 */
		DiversifyImageView head;
		ImageView leader;
		TextView time;
		TextView nickname;
		ImageView carLogo;
		TextView chat_item_carlogo_text;
		ProgressBar progress;
		ImageView error;
		/**
		 * The bubble area; bindChatView attaches the tap and long-press handlers to it.
		 */
		View content;
	}
	
	/**
	 * Posts a message with what=10001 and the row position boxed in obj; the handler decides what
	 * the tap does. Message.obtain takes the message from the shared pool.
	 */
	class ClickListener implements View.OnClickListener{
		
		private int position;

		ClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View arg0) {
			Message msg = Message.obtain();
			msg.what = 10001;
			msg.obj = position;
			handler.sendMessage(msg);
		}
		
	}

	/**
	 * Looks up the header views shared by the chat-style layouts. It must run before bindChatView,
	 * which uses head, time, content and the other fields directly.
	 */
	protected void bindChatHolder(ChatMessageAdapter.ViewHolder holder, View convertView) {
		holder.head = (DiversifyImageView) convertView
				.findViewById(R.id.chat_item_head);
		holder.leader = (ImageView) convertView
				.findViewById(R.id.chat_item_head_leader);
		holder.time = (TextView) convertView.findViewById(R.id.chat_item_time);
		holder.nickname = (TextView) convertView
				.findViewById(R.id.chat_item_nickname);
		holder.carLogo = (ImageView) convertView
				.findViewById(R.id.chat_item_carlogo);
		holder.chat_item_carlogo_text = (TextView) convertView
				.findViewById(R.id.chat_item_carlogo_text);
		holder.progress = (ProgressBar) convertView
				.findViewById(R.id.chat_item_progress);
		holder.error = (ImageView) convertView
				.findViewById(R.id.chat_item_error);
		holder.content = convertView.findViewById(R.id.chat_content);
	}

	/**
	 * Works in order: time header and send-status icons, then avatar, nickname and badges by kind
	 * of speaker, then the click handlers. The progress bar shows while the status equals
	 * STATUS.init's name and the error icon while it equals STATUS.failed's name; any other status
	 * hides both.
	 */
	protected void bindChatView(final ChatMessageAdapter.ViewHolder holder, final ChatMessage entity, final int position) {
		setVisibility(
				holder.time,
				position == 0
						|| Math.abs(entity.getTime()
								- list.get(position - 1).getTime()) > 300000);
		setVisibility(holder.progress,
				entity.getStatus().equals(ChatMessage.STATUS.init.name()));
		setVisibility(holder.error,
				entity.getStatus().equals(ChatMessage.STATUS.failed.name()));
		
		String id = entity.getSpeakerId();
		
		// The two system speaker ids get a fixed background image with the foreground cleared,
		// skipping the member and roster lookups.
		if(MessageParameters.GOLO_GROUP.equals(id)){
			holder.head.getHead().setImageDrawable(null);
			holder.head.getHead().setBackgroundResource(R.drawable.golo_group);
			
		}else if(MessageParameters.GOLO_NEWS.equals(id)){
			holder.head.getHead().setImageDrawable(null);
			holder.head.getHead().setBackgroundResource(R.drawable.golo_news);
			
		}else{
			if(holder.head != null){
				// Reset to the default avatar first. The branches below replace it only when an
				// image URL is known.
				holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
			}
			if(entity.getRoomType().equals(MessageParameters.Type.group.name())){
				// Members are cached per speaker id. On a miss the database query result is
				// stored, even when it is null.
				NewMemberEntity member_entity = member_list.get(entity.getSpeakerId());
				if(member_entity == null){
					member_entity = chatInterface.queryMemberWithDelete(entity.getRoomId(), entity.getSpeakerId());
					member_list.put(entity.getSpeakerId(), member_entity);
				}
				if (member_entity != null) {
					try {
						if (member_entity.getRole() != null) {
							// The role is a bit mask tested in order: bit 1 gives the tech badge,
							// all bits of 22 (16+4+2) the expert badge, and bit 2 the shop badge.
							// Role 22: 22&1=0 and 22&22=22, so expert. Role 6: 6&22=6 and 6&2=2,
							// so shop. Role 3: 3&1=1, so tech.
							if ((Integer.parseInt(member_entity.getRole()) & 1) == 1) {
								holder.head.setStatusImageResource(R.drawable.im_tech_sign);
							}else if ((Integer.parseInt(member_entity.getRole()) & 22) == 22) {
								holder.head.setStatusImageResource(R.drawable.expert_artificer_logo);
							}else if ((Integer.parseInt(member_entity.getRole()) & 2) == 2) {
								holder.head.setStatusImageResource(R.drawable.shop_sign);
							}else{
								if(holder.head != null){
									holder.head.setStatusGone();
								}
							}
						}
					} catch (NumberFormatException e) {
						// A role that is not a number hides the badge instead of failing the row.
						e.printStackTrace();
						if(holder.head != null){
							holder.head.setStatusGone();
						}
					}
					// A name counts as present unless it is null, empty, a single space or the
					// text "null"; the car logo URL uses the same test.
					if(member_entity.getName() != null && !"".equals(member_entity.getName()) && !" ".equals(member_entity.getName()) && !"null".equals(member_entity.getName())){
						if(holder.nickname != null){
							holder.nickname.setVisibility(View.VISIBLE);
							holder.nickname.setText(member_entity.getName());
						}
						// In group type 2, the room's leader gets the leader badge and every
						// speaker shows the member name. Other group types hide the badge and show
						// the user's own nick_name on the user's messages.
						if(MessageContent.getGroup(entity.getRoomId()) != null && MessageContent.getGroup(entity.getRoomId()).getType().intValue() != 2){
							if(entity.getSpeakerId().equals(UserInfoManager.getInstance().getUserId())){
								if(holder.nickname != null){
									holder.nickname.setText(UserInfoManager.getInstance().getUserInfo().nick_name);
								}
							}else{
								if(holder.nickname != null){
									holder.nickname.setText(member_entity.getName());
								}
							}
							holder.leader.setVisibility(View.GONE);
						}else if(MessageContent.getGroup(entity.getRoomId()) != null && MessageContent.getGroup(entity.getRoomId()).getType().intValue() == 2){
							if(entity.getSpeakerId().equals(MessageContent.getGroup(entity.getRoomId()).getLeader())){
								holder.leader.setVisibility(View.VISIBLE);
							}else{
								holder.leader.setVisibility(View.GONE);
							}
							if(holder.nickname != null){
								holder.nickname.setText(member_entity.getName());
							}
						}
						// Only members with a usable name get the mention long press. The else
						// branch removes any listener left from a recycled row.
						setHeadLongClick(holder.head.getHead(), member_entity.getName());
					}else{
						if(holder.nickname != null){
							holder.nickname.setVisibility(View.GONE);
						}
						holder.head.getHead().setOnLongClickListener(null);
					}
					// The car logo is loaded when the member has a URL; otherwise both the logo
					// and its caption are hidden.
					if(member_entity.getCar_url() != null && !"".equals(member_entity.getCar_url()) && !" ".equals(member_entity.getCar_url()) && !"null".equals(member_entity.getCar_url())){
						holder.carLogo.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().loadImg(member_entity.getCar_url(), holder.carLogo,
								R.drawable.default_car_logo, R.drawable.default_car_logo, context);
					}else{
						holder.carLogo.setVisibility(View.GONE);
						holder.chat_item_carlogo_text.setVisibility(View.GONE);
					}
					
					// The user's own messages use selfHead from construction rather than the
					// member record's face.
					if (id.equals(UserInfoManager.getInstance().getUserId())) {
						holder.head.getHead().setImageDrawable(null);
						if (selfHead == null) {
							holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
						}else {
							ImageLoader.getInstance().loadImg(selfHead, holder.head.getHead(),
									R.drawable.golo_user_default_image,
									R.drawable.golo_user_default_image, context);
						}
					}else if(member_entity.getFace() != null && !" ".equals(member_entity.getFace())){
						ImageLoader.getInstance().loadImg(member_entity.getFace(), holder.head.getHead(),
								R.drawable.golo_user_default_image,
								R.drawable.golo_user_default_image, context);
					}else{
						holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
					}
					
				}else {
					if(holder.nickname != null){
						holder.nickname.setVisibility(View.GONE);
					}
					holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
				}
			}else{
				// Single chats show no nickname or car logo. The user's avatar is read from the
				// live user info each time, while other speakers go through head_list, with a
				// roster lookup on a miss.
				if(holder.nickname != null){
					holder.nickname.setVisibility(View.GONE);
				}
				holder.carLogo.setVisibility(View.GONE);
				holder.chat_item_carlogo_text.setVisibility(View.GONE);
				if (id.equals(UserInfoManager.getInstance().getUserId())) {
					String user_head = UserInfoManager.getInstance().getUserInfo().face_url;
					if (user_head == null || "".equals(user_head)
							|| "null".equals(user_head)) {
						holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
					}else{
						ImageLoader.getInstance().loadImgCicle(user_head, R.drawable.golo_user_default_image, 
								R.drawable.golo_user_default_image, holder.head.getHead(), context, 12);
					}
				}else {
					// On a cache miss with no roster entry nothing is cached. The roster is
					// consulted again on the next bind, and the default image set earlier stays.
					if (head_list.get(id) == null) {
						RosterEntity rosterEntity = MessageContent.getRoster(id);
						if (rosterEntity != null) {
							if(rosterEntity.getFace_url() == null || "".equals(rosterEntity.getFace_url())){
								holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
								head_list.put(id, "");
					        }else {
					        	head_list.put(id, rosterEntity.getFace_url());
					        	ImageLoader.getInstance().loadImgCicle(head_list.get(id), R.drawable.golo_user_default_image, 
					        			R.drawable.golo_user_default_image, holder.head.getHead(), context, 12);
					        }
						}
					}else {
						if (head_list.get(id) != null && !"".equals(head_list.get(id)) && !"null".equals(head_list.get(id))) {
							ImageLoader.getInstance().loadImgCicle(head_list.get(id), R.drawable.golo_user_default_image, 
									R.drawable.golo_user_default_image, holder.head.getHead(), context, 12);
						}else {
							holder.head.getHead().setImageResource(R.drawable.golo_user_default_image);
						}
					}
				}
				
			}
		}
		// The head click reads list.get(position) at tap time, not the bound entity. It does
		// nothing for the group system id or for the user's own messages. Otherwise it opens
		// FriendDetailActivity with a single-type ChatRoom built from the speaker's id and
		// nickname.
		holder.head.getHead().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!list.get(position).getSpeakerId().equals(MessageParameters.GOLO_GROUP)) {
					if(UserInfoManager.getInstance() == null || list.get(position).getSpeakerId().equals(UserInfoManager.getInstance().getUserId())){
						return;
					}
					Intent setting = new Intent(context, FriendDetailActivity.class);
					setting.putExtra("ChatRoom", new ChatRoom(list.get(position).getSpeakerId(), list.get(position).getNickName(), MessageParameters.Type.single));
					context.startActivity(setting);
				}
			}
		});
		holder.time.setText(DateUtil.formatTime(entity.getTime()));
		// Both handlers are replaced on every bind, so a recycled row reports its new position. A
		// tap posts 10001 with obj=position, and a long press posts 10002 with arg1=position.
		holder.content.setOnClickListener(new ClickListener(position));
		holder.content.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				if(handler != null){
					handler.obtainMessage(10002, position, 0).sendToTarget();
				}
				return true;
			}
		});
	}
	
	protected void setHeadLongClick(ImageView head,final String nickname){
		head.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				handler.obtainMessage(10017, "@"+nickname+" ").sendToTarget();
				return true;
			}
		});
	}

	protected void bindTextView(TextView holder, final ChatMessage entity,
			final int position) {
		
		try {
			// The text view's own long press posts the same 10002 message as the bubble. It is
			// attached only when the row is a text row, found by running getItemViewType again.
			if (getItemViewType(position) == TYPE_IN_TEXT || getItemViewType(position) == TYPE_OUT_TEXT) {
				if (holder != null) {
					holder.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View arg0) {
							if(handler != null){
								try {
									handler.obtainMessage(10002, position, 0).sendToTarget();
								} catch (java.lang.NullPointerException e) {
									e.printStackTrace();
								}
							}
							return true;
						}
					});
				}
			}
			
			SpannableStringBuilder ssb = null;
			// Emoji spans are sized from the TextView's current pixel size, read before the next
			// line switches it to the user's sp size. On a recycled row that is the size left by
			// the previous bind.
			ssb = FaceProvider.toSpannableString(ApplicationConfig.context, entity.getText(), holder.getTextSize());
			holder.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
			holder.setText(ssb);
			// The tap listener is attached only when groupFlag is not "1". A null groupFlag throws
			// here, and the NullPointerException catch below ends the bind.
			if (!entity.groupFlag.equals("1")) {
				holder.setOnClickListener(new ClickListener(position));
			}
		} catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * flag is shown while getHasPlayed() is false. The speaker image has to hold an
	 * AnimationDrawable: it loops while the message is playing, and otherwise stops and rewinds to
	 * frame 0 so a recycled row does not keep animating.
	 */
	protected void bindVoiceView(TextView text, ImageView image, ImageView flag, ChatMessage entity,
			int position) {
		try {
			text.setText(entity.getText());
			setVisibility(flag,
					!entity.getHasPlayed());
			AnimationDrawable anim = (AnimationDrawable) image.getDrawable();
			if (anim != null) {
				if (entity.isPlaying()) {
					anim.setOneShot(false);
					anim.start();
				} else {
					anim.stop();
					anim.selectDrawable(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Type 6 shows a file icon and file name in a 68dp-high bubble with an in or out background.
	 * Every other type undoes those settings and shows the image. Types 3, 6 and 7 share one
	 * layout, so a recycled row may carry the other form.
	 */
	protected void bindMediaView(View v, ImageView holder, TextView file_name, ChatMessage entity,
			int position, boolean isOut) {
		switch (entity.getType()) {
		case 6:
			holder.setVisibility(View.GONE);
			((ImageView)v.findViewById(R.id.chat_item_other_file)).setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(68));
			v.setLayoutParams(layoutParams);
			// A name that is null, empty or the text "null" shows as an empty string.
			if (entity.getName() != null && !"".equals(entity.getName()) && !"null".equals(entity.getName())) {
				file_name.setText(entity.getName());
			}
			else{
				file_name.setText("");
			}
			
			if (isOut) {
				v.setBackgroundResource(R.drawable.chat_activity_list_item_out);
			}else
				v.setBackgroundResource(R.drawable.chat_activity_list_item_in);
				
			break;

		default:
			try {
				((ImageView)v.findViewById(R.id.chat_item_other_file)).setVisibility(View.GONE);
				file_name.setText("");
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(layoutParams2);
				v.setBackgroundResource(0);
				if (holder != null) {
					holder.setVisibility(View.VISIBLE);
					((CornerImage)holder).setLimitLength(0.3f,0.3f);
					// Outgoing rows prefer the thumbnail and fall back to the path. Incoming rows
					// use getURL() when the text is exactly "face" and the thumbnail otherwise.
					String url = null;
					if (isOut) {
						if (entity.getThumb() != null) {
							url = entity.getThumb();
						}else {
							url = entity.getPath();
						}
					} else {
						if (entity.getText() != null && "face".equals(entity.getText())) {
							url = entity.getURL();
						}else {
							url = entity.getThumb();
						}
					}
					ImageLoader.getInstance().loadImg(url, holder,
							R.drawable.default_show_img,
							R.drawable.default_show_img, context);
					// Asks the row to re-measure now that the image source has changed.
					holder.requestLayout();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		}
		
	}
	
	/**
	 * The thumbnail path is loaded into the card head, or the default avatar is used when it is
	 * empty. Role badges here test only bit 1 (tech) and the 22 mask (expert), with no shop badge
	 * as in bindChatView. Content without a roles key hides the badge.
	 */
	protected void bindCardView(DiversifyImageView cardImage, TextView text, ChatMessage entity,
			int position) {
		if (entity.getThumbPath() != null && !"".equals(entity.getThumbPath())) {
			ImageLoader.getInstance().loadImg(entity.getThumbPath(), cardImage.getHead(),
					R.drawable.golo_user_default_image,
					R.drawable.golo_user_default_image, context);
		}else {
			cardImage.getHead().setImageResource(R.drawable.golo_user_default_image);
		}
		text.setText(entity.getNickName());
		if (entity.getContentJsonObject().has("roles")) {
			if ((Integer.parseInt(entity.getRoles()) & 1) == 1) {
				cardImage.setStatusImageResource(R.drawable.im_tech_sign);
			}else if ((Integer.parseInt(entity.getRoles()) & 22) == 22) {
				cardImage.setStatusImageResource(R.drawable.expert_artificer_logo);
			}else{
				cardImage.setStatusGone();
			}
		}else{
			cardImage.setStatusGone();
		}
	}

	/**
	 * The text is cut with an end ellipsis to widthPixels × 0.2969 × 1.9 pixels, about 56% of the
	 * screen. A 1080 px wide screen gives 1080 × 0.2969 × 1.9 ≈ 609 px. Null or empty text shows
	 * nothing.
	 */
	protected void bindMapView(TextView holder, ChatMessage entity, int position) {
		CharSequence text = "";
		if (entity.getText() != null && !entity.getText().equals(""))
			text = TextUtils
					.ellipsize(
							entity.getText(),
							holder.getPaint(),
							this.context.getResources().getDisplayMetrics().widthPixels * 0.2969f * 1.9f,
							TextUtils.TruncateAt.END);
		holder.setText(text);
	}

	/**
	 * Only itinerary content changes the button label: itinerary.type "2" gets the footprints
	 * string and any other type the trip string. A missing type is logged and leaves the label as
	 * it was.
	 */
	protected void bindMilestoneView(TextView text, Button btnDetail, ChatMessage entity,
			int position) {
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
		text.setText(entity.getText());
		if (entity.getContentJsonObject().has("itinerary")) {
			try {
				if (entity.getContentJsonObject().getJSONObject("itinerary").getString("type").equals("2")) {
					btnDetail.setText(context.getString(R.string.check_footprints));
				}else {
					btnDetail.setText(context.getString(R.string.look_trip));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The detail button's listener is cleared and the button made non-clickable on every bind,
	 * because rows are recycled between content kinds. Only posts content attaches a listener, and
	 * setOnClickListener makes the view clickable again. check_report, trip_report and
	 * remind_share share one label.
	 */
	protected void bindActivityView(TextView text, TextView btnDetail,Button pay, final ChatMessage entity,
			int position) {
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
		text.setText(entity.getText());
		JSONObject object = entity.getContentJsonObject();
		btnDetail.setOnClickListener(null);
		btnDetail.setClickable(false);
		if (object.has("activity")) {
			btnDetail.setText(context.getString(R.string.check_activity));
		}else if (object.has("check_report")) {
			btnDetail.setText(context.getString(R.string.look_diag_report));
		}else if (object.has("trip_report")) {
			btnDetail.setText(context.getString(R.string.look_diag_report));
		}else if (object.has("remind_share")) {
			btnDetail.setText(context.getString(R.string.look_diag_report));
		}else if (object.has("posts")) {
			btnDetail.setText(context.getString(R.string.check_posts));
			btnDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Opens the posts url in a web view titled with the message text, with
						// share and favorite enabled. The static MessageActivity.isJumpToSeeReport
						// flag is then set to true.
						JSONObject jsonObject = entity.getContentJsonObject().getJSONObject("posts");
						WebViewEntity webViewEntity = new WebViewEntity();
						webViewEntity.setUrl(jsonObject.getString("url"));
						webViewEntity.setTitle(entity.getText());
						webViewEntity.setShare(true);
						webViewEntity.setFavorite(true);
						GoloIntentManager.startWebView(context, webViewEntity);
						MessageActivity.isJumpToSeeReport = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else if (object.has("tracks_statistics")) {
			btnDetail.setText(context.getString(R.string.check_footprints));
		}
	}
	
	/**
	 * FaceProvider turns the face value into a drawable resource id. On API 15 and later the
	 * drawable is loaded at high density whatever the device density, so it keeps one pixel size;
	 * older versions use the normal resource lookup.
	 */
	@SuppressLint("NewApi")
	protected void bindFaceView(ImageView image, ChatMessage entity, int postion){
		try {
			String url;
			url = entity.getContentJsonObject().getString("face");
			if (url != null) {
				int resId = FaceProvider.getPicFaceId(url);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					Drawable drawable = context.getResources().getDrawableForDensity(resId,DisplayMetrics.DENSITY_HIGH);
					image.setImageDrawable(drawable);
				}else {
					image.setImageResource(resId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * true gives VISIBLE and false gives GONE, so hidden views take no space. A null view is
	 * skipped, which lets the helper run on holders whose layouts lack that view.
	 */
	protected void setVisibility(View v, boolean b) {
		if (v != null) {
			if (b) {
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reads the stored font-size setting as an integer sp value, defaulting to 16 when none is
	 * stored.
	 */
	public int getUserTextSize(){
		CommonInfoManager manager = new CommonInfoManager();
		
		if (manager == null || manager.getFontsize() == null) {
			return 16;
		}
		return Integer.parseInt(manager.getFontsize());
	}

	/**
	 * Each long press creates a new dialog; the field keeps only the latest one.
	 */
	private void showNewsMenuDialog(Context context, int position, int index) {
		newsMenuDialog = new NewsMenuDialog(context, position, index);
		newsMenuDialog.show();
	}

	private Dialog newsMenuDialog;

	/**
	 * One-entry menu list. Choosing an entry dismisses the dialog and posts what=11000, obj=row
	 * position, arg1=news slot (-1 for single news) and arg2=5 to the handler.
	 */
	class NewsMenuDialog extends Dialog {

		private ListView listView;

		private ShareDialogAdapter adapter;

		public NewsMenuDialog(final Context context, final int position,
				final int index) {
			super(context, R.style.shareOperateDialog);
			// The entry at index 0 of this array corresponds to case 0 in the click switch below;
			// the two must stay in step.
			String[] strings = { context.getString(R.string.deleteF) };
			listView = (ListView) inflater.inflate(
					R.layout.aamsg_operate_dialogs_listview, null);
			adapter = new ShareDialogAdapter(getContext(), strings);
			listView.setAdapter(adapter);
			setContentView(listView);
			setCanceledOnTouchOutside(true);
			setCancelable(true);
			getWindow().setBackgroundDrawableResource(android.R.color.black);
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The dialog width is 80% of the screen in integer arithmetic: 1080 × 8 = 8640, and
			// 8640 / 10 = 864 px.
			lp.width = WindowUtils.getScreenWidthAndHeight()[0] * 8 / 10;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(lp);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int postion, long arg3) {
					dismiss();
					Message msg = Message.obtain();
					switch (postion) {

					case 0:
						msg.obj = position;
						msg.what = 11000;
						msg.arg1 = index;
						msg.arg2 = 5;
						break;

					default:
						break;
					}
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Marker class only; getView's instanceof check uses it to recognise divider rows.
	 */
	class HistoryViewHolder extends ViewHolder {
		
	}
	
	class NotiViewHolder extends ViewHolder {
		TextView text;
	}

	/**
	 * The base ViewHolder fields stay null for news rows, which skip bindChatHolder; the time view
	 * is kept in chat_item_time instead.
	 */
	class SingleViewHolder extends ViewHolder {
		TextView chat_item_time;
		TextView single_news_title;
		TextView single_news_date;
		TextView single_news_note;
		ImageView single_news_image;
		View single_news_content;
	}

	/**
	 * Exactly five slots; the multi-news binding fills at most these five.
	 */
	class MutiViewHolder extends ViewHolder {
		TextView chat_item_time;
		View news_item_0;	//缓存复用
		View news_item_1;
		View news_item_2;
		View news_item_3;
		View news_item_4;
	}
	/**
	 * 文本聊天条目View层次
	 */
	class TextViewHolder extends ViewHolder {
		TextView text;
	}
	
	class ActivityViewHolder extends ViewHolder{
		TextView text;
		TextView btnDetail;
		Button pay;
	}
	
	/**
	 * 语音聊天条目View层次
	 */
	class VoiceViewHolder extends ViewHolder {
		TextView text;
		ImageView flag;
		ImageView image;
	}

	/**
	 * 图片视频条目View层次
	 */
	class MediaViewHolder extends ViewHolder {
		ImageView image;
		View mediaLayout;
		TextView file_name;
	}

	/**
	 * 名片聊天条目View层次
	 */
	class CardViewHolder extends ViewHolder {
		DiversifyImageView cardImage;
		TextView text;
	}

	/**
	 * 地图聊天条目View层次
	 */
	class MapViewHolder extends ViewHolder {
		TextView text;
	}
	
	class MileViewHolder extends ViewHolder {
		TextView text;
		Button btnDetail;
	}
	
	class FaceViewHolder extends ViewHolder {
		ImageView image;
	}
	
	/**
	 * 文本聊天条目View层次
	 */
	class TextViewHolderOut extends ViewHolder {
		TextView text;
	}
	
	/**
	 * Same fields as ActivityViewHolder. The separate class lets getView's instanceof check
	 * inflate a row again when it was recycled from the other direction. The other Out holders
	 * work the same way.
	 */
	class ActivityViewHolderOut extends ViewHolder{
		TextView text;
		TextView btnDetail;
		Button pay;
		
	}
	
	/**
	 * 语音聊天条目View层次
	 */
	class VoiceViewHolderOut extends ViewHolder {
		TextView text;
		ImageView flag;
		ImageView image;
	}

	/**
	 * 图片视频条目View层次
	 */
	class MediaViewHolderOut extends ViewHolder {
		ImageView image;
		View mediaLayout;
		TextView file_name;
	}

	/**
	 * 名片聊天条目View层次
	 */
	class CardViewHolderOut extends ViewHolder {
		DiversifyImageView cardImage;
		TextView text;
	}

	/**
	 * 地图聊天条目View层次
	 */
	class MapViewHolderOut extends ViewHolder {
		TextView text;
	}
	
	class MileViewHolderOut extends ViewHolder {
		TextView text;
		Button btnDetail;
	}
	
	class FaceViewHolderOut extends ViewHolder {
		ImageView image;
	}

	class AitViewHolder extends ViewHolder{
		TextView ait_text;
		TextView ait_date;
		TextView ait_check;
		TextView ait_title;
		View ait_content;
		View server_info_area;
		TextView ait_beneficiary_name;
		TextView ait_payment_amount;
		TextView ait_payment_amount_value;
		TextView ait_beneficiary;
	}
	/**
	 * A live lookup through UserInfoManager on each call; the constructor guards against a null
	 * result.
	 */
	public UserInfo getUserInfo(){
		return UserInfoManager.getInstance().getUserInfo();
	}
}
