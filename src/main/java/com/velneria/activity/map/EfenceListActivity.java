/*
 * Shows the geofences of one device serial number in a list and routes the user to view, add, edit
 * or delete them. EfenceLogic fetches the list and deletes fences, and its replies come back
 * through onMessageReceive, which refills the adapter. Tapping a row opens the fence read-only in
 * EfenceMapActivity. The row's modify button and the footer row open AddEfenceListActivity, and a
 * long press asks before deleting. The list is fetched again on every resume, after a delete
 * succeeds and when a child screen returns result 1000.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.EfenceLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子围栏列表界面
 */
public class EfenceListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    public EfenceAdapyter adapter;
    private FrameLayout itemlayout;
    private int is_on = 3;
    private EfenceLogic logic;
    private String sn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.six_back, "电子围栏", R.layout.six_efence_list, new int[0]);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Footer view appended after all fences; it serves as the add-a-fence row.
        View foot = getLayoutInflater().inflate(R.layout.six_efence_add_item, null);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.six_height_10_driver);
        recyclerView.addItemDecoration(recycleViewDivider);

        logic = new EfenceLogic(this);
        adapter = new EfenceAdapyter(new ArrayList<EFence>());
        adapter.addFooterView(foot);
        recyclerView.setAdapter(adapter);
        // 1 is handled as the list reply and 3 as the delete reply in onMessageReceive.
        logic.addListener1(this, 1, 3);
        // The launching intent must carry an sn extra. When it is empty, the first fetch with a
        // progress dialog is skipped.
        sn = getIntent().getExtras().getString("sn");
        if (!StringUtils.isEmpty(sn)) {
            GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
            logic.getEfenceList(sn);
        }

        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EfenceListActivity.this, AddEfenceListActivity.class);
                intent.putExtra(AddEfenceListActivity.FLAG, AddEfenceListActivity.ADD_EFENCE);
                intent.putExtra("sn", sn);
                // Started without a result request, so the refresh after adding relies on
                // onResume.
                startActivity(intent);
            }
        });

        adapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClick(View view, int position) {
                adapter.checkPosition(position);
                EFence eFence = (EFence) adapter.getItem(position);
                Intent intent = new Intent(EfenceListActivity.this, EfenceMapActivity.class);
                intent.putExtra(EfenceMapActivity.FLAG, EfenceMapActivity.LOOK_EFENCE);
                intent.putExtra("data", eFence);
                // LOOK_EFENCE makes the map hide its capture frame and only draw the saved
                // rectangle.
                startActivityForResult(intent, 100);
            }
        });

        adapter.itemLongClick(new MyRecyclerViewAdapter.LongClickListener() {
            @Override
            public boolean itemLongClick(View view, int position) {
                adapter.checkPosition(position);
                EFence eFence = (EFence) adapter.getItem(position);
                delete(eFence);
                return true;
            }
        });
    }

    /**
     * Asks for confirmation before deleting. Only the positive button sends the request, keyed by
     * the device sn and the fence's bounds id, and autoDismiss closes the dialog on either button.
     */
    public void delete(final EFence eFence1) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(this);
        materialDialog.content("是否删除当前围栏")
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        GoloProgressDialog.showProgressDialog(EfenceListActivity.this, com.chad.library.R.string.loading);
                        logic.deleteEFence(sn, eFence1.getBounds_id());
                    }
                })
                .autoDismiss(true)
                .show();
    }

    /**
     * Binds each EFence to a row that shows its name, and wires the row's modify button to open
     * the edit screen for that fence.
     */
    public class EfenceAdapyter extends MyRecyclerViewAdapter<EFence, BaseViewHolder> {
        public EfenceAdapyter(List<EFence> data) {
            super(R.layout.six_efence_item, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, final EFence eFence) {
            baseViewHolder.setText(R.id.name, eFence.getName());
            baseViewHolder.setOnClickListener(R.id.modify, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EfenceListActivity.this, AddEfenceListActivity.class);
                    intent.putExtra(AddEfenceListActivity.FLAG, AddEfenceListActivity.MODIFY_EFENCE);
                    intent.putExtra("data", eFence);
                    // Uses request 100 so that result 1000 from the edit screen triggers the
                    // reload in onActivityResult.
                    startActivityForResult(intent, 100);
                }
            });
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        super.onMessageReceive(sender, eventID, args);
        if (sender instanceof EfenceLogic) {
            if (eventID == 1) {
                // For the list reply the fences are in args[1]. A null list empties the adapter
                // rather than keeping the old rows.
                List<EFence> efences = (List<EFence>) args[1];
                if (efences != null) {
                    adapter.setNewData(efences);
                } else {
                    adapter.setNewData(new ArrayList<EFence>());
                }
                GoloProgressDialog.dismissProgressDialog(this);
            } else {
                GoloProgressDialog.dismissProgressDialog(this);
                int code = Integer.valueOf((String) args[0]);
                if (code == 0) {
                    logic.getEfenceList(sn);
                    showToast("删除成功");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1000) {
            GoloProgressDialog.showProgressDialog(this, com.chad.library.R.string.loading);
            logic.getEfenceList(sn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EfenceLogic replies from reaching this screen once it is destroyed.
        logic.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, with no progress dialog or sn
        // check. This is also what refreshes the list after the add screen closes.
        logic.getEfenceList(sn);
    }
}
