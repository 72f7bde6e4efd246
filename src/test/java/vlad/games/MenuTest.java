/*
 * Drives the real main menu through the GameRun helpers to check what its panels write to the
 * local files and which game they start. Each test calls fresh() first, optionally with a file
 * name and content to start from, and then reaches panels and widgets by their field names with
 * field(). Changes to widgets go through gl(), and waitFor() polls until the menu has been
 * rebuilt. Many checks read the saved files back with read() after the widgets are clicked.
 */
package vlad.games;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static vlad.games.GameRun.*;

public class MenuTest {

    @Test
    public void startOpensTheMainMenuAndCountsTheStart() throws Exception {
        fresh();
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        for (String key : new String[]{"btnCampaign", "btnContinueCampaign", "btnSingle", "btnContinue", "btnHelp",
                "btnLanguage", "btnSettings", "btnQuit"})
            assertNotNull(button(key));
        // A fresh menu shows exactly one ImageButton; the rate-reminder test later clicks that
        // same first visible one to open tableMore.
        assertEquals(1, all(ImageButton.class).stream().filter(b -> shown(b)).count());
        // Each start adds one to this counter, so one start from no file gives 1; a stored 2
        // brings up the reminder panel at start.
        assertEquals("rateApp:[1]\n", read("rateapp.txt"));
    }

    @Test
    public void singleStartsWithTheChosenPlacesAndNotWithFewerThanTwo() throws Exception {
        fresh();
        clickButton("btnSingle");
        Table places = field(menu(), "tableSingle");
        assertTrue(shown(places));
        SelectBox<String>[] boxes = field(menu(), "sbPlaces");
        // The single-game panel offers six places, one select box each.
        assertEquals(6, boxes.length);
        clickButton("btnStartSingle");
        // No preset has been chosen yet, so fewer than two places are filled and the start button
        // leaves the main menu in place.
        assertTrue("fewer than two places start nothing", game.getScreen() instanceof MainMenuScreen);

        clickButton("btn1x2");
        // Clicking the 36-card box switches to 52 cards; the preset already has passing on, so the
        // started type is CARDS52_PASSING.
        click(field(menu(), "chbCards36"));
        clickButton("btnStartSingle");
        GameLogic logic = logic();
        assertEquals(GameLogic.GameType.CARDS52_PASSING, logic.getGameType());
        assertEquals(3, logic.getGamersSize());
        // The btn1x2 preset puts the human first at place 2, a second gamer at place 4, and a
        // computer third.
        assertTrue(logic.getGamers().peek(0).isPlayer());
        assertEquals(2, logic.getGamers().peek(0).getNumPlace());
        assertEquals(4, logic.getGamers().peek(1).getNumPlace());
        assertTrue(logic.getGamers().peek(2).isComputer());
        // Deck plus heap holds all 52 cards, so nothing is in a hand yet right after the start.
        assertEquals(52, logic.getDeckMain().getSize() + logic.getHeapMain().getSize());
    }

    @Test
    public void campaignNeedsExactlyOneHumanAndHidesTheTwoPlayerPreset() throws Exception {
        fresh();
        clickButton("btnCampaign");
        Table campaign = field(menu(), "tableCampaign");
        assertTrue(shown(campaign));
        // The fifth campaign button is the one this test later expects to start
        // DIAMONDS52_PASSING.
        click(all(campaign, ImageButton.class).get(4));
        // Picking this campaign hides the 2x4 preset and the 36-card box and shows the one-player
        // notice.
        assertFalse(shown(field(menu(), "btn2x4")));
        assertTrue(shown(field(menu(), "lbOnlyOnePlayer")));
        assertFalse(shown(field(menu(), "chbCards36")));
        clickButton("btn1x1");
        SelectBox<String>[] boxes = field(menu(), "sbPlaces");
        // Select boxes are changed inside gl() so that the change runs on the render-loop thread.
        gl(() -> {
            // Index 2 makes place 4 a second human alongside the preset's one, so the campaign
            // must refuse to start.
            boxes[4].setSelectedIndex(2);
            return null;
        });
        clickButton("btnStartSingle");
        assertTrue("two humans start no campaign", game.getScreen() instanceof MainMenuScreen);
        gl(() -> {
            // Index 1 makes that place a computer, as in TableTest, leaving exactly one human, so
            // the campaign starts.
            boxes[4].setSelectedIndex(1);
            return null;
        });
        clickButton("btnStartSingle");
        assertEquals(GameLogic.GameType.DIAMONDS52_PASSING, logic().getGameType());
        assertTrue(logic().isCampaign());
    }

    @Test
    public void settingsAreSavedAndTheMenuIsRebuilt() throws Exception {
        fresh();
        MainMenuScreen old = menu();
        clickButton("btnSettings");
        Table settings = field(old, "tableSettings");
        // The matrix widget keeps its buttons in an array named buttons; the third one picks table
        // index 2.
        ImageButton[] tables = field(field(old, "mtxTables"), "buttons");
        click(tables[2]);
        ImageButton[] colours = field(field(old, "mtxFontColors"), "buttons");
        click(colours[5]);
        click(button(settings, "btnOK"));
        // The table choice is stored as the third field of settings.txt and the font colour as the
        // fifth, hence 0,0,2,0,5.
        assertTrue(read("settings.txt").startsWith("0,0,2,0,5,"));
        // Saving settings replaces the menu screen with a new one, so the old instance must not be
        // read after this point.
        waitFor("the rebuilt menu", () -> game.getScreen() != old);
        assertEquals(2, game.tablesIndex);
    }

    @Test
    public void parametersAreSavedAndChangePlay() throws Exception {
        fresh();
        clickButton("btnSettings");
        clickButton("btnParams");
        Table params = field(menu(), "tableParams");
        assertTrue(shown(params));
        click(field(menu(), "chbTapMoveCard"));
        click(field(menu(), "chbTakeEqually"));
        click(field(menu(), "chbInterfaceButtonsRight"));
        click(field(menu(), "chbPassingTrump"));
        // The slider's value 12 is later expected as field 12 and as game.animationSpeed.
        gl(() -> ((Slider) field(menu(), "slAnimationSpeed")).setValue(12));
        click(button(params, "btnOK"));
        // Nothing is written until both the parameters panel and the settings panel are confirmed.
        click(button(field(menu(), "tableSettings"), "btnOK"));
        String[] saved = read("settings.txt").split(",");
        // Field 9 drops from its default 1 to 0, and game.isTapMoveCard goes false with it;
        // RulesTest's SWIPE uses the same change.
        assertEquals("0", saved[9]);
        assertEquals("12", saved[12]);
        // The four clicked boxes flip fields 16, 21, 23 and 24 from their defaults in
        // RulesTest.DEFAULTS.
        assertEquals("1", saved[16]);
        assertEquals("0", saved[21]);
        assertEquals("1", saved[23]);
        assertEquals("0", saved[24]);
        assertFalse(game.isTapMoveCard);
        assertTrue(game.isTakeEqually);
        assertEquals(12, game.animationSpeed);
    }

    @Test
    public void editSwitchesThePassingVariantOfTheSavedGame() throws Exception {
        // Only a single-game save exists, so the campaign edit button stays disabled while the
        // single one works.
        fresh("saved.txt", "gameType:[CARDS36]; walkerIndex:[0]; ");
        clickButton("btnSettings");
        clickButton("btnParams");
        assertEquals(Touchable.disabled, ((TextButton) field(menu(), "btnEditCampaign")).getTouchable());
        clickButton("btnEditSingle");
        Table edit = field(menu(), "tableEditSaved");
        CheckBox passing = field(menu(), "chbEditPassing");
        assertFalse(passing.isChecked());
        click(passing);
        click(button(edit, "btnOK"));
        // Only the game type changes; the rest of the saved line is kept as it was.
        assertEquals("gameType:[CARDS36_PASSING]; walkerIndex:[0]; ", read("saved.txt"));
    }

    @Test
    public void chosenCardsAndShirtAreUsedOnTheTable() throws Exception {
        fresh();
        clickButton("btnSettings");
        clickButton("btnCards");
        ImageButton[] cards = field(field(menu(), "mtxCards"), "buttons");
        ImageButton[] shirts = field(field(menu(), "mtxShirts"), "buttons");
        click(cards[2]);
        click(shirts[3]);
        click(button(field(menu(), "tableSelectCards"), "btnOK"));
        click(button(field(menu(), "tableSettings"), "btnOK"));
        // Cards and shirts are the first two settings fields, here 2 and 3.
        assertTrue(read("settings.txt").startsWith("2,3,0,"));
        clickButton("btnSingle");
        clickButton("btn1x1");
        clickButton("btnStartSingle");
        Skin skin = table().getSkinFile();
        // The table's skin must hold the textures for card set 2 and shirt 3 once a game starts.
        assertTrue(skin.has("cards/seasons/hq.png", Texture.class));
        assertTrue(skin.has("shirts/shirt_lub_02.png", Texture.class));
    }

    @Test
    public void languageSwitchesToRussianAndBack() throws Exception {
        fresh();
        MainMenuScreen old = menu();
        clickButton("btnLanguage");
        // Switching the language writes the new choice at once and then rebuilds the menu.
        assertEquals("isEnglish:false;", read("lang.txt"));
        waitFor("the rebuilt menu", () -> game.getScreen() != old);
        assertEquals("Кампания", button("btnCampaign").getText().toString());
        // Starting again with the stored choice must show the Russian labels without any click.
        fresh("lang.txt", "isEnglish:false;");
        assertEquals("Кампания", button("btnCampaign").getText().toString());
        clickButton("btnLanguage");
        assertEquals("isEnglish:true;", read("lang.txt"));
    }

    @Test
    public void helpShowsTheRulesWithPicturesAndTheVersion() throws Exception {
        fresh();
        clickButton("btnHelp");
        Table help = field(menu(), "tableHelp");
        assertTrue(shown(help));
        List<Label> labels = all(help, Label.class);
        // The first help label ends with the version string this test expects.
        assertTrue(labels.get(0).getText().toString().endsWith(" 6.40"));
        assertTrue(labels.stream().anyMatch(l -> l.getText().toString().contains("trump")));
        // Images inside ImageButtons are left out of the count, so the help text holds exactly one
        // picture of its own.
        assertEquals(1, all(help, Image.class).stream().filter(i -> !(i.getParent() instanceof ImageButton)).count());
    }

    @Test
    public void rateReminderShowsAtTheMaximumAndCanBeStopped() throws Exception {
        fresh("rateapp.txt", "rateApp:[2]\n");
        Table rate = field(menu(), "tableRateApp");
        assertTrue(shown(rate));
        // Ticking the box and then pressing the panel's first button stores -1, which stops the
        // reminder for good.
        click(all(rate, CheckBox.class).get(0));
        click(all(rate, ImageButton.class).get(0));
        assertEquals("rateApp:[-1]\n", read("rateapp.txt"));
        assertFalse(shown(rate));
        fresh("rateapp.txt", "rateApp:[-1]\n");
        assertFalse(shown(field(menu(), "tableRateApp")));
        // A stored -1 is neither shown nor counted up by the start.
        assertEquals("rateApp:[-1]\n", read("rateapp.txt"));
        click(all(ImageButton.class).stream().filter(b -> shown(b)).findFirst().get());
        assertTrue(shown(field(menu(), "tableMore")));
    }
}
