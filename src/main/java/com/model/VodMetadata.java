package com.model;

import com.util.DateTimeUtils;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VodMetadata implements Serializable {

    public enum AgeRating {
        UNKNOWN,
        R
    }

    /**
     * Starts as an empty string, so getTitle returns "" rather than null unless setTitle is given
     * null.
     */
    String title = "";
    String runTime;
    String displayRunTime;
    String language;
    String year;
    AgeRating rating;
    String summaryShort;
    String summaryLong;
    String titleBrief;
    List<String> genres;
    List<String> vodCategoryPublicUrls;

    String licensingWindowStart;
    String licensingWindowEnd;

    public String getDisplayRunTime() {
        return displayRunTime;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getLanguage() {
        return language;
    }

    public String getLicensingWindowEnd() {
        // A null end is replaced by "" and written back to the field, so this getter changes
        // state.
        if (licensingWindowEnd == null) licensingWindowEnd = "";

        // The end date is parsed with the format detected from the start date
        SimpleDateFormat sdf = DateTimeUtils.getSimpleDateFormat(licensingWindowStart);
        // Parsing in UTC treats the stored text as a UTC time: 10:00 read here comes out as 12:00
        // on a device two hours ahead of UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Fallback if parsing fails: the current time, so an empty or malformed end yields the
        // current time, formatted, instead of an error.
        Date date = new Date();
        try {
            date = sdf.parse(licensingWindowEnd);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat fmt = DateTimeUtils.getSimpleDateFormat(licensingWindowStart);
        // Formatting in the default zone gives local time in the same pattern as the input.
        fmt.setTimeZone(TimeZone.getDefault());
        fmt.format(date.getTime());

        return fmt.format(date.getTime());
    }

    public String getLicensingWindowStart() {
        // A null start returns null; any parse failure, caught as Throwable, falls back to the
        // current time.
        if (licensingWindowStart != null) {
            SimpleDateFormat sdf = DateTimeUtils.getSimpleDateFormat(licensingWindowStart);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date;
            try {
                date = sdf.parse(licensingWindowStart);
            } catch (Throwable e) {
                date = new Date();
            }
            SimpleDateFormat fmt = DateTimeUtils.getSimpleDateFormat(licensingWindowStart);
            fmt.setTimeZone(TimeZone.getDefault());
            fmt.format(date.getTime());

            return fmt.format(date.getTime());
        } else
            return null;
    }

    public AgeRating getRating() {
        return rating;
    }

    public String getRunTime() {
        return runTime;
    }

    public String getSummaryLong() {
        return summaryLong;
    }

    public String getSummaryShort() {
        return summaryShort;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public List<String> getVodCategoryPublicUrls() {
        return vodCategoryPublicUrls;
    }

    public String getYear() {
        return year;
    }

    public void setDisplayRunTime(String displayRunTime) {
        this.displayRunTime = displayRunTime;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLicensingWindowEnd(String licensingWindowEnd) {
        this.licensingWindowEnd = licensingWindowEnd;
    }

    /**
     * The start value also decides the pattern used by getLicensingWindowEnd, so setting it
     * changes how the end is read.
     */
    public void setLicensingWindowStart(String licensingWindowStart) {
        this.licensingWindowStart = licensingWindowStart;
    }

    public void setRating(AgeRating rating) {
        this.rating = rating;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setSummaryLong(String summaryLong) {
        this.summaryLong = summaryLong;
    }

    public void setSummaryShort(String summaryShort) {
        this.summaryShort = summaryShort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBrief(String titleBrief) {
        this.titleBrief = titleBrief;
    }

    public void setVodCategoryPublicUrls(List<String> vodCategoryPublicUrls) {
        this.vodCategoryPublicUrls = vodCategoryPublicUrls;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
