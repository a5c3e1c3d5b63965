package com.jd.client.model;

/**
 * Progress provider
 * 
 *
 * @param Parameter the type of parameters, which will be passed to {@link ICommandEvent#processInBackground(Parameter)} method.
 */
public interface ICommandEvent<Parameter> {
	
	/**
	 * Client calls this and onPostExecute through its handler, never on the worker thread.
	 */
	public void onPreExecute();
	
	public void processInBackground(Parameter parameter);
	
	public void onPostExecute();
}
