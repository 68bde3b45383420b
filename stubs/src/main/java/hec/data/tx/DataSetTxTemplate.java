// Stand-in for the maker's hec.data library: only what this plug-in calls.
package hec.data.tx;

public class DataSetTxTemplate {
}
