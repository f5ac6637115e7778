package tormenix

import griffon.swing.SwingApplication
import java.awt.AWTEvent
import java.awt.Container
import java.awt.Toolkit
import java.awt.Window
import java.awt.event.ContainerEvent
import javax.swing.*
import org.junit.BeforeClass
import org.junit.Test
import standin.FeedAndFreeboxServer

import static org.junit.Assert.*

class TormeNixTest {
    static SwingApplication app
    // Each entry is [container, ran on event thread]; it is synchronized because AWT events append
    // to it while tests read it.
    static List added = [].asSynchronized()

    @BeforeClass
    static void startServerAndProgram() {
        def base = "http://localhost:${FeedAndFreeboxServer.start(0, 'secret').localPort}"
        System.setProperty('tormenix.rss.url', "$base/rss.xml")
        System.setProperty('tormenix.freebox.url', base)
        // Registered before the application starts, so no addition made while building the views
        // escapes it.
        Toolkit.defaultToolkit.addAWTEventListener({ ContainerEvent e ->
            if (e.ID == ContainerEvent.COMPONENT_ADDED) added << [e.container, SwingUtilities.isEventDispatchThread()]
        }, AWTEvent.CONTAINER_EVENT_MASK)
        // Waiting here means the frames exist before any test runs.
        SwingUtilities.invokeAndWait { app = SwingApplication.start() }
    }

    static waitFor(Closure condition) {
        // Polls at most 100 times, 100 ms apart (about ten seconds), then returns the condition's
        // last value, truthy or not.
        for (int i = 0; i < 100 && !condition(); i++) sleep 100
        condition()
    }

    static find(Container root, Closure wanted) {
        // Depth-first search that returns the first match, or null if nothing matches.
        root.components.findResult { wanted(it) ? it : it instanceof Container ? find(it, wanted) : null }
    }

    static JDialog dialog(String title) {
        JDialog found = waitFor { Window.windows.find { it instanceof JDialog && it.visible && it.title == title } }
        // JOptionPane resets its value when the dialog's shown event is handled: answer only after it
        if (found) synchronized (found.treeLock) {}
        // An empty job on the event thread lets events queued before it run first.
        SwingUtilities.invokeAndWait {}
        found
    }

    @Test
    void startOpensTheWindowWithItsEpisodesArea() {
        JFrame frame = app.frames[0]
        assertTrue(frame.showing)
        assertEquals('tormeNix', frame.title)
        assertEquals([400, 560], [frame.width, frame.height])
        assertEquals('Episodes', find(frame.contentPane) { it instanceof JScrollPane }.border.title)
    }

    @Test
    void logoIsScaledTo150() {
        ImageIcon logo = waitFor { app.views.tormeNix.model.logoHD }
        assertEquals([150, 150], [logo.iconWidth, logo.iconHeight])
    }

    @Test
    void eachFeedItemBecomesAButtonWithItsShortTitle() {
        JPanel content = app.views.EpisodesPanel.scrollPaneContent
        waitFor { content.componentCount == 3 }
        // The labels drop the feed's 'Geek Inc HD ' prefix, and the second title is cut short.
        assertEquals(['120 : les nouvelles du mois', '121 : un titre bien plus long que quarant', '122 : questions'],
                content.components*.text)
        assertTrue(waitFor { content.components.every { it.showing && it.width > 0 } })
        // Every button added to the content panel must have been added on the event thread.
        assertEquals([true] * 3, added.findAll { it[0].is(content) }*.getAt(1))
    }

    def clickAndAnswer(String password, String choice) {
        SwingUtilities.invokeAndWait { app.views.EpisodesPanel.scrollPaneContent.components[0].doClick() }
        JDialog ask = dialog('Mot de passe')
        SwingUtilities.invokeAndWait {
            find(ask.contentPane) { it instanceof JPasswordField }.text = password
            find(ask.contentPane) { it instanceof JButton && it.text == choice }.doClick()
        }
        // After a cancel, no outcome dialog appears, so this waits the full ten seconds and gives
        // null.
        JDialog told = dialog('tormeNix')
        def message = told ? find(told.contentPane) { it instanceof JOptionPane }.message : null
        told?.dispose()
        message
    }

    @Test
    void clickSendsTheEpisodeToTheFreebox() {
        assertEquals('Téléchargement lancé sur la freebox', clickAndAnswer('secret', 'OK'))
        // The same first button is used each time; a wrong password must give the failure message.
        assertEquals("Echec de l'authentification", clickAndAnswer('wrong', 'OK'))
        assertNull(clickAndAnswer('secret', 'Annuler'))
    }

    @Test
    void freeboxServiceTellsLoginAndDownloadOutcomes() {
        def service = new FreeboxDownloaderService()
        def cookie = service.loginMaFreebox('secret')
        assertTrue(cookie ==~ /FBXSID=".+"/)
        assertTrue(service.launchDownload(cookie, 'http://localhost/episode.mp4'))
        assertNull(service.loginMaFreebox('wrong'))
        assertFalse(new FreeboxDownloaderService().launchDownload('FBXSID="stale"', 'http://localhost/episode.mp4'))
    }
}
