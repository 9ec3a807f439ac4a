package app.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Room entity of table ChatMsgUser. user is 1 for a message sent from this device, 0 for one from
 * the school; userId is the GUID of the account the message belongs to.
 */
public class ChatMessage implements Serializable {
    public Integer id;
    public String msgText;
    public Date msgDate;
    public Integer user;
    public String userId;

    public ChatMessage(String msgText, Date msgDate, Integer user, String userId) {
        this.msgText = msgText;
        this.msgDate = msgDate;
        this.user = user;
        this.userId = userId;
    }
}
