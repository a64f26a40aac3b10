/*
 * Lists fuel card goods from the server and uses the title's right button for either the order
 * list or a login step. onCreate registers a listener on the order count service, and onDestroy
 * removes it; the service's new-order state chooses the red or plain order icon in
 * updateRightMenu. loadCards requests the first page of type 13 goods and hands the result to
 * CardListCallback. RefuelCardAdapter reads goodsList directly, so rows reflect that list's
 * contents whenever the list is drawn. Rows are grouped by goods type with a spacer, and their
 * red-packet amounts are highlighted.
 */
package com.renvenix.golo3.ucars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 优卡狮-加油
 */
public class RefuelCardMainActivity extends BaseActivity {

    /**
     * Image loader shared by every row; created once in onCreate.
     */
    private FinalBitmap bitmap;

    private ListView listView;

    private PersonalInformationInterface personalInfoInterface;

    private OrderCountService refuelService;

    /**
     * Backing data for RefuelCardAdapter, which reads it on every getCount, getItem and getView
     * call; package-private so other classes in the package can reach it.
     */
    List<Goods> goodsList = new ArrayList<Goods>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.i_want_to_oil, R.layout.refuelcard_list, R.drawable.my_orders_ico);
        if (bitmap == null) {
            bitmap = new FinalBitmap(context);
        }
        refuelService = ServiceLocator.getService(OrderCountService.class);
        // The same listener instance is removed in onDestroy, so the service keeps no listener for
        // a destroyed activity.
        refuelService.addListener(stateListener, 1);
        initViews();
        // Sets the starting order icon from the service's current state.
        updateRightMenu();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_refuelcard);
        // Results come back through a callback, while the adapter is attached at once to
        // goodsList, which starts empty.
        loadCards();
        listView.setAdapter(new RefuelCardAdapter(context));
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        // 判断是否已经有该账号
        if (!ServiceLocator.getService(UserLogic.class).isLoggedIn()) {
            if (AppConfig.isDirectLogin()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                showLoginDialog();
            }
        } else {
            Intent intent = new Intent(context, MyOrderListActivity.class);
            intent.putExtra("orderListType", 12);
            startActivity(intent);
        }
    }

    private void showLoginDialog() {
        ConfirmDialog2 builder = new ConfirmDialog2(context,
                getResources().getString(R.string.tips_title),
                getResources().getString(R.string.need_login_str_tips),
                getResources().getString(R.string.gre_cancel),
                getResources().getString(R.string.confirm));
        // Button handling lives in LoginDialogListener, which gets both this activity and the
        // dialog it acts on.
        builder.setListener(new LoginDialogListener(this, builder));

    }

    /**
     * 获取加油卡列表
     */
    final void loadCards() {
        setLoadViewVisibleOrGone(true, R.string.string_loading);
        // The interface is created on first use and reused by later loads.
        if (personalInfoInterface == null) {
            personalInfoInterface = new PersonalInformationInterface(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the first page is requested (offset 0, page size 10), and nothing in this class
        // asks for later pages.
        params.put("type", "13");
        params.put("offset", "0");
        params.put("page_size", "10");
        personalInfoInterface.getGoodsList(params, new CardListCallback(this));
    }

    final void updateRightMenu() {
        // 右上角菜单更新
        if (refuelService.hasNewOrder()) {
            resetTitleRightMenu(R.drawable.my_orders_ico_red);
        } else {
            resetTitleRightMenu(R.drawable.my_orders_ico);
        }

    }

    /**
     * Item ids are the positions themselves, so an id is only meaningful against the current
     * contents of goodsList.
     */
    class RefuelCardAdapter extends BaseAdapter {

        private Context context;

        public RefuelCardAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Inflates a row only when no recycled view is given. The child views are cached in an
            // ItemHolder tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = View.inflate(context, R.layout.refuelcard_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.refuel_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.refuel_name_txt);
                holder.tipText = (TextView) convertView.findViewById(R.id.refuel_tip_txt);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.redPacketText = (TextView) convertView.findViewById(R.id.refuel_hongbao);
                holder.spaceView = convertView.findViewById(R.id.space);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // The spacer marks where the goods type changes. Row 0 never shows it, and a later row
            // shows it only if its type differs from the row above; types 1, 1, 2 give hidden,
            // hidden, shown. Each branch sets visibility explicitly because a recycled row keeps
            // its old state.
            if (position == 0) {
                holder.spaceView.setVisibility(View.GONE);
            } else if (position > 0) {
                int goodsType1 = goodsList.get(position).getGoodsType();
                int goodsType2 = goodsList.get(position - 1).getGoodsType();
                if (goodsType1 != goodsType2) {
                    holder.spaceView.setVisibility(View.VISIBLE);
                } else {
                    holder.spaceView.setVisibility(View.GONE);
                }
            }
            Goods goods = goodsList.get(position);
            bitmap.display(holder.imageView, goods.getImg_url(), context.getResources().getDrawable(R.drawable.share_none_image_mini),
                    context.getResources().getDrawable(R.drawable.share_none_image_mini));
            holder.nameText.setText(goods.getName());
            holder.priceText.setText(StringUtils.formatPrice(goods.getPrice()));

            String couponPrice = StringUtils.decimalFormat.format(goods.getRedPacPrice());
            String upToFreePrice = null;
            // upToFreePrice is how much the red packet can offset. A rebate_limit of -1 uses the
            // full price, 0 gives 0, and any other value is used as it is. For example, price "30"
            // with limit -1 gives the formatted 30, and limit 5 gives 5. A price string that is
            // not a number throws NumberFormatException here.
            if (goods.getRebate_limit() != 0) {
                if (goods.getRebate_limit() == -1) {
                    // 全额抵扣
                    upToFreePrice = StringUtils.decimalFormat.format(Float.valueOf(goods.getPrice()));
                } else {
                    upToFreePrice = StringUtils.decimalFormat.format(Float.valueOf(goods.getRebate_limit()));
                }
            } else {
                upToFreePrice = StringUtils.decimalFormat.format(Float.valueOf("0"));
            }
            String content;
            int yellow_normal = context.getResources().getColor(R.color.yellow_normal);
            // The template receives the offset limit first and the red-packet amount second.
            content = String.format(context.getResources().getString(R.string.back_use_red_packet), upToFreePrice,
                    couponPrice);

            // The highlight targets are built from the same formatted amounts as content, so the
            // money-sign strings match the text they must find inside it.
            holder.redPacketText.setText(NetworkUtils.highlightText(yellow_normal, content, new String[]{String.format(context
                            .getResources()
                            .getString(R.string.business_money_sign), upToFreePrice),
                    String.format(context.getResources()
                            .getString(R.string.business_money_sign), couponPrice)}));
            // A new listener is set on every bind, so a recycled row opens the goods it now shows
            // rather than the one it was built for.
            convertView.setOnClickListener(new GoodsClickListener(this, goods));
            return convertView;
        }

    }

    /**
     * Per-row view cache, stored as the row view's tag.
     */
    class ItemHolder {
        ImageView imageView;

        TextView nameText;

        TextView tipText;

        TextView priceText;

        TextView redPacketText;

        View spaceView;
    }

    /**
     * Held in a field so the identical instance can be handed to removeListener in onDestroy.
     */
    private MessageListener stateListener = new RefuelStateListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing if refuelService was never assigned.
        if (refuelService != null) {
            refuelService.removeListener(stateListener);
        }
    }
}
