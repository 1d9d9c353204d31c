/*
 * Plain JUnit checks of string and number extension functions with no Android runtime. Each test
 * pins example inputs to their expected outputs.
 */
package app.taltavan.common.utils.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The validators and formatters that KYC, withdraw and the lists rest on. */
class ExtensionRulesTest {

    @Test
    fun panAndIfscValidators() {
        assertTrue("ABCDE1234F".isValidPAN())
        assertFalse("abcde1234f".isValidPAN())
        // Ten characters whose last is a digit fail, so the tenth position must be a letter.
        assertFalse("ABCDE12345".isValidPAN())
        assertTrue("HDFC0001234".isValidIFSC())
        assertFalse("HD1C0001234".isValidIFSC())
        assertFalse("HDF".isValidIFSC())
    }

    @Test
    fun numberFormatters() {
        assertEquals("1.5L", 150_000.formatNumberToDigit())
        // 1999 gives "1.99K" rather than "2K", so the value is cut after two decimals, not
        // rounded.
        assertEquals("1.99K", 1999.formatNumberToDigit())
        assertEquals("1Cr", 10_000_000.formatNumberToDigit())
        // Here 12.346 does round up to 12.35.
        assertEquals("12.35", 12.346.formatByNumber2Decimal())
        // 12.4 shows as ₹12 with no decimals when the sign is forced.
        assertEquals("₹12", 12.4.formatByNumberDecimalRupee(forceRupeeSign = true))
    }

    @Test
    fun nameHelpers() {
        // Leading spaces and a tab between names are skipped, and only the first word is returned.
        assertEquals("Asha", "  Asha \t Rao ".getFirstName())
        assertEquals("AR", "Asha Rao".changeTextToInitials())
        // Only the first letter is raised and the rest lowered: "mcDonald" gives "Mcdonald".
        assertEquals("Mcdonald", "mcDonald".capitalizeFirstLetter())
    }
}
