/*
 * A single shared holder for a notice text and a level. The public fields can be assigned
 * directly, and the getters only read them. The text starts empty and the level starts at 0.
 */
package app.core.sdk.module.notice;

/** The health notice that the host gives: its text and the game's age-rating level (1..3, 0 = none). */
public class NoticeConfig {
    private static final NoticeConfig INSTANCE = new NoticeConfig();
    public String noticeText = "";
    public int level;

    public static NoticeConfig getInstance() {
        return INSTANCE;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public int getLevel() {
        return level;
    }
}
