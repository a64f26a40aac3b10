/*
 * Shows a single-choice list of strings in a dialog nine tenths of the screen wide. The caller
 * fills it with setArray and hears the tapped position through RadioDialogItemCheckListener. The
 * inner adapter reads the dialog's array field directly, so swapping the array and calling
 * notifyDataSetChanged is enough to redraw. A tap reports the index and then dismisses the dialog.
 */
package com.renvenix.golo3.vin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 *单选列表对话框
 */
public class RadioDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * initView casts this to Activity to read the screen width. Both constructors
     * set it.
     */
    private Context mContext;
    private ListView listView;
    /**
     * Starts empty, so the adapter shows no rows until setArray is called.
     */
    private String array[] = new String[0];

    public RadioDialog(Context context) {
        super(context, R.style.DialogStyle);
        mContext = context;
    }

    /**
     * Sets mContext, which initView reads during onCreate.
     */
    public RadioDialog(Context context, int style) {
        super(context, style);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.radiobutton_dialog);
        initView();
    }

    public void setListener(RadioDialogItemCheckListener listener) {
        this.mListener = listener;
    }


    private RadioDialogItemCheckListener mListener;

    public interface RadioDialogItemCheckListener {
        void onItemCheck(int position);
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Width example: a 1080-pixel display gives 1080 * 9 / 10 = 972 pixels for the dialog, and
        // integer division drops any fraction. Height follows the content.
        int widths = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        int dialogWidth = widths * 9 / 10;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        listView = (ListView) findViewById(R.id.radio_listview);
        // The adapter only exists from here on. Because Dialog runs onCreate on its first show(),
        // setArray has to come after show().
        mAdapter = new RadioListViewAdapter(mContext);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    RadioListViewAdapter mAdapter;

    /**
     * 设置数据源
     *
     * @param array
     */
    public void setArray(String[] array) {
        this.array = array;
        // Since the adapter reads this field on every getCount and getView call, the notify is all
        // it takes to show the new items.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    class RadioListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater; // 动态布局映射

        public RadioListViewAdapter(Context context) {
            mInflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows instead of failing.
            return array == null ? 0 : array.length;
        }

        @Override
        public Object getItem(int position) {
            return array == null ? null : array[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener identifies rows by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // Each row is inflated once and keeps its TextView in a ViewHolder tag, so a recycled
            // row only gets new text.
            if (v == null) {
                v = mInflater.inflate(R.layout.item_radio, null);
                holder = new ViewHolder();
                holder.radio_text = (TextView) v.findViewById(R.id.radio_text);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            String text = array[position];
            holder.radio_text.setText(text);

            return v;
        }

        class ViewHolder {
            private TextView radio_text;
        }

        private Context mContext;
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The listener is optional, and the dialog closes after any tap either way.
        if (mListener != null)
            mListener.onItemCheck(i);
        dismiss();
    }
}
