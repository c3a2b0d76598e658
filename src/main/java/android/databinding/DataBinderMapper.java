/*
 * Connects layout resources to the binding classes that belong to them, for the data-binding
 * runtime. getDataBinder takes a layout id and a root view, picks the matching binding class in a
 * switch and returns what that class builds. Its View[] overload does the same for the one layout
 * whose binding takes an array of roots. getLayoutId turns a tag string back into the layout id
 * that getDataBinder expects. The class keeps no state, so each method is a lookup on its
 * arguments, and unknown input gives null or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Maps each data-binding layout of the app to its binding class (DataBindingUtil asks it).
 */
class DataBinderMapper {

    /**
     * This is a static final int with a constant initialiser, so any code that reads it gets the
     * value copied in when that code is compiled. Changing it means recompiling every class that
     * reads it.
     */
    final static int TARGET_MIN_SDK = 19;

    /**
     * There are no fields to set up, because each lookup below depends only on its arguments. One
     * instance can therefore serve any number of calls.
     */
    public DataBinderMapper() {
    }

    /**
     * Switches on layoutId and, on a match, passes the view and component to that binding class's
     * static bind, returning whatever it builds. An id with no case falls through to null. That
     * includes 0 from getLayoutId and activity_guid, which only the View[] overload handles. Case
     * labels must be constant expressions, so each R.layout value used here must be a compile-time
     * constant, and no two may be equal, or the switch fails to compile.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            // The first two cases bind through classes in the lib.databinding package, while the
            // rest use the app's databinding package. A new case must name the package its binding
            // class really lives in.
            case R.layout.six_activity_base:
                return com.renvenix.golo3.lib.databinding.SixActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.six_no_data_layout:
                return com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding.bind(view, bindingComponent);
            case R.layout.trip_history_head:
                return com.renvenix.golo3.databinding.TripHistoryHeadBinding.bind(view, bindingComponent);
            // Case order carries no meaning, because a switch jumps straight to the matching
            // label. A new layout can go anywhere in the list, as long as its id is not already
            // used by another case.
            case R.layout.activity_trip_history:
                return com.renvenix.golo3.databinding.ActivityTripHistoryBinding.bind(view, bindingComponent);
            case R.layout.trip_statistics_head:
                return com.renvenix.golo3.databinding.TripStatisticsHeadBinding.bind(view, bindingComponent);
            case R.layout.activity_trip_statistics:
                return com.renvenix.golo3.databinding.ActivityTripStatisticsBinding.bind(view, bindingComponent);
            case R.layout.six_map_base_layout:
                return com.renvenix.golo3.databinding.SixMapBaseLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_map_play:
                return com.renvenix.golo3.databinding.SixMapPlayBinding.bind(view, bindingComponent);
            case R.layout.record_single_layout:
                return com.renvenix.golo3.databinding.RecordSingleLayoutBinding.bind(view, bindingComponent);
            case R.layout.activity_area_sort_list:
                return com.renvenix.golo3.databinding.ActivityAreaSortListBinding.bind(view, bindingComponent);
            case R.layout.activity_golosix_shopinfo:
                return com.renvenix.golo3.databinding.ActivityGolosixShopinfoBinding.bind(view, bindingComponent);
            case R.layout.im_about_new:
                return com.renvenix.golo3.databinding.ImAboutNewBinding.bind(view, bindingComponent);
            case R.layout.im_software_setting:
                return com.renvenix.golo3.databinding.ImSoftwareSettingBinding.bind(view, bindingComponent);
            case R.layout.mine_main_fragment_layout_new:
                return com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBinding.bind(view, bindingComponent);
            case R.layout.six_personal_info_layout:
                return com.renvenix.golo3.databinding.SixPersonalInfoLayoutBinding.bind(view, bindingComponent);
            case R.layout.basic_detection:
                return com.renvenix.golo3.databinding.BasicDetectionBinding.bind(view, bindingComponent);
            case R.layout.one_key_clear_code_progress_layout:
                return com.renvenix.golo3.databinding.OneKeyClearCodeProgressLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_remote_control_history:
                return com.renvenix.golo3.databinding.SixRemoteControlHistoryBinding.bind(view, bindingComponent);
            case R.layout.six_remote_control_item:
                return com.renvenix.golo3.databinding.SixRemoteControlItemBinding.bind(view, bindingComponent);
            case R.layout.six_remote_control_layout:
                return com.renvenix.golo3.databinding.SixRemoteControlLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_remote_control_user:
                return com.renvenix.golo3.databinding.SixRemoteControlUserBinding.bind(view, bindingComponent);
            case R.layout.six_main:
                return com.renvenix.golo3.databinding.SixMainBinding.bind(view, bindingComponent);
            case R.layout.six_alert_layout:
                return com.renvenix.golo3.databinding.SixAlertLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_welcome:
                return com.renvenix.golo3.databinding.SixWelcomeBinding.bind(view, bindingComponent);
            case R.layout.six_car_body_menu_item:
                return com.renvenix.golo3.databinding.SixCarBodyMenuItemBinding.bind(view, bindingComponent);
            case R.layout.six_single_item_view:
                return com.renvenix.golo3.databinding.SixSingleItemViewBinding.bind(view, bindingComponent);
            case R.layout.six_swiper_refresh_layout:
                return com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBinding.bind(view, bindingComponent);
            case R.layout.new_car_motormeter_control_area:
                return com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBinding.bind(view, bindingComponent);
            case R.layout.bottom_share_menu:
                return com.renvenix.golo3.databinding.BottomShareMenuBinding.bind(view, bindingComponent);
            case R.layout.six_car_body_head:
                return com.renvenix.golo3.databinding.SixCarBodyHeadBinding.bind(view, bindingComponent);
            case R.layout.six_registe_completion:
                return com.renvenix.golo3.databinding.SixRegisteCompletionBinding.bind(view, bindingComponent);
            case R.layout.six_car_num_layout:
                return com.renvenix.golo3.databinding.SixCarNumLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_add_layout:
                return com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_modify_carnum:
                return com.renvenix.golo3.databinding.SixModifyCarnumBinding.bind(view, bindingComponent);
            case R.layout.six_car_brand_layout:
                return com.renvenix.golo3.databinding.SixCarBrandLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_connectoractivate_layout:
                return com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_info_layout:
                return com.renvenix.golo3.databinding.SixVehicleInfoLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_car_config_layout:
                return com.renvenix.golo3.databinding.SixCarConfigLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_connector_layout:
                return com.renvenix.golo3.databinding.SixConnectorLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_alert_water_dialog:
                return com.renvenix.golo3.databinding.SixAlertWaterDialogBinding.bind(view, bindingComponent);
            case R.layout.six_alert_vibration_layout:
                return com.renvenix.golo3.databinding.SixAlertVibrationLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_update_emergency_contact_layout:
                return com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBinding.bind(view, bindingComponent);
            case R.layout.change_control_pwd_layout:
                return com.renvenix.golo3.databinding.ChangeControlPwdLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_control_reset_psw_layout:
                return com.renvenix.golo3.databinding.SixControlResetPswLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_wifi_setting:
                return com.renvenix.golo3.databinding.SixWifiSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_golo_wifi:
                return com.renvenix.golo3.databinding.ActivityGoloWifiBinding.bind(view, bindingComponent);
            case R.layout.six_traffic_layout:
                return com.renvenix.golo3.databinding.SixTrafficLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_no_traffic_layout:
                return com.renvenix.golo3.databinding.SixNoTrafficLayoutBinding.bind(view, bindingComponent);
            case R.layout.vehicle_control_new:
                return com.renvenix.golo3.databinding.VehicleControlNewBinding.bind(view, bindingComponent);
            case R.layout.vehicle_support_tishi_layout:
                return com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_config_modify:
                return com.renvenix.golo3.databinding.SixVehicleConfigModifyBinding.bind(view, bindingComponent);
            case R.layout.six_dynamic_config_following:
                return com.renvenix.golo3.databinding.SixDynamicConfigFollowingBinding.bind(view, bindingComponent);
            case R.layout.six_add_mainten:
                return com.renvenix.golo3.databinding.SixAddMaintenBinding.bind(view, bindingComponent);
            case R.layout.six_add_insurance:
                return com.renvenix.golo3.databinding.SixAddInsuranceBinding.bind(view, bindingComponent);
            case R.layout.six_add_inspetion:
                return com.renvenix.golo3.databinding.SixAddInspetionBinding.bind(view, bindingComponent);
            case R.layout.six_add_cost_nomal:
                return com.renvenix.golo3.databinding.SixAddCostNomalBinding.bind(view, bindingComponent);
            case R.layout.six_add_cost_oil:
                return com.renvenix.golo3.databinding.SixAddCostOilBinding.bind(view, bindingComponent);
            case R.layout.maintenance_record_item_info:
                return com.renvenix.golo3.databinding.MaintenanceRecordItemInfoBinding.bind(view, bindingComponent);
            case R.layout.six_report_item_layout:
                return com.renvenix.golo3.databinding.SixReportItemLayoutBinding.bind(view, bindingComponent);
            case R.layout.six_report_layout:
                return com.renvenix.golo3.databinding.SixReportLayoutBinding.bind(view, bindingComponent);
            case R.layout.aamsg_friend_detail:
                return com.renvenix.golo3.databinding.AamsgFriendDetailBinding.bind(view, bindingComponent);
            case R.layout.im_common:
                return com.renvenix.golo3.databinding.ImCommonBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_consultation_comment_item:
                return com.renvenix.golo3.databinding.SixVehicleConsultationCommentItemBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_consultation_head_info_include:
                return com.renvenix.golo3.databinding.SixVehicleConsultationHeadInfoIncludeBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_consultation_item_images:
                return com.renvenix.golo3.databinding.SixVehicleConsultationItemImagesBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_consultation_msg_item:
                return com.renvenix.golo3.databinding.SixVehicleConsultationMsgItemBinding.bind(view, bindingComponent);
            case R.layout.six_vehicle_consultation_item_four_images:
                return com.renvenix.golo3.databinding.SixVehicleConsultationItemFourImagesBinding.bind(view, bindingComponent);
            case R.layout.six_pic_menu:
                return com.renvenix.golo3.databinding.SixPicMenuBinding.bind(view, bindingComponent);
            case R.layout.six_prefect_info:
                return com.renvenix.golo3.databinding.SixPrefectInfoBinding.bind(view, bindingComponent);
            case R.layout.six_registe:
                return com.renvenix.golo3.databinding.SixRegisteBinding.bind(view, bindingComponent);
            case R.layout.six_login:
                return com.renvenix.golo3.databinding.SixLoginBinding.bind(view, bindingComponent);
            case R.layout.six_account_psw_login:
                return com.renvenix.golo3.databinding.SixAccountPswLoginBinding.bind(view, bindingComponent);
            case R.layout.six_sms_code_login:
                return com.renvenix.golo3.databinding.SixSmsCodeLoginBinding.bind(view, bindingComponent);
            case R.layout.six_reset_psw:
                return com.renvenix.golo3.databinding.SixResetPswBinding.bind(view, bindingComponent);
            // A layout only takes part once it has a case here and a tag entry in getLayoutId. If
            // the case is missing, a tag that resolves to its id still yields null here. If the
            // tag entry is missing, the lookup stops at 0 before reaching this method.
            case R.layout.six_login_register:
                return com.renvenix.golo3.databinding.SixLoginRegisterBinding.bind(view, bindingComponent);
        }
        // Reached for any id without a case. Callers get null instead of an exception and have to
        // check for it before using the binding.
        return null;
    }

    /**
     * Counterpart for a layout whose binding class is built from an array of root views. The whole
     * array goes to the binding's constructor instead of a static bind. Only activity_guid is
     * listed, so every other id returns null here, including those the single-view overload
     * handles. Asking the single-view overload for activity_guid returns null just the same.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_guid:
                // The binding is constructed directly from the component and the array. This
                // switch does not check the array's length or order, so they must be what
                // ActivityGuidBinding's constructor works with.
                return new com.renvenix.golo3.databinding.ActivityGuidBinding(bindingComponent, views);
        }
        return null;
    }

    /**
     * Maps a tag string to its R.layout id by exact, case-sensitive string equality. For example,
     * "layout/six_login_0" returns R.layout.six_login, while "layout/six_login" or
     * "layout/six_login_1" matches no case and returns 0. Zero can act as the not-found value
     * because Android does not assign 0 as a resource id.
     */
    int getLayoutId(String tag) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        // Without it, an untagged view would crash the lookup instead of yielding 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            // Each tag is "layout/" plus the layout's name plus "_0" and maps to the layout of
            // that name. Renaming a layout means editing both its tag string here and its case in
            // the matching getDataBinder, or the two tables drift apart.
            case "layout/six_activity_base_0":
                return R.layout.six_activity_base;
            case "layout/six_no_data_layout_0":
                return R.layout.six_no_data_layout;
            // activity_guid resolves here even though the single-view getDataBinder has no case
            // for it. Its id has to go to the View[] overload to get a binding.
            case "layout/activity_guid_0":
                return R.layout.activity_guid;
            case "layout/trip_history_head_0":
                return R.layout.trip_history_head;
            case "layout/activity_trip_history_0":
                return R.layout.activity_trip_history;
            case "layout/trip_statistics_head_0":
                return R.layout.trip_statistics_head;
            case "layout/activity_trip_statistics_0":
                return R.layout.activity_trip_statistics;
            case "layout/six_map_base_layout_0":
                return R.layout.six_map_base_layout;
            case "layout/six_map_play_0":
                return R.layout.six_map_play;
            case "layout/record_single_layout_0":
                return R.layout.record_single_layout;
            case "layout/activity_area_sort_list_0":
                return R.layout.activity_area_sort_list;
            case "layout/activity_golosix_shopinfo_0":
                return R.layout.activity_golosix_shopinfo;
            case "layout/im_about_new_0":
                return R.layout.im_about_new;
            case "layout/im_software_setting_0":
                return R.layout.im_software_setting;
            case "layout/mine_main_fragment_layout_new_0":
                return R.layout.mine_main_fragment_layout_new;
            case "layout/six_personal_info_layout_0":
                return R.layout.six_personal_info_layout;
            case "layout/basic_detection_0":
                return R.layout.basic_detection;
            case "layout/one_key_clear_code_progress_layout_0":
                return R.layout.one_key_clear_code_progress_layout;
            case "layout/six_remote_control_history_0":
                return R.layout.six_remote_control_history;
            case "layout/six_remote_control_item_0":
                return R.layout.six_remote_control_item;
            case "layout/six_remote_control_layout_0":
                return R.layout.six_remote_control_layout;
            case "layout/six_remote_control_user_0":
                return R.layout.six_remote_control_user;
            case "layout/six_main_0":
                return R.layout.six_main;
            case "layout/six_alert_layout_0":
                return R.layout.six_alert_layout;
            case "layout/six_welcome_0":
                return R.layout.six_welcome;
            case "layout/six_car_body_menu_item_0":
                return R.layout.six_car_body_menu_item;
            case "layout/six_single_item_view_0":
                return R.layout.six_single_item_view;
            case "layout/six_swiper_refresh_layout_0":
                return R.layout.six_swiper_refresh_layout;
            case "layout/new_car_motormeter_control_area_0":
                return R.layout.new_car_motormeter_control_area;
            case "layout/bottom_share_menu_0":
                return R.layout.bottom_share_menu;
            case "layout/six_car_body_head_0":
                return R.layout.six_car_body_head;
            case "layout/six_registe_completion_0":
                return R.layout.six_registe_completion;
            case "layout/six_car_num_layout_0":
                return R.layout.six_car_num_layout;
            case "layout/six_vehicle_add_layout_0":
                return R.layout.six_vehicle_add_layout;
            case "layout/six_modify_carnum_0":
                return R.layout.six_modify_carnum;
            case "layout/six_car_brand_layout_0":
                return R.layout.six_car_brand_layout;
            case "layout/six_connectoractivate_layout_0":
                return R.layout.six_connectoractivate_layout;
            case "layout/six_vehicle_info_layout_0":
                return R.layout.six_vehicle_info_layout;
            case "layout/six_car_config_layout_0":
                return R.layout.six_car_config_layout;
            case "layout/six_connector_layout_0":
                return R.layout.six_connector_layout;
            case "layout/six_alert_water_dialog_0":
                return R.layout.six_alert_water_dialog;
            case "layout/six_alert_vibration_layout_0":
                return R.layout.six_alert_vibration_layout;
            case "layout/six_update_emergency_contact_layout_0":
                return R.layout.six_update_emergency_contact_layout;
            case "layout/change_control_pwd_layout_0":
                return R.layout.change_control_pwd_layout;
            case "layout/six_control_reset_psw_layout_0":
                return R.layout.six_control_reset_psw_layout;
            case "layout/six_wifi_setting_0":
                return R.layout.six_wifi_setting;
            case "layout/activity_golo_wifi_0":
                return R.layout.activity_golo_wifi;
            case "layout/six_traffic_layout_0":
                return R.layout.six_traffic_layout;
            case "layout/six_no_traffic_layout_0":
                return R.layout.six_no_traffic_layout;
            case "layout/vehicle_control_new_0":
                return R.layout.vehicle_control_new;
            case "layout/vehicle_support_tishi_layout_0":
                return R.layout.vehicle_support_tishi_layout;
            case "layout/six_vehicle_config_modify_0":
                return R.layout.six_vehicle_config_modify;
            case "layout/six_dynamic_config_following_0":
                return R.layout.six_dynamic_config_following;
            case "layout/six_add_mainten_0":
                return R.layout.six_add_mainten;
            case "layout/six_add_insurance_0":
                return R.layout.six_add_insurance;
            case "layout/six_add_inspetion_0":
                return R.layout.six_add_inspetion;
            case "layout/six_add_cost_nomal_0":
                return R.layout.six_add_cost_nomal;
            case "layout/six_add_cost_oil_0":
                return R.layout.six_add_cost_oil;
            case "layout/maintenance_record_item_info_0":
                return R.layout.maintenance_record_item_info;
            case "layout/six_report_item_layout_0":
                return R.layout.six_report_item_layout;
            case "layout/six_report_layout_0":
                return R.layout.six_report_layout;
            case "layout/aamsg_friend_detail_0":
                return R.layout.aamsg_friend_detail;
            case "layout/im_common_0":
                return R.layout.im_common;
            case "layout/six_vehicle_consultation_comment_item_0":
                return R.layout.six_vehicle_consultation_comment_item;
            case "layout/six_vehicle_consultation_head_info_include_0":
                return R.layout.six_vehicle_consultation_head_info_include;
            case "layout/six_vehicle_consultation_item_images_0":
                return R.layout.six_vehicle_consultation_item_images;
            case "layout/six_vehicle_consultation_msg_item_0":
                return R.layout.six_vehicle_consultation_msg_item;
            case "layout/six_vehicle_consultation_item_four_images_0":
                return R.layout.six_vehicle_consultation_item_four_images;
            case "layout/six_pic_menu_0":
                return R.layout.six_pic_menu;
            case "layout/six_prefect_info_0":
                return R.layout.six_prefect_info;
            case "layout/six_registe_0":
                return R.layout.six_registe;
            case "layout/six_login_0":
                return R.layout.six_login;
            case "layout/six_account_psw_login_0":
                return R.layout.six_account_psw_login;
            case "layout/six_sms_code_login_0":
                return R.layout.six_sms_code_login;
            case "layout/six_reset_psw_0":
                return R.layout.six_reset_psw;
            case "layout/six_login_register_0":
                return R.layout.six_login_register;
        }
        // No tag matched, so 0 tells the caller this mapper has no layout for that tag. Passing
        // this 0 on to either getDataBinder overload returns null.
        return 0;
    }

    /**
     * Only id 0 has a name here, "_all". Any other id, for example 5, returns null, so callers
     * must be ready for null on every non-zero id.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
