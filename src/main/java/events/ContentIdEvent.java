package events;

/**
 * Carries the id of the content the user just opened.
 */
public class ContentIdEvent {
    private final int contentId;

    public ContentIdEvent(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }
}
