/*
 * Extracts the JSON part from raw response text: it strips BOM and zero-width-space characters,
 * then keeps the span from the first opening bracket to the last matching closing one.
 */
package com.cymetix.supercode.tools;

/**
 * 接口返回的 JSON 文本清理：去掉 BOM 等不可见字符，以及 JSON 前后多出的内容（如页面输出的 html）
 */
public class JSONFilterTools {

    private JSONFilterTools() {
    }

    /**
     * @param json 接口返回的文本
     * @return 第一个 '{' 或 '[' 到与之对应的最后一个 '}' 或 ']' 之间的内容；没有 JSON 时返回去掉不可见字符后的文本
     */
    public static String filter(String json) {
        // Null input yields an empty string rather than null.
        if (json == null) {
            return "";
        }
        String text = json.replace("\uFEFF", "").replace("\u200B", "").trim();
        int objectStart = text.indexOf('{');
        int arrayStart = text.indexOf('[');
        int start;
        char endChar;
        // Whichever of '{' or '[' comes first decides the closing character: "x[1,{}]" takes the
        // array path and ends at ']'.
        if (objectStart >= 0 && (arrayStart < 0 || objectStart < arrayStart)) {
            start = objectStart;
            endChar = '}';
        } else if (arrayStart >= 0) {
            start = arrayStart;
            endChar = ']';
        } else {
            return text;
        }
        // lastIndexOf finds the final closing character, not the balanced one: "ok{\"a\":1}<br>"
        // becomes {"a":1}.
        int end = text.lastIndexOf(endChar);
        // With no closing character after start, everything from start to the end of the text is
        // kept.
        if (end < start) {
            return text.substring(start);
        }
        return text.substring(start, end + 1);
    }
}
