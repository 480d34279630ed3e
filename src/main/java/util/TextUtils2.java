/*
 * Returns the title alone when text is empty, otherwise "title - text".
 */
package util;

public abstract class TextUtils2 {

    public static String joinNonEmpty(String title, String text){
        return text.isEmpty() ? title : title + " - " + text;
    }

}
