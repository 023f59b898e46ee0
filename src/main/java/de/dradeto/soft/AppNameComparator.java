/*
 * Orders installed applications by their user-visible label, comparing the labels with a Collator
 * built for a locale whose language tag is produced at class load by an XOR character transform.
 * The PackageManager is used to load each label; the owner reference is stored but not read here.
 */
package de.dradeto.soft;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 *
 * Klasse AppNameComparator
 *
 */
class AppNameComparator implements Comparator<ApplicationInfo>
{
    final PackageManager packageManager;
    final Collator collator;
    final DefaultPlayerChooser owner;

    AppNameComparator(DefaultPlayerChooser owner, PackageManager packageManager)
    {
        this.owner = owner;
        this.packageManager = packageManager;
        // localeTag is a static field, so it is already initialized when the first instance is
        // constructed.
        this.collator = Collator.getInstance(new Locale(localeTag, ""));
    }

    private static final String localeTag = decode(toChars(""));

    /**
     * A one-character input has its single char XORed with 0x20 before decode; inputs of any other
     * length pass through unchanged.
     */
    private static char[] toChars(String string)
    {
        char[] chars = string.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x20;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        final int chLength = chars.length;
        for (int i = 0; chLength > i; i++)
        {
            int r;

            // The XOR key repeats every five positions: index 0 uses 0x40, while index 6 uses 0x77
            // because 6 % 5 is 1.
            switch (i % 0x05)
            {
                case 0:
                    r = 0x40;
                    break;
                case 1:
                    r = 0x77;
                    break;
                case 2:
                    r = 0x09;
                    break;
                case 3:
                    r = 0x72;
                    break;
                default:
                    r = 0x20;
                    break;
            }
            chars[i] ^= r;
        }
        return new String(chars).intern();
    }

    @Override
    public int compare(ApplicationInfo a, ApplicationInfo b)
    {
        // Labels are loaded anew on every comparison, so a sort loads each label many times rather
        // than once.
        CharSequence appA = a.loadLabel(packageManager);
        CharSequence appB = b.loadLabel(packageManager);
        return collator.compare(appA, appB);
    }
}
