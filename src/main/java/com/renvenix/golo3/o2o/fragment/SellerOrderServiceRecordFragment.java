/*
 * Shows the service records of one order in a pull-to-refresh list, using the order id read from
 * the hosting activity's intent. Each row shows an item name chosen by goods type, the shop, the
 * date and an evaluated or not-evaluated label. If a customer comment exists, the row also shows
 * it with its list of replies, and when the status is "1" it shows the rating, the score labels
 * and the photos. load() re-queries the whole list; it runs on becoming visible or resuming with
 * no rows, on pull-refresh, on reload clicks, on "suc" messages from RepairLogic (2) and
 * AppraiseLogic (41), and on a RESULT_OK return from the evaluate screen. Listeners added in
 * onAttach and onCreateView are removed in onDestroy.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.appraise.AppraiseLogic;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderComment;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;

import message.provider.EmojiParser;

/**
 * The fragment is its own page-reload, message and pull-refresh listener, so all of these paths
 * end in the same load() call.
 */
public class SellerOrderServiceRecordFragment extends ViewPagerFragment implements ViewPagerFragment.OnPageReloadListener,
        MessageListener, OnRefreshListener {
    private final String logTag = SellerOrderServiceRecordFragment.class.getName();
    private LayoutInflater inflater;
    /**
     * Holds the single instance that getInstance hands out, so every caller gets the same fragment
     * object.
     */
    private static SellerOrderServiceRecordFragment instance;
    /**
     * Mirrors the last setUserVisibleHint value; onResume loads only while this is true.
     */
    private boolean userVisible = false;
    private OrderInterfaces orderInterfaces;

    private FinalBitmap bitmapLoader;
    private KJListView listView;
    /**
     * Rows the adapter reads by position. Null and empty are treated the same: both give a count
     * of 0 and both let visibility or resume start a load.
     */
    ArrayList<OrderServerRecordBean> orderBeans;
    RecordAdapter adapter;
    /**
     * Starts empty. onCreateView replaces it with the "orderId" intent extra, which is null when
     * the extra is absent. It is passed as is to queryOrderServerRecord.
     */
    private String orderId = "";
    UserLogic imLogic;

    /**
     * Creates the fragment lazily on the first call; later calls return that same object.
     */
    public static BaseFragment getInstance() {
        if (instance == null) instance = new SellerOrderServiceRecordFragment();
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creating the interface here lets the orderInterfaces null check in setUserVisibleHint
        // pass once the fragment is attached; onCreateView later replaces it with a new one.
        this.orderInterfaces = new OrderInterfaces(getActivity());
        // A RepairLogic from the ServiceLocator is reused; otherwise one is created and
        // registered, so later lookups find that same object.
        repairLogic = ServiceLocator.get(RepairLogic.class);
        if (repairLogic == null) {
            repairLogic = new RepairLogic(activity);
            ServiceLocator.register(repairLogic);
        }
        // Subscribes only to message 2, which onMessageReceive reads as a reply result.
        repairLogic.addListener(this, new int[] { 2 });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Loads only when the page becomes visible, the interface exists and no rows are held yet,
        // so swiping back to a filled page does not query again.
        if (userVisible && orderInterfaces != null && (orderBeans == null || orderBeans.size() < 1)) load();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        orderInterfaces = new OrderInterfaces(getActivity());
        bitmapLoader = new FinalBitmap(getActivity());
        imLogic = ServiceLocator.get(UserLogic.class);
        // The order id comes from the hosting activity's intent, not from fragment arguments, so
        // every instance shows the activity's order.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        LogUtils.log("tag", "ServiceRecordFragment OrderServerRecordBean orderBean.id=" + orderId, null);

        // AppraiseLogic is looked up or created and registered the same way as RepairLogic in
        // onAttach.
        appraiseLogic = ServiceLocator.get(AppraiseLogic.class);
        if (appraiseLogic == null) {
            appraiseLogic = new AppraiseLogic(getActivity());
            ServiceLocator.register(appraiseLogic);
        }
        // Subscribes only to message 41, which onMessageReceive reads as a delete result.
        appraiseLogic.addListener(this, new int[] { 41 });

        return createContentView(container);
    }

    /**
	 * 
	 * 重写OnPageReloadListener 中onPageReload方法，点击刷新
	 * */
    @Override
    public void onPageReload() {
        load();
    }

    private View createContentView(ViewGroup container) {

        inflater = getActivity().getLayoutInflater();
        View view = loadView(R.layout.o2o_order_service_record_listview, container, getActivity());
        setOnPageReloadListener(this);
        // Shows the loading state with the loading text as soon as the content view is built.
        setLoadingVisible(true, new String[] { getString(R.string.string_loading) });

        // The list gets its adapter and refresh listener before the view is returned, so later
        // loads can fill it.
        listView = (KJListView) view.findViewById(R.id.record_kj_listview);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Load-more is off, which matches the empty onLoadMore; only pull-to-refresh re-queries.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        return view;
    }

    private void load() {
        // Each call asks for the whole record list of orderId again and passes this fragment to a
        // new OrderRecordCallback.
        orderInterfaces.queryOrderServerRecord(orderId, new OrderRecordCallback(this));
    }

    @Override
    public void onRefresh() {
        load();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onReloadClick(TextView view) {
        super.onReloadClick(view);
        load();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {

        // Senders are told apart by type. For both, args[0] must be a String; only "suc" and "fal"
        // produce a reaction, and any other value is ignored.
        if (sender instanceof RepairLogic) {
            switch (what) {

            case 2:
                String result = (String) args[0];
                if (result.equals("suc")) {
                    // On success the list is reloaded before the toast, so the reply appears once
                    // the query returns.
                    load();
                    Toast.makeText(getActivity(), R.string.maintenance_reply_suc, Toast.LENGTH_SHORT).show();
                } else if (result.equals("fal")) {
                    Toast.makeText(getActivity(), R.string.maintenance_reply_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
            }
        }

        // Message 41 from AppraiseLogic works like the RepairLogic case: "suc" reloads and shows a
        // success toast, "fal" shows a failure toast.
        if (sender instanceof AppraiseLogic) {
            switch (what) {
            case 41:
                String result = (String) args[0];
                if (result.equals("suc")) {
                    load();
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                } else if (result.equals("fal")) {
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }

    }

    /**
     * Binds each OrderServerRecordBean to a recycled row. Every optional part is set to shown or
     * hidden on each bind, so a reused view keeps nothing from the previous order.
     */
    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the list can be drawn before any data
            // arrives.
            return orderBeans != null && orderBeans.size() > 0 ? orderBeans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from orderBeans by position, so getItem is never used to get
            // data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a new row and caches its child views in a ViewHolder tag only when there is
            // no view to recycle.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.seller_order_service_record_fragment, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_order_service_record_name);
                holder.shopView = (TextView) convertView.findViewById(R.id.tv_order_service_record_busi);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_order_service_record_address);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_order_service_record_date);
                holder.evaluateButton = (TextView) convertView.findViewById(R.id.tv_order_service_evaluated_btn);

                holder.evaluatedLayout = (LinearLayout) convertView.findViewById(R.id.order_service_evaluated_content_all);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.layout_total_evaluation);
                holder.attitudeView = (TextView) convertView.findViewById(R.id.order_service_attitude);
                holder.efficiencyView = (TextView) convertView.findViewById(R.id.order_service_efficiency);
                holder.costView = (TextView) convertView.findViewById(R.id.order_service_cost);
                holder.contentView = (TextView) convertView.findViewById(R.id.order_service_evaluate_text);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.order_service_evaluate_img);

                holder.userImage = (ImageView) convertView.findViewById(R.id.seller_user_img);
                holder.userName = (TextView) convertView.findViewById(R.id.seller_user_name);
                holder.recallView = (TextView) convertView.findViewById(R.id.seller_recall);
                holder.orderTime = (TextView) convertView.findViewById(R.id.seller_order_time);
                holder.recallLayout = (LinearLayout) convertView.findViewById(R.id.recall_content);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_order_service_is_record);

                // Shop users of the special app id get no reply button. This is decided when a
                // row view is first inflated and again when a commented order is bound.
                if ((AppConfig.currentAppId.equals(AppConfig.specialAppId)) && ServiceLocator.get(ShopLogic.class).isShopUser()) {
                    holder.recallView.setVisibility(View.GONE);
                } else {
                    holder.recallView.setVisibility(View.VISIBLE);
                }

                // Keeping the button unfocusable lets the list row still receive item clicks, as a
                // focusable child would take them.
                holder.evaluateButton.setFocusable(false);
                // One shared listener serves all rows; it finds its order through the tag set on
                // the button at each bind.
                holder.evaluateButton.setOnClickListener(evaluateClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OrderServerRecordBean orderBean = orderBeans.get(position);
            // The tag is set again on every bind because a recycled button may still carry an
            // earlier row's bean.
            holder.evaluateButton.setTag(orderBean);
            UserLogic userLogic = ServiceLocator.get(UserLogic.class);
            // The shop block is made visible first because a recycled row may have hidden it for
            // an earlier order.
            convertView.findViewById(R.id.order_service_record_busi_info).setVisibility(View.VISIBLE);
            // A user whose roles value is "3" and who published this order does not see the shop
            // block; the roles value goes through toSafeString before the compare.
            if ("3".equals(NetworkUtils.toSafeString(userLogic.getRoles()))) {
                if (userLogic.getUserId().equals(orderBean.getPub_id())) {
                    convertView.findViewById(R.id.order_service_record_busi_info).setVisibility(View.GONE);
                }
            }

            // Goods type 1 uses the goods name, 7 and 8 use fixed strings, and 2, 3 and any other
            // type use the item name.
            switch (orderBean.getGoodsType()) {
            case 1:
                holder.nameView.setText(orderBean.getGoods_name());
                break;
            case 2:
            case 3:
                holder.nameView.setText(orderBean.getItem_name());
                break;
            case 7:
                holder.nameView.setText(getString(R.string.diag_in_door));
                break;
            case 8:
                holder.nameView.setText(getString(R.string.technician_emergency));
                break;

            default:
                holder.nameView.setText(orderBean.getItem_name());
                break;
            }

            holder.shopView.setText(orderBean.getShop_name());
            holder.addressView.setText(orderBean.getShop_addr());
            holder.dateView.setText(orderBean.getTime());
            /* 评价状态 */
            if (orderBean.getOrderComment() != null) {
                holder.statusView.setText("已评价");
            } else {
                holder.statusView.setText("未评价");
            }
            // A new listener is made on each bind so it holds this row's current order.
            holder.recallView.setOnClickListener(new ReplyClickListener(SellerOrderServiceRecordFragment.this, orderBean));

            if (holder.recallLayout != null) {
                // Reply views are appended by the loop below, so a recycled row's old replies are
                // removed first.
                holder.recallLayout.removeAllViews();
            }
            if (orderBean.getOrderComment() != null) {
                // A comment exists, so the commenter's avatar, name and time are shown.
                holder.userImage.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
                holder.orderTime.setVisibility(View.VISIBLE);
                if ((AppConfig.currentAppId.equals(AppConfig.specialAppId)) && ServiceLocator.get(ShopLogic.class).isShopUser()) {
                    holder.recallView.setVisibility(View.GONE);
                } else {
                    holder.recallView.setVisibility(View.VISIBLE);
                }
                holder.userName.setText(orderBean.getOrderComment().getUser_name());
                // Uses the comment's thumbnail if it has one, else the default head image as
                // background.
                if (orderBean.getOrderComment().getImgThumb() != null) {
                    bitmapLoader.display(holder.userImage, orderBean.getOrderComment().getImgThumb());
                } else {
                    holder.userImage.setBackgroundResource(R.drawable.square_default_head);
                }
                holder.orderTime.setText(orderBean.getTime());
                // With a non-null reply list, one row is inflated per reply and added to
                // recallLayout; a null list hides both the divider and the reply area.
                if (orderBean.getOrderComment().getCommentList() != null) {
                    if (orderBean.getOrderComment().getCommentList().size() > 0) {
                        convertView.findViewById(R.id.reply_line).setVisibility(View.VISIBLE);
                        holder.recallLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < orderBean.getOrderComment().getCommentList().size(); i++) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.seller_recall_layout, null);
                            ImageView userImg = (ImageView) view.findViewById(R.id.reply_man_img);
                            TextView userName = (TextView) view.findViewById(R.id.reply_man_name);
                            TextView replyTime = (TextView) view.findViewById(R.id.reply_time);
                            TextView replyContent = (TextView) view.findViewById(R.id.reply_content);
                            TextView replyCancel = (TextView) view.findViewById(R.id.reply_cancel);
                            // Each reply's cancel control follows the same app-id and shop-user
                            // rule as the reply button.
                            if ((AppConfig.currentAppId.equals(AppConfig.specialAppId)) && ServiceLocator.get(ShopLogic.class).isShopUser()) {
                                replyCancel.setVisibility(View.GONE);
                            } else {
                                replyCancel.setVisibility(View.VISIBLE);
                            }
                            // A reply without user info gets an empty name and the default head
                            // image.
                            if (orderBean.getOrderComment().getCommentList().get(i).getUserInfo() != null) {
                                if (orderBean.getOrderComment().getCommentList().get(i).getUserInfo().getUserFace().getThumb_url() != null) {
                                    bitmapLoader.display(userImg, orderBean.getOrderComment().getCommentList().get(i).getUserInfo()
                                            .getUserFace().getThumb_url());
                                } else {
                                    userImg.setBackgroundResource(R.drawable.square_default_head);
                                }
                                // The nickname is wrapped in 【】 brackets.
                                userName.setText("【" + orderBean.getOrderComment().getCommentList().get(i).getUserInfo().getNick_name() + "】");
                            } else {
                                userName.setText("");
                                userImg.setBackgroundResource(R.drawable.square_default_head);
                            }
                            // Created is in seconds and is scaled to milliseconds; for example, 90
                            // becomes 90000 ms, which is 1970-01-01 00:01:30 in UTC.
                            replyTime.setText(DateUtils.formatTime(orderBean.getOrderComment().getCommentList().get(i).getCreated() * 1000L,
                                    "yyyy-MM-dd HH:mm"));
                            // Emoji codes in the content are turned into images sized to the reply
                            // text size.
                            replyContent.setText(EmojiParser.parse(getActivity(), orderBean.getOrderComment().getCommentList().get(i).getContent(),
                                    replyContent.getTextSize()));
                            // The reply's data id is captured so its cancel listener acts on this
                            // reply only.
                            final String data_id = orderBean.getOrderComment().getCommentList().get(i).getData_id();

                            replyCancel.setOnClickListener(new ReplyCancelClickListener(SellerOrderServiceRecordFragment.this, data_id));
                            getActivity().getWindowManager().getDefaultDisplay().getWidth();
                            // The last reply has no divider line; with 3 replies, only i == 2
                            // hides it.
                            if (i == orderBean.getOrderComment().getCommentList().size() - 1) {
                                view.findViewById(R.id.line_line).setVisibility(View.GONE);

                            }
                            LinearLayout.LayoutParams reContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            holder.recallLayout.addView(view, reContentParams);

                        }

                    }
                } else {
                    convertView.findViewById(R.id.reply_line).setVisibility(View.GONE);
                    holder.recallLayout.setVisibility(View.GONE);
                }

            } else {
                // With no comment, the avatar, name, time, reply button and reply area are all
                // hidden.
                holder.userImage.setVisibility(View.GONE);
                holder.userName.setVisibility(View.GONE);
                holder.recallView.setVisibility(View.GONE);
                holder.recallLayout.setVisibility(View.GONE);
                holder.orderTime.setVisibility(View.GONE);
            }

            LogUtils.log("tag", "OrderInter queryOrderServerRecord getview=" + orderBean.getStatus(), null);
            // Status "1" hides the evaluate button and shows the evaluation details; any other
            // status shows the button and hides the details.
            if (orderBean.getStatus().equals("1")) {
                holder.evaluateButton.setVisibility(View.GONE);
                bindEvaluation(holder, orderBean);
            } else {
                holder.evaluateButton.setVisibility(View.VISIBLE);
                holder.evaluatedLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameView;
        TextView dateView;
        TextView shopView;
        TextView addressView;
        TextView evaluateButton;

        LinearLayout evaluatedLayout;
        RatingBar ratingBar;
        TextView attitudeView;
        TextView efficiencyView;
        TextView costView;
        TextView contentView;

        LinearLayout imageLayout;

        ImageView userImage;
        TextView userName;
        TextView recallView;
        LinearLayout recallLayout;
        TextView orderTime;
        TextView statusView;// 是否已评价
    }

    /* 预加载评价信息 */
    private void bindEvaluation(ViewHolder holder, OrderServerRecordBean orderBean) {
        // The details show only when a comment exists; otherwise the whole evaluated block is
        // hidden.
        OrderComment orderComment = orderBean.getOrderComment();
        if (orderComment != null) {
            holder.evaluatedLayout.setVisibility(View.VISIBLE);
            String total = orderComment.getTotal();
            // A non-numeric total falls back to 5 stars; "3" gives 3 and "abc" gives 5.
            int total_int = 5;
            if (NetworkUtils.isNumeric(total)) {
                total_int = Integer.parseInt(total);
            }
            holder.ratingBar.setRating(total_int);
            String attitude = orderComment.getAttitude();
            setEvaluationLabel(holder.attitudeView, attitudeLabels, attitude);

            // The serve score fills the efficiency view and the skill score fills the cost view.
            String efficiency = orderComment.getServe();
            String cost = orderComment.getSkill();
            // 汽服订单的标签
            if (orderBean.getGoodsType() == 2) {
                setEvaluationLabel(holder.efficiencyView, techLabels, efficiency);
                setEvaluationLabel(holder.costView, environmentLabels, cost);
            } else {
                setEvaluationLabel(holder.efficiencyView, efficiencyLabels, efficiency);
                setEvaluationLabel(holder.costView, costLabels, cost);
            }
            holder.contentView.setText(orderComment.getContent());

            ArrayList<ImgThumbBean> imgBeans = orderComment.getImgBeans();
            // The image strip is shown and filled only when there is at least one image.
            if (imgBeans != null && imgBeans.size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                addEvaluationImages(holder, imgBeans);
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }

        } else {
            holder.evaluatedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the strip and adds one square image per bean, sized by the dp_80 dimension. The first
     * image has no margin and each later one has a 10 px left margin.
     */
    private void addEvaluationImages(ViewHolder holder, ArrayList<ImgThumbBean> imgBeans) {
        holder.imageLayout.removeAllViews();
        for (int i = 0; i < imgBeans.size(); i++) {
            ImageView mImg = new ImageView(getActivity());
            int size = (int) getActivity().getResources().getDimension(R.dimen.dp_80);
            android.widget.LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(size, size);// 需要在代码中设置空间
            if (i == 0) {
                layoutParam.setMargins(0, 0, 0, 0);// 需要用代码来设置imageView的margin属性
            } else {
                layoutParam.setMargins(10, 0, 0, 0);// 需要用代码来设置imageView的margin属性
            }
            mImg.setLayoutParams(layoutParam);// 设置imageView布局,在代码中设置空间大小时一定需要设置空间大小
            mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);// 图像居中裁剪，填满控件
            // The same default drawable is passed for both placeholder arguments.
            bitmapLoader.displayWithPlaceholder(mImg, imgBeans.get(i).getImg(), this.getResources().getDrawable(R.drawable.golo_other_default_image), this
                    .getResources().getDrawable(R.drawable.golo_other_default_image));
            holder.imageLayout.addView(mImg);
            // Every image carries the full bean list as its tag and its index as its id, so one
            // shared click listener can read both the list and which image was clicked.
            mImg.setTag(imgBeans);
            mImg.setId(i);
            mImg.setOnClickListener(imageClickListener);
            LogUtils.log("tag", "addImageView", null);

        }
    }

    /* 按评分设置标签文字，评分为1时显示灰色，其余显示绿色 */
    private void setEvaluationLabel(TextView view, int[] lable, String level) {
        // A non-numeric level defaults to 2. The text is lable[level - 1]. Level 0 or a level past
        // the array hides the view; with 3 labels, "4" gives index 3 and is hidden. "1" shows
        // lable[0] in grey, "3" shows lable[2] in green, and "x" shows lable[1] in green.
        int temp = 2;
        if (NetworkUtils.isNumeric(level)) {
            temp = Integer.parseInt(level);
        }
        if (temp == 0 || temp - 1 >= lable.length) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (temp == 1) {
            styleLabel(view, false);
        } else {
            styleLabel(view, true);
        }
        temp = temp - 1;
        view.setText(lable[temp]);
    }

    /**
     * Sets 5 dp margins, centred text at 14 sp, and a green or grey background and text colour.
     * The cast needs the view to sit in a LinearLayout.
     */
    private void styleLabel(TextView view, boolean f) {
        // The margins are written back through setLayoutParams so the new layout takes effect.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
        int space = ScreenUtils.dip2px(5.0F);
        param.setMargins(space, space, space, space);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        view.setLayoutParams(param);
        if (f) {
            view.setBackgroundResource(R.drawable.textview_evaluate_gree);
            view.setTextColor(getResources().getColor(R.color.order_evaluate_green));
        } else {
            view.setBackgroundResource(R.drawable.textview_evaluate_grey);
            view.setTextColor(getResources().getColor(R.color.order_evaluate_gray_text));
        }
    }

    /**
     * Each array is indexed by score minus one in setEvaluationLabel, so its order sets which
     * string each score shows.
     */
    int[] attitudeLabels = { R.string.order_evalu_att_c_str, R.string.order_evalu_att_b_str, R.string.order_evalu_att_a_str };
    int[] efficiencyLabels = { R.string.order_evalu_eff_c_str, R.string.order_evalu_eff_b_str, R.string.order_evalu_eff_a_str };
    int[] costLabels = { R.string.order_evalu_cost_c_str, R.string.order_evalu_cost_b_str, R.string.order_evalu_cost_a_str };
    // 汽服labels
    int[] techLabels = { R.string.order_evalu_tech_c_str, R.string.order_evalu_tech_b_str, R.string.order_evalu_tech_a_str };
    int[] environmentLabels = { R.string.order_evalu_envir_c_str, R.string.order_evalu_envir_b_str, R.string.order_evalu_envir_a_str };

    /**
     * Request code for the evaluate screen; onActivityResult reloads only for this code.
     */
    private final int REQUEST_EVALUATE = 100;

    /**
     * Opens the evaluate screen with the row's bean as the "order_bean" extra and waits for a
     * result.
     */
    private void openEvaluate(OrderServerRecordBean orderBean) {
        Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
        intent.putExtra("order_bean", orderBean);
        startActivityForResult(intent, REQUEST_EVALUATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(logTag, "zzppxx onActivityResult" + userVisible, null);
        // Reloads only when the evaluate screen returns RESULT_OK, so the new status and details
        // appear.
        if (requestCode == REQUEST_EVALUATE && resultCode == Activity.RESULT_OK) {
            load();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause for statistics.
        StatService.onPageStart(getActivity(), SellerOrderServiceRecordFragment.class.getName());
        // The null check skips the loader after onDestroy has cleared it.
        if (bitmapLoader != null) bitmapLoader.resume();
        LogUtils.log(logTag, "zzppxx onResume" + userVisible, null);
        // Covers resuming while visible with nothing loaded.
        if (userVisible && (orderBeans == null || orderBeans.size() < 1)) load();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), SellerOrderServiceRecordFragment.class.getName());
        if (bitmapLoader != null) bitmapLoader.pause();

    }

    @Override
    public void onDestroy() {
        LogUtils.log(logTag, "orderdestroy ServiceRecordFragment onDestroy", null);
        // Cancels pending order requests, shuts down and drops the bitmap loader, and clears the
        // rows before the listeners are removed.
        if (orderInterfaces != null) {
            orderInterfaces.cancelRequests();
        }
        if (bitmapLoader != null) {
            bitmapLoader.close();
            bitmapLoader.exitTasksEarly(true);
            // Nulling the loader makes the checks in onResume and onPause skip it afterwards.
            bitmapLoader = null;
        }
        if (orderBeans != null) orderBeans.clear();
        // The shared logic objects outlive this fragment, so its listener is removed from both.
        if (repairLogic != null) repairLogic.removeListener(this);
        if (appraiseLogic != null) appraiseLogic.removeListener(this);
        super.onDestroy();
    }

    /**
     * Both listeners are made when the fragment is built and hold this fragment; getView and
     * addEvaluationImages share them across all rows.
     */
    View.OnClickListener imageClickListener = new RatingImageClickListener(this);
    View.OnClickListener evaluateClickListener = new EvaluateClickListener(this);

    /**
     * Set in onCreateView; the null check in onDestroy covers a fragment that never built its
     * view.
     */
    private AppraiseLogic appraiseLogic;
    /**
     * Set in onAttach and used in onDestroy to unregister.
     */
    RepairLogic repairLogic;
}
