/*
 * Joins several type values into the comma-separated string the API expects.
 */
package com.cymetix.supercode.constants;

/**
 * 机构类型等多选类型参数：接口以英文逗号分隔的字符串接收多个类型，如 "3,4"
 */
public class Types {

    private Types() {
    }

    /**
     * 把多个类型拼成接口参数
     *
     * @param types 类型，如 "3"、"4"
     * @return 以英文逗号分隔的类型，如 "3,4"
     */
    public static String combine(String... types) {
        StringBuilder builder = new StringBuilder();
        if (types != null) {
            for (String type : types) {
                // Null or blank entries are dropped and the rest are trimmed: (" 3", null, "",
                // "4") gives "3,4", and a null array or all-blank input gives an empty string.
                if (type == null || type.trim().length() == 0) {
                    continue;
                }
                // A comma goes before every kept value except the first, so the result never
                // starts or ends with a comma.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(type.trim());
            }
        }
        return builder.toString();
    }
}
