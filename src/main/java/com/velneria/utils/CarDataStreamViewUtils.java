/*
 * Turns raw vehicle-status strings into view state: icon tints, formatted texts, visibility, a
 * progress value and a flipped snapshot of a layout. In most methods an empty string or "-1" means
 * no reading, which gives the hei tint or the text "--". Numeric checks parse the strings with
 * Float.parseFloat or Integer.parseInt, so any other non-empty value must be a number. All methods
 * are static and share only the four colors read when the class loads.
 */
package com.velneria.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.MyProgressView;
import com.velneria.GoloApplication;

import java.text.DecimalFormat;

/**
 * 车辆数据流工具类
 *
 * @Description: 车辆数据流工具类
 */

public class CarDataStreamViewUtils {
    /**
     * The four colors are resolved from GoloApplication.context during class initialisation. That
     * context must be set before any method here is first used, and because the fields are final,
     * later changes to the colors are never picked up.
     */
    final static int jing = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_jing);
    final static int hei = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_hei);
    final static int hui = ContextCompat.getColor(GoloApplication.context, R.color.six_stream_hui);
    final static int gray_text_color = ContextCompat.getColor(GoloApplication.context, R.color.six_content);


    /**
     * status的值如果为0，代表没有异常（显示灰色图标）；
     * 为1是有异常（报警图标显示警告色），其他值表示未检测到
     *
     * @param img
     * @param statusType
     */
    public static void setImageResourceColor(ImageView img, String statusType) {
        // Only the exact strings "1" and "0" choose jing and hui; for example "1.0" or " 1" falls
        // through to hei, the same as an empty status.
        if (!StringUtils.isEmpty(statusType)) {
            if (statusType.equals("1")) {
                img.setColorFilter(jing);
            } else if (statusType.equals("0")) {
                img.setColorFilter(hui);
            } else {
                img.setColorFilter(hei);
            }
        } else {
            img.setColorFilter(hei);
        }
    }

    /**
     * status的值小于最小值是有异常（报警图标显示警告色），否则显示灰色图标；
     * 为空或-1表示未检测到
     *
     * @param img
     * @param status
     * @param minrange
     */
    public static void setImageResourceColor(ImageView img, String status, String minrange) {
        // "-1" is matched as text before parsing, so "-1.0" is not treated as missing and is
        // compared as a number.
        if (StringUtils.isEmpty(status) || status.equals("-1")) {
            img.setColorFilter(hei);
            return;
        }

        // Example: status "9.5" with minrange "10" gives 9.5 < 10, so jing; with minrange empty,
        // the icon is hui whatever the status.
        if (!StringUtils.isEmpty(minrange) && Float.parseFloat(status) < Float.parseFloat(minrange)) {
            img.setColorFilter(jing);
        } else {
            img.setColorFilter(hui);
        }
    }

    //车门行李箱
    public static void setVisible(View view, String one) {
        // Only "1" shows the view; INVISIBLE rather than GONE keeps its space in the layout.
        if (!StringUtils.isEmpty(one)) {
            if (one.equals("1"))
                view.setVisibility(View.VISIBLE);
            else
                view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVisible(View view, String one, String two) {
        // Both values must be exactly "1"; any other pair, such as "1" and "0", hides the view.
        if (!StringUtils.isEmpty(one) && one.equals("1") && !StringUtils.isEmpty(two) && two.equals("1")) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    //设置设防图片颜色
    public static void setImageResourceColor(ImageView img, TrackStatusInfo trackStatusInfo) {
        // Each of the five getters must return a non-null string, because equals is called on its
        // result.
        if (trackStatusInfo.getMoncarlock().equals("-1")
                && trackStatusInfo.getLeftfrontdoorlock().equals("-1")
                && trackStatusInfo.getRightfrontdoorlock().equals("-1")
                && trackStatusInfo.getLeftbackdoorlock().equals("-1")
                && trackStatusInfo.getRightbackdoorlock().equals("-1")) {
            // hei only when all five are "-1"; otherwise any single "0" gives jing, and with no
            // "0" the icon is hui, e.g. four "-1" and one "1".
            img.setColorFilter(hei);
        } else if (trackStatusInfo.getMoncarlock().equals("0")
                || trackStatusInfo.getLeftfrontdoorlock().equals("0")
                || trackStatusInfo.getRightfrontdoorlock().equals("0")
                || trackStatusInfo.getLeftbackdoorlock().equals("0")
                || trackStatusInfo.getRightbackdoorlock().equals("0")) {
            img.setColorFilter(jing);
        } else {
            img.setColorFilter(hui);

        }

    }

    //遥控车窗
    public static void setImageResourceColor(ImageView img, String leftstate, String rightstate, String min_open_ability, String max_open_ability) {
        // The left state wins. The right state is checked only when the left is empty or "-1".
        // Left compares to min_open_ability, right to max_open_ability. The callers pass the
        // remaining fuel: litres and percent, with the litres and percent thresholds.
        if (StringUtils.isEmpty(leftstate) || leftstate.equals("-1")) {
            if (StringUtils.isEmpty(rightstate) || rightstate.equals("-1")) {
                img.setColorFilter(hei);
            } else {
                // Example: left "-1", right "12", max_open_ability "15" gives 12 < 15, so jing.
                if (!StringUtils.isEmpty(max_open_ability) && Float.parseFloat(rightstate) < Float.parseFloat(max_open_ability)) {
                    img.setColorFilter(jing);
                } else {
                    img.setColorFilter(hui);
                }
            }
        } else {
            // Example: left "30" with min_open_ability "20" is not below the limit, so hui; when
            // the left value is usable, the right value is never read.
            if (!StringUtils.isEmpty(min_open_ability) && Float.parseFloat(leftstate) < Float.parseFloat(min_open_ability)) {
                img.setColorFilter(jing);
            } else {
                img.setColorFilter(hui);
            }
        }
    }

    /**
     * 设置温度值格式
     */
    public static void setImageResourceColor(ImageView img, TextView temp, String status, String maxrange) {
        // "0" also counts as no reading here, so a real reading of zero shows "--".
        if (StringUtils.isEmpty(status) || status.equals("-1") || status.equals("0")) {
            temp.setText("--");
            img.setColorFilter(hei);
            return;
        }
        // Pattern "#" rounds to a whole number using DecimalFormat's default HALF_EVEN mode:
        // "36.5" shows as 36 and "37.5" as 38, each followed by car_monitor_temp_unit.
        DecimalFormat df = new DecimalFormat("#");
        String format = df.format(Float.parseFloat(status)) + GoloApplication.context.getString(com.renvenix.golo3.R.string.car_monitor_temp_unit);
        temp.setText(format);

        // Unlike the overloads based on a minimum, this one gives jing only above maxrange; a
        // value equal to maxrange stays hui.
        if (!StringUtils.isEmpty(maxrange) && Float.parseFloat(status) > Float.parseFloat(maxrange)) {
            img.setColorFilter(jing);
        } else {
            img.setColorFilter(hui);
        }

    }

    /**
     * 设置蓄电池电压格式
     *
     * @param img
     * @param status
     * @param maxrange
     */
    public static void setImageResourceColor(ImageView img, TextView textView, String status, String startstatus, String maxrange, String minrange) {
        // status wins and startstatus is used only when status is not a positive number. Example:
        // status "0", startstatus "12.64" shows "12.6V" through the "0.0" pattern.
        if (roundNumber(status)) {
            DecimalFormat df = new DecimalFormat("0.0");
            String format = df.format(Float.parseFloat(status));
            textView.setText(format + "V");

            // Both limits are needed to choose a tint. With minrange "11" and maxrange "15", 10.8
            // gives jing and 12.6 gives hui; if either limit is empty, the voltage still shows but
            // the icon is hei.
            if (!StringUtils.isEmpty(maxrange) && !StringUtils.isEmpty(minrange)) {
                if (Float.parseFloat(status) < Float.parseFloat(minrange) || Float.parseFloat(status) > Float.parseFloat(maxrange)) {
                    img.setColorFilter(jing);
                } else {
                    img.setColorFilter(hui);
                }
            } else {
                img.setColorFilter(hei);
            }
            return;
        } else if (roundNumber(startstatus)) {
            DecimalFormat df = new DecimalFormat("0.0");
            String format = df.format(Float.parseFloat(startstatus));
            textView.setText(format + "V");

            if (!StringUtils.isEmpty(maxrange) && !StringUtils.isEmpty(minrange)) {
                if (Float.parseFloat(startstatus) < Float.parseFloat(minrange) || Float.parseFloat(startstatus) > Float.parseFloat(maxrange)) {
                    img.setColorFilter(jing);
                } else {
                    img.setColorFilter(hui);
                }
            } else {
                img.setColorFilter(hei);
            }
            return;
        }

        // Reached when neither value is positive, e.g. both empty, both "0" or both "-1".
        textView.setText("--");
        img.setColorFilter(hei);
    }

    //判断字符串是否非空且数值比0大
    private static boolean roundNumber(String str) {
        // Any non-empty input must parse as a float; the "-1" sentinel parses and returns false,
        // the same as "0".
        if (!StringUtils.isEmpty(str)) {
            float result = Float.parseFloat(str);
            if (result > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * gearValue档位值
     * 智能化1 停车档P ；3 空档N ；2 倒档R ；4 前进档D
     * 手动1 停车档N ；2 倒档R ；3 前进档D
     *
     * @param img
     * @param status
     * @param gearValue
     */
    public static int setImageResourceColor(ImageView img, String status, int gearValue) {
        // Returns -1 for no reading, otherwise the parsed status; Integer.parseInt rejects
        // decimals such as "2.0". The icon is jing only when status equals gearValue + 1: with
        // gearValue 3, "4" gives jing and "3" gives hui.
        if (StringUtils.isEmpty(status) || "-1".equals(status)) {
            img.setColorFilter(hei);
            return -1;
        } else {
            if (Integer.parseInt(status) - gearValue == 1) {
                img.setColorFilter(jing);
            } else {
                img.setColorFilter(hui);
            }
        }
        return Integer.parseInt(status);
    }

    /**
     * state 0 is the highlighted look (white, 13 sp, since setTextSize(float) uses sp); any other
     * state is the plain look (gray, 12 sp).
     */
    private static void showPRND(TextView view, String str, int state) {
        if (state == 0) {


            view.setText(str);
            view.setTextColor(Color.WHITE);
            view.setTextSize(13);
        } else {
            view.setText(str);
            view.setTextColor(Color.GRAY);
            view.setTextSize(12);
        }
    }

    //智能档位显示
    public static void showCarPRDN(TextView txt1, TextView txt2, TextView txt3, TextView txt4, String status) {
        if (!StringUtils.isEmpty(status)) {
            // "1" to "4" highlight P, R, N or D, and the highlighted label gets extra spaces. Any
            // other non-empty value matches no case and leaves all four views unchanged, while an
            // empty status shows all four plain.
            switch (status) {
                case "1":
                    showPRND(txt1, "P ", 0);
                    showPRND(txt2, "R", 1);
                    showPRND(txt3, "N", 1);
                    showPRND(txt4, "D", 1);
                    break;
                case "2":
                    showPRND(txt1, "P", 1);
                    showPRND(txt2, " R ", 0);
                    showPRND(txt3, "N", 1);
                    showPRND(txt4, "D", 1);
                    break;
                case "3":
                    showPRND(txt1, "P", 1);
                    showPRND(txt2, "R", 1);
                    showPRND(txt3, " N ", 0);
                    showPRND(txt4, "D", 1);
                    break;
                case "4":
                    showPRND(txt1, "P", 1);
                    showPRND(txt2, "R", 1);
                    showPRND(txt3, "N", 1);
                    showPRND(txt4, " D", 0);
                    break;
            }
        } else {
            showPRND(txt1, "P", 1);
            showPRND(txt2, "R", 1);
            showPRND(txt3, "N", 1);
            showPRND(txt4, "D", 1);
        }
    }


    //设置当前车速
    public static void setSpeed(TextView txtSpeed, MyProgressView processView, String status, int Max) {
        // No reading shows "0" with an empty bar instead of "--".
        if (StringUtils.isEmpty(status) || status.equals("-1")) {
            txtSpeed.setText("0");
            processView.setProgress(0);
            return;
        }
        // Within Max the text is rounded but the bar is truncated: "59.6" shows "60" with progress
        // 59. Values above Max set both the text and the bar to Max.
        if (Float.parseFloat(status) <= Max) {
            txtSpeed.setText(Math.round(Float.valueOf(status)) + "");
            processView.setProgress((int) Float.parseFloat(status));
        } else {
            processView.setProgress(Max);
            txtSpeed.setText(String.valueOf(Max));
        }
    }


    /**
     * 显示油量
     */
    public static void setRemainingOil(TextView txtOil, String status, String power) {
        txtOil.setVisibility(View.VISIBLE);
        // Litres take precedence; power is used only when status is empty or "-1". Example: status
        // "35" gives "35L", with "L" passed to the color and size spans.
        if (!StringUtils.isEmpty(status) && !status.equals("-1")) {
            String strFuelGuage = status + "L";
            txtOil.setText(new SpannableText(strFuelGuage).
                    getColorSpannable(gray_text_color, "L")
                    .getSizeSpannable(
                            (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), "L").builder());
        } else {
            if (!StringUtils.isEmpty(power) && !power.equals("-1")) {
                String percentUnit = GoloApplication.context.getString(com.renvenix.golo3.R.string.car_monitor_oil_percent_unit);
                String strFuelGuage = power + percentUnit;
                txtOil.setText(new SpannableText(strFuelGuage).
                        getColorSpannable(gray_text_color, percentUnit)
                        .getSizeSpannable(
                                (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), percentUnit).builder());
            } else {
                txtOil.setText("--");
            }
        }
    }

    /**
     * 显示车辆总里程
     *
     * @param txtTotal
     * @param status
     */
    public static void setTotalMileage(TextView txtTotal, String status, String customMileage) {
        if (!StringUtils.isEmpty(status) && !status.equals("-1")) {
            // status wins; customMileage is used only when status is empty or "-1".
            DecimalFormat df = new DecimalFormat("#");
            String format = df.format(Float.parseFloat(status)) + " km";
            SpannableText spf3 = new SpannableText(format);
            txtTotal.setText(spf3.getColorSpannable(gray_text_color, "km")
                    .getSizeSpannable(
                            (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), "km").builder());
            return;
        } else if (!StringUtils.isEmpty(customMileage)) {
            // Commas are removed before parsing, so "12,345.6" becomes 12345.6 and shows as "12346
            // km". A value of 0 or less falls through to "--".
            float mileage = Float.parseFloat(customMileage.replaceAll(",", ""));
            if (mileage > 0) {
                DecimalFormat df = new DecimalFormat("#");
                String format = df.format(mileage) + " km";
                SpannableText spf3 = new SpannableText(format);
                txtTotal.setText(spf3.getColorSpannable(gray_text_color, "km")
                        .getSizeSpannable(
                                (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12), "km").builder());
                return;
            }
        }
        txtTotal.setText("--");
    }

    public static void setTextValue(TextView txtTotal, TextView textView, String status) {
        // The second view is hidden with GONE when there is no reading and shown again when there
        // is one; the number is rounded by the "#" pattern.
        if (StringUtils.isEmpty(status) || status.equals("-1")) {
            textView.setVisibility(View.GONE);
            txtTotal.setText("--");
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        DecimalFormat df = new DecimalFormat("#");
        String format = df.format(Float.parseFloat(status));
        txtTotal.setText(format);
    }

    /**
     * 显示车辆剩余里程
     *
     * @param txtMileage
     * @param trackStatusInfo
     * @param speed
     */
    public static void setRemainMileage(TextView txtMileage, TrackStatusInfo trackStatusInfo, String speed) {
        txtMileage.setVisibility(View.VISIBLE);
        String strMon = trackStatusInfo.getMonremaimileage();
        // A direct remaining-mileage value wins; otherwise the figure is computed from the
        // remaining oil.
        if (!StringUtils.isEmpty(strMon) && !strMon.equals("-1")) {
            //直接显示剩余里程
            String str = "\u2248" + strMon + "km";
            SpannableText spf1 = new SpannableText(str);
            txtMileage.setText(spf1.getColorSpannable(gray_text_color, "\u2248", "km").builder());
        } else {
            strMon = trackStatusInfo.getMonremainoil();
            if (StringUtils.isEmpty(strMon) || strMon.equals("-1")) {
                txtMileage.setText("--");
                return;
            }
            String monOilAverage = trackStatusInfo.getMonoilaverage();
            //以油耗平均值计算
            if (!StringUtils.isEmpty(monOilAverage) && !monOilAverage.equals("-1")) {
                // Example: remaining oil "40" with average "8" gives round(40 / 8 * 100) = 500,
                // shown as "≈500km". Averages below 3 show "--".
                float average = Float.parseFloat(monOilAverage);
                float remainOil = Float.parseFloat(strMon);
                if (average >= 3) {
                    String str = "\u2248" + Math.round((remainOil / average) * 100) + "km";
                    SpannableText spf1 = new SpannableText(str);
                    txtMileage.setText(spf1.getColorSpannable(gray_text_color, "\u2248", "km").builder());
                } else {
                    txtMileage.setText("--");
                }
            }
            //以当前车速计算
            else if (!StringUtils.isEmpty(speed) && !speed.equals("-1")) {
                // Used only when there is no average; this value must be above 3, so exactly 3
                // shows "--". Example: speed "50" with oil "40" gives round(40 / 50 * 100) = 80.
                float average = Float.parseFloat(speed);
                float remainOil = Float.parseFloat(strMon);
                if (average > 3) {
                    String str = "\u2248" + Math.round((remainOil / average) * 100) + "km";
                    SpannableText spf1 = new SpannableText(str);
                    txtMileage.setText(spf1.getColorSpannable(gray_text_color, "\u2248", "km").builder());
                } else {
                    txtMileage.setText("--");
                }
            } else {
                txtMileage.setText("--");
            }
        }
    }

    /**
     * 车辆方向判断
     *
     * @param txtDirect
     * @param direct
     */
    public static void showCarDirection(TextView txtDirect, String direct) {
        if (!StringUtils.isEmpty(direct)) {
            // The angle maps to eight 45-degree sectors centred on 0, 45, …, 315, each with an
            // exclusive lower bound: 22.5 maps to orientation_1 and 22.6 to orientation_5. Exactly
            // 0, negative values and values above 360 show "--".
            float directValue = Float.parseFloat(direct);
            if ((directValue > 0 && directValue <= 22.5) || (directValue > 337.5 && directValue <= 360))
                txtDirect.setText(R.string.traffic_orientation_1);
            else if (directValue > 22.5 && directValue <= 67.5)
                txtDirect.setText(R.string.traffic_orientation_5);
            else if (directValue > 67.5 && directValue <= 112.5)
                txtDirect.setText(R.string.traffic_orientation_2);
            else if (directValue > 112.5 && directValue <= 157.5)
                txtDirect.setText(R.string.traffic_orientation_6);
            else if (directValue > 157.5 && directValue <= 202.5)
                txtDirect.setText(R.string.traffic_orientation_3);
            else if (directValue > 202.5 && directValue <= 247.5)
                txtDirect.setText(R.string.traffic_orientation_7);
            else if (directValue > 247.5 && directValue <= 292.5)
                txtDirect.setText(R.string.traffic_orientation_4);
            else if (directValue > 292.5 && directValue <= 337.5)
                txtDirect.setText(R.string.traffic_orientation_8);
            else
                txtDirect.setText("--");
        } else
            txtDirect.setText("--");
    }

    /**
     * 获取布局的bitmap
     */
    public static void loadBitmapRotation(ImageView showImgeView, View viewBitmap) {
        // viewBitmap must already have a non-zero size, since Bitmap.createBitmap throws for a
        // width or height of 0. It is laid out at the origin, drawn once, then set to GONE, so it
        // serves only as a drawing source.
        viewBitmap.setVisibility(View.VISIBLE);
        int width = viewBitmap.getWidth();
        int height = viewBitmap.getHeight();
        //调用layout方法
        viewBitmap.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //调用draw方法获取画板
        Canvas canvas = new Canvas(bitmap);
        viewBitmap.draw(canvas);
        //将bitmap旋转
        Matrix m = new Matrix();
        // The corners map (0,0) to (0,h), (w,0) to (w,h), (w,h) to (w,0) and (0,h) to (0,0): x
        // stays and y is mirrored, so the image is flipped top to bottom. src.length >> 1 gives 4
        // point pairs.
        float[] src = new float[]{0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        float[] dst = new float[]{0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth(), 0, 0, 0};
        //src 数组为原始bitmap的4个顶点坐标
        //dst数组为原始bitmap所对应的变成后的位置
        m.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        //生成变化后bitmap
        Bitmap bitmapChanged = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        showImgeView.setImageBitmap(bitmapChanged);
        viewBitmap.setVisibility(View.GONE);
    }
}
