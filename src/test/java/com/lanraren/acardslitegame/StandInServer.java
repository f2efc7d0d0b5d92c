/*
 * Runs the score server as a separate Java process. It starts the server before tests and stops it
 * for the failure cases. register adds players through the app's CustomHttpClient. start and stop
 * are synchronized on the class and share the single process field.
 */
package com.lanraren.acardslitegame;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** Runs the score server's stand-in, stubs/ScoreServer.java, in a JVM of its own. */
final class StandInServer {

	private static Process server;

	private StandInServer() {
	}

	static synchronized void start() throws Exception {
		if (server != null && server.isAlive())
			return;
		// Runs the source file with the java launcher of the current Java home, so no compile step
		// is needed; all output goes to the log file.
		final Process started = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		server = started;
		// Kills the process when the test JVM exits, even if no test stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		// Polls the local HTTPS port every 100 ms, up to 300 tries (about 30 seconds); a
		// successful connection means the server is listening.
		for (int i = 0; i < 300; i++) {
			try (Socket listening = new Socket("127.0.0.1", 443)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("the stand-in did not start: see target/stand-in.log");
	}

	/**
	 * waitFor blocks until the process has exited, so the next request finds nothing listening.
	 */
	static synchronized void stop() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/** Registers a player through the app's own client and returns the id the server gives it. */
	static String register(String nick, int bestFullHits, float averageFullHits) throws Exception {
		// An id_usuario of -3 makes the server create a new player, and maxim_plenos is sent as
		// "N.0". The reply is the new id, or "-3" when the nickname is already taken.
		ArrayList<NameValuePair> player = new ArrayList<NameValuePair>();
		String[][] fields = { { "id_usuario", "-3" }, { "country", "FRA" }, { "nick", nick }, { "email", nick + "@x" },
				{ "num_partidas", "2" }, { "promig_plenos", String.valueOf(averageFullHits) }, { "promig_pals", "1.0" },
				{ "promig_numeros", "1.0" }, { "promig_total", "5.0" }, { "maxim_plenos", bestFullHits + ".0" },
				{ "maxim_pals", "1.0" }, { "maxim_nums", "1.0" } };
		for (String[] field : fields)
			player.add(new BasicNameValuePair(field[0], field[1]));
		// trim removes whitespace around the reply so callers can parse it as an integer.
		return CustomHttpClient.executeHttpPost("https://scores-server.example/bizandroid/inserplayer.php", player).trim();
	}
}
