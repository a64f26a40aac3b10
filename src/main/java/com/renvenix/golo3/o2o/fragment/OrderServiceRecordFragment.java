/*
 * Shows the service records of one order in a pull-to-refresh list, loading them through
 * OrderInterfaces with the order id read from the host activity's intent. getInstance hands out
 * one shared fragment. Records are fetched when the page becomes visible or resumes with an empty
 * list, on pull, on the load-failed retry, from the ViewPagerFragment refresh callback, and after
 * the evaluation screen returns RESULT_OK. The adapter reads the serviceRecords field directly, so
 * a successful load replaces that field and then calls notifyDataSetChanged. Rows with status "1"
 * show the stored evaluation with its rating, level labels, images and replies; other rows show a
 * button that opens OrderEvaluateActivity for that record.
 */
package com.renvenix.golo3.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderComment;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.o2o.activity.OrderEvaluateActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.model.MessageObj;
import message.provider.EmojiParser;

/**
 * Acts as both the pager's refresh callback (refresh) and the list's pull listener (onRefresh,
 * onLoadMore), and all reload paths end in loadRecords.
 */
public class OrderServiceRecordFragment extends ViewPagerFragment implements ViewPagerFragment.RefreshCallback, OnRefreshListener {

    /**
     * Holds the shared instance; set by getInstance and cleared in onDestroy, but only while it
     * still points at the fragment being destroyed.
     */
    private static OrderServiceRecordFragment instance;
    /**
     * Built in onAttach and again in onCreateView if still null; loadRecords needs it, and
     * onDestroy releases it.
     */
    private OrderInterfaces orderInterfaces;
    /*** 服务记录列表ListView*/
    private KJListView listView;
    /*** 服务记录列表适配器*/
    ServiceRecordAdapter adapter;
    /*** 服务记录列表数据*/
    ArrayList<OrderServerRecordBean> serviceRecords;
    private LayoutInflater layoutInflater;
    /*** 图片加载*/
    private FinalBitmap finalBitmap;
    /**
     * Tag for the debug logs in loadRecords and the lifecycle methods.
     */
    private final String logTag = OrderServiceRecordFragment.class.getName();
    /**
     * Last value given to setUserVisibleHint; onResume reloads only while this is true.
     */
    private boolean userVisible = false;
    /*** 订单id*/
    private String orderId = "";
    /**
     * Indexed by level minus one in setLevelText, so level 1 picks the first entry (shown grey)
     * and level 3 the third (shown green).
     */
    int[] attitudeLabels = { R.string.order_evalu_att_c_str, R.string.order_evalu_att_b_str, R.string.order_evalu_att_a_str };
    int[] efficiencyLabels = { R.string.order_evalu_eff_c_str, R.string.order_evalu_eff_b_str, R.string.order_evalu_eff_a_str };
    int[] costLabels = { R.string.order_evalu_cost_c_str, R.string.order_evalu_cost_b_str, R.string.order_evalu_cost_a_str };
    /**
     * Used instead of efficiencyLabels and costLabels when the record's goods type is 2, filling
     * the same two text views.
     */
    int[] techLabels = { R.string.order_evalu_tech_c_str, R.string.order_evalu_tech_b_str, R.string.order_evalu_tech_a_str };
    int[] environmentLabels = { R.string.order_evalu_envir_c_str, R.string.order_evalu_envir_b_str, R.string.order_evalu_envir_a_str };
    /**
     * Request code for OrderEvaluateActivity; onActivityResult reloads only for results that carry
     * this code.
     */
    private final int evaluateRequestCode = 100;
    /**
     * Once created, the same fragment is returned until it is destroyed, so fields such as
     * orderId and serviceRecords carry over between uses.
     */
    public static BaseFragment getInstance() {
        // Created on the first call; later calls reuse it until onDestroy clears the field.
        if (instance == null) {
            instance = new OrderServiceRecordFragment();
        }
        return instance;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Bound to the host activity that the fragment is attaching to.
        orderInterfaces = new OrderInterfaces(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Loads only when the page turns visible and nothing is loaded yet, so returning to a
        // filled page keeps the current list without a new request.
        if (this.userVisible) {
            if (serviceRecords == null || serviceRecords.size() < 1) {
                loadRecords();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where onAttach has not set it, so loadRecords never meets a null
        // reference.
        if (orderInterfaces == null) {
            orderInterfaces = new OrderInterfaces(getActivity());
        }
        // One loader per created view; onResume, onPause and onDestroy forward the lifecycle to
        // it.
        finalBitmap = new FinalBitmap(getActivity());
        // Read again on each view creation; an intent without "orderId" makes this null, replacing
        // the empty default.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        LogUtils.debug("tag", "ServiceRecordFragment OrderServerRecordBean orderBean.id=" + orderId, null);
        return initView(container);
    }

    /**
     * 初始化view
     * @param container
     * @return
     */
    private View initView(ViewGroup container) {
        layoutInflater = getActivity().getLayoutInflater();
        View view = loadView(R.layout.o2o_order_service_record_listview, container, getActivity());
        // Registers this fragment so ViewPagerFragment can call refresh().
        setRefreshCallback(this);
        // The indicator stays up until a loadRecords callback hides it.
        showLoading(true, new String[]{getString(R.string.string_loading)});
        listView = (KJListView) view.findViewById(R.id.record_kj_listview);
        adapter = new ServiceRecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Only pull-to-refresh is on; each load brings the whole list, so onLoadMore has nothing
        // to do.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        return view;
    }

    @Override
    public void refresh() {
        loadRecords();
    }

    /**
     * 调用接口获取订单服务记录
     */
    private void loadRecords() {
        // Each request asks for all records of orderId; the callbacks hide the indicator and end
        // the pull state.
        showLoading(true, new String[]{getString(R.string.string_loading)});
        orderInterfaces.queryOrderServerRecord(orderId, new HttpRequestCallBack<List<OrderServerRecordBean>>() {
            @Override
            public void onSuccess(Map<String, String> headers, List<OrderServerRecordBean> orderServiceRecords) {
                showLoading(false, null);
                listView.stopRefreshData();
                // The cast expects the result to be an ArrayList or null; getCount returns 0 for
                // null, so an empty or missing result clears the rows.
                OrderServiceRecordFragment.this.serviceRecords = (ArrayList<OrderServerRecordBean>) orderServiceRecords;
                LogUtils.debug(logTag, "orderdestroy ServiceRecordFragment loadRecords orderServiceRecords.size=" + ((orderServiceRecords == null) ? "null" : orderServiceRecords.size()), null);
                // Both paths notify the adapter, so an empty result also removes rows that were
                // shown before.
                if (orderServiceRecords == null || orderServiceRecords.size() < 1) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Map<String, String> headers, Throwable error, String content) {
                // A failed request keeps the previous list and rows.
                showLoading(false, null);
                listView.stopRefreshData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // stopRefreshData is also called right away, so the pull header closes before the request
        // returns, and again in the callbacks.
        loadRecords();
        listView.stopRefreshData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onLoadFailedClick(TextView tv) {
        super.onLoadFailedClick(tv);
        // Retries the load after the user taps the load-failed view.
        loadRecords();
    }

    /**
     * Reads the fragment's serviceRecords and label arrays directly, so it must be notified
     * whenever that field is replaced.
     */
    class ServiceRecordAdapter extends BaseAdapter {

        public int getCount() {
            // Returns 0 for a null or empty list, so getView is only asked for positions that
            // exist.
            return (serviceRecords != null && serviceRecords.size() > 0) ? serviceRecords.size() : 0;
        }

        public Object getItem(int position) {
            // Rows take their record by position in getView, so getItem is not used to fetch data.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row inflates its layout and caches the child views in a ViewHolder; a recycled
            // row reuses the holder from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent, so the row layout's root layout params are not
                // applied.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.o2o_order_service_record_layout, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_order_service_record_name);
                viewHolder.busiText = (TextView) convertView.findViewById(R.id.tv_order_service_record_busi);
                viewHolder.addressText = (TextView) convertView.findViewById(R.id.tv_order_service_record_address);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_order_service_record_date);
                viewHolder.evaluateButton = (TextView) convertView.findViewById(R.id.tv_order_service_evaluated_btn);
                viewHolder.evaluatedContentLayout = (LinearLayout) convertView.findViewById(R.id.order_service_evaluated_content_all);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.layout_total_evaluation);
                viewHolder.attitudeText = (TextView) convertView.findViewById(R.id.order_service_attitude);
                viewHolder.efficiencyText = (TextView) convertView.findViewById(R.id.order_service_efficiency);
                viewHolder.costText = (TextView) convertView.findViewById(R.id.order_service_cost);
                viewHolder.evaluateText = (TextView) convertView.findViewById(R.id.order_service_evaluate_text);
                viewHolder.evaluateImgLayout = (LinearLayout) convertView.findViewById(R.id.order_service_evaluate_img);
                viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);

                // Keeps the focusable button from taking focus away from the list row.
                viewHolder.evaluateButton.setFocusable(false);
                // One listener serves every row; it reads the record back from the button's tag.
                viewHolder.evaluateButton.setOnClickListener(evaluateClickListener);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            OrderServerRecordBean record = serviceRecords.get(position);
            // The tag is reset on each bind because a recycled row still carries the record it
            // showed before.
            viewHolder.evaluateButton.setTag(record);
            UserLogic userLogic = ServiceLocator.get(UserLogic.class);
            // The shop info block is hidden only when the user type is "3" and the user id equals
            // the record's pub_id. Otherwise it is shown.
            if ("3".equals(NetworkUtils.nullToEmpty(userLogic.getUserType())) && userLogic.getUserId().equals(record.getPub_id())) {
                // The shop block is set both ways each time, because recycled rows keep the
                // visibility of their last use.
                convertView.findViewById(R.id.order_service_record_busi_info).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.order_service_record_busi_info).setVisibility(View.VISIBLE);
            }

            // Goods types 1, 2, 3, 7 and 8 set the name. Any other type clears the name text.
            switch (record.getGoodsType()) {
                // Goods type 1 shows the goods name; types 2 and 3 show the item name; types 7 and
                // 8 use fixed strings.
                case 1:
                    viewHolder.nameText.setText(record.getGoods_name());
                    break;
                case 2:
                case 3:
                    viewHolder.nameText.setText(record.getItem_name());
                    break;
                case 7:
                    viewHolder.nameText.setText(getString(R.string.diag_in_door));
                    break;
                case 8:
                    viewHolder.nameText.setText(getString(R.string.technician_emergency));
                    break;
                default:
                    viewHolder.nameText.setText("");
                    break;
            }
            viewHolder.busiText.setText(record.getShop_name());
            viewHolder.addressText.setText(record.getShop_addr());
            viewHolder.dateText.setText(record.getTime());
            LogUtils.debug("tag", "OrderInter queryOrderServerRecord getview=" + record.getStatus(), null);
            // Only status "1" shows the stored evaluation; any other status shows the evaluate
            // button and hides the evaluation block.
            if (record.getStatus().equals("1")) {
                viewHolder.evaluateButton.setVisibility(View.GONE);
                bindEvaluation(viewHolder, record);
            } else {
                viewHolder.evaluateButton.setVisibility(View.VISIBLE);
                // The block must be hidden here, or a recycled row that last showed an evaluation
                // would still show it.
                viewHolder.evaluatedContentLayout.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * 绑定评价内容
     * @param viewHolder
     * @param record
     */
    private void bindEvaluation(ViewHolder viewHolder, OrderServerRecordBean record) {

        // A record without a comment object hides the whole evaluation block, even with status
        // "1".
        OrderComment orderComment = record.getOrderComment();
        if (orderComment != null) {
            viewHolder.evaluatedContentLayout.setVisibility(View.VISIBLE);

            String total = orderComment.getTotal();
            // Falls back to five stars when the total is not numeric; for example "4" gives four
            // stars, while "" or "abc" gives five.
            int totalValue = 5;
            if (NetworkUtils.isNumeric(total)) {
                totalValue = Integer.parseInt(total);
            }
            viewHolder.ratingBar.setRating(totalValue);

            String attitude = orderComment.getAttitude();
            setLevelText(viewHolder.attitudeText, attitudeLabels, attitude);

            // getServe fills the efficiency text view and getSkill fills the cost text view,
            // whichever label set is used.
            String serviceEfficiency = orderComment.getServe();
            String serviceCost = orderComment.getSkill();
            int goodsType = record.getGoodsType();
            // Goods type 2 labels these two values with the tech and environment labels; all other
            // types use the efficiency and cost labels.
            if (goodsType == 2) {
                setLevelText(viewHolder.efficiencyText, techLabels, serviceEfficiency);
                setLevelText(viewHolder.costText, environmentLabels, serviceCost);
            } else {
                setLevelText(viewHolder.efficiencyText, efficiencyLabels, serviceEfficiency);
                setLevelText(viewHolder.costText, costLabels, serviceCost);
            }

            viewHolder.evaluateText.setText(orderComment.getContent());

            ArrayList<ImgThumbBean> imgUrls = orderComment.getImgBeans();
            // The image row is shown only when there is at least one image; otherwise it is hidden
            // so a recycled row does not keep old images.
            if (imgUrls != null && imgUrls.size() > 0) {
                viewHolder.evaluateImgLayout.setVisibility(View.VISIBLE);
                addImageViews(viewHolder, imgUrls);
            } else {
                viewHolder.evaluateImgLayout.setVisibility(View.GONE);
            }
            // 添加回复绑定
            if (orderComment.getCommentList() != null && !orderComment.getCommentList().isEmpty()) {
                // Reply views are rebuilt from the comment's list each time the row is bound.
                viewHolder.replyLayout.setVisibility(View.VISIBLE);
                addComments(orderComment.getCommentList(), viewHolder.replyLayout);
            } else {
                viewHolder.replyLayout.setVisibility(View.GONE);
            }
        } else {
            // Hides the block when no comment object exists.
            viewHolder.evaluatedContentLayout.setVisibility(View.GONE);
        }
    }

    
    /** 绑定评论回复内容
    * Description: 添加评论回复内容 
    */
    private void addComments(List<EventCommentInfo> list, LinearLayout replay_layout) {
        // Clears old reply views first, because the layout belongs to a recycled row and would
        // otherwise grow with each bind.
        if (replay_layout != null) {
            if (replay_layout.getChildCount() > 0) {
                replay_layout.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                View singleView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_reply_layout, null);
                ImageView reply_head = (ImageView) singleView.findViewById(R.id.reply_head_image);
                TextView reply_name = (TextView) singleView.findViewById(R.id.reply_name_text);
                TextView reply_time = (TextView) singleView.findViewById(R.id.reply_time_text);
                TextView reply_content = (TextView) singleView.findViewById(R.id.reply_comment_content);
                LinearLayout reply_img = (LinearLayout) singleView.findViewById(R.id.reply_img_layout);
                // The view is added before the null check, so a null entry in the list still
                // leaves an empty reply row.
                replay_layout.addView(singleView);
                final EventCommentInfo info = list.get(i);
                if (info == null)
                    continue;
                final UserInfo userInfo = info.getUserInfo();
                if (userInfo != null) {
                    // The default head image is used when the user has no face data or no
                    // thumbnail URL; otherwise FinalBitmap loads the thumbnail with that image as
                    // fallback.
                    if (userInfo.getUserFace() != null) {
                        if (userInfo.getUserFace().getThumb_url() != null) {
                            finalBitmap.displayWithDefault(reply_head, userInfo.getUserFace().getThumb_url(), getActivity()
                                    .getResources().getDrawable(R.drawable.square_default_head));
                        } else {
                            reply_head.setImageResource(R.drawable.square_default_head);
                        }
                    } else {
                        reply_head.setImageResource(R.drawable.square_default_head);
                    }
                    // An empty nick name leaves the text view as it was, so the layout's own text
                    // stays.
                    if (!TextUtils.isEmpty(userInfo.getNick_name())) {
                        reply_name.setText(userInfo.getNick_name());
                    }
                }

                if (info.getCreated() != null) {
                    // The created value is taken as seconds and multiplied by 1000 to get
                    // milliseconds, for example 90 becomes 90000 ms, then formatted to the minute.
                    String time = DateUtils.formatTime(info.getCreated() * 1000L, "yyyy-MM-dd HH:mm");
                    reply_time.setText(time);
                }
                //添加评论内容
                if (!TextUtils.isEmpty(info.getContent())) {
                    // EmojiParser gets the text view's current text size along with the content.
                    CharSequence replyContentText = EmojiParser.parse(getActivity(), info.getContent(),
                            reply_content.getTextSize());
                    reply_content.setText(replyContentText);
                } else {
                    reply_content.setText("");
                }
                //添加图片
                if (info.getImage() != null && info.getImage().size() > 0) {
                    // The image row is shown only for a non-empty image list; each entry is a list
                    // of URLs handled by addCommentImages.
                    reply_img.setVisibility(View.VISIBLE);
                    addCommentImages(info.getImage(), reply_img);
                } else {
                    reply_img.setVisibility(View.GONE);
                }
                //添加回复人头像点击监听
                reply_head.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

    }

    
    /** 添加评论或回复图片
    * Description: 添加评论或回复图片 
    */
    private void addCommentImages(final List<List<String>> images, LinearLayout linearLayout) {
        //把dimen文件中图片的尺寸转换成int
        int imageWidth = (int) getActivity().getResources().getDimension(R.dimen.dp_80);
        // Removes earlier thumbnails so rebinding does not duplicate them.
        linearLayout.removeAllViews();
        // 添加带缩略图的图片
        for (int i = 0; i < images.size(); i++) {
            // The index is stored as the view's tag, and the click handler reads it back to choose
            // the starting image.
            final int position = i;
            // Square thumbnails with the side taken from the dp_80 dimension, spaced by a dp_10
            // right margin.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            ImageView iv_pic = new ImageView(getActivity());
            iv_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 设置数据
            iv_pic.setTag(position);
            layoutParam.setMargins(0, 0, (int) getActivity().getResources().getDimension(R.dimen.dp_10), 0);
            // Each inner list is expected to hold at least two URLs: index 1 is the thumbnail
            // shown here and index 0 the full image used by showImageDetail.
            linearLayout.addView(iv_pic, layoutParam);
            // 缩略图处理
            finalBitmap.display(iv_pic, images.get(i).get(1), getResources().getDrawable(R.drawable.golo_other_default_image),
                    getResources().getDrawable(R.drawable.golo_other_default_image));
            //添加点击事件 
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer with every image of this reply, starting at the tapped one.
                    showImageDetail(images, (Integer) v.getTag());
                }
            });
        }
    }

    
    /** 查看大图
    * Description: 进入大图查看界面 
    */
    private void showImageDetail(List<List<String>> images, int position) {
        // Wraps each inner list in a MessageObj with index 0 as the image URL and index 1 as the
        // thumbnail URL, keeping the same order as the thumbnails.
        ArrayList<Object> imgList = new ArrayList<Object>();
        for (int i = 0; i < images.size(); i++) {
            MessageObj imgdata = new MessageObj();
            imgdata.setImageUrl(images.get(i).get(0));
            imgdata.setThumbUrl(images.get(i).get(1));
            imgList.add(imgdata);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The viewer takes the list under "BUNDLE" and the starting index under "IMAGEPOSITION".
        intent.putExtra("BUNDLE", imgList);

        intent.putExtra("IMAGEPOSITION", position);
        // The app-wide context from AppConfig names the target class here, while
        // imageClickListener uses the activity.
        intent.setClass(AppConfig.appContext, ShowImageDetailActivity.class);
        startActivity(intent);
		
    }

    /**
     * Caches a row's child views so getView does not search for them again when the row is reused.
     */
    class ViewHolder {

        /*** 服务名称*/
        TextView nameText;
        /*** 商家名称*/
        TextView busiText;
        /*** 商家地址*/
        TextView addressText;
        /*** 下单时间*/
        TextView dateText;
        /*** 评价按钮*/
        TextView evaluateButton;
        /***显示评论总体打分*/
        RatingBar ratingBar;
        /***态度文本显示*/
        TextView attitudeText;
        /***效率文本显示*/
        TextView efficiencyText;
        /***费用文本显示*/
        TextView costText;
        /***评论文字内容*/
        TextView evaluateText;
        /***评论内容布局*/
        LinearLayout evaluatedContentLayout;
        /***评论图片布局*/
        LinearLayout evaluateImgLayout;
        /***回复部分*/
        LinearLayout replyLayout;
    }

    /**
     * Handles taps on evaluation images added by addImageViews: the image list comes from the
     * view's tag and the position from the view's id.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            LogUtils.debug("tag", "evaluate imagesView onClick", null);
            int clickPosition = v.getId();
            // The tag must be the ArrayList of ImgThumbBean set in addImageViews, or this cast
            // fails.
            ArrayList<ImgThumbBean> imgList = (ArrayList<ImgThumbBean>) v.getTag();
            ArrayList<Object> imgData = new ArrayList<Object>();
            // Copied into a list of Object to match the extra that the viewer reads under
            // "BUNDLE".
            imgData.addAll(imgList);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("BUNDLE", imgData);

            intent.putExtra("IMAGEPOSITION", clickPosition);
            intent.setClass(getActivity(), ShowImageDetailActivity.class);
            startActivity(intent);

        }
    };

    /**
     * 添加评议图片
     * @param viewHolder
     * @param imgUrls
     */
    private void addImageViews(ViewHolder viewHolder, ArrayList<ImgThumbBean> imgUrls) {
        // Clears earlier images so a recycled row shows only this comment's images.
        viewHolder.evaluateImgLayout.removeAllViews();
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // Each image is the screen width divided by 5.4; for example 1080 px gives 200 px, and
            // the height fills the row.
            int fourScreen = (int) (ScreenUtils.displayMetrics.widthPixels / 5.4);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(fourScreen, LinearLayout.LayoutParams.MATCH_PARENT);
            // A left margin of 15 raw pixels, not converted from dp.
            layoutParam.setMargins(15, 0, 0, 0);
            imageView.setLayoutParams(layoutParam);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            finalBitmap.display(imageView, imgUrls.get(i).getImgthumb(), getResources().getDrawable(
                    R.drawable.golo_other_default_image), getResources().getDrawable(R.drawable.golo_other_default_image));
            viewHolder.evaluateImgLayout.addView(imageView);
            // 点击时通过tag取图片列表，通过id取位置
            imageView.setTag(imgUrls);
            imageView.setId(i);
            imageView.setOnClickListener(imageClickListener);
            LogUtils.debug("tag", "addImageView", null);
        }
    }

    /**
     * 设置各等级文本显示
     * @param textView
     * @param levelValue
     */
    private void setLevelText(TextView textView, int[] strIds, String levelValue) {

        // Falls back to level 2 when the value is not numeric; for example "abc" picks the second
        // label and the green style.
        int levelInt = 2;
        if (NetworkUtils.isNumeric(levelValue)) {
            levelInt = Integer.parseInt(levelValue);
        }

        // Level 0, or a level above the number of labels such as 4 with three labels, leaves the
        // text view's text and style unchanged.
        if (levelInt != 0 && (levelInt - 1) < strIds.length) {
            // Level 1 gets the grey style; every higher valid level gets the green style.
            if (levelInt == 1) {
                setLevelStyle(textView, false);
            } else {
                setLevelStyle(textView, true);
            }
            textView.setText(strIds[levelInt - 1]);
        }
    }

    /**
     * 设置文本显示效果
     * @param heightLight 是否强调显示
     */
    private void setLevelStyle(TextView textView, boolean heightLight) {
        // The text view must sit in a LinearLayout, or this cast throws.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // A 5 dp margin on every side, converted to pixels.
        int padding = ScreenUtils.dp2px(5f);
        layoutParam.setMargins(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(layoutParam);
        // The background drawable and text color are set together so both match the chosen style.
        if (heightLight) {
            textView.setBackgroundResource(R.drawable.textview_evaluate_gree);
            textView.setTextColor(getResources().getColor(R.color.order_evaluate_green));
        } else {
            textView.setBackgroundResource(R.drawable.textview_evaluate_grey);
            textView.setTextColor(getResources().getColor(R.color.order_evaluate_gray_text));
        }
    }

    /**
     * 订单评论监听
     */
	View.OnClickListener evaluateClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the OrderServerRecordBean set on the button in getView.
			Object object = v.getTag();

            OrderServerRecordBean bean = (OrderServerRecordBean) object;
			openEvaluate(bean);

		}
	};

    
    /** 打开评论
    * Description: 进入订单评论界面 
    */
    private void openEvaluate(OrderServerRecordBean orderBean) {
        Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
        intent.putExtra("order_bean", orderBean);
        // The result comes back to onActivityResult with evaluateRequestCode.
        startActivityForResult(intent, evaluateRequestCode);
		
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(logTag, "zzppxx onActivityResult" + userVisible, null);
        // A cancelled evaluation or another request code leaves the list as it is.
        if (requestCode == evaluateRequestCode && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, using the class name as the page name.
        StatService.onPageStart(getActivity(), OrderServiceRecordFragment.class.getName());
        // finalBitmap is null before onCreateView and after onDestroy.
        if (finalBitmap != null) {
            finalBitmap.onResume();
        }
        LogUtils.debug(logTag, "zzppxx onResume" + userVisible, null);
        // Same check as setUserVisibleHint: reload only when the page is visible and the list is
        // empty.
        if (userVisible) {
            if (serviceRecords == null || serviceRecords.size() < 1) {
                loadRecords();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume.
        StatService.onPageEnd(getActivity(), OrderServiceRecordFragment.class.getName());
        if (finalBitmap != null) {
            finalBitmap.onPause();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(logTag, "orderdestroy ServiceRecordFragment onDestroy", null);
        if (orderInterfaces != null) {
            // Releases the request helper created in onAttach or onCreateView.
            orderInterfaces.destroy();
        }
        if (finalBitmap != null) {
            finalBitmap.onDestroy();
            // The loader is stopped and then dropped, so the null checks in onResume and onPause
            // skip it later.
            finalBitmap.exitTasksEarly(true);
            finalBitmap = null;
        }
        if (serviceRecords != null) {
            // Empties the list the adapter reads, so getCount returns 0 afterwards.
            serviceRecords.clear();
        }
        // Clears the shared instance only if it is still this fragment, so a newer instance from
        // getInstance is not dropped.
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
    }

}
