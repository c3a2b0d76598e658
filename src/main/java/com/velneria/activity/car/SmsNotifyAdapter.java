/*
 * Binds the rows of a list of SMS notification settings. Each row shows the item's remark and a
 * switch that is on when show is 1, and toggling the switch or tapping the row passes the item to
 * presenter.setSmsData. Items with emergency contacts also show a contacts section: item_id 1 gets
 * one SMS-contact row and item_id 100 gets three emergency-contact rows. Tapping a contact row
 * starts UpdateEmergencyContactActivity for result with the item and the row index.
 */
package com.velneria.activity.car;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.presenter.vehicle.SmsNotifyContract;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsNotifyAdapter extends MyRecyclerViewAdapter<SmsNotifyEntitiy, BaseViewHolder> {

    SmsNotifyContract.Presenter presenter;


    BaseActivity baseActivity;

    public SmsNotifyAdapter(BaseActivity baseActivity, SmsNotifyContract.Presenter smsPresenter, List<SmsNotifyEntitiy> datas) {
        super(R.layout.six_vehicle_notify_item1, datas);
        this.presenter = smsPresenter;
        this.baseActivity = baseActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SmsNotifyEntitiy item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }
        helper.setText(R.id.item_name, item.remark);
        helper.setTextColor(R.id.item_name, ContextCompat.getColor(baseActivity, R.color.six_black));
        // The old listener is cleared before setChecked, so restoring a recycled row's state does
        // not fire the previous item's listener and call setSmsData by mistake.
        helper.setOnCheckedChangeListener(R.id.check, null);
        helper.setChecked(R.id.check, item.show == 1);
        helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setSmsData(item);
            }
        });
        helper.setOnClickListener(R.id.item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setSmsData(item);
            }
        });

        // A null contact list hides the whole contacts section for this row.
        if (item.emergency_contact == null) {
            helper.setVisible(R.id.contacts, false);
        } else {
            helper.setVisible(R.id.contacts, true);
            LinearLayout viewGroup = helper.getView(R.id.items);
            // The holder is recycled, so earlier contact rows are removed before new ones are
            // added.
            viewGroup.removeAllViews();
            final List<BaseView> baseViews = new ArrayList<>();
            // The tip is cleared first, so items other than 1 and 100 show an empty tip and no
            // contact rows while the section stays visible.
            helper.setText(R.id.tishi, "");
            if (item.item_id == 1) {
                helper.setText(R.id.tishi, R.string.impact_tishi);
                baseViews.add(new BaseView(baseActivity).title(R.string.sms_contact).content(item.getContact(0)));
            } else if (item.item_id == 100) {
                helper.setText(R.id.tishi, R.string.tire_tishi);
                baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact1).content(item.getContact(0)));
                baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact2).content(item.getContact(1)));
                baseViews.add(new BaseView(baseActivity).title(R.string.emergency_contact3).content(item.getContact(2)));
            }
            BaseViewUtils.addItems(baseActivity, baseViews, viewGroup, new BaseViewUtils.onItemClick() {
                @Override
                public void click(int position, View view) {
                    BaseView baseView = baseViews.get(position);
                    TextView contentView = (TextView) baseView.getContentView();
                    Intent intent = new Intent(baseActivity, UpdateEmergencyContactActivity.class);
                    intent.putExtra("data", item);
                    // The index matches the getContact index; for example, tapping the second row
                    // of item 100 sends 1, the row built from getContact(1).
                    intent.putExtra("position_contact", position);
                    // Request code 100 is delivered to baseActivity's result handling, not to this
                    // adapter.
                    baseActivity.startActivityForResult(intent, 100);
                }
            });
        }
    }
}
