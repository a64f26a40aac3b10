/*
 * Shows a list of rental orders as RecyclerView rows, each with the car, its times, a status
 * label, an action button and, for some statuses, a live auto-cancel countdown. setData replaces
 * the shared list, and onBindViewHolder reads one order per row, choosing texts and the button by
 * status and by getOrderIdentityType (1 versus any other value). Countdown deadlines are kept per
 * order object in countDownEnds, so rebinding a row resumes the countdown rather than restarting
 * it. Each holder owns at most one CountDownTimer, which binding cancels before reuse and
 * removeData cancels in bulk. Clicks on a row's targets go to a single listener with the position,
 * the view id and, for the confirm button, the time left.
 */
package com.zenmeno.instago.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.net.result.OrderForOwnerBean;
import com.zenmeno.instago.utils.TimeUtils;
import com.velneria.activity.main.OrderListCancleEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class OrderRentingAdapter extends RecyclerView.Adapter<OrderRentingAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderForOwnerBean> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Parses the order begin and end times. A string not in this pattern makes parse throw, which
     * the bind code catches: the date view then shows an empty string and the time view keeps
     * whatever it held before.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Formats only the hour and minute for the time part of a row.
     */
    SimpleDateFormat sfdate = new SimpleDateFormat("HH:mm");

    /**
     * Holds every timer started in onBindViewHolder, keyed by the hash code of the row's countdown
     * TextView, so a recycled holder replaces its own entry instead of adding another. removeData
     * walks this map to cancel the timers.
     */
    private SparseArray<CountDownTimer> countDownMap;

    /**
     * When each listed order's countdown ends (elapsedRealtime), so a rebound row continues it and
     * the confirm button reports the time left on its own order.
     */
    private Map<OrderForOwnerBean, Long> countDownEnds = new IdentityHashMap<>();

    /**
     * Starts with an empty list, so getItemCount returns 0 until setData is called.
     */
    public OrderRentingAdapter(int flag, Context mContext) {
        mList = new ArrayList<>();
        this.mContext = mContext;
        countDownMap = new SparseArray<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_rent, null);
        // One holder is made per inflated row; its constructor binds the fields and sets all click
        // listeners once here, not on each bind.
        return new ViewHolder(view, parent.getContext());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stored so that the click listeners, set once at creation, report the position of the
        // order the holder now shows.
        holder.setPosition(position);
        // Brand and model are joined by a space; a null part becomes the text null inside the
        // string.
        String carnumber = mList.get(position).getVehicleBrand() + " " + mList.get(position).getVehicleModel();
        if (null != carnumber)
            holder.carBrand.setText(carnumber);
        // A non-empty picture URI loads through the drawee view. Otherwise the bundled small car
        // image is shown, which also replaces a picture left by a previous order on this holder.
        if (mList.get(position).getVehPic() != null && !TextUtils.isEmpty(mList.get(position).getVehPic())) {
            holder.orderListLogo.setImageURI(mList.get(position).getVehPic());
        } else {
            holder.orderListLogo.setImageResource(R.mipmap.bg_car_image_small);
        }
        // When the number is null the view is not set, so a recycled row keeps the previous
        // order's number.
        if (null != mList.get(position).getVehNo())
            holder.carNumber.setText(mList.get(position).getVehNo());
        //		租车时间
        String startTime = mList.get(position).getOrderZkydycBeginTime();
        // Shows the begin date as month and day. Calendar months are zero-based, hence the +1, so
        // a parsed March shows as 3月.
        if (null != startTime) {
            String showdateTime = "";
            try {
                Date date = sf.parse(startTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                showdateTime = month + "月" + day + "日";
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.orderStartDate.setText(showdateTime);
        }
        // Shows the weekday from TimeUtils followed by HH:mm; a parse failure leaves the view's
        // earlier text.
        if (null != startTime) {
            try {
                Date date = sf.parse(startTime);
                holder.orderStartTime.setText(TimeUtils.getDayofweek(startTime) + TimeUtils.getDateToString(date, sfdate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //			还车时间
        String endTime = mList.get(position).getOrderZkydycEndTime();
        // Same steps as for the begin time, applied to the return time.
        if (null != endTime) {
            String showdateTime = "";
            try {
                Date date = sf.parse(endTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                showdateTime = month + "月" + day + "日";
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.orderEndDate.setText(showdateTime);
        }
        if (null != endTime) {
            try {
                Date date = sf.parse(endTime);
                holder.orderEndTime.setText(TimeUtils.getDayofweek(endTime) + TimeUtils.getDateToString(date, sfdate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shown only when present; otherwise a recycled row keeps its earlier text.
        if (null != mList.get(position).getOrderTimeLengthDesc())
            holder.orderTotalTime.setText(mList.get(position).getOrderTimeLengthDesc());
        // An empty or "0" countdown means no deadline, and only statuses 1, 2 and 7 have one. A
        // timer left over from the previous order on this holder is stopped; otherwise it would
        // keep writing into this row.
        int status = mList.get(position).getStatus();
        if (TextUtils.isEmpty(mList.get(position).getOrderAutoCountDown())
                || TextUtils.equals("0", mList.get(position).getOrderAutoCountDown())
                || status != 1 && status != 2 && status != 7) {
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            holder.cancelTime.setVisibility(View.GONE);
            holder.timerIcon.setVisibility(View.GONE);
        } else {
            String orderAutoCountDown = mList.get(position).getOrderAutoCountDown();
            String finalCancleString = null;
            // The suffix depends on whether the identity type is 1 and on the status. Inside this
            // branch the status is 1, 2 or 7, so one of the three cases matches and the string is
            // never null.
            if (mList.get(position).getOrderIdentityType() == 1) {
                if (mList.get(position).getStatus() == 1) {
                    finalCancleString = "后车主未确认接单则自动取消订单";
                } else if (mList.get(position).getStatus() == 2) {
                    finalCancleString = "后未付款则自动取消订单";
                } else if (mList.get(position).getStatus() == 7) {
                    finalCancleString = "后车主未确认还车则自动确认";
                }
            } else {
                if (mList.get(position).getStatus() == 1) {
                    finalCancleString = "后未确认接单则自动取消订单";
                } else if (mList.get(position).getStatus() == 2) {
                    finalCancleString = "后租客未付款则自动取消订单";
                } else if (mList.get(position).getStatus() == 7) {
                    finalCancleString = "后未确认还车则自动确认";
                }
            }
            // The countdown is in seconds; a non-numeric string makes Long.valueOf throw
            // NumberFormatException out of the bind.
            long total = Long.valueOf(orderAutoCountDown);
            // Looked up by object identity. The first bind fixes the deadline and later binds of
            // the same bean reuse it. A different bean object for the same order, such as after
            // setData with fresh objects, starts again from its full count.
            Long end = countDownEnds.get(mList.get(position));
            if (end == null) {
                end = SystemClock.elapsedRealtime() + 1000 * total;
                countDownEnds.put(mList.get(position), end);
            }
            final String finalCancleString1 = finalCancleString;
            // Any earlier timer on this holder is cancelled before the new one is made. The new
            // length is end minus now, so a deadline that has already passed gives zero or less,
            // and the timer finishes at once when started.
            if (holder.timer != null) {
                holder.timer.cancel();
            }
            // Seconds are converted to milliseconds and the timer ticks once a second; a rebound
            // row continues from the time left. For example, "90" runs for 90000 ms.
            holder.timer = new CountDownTimer(end - SystemClock.elapsedRealtime(), 1000) {
                // Makes the icon and the text visible on each tick, since binding may have hidden
                // them for a previous order. When the whole minutes exceed 60, the text shows
                // hours, minutes and seconds: 3725000 ms is 62 minutes, giving 1时2分5秒. 90000 ms
                // gives 1分30秒 and 45000 ms gives 45秒. From 3600000 to 3659999 ms the minute count
                // is 60, which is not above 60, so the text reads 60分 plus seconds.
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.timerIcon.setVisibility(View.VISIBLE);
                    holder.cancelTime.setVisibility(View.VISIBLE);
                    if (millisUntilFinished / 1000 / 60 > 0) {
                        if (millisUntilFinished / 1000 / 60 > 60) {
                            holder.cancelTime.setText(millisUntilFinished / 1000 / 60 / 60 + "时"
                                    + millisUntilFinished / 1000 / 60 % 60 + "分"
                                    + millisUntilFinished / 1000 % 60 + "秒"
                                    + finalCancleString1);
                        } else {
                            holder.cancelTime.setText(millisUntilFinished / 1000 / 60 + "分"
                                    + millisUntilFinished / 1000 % 60 + "秒"
                                    + finalCancleString1);
                        }

                    } else {

                        holder.cancelTime.setText(millisUntilFinished / 1000 % 60 + "秒"
                                + finalCancleString1);
                    }
                }

                // Posts a sticky OrderListCancleEvent(true) on the default EventBus, which a
                // subscriber that registers later still receives, then hides the icon and shows
                // the cancelled text.
                @Override
                public void onFinish() {
                    EventBus.getDefault().postSticky(new OrderListCancleEvent(true));
                    holder.timerIcon.setVisibility(View.GONE);
                    holder.cancelTime.setText("订单已经取消");
                }
            }.start();
            // The hash code of this holder's cancelTime view is the same on every bind, so the
            // entry for this row is overwritten by its newest timer.
            countDownMap.put(holder.cancelTime.hashCode(), holder.timer);
        }

        // This second pass over the status sets the label, its colour and the action button. For
        // statuses 3 and 8 to 15 it also hides the countdown views. A status outside 1 to 15
        // leaves the label and button as the previous order set them.
        switch (mList.get(position).getStatus()) {
            case 1:
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                // Identity type 1 and any other value get different labels and buttons; in status
                // 1, for example, only the non-1 side gets a visible 接单 button.
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText(R.string.status_1);
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.OrderStatus.setText("待接单");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("接单");
                }
                break;
            case 2:
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText(R.string.status_2);
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("付款");
                } else {
                    holder.OrderStatus.setText("待租客支付");
                    holder.confirmOrder.setVisibility(View.GONE);

                }
                break;
            case 3:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                // The button is hidden first and shown again, with 取车, only for identity type 1.
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText("待车主交车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("取车");
                } else {
                    holder.OrderStatus.setText("待交车");
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 4:
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText("待车主交车");
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.OrderStatus.setText("待交车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("交车");
                }
                break;
            case 5:
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText(R.string.un_take_car);
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("取车");
                } else {
                    holder.OrderStatus.setText("待租客取车");
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 6:
                holder.OrderStatus.setText("待还车");
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("还车");
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 7:
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                holder.confirmOrder.setVisibility(View.GONE);
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.OrderStatus.setText(R.string.status_7);
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.OrderStatus.setText("待确定还车");
                    holder.confirmOrder.setVisibility(View.VISIBLE);
                    holder.confirmOrder.setText("确认还车");
                }
                break;
            case 8:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText("已结束");
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.status_red));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 9:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_9);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                holder.confirmOrder.setVisibility(View.GONE);
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 10:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_10);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    // getIsDesignatedSelect and getUnPayCount are read only for identity type 1,
                    // and either being null throws here. The button appears when the first is "1"
                    // and the unpaid count is anything but "0".
                    if (mList.get(position).getIsDesignatedSelect().equals("1")) {
//                        指定代驾，如果有未支付的代驾费用则显示支付代驾
                        if (mList.get(position).getUnPayCount().equals("0")) {
                            holder.confirmOrder.setVisibility(View.GONE);
                        } else {
                            holder.confirmOrder.setVisibility(View.VISIBLE);
                            holder.confirmOrder.setText("支付代驾");
                        }
                    } else {
                        holder.confirmOrder.setVisibility(View.GONE);
                    }


                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 11:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_11);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 12:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_12);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 13:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_13);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 14:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_14);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
            case 15:
                holder.timerIcon.setVisibility(View.GONE);
                holder.cancelTime.setVisibility(View.GONE);
                holder.OrderStatus.setText(R.string.status_15);
                holder.OrderStatus.setTextColor(holder.context.getResources().getColor(R.color.text_gray));
                if (mList.get(position).getOrderIdentityType() == 1) {
                    holder.confirmOrder.setVisibility(View.GONE);
                } else {
                    holder.confirmOrder.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Returns the milliseconds left on the order's countdown, clamped at 0 once passed, or -1 if
     * no deadline was recorded for that bean. A deadline 30000 ms ahead gives 30000, and one 5000
     * ms past gives 0. It reads the list by position, so the position must still be in range.
     */
    private long remainingFor(int position) {
        Long end = countDownEnds.get(mList.get(position));
        return end == null ? -1 : Math.max(0, end - SystemClock.elapsedRealtime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise the result is its size.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }


    /**
     * Replaces the list contents in place, notifying removal of the old range and insertion of the
     * new one. addAll copies the references, so later changes to the caller's list are not seen. A
     * null orders leaves the list unchanged but still notifies a full change. countDownEnds is not
     * cleared here; its entries are used again only if the same bean objects are passed back in.
     */
    public void setData(List<OrderForOwnerBean> orders) {
        if (orders != null) {
            int old_count = mList.size();
            mList.clear();
            notifyItemRangeRemoved(0, old_count);
            mList.addAll(orders);
            notifyItemRangeInserted(0, orders.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list, forgets every deadline and cancels each timer held in countDownMap. The
     * map's entries and each holder's timer field stay as they are.
     */
    public void removeData() {
        if (mList != null) {
            mList.clear();
            countDownEnds.clear();
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
                if (cdt != null) {
                    cdt.cancel();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, the position it was last bound to and its countdown timer.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private int position;

        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            // ButterKnife.bind must run before the listeners below, since it fills orderItem and
            // the other fields they are set on.
            ButterKnife.bind(this, view);
            // Each listener reads position at click time, so it follows setPosition from the
            // latest bind. Nothing is reported while no listener is set.
            orderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.ll_order_item, -1);
                    }
                }
            });
            confirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Only this button passes the time left on its order's countdown (-1 for
                        // none). The other targets pass -1.
                        mOnItemClickListener.onClick(position, R.id.tv_confirm_order, remainingFor(position));
                    }
                }
            });
            costOetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.tv_cost_details, -1);
                    }
                }
            });
            tv_in_violation_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.tv_in_violation_query, -1);
                    }
                }
            });
            tv_view_violations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.tv_view_violations, -1);
                    }
                }
            });
            tv_no_violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, R.id.tv_no_violation, -1);
                    }
                }
            });
        }

        @BindView(R.id.ll_order_item)
        LinearLayout orderItem;
        @BindView(R.id.order_list_logo)
        SimpleDraweeView orderListLogo;
        @BindView(R.id.tv_car_brands)
        TextView carBrand;
        @BindView(R.id.tv_car_number)
        TextView carNumber;
        @BindView(R.id.tv_order_status)
        TextView OrderStatus;
        @BindView(R.id.tv_order_start_date)
        TextView orderStartDate;
        @BindView(R.id.tv_order_start_time)
        TextView orderStartTime;
        @BindView(R.id.tv_order_total_time)
        TextView orderTotalTime;
        @BindView(R.id.tv_order_end_date)
        TextView orderEndDate;
        @BindView(R.id.tv_order_end_time)
        TextView orderEndTime;
        @BindView(R.id.tv_cancel_time)
        TextView cancelTime;
        @BindView(R.id.tv_confirm_order)
        TextView confirmOrder;
        @BindView(R.id.tv_cost_details)
        TextView costOetails;

        //违章查询
        @BindView(R.id.tv_no_violation)
        TextView tv_no_violation;
        @BindView(R.id.tv_in_violation_query)
        TextView tv_in_violation_query;
        @BindView(R.id.tv_view_violations)
        TextView tv_view_violations;
        @BindView(R.id.timer_icon)
        ImageView timerIcon;
        /**
         * The countdown for this row, or null before the first one. Every bind cancels it, and a
         * new timer replaces it when the order has a countdown.
         */
        public CountDownTimer timer;

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * position is the row's stored position and flag is the id of the clicked view. countDownTime
     * is the milliseconds left for tv_confirm_order, as given by remainingFor, and -1 for every
     * other id.
     */
    public interface OnItemClickListener {
        void onClick(int position, int flag, long countDownTime);
    }

    /**
     * Holds one listener at a time: a later call replaces it, and null stops all click reports.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
