package app.model;

/** A mark row of a test: subject, mark and date. */
public class FeedEntry {
    public String title;
    public String subtitle;
    public String content;
}
