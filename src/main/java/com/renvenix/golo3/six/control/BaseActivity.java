/*
 * Base activity that builds a title bar with left, middle and right menu items above a body view
 * inside the six_activity_base data-binding layout. Every public initView overload turns resource
 * ids or strings into views through MenuCreate and ends in the protected initView, which inflates
 * the layout once and then runs the left, middle, right and body reset steps in that order. The
 * reset methods can later rebuild any single part. The current title views are kept in fields so
 * that each reset can remove the old view before it adds the new one. Clicks on the left item
 * reach leftClick, and clicks on right items reach rightClick with the item's position. The
 * lifecycle overrides report page start and end to the analytics SDKs.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixActivityBaseBinding;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.dataeye.sdk.api.app.DCAgent;

/**
 * 六期项目默认 Activity
 *
 */
public class BaseActivity extends BaseWithLoadingActivity implements View.OnClickListener, PropertyListener {

    protected Context context;
    /**
     * The clickable left item currently in titleLayout, kept so the next reset can remove it.
     */
    protected View leftView;

    /**
     * The middle item currently in titleLayout, removed by the next resetTitleMiddleMenu.
     */
    protected View middleView;

    /**
     * Holds the right items in order; a child's index equals the position passed to rightClick and
     * getRightMenuView.
     */
    public LinearLayout title_right_layout;

    protected View singleTitleView;
    /**
     * Parent of the left and middle items; only the full initView sets it, so checkReset and the
     * left and middle resets need that call first.
     */
    private ViewGroup titleLayout;

    protected View bodyView;
    /**
     * Becomes true on the first full initView, so later calls to it return without doing anything.
     */
    private boolean init;
    public Resources resources;
    protected MenuCreate menuCreate;
    public LayoutInflater inflater;
    /**
     * Holds a color resource id, not a resolved color value; resolve it with
     * ContextCompat.getColor before use.
     */
    public int intervalColor;
    /**
     * 16dp converted to pixels and truncated to an int.
     */
    public int intervalHeight;
    /**
     * Null until an initView call inflates six_activity_base; setTitleColor and hideTitleView
     * depend on it.
     */
    protected SixActivityBaseBinding baseBinding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        context = this;
        inflater = LayoutInflater.from(this);
        // Built here because the MenuCreate constructor reads a dimension and a color from this
        // activity's resources.
        menuCreate = new MenuCreate(this);
        intervalColor = R.color.six_bg;
        intervalHeight = (int) resources.getDimension(R.dimen.dp_16);
        // Turns on ad tracking in the DCAgent SDK each time any subclass is created.
        DCAgent.openAdTracking();
    }

   @Override
   public void setTitleColor(@ColorInt int color) {
        // Throws as soon as the method is called if no initView has inflated the base layout yet.
        if(baseBinding==null){
            throw new NullPointerException("rootView is null, please init view");
        }
        baseBinding.appbar.setBackgroundColor(color);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fires event code 2451 through the shared MessageEventCodeManager each time the activity
        // comes back from the stopped state.
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(2451);
    }


    /**
     * 添加、移除view
     *
     * @param viewGroup
     * @param views
     */
    private final void checkReset(@Nullable ViewGroup viewGroup, View... views) {
        // 单独处理，view的类型不确定
        if (viewGroup != null) {
            // Clears every child of the given group, for example the whole right-menu container.
            viewGroup.removeAllViews();
        }
        // 处理范围View
        if (views != null && views.length > 0) {
            // Each non-null view is removed from titleLayout, so titleLayout must already be set
            // whenever a view is passed; removeView ignores a view that is not a child.
            for (int x = views.length - 1; x >= 0; x--) {
                if (views[x] != null) {
                    titleLayout.removeView(views[x]);
                }
            }
        }
    }

    /**
     * 初始化整个界面，
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单的资源id
     * @param body   整个布局的资源id
     * @param right  右边菜单的id集合
     */
    public void initView(int left, int middle, int body, int... right) {
        // Each public overload resolves its int or String arguments and ends in the protected
        // initView(int, View, View, int...). Because the body is inflated with a null parent, its
        // root layout attributes are dropped, and resetBody supplies match_parent params in their
        // place.
        initView(left, menuCreate.getView(middle), inflater.inflate(body, null), right);
    }

    /**
     * 初始化整个界面，
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单View
     * @param body   整个布局的资源id
     * @param right  右边菜单的id集合
     */
    public void initView(int left, View middle, int body, int... right) {
        initView(left, middle, inflater.inflate(body, null), right);
    }

    /**
     * 初始化整个界面
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单String
     * @param body   整个布局的资源id
     * @param right  右边菜单的id集合
     */
    public void initView(int left, String middle, int body, int... right) {
        // A String middle becomes a TextView with MenuCreate's default 14sp white style, which
        // resetTitleMiddleMenu then restyles to 20sp.
        initView(left, menuCreate.getView(middle), inflater.inflate(body, null), right);
    }

    /**
     * 初始化整个界面，
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单的资源id
     * @param body   整个布局的View
     * @param right  右边菜单的id集合
     */
    public void initView(int left, int middle, View body, int... right) {
        initView(left, menuCreate.getView(middle), body, right);
    }

    /**
     * 初始化整个界面
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单String
     * @param body   整个布局的View
     * @param right  右边菜单的id集合
     */
    public void initView(int left, String middle, View body, int... right) {
        initView(left, menuCreate.getView(middle), body, right);
    }

    /**
     * 初始化全屏Activity
     *
     * @param body 整个布局的view
     */
    public void initScreenView(View body) {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window flag is set before the content, and this path uses the body-only initView, so
        // no title menu items are built.
        initView(body);
    }

    /**
     * @param left   左边菜单的资源id
     * @param middle 中间菜单String
     * @param right  右边菜单的id 可以多个
     */
    public void resetTitle(int left, int middle, int... right) {
        // middle goes through MenuCreate.getView(int), so it may be a drawable, string or layout
        // resource id.
        resetTitle(left, menuCreate.getView(middle), right);
    }

    /**
     * @param left   左边菜单的资源id
     * @param middle 中间菜单String
     * @param right  右边菜单的 View 可以多个
     */
    public void resetTitle(int left, View middle, int... right) {
        // Empties the right container and removes the current left view, the given middle view and
        // singleTitleView from titleLayout before each part is rebuilt.
        checkReset(title_right_layout, leftView, middle, singleTitleView);
        // 左边菜单
        resetTitleLeftMenu(left);
        // 中间菜单
        resetTitleMiddleMenu(middle);
        // 右边菜单
        resetTitleRightMenu(right);
    }

    /**
     * 重置左边菜单
     *
     * @param left
     */
    public void resetTitleLeftMenu(int left) {
        // 左边菜单
        checkReset(null, leftView, singleTitleView);
        // Null for 0 or an unsupported resource type; in that case no left item is added and
        // leftView still names the removed view.
        View leftIcon = menuCreate.getView(left);
        if (leftIcon != null) {
            // Wrapping may replace the view with a new LinearLayout, so the listener and the field
            // both use the returned view.
            leftIcon = createClickViewGroup(leftIcon);
            // No RelativeLayout rules are added, so the item sits at the parent's top-left and
            // fills its height.
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            titleLayout.addView(leftIcon, llp);
            leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClick(v);
                }
            });
            leftView = leftIcon;
        }
    }

    /**
     * 重置中间菜单
     *
     * @param middle
     */
    public void resetTitleMiddleMenu(int middle) {
        resetTitleMiddleMenu(menuCreate.getView(middle));
    }

    /**
     * 重置中间菜单
     *
     * @param middle
     */
    public void resetTitleMiddleMenu(String middle) {
        resetTitleMiddleMenu(menuCreate.getView(middle));
    }

    /**
     * 重置中间菜单
     *
     * @param middle
     */
    public void resetTitleMiddleMenu(View middle) {
        // Removes the previous middle view first, so these resets leave at most one middle view in
        // titleLayout.
        checkReset(null, middleView, singleTitleView);
        // 中间菜单
        if (middle != null) {
            Class<?> clazz = middle.getClass();
            // The class comparison is exact: only a plain TextView is restyled to 20sp white
            // single-line text with a trailing ellipsis. Subclasses such as Button keep their own
            // styling.
            if (clazz.equals(TextView.class)) {
                TextView middleText = (TextView) middle;
                middleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_20));
                middleText.setTextColor(ContextCompat.getColor(this, R.color.six_white));
                middleText.setMaxLines(1);
                middleText.setEllipsize(TextUtils.TruncateAt.END);
            }
            RelativeLayout.LayoutParams mllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mllp.addRule(RelativeLayout.CENTER_IN_PARENT);
            int dp_56 = (int) resources.getDimension(R.dimen.dp_56);
            // Equal 56dp side margins keep the centered title clear of the left and right items;
            // on a 360dp-wide bar, the title gets at most 360 - 2*56 = 248dp.
            mllp.leftMargin = mllp.rightMargin = dp_56;
            titleLayout.addView(middle, mllp);
            middleView = middle;
        }
    }

    /**
     * 重置右边菜单
     *
     * @param right
     */
    public void resetTitleRightMenu(int... right) {
        // Clears the right container before adding, so a repeated call replaces the items instead
        // of appending to them.
        checkReset(title_right_layout, singleTitleView);
        // null and an empty array both count as zero items, which hides the container.
        int length = right == null ? 0 : right.length;
        // 右边菜单
        if (title_right_layout != null) {
            title_right_layout.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            for (int x = 0; x < length; x++) {
                View view = menuCreate.getView(right[x]);
                view = createClickViewGroup(view);
                // The tag is the item's position in the array, not its resource id: with right =
                // {a drawable id, a string id}, taps report 0 and 1 to rightClick.
                final int flag = x;
                view.setTag(flag);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((int) v.getTag(), v);
                    }
                });
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                title_right_layout.addView(view, llp);
            }
        }
    }

    /**
     * 点击 右边 菜单
     *
     * @param id
     * @param v
     */
    protected void rightClick(int id, View v) {
    }

    /**
     * @param visible false代表Gone，true代表可见
     * @param indexs  右边第几个菜单栏，length=0代表全部设置
     */
    public void resetRightTitleMenuVisible(boolean visible, int... indexs) {
        // With no indexes, the whole right container is toggled. Otherwise each listed position
        // inside [0, childCount) is toggled and the rest are skipped: with two items, indexes {1,
        // 5} affect only the second.
        if (indexs == null || indexs.length == 0) {
            title_right_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            int childCount = title_right_layout.getChildCount();
            if (childCount > 0) {
                for (int x : indexs) {
                    if (x >= 0 && x < childCount) {
                        title_right_layout.getChildAt(x).setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 创建带点击事件的view
     *
     * @param view
     * @return
     */
    View createClickViewGroup(View view) {
        // Only the exact classes TextView and ImageView are styled in place. Anything else,
        // including subclasses and inflated layouts, is wrapped in a centered LinearLayout that
        // carries the selector background and padding.
        Class clazz = view.getClass();
        // Every item gets 12dp of horizontal padding; ImageViews also get 14dp top and bottom to
        // inset the icon vertically.
        int hPadding = (int) resources.getDimension(R.dimen.dp_12);
        int vPadding = (int) resources.getDimension(R.dimen.dp_14);
        if (clazz.equals(TextView.class)) {
            view.setBackgroundResource(R.drawable.six_title_selector);
            view.setPadding(hPadding, 0, hPadding, 0);
        } else if (clazz.equals(ImageView.class)) {
            view.setBackgroundResource(R.drawable.six_title_selector);
            view.setPadding(hPadding, vPadding, hPadding, vPadding);
        } else {
            LinearLayout menuLayout = new LinearLayout(this);
            menuLayout.setBackgroundResource(R.drawable.six_title_selector);
            menuLayout.setGravity(Gravity.CENTER);
            menuLayout.setPadding(hPadding, 0, hPadding, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            menuLayout.addView(view, layoutParams);
            view = menuLayout;
        }
        // Callers attach listeners and tags to this returned view, which may be the new wrapper
        // rather than the argument.
        return view;
    }

    /**
     * 左边菜单选项
     *
     * @param v
     */
    protected void leftClick(View v) {
        // Returns without calling finishActivity when Utils.isTooWorryClick() reports true for
        // this tap.
        if (Utils.isTooWorryClick()) {
            return;
        }
        finishActivity();
    }

    /**
     * 重置body
     *
     * @param body
     */
    public void resetBody(View body) {
        // Removes the previous body first; bodyLayout stays null until an initView call sets it.
        if (bodyView != null && bodyLayout != null) {
            bodyLayout.removeView(bodyView);
        }
        // A null body only removes the old one, and bodyView keeps the old reference.
        if (body != null) {
            bodyView = body;
            CoordinatorLayout.LayoutParams layoutParams_content = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ScrollingViewBehavior lays the body out below the AppBarLayout and links the body's
            // scrolling to the app bar, which the scroll flags from setTitleBarScrollGone use.
            layoutParams_content.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            bodyLayout.addView(bodyView, layoutParams_content);
        }
    }

    /**
     * 初始化
     *
     * @param left   左边菜单的资源id
     * @param middle 中间菜单View
     * @param body   整个布局的View
     * @param right  右边菜单的id集合
     */
    protected void initView(int left, View middle, View body, int... right) {
        // Repeated calls are ignored completely, new arguments included; use resetTitle and
        // resetBody to change a screen that is already set up.
        if (init) { // 已经初始化过，不需要再次初始化
            return;
        }
        init = !init;
        // setContentView replaces any content set before, including content from the body-only
        // initView.
        baseBinding = DataBindingUtil.setContentView(this, R.layout.six_activity_base);
        // Forces the app bar visible on this path; the body-only initView leaves its visibility
        // untouched.
        baseBinding.appbar.setVisibility(View.VISIBLE);
        // The containers are cached before the reset calls below, because those calls add to them
        // and remove from them.
        bodyLayout = baseBinding.bodyLayout;
        title_right_layout = baseBinding.titleRightLayout;
        titleLayout = baseBinding.titleLayout;
        // 左边菜单
        resetTitleLeftMenu(left);
        // 中间菜单
        resetTitleMiddleMenu(middle);
        // 右边菜单
        resetTitleRightMenu(right);
        // 对body的布局
        resetBody(body);
    }

    /**
     * 初始化
     *
     * @param layout 整个布局的资源id
     */
    public void initView(int layout) {
        // Inflating with a null parent drops the root layout attributes; initView(View) replaces
        // them with match_parent.
        initView(inflater.inflate(layout, null));
    }

    /**
     * 初始化
     *
     * @param view 整个布局的View
     */
    public void initView(View view) {
        // A null view does nothing and leaves baseBinding null. This path neither sets the init
        // flag nor caches titleLayout or title_right_layout, so title methods such as resetTitle
        // or getRightMenuView need the full initView. Each call here sets the content view again.
        if (view != null) {
            baseBinding = DataBindingUtil.setContentView(this, R.layout.six_activity_base);
            bodyLayout = baseBinding.bodyLayout;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            bodyLayout.addView(view, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler only applies the repeated-click check; subclasses add the actual
        // handling.
        if (Utils.isTooWorryClick()) {
            return;
        }
    }

    @Override
    public void onMessageReceive(Object source, int messageEventCode, Object... args) {
    }

    /**
     * 获取右边菜单栏的View
     *
     * @param index 右边按钮的位置，0开始
     */
    public View getRightMenuView(int index) {
        // Throws an Error, instead of returning null, when the right container was never set up.
        if (title_right_layout == null) {
            throw new ExceptionInInitializerError("please init view");
        }
        int childCount = title_right_layout.getChildCount();
        if (index >= 0 && index < childCount) {
            // Returns the item as it was added, which may be the LinearLayout wrapper from
            // createClickViewGroup; indexes out of range give null.
            return title_right_layout.getChildAt(index);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause; the page is keyed by the concrete subclass name, so
        // each screen is reported separately.
        DCAgent.resume(this);
        StatService.onPageStart(context, context.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DCAgent.pause(this);
        StatService.onPageEnd(context, context.getClass().getName());
    }

    /**
     * 隐藏标题栏（true 隐藏，false 显示）
     */
    public void hideTitleView(boolean hide) {
        // Does nothing before an initView call.
        if (baseBinding != null) {
            baseBinding.appbar.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitleBarScrollGone() {
        // Casts the title layout's params to AppBarLayout.LayoutParams, so titleLayout must be a
        // direct child of the AppBarLayout and set by the full initView. SCROLL with ENTER_ALWAYS
        // lets the bar scroll off as the body scrolls up and come back on any downward scroll.
        AppBarLayout.LayoutParams toolLayoutParam = (AppBarLayout.LayoutParams) titleLayout.getLayoutParams();
        toolLayoutParam.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }
}
