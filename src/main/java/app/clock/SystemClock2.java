/*
 * Supplies one lazily created shared Clock, built on the first getInstance call, whose
 * currentTimeMillis returns System.currentTimeMillis unchanged.
 */
package app.clock;

public class SystemClock2 implements Clock {
    private static SystemClock2 singleton = null;

    private SystemClock2() {}

    public static SystemClock2 getInstance() {
        if(singleton == null) {
            singleton = new SystemClock2();
        }
        return singleton;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
