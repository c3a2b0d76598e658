/*
 * Serializable holder of one Goods plus text fields for picture, parameters, shipping, shop sell
 * status and a reason, with plain accessors that do no checks or conversion, so any field may be
 * null.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class IndGoodsDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txtPic;
	private String params;
	private String freeShip;
	/**
	 * Writing this object also writes the referenced Goods, which must then be Serializable when
	 * non-null.
	 */
	private Goods goods;
	private String shopSellStatus;
	private String reason;

	public String getTxtPic() {
		return txtPic;
	}

	public void setTxtPic(String txtPic) {
		this.txtPic = txtPic;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getFreeShip() {
		return freeShip;
	}

	public void setFreeShip(String freeShip) {
		this.freeShip = freeShip;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public String getShopSellStatus() {
		return shopSellStatus;
	}

	public void setShopSellStatus(String shopSellStatus) {
		this.shopSellStatus = shopSellStatus;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
