package ll.lib.util;

import java.util.regex.Pattern;

public class FormatCheckUtil {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * Mainland China mobile number: 11 digits, starting 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return PHONE.matcher(phone).matches();
    }
}
