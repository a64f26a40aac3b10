package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 月度报告实体数据
 *
 */
public class MonthReportInfo implements Serializable {
    /**
     * @return fee_total
     */
    public String getFee_total() {
        // All report values are kept as the strings they were set with, with no parsing or unit
        // handling. Any field left unset reads as null. The class declares no serialVersionUID, so
        // the JVM derives one from the class shape. Adding, removing or retyping a field changes
        // it and breaks deserialization of earlier serialized forms.
        return fee_total;
    }

    /**
     * @param fee_total the fee_total to set
     */
    public void setFee_total(String fee_total) {
        this.fee_total = fee_total;
    }

    /**
     * @return num
     */
    public String getNum() {
        return num;
    }

    /**
     * @param num the num to set
     */
    public void setNum(String num) {
        this.num = num;
    }

    /**
     * @return time_total
     */
    public String getTime_total() {
        return time_total;
    }

    /**
     * @param time_total the time_total to set
     */
    public void setTime_total(String time_total) {
        this.time_total = time_total;
    }

    /**
     * @return mileage_count
     */
    public String getMileage_count() {
        return mileage_count;
    }

    /**
     * @param mileage_count the mileage_count to set
     */
    public void setMileage_count(String mileage_count) {
        this.mileage_count = mileage_count;
    }

    /**
     * @return speed_avg
     */
    public String getSpeed_avg() {
        return speed_avg;
    }

    /**
     * @param speed_avg the speed_avg to set
     */
    public void setSpeed_avg(String speed_avg) {
        this.speed_avg = speed_avg;
    }

    /**
     * @return range_statistics
     */
    public String getRange_statistics() {
        return range_statistics;
    }

    /**
     * @param range_statistics the range_statistics to set
     */
    public void setRange_statistics(String range_statistics) {
        this.range_statistics = range_statistics;
    }

    /**
     * @return oil_avg
     */
    public String getOil_avg() {
        return oil_avg;
    }

    /**
     * @param oil_avg the oil_avg to set
     */
    public void setOil_avg(String oil_avg) {
        this.oil_avg = oil_avg;
    }

    /**
     * @return bad_total
     */
    public String getBad_total() {
        return bad_total;
    }

    /**
     * @param bad_total the bad_total to set
     */
    public void setBad_total(String bad_total) {
        this.bad_total = bad_total;
    }

    /**
     * @return footprint_city
     */
    public String getFootprint_city() {
        return footprint_city;
    }

    /**
     * @param footprint_city the footprint_city to set
     */
    public void setFootprint_city(String footprint_city) {
        this.footprint_city = footprint_city;
    }

    /**
     * @return months
     */
    public String getMonths() {
        // months is a plain string, and nothing here checks or formats it.
        return months;
    }

    /**
     * @param months the months to set
     */
    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * @return cost_year
     */
    public String getCost_year() {
        // cost_year through fault_count each carry one project ID, 101 to 114 in order as listed
        // in the field notes. Keep that mapping when adding or reordering fields.
        return cost_year;
    }

    /**
     * @param cost_year the cost_year to set
     */
    public void setCost_year(String cost_year) {
        this.cost_year = cost_year;
    }

    /**
     * @return oil
     */
    public String getOil() {
        return oil;
    }

    /**
     * @param oil the oil to set
     */
    public void setOil(String oil) {
        this.oil = oil;
    }

    /**
     * @return cost_month
     */
    public String getCost_month() {
        return cost_month;
    }

    /**
     * @param cost_month the cost_month to set
     */
    public void setCost_month(String cost_month) {
        this.cost_month = cost_month;
    }

    /**
     * @return stop_car
     */
    public String getStop_car() {
        return stop_car;
    }

    /**
     * @param stop_car the stop_car to set
     */
    public void setStop_car(String stop_car) {
        this.stop_car = stop_car;
    }

    /**
     * @return road_bridge
     */
    public String getRoad_bridge() {
        return road_bridge;
    }

    /**
     * @param road_bridge the road_bridge to set
     */
    public void setRoad_bridge(String road_bridge) {
        this.road_bridge = road_bridge;
    }

    /**
     * @return maintenance
     */
    public String getMaintenance() {
        return maintenance;
    }

    /**
     * @param maintenance the maintenance to set
     */
    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    /**
     * @return year_check
     */
    public String getYear_check() {
        return year_check;
    }

    /**
     * @param year_check the year_check to set
     */
    public void setYear_check(String year_check) {
        this.year_check = year_check;
    }

    /**
     * @return traffic_violation_cost
     */
    public String getTraffic_violation_cost() {
        return traffic_violation_cost;
    }

    /**
     * @param traffic_violation_cost the traffic_violation_cost to set
     */
    public void setTraffic_violation_cost(String traffic_violation_cost) {
        this.traffic_violation_cost = traffic_violation_cost;
    }

    /**
     * @return repare_money
     */
    public String getRepare_money() {
        return repare_money;
    }

    /**
     * @param repare_money the repare_money to set
     */
    public void setRepare_money(String repare_money) {
        this.repare_money = repare_money;
    }

    /**
     * @return insurance
     */
    public String getInsurance() {
        return insurance;
    }

    /**
     * @param insurance the insurance to set
     */
    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    /**
     * @return avg_score
     */
    public String getAvg_score() {
        // The three scores are stored separately and never compared or combined in this class.
        return avg_score;
    }

    /**
     * @param avg_score the avg_score to set
     */
    public void setAvg_score(String avg_score) {
        this.avg_score = avg_score;
    }

    /**
     * @return car_type_avg_score
     */
    public String getCar_type_avg_score() {
        return car_type_avg_score;
    }

    /**
     * @param car_type_avg_score the car_type_avg_score to set
     */
    public void setCar_type_avg_score(String car_type_avg_score) {
        this.car_type_avg_score = car_type_avg_score;
    }

    /**
     * @return car_brand_avg_score
     */
    public String getCar_brand_avg_score() {
        return car_brand_avg_score;
    }

    /**
     * @param car_brand_avg_score the car_brand_avg_score to set
     */
    public void setCar_brand_avg_score(String car_brand_avg_score) {
        this.car_brand_avg_score = car_brand_avg_score;
    }

    /**
     * @return fault_count
     */
    public String getFault_count() {
        // fault_count is a string like the others, so callers must parse it before doing
        // arithmetic with it.
        return fault_count;
    }

    /**
     * @param fault_count the fault_count to set
     */
    public void setFault_count(String fault_count) {
        this.fault_count = fault_count;
    }

    //统计：您当月使用的总费用
    private String fee_total;
    //统计：您已使用服务次数（查询服务模块接口）
    private String num;
    //您已使用服务时间（查询服务模块接口）
    private String time_total;
    //您的车已行驶路程
    private String mileage_count;
    //您的车平均速度
    private String speed_avg;
    //您的车续航时长
    private String range_statistics;
    //您的车平均油耗
    private String oil_avg;
    //您的车失败情况（查询车况报告接口）
    private String bad_total;
    //您的车足迹覆盖城市
    private String footprint_city;
    //当前所处年份月份
    private String months;

    //您当年度服务中平均费用是； 对应项目ID：101（查询服务模块接口）
    private String cost_year;
    //您的油费每月花销为。 对应项目ID：102（查询服务模块接口）
    private String oil;
    //您当月服务中平均费用是 .对应项目ID：103 （查询服务模块接口）
    private String cost_month;
    //您的停车费每月花销为.对应项目ID：104（查询服务模块接口）
    private String stop_car;
    //您的路桥费每月花销为.对应项目ID：105（查询服务模块接口）
    private String road_bridge;

    //您的维修费每月花销为.对应项目ID：106（查询服务模块接口）
    private String maintenance;
    //您的年检费每月花销为.对应项目ID：107（查询服务模块接口）
    private String year_check;
    //您违章费用花销为.对应项目ID：108（查询服务模块接口）
    private String traffic_violation_cost;
    //您的修车费每月花销为.对应项目ID：109（查询服务模块接口）
    private String repare_money;
    //您的保险费每月花销为.对应项目ID：110（查询服务模块接口）
    private String insurance;

    //您的车综合评分为..对应项目ID：111（查询服务模块接口）
    private String avg_score;
    //您的车同车形得分为..对应项目ID：112（查询服务模块接口）
    private String car_type_avg_score;
    //您的车同品牌得分为..对应项目ID：113（查询服务模块接口）
    private String car_brand_avg_score;
    //您的车故障点个数对应项目ID：114（查询服务模块接口）
    private String fault_count;
}
