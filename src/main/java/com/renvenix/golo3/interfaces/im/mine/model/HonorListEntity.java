/*
 * Holds a list of HonorEntity with three int counters. The counters are set separately and are not
 * recomputed from the list, so they can disagree with it.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.util.ArrayList;

/**
 * A user's honors, with the count of each of the three levels.
 */
public class HonorListEntity {
	/**
	 * Reads 0 if never set, the same as count2 and count3.
	 */
	private int count1;
	private int count2;
	private int count3;
	private ArrayList<HonorEntity> honorEntities;

	public int getCount1() {
		return count1;
	}

	public void setCount1(int count1) {
		this.count1 = count1;
	}

	public int getCount2() {
		return count2;
	}

	public void setCount2(int count2) {
		this.count2 = count2;
	}

	public int getCount3() {
		return count3;
	}

	public void setCount3(int count3) {
		this.count3 = count3;
	}

	public ArrayList<HonorEntity> getHonorEntities() {
		return honorEntities;
	}

	public void setHonorEntities(ArrayList<HonorEntity> honorEntities) {
		this.honorEntities = honorEntities;
	}
}
