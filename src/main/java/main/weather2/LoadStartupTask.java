/*
 * Wraps WeatherManager.startup as a Runnable, so start can run the cache load on the background
 * executor.
 */
package main.weather2;

final class LoadStartupTask implements Runnable {
	private final WeatherManager manager;

	private LoadStartupTask(WeatherManager manager) { this.manager = manager; }

	public static Runnable create(WeatherManager manager) {
		return new LoadStartupTask(manager);
	}

	@Override
	public void run() {
		manager.startup();
	}
}
