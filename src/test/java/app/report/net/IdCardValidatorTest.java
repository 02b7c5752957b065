/*
 * Checks that IdCardValidator.validateIdCard returns some text for inputs of 4, 15 and 18
 * characters, and that the province code table is present.
 */
package app.report.net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdCardValidatorTest {
    @Test
    public void everyLengthGetsAnAnswer() {
        assertNotNull(IdCardValidator.validateIdCard("1234"));
        assertNotNull(IdCardValidator.validateIdCard("110105491231002"));
        assertNotNull(IdCardValidator.validateIdCard("11010519491231002X"));
        assertNotNull(IdCardValidator.getProvinceCodes());
    }

    @Test
    public void aMissingIdIsAnsweredWithItsFailure() {
        // A null id is not thrown back: the answer text starts with the NullPointerException class
        // name.
        assertTrue(IdCardValidator.validateIdCard(null).startsWith(NullPointerException.class.getName()));
    }
}
