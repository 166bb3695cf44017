/*
 * Builds short coloured HTML snippets and turns them into Spanned text through Html.fromHtml. Each
 * builder puts its arguments straight into the markup without escaping. A value containing < or &
 * is therefore read as HTML rather than shown literally.
 */
package com.cymetix.supercode.tools;

import android.text.Html;
import android.text.Spanned;

/**
 * @ProjectName: SuperCode
 * @Package: com.cymetix.supercode.tools
 * @ClassName: HtmlTools
 */

public class HtmlTools {

    /**
     * The first value is drawn in white and the second in light blue. The newlines and indentation
     * are only formatting, since HTML collapses that whitespace.
     */
    public static Spanned buildPairHtml(String first,String second) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append(" <body>\n");
        sb.append("  <font color=").append("#ffffff").append(">").append(first).append("</font>")
                .append("<font color=").append("#c7e5ff").append(">").append(second).append("</font>\n");
        sb.append(" </body>\n");
        sb.append("</html>");
        return Html.fromHtml(sb.toString());
    }

    public static Spanned buildStockInHtml(String user,String goods,String warehouse) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append(" <body>\n");
        // Builds one line: the bracketed user and operator label in grey, then goods and warehouse
        // in blue, separated by grey connecting text.
        sb.append("  <font color='" + "#646464" + "'>[" + user + "] "+ "操作人" +" </font>")
                .append("<font color='").append("#03a9f4").append("'>").append(goods).append("</font>")
                .append("<font color='").append("#646464").append("'>").append(" 将产品入库到").append("</font>")
                .append("<font color='").append("#03a9f4").append("'>").append(warehouse).append("</font>\n");
        sb.append(" </body>\n");
        sb.append("</html>");
        return Html.fromHtml(sb.toString());
    }

    public static Spanned buildStockOutHtml(String user,String goods,String warehouse) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append(" <body>\n");
        // Same layout as the stock-in line, with an extra grey segment after the warehouse so the
        // sentence ends with the stock-out word.
        sb.append("  <font color='" + "#646464" + "'>[" + user + "] "+"操作人" +" </font>")
                .append("<font color='").append("#03a9f4").append("'>").append(goods).append("</font>")
                .append("<font color='").append("#646464").append("'>").append(" 将产品从").append("</font>")
                .append("<font color='").append("#03a9f4").append("'>").append(warehouse).append("</font>")
                .append("<font color='").append("#646464").append("'>").append("出库").append("</font>\n");
        sb.append(" </body>\n");
        sb.append("</html>");
        return Html.fromHtml(sb.toString());
    }
}
