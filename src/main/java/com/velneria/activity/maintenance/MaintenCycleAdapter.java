/*
 * Shows maintenance items as a two-level expandable list. Level-0 rows are MaintenanceCyle groups
 * and level-1 rows are their SublistBean entries, and each level has its own layout. Tapping a
 * group row expands or collapses its children through the base adapter. The mileage view of a
 * child row is registered as a clickable child, so the host's item-child listener receives those
 * taps.
 */
package com.velneria.activity.maintenance;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.MaintenanceCyle;

import java.util.List;

public class MaintenCycleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public MaintenCycleAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.six_mainten_item_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.six_mainten_item_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Cases 0 and 1 match TYPE_LEVEL_0 and TYPE_LEVEL_1, so items of type 0 must be
        // MaintenanceCyle and items of type 1 SublistBean for the casts to hold.
        switch (holder.getItemViewType()) {
            case 0:
                final MaintenanceCyle lv0 = (MaintenanceCyle) item;
                holder.setText(R.id.item_name, lv0.getType_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing rows
                        // above can shift it after binding.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                final MaintenanceCyle.SublistBean lv1 = (MaintenanceCyle.SublistBean) item;
                holder.setText(R.id.item_name, lv1.getItem_name());
                holder.setText(R.id.mileage, lv1.getMileage() +"km");
                holder.addOnClickListener(R.id.mileage);
                break;
        }
    }
}
