/*
 * Callback payload that stores values in two insertion-ordered maps, one for strings and one for
 * other objects; the many put, get and map accessors are aliases over these two maps. The map
 * accessors hand out the live maps, so edits made through them change this result. copy and clone
 * build a new base-class instance with copied maps but shared object values. toString prints both
 * maps, plus the public fields of subclasses.
 */
package com.welvaren.third.data;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 第三方回调数据
 */
public class ThirdPartyResult implements Serializable {

	private final Map<String, String> stringValues = new LinkedHashMap<>();
	private final Map<String, Object> objectValues = new LinkedHashMap<>();

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public void putString(String key, String value) {
		stringValues.put(key, value);
	}

	public void putObject(String key, Object value) {
		objectValues.put(key, value);
	}

	public String getString(String key) {
		// Missing keys and null values both read as an empty string.
		return stringValues.get(key) == null ? "" : stringValues.get(key);
	}

	public Object getObject(String key) {
		return objectValues.get(key);
	}

	/**
	 * Always creates a plain ThirdPartyResult, so a subclass's own fields are not carried over.
	 */
	public ThirdPartyResult copy() {
		ThirdPartyResult result = new ThirdPartyResult();
		result.copyFrom(this);
		return result;
	}

	protected void copyFrom(ThirdPartyResult from) {
		stringValues.putAll(from.stringValues);
		objectValues.putAll(from.objectValues);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(1024);
		sb.append("=== ").append(getClass().getSimpleName()).append(" ===");

		// Only subclasses get their public fields listed, read by reflection.
		if (getClass() != ThirdPartyResult.class) {
			sb.append("\n");
			sb.append(fieldsToString());
		}

		// Example: after only putString("a","1"), the output is the header line, a newline, then a
		// = 1 followed by a trailing newline.
		if (stringValues.size() > 0) {
			sb.append("\n");
			sb.append(mapToString(stringValues));
		}

		if (objectValues.size() > 0) {
			sb.append("\n");
			sb.append(mapToString(objectValues));
		}

		return sb.toString();
	}

	public void put(String key, String value) {
		putString(key, value);
	}

	/** Numbers and other objects go with the objects (read back through getObjectMap). **/
	public void put(String key, double value) {
		putObject(key, value);
	}

	public void put(String key, Object value) {
		putObject(key, value);
	}

	public String get(String key) {
		return getString(key);
	}

	public String getValue(String key) {
		return getString(key);
	}

	/** A detail stored as an object under its key (e.g. a product under its product id). **/
	public Object getDetail(String key) {
		return getObject(key);
	}

	/** A detail stored as a JSON string under its key. **/
	public String getDetailJson(String key) {
		return getString(key);
	}

	public Map<String, String> getStringParams() {
		return stringValues;
	}

	public Map<String, Object> getObjectParams() {
		return objectValues;
	}

	public Map<String, String> getParams() {
		return stringValues;
	}

	public Map<String, Object> getExtraParams() {
		return objectValues;
	}

	public Map<String, String> getStringMap() {
		return stringValues;
	}

	public Map<String, Object> getObjectMap() {
		return objectValues;
	}

	public Map<String, String> getStringValues() {
		return stringValues;
	}

	public Map<String, Object> getObjectValues() {
		return objectValues;
	}

	private String fieldsToString() {
		StringBuilder sb = new StringBuilder(1024);
		Class<?> clazz = getClass();
		Field[] fieldsArray = clazz.getFields();
		if (fieldsArray != null) {
			for (Field field : fieldsArray) {
				String fieldStr = null;
				try {
					// Fields whose value cannot be read are skipped; null values print as null.
					fieldStr = "" + field.get(this);
				} catch (Exception ignore) {
				}
				if (fieldStr != null) {
					sb.append(field.getName()).append(" = ").append(fieldStr).append("\n");
				}
			}
		}
		return sb.toString();
	}

	private String mapToString(Map<String, ?> map) {
		if (map == null) {
			return "null";
		}
		// toString calls this only on non-empty maps, so the null and empty branches are never
		// reached from there.
		if (map.size() == 0) {
			return "[]";
		}

		StringBuilder sb = new StringBuilder(1024);
		for (String key : map.keySet()) {
			sb.append(key).append(" = ").append("" + map.get(key)).append("\n");
		}
		return sb.toString();
	}
}
