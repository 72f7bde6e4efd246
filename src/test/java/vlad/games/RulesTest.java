/*
 * Checks the card game's rules by loading crafted saves through continueGame and save(), playing
 * one card or gesture, and reading the resulting table, hands and indices. The four leading ints
 * of save() land in the save as walkerIndex, attackIndex, defenceIndex and currentIndex, as
 * SavesTest's autosave header shows; then come the trump card, the bottom and top table cards and
 * the deck. The gamer() entries give place number, whether the gamer is human, optional stats and
 * cards. settings() builds settings.txt lines from DEFAULTS, and until() polls for moves that the
 * computers make.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vlad.games.GameRun.*;

public class RulesTest {
    /**
     * Twenty-seven comma-separated fields; field 9 is the tap-to-move switch, field 12 the
     * animation speed, and fields 24 to 26 the passing limits tested below.
     */
    static final String DEFAULTS = "0,0,0,0,0,0,0,1,1,1,0,1,5,0,1,1,0,1,1,1,1,1,0,0,1,1,1";

    /**
     * The default settings with some fields changed: index, value, index, value...
     */
    static String settings(int... changes) {
        // A worked case: settings(9, 0) copies DEFAULTS and sets field 9 from 1 to 0, which is
        // SWIPE. Changes must come in pairs, since an odd count reads past the array.
        String[] fields = DEFAULTS.split(",");
        for (int i = 0; i < changes.length; i += 2)
            fields[changes[i]] = "" + changes[i + 1];
        return String.join(",", fields);
    }

    /**
     * Turns tap-to-move off so that cards are played by swipes.
     */
    static final String SWIPE = settings(9, 0);

    @Test
    public void aCardBeatsOnlyAHigherOneOfItsSuitOrWithATrump() {
        // Card's third argument is the suit index, so the spades cards with 0 are trumps here.
        int trump = 0;
        Card s6 = new Card('s', '6', 0, 0), h7 = new Card('h', '7', 1, 1), h9 = new Card('h', '9', 1, 3),
                c9 = new Card('c', '9', 2, 3), sa = new Card('s', 'a', 0, 8);
        assertTrue(h9.isHigher(h7, trump));
        assertFalse(h7.isHigher(h9, trump));
        assertFalse(h9.isHigher(h9, trump));
        // A card of another suit never beats, even of equal rank.
        assertFalse(c9.isHigher(h7, trump));
        // The trump six beats the heart nine despite its lower rank.
        assertTrue(s6.isHigher(h9, trump));
        assertFalse(h9.isHigher(s6, trump));
        assertTrue(sa.isHigher(s6, trump));
    }

    static final String TABLE_OF_FIVE = "d6 d7 d8 d9 dt", BEATEN = "dj dq dk da s6";

    private static boolean thrown(String deck, String defender, String bottom, String top, String card) throws Exception {
        // Walker and attacker 0 with defender 1, trump suit spades from s7; the human at place 2
        // holds h6 h7 h8 and the computer at place 5 holds the given defender cards.
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 2, "s7", bottom, top, deck,
                gamer(2, true, "h6 h7 h8"), gamer(5, false, defender)));
        click(card(logic.getGamers().peek(0).getCards(), card));
        // The card counts as thrown in only if it now lies among the bottom table cards.
        return logic.getTableBottomCards().peek(card) != null;
    }

    @Test
    public void throwInStopsAtFiveBeforeTheFirstHeapSixAfterAndTheDefendersHand() throws Exception {
        String deck = "s7 s8 s9 st sj sq sk sa ha c6 c7 c8 c9 ct cj cq ck ca";
        // Deck 18 plus hands 8 plus table 10 makes all 36 cards, so none has reached the heap, and
        // five cards on the table is the limit.
        assertFalse("five before the first heap", thrown(deck, "h9 ht hj hq hk", TABLE_OF_FIVE, BEATEN, "h6"));
        // Dropping ca leaves 35 cards in view, one short of the deck, and a sixth card is then
        // accepted.
        assertTrue("six once the heap has cards", thrown(deck.replace(" ca", ""), "h9 ht hj hq hk", TABLE_OF_FIVE, BEATEN, "h6"));
        // The defender has one card and already faces d8, so a second attack card is refused; with
        // two cards it is accepted.
        assertFalse("no more than the defender can take", thrown("s7", "c6", "d8", "", "h8"));
        assertTrue(thrown("s7", "c6 c7", "d8", "", "h8"));
    }

    private static boolean passed(String settings, int turn, String bottom, String next) throws Exception {
        // The human at index 0 defends against the given bottom card and passes by adding d7 of
        // the same rank; the int named turn goes into the fifth save slot.
        GameLogic logic = continueGame("saved.txt", save("CARDS36_PASSING", 1, 1, 0, 0, turn, "s6", bottom, "", "s6",
                gamer(2, true, "d7 c6 h6"), gamer(5, false, next)), "settings.txt", settings);
        click(card(logic.getGamers().peek(0).getCards(), "d7"));
        return logic.getTableBottomCards().peek("d7") != null;
    }

    @Test
    public void passingFollowsItsFourRules() throws Exception {
        assertTrue(passed(DEFAULTS, 0, "h7", "c7 c8"));
        // s7 is a spades trump, so turning field 24 off forbids passing over it while h7 still
        // passes.
        assertFalse("trump on the table", passed(settings(24, 0), 1, "s7", "c7 c8"));
        assertTrue(passed(settings(24, 0), 1, "h7", "c7 c8"));
        // Field 26 off forbids passing on turn 0, and field 25 off forbids it with only two
        // gamers, as here.
        assertFalse("first turn", passed(settings(26, 0), 0, "h7", "c7 c8"));
        assertFalse("two gamers left", passed(settings(25, 0), 1, "h7", "c7 c8"));
        // The next gamer holds one card and could not take both sevens.
        assertFalse("the next gamer cannot take them", passed(DEFAULTS, 1, "h7", "c7"));
    }

        @Test
    public void afterABeatTheDefenderWalksAndTheHandsFillFromTheWalker() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 2, "s6", "", "", "s6 c9 d9 cj",
                gamer(2, true, "h6 dt c8 ct cq ck"), gamer(4, false, "h7 dj dq dk hk"),
                gamer(6, false, "s8 s9 sj sq sk")), "settings.txt", SWIPE);
        // With SWIPE a vertical swipe plays the card; no tap is used.
        swipe(card(logic.getGamers().peek(0).getCards(), "h6"), 0, 250);
        // canSaveGame is read by reflection and marks that the move has settled.
        until("the next turn", 30, () -> logic.getWalkerIndex() == 1 && GameRun.<Boolean>get(logic, "canSaveGame"));
        assertEquals(2, logic.getDefenceIndex());
        // The deck list s6 c9 d9 cj is expected to give cj to the walker, d9 to the third gamer
        // and c9 to the defender, who fills last.
        assertTrue(logic.getGamers().peek(0).getCards().peek("cj") != null);
        assertTrue(logic.getGamers().peek(2).getCards().peek("d9") != null);
        assertTrue(logic.getGamers().peek(1).getCards().peek("c9") != null);
    }

    @Test
    public void afterATakeTheGamerAfterTheDefenderWalks() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 2, "s6", "", "", "s6 c9 d9 cj",
                gamer(2, true, "h6 dt c8 ct cq ck"), gamer(4, false, "d6 d7 d8 dj dq"),
                gamer(6, false, "s8 s9 sj sq sk")));
        click(card(logic.getGamers().peek(0).getCards(), "h6"));
        // The place-4 computer has no heart above h6 and no spade, so it takes; the walk then
        // skips it to index 2 and the human defends.
        until("the next turn", 30, () -> logic.getWalkerIndex() == 2 && GameRun.<Boolean>get(logic, "canSaveGame"));
        assertEquals(0, logic.getDefenceIndex());
        assertTrue(logic.getGamers().peek(1).getCards().peek("h6") != null);
    }

    @Test
    public void aNewRankFromThePlayersBeatLetsAnAttackerWhoPassedThrowIn() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 1, 1, 2, 2, 1, "s6", "c6", "", "",
                gamer(1, false, "h6 d7"), gamer(3, false, "dq ct"), gamer(4, true, "c8 hq dk")));
        GamerCards hand = logic.getGamers().peek(2).getCards();
        click(card(hand, "c8"));
        // The human at index 2 beats c6 with c8; the other computer then adds h6, and a queen beat
        // opens the rank for dq.
        until("the other computer throws in h6", 10,
                () -> logic.getTableBottomCards().peek("h6") != null && logic.isPlayerMoveEnabled());
        click(card(hand, "hq"));
        until("the attacker who passed throws in dq", 10, () -> logic.getTableBottomCards().peek("dq") != null);
    }

    @Test
    public void theLowestTrumpWalksFirstAfterTheDeal() throws Exception {
        fresh("settings.txt", TableTest.FAST);
        clickButton("btnSingle");
        clickButton("btn1x3");
        clickButton("btnStartSingle");
        GameLogic logic = logic();
        // A negative walker index means the first walker is not yet chosen.
        until("the first walker", 30, () -> logic.getWalkerIndex() >= 0);
        // lowest starts above any rank, so when no hand holds a trump expected stays 0.
        int trump = logic.getDeckMain().getSuitTrump(), expected = 0, lowest = 99;
        for (int i = 0; i < 4; i++) {
            assertEquals(6, logic.getGamers().peek(i).getCards().getSize());
            Card c = logic.getGamers().peek(i).getCards().minRankSuit(trump, true);
            if (c != null && c.getRankIndex() < lowest) {
                lowest = c.getRankIndex();
                expected = i;
            }
        }
        // Four hands of six take 24 of the 36 cards, leaving 12 in the deck.
        assertEquals(12, logic.getDeckMain().getSize());
        assertEquals(expected, logic.getWalkerIndex());
    }

    @Test
    public void bothOutTogetherIsADraw() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 3, "s6", "", "", "",
                gamer(2, true, "d6"), gamer(5, false, "d7")));
        click(card(logic.getGamers().peek(0).getCards(), "d6"));
        until("the hand ends", 30, () -> logic.getTotalGames() == 1);
        assertEquals(1, logic.getGamerDraws(0));
        assertEquals(1, logic.getGamerDraws(1));
        // A draw moves no score either way.
        assertEquals(0, logic.getGamerScore(0) + logic.getGamerScore(1));
    }

    @Test
    public void earlierExitsTakeEarlierPlacesAndTheLoserLosesAPoint() throws Exception {
        // The replace inserts a computer at place 1 with zero stats and no cards, making four
        // gamers: place 1, the human at 2, 4 and 5.
        GameLogic logic = continueGame("saved.txt", TableTest.THREE.replace(" gamer[2", " gamer[1,false,0,0,0,0,-1]:[]; gamer[2"));
        gl(() -> {
            Gamers gamers = logic.getGamers();
            // Gamers 0 and 2 go out on turns 2 and 5; -1 marks those still in.
            int[] out = {2, -1, 5, -1};
            for (int i = 0; i < 4; i++)
                gamers.peek(i).setNumTurnOutgoing(out[i]);
            gamers.calculateScoreOutgoing(3, false);
            return null;
        });
        assertEquals(5, logic.getGamerScore(0));
        // Place 1 gains 5 from 0, the human gains 3 on its 3, place 4 gains 4 on its 5, and the
        // last gamer drops from 5 to 4 with one loss.
        assertEquals(3 + 3, logic.getGamerScore(1));
        assertEquals(5 + 4, logic.getGamerScore(2));
        assertEquals(5 - 1, logic.getGamerScore(3));
        assertEquals(1, logic.getGamerLosses(3));
    }

    @Test
    public void swipesPlayTakeSortAndSendToTheHeap() throws Exception {
        GameLogic logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 1, 1, "s6", "h8", "", "s6 c9 d9",
                gamer(5, true, "h9 c6"), gamer(2, false, "c7 c8 d7 d8 ct")), "settings.txt", SWIPE);
        GamerCards hand = logic.getGamers().peek(1).getCards();
        swipe(card(hand, "h9"), 0, 250);
        // The human sits at place 5 here, so an upward swipe does nothing and a downward one
        // plays.
        assertTrue("a top seat does not play upwards", logic.getTableTopCards().isEmpty());
        swipe(card(hand, "h9"), 0, -250);
        assertEquals("h9", names(logic.getTableTopCards()));

        logic = continueGame("saved.txt", save("CARDS36", 1, 1, 0, 0, 1, "s6", "h8", "", "s6 c9 d9",
                gamer(2, true, "h7 c6 d6"), gamer(5, false, "c7 c8 d7 d8 ct")), "settings.txt", SWIPE);
        hand = logic.getGamers().peek(0).getCards();
        boolean byRank = field(hand, "sortByRank");
        swipe(card(hand, "c6"), 300, 0);
        // A horizontal swipe on a hand card only flips the sort order.
        assertEquals(!byRank, field(hand, "sortByRank"));
        Actor table = gl(() -> stage().getRoot().findActor("tableTouch"));
        swipe(table, 0, -250);
        // A downward swipe on tableTouch makes the defending human take.
        assertTrue("taken", logic.isThrowMode());

        logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 1, "s6", "h8", "h9", "s6 c9 d9",
                gamer(2, true, "h7 c8 d6"), gamer(5, false, "c7 cj d7 d8 ct")), "settings.txt", SWIPE);
        Actor strip = gl(() -> stage().getRoot().findActor("tablePlayerTouch"));
        touch(strip, strip.getWidth() - 50, strip.getHeight() / 2, 0, 0);
        swipe(card(logic.getTableBottomCards(), "h8"), 300, 0);
        GameLogic beaten = logic;
        // The computer has beaten h8 with h9; a sideways swipe on the bottom card sends both to
        // the heap and passes the walk.
        until("the beaten cards go to the heap", 10, () -> beaten.getTableBottomCards().isEmpty() && beaten.getWalkerIndex() == 1);
    }

    /**
     * The human at index 0 attacked with h8, the computer beat it with h9, and it is the human's
     * turn to end the move.
     */
    static final String BEATEN_BY_COMPUTER = save("CARDS36", 0, 0, 1, 0, 1, "s6", "h8", "h9", "s6 c9 d9",
            gamer(2, true, "h7 c8 d6"), gamer(5, false, "c7 cj d7 d8 ct"));

    @Test
    public void autoButtonDoubleTapAndMoveMoreEndOrExtendTheMove() throws Exception {
        GameLogic logic = continueGame("saved.txt", BEATEN_BY_COMPUTER);
        click(field(table(), "btnAutoEndMove"));
        GameLogic auto = logic;
        until("the auto button ends the move", 10, () -> auto.getTableBottomCards().isEmpty());

        // Field 10 set to 1 enables the double tap used next.
        logic = continueGame("saved.txt", BEATEN_BY_COMPUTER, "settings.txt", settings(10, 1));
        GameLogic tapped = logic;
        // The tap runs inside gl() on the render-loop thread, with a count of 2.
        gl(() -> table().tap(1000, 500, 2, 0));
        until("a double tap ends the move", 10, () -> tapped.getTableBottomCards().isEmpty());

        logic = continueGame("saved.txt", save("CARDS36", 0, 0, 1, 0, 1, "s6", "", "", "s6 c9 d9",
                gamer(2, true, "h8 c8 d6"), gamer(5, false, "c7 cj d7 dk ct")));
        click(field(table(), "btnMoveMoreCardButton"));
        GamerCards hand = logic.getGamers().peek(0).getCards();
        click(card(hand, "h8"));
        GameLogic more = logic;
        advance(1);
        // After btnMoveMoreCardButton the first card does not end the attack, so c8 of the same
        // rank can follow.
        assertTrue("the attacker keeps the move", more.isPlayerMoveEnabled() && more.getCurrentIndex() == 0);
        click(card(hand, "c8"));
        assertEquals("h8 c8", names(logic.getTableBottomCards()));
    }
}
