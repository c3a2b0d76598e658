/*
 * Turns a list of CarGroupShareEntity items into list rows that all use one layout, choosing which
 * parts of each row to show from the adapter-wide type and from each entity's item_id value.
 * getView inflates a row or reuses one, and caches its views in a ViewHolder. The views it looks
 * up depend on type and isHelp as they were when the row was inflated, so a reused row keeps those
 * lookups even if the fields change later. It then shows a date header only where the day changes
 * from the item before, and fills one of three blocks: a report block (item_id 120), a payment
 * block (121 or 122) or a content block with a remind label and an address. text_size is read once
 * when the adapter is built, falling back to 16.
 */
package com.renvenix.golo3.carplant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.CarGroupShareBaseAdapter;
import com.renvenix.golo3.business.im.message.widget.CornerText;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 推送通知、行程适配器
 */
public class CarGroupShareWithStatisticsAdapter extends CarGroupShareBaseAdapter {

    /**
     * Screen width in pixels plus what WindowUtils.dip2px returns for 160, worked out once when
     * the adapter is built.
     */
    private int                     maxWidth         = WindowUtils.getScreenWidthAndHeight()[0] + WindowUtils.dip2px(160);
    private boolean isComment = true;
    private int whiteColor = resources.getColor(android.R.color.white);
    /**
     * Prefix strings removed from the start of a remind text in getView; only the lengths of
     * remindLabel, alermLabel and tripLabel are used in the cutting.
     */
    private String                  remindLabel      = resources.getString(R.string.little_help_noti);
    private String                  alermLabel       = resources.getString(R.string.little_help_alarm);
    private String                  tripLabel        = resources.getString(R.string.little_help_trip);

    private int                     yello_color      = resources.getColor(R.color.orange_normal);

    private int                     read_color       = resources.getColor(R.color.alarm_read_color);

    private int                     green_color      = resources.getColor(R.color.six_link);
    private String userHeadUrl;
    /**
     * Values 3 and 4 choose which views getView looks up and how it fills content, and 3 to 5
     * choose the message in handNoData; any other value gets the shared views only.
     */
    private int                     type;
    /**
     * Formats to the day only, so two times on the same calendar day in the default time zone give
     * equal strings for the header test.
     */
    private SimpleDateFormat        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Null turns the little-help handling off; any non-null string turns it on.
     */
    private String isHelp = null;
    /**
     * Read once while the instance is built, so a later font change is not seen by this adapter.
     */
    private int text_size = getUserTextSize();
    public void setComment(boolean isComment){
        this.isComment = isComment;
    }
    public CarGroupShareWithStatisticsAdapter(Context mContext, List<CarGroupShareEntity> items) {
        super(mContext, items);
    }

    /**
     * Used at once when content is filled, but view lookups follow it only for rows inflated
     * afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(String url){
        this.userHeadUrl = url;
    }

    /**
     * Binds one row: the holder views first, then the date header, then one of the report, payment
     * or content blocks, chosen from item_id.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row is free to reuse, so a new one is inflated and its views
        // are cached once in a holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_* attributes from the XML are not
            // applied here.
            convertView = inflater.inflate(R.layout.car_group_share_report_remind_trip_item, null);
            holder.top_layout = convertView.findViewById(R.id.top_layout);
            holder.top_view=convertView.findViewById(R.id.top_show_view);
            holder.dateTextView = (CornerText) convertView.findViewById(R.id.date_text);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
            holder.haveDataLayout = (View) convertView.findViewById(R.id.have_data_layout);
            holder.diag_report_area = (LinearLayout) convertView.findViewById(R.id.diag_report_area);
            holder.diag_report_time = (TextView) convertView.findViewById(R.id.diag_report_time);
            holder.twoTextView = (TextView) convertView.findViewById(R.id.text2);
            holder.address = (TextView) convertView.findViewById(R.id.trip_address);

            // Type 3 binds the report and payment views, and type 4 binds the remind text views.
            // Any other type binds only the shared date, time, content and address views.
            switch (type) {
                case 3:

                	holder.ait_report_area = (RelativeLayout) convertView.findViewById(R.id.ait_report_area);
                    holder.pay_info_area = (LinearLayout)convertView.findViewById(R.id.pay_info_area);
                    holder.diag_report_content = (TextView) convertView.findViewById(R.id.diag_report_content);
                    holder.diag_report_title = (TextView) convertView.findViewById(R.id.diag_report_title);
                    holder.diag_report_check = (TextView) convertView.findViewById(R.id.diag_report_check);
                    
                    holder.amount=(TextView)convertView.findViewById(R.id.amount);
                    holder.pay_get=(TextView)convertView.findViewById(R.id.pay_get);
                    holder.goods_name = (TextView)convertView.findViewById(R.id.goods_name);
                    
                    holder.moreArea = (View) convertView.findViewById(R.id.more_area);
                    break;
                case 4:
                    holder.oneTextView = (TextView) convertView.findViewById(R.id.text1);
                    holder.twoTextView = (TextView) convertView.findViewById(R.id.text2);
                    // Made visible only when the row is first built; later binds change it from
                    // the content.
                    holder.twoTextView.setVisibility(View.VISIBLE);
                    holder.remindLabelTextView = (TextView) convertView.findViewById(R.id.remind_label_text);
                    holder.remindLabelTextView.setVisibility(View.VISIBLE);
                    // With isHelp set, address is looked up again from the same id as the shared
                    // lookup above.
                    if (isHelp != null) {
                        holder.address = (TextView)convertView.findViewById(R.id.trip_address);
                    }
                    break;
                default:
                    break;
            }

            // The tag carries the holder, so a reused row skips every findViewById call above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarGroupShareEntity entity = (CarGroupShareEntity) getItem(position);
        // A null entity returns the row unchanged, still showing whatever a recycled row held
        // before.
        if (entity != null) {
            Long orgTime = entity.getCreate_time();
            String curDate = simpleDateFormat.format(new Date(orgTime));
            holder.timeTextView.setText(DateUtil.getShortTime(orgTime));
            // The create time is shown at first; the payment branches may replace it with
            // pay_time.
            holder.diag_report_time.setText(DateUtil.getShortTime(orgTime));
            // Made visible on every bind because the 122 branch can hide it on a row that is later
            // reused.
            holder.diag_report_time.setVisibility(View.VISIBLE);
            // The header is shown only when the day differs from the item before. If items 3 and 4
            // fall on the same day, row 4 hides its header; if not, it shows the date without
            // top_view.
            if(position != 0){
                CarGroupShareEntity nextEntity = (CarGroupShareEntity)getItem(position - 1);
                String nextDate = simpleDateFormat.format(new Date(nextEntity.getCreate_time()));
                if(curDate.equals(nextDate)){//判断每个item上面的时间栏是否显示；true为不显示，false为显示
                    holder.top_layout.setVisibility(View.GONE);
                }else{
                    holder.top_layout.setVisibility(View.VISIBLE);
                    holder.top_view.setVisibility(View.GONE);
                    holder.dateTextView.setText(curDate);
                }
            }else{
                // The first row always shows the header and the top_view.
                holder.top_layout.setVisibility(View.VISIBLE);
                holder.top_view.setVisibility(View.VISIBLE);
                holder.dateTextView.setText(curDate);
            }

            // Every entity must carry a numeric item_id, since Integer.parseInt throws on null or
            // other text; the value is parsed again for each else-if test.
            if(Integer.parseInt(entity.getLittleHelpJsonValue("item_id")) == 120){
                holder.ait_report_area.setVisibility(View.VISIBLE);
                holder.haveDataLayout.setVisibility(View.GONE);
                holder.diag_report_area.setVisibility(View.VISIBLE);
                holder.diag_report_content.setText(entity.getRemind());
                holder.diag_report_content.setVisibility(View.VISIBLE);
                holder.pay_info_area.setVisibility(View.GONE);
                holder.moreArea.setVisibility(View.VISIBLE);
                // This local type holds the report type string and hides the int field inside this
                // block.
                String type = entity.getReport_type();
                // An empty report type leaves the title and check text that the reused row already
                // had.
                if(!StringUtils.isEmpty(type)){
                	if(type.equalsIgnoreCase(ReportItem.Type.A.getType())){
                		holder.diag_report_title.setText(context.getString(R.string.diag_report_ait));
                		holder.diag_report_check.setText(context.getString(R.string.check_ait_report));	
                	}else if(type.equalsIgnoreCase(ReportItem.Type.R.getType())){
                		holder.diag_report_title.setText(context.getString(R.string.diag_report_remote));
                		holder.diag_report_check.setText(context.getString(R.string.check_remote_report));
                	}else if(type.equalsIgnoreCase(ReportItem.Type.C.getType())){
						// Type C sets only the title and hides both the more area and the report
						// area, so the check text is left as it was.
						holder.diag_report_title.setText(context.getString(R.string.car_inspection_process_title2));
                        holder.moreArea.setVisibility(View.GONE);
                        holder.ait_report_area.setVisibility(View.GONE);
					}else{
                		holder.diag_report_title.setText(context.getString(R.string.diag_report_basic));
                		holder.diag_report_check.setText(context.getString(R.string.check_basic_report));
                	}	
                }
            }else if(Integer.parseInt(entity.getLittleHelpJsonValue("item_id")) == 121){
                holder.ait_report_area.setVisibility(View.VISIBLE);
                holder.haveDataLayout.setVisibility(View.GONE);
                holder.diag_report_area.setVisibility(View.VISIBLE);
                
                holder.diag_report_content.setVisibility(View.GONE);
                holder.pay_info_area.setVisibility(View.VISIBLE);
                if(entity.getLittleHelpJsonValue("report_title") != null){
                	holder.diag_report_title.setText(entity.getLittleHelpJsonValue("report_title"));
                }
                if(entity.getLittleHelpJsonValue("pay_maount") != null){
                	// The amount gets a yuan sign in front, so "25.00" becomes "￥25.00"; the key
                	// is read as pay_maount.
                	holder.amount.setText("￥" + entity.getLittleHelpJsonValue("pay_maount"));
                }
                if(entity.getLittleHelpJsonValue("payee") != null){
                	holder.pay_get.setText(entity.getLittleHelpJsonValue("payee"));
                }
                if(entity.getLittleHelpJsonValue("pay_time") != null){
                	// pay_time must be numeric milliseconds when present, since Long.parseLong
                	// throws on empty or other text; it replaces the create time set earlier.
                	holder.diag_report_time.setText(DateUtil.getShortTime(Long.parseLong( entity.getLittleHelpJsonValue("pay_time"))));
                }
                if(entity.getLittleHelpJsonValue("goods_name") != null){
                	holder.goods_name.setText(entity.getLittleHelpJsonValue("goods_name"));
                }
            }else if(Integer.parseInt(entity.getLittleHelpJsonValue("item_id")) == 122){
                holder.ait_report_area.setVisibility(View.GONE);
                holder.haveDataLayout.setVisibility(View.GONE);
                holder.diag_report_area.setVisibility(View.VISIBLE);
                
                holder.diag_report_content.setVisibility(View.GONE);
                holder.pay_info_area.setVisibility(View.VISIBLE);
                if(entity.getLittleHelpJsonValue("report_title") != null){
                	holder.diag_report_title.setText(entity.getLittleHelpJsonValue("report_title"));
                }
                if(entity.getLittleHelpJsonValue("pay_maount") != null){
                	holder.amount.setText("￥" + entity.getLittleHelpJsonValue("pay_maount"));
                }
                if(entity.getLittleHelpJsonValue("payee") != null){
                	holder.pay_get.setText(entity.getLittleHelpJsonValue("payee"));
                }
                if(entity.getLittleHelpJsonValue("goods_name") != null){
                	holder.goods_name.setText(entity.getLittleHelpJsonValue("goods_name"));
                }
                if(entity.getLittleHelpJsonValue("pay_time") != null && !StringUtils.isEmpty(entity.getLittleHelpJsonValue("pay_time"))){
                	holder.diag_report_time.setText(DateUtil.getShortTime(Long.parseLong( entity.getLittleHelpJsonValue("pay_time"))));
                }else{
                	holder.diag_report_time.setVisibility(View.GONE);
                }
            }
            else{
                // Every other item_id shows the content layout and hides the report and payment
                // block.
                holder.diag_report_area.setVisibility(View.GONE);
                holder.haveDataLayout.setVisibility(View.VISIBLE);
                if (isHelp != null) {
                    // more_area and middle_layout are found on each bind here instead of through
                    // the holder.
                    View more = (View)convertView.findViewById(R.id.more_area);
                    dealLittleHelpEnterEvent(more, entity);
                    LinearLayout middle_layout = (LinearLayout)convertView.findViewById(R.id.middle_layout);
                    // The middle layout is hidden only when both remark and car_no are null; empty
                    // strings still show it.
                    if (entity.getLittleHelpJsonValue("remark") == null && entity.getLittleHelpJsonValue("car_no") == null) {
                        middle_layout.setVisibility(View.GONE);
                    } else {
                        middle_layout.setVisibility(View.VISIBLE);
                    }
                }

                String orgContent = "";
                switch (type) {
                    case 4:
                        String content = entity.getCarNo();
                        if (TextUtils.isEmpty(content)) {
                            holder.oneTextView.setVisibility(View.GONE);
                        } else {
                            holder.oneTextView.setVisibility(View.VISIBLE);
                            holder.oneTextView.setText(content);
                        }
                        // This local remindLabel hides the field, which is reached below as
                        // this.remindLabel. For item_id 33 the car number becomes the label and
                        // the separate car number view is hidden.
                        String remindLabel = entity.getAlarmRemark();
                        if (Integer.parseInt(entity.getLittleHelpJsonValue("item_id")) == 33) {
                            remindLabel = entity.getCarNo();
                            holder.oneTextView.setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(content)) {
                            holder.oneTextView.setVisibility(View.VISIBLE);
                        }

                        orgContent = entity.getRemind();
                        // Cuts the label's length from the start of the text, so the label is
                        // expected at the front; with a 4-character label and a 10-character
                        // remind, the last 6 characters remain.
                        if (!StringUtils.isEmpty(orgContent) && orgContent.contains(this.remindLabel)) {
                            orgContent = orgContent.substring(this.remindLabel.length());

                            if (!StringUtils.isEmpty(remindLabel)) {
                                holder.remindLabelTextView.setVisibility(View.VISIBLE);
                                holder.remindLabelTextView.setText(remindLabel);
                            } else {
                                holder.remindLabelTextView.setVisibility(View.GONE);
                            }
                        } else if (!StringUtils.isEmpty(orgContent) && orgContent.contains(this.alermLabel)) {

                            // For an alarm prefix the label view is shown even when the label text
                            // is empty.
                            orgContent = orgContent.substring(this.alermLabel.length());
                            holder.remindLabelTextView.setVisibility(View.VISIBLE);
                            holder.remindLabelTextView.setText(remindLabel);
                        } else if (isHelp != null && !StringUtils.isEmpty(orgContent) && orgContent.length() > tripLabel.length()) {
                            holder.remindLabelTextView.setVisibility(View.VISIBLE);
                            orgContent = orgContent.substring(tripLabel.length());
                            if (!StringUtils.isEmpty(remindLabel)) {
                                holder.remindLabelTextView.setVisibility(View.VISIBLE);
                                holder.remindLabelTextView.setText(remindLabel);
                            } else {
                                holder.remindLabelTextView.setVisibility(View.GONE);
                            }
                        }
                        // Applies the user's font size in sp, as read into text_size.
                        holder.twoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
                        if (TextUtils.isEmpty(orgContent)) {
                            holder.twoTextView.setVisibility(View.GONE);
                        } else {
                            holder.twoTextView.setVisibility(View.VISIBLE);
                            holder.twoTextView.setText(orgContent + "");
                        }
                        break;
                    default:
                        break;
                }
                String address = entity.getLittleHelpJsonValue("address");
                // For type 4 this sets the same text again; for other types it writes the empty
                // string.
                holder.twoTextView.setText(orgContent); // 内容
                // The address shows only when address, rectify_lat and rectify_lon are all
                // non-empty.
                if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(entity.getLittleHelpJsonValue("rectify_lat")) && !StringUtils.isEmpty(entity.getLittleHelpJsonValue("rectify_lon"))) {
                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(address);
                } else {
                    holder.address.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * 小助手跳入车辆信息界面，进入的时再根据 ’ 远程报告 += 车辆预警 + 行程轨迹‘ 相关机制，判断是否显示进入的地方
     * @param more
     * @param entity
     */
    private void dealLittleHelpEnterEvent(View more, CarGroupShareEntity entity) {
        // Only item_id 33 shows the entry area; 31, 32 and any other value hide it.
        switch (Integer.parseInt(entity.getLittleHelpJsonValue("item_id"))) {
            case 31:
            case 32:
                more.setVisibility(View.GONE);
                break;
            case 33:
                more.setVisibility(View.VISIBLE);
                break;
            default:
                more.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Caches a row's views for reuse; which fields are filled depends on the type at inflation
     * time, and fields not looked up stay null.
     */
    private class ViewHolder extends BaseViewHolder {
        CornerText             dateTextView;
        View                   top_layout;
        View                   top_view;
        TextView               remindLabelTextView;
        RelativeLayout         recordLayout;
        LinearLayout                 diag_report_area;
        View                   haveDataLayout;

        TextView               diag_report_time;
        RelativeLayout               ait_report_area;
        TextView               diag_report_content;
        TextView               diag_report_title;
        TextView               diag_report_check;

        /**
         * Payment block views bound for type 3: the amount with its yuan sign, the payee and the
         * goods name.
         */
        TextView amount, pay_get, goods_name;
        
        LinearLayout  	pay_info_area;
        View moreArea;
        TextView address;

        TextView shop_nickname;
        TextView shop_call;
    }

    /**
     * Builds the no-data message from a format string, with the day unit first and a label for the
     * type second (report, remind or trip). Any type outside 3 to 5 gets an empty text.
     */
    private void handNoData(TextView remindTextView) {
        String curDay = context.getString(R.string.pay_package_validity_unit);
        String noDataStr = "";
        switch (type) {
            case 3:
                noDataStr = String.format(context.getString(R.string.cur_date_or_month_no_data), curDay,
                        context.getString(R.string.report));
                break;
            case 4:
                noDataStr = String.format(context.getString(R.string.cur_date_or_month_no_data), curDay,
                        context.getString(R.string.remind_label));
                break;
            case 5:
                noDataStr = String.format(context.getString(R.string.cur_date_or_month_no_data), curDay,
                        context.getString(R.string.trip));
                break;

            default:
                break;
        }
        remindTextView.setText(noDataStr);
    }

    public void setIsLittleHelp(String str) {
        this.isHelp = str;
    }

    /**
     * 获取当前用户设置的字体大小
     */
    public int getUserTextSize(){
        // A new manager is created on each call, and the font size string it returns is parsed to
        // an int.
        CommonInfoManager manager = new CommonInfoManager();
        // A null font size gives 16; a non-numeric one makes Integer.parseInt throw.
        return manager != null && manager.getFontsize() != null ? Integer.parseInt(manager.getFontsize()) : 16;
    }

}
