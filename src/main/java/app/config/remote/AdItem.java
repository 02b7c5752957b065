/*
 * Built from an element's attribute map; the constructor keeps nothing from it.
 */
package app.config.remote;

import java.util.HashMap;

public class AdItem {

    public AdItem(HashMap<String, String> map) {
    }
}
