/*
 * Builds one settings-style row (icon, title, right-hand content view, guide) from the
 * six_single_item_view binding through chained setters. Before build() the setters only record
 * values in BaseViewResources. build() applies icon, title and content once and sets isBuild;
 * after that, each setter re-applies its part at once through resetIcon, resetTitle or
 * resetContent. The reset methods also rewrite the RelativeLayout rules between title and content
 * so the two never anchor to each other at the same time. BaseViewUtils reads the public resource
 * fields for click handling and row spacing.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSingleItemViewBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.MenuCreate;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

/**
 * 通用的view模板类
 *
 */

public class BaseView {

    SixSingleItemViewBinding binding;

    MenuCreate menuCreate;
    BaseActivity baseActivity;

    protected RelativeLayout rootView;

    protected BaseViewResources baseViewResources;

    /**
     * Becomes true at the end of build(). Setters check it to choose between only storing a value
     * and also updating the live views.
     */
    protected boolean isBuild = false;

    public BaseView(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        menuCreate = new MenuCreate(baseActivity);
        binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_single_item_view, null, false);
        rootView = (RelativeLayout) binding.getRoot();
        baseViewResources = new BaseViewResources();
    }

    /**
     * 设置ID
     *
     * @param id
     * @return
     */
    public BaseView id(int id) {
        rootView.setId(id);
        return this;
    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public BaseView title(int resId) {
        return title(baseActivity.getString(resId));
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public BaseView title(String title) {
        baseViewResources.title = title;
        if (isBuild) {
            resetTitle();
        }
        return this;
    }

    /**
     * 设置icon
     *
     * @param icon
     * @return
     */
    public BaseView icon(int icon) {
        baseViewResources.icon = icon;
        if (isBuild) {
            resetIcon();
        }
        return this;
    }


    /**
     * The URL is used only when no resource icon was set. iconDefault is shown while the URL
     * loads, and on its own when the URL is empty.
     */
    public BaseView icon(String icon, int iconDefault) {
        baseViewResources.iconDefault = iconDefault;
        baseViewResources.iconUrl = icon;
        if (isBuild) {
            resetIcon();
        }
        return this;
    }

    /**
     * 设置icon长，宽
     *
     * @param iconWh 长宽
     */
    public BaseView iconSize(int[] iconWh) {
        // Arrays that are null or not exactly two long are ignored without error, yet a built row
        // still re-runs resetIcon. A zero in either slot throws, e.g. {0, 24}.
        if (iconWh != null && iconWh.length == 2) {
            if (iconWh[0] == 0 || iconWh[1] == 0) {
                throw new IllegalArgumentException("both length and width cannot be equal to 0");
            }
            baseViewResources.iconSize = iconWh;
        }
        if (isBuild) {
            resetIcon();
        }
        return this;
    }

    /**
     * 获取icon的长宽值
     *
     * @return
     */
    public int[] getIconWh() {
        if (binding == null) {
            throw new NullPointerException("view not init");
        }
        return WindowUtils.getViewWidhAndHeight(binding.icon);
    }

    /**
     * 设置右边的文字
     *
     * @param textId
     * @return
     */
    public BaseView content(int textId) {
        return content(menuCreate.getView(textId));
    }

    /**
     * 设置右边的文字
     *
     * @param content
     * @return
     */
    public BaseView content(String content) {
        return content(menuCreate.getView(content));
    }


    /**
     * 设置右边的view
     *
     * @param view
     * @return
     */
    public BaseView content(View view) {
        // After build, the old content view is removed and the new one attached at once. Before
        // build, the view is only stored for build() to attach.
        if (isBuild) {
            resetContent(view);
        } else {
            baseViewResources.contentView = view;
        }
        return this;
    }


    /**
     * 设置contentview 长宽
     *
     * @param whSize
     * @return
     */
    public BaseView contentSize(int[] whSize) {
        // Read only when setView attaches a content view, so a call after build takes effect only
        // when content is set again. A null size lets ImageView content default to a dp_40 square.
        baseViewResources.contentSize = whSize;
        return this;
    }


    /**
     * 设置右边view的字体颜色
     *
     * @param color
     * @return
     */
    public BaseView contentColor(@ColorRes int color) {
        baseViewResources.contentColor = color;
        View contentView = getContentView();
        // Only a view whose class is exactly TextView is recoloured here. The stored colour is
        // also what setView applies to content attached later.
        if (contentView != null && contentView.getClass().equals(TextView.class)) {
            ((TextView) contentView).setTextColor(ContextCompat.getColor(baseActivity, baseViewResources.contentColor));
        }
        return this;
    }


    public TextView getTitle() {
        return binding.title;
    }

    /**
     * 去掉guide
     *
     * @return
     */
    public BaseView goneGuide() {
        // Margins and rules derived from the guide's visibility in setView and resetTitle are
        // computed when those methods run, so hiding the guide later leaves them as they were.
        binding.guide.setVisibility(View.GONE);
        return this;
    }


    /**
     * 设置点击事件
     *
     * @param e
     */
    public BaseView clickCallBack(Runnable e) {
        // In BaseViewUtils.addItems a runnable set here takes precedence, and the list-level
        // onItemClick is then not called for this row.
        baseViewResources.runnable = e;
        return this;
    }

    /**
     * 创建view
     */
    public View build() {
        // isBuild is still false during these three calls. The extra title/content layout rules in
        // resetTitle and resetContent therefore run only for changes made after build; the first
        // layout comes from the XML plus resetIcon's realignment.
        resetIcon();
        resetTitle();
        resetContent(baseViewResources.contentView);
        isBuild = true;
        return rootView;
    }


    /**
     * 设置contentview 的属性
     *
     * @param view
     */
    void setView(View view) {
        baseViewResources.contentView = view;
        // Styling is chosen by exact class. A subclass of TextView or ImageView is attached
        // unstyled, at its wrap size unless contentSize was set.
        Class clazz = baseViewResources.contentView.getClass();
        if (clazz.equals(TextView.class)) {
            TextView tv = (TextView) baseViewResources.contentView;
            // A contentColor of 0 means none was set, so six_content is used. The text size is
            // applied in pixels from the sp_14 dimension, which getDimension has already scaled.
            tv.setTextColor(ContextCompat.getColor(baseActivity, baseViewResources.contentColor == 0 ? cn.udesk.R.color.six_content : baseViewResources.contentColor));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseActivity.resources.getDimension(cn.udesk.R.dimen.sp_14));
            tv.setPadding(0, 0, 0, 0);
        } else if (clazz.equals(ImageView.class)) {
            ImageView imageView = (ImageView) baseViewResources.contentView;
            imageView.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (baseViewResources.contentSize == null) {
                // The default is written back into contentSize, so it also sizes any later content
                // view set on this row, not only this image.
                int size = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_40);
                baseViewResources.contentSize = new int[]{size, size};
            }
        }

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
        if (binding.guide.getVisibility() == View.VISIBLE) {
            // Leaves room for the guide on the right. If the guide is hidden later, the margin
            // already set stays.
            contentParams.rightMargin = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_20);
        }
        binding.content.setLayoutParams(contentParams);

        LinearLayout.LayoutParams viewParams = null;
        if (baseViewResources.contentSize != null) {
            viewParams = new LinearLayout.LayoutParams(baseViewResources.contentSize[0],
                    baseViewResources.contentSize[1]);
        } else {
            viewParams = new LinearLayout.LayoutParams(-2, -2);
        }
        binding.content.addView(baseViewResources.contentView, viewParams);
    }

    /**
     * 重置Icon
     */
    void resetIcon() {
        // Any one of the three sources makes the icon visible. With none, the icon is hidden and
        // the title moves to the parent's left edge with no margin.
        if (baseViewResources.icon != 0
                || !StringUtils.isEmpty(baseViewResources.iconUrl)
                || baseViewResources.iconDefault != 0) {
            if (baseViewResources.iconSize != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.icon.getLayoutParams();
                layoutParams.width = baseViewResources.iconSize[0];
                layoutParams.height = baseViewResources.iconSize[1];
                binding.icon.setLayoutParams(layoutParams);
            }
            binding.icon.setVisibility(View.VISIBLE);
            // Priority: a resource icon first, then the URL with iconDefault as placeholder, then
            // iconDefault alone. E.g. with icon 0 and a URL set, the default shows until
            // ImageLoader replaces it.
            if (baseViewResources.icon != 0) {
                binding.icon.setImageResource(baseViewResources.icon);
            } else if (!StringUtils.isEmpty(baseViewResources.iconUrl)) {
                binding.icon.setImageResource(baseViewResources.iconDefault);
                ImageLoader.getInstance().loadImg(baseViewResources.iconUrl, binding.icon, baseActivity);
            } else {
                binding.icon.setImageResource(baseViewResources.iconDefault);
            }
        } else {
            binding.icon.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleParams.leftMargin = 0;
            binding.title.setLayoutParams(titleParams);
        }
    }

    /**
     * 重置Title
     */
    void resetTitle() {
        // An empty or null title hides the title view instead of showing blank text.
        if (!StringUtils.isEmpty(baseViewResources.title)) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(baseViewResources.title);
            if (isBuild) {
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
                // With content present, the title ends left of it and passing 0 clears the
                // content's RIGHT_OF anchor, so the two views never reference each other. With
                // only the guide visible, the title stops short of the guide.
                if (baseViewResources.contentView != null) {
                    titleParams.addRule(RelativeLayout.LEFT_OF, cn.udesk.R.id.content);
                    ((RelativeLayout.LayoutParams) binding.content.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 0);
                    titleParams.rightMargin = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_20);
                } else if (binding.guide.getVisibility() == View.VISIBLE) {
                    titleParams.addRule(RelativeLayout.LEFT_OF, R.id.guide);
                    titleParams.rightMargin = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_20);
                }
                binding.title.setLayoutParams(titleParams);
            }
        } else {
            binding.title.setVisibility(View.GONE);
        }
    }

    /**
     * 重置Content
     *
     * @param view
     */
    void resetContent(View view) {
        // The previous content view is detached first, so repeated content(...) calls after build
        // replace views rather than stack them.
        if (baseViewResources.contentView != null) {
            binding.content.removeView(baseViewResources.contentView);
            baseViewResources.contentView = null;
        }
        if (view != null) {
            binding.content.setVisibility(View.VISIBLE);
            setView(view);
            if (isBuild) {
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
                contentParams.addRule(RelativeLayout.RIGHT_OF, cn.udesk.R.id.title);
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) binding.title.getLayoutParams();
                // Clears the title's LEFT_OF content rule that resetTitle may have added. Content
                // is now placed RIGHT_OF the title, and keeping both rules would make each view
                // depend on the other.
                if (titleParams.getRules()[RelativeLayout.LEFT_OF] == cn.udesk.R.id.content) {
                    titleParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
                contentParams.leftMargin = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_20);
                binding.content.setLayoutParams(contentParams);
            }
        } else {
            binding.content.setVisibility(View.GONE);
        }
    }

    /**
     * 设置分割线高度  不设置则为默认
     *
     * @param intervalHeight
     */
    public BaseView intervalHeight(int intervalHeight) {
        baseViewResources.intervalHeight = intervalHeight;
        return this;
    }

    /**
     * 设置分割线颜色 不设置则为默认
     *
     * @param intervalColor
     */
    public BaseView intervalColor(int intervalColor) {
        baseViewResources.intervalColor = intervalColor;
        return this;
    }


    /**
     * 获取根布局
     *
     * @return
     */
    public View getRoot() {
        return rootView;
    }

    /**
     * 获取id
     *
     * @return
     */
    public int getId() {
        // This id is what equals and BaseViewUtils.getBaseView compare.
        return rootView == null ? -1 : rootView.getId();
    }

    /**
     * 获取右侧view
     *
     * @return
     */
    public View getContentView() {
        return baseViewResources.contentView;
    }
    
    /**
     * 获取右侧view的文字
     *
     * @return
     */
    public String getContent() {
        View view =getContentView();
        // Returns the shown text for any TextView, subclasses included, unlike contentColor.
        // Returns null for other views or when no content is set.
        if(view instanceof TextView){
            TextView tv = (TextView) view;
            return tv.getText().toString();
        }
        return null;
    }


    @Override
    public boolean equals(Object obj) {
        // Rows with the same id are equal, so two rows that never had id() called compare equal
        // when their root ids match. Otherwise it falls back to identity.
        if (obj instanceof BaseView && ((BaseView) obj).getId() == getId()) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * Holds every value set on a row so build() and the reset methods can apply it later.
     * BaseViewUtils reads the public fields directly for spacing and clicks.
     */
    public static class BaseViewResources {
        public int icon;
        public String iconUrl;
        public int iconDefault;
        public String title;
        public Runnable runnable;
        /**
         * Height in pixels of an extra gap block that BaseViewUtils draws above this row; 0 means
         * no block. intervalColor is the resource used as that block's background.
         */
        public int intervalHeight;
        public int intervalColor;

        int[] iconSize;
        int[] contentSize;
        View contentView;
        int contentColor;

    }


}
