/*
 * Plays whole moves and hands on the game table from crafted saves or from the menu, and checks
 * the table state, scores and the result panels. FAST and THREE are shared with RulesTest and
 * SavesTest. THREE is a three-gamer CARDS36 game in which the human at place 2 (score 3, one win)
 * is the walker, the attacker and the current gamer, against two computers with score 5.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vlad.games.GameRun.*;

public class TableTest {
    /**
     * DEFAULTS with field 9 set to 0 for swipes and field 12, the animation speed, raised from 5
     * to 12.
     */
    static final String FAST = "0,0,0,0,0,0,0,1,1,0,0,1,12,0,1,1,0,1,1,1,1,1,0,0,1,1,1";
    static final String THREE = save("CARDS36", 1, 1, 2, 1, 2, "s6", "", "", "s6 c9 d9",
            gamer(2, true, "1,0,0,3", "h7 h9 c6 d6"), gamer(4, false, "2,0,0,5", "c7 c8 d7"),
            gamer(5, false, "0,0,0,5", "d8 ct hk"));

    @Test
    public void humanBeatsByTapAndARuleBreakingCardIsRefused() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 1, 1, 0, 0, 1, "s6", "h8", "", "s6 c9 d9",
                gamer(2, true, "h7 h9 c6 d6 dt ca"), gamer(5, false, "c7 c8 d7 d8 ct")));
        GamerCards hand = logic.getGamers().peek(0).getCards();
        click(card(hand, "h7"));
        // A refused card stays in the hand and nothing reaches the top row.
        assertEquals("h7 does not beat h8", 6, hand.getSize());
        assertTrue(logic.getTableTopCards().isEmpty());
        click(card(hand, "h9"));
        assertEquals("h9", names(logic.getTableTopCards()));
        assertEquals(5, hand.getSize());
    }

    @Test
    public void computersAloneAttackDefendAndFinishAHand() throws Exception {
        fresh("settings.txt", FAST);
        clickButton("btnSingle");
        SelectBox<String>[] boxes = field(menu(), "sbPlaces");
        gl(() -> {
            // Index 1 makes the first three places computers, so no human plays.
            for (int i = 0; i < 3; i++)
                boxes[i].setSelectedIndex(1);
            return null;
        });
        click(field(menu(), "chbPassing"));
        clickButton("btnStartSingle");
        GameLogic logic = logic();
        until("a hand is played", 900, () -> logic.getTotalGames() >= 1);
        int results = 0;
        for (int i = 0; i < 3; i++)
            results += logic.getGamerWins(i) + logic.getGamerLosses(i) + logic.getGamerDraws(i);
        // One finished hand gives each of the three gamers exactly one win, loss or draw.
        assertEquals(3, results);
    }

    @Test
    public void aTrumpPassAsksAndPassesTheAttackOn() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36_PASSING", 1, 1, 0, 0, 1, "s6", "h7", "", "s6 c9",
                gamer(2, true, "s7 c6 h6"), gamer(5, false, "c7 c8 d8 dt")));
        // s7 is a trump that could beat h7, and its rank matches, so the table asks whether to
        // pass instead.
        click(card(logic.getGamers().peek(0).getCards(), "s7"));
        Table ask = field(table(), "tableAskPassing");
        assertTrue(shown(ask));
        // While the question is open nothing is played.
        assertEquals("h7", names(logic.getTableBottomCards()));
        click(button(ask, "btnAskPassing"));
        until("the computer defends against both", 10,
                () -> logic.getDefenceIndex() == 1 && names(logic.getTableBottomCards()).equals("h7 s7"));
        // After passing, the computer at index 1 defends against both sevens and the human becomes
        // the attacker.
        assertEquals(0, logic.getAttackIndex());
    }

    @Test
    public void theHandEndsWithPlacesScoresAndTheLosersCards() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 3, "s6", "", "", "",
                gamer(2, true, "sa"), gamer(5, false, "h6 c6")));
        BaseGamer computer = logic.getGamers().peek(1);
        click(card(logic.getGamers().peek(0).getCards(), "sa"));
        // The computer cannot beat sa, so with an empty deck the human goes out and the computer
        // loses.
        until("the loser's cards are shown", 20, computer::isVisiblePicture);
        until("the next hand is dealt", 20, () -> logic.getTotalGames() == 1 && computer.getCards().getSize() == 6);
        assertEquals(1, logic.getGamerWins(0));
        // The winner gains 5 and the loser gets -1 from 0.
        assertEquals(5, logic.getGamerScore(0));
        assertEquals(1, logic.getGamerLosses(1));
        assertEquals(-1, logic.getGamerScore(1));
        assertTrue(shown(field(table(), "tableStatSingle")));
        String result = ((Label) field(table(), "lbLastVictory")).getText().toString();
        assertTrue(result, result.startsWith("Winners:\n      Player #2, place 1, score 5\nLoser:\n      Computer #5, score -1"));
    }

    @Test
    public void pauseShowsStandingsByScoreThenWinsAndResumeGoesOn() throws Exception {
        GameLogic logic = continueGame("saved.txt", THREE);
        click(field(table(), "btnPause"));
        assertTrue(logic.isPaused());
        assertTrue(shown(field(table(), "tableStatSingle")));
        Table standings = field(table(), "tblStandings");
        // Scores 3, 5 and 5 put both computers above the human; their tie is broken by wins, 2
        // against 0. Rows start six children apart.
        assertEquals("Computer #4", ((Label) standings.getChildren().get(6)).getText().toString());
        assertEquals("Computer #5", ((Label) standings.getChildren().get(12)).getText().toString());
        assertEquals("Player #2", ((Label) standings.getChildren().get(18)).getText().toString());
        clickButton("btnResume");
        assertFalse(logic.isPaused());
    }

    @Test
    public void earlyCompletionEndsTheHandAtOnce() throws Exception {
        GameLogic logic = continueGame("saved.txt", THREE);
        click(field(table(), "btnPause"));
        clickButton("btnFinish");
        Table finish = field(table(), "tableFinish");
        assertTrue(shown(finish));
        click(button(finish, "btnFinish"));
        until("the hand ends", 20, () -> logic.getTotalGames() == 1);
        // The human's score of 3 drops by one to 2 with a loss, and each computer's 5 gains 5 to
        // 10.
        assertEquals(1, logic.getGamerLosses(0));
        assertEquals(2, logic.getGamerScore(0));
        assertEquals(10, logic.getGamerScore(1));
        assertEquals(10, logic.getGamerScore(2));
    }
}
