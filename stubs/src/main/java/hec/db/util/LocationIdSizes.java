// Stand-in for the maker's hec.db library: only what this plug-in calls.
package hec.db.util;

public class LocationIdSizes {
}
