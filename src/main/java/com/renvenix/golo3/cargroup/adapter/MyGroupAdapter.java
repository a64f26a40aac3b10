package com.renvenix.golo3.cargroup.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.push.CarGroupUnReadMsg;
import com.renvenix.golo3.business.push.GroupNewDataLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.util.List;

/**
 * @ClassName: MyGroupAdapter
 * @Description: 我加入的车队
 */
public class MyGroupAdapter extends BaseAdapter {
    private Context context;
    private List<GroupEntity> list;
    private BitmapDisplayConfig headConfig;
    /**
     * The group selected in type 2 mode. It is matched by group id, not by reference, so a
     * different instance with the same id still shows as checked.
     */
    private GroupEntity groupentity;
    /**
     * 类型 1：显示勾选 2：显示单选
     */
    int type;

    /**
     * When true, a row shows the unread count or the new-data marker; when false both stay hidden.
     */
    boolean isShowMsgType = true;

    private GroupNewDataLogic groupNewDataLogic;
    private CarGroupUnReadMsg carGroupUnReadMsg;
    private FinalBitmap utils;

    /**
     * No list is set here, so getCount() is 0 until setData() is called.
     */
    public MyGroupAdapter(Context context) {
        this.context = context;
        utils = new FinalBitmap(context);
        headConfig = new BitmapDisplayConfig();
        headConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
        headConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
        carGroupUnReadMsg = Singlton.getInstance(CarGroupUnReadMsg.class);
        groupNewDataLogic = Singlton.getInstance(GroupNewDataLogic.class);
    }

    public MyGroupAdapter(Context context, List<GroupEntity> list) {
        this.context = context;
        this.list = list;
        utils = new FinalBitmap(context);
        headConfig = new BitmapDisplayConfig();
        headConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
        headConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
        carGroupUnReadMsg = Singlton.getInstance(CarGroupUnReadMsg.class);
        groupNewDataLogic = Singlton.getInstance(GroupNewDataLogic.class);
    }

    public void setData(List<GroupEntity> list) {
        this.list = list;
        // The reset only happens if setType(1) was called before setData(). The list must be
        // non-null here, or initCheckStatus() throws.
        if (type == 1) {
            initCheckStatus();
        }
        notifyDataSetChanged();
    }

    /** A new list of groups, as setData. */
    public void updateData(List<GroupEntity> list) {
        setData(list);
    }

    /** false: plain rows without check boxes (type 0); true: check boxes (type 1). */
    public void setCheckable(boolean checkable) {
        setType(checkable ? 1 : 0);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowMsgType(boolean isShowMsgType) {
        this.isShowMsgType = isShowMsgType;
    }


    public GroupEntity getgroupEntity() {
        return groupentity;
    }


    public void setgroupEntity(GroupEntity groupentity) {
        this.groupentity = groupentity;
        notifyDataSetChanged();
    }


    private void initCheckStatus() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
    }

    public FinalBitmap getFianl() {
        return utils;
    }

    public FinalBitmap getImageLoader() {
        return utils;
    }

    /** The image loader of the rows, as getImageLoader. */
    public FinalBitmap getBitmapLoader() {
        return utils;
    }

    /** The group picked in single-choice mode, as getgroupEntity. */
    public GroupEntity getSelectedGroup() {
        return groupentity;
    }

    public void setSelectedGroup(GroupEntity group) {
        setgroupEntity(group);
    }

    /** 1: check boxes, 2: single choice (as setType). */
    public void setSelectMode(int mode) {
        setType(mode);
    }

    public void release() {
        onDestory();
    }

    public void destroy() {
        onDestory();
    }

    /**
     * 清除已加载过的图片和锁住未加载的线程
     *
     */
    public void onDestory() {
        // After this, utils is null, so rows with a group url must not be bound again.
        if (utils != null) {
            utils.clearMemoryCache();
            utils.exitTasksEarly(true);
            utils = null;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GroupEntity getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.my_group_item, null);
            holder.head = (ImageView) v.findViewById(R.id.group_head_image);
            holder.leader = (ImageView) v.findViewById(R.id.group_leader_image);
            holder.name = (TextView) v.findViewById(R.id.group_name);
            holder.level = (TextView) v.findViewById(R.id.tx_level);
            holder.memberCount = (TextView) v.findViewById(R.id.tx_member_count);
            holder.classify = (TextView) v.findViewById(R.id.tx_classify);
            holder.shortDiv = (TextView) v.findViewById(R.id.txt_divider_short);
            holder.longDiv = (TextView) v.findViewById(R.id.txt_divider_long);
            holder.label_layout = (LinearLayout) v.findViewById(R.id.group_label_layout);
            holder.sign = (TextView) v.findViewById(R.id.group_sign_text);
            holder.check = (CheckBox) v.findViewById(R.id.check);
            holder.msg_count = (TextView) v.findViewById(R.id.new_msg_count);
            holder.msg_remind = (ImageView) v.findViewById(R.id.new_msg_remind);

            holder.radiobtn = (RadioButton) v.findViewById(R.id.group_single_check);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final GroupEntity entity = getItem(position);

        // Only the last row shows the long divider; all others show the short one.
        if (position == getCount() - 1) {
            holder.shortDiv.setVisibility(View.GONE);
            holder.longDiv.setVisibility(View.VISIBLE);
        } else {
            holder.shortDiv.setVisibility(View.VISIBLE);
            holder.longDiv.setVisibility(View.GONE);
        }
        if (type == 1) {
            holder.check.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            holder.check.setVisibility(View.GONE);
            holder.radiobtn.setVisibility(View.VISIBLE);
            // Recycled rows may carry an old checked state, so the radio is cleared first and set
            // only for the selected group. The selected group's id must be non-null for equals().
            holder.radiobtn.setChecked(false);
            if (groupentity != null && entity != null && groupentity.getGroup_id().equals(entity.getGroup_id())) {
                holder.radiobtn.setChecked(true);
            }
        }

        if (entity != null) {
            holder.check.setChecked(entity.getChecked());
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    entity.setChecked(isChecked);
                }
            });
            // A manage value of "1" shows the leader badge, "11" shows the applying badge, and
            // anything else, including null, hides the badge.
            if (entity.getManage() != null && entity.getManage().equals("1")) {
                holder.leader.setVisibility(View.VISIBLE);
                holder.leader.setImageResource(R.drawable.group_leader_bg);
            } else if (entity.getManage() != null && entity.getManage().equals("11")) {
                holder.leader.setVisibility(View.VISIBLE);
                holder.leader.setImageResource(R.drawable.group_applying_bg);
            } else {
                holder.leader.setVisibility(View.GONE);
            }
            if (entity.getGroup_url() != null) {
                utils.display(holder.head, entity.getGroup_url(), headConfig);
            } else {
                holder.head.setImageResource(R.drawable.group_default_head);
            }
            // 消息或新数据提醒
            if (isShowMsgType) {
                // 未读消息数
                int count = carGroupUnReadMsg.getMsgCount4Gid(entity.getGroup_id());
                // The unread count takes precedence over the new-data marker. Counts above 99 are
                // capped as text, for example 150 becomes "99+", while 7 stays "7".
                if (count > 0) {
                    holder.msg_remind.setVisibility(View.GONE);
                    holder.msg_count.setVisibility(View.VISIBLE);
                    String msgCount = "";
                    if (count > 99) {
                        msgCount = "99+";
                    } else {
                        msgCount = "" + count;
                    }
                    holder.msg_count.setText(msgCount);
                } else {
                    holder.msg_count.setVisibility(View.GONE);
                    if (groupNewDataLogic.haveNewData4GidMyCarGroup(entity.getGroup_id())) {
                        holder.msg_remind.setVisibility(View.VISIBLE);
                    } else {
                        holder.msg_remind.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.msg_remind.setVisibility(View.GONE);
                holder.msg_count.setVisibility(View.GONE);
            }

            if (entity.getGroup_name() != null) {
                holder.name.setText(entity.getGroup_name());
            } else {
                holder.name.setText("");
            }

            if (!StringUtils.isEmpty(entity.getLevel())) {
                holder.level.setVisibility(View.VISIBLE);
                holder.level.setText(entity.getLevel());
            } else {
                holder.level.setVisibility(View.GONE);
            }

            // The format string receives the member number and the shared-car count, and both
            // numbers are then coloured inside the resulting text.
            String countStrFormat = String.format(context.getString(R.string.car_group_title), entity.getNumber(), entity.getCount_car_share());
            SpannableStringBuilder countBuilder = Utils.getColorSpannBuilder(context.getResources().getColor(R.color.six_orange_normal), countStrFormat, entity.getNumber() + "", entity.getCount_car_share() + "");

            if (!StringUtils.isEmpty(countStrFormat)) {
                holder.memberCount.setText(countBuilder);
            } else {
                holder.memberCount.setText("");
            }

            if (!StringUtils.isEmpty(entity.getClassify())) {
                holder.classify.setVisibility(View.VISIBLE);
                holder.classify.setText(entity.getClassify());
            } else {
                holder.classify.setVisibility(View.GONE);
            }

            if (entity.getDes() != null) {
                holder.sign.setVisibility(View.VISIBLE);
                holder.sign.setText(entity.getDes());
            } else {
                holder.sign.setVisibility(View.GONE);
            }

            // Tapping a radio stores that entity as the selection and redraws every row, so only
            // one radio appears checked.
            holder.radiobtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupentity = entity;
                    notifyDataSetChanged();
                }
            });
        }

        return v;
    }

    /**
     * Kept in the row view's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public ImageView head;
        public ImageView leader;
        public TextView level;
        public TextView classify;
        public TextView name;
        public TextView memberCount;
        public TextView sign;
        public TextView shortDiv;
        public TextView longDiv;

        public LinearLayout label_layout;
        public TextView msg_count;
        public ImageView msg_remind;

        public CheckBox check;
        public RadioButton radiobtn;
    }

}
