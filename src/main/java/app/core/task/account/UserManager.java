/*
 * One shared instance holds the current UserInfo. It is null until setUser is called, and
 * setUser(null) clears it again.
 */
package app.core.task.account;

/** Keeps the signed-in player. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
