package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.text.TextUtils;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedCarOneEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedCaseEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDefaultEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDiagnosisEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDignosEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedEmergencyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedJointActivationEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedPathEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRemoveEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedReportReplyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSoftwareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTaoCanEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedVehicleConsultingEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedhongbaoRechargeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a red envelope bill into records. Each record is tagged with its channel text and carries
 * the one entity type chosen for that channel.
 */
public class RedEnvelopesInterfaces extends BaseInterface {
    /**
     * Parses a built-in sample bill into red envelope records grouped by channel.
     *
     * @param status 状态
     * @return the parsed records, or null when the bill holds no list
     */
    public AccountData getBillExpertence(String status) {
        // Result rules: null when data is neither an object nor an array, or when the list is null
        // or empty. On a JSONException the object is returned as it stood at that moment: it is
        // non-null with no list set if the failure came before the loop, or it holds the list as
        // last assigned.
        AccountData accountData = new AccountData();
        List<RedParent> parent = new ArrayList<RedParent>();
        try {
            // Only status "2" selects the income bill. Any other value, null included, selects the
            // expense bill.
            String jsonString = null;
            //收入详单
            if ("2".equals(status)) {
                // The income bill covers channels 15, 16, 14, 1, 9, 18 and three items on channel
                // 6, so it reaches each of those branches. Numeric ext values pass through
                // getString as their decimal text; for example, rank 1 becomes "1".
                jsonString = "{\n" +
                        "  \"code\": 0,\n" +
                        "  \"msg\": \"success\",\n" +
                        "  \"data\": {\n" +
                        "    \"sum\": 99.44,\n" +
                        "    \"list\": [\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+3.00\",\n" +
                        "        \"trade_title\": \"【奖励】京SRFFDDD 活跃度第1名\",\n" +
                        "        \"channel\": \"15\",\n" +
                        "        \"trade_no\": \"10536863\",\n" +
                        "        \"ext\": {\n" +
                        "          \"name\": \"活跃度98.5\",\n" +
                        "          \"date\": \"2015-08-18\",\n" +
                        "          \"sn\": \"\",\n" +
                        "          \"type\": 1,\n" +
                        "          \"data_type\": 12,\n" +
                        "          \"rank\": 1,\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/car_rank.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439946463\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+50.00\",\n" +
                        "        \"trade_title\": \"【奖励】激活golo盒子\",\n" +
                        "        \"channel\": \"16\",\n" +
                        "        \"trade_no\": \"10600421\",\n" +
                        "        \"ext\": {\n" +
                        "          \"name\": \"970190023270\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/golo_activation.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441077990\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+1.00\",\n" +
                        "        \"trade_title\": \"【奖励】 京SRFFDDD 体检\",\n" +
                        "        \"channel\": \"14\",\n" +
                        "        \"trade_no\": \"10536913\",\n" +
                        "        \"ext\": {\n" +
                        "          \"postid\": 1759433,\n" +
                        "          \"url\": \"http:\\/\\/apps.api.example\\/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "          \"rid\": 1158330,\n" +
                        "          \"name\": \"车辆体检报告\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/self_diag.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439946986\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+8.36\",\n" +
                        "        \"trade_title\": \"【奖励】 粤BM51J2 行程\",\n" +
                        "        \"channel\": \"1\",\n" +
                        "        \"trade_no\": \"10292057\",\n" +
                        "        \"ext\": {\n" +
                        "          \"type\": 1,\n" +
                        "          \"trip_id\": \"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\n" +
                        "          \"sn\": \"967790071776\",\n" +
                        "          \"from\": \"\",\n" +
                        "          \"to\": \"\",\n" +
                        "          \"start\": 1434939714,\n" +
                        "          \"end\": 1434943622,\n" +
                        "          \"plate_num\": \"粤BM51J2\",\n" +
                        "          \"url\": \"\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/trip.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1434953950\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+0.50\",\n" +
                        "        \"trade_title\": \"【返还】问题车辆悬赏\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10535366\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 14,\n" +
                        "          \"type\": 2,\n" +
                        "          \"url\": \"http:\\/\\/apps.api.example\\/?action=report_site.query_new&param=MTE1NzAwNg==\",\n" +
                        "          \"rid\": \"1157006\",\n" +
                        "          \"postid\": \"1754613\",\n" +
                        "          \"name\": \"车辆体检报告\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/self_diag.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439904709\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+10.00\",\n" +
                        "        \"trade_title\": \"【返还】套餐流量10GB\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10649661\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 2,\n" +
                        "          \"name\": \"971690029222\",\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/public_news\\/product\\/2015\\/06\\/1510\\/10284155689\",\n" +
                        "          \"order_id\": \"10035216\",\n" +
                        "          \"type\": \"4\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441940143\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+30.00\",\n" +
                        "        \"trade_title\": \"【返还】golo OBD\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10642800\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 4,\n" +
                        "          \"name\": \"golo商城\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/mall.png\",\n" +
                        "          \"order_id\": \"10034582\",\n" +
                        "          \"type\": \"1\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441801457\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"1604968\",\n" +
                        "        \"amount\": \"+1.00\",\n" +
                        "        \"trade_title\": \"【转账】用户甲\",\n" +
                        "        \"channel\": \"9\",\n" +
                        "        \"trade_no\": \"10540177\",\n" +
                        "        \"ext\": {\n" +
                        "          \"comment\": \"哈哈好\",\n" +
                        "          \"name\": \"哈哈好\",\n" +
                        "          \"nick_name\": \"用户甲\",\n" +
                        "          \"sex\": \"0\",\n" +
                        "          \"roles\": \"32\",\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/face\\/86\\/94\\/06\\/1604968.thumb?188\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439986710\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+0.01\",\n" +
                        "        \"trade_title\": \"【充值】账户充值\",\n" +
                        "        \"channel\": \"18\",\n" +
                        "        \"trade_no\": \"10637669\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 18,\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/public_news\\/product\\/2015\\/07\\/2916\\/16495130415.thumb\",\n" +
                        "          \"is_package\": 0,\n" +
                        "          \"total_fee\": \"0.01\",\n" +
                        "          \"award\": 0,\n" +
                        "          \"name\": \"充￥0.01兑换 0.01 元golo红包\",\n" +
                        "          \"order_id\": \"10034378\",\n" +
                        "          \"type\": \"21\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441713497\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}";
            } else {
                //支出详单
                jsonString = "{\n" +
                        "\t\"code\": 0,\n" +
                        "\t\"data\": {\n" +
                        "\t\t\"sum\": 2536.62,\n" +
                        "\t\t\"list\": [{\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"trade_title\": \"【悬赏】 京SRFFDDD 体检\",\n" +
                        "\t\t\t\"channel\": \"14\",\n" +
                        "\t\t\t\"trade_no\": \"10536913\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"postid\": 1759433,\n" +
                        "\t\t\t\t\"url\": \"http://apps.api.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "\t\t\t\t\"rid\": 1158330,\n" +
                        "\t\t\t\t\"name\": \"车辆体检报告\",\n" +
                        "\t\t\t\t\"img\": \"http://base.api.example/icon/hongbao/self_diag.png\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"created\": \"1439946986\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"img\": \"http://test.example/dev/icon/hongbao/reward.png\",\n" +
                        "\t\t\t\t\"name\": \"demo_user\",\n" +
                        "\t\t\t\t\"post_id\": 176624\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"13\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1440573027\",\n" +
                        "\t\t\t\"trade_title\": \"【悬赏】车辆咨询\",\n" +
                        "\t\t\t\"trade_no\": \"10006484\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-10.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"967790010305\",\n" +
                        "\t\t\t\t\"type\": 4,\n" +
                        "\t\t\t\t\"img\": \"http://test.example:8008/res/public_news/product/2015/03/1010/59000496910440647315\",\n" +
                        "\t\t\t\t\"order_id\": 10003720,\n" +
                        "\t\t\t\t\"channel\": 2\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"2\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1440052015\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】联通套餐1\",\n" +
                        "\t\t\t\"trade_no\": \"10006398\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】 实时远程诊断\",\n" +
                        "\t\t\t\"channel\": \"14\",\n" +
                        "\t\t\t\"trade_no\": \"10536913\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"postid\": 1759433,\n" +
                        "\t\t\t\t\"url\": \"http://apps.api.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "\t\t\t\t\"rid\": 1158330,\n" +
                        "\t\t\t\t\"name\": \"tyle\",\n" +
                        "\t\t\t\t\"img\": \"http://base.api.example/icon/hongbao/self_diag.png\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"created\": \"1439946986\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-0.01\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"golo商城\",\n" +
                        "\t\t\t\t\"type\": 1,\n" +
                        "\t\t\t\t\"img\": \"http://test.example/dev/icon/hongbao/mall.png\",\n" +
                        "\t\t\t\t\"order_id\": 10003768,\n" +
                        "\t\t\t\t\"channel\": 4\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"4\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1441006024\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】导航仪\",\n" +
                        "\t\t\t\"trade_no\": \"10006668\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"转账一块给用户乙\",\n" +
                        "\t\t\t\t\"sex\": \"1\",\n" +
                        "\t\t\t\t\"img\": \"http://test.example:8008/res/face/12/72/10/590012721.thumb?250\",\n" +
                        "\t\t\t\t\"nick_name\": \"用户乙\",\n" +
                        "\t\t\t\t\"comment\": \"转账一块给用户乙\",\n" +
                        "\t\t\t\t\"roles\": \"0\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"9\",\n" +
                        "\t\t\t\"target\": \"590012721\",\n" +
                        "\t\t\t\"created\": \"1440139605\",\n" +
                        "\t\t\t\"trade_title\": \"【转账】用户乙\",\n" +
                        "\t\t\t\"trade_no\": \"10006445\"\n" +
                        "\t\t}]\n" +
                        "\t},\n" +
                        "\t\"msg\": \"success\",\n" +
                        "\t\"trace\": \"hongbao_service.bill , 0.067682981491089\"\n" +
                        "}]}}";
            }
            // Every parse failure from here on is a JSONException, and the empty catch below
            // absorbs it. The method then returns accountData as it stood rather than reporting an
            // error.
            JSONObject jsonParent = new JSONObject(jsonString);
            // get throws when "data" is absent. Parsing then ends through the catch with a
            // non-null AccountData that has no list.
            Object objData = jsonParent.get("data");
            // The code value is not kept. Reading it still throws when code is missing or not
            // numeric, which ends the parse before any record is built.
            jsonParent.getInt("code");
            decodeJsonString(jsonParent, "msg");
            // data comes in one of two shapes: an object whose "list" holds the records, or the
            // record array itself.
            JSONArray jsonArray = null;
            if (objData instanceof JSONObject) {
                JSONObject tempObj = (JSONObject) objData;
                decodeJsonString(tempObj, "sum");
                jsonArray = decodeJsonArray(tempObj, "list");
            } else {
                if (objData instanceof JSONArray) {
                    jsonArray = (JSONArray) objData;
                } else {
                    // Any other shape of data, such as a string or JSON null, returns null at
                    // once.
                    return null;
                }
            }
            // A null or empty list makes the result null below, not an AccountData with an empty
            // list.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A fresh record for each item. It is added to the list only after its branch
                    // finishes, so an item whose parsing throws never appears.
                    RedParent rp = new RedParent();
                    // getJSONObject throws if an element is not an object. That stops the whole
                    // loop, not just this item.
                    JSONObject jso = jsonArray.getJSONObject(i);
                    // Items with no channel, or an empty one, are skipped without a record, but
                    // the list is still assigned first. So a bill whose items all lack a channel
                    // returns an AccountData with an empty list, not one with no list.
                    if (!jso.has("channel") || TextUtils.isEmpty(jso.getString("channel"))) {
                        accountData.setDataList(parent);
                        continue;
                    }
                    // Prints the raw channel of every accepted record to standard output.
                    System.out.println(jso.getString("channel"));
                    // Channels match by exact text, so "01" or " 1" falls to the default branch. A
                    // numeric channel 1 still matches, because getString yields "1". In every
                    // branch a field is copied only when present and non-empty, so absent fields
                    // keep the entity's defaults. A JSON null reads as the text "null" and is
                    // copied as such.
                    if ("1".equals(jso.getString("channel"))) {
                        rp.setChannel("1");
                        RedPathEntity rpe = new RedPathEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rpe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rpe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rpe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rpe.setCreated(jso.getString("created"));
                        }
                        // ext is read only when it is non-empty and not the empty array "[]".
                        // getString on an object gives its JSON text, so "{}" still passes and
                        // simply sets nothing. Any other non-object ext (a non-empty array, JSON
                        // null, a number) makes getJSONObject throw, and that ends the whole
                        // parse, not just this item.
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rpe.setSn(jsonext.getString("sn"));
                            }
                            // In the income bill, from and to are "", so both are skipped and the
                            // entity keeps its defaults.
                            if (jsonext.has("from") && !TextUtils.isEmpty(jsonext.getString("from"))) {
                                rpe.setFrom(jsonext.getString("from"));
                            }
                            if (jsonext.has("to") && !TextUtils.isEmpty(jsonext.getString("to"))) {
                                // The ext key "to" is stored as the destination.
                                rpe.setDestination(jsonext.getString("to"));
                            }
                            // start and end are numbers in the income bill; getString turns
                            // 1434939714 into "1434939714".
                            if (jsonext.has("start") && !TextUtils.isEmpty(jsonext.getString("start"))) {
                                rpe.setStrStartTime(jsonext.getString("start"));
                            }
                            if (jsonext.has("end") && !TextUtils.isEmpty(jsonext.getString("end"))) {
                                rpe.setStrEndTime(jsonext.getString("end"));
                            }
                            if (jsonext.has("trip_id") && !TextUtils.isEmpty(jsonext.getString("trip_id"))) {
                                rpe.setTrip_id(jsonext.getString("trip_id"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rpe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        // The entity is attached even when no field was copied, so every accepted
                        // record carries exactly one entity for its channel.
                        rp.setRedPathEntity(rpe);
                    } else if ("2".equals(jso.getString("channel"))) {
                        rp.setChannel("2");
                        RedRechargeEntity rre = new RedRechargeEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rp.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rre.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rre.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rre.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rre.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rre.setSnstring(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rre.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRechargeEntity(rre);
                    } else if ("3".equals(jso.getString("channel"))) {
                        rp.setChannel("3");
                        RedGoodsEntity rge = new RedGoodsEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rge.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rge.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rge.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rge.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rge.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rge.setRed_name_js(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rge.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rge.setType(jsonext.getString("type"));
                            }
                        }
                        rp.setRedGoodsEntity(rge);
                    } else if ("4".equals(jso.getString("channel"))) {
                        rp.setChannel("4");
                        RedTaoCanEntity rtce = new RedTaoCanEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rtce.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rtce.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rtce.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rtce.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            // In the expense bill, order_id is a number, so 10003768 is stored as
                            // "10003768", and type 1 as "1".
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rtce.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rtce.setName_js(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rtce.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rtce.setType(jsonext.getString("type"));
                            }
                        }
                        rp.setRedTaoCanEntity(rtce);
                    } else if ("5".equals(jso.getString("channel"))) {
                        rp.setChannel("5");
                        RedSoftwareEntity rsfe = new RedSoftwareEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rsfe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rsfe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rsfe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rsfe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rsfe.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rsfe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedSoftwareEntity(rsfe);
                    } else if ("6".equals(jso.getString("channel"))) {
                        rp.setChannel("6");
                        RedRemoveEntity rree = new RedRemoveEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        // In the income bill, channel-6 items also carry ext channel and type, but
                        // this branch reads only order_id, name and img.
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setRe_name(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedRemoveEntity(rree);
                    } else if ("12".equals(jso.getString("channel"))) {
                        rp.setChannel("12");
                        RedDiagnosisEntity rree = new RedDiagnosisEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedDiagnosisEntity(rree);
                    } else if ("8".equals(jso.getString("channel"))) {
                        rp.setChannel("8");
                        RedDignosEntity rde = new RedDignosEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rde.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rde.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rde.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rde.setCreated(jso.getString("created"));
                        }
                        // Channel 8 reads url, postid, rid and sn besides the fields shared with
                        // the other branches.
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rde.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rde.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rde.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("url") && !TextUtils.isEmpty(jsonext.getString("url"))) {
                                rde.setUrl(jsonext.getString("url"));
                            }
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                rde.setPostid(jsonext.getString("postid"));
                            }
                            if (jsonext.has("rid") && !TextUtils.isEmpty(jsonext.getString("rid"))) {
                                rde.setRid(jsonext.getString("rid"));
                            }
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rde.setSn(jsonext.getString("sn"));
                            }
                        }
                        rp.setRedDignosEntity(rde);
                    } else if ("14".equals(jso.getString("channel"))) {
                        // The expense bill has two channel-14 items that share trade_no and ext.
                        // Both become separate records, because nothing here removes duplicates.
                        rp.setChannel("14");
                        RedReportReplyEntity rree = new RedReportReplyEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("url") && !TextUtils.isEmpty(jsonext.getString("url"))) {
                                rree.setUrl(jsonext.getString("url"));
                            }
                            // In the bills postid is a number: 1759433 is stored as "1759433".
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                rree.setPostid(jsonext.getString("postid"));
                            }
                            if (jsonext.has("rid") && !TextUtils.isEmpty(jsonext.getString("rid"))) {
                                rree.setRid(jsonext.getString("rid"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rree.setType(jsonext.getString("type"));
                            }
                            // Neither built-in bill has car_id or serial_no, so these stay unset
                            // for them.
                            if (jsonext.has("car_id") && !TextUtils.isEmpty(jsonext.getString("car_id"))) {
                                rree.setCar_id(jsonext.getString("car_id"));
                            }
                            if (jsonext.has("serial_no") && !TextUtils.isEmpty(jsonext.getString("serial_no"))) {
                                rree.setSerial_no(jsonext.getString("serial_no"));
                            }
                        }
                        rp.setRedReportReplyEntity(rree);
                    } else if ("13".equals(jso.getString("channel"))) {
                        rp.setChannel("13");
                        RedVehicleConsultingEntity rree = new RedVehicleConsultingEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            // Channel 13 reads post_id with an underscore, unlike postid in
                            // channels 8, 14 and 17. In the expense bill, 176624 becomes "176624".
                            if (jsonext.has("post_id") && !TextUtils.isEmpty(jsonext.getString("post_id"))) {
                                rree.setPost_id(jsonext.getString("post_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedVehicleConsultingEntity(rree);
                    } else if ("11".equals(jso.getString("channel"))) {
                        rp.setChannel("11");
                        RedEmergencyEntity rree = new RedEmergencyEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedEmergencyEntity(rree);
                    } else if ("9".equals(jso.getString("channel"))) {
                        rp.setChannel("9");
                        RedTransferEntity rtfe = new RedTransferEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rtfe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rtfe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rtfe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rtfe.setCreated(jso.getString("created"));
                        }
                        // trade_no is copied only for transfers. The other branches drop it.
                        if (jso.has("trade_no") && !TextUtils.isEmpty(jso.getString("trade_no"))) {
                            rtfe.setTrade_no(jso.getString("trade_no"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("comment") && !TextUtils.isEmpty(jsonext.getString("comment"))) {
                                rtfe.setComment(jsonext.getString("comment"));
                            }
                            // In both built-in bills the ext name repeats the comment text, and it
                            // is stored separately as the transfer name.
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rtfe.setTransferName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rtfe.setImg(jsonext.getString("img"));
                            }
                            if (jsonext.has("nick_name") && !TextUtils.isEmpty(jsonext.getString("nick_name"))) {
                                rtfe.setNi_Name(jsonext.getString("nick_name"));
                            }
                            if (jsonext.has("sex") && !TextUtils.isEmpty(jsonext.getString("sex"))) {
                                rtfe.setSex(jsonext.getString("sex"));
                            }
                            // car_logo_url appears in neither built-in bill, so it stays unset for
                            // them.
                            if (jsonext.has("car_logo_url") && !TextUtils.isEmpty(jsonext.getString("car_logo_url"))) {
                                rtfe.setCar_logo_url(jsonext.getString("car_logo_url"));
                            }
                        }
                        rp.setRedTransferEntity(rtfe);
                    } else if ("15".equals(jso.getString("channel"))) {
                        rp.setChannel("15");
                        RedCarOneEntity rcoe = new RedCarOneEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rcoe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rcoe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rcoe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rcoe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            // data and date are separate keys here, and both are read. In the
                            // income bill only date is present.
                            if (jsonext.has("data") && !TextUtils.isEmpty(jsonext.getString("data"))) {
                                rcoe.setData(jsonext.getString("data"));
                            }
                            if (jsonext.has("date") && !TextUtils.isEmpty(jsonext.getString("date"))) {
                                rcoe.setDate(jsonext.getString("date"));
                            }
                            // The income bill has sn as "", so setSn is skipped. rank 1 and
                            // data_type 12 are stored as "1" and "12".
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rcoe.setSn(jsonext.getString("sn"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rcoe.setType(jsonext.getString("type"));
                            }
                            if (jsonext.has("data_type") && !TextUtils.isEmpty(jsonext.getString("data_type"))) {
                                rcoe.setData_type(jsonext.getString("data_type"));
                            }
                            if (jsonext.has("rank_date") && !TextUtils.isEmpty(jsonext.getString("rank_date"))) {
                                rcoe.setRank_date(jsonext.getString("rank_date"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rcoe.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("rank") && !TextUtils.isEmpty(jsonext.getString("rank"))) {
                                rcoe.setRank(jsonext.getString("rank"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rcoe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedCarOneEntity(rcoe);
                    } else if ("16".equals(jso.getString("channel"))) {
                        rp.setChannel("16");
                        RedJointActivationEntity rree = new RedJointActivationEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedJointActivationEntity(rree);
                    } else if ("18".equals(jso.getString("channel"))) {
                        rp.setChannel("18");
                        RedhongbaoRechargeEntity rree = new RedhongbaoRechargeEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                            // is_package is stored as the type, total_fee through setHbAmount and
                            // award through setLittleAmount. In the income bill, is_package 0
                            // gives "0", total_fee gives "0.01" and award 0 gives "0". All three
                            // are non-empty, so all three are set.
                            if (jsonext.has("is_package") && !TextUtils.isEmpty(jsonext.getString("is_package"))) {
                                rree.setType(jsonext.getString("is_package"));
                            }
                            if (jsonext.has("total_fee") && !TextUtils.isEmpty(jsonext.getString("total_fee"))) {
                                rree.setHbAmount(jsonext.getString("total_fee"));
                            }
                            if (jsonext.has("award") && !TextUtils.isEmpty(jsonext.getString("award"))) {
                                rree.setLittleAmount(jsonext.getString("award"));
                            }
                        }
                        rp.setRedhongbaoRechargeEntity(rree);
                    } else if ("17".equals(jso.getString("channel"))) {
                        rp.setChannel("17");
                        RedCaseEntity redCaseEntity = new RedCaseEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            redCaseEntity.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            redCaseEntity.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            redCaseEntity.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            redCaseEntity.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            // For channel 17, postid is stored as the order id.
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                redCaseEntity.setOrder_id(jsonext.getString("postid"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                redCaseEntity.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                redCaseEntity.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedCaseEntity(redCaseEntity);
                    } else {
                        // Any channel not matched above becomes a "def" record. It holds the
                        // common fields plus the ext keys order_id, name and img.
                        rp.setChannel("def");
                        RedDefaultEntity defaultEntity = new RedDefaultEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            defaultEntity.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            defaultEntity.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            defaultEntity.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            defaultEntity.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                defaultEntity.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                defaultEntity.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                defaultEntity.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedDefaultEntity(defaultEntity);
                    }
                    // setDataList is repeated after each add, so the list is assigned as soon as
                    // one record exists. If a later item throws, the records before it are still
                    // reachable.
                    parent.add(rp);
                    accountData.setDataList(parent);
                }
            } else {
                // Reached when the list is null or has no items.
                accountData = null;
            }
        } catch (JSONException e) {
        }

        // Also reached after a swallowed JSONException, with accountData as it stood at that
        // point.
        return accountData;
    }
}
