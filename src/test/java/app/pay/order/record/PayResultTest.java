/*
 * Checks PayResult: applyPayInfo copies the pay type and attribute from a pay plugin, and toMap
 * with the map constructor carries extras out and back. Plain JUnit is enough, so the plugin is an
 * inline stub whose only real answers are type 3 and attribute 7.
 */
package app.pay.order.record;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.vng.m.BasePayPlugin;

import org.junit.Test;

import java.util.HashMap;

public class PayResultTest {
    @Test
    public void payInfoAndExtrasTravelThroughTheMap() {
        PayResult record = new PayResult();
        record.applyPayInfo(new BasePayPlugin<Object>() {
            public String getFeeInfoFileName() {
                return "fee.xml";
            }

            public boolean init(Context context) {
                return true;
            }

            public void pay(Activity activity, Object order) {
            }

            public int getPayType() {
                return 3;
            }

            public int getPayAttribute() {
                return 7;
            }
        });
        assertEquals(3, record.getPayType());
        assertEquals(7, record.getPayAttribute());
        record.putExtra("orderId", "A1");
        HashMap<String, String> map = PayResult.toMap(record);
        // Extras land as top-level keys of the flat map, and the map constructor rebuilds them as
        // extras.
        assertEquals("A1", map.get("orderId"));
        assertEquals("A1", new PayResult(map).getExtras().get("orderId"));
    }
}
