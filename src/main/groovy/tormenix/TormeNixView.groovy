/*
 * Builds the main Swing window: a border-layout frame whose top label shows the model's logoHD
 * icon and whose centre is a titled, vertically scrolling area holding the EpisodesPanel view's
 * scroll pane.
 */
package tormenix

import javax.swing.BorderFactory
import javax.swing.JLabel
import javax.swing.ScrollPaneConstants

application(title: 'tormeNix',
  size: [400,560],
  locationByPlatform:true,
  iconImage: imageIcon('/download-icon-48x48.png').image,
  iconImages: [imageIcon('/download-icon-48x48.png').image,
               imageIcon('/download-icon-32x32.png').image,
               imageIcon('/download-icon-16x16.png').image]
) {
	borderLayout()
	panel(constraints:NORTH){
		// The bind closure updates the icon whenever model.logoHD changes.
		label(icon:bind { model.logoHD }, new JLabel())
	}
	scrollPane(border: BorderFactory.createTitledBorder("Episodes"),
			constraints:CENTER,
			horizontalScrollBarPolicy:ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER,
			verticalScrollBarPolicy:ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
	){
		// Embeds the component already built by the EpisodesPanel view.
		container(app.views.EpisodesPanel.scrollPane)
	}
}
