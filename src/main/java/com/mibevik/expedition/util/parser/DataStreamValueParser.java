/*
 * Turns one data-stream reading into display text: the id bytes b pick a rule, and the value bytes
 * give the number that rule reads. Both arrays are turned into ints by
 * ByteHexHelper.intPackLength, then a switch on the id does one of three things: it maps small
 * codes to localized Android string resources, it scales the number by 0.01, or it prints the
 * number in decimal. No fields are kept, so each call depends only on its arguments and the
 * Context's resources.
 */
package com.mibevik.expedition.util.parser;

import android.content.Context;

import com.renvenix.golo3.R;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;

public class DataStreamValueParser {
    /**
     * Returns a label when the id is listed and the number matches one of that id's codes, and the
     * plain number otherwise. mContext is read only in the label branches, so it matters only when
     * a label is chosen.
     */
    public static String parserDsValue(Context mContext, byte[] b, byte[] value) {
        // The id is converted outside the try, so an exception while reading b is not caught here
        // and reaches the caller, unlike one from value.
        int type = ByteHexHelper.intPackLength(b);
        int content;
        try {
            content = ByteHexHelper.intPackLength(value);
        } catch (Exception e) {
            // When value cannot be read as a number, the raw bytes are returned through
            // ByteHexHelper.bytesToHexString, so the caller still gets text for that reading
            // instead of an exception.
            e.printStackTrace();
            return ByteHexHelper.bytesToHexString(value);
        }
        // Every case group ends in a return, so no group falls through into the next one, and any
        // id not listed lands in default.
        switch (type) {
            case 385:
            case 393:
            case 401:
            case 409:
            case 1292:
            case 1293:
                // Two-state lock ids: 0 reads as unlock and 1 as lock. Any other number, negatives
                // included, is shown in decimal, so a 7 gives "7".
                if (content == 0) {
                    return mContext.getString(R.string.datastream_parser_value_unlock);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_lock);
                } else {
                    return "" + content;
                }
            // These ids, like the groups that start at ids 432 and 880 and the single id 1294, map
            // 0 to close and 1 to open with the same two strings.
            case 1:
            case 2:
            case 384:
            case 392:
            case 400:
            case 408:
            case 8:
            case 480:
            case 677:
            case 1289:
            case 1290:
            case 1291:
                if (content == 0) {
                    return mContext.getString(R.string.datastream_parser_value_close);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_open);
                } else {
                    return "" + content;
                }
            // Ids 864 and 670 use the same not-brake/brake pair, even though they sit in separate
            // cases.
            case 864:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_brake);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_brake);
                } else {
                    return "" + content;
                }

            case 432:
            case 440:
            case 448:
            case 456:
            case 472:
                if (content == 0) {
                    return mContext.getString(R.string.datastream_parser_value_close);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_open);
                } else {
                    return "" + content;
                }
            // For these ids 0 means normal and 1 means fault, so a value of 1 for id 661 returns
            // the fault string.
            case 669:
            case 661:
            case 666:
            case 673:
            case 682:
            case 1288:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_normal);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_fault);
                } else {
                    return "" + content;
                }
            case 670:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_brake);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_brake);
                } else {
                    return "" + content;
                }
            // Id 1302 maps 0 to not depressed and 1 to depressed; other values fall back to
            // decimal.
            case 1302:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_depress);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_depress);
                } else {
                    return "" + content;
                }
            case 880:
            case 1296:
                if (content == 0) {
                    return mContext.getString(R.string.datastream_parser_value_close);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_open);
                } else {
                    return "" + content;
                }
            // Ids 704 and 708 map 0 to not buckled and 1 to buckled.
            case 704:
            case 708:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_buckle);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_buckle);
                } else {
                    return "" + content;
                }
            // Id 834 maps 0 to not inserted and 1 to inserted.
            case 834:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_insert);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_insertion);
                } else {
                    return "" + content;
                }
            // Id 576 shares the normal string with the fault group, but its 1 selects the detonate
            // string instead of fault.
            case 576:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_normal);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_detonate);
                } else {
                    return "" + content;
                }
            // Id 1295 is a six-way code from 0 to 5; for example, 4 selects the long-click
            // open-lock string, and 6 or any higher number falls back to decimal text.
            case 1295:
                if (content == 0) {
                    return mContext
                            .getString(R.string.datastream_parser_value_not_click);
                } else if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_open_lock);
                } else if (content == 2) {
                    return mContext
                            .getString(R.string.datastream_parser_value_close_lock);
                } else if (content == 3) {
                    return mContext
                            .getString(R.string.datastream_parser_value_the_trunk_lock);
                } else if (content == 4) {
                    return mContext
                            .getString(R.string.datastream_parser_value_long_click_open_lock);
                } else if (content == 5) {
                    return mContext
                            .getString(R.string.datastream_parser_value_long_click_close_lock);
                } else {
                    return "" + content;
                }

            // For these ids the number is multiplied by 0.01 rather than matched to labels, so
            // every value gives a number and never a string resource.
            case 256:
            case 272:
            case 288:
            case 304:
            case 496:
            case 656:
            case 659:
            case 768:
            case 771:
            case 773:
            case 779:
            case 848:
            case 883:
            case 1028:
            case 1039:
            case 1041:
            case 1297:
            case 1298:
            case 1299:
            case 1300:
            case 1301:
            case 1303:
            case 1304:
            case 1306:
            case 1036:
            case 1037:
            case 1054:
            case 1055:
                // raw value is scaled by 0.01
                double xishu = 0.01;
                // Boxing to Double and calling toString gives Java's shortest decimal form of the
                // double, so a raw 250 becomes "2.5" and a raw 0 becomes "0.0". Because 0.01 has
                // no exact binary form, some products may show extra trailing digits.
                return "" + (((Double) (content * xishu)).toString());
            // Gear codes start at 1, with 1 to 4 mapping to P, R, N and D; a 0 is not a gear here
            // and comes back as "0".
            case 641:
                if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_gears_p);
                } else if (content == 2) {
                    return mContext
                            .getString(R.string.datastream_parser_value_gears_r);
                } else if (content == 3) {
                    return mContext
                            .getString(R.string.datastream_parser_value_gears_n);
                } else if (content == 4) {
                    return mContext
                            .getString(R.string.datastream_parser_value_gears_d);
                } else {
                    return "" + content;
                }
            // Position codes 1 to 3 map to left, right and center; 0 and anything above 3 come
            // back in decimal.
            case 849:
                if (content == 1) {
                    return mContext
                            .getString(R.string.datastream_parser_value_left);
                } else if (content == 2) {
                    return mContext
                            .getString(R.string.datastream_parser_value_rigth);
                } else if (content == 3) {
                    return mContext
                            .getString(R.string.datastream_parser_value_center);
                } else {
                    return "" + content;
                }
            case 1294:
                if (content == 0) {
                    return mContext.getString(R.string.datastream_parser_value_close);
                } else if (content == 1) {
                    return mContext.getString(R.string.datastream_parser_value_open);
                } else {
                    return "" + content;
                }
            // Unlisted ids show the raw number, so a new id needs its own case to get a label or
            // scaling.
            default:
                return "" + content;
        }
    }
}
