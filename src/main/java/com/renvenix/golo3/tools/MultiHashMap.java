/*
 * Multimap built on a HashMap of lists. put adds a value only if the key's list lacks an equal
 * one, and both remove(key, value) and removeValue drop a key once its list becomes empty.
 */
package com.renvenix.golo3.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A map whose keys each hold a list of values; a value is kept once per key.
 */
public class MultiHashMap<K, V> {

	private final HashMap<K, ArrayList<V>> map = new HashMap<K, ArrayList<V>>();

	public ArrayList<V> get(K key) {
		// Returns the stored list itself, so changes made by the caller change the map. Returns
		// null for an absent key.
		return map.get(key);
	}

	public void put(K key, V value) {
		ArrayList<V> values = map.get(key);
		if (values == null) {
			values = new ArrayList<V>();
			map.put(key, values);
		}
		// Duplicates are found with equals, so the check costs one scan of the list.
		if (!values.contains(value)) {
			values.add(value);
		}
	}

	public void remove(K key) {
		map.remove(key);
	}

	public void remove(K key, V value) {
		ArrayList<V> values = map.get(key);
		if (values != null) {
			values.remove(value);
			// The emptied key is removed, so get then returns null rather than an empty list.
			if (values.isEmpty()) {
				map.remove(key);
			}
		}
	}

	public void removeValue(V value) {
		// The entry iterator is used so keys can be removed during the scan without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<K, ArrayList<V>>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			ArrayList<V> values = iterator.next().getValue();
			values.remove(value);
			if (values.isEmpty()) {
				iterator.remove();
			}
		}
	}

	public int size() {
		// Counts keys, not values.
		return map.size();
	}

	public void clear() {
		map.clear();
	}
}
