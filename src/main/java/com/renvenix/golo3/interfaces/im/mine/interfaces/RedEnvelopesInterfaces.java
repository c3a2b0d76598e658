package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.RedEnvelopesEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopesInterfaces extends BaseInterface {

	public RedEnvelopesInterfaces(Context context) {
		super(context);
	}

	/**
	 * 获取账户余额
	 * @param redCallback
	 */
	public void getAccount(final HttpResponseEntityCallBack<RedEnvelopesEntity> redCallback){
		// The endpoint URL is resolved first, and the request is sent only after that succeeds.
		// Every path ends in one redCallback.onResponse call.
		searchAction(InterfaceConfig.MY_RED_PACKET_SUM, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				// No parameters are added here. The request carries only what getRequestUrl builds
				// from the URL.
				Map<String, String> params = new HashMap<String, String>();
				String requestUrl = HttpParamsUtils.getRequestUrl(0,url, params);
				Log.i("getAccount",requestUrl);

				http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// state keeps 5 when the body is not valid JSON. It becomes 4 when a data
						// object is present and 7 when it is absent. operation is always 0 in this
						// method.
						int state = 5, operation = 0;
						JSONMsg jsonMsg = new JSONMsg();
						RedEnvelopesEntity redee = new RedEnvelopesEntity();
						try {
							// Parsing runs before the log line, so a malformed body is never
							// logged here.
							jsonMsg.decode(new JSONObject(responseInfo.result));
							Log.i("RED",responseInfo.result);
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if(jsonObject != null){
								// Only "amount" is read from the data object. Any other fields in
								// the response are ignored.
								redee.setAmount(decodeJsonString(jsonObject, "amount"));
								state = 4;
							}else{
								state = 7;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally{
							// This is in finally so the caller gets exactly one response even when
							// parsing throws. On that path code and msg hold whatever decode read
							// before failing, and redee has no amount set.
							redCallback.onResponse(state, operation, jsonMsg.getCode(), jsonMsg.getMsg(), redee);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("red_request", "getAccount request failed");
						// Transport failure reports state 3 with code -1, a null message and a
						// null entity. Callers must null-check the entity on state 3. On states 4,
						// 5 and 7 it is never null.
						redCallback.onResponse(3, 0, -1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// This uses the same shape as an HTTP failure, so callers cannot tell a URL lookup
				// failure from a network failure.
				redCallback.onResponse(3, 0, -1, null, null);
			}
		});
	}

	/**
	 * These are channel codes compared as strings. The values 7 and 10 are not defined, and 8 is
	 * declared further down.
	 */
	public static final String RED_TYPE_PATH = "1";//我的路程

	public static final String RED_TYPE_RECHARGE = "2";//充值

	public static final String RED_TYPE_GOODS = "3";//golo商城

	public static final String RED_TYPE_TAOCAN = "4";//联通套餐

	public static final String RED_TYPE_SOFTWARE = "5";//软件下载

	public static final String RED_TYPE_REMOVE = "6";//问题车辆悬赏

	public static final String RED_TYPE_TRANSFER = "9";//转账

	public static final String RED_TYPE_EMERGENCY = "11";//紧急救援

	/**
	 * ""+12 gives "12", the same string form as the other codes.
	 */
	public static final String RED_TYPE_DIAGNOSIS = ""+ 12;//行车检测红包(紧急救援)

	public static final String RED_TYPE_VC = "13";//车辆咨询

	public static final String RED_TYPE_TJBG = "14";//体检报告

	public static final String RED_TYPE_CAR_ONE = "15";

	public static final String RED_TYPE_JOINT_ACTIVATION = "16"; //激活分享红包

	public static final String RED_TYPE_RED_CASE = "17"; //我的红包界面

	public static final String RED_TYPE_RED_RECHARGE = "18";  //红包充值

	public static final String RED_TYPE_DIGNOS = "8";//实时诊断的红包

	/**
	 * CASH_TYPE values reuse "1" to "5", which are also RED_TYPE values. Keep the two sets apart,
	 * since "2" means recharge in one and transfer in the other.
	 */
	public static final String CASH_TYPE_RECHARGE = "1";//充值

	public static final String CASH_TYPE_TRANSFER = "2";//转账

	public static final String CASH_TYPE_CASH = "3";//提现

	public static final String CASH_TYPE_GOODS = "4";//商城

	public static final String CASH_TYPE_TAOCAN = "5";//套餐

	/**
	 * This is a sample bill payload: code, msg and data with sum and list. Each list entry has a
	 * signed amount string, a trade_title, a channel and an ext object that varies by channel.
	 * Channel appears both as a string ("1") and as a number (15), so readers must accept both.
	 */
	public static final String exp_red_value = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":2114,\"list\":[{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A11111 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A11111\",\"url\":\"\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"id\":\"10018078\",\"type\":\"2\",\"amount\":\"+2.00\",\"expired\":\"1441929600\",\"ext\":{\"name\":\"120km\",\"date\":\"2015-08-11\",\"sn\":\"967790202378\",\"type\":1,\"data_type\":6,\"rank\":2,\"img\":\"http:\\/\\/staging.example\\/dev\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1441871477\",\"trade_title\":\"【奖励】京A22222 总里程第2名\",\"channel\":15}]}}";

	/**
	 * sum here is a decimal (99.44), while in the sample above it is an integer (2114). Parse it
	 * as a number, not an int.
	 */
	public static final String get_red_value = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":99.44,\"list\":[{\"target\":\"10000\",\"amount\":\"+3.00\",\"trade_title\":\"【奖励】京A33333 活跃度第1名\",\"channel\":\"15\",\"trade_no\":\"10536863\",\"ext\":{\"name\":\"活跃度98.5\",\"date\":\"2015-08-18\",\"sn\":\"\",\"type\":1,\"data_type\":12,\"rank\":1,\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1439946463\"},{\"target\":\"10000\",\"amount\":\"+50.00\",\"trade_title\":\"【奖励】激活golo盒子\",\"channel\":\"16\",\"trade_no\":\"10600421\",\"ext\":{\"name\":\"970190023270\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/golo_activation.png\"},\"created\":\"1441077990\"},{\"target\":\"10000\",\"amount\":\"+1.00\",\"trade_title\":\"【奖励】 京A33333 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439946986\"},{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A11111 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A11111\",\"url\":\"\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"target\":\"10000\",\"amount\":\"+0.50\",\"trade_title\":\"【返还】问题车辆悬赏\",\"channel\":\"6\",\"trade_no\":\"10535366\",\"ext\":{\"channel\":14,\"type\":2,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTE1NzAwNg==\",\"rid\":\"1157006\",\"postid\":\"1754613\",\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439904709\"},{\"target\":\"10000\",\"amount\":\"+10.00\",\"trade_title\":\"【返还】套餐流量10GB\",\"channel\":\"6\",\"trade_no\":\"10649661\",\"ext\":{\"channel\":2,\"name\":\"971690029222\",\"img\":\"http:\\/\\/files.example\\/public_news\\/product\\/2015\\/06\\/1510\\/10284155689\",\"order_id\":\"10035216\",\"type\":\"4\"},\"created\":\"1441940143\"},{\"target\":\"10000\",\"amount\":\"+30.00\",\"trade_title\":\"【返还】golo OBD\",\"channel\":\"6\",\"trade_no\":\"10642800\",\"ext\":{\"channel\":4,\"name\":\"golo商城\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/mall.png\",\"order_id\":\"10034582\",\"type\":\"1\"},\"created\":\"1441801457\"},{\"target\":\"1604968\",\"amount\":\"+1.00\",\"trade_title\":\"【转账】用户甲\",\"channel\":\"9\",\"trade_no\":\"10540177\",\"ext\":{\"comment\":\"哈哈好\",\"name\":\"哈哈好\",\"nick_name\":\"用户甲\",\"sex\":\"0\",\"roles\":\"32\",\"img\":\"http:\\/\\/files.example\\/face\\/86\\/94\\/06\\/1604968.thumb?188\"},\"created\":\"1439986710\"},{\"target\":\"10000\",\"amount\":\"+0.01\",\"trade_title\":\"【充值】账户充值\",\"channel\":\"18\",\"trade_no\":\"10637669\",\"ext\":{\"channel\":18,\"img\":\"http:\\/\\/files.example\\/public_news\\/product\\/2015\\/07\\/2916\\/16495130415.thumb\",\"is_package\":0,\"total_fee\":\"0.01\",\"award\":0,\"name\":\"充\uffe50.01兑换 0.01 元golo红包\",\"order_id\":\"10034378\",\"type\":\"21\"},\"created\":\"1441713497\"}]}}";

	/**
	 * Every amount in this sample is negative, so the leading sign marks spending. The "+" samples
	 * above are income.
	 */
	public static final String set_red_value = "{\"code\":0,\"data\":{\"sum\":2536.62,\"list\":[{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【悬赏】 京A33333 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://reports.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http://static.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-1.00\",\"ext\":{\"img\":\"http://staging.example/dev/icon/hongbao/reward.png\",\"name\":\"user_a\",\"post_id\":176624},\"channel\":\"13\",\"target\":\"10000\",\"created\":\"1440573027\",\"trade_title\":\"【悬赏】车辆咨询\",\"trade_no\":\"10006484\"},{\"amount\":\"-10.00\",\"ext\":{\"name\":\"967790010305\",\"type\":4,\"img\":\"http://staging.example:8008/res/public_news/product/2015/03/1010/59000496910440647315\",\"order_id\":10003720,\"channel\":2},\"channel\":\"2\",\"target\":\"10000\",\"created\":\"1440052015\",\"trade_title\":\"【消费】联通套餐1\",\"trade_no\":\"10006398\"},{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【消费】 实时远程诊断\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://reports.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"user_b\",\"img\":\"http://static.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-0.01\",\"ext\":{\"name\":\"golo商城\",\"type\":1,\"img\":\"http://staging.example/dev/icon/hongbao/mall.png\",\"order_id\":10003768,\"channel\":4},\"channel\":\"4\",\"target\":\"10000\",\"created\":\"1441006024\",\"trade_title\":\"【消费】导航仪\",\"trade_no\":\"10006668\"},{\"amount\":\"-1.00\",\"ext\":{\"name\":\"转账一块给用户乙\",\"sex\":\"1\",\"img\":\"http://staging.example:8008/res/face/12/72/10/590012721.thumb?250\",\"nick_name\":\"用户乙\",\"comment\":\"转账一块给用户乙\",\"roles\":\"0\"},\"channel\":\"9\",\"target\":\"590012721\",\"created\":\"1440139605\",\"trade_title\":\"【转账】用户乙\",\"trade_no\":\"10006445\"}]},\"msg\":\"success\",\"trace\":\"hongbao_service.bill , 0.067682981491089\"}]}}";
}
