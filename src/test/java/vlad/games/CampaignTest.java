/*
 * Tests campaign titles end to end through the running desktop game. It covers starting a
 * campaign, promotion on finishing a game with a given card, the offer of other suits after the
 * top rank, the warning when a second suit is under way, and the title rules called directly. The
 * UI tests build their state from a save string, continue it from the menu and drive clicks
 * through GameRun.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import vlad.games.vlibs.myui.GameUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vlad.games.GameRun.*;
import static vlad.games.PlayerTitles.ReturnTitle.*;

public class CampaignTest {

    static String campaign(String titles, String player, String computer) {
        // Builds a campaign save of a DIAMONDS36 game with the player at place 2, a computer at
        // place 5 and trump s6. Walker, attack and current index are 0, defence is 1, and the deck
        // is empty. The given title indexes are appended with an empty list.
        return save("DIAMONDS36", 0, 0, 1, 0, 5, "s6", "", "", "", gamer(2, true, player), gamer(5, false, computer))
                + " playerTitles:[" + titles + ",[]]; ";
    }

    @Test
    public void aNewCampaignBeginsWithTheFirstTitleKeptInTheSave() throws Exception {
        fresh();
        clickButton("btnCampaign");
        // The first campaign button is found by position, since image buttons carry no text to
        // search by.
        click(all(field(menu(), "tableCampaign"), ImageButton.class).get(0));
        clickButton("btn1x1");
        clickButton("btnStartSingle");
        Table progress = field(table(), "tableCampaignProgress");
        until("the progress panel", 30, () -> progress.isVisible());
        assertEquals(GameUI.getTranslate("strCampaignBegin"), ((Label) field(table(), "lbCampaignProgress")).getText().toString());
        click(button(progress, "btnResume"));
        Table stat = field(table(), "tableStatCampaign");
        assertTrue(shown(stat));
        assertTrue(((Label) field(table(), "lbCampaignTitle")).getText().toString().startsWith("Titles: Private of diamonds"));
        GameLogic logic = logic();
        until("saving is allowed", 30, () -> GameRun.<Boolean>get(logic, "canSaveGame"));
        // A directory named campaign.txt makes writing that file impossible, so the first
        // Save-and-exit shows that the autosave survives. Deleting the directory lets the second
        // one write the save.
        Gdx.files.local("campaign.txt").mkdirs();
        click(button(stat, "btnSaveExit"));
        assertTrue("a save that is not written keeps the autosave", read("campaign_auto.txt") != null);
        Gdx.files.local("campaign.txt").deleteDirectory();
        click(button(stat, "btnSaveExit"));
        waitFor("the main menu", () -> game.getScreen() instanceof MainMenuScreen);
        // Only the first and last title indexes are 0; the four between stay -1.
        assertTrue(read("campaign.txt").endsWith("playerTitles:[0,-1,-1,-1,-1,0,[]]; "));
    }

    @Test
    public void finishingWithTheRequiredStrapPromotesAndScoresTheTitle() throws Exception {
        // The player holds only d6 and the deck is empty, so playing d6 ends the player's game.
        GameLogic logic = continueGame("campaign.txt", campaign("0,-1,-1,-1,-1,0", "d6", "c7 h8"));
        click(card(logic.getGamers().peek(0).getCards(), "d6"));
        until("the progress panel", 30, () -> GameRun.<Table>get(table(), "tableCampaignProgress").isVisible());
        assertEquals("Promotion! New title: Lance corporal of diamonds",
                ((Label) field(table(), "lbCampaignProgress")).getText().toString());
        assertEquals(5 + 25, logic.getGamerScore(0));
        // The hang index moves from 0 to 1, the index of the new title.
        assertEquals(1, logic.getMainPlayer().getPlayerTitles().getHangIndex());
    }

    @Test
    public void theTopRankOfASuitOffersTheOtherSuits() throws Exception {
        // Index 17 is the top diamonds rank here. The player holds two aces against d7 d8, so it
        // attacks with one and throws in the other.
        GameLogic logic = continueGame("campaign.txt", campaign("17,-1,-1,-1,-1,17", "ca ha", "d7 d8"));
        GamerCards hand = logic.getGamers().peek(0).getCards();
        click(card(hand, "ca"));
        until("the player throws in", 30, () -> logic.isThrowMode() && logic.isPlayerMoveEnabled());
        click(card(hand, "ha"));
        until("the progress panel", 30, () -> GameRun.<Table>get(table(), "tableCampaignProgress").isVisible());
        assertTrue(((Label) field(table(), "lbCampaignProgress")).getText().toString()
                .startsWith(GameUI.getTranslate("strHighTitleDiamonds") + "General of the army of diamonds"));
        // The suit just completed is not offered again; choosing clubs switches the game type and
        // starts the clubs titles.
        assertFalse(GameRun.<ImageButton>get(table(), "btnDiamondsCampaign").isVisible());
        click(field(table(), "btnClubsCampaign"));
        assertEquals(GameLogic.GameType.CLUBS36, logic.getGameType());
        assertTrue(logic.getMainPlayer().getPlayerTitles().getTitles().contains("Private of clubs"));
    }

    @Test
    public void aSecondSuitUnderWayWarnsOnContinue() throws Exception {
        // Two suits with titles under way, 3 and 2, must raise the warning as soon as the campaign
        // continues.
        continueGame("campaign.txt", campaign("3,2,-1,-1,-1,4", "d6 d7", "c7 h8"));
        assertTrue(GameRun.<Table>get(table(), "tableCampaignWarning").isVisible());
    }

    @Test
    public void titlesRiseOnlyOnTheRequiredStraps() throws Exception {
        fresh();
        // Runs on the render thread, since PlayerTitles is built with the live game.
        gl(() -> {
            PlayerTitles titles = new PlayerTitles(game);
            Card six = new Card('h', '6', 1, 0), seven = new Card('h', '7', 1, 1);
            // The expected order: a lone 6 raises nothing, the null call reports the start of
            // spades, a 7 or another null raises nothing, and a 6 then promotes to the second
            // spades title.
            assertEquals(NOT, titles.incrementTitle(GameLogic.GameType.SPADES52, new ArrayList<>(Arrays.asList(six))));
            assertEquals(BEGIN_SPADES, titles.incrementTitle(GameLogic.GameType.SPADES52, null));
            assertEquals(NOT, titles.incrementTitle(GameLogic.GameType.SPADES52, new ArrayList<>(Arrays.asList(seven))));
            assertEquals(NOT, titles.incrementTitle(GameLogic.GameType.SPADES52, null));
            assertEquals(UP_SPADES, titles.incrementTitle(GameLogic.GameType.SPADES52, new ArrayList<>(Arrays.asList(six))));
            assertEquals("Leading seaman of spades", titles.getTitleSpades());
            // From indexes of 18 and 17, two aces in SPADES36 reach the highest title and set the
            // hang index to 18.
            assertTrue(titles.loadBlockTitles("playerTitles:[18,18,18,17,-1,17,[]]; ", null));
            Card ace = new Card('h', 'a', 1, 8);
            assertEquals(HIGHEST, titles.incrementTitle(GameLogic.GameType.SPADES36, new ArrayList<>(Arrays.asList(ace, ace))));
            assertEquals("Marshal", titles.getTitleMarshal());
            assertEquals(18, titles.getHangIndex());
            return null;
        });
    }
}
