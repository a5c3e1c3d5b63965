/*
 * Before each test, starts a local HttpServer on a free port with three paths: one that echoes
 * requests that carry credentials, one that redirects, and one that returns 204. Requests are
 * queued on one HttpClient, and each listener reads the whole response body into a string. Each
 * test awaits only the command it queued last and then checks every listener, so it relies on
 * earlier commands having ended by then. The server is stopped after every test.
 */
package com.jd.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.galrobex.AppTestRunner;
import com.jd.client.http.cmd.RequestCommands;
import com.jd.client.model.RecordingEvent;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 20: GET from the media stand-in and POST to a small server of the test's own, through
 * HttpClient and RequestCommands.
 */
@RunWith(AppTestRunner.class)
public class HttpClientTest {

	private HttpServer server;
	private final HttpClient client = new HttpClient();
	private final UsernamePasswordCredentials user = new UsernamePasswordCredentials("user", "secret");

	/** Echoes the method, form and credentials; asks for Basic credentials first. */
	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; local() reads the real port back from the
		// server.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/form", exchange -> {
			// A request without an Authorization header gets a 401 with body "refused"; with the
			// header, the reply echoes the method, the raw request body and the header value.
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			byte[] body = (auth == null ? "refused"
					: exchange.getRequestMethod() + " [" + new String(exchange.getRequestBody().readAllBytes()) + "] " + auth)
					.getBytes();
			// The Basic challenge is sent on every reply, so a client that sends credentials only
			// after a challenge can retry and reach the 200 path.
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"widgets\"");
			exchange.sendResponseHeaders(auth == null ? 401 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/moved", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/form");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.createContext("/empty", exchange -> {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Uri.Builder form() {
		return local("form");
	}

	private Uri.Builder local(String path) {
		// encodedAuthority keeps "localhost:port" exactly as given.
		return new Uri.Builder().scheme("http").encodedAuthority("localhost:" + server.getAddress().getPort()).path(path);
	}

	private static RecordingEvent<InputStream> bodies() {
		return new RecordingEvent<InputStream>() {
			@Override
			protected Object read(InputStream body) {
				try {
					// The body is read to the end inside the listener call; a failed read is
					// rethrown unchecked because read cannot throw IOException.
					return new String(body.readAllBytes());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		};
	}

	@Test
	public void getAndPostHandTheBodyToTheListener() throws Exception {
		RecordingEvent<InputStream> video = bodies();
		RecordingEvent<InputStream> posted = bodies();
		client.execute(RequestCommands.Get.build(new Uri.Builder().scheme("https").authority("www.widget-media.example")
				.path("pwvideos/480x800_clear.3gp"), video));
		RecordingEvent<InputStream> noContent = bodies();
		client.execute(RequestCommands.Post.build(form(), Arrays.asList(new BasicNameValuePair("city", "New York"),
				new BasicNameValuePair("units", "C")), user, posted));
		client.execute(RequestCommands.Post.build(local("empty"), null, noContent));
		noContent.awaitCommands(1);

		assertEquals(Arrays.asList("pre on main", "post on main"), posted.events);
		// The server first answers 401, yet the listener has exactly one pre/post pair and the
		// authorized body, so the retry with credentials happens inside one command.
		assertEquals("POST [city=New+York&units=C] Basic dXNlcjpzZWNyZXQ=", posted.results.get(0));
		assertEquals(Arrays.asList("pre on main", "post on main"), video.events);
		assertTrue(((String) video.results.get(0)).length() > 0);
		assertEquals("a 204 answer is an empty body", Arrays.asList(""), noContent.results);
	}

	@Test
	public void credentialsGoOnlyToTheRequestedHost() throws Exception {
		RecordingEvent<InputStream> direct = bodies();
		RecordingEvent<InputStream> redirected = bodies();
		client.execute(RequestCommands.Get.build(form(), user, direct));
		client.execute(RequestCommands.Get.build(local("moved"), user, redirected));
		redirected.awaitCommands(1);

		assertEquals(Arrays.asList("GET [] Basic dXNlcjpzZWNyZXQ="), direct.results);
		assertEquals("127.0.0.1 is another host", Arrays.asList("refused"), redirected.results);
	}

	@Test
	public void failuresStillEndTheCommand() throws Exception {
		RecordingEvent<InputStream> refused = bodies();
		RecordingEvent<InputStream> anonymous = bodies();
		RecordingEvent<InputStream> empty = bodies();
		// Nothing listens on port 1, so the connection fails, but the listener still gets both its
		// pre and post events.
		client.execute(RequestCommands.Get.build(Uri.parse("http://localhost:1/none").buildUpon(), user, refused));
		// With an empty form and no credentials, the 401 body "refused" is still handed to the
		// listener as a result.
		client.execute(RequestCommands.Post.build(form(), Collections.<BasicNameValuePair>emptyList(), anonymous));
		// Null parameters with credentials send an empty form body, echoed as "[]".
		client.execute(RequestCommands.Post.build(form(), null, user, empty));
		empty.awaitCommands(1);

		assertEquals(Arrays.asList("pre on main", "post on main"), refused.events);
		assertEquals(Arrays.asList("refused"), anonymous.results);
		assertEquals(Arrays.asList("POST [] Basic dXNlcjpzZWNyZXQ="), empty.results);
	}
}
