/*
 * Drives the suit editor under Robolectric with native graphics, so the PNGs the app writes are
 * real bitmaps whose pixels can be read back. Each test starts from a main screen opened in the
 * @Before step. It then steps through screens and dialogs with the MatchSteps helpers and checks
 * results in three places: suit rows through count and field, the coin balance through AppHelper's
 * stored value, and image files under AppHelper.suitsDir. The tests rely on seeded data: sixteen
 * suit rows including ids 2 and 5, and at least six templates.
 */
package com.ralrodex.shingo;

import static com.ralrodex.shingo.MatchSteps.click;
import static com.ralrodex.shingo.MatchSteps.count;
import static com.ralrodex.shingo.MatchSteps.db;
import static com.ralrodex.shingo.MatchSteps.field;
import static com.ralrodex.shingo.MatchSteps.follow;
import static com.ralrodex.shingo.MatchSteps.idle;
import static com.ralrodex.shingo.MatchSteps.inDialog;
import static com.ralrodex.shingo.MatchSteps.started;
import static com.ralrodex.shingo.MatchSteps.tapRow;
import static com.ralrodex.shingo.MatchSteps.text;
import static com.ralrodex.shingo.MatchSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.db.AppHelpers;
import app.ui.AppHelper;
import app.ui.SuitModel;
import app.ui.Suit;

/**
 * Issue 4: the suit editor from the main menu, its coin gate, the suits list, delete, and the
 * rendered suit image. Real graphics, since the image's pixels are read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuitsTest {

    /**
     * The main menu, opened fresh before each test; openEditor starts from its suits button.
     */
    private ShowMainScreen main;
    private Application app;

    @Before
    public void startMainScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = (ShowMainScreen) AppStart.open(new Intent(app, ShowMainScreen.class));
    }

    /**
     * Clicks the menu's suits button and follows the intent it started, so the editor is a fresh
     * activity with no suit chosen.
     */
    private ShowSuitEditor openEditor() throws Exception {
        return (ShowSuitEditor) follow(click(main, R.id.main_suits_button));
    }

    /** Picks a template as the spinner reports a user's choice. */
    private static void pickTemplate(ShowSuitEditor editor, int position) {
        Spinner spinner = (Spinner) editor.findViewById(R.id.show_suit_editor_team_picker);
        spinner.setSelection(position);
        // setSelection alone does not reach the editor's listener here, so onItemSelected is
        // called with the same arguments a real selection would pass.
        editor.onItemSelected(spinner, null, position, spinner.getAdapter().getItemId(position));
        idle();
    }

    /** Taps a layer's swatch and picks a colour in the colour picker dialog. */
    private static void pickColour(ShowSuitEditor editor, boolean shirt, int layer, int colour) {
        (shirt ? editor.topSwatches : editor.bottomSwatches).get(layer).performClick();
        // The swatch click only queues the dialog, so the test idles before fetching it as the
        // latest dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ColorPicker) dialog.findViewById(R.id.color_picker)).setColor(colour);
        inDialog(R.id.ok_button);
    }

    /** Reads a PNG the app wrote (through a byte array: the host's file descriptors stay closed to the decoder). */
    private static Bitmap png(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // decodeByteArray returns null for bytes that are not an image, so a bad render fails at
        // the first pixel read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void newSuitIsSavedForCoinsWithItsImageAndListed() throws Exception {
        ShowSuitEditor editor = openEditor();
        // A new suit has no delete button; the end of this test checks that it appears once the
        // saved suit is reopened.
        assertEquals(View.GONE, editor.findViewById(R.id.show_suit_editor_delete).getVisibility());
        pickTemplate(editor, 3);
        pickColour(editor, true, 0, Color.RED);
        pickColour(editor, false, 2, Color.BLUE);
        type(editor, R.id.show_suit_editor_name, "Derby kit");

        // With 35 added and 5 left after the save, the save costs 30 coins; the 29-coin test below
        // shows one short of that is refused.
        AppHelper.addStoredValue(editor, 35);
        click(editor, R.id.show_suit_editor_save);
        // The save asks for confirmation in a dialog, and Button2 accepts it.
        inDialog(R.id.Button2);

        assertEquals(5, AppHelper.readStoredValue(editor));
        assertEquals(1, count("suit", "name=?", "Derby kit"));
        int id = editor.currentSuit.id;
        // The SQL joins the template id and the first nine characters of the shirt colours:
        // template 3 and Color.RED written as #AARRGGBB give "3|#ffff0000".
        assertEquals("3|#ffff0000", field("suit", "model_id||'|'||substr(shirts_colors,1,9)", "_id=?", id));
        // Pants layer 2 is the last entry in the list, so the string ends with blue.
        assertTrue(field("suit", "pants_colors", "_id=?", id).endsWith(",#ff0000ff"));
        // The image file is named after the row id.
        assertTrue(new File(AppHelper.suitsDir, id + ".png").exists());

        // the suits list shows it; a tap opens it in the editor and closes the list
        Activity list = follow(click(editor, R.id.show_suit_editor_suits_list));
        ListView rows = (ListView) list.findViewById(R.id.suits_listview);
        // The loop keeps the position of the row whose id matches; -1 means the new suit is
        // missing from the list.
        int pos = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((Suit) rows.getAdapter().getItem(i)).id == id) pos = i;
        }
        assertTrue(pos >= 0);
        // Tapping the row hands back the intent it started, and the list closes itself rather than
        // staying underneath the editor.
        Intent open = tapRow(list, R.id.suits_listview, pos);
        assertTrue(list.isFinishing());
        ShowSuitEditor again = (ShowSuitEditor) follow(open);
        assertEquals(id, again.getIntent().getIntExtra("suit_id", -1));
        assertEquals("Derby kit", text(again, R.id.show_suit_editor_name));
        // The reopened editor reloads the colours as well as the name: shirt layer 0 is still red.
        assertEquals(Color.RED, again.primaryColors[0]);
        assertEquals(View.VISIBLE, again.findViewById(R.id.show_suit_editor_delete).getVisibility());
    }

    @Test
    public void editedSuitKeepsItsRowAndIsRedrawn() throws Exception {
        // Opening with a suit_id extra edits seeded suit 2 instead of starting a new one.
        ShowSuitEditor editor = (ShowSuitEditor) AppStart.open(new Intent(main, ShowSuitEditor.class).putExtra("suit_id", 2));
        pickColour(editor, true, 3, Color.GREEN);
        AppHelper.addStoredValue(editor, 30);
        click(editor, R.id.show_suit_editor_save);
        inDialog(R.id.Button2);
        // The table still holds the seeded sixteen rows, so saving an existing suit updated it in
        // place rather than inserting a copy.
        assertEquals(16, count("suit", null));
        // Only the fourth shirt colour, layer 3, changed to green.
        assertEquals("#ff00ff00", field("suit", "shirts_colors", "_id=?", 2).split(",")[3]);
        Bitmap png = png(new File(AppHelper.suitsDir, "2.png"));
        // The redrawn image is rewritten at full size, 298 by 470 pixels.
        assertEquals(298, png.getWidth());
        assertEquals(470, png.getHeight());
    }

    @Test
    public void withoutCoinsTheSaveOffersCoinsAndProOnly() throws Exception {
        ShowSuitEditor editor = openEditor();
        // 29 coins is one short of the 30 a save costs, so the save shows an offer dialog instead
        // of saving.
        AppHelper.addStoredValue(editor, 29);
        click(editor, R.id.show_suit_editor_save);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.Button1));
        assertNotNull(offer.findViewById(R.id.btn_get_pro));
        // The reward section stays hidden, so the dialog offers only buying coins or going pro.
        assertEquals(View.GONE, offer.findViewById(R.id.returnedLayoutReward).getVisibility());
        assertEquals(0, count("suit", "name=?", editor.getString(R.string.default_name)));

        // Button1 leads to the coins manager and closes the offer, with no coins spent and no suit
        // written.
        inDialog(R.id.Button1);
        assertEquals(ShowCoinsManager.class.getName(), started(editor).getComponent().getClassName());
        assertFalse(offer.isShowing());
        assertEquals(29, AppHelper.readStoredValue(editor));
        assertEquals(0, count("suit", "name=?", editor.getString(R.string.default_name)));
    }

    @Test
    public void deletedSuitGoesAndTheEditorReturnsToTheList() throws Exception {
        ShowSuitEditor editor = (ShowSuitEditor) AppStart.open(new Intent(main, ShowSuitEditor.class).putExtra("suit_id", 5));
        // Deleting needs a confirmation; the confirm button removes row 5.
        click(editor, R.id.show_suit_editor_delete);
        inDialog(R.id.dialog_confirm_button);
        Intent list = started(editor);
        assertEquals(0, count("suit", "_id=?", 5));
        // After the delete the editor finishes and starts the suits list in its place.
        assertTrue(editor.isFinishing());
        assertEquals(ShowSuitsList.class.getName(), list.getComponent().getClassName());
        // opened again for the deleted suit, the editor closes
        assertTrue(AppStart.open(new Intent(main, ShowSuitEditor.class).putExtra("suit_id", 5)).isFinishing());
    }

    /** One colour per layer: in the seeded data, in the editor's swatches and across a template change. */
    @Test
    public void colourListsHaveOneColourPerLayer() throws Exception {
        SQLiteDatabase db = db();
        ArrayList<SuitModel> models = AppHelpers.getAllSuitModels(db);
        ArrayList<Suit> all = AppHelpers.getAllSuits(db);
        for (SuitModel m : models) {
            // The seeded lists are comma-separated, and each template has as many default colours
            // as it has layers.
            assertEquals(m.name, m.shirtsStack.split(",").length, m.defaultShirtsColors.split(",").length);
            assertEquals(m.name, m.pantsStack.split(",").length, m.defaultPantsColors.split(",").length);
        }
        for (Suit s : all) {
            SuitModel m = AppHelpers.getSuitModel(db, s.modelId);
            // Each suit's colour lists are compared against the layer counts of the template it
            // points to.
            assertEquals(s.name, m.shirtsStack.split(",").length, s.getShirtsColorValues().length);
            assertEquals(s.name, m.pantsStack.split(",").length, s.getPantsColorValues().length);
        }
        db.close();

        ShowSuitEditor editor = openEditor();
        pickColour(editor, true, 1, Color.YELLOW);
        // A shirt colour is picked before the switch to template 5, to check that it survives the
        // change.
        pickTemplate(editor, 5);
        // Spinner position 5 and models.get(5) are taken to be the same template.
        assertEquals(models.get(5).shirtsStack.split(",").length, editor.topSwatches.size());
        assertEquals(6, editor.primaryColors.length);
        // Layer 1 keeps the yellow picked under the old template.
        assertEquals(Color.YELLOW, editor.primaryColors[1]);
        assertEquals(3, editor.bottomImages.size());

        // The colour picker laid out again at a smaller size (a rotation) draws only the new rings.
        editor.topSwatches.get(0).performClick();
        idle();
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ColorPicker picker = (ColorPicker) decor.findViewById(R.id.color_picker);
        // The 400-pixel pass followed by the 240-pixel pass mimics a rotation to a narrower
        // screen.
        for (int width : new int[] {400, 240}) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, 600);
        }
        RectF ring = new RectF();
        picker.colorArcPath.computeBounds(ring, true);
        assertEquals(240, picker.getWidth());
        // If rings from the 400-wide pass stayed in the path, its bounds would reach past the
        // 240-wide outer bounds.
        assertEquals(picker.outerBounds.bottom, ring.bottom, 1f);
        inDialog(R.id.cancel_button);
    }

    /** Each layer of the rendered image is tinted with its own colour, pants from y=240. */
    @Test
    public void renderedImageTakesTheChosenColours() throws Exception {
        Suit suit = new Suit();
        suit.id = 77;
        suit.modelId = 0;
        suit.setShirtsColors(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE});
        suit.setPantsColors(new int[] {Color.YELLOW, Color.CYAN, Color.MAGENTA});
        // getImagePath writes the image if needed and returns its path, named by the suit id.
        String path = suit.getImagePath(app);
        assertTrue(path.endsWith("/77.png"));

        Bitmap png = png(new File(path));
        // The white shirt layer's red channel becomes the expected brightness for every other
        // region, so the shading is not hard-coded; if it reads 230, the neck must be rgb(230, 0,
        // 0).
        int light = Color.red(png.getPixel(149, 100));
        assertTrue(light > 200);
        // A fully transparent corner shows that only the suit's own pixels are painted.
        assertEquals(0, Color.alpha(png.getPixel(5, 5)));                   // outside the suit
        assertEquals(Color.rgb(light, 0, 0), png.getPixel(149, 10));        // neck
        assertEquals(Color.rgb(0, light, 0), png.getPixel(30, 60));         // sleeves
        assertEquals(Color.rgb(0, 0, light), png.getPixel(30, 140));        // sleeve borders
        assertEquals(Color.rgb(light, light, light), png.getPixel(149, 100)); // the full shirt
        assertEquals(Color.rgb(light, light, 0), png.getPixel(149, 340));   // pants body
        assertEquals(Color.rgb(0, light, light), png.getPixel(149, 420));   // pants border
        assertEquals(Color.rgb(light, 0, light), png.getPixel(80, 290));    // pants sides
    }
}
