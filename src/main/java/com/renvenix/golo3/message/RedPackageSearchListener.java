/*
 * Callback for the red-package URL request started by MessageEventListener. On success it builds a
 * tip text from dataType and rank. It then opens the red-package activity named by AppConfig with
 * the result URL, extended by the encoded tip and amount, and with the amount, tip and hongbao id
 * as extras. A failed request is only logged.
 */
package com.renvenix.golo3.message;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.tools.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import message.util.DebugLog;

class RedPackageSearchListener implements RequestCallback {
    final MessageEventListener outer;
    final String dataType;
    final String rank;
    final String hongbao;
    final String hongbaoId;

    RedPackageSearchListener(MessageEventListener outer, String dataType,
                          String rank, String hongbao, String hongbaoId) {
        this.outer = outer;
        this.dataType = dataType;
        this.rank = rank;
        this.hongbao = hongbao;
        this.hongbaoId = hongbaoId;
    }

    @Override
    public void searchActionSuccess(String result) {
        DebugLog.log("searchActionSuccess",
                "searchActionSuccess");
        // A null result opens nothing.
        if (result != null) {
            String goloTip = null;
            // dataType is parsed as an integer. An unlisted value such as 5 leaves goloTip null,
            // which becomes an empty title in the URL and a null "text" extra.
            switch (Integer.parseInt(dataType)) {
                // Type 7 joins the top tip, today's date and the quality text without using rank;
                // every other case fills its format string with today's date and rank.
                case 7:
                    // 质量
                    goloTip = AppConfig.context
                            .getString(R.string.red_package_tips_top)
                            + DateUtils.formatDate(System
                            .currentTimeMillis())
                            + AppConfig.context
                            .getString(R.string.red_reward_quality);
                    break;
                case 2:
                    // 时长
                    goloTip = String.format(
                            AppConfig.context
                                    .getString(R.string.red_reward_duration),
                            DateUtils.formatDate(System.currentTimeMillis()),
                            rank);
                    break;
                case 6:
                    // 活跃
                    goloTip = String.format(
                            AppConfig.context
                                    .getString(R.string.red_reward_activity),
                            DateUtils.formatDate(System.currentTimeMillis()),
                            rank);
                    break;
                case 1:
                    // 里程
                    goloTip = String
                            .format(
                                    AppConfig.context
                                            .getString(R.string.red_reward_mileage),
                                    DateUtils.formatDate(System
                                            .currentTimeMillis()), rank);
                    break;
                case 3:
                    // 平均车速
                    goloTip = String
                            .format(
                                    AppConfig.context
                                            .getString(R.string.red_reward_average_speed),
                                    DateUtils.formatDate(System
                                            .currentTimeMillis()), rank);
                    break;
                case 4:
                    // 红包
                    goloTip = String
                            .format(
                                    AppConfig.context
                                            .getString(R.string.red_reward_hongbao),
                                    DateUtils.formatDate(System
                                            .currentTimeMillis()), rank);
                    break;
                case 11:
                    // 位移指数
                    goloTip = String
                            .format(
                                    AppConfig.context
                                            .getString(R.string.red_reward_displacement),
                                    DateUtils.formatDate(System
                                            .currentTimeMillis()), rank);
                    break;
            }
            Intent intent = new Intent();
            intent.setClassName(AppConfig.context,
                    AppConfig
                            .getRedPackageActivityName());
            try {
                // The parameters are appended with "&", so they join a query already in result.
                // For example, hongbao "5" and tip "Hi there" add "&title=Hi+there&amount=5". If
                // encoding fails, web_url is left off.
                intent.putExtra("web_url", result + "&title="
                        + URLEncoder.encode(goloTip == null ? "" : goloTip, "UTF-8") + "&amount="
                        + hongbao);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The raw amount, tip and id also travel as separate extras, apart from the URL.
            intent.putExtra("amount", hongbao);
            intent.putExtra("text", goloTip);
            intent.putExtra("hongbao_id", hongbaoId);
            // NEW_TASK is added because the start comes from AppConfig.context rather than from
            // inside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppConfig.context.startActivity(intent);
        }

    }

    @Override
    public void searchActionFaile() {
        DebugLog.log("searchActionFaile", "searchActionFaile");
    }
}
