/*
 * Carries one trip statistics result as six separately nullable sections: driving behaviour, time,
 * mileage, speed, fuel and track, each held in its own nested static class. Every class is a plain
 * mutable holder whose getters return the stored field and whose setters overwrite it, so nothing
 * here computes, rounds, validates or copies a value. A producer fills sections through the
 * setters in any order and a consumer reads them back, with unset objects reading as null and
 * unset numbers as zero. The toString methods chain through the sections to give one line of text
 * for logging or debugging.
 */
package com.renvenix.golo3.six.logic.trip;

import java.util.List;

/**
 * The outer object only references its sections; an instance made with the default constructor has
 * all six set to null, so readers must check a section for null before touching its fields.
 */
public class TripStatisticsItem {

    /**
     * BehoviorBean has no toString of its own and this field is not appended by the outer
     * toString, so its values never appear in that text.
     */
    private BehoviorBean behovior;
    private TimeBean time;
    private MileageBean mileage;
    private SpeedBean speed;
    private OilBean oil;
    private TrackBean track;

    public BehoviorBean getBehovior() {
        return behovior;
    }

    /**
     * The setter stores the given reference, so later changes the caller makes to that same
     * BehoviorBean are seen through this item too.
     */
    public void setBehovior(BehoviorBean behovior) {
        this.behovior = behovior;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public MileageBean getMileage() {
        return mileage;
    }

    public void setMileage(MileageBean mileage) {
        this.mileage = mileage;
    }

    public SpeedBean getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedBean speed) {
        this.speed = speed;
    }

    public OilBean getOil() {
        return oil;
    }

    public void setOil(OilBean oil) {
        this.oil = oil;
    }

    /**
     * Returns the stored section itself, so setting fields on the returned TrackBean changes this
     * item's data.
     */
    public TrackBean getTrack() {
        return track;
    }

    public void setTrack(TrackBean track) {
        this.track = track;
    }

    /**
     * Keeps summary totals and rankings next to the list of per-kind counts, and nothing keeps the
     * two consistent; for example bad_total is not recomputed from the list counts when the list
     * changes.
     */
    public static class BehoviorBean {
        /**
         * Stored as a String while the per-kind counts are int, so adding it to or comparing it
         * with them needs parsing first, and null here means it was never set.
         */
        private String bad_total; //不良驾驶总次数
        private int title_id ; //称号id
        private int tag_id; //关键字id
        /**
         * Holds whatever float is passed in; the two-place rounding named in the comment is not
         * applied here, so whoever sets the value must already have rounded it.
         */
        private float bad_avg;//平均每公里不良驾驶次数（保留2位小数点）
        /**
         * Plain ints default to 0, so a ranking of 0 cannot be told apart from a ranking that was
         * never set.
         */
        private int first_top; //第一种不良驾驶排名
        private int second_top; //第二种不良驾驶排名
        /**
         * Null until setBadDrivingArrbeans is called, so readers must treat a missing list and an
         * empty list as different states.
         */
        private List<BadDrivingArrBean> badDrivingArrbeans; //不良驾驶数组 名称和次数

        public float getBad_avg() {
            return bad_avg;
        }

        public void setBad_avg(float bad_avg) {
            this.bad_avg = bad_avg;
        }

        public String getBad_total() {
            return bad_total;
        }

        public void setBad_total(String bad_total) {
            this.bad_total = bad_total;
        }

        public int getFirst_top() {
            return first_top;
        }

        public void setFirst_top(int first_top) {
            this.first_top = first_top;
        }

        public int getSecond_top() {
            return second_top;
        }

        public void setSecond_top(int second_top) {
            this.second_top = second_top;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * bean's data.
         */
        public List<BadDrivingArrBean> getBadDrivingArrbeans() {
            return badDrivingArrbeans;
        }

        public void setBadDrivingArrbeans(List<BadDrivingArrBean> badDrivingArrbeans) {
            this.badDrivingArrbeans = badDrivingArrbeans;
        }
    }
    /**
     * One entry of the bad-driving list, a label with its count; nothing stops two entries with
     * the same name, so a reader wanting one total per name must merge them itself.
     */
    public static class BadDrivingArrBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * The title_id and tag_id here are separate from the fields of the same names in the other
     * sections; each section's ids are set on their own.
     */
    public static class TimeBean {
        /**
         * The total is an int while the morning, day and night parts below are Strings, so any
         * check that the parts add up to this total needs parsing first.
         */
        private int time_total;//行驶总时间
        private int no_drive_day_count; //未驾驶天数
        /**
         * Text, like time_max_date, so any duration or date format is whatever the setter was
         * given.
         */
        private String time_max; //最长单次行程
        private int title_id;
        private int tag_id;
        private String time_max_date; //最长单次行程日期
        private int time_avg_rank;// 平均每次行程时间排名
        private int time_tag_id;//平均每次行程时间文案id
        /**
         * Held as an int, so only whole percentages can be stored.
         */
        private int tag_percent;//造型超过百份之多少
        private String time_morning;// 6-12点
        private String time_day;// 12-18点
        private String time_night;//18点以后
        private String time_avg; //平均每次行程时间



        public int getNo_drive_day_count() {
            return no_drive_day_count;
        }

        public void setNo_drive_day_count(int no_drive_day_count) {
            this.no_drive_day_count = no_drive_day_count;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getTag_percent() {
            return tag_percent;
        }

        public void setTag_percent(int tag_percent) {
            this.tag_percent = tag_percent;
        }

        public String getTime_avg() {
            return time_avg;
        }

        public void setTime_avg(String time_avg) {
            this.time_avg = time_avg;
        }

        public int getTime_avg_rank() {
            return time_avg_rank;
        }

        public void setTime_avg_rank(int time_avg_rank) {
            this.time_avg_rank = time_avg_rank;
        }

        public String getTime_day() {
            return time_day;
        }

        public void setTime_day(String time_day) {
            this.time_day = time_day;
        }

        public String getTime_max() {
            return time_max;
        }

        public void setTime_max(String time_max) {
            this.time_max = time_max;
        }

        public String getTime_max_date() {
            return time_max_date;
        }

        public void setTime_max_date(String time_max_date) {
            this.time_max_date = time_max_date;
        }

        public String getTime_morning() {
            return time_morning;
        }

        public void setTime_morning(String time_morning) {
            this.time_morning = time_morning;
        }

        public String getTime_night() {
            return time_night;
        }

        public void setTime_night(String time_night) {
            this.time_night = time_night;
        }

        public int getTime_tag_id() {
            return time_tag_id;
        }

        public void setTime_tag_id(int time_tag_id) {
            this.time_tag_id = time_tag_id;
        }

        public int getTime_total() {
            return time_total;
        }

        public void setTime_total(int time_total) {
            this.time_total = time_total;
        }

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        @Override
        public String toString() {
            // Fields print in alphabetical order rather than declaration order, with text values
            // in single quotes; with time_avg null and time_total 120 the output contains
            // time_avg='null' and time_total=120.
            return "TimeBean{" +
                    "no_drive_day_count=" + no_drive_day_count +
                    ", tag_id=" + tag_id +
                    ", tag_percent=" + tag_percent +
                    ", time_avg='" + time_avg + '\'' +
                    ", time_avg_rank=" + time_avg_rank +
                    ", time_day='" + time_day + '\'' +
                    ", time_max='" + time_max + '\'' +
                    ", time_max_date='" + time_max_date + '\'' +
                    ", time_morning='" + time_morning + '\'' +
                    ", time_night='" + time_night + '\'' +
                    ", time_tag_id=" + time_tag_id +
                    ", time_total=" + time_total +
                    ", title_id=" + title_id +
                    '}';
        }
    }

    /**
     * Mixes text totals with numeric counts and rankings; as elsewhere, no field is derived from
     * another.
     */
    public static class MileageBean {
        /**
         * Stored as text, as are trip_total and red_packet, while the red-packet counts below are
         * int, so totals and counts need parsing before they can be combined.
         */
        private String mileage_total; //行驶总里程
        private double mileage_avg; //平均每次行程距离（保留一位小数）
        private int title_id; //称号
        private int tag_id ; //文案id
        /**
         * An int, unlike the double mileage_avg, so the maximum holds whole units only while the
         * average can carry a fraction.
         */
        private int mileage_max;// 最长单次行程
        private String mileage_max_date; //最长单次行程日期
        private String trip_total; //行驶总次数
        private String red_packet; //获得的里程红包
        private int  red_packet_mileage;// 累计获得总里程
        private int  red_packet_trip; //获取的红包数量
        /**
         * Holds whatever share was set; nothing here derives it from red_packet_mileage and
         * mileage_total, so it can disagree with them.
         */
        private double  red_packet_mileage_percent;//占行驶总里程的百分比
        private int  red_packet_mileage_rank; // 占行驶总里程的的百分比排名
        private int  trip_max; //单日获取的最多红包的数
        private String  trip_max_date; //单日获取的最多红包的日期
        /**
         * Held as an int, so a per-day average can only be stored as a whole number.
         */
        private int  trip_avg; //平均每天获得的红包数量
        private int  mileage_avg_rank; //平均每次行程里程的排名

        public String getMileage_total() {
            return mileage_total;
        }

        public void setMileage_total(String mileage_total) {
            this.mileage_total = mileage_total;
        }

        public double getMileage_avg() {
            return mileage_avg;
        }

        public void setMileage_avg(double mileage_avg) {
            this.mileage_avg = mileage_avg;
        }

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getMileage_max() {
            return mileage_max;
        }

        public void setMileage_max(int mileage_max) {
            this.mileage_max = mileage_max;
        }

        public String getMileage_max_date() {
            return mileage_max_date;
        }

        public void setMileage_max_date(String mileage_max_date) {
            this.mileage_max_date = mileage_max_date;
        }

        public String getTrip_total() {
            return trip_total;
        }

        public void setTrip_total(String trip_total) {
            this.trip_total = trip_total;
        }

        public String getRed_packet() {
            return red_packet;
        }

        public void setRed_packet(String red_packet) {
            this.red_packet = red_packet;
        }

        public int getRed_packet_mileage() {
            return red_packet_mileage;
        }

        public void setRed_packet_mileage(int red_packet_mileage) {
            this.red_packet_mileage = red_packet_mileage;
        }

        public int getRed_packet_trip() {
            return red_packet_trip;
        }

        public void setRed_packet_trip(int red_packet_trip) {
            this.red_packet_trip = red_packet_trip;
        }

        public double getRed_packet_mileage_percent() {
            return red_packet_mileage_percent;
        }

        public void setRed_packet_mileage_percent(double red_packet_mileage_percent) {
            this.red_packet_mileage_percent = red_packet_mileage_percent;
        }

        public int getRed_packet_mileage_rank() {
            return red_packet_mileage_rank;
        }

        public void setRed_packet_mileage_rank(int red_packet_mileage_rank) {
            this.red_packet_mileage_rank = red_packet_mileage_rank;
        }

        public int getTrip_max() {
            return trip_max;
        }

        public void setTrip_max(int trip_max) {
            this.trip_max = trip_max;
        }

        public String getTrip_max_date() {
            return trip_max_date;
        }

        public void setTrip_max_date(String trip_max_date) {
            this.trip_max_date = trip_max_date;
        }

        public int getTrip_avg() {
            return trip_avg;
        }

        public void setTrip_avg(int trip_avg) {
            this.trip_avg = trip_avg;
        }

        public int getMileage_avg_rank() {
            return mileage_avg_rank;
        }

        public void setMileage_avg_rank(int mileage_avg_rank) {
            this.mileage_avg_rank = mileage_avg_rank;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order; numbers print bare and text in single
            // quotes, so a mileage_avg of 12.5 shows as mileage_avg=12.5 and a null trip_total as
            // trip_total='null'.
            return "MileageBean{" +
                    "mileage_total='" + mileage_total + '\'' +
                    ", mileage_avg=" + mileage_avg +
                    ", title_id=" + title_id +
                    ", tag_id=" + tag_id +
                    ", mileage_max=" + mileage_max +
                    ", mileage_max_date='" + mileage_max_date + '\'' +
                    ", trip_total='" + trip_total + '\'' +
                    ", red_packet='" + red_packet + '\'' +
                    ", red_packet_mileage=" + red_packet_mileage +
                    ", red_packet_trip=" + red_packet_trip +
                    ", red_packet_mileage_percent=" + red_packet_mileage_percent +
                    ", red_packet_mileage_rank=" + red_packet_mileage_rank +
                    ", trip_max=" + trip_max +
                    ", trip_max_date='" + trip_max_date + '\'' +
                    ", trip_avg=" + trip_avg +
                    ", mileage_avg_rank=" + mileage_avg_rank +
                    '}';
        }
    }

    /**
     * The average is a double while the highest and lowest averages are ints, so comparing them
     * mixes a fractional value with whole ones.
     */
    public static class SpeedBean {
        private double speed_avg; //平均每天速度（保留一位小数）
        private int title_id; //称号
        private int tag_id; //文案id
        /**
         * Nothing checks that min_speed_avg is not above max_speed_avg or that speed_avg lies
         * between them.
         */
        private int max_speed_avg;// 最高平均行程速度
        private int min_speed_avg;// 最低平均行程速度
        private int speed_avg_rank;// 平均每次行程平均最高速度排名

        public double getSpeed_avg() {
            return speed_avg;
        }

        public void setSpeed_avg(double speed_avg) {
            this.speed_avg = speed_avg;
        }

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getMax_speed_avg() {
            return max_speed_avg;
        }

        public void setMax_speed_avg(int max_speed_avg) {
            this.max_speed_avg = max_speed_avg;
        }

        public int getMin_speed_avg() {
            return min_speed_avg;
        }

        public void setMin_speed_avg(int min_speed_avg) {
            this.min_speed_avg = min_speed_avg;
        }

        public int getSpeed_avg_rank() {
            return speed_avg_rank;
        }

        public void setSpeed_avg_rank(int speed_avg_rank) {
            this.speed_avg_rank = speed_avg_rank;
        }

        @Override
        public String toString() {
            // Doubles use Java's default double text, so a speed_avg of 60 prints as
            // speed_avg=60.0.
            return "SpeedBean{" +
                    "speed_avg=" + speed_avg +
                    ", title_id=" + title_id +
                    ", tag_id=" + tag_id +
                    ", max_speed_avg=" + max_speed_avg +
                    ", min_speed_avg=" + min_speed_avg +
                    ", speed_avg_rank=" + speed_avg_rank +
                    '}';
        }
    }

    /**
     * oil_total and oil_avg are doubles that keep fractions, while the ranking fields are ints.
     */
    public static class OilBean {
        private double oil_total; //耗油总量
        private int title_id; //称号
        /**
         * Holds whatever double is passed in; the two-place rounding named in the comment is not
         * applied here.
         */
        private double oil_avg; //平均每百公里耗油量（保留两位小数点）
        private int tag_id;//文案id
        private int max_oil_avg;// 平均耗油量最高车型排名
        private int min_oil_avg;// 平均耗油量最低车型排名
        /**
         * Defaults to 0, which reads the same as a ranking that was never set.
         */
        private int oil_avg_rank;// 耗油排名占比

        public double getOil_total() {
            return oil_total;
        }

        public void setOil_total(double oil_total) {
            this.oil_total = oil_total;
        }

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        public double getOil_avg() {
            return oil_avg;
        }

        public void setOil_avg(double oil_avg) {
            this.oil_avg = oil_avg;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public int getMax_oil_avg() {
            return max_oil_avg;
        }

        public void setMax_oil_avg(int max_oil_avg) {
            this.max_oil_avg = max_oil_avg;
        }

        public int getMin_oil_avg() {
            return min_oil_avg;
        }

        public void setMin_oil_avg(int min_oil_avg) {
            this.min_oil_avg = min_oil_avg;
        }

        public int getOil_avg_rank() {
            return oil_avg_rank;
        }

        public void setOil_avg_rank(int oil_avg_rank) {
            this.oil_avg_rank = oil_avg_rank;
        }

        @Override
        public String toString() {
            return "OilBean{" +
                    "oil_total=" + oil_total +
                    ", title_id=" + title_id +
                    ", oil_avg=" + oil_avg +
                    ", tag_id=" + tag_id +
                    ", max_oil_avg=" + max_oil_avg +
                    ", min_oil_avg=" + min_oil_avg +
                    ", oil_avg_rank=" + oil_avg_rank +
                    '}';
        }
    }

    /**
     * Describes where the trips went: a count, a ranking and the list of cities.
     */
    public static class TrackBean {
        /**
         * Stored apart from city, so it does not have to equal city.size(); readers should not
         * assume the two match.
         */
        private int num; //轨迹数量
        private int rank; //排名
        private String ordinary_city; //占比对象(市级)
        private List<String> city; //轨迹的市级城市

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getOrdinary_city() {
            return ordinary_city;
        }

        public void setOrdinary_city(String ordinary_city) {
            this.ordinary_city = ordinary_city;
        }

        public List<String> getCity() {
            return city;
        }

        /**
         * Stores the caller's list reference, so later changes to that list by the caller show up
         * here.
         */
        public void setCity(List<String> city) {
            this.city = city;
        }

        @Override
        public String toString() {
            // city prints through the list's own toString, so a standard list holding "A" and "B"
            // gives city=[A, B], and a list never set gives city=null.
            return "TrackBean{" +
                    "num=" + num +
                    ", rank=" + rank +
                    ", ordinary_city='" + ordinary_city + '\'' +
                    ", city=" + city +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Each section is appended by string concatenation, which calls that section's toString or
        // prints null when the section was never set, so the method does not fail on an empty
        // item; behovior is not among the appended sections.
        return "TripStatisticsItem{" +
                "time=" + time +
                ", mileage=" + mileage +
                ", speed=" + speed +
                ", oil=" + oil +
                ", track=" + track +
                '}';
    }
}
