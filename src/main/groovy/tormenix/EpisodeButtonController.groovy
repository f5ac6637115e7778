/*
 * Drives one episode's download button. Group init copies the episode label and download URL into
 * the model. The launchDownload closure then asks for a password in a modal dialog, logs in
 * through freeboxDownloaderService, and passes the returned cookie back to the same service to
 * start the download. Every outcome is reported in a dialog.
 */
package tormenix

import griffon.util.UIThreadHelper
import javax.swing.JOptionPane
import org.codehaus.griffon.runtime.core.AbstractGriffonController

class EpisodeButtonController extends AbstractGriffonController {
    def model
    def freeboxDownloaderService

    /**
     * Expects args to carry libelle and urlDownload, which launchDownload reads later, so this
     * must run before the button is used.
     */
    void mvcGroupInit(Map args) {
        model.libelle = args.libelle
        model.urlDownload = args.urlDownload
    }

    def launchDownload = {
        UIThreadHelper.getInstance().executeOutside{
            println "Download de ${model.libelle} (${model.urlDownload})"
            doOutside {
                // Ask for the Freebox password before starting the download
                def message = new Object[2]
                message[0] = "Saisissez votre mot de passe"
                message[1] = new javax.swing.JPasswordField()
                Object[] option = ["OK","Annuler"]

                // Result 0 is the OK option; Annuler returns 1 and closing the dialog returns -1,
                // and both skip the login entirely.
                Integer result
                javax.swing.SwingUtilities.invokeAndWait { result = JOptionPane.showOptionDialog(null,
                        message,
                        'Mot de passe',
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        option,
                        message[1]) }
                if( result == 0) {
                    def passe = new String(message[1].getPassword())
                    def authCookie = freeboxDownloaderService.loginMaFreebox(passe)

                    // A null cookie is treated as a failed login, so the service's launchDownload
                    // is only reached with a cookie.
                    if (authCookie == null) {
                        doLater { JOptionPane.showMessageDialog(null, "Echec de l'authentification",
                                'tormeNix',
                                JOptionPane.ERROR_MESSAGE) }
                    } else {
                        if (freeboxDownloaderService.launchDownload(authCookie, model.urlDownload)) {
                            doLater { JOptionPane.showMessageDialog(null, "Téléchargement lancé sur la freebox",
                                    'tormeNix',
                                    JOptionPane.INFORMATION_MESSAGE) }
                        } else {
                            doLater { JOptionPane.showMessageDialog(null, "Impossible de lancer le téléchargement",
                                    'tormeNix',
                                    JOptionPane.ERROR_MESSAGE) }
                        } // if
                    } // if
                }
            }
        }
    } // closure

}
