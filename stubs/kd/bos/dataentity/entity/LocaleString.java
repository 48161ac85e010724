// Stand-in for the platform's localised text: holds the text of the current locale.
package kd.bos.dataentity.entity;

public class LocaleString {
	private final String value;

	public LocaleString(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
