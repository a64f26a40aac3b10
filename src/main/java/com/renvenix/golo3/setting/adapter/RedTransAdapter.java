/*
 * Binds a list of transfer records to list rows, one row per record showing name, sex icon,
 * signature, avatar, car logo, amount and date. Callers supply the list through the two-argument
 * constructor, setItems or updateItems, and setItems turns null into an empty list. getCount and
 * getEntity read that list, and getView builds or reuses a row and fills it from the record.
 * Avatar and car images load through a FinalBitmap, using display configs built in the
 * constructors.
 */
package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RedTransAdapter extends BaseAdapter {
	private List<RedTransListItemEntity> items;
	Context context;
	private FinalBitmap imageLoader;

	/**
	 * The head config shows the default head drawable both while loading and on failure; the car
	 * config sets only a loading drawable.
	 */
	private BitmapDisplayConfig headDisplayConfig,carDisplayConfig;
	private FinalBitmap cacheLoader;
	
	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}
	
	/**
	 * Leaves items null, so getCount returns 0 and getEntity returns null until setItems or
	 * updateItems supplies a list.
	 */
	public RedTransAdapter(Context context) {
		this.context = context;

		imageLoader = new FinalBitmap(context);
		headDisplayConfig = new BitmapDisplayConfig();
		headDisplayConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head)); 
		headDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
		
		carDisplayConfig = new BitmapDisplayConfig();
		carDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
	}

	public RedTransAdapter(Context context, List<RedTransListItemEntity> items) {
		this.context = context;
		this.items = items;
		imageLoader = new FinalBitmap(context);
		headDisplayConfig = new BitmapDisplayConfig();
		headDisplayConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head)); 
		headDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
		
		carDisplayConfig = new BitmapDisplayConfig();
		carDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
		
		// Passes through setItems so that a null list argument becomes an empty ArrayList.
		setItems(this.items);

		// Configures a second loader with a load thread size of 100 and a memory cache percent of
		// 0.2.
		if (cacheLoader == null) {
			cacheLoader = new FinalBitmap(context);
			cacheLoader.configBitmapLoadThreadSize(100);
			cacheLoader.configMemoryCachePercent(0.2F);
			
			
		}
	}

	/**
	 * 通知adapter更新数据和更新UI
	 * 
	 * @param items
	 */
	public void updateItems(List<RedTransListItemEntity> items) {
		setItems(items);
		// Notifying after replacing the list makes the attached view query getCount and getView
		// again.
		notifyDataSetChanged();
	}
	
	/**
	 * A non-null list is kept by reference, not copied, so the caller's later changes show up
	 * after the next notify.
	 */
	public void setItems(List<RedTransListItemEntity> list) {
		if(list == null) {
			this.items = new ArrayList<RedTransListItemEntity>();
		} else {
		    this.items = list;
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}


	/**
	 * The position must lie between 0 and size minus 1, or List.get throws
	 * IndexOutOfBoundsException.
	 */
	public RedTransListItemEntity getEntity(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so the id of a record changes when records are inserted or removed
		// above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; its child views are cached in
		// a ViewHolder tag so findViewById runs once per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.im_red_transfer_list_item, null);
			holder.headView = (ImageView) convertView.findViewById(R.id.item_head_image);
			holder.priceView = (TextView) convertView.findViewById(R.id.red_acom);
			holder.dateView = (TextView) convertView.findViewById(R.id.red_date);
			holder.sexView = (ImageView) convertView.findViewById(R.id.item_sex);
			holder.carView = (ImageView) convertView.findViewById(R.id.item_car);
			holder.signView = (TextView) convertView.findViewById(R.id.item_sign);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RedTransListItemEntity entity = getEntity(position);
		
		if (entity != null) {
			//昵称
			if(entity.getRed_rename()!=null&&entity.getRed_rename().length()>0){
				holder.nameView.setText(entity.getRed_rename());
			}else{
				holder.nameView.setText(entity.getRed_nick_name());
			}
			
			//性别
			
			holder.sexView.setVisibility(View.VISIBLE);			
			// Only the exact string "0" selects the female icon; null, "1" or any other value
			// shows the male icon.
			if (entity.getRed_sex()!=null&&"0".equals(entity.getRed_sex())) {
				holder.sexView.setImageResource(R.drawable.friends_female);
			} else {
				holder.sexView.setImageResource(R.drawable.friends_male);
			}
			
	       //设置签名：
			String signature = entity.getRed_signature();
			// Because rows are recycled, each field sets its visibility in both branches, so a
			// reused row never keeps the previous record's hidden or shown state.
			if (StringUtils.isEmpty(signature)) {
				holder.signView.setVisibility(View.GONE);
			} else {
				holder.signView.setVisibility(View.VISIBLE);
				holder.signView.setText(entity.getRed_signature());
			}
			
			// A null URL sets the default head drawable directly; any non-null URL, even an empty
			// one, goes to the loader, which falls back to the same drawable on failure.
			if(entity.getRed_face_url()!=null){
				imageLoader.display(holder.headView, entity.getRed_face_url(), headDisplayConfig);
				holder.headView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}else{
				holder.headView.setImageResource(R.drawable.square_default_head);
				holder.headView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//进入个人详情界面
					}
				});
			}
			
			//车型
			
			if(entity.getRed_car_url()!=null){
				holder.carView.setVisibility(View.VISIBLE);
				imageLoader.display(holder.carView, entity.getRed_car_url(),carDisplayConfig);
			}else{
				holder.carView.setVisibility(View.GONE);
			}
			
			//金额
			
			String accompany = entity.getRed_price();
			// The amount string is shown unformatted; null or "" hides the view.
			if (accompany != null&&!"".equals(accompany)) {
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceView.setText(entity.getRed_price());
			} else {
				holder.priceView.setVisibility(View.GONE);
			}
			
			//时间
			
			if (entity.getRed_date_time()!=null&&!"".equals(entity.getRed_date_time())) {
				holder.dateView.setVisibility(View.VISIBLE);
				// The date string is reformatted through FavoriteLogic.formatDate with the pattern
				// yyyy-MM-dd before display.
				holder.dateView.setText("" + FavoriteLogic.formatDate(entity.getRed_date_time(), "yyyy-MM-dd"));
			} else {
				holder.dateView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	// 表现对象
	class ViewHolder {
		public TextView nameView, dateView, signView,priceView;
		public ImageView headView, sexView, carView;
	}
}
