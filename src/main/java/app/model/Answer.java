package app.model;

/** One answer of a quiz question. */
public class Answer {
    public String id;
    public String content;
    public boolean selected;
}
