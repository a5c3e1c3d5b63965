package com.jd.client.model;

/**
 * The class describes your business operation.
 * 
 * 
 * @param Parameter
 *            - the type of progress provider
 */
public interface ICommand<Parameter> {

	/**
	 * Description of progress provider.
	 * 
	 * @return - the reference on {@link ICommandEvent}
	 */
	ICommandEvent<?> getEventListener();

	/**
	 * The progress provider, which will be notified during the performance of
	 * the command and will notify listeners about different phases of the
	 * process
	 * 
	 * @param Parameter
	 *            - parameter, which will be passed from
	 *            {@link ICommandEvent processInBackground(Parameter)}
	 */
	public void execute(Parameter param);
}
