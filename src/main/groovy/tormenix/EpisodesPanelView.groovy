/*
 * Builds the scroll pane that the main view embeds; its content panel stacks the episode buttons
 * that EpisodesPanelController adds.
 */
package tormenix

scrollPane(id: 'scrollPane') {
	panel(id: 'scrollPaneContent') {
		boxLayout(axis: javax.swing.BoxLayout.Y_AXIS)
	}
}
