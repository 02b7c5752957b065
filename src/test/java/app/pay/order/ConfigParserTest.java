/*
 * Checks that ConfigParser reads an XML file from the app's private files directory, keeps the raw
 * text and maps each top-level element to its text with surrounding spaces trimmed, so " 5571 "
 * becomes "5571".
 */
package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {
    @Test
    public void feeInfoFileGivesItsTopLevelValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String xml = "<feeinfo><appId>2882303</appId><appKey> 5571 </appKey></feeinfo>";
        // The file is written with openFileOutput so parse finds it by bare name in that same
        // directory.
        try (FileOutputStream out = context.openFileOutput("feeinfo.xml", Context.MODE_PRIVATE)) {
            out.write(xml.getBytes());
        }
        ConfigParser parser = new ConfigParser();
        parser.parse(context, "feeinfo.xml");
        assertEquals(xml, parser.getContent());
        assertEquals("2882303", parser.attributes.get("appId"));
        assertEquals("5571", parser.attributes.get("appKey"));
        ConfigParser missing = new ConfigParser();
        // A file that does not exist leaves the content null and getEntries null rather than
        // throwing.
        missing.parse(context, "nothing.xml");
        assertNull(missing.getContent());
        assertNull(missing.getEntries(1));
    }
}
