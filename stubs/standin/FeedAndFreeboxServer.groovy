/*
 * Stand-in for the podcast's feed server and for the Freebox (a device), on loopback only:
 * serves an RSS 2.0 feed made for this project and its logo, and the Freebox's login.php and
 * download.cgi. Arguments: port and Freebox password.
 */
package standin

import java.awt.image.BufferedImage
import javax.imageio.ImageIO

class FeedAndFreeboxServer {
    static Set sessions = Collections.synchronizedSet([] as Set)

    static void main(String[] args) {
        start(args[0] as int, args[1])
        println "Feed: http://localhost:${args[0]}/rss.xml"
    }

    /** A plain socket server, since the JDK's HttpServer rewrites Set-Cookie as Set-cookie. */
    static ServerSocket start(int port, String password) {
        def server = new ServerSocket(port, 50, InetAddress.loopbackAddress)
        Thread.start {
            while (true) server.accept().withCloseable { answer(it, password, server.localPort) }
        }
        server
    }

    static void answer(Socket socket, String password, int port) {
        def input = new DataInputStream(socket.inputStream)
        def path = input.readLine().tokenize(' ')[1]
        def headers = [:]
        for (String line; (line = input.readLine()); ) {
            def (name, value) = line.split(':', 2)*.trim()
            headers[name.toLowerCase()] = value
        }
        def bytes = new byte[(headers['content-length'] ?: 0) as int]
        input.readFully(bytes)
        def form = new String(bytes, 'UTF-8').tokenize('&').collectEntries {
            it.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') }
        }
        def body = new ByteArrayOutputStream()
        def status = '200 OK'
        def cookie = ''
        if (path == '/login.php' && form.login == 'freebox' && form.passwd == password) {
            def session = UUID.randomUUID().toString()
            sessions << session
            cookie = "Set-Cookie: FBXSID=\"$session\"; path=/\r\n"
            status = '302 Found'
        } else if (path == '/download.cgi' && form.method == 'download.http_add'
                && sessions.any { headers.cookie?.contains("FBXSID=\"$it\"") }) {
            println "Download: ${form.url}"
            status = '302 Found'
        } else if (path == '/logo.png') {
            def logo = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
            logo.graphics.with { color = java.awt.Color.ORANGE; fillOval(0, 0, 300, 300) }
            ImageIO.write(logo, 'png', body)
        } else if (path == '/rss.xml') {
            body << feed("http://localhost:$port").getBytes('UTF-8')
        }
        socket.outputStream << "HTTP/1.1 $status\r\n${cookie}Content-Length: ${body.size()}\r\nConnection: close\r\n\r\n".getBytes('UTF-8')
        socket.outputStream << body.toByteArray()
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
