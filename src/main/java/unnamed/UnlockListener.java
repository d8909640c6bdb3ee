/*
 * A callback through which a lock view reports that it was unlocked. LockStateService implements
 * it to remove its overlay.
 */
package unnamed;

public interface UnlockListener {
    void onUnlock(boolean unlocked);
}
