package com.jd.client.model;

/**
 * Listener, which allows to add other {@link ICommandEvent listener}, which will be notified according to the progress of {@link ICommand execute(Object)} method of {@link ICommand command}  
 * 
 *
 * @param Parameter the type of parameters, which will be passed to {@link ICommandEvent#processInBackground(Parameter)} method.
 */
public interface ICommandListener<Parameter> extends ICommandEvent<Parameter> {
	
	/**
	 * Adds the object, which will be notified according to {@link ICommand#execute(Object)} method.
	 * 
	 * @param eventListener
	 */
	public void addEventListener(ICommandEvent<Parameter> eventListener); 
}
