/*
 * Static helpers shared by the app's screens. initDirectories derives the storage folder paths
 * from the app's private files directory and creates them; those static path fields stay empty
 * strings until it runs. Settings and stats live in static fields, and saveSettings and saveStats
 * write them as serialized objects to private storage. A usage counter in st.dat is read by
 * readStoredValue and raised by addStoredValue, and showLimitDialog compares it with a limit to
 * pick which dialog to show. The remaining methods cover image decoding with EXIF rotation, a
 * plain HTTP GET, dialogs, toasts posted to the UI thread, view-tree walks and time formatting.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.TextJoin;
import com.ralrodex.shingo.MyApplication;
import com.ralrodex.shingo.R;
import com.ralrodex.shingo.Settings;
import com.ralrodex.shingo.ShowMainScreen;
import com.ralrodex.shingo.ShowMatch;
import com.ralrodex.shingo.Stats;

import ads.BaseAdActivity;
import backend.Backend;
import app.crypto.StringCipher;
import sync.FieldSender;
import sync.RecordSender;
import sync.ResultHolder;
import app.toast.ToastRunnable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public abstract class AppHelper {

    static {
        Locale.getDefault().getCountry();
        new Hashtable<>();
    }
    
    /**
     * Base of the report server addresses below; the system property shingo.reportServer replaces it.
     */
    public static final String reportServer = System.getProperty("shingo.reportServer", "https://www.app-vendor.example");

    /**
     * Each address below is reportServer plus a fixed path, computed once when the class loads, so
     * the system property has to be set before AppHelper is first touched.
     */
    public static final String siteUrl = reportServer + "/sr";

    public static final String uploadReportUrl = reportServer + "/appscripts/uploadreport.php";

    public static final String deleteReportUrl = reportServer + "/appscripts/delreport.php";

    public static final String templateUrl = reportServer + "/sr/template.html";
    
    public static final int[] imageIds = {
        R.drawable.players1,
        R.drawable.referees2,
        R.drawable.referees1,
        R.drawable.players5,
        R.drawable.teams2,
        R.drawable.players2,
        R.drawable.players6,
        R.drawable.coaches3,
        R.drawable.suits1,
        R.drawable.teams3
    };

    /**
     * Key given to StringCipher for both writing and reading the st.dat counter; a value that then
     * fails to decrypt or parse is read back as 0.
     */
    public static final String cipherKey = "SSR";
    
    /**
     * appDir becomes the app's private files directory and each other path is a subfolder of it;
     * all of them are empty until initDirectories has run.
     */
    public static String appDir = "";
    
    public static String matchesDir = "";
    
    public static String dataDir = "";
    
    public static String teamsDir = "";
    
    public static String playersDir = "";
    
    public static String refereesDir = "";
    
    public static String coachesDir = "";
    
    public static String tempDir = "";
    
    public static String suitsDir = "";
    
    /**
     * saveSettings and saveStats serialize these exact objects, so Settings and Stats have to stay
     * Serializable for the save to succeed.
     */
    public static Settings settings = new Settings();
    
    public static Stats stats = new Stats();
    
    public static final int[] iconIds = {
        R.drawable.panini,
        R.drawable.glasses1,
        R.drawable.shinguards1,
        R.drawable.matchball,
        R.drawable.football1,
        R.drawable.flags2,
        R.drawable.weather7
    };
    
    public static final String marvelFontPath = "fonts/marvel.ttf";
    
    public static final String bitstreamFontPath = "fonts/bitstream.ttf";
    
    /**
     * Returns the whole response body as text. Each line is read without its terminator and
     * rejoined with a newline, so CRLF endings come back as plain newlines and a trailing newline
     * is always added. Connect and read each time out after 10 seconds with an IOException, and an
     * error status makes getInputStream throw as well.
     */
    public static String httpGetText(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("GET");
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        
        String buffer = "", line = "";

        while((line = reader.readLine()) != null){
            buffer += line + "\n";
        }
        
        reader.close();
        
        return buffer;
    }

    /**
     * Has to run before any code uses the directory fields.
     */
    public static void initDirectories(ShowMainScreen appContext) {
    	
    	appDir = appContext.getFilesDir().getAbsolutePath();
    	
        // Each path is appDir joined with a fixed subfolder name through TextJoin.
        matchesDir = TextJoin.append(new StringBuilder(), appDir, "/matches");
    	dataDir = TextJoin.append(new StringBuilder(), appDir, "/data");
    	teamsDir = TextJoin.append(new StringBuilder(), appDir, "/teams");
    	playersDir = TextJoin.append(new StringBuilder(), appDir, "/players");
    	refereesDir = TextJoin.append(new StringBuilder(), appDir, "/referees");
    	coachesDir = TextJoin.append(new StringBuilder(), appDir, "/coaches");
    	tempDir = TextJoin.append(new StringBuilder(), appDir, "/temp");
    	suitsDir = TextJoin.append(new StringBuilder(), appDir, "/suits");
    	
    	File rootDir = new File(AppHelper.matchesDir);
        
        // mkdirs also creates missing parents; it returns false when the directory already exists,
        // which is ignored here, so repeated calls leave existing folders as they are.
        rootDir.mkdirs();
        
        rootDir = new File(dataDir);
        rootDir.mkdirs();
        rootDir = new File(teamsDir);
        rootDir.mkdirs();
        
        rootDir = new File(refereesDir);
        rootDir.mkdirs();
        
        rootDir = new File(matchesDir);
        rootDir.mkdirs();
        
        rootDir = new File(playersDir);
        rootDir.mkdirs();
        
        rootDir = new File(coachesDir);
        rootDir.mkdirs();
        
        rootDir = new File(tempDir);
        rootDir.mkdirs();
        
    }

    /**
     * Decodes imageFile scaled down toward maxSize on its longer side, then rotates it upright by
     * its EXIF orientation tag. Only the 90, 180 and 270 degree tags rotate; every other value,
     * including mirrored ones, leaves it at 0. A 4000x3000 photo with maxSize 800 gives a sample
     * size of 5, which the decoder may round down to a power of two (4), for about 1000x750.
     */
    public static Bitmap decodeRotatedBitmap(int maxSize, String imageFile) throws IOException {
    	
    	int rotate = 0;
    	
		ExifInterface ei = new ExifInterface(imageFile);
		String value = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
		
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		
		// A missing tag counts as normal, while a non-numeric tag makes parseInt throw
		// NumberFormatException out of this method.
		if (value != null) {
			orientation = Integer.parseInt(value);
		}
		
		switch (orientation) {
		    case ExifInterface.ORIENTATION_ROTATE_90:
		        rotate = 90;
		        break;
		    case ExifInterface.ORIENTATION_ROTATE_180:
		        rotate = 180;
		        break;
		    case ExifInterface.ORIENTATION_ROTATE_270:
		        rotate = 270;
		        break;
		}
		
		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);
		
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// This first pass reads only the dimensions, without allocating pixels, so the sample size
    	// can be chosen before the full decode.
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(imageFile, options);
    	
    	int width = options.outWidth;
    	int height = options.outHeight;
    	
    	int inSampleSize = 1;
    	
    	// Images within maxSize on both sides decode at full size. Because of Math.round, a side
    	// only a little larger is not reduced: 1100 / 800 = 1.375 rounds to 1, so the result can
    	// exceed maxSize.
    	if (height > maxSize || width > maxSize) {
    		if (width >= height) {
    			inSampleSize = Math.round((float)width / (float)maxSize);
    		} else {
    			inSampleSize = Math.round((float)height / (float)maxSize);
    		}
    	}
    	
    	// Fresh options turn inJustDecodeBounds off again for the real decode.
    	options = new BitmapFactory.Options();
    	options.inSampleSize = inSampleSize;
    	
    	Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
    	
    	// decodeFile returns null for an unreadable file, and the getWidth call then throws; for
    	// rotate 0 the matrix is the identity.
    	bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    	
    	return bitmap;
    }

    /**
     * Sends category and action through a RecordSender with a fresh ResultHolder, using the
     * Backend of the application object, which must be a MyApplication or the cast throws
     * ClassCastException.
     */
    public static void sendRecord(Activity activity, String category, String action) {
    	
    	final MyApplication application = (MyApplication) activity.getApplication();
    	
    	final Backend backend = application.getBackend();
    	
    	final ResultHolder dataHolder = new ResultHolder();
    	
		RecordSender helper = new RecordSender(dataHolder, category, action);
		
		helper.send(backend);
    	
    }
    
    /**
     * Same route as sendRecord, but with a FieldSender whose public field is set before send is
     * called.
     */
    public static void sendRecordWithField(Activity activity, String name, String field) {

    	final MyApplication application = (MyApplication) activity.getApplication();
    	
    	final Backend backend = application.getBackend();
    	
    	final ResultHolder dataHolder = new ResultHolder();
    	
    	FieldSender helper = new FieldSender(dataHolder, name);
		
		helper.field = field;
		
		helper.send(backend);
    	
    }
    	
    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable(Activity activity) {

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    /**
     * Creates the target directory and copies the whole source file into it under toFileName,
     * replacing any file already there. Any failure, such as a missing source, is printed and
     * shown as a standard error toast on the match screen instead of being thrown.
     */
    public static void copyMatchFile(String fromPath, String fromFileName, String toPath, String toFileName, ShowMatch appContext) {

        FileChannel src = null;
        FileChannel dst = null;
        try{
            File dirFrom = new File(fromPath);
            File dirTo = new File(toPath);
            dirTo.mkdirs();
        
            File sourceLocation = new File(dirFrom, fromFileName);            
            File targetLocation = new File(dirTo, toFileName);
            src = new FileInputStream(sourceLocation).getChannel();
            dst = new FileOutputStream(targetLocation).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
        } catch (Exception e) {
            e.printStackTrace();        
            showToast(appContext, appContext.getResources().getString(R.string.err_standard), Toast.LENGTH_SHORT);           
        } finally {
            // Closing an already closed channel has no effect. If opening failed, the channel is
            // null, and the NullPointerException from close is swallowed by the empty catch.
            try {
                src.close();
                dst.close();
            } catch(Exception e) { }
        }
            
    }
    
    /**
     * Overwrites targetLocation with the full contents of sourceLocation and lets IOException
     * reach the caller; once both channels are open, both are closed even when the transfer fails.
     */
    public static void copyFile(File sourceLocation, File targetLocation) throws IOException  {
        FileChannel src = new FileInputStream(sourceLocation).getChannel();
        FileChannel dst = new FileOutputStream(targetLocation).getChannel();
        try
        {
            src.transferTo(0, src.size(), dst);
        }
        finally
        {
            if(src != null){
                src.close();
            }
            if(dst != null){
                dst.close();
            }
        }
    }

    /**
     * Shows a dialog that back press does not close. The button held as okButton goes to
     * DialogActionListener with the dialog and r, and the other button goes to
     * DismissClickListener.
     */
    public static void showActionDialog(final BaseAdActivity appContext, String message, final Runnable r) {
        
        final Dialog d = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.alert_layout);
        TextView txtMessage = (TextView) d.findViewById(R.id.alertTextView);
        txtMessage.setText(message);
        Button okButton = (Button) d.findViewById(R.id.Button2);
        Button cancelButton = (Button) d.findViewById(R.id.ayButton);
        // A null typeface resets the text to the default font.
        txtMessage.setTypeface(null);
        
        okButton.setOnClickListener(new DialogActionListener(d, r));

        cancelButton.setOnClickListener(new DismissClickListener(d, 1));

        d.setCancelable(false);
        
        d.show();
        
    }

    /**
     * Picks one of two dialogs by comparing the st.dat counter with limit. At or above it (for
     * example counter 5, limit 5), the alert_layout dialog is shown with its button wired to
     * StatsSaveClickListener. Below it (for example 3 of 5), the alert_free dialog is shown, and
     * its reward panel appears only when reward is non-null.
     */
    public static void showLimitDialog(final BaseAdActivity appContext, final int limit, final Runnable r, final Runnable reward) {
        
        int accessed = AppHelper.readStoredValue(appContext);

        if (accessed >= limit) {

            final Dialog d = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.alert_layout);
            TextView txtMessage = (TextView) d.findViewById(R.id.alertTextView);
            txtMessage.setTypeface(null);
            // The format argument puts limit, as a string, into the no_save text.
            txtMessage.setText(appContext.getString(R.string.no_save, limit +""));
            Button okButton = (Button) d.findViewById(R.id.Button2);
            okButton.setTypeface(null);
            Button cancelButton = (Button) d.findViewById(R.id.ayButton);
            cancelButton.setTypeface(null);

            okButton.setOnClickListener(new StatsSaveClickListener(appContext, limit, d, r));

            cancelButton.setOnClickListener(new DismissClickListener(d, 2));

            d.setCancelable(false);
            // Neither back press nor a touch outside closes this dialog, so only its buttons do.
            d.setCanceledOnTouchOutside(false);
            d.show();

        } else {

            // This branch leaves the dialog cancelable, unlike the one above.
            final Dialog d = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.alert_free);
            TextView txtMessage = (TextView) d.findViewById(R.id.alertTextView);
            txtMessage.setTypeface(null);
            txtMessage.setText(appContext.getString(R.string.alert_limit_exceeded, limit +""));
            Button rewardButton = (Button) d.findViewById(R.id.Button1);
            rewardButton.setTypeface(null);
            Button okButton = (Button) d.findViewById(2131230919);
            okButton.setTypeface(null);

            if(reward != null){
                LinearLayout panel1 = (LinearLayout) d.findViewById(R.id.returnedLayoutReward);
                panel1.setVisibility(View.VISIBLE);
                txtMessage.setTypeface(null);
                txtMessage.setText(appContext.getString(R.string.alert_limit_exceeded, limit +""));
                ((TextView) d.findViewById(R.id.payTextView4)).setTypeface(null);
                Button okReward = (Button) d.findViewById(R.id.Button2Reward);
                okReward.setTypeface(null);
                // The reward button's first compound drawable has to be an AnimationDrawable; a
                // missing or different drawable makes this line throw. start makes it animate.
                AnimationDrawable anim = (AnimationDrawable) okReward.getCompoundDrawables()[0];
                anim.start();

                okReward.setOnClickListener(new ConfirmDeleteClickListener(d, appContext, reward));
                
                txtMessage.setText(appContext.getString(R.string.alert_limit_exceeded, limit +""));
                
            }

            // Both buttons use DialogClickListener, but with their arguments in opposite order,
            // which selects different constructors.
            rewardButton.setOnClickListener(new DialogClickListener(appContext, d));

            okButton.setOnClickListener(new DialogClickListener(d, appContext));

            d.show();

        }
        
    }

    /**
     * Replaces settings.dat in private storage (MODE_PRIVATE). A failed write shows a toast and keeps
     * the old in-memory settings.
     */
    public static void saveSettings(BaseAdActivity appContext) {
        
        ObjectOutputStream os = null;
	    
	    try
	    {
	    	FileOutputStream outStream = appContext.getApplicationContext().openFileOutput("settings.dat", Context.MODE_PRIVATE);
	        os = new ObjectOutputStream(outStream);
	        os.writeObject(AppHelper.settings);
	    }
	    catch (Exception e)
	    {
	        showToast(appContext, appContext.getResources().getString(R.string.err_data_save), Toast.LENGTH_SHORT);           
	    }
	    finally
	    {
	        // os is still null if opening failed, and the NullPointerException from close is then
	        // swallowed; closing also closes the file stream beneath it.
	        try {
	            os.close();
	        } catch (Exception e) { }
	    }
	    
    }

    /**
     * Serializes AppHelper.stats to stats.dat in private storage, replacing the previous file;
     * unlike saveSettings, a failure shows nothing to the user.
     */
    public static void saveStats(Activity appContext) {
       
	    ObjectOutputStream os = null;
	    
	    try
	    {
	    	FileOutputStream outStream = appContext.getApplicationContext().openFileOutput("stats.dat", Context.MODE_PRIVATE);
	        os = new ObjectOutputStream(outStream);
	        os.writeObject(AppHelper.stats);
	    }
	    catch (Exception e)
	    {
			// A write failure leaves the in-memory stats as they are.
	    }
	    finally
	    {
	        // Closing flushes the object stream's buffered data to the file, so the write is
	        // complete only after this call.
	        try {
	            os.close();
	        } catch (Exception e) { }
	    }
	    
	}

    // The counter is kept encrypted in st.dat
    public static int addStoredValue(Activity activity, int addition) {

        // Starts from the current count, which is 0 if the file is missing or unreadable. A stored
        // 3 plus an addition of 2 writes and returns 5, and an addition of 0 returns the count
        // without writing anything.
        int value = readStoredValue(activity);
         	
		if(addition == 0){
			return value;
		}
		
		value += addition;
		
    	File file = new File(activity.getFilesDir(),"st.dat");
    	
    	RandomAccessFile raf = null;
        
        try {
        	
		    String info = "" + value;
	
		    // writeBytes keeps only the low byte of each char, so the cipher output must be
		    // single-byte text for readStoredValue's new String(buf) to read the same text back.
		    String processed = StringCipher.encrypt(cipherKey, info);
		    
			raf = new RandomAccessFile(file, "rw");
			raf.writeBytes(processed);
			// Truncating to the new length drops leftover bytes when the new ciphertext is shorter
			// than the old file content.
			raf.setLength(processed.length());
			
        }
        catch (Exception e) {
        	// The toast is shown, but the raised value is still returned even though it may not
        	// have been stored.
        	AppHelper.showToast(activity, activity.getResources().getString(R.string.err_standard), Toast.LENGTH_SHORT);
		}finally{
			if(raf != null)
				try {
					raf.close();
				} catch (Exception e2) { }
		}
		return value;
		
    }

    /**
     * Returns the decrypted counter from st.dat, or 0 when the file is missing or any step (read,
     * decrypt, parse) throws; every failure is silent.
     */
    public static int readStoredValue(Activity a) {
        
    	File file = new File(a.getFilesDir(),"st.dat");
    	RandomAccessFile raf = null;
        int count = 0;
        
        try {
		    raf = new RandomAccessFile(file, "r");
		    byte[] buf = new byte[(int) raf.length()];
		    raf.readFully(buf);
		    // Bytes are turned into a String with the platform default charset.
		    String info = new String(buf);
		    String line = StringCipher.decrypt(cipherKey, info);
		    count = Integer.parseInt(line);
        }
        catch (Exception e) {
		}finally{
			if(raf != null)
				try {
					raf.close();
				} catch (Exception e2) { }
		}
		
        return count;
    }

    /**
     * Walks the view tree depth first and gives each TextView the default typeface. Every
     * recursive call has its own try, so an exception in one child is swallowed there and its
     * siblings are still visited.
     */
    public static void resetFonts(View v) {

        try{
            
            if (v instanceof ViewGroup){
                ViewGroup vg = (ViewGroup)v;
                for (int i = 0; i < vg.getChildCount(); i++)
                    resetFonts(vg.getChildAt(i));
            } else if (v instanceof TextView){
                ((TextView)v).setTypeface(null);
            } else if (v instanceof Button){
                ((Button)v).setTypeface(null);
            } else if (v instanceof EditText){
                ((EditText)v).setTypeface(null);
            }
            
        }catch(Exception e){
            
        }
        
    }

    /**
     * Lists the views breadth first, level by level, starting with startingView itself. A root
     * with children A (which holds A1) and B yields root, A, B, A1.
     */
    public static ArrayList<View> flattenViews(ViewGroup startingView) {

        ArrayList<View> cc = new ArrayList<View>();
        ArrayList<View> queue = new ArrayList<View>();
        queue.add(startingView);
        while (!queue.isEmpty()) {
            View current = queue.remove(0);
            cc.add(current);
            if (current instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) current;
                for (int i = 0, count = vg.getChildCount(); i < count; i++)
                    queue.add(vg.getChildAt(i));
            }
        }
        return cc;
        
    }

    /**
     * Deletes f and, for a directory, everything under it, children first, because File.delete
     * fails on a non-empty directory; failed deletes are ignored.
     */
    public static void deleteRecursively(File f) {
        
        if (f.exists() == true) {
        	
        	File[] files = f.listFiles();
        	
	        // A plain file has no list: it is deleted on its own.
	        if (files == null) {
	            f.delete();
	            return;
	        }
	        
	        for (int i=0; i<files.length; ++i) {
	            if (files[i].isDirectory()) {
	                deleteRecursively(files[i]);
	            }
	            else {
	                files[i].delete();
	            }
	        }
	        
        }
        
        // Reached for a directory once its contents are gone, and also for a path that does not
        // exist, where delete just returns false.
        f.delete();
        
    }

    /**
     * Replaces the photo file in place with a copy scaled toward 800 px on its longer side,
     * rotated upright and re-encoded as JPEG at quality 70. Bitmap.compress writes no EXIF, so the
     * already-rotated pixels carry no orientation tag that could rotate them again.
     */
    public static void compressPhoto(String photoPath) throws IOException {
        
        Bitmap bitmap = AppHelper.decodeRotatedBitmap(800, photoPath);
        File f = new File(photoPath);
        // Opening this stream truncates the file, so the decode on the first line has to finish
        // before it.
        OutputStream fOut = new FileOutputStream(f);
        
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
        fOut.flush();
        fOut.close();
        
    }

    /**
     * Single-button message dialog that back press does not close; its button uses
     * DismissClickListener with 0, where the other dialogs pass 1 and 2.
     */
    public static void showMessageDialog(Context appContext, String message) {

        final Dialog d = new Dialog(appContext, android.R.style.Theme_Translucent_NoTitleBar);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.alert_layout_more);
        TextView txtMessage = (TextView) d.findViewById(R.id.textLblAlert);
        txtMessage.setTypeface(null);
        txtMessage.setText(message);
        Button okButton = (Button) d.findViewById(R.id.btnCloseDialog);
        okButton.setTypeface(null);
        okButton.setOnClickListener(new DismissClickListener(d, 0));

        d.setCancelable(false);
        d.show();
    	
    }

    /**
     * Opens a store listing through a market: URI view intent.
     */
    public static void openProPage(Context appContext) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
    	.setData(Uri.parse("market://details?id=com.ralrodex.shingo.pro"));
        try {
            appContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No store app: no page opens.
        }
    }

    /**
     * Posts a ToastRunnable to the UI thread, so callers on background threads can use it; when
     * already on the UI thread, runOnUiThread runs it at once.
     */
    public static void showToast(Activity activity, String text, int duration) {

        ToastRunnable r = new ToastRunnable(activity, R.drawable.ssr, text, duration);
        activity.runOnUiThread(r);
        
    }

    /**
     * Reads the whole countriesm raw resource as UTF-8 text, 1024 chars at a time. On a read error
     * it shows a toast and returns whatever was read up to that point.
     */
    public static String readRawResourceText(ShowMatch appContext) {

        InputStream countriesFile = appContext.getResources().openRawResource(R.raw.countriesm);
        final StringBuilder out = new StringBuilder();
        try {  
            int bufferSize = 1024;
            final char[] buffer = new char[bufferSize];
            Reader in = null;
            int n = 0;
            in = new InputStreamReader(countriesFile, "UTF-8");
            while ((n = in.read(buffer)) > 0) {
                out.append(buffer, 0, n);
            }
        } catch (Exception e) {
            showToast(appContext, appContext.getResources().getString(R.string.err_read), Toast.LENGTH_SHORT);
        } finally {
            try {
                countriesFile.close();
            } catch (Exception e) { }
        }
        
        return out.toString();

    }

    /**
     * Looks up a drawable resource id by name in this app's package, returning 0 when there is no
     * such drawable; a null argument throws AssertionError.
     */
    public static int getDrawableId(Context context, String name){

        if(context == null){
            throw new AssertionError();
        }
        if(name == null){
            throw new AssertionError();
        }
            
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }  

    /**
     * Encodes with the platform default charset, then decodes as UTF-8, so the text comes back
     * unchanged when the default is UTF-8, as it is on Android. A null string throws inside the
     * try, and null is returned.
     */
    public static String toUtf8(String string) {
        try {
            return new String(string.getBytes(), "UTF-8");
        } catch (Exception e) { }
        return string;
    }

    /**
     * Uppercases only the first char, so "referee" becomes "Referee"; null and empty strings are
     * returned unchanged.
     */
    public static String capitalize(String str) {
        if(str == null || str.equals("")){
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
    
    /**
     * Formats millis as HH:MM:SS, with hours wrapping at 24. For example, 3725000 ms gives
     * 01:02:05, and 90000000 ms (25 h) gives 01:00:00.
     */
    public static String formatDuration(long millis) {
        
        int seconds = (int) (millis / 1000) % 60 ;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours   = (int) ((millis / (1000 * 60 * 60)) % 24);
    	
    	String secLabel = TextJoin.prefixed(seconds, "");
        String minLabel = TextJoin.prefixed(minutes, "");
        String hourLabel = TextJoin.prefixed(hours, "");
        
        // Values under 10 get a leading 0, so each field shows two digits.
        if(seconds < 10){
            secLabel = TextJoin.prefixed(seconds, "0");
        }
        
        if(minutes < 10){
            minLabel = TextJoin.prefixed(minutes, "0");
        }
        
        if(hours < 10){
            hourLabel = TextJoin.prefixed(hours, "0");
        }
    	
    	return hourLabel + ":" + minLabel + ":" + secLabel;
    	
    }
	
}
