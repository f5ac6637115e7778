// Stand-in for the Griffon runtime's UI thread helper (no registry serves that runtime).
package griffon.util

import javax.swing.SwingUtilities

class UIThreadHelper {
    static final UIThreadHelper instance = new UIThreadHelper()

    /** Runs the job off the event thread: on a new thread when called on it, else in place. */
    void executeOutside(Closure job) {
        SwingUtilities.isEventDispatchThread() ? Thread.start(job) : job()
    }
}
