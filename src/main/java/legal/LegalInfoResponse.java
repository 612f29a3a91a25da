package legal;

import java.util.List;
import java.util.Map;

/**
 * One page of dictionary entries found by name (GET /sb/public/dictionary/search?f_name=). A legal
 * entry keeps its page URL in title, and per language in titles.
 */
public class LegalInfoResponse {

    private List<LegalInfo> content;

    public List<LegalInfo> getContent() {
        return content;
    }

    /**
     * The URL of the first entry in the given language, else its default title; null when the
     * page holds no entry.
     */
    public String getUrl(String language) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        LegalInfo info = content.get(0);
        if (language != null && info.getTitles() != null) {
            for (Map.Entry<String, String> entry : info.getTitles().entrySet()) {
                if (language.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    return entry.getValue();
                }
            }
        }
        return info.getTitle();
    }

    public static class LegalInfo {
        private String name;
        private String title;
        private Map<String, String> titles;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public Map<String, String> getTitles() {
            return titles;
        }
    }
}
