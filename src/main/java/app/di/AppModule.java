/*
 * Hands out the app's shared services, each built lazily on first request and kept in a static
 * field, so all AppModule instances share one copy of each. Every provider method checks its field
 * for null, creates the object on the first call and returns the cached one afterwards; the
 * Factory classes in this package reach these methods through their get(). Only reloadEPG clears
 * fields, and only the three guide-related ones.
 */
package app.di;

import com.TVPlayApplication;
import com.valvitor.presentation.viewmodel.EpgViewModel;
import com.syvitra.epg.EpgController;
import com.network.ServiceManager;
import com.network.datasources.AuthenticationDataSource;
import com.network.datasources.SeasonNavigator;
import com.network.datasources.SlateDataSource;
import com.quamerel.ReminderStorage;
import com.dorraro.AppDatabase;
import com.util.UserSession;

import app.epg.channel.EpgChannelController;

public class AppModule {

    /**
     * This field and epgViewModel are reset by reloadEPG, so they can be rebuilt; serviceManager
     * below is never cleared once set.
     */
    private static EpgController epgDataManager;
    private static EpgViewModel epgViewModel;
    private static ServiceManager serviceManager;

    /**
     * Clears the cached EpgController and the guide's view model and state (they hold the user's
     * channels and filter). The next provider calls build fresh ones, while holders of the old
     * references keep using them.
     */
    public static void reloadEPG() {
        epgDataManager = null;
        epgViewModel = null;
        EpgStateService = null;
    }

    /**
     * The application argument is not used here, nor by the EPG state, reminder, season, slate,
     * EPG controller and user session providers; only the view model, database and service manager
     * pass it on.
     */
    public AuthenticationDataSource provideAuthenticationDataSource(TVPlayApplication application) {
        if (authenticationDataSource == null) {
            authenticationDataSource = new AuthenticationDataSource();
        }
        return authenticationDataSource;
    }
    private static AuthenticationDataSource authenticationDataSource;






    public EpgChannelController provideEpgStateService(TVPlayApplication application) {
        if (EpgStateService == null) {
            EpgStateService = new EpgChannelController();
        }
        return EpgStateService;
    }
    private static EpgChannelController EpgStateService;









    /**
     * Only the first call's application reaches the EpgViewModel constructor; later calls return
     * the cached model whatever application they pass, until reloadEPG clears it and the next call
     * builds one with its own argument.
     */
    public EpgViewModel provideEpgViewModel(TVPlayApplication application) {
        if (epgViewModel == null) {
            epgViewModel = new EpgViewModel(application);
        }
        return epgViewModel;
    }





    public ReminderStorage provideReminderRepository(TVPlayApplication application) {
        if (reminderRepository == null) {
            reminderRepository = new ReminderStorage();
        }
        return reminderRepository;
    }
    private static ReminderStorage reminderRepository;




    public SeasonNavigator provideSeasonDataSource(TVPlayApplication application) {
        if (seasonDataSource == null) {
            seasonDataSource = new SeasonNavigator();
        }
        return seasonDataSource;
    }
    private static SeasonNavigator seasonDataSource;








    public SlateDataSource provideSlateDataSource(TVPlayApplication application) {
        if (slateDataSource == null) {
            slateDataSource = new SlateDataSource();
        }
        return slateDataSource;
    }

    private static SlateDataSource slateDataSource;






    private static AppDatabase appDatabase;

    /**
     * AppDatabase.getInstance runs only while the field is null, and reloadEPG never resets it, so
     * the database from the first call is returned on every later call.
     */
    public AppDatabase providesAppDatabase(TVPlayApplication application) {
        if (appDatabase == null) {
            appDatabase = AppDatabase.getInstance(application);
        }
        return appDatabase;
    }




    public EpgController providesEPGDataManager(TVPlayApplication application) {

        if (epgDataManager == null) {
            epgDataManager = new EpgController();
        }
        return epgDataManager;
    }



    /**
     * Like the database, the ServiceManager is built with the first caller's application and is
     * not dropped by reloadEPG.
     */
    public ServiceManager providesServiceManager(TVPlayApplication application) {
        if (serviceManager == null) {
            serviceManager = new ServiceManager(application);
        }
        return serviceManager;
    }


    public UserSession providesUserManager(TVPlayApplication application) {
        if (userManager == null) {
            userManager = new UserSession();
        }
        return userManager;
    }
    private static UserSession userManager;



}
