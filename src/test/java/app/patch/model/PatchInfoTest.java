/*
 * Checks PatchInfo's two tests: isIncomplete looks only at id and name, while isInvalid also needs
 * a version, so a patch with only id and name is complete but invalid.
 */
package app.patch.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchInfoTest {
    @Test
    public void descriptorNeedsIdNameAndVersion() {
        PatchInfo patch = new PatchInfo();
        patch.id = "p1";
        patch.name = "fix.apk";
        assertFalse(patch.isIncomplete());
        assertTrue(patch.isInvalid());
        patch.version = "2";
        assertFalse(patch.isInvalid());
        patch.id = "";
        assertTrue(patch.isIncomplete());
        assertTrue(patch.toString().contains("fix.apk"));
    }
}
