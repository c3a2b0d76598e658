package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

public class VINInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cJ;
	private String cX;
	private String xSMC;
	private String nK;
	private String pFBZ;
	private String jB;
	private String zDJG;
	private String sSNF;
	private String sSYF;
	private String sCNF;
	private String tCNF;
	private String gB;
	private String qGRJ;
	private String pL;
	private String jQXS;
	private String rYLX;
	private String rYBH;
	private String gL;
	private String nJ;
	private String nJZS;
	private String ySB;
	private String gYFS;
	private String zHGKYH;
	private String zGSS;
	private String bSQLX;
	private String dWS;
	private String zJ;
	private String zBZL;
	private String qYXRJ;
	private String qLTGG;
	private String hLTGG;
	private String qLGGG;
	private String hLGGG;
	private String bTGG;

	public String getCJ() {
		return cJ;
	}

	public void setCJ(String cJ) {
		this.cJ = cJ;
	}

	public String getCX() {
		return cX;
	}

	public void setCX(String cX) {
		this.cX = cX;
	}

	public String getXSMC() {
		return xSMC;
	}

	public void setXSMC(String xSMC) {
		this.xSMC = xSMC;
	}

	public String getNK() {
		return nK;
	}

	public void setNK(String nK) {
		this.nK = nK;
	}

	public String getPFBZ() {
		return pFBZ;
	}

	public void setPFBZ(String pFBZ) {
		this.pFBZ = pFBZ;
	}

	public String getJB() {
		return jB;
	}

	public void setJB(String jB) {
		this.jB = jB;
	}

	public String getZDJG() {
		return zDJG;
	}

	public void setZDJG(String zDJG) {
		this.zDJG = zDJG;
	}

	public String getSSNF() {
		return sSNF;
	}

	public void setSSNF(String sSNF) {
		this.sSNF = sSNF;
	}

	public String getSSYF() {
		return sSYF;
	}

	public void setSSYF(String sSYF) {
		this.sSYF = sSYF;
	}

	public String getSCNF() {
		return sCNF;
	}

	public void setSCNF(String sCNF) {
		this.sCNF = sCNF;
	}

	public String getTCNF() {
		return tCNF;
	}

	public void setTCNF(String tCNF) {
		this.tCNF = tCNF;
	}

	public String getGB() {
		return gB;
	}

	public void setGB(String gB) {
		this.gB = gB;
	}

	public String getQGRJ() {
		return qGRJ;
	}

	public void setQGRJ(String qGRJ) {
		this.qGRJ = qGRJ;
	}

	public String getPL() {
		return pL;
	}

	public void setPL(String pL) {
		this.pL = pL;
	}

	public String getJQXS() {
		return jQXS;
	}

	public void setJQXS(String jQXS) {
		this.jQXS = jQXS;
	}

	public String getRYLX() {
		return rYLX;
	}

	public void setRYLX(String rYLX) {
		this.rYLX = rYLX;
	}

	public String getRYBH() {
		return rYBH;
	}

	public void setRYBH(String rYBH) {
		this.rYBH = rYBH;
	}

	public String getGL() {
		return gL;
	}

	public void setGL(String gL) {
		this.gL = gL;
	}

	public String getNJ() {
		return nJ;
	}

	public void setNJ(String nJ) {
		this.nJ = nJ;
	}

	public String getNJZS() {
		return nJZS;
	}

	public void setNJZS(String nJZS) {
		this.nJZS = nJZS;
	}

	public String getYSB() {
		return ySB;
	}

	public void setYSB(String ySB) {
		this.ySB = ySB;
	}

	public String getGYFS() {
		return gYFS;
	}

	public void setGYFS(String gYFS) {
		this.gYFS = gYFS;
	}

	public String getZHGKYH() {
		return zHGKYH;
	}

	public void setZHGKYH(String zHGKYH) {
		this.zHGKYH = zHGKYH;
	}

	public String getZGSS() {
		return zGSS;
	}

	public void setZGSS(String zGSS) {
		this.zGSS = zGSS;
	}

	public String getBSQLX() {
		return bSQLX;
	}

	public void setBSQLX(String bSQLX) {
		this.bSQLX = bSQLX;
	}

	public String getDWS() {
		return dWS;
	}

	public void setDWS(String dWS) {
		this.dWS = dWS;
	}

	public String getZJ() {
		return zJ;
	}

	public void setZJ(String zJ) {
		this.zJ = zJ;
	}

	public String getZBZL() {
		return zBZL;
	}

	public void setZBZL(String zBZL) {
		this.zBZL = zBZL;
	}

	public String getQYXRJ() {
		return qYXRJ;
	}

	public void setQYXRJ(String qYXRJ) {
		this.qYXRJ = qYXRJ;
	}

	public String getQLTGG() {
		return qLTGG;
	}

	public void setQLTGG(String qLTGG) {
		this.qLTGG = qLTGG;
	}

	public String getHLTGG() {
		return hLTGG;
	}

	public void setHLTGG(String hLTGG) {
		this.hLTGG = hLTGG;
	}

	public String getQLGGG() {
		return qLGGG;
	}

	public void setQLGGG(String qLGGG) {
		this.qLGGG = qLGGG;
	}

	public String getHLGGG() {
		return hLGGG;
	}

	public void setHLGGG(String hLGGG) {
		this.hLGGG = hLGGG;
	}

	public String getBTGG() {
		return bTGG;
	}

	public void setBTGG(String bTGG) {
		this.bTGG = bTGG;
	}
}
