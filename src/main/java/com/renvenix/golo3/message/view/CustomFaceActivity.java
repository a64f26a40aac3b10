/*
 * Lists the image files in a per-user customface folder as a grid of faces, followed by two fixed
 * tiles: one for adding a face and one for toggling delete mode. init reads the folder into
 * face_list, appends the add and delete entries, and binds the list to CustomFaceAdapter. The
 * adapter shows fixed icons for those two entries and loads every other entry's path through
 * finalBitmap. Tapping add opens SelectMoreImagesActivity for one image, and onActivityResult
 * saves its thumbnail as a new numbered file and inserts it before the two fixed tiles. The click
 * listener, the adapter and onActivityResult all share face_list, and each of them keeps the add
 * and delete entries as its last two items.
 */
package com.renvenix.golo3.message.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import message.tools.LogUtilMsg;

/**
 *
 * 定制面页
 *
 */
public class CustomFaceActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult; onActivityResult checks for it before reading
     * the picked image.
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 0;
    /**
     * Message code that makes handler refresh the grid.
     */
    public static final int TRANSMISSON_END = 1;
    /**
     * Backing list for the grid. Each map holds "name" (a file name, or "add" or "delete" for the
     * fixed tiles) and "value" (an absolute path, or the same marker). The adapter holds this same
     * list object, so edits show after notifyDataSetChanged.
     */
    private ArrayList<Map<String, Object>> face_list;
    private CustomFaceAdapter adapter;
    private GridView custom_face_gv;
    /**
     * Loader the adapter uses to display each face file from its path.
     */
    private FinalBitmap finalBitmap;

    /**
     * Created while the activity is constructed, so its refresh runs on that thread rather than in
     * the code that posts the message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == TRANSMISSON_END) {
                adapter.notifyDataSetChanged();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up custom_face_gv, so it runs after initView, which is given the layout that
        // holds that grid.
        initView(R.drawable.six_back, R.string.custom_face,
                R.layout.aamsg_custom_face);
        init();
    }

    private void init() {
        finalBitmap = new FinalBitmap(context);
        face_list = new ArrayList<Map<String, Object>>();
        custom_face_gv = (GridView) findViewById(R.id.custom_face_gv);
        ArrayList<String> custom_face_name_list = new ArrayList<String>();
        ArrayList<String> custom_face_list = new ArrayList<String>();
        // If listFiles returns null (the path is not a readable directory), no faces are added and
        // the grid shows only the add and delete tiles.
        File file = new File(FileTool.getUserid4NamePath("customface"));
        File[] files = file.listFiles();
        if (null != files) {
            for (File f : files) {
                // Both lists are filled in the same loop, so index j in each refers to the same
                // file.
                custom_face_list.add(f.getAbsolutePath());
                custom_face_name_list.add(f.getName());
            }
        }

        for (int j = 0; j < custom_face_name_list.size(); j++) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (j < custom_face_name_list.size()
                    && j < custom_face_list.size()) {
                map.put("name", custom_face_name_list.get(j));
                map.put("value", custom_face_list.get(j));
                face_list.add(map);
            }
        }

        // The adapter recognises this entry by the name "add" and shows the add icon for it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "add");
        map.put("value", "add");

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("name", "delete");
        map2.put("value", "delete");

        // Add must come second to last and delete last, because the click listener finds them at
        // getCount()-2 and getCount()-1.
        face_list.add(map);
        face_list.add(map2);

        adapter = new CustomFaceAdapter(this, face_list);
        custom_face_gv.setAdapter(adapter);
        custom_face_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Add tile. For example, with three faces getCount is 5, so add is at position 3
                // and delete at position 4.
                if (position == parent.getCount() - 2) {
                    // Child 0's delete marker is read as the delete-mode state of the whole grid;
                    // delete mode is switched off before the picker opens.
                    if (parent.getChildAt(0).findViewById(
                            R.id.delete_custom_face_btn).getVisibility() == View.VISIBLE) {

                        // getChildCount counts only the item views currently laid out, so this
                        // loop covers the visible children except the last two.
                        for (int i = 0; i < parent.getChildCount() - 2; i++) {

                            parent.getChildAt(i)
                                    .findViewById(R.id.delete_custom_face_btn)
                                    .setVisibility(View.GONE);
                        }

                    }
                    Intent intent = new Intent();

                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Passes 1 under maxNum together with an image type, then starts the picker
                    // screen explicitly.
                    intent.putExtra("maxNum", 1);
                    intent.setType("image/*");
                    // Creates the picker's image directory before the picker starts if it does not
                    // exist yet.
                    File file = new File(FileConstant.SELECT_IMG_PATH);

                    // 如果路径不存在
                    if (!file.exists()) {
                        // 创建路径
                        file.mkdirs();
                    }
                    intent.setClass(context, SelectMoreImagesActivity.class);
                    startActivityForResult(intent,
                            REQUEST_CODE_SELECT_PICTURE);

                }

                // The delete tile toggles delete mode only when face_list holds more than the two
                // fixed entries, that is, when at least one face exists.
                if (position == parent.getCount() - 1
                        && face_list.size() > 2) {
                    // If child 0 shows its marker, every marker is hidden; otherwise every marker
                    // is shown.
                    if (parent.getChildAt(0).findViewById(
                            R.id.delete_custom_face_btn).getVisibility() == View.VISIBLE) {

                        for (int i = 0; i < parent.getChildCount() - 2; i++) {

                            parent.getChildAt(i)
                                    .findViewById(R.id.delete_custom_face_btn)
                                    .setVisibility(View.GONE);
                        }

                    } else {
                        for (int i = 0; i < parent.getChildCount() - 2; i++) {

                            parent.getChildAt(i)
                                    .findViewById(R.id.delete_custom_face_btn)
                                    .setVisibility(View.VISIBLE);
                        }

                    }

                }

                // This runs for any tapped tile. If the tapped view shows its delete marker, the
                // face's file is deleted, its entry is removed, and every later position shifts
                // down by one.
                if (view
                        .findViewById(R.id.delete_custom_face_btn)
                        .getVisibility() == View.VISIBLE) {
                    File file = new File((String) face_list.get(position).get(
                            "value"));
                    file.delete();
                    face_list.remove(position);
                    adapter.notifyDataSetChanged();
                    // After the removal, face_list.size()-2 is the add tile's index, and
                    // subtracting the first visible position turns it into a child index. For
                    // example, two faces remaining with the grid unscrolled gives size 4, so the
                    // child index is 2. The view is null when the add tile is scrolled out of
                    // view.
                    View addView = custom_face_gv.getChildAt(face_list.size() - 2
                            - custom_face_gv.getFirstVisiblePosition());
                    if (addView != null) {
                        addView.findViewById(R.id.delete_custom_face_btn)
                                .setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Adapter over the shared face list; getView chooses between the fixed icons and a loaded file
     * for each position.
     */
    class CustomFaceAdapter extends BaseAdapter {
        Context context;
        Resources res;
        ArrayList<Map<String, Object>> custom_list;
        int mCount = 0;

        public CustomFaceAdapter(Context context,
                ArrayList<Map<String, Object>> custom_list) {
            this.context = context;
            this.custom_list = custom_list;
            res = context.getResources();
        }

        @Override
        public int getCount() {
            return custom_list.size();
        }

        @Override
        public Object getItem(int position) {
            return custom_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; the ids are not stable across removals.
            return position;
        }

        public void release() {
        }

        /**
         * Caches the ImageView so that recycled item views skip findViewById. index records the
         * position the view was first created for.
         */
        class ViewHolder {

            int index;
            ImageView head;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            if (view == null) {

                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(
                        R.layout.aamsg_custom_face_item, null);
                holder.head = (ImageView) view.findViewById(R.id.custom_face_item_logo);
                holder.index = position;

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Entries are told apart by name: "delete" and "add" get fixed drawables, and any
            // other entry's value is treated as a file path and passed to finalBitmap.
            if ("delete".equals(custom_list.get(position).get("name"))) {
                holder.head.setImageResource(R.drawable.custom_face_reduce);
            } else if ("add".equals(custom_list.get(position).get("name"))) {
                holder.head.setImageResource(R.drawable.custom_face_add);
            } else {
                LogUtilMsg.e("---", (String) custom_list.get(position).get(
                        "value"));

                finalBitmap.display(holder.head, (String) custom_list.get(
                        position).get("value"));
            }

            return view;
        }
    }

    /**
     * <p>
     * Function: 选择来源时填充字节流
     * <p>
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for the picture request is handled; any other result leaves the
        // grid unchanged.
        if (RESULT_OK == resultCode
                && REQUEST_CODE_SELECT_PICTURE == requestCode) {

            File file = null;
            Intent intent = data;
            String img = null;
            // The "paths" extra holds ImgThumbBean items, and the loop keeps only the last one's
            // image path, which is the single pick when maxNum is 1.
            ArrayList<ImgThumbBean> list = (ArrayList<ImgThumbBean>) intent
                    .getSerializableExtra("paths");

            for (int i = 0; i < list.size(); i++) {
                img = list.get(i).getImg();

            }

            LogUtilMsg.e("REQUEST_CODE_SELECT_PICTURE", img + "-");
            File customFileDir = new File(
                    FileTool.getUserid4NamePath("customface"));
            // If the folder listing is null, nothing is saved and the list stays as it was.
            File[] files = customFileDir.listFiles();
            if (null != files) {
                int length = files.length;
                try {
                    // The new name is the current file count plus one, appended directly to the
                    // folder string, and it is raised until no file by that name exists. For
                    // example, with files 1 and 3 the count is 2, candidate 3 exists, so the new
                    // file is 4.
                    file = new File(
                            FileTool.getUserid4NamePath("customface") + ""
                                    + (length + 1));
                    while (file.exists()) {
                        length++;
                        file = new File(
                                FileTool.getUserid4NamePath("customface") + ""
                                        + (length + 1));
                    }

                    // Passes the target file and a thumbnail bitmap built by BitmapTool from the
                    // picked path to WorkTask.cache.
                    WorkTask.cache(file,
                            BitmapTool.BitmapCreateAssignThumb(img));

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name", file.getName());
                    map.put("value", file.getAbsolutePath());

                    // Removes the add and delete tiles, appends the new face, then adds the two
                    // tiles back so they stay last.
                    face_list.remove(face_list.size() - 1);
                    face_list.remove(face_list.size() - 1);
                    face_list.add(map);

                    Map<String, Object> map1 = new HashMap<String, Object>();
                    map1.put("name", "add");
                    map1.put("value", "add");

                    Map<String, Object> map2 = new HashMap<String, Object>();
                    map2.put("name", "delete");
                    map2.put("value", "delete");
                    face_list.add(map1);
                    face_list.add(map2);

                    // The refresh goes through handler.
                    handler.sendEmptyMessage(TRANSMISSON_END);
                } catch (Exception e) {
                    // An exception thrown before the list edits leaves face_list as it was.
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
