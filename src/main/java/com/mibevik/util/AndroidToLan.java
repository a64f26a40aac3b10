/*
 * Maps language codes, compared case-insensitively, to three separate schemes: a diagnostic
 * language code, an id for a web interface, and a numeric language id. Each method is its own
 * chain of if-else comparisons with its own default for unmatched input. The chains cover slightly
 * different code sets, so a code added to one method is not picked up by the others. All three
 * call equalsIgnoreCase on the argument, so a null argument throws NullPointerException.
 */
package com.mibevik.util;

public class AndroidToLan {
	
	/**
	 * 将androi语言转换为诊断使用语言
	 * @param language
	 * @return String
	 */
	public static String toLan(String language) {
    	// Unmatched codes keep "EN"; the final else only reassigns the same value. For example,
    	// "cn" gives "CN" and "xx" gives "EN".
    	String la = "EN";
    	if (language.equalsIgnoreCase("cn")) {
    		la = "CN";
		}else if (language.equalsIgnoreCase("jp")) {
			la = "JP";
		}else if (language.equalsIgnoreCase("DE")) {//德语版
			la = "DE";
		}else if (language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW") ) {
			la = "HK";
		}else if (language.equalsIgnoreCase("FR")) {
			la = "FR";
		}else if (language.equalsIgnoreCase("PT")) {
			la = "PT";
		}else if (language.equalsIgnoreCase("RU")) {
			la = "RU";
		}else if (language.equalsIgnoreCase("IT")) {
			la = "IT";
		}else if (language.equalsIgnoreCase("ES")) {
			la = "ES";
		}else if (language.equalsIgnoreCase("PL")) {
			la = "PL";
		}else if (language.equalsIgnoreCase("TR")) {
			la = "TR";
		}else if (language.equalsIgnoreCase("NL")) {
			la = "NL";
		}else if (language.equalsIgnoreCase("GR")) {
			la = "GR";
		}else if (language.equalsIgnoreCase("HU")) {
			la = "HU";
		}else if (language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") ) {
			la = "AR";
		}else if (language.equalsIgnoreCase("DA")) {
			la = "DA";  
		}else if (language.equalsIgnoreCase("FA")) {
			la = "FA";
		}else if (language.equalsIgnoreCase("KO")) {
			la = "KO";
		}else if (language.equalsIgnoreCase("FI")) {
			la = "FI";
		}else if (language.equalsIgnoreCase("SV")) {
			la = "SV";
		}else if (language.equalsIgnoreCase("CS")) {
			la = "CS";
		}else{
			la = "EN";
		}
		return la;
	}
    
	
	/**
	 * 将androi语言转换为官网接口使用语言偶ID
	 * @param String language
	 * @return int
	 */
	public static int getLanId(String language) {
    	// Unmatched codes, including "EN" itself, return 1001. Unlike toLan, this chain also
    	// recognises RO and SR.
    	int id = 1001;
    	// The ids do not follow the order of the chain: "de" gives 1, "jp" gives 2 and "it" gives
    	// 1003, so a new entry's id cannot be derived from its neighbours.
    	if (language.equalsIgnoreCase("CN")) { 
    		id = 1002;
		}else if (language.equalsIgnoreCase("JP")) {
			id = 2;
		}else if (language.equalsIgnoreCase("DE")) {
			id = 1;
		}else if (language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
			id = 221;
		}else if (language.equalsIgnoreCase("FR")) {
			id = 4;
		}else if (language.equalsIgnoreCase("PT")) {
			id = 6;
		}else if (language.equalsIgnoreCase("RU")) {
			id = 3;
		}else if (language.equalsIgnoreCase("IT")) {
			id = 1003;
		}else if (language.equalsIgnoreCase("ES")) {
			id = 5;
		}else if (language.equalsIgnoreCase("PL")) {
			id = 7;
		}else if (language.equalsIgnoreCase("TR")) { 
			id = 8;
		}else if (language.equalsIgnoreCase("NL")) {
			id = 9;
		}else if (language.equalsIgnoreCase("GR")) {
			id = 10;
		}else if (language.equalsIgnoreCase("HU")) {
			id = 11;
		}else if (language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG")) {
			id = 12;
		}else if (language.equalsIgnoreCase("DA")) {
			id = 13;
		}else if (language.equalsIgnoreCase("FA")) {
			id = 15;
		}else if (language.equalsIgnoreCase("KO")) {
			id = 14;
		}else if (language.equalsIgnoreCase("FI")) {
			id = 18;
		}else if (language.equalsIgnoreCase("SV")) {
			id = 19;
		}else if (language.equalsIgnoreCase("CS")) {
			id = 20;
		}else if (language.equalsIgnoreCase("RO")) {
			id = 16;
		}else if (language.equalsIgnoreCase("SR")) {
			id = 17;
		}
		return id;
	}
	
	/**
	 * get language id
	 * @param String language
	 * @return int
	 */
	public static int languages(String language) {
		// Unmatched codes, including EN, RO and SR, return 0.
		int id = 0;
    	if (language.equalsIgnoreCase("CN")) { 
    		id = 1;
		}else if (language.equalsIgnoreCase("JP")) {
			id = 2;
		}else if (language.equalsIgnoreCase("DE")) {
			id = 3;
		}else if (language.equalsIgnoreCase("HK") || language.equalsIgnoreCase("TW")) {
			id = 4;
		}else if (language.equalsIgnoreCase("FR")) {
			id = 5;
		}else if (language.equalsIgnoreCase("PT")) {
			id = 6;
		}else if (language.equalsIgnoreCase("RU")) {
			id = 7;
		}else if (language.equalsIgnoreCase("IT")) {
			id = 8;
		}else if (language.equalsIgnoreCase("ES")) {
			id = 9;
		}else if (language.equalsIgnoreCase("PL")) {
			id = 10;
		}else if (language.equalsIgnoreCase("TR")) { 
			id = 11;
		}else if (language.equalsIgnoreCase("NL")) {
			id = 12;
		}else if (language.equalsIgnoreCase("GR")) {
			id = 13;
		}else if (language.equalsIgnoreCase("HU")) {
			id = 14;
		}else if (language.equalsIgnoreCase("AR") || language.equalsIgnoreCase("EG") || language.equalsIgnoreCase("ARABIC")) {
			id = 15;
		}else if (language.equalsIgnoreCase("DA")) {
			id = 18;
		}else if (language.equalsIgnoreCase("FA")) {
			id = 19;
		}else if (language.equalsIgnoreCase("KO") || language.equalsIgnoreCase("KR") || language.equalsIgnoreCase("KOREAN")) {
			id = 20;
		}else if (language.equalsIgnoreCase("FI")) {
			id = 21;
		}else if (language.equalsIgnoreCase("SV")) {
			id = 22;
		}else if (language.equalsIgnoreCase("CS")) {
			id = 23;
		}  	
		return id;
	}

}
