/*
 * Holds one vehicle model record as thirty-four string fields named by upper-case codes. Each
 * getter returns exactly what its setter stored. No field is parsed, checked or derived from
 * another here, and every field is null until set.
 */
package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

/**
 * VIN查询结果: one vehicle model that matches a VIN (REPAIR_CASE_GET_INFO_BY_VIN).
 */
public class VINInfo implements Serializable {

	/**
	 * Fixed at 1, so Java serialization still reads older streams after fields are added. A field
	 * renamed or removed simply loses its stored value instead of failing the read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Under JavaBeans naming, getCJ maps to property CJ, not cJ, because a name whose first two
	 * letters are capitals keeps its case. Bean-based tools therefore see these exact codes.
	 */
	private String CJ;
	private String CX;
	private String XSMC;
	private String NK;
	private String PFBZ;
	private String JB;
	private String ZDJG;
	/**
	 * SSNF, SSYF, SCNF and TCNF are strings like the rest, and nothing here compares or orders
	 * them.
	 */
	private String SSNF;
	private String SSYF;
	private String SCNF;
	private String TCNF;
	private String GB;
	/**
	 * QGRJ and PL, like every field here, carry no unit or range check.
	 */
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
	 * Each accessor pair copies the reference in or out with no conversion, and an empty string or
	 * null is stored just as given.
	 */
	public String getCJ() {
		return CJ;
	}

	/**
	 * The parameter shadows the field, so this. is needed. Without it the parameter would be
	 * assigned to itself and the field would stay null.
	 */
	public void setCJ(String CJ) {
		this.CJ = CJ;
	}

	public String getCX() {
		return CX;
	}

	public void setCX(String CX) {
		this.CX = CX;
	}

	public String getXSMC() {
		return XSMC;
	}

	public void setXSMC(String XSMC) {
		this.XSMC = XSMC;
	}

	public String getNK() {
		return NK;
	}

	public void setNK(String NK) {
		this.NK = NK;
	}

	public String getPFBZ() {
		return PFBZ;
	}

	public void setPFBZ(String PFBZ) {
		this.PFBZ = PFBZ;
	}

	public String getJB() {
		return JB;
	}

	public void setJB(String JB) {
		this.JB = JB;
	}

	public String getZDJG() {
		return ZDJG;
	}

	public void setZDJG(String ZDJG) {
		this.ZDJG = ZDJG;
	}

	public String getSSNF() {
		return SSNF;
	}

	public void setSSNF(String SSNF) {
		this.SSNF = SSNF;
	}

	public String getSSYF() {
		return SSYF;
	}

	public void setSSYF(String SSYF) {
		this.SSYF = SSYF;
	}

	public String getSCNF() {
		return SCNF;
	}

	public void setSCNF(String SCNF) {
		this.SCNF = SCNF;
	}

	public String getTCNF() {
		return TCNF;
	}

	public void setTCNF(String TCNF) {
		this.TCNF = TCNF;
	}

	public String getGB() {
		return GB;
	}

	public void setGB(String GB) {
		this.GB = GB;
	}

	public String getQGRJ() {
		return QGRJ;
	}

	public void setQGRJ(String QGRJ) {
		this.QGRJ = QGRJ;
	}

	public String getPL() {
		return PL;
	}

	public void setPL(String PL) {
		this.PL = PL;
	}

	public String getJQXS() {
		return JQXS;
	}

	public void setJQXS(String JQXS) {
		this.JQXS = JQXS;
	}

	public String getRYLX() {
		return RYLX;
	}

	public void setRYLX(String RYLX) {
		this.RYLX = RYLX;
	}

	public String getRYBH() {
		return RYBH;
	}

	public void setRYBH(String RYBH) {
		this.RYBH = RYBH;
	}

	public String getGL() {
		return GL;
	}

	public void setGL(String GL) {
		this.GL = GL;
	}

	public String getNJ() {
		return NJ;
	}

	public void setNJ(String NJ) {
		this.NJ = NJ;
	}

	public String getNJZS() {
		return NJZS;
	}

	public void setNJZS(String NJZS) {
		this.NJZS = NJZS;
	}

	public String getYSB() {
		return YSB;
	}

	public void setYSB(String YSB) {
		this.YSB = YSB;
	}

	public String getGYFS() {
		return GYFS;
	}

	public void setGYFS(String GYFS) {
		this.GYFS = GYFS;
	}

	public String getZHGKYH() {
		return ZHGKYH;
	}

	public void setZHGKYH(String ZHGKYH) {
		this.ZHGKYH = ZHGKYH;
	}

	public String getZGSS() {
		return ZGSS;
	}

	public void setZGSS(String ZGSS) {
		this.ZGSS = ZGSS;
	}

	public String getBSQLX() {
		return BSQLX;
	}

	public void setBSQLX(String BSQLX) {
		this.BSQLX = BSQLX;
	}

	public String getDWS() {
		return DWS;
	}

	public void setDWS(String DWS) {
		this.DWS = DWS;
	}

	public String getZJ() {
		return ZJ;
	}

	public void setZJ(String ZJ) {
		this.ZJ = ZJ;
	}

	public String getZBZL() {
		return ZBZL;
	}

	public void setZBZL(String ZBZL) {
		this.ZBZL = ZBZL;
	}

	public String getQYXRJ() {
		return QYXRJ;
	}

	public void setQYXRJ(String QYXRJ) {
		this.QYXRJ = QYXRJ;
	}

	public String getQLTGG() {
		return QLTGG;
	}

	public void setQLTGG(String QLTGG) {
		this.QLTGG = QLTGG;
	}

	public String getHLTGG() {
		return HLTGG;
	}

	public void setHLTGG(String HLTGG) {
		this.HLTGG = HLTGG;
	}

	public String getQLGGG() {
		return QLGGG;
	}

	public void setQLGGG(String QLGGG) {
		this.QLGGG = QLGGG;
	}

	public String getHLGGG() {
		return HLGGG;
	}

	public void setHLGGG(String HLGGG) {
		this.HLGGG = HLGGG;
	}

	public String getBTGG() {
		return BTGG;
	}

	/**
	 * Setting a field again overwrites the earlier value, and no history or change flag is kept.
	 */
	public void setBTGG(String BTGG) {
		this.BTGG = BTGG;
	}
}
