/*
 * Builds a vertical cart display from a ShoppingCart: bindShoppingCart turns each goods group into
 * a list with a title header and a thin footer line, then appends a total-price row unless the
 * insurance or refuel flag is set. In editable mode each row lets the user change a count, and
 * GoodsAdapter routes each accepted count to onGoodsCountChanged. That method recomputes group and
 * cart totals, writes them back into the groups and the cart, syncs the edited goods through
 * OrderLogic when syncOnChange is set, rebuilds the cached goods JSON and notifies the fee
 * listener. The flag setters have to be called before bindShoppingCart, since binding reads them
 * once to decide on headers and totals. The remaining methods walk the same groups to produce
 * request JSON and the rebate and red-packet sums.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsGoup;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义商品列表
 * @file OwnGoodsListView.java
 */
public class OwnGoodsListView extends LinearLayout {

	/**
	 * 最大商品数
	 */
	private final int maxGoodsCount = 10000;

	/**
	 * 是否可编辑
	 */
	private boolean editable = true;

	/**
	 * 实时同步到服务器
	 */
	private boolean syncOnChange = true;// 默认需要同步服务器

	private final String logTag = "OwnGoodsListView";

	Context context;
	/**
	 * Read when a row is inflated and when it is clicked; in editable mode a click flips the row's
	 * selected state only when this is true.
	 */
	boolean selectable = false;
	private boolean orderPay = false;
	/**
	 * Set before binding: with insurance or refuel true, groups get no title header and no
	 * total-price row is added, so totalPriceView stays null.
	 */
	private boolean insurance = false;
	private boolean refuel = false;
	/**
	 * Consulted only for goods type 11 rows in read-only mode, where it shows the enter icon and
	 * attaches a click handler.
	 */
	private boolean orderDetail = false;

    /**
     * 商品图片加载
     */
    private FinalBitmap imageLoader = null;

	public void setSyncOnChange(boolean syncOnChange) {
		this.syncOnChange = syncOnChange;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setIsOrderPay(boolean orderPay) {
		this.orderPay = orderPay;
	}

	public void setIsInsurance(boolean insurance) {
		this.insurance = insurance;
	}

	public void setIsRefuel(boolean refuel) {
		this.refuel = refuel;
	}

	public void setIsOrderDetail(boolean orderDetail) {
		this.orderDetail = orderDetail;
	}

	/**
	 * 商品分组
	 */
	SparseArray<Object> goodsGroups = null;

	/**
	 * 订单总金额
	 */
	private float totalPrice = 0.00f;

	/**
	 * Kept so that onGoodsCountChanged can write the recomputed groups, goods count and total back
	 * into the same cart object.
	 */
	private ShoppingCart shoppingCart;

	/**
	 * 定单服务
	 */
	private OrderLogic orderLogic;

	/**
	 * 每分组的总价
	 */
	private ArrayList<TextView> priceViews = new ArrayList<TextView>();

	/**
	 * 总价视图
	 */
	private TextView totalPriceView = null;

	public OwnGoodsListView(Context context) {
		super(context);
		this.context = context;
        //初始化图片加载Loader
        imageLoader = new FinalBitmap(context);
		// Created once per view and used both for per-edit sync and for deleting goods from the
		// minus button's confirm dialog.
		orderLogic = new OrderLogic(context);
	}

	/**
	 * 绑定购物车
	 * @param shoppingCart
	 */
	public void setShoppingCart(ShoppingCart shoppingCart, boolean editable) {
		// Same as bindShoppingCart; both add views without removing existing ones, so calling
		// either twice adds a second copy of every group.
		bindShoppingCart(shoppingCart, editable);
	}

	public void setCheckMode(boolean checkMode) {
		setSelectable(checkMode);
	}

	/**
	 * Does nothing for a null cart or a cart without groups. Groups are taken in SparseArray key
	 * order, and the loop position i becomes the adapter's groupIndex, the same position that
	 * onGoodsCountChanged compares against.
	 */
	public void bindShoppingCart(ShoppingCart shoppingCart, boolean editable) {
		if (shoppingCart != null) {
			// 主布局
			this.setOrientation(LinearLayout.VERTICAL);
			this.setBackgroundColor(getResources().getColor(R.color.white));
			LayoutParams mainLP = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			this.shoppingCart = shoppingCart;
			this.editable = editable;
			goodsGroups = shoppingCart.getGoodsGroups();
			if (goodsGroups != null) {
				final int groupCount = goodsGroups.size();
				if (groupCount > 0) {
					for (int i = 0; i < groupCount; i++) {
						GoodsGoup group = (GoodsGoup) goodsGroups.get(goodsGroups.keyAt(i));

						// 商品服务组视图
                        LinearLayout goodsListHeaderLayout = new LinearLayout(context);
                        goodsListHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                        //保险网点
						{
                            //列表头
                            LinearLayout headerlayout =  new LinearLayout(context);
                            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(40), 1);
                            titleLP.leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
                            titleLP.rightMargin = (int) getResources().getDimension(R.dimen.dp_10);
                            // Title and divider are added only outside insurance and refuel mode;
                            // in those modes the header layout stays empty but is still attached
                            // to the list.
                            if(!insurance && !refuel){
                                TextView titleView = new TextView(context);
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                                titleView.setTextColor(getResources().getColor(R.color.black_font_color));
                                titleView.setText(group.getTitle());// 商品服务分类标题
                                titleView.setSingleLine();
                                titleView.setEllipsize(TextUtils.TruncateAt.END);// 如果标题过长，超出部分用省略号（....）代替
                                titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                headerlayout.addView(titleView,titleLP);

                                goodsListHeaderLayout.addView(headerlayout);
                                AbsListView.LayoutParams titleLinePara = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
                                        ScreenUtils.dpToPx(0.1f));
                                // 分割线
                                TextView line = new TextView(context);
                                line.setBackgroundColor(getResources().getColor(R.color.darkgrey));
                                line.setPadding(ScreenUtils.dpToPx(10), 0, 0, 0);
                                goodsListHeaderLayout.addView(line, titleLinePara);
                            }
						}
						CusListView goodsListView = new CusListView(context);
                        // Passing false keeps the header from acting as a selectable list item.
                        goodsListView.addHeaderView(goodsListHeaderLayout, null, false);
						View viewFoot = new View(context);
						viewFoot.setBackgroundColor(getResources().getColor(R.color.darkgrey));
						AbsListView.LayoutParams pb = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
								ScreenUtils.dpToPx(0.1f));
						viewFoot.setLayoutParams(pb);
						goodsListView.addFooterView(viewFoot);

						// Goods are copied in key order, so an adapter position equals the goods'
						// position j in the group's SparseArray as walked by onGoodsCountChanged.
						ArrayList<Object> goodsList = new ArrayList<Object>();
						SparseArray<Object> goods = group.getGoodsList();
						for (int g = 0; g < goods.size(); g++) {
							goodsList.add(goods.get(goods.keyAt(g)));
						}
						goodsListView.setAdapter(new GoodsAdapter(goodsList, i));
						this.addView(goodsListView, mainLP);
						// Group totals are stored as strings and added onto the field without
						// clearing it first; for example, groups reporting "28.0" and "12.5" add
						// 40.5.
						totalPrice += Float.valueOf(group.getTotalPrice());
					}
					// 计算总价
					if (insurance || refuel) {
					} else {
						// Total row: the label sits on the left and the formatted amount on the
						// right, both vertically centred in a 40dp row.
						RelativeLayout relativeLayout = new RelativeLayout(context);
						totalPriceView = new TextView(context);
						TextView titleView = new TextView(context);
						relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
						totalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						totalPriceView.setTextColor(getResources().getColor(R.color.yellow_normal));
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						titleView.setTextColor(getResources().getColor(R.color.black_font_color));
						titleView.setText(getResources().getString(R.string.maintenance_charge_total_price));
						totalPriceView.setText("¥" + StringUtils.priceFormat.format(totalPrice));
						totalPriceView.setGravity(Gravity.CENTER_VERTICAL);
						titleView.setGravity(Gravity.CENTER_VERTICAL);
						// 总价
						RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(40));
						mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						mParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						mParams.rightMargin = (int) getResources().getDimension(R.dimen.dp_10);
						relativeLayout.addView(totalPriceView, mParams);
						// 标题
						RelativeLayout.LayoutParams mParams2 = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(40));
						mParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						mParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						mParams2.rightMargin = (int) getResources().getDimension(R.dimen.dp_10);
						mParams2.leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
						relativeLayout.addView(titleView, mParams2);
						// The total view is also kept in priceViews, so onGoodsCountChanged can
						// reach it by index.
						priceViews.add(totalPriceView);
						this.addView(relativeLayout, mainLP);
					}
				}
			}
		}
	}

	/**
	 * 商品数量统计
	 * 
	 * @param count
	 */
	public void onGoodsCountChanged(String count, int groupIndex, int index) {

		Log.d(logTag, "onGoodsCountChanage.......");
		// Everything is recomputed from scratch: the field total, the entry count and the cached
		// goodsJson are cleared, then every goods in every group is walked again.
		totalPrice = 0.00f;
		int totalCount = 0;
		goodsJson = new JSONArray();
		if (goodsGroups != null) {
			int groupCount = goodsGroups.size();
			if (groupCount > 0) {
				float price = 0.00f;

				for (int i = 0; i < groupCount; i++) {
					GoodsGoup group = (GoodsGoup) goodsGroups.get(goodsGroups
							.keyAt(i));
					SparseArray<Object> goods = group.getGoodsList();
					if (goods != null) {
						int goodsCount = goods.size();
						price = 0.00f;
						for (int j = 0; j < goodsCount; j++) {
							Goods good = (Goods) goods.get(goods.keyAt(j));
							int c = 0;

							JSONObject obj = new JSONObject();

							// Only the edited goods, matched by group position and goods position,
							// takes the new count; every other goods keeps its stored count.
							if (index == j && groupIndex == i) {
								// count must be a decimal integer string; the row's text callback
								// clamps it to the range 1 to 10000 before calling here.
								c = Integer.parseInt(count);
								good.setGoodsCount(c);
								// Sync runs on each edit, only for the edited goods, and only when
								// syncOnChange is true.
								if (syncOnChange) {// 数量修改后同步到服务器
									orderLogic.syncGoods(good);
								}

							} else {
								c = good.getGoodsCount();
							}
							try {
								obj.put("id", good.getId());
								obj.put("count", c);
								// seller_id is written only when the goods has a publisher id,
								// whereas buildGoodsJson writes one for every goods.
								if (!StringUtils.isEmpty(good.getPub_id())) {
									obj.put("seller_id", good.getPub_id());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Group price is the sum of unit price times count; for example, goods
							// at "12.5" x2 and "3" x1 give 28.0. totalCount counts entries, not
							// units, so those two goods add 2 whatever their counts.
							price += Float.valueOf(good.getPrice()) * c;
							totalCount++;

							goodsJson.put(obj);
						}
						totalPrice += price;
						if (groupIndex == i) {
							// The size check guards the index. In a single bind priceViews gets at
							// most one entry, the total view, so only group index 0 passes, and
							// that view is then set to the cart total below.
							if((priceViews.size()>0)&&(priceViews.size()>groupIndex)){
								priceViews.get(i).setText(
										"¥" + StringUtils.priceFormat.format(price));
							}
						}
						// Group totals are written back as strings, the form that bindShoppingCart
						// parses.
						group.setTotalPrice(String.valueOf(price));
						group.setGoodsList(goods);
					}

				}
				shoppingCart.setGoodsGroups(goodsGroups);
				// The cart's goods number is the entry count computed above, not a sum of
				// quantities.
				shoppingCart.setGoodsNum(String.valueOf(totalCount));// 订单商品数量
				shoppingCart.setTotalPrice(String.valueOf(this.totalPrice));// 订单商品总金额
				int imgColor = context.getResources().getColor(R.color.yellow_normal);
				if (totalPriceView != null) {
					totalPriceView.setText("¥" + StringUtils.priceFormat.format(this.totalPrice));
				}
				// The listener gets the raw count string and the new cart total after all views
				// have been updated.
				if (totalFeeListener != null) {
					totalFeeListener.onTotalFeeChange(groupIndex, index, count,
							this.totalPrice);
				}
			}
		}
	}

	// 组装后的goodsJson数据
	private JSONArray goodsJson = null;

	/**
	 * Returns the array cached by the last count change or build. sellerId only matters when
	 * nothing is cached yet, so a cached array keeps the seller ids it was built with.
	 */
	public String getGoodsJson(String sellerId) {

		String json = null;
		if (goodsJson != null) {
			json = goodsJson.toString();
		} else {
			json = buildGoodsJson(sellerId);
		}
		return json;
	}

	/**
	 * Walks groups by position with valueAt, the same order as get(keyAt(i)). Adds one JSON entry
	 * per goods of the groups whose goods list is not null. Returns null when no cart has been bound.
	 */
	public String buildGoodsJson(String sellerId) {

		try {
			goodsJson = new JSONArray();

			if (goodsGroups != null) {
				int groupCount = goodsGroups.size();
				for (int i = 0; i < groupCount; i++) {

					GoodsGoup group = (GoodsGoup) goodsGroups.valueAt(i);

					SparseArray<Object> goods = group.getGoodsList();

					if (goods != null) {
						int goodsCount = goods.size();
						for (int j = 0; j < goodsCount; j++) {
							JSONObject goodsObj = new JSONObject();
							Goods good = (Goods) goods.valueAt(j);
							goodsObj.put("id", good.getId());
							// An empty sellerId keeps each goods' own publisher id; a non-empty
							// one is written for every goods.
							if (StringUtils.isEmpty(sellerId)) {
								goodsObj.put("seller_id", good.getPub_id());
							} else {
								goodsObj.put("seller_id", sellerId);
							}
							goodsObj.put("count", good.getGoodsCount());
							goodsJson.put(goodsObj);
						}
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (goodsJson != null) {
			return goodsJson.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns null when no cart is bound. Otherwise the array holds exactly one object with count
	 * "1" and type "11" (the goods type the adapter shows in its insurance branch), and each goods
	 * writes its id into that same object.
	 */
	public String getInsuranceJson() {

		String json = null;
		try {
			JSONObject mainObj = new JSONObject();
			JSONArray goodsJson = new JSONArray();
			JSONObject obj = new JSONObject();
			if (goodsGroups != null) {
				int groupCount = goodsGroups.size();
				for (int i = 0; i < groupCount; i++) {
					GoodsGoup group = (GoodsGoup) goodsGroups.valueAt(i);
					SparseArray<Object> goods = group.getGoodsList();
					if (goods != null) {
						int goodsCount = goods.size();
						for (int j = 0; j < goodsCount; j++) {
							Goods good = (Goods) goods.valueAt(j);
							obj.put("id", good.getId());
							obj.put("count", "1");
							obj.put("type", "11");
						}

					}

				}

				goodsJson.put(obj);
				json = goodsJson.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 获取订单商品的总金额
	 * 
	 * @return
	 */
	public String getTotalFee() {
		// Formats the field total, which is the bind-time sum until the first count change
		// recomputes it.
		return StringUtils.priceFormat.format(totalPrice);
	}

	public ShoppingCart getShoppingCart() {
		return this.shoppingCart;
	}

	/**
	 * 获取总的回佣金额
	 * 
	 * @return
	 */
	public float getRebateFee(float payAmount) {

		// For each goods, count times the rebate percent of its unit price is scaled by
		// payAmount's share of totalPrice.
		float rebateFee = 0.00f;
		float rebate = 0.00f;// 单个商品佣金比率
		if (goodsGroups != null) {
			int groupCount = goodsGroups.size();
			for (int i = 0; i < groupCount; i++) {
				GoodsGoup group = (GoodsGoup) goodsGroups.valueAt(i);
				SparseArray<Object> goods = group.getGoodsList();
				if (goods != null) {
					int goodsCount = goods.size();
					for (int j = 0; j < goodsCount; j++) {
						Goods good = (Goods) goods.get(goods.keyAt(j));
						rebate = good.getRebate() / 100f;
						rebate = rebate * Float.valueOf(good.getPrice());
						// Example: rebate 5, price "100", count 2, payAmount 90 and totalPrice 200
						// give 0.05 x 100 = 5 per unit, then 2 x 5 x 0.45 = 4.5.
						rebateFee += good.getGoodsCount() * rebate
								* (payAmount / totalPrice);// 单个商品的数量*佣金额度*实际支付金额占订单总额的比例
					}
				}
			}
		}
		return rebateFee;
	}

	/**
	 * 获取商品可用的红包总额
	 * 
	 * @return
	 */
	public float getHongbaoTotal() {
		// Per goods, a limit of 0 excludes it, -1 allows its full price times count, and any other
		// value is a per-unit amount times count. For example, limit -1 with price "30" and count
		// 2 adds 60, and limit 5 with count 3 adds 15; a goods whose values fail to parse is
		// skipped by the catch.
		float hongbao = 0.00f;
		if (goodsGroups != null) {
			int groupCount = goodsGroups.size();
			for (int i = 0; i < groupCount; i++) {
				GoodsGoup group = (GoodsGoup) goodsGroups.valueAt(i);
				SparseArray<Object> goods = group.getGoodsList();
				if (goods != null) {
					int goodsCount = goods.size();
					for (int j = 0; j < goodsCount; j++) {
						Goods good = (Goods) goods.get(goods.keyAt(j));
						// 红包
						try{
							float goodHongbao = Float.valueOf(good
									.getHongbaoLimit());
							if (goodHongbao == 0f) {// 0 该商品不可以使用红包
								continue;
							}
							if (goodHongbao == -1f) {// 无最大限额
								int count = good.getGoodsCount();
								hongbao += Float.valueOf(good.getPrice())
										* count;
								continue;
							}

							hongbao += good.getGoodsCount() * goodHongbao;// 数量 * 红包额度
						}catch(Exception e){
							e.printStackTrace();
						}

					}
				}
			}
		}
		return hongbao;
	}

	/**
	 * 总金额变化监听器
	 */
	private OnTotalFeeChangeListener totalFeeListener = null;

	/**
	 * 总金额变化监听器
	 */
	public interface OnTotalFeeChangeListener {
		/**
		 * 总金额变化
		 * 
		 * @param fee
		 */
		// Listeners override either name; this one forwards to the other.
		public default void onTotalFeeChange(int groupIndex, int index, String count, float fee) {
			onTotalFeeChanged(groupIndex, index, count, fee);
		}

		public default void onTotalFeeChanged(int groupIndex, int index, String count, float fee) {
		}
	}

	/**
	 * 设置总金额变化监听器
	 * 
	 * @param totalFeeChangeListener
	 * @return void
	 */
	public void setOnTotalFeeChangeListener(
			OnTotalFeeChangeListener totalFeeChangeListener) {
		// Replaces any earlier listener; onGoodsCountChanged is its only caller here.
		this.totalFeeListener = totalFeeChangeListener;
	}

	/**
	 * 商品Adapter
	 * @file OwnGoodsListView.java
	 */
	class GoodsAdapter extends BaseAdapter {
		private ArrayList<Object> items = null;
		/**
		 * Position of this adapter's group in goodsGroups, passed back to onGoodsCountChanged and
		 * to the delete listener.
		 */
		int groupIndex = 0;

		/**
		 * 确认弹出框
		 */
		ConfirmDialog2 itemListener = null;

		public GoodsAdapter(ArrayList<Object> items, int index) {
			this.items = items;
			this.groupIndex = index;
		}

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int index) {
			return items != null ? items.get(index) : null;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int index, View v, ViewGroup parent) {
			GoodsViewHolder holder = null;
			// Views are inflated and looked up once per recycled row; the holder carries them,
			// plus one text watcher attached to the row's EditText for the row's lifetime.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(
						R.layout.own_goods_list_item, parent, false);
				holder = new GoodsViewHolder();
				holder.goodsImage = (ImageView) v.findViewById(R.id.own_goods_img);
				holder.nameView = (TextView) v.findViewById(R.id.own_goods_name);
				holder.priceView = (TextView) v
						.findViewById(R.id.own_goods_price);
				holder.countLayout = (LinearLayout) v.findViewById(R.id.own_goods_txt_count_lyt);
				holder.countText = (TextView) v
						.findViewById(R.id.own_goods_txt_count_tvw);

				holder.editCountLayout = (LinearLayout) v
						.findViewById(R.id.own_goods_edit_count_lty);
				holder.countEdit = (EditText) v
						.findViewById(R.id.goods_count_edit);
				holder.plusView = (TextView) v
						.findViewById(R.id.goods_count_plus_img);
				holder.minusView = (TextView) v
						.findViewById(R.id.goods_count_minus_img);
				holder.redPacketView = (TextView) v
						.findViewById(R.id.red_packet_tvw);
				holder.priceTextView = (TextView) v
						.findViewById(R.id.goods_price_txt);
				holder.serviceScoreBar = (RatingBar) v.findViewById(R.id.service_score_rbar);
				holder.enterImage = (ImageView)v.findViewById(R.id.enter_img);
				// The watcher gets the position and selectable flag of the row at inflation time,
				// while the callback set on each editable bind closes over the current position.
				holder.countWatcher = new GoodsCountWatcher(context, index, selectable);
				holder.countEdit.addTextChangedListener(holder.countWatcher);


				v.setTag(holder);
			} else {
				holder = (GoodsViewHolder) v.getTag();
			}

			Goods goods = (Goods) items.get(index);
			if (goods != null) {
				// A URL loads asynchronously with the default image as both placeholder and error
				// image; without a URL, insurance mode shows its own drawable.
				if (!StringUtils.isEmpty(goods.getImg_url())) {
					// 下载商品图片
					imageLoader.display(holder.goodsImage, goods.getImg_url(), context.getResources().getDrawable(R.drawable.golo_other_default_image), context.getResources().getDrawable(R.drawable.golo_other_default_image));
				}else{
					if (insurance) {
						holder.goodsImage.setImageDrawable(context.getResources().getDrawable(R.drawable.preference_insurance));
					}else{
						holder.goodsImage.setImageDrawable(context.getResources().getDrawable(R.drawable.golo_other_default_image));
					}
				}
				holder.nameView.setText(goods.getName());
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
				int count = goods.getGoodsCount(); // 数量
				// Unit price arrives as a string, and a non-numeric value throws here.
				float price = Float.valueOf(goods.getPrice()); // 单价
				holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				// 编辑状态
				if (editable) {
					holder.priceView.setText("¥" + StringUtils.priceFormat.format(price));
					holder.editCountLayout.setVisibility(View.VISIBLE);
					holder.countLayout.setVisibility(View.GONE);

					// 数量
					holder.countWatcher.setOnTextChangedNotify(null); // the count shown on binding is no change: a reused row must not hand it to its former goods
					holder.countEdit.setText(String.valueOf(count));
					final EditText countEdit = holder.countEdit;
					final GoodsCountWatcher countWatcher = holder.countWatcher;
					// The field starts unfocusable so that the count is normally changed with the
					// buttons; tapping it makes it editable.
					holder.countEdit.setFocusable(false);
					// 数量加按钮
					holder.plusView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Plus reads the shown count and caps it at maxGoodsCount, so 10000
							// stays 10000. The new value reaches the text watcher on the field
							// through setText.
							int c = Integer.parseInt(countEdit.getText().toString()
									.trim());
							c++;
							if (c > maxGoodsCount) {
								c = maxGoodsCount;
							}
							countEdit.setText(String.valueOf(c));
						}
					});
					// 数量减按钮
					holder.minusView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Minus drops below 0 only when the field already reads 0. That case
							// is clamped to 0, and a confirm dialog asks whether to delete the
							// goods.
							int num = Integer.parseInt(countEdit.getText().toString()
									.trim());
							num--;
							if (num < 0) {
								num = 0;
                                // One dialog is created per adapter and reused, with its confirm
                                // handler replaced on each use.
                                if (itemListener == null) {
                                    itemListener = new ConfirmDialog2(context);
                                }
                                itemListener.show();
                                Resources content = context.getResources();
                                itemListener.setMessage(content.getString(R.string.confirm_dialog_title_prompt), content.getString(R.string.delete_goods_confirm));
                                itemListener.setCancelable(false);
                                itemListener.setOnConfirmClickListener(new OnConfirmClick() {

                                    @Override
                                    public void onClick(boolean isOK) {
                                        if (isOK) {
                                            // On confirm the goods is deleted through OrderLogic
                                            // and its count is zeroed locally; removing the row is
                                            // left to the delete listener.
                                            orderLogic.deleteOrderGoods(goods);
                                            goods.setGoodsCount(0);
                                            if (deleteListener != null) {
                                                deleteListener.onDelete(
                                                        groupIndex, goods.getId(), goods.getPub_id());
                                            }
                                        } else {
                                            // On cancel the field is reset to 1.
                                            countEdit.setText(String.valueOf("1"));
                                        }
                                    }
                                });
							}
							// This runs right after show(), before the user answers, and writes
							// the clamped value.
							countEdit.setText(String.valueOf(num));
						}
					});
					holder.countEdit.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Build.VERSION.SDK_INT >= 8) {
								countEdit.setFocusable(true);
								countEdit.setFocusableInTouchMode(true);
								countEdit.requestFocus();
							}
						}
					});

					holder.countWatcher.setOnTextChangedNotify(new OnTextChangedNotify() {
						@Override
						public void onTextChange(int s) {
							EditText editText = countEdit;
							String text = editText.getText().toString();
							// Parsed as a long so that long digit strings clamp instead of
							// overflowing an int: "99999999999" becomes 10000 with a toast, and
							// "0" or "00" becomes 1.
							long l = Long.parseLong(text);
							// 数量超出范围时修正输入框内容
							boolean corrected = false;
							if (l == 0l) {
								l = 1l;
								corrected = true;
								String errMsg = context
										.getResources()
										.getString(
												R.string.golo3_maintenance_charge_goods_count_not_zero);
								Toast.makeText(context, errMsg, Toast.LENGTH_SHORT)
										.show();
							}
							if (l > maxGoodsCount) {
								l = maxGoodsCount;
								corrected = true;
								String errMsg = context
										.getResources()
										.getString(
												R.string.golo3_maintenance_charge_max_goods_count);
								Toast.makeText(context, errMsg, Toast.LENGTH_SHORT)
										.show();
							}
							// Only a corrected value is written back; an accepted value leaves the
							// field as typed.
							if (corrected) {

								int num = (int) l;
								editText.setText(String.valueOf(num));
							}
							// The count passed on is whatever the field shows now, after any
							// correction.
							onGoodsCountChanged(editText.getText().toString(), groupIndex, index);
						}
					});
					/**
					 * 列表项被选中
					 */
					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (selectable) {
								view.setSelected(!view.isSelected());
							}
						}
					});
				} else {
					// Read-only rows: the edit controls are hidden and the layout depends on goods
					// type. Types 2, 11, 12 and 13 have their own layouts, and any other type
					// shows count and unit price.
					v.setClickable(false);
					holder.editCountLayout.setVisibility(View.GONE);
					if (goods.getGoodsType() == 2) {
						// 个人售后类
						holder.serviceScoreBar.setVisibility(View.VISIBLE);
						holder.countLayout.setVisibility(View.GONE);
						// Type 2 shows the count in priceView and the price in priceTextView; an
						// empty score gives a rating of 0, and otherwise the score must parse as
						// an integer.
						holder.priceView.setText(getResources().getString(R.string.pay_order_sum)+goods.getGoodsCount());
						int num = 0;
						if (!TextUtils.isEmpty(goods.getScore())) {
							num = Integer.parseInt(goods.getScore());
						}
						holder.serviceScoreBar.setRating(num);
						holder.priceTextView.setText("¥" + StringUtils.priceFormat.format(price));
					} else if (goods.getGoodsType() == 11) {

						// 保险网点界面
						holder.countLayout.setVisibility(View.VISIBLE);
						holder.countText.setText(getResources().getString(R.string.insurance_rebate_price) + StringUtils.priceFormat.format(price));
						holder.countText.setTextColor(getResources().getColor(R.color.yellow_normal));
						holder.priceView.setText(getResources().getString(R.string.insurance_total_price) + StringUtils.priceFormat.format(Float.valueOf(goods.getMarket_price())));
						// Strikethrough is added to the paint's flags here and cleared again on
						// every bind.
						holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

						if (orderDetail) {
							holder.enterImage.setVisibility(View.VISIBLE);
							v.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Log.d(logTag, "order protocol: " + goods.getPub_id());
								}
							});
						}
					}else if (goods.getGoodsType() == 12) {

						// ucars的邮费
						holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						holder.countLayout.setVisibility(View.GONE);
						holder.priceTextView.setText(getResources().getString(R.string.ucars_postage));
						holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						holder.priceView.setText("¥" + StringUtils.priceFormat.format(price));
						holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

					}else if (goods.getGoodsType() == 13) {//服务费

						// Only the price text is shown, and priceView is hidden.
						holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						holder.countLayout.setVisibility(View.GONE);
						holder.priceTextView.setText("¥" + StringUtils.priceFormat.format(price));
						holder.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
						holder.priceView.setVisibility(View.GONE);

					} else {
						// 非编辑状态
						holder.countLayout.setVisibility(View.VISIBLE);
						holder.countText.setText(getResources().getString(R.string.pay_order_sum) + goods.getGoodsCount());
						holder.priceView.setText("¥" + StringUtils.priceFormat.format(price));
					}
				}
			}

			return v;
		}
	}

	/**
	 * Caches a row's child views; one instance is stored as the row's tag and reused on every
	 * rebind of that row.
	 */
	public class GoodsViewHolder {
		/**
		 * 商品图片
		 */
		public ImageView goodsImage;

		/**
		 * 商品名称
		 */
		public TextView nameView;

		/**
		 * 红包提示
		 */
		public TextView redPacketView;

		/**
		 * 商品单价
		 */
		public TextView priceView;
		/**
		 * 商品价格
		 */
		public TextView priceTextView;

		/**
		 * 商品数量
		 */
		public LinearLayout countLayout;

		/**
		 * 商品数量
		 */
		public TextView countText;
		/**
		 * 数量编辑视图
		 */
		public LinearLayout editCountLayout;
		/**
		 * 数量编辑视图
		 */
		public EditText countEdit;

		/**
		 * 数量加
		 */
		public TextView plusView;

		/**
		 * 数量减
		 */
		public TextView minusView;

		/**
		 * 选中状态
		 */
		public boolean checked = false;

		/**
		 * 输入事件监听
		 */
		public GoodsCountWatcher countWatcher;

		/****
		 * 服务评价
		 */
		public RatingBar serviceScoreBar;

		//服务小图标
		public ImageView enterImage;

	}

	/**
	 * 商品删除监听器
	 */
	OnDeleteListener deleteListener;

	/**
	 * 商品删除接口
	 */
	public interface OnDeleteListener {
		/**
		 * groupIndex is the adapter's group position, and the ids come from the goods the user
		 * confirmed for deletion.
		 */
		public void onDelete(int groupIndex, String goodId, String pubId);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.deleteListener = listener;
	}
}
