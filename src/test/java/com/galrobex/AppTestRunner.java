package com.galrobex;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLooper;

/**
 * The one runner of the tests and the start: Apache's httpclient is loaded from its own jar, not
 * from the stale copies of its classes in android-all. Each test starts as a fresh install: the
 * database singleton kept from an earlier test's application is let go, and so is the widgets'
 * mark of a weather load still running.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
				.build();
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		// The field is reset on the sandbox's copy of the class, the one the app under test uses.
		Field database = sandbox.bootstrappedClass(Class.forName("com.galrobex.db.DatabaseFacade"))
				.getDeclaredField("instance");
		database.setAccessible(true);
		// A static field, so the target object is null.
		database.set(null, null);
		Field widgetLoad = sandbox.bootstrappedClass(Class.forName("com.galrobex.widgets.view.WidgetView"))
				.getDeclaredField("isLoadingWeatherStart");
		widgetLoad.setAccessible(true);
		widgetLoad.set(null, false);
		// Reset before super.beforeTest, which sets up the test's application, so its start sees
		// no database and no running load.
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}

	/**
	 * The device's geocoder, answering what a test set; Robolectric's answers only on an instance
	 * the test holds, and the app makes its own. Registered in robolectric.properties.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static because the app makes its own Geocoder, out of the test's reach; a test sets it
		 * before the lookup runs.
		 */
		public static List<Address> addresses;

		@Implementation
		protected static boolean isPresent() {
			// True so the app does not skip geocoding.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and maxResults; null until a test sets a list.
			return addresses;
		}
	}

	/** Runs the main looper until the app's background tasks (network, database) are done. */
	public static void letAppRun() throws InterruptedException {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		do {
			ShadowLooper.idleMainLooper();
			// The sleep lets the pool threads run; tasks that post back to the main looper are run
			// on the next pass.
			Thread.sleep(50);
		} while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || !ShadowLooper.shadowMainLooper().isIdle());
	}
}
