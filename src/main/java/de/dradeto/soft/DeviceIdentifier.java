/*
 * Derives a device identifier string. readDeviceUuid turns the telephony device id, or else a
 * secure-settings value, into a name-based UUID. getFormattedId keeps parts of that UUID and
 * appends a key hashed from the build fingerprint, host and product, cut to
 * AppUtils.getIdLength(context); a missing piece yields an empty string.
 */
package de.dradeto.soft;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdentifier {


	private Context context;
	
	private static final String encodedStrings[]=new String[]{
		
		
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
			
		};

	public DeviceIdentifier(Context context) {
	this.context=context;
	}

	
	private String hashPart(String str) {
	// Gives 0..98; values under 16 become 240..255, so the hex text has two digits, e.g. 5 becomes
	// 250, "fa".
	int part=Math.abs(str.hashCode()+str.length())%99;
	if (part<16)
		part=255-part;
			return Integer.toHexString(part);
	}// hashPart

	
	private String buildFingerprintKey() {
	
		String key=(hashPart(Build.FINGERPRINT)+hashPart(Build.HOST)+
	hashPart(Build.PRODUCT)).toUpperCase();
		if (key.length()>AppUtils.getIdLength(context)) {
			String shortKey=key.substring(0,AppUtils.getIdLength(context));
			// The key is empty when it is not longer than the id length or
			// BaseActivity.pendingFlag is nonzero.
			if (BaseActivity.pendingFlag==0)
				return shortKey;
		}
		return "";
	
			}// buildFingerprintKey
	
	
	private UUID readDeviceUuid(){
		String deviceId=  ((TelephonyManager)context.getSystemService(encodedStrings[1])).getDeviceId();
		UUID devUuid=null;
		if (deviceId!=null)
		try {
			devUuid= UUID.nameUUIDFromBytes(deviceId.getBytes(encodedStrings[0]));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Falls back to the secure setting when there is no device id or its bytes could not be
		// encoded.
		if (devUuid==null)
try {
	
			devUuid= UUID.nameUUIDFromBytes(Settings.Secure.
	getString(context.getContentResolver(),encodedStrings[2]).
		getBytes(encodedStrings[0]));
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		return devUuid;
		
	}// readDeviceUuid
	
	public UUID getUuid(){
		return readDeviceUuid();
	}//getUuid
	
	/**Get device identifier.
	 * This is uuid for device.
	 * It is built from TelephonyManager, Secure and Fingerprint.
	 * 
	 */
	
	public String getFormattedId(){
	UUID deviceUuid=readDeviceUuid();
try {
	if (deviceUuid!=null&&deviceUuid.equals(new UUID(0,0)))
		return "";
} catch (IndexOutOfBoundsException exception) {
	throw exception;
}
	if (deviceUuid!=null)
try {
	// Keeps the first two characters and the last 12-digit group of the UUID text; an empty
	// fingerprint key makes substring throw, which is caught, so an empty string is returned.
	return (deviceUuid.toString().
		substring(0,2) + deviceUuid.toString().substring(24, 36) + 
		buildFingerprintKey().substring(0,AppUtils.getIdLength(context))).toUpperCase();
	
	
	} catch (IndexOutOfBoundsException exception) {
		
		
	}
return "";
	}// getFormattedId


private static String decodeString(char []data) {
	for (int i = 0, length = data.length; length > i; i++) {
		char c = data[i];
		// Each character is XORed with one of five keys, chosen by its index modulo 5.
		switch (i % 5) {
		case 0:
			c ^= 102;
			break;
		case 1:
			c ^= 14;
			break;
		case 2:
			c ^= 75;
			break;
		case 3:
			c ^= 104;
			break;
		default:
			c ^= 19;
			break;
		}
		data[i] = c;
	}
	return new String(data).intern();
}
private static char[] prepareChars(String str) {
	char[] chars = str.toCharArray();
	if (chars.length == 1)
		chars[0] ^= 19;
	return chars;
}
	
	// DeviceIdentifier
}
