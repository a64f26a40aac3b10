package com.renvenix.golo3.view.selectimg.selectmore;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：按所在目录把媒体库中的图片分组，每行显示目录名、张数和第一张的缩略图。
 * A tap hands the folder's photos to the host activity's OnPageLodingClickListener.
 */
public class PhotoFolderFragment extends Fragment {

    /**
     * 打开一个相册
     */
    public interface OnPageLodingClickListener {
        void onPageLodingClickListener(List<PhotoInfo> list);
    }

    private final List<String> folderNames = new ArrayList<String>();
    private final List<List<PhotoInfo>> folders = new ArrayList<List<PhotoInfo>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        loadFolders(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new FolderAdapter(context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof OnPageLodingClickListener) {
                    ((OnPageLodingClickListener) getActivity()).onPageLodingClickListener(folders.get(position));
                }
            }
        });
        return listView;
    }

    private void loadFolders(Context context) {
        folderNames.clear();
        folders.clear();
        Map<String, List<PhotoInfo>> byFolder = new LinkedHashMap<String, List<PhotoInfo>>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                PhotoInfo info = new PhotoInfo();
                info.setImage_id(cursor.getInt(0));
                info.setPath_absolute(path);
                File parent = new File(path).getParentFile();
                String folder = parent == null ? "" : parent.getPath();
                List<PhotoInfo> list = byFolder.get(folder);
                if (list == null) {
                    list = new ArrayList<PhotoInfo>();
                    byFolder.put(folder, list);
                }
                list.add(info);
            }
        } catch (Exception e) {
            // no media store (or no permission): the list stays empty
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Map.Entry<String, List<PhotoInfo>> entry : byFolder.entrySet()) {
            folderNames.add(new File(entry.getKey()).getName());
            folders.add(entry.getValue());
        }
    }

    private class FolderAdapter extends BaseAdapter {
        private final Context context;

        FolderAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            float density = context.getResources().getDisplayMetrics().density;
            int size = (int) (64 * density);
            int pad = (int) (8 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(pad * 2, 0, 0, 0);
            List<PhotoInfo> photos = folders.get(position);
            name.setText(folderNames.get(position) + " (" + photos.size() + ")");
            row.addView(name);
            if (!photos.isEmpty()) {
                Glide.with(context).load(new File(photos.get(0).getPath_absolute())).centerCrop().into(thumb);
            }
            return row;
        }
    }
}
