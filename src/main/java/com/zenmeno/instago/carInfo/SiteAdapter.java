/*
 * Shows a list of strings. For each position it inflates the row layout passed to the constructor
 * and writes that position's string into the row's TextView with id item.
 */
package com.zenmeno.instago.carInfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.List;

public class SiteAdapter extends ArrayAdapter<String> {

    private int mResourceId;
    private Context mContext;
    public SiteAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        mResourceId = resource;
        mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        String str = getItem(position);
        // Inflating with a null parent means layout params on the row's root are not applied. The
        // layout must contain a TextView with id item, or findViewById returns null and setText
        // throws.
        View rootView = LayoutInflater.from(mContext).inflate(mResourceId,null);
        TextView textView = (TextView) rootView.findViewById(R.id.item);
        textView.setText(str);
        return rootView;
    }
}
