package app.codec;

/** Own stand-in for the builder ProfileInfo copies from. */
public final class ProfileBuilder {
    public String title;
    public String author;
    public String summary;
    public String description;
    public String locale;
    public Object metadata;
    public Boolean featured;
    public Boolean visible;
    public Boolean archived;
    public Integer count;
    public Integer limit;
}
