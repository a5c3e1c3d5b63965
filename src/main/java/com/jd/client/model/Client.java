package com.jd.client.model;

import android.os.Handler;

import com.jd.utils.log.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import junit.framework.Assert;

/**
 * The class to execute and control some business operation in background.
 * 
 * @param Command
 *            - the constrain of command responsible for business operations.
 * 
 */
public abstract class Client<Command extends ICommand<?>> {

	/**
	 * Single background thread, which executes commands one by one
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Handler to run events on UI thread
	 */
	private final Handler handler = new Handler();

	/**
	 * Executors, which calls {@link ICommandEvent onPreExecute()} from UI
	 * thread
	 * 
	 * @param command
	 *            - command, which executes operation.
	 * @return - see description.
	 */
	private Runnable runOnUIThreadPreExecute(final Command command) {
		return new Runnable() {
			@Override
			public void run() {
				command.getEventListener().onPreExecute();
			}
		};
	}

	/**
	 * Executors, which calls {@link ICommandEvent onPostExecute()} from UI
	 * thread
	 * 
	 * @param command
	 *            - command, which executes operation.
	 * @return - see description.
	 */
	private Runnable runOnUIThreadPostExecute(final Command command) {
		return new Runnable() {
			@Override
			public void run() {
				command.getEventListener().onPostExecute();
			}
		};
	}

	/**
	 * Executes command in background via {@link #executeCommand(ICommand)},
	 * posting pre and post execute events to the UI thread through
	 * {@link #handler}.
	 * 
	 * @param command
	 *            - command, which executes operation.
	 */
	public void execute(final Command command) {
		// A single worker thread runs commands strictly in submission order, one at a time.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Assert.assertNotNull("Command [" + command.toString()
						+ "] wasn`t initialized", command);
				long startTime = System.currentTimeMillis();
				try {
					// Posted events run on the looper of the thread that constructed this Client,
					// since the handler is created without an explicit looper.
					handler.post(runOnUIThreadPreExecute(command));
					executeCommand(command);
				} finally {
					// The post-execute event is posted even when executeCommand throws. In that
					// case the exception propagates and the timing log below is skipped.
					handler.post(runOnUIThreadPostExecute(command));
				}
				// The elapsed time covers executeCommand only; the UI events are just queued, not
				// waited for.
				long endTime = System.currentTimeMillis();
				L.i("Executing command [" + command.toString() + "] tooked "
						+ (endTime - startTime));
			}
		});
	}

	/**
	 * Implement the method to run your command. It is called on the
	 * background thread.
	 * 
	 * @param command
	 *            - object, which describes your operation
	 */
	protected abstract void executeCommand(Command command);

	/**
	 * Cancels the client.
	 */
	public void cancel() {
		// Interrupts the running command and drops queued ones, which then get neither event.
		// Later execute calls are rejected by the shut-down executor.
		executor.shutdownNow();
	}
}
