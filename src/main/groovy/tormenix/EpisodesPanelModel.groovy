package tormenix

import groovy.beans.Bindable
import org.codehaus.griffon.runtime.core.AbstractGriffonModel

/**
 * Modele du panneau
 *
 */
class EpisodesPanelModel extends AbstractGriffonModel {
	// stockage du contenu Xml du flux RSS
	@Bindable String rssXmlContent
}
