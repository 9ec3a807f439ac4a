package app.model;

/**
 * A User row of the accounts list with the number of its unread notifications (NotifyCount).
 */
public class UserWithNotifyCount extends User {
    public Integer notifyCount;

    public UserWithNotifyCount() {
    }

    public UserWithNotifyCount(Integer id, String fullName, String guid, String gender, String section, Boolean isSignIn) {
        super(id, fullName, guid, gender, section, isSignIn);
    }
}
