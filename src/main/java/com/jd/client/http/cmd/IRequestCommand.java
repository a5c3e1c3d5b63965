/*
 * Marks the commands HttpClient runs. Their parameter type is Void, so execute can only receive
 * null.
 */
package com.jd.client.http.cmd;

import com.jd.client.model.ICommand;

public interface IRequestCommand extends ICommand<Void> {
}
