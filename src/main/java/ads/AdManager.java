/*
 * Holds process-wide ad state in static fields, persists a generated device ID and starts ad SDKs.
 * loadOrCreateId creates the ID on first use and stores it encrypted in a private file, then
 * decrypts it on later calls. saveIpId copies that ID, encrypted under a second key, into another
 * file, and idsMatch compares the two. initAdNetwork starts AdMob or Unity Ads at most once each
 * per process. application must be set before any of these methods runs, since each one uses it.
 */
package ads;

import com.google.android.gms.ads.MobileAds;
import com.ralrodex.admanager.AppOpenManager;
import com.ralrodex.shingo.MyApplication;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.Locale;

import app.crypto.StringCipher;
import okhttp3.OkHttpClient;

abstract public class AdManager {
	
	public static MyApplication application;
	public static String appCode = "all";
	public static OkHttpClient httpClient;
	public static int tick;
	/**
	 * Read once when the class loads; AdBalancerFetcher sends it as the country parameter.
	 */
	public static String countryCode = Locale.getDefault().getCountry();
	public static boolean ipChecked = false;
	/**
	 * When true, idsMatch returns true without reading either file.
	 */
	public static boolean verified = false;
	
	public static boolean admobInitialized = false;
	public static boolean unityInitialized = false;
	public static String unityGameId = "YOUR_UNITY_GAME_ID";
	public static boolean appOpenEnabled = true;
	public final static ArrayList bannerNetworks = new ArrayList();
	public final static ArrayList interstitialNetworks = new ArrayList();
	public static AdNetwork defaultBannerNetwork = null;
	public static AdNetwork defaultInterstitialNetwork = null;
	public static int resumeCount = 0;
	public static boolean busy = false;
	/**
	 * UnityInterstitialShowListener increments this each time a Unity interstitial starts.
	 */
	public static int showCount = 0;
	public static int maxAttempts = 100;
	public static String rewardedAdUnitId = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
	public static String unityPlacementId = "Rewarded_Android";
	public static CookieManager cookieManager;
	public static boolean configLoaded = false;
	public static boolean started = false;
	public static String audience = "";

	public static void setBannersEnabled(boolean enabled) {
	}

	/**
	 * Nothing persists an ad config, so there is nothing to load.
	 */
	public static void loadSettings() {
	}

	public static boolean hasSavedConfig() {
		return false;
	}

	
	/**
	 * On first use, generates an ID, writes it encrypted to p.id and returns it; later calls read
	 * the whole file and decrypt it. On any exception the stack trace is printed and ID is
	 * returned as it stood: empty if reading or decrypting failed, or the generated ID if only the
	 * write failed.
	 */
	public static String loadOrCreateId() {
		File idFile = new File(application.getFilesDir(), "p.id");
        RandomAccessFile accessFile = null;
        String ID = "";
        
        try {
        	if (!idFile.exists()) {
        		ID = StringCipher.generateId(application);
        		accessFile = new RandomAccessFile(idFile, "rw");
                String e = StringCipher.encrypt("ID_FILE_KEY",ID);
                // writeBytes keeps only the low byte of each char, so the file is e.length() bytes
                // long, and the text comes back through new String(data) only if every char fits
                // in one byte.
                accessFile.writeBytes(e);
                accessFile.setLength(e.length());
                accessFile.close();
        	} else {
            	accessFile = new RandomAccessFile(idFile, "r");
                byte[] data = new byte[(int) accessFile.length()];
                accessFile.readFully(data);
                String e = new String(data);
                ID = StringCipher.decrypt("ID_FILE_KEY",e);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after the explicit close too; a second close on RandomAccessFile has no
            // effect.
            try {accessFile.close();} catch (Exception e) {};
        }
        
        return ID;
    }
	
	/**
	 * With clear set, deletes ip.id and returns. Otherwise it writes the device ID into ip.id only
	 * when that file is absent, so an existing file is never overwritten; loadOrCreateId may
	 * create p.id along the way.
	 */
	public static void saveIpId(boolean clear) {
		File idFile = new File(application.getFilesDir(), "ip.id");
		if (clear) {
		    idFile.delete();
			return;
		}
        RandomAccessFile accessFile = null;
        
        try {
        	if (!idFile.exists()) {
        		String ID = "";
        		ID = loadOrCreateId();
        		accessFile = new RandomAccessFile(idFile, "rw");
                String e = StringCipher.encrypt("IP_ID_FILE_KEY",ID);
                accessFile.writeBytes(e);
                accessFile.setLength(e.length());
                accessFile.close();
        	}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {accessFile.close();} catch (Exception e) {};
        }
    }
	
	/**
	 * Returns the decrypted content of ip.id, or an empty string when the file is missing or any
	 * step fails.
	 */
	public static String readIpId() {
		File pidFile = new File(application.getFilesDir(), "ip.id");
        RandomAccessFile accessFile = null;
        String ID = "";
        
        try {
        	if (pidFile.exists()) {
        		accessFile = new RandomAccessFile(pidFile, "r");
                byte[] data = new byte[(int) accessFile.length()];
                accessFile.readFully(data);
                String e = new String(data);
                ID = StringCipher.decrypt("IP_ID_FILE_KEY",e);
        	} 			
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {accessFile.close();} catch (Exception e) {};
        }
        
        return ID;
    }
	
	/**
	 * An empty ip.id result counts as no match. Otherwise ip.id is read and decrypted a second
	 * time and compared with the device ID, so both files must decrypt to the same text.
	 */
	public static boolean idsMatch() {
		if (verified) return true;
		
		boolean r = false;
	    
		try {
			String s = readIpId();
			if (s.equals("")) {
				return false;
			} else {
				r = readIpId().equals(loadOrCreateId());
			}
		} catch (Exception e) {
		}
		return r;
    }
	
	/**
	 * Names are compared case-sensitively here, unlike AdNetwork.isKnownNetwork. Each flag is set
	 * as soon as its SDK call returns, not when the init callback fires, so a repeat call does
	 * nothing. An AppOpenManager is created only with the first AdMob start.
	 */
	public static void initAdNetwork(AdNetwork adNetwork) {
		if (adNetwork == null) return;
		if (adNetwork.name.equals("admob") && !admobInitialized) {		
			MobileAds.initialize(application,new AdMobInitListener());
            if (appOpenEnabled) new AppOpenManager(application);
		    admobInitialized = true;
		} else 
		if (adNetwork.name.equals("unity")&& !unityInitialized) {
			UnityAds.initialize (application, unityGameId, false, new UnityInitListener());
			unityInitialized = true;
		}
	}
}
