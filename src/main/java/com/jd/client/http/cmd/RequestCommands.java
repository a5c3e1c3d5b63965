/*
 * Builds the package-private GET and POST commands. Each shorter overload passes null for what it
 * omits (credentials, form fields or listener) and delegates to the full build method. HttpClient
 * runs the returned command, which hands the response body stream to the listener.
 */
package com.jd.client.http.cmd;

import android.net.Uri;

import com.jd.client.model.ICommandEvent;

import java.io.InputStream;
import java.util.List;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.message.BasicNameValuePair;

public class RequestCommands {

	private RequestCommands() {

	}

	public static class Get {
		/**
		 * The builder is stored, not copied. It is read only when the command executes, so later
		 * changes to it still change the request.
		 */
		public static IRequestCommand build(Uri.Builder builder) {
			return build(builder, null, null);
		}

		public static IRequestCommand build(Uri.Builder builder,
				ICommandEvent<InputStream> listener) {
			return build(builder, null, listener);
		}

		public static IRequestCommand build(Uri.Builder builder,
				UsernamePasswordCredentials credentials) {
			return build(builder, credentials, null);
		}

		public static IRequestCommand build(Uri.Builder builder,
				UsernamePasswordCredentials credentials, ICommandEvent<InputStream> listener) {
			RequestGet command = new RequestGet(builder, credentials);
			// A null listener leaves the command as its own handler, which ignores the response
			// stream.
			command.addEventListener(listener);
			return command;
		}
	}

	public static class Post {
		/**
		 * A null pair list sends a POST with no body.
		 */
		public static IRequestCommand build(Uri.Builder builder,
				List<BasicNameValuePair> nameValuePairs) {
			return build(builder, nameValuePairs, null, null);
		}

		public static IRequestCommand build(Uri.Builder builder,
				List<BasicNameValuePair> nameValuePairs,
				ICommandEvent<InputStream> listener) {
			return build(builder, nameValuePairs, null, listener);
		}

		public static IRequestCommand build(Uri.Builder builder,
				List<BasicNameValuePair> nameValuePairs,
				UsernamePasswordCredentials credentials) {
			return build(builder, nameValuePairs, credentials, null);
		}

		/**
		 * Credentials are offered only to the host and port that the builder names.
		 */
		public static IRequestCommand build(Uri.Builder builder,
				List<BasicNameValuePair> nameValuePairs,
				UsernamePasswordCredentials credentials, ICommandEvent<InputStream> listener) {
			RequestPost command = new RequestPost(builder, nameValuePairs, credentials);
			command.addEventListener(listener);
			return command;
		}
	}

}
