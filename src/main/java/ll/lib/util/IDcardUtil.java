package ll.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of 18-character resident ID numbers: 6-digit region, yyyyMMdd birth date, 3-digit
 * sequence (odd for men) and a check character.
 */
public class IDcardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * True for 17 digits holding a real past birth date, followed by the matching check
     * character (X in either case).
     */
    public static boolean validateCard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birth = format.parse(idcard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idcard.charAt(17));
    }

    /**
     * 1 for a man, 8 for a woman, from the parity of the 17th digit.
     */
    public static int checkSex(String idcard) {
        return (idcard.charAt(16) - '0') % 2 == 1 ? 1 : 8;
    }
}
