package util;

public abstract class TextUtils2 {

    /**
     * ("A", "") gives "A", and ("A", "b") gives "A - b".
     */
    public static String joinNonEmpty(String separator, String text){
        return text.isEmpty() ? separator : separator + " - " + text;
    }

}
