package app.model;

/**
 * Room entity of table User: one row per account signed in on this device. isSignIn marks the
 * account in use (stored 1/0).
 */
public class User {
    public Integer id;
    public String fullName;
    public String guid;
    public String gender;
    public String section;
    public Boolean isSignIn;

    public User() {
    }

    public User(Integer id, String fullName, String guid, String gender, String section, Boolean isSignIn) {
        this.id = id;
        this.fullName = fullName;
        this.guid = guid;
        this.gender = gender;
        this.section = section;
        this.isSignIn = isSignIn;
    }
}
