package app.model;

/** A news, advice, note or message row. image is the file name under Uploads/, or "null". */
public class LocalizedItem {
    public String id;
    public String title;
    public String date;
    public String image;
    public String content;
}
