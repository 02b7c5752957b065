/*
 * A mutable holder of one code string; isInvalid treats null and empty alike, so "" is invalid
 * while " " is valid.
 */
package app.ads;

/** The status stored for a process: its code; invalid when no code is stored. */
public class ProcessStatus {
    public String code;

    public ProcessStatus(String code) {
        this.code = code;
    }

    public boolean isInvalid() {
        return code == null || code.isEmpty();
    }
}
