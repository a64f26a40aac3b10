/*
 * Carries one vehicle check report as a mutable bean, with identifiers, time, score, conclusion
 * and links as strings and counts and flags as ints. Every field has a plain getter and setter
 * with no checks, so values are exactly what the caller or a deserializer set. int fields read 0
 * and string fields read null until set. score and hongbao are strings, so any arithmetic on them
 * needs parsing by the caller. Unlike the other model classes here, it does not implement
 * Serializable.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

public class ExaminationInfo {
    private int id; // 体检编号
    private String examination_time; // 体检时间
    private String url; // 项目链接地址.
    private String score; // 此次体检完成得分
    private String car_plate_num; // 车牌号
    /**
     * Kept as raw JSON text; nothing here parses it.
     */
    private String conclusion;// 体检结论，JSON格式.
    private String car_mine_id; // 车辆档案唯一标识
    private String hongbao; // 红包金额
    /**
     * faultCount and car_fault are separate fields set independently; neither is derived from the
     * other.
     */
    private int faultCount; // 故障数量
    /**
     * Stored as an int rather than a boolean, and no value range is enforced.
     */
    private int clearFlag; // 是否清除故障码

    /**
     * power, safe and body are independent ints changed only through their setters.
     */
    private int power;//红色动力模块完成情况
    private int safe;//橙色安全模块完成情况
    private int body;

    /**
     * The codes listed are not checked, so any int can be stored.
     */
    private int type;// 体检币使用状态 0： 未使用或未缴费 1. 缴纳部分体检币2. 缴纳全部体检币
    private int car_fault;// 体检故障码个数
    private int abnormal_dataStream_num;// 体检异常数据流个数
    private String title;// 标题
    /**
     * Held as free text; nothing restricts it to the two values named.
     */
    private String report_type; // 报告类型 normal体检，insurance 保险

    /**
     * @return the report_type
     */
    public String getReport_type() {
        return report_type;
    }

    /**
     * @param report_type the report_type to set
     */
    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getCar_fault() {
        return car_fault;
    }

    public void setCar_fault(int car_fault) {
        this.car_fault = car_fault;
    }

    public int getAbnormal_dataStream_num() {
        return abnormal_dataStream_num;
    }

    public void setAbnormal_dataStream_num(int abnormal_dataStream_num) {
        this.abnormal_dataStream_num = abnormal_dataStream_num;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExamination_time() {
        return examination_time;
    }

    public void setExamination_time(String examination_time) {
        this.examination_time = examination_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCar_plate_num() {
        return car_plate_num;
    }

    public void setCar_plate_num(String car_plate_num) {
        this.car_plate_num = car_plate_num;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getCar_mine_id() {
        return car_mine_id;
    }

    public void setCar_mine_id(String car_mine_id) {
        this.car_mine_id = car_mine_id;
    }

    public String getHongbao() {
        return hongbao;
    }

    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }

    public int getFaultCount() {
        return faultCount;
    }

    public void setFaultCount(int faultCount) {
        this.faultCount = faultCount;
    }

    public int getClearFlag() {
        return clearFlag;
    }

    public void setClearFlag(int clearFlag) {
        this.clearFlag = clearFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getSafe() {
        return safe;
    }

    public void setSafe(int safe) {
        this.safe = safe;
    }

    public int getBody() {
        return body;
    }

    public void setBody(int body) {
        this.body = body;
    }
}
