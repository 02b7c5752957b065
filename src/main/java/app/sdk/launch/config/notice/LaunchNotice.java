/*
 * A plain holder that LaunchNoticeManager.parseConfig fills, and that the manager reads when it
 * chooses and shows a notice.
 */
package app.sdk.launch.config.notice;

/** One launch notice: its texts, id, frequency rule (type, times) and priority. */
public class LaunchNotice {
    public String name;
    public String message;
    public String title;
    public int id;
    public int type;
    public int times;
    public int priority;
    public int buttonType;

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the id as text, the form used in preference keys and when removing from items.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The manager acts on 1001, 1002 and 1003; for any other value the notice is not shown.
     */
    public int getActionType() {
        return type;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Only set for type 1003; for other types it stays 0.
     */
    public int getCount() {
        return times;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Read by showDialog: 1 gives an exit button and 2 a next button; with any other value the
     * button only cancels the dialog.
     */
    public int getButtonType() {
        return buttonType;
    }
}
