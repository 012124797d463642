// Stand-in for the game's certification server: remembers per uid whether the reward was taken.
package certserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CertificationServer {
	public static HttpServer start(int port) throws Exception {
		Set<String> rewarded = ConcurrentHashMap.newKeySet();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/realname/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String uid = URLDecoder.decode(query == null ? "" : query.replaceFirst("^uid=", ""), "UTF-8");
			boolean reward = exchange.getRequestURI().getPath().equals("/realname/reward");
			if (reward) {
				rewarded.add(uid);
			}
			int status = rewarded.contains(uid) ? 1 : 0;
			byte[] body = ("{\"status\":" + status + ",\"msg\":\"" + (reward ? "reward claimed" : status == 1 ? "reward taken" : "reward not taken") + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}
}
