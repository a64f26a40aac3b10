/*
 * Binds each TradingRecordInfo to the item_trading_record row: image, title, paid amount and
 * creation time.
 */
package com.velneria.activity.mine;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.order.TradingRecordInfo;
import com.velneria.view.GrayImageView;
import com.velneria.view.MyRecyclerViewAdapter;

import java.util.List;

/**
 * 交易记录
 */

public class TradingRecordAdapter extends MyRecyclerViewAdapter<TradingRecordInfo,BaseViewHolder> {


    public TradingRecordAdapter(List<TradingRecordInfo> data) {
        super(R.layout.item_trading_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradingRecordInfo item) {
        super.convert(helper, item);
        GrayImageView imageView = helper.getView(R.id.img_report_type);
        // Loads the item image URL at 88x88, with the default head drawable as placeholder.
        imageView.setUrl(item.getImg(), R.drawable.square_default_head_1,88,88);
        helper.setText(R.id.txt_report_name, item.getTitle());
        // The amount is joined as it is, e.g. amount "12.5" shows "支付金额：￥12.5".
        helper.setText(R.id.txt_pay_price, "支付金额："+"￥" + item.getAmount());
        helper.setText(R.id.txt_report_time, item.getCreated());
    }
}
