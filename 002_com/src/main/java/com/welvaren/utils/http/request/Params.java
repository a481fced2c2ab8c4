/*
 * Ordered string key/value store for request parameters, filled through put or putAll and read
 * back as the live map.
 */
package com.welvaren.utils.http.request;

import com.welvaren.utils.Ut;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Url请求参数类，包含String型参数和Object型参数
 * 
 */
public class Params {
	/** 请求的参数 */
	private Map<String, String> values = new LinkedHashMap<String, String>();
	/** 请求的键值对Object */
	private Map<String, Object> objectValues = new LinkedHashMap<String, Object>();
	
	Params() {
	}
	
	public Map<String, String> getValues() {
		return values;
	}

	public Map<String, String> getMap() {
		return getValues();
	}

	public void addParam(String key, String value) {
		put(key, value);
	}

	/**
	 * Empty or null keys are dropped without notice, while null values are kept; a repeated key
	 * replaces the value but keeps its first position in insertion order.
	 */
	public void put(String key, String value) {
		if (values == null || Ut.isStringEmpty(key)) {
			return;
		}
		values.put(key, value);
	}
	
	public void putAll(Map<String, String> keyValue) {
		if (values == null || keyValue == null || keyValue.size() < 0) {
			return;
		}
		for (String key : keyValue.keySet()) {
			if (Ut.isStringEmpty(key)) {
			    continue;
			}
			values.put(key, keyValue.get(key));
		}
	}
}
