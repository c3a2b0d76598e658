/*
 * Holds cart totals as strings and an int-keyed SparseArray of groups, serialized with the same
 * size-then-key-and-value layout that GoodsGoup uses. OrderDetailBean embeds this cart, so
 * serializing an order detail runs these methods too.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import android.util.SparseArray;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ShoppingCart implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient SparseArray<Object> groupArray;
	private String totalFee;
	private String totalCount;

	public SparseArray<Object> getGroupArray() {
		return groupArray;
	}

	public void setGroupArray(SparseArray<Object> groupArray) {
		this.groupArray = groupArray;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// -1 stands for a null array, while an empty array writes just 0 and no pairs.
		int size = groupArray == null ? -1 : groupArray.size();
		out.writeInt(size);
		for (int i = 0; i < size; i++) {
			out.writeInt(groupArray.keyAt(i));
			// Each value is written with writeObject and must be Serializable.
			out.writeObject(groupArray.valueAt(i));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// There is no EOFException handling here, so a stream that ends after the default fields
		// makes readObject throw rather than leave the array null.
		int size = in.readInt();
		if (size >= 0) {
			// The array is sized up front to the stored count before the pairs are put back in
			// order.
			groupArray = new SparseArray<Object>(size);
			for (int i = 0; i < size; i++) {
				groupArray.put(in.readInt(), in.readObject());
			}
		}
	}
}
