package zaldarel.chrome.utils;

/**
 * HTML text helpers.
 */
public class HtmlUtils {

    /**
     * Removes the HTML tags, tabs and line breaks from a fragment and trims it, e.g.
     * "<p>a <b>b</b></p>\n" gives "a b". null gives "".
     */
    public static String StripHT(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replaceAll("[\t\r\n]", "").replace("&nbsp;", " ").trim();
    }
}
