/*
 * When the group initialises, fetches the feed entries outside the UI thread, then on it builds
 * one EpisodeButton MVC group per entry, labelled from its title and given its enclosure URL. Each
 * group's download button is then appended to the view's scroll pane content.
 */
package tormenix

import org.codehaus.griffon.runtime.core.AbstractGriffonController

/**
 * Controleur d'affichage des boutons de téléchargement des épisodes
 * du podcast Geek Inc HD
 *
 */
class EpisodesPanelController extends AbstractGriffonController {
    // these will be injected by Griffon
    def model
    def view
    /**
     * Its getNewsList result is read as XML nodes exposing title, guid and an enclosure url
     * attribute.
     */
    def rssProviderService // this will be injected by Griffon


    /**
     * Initialisation du tableau de boutons
     *
     * @param args arguments
     */
    void mvcGroupInit(Map args) {
        // this method is called after model and view are injected

        doOutside {
            // extraction des épisodes

            def episodes = rssProviderService.getNewsList()

            // les boutons sont créés et ajoutés sur le thread graphique
            doLater {
                for(def entry : episodes){
                    // Minus drops the first occurrence of the prefix, so "Geek Inc HD 120" gives
                    // "120"; the inclusive range below keeps 41 characters of longer labels.
                    def libelle=entry.title.text()-"Geek Inc HD "
                    // au-delà de 40 caractères, le libellé est tronqué aux caractères 0 à 40
                    libelle=libelle.size()>40?libelle[0..40]:libelle

                    // The entry guid names each button group.
                    def (m, v, c) = createMVCGroup('EpisodeButton', entry.guid.text(),[libelle:libelle, urlDownload:entry.enclosure.@url.text()])

                    // ajout du bouton dans le panel
                    view.scrollPaneContent.add(v.downloadButton)

                }
                // les boutons ajoutés après l'affichage de la fenêtre n'apparaissent qu'une fois le panel revalidé
                view.scrollPaneContent.revalidate()
            }
        }
    }
}
