/*
 * Lets the user take a photo or pick one or more pictures from the gallery, and returns them to
 * the caller as ImgThumbBean results. onCreate chooses a camera file name and puts it and the
 * requested pick type into the two buttons' tags, which SelectPicHanlder reads to start the camera
 * or the gallery. onActivityResult maps each request code to a result: the camera file in
 * FileConstant.SELECT_IMG_PATH, a gallery address copied into that folder, or a list of paths from
 * the multi-pick screen. The camera name is saved across recreation, so the file looked up on
 * return is the one the camera was asked to write.
 */
package com.velneria.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixPicMenuBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片：拍照、本地相册（单张/多张）、取消。
 * 入参 getPicType（2 为多选）、maxNum；单张结果以 ImgThumbBean 放在 "imgPath"，多张以 ArrayList&lt;ImgThumbBean&gt; 放在 "paths"。
 */
public class SelectPicActivity extends BaseActivity {

    private SixPicMenuBinding binding;
    /** 拍照保存的文件名（不含后缀） */
    private String cameraName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflater comes from BaseActivity; the root is inflated with no parent and then becomes
        // the content view.
        binding = DataBindingUtil.inflate(inflater, R.layout.six_pic_menu, null, false);
        setContentView(binding.getRoot());
        // Defaults to 1 when the caller passes no type; the value is only handed on as the local
        // button's tag.
        int getPicType = getIntent().getIntExtra("getPicType", 1);
        String savedName = savedInstanceState != null ? savedInstanceState.getString("cameraName") : null;
        // Reuses the saved name when the activity was recreated while the camera ran; otherwise
        // the current millisecond count is used, e.g. 1234567890123 later gives the file
        // 1234567890123.jpg.
        cameraName = savedName != null ? savedName : String.valueOf(System.currentTimeMillis());
        // The handler is set before executePendingBindings so the layout's click bindings can
        // reach it at once.
        binding.setSelectPicHanlder(new SelectPicHanlder(this));
        binding.executePendingBindings();
        // SelectPicHanlder 读取按钮的 tag：拍照为文件名，本地为选图方式
        binding.photographBtn2.setTag(cameraName);
        binding.localPhotosBtn2.setTag(String.valueOf(getPicType));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file name so the lookup after the camera returns still targets the same
        // file if this activity was destroyed in between.
        outState.putString("cameraName", cameraName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sets no result and leaves this screen open, so the user can
        // choose again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SelectPicHanlder.CAMERA_REQUESTCODE:
                // If the camera wrote no file under this name, nothing is returned and the screen
                // stays open.
                File file = new File(FileConstant.SELECT_IMG_PATH, cameraName + ".jpg");
                if (file.exists()) {
                    finishWithPath(file.getAbsolutePath());
                }
                break;
            case SelectPicHanlder.LOCAL_ONE_REQUESTCODE:
                // A gallery result without a data address is ignored.
                if (data != null && data.getData() != null) {
                    // A null path means the copy failed; the screen then stays open with no
                    // result.
                    String path = copyToLocal(data.getData());
                    if (path != null) {
                        finishWithPath(path);
                    }
                }
                break;
            case SelectPicHanlder.LOCAL_MORE_REQUESTCODE:
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("paths");
                    ArrayList<ImgThumbBean> beans = new ArrayList<>();
                    if (paths != null) {
                        for (String path : paths) {
                            beans.add(toBean(path, path));
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("paths", beans);
                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    /** 返回单张图片：img 与 imgthumb 同为本地文件 */
    private void finishWithPath(String path) {
        Intent intent = new Intent();
        // The single result goes under "imgPath", with the same local path as both the image and
        // the thumbnail.
        intent.putExtra("imgPath", toBean(path, path));
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    private ImgThumbBean toBean(String img, String thumb) {
        ImgThumbBean bean = new ImgThumbBean();
        bean.setImg(img);
        bean.setImgthumb(thumb);
        // Every bean built here is flagged local, because each path names a file on the device.
        bean.setIslocal(true);
        return bean;
    }

    /** 相册返回的 content 地址复制到选图目录 */
    private String copyToLocal(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(FileConstant.SELECT_IMG_PATH);
        if (!dir.exists()) {
            // If the folder can't be made, opening the output fails below and the method returns
            // null.
            dir.mkdirs();
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // A provider can return no stream; that counts as a failure.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports the end of the stream with -1.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening, reading or writing gives null, and the caller then
            // returns no result.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }
}
