package adsdk.core.manager.ads;

/** Stand-in for the ad SDK's request (an outside ad service): an id, the ad it is for and its body. */
public class AdRequest {
    private final int id;
    private final String adId;
    private final String body;

    public AdRequest(int id, String adId, String body) {
        this.id = id;
        this.adId = adId;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public String getAdId() {
        return adId;
    }

    public String getBody() {
        return body;
    }

    /** The character code at the index of the body, or -1 past its end. */
    public int valueAt(int index) {
        return index >= 0 && index < body.length() ? body.charAt(index) : -1;
    }
}
