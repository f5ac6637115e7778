/*
 * Stand-in for the Griffon runtime's application and launcher (no registry serves that runtime),
 * written from this project's callers: reads the compiled Application.groovy, builds the startup
 * MVC groups, shows their window and exits when it closes if autoShutdown is set.
 */
package griffon.swing

import groovy.swing.SwingBuilder
import groovy.swing.factory.FrameFactory
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JFrame
import javax.swing.SwingUtilities

class SwingApplication {
    def config = new ConfigSlurper().parse(Class.forName('Application'))
    Map views = new ConcurrentHashMap()
    Map services = new ConcurrentHashMap()
    List frames = []

    static void main(String[] args) {
        SwingUtilities.invokeLater { start() }
    }

    static SwingApplication start() {
        def app = new SwingApplication()
        app.config.application.startupGroups.each { app.createMVCGroup(it, it) }
        app.frames.each { JFrame frame ->
            frame.defaultCloseOperation = app.config.application.autoShutdown ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE
            frame.visible = true
        }
        app
    }

    /** Builds the members in the order the config declares them; the view is the group's builder. */
    List createMVCGroup(String type, String name, Map args = [:]) {
        def builder = views[name] = new SwingBuilder()
        builder.registerFactory('application', new FrameFactory())
        def members = [app: this, view: builder]
        def config = config.mvcGroups[type]
        config.each { member, className -> if (member != 'view') members[member] = Class.forName(className).newInstance() }
        members.each { member, value -> builder.setVariable(member, value) }
        [members.model, members.controller].each { target ->
            members.each { member, value -> if (target.hasProperty(member)) target[member] = value }
            target.metaClass.properties*.name.findAll { it.endsWith('Service') }.each { target[it] = service(it) }
        }
        config.each { member, className ->
            if (member == 'view') {
                def root = builder.build(Class.forName(className))
                if (root instanceof JFrame) frames << root
            } else if (members[member].respondsTo('mvcGroupInit')) {
                members[member].mvcGroupInit(args)
            }
        }
        [members.model, builder, members.controller]
    }

    /** One shared instance of tormenix.XxxService for every xxxService property. */
    def service(String name) {
        services.computeIfAbsent(name) { Class.forName('tormenix.' + name.capitalize()).newInstance() }
    }
}
