package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册里的照片网格：点按选中或取消，最多 maxNum 张；下面是“原图”选框和确定按钮。
 * Arguments: "list" (PhotoSerializable), "count" (already chosen), "maxNum". Each change of the
 * selection goes to the host's OnPhotoSelectClickListener; the confirm button to the
 * IClickConfimButtonListener set with setClickConfimButtonListener.
 */
public class PhotoFragment extends Fragment {

    /**
     * 选中的照片变化
     */
    public interface OnPhotoSelectClickListener {
        void onPhotoSelectClickListener(List<PhotoInfo> list);
    }

    /**
     * 点击确定按钮
     */
    public interface IClickConfimButtonListener {
        void clickConfim();
    }

    private IClickConfimButtonListener confimButtonListener;
    private List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    private final List<PhotoInfo> selected = new ArrayList<PhotoInfo>();
    private int maxNum = 6;
    private int count;
    private CheckBox originalBox;

    public void setClickConfimButtonListener(IClickConfimButtonListener listener) {
        this.confimButtonListener = listener;
    }

    /**
     * 是否勾选了“原图”（不压缩）
     */
    public boolean getCheboxStatus() {
        return originalBox != null && originalBox.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            maxNum = args.getInt("maxNum", maxNum);
            count = args.getInt("count", 0);
            PhotoSerializable seri = (PhotoSerializable) args.getSerializable("list");
            if (seri != null && seri.getList() != null) {
                photos = seri.getList();
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(pad / 2);
        grid.setVerticalSpacing(pad / 2);
        grid.setAdapter(new PhotoAdapter(context));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        originalBox = new CheckBox(context);
        originalBox.setText("原图");
        bottom.addView(originalBox, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(pad * 2, pad, pad * 2, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confimButtonListener != null) {
                    confimButtonListener.clickConfim();
                }
            }
        });
        bottom.addView(confirm);
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void toggle(PhotoInfo info, CheckBox box) {
        if (info.isChoose()) {
            info.setChoose(false);
            selected.remove(info);
        } else {
            if (count + selected.size() >= maxNum) {
                Toast.makeText(getActivity(), "最多选择" + maxNum + "张", Toast.LENGTH_SHORT).show();
                box.setChecked(false);
                return;
            }
            info.setChoose(true);
            selected.add(info);
        }
        box.setChecked(info.isChoose());
        if (getActivity() instanceof OnPhotoSelectClickListener) {
            ((OnPhotoSelectClickListener) getActivity()).onPhotoSelectClickListener(new ArrayList<PhotoInfo>(selected));
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        private final Context context;

        PhotoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (110 * context.getResources().getDisplayMetrics().density);
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final CheckBox box = new CheckBox(context);
            box.setClickable(false);
            final PhotoInfo info = photos.get(position);
            box.setChecked(info.isChoose());
            cell.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            Glide.with(context).load(new File(info.getPath_absolute())).centerCrop().into(image);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(info, box);
                }
            });
            return cell;
        }
    }
}
