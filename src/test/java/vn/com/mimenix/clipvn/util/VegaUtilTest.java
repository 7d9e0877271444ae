/*
 * Unit tests for the phone and email checks in VegaUtil and for how Utils masks an email or number
 * for display. They run as plain JUnit with no Android runner.
 */
package vn.com.mimenix.clipvn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VegaUtilTest {
    @Test
    public void phoneIsNineToTwelveDigitsWithAnOptionalPlus() {
        // Nine digits are the minimum, and a leading plus with twelve digits is accepted. Eight or
        // thirteen digits, spaces, or a plus anywhere but first are refused.
        assertTrue(VegaUtil.isPhone("091234567"));
        assertTrue(VegaUtil.isPhone("+849123456789"));
        assertFalse(VegaUtil.isPhone("09123456"));
        assertFalse(VegaUtil.isPhone("0912345678901"));
        assertFalse(VegaUtil.isPhone("0912 345 678"));
        assertFalse(VegaUtil.isPhone("84+912345678"));
    }

    @Test
    public void emailNeedsALocalPartAndADottedDomain() {
        // An email needs a non-empty local part, no spaces and a dot in the domain. A bare number
        // is not an email.
        assertTrue(VegaUtil.isEmail("lan.nguyen+poker@mail.com.vn"));
        assertFalse(VegaUtil.isEmail("lan@mail"));
        assertFalse(VegaUtil.isEmail("@mail.vn"));
        assertFalse(VegaUtil.isEmail("lan mail@mail.vn"));
        assertFalse(VegaUtil.isEmail("0912345678"));
    }

    @Test
    public void shownEmailAndNumberAreMaskedButRecognisable() {
        // The mask keeps up to two leading characters of the local part, one for "a", and the
        // whole domain. Text with no @ is returned unchanged.
        assertEquals("la***@mail.vn", Utils.showEmail("lan.nguyen@mail.vn"));
        assertEquals("a***@mail.vn", Utils.showEmail("a@mail.vn"));
        assertEquals("not an email", Utils.showEmail("not an email"));
        // The number keeps its first three and last n characters with five stars between. For
        // "0912345678" with 2 that gives "091*****78". A five-character number is returned as it
        // is.
        assertEquals("091*****78", Utils.showPhoneNumber("0912345678", 2));
        assertEquals("+84*****5678", Utils.showPhoneNumber("+84912345678", 4));
        assertEquals("09178", Utils.showPhoneNumber("09178", 2));
    }
}
