/*
 * Binds each TradingRecordInfo to an item_trading_record row, filling in its image, title, amount
 * and creation time.
 */
package com.velneria.activity.mine;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.order.TradingRecordInfo;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

public class TradingRecordAdapter extends MyRecyclerViewAdapter<TradingRecordInfo, BaseViewHolder>{
    protected Context mContext;

    public TradingRecordAdapter(Context context, List<TradingRecordInfo> datas) {
        super(R.layout.item_trading_record, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TradingRecordInfo tradingRecordInfo) {
        super.convert(baseViewHolder, tradingRecordInfo);
        // Loads the record's image into the type icon using the context stored by the constructor.
        ImageLoader.getInstance().loadImg(tradingRecordInfo.getImg(), (ImageView) baseViewHolder.getView(R.id.img_report_type),mContext);
        baseViewHolder.setText(R.id.txt_report_name, tradingRecordInfo.getTitle());
        // Puts the amount after the "支付金额：￥" label, so an amount of 12.5 is shown as "支付金额：￥12.5".
        baseViewHolder.setText(R.id.txt_pay_price, "支付金额：￥" + tradingRecordInfo.getAmount());
        baseViewHolder.setText(R.id.txt_report_time, tradingRecordInfo.getCreated());
    }
}
