package tormenix

import groovy.beans.Bindable
import org.codehaus.griffon.runtime.core.AbstractGriffonModel

/**
 * Modele de la fenetre principale
 *
 */
class TormeNixModel extends AbstractGriffonModel {
	// logo du podcast, mis a l'echelle
	@Bindable def logoHD
}
