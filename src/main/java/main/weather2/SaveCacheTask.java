/*
 * Wraps WeatherManager.saveToCache as a Runnable, so each scheduled save writes on the background
 * executor.
 */
package main.weather2;

final class SaveCacheTask implements Runnable {
	private final WeatherManager manager;

	private SaveCacheTask(WeatherManager manager) {
		this.manager = manager;
	}

	public static Runnable create(WeatherManager manager) {
		return new SaveCacheTask(manager);
	}

	@Override
	public void run() {
		manager.saveToCache();
	}
}
