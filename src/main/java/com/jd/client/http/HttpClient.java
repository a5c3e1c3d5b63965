/*
 * Runs one request command, calling its execute with null because request commands take a Void
 * parameter.
 */
package com.jd.client.http;

import com.jd.client.http.cmd.IRequestCommand;
import com.jd.client.model.Client;

import junit.framework.Assert;

public class HttpClient extends Client<IRequestCommand> {
	
	public HttpClient() {
		
	}

	@Override
	protected void executeCommand(IRequestCommand command) {
		Assert.assertNotNull("Request wasn`t initialized", command);
		command.execute(null);
	}

}
