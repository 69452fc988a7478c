// Stand-in for the two photo services, www.gravatar.com and playground.pelmerio.com, on this machine.
package com.pelmerio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class PhotoServices {

	/** Starts the services on port 443, with the certificate of -Djavax.net.ssl.keyStore. */
	public static HttpsServer start() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/avatar/", PhotoServices::photo);
		server.createContext("/playground/pelmerio-faces", PhotoServices::photo);
		server.start();
		return server;
	}

	/** Answers a PNG of "s" pixels square, else 80, in a colour derived from the request. */
	static void photo(HttpExchange exchange) throws IOException {
		Matcher s = Pattern.compile("(^|&)s=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
		int size = s.find() ? Integer.parseInt(s.group(2)) : 80;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(exchange.getRequestURI().hashCode()));
		g.fillRect(0, 0, size, size);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		png.writeTo(exchange.getResponseBody());
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
