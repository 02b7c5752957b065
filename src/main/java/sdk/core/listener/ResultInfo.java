package sdk.core.listener;

import java.util.HashMap;

public class ResultInfo {
    private int code;
    private String message;
    private HashMap<String, String> extras;

    public ResultInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Copies the extras, then the code and the message, into the map.
     */
    public void fillMap(HashMap<String, String> map) {
        if (extras != null) {
            map.putAll(extras);
        }
        map.put("code", String.valueOf(code));
        map.put("message", message);
    }
}
