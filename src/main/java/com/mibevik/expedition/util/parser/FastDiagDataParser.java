/*
 * Decodes one binary reply buffer into a JSON report and passes it to the diagnose service
 * callback. The single static method reads a fault-record count at byte 12 and, right after that
 * fault block, a data-record count, so every offset past byte 13 depends on the first count. Data
 * records are five bytes: an id byte and four payload bytes. A switch on the id turns each data
 * record into zero or more entries holding a "value" and a fixed "id" string, while fault records
 * become entries holding a "status" and an "id". The finished JSON goes to onDiagnoseComplete; a
 * JSONException reports onDiagnoseFail with code 1013 instead.
 */
package com.mibevik.expedition.util.parser;

import com.renvenix.golo3.helper.service.DiagnoseServiceUtil;
import com.mibevik.expedition.BluetoothOrder.ByteHexHelper;
import com.mibevik.expedition.util.DiagnoseService;
import com.mibevik.expedition.util.EricLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every buffer and JSON object belongs to a single call and separate calls
 * never share parse state.
 */
public class FastDiagDataParser {
    /**
     * Needs dataBytes to hold at least 13 + 8 * faultCount + 3 + 5 * recordCount bytes. A shorter
     * array makes System.arraycopy throw ArrayIndexOutOfBoundsException, and null input throws
     * NullPointerException from the first copy. The catch below handles neither, so both reach the
     * caller and neither callback runs.
     */
    public static void startParserFastData(byte[] dataBytes) {
        try {
            // Bytes 0 to 9 are not read here; the two bytes at offsets 10 and 11 are copied out
            // before the fault count at offset 12 is read.
            byte[] activeDtc = new byte[2];
            System.arraycopy(dataBytes, 10, activeDtc, 0, 2);
            byte[] dtcs1 = new byte[1];
            // The single byte at offset 12 is the fault-record count; its converted value sizes
            // the fault block and shifts every later offset.
            System.arraycopy(dataBytes, 12, dtcs1, 0, 1);
            int dtc = ByteHexHelper.bytesToInt(dtcs1);
            // r is the length of the fault block in bytes, eight per record. Example: a count of 3
            // gives r = 24, so fault records fill offsets 13 to 36, the next two bytes are 37 and
            // 38, the record count sits at 39 and data records start at 40.
            int r = dtc * 8;
            byte[] dtcDatas = new byte[dtc * 8];
            // Copies the whole fault block in one step; it is split into id and status per record
            // only after all data records are decoded.
            System.arraycopy(dataBytes, 13, dtcDatas, 0, dtcDatas.length);


            byte[] storeDtcs = new byte[2];
            // The two bytes right after the fault block are copied here; with no fault records
            // they are offsets 13 and 14.
            System.arraycopy(dataBytes, 13 + r, storeDtcs, 0, storeDtcs.length);
            byte[] dtcs2 = new byte[1];
            System.arraycopy(dataBytes, 13 + r + 2, dtcs2, 0, dtcs2.length);
            // The data-record count is the byte at 13 + r + 2. A count of 0 gives an empty
            // infoType and skips the decode loop, so the result then has no "datas" key.
            int dtcs2Length = ByteHexHelper.bytesToInt(dtcs2);
            // Five bytes per data record, so a count of 4 reserves 20 bytes, copied from 13 + r +
            // 3 onward.
            byte[] infoType = new byte[5 * dtcs2Length];
            System.arraycopy(dataBytes, 13 + r + 3, infoType, 0, infoType.length);


            // These four buffers are allocated once and overwritten on every loop pass, so each
            // pass must turn their contents into JSON before the next copy. data always receives
            // all four payload bytes, even when a case reads only the first.
            byte[] id = new byte[4];
            byte[] dtcState = new byte[4];
            byte[] dataId = new byte[1];
            byte[] data = new byte[4];
            // retJson gains its "datas" and "faults" keys only inside the loops, so a reply with
            // no records of one kind yields JSON without that key, and a reply with neither kind
            // yields an empty object.
            JSONObject retJson = new JSONObject();
            JSONArray faults = new JSONArray();
            JSONArray datas = new JSONArray();
            // Records are decoded in arrival order and each appends its entries to datas in that
            // order; depending on its id, one record adds 0, 1, 2 or 25 entries.
            for (int i = 0; i < dtcs2Length; i++) {
                // Record i starts at i * 5 in infoType: the first byte is the id and the next four
                // are the payload. For i = 2 the id is at 10 and the payload at 11 to 14.
                System.arraycopy(infoType, 0 + i * 5, dataId, 0, 1);
                System.arraycopy(infoType, 1 + i * 5, data, 0, 4);
                // Ids that have no case, such as 0x20, 0x40, 0x41 or any value past 0x5F, fall
                // through the switch and add nothing. In the worked numbers below, v is the value
                // ByteHexHelper.byteToInt returns for a byte, and AB or CD is first byte * 256 +
                // second byte of a pair.
                int dataID = ByteHexHelper.bytesToInt(dataId);
                switch (dataID) {
                    // Expands one record into 25 entries: a 7-bit number, one ON/OFF flag and 23
                    // YES/NO flags, each taken from a single bit. Every test masks before
                    // comparing, so a payload byte that is negative as a Java byte still compares
                    // correctly; 0x90 & 0x10 is the int 16 despite sign extension.
                    case 0x01:
                        JSONObject json = new JSONObject();
                        // Keeps only the low seven bits of the first byte as a decimal count, so
                        // 0x83 gives "3", and its top bit then gives "ON" in the next entry.
                        json.put("value", String.valueOf((data[0] & 0x7F)));
                        json.put("id", "00000110");
                        datas.put(json);
                        JSONObject json1 = new JSONObject();
                        // A test of greater than zero works because the mask leaves the int 0 or
                        // 128, even though data[0] itself is negative whenever bit 7 is set.
                        if ((data[0] & 0x80) > 0)
                            json1.put("value", "ON");
                        else
                            json1.put("value", "OFF");
                        // The id strings are fixed per bit, so entry order and ids in datas stay
                        // the same for every record with this id.
                        json1.put("id", "00000111");
                        datas.put(json1);
                        JSONObject json2 = new JSONObject();
                        // Bits 0 to 3 of the second byte map set to YES; bits 4 to 6 further down
                        // map set to NO, and bit 7 of this byte is not read. Example: 0x11 gives
                        // YES for 00000120 and NO for 00000124.
                        if ((data[1] & 0x01) == 1)
                            json2.put("value", "YES");
                        else
                            json2.put("value", "NO");
                        json2.put("id", "00000120");
                        datas.put(json2);
                        JSONObject json3 = new JSONObject();
                        if ((data[1] & 0x02) == 2)
                            json3.put("value", "YES");
                        else
                            json3.put("value", "NO");
                        json3.put("id", "00000121");
                        datas.put(json3);
                        JSONObject json4 = new JSONObject();
                        if ((data[1] & 0x04) == 4)
                            json4.put("value", "YES");
                        else
                            json4.put("value", "NO");
                        json4.put("id", "00000122");
                        datas.put(json4);
                        JSONObject json5 = new JSONObject();
                        if ((data[1] & 0x08) == 8)
                            json5.put("value", "YES");
                        else
                            json5.put("value", "NO");
                        json5.put("id", "00000123");
                        datas.put(json5);
                        JSONObject json6 = new JSONObject();
                        // The polarity flips here: for bits 4, 5 and 6 of the second byte a set
                        // bit yields NO and a clear bit yields YES.
                        if ((data[1] & 0x10) == 16)
                            json6.put("value", "NO");
                        else
                            json6.put("value", "YES");
                        json6.put("id", "00000124");
                        datas.put(json6);
                        JSONObject json7 = new JSONObject();
                        if ((data[1] & 0x20) == 32)
                            json7.put("value", "NO");
                        else
                            json7.put("value", "YES");
                        json7.put("id", "00000125");
                        datas.put(json7);
                        JSONObject json8 = new JSONObject();
                        if ((data[1] & 0x40) == 64)
                            json8.put("value", "NO");
                        else
                            json8.put("value", "YES");
                        json8.put("id", "00000126");
                        datas.put(json8);

                        // All eight bits of the third byte map set to YES, bit 0 for 00000130 up
                        // to bit 7 for 00000137; 0x81 makes the first and last YES and the six
                        // between NO.
                        JSONObject json9 = new JSONObject();
                        if ((data[2] & 0x01) == 1)
                            json9.put("value", "YES");
                        else
                            json9.put("value", "NO");
                        json9.put("id", "00000130");
                        datas.put(json9);
                        JSONObject json10 = new JSONObject();
                        if ((data[2] & 0x02) == 2)
                            json10.put("value", "YES");
                        else
                            json10.put("value", "NO");
                        json10.put("id", "00000131");
                        datas.put(json10);
                        JSONObject json11 = new JSONObject();
                        if ((data[2] & 0x04) == 4)
                            json11.put("value", "YES");
                        else
                            json11.put("value", "NO");
                        json11.put("id", "00000132");
                        datas.put(json11);
                        JSONObject json12 = new JSONObject();
                        if ((data[2] & 0x08) == 8)
                            json12.put("value", "YES");
                        else
                            json12.put("value", "NO");
                        json12.put("id", "00000133");
                        datas.put(json12);
                        JSONObject json13 = new JSONObject();
                        if ((data[2] & 0x10) == 16)
                            json13.put("value", "YES");
                        else
                            json13.put("value", "NO");
                        json13.put("id", "00000134");
                        datas.put(json13);
                        JSONObject json14 = new JSONObject();
                        if ((data[2] & 0x20) == 32)
                            json14.put("value", "YES");
                        else
                            json14.put("value", "NO");
                        json14.put("id", "00000135");
                        datas.put(json14);
                        JSONObject json15 = new JSONObject();
                        if ((data[2] & 0x40) == 64)
                            json15.put("value", "YES");
                        else
                            json15.put("value", "NO");
                        json15.put("id", "00000136");
                        datas.put(json15);
                        JSONObject json16 = new JSONObject();
                        // Comparing the masked bit with 128 is exact because the int result of &
                        // is either 0 or 128, whatever the sign of data[2].
                        if ((data[2] & 0x80) == 128)
                            json16.put("value", "YES");
                        else
                            json16.put("value", "NO");
                        json16.put("id", "00000137");
                        datas.put(json16);

                        // All eight bits of the fourth byte map set to NO, so a fourth payload
                        // byte of 0x00 yields YES for every id from 00000140 to 00000147, and 0xFF
                        // yields NO for all of them.
                        JSONObject json17 = new JSONObject();
                        if ((data[3] & 0x01) == 1)
                            json17.put("value", "NO");
                        else
                            json17.put("value", "YES");
                        json17.put("id", "00000140");
                        datas.put(json17);
                        JSONObject json18 = new JSONObject();
                        if ((data[3] & 0x02) == 2)
                            json18.put("value", "NO");
                        else
                            json18.put("value", "YES");
                        json18.put("id", "00000141");
                        datas.put(json18);
                        JSONObject json19 = new JSONObject();
                        if ((data[3] & 0x04) == 4)
                            json19.put("value", "NO");
                        else
                            json19.put("value", "YES");
                        json19.put("id", "00000142");
                        datas.put(json19);
                        JSONObject json20 = new JSONObject();
                        if ((data[3] & 0x08) == 8)
                            json20.put("value", "NO");
                        else
                            json20.put("value", "YES");
                        json20.put("id", "00000143");
                        datas.put(json20);
                        JSONObject json21 = new JSONObject();
                        if ((data[3] & 0x10) == 16)
                            json21.put("value", "NO");
                        else
                            json21.put("value", "YES");
                        json21.put("id", "00000144");
                        datas.put(json21);
                        JSONObject json22 = new JSONObject();
                        if ((data[3] & 0x20) == 32)
                            json22.put("value", "NO");
                        else
                            json22.put("value", "YES");
                        json22.put("id", "00000145");
                        datas.put(json22);
                        JSONObject json23 = new JSONObject();
                        if ((data[3] & 0x40) == 64)
                            json23.put("value", "NO");
                        else
                            json23.put("value", "YES");
                        json23.put("id", "00000146");
                        datas.put(json23);
                        JSONObject json24 = new JSONObject();
                        if ((data[3] & 0x80) == 128)
                            json24.put("value", "NO");
                        else
                            json24.put("value", "YES");
                        json24.put("id", "00000147");
                        datas.put(json24);

                        break;
                    // Builds one code string from the first two payload bytes. The range of the
                    // unsigned first byte picks the letter: below 0x40 gives P, below 0x80 gives
                    // C, below 0xC0 gives B, and the rest give U. That range's base is subtracted
                    // and the remainder written in decimal, then ByteHexHelper.byteToHexString of
                    // the second byte is appended. Bytes three and four are ignored.
                    case 0x02:
                        JSONObject json25 = new JSONObject();
                        if ((data[0] & 0xFF) < 0x40)
                            json25.put("value", "P" + String.valueOf(ByteHexHelper.byteToInt(data[0]) + ByteHexHelper.byteToHexString(data[1])));
                        else if ((data[0] & 0xFF) < 0x80)
                            json25.put("value", "C" + String.valueOf((data[0] - 0x40) + ByteHexHelper.byteToHexString(data[1])));
                        else if ((data[0] & 0xFF) < 0xC0)
                            json25.put("value", "B" + String.valueOf(((data[0] & 0xFF) - 0x80) + ByteHexHelper.byteToHexString(data[1])));
                        else
                            json25.put("value", "U" + String.valueOf(((data[0] & 0xFF) - 0xC0) + ByteHexHelper.byteToHexString(data[1])));
                        // Every record of this id yields exactly one entry, whatever the first
                        // byte holds, since the four branches cover all byte values.
                        json25.put("id", "00000200");
                        datas.put(json25);
                        break;
                    // Produces two entries, one per byte, each mapping 0 to 4 onto the same five
                    // labels and any other value onto "--".
                    case 0x03:
                        JSONObject json26 = new JSONObject();
                        // The first byte is converted with ByteHexHelper.byteToInt before
                        // matching.
                        switch (ByteHexHelper.byteToInt(data[0])) {
                            case 0:
                                json26.put("value", "OL");
                                break;
                            case 1:
                                json26.put("value", "CL");
                                break;
                            case 2:
                                json26.put("value", "OL-Drive");
                                break;
                            case 3:
                                json26.put("value", "OL-Fault");
                                break;
                            case 4:
                                json26.put("value", "CL-Fault");
                                break;
                            default:
                                json26.put("value", "--");
                                break;
                        }
                        json26.put("id", "00000300");
                        datas.put(json26);
                        JSONObject json27 = new JSONObject();
                        // The second byte is switched on as a raw signed byte. Values 0 to 4 match
                        // the same way either way, while any byte from 0x80 up is negative here
                        // and lands on "--".
                        switch (data[1]) {
                            case 0:
                                json27.put("value", "OL");
                                break;
                            case 1:
                                json27.put("value", "CL");
                                break;
                            case 2:
                                json27.put("value", "OL-Drive");
                                break;
                            case 3:
                                json27.put("value", "OL-Fault");
                                break;
                            case 4:
                                json27.put("value", "CL-Fault");
                                break;
                            default:
                                json27.put("value", "--");
                                break;
                        }
                        json27.put("id", "00000310");
                        datas.put(json27);
                        break;
                    // Scales one byte to 0..100 as 100 * v / 255 in double arithmetic, then
                    // applies ByteHexHelper.round with 2: v = 255 gives 100 and v = 51 gives 20.
                    case 0x04:
                        JSONObject json28 = new JSONObject();
                        double v4_1 = ByteHexHelper.byteToInt(data[0]);
                        json28.put("value", String.valueOf(ByteHexHelper.round((100 * v4_1) / 255, 2)));
                        json28.put("id", "00000400");
                        datas.put(json28);
                        break;
                    // Subtracts 40 in int arithmetic, so the text carries no decimal point: v = 0
                    // gives "-40" and v = 130 gives "90".
                    case 0x05:
                        JSONObject json29 = new JSONObject();
                        json29.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) - 40));
                        json29.put("id", "00000500");
                        datas.put(json29);
                        break;
                    // 100 * v / 128 - 100 centres the byte on 128: v = 128 gives 0, v = 0 gives
                    // -100 and v = 192 gives 50. The highest result is 255 * 100 / 128 - 100,
                    // about 99.22.
                    case 0x06:
                        JSONObject json30 = new JSONObject();
                        double v6_1 = ByteHexHelper.byteToInt(data[0]);
                        json30.put("value", String.valueOf(ByteHexHelper.round((100 * v6_1) / 128 - 100, 2)));
                        json30.put("id", "00000600");
                        datas.put(json30);
                        break;
                    // Same centred formula as id 0x06; only the id string differs, and ids 0x08
                    // and 0x09 below repeat it again.
                    case 0x07:
                        JSONObject json31 = new JSONObject();
                        double v7_1 = ByteHexHelper.byteToInt(data[0]);
                        json31.put("value", String.valueOf(ByteHexHelper.round((100 * v7_1) / 128 - 100, 2)));
                        json31.put("id", "00000700");
                        datas.put(json31);
                        break;
                    case 0x08:
                        JSONObject json32 = new JSONObject();
                        double v8_1 = ByteHexHelper.byteToInt(data[0]);
                        json32.put("value", String.valueOf(ByteHexHelper.round((100 * v8_1) / 128 - 100, 2)));
                        json32.put("id", "00000800");
                        datas.put(json32);
                        break;
                    case 0x09:
                        JSONObject json33 = new JSONObject();
                        double v9_1 = ByteHexHelper.byteToInt(data[0]);
                        json33.put("value", String.valueOf(ByteHexHelper.round((100 * v9_1) / 128 - 100, 2)));
                        json33.put("id", "00000900");
                        datas.put(json33);
                        break;
                    // Triples the byte in int arithmetic, so v = 100 gives "300" and the largest
                    // input gives "765".
                    case 0x0A:
                        JSONObject json34 = new JSONObject();
                        json34.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 3));
                        json34.put("id", "00000a00");
                        datas.put(json34);
                        break;
                    // Emits the byte value unchanged as an int string; id 0x0D does the same.
                    case 0x0B:
                        JSONObject json35 = new JSONObject();
                        json35.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0])));
                        json35.put("id", "00000b00");
                        datas.put(json35);
                        break;
                    // Reads AB big-endian and multiplies by 0.25 without rounding. Bytes 0x1A,
                    // 0xF8 give 26 * 256 + 248 = 6904, printed as "1726.0" because the result is a
                    // double.
                    case 0x0C:
                        JSONObject json36 = new JSONObject();
                        double v12_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json36.put("value", String.valueOf(v12_1 * 0.25));
                        json36.put("id", "00000c00");
                        datas.put(json36);
                        break;
                    case 0x0D:
                        JSONObject json37 = new JSONObject();
                        json37.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0])));
                        json37.put("id", "00000d00");
                        datas.put(json37);
                        break;
                    // Half-units offset by 64, in double arithmetic: v = 128 gives "0.0" and v = 0
                    // gives "-64.0".
                    case 0x0E:
                        JSONObject json38 = new JSONObject();
                        double v14_1 = ByteHexHelper.byteToInt(data[0]);
                        json38.put("value", String.valueOf(v14_1 * 0.5 - 64));
                        json38.put("id", "00000e00");
                        datas.put(json38);
                        break;
                    // Identical to id 0x05, an int offset of 40.
                    case 0x0F:
                        JSONObject json39 = new JSONObject();
                        json39.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) - 40));
                        json39.put("id", "00000f00");
                        datas.put(json39);
                        break;
                    // AB times 0.01, not passed through ByteHexHelper.round, so the text has
                    // whatever digits String.valueOf(double) prints; 0x03, 0xE8 gives 1000 and
                    // "10.0".
                    case 0x10:
                        JSONObject json40 = new JSONObject();
                        double v16_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json40.put("value", String.valueOf(v16_1 * 0.01));
                        json40.put("id", "00001000");
                        datas.put(json40);
                        break;
                    // Same 100 * v / 255 scaling as id 0x04.
                    case 0x11:
                        JSONObject json41 = new JSONObject();
                        double v17_1 = ByteHexHelper.byteToInt(data[0]);
                        json41.put("value", String.valueOf(ByteHexHelper.round((100 * v17_1) / 255, 2)));
                        json41.put("id", "00001100");
                        datas.put(json41);
                        break;
                    // Only the raw values 1, 2, 4 and 8 have labels. A combination such as 3, or
                    // any byte from 0x80 up (negative when switched on raw), gets "-", a single
                    // dash unlike the "--" used elsewhere.
                    case 0x12:
                        JSONObject json42 = new JSONObject();
                        switch (data[0]) {
                            case 1:
                                json42.put("value", "UPS");
                                break;
                            case 2:
                                json42.put("value", "DNS");
                                break;
                            case 4:
                                json42.put("value", "OFF");
                                break;
                            case 8:
                                json42.put("value", "DIAG");
                                break;
                            default:
                                json42.put("value", "-");
                                break;
                        }
                        json42.put("id", "00001200");
                        datas.put(json42);
                        break;
                    // Emits a fixed "--" entry without reading the payload; ids 0x1D, 0x51 and
                    // 0x5F do the same.
                    case 0x13:
                        JSONObject json43 = new JSONObject();
                        json43.put("value", "--");
                        json43.put("id", "00001300");
                        datas.put(json43);
                        break;
                    // Yields two entries from one record. The first is the first byte times 0.005,
                    // unrounded, so v = 200 gives "1.0". The second is the second byte on the
                    // centred 100 * v / 128 - 100 scale. Ids 0x15 to 0x1B repeat this pair, each
                    // with id strings ending in 00 and 10.
                    case 0x14:
                        JSONObject json44 = new JSONObject();
                        double v20_1 = ByteHexHelper.byteToInt(data[0]);
                        json44.put("value", String.valueOf(v20_1 * 0.005));
                        json44.put("id", "00001400");
                        datas.put(json44);
                        JSONObject json45 = new JSONObject();
                        double v20_2 = ByteHexHelper.byteToInt(data[1]);
                        // The second byte with v = 64 gives 50 - 100 = -50 before rounding.
                        json45.put("value", String.valueOf(ByteHexHelper.round(((100 * v20_2) / 128 - 100), 2)));
                        json45.put("id", "00001410");
                        datas.put(json45);
                        break;
                    case 0x15:
                        JSONObject json46 = new JSONObject();
                        double v21_1 = ByteHexHelper.byteToInt(data[0]);
                        json46.put("value", String.valueOf(v21_1 * 0.005));
                        json46.put("id", "00001500");
                        datas.put(json46);
                        JSONObject json47 = new JSONObject();
                        double v21_2 = ByteHexHelper.byteToInt(data[1]);
                        json47.put("value", String.valueOf(ByteHexHelper.round(((100 * v21_2) / 128 - 100), 2)));
                        json47.put("id", "00001510");
                        datas.put(json47);
                        break;
                    case 0x16:
                        JSONObject json48 = new JSONObject();
                        double v22_1 = ByteHexHelper.byteToInt(data[0]);
                        json48.put("value", String.valueOf(v22_1 * 0.005));
                        json48.put("id", "00001600");
                        datas.put(json48);
                        JSONObject json49 = new JSONObject();
                        double v22_2 = ByteHexHelper.byteToInt(data[1]);
                        json49.put("value", String.valueOf(ByteHexHelper.round(((100 * v22_2) / 128 - 100), 2)));
                        json49.put("id", "00001610");
                        datas.put(json49);
                        break;
                    case 0x17:
                        JSONObject json50 = new JSONObject();
                        double v23_1 = ByteHexHelper.byteToInt(data[0]);
                        json50.put("value", String.valueOf(v23_1 * 0.005));
                        json50.put("id", "00001700");
                        datas.put(json50);
                        JSONObject json51 = new JSONObject();
                        double v23_2 = ByteHexHelper.byteToInt(data[1]);
                        json51.put("value", String.valueOf(ByteHexHelper.round(((100 * v23_2) / 128 - 100), 2)));
                        json51.put("id", "00001710");
                        datas.put(json51);
                        break;
                    case 0x18:
                        JSONObject json52 = new JSONObject();
                        double v24_1 = ByteHexHelper.byteToInt(data[0]);
                        json52.put("value", String.valueOf(v24_1 * 0.005));
                        json52.put("id", "00001800");
                        datas.put(json52);
                        JSONObject json53 = new JSONObject();
                        double v24_2 = ByteHexHelper.byteToInt(data[1]);
                        json53.put("value", String.valueOf(ByteHexHelper.round(((100 * v24_2) / 128 - 100), 2)));
                        json53.put("id", "00001810");
                        datas.put(json53);
                        break;
                    case 0x19:
                        JSONObject json54 = new JSONObject();
                        double v25_1 = ByteHexHelper.byteToInt(data[0]);
                        json54.put("value", String.valueOf(v25_1 * 0.005));
                        json54.put("id", "00001900");
                        datas.put(json54);
                        JSONObject json55 = new JSONObject();
                        double v25_2 = ByteHexHelper.byteToInt(data[1]);
                        json55.put("value", String.valueOf(ByteHexHelper.round(((100 * v25_2) / 128 - 100), 2)));
                        json55.put("id", "00001910");
                        datas.put(json55);
                        break;
                    case 0x1A:
                        JSONObject json56 = new JSONObject();
                        double v26_1 = ByteHexHelper.byteToInt(data[0]);
                        json56.put("value", String.valueOf(v26_1 * 0.005));
                        json56.put("id", "00001a00");
                        datas.put(json56);
                        JSONObject json57 = new JSONObject();
                        double v26_2 = ByteHexHelper.byteToInt(data[1]);
                        json57.put("value", String.valueOf(ByteHexHelper.round((100 * v26_2) / 128 - 100, 2)));
                        json57.put("id", "00001a10");
                        datas.put(json57);
                        break;
                    case 0x1B:
                        JSONObject json58 = new JSONObject();
                        double v27_1 = ByteHexHelper.byteToInt(data[0]);
                        json58.put("value", String.valueOf(v27_1 * 0.005));
                        json58.put("id", "00001b00");
                        datas.put(json58);
                        JSONObject json59 = new JSONObject();
                        double v27_2 = ByteHexHelper.byteToInt(data[1]);
                        json59.put("value", String.valueOf(ByteHexHelper.round((100 * v27_2) / 128 - 100, 2)));
                        json59.put("id", "00001b10");
                        datas.put(json59);
                        break;
                    // Matches the raw first byte against a label table. Values 0, 14 to 16, 22 and
                    // 27 have no case, nor does any byte from 0x80 up, which is negative as a raw
                    // byte; all of them give "--". The labels switch from decimal to hex at 0x1A,
                    // which is 26; 0x1C and 0x1D are 28 and 29.
                    case 0x1C:
                        JSONObject json60 = new JSONObject();
                        switch (data[0]) {
                            case 1:
                                json60.put("value", "OBD II");
                                break;
                            case 2:
                                json60.put("value", "OBD");
                                break;
                            case 3:
                                json60.put("value", "OBD and OBD II");
                                break;
                            case 4:
                                json60.put("value", "OBD I");
                                break;
                            case 5:
                                json60.put("value", "NO OBD");
                                break;
                            case 6:
                                json60.put("value", "EOBD");
                                break;
                            case 7:
                                json60.put("value", "EOBD and OBD II");
                                break;
                            case 8:
                                json60.put("value", "EOBD and OBD");
                                break;
                            case 9:
                                json60.put("value", "EOBD,OBD and OBD II");
                                break;
                            case 10:
                                json60.put("value", "JOBD");
                                break;
                            case 11:
                                json60.put("value", "JOBD and OBD II");
                                break;
                            case 12:
                                json60.put("value", "JOBD and EOBD");
                                break;
                            case 13:
                                json60.put("value", "JOBD,EOBD and OBD II");
                                break;
                            case 17:
                                json60.put("value", "EMD");
                                break;
                            case 18:
                                json60.put("value", "EMD+");
                                break;
                            case 19:
                                json60.put("value", "HD OBD-C");
                                break;
                            case 20:
                                json60.put("value", "HD OBD");
                                break;
                            case 21:
                                json60.put("value", "WWH-OBD");
                                break;
                            case 23:
                                json60.put("value", "HD EOBD-I");
                                break;
                            case 24:
                                json60.put("value", "HD EOBD-1 N");
                                break;
                            case 25:
                                json60.put("value", "HD EOBD-II");
                                break;
                            case 0x1A:
                                json60.put("value", "HD EOBD-II N");
                                break;
                            case 0x1C:
                                json60.put("value", "OBDBr-1");
                                break;
                            case 0x1D:
                                json60.put("value", "OBDBr-2");
                                break;
                            default:
                                json60.put("value", "--");
                                break;
                        }
                        json60.put("id", "00001c00");
                        datas.put(json60);
                        break;
                    case 0x1D:
                        JSONObject json61 = new JSONObject();
                        json61.put("value", "--");
                        json61.put("id", "00001d00");
                        datas.put(json61);
                        break;
                    // Tests only bit 0 of the first byte, so 0x03 gives "ON" and 0x02 gives "OFF".
                    case 0x1E:
                        JSONObject json62 = new JSONObject();
                        if ((data[0] & 0x01) == 1)
                            json62.put("value", "ON");
                        else
                            json62.put("value", "OFF");
                        json62.put("id", "00001e00");
                        datas.put(json62);
                        break;
                    // Plain AB printed as an int from 0 to 65535, so 0x01, 0x2C gives "300"; ids
                    // 0x21, 0x31, 0x4D and 0x4E use the same formula.
                    case 0x1F:
                        JSONObject json63 = new JSONObject();
                        json63.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1])));
                        json63.put("id", "00001f00");
                        datas.put(json63);
                        break;
                    case 0x21:
                        JSONObject json64 = new JSONObject();
                        json64.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1])));
                        json64.put("id", "00002100");
                        datas.put(json64);
                        break;
                    // AB times 0.079, then ByteHexHelper.round with 2; AB = 1000 gives 79 before
                    // rounding.
                    case 0x22:
                        JSONObject json65 = new JSONObject();
                        double v34_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json65.put("value", String.valueOf(ByteHexHelper.round((0.079 * v34_1), 2)));
                        json65.put("id", "00002200");
                        datas.put(json65);
                        break;
                    // Ten times AB in int arithmetic. The largest input, 65535, gives 655350, well
                    // inside int range, so nothing overflows; id 0x59 uses the same formula.
                    case 0x23:
                        JSONObject json66 = new JSONObject();
                        int v35_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json66.put("value", String.valueOf(10 * v35_1));
                        json66.put("id", "00002300");
                        datas.put(json66);
                        break;
                    // Yields two entries from all four bytes: AB scaled to 0..2 by 2 * AB / 65535,
                    // and CD scaled to 0..8 by 8 * CD / 65535, each rounded with 2. AB = 65535
                    // gives 2 and CD = 32768 gives about 4.0001 before rounding. Ids 0x25 to 0x2B
                    // repeat this with id strings ending in 00 and 20.
                    case 0x24:
                        JSONObject json67 = new JSONObject();
                        double v36_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json67.put("value", String.valueOf(ByteHexHelper.round(((2 * v36_1) / 65535), 2)));
                        json67.put("id", "00002400");
                        datas.put(json67);
                        JSONObject json68 = new JSONObject();
                        double v36_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json68.put("value", String.valueOf(ByteHexHelper.round(((8 * v36_2) / 65535), 2)));
                        json68.put("id", "00002420");
                        datas.put(json68);
                        break;
                    case 0x25:
                        JSONObject json69 = new JSONObject();
                        double v37_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json69.put("value", String.valueOf(ByteHexHelper.round(((2 * v37_1) / 65535), 2)));
                        json69.put("id", "00002500");
                        datas.put(json69);
                        JSONObject json70 = new JSONObject();
                        double v37_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json70.put("value", String.valueOf(ByteHexHelper.round(((8 * v37_2) / 65535), 2)));
                        json70.put("id", "00002520");
                        datas.put(json70);
                        break;
                    case 0x26:
                        JSONObject json71 = new JSONObject();
                        double v38_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json71.put("value", String.valueOf(ByteHexHelper.round(((2 * v38_1) / 65535), 2)));
                        json71.put("id", "00002600");
                        datas.put(json71);
                        JSONObject json72 = new JSONObject();
                        double v38_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json72.put("value", String.valueOf(ByteHexHelper.round(((8 * v38_2) / 65535), 2)));
                        json72.put("id", "00002620");
                        datas.put(json72);
                        break;
                    case 0x27:
                        JSONObject json73 = new JSONObject();
                        double v39_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json73.put("value", String.valueOf(ByteHexHelper.round(((2 * v39_1) / 65535), 2)));
                        json73.put("id", "00002700");
                        datas.put(json73);
                        JSONObject json74 = new JSONObject();
                        double v39_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json74.put("value", String.valueOf(ByteHexHelper.round(((8 * v39_2) / 65535), 2)));
                        json74.put("id", "00002720");
                        datas.put(json74);
                        break;
                    case 0x28:
                        JSONObject json75 = new JSONObject();
                        double v40_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json75.put("value", String.valueOf(ByteHexHelper.round(((2 * v40_1) / 65535), 2)));
                        json75.put("id", "00002800");
                        datas.put(json75);
                        JSONObject json76 = new JSONObject();
                        double v40_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json76.put("value", String.valueOf(ByteHexHelper.round(((8 * v40_2) / 65535), 2)));
                        json76.put("id", "00002820");
                        datas.put(json76);
                        break;
                    case 0x29:
                        JSONObject json77 = new JSONObject();
                        double v41_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json77.put("value", String.valueOf(ByteHexHelper.round(((2 * v41_1) / 65535), 2)));
                        json77.put("id", "00002900");
                        datas.put(json77);
                        JSONObject json78 = new JSONObject();
                        double v41_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json78.put("value", String.valueOf(ByteHexHelper.round(((8 * v41_2) / 65535), 2)));
                        json78.put("id", "00002920");
                        datas.put(json78);
                        break;
                    case 0x2A:
                        JSONObject json79 = new JSONObject();
                        double v42_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json79.put("value", String.valueOf(ByteHexHelper.round(((2 * v42_1) / 65535), 2)));
                        json79.put("id", "00002a00");
                        datas.put(json79);
                        JSONObject json80 = new JSONObject();
                        double v42_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json80.put("value", String.valueOf(ByteHexHelper.round(((8 * v42_2) / 65535), 2)));
                        json80.put("id", "00002a20");
                        datas.put(json80);
                        break;
                    case 0x2B:
                        JSONObject json81 = new JSONObject();
                        double v43_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json81.put("value", String.valueOf(ByteHexHelper.round(((2 * v43_1) / 65535), 2)));
                        json81.put("id", "00002b00");
                        datas.put(json81);
                        JSONObject json82 = new JSONObject();
                        double v43_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]);
                        json82.put("value", String.valueOf(ByteHexHelper.round(((8 * v43_2) / 65535), 2)));
                        json82.put("id", "00002b20");
                        datas.put(json82);
                        break;
                    // One byte on the 100 * v / 255 scale; ids 0x2E, 0x2F, 0x45, 0x47 to 0x4C,
                    // 0x52, 0x5A and 0x5B reuse it.
                    case 0x2C:
                        JSONObject json83 = new JSONObject();
                        double v44_1 = ByteHexHelper.byteToInt(data[0]);
                        json83.put("value", String.valueOf(ByteHexHelper.round((100 * v44_1) / 255, 2)));
                        json83.put("id", "00002c00");
                        datas.put(json83);
                        break;
                    // Centred scale, 100 * v / 128 - 100; ids 0x55 to 0x58 reuse it.
                    case 0x2D:
                        JSONObject json84 = new JSONObject();
                        double v45_1 = ByteHexHelper.byteToInt(data[0]);
                        json84.put("value", String.valueOf(ByteHexHelper.round((100 * v45_1) / 128 - 100, 2)));
                        json84.put("id", "00002d00");
                        datas.put(json84);
                        break;
                    case 0x2E:
                        JSONObject json85 = new JSONObject();
                        double v46_1 = ByteHexHelper.byteToInt(data[0]);
                        json85.put("value", String.valueOf(ByteHexHelper.round((100 * v46_1) / 255, 2)));
                        json85.put("id", "00002e00");
                        datas.put(json85);
                        break;
                    case 0x2F:
                        JSONObject json86 = new JSONObject();
                        double v47_1 = ByteHexHelper.byteToInt(data[0]);
                        json86.put("value", String.valueOf(ByteHexHelper.round((100 * v47_1) / 255, 2)));
                        json86.put("id", "00002f00");
                        datas.put(json86);
                        break;
                    // One byte as an int with no scaling; id 0x33 is identical.
                    case 0x30:
                        JSONObject json87 = new JSONObject();
                        json87.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0])));
                        json87.put("id", "00003000");
                        datas.put(json87);
                        break;
                    // Plain AB as an int, as for id 0x1F.
                    case 0x31:
                        JSONObject json88 = new JSONObject();
                        json88.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1])));
                        json88.put("id", "00003100");
                        datas.put(json88);
                        break;
                    case 0x32:
                        JSONObject json89 = new JSONObject();
                        // Kept as an int so the signed result is exact before the double multiply.
                        // Bytes 0xFF, 0xFC give 65532 - 65536 = -4, times 0.25 is "-1.0"; bytes
                        // 0x00, 0x04 give "1.0".
                        int v50_1;
                        // signed 16-bit value: sign taken from the unsigned high byte
                        if ((data[0] & 0xFF) < 0x80)
                            v50_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        else
                            v50_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]) - 65536;
                        json89.put("value", String.valueOf(v50_1 * 0.25));
                        json89.put("id", "00003200");
                        datas.put(json89);
                        break;
                    case 0x33:
                        JSONObject json90 = new JSONObject();
                        json90.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0])));
                        json90.put("id", "00003300");
                        datas.put(json90);
                        break;
                    // The first entry is 2 * AB / 65535, as for ids 0x24 onward. The second treats
                    // CD as offset by 32768 and multiplies by 0.00390625, which is 1/256: bytes
                    // 0x80, 0x00 give 0, and 0x81, 0x00 give 256 * 0.00390625 = 1. Ids 0x35 to
                    // 0x3B repeat this pair with id strings ending in 00 and 20.
                    case 0x34:
                        JSONObject json91 = new JSONObject();
                        double v52_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json91.put("value", String.valueOf(ByteHexHelper.round((2 * v52_1) / 65535, 2)));
                        json91.put("id", "00003400");
                        datas.put(json91);
                        JSONObject json101 = new JSONObject();
                        // CD below 32768 goes negative, so 0x00, 0x00 gives -32768 * 0.00390625 =
                        // -128 before rounding.
                        double v52_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json101.put("value", String.valueOf(ByteHexHelper.round(v52_2 * 0.00390625, 2)));
                        json101.put("id", "00003420");
                        datas.put(json101);
                        break;
                    case 0x35:
                        JSONObject json102 = new JSONObject();
                        double v53_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json102.put("value", String.valueOf(ByteHexHelper.round((2 * v53_1) / 65535, 2)));
                        json102.put("id", "00003500");
                        datas.put(json102);
                        JSONObject json103 = new JSONObject();
                        double v53_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json103.put("value", String.valueOf(ByteHexHelper.round(v53_2 * 0.00390625, 2)));
                        json103.put("id", "00003520");
                        datas.put(json103);
                        break;
                    case 0x36:
                        JSONObject json104 = new JSONObject();
                        double v54_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json104.put("value", String.valueOf(ByteHexHelper.round((2 * v54_1) / 65535, 2)));
                        json104.put("id", "00003600");
                        datas.put(json104);
                        JSONObject json105 = new JSONObject();
                        double v54_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json105.put("value", String.valueOf(ByteHexHelper.round(v54_2 * 0.00390625, 2)));
                        json105.put("id", "00003620");
                        datas.put(json105);
                        break;
                    case 0x37:
                        JSONObject json106 = new JSONObject();
                        double v55_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json106.put("value", String.valueOf(ByteHexHelper.round((2 * v55_1) / 65535, 2)));
                        json106.put("id", "00003700");
                        datas.put(json106);
                        JSONObject json107 = new JSONObject();
                        double v55_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json107.put("value", String.valueOf(ByteHexHelper.round(v55_2 * 0.00390625, 2)));
                        json107.put("id", "00003720");
                        datas.put(json107);
                        break;
                    case 0x38:
                        JSONObject json108 = new JSONObject();
                        double v56_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json108.put("value", String.valueOf(ByteHexHelper.round((2 * v56_1) / 65535, 2)));
                        json108.put("id", "00003800");
                        datas.put(json108);
                        JSONObject json109 = new JSONObject();
                        double v56_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json109.put("value", String.valueOf(ByteHexHelper.round(v56_2 * 0.00390625, 2)));
                        json109.put("id", "00003820");
                        datas.put(json109);
                        break;
                    case 0x39:
                        JSONObject json110 = new JSONObject();
                        double v57_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json110.put("value", String.valueOf(ByteHexHelper.round((2 * v57_1) / 65535, 2)));
                        json110.put("id", "00003900");
                        datas.put(json110);
                        JSONObject json111 = new JSONObject();
                        double v57_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json111.put("value", String.valueOf(ByteHexHelper.round(v57_2 * 0.00390625, 2)));
                        json111.put("id", "00003920");
                        datas.put(json111);
                        break;
                    case 0x3A:
                        JSONObject json112 = new JSONObject();
                        double v58_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json112.put("value", String.valueOf(ByteHexHelper.round((2 * v58_1) / 65535, 2)));
                        json112.put("id", "00003a00");
                        datas.put(json112);
                        JSONObject json113 = new JSONObject();
                        double v58_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json113.put("value", String.valueOf(ByteHexHelper.round(v58_2 * 0.00390625, 2)));
                        json113.put("id", "00003a20");
                        datas.put(json113);
                        break;
                    case 0x3B:
                        JSONObject json114 = new JSONObject();
                        double v59_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json114.put("value", String.valueOf(ByteHexHelper.round((2 * v59_1) / 65535, 2)));
                        json114.put("id", "00003b00");
                        datas.put(json114);
                        JSONObject json115 = new JSONObject();
                        double v59_2 = ByteHexHelper.byteToInt(data[2]) * 256 + ByteHexHelper.byteToInt(data[3]) - 32768;
                        json115.put("value", String.valueOf(ByteHexHelper.round(v59_2 * 0.00390625, 2)));
                        json115.put("id", "00003b20");
                        datas.put(json115);
                        break;
                    // 0.1 * AB - 40 in double, not rounded, so AB = 0 gives "-40.0"; ids 0x3D to
                    // 0x3F repeat the same formula.
                    case 0x3C:
                        JSONObject json116 = new JSONObject();
                        double v60_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json116.put("value", String.valueOf(0.1 * v60_1 - 40));
                        json116.put("id", "00003c00");
                        datas.put(json116);
                        break;
                    case 0x3D:
                        JSONObject json117 = new JSONObject();
                        double v61_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json117.put("value", String.valueOf(0.1 * v61_1 - 40));
                        json117.put("id", "00003d00");
                        datas.put(json117);
                        break;
                    case 0x3E:
                        JSONObject json118 = new JSONObject();
                        double v62_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json118.put("value", String.valueOf(0.1 * v62_1 - 40));
                        json118.put("id", "00003e00");
                        datas.put(json118);
                        break;
                    case 0x3F:
                        JSONObject json119 = new JSONObject();
                        double v63_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json119.put("value", String.valueOf(0.1 * v63_1 - 40));
                        json119.put("id", "00003f00");
                        datas.put(json119);
                        break;
                    // AB times 0.001, unrounded; 0x30, 0x39 is 12345 and gives about 12.345.
                    case 0x42:
                        JSONObject json120 = new JSONObject();
                        double v66_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json120.put("value", String.valueOf(0.001 * v66_1));
                        json120.put("id", "00004200");
                        datas.put(json120);
                        break;
                    // Applies the 100 / 255 scale to a two-byte AB rather than one byte, so
                    // results run up to 65535 * 100 / 255 = 25700 instead of stopping at 100.
                    case 0x43:
                        JSONObject json121 = new JSONObject();
                        double v68_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json121.put("value", String.valueOf(ByteHexHelper.round((100 * v68_1) / 255, 2)));
                        json121.put("id", "00004300");
                        datas.put(json121);
                        break;
                    // A single entry of 2 * AB / 65535, rounded with 2, with no second pair read.
                    case 0x44:
                        JSONObject json122 = new JSONObject();
                        double v69_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json122.put("value", String.valueOf(ByteHexHelper.round((2 * v69_1) / 65535, 2)));
                        json122.put("id", "00004400");
                        datas.put(json122);
                        break;
                    case 0x45:
                        JSONObject json123 = new JSONObject();
                        double v70_1 = ByteHexHelper.byteToInt(data[0]);
                        json123.put("value", String.valueOf(ByteHexHelper.round((100 * v70_1) / 255, 2)));
                        json123.put("id", "00004500");
                        datas.put(json123);
                        break;
                    // Int offset of 40 on one byte, as for id 0x05; id 0x5C is identical.
                    case 0x46:
                        JSONObject json124 = new JSONObject();
                        int v71_1 = ByteHexHelper.byteToInt(data[0]);
                        json124.put("value", String.valueOf(v71_1 - 40));
                        json124.put("id", "00004600");
                        datas.put(json124);
                        break;
                    case 0x47:
                        JSONObject json125 = new JSONObject();
                        double v72_1 = ByteHexHelper.byteToInt(data[0]);
                        json125.put("value", String.valueOf(ByteHexHelper.round((100 * v72_1) / 255, 2)));
                        json125.put("id", "00004700");
                        datas.put(json125);
                        break;
                    case 0x48:
                        JSONObject json126 = new JSONObject();
                        double v73_1 = ByteHexHelper.byteToInt(data[0]);
                        json126.put("value", String.valueOf(ByteHexHelper.round((100 * v73_1) / 255, 2)));
                        json126.put("id", "00004800");
                        datas.put(json126);
                        break;
                    case 0x49:
                        JSONObject json127 = new JSONObject();
                        double v74_1 = ByteHexHelper.byteToInt(data[0]);
                        json127.put("value", String.valueOf(ByteHexHelper.round((100 * v74_1) / 255, 2)));
                        json127.put("id", "00004900");
                        datas.put(json127);
                        break;
                    case 0x4A:
                        JSONObject json128 = new JSONObject();
                        double v75_1 = ByteHexHelper.byteToInt(data[0]);
                        json128.put("value", String.valueOf(ByteHexHelper.round((100 * v75_1) / 255, 2)));
                        json128.put("id", "00004a00");
                        datas.put(json128);
                        break;
                    case 0x4B:
                        JSONObject json129 = new JSONObject();
                        double v76_1 = ByteHexHelper.byteToInt(data[0]);
                        json129.put("value", String.valueOf(ByteHexHelper.round((100 * v76_1) / 255, 2)));
                        json129.put("id", "00004b00");
                        datas.put(json129);
                        break;
                    case 0x4C:
                        JSONObject json130 = new JSONObject();
                        double v77_1 = ByteHexHelper.byteToInt(data[0]);
                        json130.put("value", String.valueOf(ByteHexHelper.round((100 * v77_1) / 255, 2)));
                        json130.put("id", "00004c00");
                        datas.put(json130);
                        break;
                    // Plain AB as an int; id 0x4E below is the same.
                    case 0x4D:
                        JSONObject json131 = new JSONObject();
                        json131.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1])));
                        json131.put("id", "00004d00");
                        datas.put(json131);
                        break;
                    case 0x4E:
                        JSONObject json132 = new JSONObject();
                        json132.put("value", String.valueOf(ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1])));
                        json132.put("id", "00004e00");
                        datas.put(json132);
                        break;
                    // Ids 0x4F and 0x50 only log the four payload bytes as hex through
                    // EricLogUtil.e and add no entry to datas.
                    case 0x4F:
                        EricLogUtil.e("FastDiagDataParser ----> 0x4f:" + ByteHexHelper.bytesToHexString(data));
                        break;
                    case 0x50:
                        EricLogUtil.e("FastDiagDataParser ----> 0x50:" + ByteHexHelper.bytesToHexString(data));
                        break;
                    case 0x51:
                        JSONObject json133 = new JSONObject();
                        json133.put("value", "--");
                        json133.put("id", "00005100");
                        datas.put(json133);
                        break;
                    case 0x52:
                        JSONObject json134 = new JSONObject();
                        double v82_1 = ByteHexHelper.byteToInt(data[0]);
                        json134.put("value", String.valueOf(ByteHexHelper.round((100 * v82_1) / 255, 2)));
                        json134.put("id", "00005200");
                        datas.put(json134);
                        break;
                    // AB divided by 200 in double, unrounded: 1000 gives "5.0".
                    case 0x53:
                        JSONObject json135 = new JSONObject();
                        double v83_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json135.put("value", String.valueOf(v83_1 / 200));
                        json135.put("id", "00005300");
                        datas.put(json135);
                        break;
                    case 0x54:
                        JSONObject json136 = new JSONObject();
                        // Same signed reading as id 0x32 but printed as an int with no scaling:
                        // bytes 0x80, 0x00 give 32768 - 65536 = "-32768", and 0x7F, 0xFF give
                        // "32767".
                        int v84_1;
                        // signed 16-bit value: sign taken from the unsigned high byte
                        if ((data[0] & 0xFF) < 0x80)
                            v84_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        else
                            v84_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]) - 65536;
                        json136.put("value", String.valueOf(v84_1));
                        json136.put("id", "00005400");
                        datas.put(json136);
                        break;
                    // Centred scale on one byte, repeated unchanged for ids 0x56 to 0x58.
                    case 0x55:
                        JSONObject json137 = new JSONObject();
                        double v85_1 = ByteHexHelper.byteToInt(data[0]);
                        json137.put("value", String.valueOf(ByteHexHelper.round((100 * v85_1) / 128 - 100, 2)));
                        json137.put("id", "00005500");
                        datas.put(json137);
                        break;
                    case 0x56:
                        JSONObject json138 = new JSONObject();
                        double v86_1 = ByteHexHelper.byteToInt(data[0]);
                        json138.put("value", String.valueOf(ByteHexHelper.round((100 * v86_1) / 128 - 100, 2)));
                        json138.put("id", "00005600");
                        datas.put(json138);
                        break;
                    case 0x57:
                        JSONObject json139 = new JSONObject();
                        double v87_1 = ByteHexHelper.byteToInt(data[0]);
                        json139.put("value", String.valueOf(ByteHexHelper.round((100 * v87_1) / 128 - 100, 2)));
                        json139.put("id", "00005700");
                        datas.put(json139);
                        break;
                    case 0x58:
                        JSONObject json140 = new JSONObject();
                        double v88_1 = ByteHexHelper.byteToInt(data[0]);
                        json140.put("value", String.valueOf(ByteHexHelper.round((100 * v88_1) / 128 - 100, 2)));
                        json140.put("id", "00005800");
                        datas.put(json140);
                        break;
                    // Int arithmetic as for id 0x23, ten times AB.
                    case 0x59:
                        JSONObject json141 = new JSONObject();
                        int v89_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json141.put("value", String.valueOf(10 * v89_1));
                        json141.put("id", "00005900");
                        datas.put(json141);
                        break;
                    case 0x5A:
                        JSONObject json142 = new JSONObject();
                        double v90_1 = ByteHexHelper.byteToInt(data[0]);
                        json142.put("value", String.valueOf(ByteHexHelper.round((100 * v90_1) / 255, 2)));
                        json142.put("id", "00005a00");
                        datas.put(json142);
                        break;
                    case 0x5B:
                        JSONObject json143 = new JSONObject();
                        double v91_1 = ByteHexHelper.byteToInt(data[0]);
                        json143.put("value", String.valueOf(ByteHexHelper.round((100 * v91_1) / 255, 2)));
                        json143.put("id", "00005b00");
                        datas.put(json143);
                        break;
                    case 0x5C:
                        JSONObject json144 = new JSONObject();
                        int v92_1 = ByteHexHelper.byteToInt(data[0]);
                        json144.put("value", String.valueOf(v92_1 - 40));
                        json144.put("id", "00005c00");
                        datas.put(json144);
                        break;
                    // AB divided by 128, rounded with 2: bytes 0x01, 0x00 give 256 / 128 = 2.
                    case 0x5D:
                        JSONObject json145 = new JSONObject();
                        double v93_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json145.put("value", String.valueOf(ByteHexHelper.round((v93_1 / 128), 2)));
                        json145.put("id", "00005d00");
                        datas.put(json145);
                        break;
                    // 0.05 times AB, unrounded; AB = 20 gives 1.0.
                    case 0x5E:
                        JSONObject json146 = new JSONObject();
                        double v94_1 = ByteHexHelper.byteToInt(data[0]) * 256 + ByteHexHelper.byteToInt(data[1]);
                        json146.put("value", String.valueOf(0.05 * v94_1));
                        json146.put("id", "00005e00");
                        datas.put(json146);
                        break;
                    case 0x5F:
                        JSONObject json147 = new JSONObject();
                        json147.put("value", "--");
                        json147.put("id", "00005f00");
                        datas.put(json147);
                        break;
                }
                // Puts the same datas array on every pass, so there is still one "datas" key.
                // Because this runs inside the loop, the key appears whenever at least one record
                // exists; if every record added nothing, for example only ids 0x4F and 0x50, it
                // maps to an empty array.
                retJson.put("datas", datas);
            }
            // Fault records are decoded only after the data records, from the block copied
            // earlier; a fault count of 0 skips this loop and leaves "faults" out.
            for (int i = 0; i < dtc; i++) {
                JSONObject json = new JSONObject();
                // Record i fills bytes i * 8 to i * 8 + 7 of dtcDatas: the first four become the
                // id as hex text through ByteHexHelper.bytesToHexString, and the last four become
                // the status through ByteHexHelper.readbigu32 from offset 0. For i = 1 the id is
                // bytes 8 to 11 and the status bytes 12 to 15.
                System.arraycopy(dtcDatas, 0 + i * 8, id, 0, 4);
                System.arraycopy(dtcDatas, 4 + i * 8, dtcState, 0, 4);
                // Both values are turned into strings within this pass, before the next pass
                // overwrites the shared id and dtcState buffers.
                json.put("status", String.valueOf(ByteHexHelper.readbigu32(dtcState, 0)));
                json.put("id", ByteHexHelper.bytesToHexString(id));
                faults.put(json);
                // Re-puts the same faults array each pass, like datas above, so one key holds
                // every fault entry in arrival order.
                retJson.put("faults", faults);
            }
            // Serializes everything and reports success. A reply with a single id-0x05 record
            // whose byte has v = 0 and no faults yields one datas entry with value "-40" and id
            // "00000500". getInstance is given the static DiagnoseService.context.
            DiagnoseServiceUtil.getInstance(DiagnoseService.context).onDiagnoseComplete(retJson.toString());
        } catch (JSONException e) {
            // Any JSONException raised while building the entries lands here and reports code 1013
            // instead, so onDiagnoseComplete is not called and the partly built JSON is discarded.
            DiagnoseServiceUtil.getInstance(DiagnoseService.context).onDiagnoseFail(1013);
            return;
        }
    }
}
