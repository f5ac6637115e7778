/*
 * Stand-in for the podcast's feed server and for the Freebox (a device), on loopback only:
 * serves an RSS 2.0 feed made for this project and its logo, and the Freebox's login.php and
 * download.cgi. Arguments: port and Freebox password.
 */
package standin

import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

class FeedAndFreeboxServer {
    static Set sessions = Collections.synchronizedSet([] as Set)

    static void main(String[] args) {
        start(args[0] as int, args[1])
        println "Feed: http://localhost:${args[0]}/rss.xml"
    }

    static HttpServer start(int port, String password) {
        def server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, port), 0)
        server.createContext('/') { exchange ->
            def path = exchange.requestURI.path
            def form = exchange.requestBody.text.tokenize('&').collectEntries {
                it.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') }
            }
            def body = new ByteArrayOutputStream()
            int status = 200
            if (path == '/login.php' && form.login == 'freebox' && form.passwd == password) {
                def session = UUID.randomUUID().toString()
                sessions << session
                exchange.responseHeaders.add('Set-Cookie', "FBXSID=\"$session\"; path=/")
                status = 302
            } else if (path == '/download.cgi' && form.method == 'download.http_add'
                    && sessions.any { exchange.requestHeaders.getFirst('Cookie')?.contains("FBXSID=\"$it\"") }) {
                println "Download: ${form.url}"
                status = 302
            } else if (path == '/logo.png') {
                def logo = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
                logo.graphics.with { color = java.awt.Color.ORANGE; fillOval(0, 0, 300, 300) }
                ImageIO.write(logo, 'png', body)
            } else if (path == '/rss.xml') {
                body << feed("http://localhost:${server.address.port}").getBytes('UTF-8')
            }
            exchange.sendResponseHeaders(status, body.size() ?: -1)
            exchange.responseBody.withStream { it << body.toByteArray() }
        }
        server.start()
        server
    }

    static String feed(String base) {
        def items = ['120 : les nouvelles du mois', '121 : un titre bien plus long que quarante caracteres', '122 : questions']
        """<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0"><channel><title>Geek Inc HD</title><link>$base/</link><description>Podcast</description>
<image><url>$base/logo.png</url><title>Geek Inc HD</title><link>$base/</link></image>
${items.withIndex().collect { title, i -> "<item><title>Geek Inc HD $title</title><guid>$base/episode/$i</guid><enclosure url=\"$base/episode/${i}.mp4\" type=\"video/mp4\" length=\"1\"/></item>" }.join('\n')}
</channel></rss>"""
    }
}
