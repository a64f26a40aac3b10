/*
 * Plain holder for one vehicle record from the VIN lookup, with one String field per response key
 * and a getter and setter for each. VINInterface.queryVIN creates one instance per array element
 * and fills it field by field. The object has no logic and no invariants beyond what those setters
 * store.
 */
package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

/**
 * Holds only String fields, so standard Java serialization can write the whole record.
 */
public class VINInfo implements Serializable {

    /**
     * Every field stays null until its setter runs; queryVIN calls a setter only when the response
     * object contains the key of the same name, in this same field order.
     */
    private String CJ;
    private String CX;
    private String XSMC;
    private String NK;
    private String PFBZ;
    private String JB;
    private String ZDJG;
    private String SSNF;
    private String SSYF;
    private String SCNF;
    private String TCNF;
    private String GB;
    private String QGRJ;
    private String PL;
    private String JQXS;
    private String RYLX;
    private String RYBH;
    private String GL;
    private String NJ;
    private String NJZS;
    private String YSB;
    private String GYFS;
    private String ZHGKYH;
    private String ZGSS;
    private String BSQLX;
    private String DWS;
    private String ZJ;
    private String ZBZL;
    private String QYXRJ;
    private String QLTGG;
    private String HLTGG;
    private String QLGGG;
    private String HLGGG;
    private String BTGG;

	/**
	 * Getters return the stored value unchanged, with no default, so a field whose key was absent
	 * comes back null and callers must check before display.
	 */
	public String getCJ() {
		return CJ;
	}

	/**
	 * Setters store the argument as given, with no trimming or validation and null accepted; a
	 * later call simply overwrites the earlier value.
	 */
	public void setCJ(String cJ) {
		CJ = cJ;
	}

	public String getCX() {
		return CX;
	}

	public void setCX(String cX) {
		CX = cX;
	}

	public String getXSMC() {
		return XSMC;
	}

	public void setXSMC(String xSMC) {
		XSMC = xSMC;
	}

	public String getNK() {
		return NK;
	}

	public void setNK(String nK) {
		NK = nK;
	}

	public String getPFBZ() {
		return PFBZ;
	}

	public void setPFBZ(String pFBZ) {
		PFBZ = pFBZ;
	}

	public String getJB() {
		return JB;
	}

	public void setJB(String jB) {
		JB = jB;
	}

	public String getZDJG() {
		return ZDJG;
	}

	public void setZDJG(String zDJG) {
		ZDJG = zDJG;
	}

	public String getSSNF() {
		return SSNF;
	}

	public void setSSNF(String sSNF) {
		SSNF = sSNF;
	}

	public String getSSYF() {
		return SSYF;
	}

	public void setSSYF(String sSYF) {
		SSYF = sSYF;
	}

	public String getSCNF() {
		return SCNF;
	}

	public void setSCNF(String sCNF) {
		SCNF = sCNF;
	}

	public String getTCNF() {
		return TCNF;
	}

	public void setTCNF(String tCNF) {
		TCNF = tCNF;
	}

	public String getGB() {
		return GB;
	}

	public void setGB(String gB) {
		GB = gB;
	}

	public String getQGRJ() {
		return QGRJ;
	}

	public void setQGRJ(String qGRJ) {
		QGRJ = qGRJ;
	}

	public String getPL() {
		return PL;
	}

	public void setPL(String pL) {
		PL = pL;
	}

	public String getJQXS() {
		return JQXS;
	}

	public void setJQXS(String jQXS) {
		JQXS = jQXS;
	}

	public String getRYLX() {
		return RYLX;
	}

	public void setRYLX(String rYLX) {
		RYLX = rYLX;
	}

	public String getRYBH() {
		return RYBH;
	}

	public void setRYBH(String rYBH) {
		RYBH = rYBH;
	}

	public String getGL() {
		return GL;
	}

	public void setGL(String gL) {
		GL = gL;
	}

	public String getNJ() {
		return NJ;
	}

	public void setNJ(String nJ) {
		NJ = nJ;
	}

	public String getNJZS() {
		return NJZS;
	}

	public void setNJZS(String nJZS) {
		NJZS = nJZS;
	}

	public String getYSB() {
		return YSB;
	}

	public void setYSB(String ySB) {
		YSB = ySB;
	}

	public String getGYFS() {
		return GYFS;
	}

	public void setGYFS(String gYFS) {
		GYFS = gYFS;
	}

	public String getZHGKYH() {
		return ZHGKYH;
	}

	public void setZHGKYH(String zHGKYH) {
		ZHGKYH = zHGKYH;
	}

	public String getZGSS() {
		return ZGSS;
	}

	public void setZGSS(String zGSS) {
		ZGSS = zGSS;
	}

	public String getBSQLX() {
		return BSQLX;
	}

	public void setBSQLX(String bSQLX) {
		BSQLX = bSQLX;
	}

	public String getDWS() {
		return DWS;
	}

	public void setDWS(String dWS) {
		DWS = dWS;
	}

	public String getZJ() {
		return ZJ;
	}

	public void setZJ(String zJ) {
		ZJ = zJ;
	}

	public String getZBZL() {
		return ZBZL;
	}

	public void setZBZL(String zBZL) {
		ZBZL = zBZL;
	}

	public String getQYXRJ() {
		return QYXRJ;
	}

	public void setQYXRJ(String qYXRJ) {
		QYXRJ = qYXRJ;
	}

	public String getQLTGG() {
		return QLTGG;
	}

	public void setQLTGG(String qLTGG) {
		QLTGG = qLTGG;
	}

	public String getHLTGG() {
		return HLTGG;
	}

	public void setHLTGG(String hLTGG) {
		HLTGG = hLTGG;
	}

	public String getQLGGG() {
		return QLGGG;
	}

	public void setQLGGG(String qLGGG) {
		QLGGG = qLGGG;
	}

	public String getHLGGG() {
		return HLGGG;
	}

	public void setHLGGG(String hLGGG) {
		HLGGG = hLGGG;
	}

	/**
	 * BTGG is the last key queryVIN copies; a new field needs both an accessor pair here and a
	 * matching has/optString line there, or it always stays null.
	 */
	public String getBTGG() {
		return BTGG;
	}

	public void setBTGG(String bTGG) {
		BTGG = bTGG;
	}
    
}
