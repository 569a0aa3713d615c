package com.cyvira.yasin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for Kiraat's download server, on 127.0.0.1: serves the files under a folder at their URL
 * paths with their length, and 404 for others.
 */
public class IndirmeSunucusu {

	final HttpServer sunucu;

	public IndirmeSunucusu(File klasor) throws IOException {
		sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sunucu.createContext("/", istek -> {
			File dosya = new File(klasor, istek.getRequestURI().getPath());
			if (dosya.isFile()) {
				byte[] veri = Files.readAllBytes(dosya.toPath());
				istek.sendResponseHeaders(200, veri.length);
				istek.getResponseBody().write(veri);
			} else {
				istek.sendResponseHeaders(404, -1);
			}
			istek.close();
		});
		sunucu.start();
	}

	public int port() {
		return sunucu.getAddress().getPort();
	}

	public void dur() {
		sunucu.stop(0);
	}
}
