package com.jd.client.http.cmd;

import android.net.Uri;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;
import com.jd.utils.log.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends a GET and hands the response body stream to the listener.
 */
class RequestGet implements IRequestCommand, ICommandListener<InputStream> {
	
	private final UsernamePasswordCredentials credentials;
	private final Uri.Builder uri;
	private ICommandEvent<InputStream> event;
	
	public RequestGet(Uri.Builder uri) {
		this(uri, null);
	}
	
	public RequestGet(Uri.Builder uri, UsernamePasswordCredentials credentials) {
		this.uri = uri;
		this.credentials = credentials;
	}

	@Override
	public void addEventListener(ICommandEvent<InputStream> event) {
		this.event = event;
	}
	
	@Override
	public void execute(Void parameter) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			if (credentials != null) {
				// The credentials are offered only to the requested host and port (any port of that
				// host when the address names none), not to a host that a redirect leads to.
				Uri target = uri.build();
				client.getCredentialsProvider().setCredentials(new AuthScope(target.getHost(), target.getPort()), credentials);
			}
			HttpGet request = new HttpGet(uri.toString());
			HttpResponse response = client.execute(request);
			// The listener reads the stream while the call lasts; a response without a body gives an
			// empty stream.
			InputStream inputStream = response.getEntity() != null ? response.getEntity().getContent() : new ByteArrayInputStream(new byte[0]);
			getEventListener().processInBackground(inputStream);
		} catch (ClientProtocolException e) {
			// Network and protocol failures are only logged, and the listener is then never
			// called.
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
		} finally {
			// Releases the connection and its socket once the listener is done with the stream.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	public ICommandEvent<InputStream> getEventListener() {
		return event != null ? event : this;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void processInBackground(InputStream data) {
	}

	@Override
	public String toString() {
		return RequestGet.class.getSimpleName();
	}

}
