/*
 * Checks validateCard on ID numbers. An ID needs 18 characters, and the last must match the
 * checksum of the first 17, with X accepted in either case. The embedded birth date must be a real
 * day that is not in the future.
 */
package ll.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDcardUtilTest {

    @Test
    public void lastCharacterMustBeTheChecksumOfTheFirst17() {
        assertTrue(IDcardUtil.validateCard("11010519491231002X"));
        assertTrue(IDcardUtil.validateCard("11010519491231002x"));
        assertTrue(IDcardUtil.validateCard("110105200002290048"));
        assertFalse(IDcardUtil.validateCard("110105194912310021"));
        assertFalse(IDcardUtil.validateCard("1101051949123100X2"));
        assertFalse(IDcardUtil.validateCard("11010519491231002"));
    }

    @Test
    public void birthDateMustBeARealPastDay() {
        assertFalse(IDcardUtil.validateCard("11010519990230004X"));
        assertFalse(IDcardUtil.validateCard("320102209912310010"));
    }

    @Test
    public void oddSequenceDigitIsAManEvenAWoman() {
        // checkSex gives 1 when the digit before the checksum is odd, 3 here. It gives 8 when that
        // digit is even, 2 here.
        assertEquals(1, IDcardUtil.checkSex("44030419900307123X"));
        assertEquals(8, IDcardUtil.checkSex("11010519491231002X"));
    }
}
