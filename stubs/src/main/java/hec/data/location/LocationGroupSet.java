// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.location;

import java.util.HashSet;

public class LocationGroupSet extends HashSet<LocationGroup> {
}
