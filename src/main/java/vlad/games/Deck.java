/*
 * Builds a full deck from four suits and a string of rank characters, loading one shared back
 * texture and a face texture per card, and keeps the cards in the inherited list. shuffle
 * repeatedly cuts, riffles and Fisher–Yates shuffles until no player's six dealt cards hold more
 * than three of one suit, then takes the trump from position 0 and assigns card values. reposition
 * animates the stack onto the table, slides the trump out and turns it sideways. A faded copy of
 * the trump marks its place once the deck is empty. Construction writes the card size and the
 * interface offset into static PlayCards fields.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;

import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.MyArrays;
import vlad.games.vlibs.myui.MyUI;

// Logic. Deck with shuffle
class Deck extends BaseCardsSet {
    private final static String TAG = "__DEBUG__ Deck";
    private final DebugGdx debug = new DebugGdx(false, TAG, true);

    private final DurakThrowGame game;
    private final Skin skin;

    /**
     * Each is the suit letter's position in the suit string, filled by initDeck: spades 0, hearts
     * 1, clubs 2, diamonds 3.
     */
    private int heartsIndex;
    private int clubsIndex;
    private int spadesIndex;
    private int diamondsIndex;
    /**
     * Suit index of the card at position 0, set by setTrump; it stays 0 until the first call.
     */
    private int suitTrump;
    private Card cardTrump;
    /**
     * Hidden, semi-transparent copy of the trump that is shown in its slot once the deck runs out;
     * null until setTrump first runs.
     */
    private Card copyTrump;
    /**
     * Null when game.isRestCards is false, which is why both label methods return early in that
     * case.
     */
    private Label lbRestCards;

    /**
     * Each character is one rank, and its first position in the string is the rank index, so the
     * string's order decides which ranks beat which.
     */
    private final String rankNames;

    /**
     * Snapshot of the creation order, used by shuffle only for a logged identity check.
     */
    private final ArrayList<Card> copyOriginalCards;


    /**
     * initDeck must run first, because it sets PlayCards.CARD_WIDTH and CARD_HEIGHT, which the
     * label and offset calculations read.
     */
    Deck(String rankNames, DurakThrowGame game, Skin skin) {
        this.game = game;
        this.skin = skin;
        this.rankNames = rankNames;

        initDeck();
        createLabelRestCards();
        recalcInterfaceOffsetX();

        copyOriginalCards = new ArrayList<>(cards);
        debug.write("Deck(), copyOriginalCards:%s", MyArrays.toString(copyOriginalCards));
    }

    /**
     * Leaves INTERFACE_OFFSET_X unchanged when none of the three layout flags is set. For
     * right-side buttons it shifts left by the margin plus half a card width.
     */
    private void recalcInterfaceOffsetX() {
        // calculate interface offset
        if (game.isInterfaceButtonsLeft) // use button interface on left side
            PlayCards.INTERFACE_OFFSET_X = 0;
        else if (game.isInterfaceButtonsLeftMargin)
            PlayCards.INTERFACE_OFFSET_X = 0;
        else if (game.isInterfaceButtonsRight) // use button interface on right side
            PlayCards.INTERFACE_OFFSET_X = -(PlayCards.MARGINX + PlayCards.CARD_WIDTH * 0.5f);
    }

    /**
     * For example, 2 cards show "2", while 1 card or none gives a blank, fully transparent label.
     */
    void refreshRestCards() {
        if (!game.isRestCards)
            return;

        String str;
        if (getSize() > 1) { // 1 card += trump
            str = "" + getSize();
            lbRestCards.setColor(1, 1, 1, 1);
        } else {
            str = " ";
            lbRestCards.setColor(1, 1, 1, 0);
        }

        lbRestCards.setText(str);

        lbRestCards.setAlignment(Align.center);
        lbRestCards.toFront();
    }

    /**
     * Places a card-sized label at the left margin, vertically centred where the stack begins, at
     * half font scale. It stays fully transparent until refreshRestCards fills it.
     */
    private void createLabelRestCards() {
        if (!game.isRestCards)
            return;

        lbRestCards = new Label("", skin, "rest");
        float x = PlayCards.MARGINX * 1.0f;
        float y = (PlayCards.SCREEN_HEIGHT - PlayCards.CARD_HEIGHT) * 0.5f;
        lbRestCards.setPosition(x, y);
        lbRestCards.setSize(PlayCards.CARD_WIDTH, PlayCards.CARD_HEIGHT);
        lbRestCards.setAlignment(Align.center);
        lbRestCards.setFontScale(0.5f);

        lbRestCards.setColor(1, 1, 1, 0);
        group.addActor(lbRestCards);
    }

    /**
     * Requires setTrump to have run, since copyTrump is null before that.
     */
    void setVisibleGhostTrump() {
        copyTrump.setVisible(isEmpty());
    }

    String getRankNames() {
        return rankNames;
    }

    Card getCopyTrump() {
        return copyTrump;
    }

    int getHeartsIndex() {
        return heartsIndex;
    }

    int getClubsIndex() {
        return clubsIndex;
    }

    int getSpadesIndex() {
        return spadesIndex;
    }

    int getDiamondsIndex() {
        return diamondsIndex;
    }

    private void initDeck() {
        debug.write("initDeck()");

        // Each suit's index is its position in this string. Cards are pushed suit by suit, and
        // within each suit in rankNames order.
        final String SUITS = "shcd";
        Texture shirt = MyUI.createTexture("shirts/" + DurakThrowGame.SHIRTS[game.shirtsIndex], skin);
        PlayCards.CARD_WIDTH = shirt.getWidth();
        PlayCards.CARD_HEIGHT = shirt.getHeight();

        // create deck
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < rankNames.length(); i++) {
                int suit = SUITS.indexOf(SUITS.charAt(j));
                // indexOf returns the first match, so a repeated rank character would share the
                // earlier index.
                int rank = rankNames.indexOf(rankNames.charAt(i));

                switch (SUITS.charAt(j)) {
                    case 'h':
                        heartsIndex = suit;
                        break;
                    case 's':
                        spadesIndex = suit;
                        break;
                    case 'd':
                        diamondsIndex = suit;
                        break;
                    case 'c':
                        clubsIndex = suit;
                        break;
                    default:
                        break;
                }

                Card card = new Card(SUITS.charAt(j), rankNames.charAt(i), suit, rank);
                // Every card shares this one back texture, while each face loads its own texture.
                card.setTextureShirt(shirt);

                String fileName = "cards/"+DurakThrowGame.CARDS[game.cardsIndex]+SUITS.charAt(j)+rankNames.charAt(i)+".png";
                // Falls back to a language-specific file name when the plain name does not exist
                // among the internal files.
                if (!Gdx.files.internal(fileName).exists())
                    fileName = "cards/"+DurakThrowGame.CARDS[game.cardsIndex]+game.getLanguage()+SUITS.charAt(j)+rankNames.charAt(i)+".png";

                Texture t = MyUI.createTexture(fileName, skin);
                card.setTexturePicture(t);
                debug.write("    initDeck(), load png:" + SUITS.charAt(j) + rankNames.charAt(i) +".png");

                // A centred origin makes flips and the trump's rotation pivot on the card's
                // middle.
                card.setOriginCenter();
                card.setName(SUITS.charAt(j) + "" + rankNames.charAt(i));
                card.setVisible(false);
                card.setVisiblePicture(false);

                push(card);
            }
        }
    }

    int getSuitTrump() {
        return suitTrump;
    }

    boolean isCardTrump(Card card) {
        return card.getSuitIndex() == getSuitTrump();
    }

    boolean isSuitTrump(int suit) {
        return suit == getSuitTrump();
    }

     void shuffle(int countPlayers) {
         long startMillis = TimeUtils.millis();
         // With one player or none, the order is kept and only the trump is taken; setValuesInDeck
         // is not called.
         if (countPlayers <= 1) {
             setTrump(); // only new trump for draw
             return;
         }

         // Replaces libGDX's global generator, so every later MathUtils.random call, anywhere in
         // the program, uses this freshly seeded one.
         MathUtils.random = new RandomXS128();
         int i = 0;
         // Each pass of three shuffles starts from the previous order. Passes repeat, with no
         // upper limit, until checkAllowSameSuit accepts the deal.
         do {
             i++;

             shuffleShift(1);       //--- 1 ---
             shuffleRiffle(1);      //--- 2 ---
             shuffleFisherYates(1); //--- 3 ---

             debug.write("   shuffle(), getSize():%s,  copyOriginalCards:%s", getSize(), MyArrays.toString(copyOriginalCards));
             debug.write("   shuffle(), getSize():%s, after shuffle deck:%s", getSize(), MyArrays.toString(cards));

             // The result is only logged and does not affect the loop.
             boolean isIdentityDecks = MyArrays.checkIdentity(copyOriginalCards, cards, true);
             debug.write("   shuffle(), checkIdentity:%s", isIdentityDecks);
             debug.write("   shuffle(), numGamers:%s, getSize():%s", countPlayers, getSize());

         } while (!checkAllowSameSuit(countPlayers, 3));

         long endMillis = TimeUtils.millis();
         debug.write("   shuffle(), count:" + i);
         debug.write("   shuffle(), time,ms:" + (endMillis - startMillis));

         // The trump is chosen only after the final order is accepted, so it is whatever ends up
         // at position 0.
         setTrump();

         setValuesInDeck(rankNames, getSuitTrump(), 0);
     }

    /**
     * Simulates dealing six cards round-robin from the highest position: with n players, player g
     * receives positions size-1-g, size-1-g-n, and so on. For example, 2 players and 36 cards give
     * player 0 positions 35, 33, 31, 29, 27, 25 and player 1 positions 34 down to 24. Returns
     * false as soon as any player holds more than maxSame cards of one suit. The deck must hold at
     * least six cards per player, or the index goes negative.
     */
    private boolean checkAllowSameSuit(int numGamers, int maxSame) {
        int[] counts = new int[4];
        boolean isSame = true;

        for (int numGamer = 0; numGamer < numGamers; numGamer++) {

            Integer[] suits = new Integer[6];
            for (int i = 0; i < suits.length; i++)
                suits[i] = peek(getSize()-1-numGamer-numGamers * i).getSuitIndex();

            ArrayList<Integer> list = MyArrays.asArrayList(suits);
            debug.write("   shuffle(), arrSuits[%s]:%s", numGamer, list.toString());
            int i = 0;
            while (i < counts.length) {
                // counts is overwritten for each player, so it never accumulates across players.
                counts[i] = Collections.frequency(list, i);
                if (counts[i] > maxSame) {
                    isSame = false;
                    break;
                }
                i++;
            }

            debug.write("   shuffle(), numGamer[%s]:%s", numGamer, isSame);
            if (!isSame)
                return false;
        }

        return true;
    }

    /**
     * On an empty deck nothing changes and the previous trump stays. Otherwise the old ghost is
     * removed before the new one is added, so the group holds at most one ghost.
     */
    void setTrump() {
        if (!cards.isEmpty()) {
            if (copyTrump != null)
                group.removeActor(copyTrump);

            cardTrump = peek(0);
            this.suitTrump = cardTrump.getSuitIndex();
            copyTrump = cardTrump.copy();
            group.addActor(copyTrump);
        }
    }

     /**
      * Splits at a random middle and interleaves the halves one card at a time, starting with the
      * lower half, so the longer half's surplus ends on top. For example, 36 cards split at 17
      * alternate lower and upper cards for 17 pairs, followed by the upper half's last two cards.
      */
     private void shuffleRiffle(int count) {
         int k, middle, length;
         debug.write("shuffleRiffle(), count:%s", count);

         ArrayList<Card> tmp1, tmp2;

         tmp1 = new ArrayList<>();
         tmp2 = new ArrayList<>();
         for (int i = 0; i < count; i++) {
             middle = getMiddleDeck();

             tmp1.clear();
             tmp2.clear();
             for (k = 0; k < middle; k++)
                 tmp1.add(peek(k));
             // getSize still counts the full deck here, because cards is cleared only afterwards.
             for (k = middle; k < getSize(); k++)
                 tmp2.add(peek(k));

             cards.clear();
             length = Math.max(tmp1.size(), tmp2.size());

             for (k = 0; k < length; k++) { // insert 1 by 1
                 if (k < tmp1.size())
                     cards.add(tmp1.get(k));
                 if (k < tmp2.size())
                     cards.add(tmp2.get(k));
             }

             debug.write("   shuffleRiffle(), middle:%s, rest:%s, tmp1:%s, tmp2:%s", middle, getSize() - middle, MyArrays.toString(tmp1), MyArrays.toString(tmp2));
             debug.write("   shuffleRiffle(), cards:%s", MyArrays.toString(cards));
         }
     }

     /**
      * A cut: the upper part moves to the low positions and the lower part goes on top. For
      * example, middle 18 in 36 cards sends old position 18 to 0 and old 0 to 18.
      */
     private void shuffleShift(int count) {
         int k, middle;
         debug.write("shuffleShift(), count:%s", count);

         ArrayList<Card> tmp1, tmp2;

         tmp1 = new ArrayList<>();
         tmp2 = new ArrayList<>();
         for (int i = 0; i < count; i++) {
             middle = getMiddleDeck();

             tmp1.clear();
             tmp2.clear();
             for (k = 0; k < middle; k++)
                 tmp1.add(peek(k));
             for (k = middle; k < getSize(); k++)
                 tmp2.add(peek(k));

             cards.clear();
             cards.addAll(tmp2);
             cards.addAll(tmp1);

             debug.write("   shuffleShift(), middle:%s, rest:%s, tmp1:%s, tmp2:%s", middle, getSize() - middle, MyArrays.toString(tmp1), MyArrays.toString(tmp2));
             debug.write("   shuffleShift(), cards:%s", MyArrays.toString(cards));
         }
     }

    /**
     * Each position, from the last down to 1, swaps with a random position in 0..i inclusive,
     * possibly itself.
     */
    private void shuffleFisherYates(int count) {
        debug.write("shuffleFisherYates(), count:%s", count);
        for (int index = 0; index < count; index++) {
            for (int i = cards.size() - 1; i >= 1; i--) {
                int j = MathUtils.random(0, i);
                Collections.swap(cards, i, j);
            }
        }
        debug.write("   shuffleFisherYates(), cards:%s", MyArrays.toString(cards));
    }

    /**
     * A random cut point within about a ninth of the deck on either side of the centre, both ends
     * inclusive. For example, 36 cards give middle 18 and step 4, so the result is 14..22.
     */
    private int getMiddleDeck() {
        int middle = getSize() / 2;
        int step = getSize() / 9; // portion
        int r_min = middle - step;
        int r_max = middle + step;
        return MathUtils.random(r_min, r_max);
    }

    /**
     * Slides every card except position 0 in from past the right edge, face down, onto a stack
     * that rises 0.4 units per card. totalDelay grows by step for each card and serves as that
     * card's move duration, so higher cards arrive later. For example, duration 1 and 36 cards
     * give a step of 0.8/36 ≈ 0.022 s, and the top card travels for about 0.78 s.
     */
    @Override
    protected void reposition(float duration) {
        float startX = PlayCards.MARGINX;
        float x = startX;
        float startY = (PlayCards.SCREEN_HEIGHT - PlayCards.CARD_HEIGHT) / 2;
        float y = startY;
        float deltaX = 0.4f;
        float deltaY = 0.4f;


        float delay = duration * 0.2f;
        float step = (duration - delay) / cards.size();
        float totalDelay = 0;

        // Index 0 is the trump, which is handled separately below.
        for (int i = 1; i < getSize(); i++) {
            // card under trump which would be position last card
            peek(i).setColor(1, 1, 1, 1);
            peek(i).setVisiblePicture(false);
            peek(i).setVisible(true);
            peek(i).setRotation(0);
            peek(i).setPosition(PlayCards.SCREEN_WIDTH + x , y);
            totalDelay += step;
            peek(i).addAction(Actions.moveTo(x, y, totalDelay, Interpolation.pow3));
            // Z order follows position, so higher cards cover lower ones, and the trump at 0 sits
            // under them all.
            peek(i).setZIndex(i+1);
            x += deltaX;
            y += deltaY;
        }

        // trump position
        cardTrump.setColor(1, 1, 1, 1);
        // Starts face up but hidden just above the stack. Once the top card's move time has
        // passed, it becomes visible and slides to half a card right of the margin while turning
        // to -90 degrees over the remaining 20% of duration.
        cardTrump.setPosition(x, y);
        cardTrump.setRotation(0);
        cardTrump.setZIndex(0);
        cardTrump.setVisiblePicture(true);

        cardTrump.addAction(
                Actions.sequence(
                        Actions.delay(totalDelay),
                        Actions.visible(true),
                        Actions.parallel(
                                Actions.moveTo(PlayCards.MARGINX + PlayCards.CARD_WIDTH / 2, startY, delay, Interpolation.pow3),
                                Actions.rotateTo(-90, delay, Interpolation.pow3))));

        // ghost trump
        copyTrump.setOriginCenter();
        // The ghost takes the trump's final spot and rotation at quarter opacity and stays hidden
        // until setVisibleGhostTrump finds the deck empty.
        copyTrump.setVisiblePicture(true);
        copyTrump.setVisible(false);
        copyTrump.setZIndex(0);
        copyTrump.setPosition(PlayCards.MARGINX + PlayCards.CARD_WIDTH / 2, startY);
        copyTrump.setRotation(-90);
        copyTrump.setColor(1, 1, 1, 0.25f);
    }

    void dispose() {

    }
}
