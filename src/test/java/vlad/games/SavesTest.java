/*
 * Checks that games and settings survive a trip through the local files. Games are written with
 * continueGame and save(), restarted with fresh(), and then compared through GameLogic getters and
 * read() of saved.txt, saved_auto.txt and settings.txt. Two tests also cover the failure paths: a
 * save file that cannot be written, and a broken settings line.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vlad.games.GameRun.*;

public class SavesTest {

    @Test
    public void saveAndExitWritesTheGameAndEnablesContinue() throws Exception {
        GameLogic logic = continueGame("saved.txt", TableTest.THREE);
        // Continuing a game writes an autosave at once, with the indices in the order save() takes
        // them.
        assertTrue(read("saved_auto.txt").startsWith("gameType:[CARDS36]; walkerIndex:[1]; attackIndex:[1]; defenceIndex:[2]; currentIndex:[1]"));
        click(field(table(), "btnPause"));
        Gdx.files.local("saved.txt").delete();
        // Turning saved.txt into a directory makes the next save fail.
        Gdx.files.local("saved.txt").mkdirs();
        clickButton("btnSaveExit");
        // The failed save must leave the autosave in place and the game screen open.
        assertTrue("a save that is not written keeps the autosave", read("saved_auto.txt") != null);
        Gdx.files.local("saved.txt").deleteDirectory();
        clickButton("btnSaveExit");
        waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen);
        // A successful save removes the autosave and returns to the main menu.
        assertNull(read("saved_auto.txt"));
        String saved = read("saved.txt");
        // The stats given to gamer() come back unchanged in the saved file, between the human flag
        // and a trailing -1.
        assertTrue(saved, saved.contains("gamer[2,true,1,0,0,3,-1]:[") && saved.contains("gamer[5,false,0,0,0,5,-1]:["));
        assertEquals(Touchable.enabled, button("btnContinue").getTouchable());
        // Only a single game was saved, so continuing a campaign stays disabled.
        assertEquals(Touchable.disabled, button("btnContinueCampaign").getTouchable());
    }

    @Test
    public void continueBringsBackTheTableGamersScoresAndTurn() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS52", 1, 1, 0, 0, 4, "d2", "h8", "", "d2 c9 d9",
                gamer(3, true, "2,1,0,9", "h7 h9 c6"), gamer(6, false, "1,2,0,3", "c7 c8 d7 d8")));
        assertEquals(GameLogic.GameType.CARDS52, logic.getGameType());
        assertEquals(2, logic.getGamersSize());
        // Hands come back sorted, so h7 h9 c6 reads as c6 h7 h9.
        assertEquals("c6 h7 h9", names(logic.getGamers().peek(0).getCards()));
        assertEquals("c7 c8 d7 d8", names(logic.getGamers().peek(1).getCards()));
        assertEquals("h8", names(logic.getTableBottomCards()));
        assertEquals("d2 c9 d9", names(logic.getDeckMain()));
        // The trump card d2 gives diamonds as the trump suit.
        assertEquals(logic.getDeckMain().getDiamondsIndex(), logic.getDeckMain().getSuitTrump());
        // gamer()'s stats string ends with the score and has losses second, hence 9 and 2.
        assertEquals(9, logic.getGamerScore(0));
        assertEquals(2, logic.getGamerLosses(1));
        assertEquals(0, logic.getCurrentIndex());
        assertTrue(logic.isPlayerMoveEnabled());
    }

    @Test
    public void autosaveIsOfferedAtStartAndLoads() throws Exception {
        continueGame("saved.txt", TableTest.THREE);
        String auto = read("saved_auto.txt");
        // Starting with only an autosave offers it on the tableSavedAuto panel.
        fresh("saved_auto.txt", auto);
        Table panel = field(menu(), "tableSavedAuto");
        assertTrue(shown(panel));
        click(button(panel, "btnLoadAuto"));
        GameLogic logic = logic();
        until("the autosave continues", 30, () -> GameRun.<Boolean>get(logic, "canSaveGame"));
        assertEquals(3, logic.getGamersSize());
        // The hand given as h7 h9 c6 d6 comes back sorted.
        assertEquals("c6 d6 h7 h9", names(logic.getGamers().peek(0).getCards()));
    }

    /**
     * An older save format with separate player and computer fields, converted on load into two
     * gamers.
     */
    static final String OLD = "isPlayerAttack:true; isPlayerMove:true; playerCards:[h7:0,h9:0]; compCards:[c7:0,c8:0]; "
            + "tableBottomCards:[d6:0]; tableTopCards:[]; deckMain:[s6:0,d9:0]; heapMain:[]; trump:[s6:0]; "
            + "playerWins:[4]; playerLosses:[2]; totalGames:[6]; playerDraws:[1]; rankNames:[6789tjqka]";

    @Test
    public void oldSavesAreConvertedAndContinue() throws Exception {
        GameLogic logic = continueGame("saved.txt", OLD);
        assertOld(logic);
        assertEquals(GameLogic.GameType.CARDS36, logic.getGameType());

        logic = continueGame("campaign.txt", OLD + "; playerTitles:[2,-1,-1,-1,-1,2]; gameType:[HEARTS36];");
        assertOld(logic);
        assertEquals(GameLogic.GameType.HEARTS36, logic.getGameType());
        // The campaign score is 4*5 - 2 + 2*25 = 68.
        assertEquals(4 * 5 - 2 + 2 * 25, logic.getGamerScore(0));
        assertEquals(2, logic.getMainPlayer().getPlayerTitles().getHangIndex());
    }

    private static void assertOld(GameLogic logic) {
        assertEquals(2, logic.getGamersSize());
        assertTrue(logic.getGamers().peek(0).isPlayer());
        assertEquals("h7 h9", names(logic.getGamers().peek(0).getCards()));
        assertEquals("c7 c8", names(logic.getGamers().peek(1).getCards()));
        assertEquals("d6", names(logic.getTableBottomCards()));
        // The trump s6 gives suit index 0.
        assertEquals(0, logic.getDeckMain().getSuitTrump());
        assertEquals(4, logic.getGamerWins(0));
        assertEquals(1, logic.getGamerDraws(1));
        // The computer's 6 matches 2*5 - 4, taking the player's 2 losses as its wins and the
        // player's 4 wins as its losses.
        assertEquals(6, logic.getGamerScore(1));
        assertEquals(6, logic.getTotalGames());
    }

    @Test
    public void settingsRoundTripAndABrokenFileGivesTheDefaults() throws Exception {
        String settings = "5,10,9,7,15,1,1,0,0,0,1,0,8,1,0,0,1,0,0,0,0,0,0,1,0,0,0";
        fresh("settings.txt", settings);
        assertEquals(5, game.cardsIndex);
        assertEquals(10, game.shirtsIndex);
        assertEquals(8, game.animationSpeed);
        assertFalse(game.isTapMoveCard);
        assertTrue(game.isInterfaceButtonsRight);
        gl(() -> {
            game.saveSettings();
            return null;
        });
        // Saving writes the same line back, field for field.
        assertEquals(settings, read("settings.txt"));
        // The three broken lines are too short, the good line with only its second field raised
        // from 10 to 11, and text; each gives the defaults.
        for (String broken : new String[]{"5,10,9", "5,11,9,7,15,1,1,0,0,0,1,0,8,1,0,0,1,0,0,0,0,0,0,1,0,0,0", "x"}) {
            fresh("settings.txt", broken);
            assertEquals(0, game.cardsIndex);
            assertEquals(0, game.shirtsIndex);
            assertEquals(5, game.animationSpeed);
            assertTrue(game.isTapMoveCard);
            assertTrue(game.isInterfaceButtonsLeft);
        }
    }
}
