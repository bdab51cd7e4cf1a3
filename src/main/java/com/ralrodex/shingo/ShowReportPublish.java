/*
 * Publishes a match report folder to the remote site, tracks whether it is already online, and
 * opens or shares its link. onCreate reads match_uid and report_path, shows the unpublished state
 * and starts a ReportPublishTask in mode 0 on a background thread. A publish tap zips the report
 * folder into tempDir/<uid>.zip with zipFolder, then starts mode 1; once the report is published,
 * the same button starts mode 3 instead. checkPublishStatus reports only through MessageHandler
 * messages, so it can run off the UI thread. It sets the shared published and publishedUrl fields,
 * which gate the link and share actions.
 */
package com.ralrodex.shingo;

import net.lingala.zip4j.core.HeaderReader;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.tasks.ProgressDialogTask;

import com.google.android.gms.ads.AdSize;

import actions.ActionButtonListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import net.lingala.zip4j.exception.ZipException;

import ads.BaseAdActivity;

import app.db.AppHelpers;

import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.io.SplitOutputStream;

import app.ui.AppHelper;
import app.ui.MessageHandler;
import app.ui.ReportPublishTask;
import app.StatusCallback;
import app.ui.TeamProgressDialog;

import net.lingala.zip4j.model.CentralDirectory;
import net.lingala.zip4j.model.EndCentralDirRecord;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.progress.ProgressMonitor;

import net.lingala.zip4j.util.InternalZipConstants;
import net.lingala.zip4j.util.Zip4jConstants;

import net.lingala.zip4j.zip.ZipEngine;

import http.HttpClient;

import okhttp3.Request;

public class ShowReportPublish extends BaseAdActivity implements View.OnClickListener, StatusCallback {

	public static final int DEFAULT_VALUE = 0;
	
	public TeamProgressDialog progressDialog = null;
	public Button publishButton;
	public Button shareButton;
	public TextView statusText;
	public TextView statusLink;
	/**
	 * reportPath is the folder that gets zipped. zipFileName is set on each publish tap to
	 * matchUid + ".zip", and deleteZipFile uses whatever value it currently holds.
	 */
	public String reportPath = "";
	public String zipFileName = "";
	/**
	 * published and publishedUrl are written by checkPublishStatus. They decide whether the link
	 * and share actions work and whether a publish tap uses task mode 1 or mode 3.
	 */
	public boolean published = false;
	public String publishedUrl = "";
	
	public String matchUid = "";
		

	/**
	 * Receives the status bundles built in checkPublishStatus. Each bundle carries the string keys
	 * message, resultcode, error and published.
	 */
	public final MessageHandler handler = new MessageHandler(this, 2);
	
	
	@Override
	public final void onBackPressed() {
		
		finish();
		
	}
	
	@Override
	public void onClick(View v) {
		
    	if (v == publishButton) {	
    			
    		// When offline, the button is re-enabled and nothing is started.
    		if (!AppHelper.isNetworkAvailable(this)) {
				AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_error_connection), Toast.LENGTH_SHORT);
    			publishButton.setEnabled(true);
    			return;
    		}
    		
    		// The button is disabled before any work starts, so a second tap cannot launch another
    		// task while the zip or upload is running. The zip-failure path below turns it back
    		// on.
    		publishButton.setEnabled(false);
    		if (!published) {
        		
        		try {
            			
        			// Any older zip with this name is deleted first because zipFolder appends to
        			// an existing file: it reads that file's headers and seeks to its central
        			// directory, instead of starting a new archive.
        			zipFileName = matchUid + ".zip";

        			final File file = new File(AppHelper.tempDir, zipFileName);
                    if (file.exists()) {
                    	file.delete();
                    }

        			// Passing matchUid as the root folder puts every entry under "<uid>/". For
        			// example, report.html in the folder becomes abc/report.html for uid abc.
        			zipFolder(reportPath, AppHelper.tempDir + "/" + zipFileName, matchUid);

        		} catch (Exception e) {
        			// A half-written zip is removed before the error toast, so the next attempt
        			// starts from a missing file.
        			this.deleteZipFile();
        			AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT);
        			publishButton.setEnabled(true);
        			return;
        		}

        		
        		// The progress dialog is shown on the UI thread first, and then the upload runs on
        		// its own thread.
        		runOnUiThread(new ProgressDialogTask(this, 14, this, false));
        		Thread thread = new Thread(new ReportPublishTask(this, 1));
        		thread.start();
        		    			
    		} else {

    			runOnUiThread(new ProgressDialogTask(this, 14, this, false));
        		Thread thread = new Thread(new ReportPublishTask(this, 3));
        		thread.start();

    		}
    	} else if ((v == statusLink) || (v == null)) {
    		
    		if (!published) {
				AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_pending_publication), Toast.LENGTH_SHORT);
				return;
    		}
    		
    		if (!AppHelper.isNetworkAvailable(this)) {
				AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_error_connection), Toast.LENGTH_SHORT);
				return;
    		}
    		
          	// This URL matches the publishedUrl that checkPublishStatus builds: siteUrl + "/" +
          	// matchUid.
          	String fileUrl = AppHelper.siteUrl + "/" + matchUid;
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(Uri.parse(fileUrl));
    		startActivity(intent);    	
    		                                                                                                             
    	} else if (v == shareButton) {	

    		if (!published) {
				AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_pending_publication), Toast.LENGTH_SHORT);
				return;
    		}
    		
    		this.shareLink();  
    	}		
		
	}
	
	
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_publish);
	    

        String applicationDir = AppHelper.appDir;
        
        ViewGroup vg = (ViewGroup)findViewById(R.id.mainLayout);
        ArrayList views = AppHelper.flattenViews(vg);
        Typeface tf = null; 
        for (int i = 0; i < views.size(); i++) {
        	View view = (View)views.get(i);
        	if (view instanceof Button) {
        		Button button = (Button)view;
        		button.setTypeface(tf);        		                		
        	} else if (view instanceof TextView) {
        		TextView textView = (TextView)view;
        		textView.setTypeface(tf);        		                		
        	} else if (view instanceof EditText) {
        		EditText editText = (EditText)view;
        		editText.setTypeface(tf);        		                		        		
        	} 
        }
        
		Intent fromIntent = getIntent();
		matchUid = fromIntent.getStringExtra("match_uid");
		// finish() does not stop onCreate, so the checks below and the status task still run for a
		// missing uid or path.
		if ((matchUid == null) || (matchUid.equals ("")))  {
			AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_error_probable), Toast.LENGTH_SHORT);
			finish();
		} 
		
		reportPath = fromIntent.getStringExtra("report_path");
		if (reportPath == null) reportPath = "";
		if (reportPath.equals ("")) {
			AppHelper.showToast(ShowReportPublish.this, getResources().getString(R.string.msg_error_probable), Toast.LENGTH_SHORT);
			finish();
		}
		
		applicationDir = AppHelper.appDir;
        bannerIds = getResources().getStringArray(R.array.admob_banner);
        interstitialIds = getResources().getStringArray(R.array.admob_interstitial);
        setInterstitialUrl(getResources().getString(R.string.interstital_url));
        setBannerUrl(getResources().getString(R.string.write_report_url));
        
        containerId = R.id.adLayout;
        bannerSize = AdSize.BANNER;
                
    	publishButton = (Button)findViewById(R.id.publishButton);
        publishButton.setOnClickListener(this);
        // The button starts disabled, and the initial ReportPublishTask below is started with it
        // still off.
        publishButton.setEnabled(false);
        
    	shareButton = (Button)findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        
        ImageView rateIcon = (ImageView)this.findViewById(R.id.rateIcon);
        // The rate icon is wired only when the network is up and the app has not yet been rated;
        // otherwise it is removed from the layout.
        if (this.isNetworkAvailable() && (!AppHelper.stats.hasBeenRated())) {
        	rateIcon.setOnClickListener(new ActionButtonListener(this, 7));
        } else {
        	rateIcon.setVisibility(View.GONE);
        }
        
        statusText = (TextView)findViewById(R.id.publishStatusText);
        statusLink = (TextView)findViewById(R.id.linkText);
        // OR-ing the underline flag keeps the link text's existing paint flags.
        statusLink.setPaintFlags(statusLink.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        statusLink.setOnClickListener(this); 

        // The unpublished labels are shown until a status answer says otherwise.
        updateButtons(false);   	
        runOnUiThread(new ProgressDialogTask(this, 14, this, false));
		Thread thread = new Thread(new ReportPublishTask(this, 0));
		thread.start();
				
	    
    }


	@Override
	public final void onResume() {
		super.onResume();

		AppHelper.sendRecordWithField(this, "SSR://" + getClass().getSimpleName(), getClass().getSimpleName());
	
	}

	
	
	@Override
    public final void onStop() {
		
		super.onStop();
		
	}

	
	
	@Override
    public final void onDestroy() { 
    	// onDestroy runs on the UI thread, so mode 4 executes immediately, before super.onDestroy
    	// tears the activity down.
    	runOnUiThread(new ReportPublishTask(this, 4));            	
    	super.onDestroy();
    }

	
	
	public final void deleteZipFile() {
				
		final File file = new File(AppHelper.tempDir, zipFileName);
        if (file.exists()) {
        	file.delete();
        }

	}
	
	
	/**
	 * Switches the button label, icon, status text and link between the two states. The published
	 * branch shows publishedUrl, so that field must already be set.
	 */
	public final void updateButtons(boolean reportPublished) {
        
        if (reportPublished) {
        	publishButton.setText(getResources().getString(R.string.action_cancel_publishing_report));
        	statusText.setText(getResources().getString(R.string.label_report_published));
        	publishButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_cancel, 0, 0, 0);
        	statusLink.setText(publishedUrl);

        } else {
        	publishButton.setText(getResources().getString(R.string.action_publish_report));
        	statusText.setText(getResources().getString(R.string.label_report_not_published));
        	publishButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_check_light, 0, 0, 0);
        	statusLink.setText(getResources().getString(R.string.label_report_pending_url));
        }

	}
	
	/**
	 * Sends publishedUrl as plain text through a chooser, with the share_report string as the
	 * subject.
	 */
	public final void shareLink() {

    	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    	shareIntent.setType("text/plain");
    	shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_report));
    	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, publishedUrl);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_summary)));

	}
	


	/**
	 * Fetches siteUrl/<uid>/<uid>.id, for example siteUrl/abc/abc.id, and returns the trimmed
	 * body. execute() is a blocking OkHttp call, so this must not run on the main thread. Any
	 * failure is logged and rethrown to the caller.
	 */
	public static String readRemoteId(String uid) throws IOException {
       	try {
        	String newUrl = AppHelper.siteUrl + "/" + uid + "/" + uid + ".id";
        	Request.Builder requestBuilder = new Request.Builder();
        	requestBuilder.url(newUrl);
        	Request request = requestBuilder.build();
        	String remoteId = HttpClient.client().newCall(request).execute().body().string().trim();
        	remoteId = remoteId.trim();

        	return remoteId;
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw e;
    	}
        
	}
	
	public final void checkPublishStatus() {
	 	
        String remoteId = "";
        boolean isNetworkAvailable = AppHelper.isNetworkAvailable(this);
        Message message;
        Bundle messageData;
        
        // When offline, a NOK reportstatus message is posted and the method returns without
        // changing published or publishedUrl.
        if (!isNetworkAvailable) {

        	message = handler.obtainMessage();
			messageData = new Bundle();
			messageData.putString("message", "reportstatus");
			messageData.putString("resultcode", "NOK");
			messageData.putString("error", getResources().getString(R.string.msg_error_connection));
			messageData.putString("published", "");
			message.setData(messageData);
			handler.sendMessage(message);
			return;
        	
        }
        
        try {
        	
        	// If the read fails while the network is still up, remoteId keeps its initial value.
        	// The comparison below then reports the report as not published, with resultcode OK.
        	remoteId = ShowReportPublish.readRemoteId(matchUid);
        
        } catch (Exception e) {

        	String applicationDir = AppHelper.appDir;
        	e.printStackTrace();
        	
        	isNetworkAvailable = AppHelper.isNetworkAvailable(this);
        	if (!isNetworkAvailable) {

        		message = handler.obtainMessage();
    			messageData = new Bundle();
    			messageData.putString("message", "reportstatus");
    			messageData.putString("resultcode", "NOK");
    			messageData.putString("error", getResources().getString(R.string.msg_error_connection));
    			messageData.putString("published", "");
    			message.setData(messageData);
    			handler.sendMessage(message);
    			return;
            	
        	}
        	
        }
        
        String published = "";
        // Publication counts only on an exact match after trimming. A body of "abc\n" trims to
        // "abc", which equals uid abc, so the result is yes and publishedUrl becomes siteUrl/abc.
        if (remoteId.equals(matchUid)) {
        	
        	published = "yes";
        	
        	publishedUrl = AppHelper.siteUrl + "/" + matchUid;
        	this.published = true;
        	
        } else {
        	
        	published = "no";
        	
        	publishedUrl = "";
        	this.published = false;
        }
        
		// Both outcomes are posted as resultcode OK, with published set to "yes" or "no" for the
		// handler.
		message = handler.obtainMessage();
		messageData = new Bundle();
		messageData.putString("message", "reportstatus");
		messageData.putString("resultcode", "OK");
		messageData.putString("error", "");
		messageData.putString("published", published);
		message.setData(messageData);
		handler.sendMessage(message);


	}
	
	
	/**
	 * Adds every file under inputFolderPath to the zip at outZipFilePath, driving zip4j's model
	 * and output stream directly. An existing zip is appended to, and a missing one is created.
	 */
	public static void zipFolder(String inputFolderPath, String outZipFilePath, String rootFolderInZip) throws CloneNotSupportedException, ZipException {
    	
    	String applicationDir = AppHelper.appDir;

        byte[] readBuff = new byte[4096];
        int readLen = -1;
        FileInputStream inputStream = null;
        ZipOutputStream zipOutputStream = null;
        ZipModel zipModel = null;
        Date date = Calendar.getInstance().getTime();
                    
        String filePath = new File(outZipFilePath).getPath();
        ProgressMonitor progressMonitor = new ProgressMonitor();
        progressMonitor.reset();
        
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
    	zipParameters.setIncludeRootFolder(true);
    	zipParameters.setTimeZone(TimeZone.getDefault());

        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        
    	String rootFolderNameInZip = rootFolderInZip;
    	// The root folder is not included, so entry names are relative to the input folder and
    	// prefixed with rootFolderNameInZip. The isIncludeRootFolder branches below therefore take
    	// their else paths.
    	zipParameters.setIncludeRootFolder(false);
    	if (AppHelpers.isNonBlank(rootFolderInZip)) {
    		
    		// Appends a separator if the name has none, then turns backslashes into slashes. With
    		// "/" as the separator, "a\b" becomes "a\b/" and then "a/b/".
    		if (!rootFolderInZip.endsWith("\\") && !rootFolderInZip.endsWith("/")) {
    			rootFolderNameInZip = rootFolderInZip + InternalZipConstants.FILE_SEPARATOR;
    		}
    		
    		rootFolderNameInZip = rootFolderNameInZip.replaceAll("\\\\", "/");
    	}
    	zipParameters.setRootFolderInZip(rootFolderNameInZip);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                                
        if (!AppHelpers.isNonBlank(inputFolderPath)) {
        	throw new ZipException("input path is null or empty, cannot add folder to zip file");
        } 
        File inputFile = new File(inputFolderPath);
        
        // For an existing zip, its headers are read so that new entries are added after the
        // current ones. Otherwise a fresh model is pointed at the path.
        if (AppHelpers.fileExists(filePath)) {
        	
        	if (!AppHelpers.fileExists(filePath)) {
        		throw new ZipException("zip file does not exist");
        	}
        	if (!AppHelpers.canReadZipFile(filePath)) {
        		throw new ZipException("no read access for the input zip file");
        	}
        	
        	RandomAccessFile rafTemp = null;
        	try { 
        		
        		rafTemp = new RandomAccessFile(new File(filePath), "r");
        		zipModel = (new HeaderReader(rafTemp)).readAllHeaders();
        		if (zipModel != null) {
        			zipModel.setZipFile(filePath);
        		}
        		
        	} catch (FileNotFoundException f) {
        		throw new ZipException(f);
        	} finally {
                try { if (rafTemp != null) rafTemp.close(); } catch (IOException e) {};
        	}
            
        } else {
            zipModel = new ZipModel();
            zipModel.setZipFile(filePath);
        }

        if (zipModel == null) {
        	throw new ZipException("internal error: zip model is null");
        }
        
        // Split or spanned archives are rejected because they cannot be updated in place.
        boolean splitArchive = zipModel.isSplitArchive();        
        if (splitArchive) {
        	throw new ZipException("This is a split archive. Zip file format does not allow updating split/spanned files");
        }

        ZipEngine zipEngine = new ZipEngine(zipModel);
        
        if (!AppHelpers.fileExists(inputFile.getAbsolutePath())) {
        	throw new ZipException("input folder does not exist");
        }
        if (!inputFile.isDirectory()) {
        	throw new ZipException("input file is not a folder, user addFileToZip method to add files");
        }
        if (!AppHelpers.canReadZipFile(inputFile.getAbsolutePath())) {
        	throw new ZipException("cannot read folder: " + inputFile.getAbsolutePath());
        }
        
        String rootFolderPath;
        if (zipParameters.isIncludeRootFolder()) {
        	String absolutePath = inputFile.getAbsolutePath();
        	rootFolderPath = "";
        	if (absolutePath != null) {
        		if (inputFile.getAbsoluteFile().getParentFile() != null) {
        			rootFolderPath = inputFile.getAbsoluteFile().getParentFile().getAbsolutePath();
        		}
        	} else if (inputFile.getParentFile() != null) {
        		rootFolderPath = inputFile.getParentFile().getAbsolutePath();
        	}
        } else {
        	// This path becomes the default folder path that zip4j strips from each file's
        	// absolute path to form its entry name.
        	rootFolderPath = inputFile.getAbsolutePath();
        }
        zipParameters.setDefaultFolderPath(rootFolderPath);
        		
		ArrayList filesToAdd = AppHelpers.listFilesRecursive(inputFile);
		
		if (zipParameters.isIncludeRootFolder()) {
			filesToAdd.add(inputFile);
		}
		
		if (filesToAdd.size() <= 0) {
			throw new ZipException("no files to add");
		}
		
		// Sums the sizes of the files to add as the progress total. When an existing entry has the
		// same relative name, it also adds the zip's size minus that entry's compressed size.
		long totalSize = 0;
		for (int i = 0; i < filesToAdd.size(); i++) {
			
			Object fileObject = filesToAdd.get(i);
			if (fileObject instanceof File) {
				File f = (File)fileObject;
				if (f.exists()) {
					totalSize += AppHelpers.getFileSize(f);
					CentralDirectory centralDirectory = zipModel.getCentralDirectory();
					if (centralDirectory != null) {
						ArrayList fileHeaders = centralDirectory.getFileHeaders();
						if ((fileHeaders != null) && (fileHeaders.size() > 0)) {
							FileHeader fileHeaderToExclude = 
								AppHelpers.getFileHeader(zipModel, AppHelpers.getRelativeFileName(f.getAbsolutePath(), 
										zipParameters.getRootFolderInZip(), zipParameters.getDefaultFolderPath()));
							if (fileHeaderToExclude != null) {
								totalSize += (AppHelpers.getFileSize(new File(zipModel.getZipFile())) - fileHeaderToExclude.getCompressedSize());
							}
						}
					}
				}
			}
		}

        progressMonitor.setTotalWork(totalSize);

		// These checks repeat the empty-list check made before the size loop.
		if (filesToAdd == null) {
			throw new ZipException("one of the input parameters is null when adding files");
		}

		if (filesToAdd.size() <= 0) {
			throw new ZipException("no files to add");
		}

		// A new model has no end record, so one with zero entries and a central directory offset
		// of 0 is created before the output stream uses it.
		if (zipModel.getEndCentralDirRecord() == null) {
			EndCentralDirRecord endOfCentralDirectoryRecord = new EndCentralDirRecord();
			// end of central directory signature
			endOfCentralDirectoryRecord.setSignature(InternalZipConstants.ENDSIG);
			endOfCentralDirectoryRecord.setNoOfThisDisk(0);
			endOfCentralDirectoryRecord.setTotNoOfEntriesInCentralDir(0);
			endOfCentralDirectoryRecord.setOffsetOfStartOfCentralDir(0L);
			zipModel.setEndCentralDirRecord(endOfCentralDirectoryRecord);
		}

        try {

    		// Existence is checked before SplitOutputStream opens the file. For an existing zip,
    		// writing resumes where its old central directory began, so new entries follow the
    		// current ones.
    		boolean isZipFileExists = AppHelpers.fileExists(zipModel.getZipFile());
            
            SplitOutputStream sos = new SplitOutputStream(new File(zipModel.getZipFile()), zipModel.getSplitLength());
            zipOutputStream = new ZipOutputStream(sos, zipModel);
                            
            if (isZipFileExists) {

            	EndCentralDirRecord endOfCentralDirectoryRecord = zipModel.getEndCentralDirRecord();
            	if (endOfCentralDirectoryRecord == null) {
            		throw new ZipException("invalid end of central directory record");
            	}
            	long offSetStartOfCentralDir = endOfCentralDirectoryRecord.getOffsetOfStartOfCentralDir();
            	sos.seek(offSetStartOfCentralDir);
            }

            ZipParameters newZipParameters;
            for (int i = 0; i < filesToAdd.size(); i++) {
            	
            	// Each file gets its own copy of the parameters, so switching an empty file to
            	// STORE does not carry over to the next file.
            	newZipParameters = (ZipParameters)zipParameters.clone();
            	
            	String fileStringPath = ((File)filesToAdd.get(i)).getAbsolutePath();
            	if (!((File)filesToAdd.get(i)).isDirectory()) {
                    if (AppHelpers.getFileSize((File)filesToAdd.get(i)) == 0L) {
                    	// empty files are stored without compression
                    	newZipParameters.setCompressionMethod(Zip4jConstants.COMP_STORE);
                    }
            	}

            	// Directories get an entry with no data, and regular files are streamed into their
            	// entry in 4096-byte chunks.
            	zipOutputStream.putNextEntry((File)filesToAdd.get(i), newZipParameters);

            	if (!((File)filesToAdd.get(i)).isDirectory()) {
            		inputStream = new FileInputStream((File)filesToAdd.get(i));
                    while ((readLen = inputStream.read(readBuff)) != -1) { 
                    	
                        zipOutputStream.write(readBuff, 0, readLen);
                        
                        // Progress advances by the bytes actually read, toward the total computed
                        // above.
                        progressMonitor.updateWorkCompleted(readLen);
                    }
                    
                    zipOutputStream.closeEntry();
                    inputStream.close();
            	} else {
            		zipOutputStream.closeEntry();
            	}
            }
            
            // finish writes the central directory and end record; without it the archive has no
            // readable index.
            zipOutputStream.finish();

            progressMonitor.reset();
        } catch (ZipException e) {
        	progressMonitor.reset();
        	throw(e);
        } catch (Exception e) {
        	progressMonitor.reset();
        	throw(new ZipException(e));
        } finally {                
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e1) {
            }
            try {
                if (zipOutputStream != null)
                    zipOutputStream.close();
            } catch (IOException e1) {
            }
        }
		
    }

    
}
