package com.jd.client.bitmap.cmd;

import com.jd.client.model.ICommand;

/**
 * The service for command pattern implementation.
 * 
 */
public interface ILoaderCommand extends ICommand<Void> {

}
