/*
 * Static helpers that query the device and app: screen size and resolution, SIM and phone details,
 * package version, connectivity state, network interface addresses and system settings. Most take
 * a Context and fetch a platform service by a decoded name. Several fall back to a default value
 * when the lookup fails, while others let exceptions through to the caller. Two pieces of static
 * state are shared across calls: a tablet check that runs once and a channel name that can be set
 * only while empty.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 手机设备信息
 */
public class DeviceInfo {
   
    /**
     * Set by the first isTablet call; from then on tabletResult is returned without reading the
     * screen again.
     */
    private static boolean tabletCacheSet;
    private static boolean tabletResult;
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    
    /**
     * @return Whether the screen size class is large or bigger.
     */
    private static boolean isLargeScreen(Context cxt) {
	// Masking leaves only the size class, whose constants rise from small to xlarge, so a masked 4
	// (xlarge) passes the test against 3 (large) and a 2 (normal) fails.
	int screenSize = (cxt.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getPhoneNumber(Context context) {
	String phoneNum = "";
	if (null != context) {
	    // Unlike the other telephony helpers this has no catch, so an exception from the service
	    // reaches the caller; getLine1Number may also return null.
	    TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	    phoneNum = phoneMgr.getLine1Number();
	}
	return phoneNum;
    }

    /**
     * 国家代号
     */
    public static String getLocaleCountryCode(Context context) {
	String result = null;
	Locale locale = Locale.getDefault();
	try {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	    if (tm != null) {
		result = tm.getSimCountryIso();
		if (result != null && !result.equals("")) {
		    // Lowercases both the locale language and the SIM country, e.g. "en" and "US" become
		    // "en" and "us", and combines them through a decoded format string.
		    result = String.format(StringDecryptor.decrypt(new byte[]{},new byte[]{}), locale.getLanguage().toLowerCase(), result.toLowerCase());
		}
	    }
	} catch (Throwable exp) {
	}

	// Reached when there is no service, the SIM country is null or empty, or the lookup threw; the
	// default locale then supplies both parts.
	if (result == null || result.equals("")) {
	    result = String.format(StringDecryptor.decrypt(new byte[]{},new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
	}

	return result == null ? StringDecryptor.decrypt(new byte[]{},new byte[]{}) : result;
    }

    /**
     * 手机的屏幕横向像素
     */
    public static int getScreenWidth(Context context) {
	return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSimOperator3(Context context) {
	String simOperator = StringDecryptor.decrypt(new byte[]{},new byte[]{});
	try {
	    if (null != context) {
		final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
		// The decoded default stays when the context is null or the call throws.
		simOperator = telephonyManager.getSimOperator();
	    }
	} catch (Throwable e) {
	}
	return simOperator;
    }

    /**
     * 检查是否是平板设备，结果只计算一次
     */
    public static boolean isTablet(Context context) {
	// Later calls ignore their context, so a configuration change after the first call does not
	// alter the answer.
	if (tabletCacheSet) {
	    return tabletResult;
	}
	tabletCacheSet = true;
	return tabletResult = isLargeScreen(context);
    }

    public static String getAppVersionName(Context context) {
	String versionName = null;
	try {
	    PackageManager manager = context.getPackageManager();
	    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
	    versionName = info.versionName;
	} catch (Exception e) {
	    e.printStackTrace();
	    // On failure the name becomes an empty string, but a package with no version name can
	    // still yield null.
	    versionName = "";
	}
	return versionName;
    }

    public static String getScreenResolution(Context context) {
	DisplayMetrics dm = new DisplayMetrics();
	WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	wm.getDefaultDisplay().getMetrics(dm);
	// Width and height come from the window service's default display and are joined by a decoded
	// separator, e.g. 1080, separator, 1920.
	return dm.widthPixels + StringDecryptor.decrypt(new byte[]{},new byte[]{}) + dm.heightPixels;
    }


    /**
     * 检查网络连接是否可用
     */
    public static boolean isNetworkConnected(Context context) {
	boolean result = false;
	if (context != null) {
	    try {
		// Only NoSuchFieldError is caught; other exceptions reach the caller, while a missing
		// service or no active network returns false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
		if (cm != null) {
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    result = netInfo != null && netInfo.isConnected();
		}
	    } catch (NoSuchFieldError e) {
		e.printStackTrace();
	    }
	}
	return result;
    }

    public static String getAndroidId(Context context) {
	String androidId = null;
	if (null != context) {
	    androidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	}
	return androidId;
    }

    private static String channelName;
    public static String getChannel(Context context) {
	// Never returns null; the context argument is not used.
	if (TextUtils.isEmpty(channelName)) {
	    return "";
	}
	return channelName;
    }

    /**
    * 获取本机网卡的mac地址
    */
   public static String getMacAddress() {  
       String macAddress= null;  
       StringBuffer buf = new StringBuffer();  
       NetworkInterface networkInterface= null;  
       try {  
           // Looks up the interface that owns the address from getLocalIpAddress; a null address,
           // interface or hardware address throws and is caught, leaving the result null.
           networkInterface= NetworkInterface.getByInetAddress(getLocalIpAddress());  
           byte[] addr= networkInterface.getHardwareAddress();  
           for (int i = 0; i < addr.length; i++) {  
               if (i != 0) {  
                   buf.append(':');  
               }  
               // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and prints "ff";
               // single digits are zero-padded, so bytes 10 and 255 give "0A:FF" after
               // uppercasing.
               String hex = Integer.toHexString(addr[i] & 0xFF);  
               if (hex.length() == 1) {  
                   hex = "0" + hex;  
               }  
               buf.append(hex);  
           }  
           macAddress= buf.toString().toUpperCase();  
       } catch (Exception e) {  
       }  
       return macAddress;  
   }  
   
   /** 
    * 获取第一个非回环的本机IP地址
    */  
   public static InetAddress getLocalIpAddress() {  
       try {  
           for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {  
               NetworkInterface intf = en.nextElement();  
               for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
                   InetAddress inetAddress = enumIpAddr.nextElement();  
                   // Returns the first address, in enumeration order, that is not loopback and
                   // whose text form lacks a decoded substring; null when none qualifies or
                   // listing fails.
                   if (!inetAddress.isLoopbackAddress() && ((inetAddress.getHostAddress().indexOf(StringDecryptor.decrypt(new byte[]{},new byte[]{}))==-1))) {  
                       return inetAddress;  
                   }  
               }  
           }  
       } catch (SocketException e) {  
           e.printStackTrace();  
       }  
       return null;  
   }  
   
   @SuppressWarnings("deprecation")
   public static boolean isWifiConnected(Context context) {
	boolean result = false;
	try {
	    if (context != null) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
		if (connManager != null) {
		    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		    // True only when the active network exists, is connected and has type TYPE_WIFI; every
		    // other path, including a swallowed exception, returns false.
		    if (networkInfo == null || !networkInfo.isConnected()) {
			return false;
		    }
		    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		    }
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return result;
    }

    public static void setChannel(String _channel) {
	// Only a null or empty current value is replaced, so the first non-empty channel wins and
	// later calls are ignored.
	if (TextUtils.isEmpty(channelName)) {
	    channelName = _channel;
	}
    }

    public static int getAppVersionCode(Context context) {
	int versionCode = 0;
	try {
	    PackageManager manager = context.getPackageManager();
	    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
	    versionCode = info.versionCode;
	} catch (Exception e) {
	    // Returns 0 when the package lookup fails.
	    e.printStackTrace();
	}
	return versionCode;
    }

    public static String getNetworkType(Context context) {
	String netType = "";
	try {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	    NetworkInfo info = cm.getActiveNetworkInfo();

	    // No active network gives an empty string, and so does any exception such as a null
	    // service, since netType starts empty.
	    if (info == null) {
		return "";
	    }

	    int nType = info.getType();
	    if (nType == ConnectivityManager.TYPE_WIFI) {
		netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
	    } else if (nType == ConnectivityManager.TYPE_MOBILE) { // mobile network
		int networkType = info.getSubtype();
		// Mobile subtypes fall into four groups, each with its own decoded label; the raw numbers
		// match the constants named beside them, so subtype 13 takes the label after case 13 and
		// an unlisted subtype takes the default label.
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case 7: //TelephonyManager.NETWORK_TYPE_1xRTT:
		case 11://TelephonyManager.NETWORK_TYPE_IDEN:
		    netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
		    break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case 15: //TelephonyManager.NETWORK_TYPE_HSPAP:
		case 14: //TelephonyManager.NETWORK_TYPE_EHRPD:
		    netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
		    break;
		case 13: //TelephonyManager.NETWORK_TYPE_LTE:
		    netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
		    break;
		default:
		    netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
		    break;
		}
	    }else{
		// Any connection type other than wifi or mobile gets this separate label.
		netType = StringDecryptor.decrypt(new byte[]{},new byte[]{});
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return netType;
    }
    
    @SuppressWarnings("deprecation")
    public static String getSimCountry(Context context){
	String country = null;
	try {
	    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	    if (tm != null) {
		country = tm.getSimCountryIso();
	    }
	} catch (Throwable exp) {

	}
	// The SIM value is returned as given, not lowercased; only the locale fallback is lowercased,
	// and because getCountry does not return null the result is never null.
	if(country == null || country.equals("")){
	    country = Locale.getDefault().getCountry().toLowerCase();
	}
	return country;
    }
    
    public static String getDeviceId2(final Context context) {
            // No null checks and no catch, so a null context, missing service or refused call
            // throws to the caller.
            return ((TelephonyManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{},new byte[]{}))).getDeviceId();
    }
            
}
