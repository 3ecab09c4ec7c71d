/*
 * Parses text into a Float and turns a Float into hundredths as an int, returning null or 0
 * instead of throwing.
 */
package com.gardetix.shequ.taizhou.utils;

public class DoubleUtil {
    public static Float getFloat(String str) {
        Float value = null;
        if (str != null && !str.equals("")) {
            try {
                value = Float.parseFloat(str);
            } catch (Exception e) {
            }
        }

        return value;
    }

    public static int getFloat(Float fl)// 将数值*100转换成不带小数点的整数
    {
        int value = 0;
        if (fl != null) {
            try {
                // Math.round rounds halves upward: 0.125f gives 12.5 and then 13, while -0.125f
                // gives -12.
                value = Math.round(fl * 100f);
            } catch (Exception e) {
            }
        }
        return value;
    }
}
