/*
 * Lists the reports of the car picked in the toolbar car window and, when started in select mode,
 * lets the user choose one report and hand it back to the caller. A car choice calls requestData,
 * which asks ReportLogic for reports by serial number; onMessageReceive then takes the result list
 * from ReportLogic and refreshAdapter shows it. The chosen report lives in selectReport, which the
 * header, the adapter's check marks and the right-button result all read. requestData does nothing
 * until a car has come through the car window callback.
 */
package com.velneria.activity.report;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixReportLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.six.logic.report.ReportLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.utils.ReportUtils;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;
import com.velneria.view.WithCarWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyReportActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener {
    public static String REPORT_RESULT = "report_result";
    public static String REPORT_ACTION_TYPE = "report_action_type";
    /**
     * Values for REPORT_ACTION_TYPE: list mode opens a report's web page on click, select mode
     * picks one report and returns it.
     */
    public static int REPORT_TYPE_LIST = 1;//报告列表
    public static int REPORT_TYPE_SELECT = 2;//报告选择

    SixReportLayoutBinding sixReportLayoutBinding;
    ReportLogic reportLogic;
    MyRecyclerView myRecyclerView;
    private MyAdapter myAdapter;
    WithCarWindow carWindow;
    private CarCord curCarCord;

    /**
     * Sent as the "type" request parameter, so every request asks for this one type.
     */
    private ReportItem.Type reportType = ReportItem.Type.ALL;
    private List<ReportItem> reportItems;
    private int action_type = REPORT_TYPE_LIST;
    private ReportItem selectReport = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportLogic = new ReportLogic(this);
        // Registers this activity so ReportLogic's results arrive in onMessageReceive, where only
        // event 1 is handled.
        reportLogic.addListener(this, 1);
        reportItems = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to 1, which is REPORT_TYPE_LIST.
            action_type = intent.getIntExtra(REPORT_ACTION_TYPE, 1);
            if (intent.hasExtra(REPORT_RESULT)) {
                // A report the caller already chose; in select mode initViews shows it in the
                // header and the list marks it once loaded.
                selectReport = (ReportItem) intent.getSerializableExtra(REPORT_RESULT);
            }
        }
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; initView below attaches the root as the page content.
        sixReportLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_report_layout, null, false);
        if (action_type == REPORT_TYPE_SELECT) {
            sixReportLayoutBinding.topLayout.setVisibility(View.VISIBLE);
            // Must run after the binding exists, because initTopReportInfo writes into its header
            // views.
            initTopReportInfo(selectReport);
        }
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, 0, SwipeRefreshLayoutDirection.BOTTOM);
        // Puts the list with its bottom swipe-to-load view inside the layout root.
        myRecyclerView.intoOtherViewGroup((ViewGroup) sixReportLayoutBinding.getRoot());
        myRecyclerView.swiperRefreshView.setOnRefreshLinstener(this);
        carWindow = new WithCarWindow(this, selectCarCallBack);
        initView(R.drawable.six_back, carWindow.getCarView(), sixReportLayoutBinding.getRoot());
    }

    WithCarWindow.SelectCarCallBack selectCarCallBack = new WithCarWindow.SelectCarCallBack() {
        @Override
        public void selectCar(CarCord carCord, boolean isChange) {
            // Only a real change to a non-null car resets the load state and ReportLogic before
            // fetching, so picking the same car again sends no request.
            if (isChange && carCord != null) {
                curCarCord = carCord;
                if (myRecyclerView.swiperRefreshView != null) {
                    myRecyclerView.swiperRefreshView.resetLoadState();
                }
                reportLogic.clear();
                requestData(true);
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Load-more sends the same request as a car change.
        requestData(true);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * A non-null report fills the header and becomes the selection; null clears the selection and
     * shows the "no choice" view. The header's delete icon clears it and rebinds the list so every
     * row's radio shows as unchecked.
     */
    private void initTopReportInfo(ReportItem reportItem) {
        if (reportItem != null) {
            selectReport = reportItem;
            sixReportLayoutBinding.reportItemLayout.reportNoChoose.setVisibility(View.GONE);
            sixReportLayoutBinding.reportItemLayout.rlReportLayout.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.txtReportName.setText(reportItem.title);
            sixReportLayoutBinding.reportItemLayout.txtReportTime.setText(selectReport.getShowTime());
            ReportUtils.setReportLogo(sixReportLayoutBinding.reportItemLayout.imgReportType, selectReport.type, context);
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setImageResource(R.drawable.delete_red);
            sixReportLayoutBinding.reportItemLayout.imgReportCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTopReportInfo(null);
                    // the list may not have been loaded yet
                    if (myAdapter != null) {
                        myAdapter.setNewData(reportItems);
                    }
                }
            });
        } else {
            selectReport = null;
            sixReportLayoutBinding.reportItemLayout.reportNoChoose.setVisibility(View.VISIBLE);
            sixReportLayoutBinding.reportItemLayout.rlReportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a car. A car with an empty serial number gets a failure view with no
     * retry handler; otherwise the loading view is shown and the request carries serial_no and
     * type.
     */
    private void requestData(boolean isRefresh) {
        if (curCarCord != null) {
            String serial_no = curCarCord.getSerial_no();
            if (StringUtils.isEmpty(serial_no)) {
                myRecyclerView.swiperRefreshView.resetLoadState();
                myRecyclerView.swiperRefreshView.loadFail(getString(R.string.not_data), null);
            } else {
                myRecyclerView.swiperRefreshView.showLoadView(com.chad.library.R.string.loading);
                Map<String, String> params = new ArrayMap<>();
                params.put("serial_no", curCarCord.getSerial_no());
                params.put("type", reportType.getType());
                reportLogic.getReport(params);
            }
        }
    }

    /**
     * The first call builds the adapter over reportItems and attaches it; later calls only hand it
     * the current reportItems.
     */
    void refreshAdapter() {
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            myAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
                @Override
                public void itemClick(View view, int position) {
                    // Position indexes reportItems, the same list the adapter was last given.
                    myAdapter.checkPosition(position);
                    ReportItem reportItem = reportItems.get(position);
                    if (action_type == REPORT_TYPE_LIST) {
                        if (reportItem.type.equals(ReportItem.Type.A.getType())) {
                            // Type A reports get the user id and app id appended once; the
                            // contains check stops repeat clicks adding them again, e.g. ".../r"
                            // becomes ".../r?golo_user_id=<id>&app_id=<app>". The boolean passed
                            // below is true only for type A.
                            if (!reportItem.report_url.contains("?golo_user_id=")) {
                                reportItem.report_url = reportItem.report_url + "?golo_user_id=" + UserInfoManager.getInstance().getUserId() + "&app_id=" + ApplicationConfig.appInfo.app_id;
                            }
                            GoloIntentManager.startReportWebView(MyReportActivity.this, reportItem, curCarCord.getCar_series_name(), true);
                        } else {
                            GoloIntentManager.startReportWebView(MyReportActivity.this, reportItem, curCarCord.getCar_series_name(), false);
                        }
                    } else {
                        // Rebinding makes convert redraw each radio against the new selection,
                        // then the header shows the same report.
                        selectReport = reportItem;
                        refreshAdapter();
                        initTopReportInfo(selectReport);
                    }
                }
            });
            myRecyclerView.setAdapter(myAdapter);
        } else {
            myAdapter.setNewData(reportItems);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... param) {
        super.onMessageReceive(sender, eventID, param);
        if (sender instanceof ReportLogic) {
            if (eventID == 1) {
                // The first parameter is a result code; 0 means success.
                int code = Integer.parseInt(param[0].toString());
                if (code == 0) {
                    myRecyclerView.swiperRefreshView.dismissLoadView();
                    if (action_type == REPORT_TYPE_SELECT) {
                        // In select mode the "complete" button appears only after a successful
                        // load.
                        resetTitleRightMenu(R.string.complete);
                    }
                    // The list is taken from ReportLogic on each success and passed to the
                    // adapter.
                    reportItems = reportLogic.getReportItems();
                    refreshAdapter();
                } else {
                    // A failed load shows a failure view whose click retries the request.
                    myRecyclerView.swiperRefreshView.loadFail(code, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData(true);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        // Only select mode answers the right button. It returns selectReport with RESULT_OK, and
        // that can be null if the user cleared the header.
        if (action_type == REPORT_TYPE_SELECT) {
            Intent intent = new Intent();
            intent.putExtra(REPORT_RESULT, selectReport);
            setResult(RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request and unregisters, so no result reaches onMessageReceive after
        // the views are gone.
        if (reportLogic != null) {
            reportLogic.cannelRequest();
            reportLogic.removeListener(this);
        }
        carWindow.onDestory();
    }

    public class MyAdapter extends MyRecyclerViewAdapter<ReportItem, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.six_report_item_layout, reportItems);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ReportItem item) {
            super.convert(baseViewHolder, item);
            ReportUtils.setReportLogo((ImageView) baseViewHolder.getView(R.id.img_report_type), item.type, context);
            baseViewHolder.setText(R.id.txt_report_name, item.title);
            baseViewHolder.setText(R.id.txt_report_time, item.getShowTime());
            // Check marks exist only in select mode. A row matches the selection by equal
            // report_url, and binding that row also refreshes the header from it.
            if (action_type == REPORT_TYPE_SELECT) {
                baseViewHolder.setVisible(R.id.img_report_check, true);
                if (selectReport != null && selectReport.report_url.equals(item.report_url)) {
                    baseViewHolder.setImageResource(R.id.img_report_check, R.drawable.radio_check);
                    initTopReportInfo(item);
                } else {
                    baseViewHolder.setImageResource(R.id.img_report_check, R.drawable.radio_uncheck);
                }
            }

        }
    }
}
