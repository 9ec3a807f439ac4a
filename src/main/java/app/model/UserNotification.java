package app.model;

/**
 * Room entity of table UserNotification: one unread notification of a kind for a user GUID.
 */
public class UserNotification {
    public int id;
    public String userId;
    public int notificationType;

    public UserNotification() {
    }
}
