package app.model;

/** A quiz question. */
public class FeedItem {
    public String id;
    public String content;
    public String date;
}
