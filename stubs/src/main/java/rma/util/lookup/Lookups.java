// Stand-in for the maker's rma.util library: only what this plug-in calls.
package rma.util.lookup;

import org.openide.util.Lookup;

public final class Lookups {
	public static Lookup forPath(String path) { return org.openide.util.lookup.Lookups.forPath(path); }
}
