/*
 * Renders each shared car-group entry as a list row with a day header, a time, and a body chosen
 * by the numeric item_id in the entry's little-helper JSON. getView inflates one row layout and
 * binds a ViewHolder when a row is new; which views it binds depends on the type set through
 * setType. On every call it then fills the row as a report card (120, 201, 202), a payment card
 * (121, 122) or a default text-and-address row. The day header is shown only where an entry's day
 * differs from the row above. setIsLittleHelp switches on the extra areas in default rows.
 */
package com.renvenix.golo3.carplant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.CarGroupShareBaseAdapter;
import com.renvenix.golo3.business.im.message.widget.CornerText;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @ClassName:CarGroupShareWithStatisticsAdapter
 * @Description:分享类型的数据适配器：带出行统计的
 */
public class CarGroupShareWithStatisticsAdapter extends CarGroupShareBaseAdapter {
    /**
     * Only null versus non-null matters here. Any non-null value turns on the little-helper
     * extras.
     */
    private String isHelp = null;
    /**
     * Resource strings read when the adapter is built; in type 4 rows, a remind text that starts
     * with one of these has that prefix cut off before display.
     */
    private String remindLabel = resources.getString(R.string.little_help_noti);
    private String alermLabel = resources.getString(R.string.little_help_alarm);
    private String tripLabel = resources.getString(R.string.little_help_trip);
    /**
     * Day-only pattern, so two times on the same calendar day format to equal strings, which is
     * what the header test compares.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Read once at construction; later font-size changes in CommonInfoManager reach a new adapter
     * only.
     */
    private int text_size = getUserTextSize();
    /**
     * Row mode: 3 binds the report and payment views, 4 binds the car-number and label views, and
     * any other value binds only the shared views.
     */
    private int type;

    public CarGroupShareWithStatisticsAdapter(Context context, List<CarGroupShareEntity> list) {
        super(context, list);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder stored in the view's tag, so the view lookups run once
        // per inflated row and not on every scroll.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the item's root layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.car_group_share_report_remind_trip_item, null);
            viewHolder.top_layout = convertView.findViewById(R.id.top_layout);
            viewHolder.top_view = convertView.findViewById(R.id.top_show_view);
            viewHolder.dateTextView = (CornerText) convertView.findViewById(R.id.date_text);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
            viewHolder.haveDataLayout = convertView.findViewById(R.id.have_data_layout);
            viewHolder.diag_report_area = (LinearLayout) convertView.findViewById(R.id.diag_report_area);
            viewHolder.diag_report_time = (TextView) convertView.findViewById(R.id.diag_report_time);
            // Every type's default rows write the second line and the address.
            viewHolder.twoTextView = (TextView) convertView.findViewById(R.id.text2);
            viewHolder.address = (TextView) convertView.findViewById(R.id.trip_address);
            // The type decides which other child views are looked up, and only when a row is first
            // inflated. Fields for other types stay null. Recycled rows keep their holder, so set
            // the type before the list first draws, because changing it later does not repeat the
            // lookups.
            switch (type) {
                // Report and payment rows (item_id 120, 121, 122, 201, 202) read these fields, so
                // those items need type 3.
                case 3:
                    viewHolder.pay_info_area = (LinearLayout) convertView.findViewById(R.id.pay_info_area);
                    viewHolder.diag_report_content = (TextView) convertView.findViewById(R.id.diag_report_content);
                    viewHolder.diag_report_title = (TextView) convertView.findViewById(R.id.diag_report_title);
                    viewHolder.diag_report_check = (TextView) convertView.findViewById(R.id.diag_report_check);
                    viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
                    viewHolder.pay_get = (TextView) convertView.findViewById(R.id.pay_get);
                    viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
                    viewHolder.ait_report_area = (RelativeLayout) convertView.findViewById(R.id.ait_report_area);
                    viewHolder.moreArea = convertView.findViewById(R.id.more_area);

                    break;
                // Falls through into default, which only breaks, so nothing else happens.
                case 4:
                    viewHolder.oneTextView = (TextView) convertView.findViewById(R.id.text1);
                    viewHolder.twoTextView.setVisibility(View.VISIBLE);
                    viewHolder.remindLabelTextView = (TextView) convertView.findViewById(R.id.remind_label_text);
                    viewHolder.remindLabelTextView.setVisibility(View.VISIBLE);
                default:
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row showing whatever it last held.
        CarGroupShareEntity carGroupShareEntity = (CarGroupShareEntity) getItem(position);
        if (carGroupShareEntity != null) {
            Long createTime = carGroupShareEntity.getCreate_time();
            // createTime is unboxed here, so each entry needs a creation time.
            String dateString = simpleDateFormat.format(new Date(createTime));
            viewHolder.timeTextView.setText(DateUtil.getShortTime(createTime));
            viewHolder.diag_report_time.setText(DateUtil.getShortTime(createTime));
            // 根据数据时间展示设置是否显示分割时间线
            if (position != 0) {
                CarGroupShareEntity carGroupShareEntity2 = (CarGroupShareEntity) getItem(position - 1);
                if (dateString.equals(simpleDateFormat.format(new Date(carGroupShareEntity2.getCreate_time())))) {
                    viewHolder.top_layout.setVisibility(View.GONE);
                } else {
                    viewHolder.top_layout.setVisibility(View.VISIBLE);
                    viewHolder.top_view.setVisibility(View.GONE);
                    viewHolder.dateTextView.setText(dateString);
                }
            } else {
                // The first row always shows the full header, including the upper part.
                viewHolder.top_layout.setVisibility(View.VISIBLE);
                viewHolder.top_view.setVisibility(View.VISIBLE);
                viewHolder.dateTextView.setText(dateString);
            }

            // item_id must be a parseable integer string; Integer.parseInt throws on null or
            // non-numeric text, and the whole row body is chosen from this value.
            int item_id = Integer.parseInt(carGroupShareEntity.getLittleHelpJsonValue("item_id"));
            switch (item_id) {
                // Diagnostic report card; the report type picks the title and the link text,
                // compared without regard to case.
                case 120:
                    viewHolder.ait_report_area.setVisibility(View.VISIBLE);
                    viewHolder.haveDataLayout.setVisibility(View.GONE);
                    viewHolder.diag_report_area.setVisibility(View.VISIBLE);
                    viewHolder.diag_report_content.setText(carGroupShareEntity.getRemind());
                    viewHolder.moreArea.setVisibility(View.VISIBLE);
                    String report_type = carGroupShareEntity.getReport_type();
                    // With no report type, the title and link text keep whatever the recycled row
                    // last held.
                    if (!StringUtils.isEmpty(report_type)) {
                        if (report_type.equalsIgnoreCase(ReportItem.Type.A.getType())) {
                            viewHolder.diag_report_title.setText(context.getString(R.string.diag_report_ait));
                            viewHolder.diag_report_check.setText(context.getString(R.string.check_ait_report));
                        } else if (report_type.equalsIgnoreCase(ReportItem.Type.R.getType())) {
                            viewHolder.diag_report_title.setText(context.getString(R.string.diag_report_remote));
                            viewHolder.diag_report_check.setText(context.getString(R.string.check_remote_report));
                        } else if (report_type.equalsIgnoreCase(ReportItem.Type.C.getType())) {
                            viewHolder.diag_report_title.setText(context.getString(R.string.car_inspection_process_title2));
                            viewHolder.moreArea.setVisibility(View.GONE);
                            viewHolder.ait_report_area.setVisibility(View.GONE);
                        } else {
                            viewHolder.diag_report_title.setText(context.getString(R.string.diag_report_basic));
                            viewHolder.diag_report_check.setText(context.getString(R.string.check_basic_report));
                        }
                    }
                    break;
                // Both ids render the same card, taking its title from the JSON remark and a fixed
                // detail link.
                case 201:
                case 202:
                    viewHolder.ait_report_area.setVisibility(View.VISIBLE);
                    viewHolder.haveDataLayout.setVisibility(View.GONE);
                    viewHolder.diag_report_area.setVisibility(View.VISIBLE);
                    viewHolder.diag_report_content.setText(carGroupShareEntity.getRemind());
                    viewHolder.moreArea.setVisibility(View.VISIBLE);
                    viewHolder.diag_report_title.setText(carGroupShareEntity.getLittleHelpJsonValue("remark"));
                    viewHolder.diag_report_check.setText(R.string.look_detail);
                    break;
                // Payment card; each field is written only when its JSON key is present, so an
                // absent key leaves the recycled row's old text in place.
                case 121:
                    viewHolder.ait_report_area.setVisibility(View.VISIBLE);
                    viewHolder.haveDataLayout.setVisibility(View.GONE);
                    viewHolder.diag_report_area.setVisibility(View.VISIBLE);
                    viewHolder.diag_report_content.setVisibility(View.GONE);
                    viewHolder.pay_info_area.setVisibility(View.VISIBLE);
                    if (carGroupShareEntity.getLittleHelpJsonValue("report_title") != null)
                        viewHolder.diag_report_title.setText(carGroupShareEntity.getLittleHelpJsonValue("report_title"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("pay_maount") != null)
                        viewHolder.amount.setText("￥" + carGroupShareEntity.getLittleHelpJsonValue("pay_maount"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("payee") != null)
                        viewHolder.pay_get.setText(carGroupShareEntity.getLittleHelpJsonValue("payee"));
                    // A present pay_time must parse as a long, and it replaces the creation time
                    // shown in the report area.
                    if (carGroupShareEntity.getLittleHelpJsonValue("pay_time") != null)
                        viewHolder.diag_report_time.setText(DateUtil.getShortTime(Long.parseLong(carGroupShareEntity.getLittleHelpJsonValue("pay_time"))));
                    if (carGroupShareEntity.getLittleHelpJsonValue("goods_name") != null)
                        viewHolder.goods_name.setText(carGroupShareEntity.getLittleHelpJsonValue("goods_name"));
                    break;
                // Like 121, but with the report area hidden, and the time line is hidden when
                // pay_time is absent or empty instead of being parsed.
                case 122:
                    viewHolder.ait_report_area.setVisibility(View.GONE);
                    viewHolder.haveDataLayout.setVisibility(View.GONE);
                    viewHolder.diag_report_area.setVisibility(View.VISIBLE);
                    viewHolder.diag_report_content.setVisibility(View.GONE);
                    viewHolder.pay_info_area.setVisibility(View.VISIBLE);
                    if (carGroupShareEntity.getLittleHelpJsonValue("report_title") != null)
                        viewHolder.diag_report_title.setText(carGroupShareEntity.getLittleHelpJsonValue("report_title"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("pay_maount") != null)
                        viewHolder.amount.setText("￥" + carGroupShareEntity.getLittleHelpJsonValue("pay_maount"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("payee") != null)
                        viewHolder.pay_get.setText(carGroupShareEntity.getLittleHelpJsonValue("payee"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("goods_name") != null)
                        viewHolder.goods_name.setText(carGroupShareEntity.getLittleHelpJsonValue("goods_name"));
                    if (carGroupShareEntity.getLittleHelpJsonValue("pay_time") != null && !StringUtils.isEmpty(carGroupShareEntity.getLittleHelpJsonValue("pay_time")))
                        viewHolder.diag_report_time.setText(DateUtil.getShortTime(Long.parseLong(carGroupShareEntity.getLittleHelpJsonValue("pay_time"))));
                    else
                        viewHolder.diag_report_time.setVisibility(View.GONE);
                    break;
                default:
                    // Default row: the report card is hidden and the text-and-address layout is
                    // shown.
                    viewHolder.diag_report_area.setVisibility(View.GONE);
                    viewHolder.haveDataLayout.setVisibility(View.VISIBLE);
                    // Extras apply only after setIsLittleHelp has stored a non-null value; they
                    // are looked up on each call because the holder does not keep them.
                    if (isHelp != null) {// 小助手界面入口有更多
                        View moreArea = convertView.findViewById(R.id.more_area);
                        // 根据消息类型决定是否显示更多入口；有备注或者有车牌号时显示中间区域
                        dealLittleHelpEnterEvent(moreArea, carGroupShareEntity);
                        View middleArea = convertView.findViewById(R.id.middle_layout);
                        // The middle area shows if either remark or car_no is present in the JSON.
                        if (carGroupShareEntity.getLittleHelpJsonValue("remark") != null || carGroupShareEntity.getLittleHelpJsonValue("car_no") != null) {
                            middleArea.setVisibility(View.VISIBLE);
                        } else {
                            middleArea.setVisibility(View.GONE);
                        }
                    }
                    // Stays empty unless type is 4, so other types end up with an empty second
                    // line.
                    String tv2Str = "";
                    switch (type) {
                        case 4:
                            // Car number is shown in the first line only when it is non-empty.
                            String car_no = carGroupShareEntity.getCarNo();
                            if (TextUtils.isEmpty(car_no)) {
                                viewHolder.oneTextView.setVisibility(View.GONE);
                            } else {
                                viewHolder.oneTextView.setVisibility(View.VISIBLE);
                                viewHolder.oneTextView.setText(car_no);
                            }

                            /**
                             * 显示标签
                             */
                            String need_show_noti = carGroupShareEntity.getAlarmRemark();
                            // Item 33 shows the car number as the label instead of the alarm
                            // remark, and hides the first line whatever the check above set.
                            if (Integer.parseInt(carGroupShareEntity.getLittleHelpJsonValue("item_id")) == 33) {
                                need_show_noti = carGroupShareEntity.getCarNo();
                                viewHolder.oneTextView.setVisibility(View.GONE);
                            } else
                                viewHolder.oneTextView.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(need_show_noti)) {
                                viewHolder.remindLabelTextView.setVisibility(View.VISIBLE);
                                viewHolder.remindLabelTextView.setText(need_show_noti);
                            } else {
                                viewHolder.remindLabelTextView.setVisibility(View.GONE);
                            }
                            tv2Str = carGroupShareEntity.getRemind();
                            // Only the first matching prefix is removed, tried in the order
                            // remind, alarm, trip. Example: a text that starts with the alarm
                            // label loses exactly that label's length in characters.
                            if (!StringUtils.isEmpty(tv2Str)) {
                                if (tv2Str.startsWith(remindLabel))// 初始化小助手label数据放到此界面时候 删除label标签
                                    tv2Str = tv2Str.substring(remindLabel.length());
                                else if (tv2Str.startsWith(alermLabel))// 初始化小助手label数据放到此界面时候 删除label标签
                                    tv2Str = tv2Str.substring(alermLabel.length());
                                else if (tv2Str.startsWith(tripLabel))// 初始化小助手label数据放到此界面时候 删除label标签
                                    tv2Str = tv2Str.substring(tripLabel.length());
                            }
                            // The user's stored font size is applied in scaled pixels, 16 when
                            // none is stored.
                            viewHolder.twoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);
                            if (TextUtils.isEmpty(tv2Str)) {
                                viewHolder.twoTextView.setVisibility(View.GONE);
                            } else {
                                viewHolder.twoTextView.setVisibility(View.VISIBLE);
                                viewHolder.twoTextView.setText(tv2Str);
                            }
                            break;
                        default:
                            break;
                    }
                    String address = carGroupShareEntity.getLittleHelpJsonValue("address");
                    // For types other than 4 this writes an empty string, clearing any text the
                    // recycled row held.
                    viewHolder.twoTextView.setText(tv2Str);
                    // The address shows only when the address and both rectified coordinates are
                    // non-empty.
                    if (!StringUtils.isEmpty(address) && !StringUtils.isEmpty(carGroupShareEntity.getLittleHelpJsonValue("rectify_lat")) && !StringUtils.isEmpty(carGroupShareEntity.getLittleHelpJsonValue("rectify_lon"))) {// 地址及坐标存在的情况下才显示
                        viewHolder.address.setVisibility(View.VISIBLE);
                        viewHolder.address.setText(address);
                    } else
                        viewHolder.address.setVisibility(View.GONE);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that getView can refill a recycled row without new lookups;
     * which fields are set depends on type.
     */
    private class ViewHolder extends BaseViewHolder {// 列表item所有控件
        View top_view;// top_layout中的上半部分View
        CornerText dateTextView;
        LinearLayout diag_report_area;// 诊断报告分享
        TextView diag_report_title;
        TextView diag_report_check;
        TextView diag_report_content;
        View top_layout;
        View haveDataLayout;//下面提示的布局
        LinearLayout pay_info_area;
        TextView amount;
        TextView pay_get;
        TextView diag_report_time;
        TextView goods_name;
        RelativeLayout ait_report_area;
        TextView remindLabelTextView;
        TextView address;
        View moreArea;// 更多

        private ViewHolder() {
            super();
        }

    }

    /**
     * 处理更多进入渠道
     *
     * @param view
     */
    private void dealLittleHelpEnterEvent(View view, CarGroupShareEntity carGroupShareEntity) {
        // Items 1 and 33 show the more entry and every other id hides it; as in getView, item_id
        // must parse as an int.
        int item_id = Integer.parseInt(carGroupShareEntity.getLittleHelpJsonValue("item_id"));
        switch (item_id) {
            case 1:
            case 33:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any non-null value, even an empty string, enables the extras; null turns them off again for
     * rows drawn afterwards.
     */
    public void setIsLittleHelp(String isLittleHelp) {
        this.isHelp = isLittleHelp;
    }

    /**
     * Called by a field initializer, so it runs once per adapter. It builds a new
     * CommonInfoManager and parses its stored font size, which must then be an integer string, or
     * returns 16 when none is stored.
     */
    public int getUserTextSize() {
        CommonInfoManager commonInfoManager = new CommonInfoManager();
        if (commonInfoManager.getFontsize() != null) {
            return Integer.parseInt(commonInfoManager.getFontsize());
        } else {
            return 16;
        }

    }

}
