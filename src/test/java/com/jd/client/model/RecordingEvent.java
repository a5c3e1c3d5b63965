package com.jd.client.model;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test listener: records the UI events with their thread (the background one only if it came on
 * the main thread) and what each background call handed over, as {@link #read} reads it.
 */
public class RecordingEvent<T> implements ICommandEvent<T> {

	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	public final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());

	@Override
	public void onPreExecute() {
		record("pre");
	}

	@Override
	public void processInBackground(T result) {
		// The background step should never run on the main thread, so it is recorded only when it
		// does.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			record("background");
		}
		// Called from a worker thread, which is why both lists are synchronized.
		results.add(read(result));
	}

	@Override
	public void onPostExecute() {
		record("post");
	}

	protected Object read(T result) {
		return result;
	}

	private void record(String event) {
		events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " in background"));
	}

	/** Runs the main looper until the given number of commands have posted their last event. */
	public void awaitCommands(int count) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s, then it returns without failing; the asserts
		// report what is missing.
		for (int i = 0; i < 500 && Collections.frequency(events, "post on main") < count; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
