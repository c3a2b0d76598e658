package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedEnvelopesEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTaoCanEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests for the red-envelope account: the cash bill list, the account subtotals and the
 * recharge packages. Each method resolves its URL through searchAction and then reports exactly
 * one result through the supplied callback.
 */
public class RedEnvelopesInterfaces extends BaseInterface {

        /**
         * 用户 现金账单 列表
         * @param page  页数
         * @param size  每页显示的条数
         * @param callBack
         */
        public void getCashBill(final String page, final String size,final String status,
                                final HttpResponseEntityCallBack<AccountData> callBack) {
            // Resolves the bill-list URL by its config key first. When that lookup fails, the
            // callback gets status 3 with code -1 and no data, and no request is sent.
            searchAction(InterfaceConfig.MY_CASH_BANK_BILL, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", page);
                    map.put("size", size);
                    map.put("status", status);
                    // The same map is used both to build the URL and, below, as the POST body
                    // parameters. page, size and status therefore travel in both.
                    url = HttpParamsUtils.getRequestUrl(1, url, map);
                    http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils
                                    .getRequestParams(map),
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // retStatus starts at 5 and is raised to 4 only after a
                                    // non-empty list is parsed. So an empty body, an unexpected
                                    // "data" type, an empty list and a JSONException all reach the
                                    // callback with 5.
                                    int retStatus = 5;
                                    int code = -1;
                                    String msg = null;
                                    AccountData accountData = new AccountData();
                                    List<RedParent> parent=new ArrayList<>();
                                    try {
                                        String str = responseInfo.result;
                                        if (StringUtils.isEmpty(str)) {
                                            return;
                                        }
                                        JSONObject decodeObj = new JSONObject(str);
                                        // "data" is read before "code". If "data" is missing,
                                        // get() throws first, code stays -1 and msg stays null in
                                        // the callback.
                                        Object obj = decodeObj.get("data");
                                        code =decodeObj.getInt("code");
                                        msg = decodeJsonString(decodeObj, "msg");
                                        JSONArray jsonData=null;
                                        // The server may send "data" either as an object holding
                                        // the entries under "list" or as a bare array of entries.
                                        // Any other type ends parsing with status 5 and an empty
                                        // AccountData.
                                        if(obj instanceof JSONObject) {
                                            JSONObject tempObj = (JSONObject)obj;
                                            decodeJsonString(tempObj, "sum");
                                            jsonData = decodeJsonArray(tempObj, "list");
                                        } else if(obj instanceof JSONArray) {
                                            jsonData = (JSONArray)obj;
                                        } else {
                                            return;
                                        }

                                        // retStatus = 4 sits inside this block. A null or
                                        // zero-length list leaves status 5 and never calls
                                        // setDataList, so callers cannot tell "no bills" from a
                                        // parse error by status alone.
                                        if(jsonData!=null&&jsonData.length()>0) {
                                            for(int j=0;j<jsonData.length();j++) {
                                                RedParent rp=new RedParent();
                                                JSONObject jso=jsonData.getJSONObject(j);
                                                //归档不同的渠道
                                                if(jso.has("channel")&&!TextUtils.isEmpty(jso.getString("channel")))
                                                {
                                                    System.out.println(jso.getString("channel"));
                                                    if("1".equals(jso.getString("channel"))) // 充值礼包
                                                    {
                                                        rp.setChannel("1");
                                                        RedRechargeEntity rre=new RedRechargeEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            // For channel 1 the target is stored on the
                                                            // RedParent itself. Channels 2, 4 and 5 store it on
                                                            // their entity instead, so readers must look in
                                                            // different places per channel.
                                                            rp.setTarget(jso.getString("target"));
                                                        }
                                                        // getString also converts numeric JSON values to
                                                        // text. The amount arrives as a string whether the
                                                        // server sends it as a number or as a quoted value.
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rre.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //充值礼包标题
                                                        {
                                                            rre.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rre.setCreated(jso.getString("created"));
                                                        }
                                                        // getString on an empty JSON array yields "[]", and
                                                        // getJSONObject would throw on it. Any other
                                                        // non-object "ext" still throws JSONException, which
                                                        // abandons the whole response with status 5, not
                                                        // just this entry.
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //有充值店铺字段序列化 注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //充值单号
                                                            {
                                                                rre.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //充值商家名称
                                                            {
                                                                rre.setSnstring(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //充值商家店铺地址
                                                            {
                                                                rre.setImg_url(jsonext.getString("img"));
                                                            }
                                                        }
                                                        rp.setRechargeEntity(rre);
                                                    }
                                                    else if("2".equals(jso.getString("channel"))) //系统转账
                                                    {
                                                        rp.setChannel("2");
                                                        RedTransferEntity rtfe=new RedTransferEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target")))  //目标账号
                                                        {
                                                            rtfe.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rtfe.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //转账标题
                                                        {
                                                            rtfe.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rtfe.setCreated(jso.getString("created"));
                                                        }
                                                        if(jso.has("trade_no")&&!TextUtils.isEmpty(jso.getString("trade_no"))) //交易号
                                                        {
                                                            rtfe.setTrade_no(jso.getString("trade_no"));
                                                        }
                                                        // This uses the same "[]" guard as channel 1. An
                                                        // "ext" that is an empty array carries no transfer
                                                        // details, and the entity keeps only the top-level
                                                        // fields.
                                                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("comment")&&!TextUtils.isEmpty(jsonext.getString("comment"))) //备注
                                                            {
                                                                rtfe.setComment(jsonext.getString("comment"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //系统用户昵称
                                                            {
                                                                rtfe.setTransferName(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //系统用户头像路经
                                                            {
                                                                rtfe.setImg(jsonext.getString("img"));
                                                            }
                                                            if(jsonext.has("nick_name")&&!TextUtils.isEmpty(jsonext.getString("nick_name"))) //系统昵称
                                                            {
                                                                rtfe.setNi_Name(jsonext.getString("nick_name"));
                                                            }
                                                            if(jsonext.has("sex")&&!TextUtils.isEmpty(jsonext.getString("sex"))) //系统性别
                                                            {
                                                                rtfe.setSex(jsonext.getString("sex"));
                                                            }
                                                            if(jsonext.has("car_logo_url")&&!TextUtils.isEmpty(jsonext.getString("car_logo_url"))) //发送对象车标
                                                            {
                                                                rtfe.setCar_logo_url(jsonext.getString("car_logo_url"));
                                                            }
                                                        }
                                                        rp.setRedTransferEntity(rtfe);
                                                    }
                                                    else if("4".equals(jso.getString("channel"))) //兑换的商品
                                                    {
                                                        rp.setChannel("4");
                                                        RedGoodsEntity rge=new RedGoodsEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            rge.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rge.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //标题
                                                        {
                                                            rge.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rge.setCreated(jso.getString("created"));
                                                        }
                                                        // The same "[]" guard applies. Goods entries without
                                                        // an "ext" object keep order_id, name, img and type
                                                        // unset.
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //商品订单号
                                                            {
                                                                rge.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //商品名称
                                                            {
                                                                rge.setRed_name_js(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //商品图片地址
                                                            {
                                                                rge.setImg_url(jsonext.getString("img"));
                                                            }
                                                            if(jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) //领取类型
                                                            {
                                                                rge.setType(jsonext.getString("type"));
                                                            }
                                                        }
                                                        rp.setRedGoodsEntity(rge);
                                                    }
                                                    else if("5".equals(jso.getString("channel"))) //充值套餐
                                                    {
                                                        rp.setChannel("5");
                                                        RedTaoCanEntity rtce=new RedTaoCanEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            rtce.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rtce.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //标题
                                                        {
                                                            rtce.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rtce.setCreated(jso.getString("created"));
                                                        }
                                                        // The same "[]" guard applies. Package entries
                                                        // without an "ext" object keep order_id, name and
                                                        // img unset.
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //充值套餐订单号
                                                            {
                                                                rtce.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //充值套餐名称
                                                            {
                                                                rtce.setName_js(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //充值套餐图片地址
                                                            {
                                                                rtce.setImg_url(jsonext.getString("img"));
                                                            }
                                                        }
                                                        rp.setRedTaoCanEntity(rtce);
                                                    }
                                                    // Every entry with a non-empty channel lands here,
                                                    // whether or not one of the channel branches above
                                                    // matched.
                                                    parent.add(rp);
                                                }
                                                // The same list instance is passed on every pass.
                                                // AccountData ends up holding all parsed entries in
                                                // server order.
                                                accountData.setDataList(parent);
                                            }
                                            retStatus = 4;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        retStatus = 5;
                                    } finally {
                                        // finally runs on every exit from the try, including the
                                        // early returns for an empty body or an odd "data" type.
                                        // The callback therefore fires once for each successful
                                        // HTTP reply, whatever the body held.
                                        callBack.onResponse(retStatus, 0,
                                                code, msg, accountData);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // A transport failure reports status 3 with code -1 and null
                                    // data. Callers must handle a null AccountData here, unlike
                                    // the success path, which always passes an instance.
                                    callBack.onResponse(3,
                                            0, -1, null, null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    callBack.onResponse(3, 0, -1, null, null);
                }
            });
        }

        /**
         * Fetches the account subtotals (consume, receive, expired, waiting to receive). Status 4
         * means the object was read. Status 7 means the reply had no JSON object. Status 5 means
         * the body could not be parsed. Status 3 means the lookup or the transport failed.
         */
        public void getSubtotalAccount(final HttpResponseEntityCallBack<RedEnvelopesEntity> callBack) {
            searchAction(InterfaceConfig.ACCOUNT_STAT, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The map is empty, so the URL gets no request-specific parameters, only
                    // whatever getRequestUrl adds itself.
                    url = HttpParamsUtils.getRequestUrl(0, url, map);
                    Log.i("getSubtotalAccount", url);
                    http.send(context, HttpRequest.HttpMethod.GET, url,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONMsg jsonMsg = new JSONMsg();
                                    RedEnvelopesEntity redee = null;
                                    int retStatus = 5;
                                    try {
                                        // The JSONObject constructor throws on an empty or
                                        // non-JSON body. The broad catch below turns that into
                                        // status 5, and the callback then gets whatever code and
                                        // msg jsonMsg holds at that point.
                                        jsonMsg.decode(new JSONObject(responseInfo.result));
                                        Log.i("RED", responseInfo.result);
                                        JSONObject jsonObject = jsonMsg.getJsonObject();
                                        // The early return still passes through finally, so the
                                        // callback receives status 7 with a null entity and the
                                        // code and msg from the decoded reply.
                                        if (jsonObject == null) {
                                            retStatus = 7;
                                            return;
                                        }
                                        redee = new RedEnvelopesEntity();
                                        redee.setConsume(decodeJsonString(jsonObject, "consume"));
                                        redee.setReceive(decodeJsonString(jsonObject, "receive"));
                                        redee.setExpired(decodeJsonString(jsonObject, "expired"));
                                        // The server key "stay_receive" fills the wait_receive
                                        // field. The two names differ, so keep them paired if
                                        // either side is renamed.
                                        redee.setWait_receive(decodeJsonString(jsonObject, "stay_receive"));
                                        retStatus = 4;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        retStatus = 5;
                                    } finally {
                                        callBack.onResponse(retStatus, 0,
                                                jsonMsg.getCode(), jsonMsg.getMsg(), redee);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    Log.d("red_request", "getSubtotalAccount request failed");
                                    callBack.onResponse(3, 0, -1, null, null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    // A failed URL lookup is reported with the same status 3 as a transport
                    // failure, so callers cannot tell the two apart here.
                    callBack.onResponse(3, 0, -1, null, null);
                }
            });
        }

        /**
         * Fetches the list of recharge packages. Unlike the other two methods, a parse failure
         * here reports status 3 rather than 5, and a failed URL lookup reports status 8.
         */
        public void getRedChangePackage(final HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> callBack) {
            searchAction(InterfaceConfig.MY_RED_REDCHANGER_GOODS, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    Map<String, String> map = new HashMap<String, String>();
                    url = HttpParamsUtils.getRequestUrl(0, url, map);
                    http.send(context, HttpRequest.HttpMethod.GET, url,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONMsg jsonMsg = new JSONMsg();
                                    List<RedRechargeForRechangEntity> lists = new ArrayList<>();
                                    // The default is 3, not 5. A JSONException skips the
                                    // assignment of 4, and the callback gets status 3 together
                                    // with any items parsed before the failure.
                                    int retStatus = 3;
                                    try {
                                        jsonMsg.decode(new JSONObject(responseInfo.result));
                                        JSONArray jsonArray = jsonMsg.getJsonArray();
                                        // A reply without an array still counts as success. The
                                        // callback gets status 4 and an empty, non-null list.
                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject rechangeObject = jsonArray.getJSONObject(i);
                                                RedRechargeForRechangEntity rrcInfo = new RedRechargeForRechangEntity();
                                                // Each field is copied only when present and
                                                // non-empty, so absent or blank values leave the
                                                // entity's own defaults in place.
                                                if(rechangeObject.has("product_id")&&!TextUtils.isEmpty(rechangeObject.getString("product_id")))
                                                {
                                                    rrcInfo.setProduct_id(rechangeObject.getString("product_id"));
                                                }
                                                if(rechangeObject.has("product_name")&&!TextUtils.isEmpty(rechangeObject.getString("product_name")))
                                                {
                                                    rrcInfo.setProduct_name(rechangeObject.getString("product_name"));
                                                }
                                                if(rechangeObject.has("price")&&!TextUtils.isEmpty(rechangeObject.getString("price")))
                                                {
                                                    rrcInfo.setPrice(rechangeObject.getString("price"));
                                                }
                                                if(rechangeObject.has("img_url")&&!TextUtils.isEmpty(rechangeObject.getString("img_url")))
                                                {
                                                    rrcInfo.setImg_url(rechangeObject.getString("img_url"));
                                                }
                                                if(rechangeObject.has("rebate")&&!TextUtils.isEmpty(rechangeObject.getString("rebate")))
                                                {
                                                    rrcInfo.setRebate(rechangeObject.getString("rebate"));
                                                }
                                                if(rechangeObject.has("product_subhead")&&!TextUtils.isEmpty(rechangeObject.getString("product_subhead")))
                                                {
                                                    rrcInfo.setProduct_subhead(rechangeObject.getString("product_subhead"));
                                                }
                                                if(rechangeObject.has("market_price")&&!TextUtils.isEmpty(rechangeObject.getString("market_price")))
                                                {
                                                    rrcInfo.setMarket_price(rechangeObject.getString("market_price"));
                                                }
                                                if(rechangeObject.has("currency")&&!TextUtils.isEmpty(rechangeObject.getString("currency")))
                                                {
                                                    rrcInfo.setCurrency(rechangeObject.getString("currency"));
                                                }
                                                if(rechangeObject.has("rebate_limit")&&!TextUtils.isEmpty(rechangeObject.getString("rebate_limit")))
                                                {
                                                    rrcInfo.setRebate_limit(rechangeObject.getString("rebate_limit"));
                                                }
                                                // Items are kept in server order, and every array
                                                // element yields one entity even if none of its
                                                // fields were set.
                                                lists.add(rrcInfo);
                                            }
                                        }
                                        retStatus = 4;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // lists is never null on this path, even after a parse
                                        // failure. Null data reaches the callback only from
                                        // onFailure and searchActionFaile.
                                        callBack.onResponse(retStatus, 0,
                                                jsonMsg.getCode(), jsonMsg.getMsg(), lists);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    GoloLog.i("tag", "OrderIn evalute onFailure msg=" + msg, null);
                                    error.printStackTrace();
                                    // The transport error text is wrapped into the msg argument,
                                    // so callers can show or log it. Status 3 and code -1 match
                                    // the other failure paths.
                                    callBack.onResponse(3, 0, -1, "submit review fail.{" + msg + "}", null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    // Status 8 is used only here for a failed URL lookup. The other two methods
                    // report that case as 3.
                    callBack.onResponse(8, 0, -1, "search url fail.", null);
                }
            });
        }


}
