/*
 * Reads the podcast's RSS feed, from the address in system property tormenix.rss.url: its items
 * and the URL of its logo.
 */
package tormenix

import org.codehaus.griffon.runtime.core.AbstractGriffonService

class RssProviderService extends AbstractGriffonService {

    def getNewsList() {
        channel().item
    }

    def getGeekIncLogoURL() {
        channel().image.url.text()
    }

    private channel() {
        new XmlSlurper().parse(System.getProperty('tormenix.rss.url')).channel
    }
}
