/*
 * isPhoneNumber accepts 11-digit numbers such as ones starting 13 or 19. It rejects a 12 start, 10
 * or 12 digits, a +86 prefix and the empty string.
 */
package ll.lib.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FormatCheckUtilTest {

    @Test
    public void phoneIsElevenDigitsFrom13To19() {
        assertTrue(FormatCheckUtil.isPhoneNumber("13800138000"));
        assertTrue(FormatCheckUtil.isPhoneNumber("19912345678"));
        assertFalse(FormatCheckUtil.isPhoneNumber("12345678901"));
        assertFalse(FormatCheckUtil.isPhoneNumber("1380013800"));
        assertFalse(FormatCheckUtil.isPhoneNumber("138001380001"));
        assertFalse(FormatCheckUtil.isPhoneNumber("+8613800138000"));
        assertFalse(FormatCheckUtil.isPhoneNumber(""));
    }
}
