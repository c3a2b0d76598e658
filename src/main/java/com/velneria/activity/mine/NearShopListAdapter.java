/*
 * Binds each BusinessInfo to an item_near_shoplist row. The shop image loads center-cropped into
 * iv_shop_head, with default_show_img passed for both fallback drawables, and the name, signature
 * and address fill the three text views.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class NearShopListAdapter extends MyRecyclerViewAdapter<BusinessInfo, BaseViewHolder> {

    /**
     * Context handed to ImageLoader on every bind.
     */
    public Context mContext;

    public NearShopListAdapter(Context context, List<BusinessInfo> datas) {
        super(R.layout.item_near_shoplist, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessInfo item) {
        super.convert(helper, item);
        ImageLoader.getInstance().loadImgForCenterCrop(item.getCompany_face(), (ImageView) helper.getView(R.id.iv_shop_head), R.drawable.default_show_img, R.drawable.default_show_img, mContext);
        helper.setText(R.id.txt_shop_name, item.getPub_name());
        helper.setText(R.id.txt_shop_signature, item.getSignature());
        helper.setText(R.id.txt_shop_address, item.getAddress());
    }


}
