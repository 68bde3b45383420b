// Stand-in for the maker's usace.metrics library: only what this plug-in calls.
package usace.metrics.services;

import java.util.LinkedHashMap;
import java.util.Map;

public class Timer {
	private final Map<String, Object> _properties = new LinkedHashMap<>();
	private long _elapsedNanos;

	public Context start() { return new Context(this); }
	public synchronized void setProperties(Map<String, Object> properties) { _properties.putAll(properties); }
	private synchronized void record(long nanos) { _elapsedNanos += nanos; }

	public static class Context implements AutoCloseable {
		private final Timer _timer;
		private final long _start = System.nanoTime();

		private Context(Timer timer) { _timer = timer; }

		@Override
		public void close() { _timer.record(System.nanoTime() - _start); }
	}
}
