/*
 * Answers whether a name is an SQL keyword for a vendor by asking the shared keywordChecker. Three
 * methods try each version the checker lists for the vendor and stop at the first version that
 * reports a keyword. isLatestVersionKeyword checks only the vendor's latest version. Qualified
 * names are split with SQLUtil.parseNames before the check. Any exception, an empty or null
 * version list, or a name without a parser yields false instead of propagating.
 */
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.nodes.TObjectName;

import java.util.List;

public class KeywordUtil {

	public static boolean isKeyword(TObjectName object) {

		if (object == null)
			return false;

		// The vendor comes from the parser attached to the name, so a name with no parser counts
		// as not a keyword.
		if (object.getGsqlparser() == null)
			return false;

		try {
			EDbVendor vendor = object.getGsqlparser().getDbVendor();
			List<String> versions = keywordChecker
					.getAvailableDbVersions(vendor);

			if (versions != null && versions.size() > 0) {
				for (int i = 0; i < versions.size(); i++) {

					// The same split is recomputed on every version pass, although the text does
					// not change between passes.
					List<String> segments = SQLUtil.parseNames(object
							.toString());
					// only the last part of a qualified name is checked

					boolean result = keywordChecker.isKeyword(
							segments.get(segments.size() - 1), object
									.getGsqlparser().getDbVendor(), versions
									.get(i), false);

					// The fourth argument false, the slot the third overload fills with
					// reservedOnly, lets non-reserved keywords count too.
					if (result == true)
						return result;

				}
			} else
				return false;

			return false;

		} catch (Exception e) {
			// Any failure, including get(-1) throwing on an empty segment list, is reported as not
			// a keyword.
			return false;
		}
	}

	/**
	 * Same search as the TObjectName overload, but with the vendor given directly.
	 */
	public static boolean isKeyword(String text, EDbVendor vendor) {

		try {

			List<String> versions = keywordChecker
					.getAvailableDbVersions(vendor);

			if (versions != null && versions.size() > 0) {
				for (int i = 0; i < versions.size(); i++) {

					List<String> segments = SQLUtil.parseNames(text);
					// only the last part of a qualified name is checked

					boolean result = keywordChecker.isKeyword(
							segments.get(segments.size() - 1), vendor,
							versions.get(i), false);

					if (result == true)
						return result;

				}
			} else
				return false;

			return false;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * reservedOnly is passed through unchanged to the checker for every version tried.
	 */
	public static boolean isKeyword(String text, EDbVendor vendor,
			boolean reservedOnly) {

		try {

			List<String> versions = keywordChecker
					.getAvailableDbVersions(vendor);

			if (versions != null && versions.size() > 0) {
				for (int i = 0; i < versions.size(); i++) {

					List<String> segments = SQLUtil.parseNames(text);
					// only the last part of a qualified name is checked

					boolean result = keywordChecker.isKeyword(
							segments.get(segments.size() - 1), vendor,
							versions.get(i), reservedOnly);

					if (result == true)
						return result;

				}
			} else
				return false;

			return false;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Checks only the version the checker reports as latest; a null latest version means false.
	 */
	public static boolean isLatestVersionKeyword(String text, EDbVendor vendor,
			boolean reservedOnly) {
		try {

			String latestVersion = keywordChecker.getDbLatestVersion(vendor);

			if (latestVersion == null)
				return false;

			List<String> segments = SQLUtil.parseNames(text);
			// only the last part of a qualified name is checked

			boolean result = keywordChecker.isKeyword(
					segments.get(segments.size() - 1), vendor, latestVersion,
					reservedOnly);

			if (result == false)
				return false;

			return result;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Prints each EDbVendor value with the checker's latest version for it, one line per vendor.
	 */
	public static void main(String[] args) {

		for (EDbVendor vendor : EDbVendor.values()) {
			System.out.println(vendor.name() + ": "
					+ keywordChecker.getDbLatestVersion(vendor));
		}

	}
}
