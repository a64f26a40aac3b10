/*
 * Models one day of trip records as an expandable list row whose children are that day's
 * individual trips. The day row reports item type 0 at level 0 and each DetailBean reports item
 * type 1, which lets the com.chad.library multi-type adapter tell day rows and trips apart.
 * setDetail links the two: it stores the trip list and also registers every trip as a sub item, so
 * the row has trips to expand only after it has run. The span helpers read colours and dimensions
 * through the static ApplicationConfig.context and ApplicationConfig.resouce, which must be set
 * before they are called.
 */
package com.renvenix.golo3.six.logic.trip;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;

import java.util.List;

public class TripDayRecordInfo extends  AbstractExpandableItem<TripDayRecordInfo.DetailBean> implements MultiItemEntity {
    private String date;
    /**
     * The averages are numbers, while mileage_count, oil_count and trip_count are kept as the text
     * the server sent and are only concatenated here, never computed on.
     */
    private String mileage_count;
    private double avgSpeed;
    private double avgOil;
    private String oil_count;
    /**
     * time_total is an integer that is turned into text and passed to DateUtil.getTotalTime to
     * build the duration label used by the span helper and the combined line.
     */
    private int time_total;
    private String trip_count;
    /**
     * Public as well as exposed through getDetail. Assigning it directly skips the sub-item
     * registration in setDetail, so the row would have no trips to expand.
     */
    public List<DetailBean> detail;


    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(double avgOil) {
        this.avgOil = avgOil;
    }

    public String getDate() {
        return date;
    }


    /**
     * Formatting of the raw date string is left entirely to DateUtil.getShowDate; this method adds
     * nothing of its own.
     */
    public String getShowDate(){
        return DateUtil.getShowDate(date);
    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getMileage_count() {
        return mileage_count;
    }

    public void setMileage_count(String mileage_count) {
        this.mileage_count = mileage_count;
    }

    public String getOil_count() {
        return oil_count;
    }

    public void setOil_count(String oil_count) {
        this.oil_count = oil_count;
    }

    public int getTime_total() {
        return time_total;
    }

    public void setTime_total(int time_total) {
        this.time_total = time_total;
    }

    public String getTrip_count() {
        return trip_count;
    }

    public void setTrip_count(String trip_count) {
        this.trip_count = trip_count;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
        // A non-null, non-empty list adds its trips as sub items in list order, while a null or
        // empty list only replaces the field. Nothing here clears sub items added by an earlier
        // call, so calling it again appends the new trips after the old ones.
        if(detail!=null&&!detail.isEmpty()){
            for (DetailBean bean:detail) {
                addSubItem(bean);
            }
        }
    }

    @Deprecated
    //已经废弃
    public String getShowTripData(){
        // Combines duration, mileage and fuel into one slash-separated line, for example
        // 1h10min/12.5km/3.2L. The span helpers below give the same values separately.
        return DateUtil.getTotalTime(String.valueOf(getTime_total()))+"/"+getMileage_count()+"km/"+getOil_count()+"L";
    }

   /**
    * Builds the large duration label for the day. The whole text gets the 28dp size, and the unit
    * letters h and min are tinted with the six_content colour and given the 12dp size.
    */
   public SpannableStringBuilder getTimeSpanableString(){
       String trip = DateUtil.getTotalTime(String.valueOf(getTime_total()));//1h10min
       int color_six_content = ContextCompat.getColor(ApplicationConfig.context, R.color.six_content);
       // getDimension returns pixels as a float and the cast drops the fraction, so 33.6 becomes
       // 33.
       int dimen_dp_12 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12);
        int dimen_dp_28 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_28);

        SpannableText spannableText = new SpannableText(trip);
        spannableText.getColorSpannable(color_six_content,"h","min")
                .getSizeSpannable(dimen_dp_28,trip)
                .getSizeSpannable(dimen_dp_12,"h","min");
        return  spannableText.builder();
    }

    /**
     * Same layout as the duration label, with km as the unit. A mileage_count of "12.5" gives
     * "12.5km", where only "km" is tinted and given the 12dp size. A null mileage_count becomes
     * the text "nullkm" through string concatenation.
     */
    public SpannableStringBuilder getMileageSpanableString(){
        String mileage = getMileage_count()+"km";
        int color_six_content = ContextCompat.getColor(ApplicationConfig.context, R.color.six_content);
        int dimen_dp_12 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12);
        int dimen_dp_28 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_28);

        SpannableText spannableText = new SpannableText(mileage);
        spannableText.getColorSpannable(color_six_content,"km")
                .getSizeSpannable(dimen_dp_28,mileage)
                .getSizeSpannable(dimen_dp_12,"km");
        return  spannableText.builder();


    }
    /**
     * Fuel counterpart of the mileage label. An oil_count of "3.2" gives "3.2L", with the trailing
     * L tinted and sized 12dp.
     */
    public SpannableStringBuilder getOilSpanableString(){
        String oil_count = getOil_count()+"L";
        int color_six_content = ContextCompat.getColor(ApplicationConfig.context, R.color.six_content);
        int dimen_dp_12 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12);
        int dimen_dp_28 = (int) ApplicationConfig.resouce.getDimension(R.dimen.dp_28);

        SpannableText spannableText = new SpannableText(oil_count);
        spannableText.getColorSpannable(color_six_content,"L")
                .getSizeSpannable(dimen_dp_28,oil_count)
                .getSizeSpannable(dimen_dp_12,"L");
        return  spannableText.builder();
    }

    /**
     * Level 0 places the day at the top of the tree, with its trips under it.
     */
    @Override
    public int getLevel() {
        return 0;
    }


    /**
     * Type 0 identifies the day row; DetailBean returns 1 for trips.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One trip within the day. Times are kept as timestamp strings and formatted only when shown,
     * mileage and oil are numbers, and drivetime is an integer.
     */
    public static class DetailBean implements MultiItemEntity {
        /**
         * start_time : 1509901679
         * start_coor : {"lon":"...","lat":"..."}
         * end_time : 1509959414
         * OTripRecordUID : ...
         * mileage : 117
         * share_url :
         * departure : ...
         * drivetime : 240
         * mileage_date : //小时到分钟
         * stop_coor : {"lon":"...","lat":"..."}
         * oil : 120
         * display_url :
         * destination : ...
         */

        private String start_time;
        private CoorBean start_coor;
        private String end_time;
        private String OTripRecordUID;
        private double mileage;
        private String share_url;
        private String departure;
        private int drivetime;
        private String mileage_date;
        private CoorBean stop_coor;
        private double oil;
        private String display_url;
        private String destination;

        public String getOTripRecordUID() {
            return OTripRecordUID;
        }

        public void setOTripRecordUID(String OTripRecordUID) {
            this.OTripRecordUID = OTripRecordUID;
        }

        public String getDeparture() {
            return departure;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDisplay_url() {
            return display_url;
        }

        public void setDisplay_url(String display_url) {
            this.display_url = display_url;
        }

        public int getDrivetime() {
            return drivetime;
        }

        public void setDrivetime(int drivetime) {
            this.drivetime = drivetime;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public String getMileage_date() {
            return mileage_date;
        }

        public void setMileage_date(String mileage_date) {
            this.mileage_date = mileage_date;
        }

        public double getOil() {
            return oil;
        }

        public void setOil(double oil) {
            this.oil = oil;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public CoorBean getStart_coor() {
            return start_coor;
        }

        public void setStart_coor(CoorBean start_coor) {
            this.start_coor = start_coor;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public CoorBean getStop_coor() {
            return stop_coor;
        }

        public void setStop_coor(CoorBean stop_coor) {
            this.stop_coor = stop_coor;
        }

        public String getShowStartTimeAddress(){

            // Joins the start time (formatted by DateUtil.TimeStamp2Date with the HH:mm pattern),
            // four spaces and the departure text. A null departure shows as "null".
            return DateUtil.TimeStamp2Date(getStart_time(), "HH:mm")+"    "+departure;
        }

        public String getShowEndTimeAddress(){

            // Mirror of the start line, using end_time and destination.
            return DateUtil.TimeStamp2Date(getEnd_time(), "HH:mm")+"    "+destination;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Coordinates stay strings, so any numeric use has to parse them first.
         */
        public static class CoorBean {

            private String lon;
            private String lat;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }
    }
}
