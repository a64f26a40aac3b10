/*
 * Carries one inquiry record: a user's profile text (name, face, roles, level, skill, age, sex,
 * city and more), inquiry figures such as count, rate and price, three int scores, and a car brand
 * and series. Each field has one getter and one setter that store and return the value as is, with
 * no checks or conversion.
 */
package com.renvenix.golo3.interfaces.car.maintenance.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and serialized copies stored earlier will no longer read back.
 */
public class ExpertInquiryBean implements Serializable{
	/**
	 * Fields left unset stay null for String and 0 for int, so a 0 score cannot be told apart from
	 * a missing one.
	 */
	private String inquiry_id;
	private String user_id;
	private String nick_name;
	private String user_face;
	private String roles;
	private String tech_level;
	private String tota;
	/**
	 * Count, rate, price, ages and similar figures are kept as String, so callers must parse them
	 * and handle null or non-numeric text themselves.
	 */
	private String count;
	private String hp_rate;
	private String inquiry_price;
	private String city;
	private String sex;
	private String status;
	private String signature;
	private String buyer_id;
	private String skill;
	private String age;
	private String t_age;
	private String t_work;
	private String nation;
	/**
	 * total_inquiry_time and created are int rather than String, so any source value must already
	 * be a whole number within int range.
	 */
	private int total_inquiry_time;
	private int created;
	private String appraise;
	/**
	 * Three separate scores; nothing here combines them, so any total or average is left to
	 * callers.
	 */
	private int attitude_score;
	private int serve_score;
	private int skill_score;
	private String car_brand;
	private String car_series;
	/**
	 * Accessor names copy the field names with their underscores, such as getHp_rate and setT_age.
	 */
	public void setNation(String nation){
		this.nation = nation;
	}
	public String getNation(){
		return nation;
	}
	public void setAge(String age){
		this.age = age;
	}
	public String getAge(){
		return age;
	}
	public void setCity(String city){
		this.city = city;
	}
	public void setCount(String count){
		this.count = count;
	}
	public void setHp_rate(String hp_rate){
		this.hp_rate = hp_rate;
	}
	public void setInquiry_price(String inquiry_price){
		this.inquiry_price = inquiry_price;
	}
	public void setNick_name(String nick_name){
		this.nick_name = nick_name;
	}
	public void setRoles(String roles){
		this.roles = roles;
	}
	public void setSex(String sex){
		this.sex = sex;
	}
	public void setSignature(String signature){
		this.signature = signature;
	}
	public void setSkill(String skill){
		this.skill = skill;
	}
	public void setStatus(String status){
		this.status = status;
	}
	public void setT_age(String t_age){
		this.t_age = t_age;
	}
	public void setT_work(String t_work){
		this.t_work = t_work;
	}
	public void setTech_level(String tech_level){
		this.tech_level = tech_level;
	}
	public void setTota(String tota){
		this.tota = tota;
	}
	public void setUser_face(String user_face){
		this.user_face = user_face;
	}
	public void setUser_id(String user_id){
		this.user_id = user_id;
	}
	public String getCity(){
		return city;
	}
	public String getCount(){
		return count;
	}
	public String getHp_rate(){
		return hp_rate;
	}
	public String getInquiry_price(){
		return inquiry_price;
	}
	public String getNick_name(){
		return nick_name;
	}
	public String getRoles(){
		return roles;
	}
	public String getSex(){
		return sex;
	}
	public String getSignature(){
		return signature;
	}
	public String getSkill(){
		return skill;
	}
	public String getStatus(){
		return status;
	}
	public String getT_age(){
		return t_age;
	}
	public String getT_work(){
		return t_work;
	}
	public String getTech_level(){
		return tech_level;
	}
	public String getTota(){
		return tota;
	}
	public String getUser_face(){
		return user_face;
	}
	public String getUser_id(){
		return user_id;
	}
	public String getBuyer_id() {
		return buyer_id;
	}
	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}
	public String getInquiry_id() {
		return inquiry_id;
	}
	public void setInquiry_id(String inquiry_id) {
		this.inquiry_id = inquiry_id;
	}
	public int getTotal_inquiry_time() {
		return total_inquiry_time;
	}
	public void setTotal_inquiry_time(int total_inquiry_time) {
		this.total_inquiry_time = total_inquiry_time;
	}
	public int getCreated() {
		return created;
	}
	public void setCreated(int created) {
		this.created = created;
	}
	public String getAppraise() {
		return appraise;
	}
	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}
	public int getAttitude_score() {
		return attitude_score;
	}
	public void setAttitude_score(int attitude_score) {
		this.attitude_score = attitude_score;
	}
	public int getServe_score() {
		return serve_score;
	}
	public void setServe_score(int serve_score) {
		this.serve_score = serve_score;
	}
	public int getSkill_score() {
		return skill_score;
	}
	public void setSkill_score(int skill_score) {
		this.skill_score = skill_score;
	}
	public String getCar_brand() {
		return car_brand;
	}
	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}
	public String getCar_series() {
		return car_series;
	}
	public void setCar_series(String car_series) {
		this.car_series = car_series;
	}
}
