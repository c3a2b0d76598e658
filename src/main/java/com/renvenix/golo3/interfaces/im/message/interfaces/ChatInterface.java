/*
 * Wraps the chat and contact endpoints for groups, blacklist, contacts, red packages, oil volume,
 * backups and auto reply, and reads member data held in the cached group record. Most calls first
 * resolve a service through searchAction with a SearchCallBack, then build a parameter map, turn
 * it into a URL and request parameters with HttpParamsUtils, and POST it with http.send. Results
 * come back in one of two ways: group operations post ContactEvent messages through sendEvent, and
 * the other calls invoke an HttpResponseEntityCallBack, using 4 in its first argument for success
 * and 3 for failure. Group changes chain together: createGroup leads to groupAddFriends, which
 * leads to getGroupList. getGroupList then fetches member details on a thread pool, stores the
 * group through DaoMaster, and posts the update events. Local state shared between these paths is
 * the DaoMaster session, the MessageContent caches and the WorkTask listeners.
 */
package com.renvenix.golo3.interfaces.im.message.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic.SearchCallBack;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.ContactEvent.Code;
import com.renvenix.golo3.tools.ContactEvent.Result;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.UserFaceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import message.business.MessageParameters;
import message.business.MessageParameters.Type;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.LaneTrackInfo;
import message.task.SharePreferenceMsgUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * searchAction, http and context are not declared here, so they come from BaseInterface; every
 * network method below uses them in the same resolve-then-send order.
 */
public class ChatInterface extends BaseInterface {

	/**
	 * Empty static arrays used only as monitors because any object can be locked. getGroupList
	 * synchronizes on lock7, so calls from all instances of this class take turns while they start
	 * their request.
	 */
	private static byte lock1[] = {};
	private static byte lock2[] = {};
	private static byte lock3[] = {};
	private static byte lock4[] = {};
	private static byte lock5[] = {};
	private static byte lock6[] = {};
	private static byte lock7[] = {};
	private static byte lock8[] = {};
	private static byte lock9[] = {};
	private static byte lock10[] = {};
	private static byte lock11[] = {};
	private static byte lock12[] = {};

	public ChatInterface(Context context, EventListener mListener) {
		super(context);
	}

	public ChatInterface(Context context) {
		super(context);
	}

	/**
	 * Always marks the event as successful and posts it with sendToTarget; callers that need a
	 * failure result use the three-argument overload below.
	 */
	private static void sendEvent(Code code, Object data) {
		ContactEvent event = new ContactEvent(code);
		event.setData(data);
		event.setResult(Result.successfully);
		event.sendToTarget();
	}

	/**
	 * Public and static so the anonymous callbacks in this class, and other classes, can post a
	 * ContactEvent with an explicit result, for example updateGroupList with Result.failed and the
	 * group id as data.
	 */
	public static void sendEvent(final Code code, final Result result,
			final Object data) {
		ContactEvent event = new ContactEvent(code);
		event.setData(data);
		event.setResult(result);
		event.sendToTarget();
	}

	/**
	 * Returns null in four cases: the key is absent, the value reads as the text "null" (which is
	 * also what getString gives for a JSON null), the value is empty, or reading it throws. For
	 * example, {"des":"null"} and {"des":""} both yield null, while {"des":"x"} yields "x".
	 */
	private static String getJsonString(JSONObject jsonR, final String key) {
		try {
			if (jsonR.has(key)) {
				String temp = jsonR.getString(key);
				if (!"null".equals(temp) && !"".equals(temp)) {
					return temp;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the server's "code" field. A body without the field gives 0, which callers treat as
	 * success. A body that is not JSON gives -1, for example "<html>" becomes -1 and is treated as
	 * failure.
	 */
	private static int parseResultCode(String result) {
		try {
			return new JSONObject(result).optInt("code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Loads group details from the server and refreshes the local store. The identifier is written
	 * into every parsed group's update stamp. A null groupId sends no group_id parameter at all.
	 * code and isSend decide which extra success events are posted once each group's members have
	 * been fetched.
	 */
	public void getGroupList(final String identifier, final String groupId,
			final Code code, final boolean isSend) {

		// The lock is held only while searchAction runs. The xUtils response callbacks are handled
		// later, outside it, so two refreshes can still overlap in their response handling.
		synchronized (lock7) {

			try {
				searchAction(InterfaceConfig.GROUP_GLIST,
						new SearchCallBack() {

							@Override
							public void searchActionSuccess(String service) {
								// When groupId is null the map stays null, and that null is passed
								// to both HttpParamsUtils helpers as the parameter set.
								Map<String, String> map = null;
								if (groupId != null) {
									map = new HashMap<String, String>();
									map.put("group_id", groupId);
								}
								String url = HttpParamsUtils.getRequestUrl(1,
										service, map);
								http.send(HttpMethod.POST, url,
										HttpParamsUtils.getRequestParams(map),
										new RequestCallBack<String>() {

											@Override
											public void onSuccess(
													ResponseInfo<String> arg0) {

												// JSONMsg.decode splits the body into a code and a
												// payload; the payload is read back below with
												// getJsonArray.
												JSONMsg jsonMsg = new JSONMsg();
												try {
													jsonMsg.decode(new JSONObject(
															arg0.result));
													int resultCode = jsonMsg
															.getCode();

													// Code 100304 means the server no longer has the
													// group. Its messages and its history entry are
													// removed locally, history listeners are told, and
													// updateGroupList is posted as failed. No group
													// entity is saved in this case.
													if (resultCode == 100304) {
														{
															// 群不存在！(需要删除)
															DaoMaster
																	.getInstance()
																	.getSession()
																	.getMessageDao()
																	.clearMessageByRoom(
																			groupId,
																			MessageParameters.Type.group
																					.name());
														}
														{
															// 群不存在！(需要删除)
															DaoMaster
																	.getInstance()
																	.getSession()
																	.getHistoryDao()
																	.deleteHistory(
																			groupId,
																			MessageParameters.Type.group);
														}
														// Listeners are notified only after both deletions,
														// so they redraw from the already cleaned tables.
														WorkTask.notifyMessageHistoryListener();
														sendEvent(
																Code.updateGroupList,
																Result.failed,
																groupId);
													} else {
														// Each element of the array describes one group. A
														// null array ends handling quietly, and no event is
														// posted.
														JSONArray array = jsonMsg
																.getJsonArray();

														if (array != null) {

															for (int i = 0; i < array
																	.length(); i++) {
																// getJSONObject throws when an element is not an
																// object; the catch below then reports
																// updateGroupList as failed for the requested
																// groupId.
																JSONObject jsonR = array
																		.getJSONObject(i);

																/**
																 * 1.判断群组是否接受消息提示
																 */

																String id = getJsonString(
																		jsonR,
																		"id");
																String name = getJsonString(
																		jsonR,
																		"name");
																String des = getJsonString(
																		jsonR,
																		"des");
																String userId = getJsonString(
																		jsonR,
																		"user_id");
																String count_member = getJsonString(
																		jsonR,
																		"count_member");
																String created = getJsonString(
																		jsonR,
																		"created");
																String isSave = getJsonString(
																		jsonR,
																		"is_save");
																String aurlThumb = getJsonString(
																		jsonR,
																		"avatar_thumb");
																String avatarDrive = getJsonString(
																		jsonR,
																		"avatar_drive");
																// An entity already held in MessageContent is
																// reused, so any field not set below keeps its
																// cached value. Otherwise a fresh GroupEntity is
																// built from the id and 0.
																GroupEntity groupEntity;
																if (MessageContent
																		.getGroup(id) == null) {
																	groupEntity = new GroupEntity(
																			id,
																			0);
																} else {
																	groupEntity = MessageContent
																			.getGroup(id);
																}
																// Notification is on when conf is "0" or the key is
																// absent, and off for any other value. For example,
																// conf "1" turns it off, and so does a conf of
																// "null" or "", because getJsonString returns null
																// for those.
																if (jsonR
																		.has("conf")) {
																	if ("0".equals(getJsonString(
																			jsonR,
																			"conf"))) {
																		groupEntity
																				.setNotify(true);
																	} else {
																		groupEntity
																				.setNotify(false);
																	}
																} else {
																	groupEntity
																			.setNotify(true);
																}

																groupEntity
																		.setGroup_id(id);
																groupEntity
																		.setLeader(userId);
																groupEntity
																		.setGroup_name(name);// 储存组名
																groupEntity
																		.setDes(des);// 储存组描述

																// parseInt throws on a non-numeric count. That lands
																// in the outer catch, which posts updateGroupList as
																// failed and stops the loop for the remaining
																// groups.
																if (count_member != null) {
																	groupEntity
																			.setNumber(Integer
																					.parseInt(count_member));
																}// 储存组成员个数

																// created must parse as a long. A non-numeric value
																// throws into the same outer catch as count_member.
																if (!TextUtils
																		.isEmpty(created)
																		&& !created
																				.equals("null")) {
																	groupEntity
																			.setCreate_time(Long
																					.parseLong(created));// 储存创建时间
																}
																// Only the exact text "1" marks the group as saved;
																// a missing is_save gives false.
																groupEntity
																		.setIs_save("1"
																				.equals(isSave));
																// Every group parsed from one response gets the same
																// identifier, because each caller creates a single
																// random UUID per refresh.
																groupEntity
																		.setUpdate_stamp(identifier);
																groupEntity
																		.setGroup_url(aurlThumb);
																groupEntity
																		.setDrive_url(avatarDrive);
																// Member details are fetched per group on the pool
																// registered under this class name, so the HTTP
																// callback returns without waiting for them. entity1
																// is a final copy so the Runnable can capture it.
																final GroupInterface friendsInterface = new GroupInterface(
																		context);
																final GroupEntity entity1 = groupEntity;
																// 储存群成员等相关信息
																ThreadPoolManager
																		.getInstance(
																				ChatInterface.class
																						.getName())
																		.startTaskThread(
																				new Runnable() {

																					@Override
																					public void run() {
																						// The task checks for interruption before the
																						// request, after the response and after the database
																						// write, so an interrupted pool thread stops without
																						// saving or posting later events.
																						if (Thread
																								.currentThread()
																								.isInterrupted()) {
																							return;
																						}
																						friendsInterface
																								.getGroupMemberDetailNoThread(
																										entity1,
																										new HttpResponseEntityCallBack<GroupEntity>() {

																											@Override
																											public void onResponse(
																													int what,
																													int requestArg,
																													int responseCode,
																													String message,
																													GroupEntity data) {

																												if (Thread
																														.currentThread()
																														.isInterrupted()) {
																													return;
																												}

																												// Success needs all three conditions: what 4,
																												// responseCode 0 and non-null data. The group is
																												// then saved, history listeners are notified, and
																												// events are posted. The final updateMemberList call
																												// resolves to the two-argument overload, so its data
																												// is Result.successfully and its result is
																												// successfully.
																												if (4 == what
																														&& 0 == responseCode
																														&& data != null) {
																													/**** 保存群信息 ****/

																													DaoMaster
																															.getInstance()
																															.getSession()
																															.getGroupDao()
																															.saveGroup(data);

																													if (Thread
																															.currentThread()
																															.isInterrupted()) {
																														return;
																													}
																													// 1.提示业务页面回话更新
																													WorkTask.notifyMessageHistoryListener();
																													// 2.单独更新群通知
																													if (code != null) {
																														if (code != Code.inviteMember) {

																															sendEvent(
																																	code,
																																	Result.successfully,
																																	groupId);
																														}
																														sendEvent(
																																Code.inviteMember,
																																Result.successfully,
																																groupId);
																													}
																													// isSend adds an updateGroupList success on top of
																													// the code events. createGroup passes false here, so
																													// that path never posts it.
																													if (isSend) {
																														sendEvent(
																																Code.updateGroupList,
																																Result.successfully,
																																groupId);
																													}

																													// 3.单独更新聊天页面
																													sendEvent(
																															Code.updateMemberList,
																															Result.successfully);

																												} else {
																													// Any other outcome of the member request is
																													// reported as an updateGroupList failure for this
																													// group, even when other groups in the same response
																													// succeed.
																													sendEvent(
																															Code.updateGroupList,
																															Result.failed,
																															groupId);
																												}

																											}

																										});
																					}
																				});

															}

														}

													}

												} catch (Exception e) {
													// Catches JSON errors and number-format errors from
													// the parsing above, so one bad group aborts the
													// whole loop.
													e.printStackTrace();
													sendEvent(
															Code.updateGroupList,
															Result.failed, groupId);
												}

											}

											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {
												// Transport failures post the same updateGroupList
												// failure as a bad body, so listeners cannot tell
												// the two apart.
												sendEvent(
														Code.updateGroupList,
														Result.failed, groupId);
											}
										});
							}

							@Override
							public void searchActionFaile() {
								// searchAction could not resolve the service, so no request was
								// sent.
								sendEvent(Code.updateGroupList, Result.failed,
										groupId);
							}

						});
			} catch (Exception e) {
				// Catches exceptions thrown while searchAction is being called, and reports them
				// the same way as the callback failures.
				e.printStackTrace();
				sendEvent(Code.updateGroupList, Result.failed, groupId);
			}
		}

	}

	/**
	 * Invites the comma-separated user ids in members to the group. The response body is not
	 * inspected: any HTTP success triggers a getGroupList refresh. Because of that, code and
	 * isSendUpdateGroupListFinish only take effect once the refreshed members have been stored.
	 */
	public void groupAddFriends(final String groupId, final String members,
			final String names, final Code code,
			final boolean isSendUpdateGroupListFinish) {
		try {
			searchAction(InterfaceConfig.GROUP_INVITE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					map.put("user_ids", members);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// A fresh random identifier marks every group stored by this
									// refresh.
									String identifier = UUID.randomUUID()
											.toString();
									getGroupList(identifier, groupId, code,
											isSendUpdateGroupListFinish);
								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									// Invite failures at every stage post inviteMember as failed,
									// whatever code was passed in.
									sendEvent(Code.inviteMember,
											Result.failed, groupId);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.inviteMember, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.inviteMember, Result.failed, groupId);
		}
	}

	/**
	 * Same invite request as groupAddFriends, but on success it also sends a group system message
	 * announcing the invite, with the share info attached when info is non-null, before refreshing
	 * the group.
	 */
	public void inviteMemberBySharetrack(final String groupId,
			final String members, final String names, final Code code,
			final boolean isSendUpdateGroupListFinish, final JSONArray info) {
		try {
			searchAction(InterfaceConfig.GROUP_INVITE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					map.put("user_ids", members);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {

									// The room is built with groupId in both of its first two
									// arguments and the group type, so the message is addressed to
									// the group itself.
									ChatRoom room = new ChatRoom(groupId,
											groupId, Type.group);
									// Type 8 is used for every group notice in this file. The
									// sub-type tells them apart: 2 here, 3 when kicking a member
									// and 5 when quitting.
									ChatMessage message = room.createMessage(
											8,
											UserInfoManager.getInstance()
													.getUserId());
									message.setSubType(2);
									// Text is the sender's nickname, then the invite string
									// resource, then the names argument, then the joining string
									// resource, concatenated with no extra separators.
									message.setText(UserInfoManager
											.getInstance()
											.getUserInfo().nick_name
											+ ApplicationConfig.context
													.getResources().getString(
															R.string.invite)
											+ names
											+ ApplicationConfig.context
													.getResources().getString(
															R.string.jion_talking));

									// 邀请信息
									if (info != null)
										message.setLaneShareInfo(info);

									// 1.发送消息
									SendMessageTask sendMessageTask = new SendMessageTask();
									// Sending starts before the refresh, so the notice does not
									// wait for member details.
									sendMessageTask.resendMessage(message);
									// 2.更改群数据
									String identifier = UUID.randomUUID()
											.toString();
									getGroupList(identifier, groupId, code,
											isSendUpdateGroupListFinish);

								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.inviteMember,
											Result.failed, groupId);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.inviteMember, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.inviteMember, Result.failed, groupId);
		}
	}

	/**
	 * Two-step creation: the create call returns the new group id in "data", and groupAddFriends
	 * then invites the members with isSendUpdateGroupListFinish false. code reaches getGroupList,
	 * so its success event only appears after the members have been stored.
	 */
	public void createGroup(final String name, final String des,
			final String members, final String memberName, final Code code) {
		try {
			searchAction(InterfaceConfig.GROUP_CREATE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("name", name);
					params.put("des", des);

					String url = HttpParamsUtils.getRequestUrl(1, service,
							params);

					http.send(HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										JSONObject json = new JSONObject(
												arg0.result);
										// getString throws when "data" is absent. The catch then
										// posts code as failed with null data, because no group id
										// exists yet.
										String groupId = json
												.getString("data");
										groupAddFriends(groupId, members,
												memberName, code, false);

									} catch (JSONException e) {
										e.printStackTrace();
										sendEvent(code, Result.failed, null);
									}

								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(code, Result.failed, null);
								}
							});

				}

				@Override
				public void searchActionFaile() {
					sendEvent(code, Result.failed, null);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			sendEvent(code, Result.failed, null);
		}
	}

	/**
	 * Creates a group as createGroup does, then invites through inviteMemberBySharetrack so the
	 * share info goes into the invite message. HTTP failure posts the passed code as failed, while
	 * service lookup failure and thrown exceptions post createInviteGroup instead.
	 */
	public void createTrackInviteGroup(final String name, final String des,
			final String members, final String memberName, final Code code,
			final JSONArray info) {
		try {
			searchAction(InterfaceConfig.GROUP_CREATE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("name", name);
					params.put("des", des);

					String url = HttpParamsUtils.getRequestUrl(1, service,
							params);

					http.send(HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										JSONObject json = new JSONObject(
												arg0.result);
										String groupId = json
												.getString("data");
										// isSendUpdateGroupListFinish is false, so the refresh
										// triggered by the invite posts no updateGroupList
										// success.
										inviteMemberBySharetrack(groupId,
												members, memberName, code,
												false, info);

									} catch (JSONException e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(code, Result.failed, null);
								}
							});

				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.createInviteGroup, Result.failed, null);
				}

			});
		} catch (Exception e) {
			// Logged under the "Contact" tag with the exception before the failure event is
			// posted.
			Log.e("Contact", "createGroup failed", e);
			sendEvent(Code.createInviteGroup, Result.failed, null);
		}
	}

	/**
	 * Leaves a group on the server. On success it records a quit notice for the current user and
	 * then removes every local trace of the group. A non-zero body code stops before any local
	 * change.
	 */
	public void quitGroup(final String groupId) {

		try {
			searchAction(InterfaceConfig.GROUP_QUIT, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {

					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);

					String url = HttpParamsUtils.getRequestUrl(1, service, map);

					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									// parseResultCode returns -1 for a non-JSON body, so that case
									// also fails here, while a body without "code" counts as 0 and
									// proceeds.
									if (parseResultCode(arg0.result) != 0) {
										sendEvent(Code.quitGroup, Result.failed,
												groupId);
										return;
									}

									ChatRoom room = new ChatRoom(groupId,
											groupId, Type.group);

									ChatMessage message = room.createMessage(
											8,
											UserInfoManager.getInstance()
													.getUserId());
									message.setSubType(5);
									// The target is the leaving user's own id, taken from
									// ApplicationConfig.
									message.setTarget(ApplicationConfig
											.getUserId());
									message.setText(UserInfoManager
											.getInstance()
											.getUserInfo().nick_name
											+ ApplicationConfig.context
													.getResources().getString(
															R.string.quit_talking));

									// The notice is stored and sent to message listeners before
									// the room's messages are cleared. Listeners therefore see it,
									// although clearMessageByRoom then removes the room's stored
									// messages.
									DaoMaster.getInstance().getSession()
											.getMessageDao()
											.insertDB(message);
									WorkTask.notifyMessageListener(message);

									{
										// 3.删除群消息
										DaoMaster.getInstance().getSession()
												.getMessageDao()
												.clearMessageByRoom(groupId,
														Type.group.name());

									}

									{
										// 删除群会话!
										DaoMaster.getInstance().getSession()
												.getHistoryDao()
												.deleteHistory(groupId, Type.group);
									}
									{
										// The group row goes last, after its messages and history
										// entry, and then quitGroup success is posted.
										DaoMaster.getInstance().getSession()
												.getGroupDao()
												.deleteGroup(groupId);
									}

									sendEvent(Code.quitGroup,
											Result.successfully, groupId);

								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.quitGroup, Result.failed,
											groupId);

								}
							});

				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.quitGroup, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.quitGroup, Result.failed, groupId);
		}
	}

	/**
	 * Dissolves a group on the server and removes the same local data that quitGroup removes,
	 * without writing any notice message.
	 */
	public void dismissGroup(final String groupId) {
		try {
			searchAction(InterfaceConfig.GROUP_RELIEVE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.relieveGroup, Result.failed,
											groupId);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									int resultCode = parseResultCode(arg0.result);
									// Body code 0 or 100304 both lead to cleanup. For example, a
									// group that has already vanished (100304) is still removed
									// locally and reported as dissolved, while code 5 posts
									// relieveGroup as failed and leaves local data untouched.
									if (resultCode != 0 && resultCode != 100304) {
										sendEvent(Code.relieveGroup, Result.failed,
												groupId);
										return;
									}
									{
										// 3.删除群消息
										DaoMaster.getInstance().getSession()
												.getMessageDao()
												.clearMessageByRoom(groupId,
														Type.group.name());

									}

									{
										// 删除群会话!
										DaoMaster.getInstance().getSession()
												.getHistoryDao()
												.deleteHistory(groupId, Type.group);
									}
									{
										DaoMaster.getInstance().getSession()
												.getGroupDao()
												.deleteGroup(groupId);
									}

									sendEvent(Code.relieveGroup,
											Result.successfully, groupId);
									if (arg0.statusCode == 100304) {
										// 群不存在
										{
											// 3.删除群消息
											DaoMaster.getInstance().getSession()
													.getMessageDao()
													.clearMessageByRoom(
															groupId,
															Type.group.name());

										}

										{
											// 删除群会话!
											DaoMaster.getInstance().getSession()
													.getHistoryDao()
													.deleteHistory(groupId,
															Type.group);
										}
										{
											DaoMaster.getInstance().getSession()
													.getGroupDao()
													.deleteGroup(groupId);
										}

										sendEvent(Code.relieveGroup,
												Result.successfully, groupId);
									}
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.relieveGroup, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.relieveGroup, Result.failed, groupId);
		}
	}

	/**
	 * Removes targetId from the group on the server. The response body is not checked: any HTTP
	 * success writes a kick notice, drops the member locally, starts a refresh, and posts
	 * kickMember success.
	 */
	public void groupKickFriends(final String groupId, final String targetId,
			final String targetName) {

		try {
			searchAction(InterfaceConfig.GROUP_KICKED, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					map.put("target_id", targetId);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {

									// 群管理员将群成员踢出生成消息记录
									ChatRoom room = new ChatRoom(groupId,
											groupId, Type.group);
									ChatMessage message = room.createMessage(
											8,
											UserInfoManager.getInstance()
													.getUserId());
									message.setSubType(3);
									// Text is the target's display name followed by the kick
									// string resource, and the target id lets the message point at
									// the removed member.
									message.setText(targetName
											+ ApplicationConfig.context
													.getResources().getString(
															R.string.kick_out));
									message.setTarget(targetId);
									DaoMaster.getInstance().getSession()
											.getMessageDao()
											.insertDB(message);
									WorkTask.notifyMessageListener(message);

									// The local member row is removed right away, so screens
									// update before the server refresh returns.
									DaoMaster.getInstance().getSession()
											.getGroupDao()
											.deleteMember(groupId, targetId);

									String identifier = UUID.randomUUID()
											.toString();
									// With a null code and false, the refresh posts only
									// updateMemberList on success, or updateGroupList failed
									// otherwise.
									getGroupList(identifier, groupId, null,
											false);

									// Posted right after the refresh is started, so this event
									// normally arrives before any event from that refresh.
									sendEvent(Code.kickMember,
											Result.successfully, groupId);
								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.kickMember, Result.failed,
											groupId);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.kickMember, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.kickMember, Result.failed, groupId);
		}
	}

	/**
	 * Asks the server to save the group. Success posts saveGroup only when isSendEvent is true,
	 * but every failure path posts saveGroup failed regardless of that flag.
	 */
	public void saveGroup(final String groupId, final boolean isSendEvent) {
		try {
			searchAction(InterfaceConfig.GROUP_SAVE, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									if (isSendEvent) {
										sendEvent(Code.saveGroup,
												Result.successfully, groupId);
									}
								}

								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.saveGroup, Result.failed,
											groupId);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.saveGroup, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.saveGroup, Result.failed, groupId);
		}
	}

	/**
	 * Switches new-message notices for a group. is_check true sends is_close_notice "0" (notices
	 * on) and false sends "1". This mirrors getGroupList, where conf "0" turns notify on.
	 */
	public void setNoticeNewMessage(final String groupId,
			final boolean is_check) {
		try {
			searchAction(InterfaceConfig.GROUP_SET, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					if (is_check) {
						map.put("is_close_notice", "0");
					} else {
						map.put("is_close_notice", "1");
					}
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.setGroupNoti, Result.failed,
											groupId);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									sendEvent(Code.setGroupNoti,
											Result.successfully, groupId);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.setGroupNoti, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.setGroupNoti, Result.failed, groupId);
		}
	}

	/**
	 * Renames a group on the server. The success event goes out before the local update, and only
	 * the name is written back to the stored group; des is sent but not stored here.
	 */
	public void renameGroupName(final String groupId, final String name,
			final String des) {
		try {
			searchAction(InterfaceConfig.GROUP_UPDATE_INFO, new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_id", groupId);
					map.put("name", name);
					map.put("des", des);
					String url = HttpParamsUtils.getRequestUrl(1, service, map);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(map),
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									sendEvent(Code.modifyGroupName,
											Result.failed, groupId);
								}

								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									sendEvent(Code.modifyGroupName,
											Result.successfully, groupId);
									// The group is read from the database rather than from
									// MessageContent. If no row exists, nothing is saved, but
									// success has already been posted.
									GroupEntity group = DaoMaster.getInstance().getSession().getGroupDao()
											.queryGroup(groupId);
									if (null != group) {
										group.setGroup_name(name);
										DaoMaster.getInstance().getSession()
												.getGroupDao()
												.saveGroup(group);
									}
								}
							});
				}

				@Override
				public void searchActionFaile() {
					sendEvent(Code.modifyGroupName, Result.failed, groupId);
				}

			});
		} catch (Exception e) {
			sendEvent(Code.modifyGroupName, Result.failed, groupId);
		}
	}

	/**
	 * Sends per-contact message settings. Each of target_id, msg_notice and msg_shield is added
	 * only when non-null, so a null argument leaves that setting out of the request. Neither the
	 * result nor any failure is reported to the caller.
	 */
	public void ignoreMessage(final String user_id, final String target_id,
			final String msg_notice, final String msg_shield) {
		try {
			searchAction(InterfaceConfig.FRIEND_SERVICE_SET_CONF,
					new SearchCallBack() {

						@Override
						public void searchActionSuccess(String service) {
							Map<String, String> params = new HashMap<String, String>();
							if (target_id != null)
								params.put("target_id", target_id);
							if (msg_notice != null)
								params.put("msg_notice", msg_notice);
							if (msg_shield != null)
								params.put("msg_shield", msg_shield);

							String url = HttpParamsUtils.getRequestUrl(1,
									service, params);
							http.send(context, HttpMethod.POST, url,
									HttpParamsUtils.getRequestParams(params),
									new RequestCallBack<String>() {

										@Override
										public void onSuccess(
												ResponseInfo<String> arg0) {

										}

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {

										}
									});

						}

						@Override
						public void searchActionFaile() {

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets one notification column for the fixed helper target. msg_notice is sent as "column",
	 * and is omitted when null. Results are ignored, as in ignoreMessage.
	 */
	public void ignoreLittleHelpMessage(final String msg_notice) {
		try {
			searchAction(InterfaceConfig.FRIEND_SERVICE_SET_CONF,
					new SearchCallBack() {

						@Override
						public void searchActionSuccess(String service) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("target_id", MessageParameters.LITTLE_HELP_MSG);
							if (msg_notice != null)
								params.put("column", msg_notice);
							String url = HttpParamsUtils.getRequestUrl(1,
									service, params);
							http.send(context, HttpMethod.POST, url,
									HttpParamsUtils.getRequestParams(params),
									new RequestCallBack<String>() {

										@Override
										public void onSuccess(
												ResponseInfo<String> arg0) {

										}

										@Override
										public void onFailure(
												HttpException arg0, String arg1) {

										}
									});

						}

						@Override
						public void searchActionFaile() {

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the helper's notice settings with GoloInterface.postServerJson instead of
	 * searchAction. Each msg_rank entry's column picks which preference to store, and the ranks
	 * are joined in array order. For example, columns 1 to 4 with ranks 0,1,0,0 save alarm, fence
	 * and own notices as on and trip as off, and the callback receives "0,1,0,0".
	 */
	public void getLittleHelpMessage(final HttpResponseEntityCallBack<String> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("target_id", MessageParameters.LITTLE_HELP_MSG);
		GoloInterface interfaces = new GoloInterface(context);
		interfaces.postServerJson(InterfaceConfig.FRIEND_SERVICE_GET_CONF, params,
				new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int stateCode, String msg, JSONObject data) {
						if (stateCode == 0) {
							JSONArray jsonArray = null;
							try {
								// A body without msg_rank leaves jsonArray null, which is reported
								// with what 3 below.
								jsonArray = data.getJSONArray("msg_rank");
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							if (jsonArray == null) {
								if (callBack != null) {
									callBack.onResponse(3, 0, stateCode, msg, null);
								}
								return;
							}
							StringBuffer buffer = new StringBuffer();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = null;
								try {
									obj = jsonArray.getJSONObject(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (obj == null) {
									continue;
								}
								String column = getJsonString(obj, "column");
								String rank = getJsonString(obj, "rank");
								// Entries without a column are skipped; columns other than 1 to 4
								// fall through the switch and add nothing.
								if (column == null) {
									continue;
								}
								switch (Integer.parseInt(column)) {
								case 1:
									// A rank of "0" stores true for that column's setting, and any
									// other rank stores false.
									SharePreferenceMsgUtils.getInstance().saveNotiAlarmSetting(rank.equals("0"));
									buffer.append(rank + ",");
									break;
								case 2:
									SharePreferenceMsgUtils.getInstance().saveNotiTripSetting(rank.equals("0"));
									buffer.append(rank + ",");
									break;
								case 3:
									SharePreferenceMsgUtils.getInstance().saveNotiFenceSetting(rank.equals("0"));
									buffer.append(rank + ",");
									break;
								case 4:
									SharePreferenceMsgUtils.getInstance().saveNotiMySetting(rank.equals("0"));
									// Column 4 appends no comma, so the string has no trailing
									// separator when column 4 comes last.
									buffer.append(rank);
									break;
								}
							}
							if (callBack != null) {
								callBack.onResponse(4, 0, stateCode, msg, buffer.toString());
							}
						} else if (callBack != null) {
							callBack.onResponse(3, 0, stateCode, msg, null);
						}
					}
				});
	}

	/**
	 * 将用户添加到黑名单
	 * 
	 */
	public void moveToBlack(final String contact_id, final HttpResponseEntityCallBack<String> callBack) {
		// Adds contact_id to the blacklist. callBack is called on every path without a null check,
		// so it must not be null. Success passes what 4 with the contact id as data, and any
		// failure passes what 3 with null data.
		searchAction(InterfaceConfig.BLACKLIST_ADD, new SearchCallBack() {

			@Override
			public void searchActionSuccess(String service) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("target_id", contact_id);
				String url = HttpParamsUtils.getRequestUrl(1, service, params);
				http.send(context, HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								try {
									GoloLog.i("dev_onSuccess", arg0.result);
									JSONObject result = new JSONObject(arg0.result);
									// getInt and getString throw when "code" or "msg" is absent,
									// and that is reported as what 3 with code 0.
									int code = result.getInt("code");
									String msg = result.getString("msg");
									if (code == 0) {
										callBack.onResponse(4, 0, code, msg, contact_id);
									} else {
										callBack.onResponse(3, 0, code, msg, null);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(3, 0, 0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException arg0, String msg) {
								GoloLog.i("dev_onFailure", msg);
								callBack.onResponse(3, 0, 0, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0, 0, null, null);
			}

		});
	}
	/**
	 * 删除联系人
	 * @param contact_id
	 */
	public void deleteContact(final String contact_id,final HttpResponseEntityCallBack<String> callBack ){
		// Deletes a contact, sending both the current user id and the target. Callbacks follow the
		// same rules as moveToBlack, including the non-null callBack requirement.
		searchAction(InterfaceConfig.FRIEND_DELETE, new SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String service) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ApplicationConfig.getUserId());
				params.put("target_id", contact_id);
				String url = HttpParamsUtils.getRequestUrl(1, service, params);
				http.send(context, HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								try {
									GoloLog.i("dev", arg0.result);
									JSONObject result = new JSONObject(arg0.result);
									int code = result.getInt("code");
									String msg = result.getString("msg");
									if (code == 0) {
										callBack.onResponse(4, 0, code,msg, contact_id);
									} else {
										callBack.onResponse(3, 0, code,msg, null);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(3, 0, 0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								callBack.onResponse(3, 0, 0, null, null);
							}
						});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0, 0, null, null);
			}
			
		});
	}

	/**
	 * 获取陌生人信息
	 * 
	 */
	public void getStrangerInfo(final String contactId,
			final ChatMessage message,
			final HttpResponseEntityCallBack<String> callBack) {

		// A null contactId returns at once without calling callBack.
		if (contactId == null)
			return;

		Map<String, String> params = new HashMap<String, String>();
		params.put("target_id", contactId);
		// ApplicationConfig.context is used here rather than this instance's context.
		new GoloInterface(ApplicationConfig.context).postServerJson(InterfaceConfig.FRIEND_DETAIL_CAR_LOGO, params,
				new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String msg, JSONObject obj) {
						try {
							if (code == 0) {
								String roster_roles = MessageContent.ROSTER_STRANGER;
								// 处理stranger数据
								String id = getJsonString(obj, "user_id");
								String sex = getJsonString(obj, "sex");
								String nick = getJsonString(obj, "nick_name");
								// Only a message with pub_name and without diag_uid changes the
								// nickname. The nickname becomes the nick, a dash, and pub_name,
								// for example "Sam" and "Shop" give "Sam-Shop". A nick longer than
								// 10 characters is cut to its first 11, followed by "..." and
								// pub_name, with no dash.
								if (message != null && message.getContentJsonObject().has("pub_name")
										&& !message.getContentJsonObject().has("diag_uid")) {
									StringBuffer buffer = new StringBuffer();
									if (nick.length() > 10) {
										buffer.append(nick.substring(0, 11));
										buffer.append("...");
									} else {
										buffer.append(nick);
										buffer.append("-");
									}
									buffer.append(message.getContentJsonObject().getString("pub_name"));
									nick = buffer.toString();
									roster_roles = MessageContent.ROSTER_PRO;
								}
								String user_name = getJsonString(obj, "user_name");
								String mobile = getJsonString(obj, "mobile");
								String email = getJsonString(obj, "email");
								String signature = getJsonString(obj, "signature");
								String avatar_thumb = getJsonString(obj, "avatar_thumb");
								String face_large = getJsonString(obj, "face_large");
								String face_drive = getJsonString(obj, "face_drive");
								String rename = getJsonString(obj, "rename");
								String roles = getJsonString(obj, "roles");
								// roles "2" and "16" are matched as exact text. Anything else goes
								// through CRolesToRRoles, which reads it as bit flags.
								if ("2".equals(roles)) {
									// 服务号
									roster_roles = MessageContent.ROSTER_PUBLIC;
								} else if ("16".equals(roles)) {
									roster_roles = MessageContent.ROSTER_EXPERT;
								} else {
									roster_roles = CRolesToRRoles(roles);
								}
								RosterEntity re = new RosterEntity(id,
										MessageParameters.Type.single.name());
								re.setSex(sex);
								re.setNick_name(nick);
								re.setUser_name(user_name);
								re.setMobile(mobile);
								re.setEmail(email);
								re.setSignature(signature);
								// Without avatar_thumb, the face URL is built by UserFaceUtils
								// from the id, face_ver and reg_zone.
								if (avatar_thumb != null) {
									re.setFace_url(avatar_thumb);
								} else {
									re.setFace_url(UserFaceUtils.getFaceHDUrl(id, getJsonString(obj, "face_ver"),
											getJsonString(obj, "reg_zone")));
								}
								re.setFace_large(face_large);
								re.setFace_drive(face_drive);
								re.setRename(rename);
								re.setRoster_roles(roster_roles);
								// The roster is saved to the database and put into
								// MessageContent.rosterList under its id, so later getRoster
								// lookups find it without another request.
								DaoMaster.getInstance().getSession().getRosterDao().saveRoster(re);
								MessageContent.rosterList.put(String.valueOf(re.getId()), re);
								WorkTask.notifyMessageHistoryListener();
								if (callBack != null) {
									// This branch is inside code == 0, so it always passes what 4
									// with null data.
									if (code == 0) {
										callBack.onResponse(4, 0, code, msg, null);
									} else {
										callBack.onResponse(3, 0, code, msg, null);
									}
								}
							} else {
								if (callBack != null)
									callBack.onResponse(3, 0, 0, null, null);
							}
						} catch (Exception e) {
							if (callBack != null)
								callBack.onResponse(3, 0, 0, null, null);
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Reads roles as bit flags, with bit 2 checked before bit 1. For example, "3" gives PUBLIC,
	 * "1" gives VMT, "4" gives FRIEND and null gives FRIEND. parseInt throws on non-numeric text.
	 */
	private String CRolesToRRoles(String roles) {
		if (roles == null) {
			return MessageContent.ROSTER_FRIEND;
		}
		if (((Integer.parseInt(roles)) & 2) == 2) {
			return MessageContent.ROSTER_PUBLIC;
		} else if (((Integer.parseInt(roles)) & 1) == 1) {
			return MessageContent.ROSTER_VMT;
		} else {
			return MessageContent.ROSTER_FRIEND;
		}
	}

	/**
	 * Builds every member of a cached group from parallel comma-separated lists that are matched
	 * by position. Returns null when the group is not in MessageContent. Every list must have at
	 * least as many entries as user_ids; a shorter one throws ArrayIndexOutOfBoundsException.
	 */
	public ArrayList<NewMemberEntity> queryGroupMember(final String groupId) {

		ArrayList<NewMemberEntity> list = new ArrayList<NewMemberEntity>();
		GroupEntity group = MessageContent.getGroup(groupId);

		if (group != null) {
			DES des = new DES();
			// The -1 limit keeps trailing empty fields, so "7,9," gives three ids with the last
			// one empty, and the other lists keep their positions aligned.
			String[] userIds = group.getUser_ids().split(",", -1);
			String[] names = group.getUser_names().split(",", -1);
			String[] signatures = group.getSignatures().split(",", -1);
			String[] faces = group.getUser_thumbs().split(",", -1);
			String[] cars = group.getCar_urls().split(",", -1);
			String[] refuses = group.getRefuse().split(",", -1);
			String[] cars_name = group.getMember_car_name().split(",", -1);
			String[] roles = group.getRoles().split(",", -1);
			String[] sexs = group.getSexs().split(",", -1);
			String[] car_ids_b = group.getCar_ids().split(",", -1);
			String[] user_manage = group.getUser_manage().split(",", -1);
			String[] totals_b = group.getTotal().split(",", -1);
			String[] address_b = group.getAddress().split(",", -1);
			String[] renames_b = group.getRename().split(",", -1);

			for (int i = 0; i < userIds.length; i++) {
				NewMemberEntity memberEntity = new NewMemberEntity(userIds[i],groupId);
				// Name, signature, face, address and rename are passed through DES.authcode with
				// the same mode and key text used throughout this file; the other fields are
				// copied as they are.
				memberEntity.setName(des.authcode(names[i], "ENCODE","0102030405060708"));
				memberEntity.setSignature(des.authcode(signatures[i],"ENCODE", "0102030405060708"));
				memberEntity.setFace(des.authcode(faces[i], "ENCODE","0102030405060708"));
				memberEntity.setCar_url(cars[i]);
				memberEntity.setRefuse(refuses[i]);
				memberEntity.setCar_name(cars_name[i]);
				memberEntity.setRole(roles[i]);
				// Only the exact text "1" sets sex to true.
				memberEntity.setSex("1".equals(sexs[i]));
				memberEntity.setCar_id(car_ids_b[i]);
				memberEntity.setUser_manage(user_manage[i]);
				memberEntity.setTotal(totals_b[i]);
				memberEntity.setAddress(des.authcode(address_b[i], "ENCODE","0102030405060708"));
				memberEntity.setRename(des.authcode(renames_b[i], "ENCODE","0102030405060708"));
				list.add(memberEntity);
			}
		} else {
			list = null;
		}
		return list;

	}

	/**
	 * Looks up one member by position in the cached group's user_ids and falls back to the
	 * deleted-member lists. Returns null when userId is null, the group is not cached, user_ids is
	 * null, or the id is found in neither list. For example, user_ids "7,9" with names "A,B" and
	 * userId "9" gives index 1 and name "B".
	 */
	public NewMemberEntity  queryMemberWithDelete(final String groupId, String userId){
		
		if(userId == null){
			return null;
		}

		GroupEntity group = MessageContent.getGroup(groupId);
		DES des = new DES();

		if(group == null){
			return null;
		}
        
		String groupIds = group.getUser_ids();
        if(groupIds == null){
        	return null;
        }
		NewMemberEntity group_user = null;
		int temp_index = -1;
		// This split has no limit, so trailing empty fields are dropped. With names "A," and index
		// 1, the name list has length 1, and the name is left unset.
		String[] group_ids = groupIds.split(",");
		for (int i = 0; i < group_ids.length; i++) {
			if (userId.equals(group_ids[i])) {
				temp_index = i;
				break;
			}
		}
		if (temp_index >= 0) {

			group_user = new NewMemberEntity(userId, groupId);
			// Each field is read only when its list is non-empty and long enough for the index;
			// otherwise it keeps the entity's default.
			if (!TextUtils.isEmpty(group.getUser_names())
					&& group.getUser_names().split(",").length > temp_index) {
				String name = group.getUser_names().split(",")[temp_index];
				group_user.setName(des.authcode(name, "ENCODE","0102030405060708"));
			}
			if (!TextUtils.isEmpty(group.getSignatures())&&group.getSignatures().split(",").length>temp_index) {
				String data = group.getSignatures().split(",")[temp_index];
				data = des.authcode(data, "ENCODE","0102030405060708");
				group_user.setSignature(data);
			}
			if (!TextUtils.isEmpty(group.getUser_thumbs())&&group.getUser_thumbs().split(",").length>temp_index) {
				String data = group.getUser_thumbs().split(",")[temp_index];
				data = des.authcode(data, "ENCODE","0102030405060708");
				group_user.setFace(data);
			}
			if (!TextUtils.isEmpty(group.getCar_urls())&&group.getCar_urls().split(",").length>temp_index) {
				String data = group.getCar_urls().split(",")[temp_index];
				group_user.setCar_url(data);
			}
			if (!TextUtils.isEmpty(group.getRefuse())&&group.getRefuse().split(",").length>temp_index) {
				String data = group.getRefuse().split(",")[temp_index];
				group_user.setRefuse(data);
			}
			if (!TextUtils.isEmpty(group.getMember_car_name())&&group.getMember_car_name().split(",").length>temp_index) {
				String data = group.getMember_car_name().split(",")[temp_index];
				group_user.setCar_name(data);
			}
			{
				// Roles, sexs, car_ids and total differ: when the list is non-null but too short,
				// an empty value is still set. Sex then becomes false.
				String data = "";
				if(group.getRoles() != null){
					if(group.getRoles().split(",").length>temp_index)
					{
						data = group.getRoles().split(",")[temp_index];
					}
					group_user.setRole(data);
				}
			}
			

			{
				String data = "";
				if (group.getSexs() != null) {
					if (group.getSexs().split(",").length > temp_index) {
						data = group.getSexs().split(",")[temp_index];
					}

					group_user.setSex("1".equals(data));
				}
			}

			{
				String data = "";
				if (group.getCar_ids() != null) {
					if (group.getCar_ids().split(",").length > temp_index) {
						data = group.getCar_ids().split(",")[temp_index];
					}

					group_user.setCar_id(data);
				}
			}
			if (!TextUtils.isEmpty(group.getUser_manage())&&group.getUser_manage().split(",").length>temp_index) {
				String data = group.getUser_manage().split(",")[temp_index];
				group_user.setUser_manage(data);
			}
			
			{
				String data = "";
				if (group.getTotal() != null) {
					if (group.getTotal().split(",").length > temp_index) {
						data = group.getTotal().split(",")[temp_index];
					}
					
					group_user.setTotal(data);
				}
			}
			
			if(!TextUtils.isEmpty(group.getAddress())&&group.getAddress().split(",").length>temp_index)
			{
				String data = group.getAddress().split(",")[temp_index];
				group_user.setAddress(des.authcode(data,"ENCODE", "0102030405060708"));
			}
			if(!TextUtils.isEmpty(group.getRename())&&group.getRename().split(",").length>temp_index)
			{
				String data = group.getRename().split(",")[temp_index];
				group_user.setRename(des.authcode(data,"ENCODE", "0102030405060708"));
			}

		} else {//查询已经被删除的联系人会话
			// Reached when userId is not a current member; the same index search runs over
			// delete_id.
			String delete_ids = group.getDelete_id();
	        if(delete_ids == null){
	        	return null;
	        }
	        
	        temp_index = -1;
			String[] group_delete_ids = delete_ids.split(",");
			for (int i = 0; i < group_delete_ids.length; i++) {
				if (userId.equals(group_delete_ids[i])) {
					temp_index = i;
					break;
				}
			}
		    
			if (temp_index >= 0) {
				group_user = new NewMemberEntity(userId, groupId);

				{
					String temp = "";
					if (group.getDelete_name() != null) {
						if (group.getDelete_name().split(",").length > temp_index) {
							temp = group.getDelete_name().split(",")[temp_index];
						}
						// A non-null but too short list still sets the empty text, passed through
						// authcode for name and face.
						group_user.setName(des.authcode(temp, "ENCODE","0102030405060708"));
					}
				}
				{
					String temp = "";
					if (group.getDelete_face() != null) {
						if (group.getDelete_face().split(",").length > temp_index) {
							 temp = group.getDelete_face().split(",")[temp_index];
						}
						group_user.setFace(des.authcode(temp, "ENCODE","0102030405060708"));
					}
				}
				{
					String temp = "";
					if (group.getDelete_carurl() != null) {
						if (group.getDelete_carurl().split(",").length > temp_index) {
							 temp = group.getDelete_carurl().split(",")[temp_index];
						}
						group_user.setCar_url(temp);
					}
				}
				{
					String temp = "";
					if (group.getDelete_carname() != null) {
						if (group.getDelete_carname().split(",").length > temp_index) {
							 temp = group.getDelete_carname().split(",")[temp_index];
						}
						group_user.setCar_name(temp);
					}
				}
				{
					String temp = "";
					if (group.getDelete_roles() != null) {
						if (group.getDelete_roles().split(",").length > temp_index) {
							temp = group.getDelete_roles().split(",")[temp_index];
						}
						group_user.setRole(temp);
					}
				}
				{
					String data = "";
					if (group.getDelete_sexs() != null) {
						// Unlike the other deleted fields, sex is set only when the list is long
						// enough.
						String[] array = group.getDelete_sexs().split(",");
						if (array.length > temp_index) {
							data = group.getDelete_sexs().split(",")[temp_index];
							group_user.setSex("1".equals(data));
						}
					}
				}
				{
					String temp = "";
					if (group.getDelete_car_ids() != null) {
						if (group.getDelete_car_ids().split(",").length > temp_index) {
							temp = group.getDelete_car_ids().split(",")[temp_index];
						}
						group_user.setCar_id(temp);
						
					}
				}
				
				// Refuse is always set to "0" for members found among the deleted entries.
				group_user.setRefuse("0");
			}

		}
		
		return group_user;
	}
    
    
	/**
	 * 组装车队信息 用户名、用户头像
	 * 
	 */
	public List<LaneTrackInfo> getLaneTrackInfos(final String room_id, final String chattype) {
		// Collects track info for the other users of a room. Stored user entries look like
		// "id-suffix" and only the part before the first dash is kept, so "12-a,34-b" seen by user
		// 12 yields only user 34. chattype "0" takes name and face from the roster; any other
		// value takes them from group members, deleted ones included.
		List<LaneTrackInfo> m_problems = new ArrayList<LaneTrackInfo>();
		if (SharePreferenceMsgUtils.getInstance() != null) {
			String chat_user_id = SharePreferenceMsgUtils.getInstance().getLaneTrackUsers(room_id);
			// An empty string from getLaneTrackUsers means no users, and the empty list is
			// returned.
			if (!"".equals(chat_user_id)) {
				String[] array = chat_user_id.split(",");
				for (int i = 0; i < array.length; i++) {
					String id = array[i].split("-")[0];
					if (!id.equals(ApplicationConfig.getUserId())) {
						LaneTrackInfo info = SharePreferenceMsgUtils.getInstance().selectSharetrackWithRoomID(room_id,
								id);
						if (info != null) {
							info.setUserId(id);
							if ("0".equals(chattype)) {
								RosterEntity roster = MessageContent.getRoster(id);
								if (roster != null) {
									info.setUser_name(roster.getNick_name());
									info.setFace_url(roster.getFace_url());
								}
							} else {
								NewMemberEntity nme=queryMemberWithDelete(room_id, id);
								if (nme != null) {
									info.setUser_name(nme.getName());
									info.setFace_url(nme.getFace());
								}
							}
							m_problems.add(info);
						} else {
							// Without stored track info, only chattype "0" adds an entry, and only
							// when the roster knows the id; that entry gets just a name and a
							// face. In group mode such users are left out.
							if ("0".equals(chattype)) {
								RosterEntity roster = MessageContent.getRoster(id);
								if (roster != null) {
									info = new LaneTrackInfo();
									info.setUser_name(roster.getNick_name());
									info.setFace_url(roster.getFace_url());
									m_problems.add(info);
								}
							}
						}
					}
				}
			}
		}

		return m_problems;
	}
	
    /**
     * Checks a red package. On code 0 the callback data joins status, expired, amount and type
     * with "%". A missing expired becomes "-1", while other missing values appear as "null". For
     * example, status 1, no expired, amount 5 and type 2 give "1%-1%5%2". A body without a "data"
     * object throws and is reported as what 3.
     */
    public void checkRedPackage(final String red_packageId, final HttpResponseEntityCallBack<String> callBack ){
    	try {
			searchAction(InterfaceConfig.CHECK_RED_PACKAGE, new SearchCallBack() {
				
				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", red_packageId);
					String url = HttpParamsUtils.getRequestUrl(1, service, params);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {
								
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										JSONObject result = new JSONObject(arg0.result);
										int code = result.getInt("code");
										String msg = result.getString("msg");
										JSONObject data = result.getJSONObject("data");
										String status = getJsonString(data,"status");
										String expired = getJsonString(data,"expired");
										String amount = getJsonString(data,"amount");
										String type = getJsonString(data,"type");
										if(expired == null){
											expired= "-1";
										}
										if (code == 0) {
											
											callBack.onResponse(4, 0, code, msg, status+"%"+expired+"%"+amount+"%"+type);
										} else {
											
											callBack.onResponse(3, 0, code,msg, null);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(3, 0, 0, null, null);
									}
								}
								
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									callBack.onResponse(3, 0, 0, null, null);
								}
							});
				}
				
				@Override
				public void searchActionFaile() {
					callBack.onResponse(3, 0, 0, null, null);
				}
				
			});
		} catch (Exception e1) {
			callBack.onResponse(3, 0, 0, null, null);
			e1.printStackTrace();
		}
    }
    
    
    /**
     * Claims a red package. Only the body code decides between what 4 and what 3, and no data is
     * passed back.
     */
    public void getRedPackage(final String red_packageId, final HttpResponseEntityCallBack<String> callBack ){
    	try {
			searchAction(InterfaceConfig.GET_RED_PACKAGE, new SearchCallBack() {
				
				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", red_packageId);
					String url = HttpParamsUtils.getRequestUrl(1, service, params);
					http.send(context, HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {
								
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										GoloLog.i("dev", arg0.result);
										JSONObject result = new JSONObject(arg0.result);
										int code = result.getInt("code");
										String msg = result.getString("msg");
										if (code == 0) {
											callBack.onResponse(4, 0, code, msg, null);
										} else {
											callBack.onResponse(3, 0, code,msg, null);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(3, 0, 0, null, null);
									}
								}
								
								@Override
								public void onFailure(HttpException arg0,
										String arg1) {
									callBack.onResponse(3, 0, 0, null, null);
								}
							});
				}
				
				@Override
				public void searchActionFaile() {
					callBack.onResponse(3, 0, 0, null, null);
				}
				
			});
		} catch (Exception e1) {
			callBack.onResponse(3, 0, 0, null, null);
			e1.printStackTrace();
		}
    }

	/**
	 * Stores a tank capacity for a device or car. Empty serial or car id values are left out of
	 * the request. Unlike the group calls, it passes 0 as the first getRequestUrl argument, as
	 * getOilVolume and goloCustomerReplyAuto also do.
	 */
	public void InputOilVolume(final String oil_volume, final String mine_car_id, final String sn,final HttpResponseEntityCallBack<String> callBack) {

		try {
			searchAction(InterfaceConfig.INPUT_OIL_VOLUME,new SearchCallBack() {

				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();

					if (!StringUtils.isEmpty(sn)) {
						params.put("serial_no", sn);
					}
					if (!StringUtils.isEmpty(mine_car_id)) {
						params.put("mine_car_id", mine_car_id);
					}
					params.put("tank_capacity", oil_volume);
					params.put("user_id", ApplicationConfig.getUserId());

					String url =HttpParamsUtils.getRequestUrl(0,service, params);
					http.send(context, HttpMethod.POST, url,HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										JSONObject result = new JSONObject(responseInfo.result);
										int code = result.getInt("code");
										String msg = result.getString("msg");
										if (code == 0) {
											callBack.onResponse(4, 0,code, msg, null);
										} else {
											callBack.onResponse(3, 0,code, msg, null);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(3, 0, 0, null, null);
									}
								}

								@Override
								public void onFailure(HttpException arg0,String arg1) {
									callBack.onResponse(3, 0, 0, null, null);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					callBack.onResponse(3, 0, 0, null, null);
				}


			});
		} catch (Exception e) {
			callBack.onResponse(3, 0, 0, null, null);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads a tank capacity. searchAction is not wrapped in try here. The callback gets 3 with
	 * code -1 on transport failure and 8 when the service lookup fails, and callBack must not be
	 * null.
	 */
	public  void getOilVolume(final String serial_no, final String mine_car_id,final HttpResponseEntityCallBack<String> callBack) {

		searchAction(InterfaceConfig.GET_OIL_VOLUME , new SearchCallBack() {

			@Override
			public void searchActionSuccess(String service) {
				Map<String, String> params = new HashMap<String, String>();

				if (!StringUtils.isEmpty(serial_no)) {
					params.put("serial_no", serial_no);
				}
				if (!StringUtils.isEmpty(mine_car_id)) {
					params.put("mine_car_id", mine_car_id);
				}
				params.put("user_id", ApplicationConfig.getUserId());

				String url =HttpParamsUtils.getRequestUrl(0, service, params);
				http.send(context, HttpMethod.POST, url,HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
							    JSONMsg jsonMsg = new JSONMsg();
							    String tank_capacity=null;
							    // stateCode starts at 5 and becomes 4 only when decoding finishes
							    // without a JSONException. The finally block therefore calls back
							    // exactly once: with 5 after a parse error, or with 4 and the
							    // capacity, which is null when absent or empty.
							    int stateCode = 5;
							    try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
									JSONObject data = jsonMsg.getJsonObject();
									if (null != data && data.has("tank_capacity") && !StringUtils.isEmpty(data.getString("tank_capacity"))) {
										tank_capacity =  data.getString("tank_capacity");
									}
									stateCode = 4;
							    } catch (JSONException e) {
							    	e.printStackTrace();
								} finally {
									// jsonMsg.getCode and getMsg give whatever decode managed to
									// set before any failure.
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), tank_capacity);
								}
							}

							@Override
							public void onFailure(HttpException arg0,String arg1) {
								callBack.onResponse(3, 0, -1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}


		});

	}
	
	/**
	 * Fetches the chat backup record with no request parameters. On code 0 the data list holds the
	 * url and then the updated value, and either may be null when the field is missing or empty.
	 */
	public void getChatHistory(final HttpResponseEntityCallBack<List<String>> callBack){
		try {
			searchAction(InterfaceConfig.MSG_BACKUP_GET,new SearchCallBack() {
				
				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					String url = HttpParamsUtils.getRequestUrl(1, service,params);
					http.send(context, HttpMethod.POST, url,HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {
								
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										JSONObject result = new JSONObject(arg0.result);
										int code = result.getInt("code");
										String msg = result.getString("msg");
										JSONObject data = result.getJSONObject("data");
										String hisUrl = getJsonString(data,"url");
										String updated = getJsonString(data,"updated");
										List<String> datas = new ArrayList<String>();
										datas.add(hisUrl);
										datas.add(updated);
										if (code == 0) {
											callBack.onResponse(4, 0, code, msg, datas);
										} else {
											callBack.onResponse(3, 0, code,msg, null);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(3, 0, 0, null, null);
									}
								}
								
								@Override
								public void onFailure(HttpException arg0,String arg1) {
									callBack.onResponse(3, 0, 0, null, null);
								}
							});
				}
				
				@Override
				public void searchActionFaile() {
					callBack.onResponse(3, 0, 0, null, null);
				}
			});
		} catch (Exception e) {
			callBack.onResponse(3, 0, 0, null, null);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Confirms an order with the given id and seller. The reply must contain a "data" object even
	 * though its contents are not used.
	 */
	public void getCheckVmt(final String id,final String tech_id,final HttpResponseEntityCallBack<List<String>> callBack){
		try {
			searchAction(InterfaceConfig.ORDER_CONFIRM_MAINTANCE,new SearchCallBack() {
				
				@Override
				public void searchActionSuccess(String service) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("id", id);
					params.put("seller_id", tech_id);
					String url = HttpParamsUtils.getRequestUrl(1, service,params);
					http.send(context, HttpMethod.POST, url,HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {
								
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									try {
										JSONObject result = new JSONObject(arg0.result);
										int code = result.getInt("code");
										String msg = result.getString("msg");
										// Called only for its side effect: getJSONObject throws
										// when "data" is absent, which turns the reply into what
										// 3.
										result.getJSONObject("data");
										if (code == 0) {
											callBack.onResponse(4, 0, code, msg, null);
										} else {
											callBack.onResponse(3, 0, code,msg, null);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(3, 0, 0, null, null);
									}
								}
								
								@Override
								public void onFailure(HttpException arg0,String arg1) {
									callBack.onResponse(3, 0, 0, null, null);
								}
							});
				}
				
				@Override
				public void searchActionFaile() {
					callBack.onResponse(3, 0, 0, null, null);
				}
			});
		} catch (Exception e) {
			callBack.onResponse(3, 0, 0, null, null);
			e.printStackTrace();
		}
	}
	
	/****
	 * 自动回复
	 */
	
	public  void goloCustomerReplyAuto(final String pub_id){
		// Triggers an auto reply with a GET request. pub_id is GOLO_GROUP only when it equals that
		// exact constant, and every other value, null included, is sent as GOLO_VMT_CUSTOM.
		// Results and lookup failures are both ignored.
		searchAction(InterfaceConfig.WORK_AUTO_REPLY, new SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String service) {
				Map<String, String> params = new HashMap<String, String>();
				if(MessageParameters.GOLO_GROUP.equals(pub_id)){
					params.put("pub_id", MessageParameters.GOLO_GROUP);
				}else{
					params.put("pub_id", MessageParameters.GOLO_VMT_CUSTOM);
				}
				params.put("user_id", ApplicationConfig.getUserId());

				String url = HttpParamsUtils.getRequestUrl(0, service,params);
				http.send(context, HttpMethod.GET, url,HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
							}
							
							@Override
							public void onFailure(HttpException arg0,String msg) {
							}
						});
			}
			
			@Override
			public void searchActionFaile() {
			}
		});
		
	}

}
