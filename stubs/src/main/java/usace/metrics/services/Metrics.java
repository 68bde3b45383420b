// Stand-in for the maker's usace.metrics library: only what this plug-in calls.
package usace.metrics.services;

public class Metrics {
	private final String _name;

	public Metrics(String name) { _name = name; }
	public Timer createTimer() { return new Timer(); }
}
