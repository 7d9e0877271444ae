/*
 * Checks whether text looks like an email or a phone number; each pattern must match the whole
 * text, and null is rejected before matching, so neither check throws.
 */
package vn.com.mimenix.clipvn.util;

import java.util.regex.Pattern;

public class VegaUtil {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    // digits with an optional leading +, 9 to 12 digits
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{9,12}");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
