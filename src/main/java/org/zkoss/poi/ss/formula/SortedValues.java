/*
 * Indexes row positions by cell value, so a lookup can find, for a given number, string or
 * boolean, the first row within a row range that holds it. Each kind of value has its own TreeMap
 * from value to the rows it was added at, created on first add. The search methods return -1 when
 * the map, the key or a row in range is missing. The binary search over each key's rows relies on
 * rows being added in ascending order.
 */
package org.zkoss.poi.ss.formula;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SortedValues {
	private Map<Double, SortedNumberValue> _numberMap;
	private Map<String, SortedNumberValue> _stringMap;
	private Map<Boolean, SortedNumberValue> _booleanMap;

	void addValue(double number, int rowIndex){//sorted by add order
		if(_numberMap == null){
			_numberMap = new TreeMap<Double, SortedNumberValue>();
		}
		// A repeated value appends its row to the existing entry instead of replacing it.
		if(_numberMap.containsKey(number)) {
			SortedNumberValue value = _numberMap.get(number);
			value.add(rowIndex);
		}else{
			SortedNumberValue value = new SortedNumberValue(rowIndex);
			_numberMap.put(number,value);
		}

	}
	void addValue(String string, int rowIndex){//sorted by add order
		if(_stringMap == null){
			_stringMap = new TreeMap<String, SortedNumberValue>();
		}
		if(_stringMap.containsKey(string)){
			SortedNumberValue value = _stringMap.get(string);
			value.add(rowIndex);
		}else{
			SortedNumberValue value = new SortedNumberValue(rowIndex);
			_stringMap.put(string, value);
		}

	}
	void addValue(boolean key, int rowIndex){//sorted by add order
		if(_booleanMap == null){
			_booleanMap = new TreeMap<Boolean, SortedNumberValue>();
		}
		if(_booleanMap.containsKey(key)){
			SortedNumberValue value = _booleanMap.get(key);
			value.add(rowIndex);
		}else{
			SortedNumberValue value = new SortedNumberValue(rowIndex);
			_booleanMap.put(key, value);
		}

	}

	public int search(double key, int minValue, int maxValue){//inclusive min and max
		return _numberMap != null && _numberMap.containsKey(key) ? _numberMap.get(key).search(minValue, maxValue) : -1;
	}

	public int search(String key, int minValue, int maxValue){
		return _stringMap != null && _stringMap.containsKey(key) ? _stringMap.get(key).search(minValue, maxValue) : -1;
	}

	public int search(boolean key, int minValue, int maxValue){
		return _booleanMap != null && _booleanMap.containsKey(key) ? _booleanMap.get(key).search(minValue, maxValue) : -1;
	}

	/**
	 * Stores a lone row in _value and builds the list only on a second add, seeding it with that
	 * first row.
	 */
	private static class SortedNumberValue {
		private final int _value;
		private List<Integer> _list;

		SortedNumberValue(int value){
			_value = value;
		}

		public void add(int value){
			if(_list == null){
				_list = new LinkedList<Integer>();
				_list.add(_value);
			}
			_list.add(value);
		}

		public int search(int min, int max){
			if(_list == null){
				return _value >= min && _value <= max ? _value : -1;
			}
			int minIdx = 0;
			int maxIdx = _list.size() - 1;
			// Narrows to the leftmost row in [min, max]. For rows [2, 5, 9], min 4, max 10: mid 1
			// holds 5, in range, so maxIdx becomes 1; mid 0 holds 2, below 4, so minIdx becomes 1;
			// the loop ends and 5 is returned.
			while(minIdx != maxIdx){
				if(minIdx > maxIdx){
					return -1;
				}
				int midIdx = Math.floorDiv(maxIdx + minIdx, 2);
				int curr = _list.get(midIdx);
				if(curr < min){
					minIdx = midIdx + 1 ;
				}else if(curr > max) {
					maxIdx = midIdx - 1;
				}else{
					maxIdx = midIdx;
				}
			}
			int v = _list.get(minIdx);
			return v >= min && v <= max ? v : -1;
		}

	}
}
