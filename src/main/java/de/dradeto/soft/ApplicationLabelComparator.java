/*
 * Orders installed applications by their user-visible label, using a Collator built once for the
 * locale in localeLanguage. Each comparison loads both labels anew from the PackageManager, so
 * sorting n entries loads labels about n log n times.
 */
package de.dradeto.soft;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ApplicationLabelComparator implements Comparator<ApplicationInfo> {
	private static final String localeLanguage = xorDecode(toDecodeChars(""));

	final Portal portal;
	final PackageManager packageManager;
	final Collator collator;

	ApplicationLabelComparator(Portal portal, PackageManager packageManager) {
		this.portal = portal;
		this.packageManager = packageManager;

		this.collator = Collator.getInstance(new Locale(localeLanguage, ""));
	}

	/**
	 * Each char is XORed in place with one of five keys, picked by its index modulo 5 (index 7
	 * takes case 2), and the resulting string is interned.
	 */
	private static String xorDecode(char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; i++) {
			char a1 = chars[i];
			int i1 = 0;

			switch (i % 5) {
				case 0:
					i1 = 34;
					break;
				case 1:
					i1 = 79;
					break;
				case 2:
					i1 = 6;
					break;
				case 3:
					i1 = 70;
					break;
				default:
					i1 = 45;
					break;
			}

			(chars)[i] = (char) (a1 ^ i1);
		}

		return (new String(chars).intern());
	}

	/**
	 * A one-char input gets an extra XOR with the default-case key before xorDecode applies its
	 * index-0 key; longer inputs pass through unchanged.
	 */
	private static char[] toDecodeChars(String value) {
		char[] chars = value.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 45;

		return (chars);
	}

	@Override
	public int compare(ApplicationInfo lhs, ApplicationInfo rhs) {
		CharSequence sa = lhs.loadLabel(packageManager);
		CharSequence sb = rhs.loadLabel(packageManager);
		return collator.compare(sa, sb);
	}
}
