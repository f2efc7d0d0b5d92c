// STAND-IN, not the real score server. The app's score server (server.example,
// scores-server.example, leaderboard.example) is a game's server that is not rebuilt here; this
// plain replacement lets the app's own code run against it. It keeps the players in memory and
// works out every answer from what the app sends. It listens on 127.0.0.1:80 (http) and :443
// (https, with the self-signed certificate in stubs/server.p12); a hosts file points the three
// names at it (see README.md).
//
// Start, as root, from the project's root:   java stubs/ScoreServer.java

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ScoreServer {

	private static final char[] PASSWORD = "standin".toCharArray();

	static final class Player {
		int id, games, maxFull, maxSuits, maxNumbers;
		String country, nick, email, date;
		float avgFull, avgSuits, avgNumbers, avgTotal;
	}

	private static final Map<Integer, Player> players = new LinkedHashMap<>();
	private static int nextId = 1;

	public static void main(String[] args) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/server.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : List.of(http, https)) {
			server.createContext("/bizandroid/inserplayer.php", ex -> reply(ex, insertPlayer(form(ex))));
			server.createContext("/bizandroid/whereiam.php", ex -> reply(ex, whereAmI(form(ex))));
			server.createContext("/android/deleteme.php", ex -> reply(ex, deleteMe(form(ex))));
			server.createContext("/bizandroid/xmlplayerbuilder.php", ex -> reply(ex, playerList()));
			server.start();
		}
		System.out.println("Score server stand-in listening on 127.0.0.1:80 and 127.0.0.1:443");
	}

	/** New player (unknown id, e.g. -3): its new id; known id: updated, 0; nick held by another: -3. */
	static synchronized String insertPlayer(Map<String, String> f) {
		int id = Integer.parseInt(f.get("id_usuario"));
		for (Player other : players.values())
			if (other.nick.equals(f.get("nick")) && other.id != id)
				return "-3";
		Player p = players.get(id);
		boolean isNew = p == null;
		if (isNew) {
			p = new Player();
			p.id = nextId++;
			p.date = LocalDate.now().toString();
			players.put(p.id, p);
		}
		p.country = f.get("country");
		p.nick = f.get("nick");
		p.email = f.get("email");
		p.games = Integer.parseInt(f.get("num_partidas"));
		p.avgFull = Float.parseFloat(f.get("promig_plenos"));
		p.avgSuits = Float.parseFloat(f.get("promig_pals"));
		p.avgNumbers = Float.parseFloat(f.get("promig_numeros"));
		p.avgTotal = Float.parseFloat(f.get("promig_total"));
		p.maxFull = (int) Float.parseFloat(f.get("maxim_plenos"));
		p.maxSuits = (int) Float.parseFloat(f.get("maxim_pals"));
		p.maxNumbers = (int) Float.parseFloat(f.get("maxim_nums"));
		return isNew ? String.valueOf(p.id) : "0";
	}

	/** The player's row between the app's two markers, or a plain 0 for an unknown id. */
	static synchronized String whereAmI(Map<String, String> f) {
		List<Player> ranking = ranking();
		for (int i = 0; i < ranking.size(); i++) {
			Player p = ranking.get(i);
			if (String.valueOf(p.id).equals(f.get("id_usuario")))
				return "QETUOADGJL" + p.country + "/" + p.nick + "/" + p.maxFull + "/" + p.avgFull + "/" + (i + 1)
						+ ")ZXCVBNML";
		}
		return "0";
	}

	static synchronized String deleteMe(Map<String, String> f) {
		return players.remove(Integer.valueOf(f.get("id_usuario"))) != null ? "1" : "0";
	}

	/** Every player, best full hits first, then best average; attributes in the order the app reads them. */
	static synchronized String playerList() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Players>\n");
		for (Player p : ranking()) {
			Object[][] attributes = { { "id", p.id }, { "country", p.country }, { "nick", p.nick },
					{ "email", p.email }, { "date", p.date }, { "numpartidas", p.games },
					{ "promig_plenos", p.avgFull }, { "promig_pals", p.avgSuits },
					{ "promig_numeros", p.avgNumbers }, { "promig_total", p.avgTotal },
					{ "maxim_plenos", p.maxFull }, { "maxim_pals", p.maxSuits }, { "maxim_nums", p.maxNumbers } };
			xml.append("  <Player");
			for (Object[] a : attributes)
				xml.append(' ').append(a[0]).append("=\"").append(escape(String.valueOf(a[1]))).append('"');
			xml.append("/>\n");
		}
		return xml.append("</Players>\n").toString();
	}

	private static List<Player> ranking() {
		List<Player> ranking = new ArrayList<>(players.values());
		ranking.sort(Comparator.comparingInt((Player p) -> p.maxFull).thenComparingDouble(p -> p.avgFull).reversed());
		return ranking;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> values = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return values;
	}

	private static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
