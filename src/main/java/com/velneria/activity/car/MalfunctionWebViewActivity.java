package com.velneria.activity.car;

import com.velneria.activity.UrlWebViewActivity;

/**
 * 故障提醒、热点事件等 H5 页面：与 UrlWebViewActivity 相同，以 "entity"（WebViewEntity）传入标题和地址。
 * 子类（报告页）传入其它对象时自行读取 object 并初始化页面。
 */
public class MalfunctionWebViewActivity extends UrlWebViewActivity {
}
