/*
 * Builds and posts Android status-bar notifications for incoming chat messages and for a
 * duplicate-login warning, then plays a sound and vibrates according to settings read through
 * CommonInfoManager. A lazily created single instance keeps the audio, activity and notification
 * services fetched in its constructor, so ApplicationConfig.context must be set before the first
 * getInstance call. showNotify works out a room display name, builds a one-line text by message
 * type, posts it, then chooses a sound resource and hands off to GroupSound for group rooms or
 * SoundAndVibrate otherwise. The title and icon are shared fields that setTitle and setIcon change
 * for every later notification.
 */
package com.renvenix.golo3.business.im.message.event;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static Notifications instance;

    public static Notifications getInstance() {
        if (instance == null) {
            instance = new Notifications();
        }
        return instance;
    }

    /**
     * Content title of every notification posted here, until setTitle replaces it.
     */
    private String noti_title = "国立车宝";

    private AudioManager mAudioManager;

    /**
     * Static, so a setIcon call changes the small icon for every later notification from any
     * caller.
     */
    private static int noti_icon = R.drawable.golo_launch;

    private ActivityManager activityManager;
    private NotificationManager mNotificationManager;
    public static final int ID_LED = 1;
    /**
     * The literal 000 is octal zero, so this is 0. Both showNotify and showConflictNotify post
     * under this id, so each new notification replaces the one before it.
     */
    public static final int NOTIFY_ID = 000;
    public static final String open_mainactivity_action = "com.renvenix.open.mainactivity", open_mainactivity_action_vmt = "com.renvenix.open.mainactivity.vmt";

    /**
     * Reads ApplicationConfig.context, so calling it while that context is null throws.
     */
    private Notifications() {
        mAudioManager = (AudioManager) ApplicationConfig.context.getSystemService(Context.AUDIO_SERVICE);
        activityManager = (ActivityManager) ApplicationConfig.context.getSystemService(Context.ACTIVITY_SERVICE);
        mNotificationManager = (NotificationManager) ApplicationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * cancelAll also removes the LED notification posted by showLight under ID_LED.
     */
    public void cancelNoti() {
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回系统通知管理对象
     */
    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    /**
     * 通知栏提示消息
     */
    public void showNotify(ChatMessage msg) {
        int icon = noti_icon;
        String content = null;
        try {
            // Defaults to the raw room id. Only single rooms are renamed below, so group rooms
            // keep the id as their display name.
            String roomName = msg.getRoomId();
            if (msg.getRoomType().equals(MessageParameters.Type.single.name())) {
                if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())) {
                    //小助手
                    roomName = ApplicationConfig.context.getString(R.string.golo_helper);
                } else if (MessageParameters.GOLO_GROUP.equals(msg.getRoomId())) {
                    //国立会议
                    roomName = ApplicationConfig.context.getString(R.string.golo_group);
                } else if (MessageParameters.GOLO_NEWS.equals(msg.getRoomId())) {
                    //国立新闻号
                    roomName = ApplicationConfig.context.getString(R.string.golo_news);
                } else if (MessageParameters.NEW_FRIEND.equals(msg.getRoomId()) || MessageParameters.NEW_GROUP.equals(msg.getRoomId())) {
                    // 新朋友、新群组沿用房间ID
                } else {
                    //普通聊天
                    RosterEntity r = MessageContent.getRoster(msg.getRoomId());
                    // A roster entry without a nickname, or no entry at all, leaves the room id in
                    // place.
                    if (r != null && r.getNick_name() != null) {
                        roomName = r.getNick_name();
                    }
                }
            }
            // A type that has no case here leaves content null, and the notification is still
            // posted with empty text.
            switch (msg.getType()) {
                case 1:
                    // Matches "[@" followed by exactly three digits and "]". For example, "hi
                    // [@012]" yields roomName plus "[" plus the face label, with no colon and
                    // without the message text.
                    Pattern pattern = Pattern.compile("\\[@([0-9]{3})]");
                    Matcher matcher = pattern.matcher(msg.getText());
                    if (matcher.find()) {
                        content = roomName + "[" + ApplicationConfig.context.getString(R.string.chat_select_grid_face) + "]";
                    } else {
                        //判断聊天的时候是否有@
                        if (msg.getText().contains("@") &&
                                msg.getText().contains("@" + UserInfoManager.getInstance().getUserInfo().nick_name)) {
                            roomName += ApplicationConfig.context.getString(R.string.someone_noti_me);
                        }
                        content = roomName + ":" + msg.getText();
                    }
                    break;
                // These two types show a fixed string only, with no room name.
                case 65542:
                    content = ApplicationConfig.context.getString(R.string.notice_order);
                    break;
                case 65543:
                    content = ApplicationConfig.context.getString(R.string.notice_client_order);
                    break;
                case 2:
                    content = roomName + ":[" + ApplicationConfig.context.getString(R.string.share_void_read) + "]";
                    break;
                case 3:
                    content = roomName + ":[" + ApplicationConfig.context.getString(R.string.favor_picture) + "]";
                    break;
                case 4:
                    content = roomName + ":[" + ApplicationConfig.context.getString(R.string.position) + "]";
                    break;
                case 6:
                    content = roomName + ":[" + ApplicationConfig.context.getString(R.string.file) + "]";
                    break;
                case 7:
                    content = roomName + ":[" + ApplicationConfig.context.getString(R.string.chat_select_vedio) + "]";
                    break;
                case 8://通知
                    // A non-empty notice text is shown as is. Otherwise the room name plus the
                    // notification label is shown.
                    if (!StringUtils.isEmpty(msg.getText())) {
                        content = msg.getText();
                    } else {
                        content = roomName + ":" + ApplicationConfig.context.getString(R.string.notification);
                    }
                    break;
                case 12:
                    if (true) {
                        // Reads the "news" value as a JSON array string and uses the first entry's
                        // title. {"news":"[{\"title\":\"A\"}]"} gives roomName + ":[" + news label
                        // + "]A". On a JSONException, content stays null.
                        try {
                            String title = "";
                            if (msg.getContentJsonObject().has("news")) {
                                JSONArray news = new JSONArray(msg.getContentJsonObject().getString("news"));
                                if (news != null && news.length() > 0) {
                                    JSONObject newsobj = news.getJSONObject(0);
                                    if (newsobj.has("title")) {
                                        title = newsobj.getString("title");
                                    }
                                }
                            }
                            content = roomName + ":[" + ApplicationConfig.context.getString(R.string.news) + "]" + title;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            Intent i = null;
            i = new Intent();
            // The extras below carry the room id, room type and item id to the main activity, so
            // it can open that conversation.
            i.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);

            Bundle bundle = new Bundle();
            bundle.putInt("type", MessageParameters.index);
            bundle.putString("room_id", msg.getRoomId());
            bundle.putString("room_type", msg.getRoomType());
            bundle.putString("item_id", msg.getItemId());
            // NEW_TASK is required because the activity is started from outside any activity
            // context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            switch (msg.getType()) {
                default:
                    break;
            }
            i.putExtras(bundle);
            PendingIntent contentIntent;
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= 4) {
                // Request code 1001 and FLAG_UPDATE_CURRENT are also used by showConflictNotify. A
                // matching PendingIntent therefore has its extras overwritten rather than a second
                // one being created.
                contentIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, i, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, i, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationConfig.context);
            builder.setContentIntent(contentIntent);
            int defaultsval = 0;

            // Only the lights are left to system defaults. Sound and vibration are played
            // separately after posting.
            defaultsval = defaultsval | Notification.DEFAULT_LIGHTS;
            builder.setDefaults(defaultsval);
            // The large icon is always golo_launch, decoded on every call, even after setIcon has
            // changed the small icon.
            Bitmap icon_map = BitmapFactory.decodeResource(ApplicationConfig.context.getResources(), R.drawable.golo_launch);
            if (null != icon_map) {
                builder.setLargeIcon(icon_map);
            }
            builder.setSmallIcon(noti_icon);
            builder.setTicker(content).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(noti_title)
                    .setContentText(content);
            Notification noti = builder.build();
            noti.icon = noti_icon;
            noti.flags |= Notification.FLAG_SHOW_LIGHTS;
            // Posting under the same id means only the latest message is shown.
            mNotificationManager.notify(NOTIFY_ID, noti);

            //震动和声音
            int soundRes = R.raw.notificationsound;
            // The default sound is notificationsound. A "lanetrack" key, or type 10 content that
            // contains "askfor" or equals exactly "invite", switches it to tracknoti.
            if (msg.getContentJsonObject() != null) {
                if (msg.getContentJsonObject().has("lanetrack")) {
                    //专属车队
                    soundRes = R.raw.tracknoti;
                } else if (msg.getType() == 10) {
                    if (msg.getContent().contains("askfor")) {
                        //加车队
                        soundRes = R.raw.tracknoti;
                    } else if (msg.getContent().equals("invite")) {
                        //邀请进车队
                        soundRes = R.raw.tracknoti;
                    }
                }
            }
            // For group rooms, a stored group-sound value of "1" turns sound on, any other stored
            // value turns it off, and no stored value turns it on. Vibration still follows the
            // shock setting inside GroupSound.
            if (msg.getRoomType().equals(MessageParameters.Type.group.name())) {
                CommonInfoManager cm = new CommonInfoManager();
                if (cm.getGsound() != null) {
                    GroupSound(cm.getGsound().equals("1"), soundRes);
                } else {
                    GroupSound(true, soundRes);
                }
            } else {
                // Replaces any sound picked above, including tracknoti.
                if (MessageParameters.LITTLE_HELP_MSG.equals(msg.getRoomId())) {
                    soundRes = R.raw.newmail;
                }
                SoundAndVibrate(soundRes);
            }
        } catch (Exception e) {
            // Any exception thrown earlier in the method, such as a null room type or content
            // object, ends up here. In that case nothing more is posted or played.
            e.printStackTrace();
        }
    }

    /**
     * 通知栏提示重复登陆的消息
     */
    public void showConflictNotify() {
        int icon = noti_icon;
        try {
            Intent i = null;
            i = new Intent();
            i.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent;
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion >= 4) {
                contentIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, i, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, i, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationConfig.context);
            builder.setContentIntent(contentIntent);
            int defaultsval = 0;

            defaultsval = defaultsval | Notification.DEFAULT_LIGHTS;
            builder.setDefaults(defaultsval);
            Bitmap icon_map = BitmapFactory.decodeResource(ApplicationConfig.context.getResources(), R.drawable.golo_launch);
            if (null != icon_map) {
                builder.setLargeIcon(icon_map);
            }
            builder.setSmallIcon(noti_icon);
            builder.setTicker(ApplicationConfig.context.getString(R.string.conflict_tips)).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentTitle(noti_title).setContentText(ApplicationConfig.context.getString(R.string.conflict_tips));
            Notification noti = builder.build();
            noti.icon = noti_icon;
            noti.flags |= Notification.FLAG_SHOW_LIGHTS;
            mNotificationManager.notify(NOTIFY_ID, noti);

            SoundAndVibrate(R.raw.notificationsound);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查程序是否在前台
     *
     * @return boolean
     */
    public boolean isFrontStage() {
        // Checks only the single most recent task. The result is true only when that task's top
        // activity belongs to this app's package; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            String cmpNameTemp = ApplicationConfig.context.getPackageName();
            String packname = runningTaskInfos.get(0).topActivity.getPackageName();
            if (cmpNameTemp.equals(packname)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 提示声音和震动
     */
    public void SoundAndVibrate(int id) {
        int default_sound = R.raw.notificationsound;
        // Sound and vibration both default to on when no setting is stored. A stored "1" means on
        // and any other value means off.
        boolean isshock = true, open = true;

        CommonInfoManager cm = new CommonInfoManager();
        if (cm.getIsShock() != null) {
            isshock = cm.getIsShock().equals("1") ? true : false;
        }
        if (cm.getSound() != null) {
            open = cm.getSound().equals("1") ? true : false;
        }

        if (open) {
            default_sound = id;
            // Stream 2 is AudioManager.STREAM_RING. At ring volume 0 the sound is skipped, but
            // vibration can still run.
            int curVolume = mAudioManager.getStreamVolume(2);
            if (curVolume > 0) {
                // MediaPlayer.create returns null if the resource cannot be prepared, and that
                // case plays nothing. Each player releases itself on completion, so overlapping
                // calls each get their own player.
                MediaPlayer mMediaPlayer = MediaPlayer.create(ApplicationConfig.context, default_sound);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mMediaPlayer.start();
                }
            }
        }
        // Vibrates for 1000 ms whenever the shock setting allows it, whether or not a sound
        // played.
        if (isshock) {
            // 获取系统震动服务
            Vibrator vib = (Vibrator) ApplicationConfig.context.getSystemService(Context.VIBRATOR_SERVICE);
            // 震动1秒钟
            vib.vibrate(1000);
        }
    }

    /**
     * 群组提示声音和震动
     *
     * @param is_Sound 声音开关
     * @param id       铃声ID
     */
    public void GroupSound(boolean is_Sound, int id) {
        // Unlike SoundAndVibrate, the general sound setting is not read here. Only the is_Sound
        // argument decides whether the ring plays.
        int default_sound = id;
        boolean isshock = true, open = is_Sound;
        CommonInfoManager cm = new CommonInfoManager();
        if (cm.getIsShock() != null) {
            isshock = cm.getIsShock().equals("1") ? true : false;
        }
        // Same ring-stream volume check as in SoundAndVibrate.
        int curVolume = mAudioManager.getStreamVolume(2);
        if (open && curVolume > 0) {
            MediaPlayer sound = MediaPlayer.create(ApplicationConfig.context, default_sound);
            sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            sound.start();
        }
        if (isshock) {
            // 获取系统震动服务
            Vibrator vib = (Vibrator) ApplicationConfig.context.getSystemService(Context.VIBRATOR_SERVICE);
            // 震动1秒钟
            vib.vibrate(1000);
        }
    }

    /**
     * 点亮通知灯
     */
    public void showLight() {

        try {
            // Posts a separate notification under ID_LED with the green RGB value, so it does not
            // replace the chat notification under NOTIFY_ID.
            Notification notification = new Notification();
            notification.ledARGB = 0x00ff00;

            // 设置亮灯时间上限
            notification.ledOnMS = 1000;

            // 设置暗灯时间上限
            notification.ledOffMS = 2000;
            // Assigning the field replaces all flags with FLAG_SHOW_LIGHTS, which gives a cycle of
            // 1000 ms on and 2000 ms off.
            notification.flags = Notification.FLAG_SHOW_LIGHTS;
            mNotificationManager.notify(ID_LED, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        // Takes effect from the next posted notification. Notifications already shown keep their
        // title.
        noti_title = title;
    }

    public void setIcon(int icon) {
        noti_icon = icon;
    }

    public void showSellerNotify(ChatMessage msg) {
    }

}
