package com.renvenix.golo3.customize.emergency;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 救援适配器
 */
public class CustomizeEmergencyAdapter extends BaseAdapter {
    /**
     * Lists are kept per type key, and only the list for currentType is shown. Each type keeps its
     * own accumulated rows across switches.
     */
    private Map<String, List<EmergencyMy>> emergencyMap = new HashMap<String, List<EmergencyMy>>();
    private String currentType = null;
    private LayoutInflater inflater = null;
    private FinalBitmap bitmapLoader;
    Context context;
    LocationResult location;
    private AnimationDrawable animationDrawable;
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;
    private SimpleDateFormat dateFormat;
   

    private AdapterCallback callback;

    public interface AdapterCallback {

    }

    public CustomizeEmergencyAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        bitmapLoader = new FinalBitmap(this.context);
        // The default head image is the placeholder in the display config. It is also set directly
        // when an entry has no face URL.
        Drawable mDrawableRes = context.getResources().getDrawable(R.drawable.square_default_head);
        displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(mDrawableRes);
        displayConfig.setLoadfailDrawable(mDrawableRes);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * This constructor also takes a location and a callback. The one-argument constructor leaves
     * both null.
     */
    public CustomizeEmergencyAdapter(Context context, LocationResult location, AdapterCallback callBack) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        bitmapLoader = new FinalBitmap(this.context);
        this.location = location;
        Drawable mDrawableRes = context.getResources().getDrawable(R.drawable.square_default_head);
        displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(mDrawableRes);
        displayConfig.setLoadfailDrawable(mDrawableRes);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.callback = callBack;
    }

    /**
     * For type "my", entries with a null user id or the current user's id are dropped, and other
     * types keep everything. For example, 3 "my" entries with one own and one null id append 1.
     * The first call for a type stores the list, later calls append, and currentType switches even
     * when nothing is added.
     */
    public void appendList(List<EmergencyMy> list, String type) {
        List<EmergencyMy> items = new ArrayList<EmergencyMy>();
        for (int i = 0; i < list.size(); i++) {
            EmergencyMy emergency = list.get(i);
            if ("my".equals(type)) {
                if (emergency.getUser_id() != null && !emergency.getUser_id().equals(AppConfig.getUserId())) {
                    items.add(emergency);
                }
            } else {
                items.add(emergency);
            }
        }
        if (emergencyMap.get(type) == null) {
            emergencyMap.put(type, items);
        } else {
            emergencyMap.get(type).addAll(items);
        }
        this.currentType = type;
        notifyDataSetChanged();
    }

    public List<EmergencyMy> getCurrentList() {
        return emergencyMap.get(currentType);
    }


    @Override
    public int getCount() {
        // This returns 0 when the current type has no list yet, including before the first
        // appendList, while currentType is still null.
        return emergencyMap.get(currentType) != null ? emergencyMap.get(currentType).size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // This returns the position, not the entry. Use getCurrentList() to get the data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        EmergencyViewHolder holder;
        // Rows are recycled, so a view state set in one branch carries over to other rows unless
        // another branch resets it.
        if (v == null) {
            holder = new EmergencyViewHolder();
            v = inflater.inflate(R.layout.emergency_vmt_shop_item, null);
            holder.topLayout = v.findViewById(R.id.top_layout);
            holder.topShowView = v.findViewById(R.id.top_show_view);
            holder.dateText = (TextView) v.findViewById(R.id.date_text);
            holder.head = (ImageView) v.findViewById(R.id.head);
            holder.sex = (ImageView) v.findViewById(R.id.sex);
            holder.carLogo = (ImageView) v.findViewById(R.id.car_logo);
            holder.serverType = (TextView) v.findViewById(R.id.server_type);
            holder.status = (TextView) v.findViewById(R.id.status);
            holder.time = (TextView) v.findViewById(R.id.time);
            holder.address = (TextView) v.findViewById(R.id.address);
            holder.amount = (TextView) v.findViewById(R.id.amount);
            holder.name = (TextView) v.findViewById(R.id.name);
            holder.distance = (TextView) v.findViewById(R.id.distance);
            holder.serverAmount = (TextView) v.findViewById(R.id.server_amount);
            holder.tips = (TextView) v.findViewById(R.id.tips);
            holder.reward = (TextView) v.findViewById(R.id.reward);
            holder.grab = (TextView) v.findViewById(R.id.grab);
            holder.grabed = (ImageView) v.findViewById(R.id.grabed);
            holder.lineBottom = v.findViewById(R.id.line_bottom);
            holder.grabGay = (TextView) v.findViewById(R.id.grab_gay);
            holder.grabVmt = (TextView) v.findViewById(R.id.grab_vmt);
            holder.enterIcon = (ImageView) v.findViewById(R.id.enter_icon);
            
            holder.carInfo = (TextView) v.findViewById(R.id.car_info);
            v.setTag(holder);
        } else {
            holder = (EmergencyViewHolder) v.getTag();
        }

        if (emergencyMap.get(currentType) != null && emergencyMap.get(currentType).size() > 0) {
            final EmergencyMy emergency = emergencyMap.get(currentType).get(position);
            if (!StringUtils.isEmpty(emergency.getFaceUrl())) {
                bitmapLoader.display(holder.head, emergency.getFaceUrl(), displayConfig);
            } else {
                holder.head.setImageResource(R.drawable.square_default_head);
            }
            holder.name.setText(emergency.getNick_name());
            if ("0".equals(emergency.getSex())) {
                holder.sex.setImageResource(R.drawable.friends_female);
            } else {
                holder.sex.setImageResource(R.drawable.friends_male);
            }
            // The time is in seconds. Multiplying by 1000L keeps the product in long milliseconds,
            // so 86400 becomes 86,400,000.
            String currentDate = DateUtils.formatDate(emergency.getTime() * 1000L, DateUtils.DATE_PATTERN);
            holder.time.setText(DateUtils.formatTime(emergency.getTime() * 1000L));
            // The date header appears only when the day differs from the previous row. The first
            // row always shows it, but without the top spacer.
            if (position != 0) {
                String lastDate = DateUtils.formatDate(emergencyMap.get(currentType).get(position - 1).getTime() * 1000L, DateUtils.DATE_PATTERN);
                if (currentDate.equals(lastDate)) {
                    holder.topLayout.setVisibility(View.GONE);
                } else {
                    holder.topLayout.setVisibility(View.VISIBLE);
                    holder.topShowView.setVisibility(View.VISIBLE);
                    holder.dateText.setText(currentDate);
                }
            } else {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.topShowView.setVisibility(View.GONE);
                holder.dateText.setText(currentDate);
            }

            // The grab details are shown only for the repair-shop type, even when the value is
            // present.
            if (!StringUtils.isEmpty(emergency.getGrab_gay())) {
                if (AppConfig.appType.equals(AppConfig.repairShopType)) {
                    holder.grabGay.setVisibility(View.VISIBLE);
                    holder.grabVmt.setVisibility(View.VISIBLE);
                    holder.grabVmt.setText(emergency.getGrab_gay());
                }
            } else {
                holder.grabGay.setVisibility(View.GONE);
                holder.grabVmt.setVisibility(View.GONE);
            }
            
            if (emergency.getCar_info() != null) {
            	if (!StringUtils.isEmpty(emergency.getCar_info().getBrand()) && StringUtils.isEmpty(emergency.getCar_info().getSeries())) {
            		//车系为空
            		holder.carInfo.setVisibility(View.VISIBLE);
            		holder.carInfo.setText(emergency.getCar_info().getBrand());
				} else if (!StringUtils.isEmpty(emergency.getCar_info().getBrand()) && !StringUtils.isEmpty(emergency.getCar_info().getSeries())) {
					holder.carInfo.setVisibility(View.VISIBLE);
					holder.carInfo.setText(emergency.getCar_info().getBrand() + "/" + emergency.getCar_info().getSeries());
				} else {
					holder.carInfo.setVisibility(View.GONE);
				}
			} else {
				holder.carInfo.setVisibility(View.GONE);
			}
            
            
            if (!TextUtils.isEmpty(emergency.getAddr())) {
                holder.address.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                holder.address.setText(emergency.getAddr());
                holder.distance.setText(NetworkUtils.formatDistance(emergency.getDis()));
                holder.address.setVisibility(View.VISIBLE);
                holder.distance.setVisibility(View.VISIBLE);
            } else {
                holder.address.setVisibility(View.GONE);
                holder.distance.setVisibility(View.GONE);
            }
            // Both strings must parse as numbers, or Float.parseFloat throws. Price "50" with
            // money "5.5" shows a server amount of ￥50.00, a total of ￥55.50 and tips of ￥5.50.
            if (!StringUtils.isEmpty(emergency.getPrice()) && !StringUtils.isEmpty(emergency.getMoney())) {
                holder.serverAmount.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(emergency.getPrice())));
                float dp = Float.parseFloat(emergency.getPrice()) + Float.parseFloat(emergency.getMoney());
                holder.amount.setText("￥" + new DecimalFormat("0.00").format(dp));
                holder.tips.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(emergency.getMoney())));
            } else {
                holder.serverAmount.setText("");
                holder.amount.setText("");
                holder.tips.setText("");
            }
            // bindGrabButton sets the status visibility first. The status block below can only
            // hide it, so this call must stay before that block.
            bindGrabButton(holder, emergency);
            holder.serverType.setText(emergency.getTag());

            if (currentType != null) {
                // "client" rows map numeric statuses 1, 2, 4 and 5 to labels and colours, and any
                // other status hides the label. Other types colour the label only when the server
                // text equals one of these localized strings.
                if (currentType.equals("client")) {
                    holder.head.setOnClickListener(new HeadClickListener(this, emergency));
                    holder.status.setText(emergency.getEmergency_status());
                    switch (emergency.getStatus()) {
                        case 1:
                            holder.status.setText(context.getString(R.string.busi_order_pay_not));
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.orange_normal));
                            break;
                        case 2:
                            holder.status.setText(context.getString(R.string.wait_pay));
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.orange_normal));
                            break;
                        case 4:
                            holder.status.setText(context.getString(R.string.busi_order_pay_done));
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.green_normal));
                            break;
                        case 5:
                            holder.status.setText(context.getString(R.string.group_friends_cancel));
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.gray));
                            break;
                        default:
                            holder.status.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    holder.status.setText(emergency.getEmergency_status());
                    if (!StringUtils.isEmpty(emergency.getEmergency_status())) {
                        if (emergency.getEmergency_status().equals(context.getString(R.string.busi_order_pay_not))) {
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.orange_normal));
                        } else if (emergency.getEmergency_status().equals(context.getString(R.string.wait_pay))) {
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.orange_normal));
                        } else if (emergency.getEmergency_status().equals(context.getString(R.string.group_friends_cancel))) {
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.gray));
                        } else if (emergency.getEmergency_status().equals(context.getString(R.string.busi_order_pay_done))) {
                            holder.status.setBackgroundColor(context.getResources().getColor(R.color.green_normal));
                        }
                    } else {
                        holder.status.setVisibility(View.GONE);
                    }
                }
            }
            if (position == this.getCount() - 1) {
                holder.lineBottom.setVisibility(View.GONE);
            } else {
                holder.lineBottom.setVisibility(View.GONE);
            }
        }
        return v;
    }

    private void bindGrabButton(EmergencyViewHolder holder, final EmergencyMy emergency) {
        // "my" rows never show the grab button. For other rows, history_data "1" means the
        // emergency was already grabbed, so the status and grabbed mark are shown instead.
        if ("my".equals(currentType)) {
            holder.grab.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
        } else {
        	holder.status.setVisibility(View.GONE);
            if (emergency.getHistory_data() != null && emergency.getHistory_data().equals("1")) {
                holder.grab.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.grabed.setVisibility(View.VISIBLE);
                holder.enterIcon.setVisibility(View.GONE);
            } else {
            	ShopLogic shopLogic=ServiceLocator.getInstance(ShopLogic.class);
            	// For limited members, only the enter icon is touched, so no grab listener is
            	// attached.
            	if(shopLogic.isLimitedMember()){
            		holder.enterIcon.setVisibility(View.GONE);
            		holder.grabed.setVisibility(View.GONE);
            		holder.grab.setVisibility(View.GONE);
            	}else{
	                holder.enterIcon.setVisibility(View.VISIBLE);
	                holder.grabed.setVisibility(View.GONE);
	                holder.grab.setVisibility(View.VISIBLE);
	                holder.grab.setOnClickListener(new GrabClickListener(this, emergency));
            	}
            }
        }
    }
    /**
     * 设置动画是否执行
     *
     * @param selected 动画是否执行
     */
    public void setAnimating(boolean selected) {
        // Selecting the animation restarts it from frame 0, even if it is already running.
        // Deselecting it stops and rewinds it. Both do nothing while no drawable is set.
        if (selected && animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            animationDrawable.start();
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * 清空list
     *
     * @param type 类型
     */
    public void clearList(String type) {
        if (emergencyMap != null && emergencyMap.get(type) != null) {
            // The list is emptied in place and the key is kept, so getCurrentList() returns an
            // empty list rather than null.
            emergencyMap.get(type).clear();
            notifyDataSetChanged();
        }
    }

    /**
     * list是否有数据
     *
     * @param type 类型
     * @return true 有数据 false 没数据
     */
    public boolean hasData(String type) {
        return emergencyMap != null && emergencyMap.get(type) != null && emergencyMap.get(type).size() > 0;
    }

    /**
     * 移除list 中的item
     *
     * @param type 类型
     * @param id   救援ID
     */
    public void removeItemById(String type, String id) {
        // Removal applies only to the "new" list, and entries are matched by id. A null id does
        // nothing.
        if (id != null && "new".equals(type)) {
            if (emergencyMap != null && emergencyMap.get(type) != null) {
                for (int i = 0; i < emergencyMap.get(type).size(); i++) {
                    if (id.equals(emergencyMap.get(type).get(i).getId())) {
                        emergencyMap.get(type).remove(i);
                        i--;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    class EmergencyViewHolder {
        TextView dateText;
        View topLayout;
        View topShowView;
        ImageView head;
        ImageView sex;
        ImageView carLogo;
        TextView serverType;
        TextView status;
        TextView time;
        TextView address;
        TextView amount;
        TextView name;
        TextView distance;
        TextView serverAmount;
        TextView tips;
        TextView reward;
        TextView grab;
        ImageView grabed;
        View lineBottom;
        TextView grabGay;
        TextView grabVmt;
        ImageView enterIcon;
        TextView carInfo;
        
    }
}
