package app.config.remote;

import java.util.HashMap;

public class AdManager {

    public AdManager(HashMap<String, String> map) {
    }
}
