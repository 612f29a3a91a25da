/*
 * Builds a display-ready, serializable snapshot of one programme from a MediaAsset. The
 * constructor copies ids and URLs, then calls the helpers in turn to derive title, subtitle,
 * description, an info line, actor and director lines, channel name and number, and formatted
 * start and end times. Each derived text falls back through several sources: localized metadata
 * keyed by LanguageUtils.getTranslationsCountryCode(), then default metadata, then an empty
 * string. Once built, the object holds plain values and does not read the asset again. A few
 * setters allow later overrides of id, title and details URL.
 */
package com.model;

import android.text.format.DateFormat;

import com.util.LanguageUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class EpgProgram implements Serializable {

    private int id;
    public String title;
    public String subTitle;
    private String dashUrl;
    public String description;
    private String detailsUrl;
    private String imageUrl;
    public String information;
    public String actorsLine;
    public String directorsLine;
    public AgeRestriction pgRating;
    private String channelName;
    private int channelNumber;
    private String startTime;
    private String endTime;
    public String startDate;
    private List<String> tvSeasonUrls;
    private List<Integer> seasonIds;

    /**
     * The asset and its getMovie() result are dereferenced directly, so neither may be null. The
     * set* helpers tolerate a null asset, but they only run after those calls have succeeded.
     */
    public EpgProgram(MediaAsset mediaAsset) {
        this.id = mediaAsset.getId();
        this.title = getTitle(mediaAsset);
        this.subTitle = getTitleBrief(mediaAsset);
        this.dashUrl = mediaAsset.getMovie().getContentUrl();
        this.description = getDescription(mediaAsset);
        this.detailsUrl = mediaAsset.getDetailURL();
        this.imageUrl = mediaAsset.getImageUrl();
        this.information = getInfo(mediaAsset);
        this.actorsLine = getActors(mediaAsset);
        this.directorsLine = getDirectors(mediaAsset);
        this.pgRating = mediaAsset.getPgRating();

        setChannelName(mediaAsset);
        setChannelNumber(mediaAsset);
        setStartTime(mediaAsset);
        setEndTime(mediaAsset);
        setStartDate(mediaAsset);

        // Season lists are stored by reference and stay null when the asset has none.
        if (mediaAsset.getTvSeasonUrls() != null)
            this.tvSeasonUrls = mediaAsset.getTvSeasonUrls();

        if (mediaAsset.getSeasonIds() != null)
            this.seasonIds = mediaAsset.getSeasonIds();
    }

    /**
     * Builds a comma-separated actor line from cast entries whose subtype contains ACTOR in any
     * letter case. The separator is skipped only when the entry is the final element of the whole
     * cast list. So if later entries are not actors, a trailing ", " remains and is stripped at
     * the end. Example: cast [Ann/Actor, Bob/Director] gives "Ann, ", then "Ann".
     */
    private String getActors(MediaAsset mediaAsset) {
        String ac = "";
        final List<ImageItem> cast = mediaAsset.getCast();
        if (cast != null && cast.size() > 0) {
            for (ImageItem imageItem : mediaAsset.getCast()) {
                if (imageItem.getSubtype() != null && imageItem.getSubtype().toUpperCase().contains("ACTOR")) {
                    if (imageItem.getTitle() != null) {
                        if (mediaAsset.getCast().indexOf(imageItem) >= mediaAsset.getCast().size() - 1)
                            ac += imageItem.getTitle();
                        else
                            ac += imageItem.getTitle() + ", ";
                    }
                }
            }
        }
        // Falls back to the multi-language actor maps only when the cast pass yielded no text
        // other than spaces.
        if (ac.replace(" ", "").isEmpty()) {
            List<Map<String, String>> actors = mediaAsset.getActors();

            if (actors != null && actors.size() > 0)
                for (Map<String, String> actor : mediaAsset.getActors()) {
                    if (actor != null) {
                        if (mediaAsset.getActors().indexOf(actor) >= mediaAsset.getActors().size() - 1)
                            ac += getMultiLanguageString(actor);
                        else
                            ac += getMultiLanguageString(actor) + ", ";
                    }
                }
        }
        // Removes the single trailing separator left when the last name appended was not at the
        // list's final position.
        if (ac.endsWith(", ")) {
            ac = ac.substring(0, ac.length() - 2);
        }
        return ac;
    }

    /**
     * Tries the long summary, then the short summary, then the title. Null and empty summaries are
     * both skipped, but the title is returned as is, even if null.
     */
    private String getDescriptionFromTitle(VodMetadata vodMetadata) {
        if (vodMetadata.getSummaryLong() != null && !vodMetadata.getSummaryLong().isEmpty())
            return vodMetadata.getSummaryLong();
        else if (vodMetadata.getSummaryShort() != null && !vodMetadata.getSummaryShort().isEmpty())
            return vodMetadata.getSummaryShort();
        else
            return vodMetadata.getTitle();
    }

    /**
     * Same two-pass scheme as getActors, matching subtype DIRECTOR and falling back to
     * getDirectors().
     */
    private String getDirectors(MediaAsset mediaAsset) {
        String dir = "";
        final List<ImageItem> cast = mediaAsset.getCast();
        if (cast != null && cast.size() > 0) {
            for (ImageItem imageItem : mediaAsset.getCast()) {
                if (imageItem.getSubtype() != null && (imageItem.getSubtype().toUpperCase().contains("DIRECTOR"))) {
                    if (imageItem.getTitle() != null) {
                        if (mediaAsset.getCast().indexOf(imageItem) >= mediaAsset.getCast().size() - 1)
                            dir += imageItem.getTitle();
                        else
                            dir += imageItem.getTitle() + ", ";
                    }
                }
            }
        }
        if (dir.replace(" ", "").isEmpty()) {
            List<Map<String, String>> directors = mediaAsset.getDirectors();

            if (directors != null && directors.size() > 0)
                for (Map<String, String> actor : mediaAsset.getDirectors()) {
                    if (actor != null) {
                        if (mediaAsset.getDirectors().indexOf(actor) >= mediaAsset.getDirectors().size() - 1)
                            dir += getMultiLanguageString(actor);
                        else
                            dir += getMultiLanguageString(actor) + ", ";
                    }
                }
        }
        if (dir.endsWith(", ")) {
            dir = dir.substring(0,dir.length()-2);

        }
        return dir;
    }

    /**
     * Joins up to four parts with " / ": rating name, the EN value of the first genre map, the
     * default metadata's year, and its display run time plus " hrs.". Each part is skipped when
     * missing, and no separator leads. Example: PG, Drama, 1999 and 2 give "PG / Drama / 1999 / 2
     * hrs.". With no rating, the line starts "Drama / ...".
     */
    private String getInfo(MediaAsset mediaAsset) {
        String info = "";
        if (mediaAsset.getPgRating() != null && mediaAsset.getPgRating().getName() != null
                && !mediaAsset.getPgRating().getName().isEmpty()) {
            info = mediaAsset.getPgRating().getName();
        }

        String genre = "";
        // Only the first genre entry is consulted, and only its EN key; other genres and languages
        // are ignored.
        if (mediaAsset.getGenres() != null && mediaAsset.getGenres().size() > 0 && mediaAsset.getGenres().get(0) != null) {
            if (mediaAsset.getGenres().get(0).containsKey("EN")) {
                genre = mediaAsset.getGenres().get(0).get("EN");
            }
            if (!genre.isEmpty()) {
                if (info.isEmpty())
                    info += genre;
                else
                    info += " / " + genre;
            }
        }

        String year = "";
        if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getYear() != null) {
            year = mediaAsset.getTitle().getYear();
            if (!year.isEmpty()) {
                if (info.isEmpty())
                    info += year;
                else
                    info += " / " + year;
            }
        }
        // Unlike the year, the run time is only null-checked, so an empty string still adds "
        // hrs.".
        if (mediaAsset.getTitle() != null && mediaAsset.getTitle().getDisplayRunTime() != null) {
            if (info.isEmpty())
                info = mediaAsset.getTitle().getDisplayRunTime() + " hrs.";
            else
                info += " / " + mediaAsset.getTitle().getDisplayRunTime() + " hrs.";
        }
        return info;
    }

    /**
     * Returns the EN value when present. Otherwise it returns the value for whichever key the
     * keySet iterates first, so which language wins depends on the map implementation. A null or
     * empty map gives "".
     */
    private String getMultiLanguageString(Map<String, String> multiLanguageValue) {
        if (multiLanguageValue == null)
            return "";

        if (multiLanguageValue.containsKey("EN")) {
            return multiLanguageValue.get("EN");
        } else {
            Set<String> languages = multiLanguageValue.keySet();
            for (String language : languages) {
                return multiLanguageValue.get(language);
            }
        }
        return "";
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    /**
     * Prefers the metadata for the current translation code in getTitles(), then the default
     * getTitle(), and returns "" when neither exists.
     */
    public String getDescription(MediaAsset mediaAsset) {
        String description = "";
        if (mediaAsset.getTitles() != null && mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null) {
            description = getDescriptionFromTitle(mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()));
        } else if (mediaAsset.getTitle() != null) {
            description = getDescriptionFromTitle(mediaAsset.getTitle());
        }
        return description;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Integer> getSeasonIds() {
        return this.seasonIds;
    }

    /**
     * Substitutes "" for null, since startDate is a public field and can be reassigned from
     * outside.
     */
    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Order is: a non-empty series title, then a non-null localized title, then the default
     * metadata's title (which may itself be null), then "". A series title therefore beats any
     * localized episode title.
     */
    public String getTitle(MediaAsset mediaAsset) {
        String title;

        if (mediaAsset.getTvSeriesTitle() != null && !mediaAsset.getTvSeriesTitle().isEmpty()) {
            title = mediaAsset.getTvSeriesTitle();
        } else if (mediaAsset.getTitles() != null && mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null &&
                mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle() != null) {
            title = mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitle();
        } else if (mediaAsset.getTitle() != null) {
            title = mediaAsset.getTitle().getTitle();
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Same localized-then-default order as getTitle but without the series step. The default
     * branch can return null.
     */
    public String getTitleBrief(MediaAsset mediaAsset) {
        String title;

        if (mediaAsset.getTitles() != null && mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()) != null &&
                mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitleBrief() != null) {
            title = mediaAsset.getTitles().get(LanguageUtils.getTranslationsCountryCode()).getTitleBrief();
        } else if (mediaAsset.getTitle() != null) {
            title = mediaAsset.getTitle().getTitleBrief();
        } else {
            title = "";
        }
        return title;
    }

    public List<String> getTvSeasonUrls() {
        return this.tvSeasonUrls;
    }

    /**
     * Every link from asset to event, channel and title is null-checked, so any missing link
     * yields "" rather than an exception.
     */
    public void setChannelName(MediaAsset mediaAsset) {
        channelName = (mediaAsset != null &&
                mediaAsset.getEpgEvent() != null &&
                mediaAsset.getEpgEvent().getChannel() != null &&
                mediaAsset.getEpgEvent().getChannel().getTitle() != null) ? mediaAsset.getEpgEvent().getChannel().getTitle() : "";
    }

    /**
     * A channel id of 0 and a missing channel both give 0, so 0 means no channel number.
     */
    public void setChannelNumber(MediaAsset mediaAsset) {
        channelNumber = (mediaAsset != null &&
                mediaAsset.getEpgEvent() != null &&
                mediaAsset.getEpgEvent().getChannel() != null &&
                mediaAsset.getEpgEvent().getChannel().getId() != 0) ? mediaAsset.getEpgEvent().getChannel().getId() : 0;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    /**
     * The event time is read as epoch milliseconds by joda's DateTime(long), and 0 counts as
     * absent and yields "". Formatting uses the device's default zone and 12-hour time with an
     * AM/PM marker, such as "9:05 PM".
     */
    public void setEndTime(MediaAsset mediaAsset) {
        endTime = (mediaAsset != null &&
                mediaAsset.getEpgEvent() != null &&
                mediaAsset.getEpgEvent().getEndTime() != 0) ?
                DateFormat.format("h:mm aa", new DateTime(mediaAsset.getEpgEvent().getEndTime()).toDate()).toString() : "";
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Same absent rule as the times, but formats the start moment as day/month/four-digit year.
     */
    public void setStartDate(MediaAsset mediaAsset) {
        startDate = (mediaAsset != null &&
                mediaAsset.getEpgEvent() != null &&
                mediaAsset.getEpgEvent().getStartTime() != 0) ?
                DateFormat.format("dd/MM/yyyy", new DateTime(mediaAsset.getEpgEvent().getStartTime()).toDate()).toString() : "";
    }

    /**
     * Same rules as setEndTime, applied to the start moment.
     */
    public void setStartTime(MediaAsset mediaAsset) {
        startTime = (mediaAsset != null &&
                mediaAsset.getEpgEvent() != null &&
                mediaAsset.getEpgEvent().getStartTime() != 0) ?
                DateFormat.format("h:mm aa", new DateTime(mediaAsset.getEpgEvent().getStartTime()).toDate()).toString() : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
