package app.model;

/** An absence, late arrival, quiz or test row. */
public class CardItem {
    public String title;
    public String date;
    public String testId;
}
