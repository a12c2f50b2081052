// Stand-in for OpenUDID (not served): an id made once per process.
package org.OpenUDID;

import java.util.UUID;

public class OpenUDID_manager {
	private static final String OPEN_UDID = UUID.randomUUID().toString().replace("-", "");

	public static String getOpenUDID() {
		return OPEN_UDID;
	}
}
