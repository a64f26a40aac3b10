/*
 * Shows the traffic state of one SIM card, found by the serial number passed to setSn, and lets
 * the user start a recharge. onCreateView binds the views and, if the network is up, asks
 * ConnectorManagerInterface for the card data with this fragment as the callback. onResponse
 * passes the reply to updateSimInfo, which fills the views through showSimInfo only for operation
 * 4 with a zero result. showSimInfo stores the channel, SIM state and flow limit that onClick
 * later reads to decide whether to open PayPackageActivity. setSn must run before the view is
 * created, because the request and the auto-recharge lookup both use sn.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.car.connector.activity.PayPackageActivity;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.car.connector.model.SIMCardTrafficData;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.setting.activity.MyOrderListActivity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the recharge button's click listener, the host activity's right-action
 * handler and the HTTP callback for the SIM query.
 */
public class WiFiFlowRechargeFragment extends ViewPagerFragment implements
		OnClickListener, WiFiFlowManagerActivity.RightClickHandler, HttpResponseEntityCallBack {
	private TextView serialNoView;
	private TextView activatedDateView;
	private TextView validDateView;
	private TextView useRemindView;
	private Button rechargeButton;
	/**
	 * 当前月消耗流量
	 */
	private TextView monthFlowView;
	/**
	 * 当前剩余流量 省级+全国流量
	 */
	private TextView currentResidualFlowView;
	/**
	 * 全国剩余的流量
	 */
	private TextView countrywideResidualView;
	/**
	 * 广东省剩余的流量
	 */
	private TextView provinceResidualView;
	private TextView countryFlowView;
	/**
	 * 广东省的剩余流量布局
	 */
	private LinearLayout gdResidualLayout;
	private RelativeLayout ctLayout;
	private RelativeLayout autoRechargeLayout;
	CheckBox autoRechargeCheckBox;
	/**
	 * sn keys the SIM request, the stored auto-recharge flag and the recharge JSON. channel stays
	 * null until showSimInfo runs, and onClick treats an empty channel as "not loaded".
	 */
	String sn, channel;
    private CommonInterface commonInterface;

    /**
     * 获取SN码，SN码作为唯一标识来获取SIM卡的数据
     */
	public void setSn(String sn) {
		this.sn = sn;
	}

    /**
     * bizObj is cast to SIMCardTrafficData, and errorCode arrives in updateSimInfo's result
     * parameter, which must be 0 for the data to be shown.
     */
    @Override
    public void onResponse(int opid, int returnCode, int errorCode, String errorMsg, Object bizObj) {
        // 更新SIM卡的数据信息
        updateSimInfo(opid, returnCode, errorCode, errorMsg, (SIMCardTrafficData) bizObj);
    }

	/**
	 * Starts as "flag" and is replaced by the server value. For channel "31", onClick blocks
	 * recharging when this is empty or "ACTIVATED_NAME".
	 */
	private String internetSimState = "flag";
	/**
	 * -1 means no "flow" extra is sent to PayPackageActivity. showSimInfo sets it to 10 * 1024
	 * when countryOver is "1", and nothing here sets it back to -1.
	 */
	int flowLimit = -1;
	/**
	 * Filled in onCreateView before any SIM data can arrive, because every date line built in
	 * showSimInfo passes these two colours to getColoredText.
	 */
	private int[] textColors = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((WiFiFlowManagerActivity) getActivity()).setRightClickHandler(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = loadView(R.layout.fragment_wifi_flow_recharge, container, getActivity());
		textColors = new int[] {getResources().getColor(R.color.black_color),
				getResources().getColor(R.color.gray_text_color) };
		bindViews(view);
		commonInterface = new CommonInterface(getActivity());
		// 如果网络状态正常
        if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
            setLoadingState(true, new String[]{getString(R.string.string_loading)});
            // 获取SIM卡的信息
            new ConnectorManagerInterface(getActivity()).getSimCardFlow(sn, this);
        } else {
            // When offline no request is made, so channel stays null and the recharge button only
            // shows the channel-failed toast.
            setLoadingState(false, new String[]{getString(R.string.chat_warning)});
        }
		return view;
	}

	private void bindViews(View view) {
		serialNoView = (TextView) view.findViewById(R.id.nvpvConnectorSerialNo);
		activatedDateView = (TextView) view
				.findViewById(R.id.nvpvSimActivatedDate);
		validDateView = (TextView) view.findViewById(R.id.nvpvSimValidDate);
		useRemindView = (TextView) view.findViewById(R.id.txtSimUseRemind);
		rechargeButton = (Button) view.findViewById(R.id.btnRechargePromptly);
		monthFlowView = (TextView) view.findViewById(R.id.current_total_month_flow);
		rechargeButton.setOnClickListener(this);

		// 设置字体颜色
		String text = useRemindView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.green_text_color));
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.gray_text_color));
		// The first three characters get the green colour and the rest the gray one, so the remind
		// text must be at least three characters long.
		builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(blueSpan, 3, text.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		useRemindView.setText(builder);
		serialNoView.setText(getString(R.string.golo_box_serial)
				+ ServiceLocator.getService(VehicleLogic.class).getCurrentCar()
						.getSerial_no());

		currentResidualFlowView = (TextView) view.findViewById(R.id.current_total_residual_flow);
		countrywideResidualView = (TextView) view.findViewById(R.id.countrywide_residual_flow);
		provinceResidualView = (TextView) view.findViewById(R.id.gd_province_residual_flow);
		gdResidualLayout = (LinearLayout) view.findViewById(R.id.lay_gd_residual);
		ctLayout = (RelativeLayout) view.findViewById(R.id.lay_ct);
		countryFlowView = (TextView) view.findViewById(R.id.country_re_flow);


        autoRechargeLayout = (RelativeLayout) view.findViewById(R.id.layout_recharge_auto);
		autoRechargeCheckBox = (CheckBox) view.findViewById(R.id.recharge_auto_cb);
		// The stored flag is applied before the listener is attached, so setting the initial state
		// does not notify AutoRechargeCheckListener.
		autoRechargeOn = ServiceLocator.getService(CurrencyLogic.class).isAutoRechargeOn(sn);
        autoRechargeCheckBox.setChecked(autoRechargeOn);
        autoRechargeCheckBox.setOnCheckedChangeListener(new AutoRechargeCheckListener(this));
	}

    // 自动充值的标志位
    boolean autoRechargeOn = false, autoRechargeFailed = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result Intent counts as a failed change. The flag is set before the checkbox
        // is reset to the stored state, so it is already true when the checkbox listener hears of
        // the reset.
        if (data == null) {
            autoRechargeFailed = true;
            autoRechargeCheckBox.setChecked(autoRechargeOn);
            return;
        }
        switch (requestCode) {
            case payRequestCode:
                if (Activity.RESULT_OK == resultCode) {
                    // A missing goods_id extra becomes the string "0".
                    submitRechargeGoods(data.getIntExtra("goods_id", 0) + "");
                }
                break;
        }
    }

    final private int payRequestCode = 1;

	/**
	 * Builds the body as {sn: {"switch", "goods_id"}}, with switch "1" when the checkbox is
	 * checked. For example, sn "A1", checked, goods 5 gives {"A1":{"switch":"1","goods_id":"5"}}.
	 */
	final void submitRechargeGoods(String goods_id) {
		/*
		 * {"<sn>":{"switch":"0","goods_id":"<goods_id>"}}
		 */
		try {
			JSONObject json = new JSONObject();
			JSONObject obj = new JSONObject();
			obj.put("switch", autoRechargeCheckBox.isChecked() ? "1" : "0");
			obj.put("goods_id", goods_id);
			json.put(sn, obj);
			// A progress state is shown before sending, and GoodsChangeCallback receives the
			// goods_id that was requested.
			setProgressState(true, new String[0]);
			// 发送请求
			commonInterface.submitGoodsChange(json.toString(), new GoodsChangeCallback(this, goods_id));
		} catch (JSONException e) {
			e.printStackTrace();
			// If the JSON cannot be built, no request is sent and the checkbox goes back to the
			// stored auto-recharge state.
			autoRechargeFailed = true;
			autoRechargeCheckBox.setChecked(autoRechargeOn);
		}

	}

    // SIM卡信息的获取
	private void showSimInfo(SIMCardTrafficData result) {
		// channel is read without a null check, and every later branch compares it with "31" or
		// "33".
		channel = result.getChanel();

		internetSimState = result.getInternetSimCarSate();

		if (!StringUtils2.isEmpty(result.getSimCardStartDate())) {
			activatedDateView.setVisibility(View.VISIBLE);
			// For channels "31" and "33" the start date shows its first ten characters as sent.
			// Other channels parse yyyyMMddHHmmss and print yyyy-MM-dd, and a value that does not
			// parse shows only the label.
			if (channel.equals("31") || channel.equals("33")) {
				activatedDateView.setText(NetworkUtils.getColoredText(textColors, getString(R.string.golo_sim_start)
						+ result.getSimCardStartDate().substring(0, 10), new String[]{getString(R.string.golo_sim_start),
						result.getSimCardStartDate().substring(0, 10)}));
			} else {
				activatedDateView.setText(NetworkUtils.getColoredText(textColors, getString(R.string.golo_sim_start)
						+ formatDate(parseDate(result.getSimCardStartDate())), new String[]{getString(R.string.golo_sim_start),
						formatDate(parseDate(result.getSimCardStartDate()))}));
			}
		} else {
			activatedDateView.setVisibility(View.GONE);
		}


        // Channel "33" shows the flow end date in this view; every other channel shows the card
        // end date.
        if (channel.equals("33")) {
            if (!StringUtils2.isEmpty(result.getFlowEndDate())) {
                validDateView.setVisibility(View.VISIBLE);
                validDateView.setText(NetworkUtils.getColoredText(textColors, getString(R.string.golo_sim_flow_end)
                                + formatDate(parseDate(result.getFlowEndDate())), new String[]{getString(R.string.golo_sim_flow_end),
                        formatDate(parseDate(result.getFlowEndDate()))}));
            } else {
                validDateView.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils2.isEmpty(result.getSimCardEndDate())) {
                validDateView.setVisibility(View.VISIBLE);
                if (channel.equals("31")) {
                    validDateView.setText(NetworkUtils.getColoredText(textColors, getString(R.string.golo_sim_end)
                                    + result.getSimCardEndDate().substring(0, 10), new String[]{getString(R.string.golo_sim_end),
                            result.getSimCardEndDate().substring(0, 10)}));
                } else {
                    validDateView.setText(NetworkUtils.getColoredText(textColors, getString(R.string.golo_sim_end)
                                    + formatDate(parseDate(result.getSimCardEndDate())), new String[]{getString(R.string.golo_sim_end),
                            formatDate(parseDate(result.getSimCardEndDate()))}));
                }

            } else {
                validDateView.setVisibility(View.GONE);
            }
        }

		// countryOver "1" shows the provincial layout instead of ctLayout and fixes the flow
		// passed to the recharge page at 10 * 1024.
		if (!StringUtils2.isEmpty(result.getCountryOver())
                && "1".equals(result.getCountryOver())) {
			// 显示省内剩余流量布局，充值时传入固定流量值
			flowLimit = 10 * 1024;
			gdResidualLayout.setVisibility(View.VISIBLE);
			ctLayout.setVisibility(View.GONE);
		} else {
			gdResidualLayout.setVisibility(View.GONE);
			ctLayout.setVisibility(View.VISIBLE);
		}
		// 当前月消耗流量 单位M
		if (channel.equals("31")) {
			monthFlowView.setText(
					flowStringToMegabytes(result.getUsedFlow()) + "M");
		} else {
			monthFlowView.setText(bytesToMegabytes(result.getUsedFlow()) + "M");
		}
		// 当前剩余流量 省级+全国流量
		if (StringUtils2.isEmpty(result.getFlowOver())
				&& StringUtils2.isEmpty(result.getProvinceOver())) {
			// Written without the "M" suffix, unlike the other flow views.
			currentResidualFlowView.setText("0");
		} else if (!StringUtils2.isEmpty(result.getCountryOver())
				&& "1".equals(result.getCountryOver())) {
			// With countryOver "1" the total is national plus provincial. Channel "31" sends the
			// national flow in megabytes; every other value is read as bytes.
			if (channel.equals("31")) {
				currentResidualFlowView.setText("" + (flowStringToMegabytes(result.getFlowOver())
						+ bytesToMegabytes(result.getProvinceOver())));
			} else {
				currentResidualFlowView.setText(""
						+ totalMegabytes(result.getFlowOver(), result.getProvinceOver()));
			}
		} else {
			if (channel.equals("31")) {
				currentResidualFlowView.setText("" + flowStringToMegabytes(result.getFlowOver()));
			} else {
				currentResidualFlowView.setText("" + bytesToMegabytes(result.getFlowOver()));
			}

		}
		// 全国剩余流量
		if (!StringUtils2.isEmpty(result.getFlowOver())) {
			if (channel.equals("31")) {
				countrywideResidualView.setText(flowStringToMegabytes(result.getFlowOver()) + "M");
				countryFlowView.setText(flowStringToMegabytes(result.getFlowOver()) + "M");
			} else {
				countrywideResidualView.setText(bytesToMegabytes(result.getFlowOver()) + "M");
				countryFlowView.setText(bytesToMegabytes(result.getFlowOver()) + "M");
			}
		} else {
			countrywideResidualView.setText("0M");
			countryFlowView.setText("0M");
		}
		// 广东省剩余流量
		if (!StringUtils2.isEmpty(result.getProvinceOver())) {
			provinceResidualView.setText(bytesToMegabytes(result.getProvinceOver()) + "M");
		} else {
			provinceResidualView.setText("0M");
		}

		// Channel "33" hides auto-recharge and swaps in its own remind text. setText drops the
		// earlier spans, so the same three-character colour split is applied again.
		if (channel.equals("33")) {
			autoRechargeLayout.setVisibility(View.GONE);
			useRemindView.setText(R.string.flow_separating_sim_use_remind);
			// 设置字体颜色
			String text = useRemindView.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources()
					.getColor(R.color.green_text_color));
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources()
					.getColor(R.color.gray_text_color));
			builder.setSpan(redSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(blueSpan, 3, text.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			useRemindView.setText(builder);
		} else {
			autoRechargeLayout.setVisibility(View.VISIBLE);
		}



	}


    // 解析日期
    private Date parseDate(String text) {
        // Returns null on a parse failure, and formatDate turns null into an empty string, so a
        // bad date shows as a blank value.
        Date result = null;
        SimpleDateFormat formatWeek = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            result = formatWeek.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String formatDate(Date time) {
        if (time != null) {
            SimpleDateFormat formatWeek = new SimpleDateFormat("yyyy-MM-dd");
            return formatWeek.format(time);
        }else {
            return "";
        }

    }
	/**
	 * 字节数转换为兆，非0时至少为1
	 */
	private long bytesToMegabytes(String bytes) {
		// 1024 * 1024 1兆是 接口返回需要转换为兆
		long result;
		// The string is read as a float, rounded to a whole number by DecimalFormat("0")
		// (half-even), then divided twice by 1024. Any nonzero amount under 1 MB becomes 1. For
		// example, "524288" gives 0 after dividing and returns 1, and "3145728" returns 3.
		if (bytes == null) {
			result = 0;
		} else {
			String rep = new DecimalFormat("0").format(Float.parseFloat(bytes));
			result = Long.parseLong(rep);
			if (result != 0) {
				result = result / 1024 / 1024;
				if (result == 0)
					result = 1;
			}
		}
		return result;
	}

	/**
	 * 两个字节数分别转换为兆后相加
	 */
	private long totalMegabytes(String bytes1, String bytes2) {
		// 1024 * 1024 1兆是 接口返回需要转换为兆
		long result;
		// Returns 0 if either value is null. Otherwise each value is converted on its own with the
		// bytesToMegabytes rule, so "100" plus "100" bytes gives 1 + 1 = 2.
		if (bytes1 == null || bytes2 == null) {
			result = 0;
		} else {
			String rep1 = new DecimalFormat("0")
					.format(Float.parseFloat(bytes1));
			String rep2 = new DecimalFormat("0")
					.format(Float.parseFloat(bytes2));
			long result1 = Long.parseLong(rep1);
			long result2 = Long.parseLong(rep2);
			if (result1 != 0) {
				result1 = result1 / 1024 / 1024;
				if (result1 == 0)
					result1 = 1;
			}
			if (result2 != 0) {
				result2 = result2 / 1024 / 1024;
				if (result2 == 0)
					result2 = 1;
			}
			result = result1 + result2;
		}
		return result;
	}

	/**
	 * 流量值取整，大于0时至少为1
	 */
	private long flowStringToMegabytes(String flowStr) {
		long result;
		// The value is already in megabytes and is only rounded half-even. A positive value that
		// rounds to 0 returns 1, so "0.3" gives 1 and "2.5" gives 2.
		if (StringUtils.isEmpty(flowStr)) {
			return 0;
		} else {
			String rep = new DecimalFormat("0").
					format(Float.parseFloat(flowStr));
			result = Long.parseLong(rep);

			if (Float.parseFloat(flowStr) > 0.00f && result == 0) {
				return 1;
			}
		}
		return result;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The statistics service's page start here and page end in onPause are keyed by the same
		// class name, so each visible period is recorded once.
		StatService.onPageStart(getActivity(),
				WiFiFlowRechargeFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(),
				WiFiFlowRechargeFragment.class.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRechargePromptly:
			// The order matters: an unloaded channel is checked first, then channel "31" with an
			// empty or "ACTIVATED_NAME" state, and only then is the package page opened.
			if (StringUtils.isEmpty(channel)) {
				// 未获取到SIM卡渠道
				Toast.makeText(getActivity(),
						R.string.golo_sim_get_chanel_failed,
						Toast.LENGTH_SHORT).show();
			} else if (channel.equals("31")
					&& (StringUtils.isEmpty(internetSimState) || internetSimState
							.equals("ACTIVATED_NAME"))) {
				Toast.makeText(getActivity(),
						R.string.golo_sim_flow_is_not_zero,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(getActivity(),
						PayPackageActivity.class);
				intent.putExtra("SN", sn);// 传递参数
				intent.putExtra("Simchanel", channel);
				// type 2 is always sent, and the "flow" extra only after countryOver "1" has set
				// flowLimit.
				intent.putExtra("type", 2);
				if (flowLimit != -1) {
					intent.putExtra("flow", flowLimit);
				}
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 更新fragment数据
	 */
	public void updateSimInfo(int opid, int httpStatus, int result,
			String url, SIMCardTrafficData data) {
		// The isAdded check stops getString and view updates from running once the fragment is
		// detached, because the reply can arrive late.
		if (isAdded()) {
			// The httpStatus and url parameters are not read. Any other opid, a nonzero result or
			// null data shows the load-failed message.
			if (opid == 4
					&& result == 0 && data != null) {
				setLoadingState(false, new String[0]);
				this.showSimInfo(data);
			} else {
				setLoadingState(false, new String[] { getString(R.string.load_data_failed) });
			}
		}
	}

	@Override
	public void onRightClick() {
		Intent intent = new Intent(getActivity(),
				MyOrderListActivity.class);
		// Opens MyOrderListActivity with orderListType 4 each time the host's right-side action is
		// pressed.
		intent.putExtra("orderListType", 4);
		startActivity(intent);
	}

}
