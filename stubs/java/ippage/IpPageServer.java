/*
 * Stand-in for the outside IP page that QdPlatInfo.GetNetIp reads, which can't be reached here.
 * It listens on 127.0.0.1 only and answers every request, a GET with a proxy's absolute-URL
 * request line too, with a gb2312 HTML page that holds the caller's address in square brackets.
 * Point the code's URL at it with the JVM settings http.proxyHost=127.0.0.1 and
 * http.proxyPort=<its port>.
 * In process: IpPageServer.start(0) picks a free port. Standalone: java ippage.IpPageServer <port>.
 */
package ippage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class IpPageServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
			byte[] page = ("<html><head><title>IP</title></head><body><center>您的IP是：["
					+ caller + "]</center></body></html>").getBytes("gb2312");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("IP page stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}
}
