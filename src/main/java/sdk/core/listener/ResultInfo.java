package sdk.core.listener;

import java.util.HashMap;

public class ResultInfo {

    public int getCode() {
        throw null;
    }

    public String getMessage() {
        throw null;
    }

    public void setExtras(HashMap<String, String> extras) {
        throw null;
    }
}
