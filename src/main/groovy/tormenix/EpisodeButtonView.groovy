// Builds one episode's download button, labelled from the model.
package tormenix

button(id: 'downloadButton', text: model.libelle, actionPerformed: controller.launchDownload)
