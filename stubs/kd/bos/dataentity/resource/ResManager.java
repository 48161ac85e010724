// Stand-in for the platform's resource manager: gives the default text of a resource.
package kd.bos.dataentity.resource;

public class ResManager {
	public static String loadKDString(String defaultText, String resourceId, String systemType, Object... args) {
		return defaultText;
	}
}
