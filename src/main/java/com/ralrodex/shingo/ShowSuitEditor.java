/*
 * Edits a Suit whose look comes from a SuitModel template. The spinner picks the template, and
 * each comma-separated layer of the template's shirt and pant stacks is drawn as a tinted image
 * with a clickable swatch. onCreate loads all templates from the database, then either starts a
 * new suit or loads the one named by the suit_id extra. showSuit rebuilds both stacks and swatch
 * rows and stores the live colour arrays that onItemSelected, hasUnsavedChanges and saveToDatabase
 * read. Saving goes through a limit dialog; after an ad reward, or when no ad is available,
 * saveSuitWithImage writes the row and renders the suit image again.
 */
package com.ralrodex.shingo;

import app.db.AppHelpers;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import ads.AdManager;
import ads.RewardCallback;
import ads.BaseAdActivity;

import app.ui.PickerItem;
import app.ui.Suit;
import app.ui.SuitModel;
import app.ui.DialogActionListener;
import app.ui.DismissClickListener;
import app.ui.SuitEditorAction;
import app.ui.AppHelper;
import app.ui.DatabaseHelper;
import app.ui.SuitColorClickListener;
import app.ui.PickerItemAdapter;

import com.squareup.picasso.Picasso;

/**
 * Editor for one suit (a Suit) built on a SuitModel template. Each template layer has its own
 * shirt or pants colour. Saving can be gated on a rewarded ad or an interstitial.
 */
public class ShowSuitEditor extends BaseAdActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, RewardCallback {
	
	public ImageView backButton;
	public ImageView saveButton;
	public ImageView suitsListButton;
	public ImageView deleteButton;
	public EditText nameField;

	public static final int UNSET = 0;
	
	/**
	 * Live colours for the shirt and pant layers, one entry per layer, replaced by each showSuit
	 * call. They stay null until the first showSuit.
	 */
	public int[] primaryColors;
	public int[] secondaryColors;
	
	public FrameLayout topImageContainer;
	public FrameLayout bottomImageContainer;
	
	public LinearLayout topSwatchContainer;
	public LinearLayout bottomSwatchContainer;
	
	public Spinner templateSpinner;
	
	/**
	 * Views created by populateSwatches, one entry per layer. showSuit clears these lists before
	 * each rebuild because populateSwatches only appends to them.
	 */
	public final ArrayList<ImageView> topImages = new ArrayList<ImageView>();
	public final ArrayList<View> topSwatches = new ArrayList<View>();
	public final ArrayList<ImageView> bottomImages = new ArrayList<ImageView>();
	public final ArrayList<View> bottomSwatches = new ArrayList<View>();
	public int lastPickedColor = -1;
	
	/**
	 * Filled once in onCreate from the database, in the same order as the spinner items, so a
	 * spinner position is also an index into this list.
	 */
	public ArrayList<SuitModel> templates = new ArrayList<SuitModel>(); 
	
	/**
	 * -1 means a new suit; any other value is loaded with AppHelpers.getSuit.
	 */
	public int suitId = -1;
	/**
	 * Set by showSuit to the id of the template actually shown, and copied into the suit by
	 * saveToDatabase.
	 */
	public int currentTemplateId = -1;
	
	/**
	 * Null only until onCreate calls newSuit or loads a stored suit. The selection handler and the
	 * change check dereference it without a null check.
	 */
	public Suit currentSuit = null;
	
	@Override
	public final void onBackPressed() {
		if(hasUnsavedChanges()){
			String appDir = AppHelper.appDir;
		}
		finish();
	}
	
	/**
	 * Returns false and moves focus to the name field when it is empty. A name made only of spaces
	 * passes, because only the length is checked.
	 */
	public final boolean validateName(){
		if(nameField.getText().length()==0){
			//ask user for a name
			String nameFieldValue = getResources().getString(R.string.suit_name);
			AppHelper.showMessageDialog(this, getResources().getString(R.string.show_suit_editor_name_missing));
			nameField.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	public final void onAdClosed() {
		// After an ad closes, loadTask is asked to load again so a later save can use it. Nothing
		// happens if no task exists.
		if(loadTask!=null){
			loadTask.load();
		}
	}

	@Override
	public final void onAdFailed() { }

	@Override
	public final void onAdLoaded() { }

	/**
	 * With no rewarded ad to show, the suit is saved anyway and a fresh interstitial is requested.
	 */
	@Override
	public final void onAdUnavailable() {

		AppHelper.sendRecord(this, "INTERSTITIALREWARD", "Save Suit over INTERSTITIAL REWARD");
		saveSuitWithImage();
		
		loadInterstitial();

	}

	@Override
	public final void onRewarded() {
		AppHelper.sendRecord(this, "VIDEOREWARD", "Save Suit over VIDEO REWARD");
		saveSuitWithImage();
	}

	@Override
	public void onClick(View v) {
		//back button
		if(v==backButton){
			if(hasUnsavedChanges()){
				String appDir = AppHelper.appDir;
			}
			finish(); 
			
		}else if(v==saveButton){
			AppHelper.sendRecord(this, "Save", "Save Suit Requested");
			
			// The completion action is always action 1. The second action depends on which ad is
			// ready: action 2 when loadTask is ready, otherwise action 0 if an interstitial is
			// loaded, and null when neither is.
			if(validateName()){
				
				//check permission before any other tasks
				final SuitEditorAction completionAction = new SuitEditorAction(this,1);

				if(loadTask.isReady()){
					AppHelper.showLimitDialog(this, 30, completionAction, new SuitEditorAction(this,2));	
				}else{
					if(interstitialLoaded){
						AppHelper.showLimitDialog(this, 30, completionAction, new SuitEditorAction(this,0));
					}else{
						AppHelper.showLimitDialog(this, 30, completionAction, null);
					}

				}
			}	
		}else if(v==deleteButton){
			String appDir = AppHelper.appDir;
			
			//confirm item deletion
			final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_confirm);
	        
			TextView label = (TextView) dialog.findViewById(R.id.dialog_confirm_text);
	        
			label.setText(getString(R.string.show_suit_editor_suit_delete_conf));
	        
	        Button confirmButton = (Button) dialog.findViewById(R.id.dialog_confirm_button);
	        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_confirm_cancel);

	        label.setTypeface(null);
	        confirmButton.setTypeface(null);
	        cancelButton.setTypeface(null);

	        confirmButton.setOnClickListener(new DialogActionListener(8, this, dialog));
	        cancelButton.setOnClickListener(new DismissClickListener(dialog, 13));
	        
	        dialog.show();
			
		}else if(v==suitsListButton){
			if(hasUnsavedChanges()){
				String appDir = AppHelper.appDir;
			}
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing list activity in the task to the front
			// and clears the activities above it, instead of stacking a second list.
			startActivity(new Intent(this,ShowSuitsList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			
			
		}
		
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_suit_editor);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Ad ids, urls and the banner container must be set here, before loadInterstitial and
		// startLoadTask run just below.
		bannerIds = getResources().getStringArray(R.array.banner_ids);
		interstitialIds = getResources().getStringArray(R.array.interstitial_ids);
		
		setInterstitialUrl(getResources().getString(R.string.interstitial_url));
		setBannerUrl(getResources().getString(R.string.banner_ad_url));
		containerId = R.id.banner_container;
		
		loadInterstitial();
		
		startLoadTask();
		
		// loadTask reports back to this activity only when AdManager.idsMatch returns false.
		if(!AdManager.idsMatch()){
			if(loadTask!=null){
				loadTask.listener = this;
			}
		}
		
		
		suitId = getIntent().getIntExtra("suit_id", -1);
		
		String appDir = AppHelper.appDir;
		
		TextView headerText = (TextView) findViewById(R.id.header_text);
		TextView templateLabel = (TextView) findViewById(R.id.show_suit_editor_choose_team_label);
		TextView nameLabel = (TextView) findViewById(R.id.show_suit_editor_name_label);
		
		headerText.setTypeface(null);
		templateLabel.setTypeface(null);
		nameLabel.setTypeface(null);
		
		backButton = (ImageView) findViewById(R.id.show_suit_editor_back);
		suitsListButton = (ImageView) findViewById(R.id.show_suit_editor_suits_list);
		saveButton = (ImageView) findViewById(R.id.show_suit_editor_save);
		deleteButton = (ImageView) findViewById(R.id.show_suit_editor_delete);
		backButton.setOnClickListener(this);
		suitsListButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		nameField = (EditText) findViewById(R.id.show_suit_editor_name);
		nameField.setTypeface(null);
		
		topImageContainer = (FrameLayout) findViewById(R.id.show_suit_editor_top_image_container);
		bottomImageContainer = (FrameLayout) findViewById(R.id.show_suit_editor_bottom_image_container);
		topSwatchContainer = (LinearLayout) findViewById(R.id.show_suit_editor_top_swatches_container);
		bottomSwatchContainer = (LinearLayout) findViewById(R.id.show_suit_editor_bottom_swatches_container);
		templateSpinner = (Spinner) findViewById(R.id.show_suit_editor_team_picker);
		
		// The database is opened for the template list and closed in finally. It is opened again
		// below when an existing suit has to be loaded.
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		
		// Gets the data repository in write mode
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		try {
			// If loading fails, templates stays empty. newSuit and findTemplateById both need at least one
			// template.
			templates = AppHelpers.getAllSuitModels(db);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}

		// Each spinner item carries its template's id and name, in the same order as templates.
		ArrayList<PickerItem> items = new ArrayList<PickerItem>();
		for(int i=0;i<templates.size();i++){
			items.add(new PickerItem(templates.get(i).id,templates.get(i).name,""));
		}
		PickerItemAdapter adapter = new PickerItemAdapter(this,R.layout.team_picker_list_item,items);
		templateSpinner.setAdapter(adapter);
		
		if(suitId==-1){
			//new suit
			newSuit();
		}else{
			//existing
			AppHelper.sendRecord(this, "Load", "Suit Loaded");

			dbHelper = new DatabaseHelper(this);
			
			// Gets the data repository in write mode
			db = dbHelper.getWritableDatabase();
			
			try {
				currentSuit = AppHelpers.getSuit(db, suitId);
				// When no row is found the editor closes, and return skips the rest; finally still
				// closes the database.
				if(currentSuit==null){
					finish();
					return;
				}
				nameField.setText(AppHelper.capitalize(currentSuit.name));
				
				
				
				// If the stored suit's template no longer exists, the loaded suit is replaced by a
				// fresh default one, which also hides delete. Otherwise the suit is shown on its
				// own template and delete stays visible.
				boolean templateFound = false;					
				int templateIndex=-1;
				for(int i=0;i<templates.size();i++){
					if(templates.get(i).id==currentSuit.modelId){
						templateFound = true;
						templateIndex = i;
						break;
					}					
				}
				if(!templateFound){
					//something happened to the team model
					//inform user
					AppHelper.showToast(this, getString(R.string.show_suit_editor_load_missing), Toast.LENGTH_SHORT);
					newSuit();
				}else{
					showSuit(currentSuit);
				}
				
				deleteButton.setVisibility(templateFound ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				db.close();
			}
		}
		showSuit(currentSuit);
	}	
		
	@Override
	public final void onResume() {
		super.onResume();

		AppHelper.sendRecordWithField(this, "SSR://".concat(getClass().getSimpleName()), getClass().getSimpleName());
	}
		
	@Override
	public final void onStart() {
		super.onStart();	
		adsDisabled = true;
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	/**
	 * Returns the first template for an unknown id, so it never returns null while templates is
	 * non-empty. With an empty list, get(0) throws.
	 */
	public final SuitModel findTemplateById(int id){
		for(int i=0;i<templates.size();i++){
			SuitModel template = templates.get(i);
			if(template.id==id){
				return template;
			}
		}
		return templates.get(0);
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		PickerItemAdapter adapter = (PickerItemAdapter) parent.getAdapter();
		
		int selectedTemplateId = (int) adapter.getItemId(position);		
		// Choosing the template the suit already uses changes nothing.
		if(selectedTemplateId==currentSuit.modelId){
			return;
		}
		
		SuitModel selectedTemplate = findTemplateById(selectedTemplateId);
		if(selectedTemplate!=null){	
			// Switching template starts from the new template's default colours, then overwrites
			// each slot that also existed before with the colour being edited. Example: the old
			// shirts had 2 colours and the new template has 3, so slots 0 and 1 keep the old
			// colours and slot 2 keeps the new default.
			currentSuit.modelId = selectedTemplate.id;
			
			currentSuit.shirtsColors = selectedTemplate.defaultShirtsColors;		
			currentSuit.pantsColors = selectedTemplate.defaultPantsColors;
			
			//keep the current colors for the slots the new team model has

			int[] newShirtsColors = currentSuit.getShirtsColorValues(); 
			for(int i=0;i<newShirtsColors.length;i++){
				if(i<primaryColors.length){
					newShirtsColors[i]=primaryColors[i];
				}								
			}
			currentSuit.setShirtsColors(newShirtsColors);
			
			
			int[] newPantsColors = currentSuit.getPantsColorValues();
			for(int j=0;j<newPantsColors.length;j++){
				if(j<secondaryColors.length){
					newPantsColors[j]=secondaryColors[j];
				}
			}
			
			currentSuit.setPantsColors(newPantsColors);
			
			// showSuit redraws both stacks for the new template and stores the merged values as
			// primaryColors and secondaryColors.
			showSuit(currentSuit);
			
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Reports a change when the selected template, the name ignoring case, or any shirt or pant
	 * colour differs from currentSuit. For example, "Home" against a stored "home" is not a
	 * change. Colour arrays of different lengths count as changed.
	 */
	public final boolean hasUnsavedChanges(){
		
		PickerItemAdapter adapter = (PickerItemAdapter) templateSpinner.getAdapter();
		int position = templateSpinner.getSelectedItemPosition();
		// Needs a selected spinner item; getSelectedItemPosition gives -1 when there is none.
		int selectedTemplateId = ((PickerItem) adapter.items.get(position)).id;
		if(currentSuit.modelId!=selectedTemplateId){
			return true;
		}
		if(!nameField.getText().toString().toLowerCase().equals(currentSuit.name.toLowerCase())){		
			return true;
		}
		int[] currentPrimaryColors = currentSuit.getShirtsColorValues(); 
		String appDir = AppHelper.appDir;
		if(primaryColors==null || primaryColors.length!=currentPrimaryColors.length){
			return true;
		}			
		for(int k = 0;k<currentPrimaryColors.length;k++){
			if(currentPrimaryColors[k]!=primaryColors[k]){
				return true;
			}
		}
		int[] currentSecondaryColors = currentSuit.getPantsColorValues();
		if(secondaryColors==null || secondaryColors.length!=currentSecondaryColors.length){
			return true;
		}
		for(int l = 0;l<currentSecondaryColors.length;l++){
			if(currentSecondaryColors[l]!=secondaryColors[l]){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds one side. For each drawable name in parts, a full-size layer tinted with the
	 * matching colour is stacked in imageContainer. A swatch of the same drawable over a solid
	 * colour square is added to swatchContainer. initialColors needs at least as many entries as
	 * parts. Both containers are emptied first, but the lists passed in are only appended to.
	 */
	public final void populateSwatches(FrameLayout imageContainer,
			LinearLayout swatchContainer, final boolean primary, String[] parts, final int[] initialColors, 
			ArrayList<ImageView> imagesList, ArrayList<View> viewsList) {
		
		imageContainer.removeAllViews();
		swatchContainer.removeAllViews();
		
		for(int i=0;i<parts.length;i++){
			ImageView v = new ImageView(this);
			int resId = AppHelper.getDrawableId(this, parts[i]);
			
			Drawable d = getResources().getDrawable(resId);
			
            v.setImageDrawable(d);
        
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            
            v.setLayoutParams(layoutParams);
            // MULTIPLY scales each pixel by the colour, so white areas take the colour exactly and
            // black areas stay black.
            v.setColorFilter(initialColors[i], PorterDuff.Mode.MULTIPLY);
            

            imageContainer.addView(v);
            imagesList.add(v);
            
            //view used to indicate selected color
            int swatchSize = 42;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 42 units are scaled by horizontal dpi over DENSITY_DEFAULT (160). At 320 xdpi this
            // gives 84 px, and the margin below gives 4 px.
            int px = Math.round(swatchSize * (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
            
            LinearLayout swatchHolder = new LinearLayout(this);
            android.view.ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            swatchHolder.setLayoutParams(lp);
            
            
            ImageView swatch = new ImageView(this);	
			d = getResources().getDrawable(AppHelper.getDrawableId(this, parts[i]));
            swatch.setImageDrawable(d);
            
            //set background color         
            ImageView swatchBkg = new ImageView(this);
            // The background square shows the colour, and the swatch image stacked after it
            // carries the shape. Only swatchBkg is kept in viewsList.
            swatchBkg.setBackgroundColor(initialColors[i]);
            
            LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(px, px); 
            
            int margin = Math.round(2 * (dm.xdpi / DisplayMetrics.DENSITY_DEFAULT));
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatchBkg.setLayoutParams(params);
            
            swatchHolder.addView(swatchBkg);
            swatchHolder.addView(swatch);
            
            swatchContainer.addView(swatchHolder);
            viewsList.add(swatchBkg);
            
            // Both views share one listener built with the side flag and layer index i, so a tap
            // on either one addresses the same colour slot.
            SuitColorClickListener colorClickListener = new SuitColorClickListener(this, primary, i);
            swatchBkg.setOnClickListener(colorClickListener);
            swatch.setOnClickListener(colorClickListener);
		}
		swatchContainer.invalidate();
		imageContainer.invalidate();
	}
	

	/**
	 * Starts an unsaved suit on the first template with its default colours, so templates must not
	 * be empty. Delete is hidden because no row exists yet.
	 */
	public final void newSuit(){
		
		currentSuit = new Suit();
		//show default name
		nameField.setText(getString(R.string.default_name));
		
		currentSuit.modelId = templates.get(0).id;
		
		currentSuit.shirtsColors = templates.get(0).defaultShirtsColors;
		
		currentSuit.pantsColors = templates.get(0).defaultPantsColors;
		
		deleteButton.setVisibility(View.GONE);
		
		
		showSuit(currentSuit);
	}
	
	/**
	 * The listener is detached during setSelection so the programmatic selection is not handled as
	 * a user pick. It is reattached at the end. An unknown modelId selects index 0, matching
	 * findTemplateById's fallback.
	 */
	public final void showSuit(Suit suit){
		templateSpinner.setOnItemSelectedListener(null);
		
		// When modelId is unknown this falls back to the first template, and currentTemplateId
		// follows that fallback, so a later save stores an existing template id.
		SuitModel template = findTemplateById(suit.modelId);
		currentTemplateId = template.id;
		
		//find team index
		int templateIndex = 0;
		for(int i=0;i<templates.size();i++){
			SuitModel candidate = templates.get(i);
			if(candidate.id == suit.modelId){
				templateIndex = i;
				break;
			}
		}
		templateSpinner.setSelection(templateIndex);
		
		// These arrays become the live colours that edits, hasUnsavedChanges and saveToDatabase
		// work on.
		int[] colorsPrimary = suit.getShirtsColorValues();	
		primaryColors = colorsPrimary;
		
		topSwatches.clear();
		topImages.clear();
		// Layers come from the comma-separated stack; for example "a,b" gives two layers and two
		// swatches.
		populateSwatches(topImageContainer,topSwatchContainer,true,
				template.shirtsStack.split(","),colorsPrimary,topImages,topSwatches);
		
		int[] colorsSecondary = suit.getPantsColorValues();
		secondaryColors = colorsSecondary;
		
		bottomSwatches.clear();
		bottomImages.clear();
		populateSwatches(bottomImageContainer,bottomSwatchContainer,false,
				template.pantsStack.split(","),colorsSecondary,bottomImages,bottomSwatches);
		
		
		templateSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Copies the edited name, template and colours into currentSuit before writing. An id of -1
	 * inserts a new row and keeps the returned row id, which SQLite returns as -1 if the insert
	 * fails. Any other id updates the stored row.
	 */
	public final void saveToDatabase(){
		currentSuit.name = nameField.getText().toString();
		
		currentSuit.modelId = currentTemplateId;
		
		currentSuit.setShirtsColors(primaryColors);
		
		currentSuit.setPantsColors(secondaryColors);
		
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		
		// Gets the data repository in write mode
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(currentSuit.id==-1){					
				long newRowId = db.insert("suit",null, currentSuit.toContentValues());				
				currentSuit.id = (int) newRowId;
			}else{				
				AppHelpers.updateSuit(db, currentSuit);
			}		
		}catch(Exception e){
		}finally{
			db.close();
		}
	}
	
	/**
	 * The save comes first so that a new suit has its row id before the file name is built; for id
	 * 7 the file is 7.png in AppHelper.suitsDir. Picasso's cached copy of that file is dropped
	 * before renderImage runs, so the next load reads the new picture.
	 */
	public final void saveSuitWithImage(){
		if(validateName()){
			try {
				
				saveToDatabase();
				
				String fileName = currentSuit.id + ".png";
				File fileRef = new File(AppHelper.suitsDir, fileName);
				
				//remove this uri from image loaders memory cache
				Picasso.with(this).invalidate(Uri.fromFile(fileRef));
				
				currentSuit.renderImage(this);
				
				AppHelper.showToast(this, getString(R.string.show_suit_editor_suit_saved), Toast.LENGTH_SHORT);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * After a delete: back to the suits list, which reloads, and this editor closes.
	 */
	public final void reloadSuits(){
		startActivity(new Intent(this,ShowSuitsList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

}
