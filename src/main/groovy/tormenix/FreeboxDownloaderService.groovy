/*
 * Logs in to the Freebox web interface and uses the returned session cookie to queue an HTTP
 * download; launchDownload needs the cookie from a successful loginMaFreebox, and both share one
 * HTTPBuilder.
 */
package tormenix

import groovyx.net.http.ContentType
import groovyx.net.http.HTTPBuilder
import groovyx.net.http.Method
import org.codehaus.griffon.runtime.core.AbstractGriffonService

class FreeboxDownloaderService extends AbstractGriffonService {

    def box = System.getProperty('tormenix.freebox.url', 'http://mafreebox.freebox.fr')
    def http = new HTTPBuilder(box)

    def loginMaFreebox(String password) {
        def result = ''
        http.request(Method.POST, ContentType.TEXT) {
            uri.path = '/login.php'
            send ContentType.URLENC,
                    [login: 'freebox', passwd: password]
            response.success = { resp, reader ->
                if (resp.status == 302) {
                    def setCookie = resp.getFirstHeader('Set-Cookie')
                    // extract the FBXSID session cookie from the header
                    def cookieMatcher = setCookie =~ /Set\-Cookie\: (FBXSID\=\".*");/
                    return result = cookieMatcher[0][1]
                }
                return result = null

            }
        }
        return result
    }

    def launchDownload(String authCookie, String url) {
        return http.request(Method.POST, ContentType.TEXT) {
            uri.path = '/download.cgi'
            headers.'Cookie' = authCookie + ';'
            headers.Referer = "$box/download.php"
            send ContentType.URLENC, [url: url, user: 'freebox', method: 'download.http_add']
            // Only a 302 redirect means the download was accepted; any other status reaching this
            // handler gives false.
            response.success = { resp, reader -> resp.status == 302 }
        }
    }
}
