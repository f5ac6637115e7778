/*
 * Stand-in for the Griffon runtime's controller base class (no registry serves that runtime),
 * written from this project's callers: threading helpers and MVC group creation.
 */
package org.codehaus.griffon.runtime.core

import griffon.util.UIThreadHelper
import javax.swing.SwingUtilities

abstract class AbstractGriffonController {
    def app

    void doOutside(Closure job) {
        UIThreadHelper.getInstance().executeOutside(job)
    }

    void doLater(Closure job) {
        SwingUtilities.invokeLater(job)
    }

    List createMVCGroup(String type, String name, Map args = [:]) {
        app.createMVCGroup(type, name, args)
    }
}
