/*
 * Groups a shop id and name, a total-fee string and an int-keyed SparseArray of goods objects, and
 * serializes them through custom writeObject and readObject methods. The array is transient, so it
 * travels after the default fields as a size followed by key and value pairs, and both methods
 * must keep that same order.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GoodsGoup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private transient SparseArray<Object> goodsList;
	private String goupTotalFee;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public SparseArray<Object> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(SparseArray<Object> goodsList) {
		this.goodsList = goodsList;
	}

	public String getGoupTotalFee() {
		return goupTotalFee;
	}

	public void setGoupTotalFee(String goupTotalFee) {
		this.goupTotalFee = goupTotalFee;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// -1 marks a null array so readObject can tell null from empty; e.g. an array {3: A, 7: B}
		// writes 2, 3, A, 7, B, and every value must be Serializable.
		int size = goodsList == null ? -1 : goodsList.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			out.writeInt(goodsList.keyAt(i));
			out.writeObject(goodsList.valueAt(i));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		int size;
		try {
			size = in.readInt();
		} catch (EOFException e) {
			return;
		}
		// A negative size leaves the field null, while zero builds an empty array.
		if (size >= 0) {
			goodsList = new SparseArray<Object>(size);
			for (int i = 0; i < size; i++) {
				goodsList.put(in.readInt(), in.readObject());
			}
		}
	}
}
