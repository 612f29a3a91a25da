/*
 * Two-case result of a dashboard load: the private constructor lets only the nested final classes
 * extend it, so a value is either a loaded list of carousel items or an error carrying nothing.
 */
package state;

import com.model.CarouselItem;

import java.util.List;

/**
 * Result of a dashboard load: DashboardStateLoaded holds the carousels in server order.
 */
public abstract class DashboardState {

    private DashboardState() {
    }

    public static final class DashboardStateLoaded extends DashboardState {
        private final List<CarouselItem> dashboardElements;

        public DashboardStateLoaded(List<CarouselItem> dashboardElements) {
            this.dashboardElements = dashboardElements;
        }

        public List<CarouselItem> getDashboardElements() {
            return dashboardElements;
        }
    }

    public static final class DashboardStateError extends DashboardState {
        public DashboardStateError() {
        }
    }
}
