/*
 * Shows the accounts bound to the user under a guarantee, each row with the phone number, the
 * driving level and the credit level prefixed with "LV.", and an unbind button. Row views are
 * recycled through a tagged ViewHolder. A tap on the unbind button is forwarded to the registered
 * onItemClickListener with the row position and the button id.
 */
package com.zenmeno.instago.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.zenmeno.instago.net.result.MapDataGuaranteeBindListBean;

import java.util.List;

public class CreditGuaranteeBindListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;
    private List<MapDataGuaranteeBindListBean.GuaranteeBindListBean> listItems;
    private onItemClickListener mOnItemClickListener;

    /** 构造  **/
    public CreditGuaranteeBindListAdapter(Activity context,
                                          List<MapDataGuaranteeBindListBean.GuaranteeBindListBean> listItems){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listItems = listItems;
    }


    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        // 1.没有一个item--初始化
        if(convertView == null){
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_of_bind, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvBindPhoneNumber = convertView.findViewById(R.id.iv_bind_user_phonenumber);
            viewHolder.mTvBindDriveLevel = convertView.findViewById(R.id.tv_ID_jsdj_value);
            viewHolder.mTvBindCreditLevel = convertView.findViewById(R.id.tv_ID_xydj_value);
            viewHolder.mBtnUnBind = convertView.findViewById(R.id.btn_bind_user_unbind);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 2.设置值
        MapDataGuaranteeBindListBean.GuaranteeBindListBean bean = listItems.get(position);
        viewHolder.mTvBindPhoneNumber.setText(bean.getMobile());
        // A driveLevel of 3, for example, shows as "LV.3".
        viewHolder.mTvBindDriveLevel.setText("LV."+bean.getDriveLevel());
        viewHolder.mTvBindCreditLevel.setText("LV."+bean.getTrustLevel());
        // The listener is replaced on every bind, so a recycled row's button reports its current
        // position, not the one it was first built for.
        viewHolder.mBtnUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!= null){
                    mOnItemClickListener.onClick(position, R.id.btn_bind_user_unbind);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder{
        TextView mTvBindPhoneNumber;
        TextView mTvBindDriveLevel;
        TextView mTvBindCreditLevel;
        Button mBtnUnBind;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The second argument carries the id of the tapped view, which here is always the unbind
     * button's id.
     */
    public interface onItemClickListener {
        void onClick(int position, int i);
    }

}
