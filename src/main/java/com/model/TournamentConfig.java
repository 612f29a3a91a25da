package com.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TournamentConfig implements Serializable {

    private String qrCodeTitle;
    private String reminderTitle;
    private String startReminderTime;

    private ArrayList<TournamentChannel> tournamentChannels;

    public String getQrCodeTitle() {
        return qrCodeTitle != null ? qrCodeTitle : "Tournament QR Code json";
    }

    public String getReminderTitle() {
        return reminderTitle != null ? reminderTitle : "Tournament Reminder";
    }

    public String getStartReminderTime() {
        // The default is the string "5", not a number, so callers have to parse it; a stored
        // non-numeric value is returned unchanged.
        return startReminderTime != null ? startReminderTime : "5";
    }

    public ArrayList<TournamentChannel> getTournamentChannels() {
        // No default here: returns null if the list was never set.
        return tournamentChannels;
    }

    public void setQrCodeTitle(String qrCodeTitle) {
        this.qrCodeTitle = qrCodeTitle;
    }

    public void setReminderTitle(String reminderTitle) {
        this.reminderTitle = reminderTitle;
    }

    public void setStartReminderTime(String startReminderTime) {
        this.startReminderTime = startReminderTime;
    }

    public void setTournamentChannels(ArrayList<TournamentChannel> tournamentChannels) {
        this.tournamentChannels = tournamentChannels;
    }
}
