package adsdk.core.manager.ads;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the ad SDK's request source (an outside ad service): a JSON request body. */
public class AdSource {
    public String body;
    public String adId = "";

    /** Takes the body if it is a JSON object, with its "adId" if any. */
    public boolean validate(String body) {
        try {
            adId = new JSONObject(body).optString("adId");
            this.body = body;
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
