// Configures the Griffon application's title, the group built at launch, and the model, view and
// controller classes behind each named MVC group.
application {
    title = 'TormeNix'
    // Must match a key under mvcGroups exactly, so renaming that group means changing it here too.
    startupGroups = ['tormeNix']

    // Should Griffon exit when no Griffon created frames are showing?
    autoShutdown = true
}
mvcGroups {
    'EpisodeButton' {
        model = 'tormenix.EpisodeButtonModel'
        controller = 'tormenix.EpisodeButtonController'
        view = 'tormenix.EpisodeButtonView'
    }
    'EpisodesPanel' {
        model = 'tormenix.EpisodesPanelModel'
        view = 'tormenix.EpisodesPanelView'
        controller = 'tormenix.EpisodesPanelController'
    }
    'tormeNix' {
        // MVC group for "tormeNix" view
        model = 'tormenix.TormeNixModel'
        controller = 'tormenix.TormeNixController'
        view = 'tormenix.TormeNixView'
    }

}
