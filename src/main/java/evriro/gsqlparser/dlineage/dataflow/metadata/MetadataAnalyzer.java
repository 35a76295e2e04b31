/*
 * Generic contract that turns vendor-specific metadata of type T into a dataflow model.
 */
package evriro.gsqlparser.dlineage.dataflow.metadata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.dlineage.dataflow.model.xml.dataflow;

public interface MetadataAnalyzer<T> {

	public dataflow analyzeMetadata(EDbVendor dbVendor, T metadata);
	
}
