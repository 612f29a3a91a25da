package l8;

import com.model.CarouselItem;
import com.model.DashboardTile;

import java.util.ArrayList;
import java.util.List;

/**
 * What the splash screen hands on to MainActivity: the dashboards for the drawer menu and the
 * elements of the first dashboard. Both lists are ArrayLists, since they travel as intent extras.
 */
public class SplashLoadingInfo {

    private final List<DashboardTile> publicDashboards;
    private final List<CarouselItem> dashboardElements;

    public SplashLoadingInfo(List<DashboardTile> publicDashboards, List<CarouselItem> dashboardElements) {
        this.publicDashboards = publicDashboards != null ? new ArrayList<>(publicDashboards) : new ArrayList<>();
        this.dashboardElements = dashboardElements != null ? new ArrayList<>(dashboardElements) : new ArrayList<>();
    }

    public List<DashboardTile> getPublicDashboards() {
        return publicDashboards;
    }

    public List<CarouselItem> getDashboardElements() {
        return dashboardElements;
    }
}
