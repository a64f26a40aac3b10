/*
 * Shows the friends a car is shared with and lets the user open friend selection to share it with
 * more. onCreate reads the car id, device serial and share records from the launching intent.
 * setupViews then turns each record's sharer id into a locally stored contact for the list and,
 * when a serial is present, requests the device's fence list through FenceCallback. ShareAdapter
 * draws each contact with a text that buildShareDescription builds from the matching record's item
 * codes and fence ids. saveShareData turns shareDataList into a JSON array string and stores it,
 * with the list, in the current car record through VehicleLogic.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:分享给好友
 */
public class ShareFriendsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 设备序列号
     */
    String serialNo;
    /**
     * 爱车id及车牌号
     */
    String carId, carPlateNum;
    /**
     * 分享好友列表
     */
    List<ShareData> shareDataList = null;
    /**
     * 保存好友id的联系人列表
     */
    List<ContactEntity> contacts = new ArrayList<ContactEntity>();
    /**
     * 车辆档案接口
     */
    CarArchivesInterface carArchivesInterface;
    /**
     * 分享好友适配器
     */
    ShareAdapter adapter;
    /**
     * 上下文环境
     */
    Context context;

    /**
     * 单例
     */
    public static ShareFriendsActivity instance;
    /**
     * 好友listView
     */
    ListView listView;
    /**
     * Obtained from ServiceLocator in onCreate before the listener is added to it; onDestroy
     * removes that listener again.
     */
    private VehicleLogic carLogic;

    /**
     * Holder of whichever row getView bound last; one field serves every row, so it is only
     * meaningful inside a single getView call.
     */
    ShareAdapter.ViewHolder viewHolder;


    /**
     * Fences looked up by bounds id in buildShareDescription; while this list is empty, fence ids
     * in share records are left out of every description.
     */
    List<EFence> fences = new ArrayList<EFence>();

    private EventListener eventListener = new ShareEventListener(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context = this;
        carLogic = ServiceLocator.getService(VehicleLogic.class);
        carArchivesInterface = new CarArchivesInterface(context);
        // The listener must be added after carLogic is assigned on the line above, and it stays
        // registered until onDestroy.
        carLogic.addListener(eventListener, new int[]{34, 35});
        // The plate number is read only when a car id is present, so it stays null if the intent
        // carries a plate alone.
        if (getIntent().hasExtra("mine_car_id")) {
            carId = getIntent().getStringExtra("mine_car_id");
            carPlateNum = getIntent().getStringExtra("mine_car_plate_num");
        }
        if (getIntent().hasExtra("serial_no")) {
            serialNo = getIntent().getStringExtra("serial_no");
        }
        // All extras must be read before setupViews, because loadContacts and the fence request
        // use shareDataList, carId and serialNo.
        if (getIntent().hasExtra("sharer_data")) {
            shareDataList = (List<ShareData>) getIntent().getSerializableExtra("sharer_data");
        }
        instance = this;
        // initView must run before setupViews, since setupViews looks up the list view in the
        // layout set here.
        initView(R.string.car_share_friends, R.layout.remind_friends, new int[]{R.drawable.titlebar_add_icon});
        setupViews();
    }

    /**
     * 绑定视图
     */
    private void setupViews() {
        listView = (ListView) findViewById(R.id.remind_listview);
        listView.setOnItemClickListener(new ItemClickListener(this));
        loadContacts();
        // Without a serial no fence request is made, so fences stays empty and descriptions show
        // share items only.
        if (!StringUtils2.isEmpty(serialNo)) {
            EfenceInterface efenceInterface = new EfenceInterface(this);
            efenceInterface.getFenceList(serialNo, null, new FenceCallback(this));
        }
    }

    @Override
    protected void rightClick(int location) {
        super.rightClick(location);
        Intent intent = new Intent(this, SelectFriendsActivity.class);
        intent.putExtra("mine_car_id", carId);
        intent.putExtra("serial_no", serialNo);
        intent.putExtra("flag", "1");
        // Sends the ids already shared with as one comma-joined string; for example, ids a and b
        // give "a,b," and then "a,b" once the last comma is cut.
        if (shareDataList != null && shareDataList.size() > 0) {
            String selectedFriendIds = "";
            for (int i = 0; i < shareDataList.size(); i++) {
                selectedFriendIds = selectedFriendIds + shareDataList.get(i).getSharer_id();
                selectedFriendIds = selectedFriendIds + ",";
            }
            if (selectedFriendIds.contains(",")) {
                selectedFriendIds = selectedFriendIds.substring(0, selectedFriendIds.lastIndexOf(","));
            }
            if (!StringUtils.isEmpty(selectedFriendIds)) {
                intent.putExtra("share_ids", selectedFriendIds);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and request code 1 are handled; the adapter is created on
        // first use and otherwise only told to redraw.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (getIntent().hasExtra("selectdata")) {
                        GetRemindFriendsInfo getRemindFriendsInfo = (GetRemindFriendsInfo) data
                                .getSerializableExtra("selectdata");
                        if (getRemindFriendsInfo != null) {
                            if (adapter == null) {
                                adapter = new ShareAdapter(context);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 初始化联系人
     */
    final void loadContacts() {
        // With no share records the list stays empty and friend selection opens straight away,
        // marked with the no_data extra.
        if (shareDataList != null && shareDataList.size() > 0) {
            // contacts is cleared before it is rebuilt, so calling this again replaces the rows
            // instead of adding to them.
            if (contacts != null && contacts.size() > 0) {
                contacts.clear();
            }
            for (int i = 0; i < shareDataList.size(); i++) {
                // Looks up each sharer id among the locally stored contacts; records with no
                // matching contact are skipped, and contains() keeps a contact from being added
                // twice.
                ContactEntity contact = DaoMaster.getInstance().getSession().getContactDao().getContact(shareDataList.get(i).getSharer_id());
                if (contact != null) {
                    if (!contacts.contains(contact)) {
                        contacts.add(contact);
                    }
                }
            }
            if (contacts != null && contacts.size() > 0) {
                // The adapter is made and attached only once; later rebuilds of contacts just call
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new ShareAdapter(context);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            Intent intent = new Intent(this, SelectFriendsActivity.class);
            intent.putExtra("mine_car_id", carId);
            intent.putExtra("serial_no", serialNo);
            intent.putExtra("flag", "1");
            intent.putExtra("no_data", "no_data");
            startActivity(intent);
        }
    }

    /**
     * Reads the outer contacts list as its rows and looks up each row's share record in
     * shareDataList, so both lists must be kept current before the list is redrawn.
     */
    class ShareAdapter extends BaseAdapter {
        Context context;
        private FinalBitmap bitmapLoader;

        private BitmapDisplayConfig headOptions, carLogoOptions;

        public ShareAdapter(Context context) {
            this.context = context;
            bitmapLoader = new FinalBitmap(context);
            headOptions = new BitmapDisplayConfig();
            headOptions.setLoadfailDrawable(context.getResources().getDrawable((R.drawable.square_default_head)));
            headOptions.setLoadingDrawable(context.getResources().getDrawable((R.drawable.square_default_head)));
            carLogoOptions = new BitmapDisplayConfig();
            carLogoOptions.setLoadingDrawable(context.getResources().getDrawable((R.drawable.friends_car_logo)));
        }

        /**
         * 暂停图片加载
         */
        public void pauseLoading() {
            if (bitmapLoader != null) {
                bitmapLoader.onPause();
            }
        }

        /**
         * 恢复图片加载
         */
        public void resumeLoading() {
            if (bitmapLoader != null) {
                bitmapLoader.onResume();
            }
        }

        /**
         * 释放图片加载
         */
        public void releaseLoading() {
            // Setting bitmapLoader to null afterwards turns pauseLoading and resumeLoading into
            // no-ops.
            if (bitmapLoader != null) {
                bitmapLoader.onDestroy();
                bitmapLoader.exitTasksEarly(true);
                bitmapLoader = null;
            }
        }

        @Override
        public int getCount() {
            // A null contacts list counts as zero rows.
            return contacts == null ? 0 : contacts.size();
        }

        public ContactEntity getContact(int position) {
            return contacts == null ? null : contacts.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getContact(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated once and then reused, with their holder kept as the view's
                // tag; the code below sets every field again so reused rows show no stale state.
                convertView = LayoutInflater.from(context).inflate(R.layout.select_friends_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleLayout = convertView.findViewById(R.id.item_title);
                viewHolder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
                viewHolder.headImage = (ImageView) convertView.findViewById(R.id.item_head_image);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_contact_status);
                viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.item_sex);
                viewHolder.carIcon = (ImageView) convertView.findViewById(R.id.item_car);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
                viewHolder.signView = (TextView) convertView.findViewById(R.id.item_sign);
                viewHolder.checkBox = (RadioButton) convertView.findViewById(R.id.friends_check);
                viewHolder.rowImage = (ImageView) convertView.findViewById(R.id.image_row);
                viewHolder.lineView = (TextView) convertView.findViewById(R.id.image_liner);
                viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ContactEntity contact = contacts.get(position);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setText(context.getString(R.string.cancellation_of_share));
            viewHolder.deleteButton.setOnClickListener(new CancelShareListener(this, position));
            viewHolder.titleLayout.setVisibility(View.GONE);
            // Shows the user's own name for the contact when one is set, and the nickname
            // otherwise.
            if (contact != null && !StringUtils2.isEmpty(contact.getRename()) && contact.getRename().length() > 0) {
                viewHolder.nameView.setText(contact.getRename());
            } else {
                viewHolder.nameView.setText(contact.getNick_name());
            }
            viewHolder.sexIcon.setVisibility(View.VISIBLE);
            // Only sex "0" gets the female icon; any other value, including null, gets the male
            // icon.
            if ("0".equals(contact.getSex())) {
                viewHolder.sexIcon.setImageResource(R.drawable.friends_female);
            } else {
                viewHolder.sexIcon.setImageResource(R.drawable.friends_male);
            }
            viewHolder.signView.setVisibility(View.GONE);
            // Each share record whose sharer id equals this contact's id is checked; if several
            // match, the text from the last one stays in place.
            if (shareDataList != null && shareDataList.size() > 0) {
                for (int i = 0; i < shareDataList.size(); i++) {
                    if (contact.getContactId().equals(shareDataList.get(i).getSharer_id())) {
                        viewHolder.signView.setVisibility(View.VISIBLE);
                        String shareDesc = buildShareDescription(shareDataList.get(i).getShare_item(), shareDataList.get(i).getShare_fence());
                        if (shareDesc.length() > 0) {
                            viewHolder.signView.setText(shareDesc);
                        }
                    }
                }
            }
            if (contact.getFace_url() != null) {
                bitmapLoader.display(viewHolder.headImage, contact.getFace_url(), headOptions);
            } else {
                viewHolder.headImage.setImageResource(R.drawable.square_default_head);
            }
            viewHolder.headImage.setOnClickListener(new HeadClickListener(this, contact));
            if (contact.getCar_logo_url() != null) {
                viewHolder.carIcon.setVisibility(View.VISIBLE);
                bitmapLoader.display(viewHolder.carIcon, contact.getCar_logo_url(), carLogoOptions);
            } else {
                viewHolder.carIcon.setVisibility(View.GONE);
            }

            // 根据角色位标识显示专家技师或技师图标
            int roles = Integer.valueOf(contact.getRoles());
            // Bit 16 shows the expert icon, whatever the other bits; roles 17 and 19 both show it.
            if ((roles & 16) == 16) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setBackgroundResource(R.drawable.expert_artificer_logo);
            } else if ((roles & 0x16) != 16
                    && (roles & 1) == 1) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setBackgroundResource(R.drawable.im_tech_sign);
            } else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.rowImage.setVisibility(View.GONE);
            viewHolder.lineView.setVisibility(View.VISIBLE);
            return convertView;
        }

        class ViewHolder {

            //组名
            public View titleLayout;
            //索引
            public TextView sortKey;
            //头像
            public ImageView headImage;

            //用户状态
            public ImageView statusIcon;
            //性别
            public ImageView sexIcon;
            //车标
            public ImageView carIcon;
            //昵称
            public TextView nameView;
            //备注
            public TextView signView;
            //单选按钮
            public RadioButton checkBox;
            //跳转图标
            public ImageView rowImage;

            public TextView lineView;

            public Button deleteButton;
        }
    }

    /**
     * 构造分享描述内容
     */
    final String buildShareDescription(String shareItem, String shareFence) {
        // Maps item codes 1 to 8 to their labels, joins them with "、" and ignores unknown codes;
        // for example, "1,3" gives the path label, "、" and then the report label, once the
        // trailing "、" is cut.
        String shareDescription = "";
        if (!StringUtils2.isEmpty(shareItem)) {
            String[] shareItemString = shareItem.split(",");
            if (shareItemString != null && shareItemString.length > 0) {
                for (int i = 0; i < shareItemString.length; i++) {
                    if (shareItemString[i].equals("1")) {
                        shareDescription += getString(R.string.car_share_path) + "、";
                    } else if (shareItemString[i].equals("2")) {
                        shareDescription += getString(R.string.car_share_trip) + "、";
                    } else if (shareItemString[i].equals("3")) {
                        shareDescription += getString(R.string.car_share_report) + "、";
                    } else if (shareItemString[i].equals("4")) {
                        shareDescription += getString(R.string.car_share_warn_fault) + "、";
                    } else if (shareItemString[i].equals("5")) {
                        shareDescription += getString(R.string.car_share_warn_burgle) + "、";
                    } else if (shareItemString[i].equals("6")) {
                        shareDescription += getString(R.string.drive) + "、";
                    } else if (shareItemString[i].equals("7")) {
                        shareDescription += getString(R.string.car_share_warn_safety) + "、";
                    } else if (shareItemString[i].equals("8")) {
                        shareDescription += getString(R.string.car_share_warn_daily) + "、";
                    }
                }
                if (!StringUtils2.isEmpty(shareDescription) && shareDescription.length() > 0) {
                    shareDescription = shareDescription.substring(0, shareDescription.length() - 1);
                }
            }
        }
        // Fence names go in brackets after the items, with "、" and the "and" label between the two
        // parts when items came first; for example, ids "10,12" that match fences A and B add the
        // fence label, then "(A、B)".
        if (!StringUtils2.isEmpty(shareFence) && fences != null && fences.size() > 0) {
            String shareFenceIds[] = shareFence.split(",");
            if (shareFenceIds != null && shareFenceIds.length > 0) {
                if (!StringUtils2.isEmpty(shareDescription)) {
                    shareDescription += "、" + getString(R.string.and) + getString(R.string.electronic_fence) + "(";
                } else {
                    shareDescription += getString(R.string.electronic_fence) + "(";
                }
                // Fence names appear in the order of the ids in shareFence, and ids that match no
                // loaded fence are skipped.
                for (int i = 0; i < shareFenceIds.length; i++) {
                    for (int j = 0; j < fences.size(); j++) {
                        if (shareFenceIds[i].equals(fences.get(j).getBounds_id())) {
                            shareDescription = shareDescription + fences.get(j).getName() + "、";
                        }
                    }
                }
            }
            if (!StringUtils2.isEmpty(shareDescription) && shareDescription.length() > 0) {
                // Only a trailing "、" is cut, so if no fence id matched, the text ends in the
                // fence label followed by "()".
                if (shareDescription.endsWith("、")) {
                    shareDescription = shareDescription.substring(0, shareDescription.length() - 1);
                }
                shareDescription = shareDescription + ")";
            }

        }
        return shareDescription;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseLoading();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call from onCreate, so this activity gets no more logic events
        // once it is destroyed.
        carLogic.removeListener(eventListener);
        if (adapter != null) {
            adapter.releaseLoading();
        }
        // instance is cleared only while it still points here, so a newer copy of the activity
        // that has already set itself is left alone.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 保存分享数据
     */
    final void saveShareData() {
        // Builds one JSON array of share records; for example, two records give "[{...},{...}]"
        // and an empty list gives "[]".
        StringBuffer sharerStr = new StringBuffer();
        sharerStr.append("[");
        try {
            // One JSONObject is reused for every record, and put() replaces its three keys each
            // time, so each toString call captures only the current record.
            JSONObject log = new JSONObject();
            for (int i = 0; i < shareDataList.size(); i++) {
                log.put("sharer_id", shareDataList.get(i).getSharer_id());
                log.put("share_item", shareDataList.get(i).getShare_item());
                log.put("share_fence", shareDataList.get(i).getShare_fence());
                sharerStr.append(NBSJSONObjectInstrumentation.toString(log)).append(",");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cuts the comma after the last record; with no records the last character is "[", so
        // nothing is removed.
        if (sharerStr.charAt(sharerStr.length() - 1) == ',') {
            sharerStr.deleteCharAt(sharerStr.length() - 1);
        }
        sharerStr.append("]");
        // The current car record gets both the list and its JSON string, becomes the current car
        // record again and is then passed to updateCarCord.
        CarCord mine = carLogic.getCurrentCarCord();
        mine.setShareDataList(shareDataList);
        mine.setSharer_data(sharerStr.toString());
        carLogic.setCurrentCarCord(mine);
        carLogic.updateCarCord(mine);
    }
}
