/*
 * Holds the logged-in state after login: user, tenant, contact, subscriptions, DRM tokens,
 * tournament and an expiration time. Two static Hashtables map tenant ids to names and domains;
 * their setters are instance methods that swap in a whole new map, so every instance reads
 * whichever map was installed last. setUser also copies the user's language settings into
 * AppPreferences.
 */
package com.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.model.TenantInfo;
import com.model.TournamentConfig;
import com.model.TournamentChannel;
import com.network.responses.login.Contact;
import com.network.responses.login.LoginUser;
import com.network.responses.login.Subscription;
import com.network.responses.login.Tenant;

import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

public class UserSession{

    /**
     * Static, so shared by all instances; Hashtable accepts neither null keys nor null values.
     */
    private static Dictionary<Integer, String> tenantDomainsLis = new Hashtable<>();
    private static Dictionary<Integer, String> tenantList = new Hashtable<>();

    /**
     * Stays 0 until setExpirationDate runs.
     */
    private Long expirationDate = 0L;
    private Contact contact;
    private Tenant tenant;
    private LoginUser user;
    private TournamentConfig tournament;
    private ArrayList<TournamentChannel> tournamentChannels;

    private List<Subscription> subscriptions;
    private String status;
    private String drmToken;
    private String assetDRMToken;


    /**
     * Returns null when the package manager cannot find this app's own package.
     */
    public static String getAppVersionName(Context ctx) {
        try {
            PackageInfo pInfo = null;
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            String version = pInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns "" for an unknown id or a null or empty map, never null.
     */
    public static String getHardcodedTenantName(int tenantID){
        if(tenantList != null && !tenantList.isEmpty() && tenantList.get(tenantID)!= null)
            return tenantList.get(tenantID);
        else return "";
    }


    /**
     * Returns the live static map, not a copy; TenantManager.getName reads it directly and gets
     * null for ids it lacks.
     */
    public static Dictionary<Integer, String> getTenantList() {
        return tenantList;
    }


    public String getAssetDRMToken() {
        return assetDRMToken;
    }

    public Contact getContact() {
        return contact;
    }

    public String getDrmToken() {
        return drmToken;
    }

    /**
     * Anything not above 1 reads as 0: if the parsed time minus 30000 is negative, callers get 0.
     */
    public Long getExpirationDate() {
        if(expirationDate != null && expirationDate > 1)
        return expirationDate;
        else
            return 0L;
    }

    public String getStatus() {
        return status;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public Tenant getTenant() {
        return tenant;
    }

    /**
     * Instance method over static data, with the same "" fallback as getHardcodedTenantName.
     */
    public String getTenantDomain(int tenantID){
        if(tenantDomainsLis != null && !tenantDomainsLis.isEmpty() && tenantDomainsLis.get(tenantID)!= null)
            return tenantDomainsLis.get(tenantID);
        else return "";
    }

    public TournamentConfig getTournament() {
        return tournament;
    }

    public ArrayList<TournamentChannel> getTournamentChannels() {
        return tournamentChannels;
    }

    public LoginUser getUser() {
        return user;
    }

    public boolean isLogged() {
        return user != null;
    }

    /**
     * Only user and tenant are cleared, so isLogged turns false while tokens, contact and
     * subscriptions keep their values.
     */
    public void reset() {
        user = null;
        tenant = null;
    }


    public void setAssetDRMToken(String assetDRMToken) {
        this.assetDRMToken = assetDRMToken;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    /**
     * Converts the UTC string through DateTimeUtils to a long, then subtracts 30000 before
     * storing.
     */
    public void setExpirationDate(String expirationDateStr){
        String date = DateTimeUtils.formatUTCDateToLocalDate(expirationDateStr);
        this.expirationDate = DateTimeUtils.formatDefaultDateToLong(date) - 30000L;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    /**
     * Builds the map fully before swapping it in; a null domain becomes "" for Hashtable, and a
     * repeated tenant id keeps its last domain.
     */
    public void setTenantDomain(List<TenantInfo> tenantsList){
        Dictionary<Integer, String> domainsList = new Hashtable<>();

        for(TenantInfo tenantDomain : tenantsList){
            String domain;
            if(tenantDomain.getDomain() != null)
                domain = tenantDomain.getDomain();
            else
                domain = "";

            domainsList.put(tenantDomain.getTenantId(), domain);
        }

        tenantDomainsLis = domainsList;

    }

    /**
     * Installs the caller's map itself, replacing any list from setTenantList; later changes the
     * caller makes to it show through here.
     */
    public void setTenantHardCodedList (Dictionary<Integer, String> _tenantsList) {
        tenantList = _tenantsList;
    }

    public void setTenantList (List<TenantInfo> _tenantsList){
        Dictionary<Integer, String> tenantHashtable = new Hashtable<>();
        // Null partner names become "" because Hashtable rejects null values.
        for(TenantInfo tenantInfo : _tenantsList){
            String partnerName = tenantInfo.getPartnerName();
            // A repeated tenant id keeps the last partner name seen.
            tenantHashtable.put(tenantInfo.getTenantId(), partnerName != null ? partnerName : "");
        }
        tenantList = tenantHashtable;
    }

    public void setTournament(TournamentConfig tournament) {
        this.tournament = tournament;
        // A null tournament leaves tournamentChannels at its previous value.
        if (tournament != null) {
            this.tournamentChannels = tournament.getTournamentChannels();
        }
    }

    /**
     * user must be non-null, since getUserSettings is called on it; when settings exist, their
     * streaming preferences are read without a null check.
     */
    public void setUser(LoginUser user) {

        this.user = user;

        // Writes the current interface language back through AppPreferences before the per-user
        // audio and subtitle languages.
        AppPreferences.setInterfaceLanguage(AppPreferences.getInterfaceLanguage());

        // los ajustes del usuario pueden ser null
        // hay que controlar que tenga algo
        if (user.getUserSettings() != null) {
            AppPreferences.setAudioLanguage(user.getUserSettings().getStreamingPreferences().getAudioLanguage());
            AppPreferences.setSubtitleLanguage(user.getUserSettings().getStreamingPreferences().getSubtitlesLanguage());
        }
    }
}
