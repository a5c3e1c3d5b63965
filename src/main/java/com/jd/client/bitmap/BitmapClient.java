/*
 * Runs the bitmap loader commands handed over by the generic Client base, asserting that each one
 * is non-null and executing it with a null parameter.
 */
package com.jd.client.bitmap;

import com.jd.client.bitmap.cmd.ILoaderCommand;
import com.jd.client.model.Client;

import junit.framework.Assert;

/**
 * The Bitmap client implementation.
 * 
 */
public class BitmapClient extends Client<ILoaderCommand> {

	/*
	 * (non-Javadoc)
	 * @see com.jd.client.model.Client#executeCommand(com.jd.client.model.ICommand)
	 */
	@Override
	protected void executeCommand(ILoaderCommand command) {
		Assert.assertNotNull("Bitmap loader wasn`t initialized", command);
		command.execute(null);
	}

}
