/*
 * Fetches the logo URL from the RSS service, loads and scales the image off the UI thread, stores
 * it in the model on the UI thread, and creates the episodes panel group.
 */
package tormenix

import org.codehaus.griffon.runtime.core.AbstractGriffonController

import java.awt.Image
import java.net.URL

import javax.swing.ImageIcon

class TormeNixController extends AbstractGriffonController {
    def model
    def rssProviderService

    void mvcGroupInit(Map args) {
        doOutside {
            def icon = new ImageIcon(new URL(rssProviderService.getGeekIncLogoURL()))
            Image imgToResize = icon.getImage()
            Image newimg = imgToResize.getScaledInstance(150, 150, java.awt.Image.SCALE_SMOOTH)

            ImageIcon newIcon = new ImageIcon(newimg)

            // The model update goes back to the UI thread because the view is bound to the model's
            // logo.
            doLater {
                model.logoHD = newIcon
            }
        }
        // This runs at once, without waiting for the logo to load.
        createMVCGroup("EpisodesPanel", "EpisodesPanel")
    }
}
