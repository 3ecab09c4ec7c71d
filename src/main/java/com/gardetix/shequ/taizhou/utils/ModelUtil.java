/*
 * Wraps org.json parsing and lookup so callers get a default value instead of an exception. The
 * varargs getters walk a path of keys: each key before the last must name a nested object, and the
 * last key is read as the requested type. A missing key, a JSON null or a type mismatch anywhere
 * on the path ends the walk and returns the default: null for objects, -1 for int and long, "" for
 * strings and an empty JSONArray for arrays. HttpUtil relies on getModel, getArray, getIntValue
 * and getStringValue to sort server responses.
 */
package com.gardetix.shequ.taizhou.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelUtil {
    /**
     * @param value 要转成JSONObject对象的字符串
     * @return JSONObject
     */
    public static JSONObject getModel(String value) {
        JSONObject returnValue = null;
        // Null input returns null without parsing. Text that is not a JSON object, such as
        // "[1,2]", throws JSONException, which is caught and also gives null.
        if (value != null) {
            try {
                returnValue = new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * @param obj    JSONObject对象
     * @param values 里面JSONObject的名称，可写多个，有顺序。
     * @return 如果找到，返回JSONObject，否则
     * 返回null
     */
    public static JSONObject getModel(JSONObject obj, String... values) {
        JSONObject returnValue = null;
        // The walk reassigns only the local obj, so the caller's reference is unchanged. For
        // {"a":{"b":{}}} and the path "a","b", the loop steps into a and returns a.b. An empty or
        // null path returns null.
        if (values != null && values.length > 0) {
            try {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (obj.has(value)) {
                        if (!obj.isNull(value)) {
                            // Only the last key is read as the target. Every earlier key must hold
                            // an object, otherwise getJSONObject throws and the whole call returns
                            // null.
                            if (value != null && i == values.length - 1) {
                                returnValue = obj.getJSONObject(value);
                            } else {
                                obj = obj.getJSONObject(value);
                            }
                        } else {
                            // A key that is present but set to JSON null stops the walk, leaving
                            // returnValue at its default.
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * @param array 标准的JSONArray对象
     * @param index 数组的下标
     * @return 下标处的JSONObject，取不到时返回null
     */
    public static JSONObject getModel(JSONArray array, int index) {
        JSONObject returnValue = null;
        if (array != null) {
            try {
                // An index outside the array, or an element that is not an object, raises
                // JSONException and gives null.
                returnValue = array.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }

        return returnValue;
    }

    public static JSONArray getArray(String value) {
        JSONArray returnValue = null;
        if (value != null) {
            try {
                // Mirrors the string form of getModel, but for a top-level array; an object body
                // fails here and gives null.
                returnValue = new JSONArray(value);
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * Example: with {"Data":{"Count":3}}, the path "Data","Count" returns 3, while "Data","Total"
     * returns -1. Because -1 doubles as the missing marker, a stored -1 cannot be told apart from
     * an absent value.
     */
    public static int getIntValue(JSONObject obj, String... values) {
        Integer returnValue = null;
        if (values != null && values.length > 0) {
            try {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (obj.has(value)) {
                        if (!obj.isNull(value)) {
                            if (value != null && i == values.length - 1) {
                                returnValue = obj.getInt(value);
                            } else {
                                obj = obj.getJSONObject(value);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        // Unboxing happens only after the null check, so the -1 default is returned without a null
        // unboxing.
        return returnValue == null ? -1 : returnValue;
    }

    /**
     * Follows the same walk as getIntValue but reads with getLong, so values beyond the int range,
     * such as 3000000000, come back intact. The missing marker is again -1.
     */
    public static long getLongValue(JSONObject obj, String... values) {
        Long returnValue = null;
        if (values != null && values.length > 0) {
            try {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (obj.has(value)) {
                        if (!obj.isNull(value)) {
                            if (value != null && i == values.length - 1) {
                                returnValue = obj.getLong(value);
                            } else {
                                obj = obj.getJSONObject(value);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        return returnValue == null ? -1 : returnValue;
    }

    public static String getStringValue(JSONObject obj, String... values) {
        String returnValue = null;
        if (values != null && values.length > 0) {
            try {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (obj.has(value)) {
                        if (!obj.isNull(value)) {
                            if (value != null && i == values.length - 1) {
                                returnValue = obj.getString(value);
                            } else {
                                obj = obj.getJSONObject(value);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = null;
            }
        }
        // An absent or null value becomes "" rather than null, which is why HttpUtil can pass
        // ResultMessage straight to a toast.
        return returnValue == null ? "" : returnValue;
    }

    public static JSONArray getArrayValue(JSONObject obj, String... values) {
        JSONArray array = null;
        if (values != null && values.length > 0) {
            try {
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (obj.has(value)) {
                        if (!obj.isNull(value)) {
                            if (value != null && i == values.length - 1) {
                                array = obj.getJSONArray(value);
                            } else {
                                obj = obj.getJSONObject(value);
                            }
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }
        }
        // Any miss returns a fresh empty array, so callers can loop up to length() without a null
        // check.
        return array == null ? new JSONArray() : array;
    }
}
