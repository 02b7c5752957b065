/*
 * A plain holder for the player's uid, name and session id, filled through setters. Only uid has a
 * getter; the other two appear only in toString.
 */
package app.core.task.account;

/** The signed-in player. */
public class UserInfo {
    private String uid;
    private String name;
    private String sessionId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", name=" + name + ", sessionId=" + sessionId + "}";
    }
}
