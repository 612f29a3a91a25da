/*
 * Serializable settings for one tournament channel: id, QR URL, genre and whether reminders are
 * sent. DictionaryContent.getTournament fills it, using 0, empty strings and false for missing
 * keys, then wraps it in a TournamentChannel.
 */
package com.model;

import java.io.Serializable;

public class TournamentChannel2 implements Serializable {
    private int id;
    private String qrUrl;
    private String genre;
    private boolean sendReminders;

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public boolean isSendReminders() {
        return sendReminders;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setSendReminders(boolean sendReminders) {
        this.sendReminders = sendReminders;
    }
}
