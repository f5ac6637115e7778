package tormenix

import org.codehaus.griffon.runtime.core.AbstractGriffonModel

/**
 * Modele d'un bouton d'episode
 *
 */
class EpisodeButtonModel extends AbstractGriffonModel {
	String libelle
	String urlDownload
}
