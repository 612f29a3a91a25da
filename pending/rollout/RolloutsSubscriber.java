/*
 * Lets a caller register a RolloutsStateSubscriber under a given name.
 */
package rollout;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface RolloutsSubscriber {
    void registerRolloutsStateSubscriber(String name, RolloutsStateSubscriber subscriber);
}
