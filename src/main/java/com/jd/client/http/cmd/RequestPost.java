/*
 * Sends an HTTP POST with optional URL-encoded form fields and optional username/password
 * credentials, using a new Apache client for each call. The response body stream reaches the
 * listener inside execute. I/O and protocol errors are logged and the listener is not called. The
 * connection manager is shut down on every path.
 */
package com.jd.client.http.cmd;

import android.net.Uri;

import com.jd.client.model.ICommandEvent;
import com.jd.client.model.ICommandListener;
import com.jd.utils.log.L;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class RequestPost implements IRequestCommand, ICommandListener<InputStream> {
	
	private final Uri.Builder uri;
	/**
	 * Null means the request carries no form body.
	 */
	private final List<BasicNameValuePair> nameValuePairs;
	private final UsernamePasswordCredentials credentials;
	private ICommandEvent<InputStream> event;
	
	public RequestPost(Uri.Builder uri, List<BasicNameValuePair> nameValuePairs) {
		this(uri, nameValuePairs, null);
	}
	
	public RequestPost(Uri.Builder uri, List<BasicNameValuePair> nameValuePairs, UsernamePasswordCredentials credentials) {
		this.uri = uri;
		this.nameValuePairs = nameValuePairs;
		this.credentials = credentials;
	}

	@Override
	public void addEventListener(ICommandEvent<InputStream> event) {
		this.event = event;
	}

	@Override
	public void execute(Void parameter) {
		// A new client for each call means no cookies or pooled connections carry over between
		// commands.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			if (credentials != null) {
				// Only the requested host and port get the credentials, as in RequestGet.
				Uri target = uri.build();
				client.getCredentialsProvider().setCredentials(new AuthScope(target.getHost(), target.getPort()), credentials);
			}
			// uri.toString() builds the address from the builder's current state.
			HttpPost request = new HttpPost(uri.toString());
			if (nameValuePairs != null) {
				// The default encoding is ISO-8859-1 with form content type. For example, pairs
				// (a, "1") and (b, "x y") give the body "a=1&b=x+y".
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}
			// Every status code, including 4xx and 5xx, reaches the listener as a stream. Only
			// transport and protocol failures are caught below.
			HttpResponse response = client.execute(request);
			// A response without a body, such as 204 No Content, gives an empty stream.
			InputStream inputStream = response.getEntity() != null ? response.getEntity().getContent() : new ByteArrayInputStream(new byte[0]);
			// The stream is readable only during this call.
			getEventListener().processInBackground(inputStream);
		} catch (ClientProtocolException e) {
			// Only the log records the failure. The listener gets no call, so it cannot tell a
			// failure from a request that was never sent.
			L.e(e.toString());
		} catch (IOException e) {
			// An unsupported-encoding error from the form entity also lands here, since it is an
			// IOException.
			L.e(e.toString());
		} finally {
			// Releases the connection and its socket once the listener is done with the stream.
			client.getConnectionManager().shutdown();
		}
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
		return RequestPost.class.getSimpleName();
	}

	@Override
	public ICommandEvent<InputStream> getEventListener() {
		// With no listener set, the body goes to this command's own handler, which does not read
		// it.
		return event != null ? event : this;
	}

}
