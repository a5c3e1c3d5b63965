package com.jd.client.http.cmd;

import android.net.Uri;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;
import com.jd.utils.log.L;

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
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			if (credentials != null) {
				// An AuthScope with a null host and port -1 applies these credentials to any host
				// and port.
				client.getCredentialsProvider().setCredentials(new AuthScope(null, -1), credentials);
			}
			HttpGet request = new HttpGet(uri.toString());
			HttpResponse response = client.execute(request);
			// The stream is not closed here; the listener reads it while the call lasts.
			InputStream inputStream = response.getEntity().getContent();
			getEventListener().processInBackground(inputStream);
		} catch (ClientProtocolException e) {
			// Network and protocol failures are only logged, and the listener is then never
			// called.
			L.e(e.toString());
		} catch (IOException e) {
			L.e(e.toString());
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
