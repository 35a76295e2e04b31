/*
 * Holds an SQL identifier as a key, pairing its raw text with vendor, object kind and a normalized
 * form. All four fields are final, and the normalized form is computed once in the constructor.
 * equals compares vendor and object kind by identity, then hands the raw texts to the vendor-aware
 * SQLUtil.compareIdentifier. hashCode mixes the lower-cased normalized name with kind and vendor.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.ESQLDataObjectType;

public final class Identifier {
	private final String identifier;
	private final EDbVendor vendor;
	private final ESQLDataObjectType sqlDataObjectType;
	private final String normalizeIdentifier;

	public Identifier(EDbVendor vendor, ESQLDataObjectType sqlDataObjectType,
			String identifier) {
		this.vendor = vendor;
		this.sqlDataObjectType = sqlDataObjectType;
		this.identifier = identifier;
		// The normalized name depends on vendor and object kind, so those are assigned first and
		// passed along.
		this.normalizeIdentifier = SQLUtil.getIdentifierNormalName(vendor,
				identifier, sqlDataObjectType);
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * @return the vendor
	 */
	public EDbVendor getVendor() {
		return vendor;
	}

	/**
	 * if the identifier is a table/column/alias name, or something else.
	 * 
	 * @return the sqlDataObjectType
	 */
	public ESQLDataObjectType getSqlDataObjectType() {
		return sqlDataObjectType;
	}

	/**
	 * @return the normalizeIdentifier
	 */
	public String getNormalizeIdentifier() {
		return normalizeIdentifier;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Lower-casing makes the hash ignore letter case: normalized names ORDERS and orders
		// contribute the same value.
		result = prime
				* result
				+ ((normalizeIdentifier == null) ? 0 : normalizeIdentifier
						.toLowerCase().hashCode());
		result = prime
				* result
				+ ((sqlDataObjectType == null) ? 0 : sqlDataObjectType
						.hashCode());
		result = prime * result + ((vendor == null) ? 0 : vendor.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Identifier other = (Identifier) obj;
		if (sqlDataObjectType != other.sqlDataObjectType)
			return false;
		if (vendor != other.vendor)
			return false;
		// A null normalized name matches only another null. Otherwise the raw identifiers, not the
		// normalized ones, are compared using this instance's vendor and kind.
		if (normalizeIdentifier == null) {
			if (other.normalizeIdentifier != null)
				return false;
		} else {
			if (!SQLUtil.compareIdentifier(vendor, sqlDataObjectType,
					identifier, other.identifier)) {
				return false;
			}
		}
		return true;
	}

}
