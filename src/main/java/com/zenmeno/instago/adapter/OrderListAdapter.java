/*
 * Binds a list of OrderForOwnerBean orders to rows of a BaseAdapter, filling car, time and status
 * views and, for some statuses, running a countdown in the row. getView reuses a ViewHolder kept
 * in the view tag, formats the start and end times, picks the status text and confirm button from
 * the status and identity type, and wires click listeners that all forward to one
 * OnItemClickListener. Countdown end times are kept per bean object, while running timers are kept
 * per row view, so rebinding a recycled row stops that row's old timer. remainingFor reads the
 * same end-time map to tell the listener how much time is left when the confirm button is pressed.
 */
package com.zenmeno.instago.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.OrderForOwnerBean;
import com.zenmeno.instago.utils.TimeUtils;
import com.velneria.activity.main.OrderListCancleEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter holds the caller's list by reference, so mList must be non-null before getCount or
 * getView runs, and changes to that list show only after notifyDataSetChanged or updateListView.
 */
public class OrderListAdapter extends BaseAdapter{

    private Context mContext;
    private List<OrderForOwnerBean> mList;
    /**
     * Parses the begin and end time strings of an order; text that does not match this pattern
     * makes parse throw, which getView catches and prints.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats a parsed Date as hour and minute only for the start and end time labels.
     */
    SimpleDateFormat sfdate = new SimpleDateFormat("HH:mm");
    /**
     * Each countdown bind overwrites this with the timer it just started, so it refers to the most
     * recently started timer of any row, not to a given order.
     */
    public CountDownTimer timer;
    /**
     * Running timers keyed by the hashCode of a row's cancelTime view, so a timer belongs to a row
     * view and is found again whenever that recycled view is bound to another order.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * Absolute end times in SystemClock.elapsedRealtime milliseconds, keyed by bean identity
     * rather than equals, so only the very same bean object finds its earlier end time again; new
     * bean objects start a fresh countdown.
     */
    private Map<OrderForOwnerBean, Long> countDownEnds = new IdentityHashMap<>();
    /**
     * Set to millisUntilFinished by each onTick of whichever row's timer ticked last.
     */
    private long CountDownTime = -1;

    /**
     * Shared across getView calls and reassigned on each bind, which is why the countdown
     * callbacks capture their own final copy instead of reading this field later.
     */
    private ViewHolder holder = null;

    /**
     * No copy is made; the adapter reads the given list directly.
     */
    public OrderListAdapter(List<OrderForOwnerBean> datas, Context context){
        mContext = context;
        mList = datas;
    }

    /**
     * Swaps in a new list and asks the view to rebind. Entries for old beans stay in
     * countDownEnds, and beans that are new objects get fresh end times on their next bind.
     */
    public void updateListView(List<OrderForOwnerBean> data){
        mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the list was never set or was set to null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list order changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; otherwise the holder stored in the tag avoids repeated
        // findViewById calls.
        if(convertView==null){
            holder = new ViewHolder();
            // Inflating with a null parent gives the row no layout params from the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friend_list, null);
            holder.orderItem = (LinearLayout) convertView.findViewById(R.id.ll_order_item);
            holder.orderListLogo = (SimpleDraweeView) convertView.findViewById(R.id.order_list_logo);
            holder.carBrand = (TextView) convertView.findViewById(R.id.tv_car_brands);
            holder.carNumber = (TextView) convertView.findViewById(R.id.tv_car_number);
            holder.OrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.orderStartDate = (TextView) convertView.findViewById(R.id.tv_order_start_date);
            holder.orderStartTime = (TextView) convertView.findViewById(R.id.tv_order_start_time);
            holder.orderTotalTime = (TextView) convertView.findViewById(R.id.tv_order_total_time);
            holder.orderEndDate = (TextView) convertView.findViewById(R.id.tv_order_end_date);
            holder.orderEndTime = (TextView) convertView.findViewById(R.id.tv_order_end_time);
            holder.cancelTime = (TextView) convertView.findViewById(R.id.tv_cancel_time);
            holder.confirmOrder = (TextView) convertView.findViewById(R.id.tv_confirm_order);
            holder.costOetails = (TextView) convertView.findViewById(R.id.tv_cost_details);
            holder.tv_no_violation = (TextView) convertView.findViewById(R.id.tv_no_violation);
            holder.tv_in_violation_query = (TextView) convertView.findViewById(R.id.tv_in_violation_query);
            holder.tv_view_violations = (TextView) convertView.findViewById(R.id.tv_view_violations);
            holder.timerIcon = (ImageView) convertView.findViewById(R.id.timer_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The brand and model are joined with a space; a null part is written into the text as
        // "null".
        String carnumber = mList.get(position).getVehicleBrand() + " " + mList.get(position).getVehicleModel();
        if (carnumber != null)
            holder.carBrand.setText(carnumber);

        // A non-empty picture string is loaded into the SimpleDraweeView as a URI, and otherwise
        // the local placeholder image is set so a recycled row does not keep another order's
        // picture.
        if(mList.get(position).getVehPic() != null && !TextUtils.isEmpty(mList.get(position).getVehPic())){
            holder.orderListLogo.setImageURI(mList.get(position).getVehPic());
        }else {
            holder.orderListLogo.setImageResource(R.mipmap.bg_car_image_small);
        }

        if (mList.get(position).getVehNo() != null)
            holder.carNumber.setText(mList.get(position).getVehNo());

        // When the start time is null, neither start label is set and both keep whatever the view
        // showed before.
        String startTime = mList.get(position).getOrderZkydycBeginTime();
        if (startTime != null){
            String showdateTime = "";
            try {
                Date date = sf.parse(startTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.get(Calendar.YEAR);
                // Calendar months start at zero, so one is added; a parsed month index of 2 is
                // shown as 3月 followed by the day and 日.
                int mounth = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                showdateTime = mounth + "月" + day + "日";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If parsing failed, showdateTime is still the empty string, so the label is cleared
            // rather than left with a recycled value.
            holder.orderStartDate.setText(showdateTime);
        }

        if(startTime != null){
            try {
                Date date = sf.parse(startTime);
                // Shows the text from TimeUtils.getDayofweek for the raw string, followed by the
                // HH:mm form of the parsed date; on a parse failure the label is left unchanged.
                holder.orderStartTime.setText(TimeUtils.getDayofweek(startTime)+ TimeUtils.getDateToString(date,sfdate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // End times follow the same parsing and labelling steps as start times, including clearing
        // the date label on a parse failure.
        String endTime = mList.get(position).getOrderZkydycEndTime();
        if (endTime != null){
            String showdateTime = "";
            try {
                Date date = sf.parse(endTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.get(Calendar.YEAR);
                int mounth = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                showdateTime = mounth + "月" + day + "日";
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.orderEndDate.setText(showdateTime);
        }

        if(endTime != null){
            try {
                Date date = sf.parse(endTime);
                holder.orderEndTime.setText(TimeUtils.getDayofweek(endTime)+TimeUtils.getDateToString(date,sfdate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null length description leaves the total time label unchanged.
        if (mList.get(position).getOrderTimeLengthDesc() != null)
            holder.orderTotalTime.setText(mList.get(position).getOrderTimeLengthDesc());

        // A countdown runs only for statuses 1, 2 and 7 when orderAutoCountDown is non-empty and
        // not "0". The value must be a plain decimal count of seconds, because Long.valueOf below
        // throws NumberFormatException on any other text.
        if (!TextUtils.isEmpty(mList.get(position).getOrderAutoCountDown())
                && !TextUtils.equals("0", mList.get(position).getOrderAutoCountDown())
                && (mList.get(position).getStatus() == 1 || mList.get(position).getStatus() == 2
                || mList.get(position).getStatus() == 7)) {
            final String orderAutoCountDown = mList.get(position).getOrderAutoCountDown();
            String cancleString = null;
            // Identity type 1 selects the first set of suffix texts and any other value selects
            // the second; each of statuses 1, 2 and 7 has one text in each set.
            boolean isLender = mList.get(position).getOrderIdentityType()==1;
            int status = mList.get(position).getStatus();

            if(isLender){
                if (status == 1) {
                    cancleString = "后车主未确认接单则自动取消订单";
                } else if (status == 2) {
                    cancleString = "后未付款则自动取消订单";
                } else if (status == 7) {
                    cancleString = "后车主未确认还车则自动确认";
                }
            }else{
                if (status == 1) {
                    cancleString = "后未确认接单则自动取消订单";
                } else if (status == 2) {
                    cancleString = "后租客未付款则自动取消订单";
                } else if (status == 7) {
                    cancleString = "后未确认还车则自动确认";
                }
            }
            final String  finalCancleString = cancleString;
            // Captured because the holder field is overwritten by later getView calls, and the
            // timer callbacks must keep updating this row's views.
            final ViewHolder rowHolder = holder;
            // For example, "90" parses to 90 and gives an end time 90,000 ms after the first bind
            // of this bean.
            long total = Long.valueOf(orderAutoCountDown);
            Long end = countDownEnds.get(mList.get(position));
            // The end time is fixed on the first bind of a bean object and reused afterwards, so a
            // later orderAutoCountDown on the same object is not read again; elapsedRealtime is
            // used because it keeps counting through sleep and ignores wall-clock changes.
            if (end == null) {
                end = SystemClock.elapsedRealtime() + total * 1000;
                countDownEnds.put(mList.get(position), end);
            }
            // This row view may still run a timer for the order it showed before, so it is
            // cancelled first, or two timers would write into the same label.
            CountDownTimer rowTimer = countDownMap.get(holder.cancelTime.hashCode());
            if (rowTimer != null) {
                rowTimer.cancel();
            }
            // The countdown takes a whole number of seconds, ticks once a second and, on a rebind,
            // continues from the time left. For example, "3725" becomes 3,725,000 ms, and the first
            // tick shows about 1时2分5秒 before the message.
            timer = new CountDownTimer(end - SystemClock.elapsedRealtime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    CountDownTime = millisUntilFinished;
                    rowHolder.timerIcon.setVisibility(View.VISIBLE);
                    rowHolder.cancelTime.setVisibility(View.VISIBLE);
                    // Only more than 60 whole minutes switches to hours; at exactly 3,600,000 ms
                    // the minutes come to 60, so the text reads 60分0秒 and not 1时.
                    if (millisUntilFinished /1000 /60 > 0){
                        if(millisUntilFinished /1000 /60 >60){
                            rowHolder.cancelTime.setText(millisUntilFinished /1000 /60 /60 + "时" +
                                    millisUntilFinished / 1000 /60 %60+ "分" + millisUntilFinished / 1000 %60+ "秒" + finalCancleString );
                        }else {
                            rowHolder.cancelTime.setText(millisUntilFinished /1000 /60 + "分" +
                                    millisUntilFinished / 1000 %60+ "秒" + finalCancleString );
                        }
                    }else {
                        // Under one minute only the seconds are shown, for example 42,500 ms gives
                        // 42秒.
                        rowHolder.cancelTime.setText(millisUntilFinished / 1000 %60+ "秒" + finalCancleString );
                    }
                }
                @Override
                public void onFinish() {
                    // Posted as sticky on the default EventBus, so a subscriber that registers
                    // later still receives the latest OrderListCancleEvent.
                    EventBus.getDefault().postSticky(new OrderListCancleEvent(true));
                    rowHolder.timerIcon.setVisibility(View.GONE);
                    rowHolder.cancelTime.setText("订单已经取消");
                }
            }.start();
            // The timer is stored under the row view's key so the next bind of this view, with any
            // order, can cancel it.
            countDownMap.put(holder.cancelTime.hashCode(), timer);
        } else {
            // A recycled row may still show the countdown widgets from an earlier order, so they
            // are hidden and its timer stopped when this order has no countdown.
            CountDownTimer rowTimer = countDownMap.get(holder.cancelTime.hashCode());
            if (rowTimer != null) {
                rowTimer.cancel();
            }
            holder.cancelTime.setVisibility(View.GONE);
            holder.timerIcon.setVisibility(View.GONE);
        }

        // Status label, colour and confirm button depend on the status and on whether identity
        // type is 1; a status outside 1 to 15 matches no case and leaves these views as the
        // recycled row had them.
        switch (mList.get(position).getStatus()){
            case 1:
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText(R.string.status_1);
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.OrderStatus.setText("待接单");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("接单");
                }
                break;
            case 2:
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText(R.string.status_2);
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("付款");
                }else {
                    holder.OrderStatus.setText("待租客支付");
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Statuses 3 and 8 to 15 also hide the countdown icon and label directly, although
                // the countdown branch above already hid them for any status other than 1, 2 or 7.
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText("待车主交车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("取车");
                }else {
                    holder.OrderStatus.setText("待交车");
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText("待车主交车");
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.OrderStatus.setText("待交车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("交车");
                }
                break;
            case 5:
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText(R.string.un_take_car);
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("取车");
                }else{
                    holder.OrderStatus.setText("待租客取车");
                    holder.confirmOrder.setVisibility(View.GONE);
                }

                break;
            case 6:
                holder.OrderStatus.setText("待还车");
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("还车");
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 7:
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.OrderStatus.setText(R.string.status_7);
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.OrderStatus.setText("待确定还车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("确认还车");
                }
                break;
            case 8:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText("已结束");
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.status_red));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 9:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_9);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.confirmOrder.setVisibility(View.GONE);

                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 10:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_10);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    // For identity type 1, getIsDesignatedSelect and getUnPayCount must be
                    // non-null, since equals is called on them; the pay button is shown only when
                    // the first is "1" and the second is not "0".
                    if(mList.get(position).getIsDesignatedSelect().equals("1")){
                        if(mList.get(position).getUnPayCount().equals("0")){
                            holder.confirmOrder.setVisibility(View.GONE);
                        }else {
                            holder.confirmOrder.setVisibility(View.VISIBLE);
                            holder.confirmOrder.setText("支付代驾");
                        }
                    }else{
                        holder.confirmOrder.setVisibility(View.GONE);
                    }
                }else{
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 11:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_11);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 12:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_12);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 13:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_13);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 14:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_14);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 15:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_15);
                holder.OrderStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                if(mList.get(position).getOrderIdentityType()==1){
                    holder.confirmOrder.setVisibility(View.GONE);
                }else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
        }

        // New listeners are set on every bind so each captures the position of the order now shown
        // in the recycled row; the item click passes -1 as its time.
        holder.orderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.ll_order_item, -1);
                }
            }
        });

        holder.confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The confirm button passes the time left on this order's countdown, or -1 if
                    // it has none. Other clicks pass -1.
                    mOnItemClickListener.onClick(position, R.id.tv_confirm_order, remainingFor(position));
                }
            }
        });

        holder.costOetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.tv_cost_details, -1);
                }
            }
        });

        holder.tv_in_violation_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.tv_in_violation_query, -1);
                }
            }
        });

        holder.tv_view_violations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.tv_view_violations, -1);
                }
            }
        });
        holder.tv_no_violation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position, R.id.tv_no_violation, -1);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns -1 when this bean object never had a countdown started, and otherwise the
     * milliseconds left, held at 0 once the end has passed; an end 5,000 ms ahead gives 5000, and
     * any past end gives 0.
     */
    private long remainingFor(int position) {
        // Because entries are never removed, a bean that once had a countdown still reports its
        // time here after its status stops counting down.
        Long end = countDownEnds.get(mList.get(position));
        return end == null ? -1 : Math.max(0, end - SystemClock.elapsedRealtime());
    }

    /**
     * Holds the row's looked-up views so a recycled row is rebound without searching the layout
     * again.
     */
    static class ViewHolder {
        LinearLayout orderItem;
        SimpleDraweeView orderListLogo;
        TextView carBrand;
        TextView carNumber;
        TextView OrderStatus;
        TextView orderStartDate;
        TextView orderStartTime;
        TextView orderTotalTime;
        TextView orderEndDate;
        TextView orderEndTime;
        TextView cancelTime;
        TextView confirmOrder;
        TextView costOetails;
        TextView tv_no_violation;
        TextView tv_in_violation_query;
        TextView tv_view_violations;
        ImageView timerIcon;
    }

    /**
     * Null until setOnItemClickListener is called, and each click handler checks for null first,
     * so clicks do nothing until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * viewId is the R.id of the clicked view, and countTime is the countdown time left in
     * milliseconds for the confirm button or -1 for every other view.
     */
    public interface OnItemClickListener {
        void onClick(int position, int viewId, long countTime);
    }

}
