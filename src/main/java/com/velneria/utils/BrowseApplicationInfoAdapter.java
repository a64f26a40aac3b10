/*
 * List adapter that shows one row per PackageInfo, with the app's icon and label looked up from
 * PackageManager each time a row is bound. Each new row inflates
 * browse_app_info_dialog_item_layout and stores a ViewHolder as the view's tag, so a recycled row
 * reuses its ImageView and TextView without calling findViewById again. The list given to the
 * constructor is kept by reference and read on every getCount and getItem call.
 */
package com.velneria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

public class BrowseApplicationInfoAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Must be non-null, because getCount calls size() on it with no check.
     */
    private List<PackageInfo> mlistAppInfo = null;
    LayoutInflater infater = null;

    public BrowseApplicationInfoAdapter(Context context,
                                        List<PackageInfo> apps) {
        mcontext = context;
        infater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mlistAppInfo = apps;
    }

    @Override
    public int getCount() {
        System.out.println("size"+mlistAppInfo.size());
        return mlistAppInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mlistAppInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("getView at " + position);
        ViewHolder holder;
        // The tag check also catches a recycled view that carries no ViewHolder, which is then
        // replaced by a new inflation.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the item root's layout_* attributes are not
            // resolved against the list.
            convertView = infater.inflate(R.layout.browse_app_info_dialog_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position comes from the list view and must be below getCount(), or List.get throws.
        PackageInfo appInfo = (PackageInfo) getItem(position);
        // Icon and label are fetched again on every bind and not cached, so scrolling re-queries
        // PackageManager for each visible row.
        PackageManager pm = mcontext.getPackageManager();
        holder.appIcon.setImageDrawable(pm.getApplicationIcon(appInfo.applicationInfo));
        holder.tvAppLabel.setText(pm.getApplicationLabel(
                appInfo.applicationInfo).toString());
        return convertView;
    }

    /**
     * Holds the row's two views; findViewById runs only in this constructor, once per inflated
     * row.
     */
    class ViewHolder {
        ImageView appIcon;
        TextView tvAppLabel;

        public ViewHolder(View view) {
            this.appIcon = (ImageView) view.findViewById(R.id.imgApp);
            this.tvAppLabel = (TextView) view.findViewById(R.id.tvAppLabel);
        }
    }
}
