package app.ads;

/** The status stored for a process: its code; invalid when no code is stored. */
public class AdManager2 {
    public String code;

    public AdManager2(String code) {
        this.code = code;
    }

    public boolean isInvalid() {
        return code == null || code.isEmpty();
    }
}
