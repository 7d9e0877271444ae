package vn.com.mimenix.clipvn.util;

/**
 * Masks an address or number for display, keeping enough of it to recognise.
 */
public class Utils {
    /** "john.doe@mail.com" gives "jo***@mail.com"; text without '@' is shown as it is. */
    public static String showEmail(String email) {
        int at = email.indexOf('@');
        if (at < 0) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "***" + email.substring(at);
    }

    /** Keeps the first three digits and the last n: ("0912345678", 2) gives "091*****78". */
    public static String showPhoneNumber(String number, int n) {
        if (number.length() <= n + 3) {
            return number;
        }
        StringBuilder shown = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - n; i++) {
            shown.append('*');
        }
        return shown.append(number.substring(number.length() - n)).toString();
    }
}
