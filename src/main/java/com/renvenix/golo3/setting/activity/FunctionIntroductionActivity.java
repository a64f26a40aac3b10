/*
 * Shows one help or info page in a WebView, chosen by the "type" intent extra. onCreate reads the
 * type and then loadContent does the work. loadContent sets the title for that type and deletes
 * cache files older than seven days. If the network is up, it builds a URL from the type, the
 * device language and ApplicationConfig.APP_ID, then loads it. A WebViewClient keeps followed
 * links inside the view, and the back key walks back through the WebView history before leaving
 * the screen.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.NetworkUtils;

import java.io.File;
import java.util.Locale;

/**
 * 功能介绍页面
 * @Title: FunctionIntroductionActivity.java
 * @Package com.renvenix.golo3.setting.activity
 */
public class FunctionIntroductionActivity extends BaseActivity
{
	/**
	 * Assigned in loadContent and used by onKeyDown to step back through page history.
	 */
	private WebView webView;
	/**
	 * Taken from the "versionNo" extra and only read when building the type "1" URL, through
	 * getVersionDigits.
	 */
	private String versionNo;
	/** 1为版本信息 2为功能介绍 3为快速入门 4为常见问题 5为操作手册 12为红包说明 13为红包状态 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without the extra, type stays null and loadContent falls through to the help_feedbacks
		// title.
		if (getIntent().hasExtra("type"))
		{
			type = getIntent().getStringExtra("type");
		}
		loadContent();

	}

	/**
	 * 加载内容
	 */
	private void loadContent()
	{
		// Every type uses the same layout and differs only in title; null or any unlisted value
		// gets the help_feedbacks title.
		if (null != type && type.equals("1"))
		{
			initView(R.string.version_imformation, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("2"))
		{
			initView(R.string.features_intr, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("3"))
		{
			initView(R.string.quick_start, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("4"))
		{
			initView(R.string.common_problem, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("5"))
		{
			initView(R.string.operation_manual, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("12"))
		{
			initView(R.string.red_shuoming_title, R.layout.im_funaction_introduction);
		} else if (null != type && type.equals("13"))
		{
			initView(R.string.red_packet_state, R.layout.im_funaction_introduction);
		} else
		{
			initView(R.string.help_feedbacks, R.layout.im_funaction_introduction);
		}
		// Read after initView and before any URL is built, since getVersionDigits depends on it.
		if (getIntent().hasExtra("versionNo"))
		{
			versionNo = getIntent().getStringExtra("versionNo");
		}
		// 清理旧文件
		clearOldFiles(this.getCacheDir(), System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000);
		// The view lookup needs the layout that initView has just set.
		webView = (WebView) findViewById(R.id.webview);
		// Offline, only a toast is shown and the WebView gets no settings and no URL.
		if (NetworkUtils.isNetworkAvailable(this))
		{
			// 允许与JavaScript交互
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置缓存模式，不使用缓存
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// 清理缓存
			webView.clearCache(true);
			// Types outside 1–5, 12 and 13 leave this empty before it reaches loadUrl.
			String url = "";
			if (null != type && type.equals("1"))
			{
				// Only the language code is compared, so any "zh" locale, whatever its region,
				// takes this branch.
				if (Locale.getDefault().getLanguage().equals("zh"))
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID + "-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID + "-cn.html";
					} else
					{
						url = "http://help.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID + "-cn.html";
					}
				} else
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						// For non-Chinese locales, only APP_ID "141" switches to the help-us host.
						url = "http://help-us.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID
								+ "-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID + "-cn.html";
					} else
					{
						url = "http://help.example/ver/" + getVersionDigits() + ApplicationConfig.APP_ID + "-cn.html";
					}
				}
			} else if (null != type && type.equals("2"))
			{
				if (Locale.getDefault().getLanguage().equals("zh"))
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/master/showfunction-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/seller-showfunction-cn.html";
					} else
					{
						url = "http://help.example/showfunction-cn.html";
					}

				} else
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help-us.example/diag/showfunction-en.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/showfunction-en.html";
					} else
					{
						url = "http://help.example/showfunction-en.html";
					}
				}
			} else if (null != type && type.equals("3"))
			{
				if (Locale.getDefault().getLanguage().equals("zh"))
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/master/quickstart-app-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/seller-quickstart-cn.html";
					} else
					{
						url = "http://help.example/quickstart-app-cn.html";
					}

				} else
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help-us.example/diag/quickstart-app-en.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/quickstart-app-en.html";
					} else
					{
						url = "http://help.example/quickstart-app-en.html";
					}
				}
			} else if (null != type && type.equals("4"))
			{
				if (Locale.getDefault().getLanguage().equals("zh"))
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/master/faq-app-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/seller-faq-cn.html";
					} else
					{
						url = "http://help.example/faq-app-cn.html";
					}
				} else
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help-us.example/diag/faq-app-en.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/faq-app-en.html";
					} else
					{
						url = "http://help.example/faq-app-en.html";
					}
				}
			} else if (null != type && type.equals("5"))
			{
				if (Locale.getDefault().getLanguage().equals("zh"))
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/master/usermanual-cn.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/seller-usermanual-cn.html";
					} else
					{
						url = "http://help.example/usermanual-cn.html";
					}
				} else
				{
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help-us.example/diag/usermanual-en.html";
					} else if ("ApplicationConfig.SELLER_APP_ID".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/usermanual-en.html";
					} else
					{
						url = "http://help.example/usermanual-en.html";
					}
				}
			} else if (null != type && type.equals("12"))
			{
					// Type 12 chooses its page by APP_ID alone, whatever the language.
					if ("141".equals(ApplicationConfig.APP_ID))
					{
						url = "http://help.example/hongbao/tech_desc.html";
					} else
					{
						url = "http://help.example/hongbao/description.html";
					}
			} else if (null != type && type.equals("13"))
			{
				url = "http://help.example/hongbao/hbinteract.html";
			}
			webView.loadUrl(url);
			// Installed so that later link clicks load in this view.
			webView.setWebViewClient(new LoadUrlWebViewClient());
		} else
		{
			Toast.makeText(this, R.string.pleasechecknet, 1000).show();
		}
	}

	/**
	 * 获取版本数字
	 * @return String
	 */
	private String getVersionDigits()
	{
		String currentVersion = null;
		// replace(char, char) turns every dot into a dash, and split then removes the dashes, so
		// "3.0.12" becomes "3-0-12", then {"3","0","12"}, then "3012".
		currentVersion = this.versionNo.replace('.', '-');
		String[] version = currentVersion.split("-");
		String digits = "";
		for (int i = 0; i < version.length; i++)
		{
			digits += version[i];
		}
		return digits;
	}

	/**
	 * 删除过期文件
	 * @param cacheDir
	 * @param oneWeekAgo
	 */
	private int clearOldFiles(File cacheDir, long oneWeekAgo)
	{
		// Deletes, depth first, every entry under cacheDir last modified before the cutoff and
		// returns how many deletions succeeded. The caller passes now minus 604,800,000 ms, which
		// is seven days.
		int deletedFiles = 0;
		if (cacheDir != null && cacheDir.isDirectory())
		{
			try
			{
				// If listFiles returns null, the loop throws, and the catch below returns the
				// count gathered so far.
				for (File child : cacheDir.listFiles())
				{
					if (child.isDirectory())
					{
						// The directory is emptied first, because File.delete only removes a
						// directory when it has no entries.
						deletedFiles += clearOldFiles(child, oneWeekAgo);
					}

					// Old files and directories are deleted here. A directory that still holds
					// newer files fails to delete and is not counted.
					if (child.lastModified() < oneWeekAgo)
					{
						if (child.delete())
						{
							deletedFiles++;
						}
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 设置webViewClient使WebView内容直接定位到本网页，而不是调用浏览器加载页面
	 * @ClassName:LoadUrlWebViewClient
	 */
	private class LoadUrlWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading in the same view and returning true marks the URL as handled, so no external
			// browser opens.
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)
	{
		// Back goes to the previous page while there is WebView history; otherwise the default
		// handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{// 监听返回键
			webView.goBack(); // 回退动作
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
