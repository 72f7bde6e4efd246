package vlad.games;

import com.badlogic.gdx.math.GridPoint3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;
import vlad.games.vlibs.myui.SoundArray;

// The GameLogic part of PlayCards.
// This is the main class of the core logic of the game for all game types
class GameLogic {
    private static final String TAG = "__DEBUG__ GameLogic";
    private final DebugGdx debug;

    // Libgdx group for showing Deck, Heap, TableBottom, TableTop and all Gamers. Can be disabled to hide all
    private final Group group;
    protected DurakThrowGame game;
    private SoundArray sndMoveCard, sndBeginGame, sndToHeap, sndTake, sndUpTitle, sndVictory, sndLose, sndDraw;

    static final int SCORE_TITLE = 25;

    // scores
    static final int SCORE_DRAW = 0;
    static final int SCORE_LOSE = -1;
    static final int[] SCORE_WIN = {5, 4, 3, 2, 1, 0};

    static final String STRING_PASSING = "PASSING";

    //game constants
    static final int INIT_SPEED = 5;
    private static final int MAX_SPEED = 40;
    static final int CARDS_LIMIT = 6;
    static final int PLACES_LIMIT = 6;

    // places for players
    static final int PLACE_EMPTY = 0;
    static final int PLACE_COMPUTER = 1;
    static final int PLACE_PLAYER = 2;

    enum GameType {
        CARDS36,
        CARDS36_PASSING,
        CARDS52,
        CARDS52_PASSING,
        CONTINUE,
        CONTINUE_AUTO,
        DIAMONDS36,
        DIAMONDS36_PASSING,
        CLUBS36,
        CLUBS36_PASSING,
        HEARTS36,
        HEARTS36_PASSING,
        SPADES36,
        SPADES36_PASSING,
        DIAMONDS52,
        DIAMONDS52_PASSING,
        CLUBS52,
        CLUBS52_PASSING,
        HEARTS52,
        HEARTS52_PASSING,
        SPADES52,
        SPADES52_PASSING,
        CONTINUECAMPAIGN,
        CONTINUECAMPAIGN_AUTO

    }

    /**
     * Only this value, answerCard and moveWithPassing form the passing state. initPassingVars
     * resets all three.
     */
    private int answerPassing;      // answer to the passing question: -1 - not asked, 0 - no, 1 - yes
    private Card answerCard;
    private boolean moveWithPassing;

    private final SavedGames savedGames;
    private boolean messageCompMovePassing;


    enum MessageType {
        ONLY_COMPUTER,
        FOR_ALL
    }

    private int walkerIndex,        // player who queued the first card on the empty table for the attack round; this index does not change before the completion of the round
            attackIndex,            // current player attacking; index does not change until the completion of the attack on this round
            defenceIndex,           // current player defending; index does not change until the completion of the attack on this round
            distribIndex,           // current player in the distribution of cards
            loserIndex,             // index of the player who lost the last game
            currentIndex,           // index of the gamer who moves on the field
            numberTurn;             // 0 is the first turn of the game

    private boolean throwMode,      // the defender takes the cards, the others can throw more cards
            playerMoveEnabled,    // is it the turn of a live player? can he move a card?
            canSaveGame;        //  can you save the game
    private int totalGames;         // number of games (hands); increases by one at the end of the hand

    private boolean paused;         // is the logic paused?

    private String lastVictory;     // the result of the last active game (hand)

    private GameType gameType;    // the main game mode
    private final Stage stageMain;    // main stage of the game
    private final PlayCards parent;     // parent link
    private Deck deckMain;      // main deck
    private Heap heapMain;      // heap of beaten cards
    private TableTopCards tableTopCards;
    private TableBottomCards tableBottomCards;
    private Gamers gamers;      // gamers in the game

    // comparator to calculate the scores won
    Comparator<GridPoint3> comparatorScores;

    /*----   operators   ----*/
    GameLogic(PlayCards parent, DurakThrowGame game, GameType gameType, Stage stageMain, int[] playersPlaces) {
        //debug logs
        debug = new DebugGdx(false, TAG, true);

        this.game = game; // parent link

        group = new Group();

        walkerIndex = -1; //indices to last game attributes
        attackIndex = -1;
        defenceIndex = -1;
        distribIndex = -1;
        loserIndex = -1;
        currentIndex = -1;
        numberTurn = -1;

        throwMode = false;  // flags of last game attributes
        playerMoveEnabled = false;
        canSaveGame = false;

        totalGames = -1;  // total number of games (hands) from -1 (without counting the first start)

        paused = false;

        this.gameType = gameType; // type of the game (36 cards, 52 cards, 4 colors in all possible configurations)
        this.stageMain = stageMain; // main stage of the game
        this.parent = parent; // parent link

        // clear the result of the last game
        setLastVictory("");

        // create objects to save games
        savedGames = new SavedGames(this);

        // generate a deck for the game; if the last game is started, let the deck be generated by data loading
        if (!createDeck(gameType))
            return; // if the game object was destroyed in createDeck() return, no use further construction of the logic

        // create everything that is connected with players
        gamers = new Gamers(game);

        // create the heap and the rows of cards on the table
        heapMain = new Heap();
        tableTopCards = new TableTopCards();
        tableBottomCards = new TableBottomCards();

        // filling the list if we do not use saved data
        if (playersPlaces != null) {

            // if we do not continue the game, then initialize the players and the rest of the players must be added in the GUI

            if (gameType != GameType.CONTINUE &&
                    gameType != GameType.CONTINUECAMPAIGN &&
                    gameType != GameType.CONTINUE_AUTO &&
                    gameType != GameType.CONTINUECAMPAIGN_AUTO) {
                // playersPlaces must hold at least PLACES_LIMIT entries. Seats are 1-based (i +
                // 1), and PLACE_EMPTY leaves a seat free.
                for (int i = 0; i < PLACES_LIMIT; i++) {
                    int player = playersPlaces[i];

                    //add according to the field position
                    switch (player) {

                        case PLACE_COMPUTER:
                            addComputer(i + 1);
                            break;

                        case PLACE_PLAYER:
                            addPlayer(i + 1);
                            break;

                    }
                }
            }
        }

        writeDebug("gameType:" + this.gameType.toString());

        // create a comparator to calculate the scores won
        comparatorScores = new Comparator<GridPoint3>() {
            @Override
            public int compare(GridPoint3 gp1, GridPoint3 gp2) {
                if (gp2.y == gp1.y) {

                    // equal scores are compared by the third coordinate
                    return gp2.z - gp1.z;
                }
                return gp2.y - gp1.y;
            }
        }; //comparator

        //create sounds
        createSounds();

        // add everything to the main group so that it can be hidden in the new game so that it does not interfere
        group.addActor(heapMain.getGroup()); // heap
        group.addActor(deckMain.getGroup()); // deck
        group.addActor(gamers.getGroup());   // players
        group.addActor(tableBottomCards.getGroup()); // the bottom row of cards on the table
        group.addActor(tableTopCards.getGroup());  // the upper row of cards on the table

        // init the animation durations from the current speed
        setAnimationSpeedCurrent();

    } //constructor

    private void createSounds() {

        sndMoveCard = new SoundArray(
                game.isSound,
                "card01",
                "card02",
                "card03",
                "card04",
                "card05",
                "card06",
                "card07",
                "card08",
                "card09",
                "card10",
                "card11"
        );
        sndBeginGame = new SoundArray(
                game.isSound,
                "shuffle"
        );
        sndToHeap = new SoundArray(
                game.isSound,
                "to_heap01",
                "to_heap02",
                "to_heap03",
                "to_heap04"
        );
        sndTake = new SoundArray(
                game.isSound,
                "take01",
                "take02",
                "take03"
        );
        sndUpTitle = new SoundArray(
                game.isMusic,
                "up_title"
        );
        sndVictory = new SoundArray(
                game.isMusic,
                "victory"
        );
        sndLose = new SoundArray(
                game.isMusic,
                "lose"
        );
        sndDraw = new SoundArray(
                game.isMusic,
                "draw"
        );
        sndMoveCard.setDebug(false);
        sndBeginGame.setDebug(false);
        sndToHeap.setDebug(false);
        sndTake.setDebug(false);
        sndUpTitle.setDebug(false);
        sndVictory.setDebug(false);
        sndLose.setDebug(false);
        sndDraw.setDebug(false);

    }

    // creates the deck for the game type; for a continued game the type is taken from the saved data
    private boolean createDeck(GameType gameType) {
        debug.write("createDeck() begin, gt:" + gameType.toString());
        this.gameType = gameType;
        switch (gameType) {
            case CARDS36:
            case DIAMONDS36:
            case CLUBS36:
            case HEARTS36:
            case SPADES36:
            case CARDS36_PASSING:
            case DIAMONDS36_PASSING:
            case CLUBS36_PASSING:
            case HEARTS36_PASSING:
            case SPADES36_PASSING:
                // Nine rank letters across four suits give 36 cards. The 52-card deck uses
                // thirteen.
                deckMain = new Deck("6789tjqka", game, parent.getSkinFile());
                break;
            case CARDS52:
            case DIAMONDS52:
            case CLUBS52:
            case HEARTS52:
            case SPADES52:
            case CARDS52_PASSING:
            case DIAMONDS52_PASSING:
            case CLUBS52_PASSING:
            case HEARTS52_PASSING:
            case SPADES52_PASSING:
                deckMain = new Deck("23456789tjqka", game, parent.getSkinFile());
                break;
            case CONTINUECAMPAIGN_AUTO:
            case CONTINUE_AUTO:
            case CONTINUECAMPAIGN:
            case CONTINUE: {
                // The stored type replaces the continue type. The recursive call then builds the
                // deck for that concrete type.
                GameType savedType = savedGames.loadGameType(gameType);
                this.gameType = savedType;
                if (savedType == null) {
                    // nothing to continue, back to the main menu
                    game.setScreen(new MainMenuScreen(game));
                    dispose();
                    return false;
                }
                createDeck(savedType);
                break;
            }
            default:
                break;
        }
        debug.write("    createDeck() end, gt:" + gameType.toString());
        return true;
    }

    private static final float BASE_SPEED = 4;
    private static final float CONST_MOVE_CARDS_TURNEND = 1.0f;
    private static final float CONST_MOVE_CARDS_SHOWEND = 2.5f;
    private static final float CONST_MOVE_CARDS_SHOWTRUMP = 2.0f;
    private static final float CONST_MOVE_CARDS_TABLE = 0.6f;
    private static final float CONST_MOVE_CARDS_DISTRIB = 1.5f;
    private static final float CONST_MOVE_CARDS_HEAP = 1.5f;
    private static final float CONST_MOVE_CARDS_END_GAME = 3.0f;
    private static final float CONST_MOVE_HIGHLIGHT_PLAYER = 0.3f;
    private static final float CONST_MOVE_DECK = 1.0f;
    private static final float CONST_MOVE_SHOW_PICTURE = 0.25f;
    /**
     * This is static and not final, so it is shared by every GameLogic instance. Each call to
     * setAnimationSpeed overwrites it for all of them.
     */
    static float MOVE_SHOW_PICTURE = 0.25f;
    private static final float CONST_STEP_CHECK_ANIMATION = 0.1f;
    private float MOVE_CARDS_TURNEND = 1.0f;
    private float MOVE_CARDS_SHOWEND = 2.5f;
    private float MOVE_CARDS_SHOWTRUMP = 2.0f;
    private float MOVE_CARDS_TABLE = 0.6f;
    private float MOVE_CARDS_DISTRIB = 1.5f;
    private float MOVE_CARDS_HEAP = 1.5f;
    private float MOVE_CARDS_END_GAME = 3.0f;
    private float MOVE_HIGHLIGHT_PLAYER = 0.3f;
    private float MOVE_DECK = 1.0f;
    private float STEP_CHECK_ANIMATION = 0.1f;
    private float TECH_DELAY = 3.0f;

    void setAnimationSpeedMax() {
        setAnimationSpeed(MAX_SPEED);
    }

    private void setAnimationSpeedCurrent() {
        setAnimationSpeed(game.animationSpeed);
    }

    private void setAnimationSpeed(int speed) {
        debug.write("setAnimationSpeed(), speed:%s", speed);
        // Every duration is scaled by BASE_SPEED / speed. At INIT_SPEED 5 the factor is 0.8, so
        // table moves take 0.6 * 0.8 = 0.48 s. At MAX_SPEED 40 the factor is 0.1, so they take
        // 0.06 s. The speed must be positive: this is float division, so 0 gives infinite
        // durations instead of an exception.
        final float mult = BASE_SPEED / speed;

        debug.write("   speed before " +
                        "MOVE_CARDS_SHOWTRUMP:%s, " +
                        "MOVE_CARDS_SHOWEND:%s, " +
                        "MOVE_CARDS_TURNEND:%s, " +
                        "MOVE_CARDS_TABLE:%s, " +
                        "MOVE_CARDS_DISTRIB:%s, " +
                        "MOVE_CARDS_HEAP:%s, " +
                        "MOVE_CARDS_END_GAME:%s, " +
                        "MOVE_HIGHLIGHT_PLAYER:%s, " +
                        "MOVE_DECK:%s, " +
                        "MOVE_SHOW_PICTURE:%s, " +
                        "STEP_CHECK_ANIMATION:%s",
                MOVE_CARDS_SHOWTRUMP,
                MOVE_CARDS_SHOWEND,
                MOVE_CARDS_TURNEND,
                MOVE_CARDS_TABLE,
                MOVE_CARDS_DISTRIB,
                MOVE_CARDS_HEAP,
                MOVE_CARDS_END_GAME,
                MOVE_HIGHLIGHT_PLAYER,
                MOVE_DECK,
                MOVE_SHOW_PICTURE,
                STEP_CHECK_ANIMATION
        );

        MOVE_CARDS_TURNEND = CONST_MOVE_CARDS_TURNEND * mult;
        MOVE_CARDS_SHOWEND = CONST_MOVE_CARDS_SHOWEND * mult;
        MOVE_CARDS_SHOWTRUMP = CONST_MOVE_CARDS_SHOWTRUMP * mult;
        MOVE_CARDS_TABLE = CONST_MOVE_CARDS_TABLE * mult;
        MOVE_CARDS_DISTRIB = CONST_MOVE_CARDS_DISTRIB * mult;
        MOVE_CARDS_HEAP = CONST_MOVE_CARDS_HEAP * mult;
        MOVE_CARDS_END_GAME = CONST_MOVE_CARDS_END_GAME * mult;
        MOVE_HIGHLIGHT_PLAYER = CONST_MOVE_HIGHLIGHT_PLAYER * mult;
        MOVE_DECK = CONST_MOVE_DECK * mult;
        MOVE_SHOW_PICTURE = CONST_MOVE_SHOW_PICTURE * mult;
        STEP_CHECK_ANIMATION = CONST_STEP_CHECK_ANIMATION * mult;

        debug.write("   speed after " +
                        "MOVE_CARDS_SHOWTRUMP:%s, " +
                        "MOVE_CARDS_SHOWEND:%s, " +
                        "MOVE_CARDS_TURNEND:%s, " +
                        "MOVE_CARDS_TABLE:%s, " +
                        "MOVE_CARDS_DISTRIB:%s, " +
                        "MOVE_CARDS_HEAP:%s, " +
                        "MOVE_CARDS_END_GAME:%s, " +
                        "MOVE_HIGHLIGHT_PLAYER:%s, " +
                        "MOVE_DECK:%s, " +
                        "MOVE_SHOW_PICTURE:%s, " +
                        "STEP_CHECK_ANIMATION:%s",
                MOVE_CARDS_SHOWTRUMP,
                MOVE_CARDS_SHOWEND,
                MOVE_CARDS_TURNEND,
                MOVE_CARDS_TABLE,
                MOVE_CARDS_DISTRIB,
                MOVE_CARDS_HEAP,
                MOVE_CARDS_END_GAME,
                MOVE_HIGHLIGHT_PLAYER,
                MOVE_DECK,
                MOVE_SHOW_PICTURE,
                STEP_CHECK_ANIMATION
        );
    }

    // saving data to a file
    boolean saveGame() {
        debug.write("saveGame(), сохранение данных в файл...");
        // Returns false whenever saving is not allowed at the moment or the file is not written.
        if (isCampaign()) {
            //saved by saveCampaign() method if in campaign mode
            if (isCanSaveGame()) {
                return savedGames.saveCampaign(false);
            }
        } else {
            //save by saveSingle() if normal mode saving
            if (isCanSaveGame()) {
                return savedGames.saveSingle(false);
            }
        }
        return false;
    }

    // automatic saving of data to a file
    private void saveGameAuto() {
        debug.write("saveGameAuto(), автосохранение...");
        if (isCampaign()) {
            //saved by saveCampaign() method if in campaign mode

            if (isCanSaveGame()) {
                savedGames.saveCampaign(true);
            }
        } else {

            //save by saveSingle() if normal mode saving
            if (isCanSaveGame()) {
                savedGames.saveSingle(true);
            }
        }
    }

    // return true if the game is paused
    boolean isPaused() {
        return paused;
    }

    // sets the pause mode for the game
    void setPaused(boolean b) {

        writeDebug("setPaused, paused:" + b);
        paused = b;

        // if the game was suspended, and you need to return, you need to resume the game
        if (isCanSaveGame() && !b)
            beginMove();
    }

    // returns true if the game can be saved to a file
    private boolean isCanSaveGame() {
        return canSaveGame;
    }

    // sets the flag for saving the game to a file
    private void setCanSaveGame(boolean b) {
        canSaveGame = b;

        // change the disability of the GUI Elements of the Pause menu if the Logic pauses / resumes the game
        if (parent != null) {
            parent.setButtonsEnabled(b);
        }
        // Allowing saves also autosaves. This happens at the start of every move, turn and hand.
        if (b)
            saveGameAuto();
    }

    // the moving player is a man
    boolean isPlayerMove() {
        return getCurrentGamer().isPlayer();
    }

    // can the moving player actually move at the moment?
    boolean isPlayerMoveEnabled() {
        return playerMoveEnabled;
    }

    // sets the flag that the moving player really can move now
    void setPlayerMoveEnabled(boolean b) {
        playerMoveEnabled = b;
    }

    // checks to see if the moving player can put this card
    boolean playerMoveCard(String card) {

        Card cardPushed = getCurrentGamer().getCards().peek(card);

        if (cardPushed == null)
            return false;

        // find the card gamer and try to throw on the table
        writeDebug("playerMoveCard(), попытка походить картой:" + cardPushed.getName());

        // can you really move this card?
        boolean res = false;
        // Attackers go through the throw rules, and defenders through the passing or the plain
        // defence rules. true means the card has already been moved.
        if (isCurGamerAttack())
            if (!playerMoveCardAttack(cardPushed))
                return false;
            else
                res = true;
        else if (isPassingDurak())
            if (!playerMoveCardDefencePassing(cardPushed))
                return false;
            else
                res = true;
        else if (!playerMoveCardDefence(cardPushed))
            return false;
        else
            res = true;

        return res;
    }

    // checks if the moving player can now go on this Attack card
    private boolean playerMoveCardAttack(Card card) {
        writeDebug("playerMoveCardAttack()");

        // The first card on an empty table is always accepted. Later cards need a matching rank
        // and room under the throw limit.
        if (!tableBottomCards.isEmpty() && !isPlayerCanThrow(card))
            return false;

        // the moving player puts on the table of this card
        moveCard(getCurrentGamer(), tableBottomCards, card);
        return true;

    }

    // checks if the moving player can beat himself on this card
    private boolean playerMoveCardDefence(Card card) {

        // When every bottom card is already beaten, the defender has nothing to play on.
        if (tableBottomCards.getSize() < tableTopCards.getSize())
            return false;

        writeDebug("playerMoveCardDefence(), игрок пытается отбиться...");

        // find compa card on bottom deck that needs to beat himself
        Card cardForBeat = peekFirstUnbeatenCard();
        if (cardForBeat == null)
            return false;
        writeDebug("    playerMoveCardDefence(), карта компа для бития: " + cardForBeat.getName());

        // try to beat the compa card with this card
        if (card.isHigher(cardForBeat, getSuitTrump())) {

            // beat; move the card to the top row
            if (!tableBottomCards.isPresentRank(card) || !tableTopCards.isPresentRank(card))
                gamers.setAllGamersPassFalse();
            moveCard(getCurrentGamer(), tableTopCards, card);
            writeDebug("    playerMoveCardDefence(), игрок бьётся картой:" + card.getName() + "  на карту компа:" + cardForBeat.getName());
            return true;

        } else {

            // the card can't beat the compa card
            writeDebug("    playerMoveCardDefence(), карта отвергнута");
            return false;

        } // if can move

    }

    // handler of the player's ability to make a move in the durakpassing mode
    private boolean playerMoveCardDefencePassing(Card card) {

        if (tableBottomCards.getSize() < tableTopCards.getSize())
            return false;

        moveWithPassing = false;

        // find the card gamer and try to beat it on the table
        writeDebug("playerMoveCardDefencePassing(), игрок пытается отбиться или перевести...");

        // find the compa card on the bottom deck that needs to beat himself or pass
        Card cardForBeat = peekFirstUnbeatenCard();
        if (cardForBeat == null)
            return false;
        if (card == null)
            return false;
        writeDebug("    playerMoveCardDefencePassing(), 1. карта компа для бития/перевода: " + cardForBeat.getName() + ", карта игрока:" + card.getName());

        boolean bCanMove = false;
        boolean bTransfer;
        // A card is a transfer only when nothing is beaten yet, all table cards share one rank,
        // the card has that rank too, and the passing answer is "yes" or not yet asked. With
        // answer 0 (no), the same card is judged as an ordinary beat instead.
        if (isTableTopEmpty() && tableBottomCards.isCardsEqualRank() && card.isEqualRank(cardForBeat)
                && (answerPassing == 1 || answerPassing == -1)) {
            // A trump transfer with no stored answer is not played yet. The card is remembered and
            // the question panel is shown. setAnswerPassing later replays this method with the
            // answer set.
            if (deckMain.isCardTrump(card) && answerPassing == -1) {
                // trump, not established the answer - open the question panel "to ask or not to ask"
                writeDebug("    playerMoveCardDefencePassing(), 2. go to ask ...");
                this.answerCard = card;
                parent.showAskPassing();

                return false;
            } else {
                writeDebug("    playerMoveCardDefencePassing(), 3. игрок переводит картой:" +
                        card.getName() + " на карту компа:" + cardForBeat.getName());
                bCanMove = true;
                bTransfer = true;
            }
        } else {
            // we look for who has a higher card
            if (card.isHigher(cardForBeat, getSuitTrump())) {
                writeDebug("    playerMoveCardDefencePassing(), 4. игрок бьётся картой:" +
                        card.getName() + "  на карту компа:" + cardForBeat.getName());
                bCanMove = true;
            }

            bTransfer = false;
        }

        if (bCanMove && bTransfer) {

            // check for compliance with all 4 durakpassing rules
            if (!game.isPassingTrump && tableBottomCards.isContainTrump(deckMain.getSuitTrump())) {
                writeDebug("    playerMoveCardDefencePassing(), 5. правило 1");
                bCanMove = false;
            }

            if (!game.isPassingFirstTurn && numberTurn == 0) {
                writeDebug("    playerMoveCardDefencePassing(), 6. правило 2");
                bCanMove = false;
            }

            if (!game.isPassingLeftTwoGamers && gamers.getLogicSize() == 2) {
                writeDebug("    playerMoveCardDefencePassing(), 7. правило 3");
                bCanMove = false;
            }

            // Rule 4: the next gamer must hold at least as many cards as the table will hold after
            // the transfer. Example: 2 cards on the table plus this one needs 3 or more. With no
            // next gamer the count is -1, so the transfer is refused.
            if (getCountCardsNextGamer() < tableBottomCards.getSize() + 1) {
                writeDebug("    playerMoveCardDefencePassing(), 8. правило 4");
                bCanMove = false;
            }

        }

        // and just move if we can
        if (bCanMove) {
            if (bTransfer) {
                moveCard(getCurrentGamer(), tableBottomCards, card);
                // Marks the move as a transfer. initNextMoveUsualMode reads the flag and shifts
                // the attack and defence roles on.
                moveWithPassing = true;
            } else {
                // Beating clears the passing state, so a stale answer or card cannot turn a later
                // same-rank card into a transfer.
                initPassingVars();
                if (!tableBottomCards.isPresentRank(card) || !tableTopCards.isPresentRank(card))
                    gamers.setAllGamersPassFalse();
                moveCard(getCurrentGamer(), tableTopCards, card);
            }
            return true;

        } else {
            writeDebug("    playerMoveCardDefencePassing(), 9. карта отвергнута");
            initPassingVars();
            return false;

        } // if can move

    }

    void setAnswerPassing(boolean answerPassing) {

        // Replays the remembered card with the answer now set. A played card ends the move
        // automatically. A rejected card clears the passing state through initPassingVars.
        this.answerPassing = answerPassing ? 1 : 0;
        if (playerMoveCardDefencePassing(answerCard)) {
            endMove(true);
        }
    }

    // returns the number of cards of the next gamer, and if there is no such gamer, it returns -1
    private int getCountCardsNextGamer() {

        // nextIndex may return the current seat or -1 when there is no other gamer. Both give -1.
        int nextIndex = gamers.nextIndex(getCurrentIndex());
        return ((nextIndex != currentIndex) && (nextIndex != -1)) ? gamers.getGamers().get(nextIndex).getCards().getSize() : -1;
    }

    // returns the first 'non-beaten' card
    private Card peekFirstUnbeatenCard() {

        if (tableBottomCards.getSize() > tableTopCards.getSize()) {
            // Top card i beats bottom card i, so the first unbeaten bottom card sits at index top
            // size. Example: 3 bottom and 1 top gives index 1.
            return tableBottomCards.peek(tableTopCards.getSize());
        } else {
            return null;
        }
    }

    // returns an array of all 'non-beaten' cards as an array
    private ArrayList<Card> peekAllUnbeatenCards() {

        // Returns null rather than an empty list when every card is beaten. Callers must check for
        // null.
        if (tableBottomCards.getSize() > tableTopCards.getSize()) {

            // there are 'non-beaten' cards on the bottom row
            ArrayList<Card> list = new ArrayList<>();

            // Starts at the first unbeaten index, the same as in peekFirstUnbeatenCard.
            for (int i = tableTopCards.getSize(); i < tableBottomCards.getSize(); i++) {
                list.add(tableBottomCards.peek(i));
            }
            return list;

        } else {
            return null;
        }
    }

    private void moveCard(BaseGamer gamer, BaseCardsSet set, Card card) {
        // Move a card from the moving player to another card set (bottom deck, top deck, ...)

        gamer.getCards().moveCardTo(set, card);
        sndMoveCard.play();

    }

    // returns true if all the defending player's cards on the table are beaten
    boolean isTableCardsDefenced() {
        return tableBottomCards.getSize() == tableTopCards.getSize();
    }

    // checks if the current player can go to this card
    private boolean isPlayerCanThrow(Card card) {

        // the player can move on a card if there are cards of the same rank on the table
        boolean rankPresent = tableBottomCards.isPresentRank(card) || tableTopCards.isPresentRank(card);

        if (!rankPresent || !isCanThrow())
            return false;

        writeDebug("isPlayerCanThrow(), игрок может походить картой:" + card.getName());
        return true;
    }

    // shows the ghost trump of the deck
    private void setVisibleGhostTrump() {
        deckMain.setVisibleGhostTrump();
    }

    // returns true in the throw mode
    boolean isThrowMode() {
        return throwMode;
    }

    // sets the throw mode
    void setThrowMode(boolean b) {
        throwMode = b;
    }

    // returns a link to the main player
    Player getMainPlayer() {
        return gamers.getMainPlayer();
    }

    // returns 0 if this card is on the table, otherwise -1
    int findCardsGameTable(String cardPushed) {

        int iTop = tableTopCards.find(cardPushed);
        int iBottom = tableBottomCards.find(cardPushed);
        if (iTop == -1 && iBottom == -1) {
            return -1;
        }
        return 0;
    }

    // returns true if every gamer still holds cards
    boolean isAllGamersHaveCards() {
        return gamers.isAllGamersHaveCards();
    }

    // adds the player to this seat index
    void addPlayer(int index) {
        gamers.addPlayer(index, parent.getSkinFile());
    }

    // adds the computer to this seat index
    void addComputer(int index) {
        gamers.addComputer(index, parent.getSkinFile());
    }

    // returns true if the game is a campaign with 36 cards
    boolean isCampaign36Cards() {
        switch (gameType) {
            case DIAMONDS36:
            case CLUBS36:
            case HEARTS36:
            case SPADES36:
            case DIAMONDS36_PASSING:
            case CLUBS36_PASSING:
            case HEARTS36_PASSING:
            case SPADES36_PASSING:
                return true;
            default:
                return false;
        }
    }


    /*---   accessor functions   ---*/

    // launches the deck animation
    void startAnimationDeck(float dur) {
        deckMain.startAnimation(dur);
    }

    // launches the heap animation
    void startAnimationHeap(float dur) {
        heapMain.startAnimation(dur);
    }

    // launches the animation of players
    void startAnimationGamers(float dur) {
        gamers.startAnimation(dur, currentIndex);
    }

    // stops the animation of players
    void stopAnimationGamers() {
        gamers.stopAnimation();
    }

    // launches the animation of the tables
    void startAnimationTables(float dur) {
        tableBottomCards.startAnimation(dur, tableTopCards.getSize()); // bottom row
        tableTopCards.startAnimation(dur, tableBottomCards.getSize());    // top row
    }

    // returns the group items for adding to the stage or setting visibility
    Group getGroup() {
        return group;
    }

    // returns the Gamers class object with the array of gamers
    Gamers getGamers() {
        return gamers;
    }

    // returns the player's name
    String getGamerName(int i) {
        if (i < 0 || i >= getGamersSize()) {
            return "";
        }
        return gamers.getGamers().get(i).getName();
    }

    // returns the number of games won by the player
    int getGamerWins(int i) {
        if (i < 0 || i >= getGamersSize()) {
            return -1;
        }
        return gamers.getGamers().get(i).getWins();
    }

    // returns the number of games lost by the player
    int getGamerLosses(int i) {
        if (i < 0 || i >= getGamersSize()) {
            return -1;
        }
        return gamers.getGamers().get(i).getLosses();
    }

    // returns the number of games draws of the player
    int getGamerDraws(int i) {
        if (i < 0 || i >= getGamersSize()) {
            return -1;
        }
        return gamers.getGamers().get(i).getDraws();
    }

    // returns the player score
    int getGamerScore(int i) {
        if (i < 0 || i >= getGamersSize()) {
            return -1;
        }
        return gamers.getGamers().get(i).getScore();
    }

    // returns the number of gamers who added to the statistics
    int getCountGamersForStat(GameLogic.GameType gameType) {
        writeDebug("getCountGamersForStat(), gameType:" + gameType);

        if (gameType != GameType.CONTINUE && gameType != GameType.CONTINUECAMPAIGN) {
            return getGamersSize();
        }
        int c = savedGames.getCountGamers(gameType);
        writeDebug("getCountGamersForStat(), getCountGamersFromSaved():" + c);
        return c;
    }

    // returns the number of gamers who started the game
    int getGamersSize() {
        return gamers.getSize();
    }

    // returns a reference to the gamer by index
    private BaseGamer getGamer(int i) {
        return gamers.peek(i);
    }

    // calculation of indices and characteristics at the beginning of the game
    private void initBeginGame() {

        // detect the walker
        if (loserIndex == -1) {

            // no loser yet: the gamer with the lowest trump walks first
            walkerIndex = getGamerMinTrump();
        } else if (game.isNextGameBeginsIncGamer) {

            /*---    In this mode, the gamer after the loser begins the next hand    ---*/
            walkerIndex = gamers.incIndex(loserIndex);
        } else {

            /*---    In this mode, the gamer before the loser begins the next hand    ---*/
            walkerIndex = gamers.decIndex(loserIndex);
        }

        // remember the indices of the main players (attacking, defending, current)
        attackIndex = walkerIndex;
        defenceIndex = gamers.incIndex(attackIndex);
        currentIndex = attackIndex;
        // numberTurn 0 marks the first turn, which passing rule 2 tests.
        numberTurn = 0;
        gamers.clearOutgoing();
        throwMode = false;
        gamers.setAllGamersPassFalse();
        gamers.calculateParts();
        // Passing state is cleared at the start of each hand so that no stale answer carries over.
        initPassingVars(); //in durakpassing need to clear to the start of the game

        writeDebug("initBeginGame(), начало игры, заходчик:" + walkerIndex);

    }


    // calculation of indices and characteristics at the beginning of the turn
    private void initTurn() {
        writeDebug("initTurn()");

        // remember the index of the gamer who will be attacking
        int iNextAfterDefender = -1;
        // If the defender took the cards, the seat after him walks next. Otherwise the walker is
        // the seat Gamers.currentIndex returns for the defender.
        if (isThrowMode())
            // the defender took the cards: the next gamer after him walks
            iNextAfterDefender = gamers.nextIndex(defenceIndex);
        else
            // otherwise the defender walks
            iNextAfterDefender = gamers.currentIndex(defenceIndex);
        walkerIndex = iNextAfterDefender;
        attackIndex = iNextAfterDefender;

        defenceIndex = gamers.nextIndex(iNextAfterDefender);
        currentIndex = attackIndex;
        // initBeginGame sets numberTurn to 0, so the second turn is 1.
        numberTurn++;
        throwMode = false;

        // durakpassing -- need to clean out after the first move in durakpassing
        initPassingVars();

        // we will set off winners who put out their cards at the previous turn
        gamers.setAllGamersPassFalse();
        // Gamers with no cards are recorded as out under the new turn number. This number orders
        // the places in scoring and in earlyCompletion.
        setGamersOutgoing();
        writeDebug("    initTurn(), начало 'круга', заходчик:" + walkerIndex);
    }

    // initializing durakpassing variables
    private void initPassingVars() {

        moveWithPassing = false;
        answerPassing = -1;
        answerCard = null;
    }

    // sets the messages of the gamers
    private void setMessages() {

        // Role messages are shown only with the legends option and more than two gamers. Otherwise
        // every message is cleared.
        if (game.isLegendsCards && gamers.getSize() > 2) {
            for (int i = 0; i < gamers.getSize(); i++) {

                // initially, the message is empty
                gamers.setGamerMessage(i, "", MessageType.FOR_ALL);

                if (i == walkerIndex) {
                    // message for the walker
                    gamers.setGamerMessage(i, GameUI.getTranslate("strWalkerMessage"), MessageType.ONLY_COMPUTER);
                }
                // message for the attacking gamer
                else if (i == attackIndex) {

                    // the computer has passed the cards on
                    if (messageCompMovePassing) {
                        gamers.setGamerMessage(i, GameUI.getTranslate("strPassingMessage"), MessageType.ONLY_COMPUTER);
                    } else {
                        gamers.setGamerMessage(i, GameUI.getTranslate("strAttackMessage"), MessageType.ONLY_COMPUTER);
                    }
                } else if (i == defenceIndex) {
                    if (isThrowMode()) {
                        gamers.setGamerMessage(i, GameUI.getTranslate("strDefenceTakeMessage"), MessageType.FOR_ALL);
                    } else {
                        gamers.setGamerMessage(i, GameUI.getTranslate("strDefenceMessage"), MessageType.ONLY_COMPUTER);
                    }
                }
            }
        } else {
            for (int i = 0; i < gamers.getSize(); i++) {
                gamers.setGamerMessage(i, "", MessageType.FOR_ALL);
            }
        }
    }

    // clear the messages of gamers
    private void clearMessages() {
        for (int i = 0; i < gamers.getSize(); i++) {
            gamers.setGamerMessage(i, "", MessageType.FOR_ALL);
        }
    }

    // initialization of everything that is needed for the start of the hand, plus the deal itself
    private void beginGameDistrib() {

        // Six cards per gamer, dealt one pop at a time. With 4 gamers this is 24 pops. A null pop
        // from a short deck still counts toward the total, so the loop always ends.
        int cardsCount = CARDS_LIMIT * gamers.getSize();

        // the deal starts with the first gamer or with the gamer after the loser
        if (loserIndex == -1)
            distribIndex = 0;
        else {
            distribIndex = gamers.incIndex(loserIndex);
        }

        // reset state values
        walkerIndex = -1;
        attackIndex = -1;
        defenceIndex = -1;
        currentIndex = -1;
        numberTurn = -1;
        throwMode = false;
        playerMoveEnabled = false;

        // deal six cards to each hand, one card at a time
        int i = 0;
        while (i < cardsCount) {
            Card card = deckMain.pop();
            if (card != null) {
                pushDistribCard(card, true);
                nextDistribGamer();
            }
            i++;
        }

        // Rank sort is applied after the deal, because it needs the trump suit.
        setPlayerRankSort(); //set rank sort in player cards
        setVisibleGhostTrump();
        setValuesInDeck();
        deckMain.refreshRestCards();
        writeDebug("beginGameDistrib(), раздача карт в начале партии завершена");
    }

    // deal the card to the next hand index
    private void pushDistribCard(Card c, boolean isSilentDeal) {

        getDistribGamer().getCards().push(c);

        // card dealing sound
        if (!isSilentDeal) {
            sndMoveCard.play();
        }

    }

    // return the suit of the trump card
    private int getSuitTrump() {
        return deckMain.getSuitTrump();
    }

    // switch to the next hand for the card distribution
    private void nextDistribGamer() {

        distribIndex = gamers.incIndex(distribIndex);
        // When cards are not taken equally, the defender draws last. Stepping onto the defender
        // skips him. Wrapping round onto the walker jumps to the defender. Example with 3 seats,
        // walker 0 and defender 1: the order is 0, then 2 (seat 1 skipped), then 1 (in place of
        // the walker).
        if (!game.isTakeEqually) {
            // the defender is skipped and takes his cards in place of the walker
            if (distribIndex == defenceIndex)
                distribIndex = gamers.incIndex(distribIndex);

            if (distribIndex == walkerIndex)
                distribIndex = defenceIndex;
        }
    }

    // dealing cards at the end of each turn (to complete the card to 6 pieces)
    private void makeTurnDistrib() {

        writeDebug("makeTurnDistrib(), begin...");
        // With an empty deck this returns before the trump ghost, card values and rest-card
        // counter are refreshed.
        if (deckMain.isEmpty()) {
            // if there are no cards left in the deck no point in continuing anymore
            return;
        }

        // the deal starts with the walker
        distribIndex = walkerIndex;

        // each hand in turn takes all the cards it needs
        if (!game.isTakeEqually) {

            for (int i = 0; i < getGamersSize(); i++) {

                // how many cards on hand until six
                int needMore = CARDS_LIMIT - getDistribGamer().getCards().getSize();
                for (int j = 0; j < needMore; j++) {

                    Card c = deckMain.pop();
                    if (c != null) {
                        pushDistribCard(c, false);
                    }

                }
                nextDistribGamer();
            }
        } else {

            // one card at a time round the table
            for (int i = 0; i < CARDS_LIMIT; i++) {

                for (int j = 0; j < gamers.getSize(); j++) {

                    // check if the current player needs to pick up cards from the deck
                    int needMore = CARDS_LIMIT - getDistribGamer().getCards().getSize();
                    if (needMore > 0) {
                        Card c = deckMain.pop();
                        if (c != null) {
                            pushDistribCard(c, false);
                        }
                    }
                    nextDistribGamer();
                }
            }// for i
        }

        setVisibleGhostTrump();
        setValuesInDeck();
        deckMain.refreshRestCards();
        writeDebug("    makeTurnDistrib(), end... все игроки взяли карты с колоды, ");
    }

    // return player's reference to current card distribution
    private BaseGamer getDistribGamer() {
        return gamers.peek(distribIndex);
    }

    // return reference to attacking player
    private BaseGamer getAttackGamer() {
        return gamers.peek(attackIndex);
    }  // current attacking player

    // return reference to defending player
    private BaseGamer getDefenceGamer() {
        return gamers.peek(defenceIndex);
    } // current defending player

    // return a link to the currently moving player
    BaseGamer getCurrentGamer() {
        return gamers.peek(currentIndex);
    }

    // returns the reference to the walking player
    private BaseGamer getWalkerGamer() {
        return gamers.peek(walkerIndex);
    }

    // returns the index of this card in the hand of the current gamer, or -1
    int findCardCurGamer(String cardPushed) {

        // if the array and current gamer are initialized
        if (gamers == null)
            return -1;

        //  find a gamer reference
        BaseGamer pg = getCurrentGamer();
        if (pg == null)
            return -1;

        //  then find the index of the card in the hand
        GamerCards array = pg.getCards();
        if (array == null)
            return -1;

        int index = array.find(cardPushed);
        return index;
    }

    // returns true if the attacking player is a computer
    boolean isAttackComputer() {
        return gamers.peek(attackIndex).isComputer();
    }    // attacker is a computer?

    // returns true if the defending player is a computer
    boolean isDefenceComputer() {
        return gamers.peek(defenceIndex).isComputer();
    } // defender is a computer?

    // sets a string with the result of the last Active game
    private void setLastVictory(String str) {
        lastVictory = str;
    }

    // returns the string with the result of the last active game
    String getLastVictory() {
        return lastVictory;
    }

    // sets the cards sort to the player's rank value
    private void setPlayerRankSort() {
        for (BaseGamer pg : gamers.getGamers()) {

            if (pg.isPlayer())
                pg.getCards().setRankSort(getSuitTrump());
        }
    }

    // toggle the sort method for the current player
    void toogleCurPlayerSort() {
        if (!getCurrentGamer().isPlayer())
            return;

        getCurrentGamer().getCards().toogleSort(getSuitTrump());
        startAnimationGamers(MOVE_HIGHLIGHT_PLAYER);
    }

    // returns the index of the gamer with the lowest trump
    private int getGamerMinTrump() {

        // the lowest trump of the first gamer
        ArrayList<BaseGamer> alGamers = gamers.getGamers();

        int numGamer = 0;
        // A gamer with no trump counts as Integer.MAX_VALUE, so he never beats a real trump. If
        // nobody has a trump, seat 0 walks first. The lowest trump is only revealed when a
        // computer holds it.
        Card minCard = alGamers.get(0).getCards().minRankSuit(getSuitTrump(), true);

        // find the minimum trump in all other players
        for (int i = 1; i < gamers.getSize(); i++) {
            Card nextCard = gamers.getGamers().get(i).getCards().minRankSuit(getSuitTrump(), true);
            int iMinCard = (minCard != null) ? minCard.getRankIndex() : Integer.MAX_VALUE;
            int iNextCard = (nextCard != null) ? nextCard.getRankIndex() : Integer.MAX_VALUE;

            if (iNextCard < iMinCard) {
                numGamer = i;
                minCard = nextCard;
            }
        }

        // show everyone the results of choosing the first walking player
        if (gamers.getGamers().get(numGamer).isComputer() && minCard != null) {
            minCard.show(MOVE_CARDS_SHOWTRUMP);
        }
        return numGamer;
    }

    // set the card weights with the knowledge of the trump suit
    private void setValuesInDeck() {

        String ranks = deckMain.getRankNames();

        // the level depends on the heap size; 100 once the deck is empty
        int maxOldLevel = (int) (heapMain.getSize() * 0.4f);
        if (deckMain.isEmpty())
            maxOldLevel = 100;

        // values in the gamers' cards
        for (BaseGamer gamer : gamers.getGamers()) {
            gamer.getCards().setValuesInDeck(ranks, getSuitTrump(), maxOldLevel);
        }

        // values in the deck
        deckMain.setValuesInDeck(deckMain.getRankNames(), getSuitTrump(), maxOldLevel);
    }

    // kicks in a round, which, depending on who the current player is, has specific events and ends
    private void beginMove() {

        writeDebug("beginMove()");

        // pause in the middle of the move
        if (isPaused())
            return;

        // if the current player is the attacking player and the defending one at the same time, let's get out
        if (attackIndex == defenceIndex && currentIndex == attackIndex) {
            writeDebug("    beginMove(), атакующий и защитник и текущий - одно лицо, выходим");

            endTurn();
            return;
        }

        // let's check if the moving player can make a move
        if (isPlayerMove()) {

            writeDebug("    beginMove(), очередь ходить человека...");

            // Start the player's move in GUI; the player moves cards manually using the Gui

            //  if an automatic action was done, end the move
            if (checkAutoPlayerActions())
                endMove(true);
            else
                setPlayerMoveEnabled(true);
        } else {

            // computer's turn
            writeDebug("    beginMove(), очередь ходить компьютера...");
            computerThink();
        }
    }

    // checks to see if the player can make a move
    private boolean checkAutoPlayerActions() {
        writeDebug("checkAutoPlayerActions(), включен режим автодействий");

        if (getCurrentGamer().getCards().isEmpty()) {
            // the player does not have cards
            writeDebug("    checkAutoPlayerActions(), у игрока нет больше карт, чтобы ходить, поэтому заканчиваем свой ход и передаем ход следующему игроку");
            getCurrentGamer().setPass(true);
            return true;
        }
        if ((isCurGamerAttack() && !tableBottomCards.isEmpty())
                || isThrowMode()) {
            // if the attacking player cannot attack or throw up
            if (getCurrentGamer().getCards().findMinCardThrow(tableBottomCards, tableTopCards, false) == null) {
                writeDebug("    checkAutoPlayerActions(), у игрока нечем атаковать или подкинуть, заканчиваем свой ход и передаем ход следующему игроку");
                getCurrentGamer().setPass(true);
                return true;
            }
        }

        writeDebug("    checkAutoPlayerActions(), автодействие не найдено, ручной режим дальше");
        return false;
    }

    // complete the round and transfer control to the next player
    void endMove(boolean isAutoEnd) {
        writeDebug("endMove(), isAutoEnd:" + isAutoEnd);

        debug.write("   endMove(), actions1:%s", stageMain.getRoot().getActions().toString());
        // All actions on the stage root are dropped before the new sequence is added. A pending
        // polling chain from an earlier stage flow therefore cannot start its next stage alongside
        // this one. endTurn, checkForEndGame, beginNewGame and loadLastGame clear the root in the
        // same way.
        stageMainClearActions();
        debug.write("   endMove(), actions2:%s", stageMain.getRoot().getActions().toString());

        // Straps are checked before the indices move, while the current gamer and the table still
        // show the move just made.
        if (isCampaign()) checkForStraps();

        SequenceAction seq = new SequenceAction();

        // second stage: calling the next move or ending the turn
        Action act1 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   endMove(), act1");
                if (initNextMove(isAutoEnd)) {
                    // the turn goes on
                    beginMove();

                    // highlight the current gamer
                    startAnimationGamers(MOVE_HIGHLIGHT_PLAYER);

                }

                // manual 'to heap' mode: the defending player ends the turn himself
                else if (getDefenceGamer().isPlayer() && isAutoEnd
                        && game.isOnlyManualToHeap && !isThrowMode()) {

                    writeDebug("    endMove(), попытка скинуть карты в бито, но срабатывает 'ручное бито', ждём управления от игрока, isAutoEnd:" + isAutoEnd);
                    setCurrentIndex(getDefenceIndex());
                    setPlayerMoveEnabled(true);

                    // highlight the current gamer
                    startAnimationGamers(MOVE_HIGHLIGHT_PLAYER);
                } else {
                    debug.write("   endMove(), -> endTurn()");
                    endTurn();
                }
                return true;
            }

        };

        // first stage: animate the tables and the gamers
        Action act0 = new Action() {

            @Override
            public boolean act(float delta) {
                debug.write("   endMove(), act0");

                startAnimationTables(MOVE_CARDS_TABLE);
                startAnimationGamers(MOVE_CARDS_TABLE);

                addActionWithDelay(seq, act1);
                return true;
            }
        }; //actions

        // start sequence of actions
        seq.addAction(act0);

        stageMain.addAction(seq);
    }

    // checks if the player can throw more cards
    private boolean checkPlayerMoveMore() {
        writeDebug("checkPlayerMoveMore()");

        if ((isPlayerMove())
                && (isCurGamerAttack())
                && (getCurrentGamer().getCards().findMinCardThrow(tableBottomCards, tableTopCards, false) != null)
                && (restUnbeatenCards() < getDefenceGamer().getCards().getSize())
                && ((tableBottomCards.getSize() < 5 && heapMain.isEmpty()) || (tableBottomCards.getSize() < 6 && !heapMain.isEmpty()))
           ) {
            writeDebug("checkPlayerMoveMore(), у игрока есть еще что подбросить...");
            setPlayerMoveEnabled(true);
            return true;
        } else {
            return false;
        }
    }

    // computer move plan
    private void computerMove() {

        Card card = null;

        writeDebug("computerMove(), комп ходит на пустой стол...");

        // the deck is empty and only two gamers are left
        boolean isFinishComputerAlgorithm = deckMain.isEmpty()
                && gamers.getLogicSize() == 2;
        if (isFinishComputerAlgorithm)
            card = computerEndGameAlgorithm();

        if (card == null) {
            // plan for common logic
            writeDebug("computerMove(), алгоритм эндшпиля ничего не нашёл, ходим как обычно...");
            card = getCurrentGamer().getCards().findMinCardMove();
        }

        if (card != null) {
            moveCard(getCurrentGamer(), tableBottomCards, card);
        }
    }

    // the computer analyzes the situation on the table and begins to make a move
    private void computerThink() {

        writeDebug("computerThink(), комп думает что делать...");
        if (parent != null) {
            parent.setMoveMoreCardUnchecked();
        }

        if (isCurGamerAttack()) {
            if (tableBottomCards.isEmpty()) {

                // we make a walk on the empty table
                writeDebug("   computerThink(), комп заходчик, будет ходить на пустой стол");
                computerMove();
            } else {
                writeDebug("   computerThink(), комп будет подкидывать");
                computerThrow();
            }
        } else if (isCurGamerDefence()) {
            writeDebug("   computerThink(), комп будет отбиваться");
            computerDefence();
        }
        // The move always ends here, even when the computer found no card to play.
        endMove(true);
    }

    // clear all actions on stage main
    private void stageMainClearActions() {
        stageMain.getRoot().clearActions();
    }

    // computer counter-move (beat a card)
    private void computerDefenceByOneCard() {

        writeDebug("computerDefence(), комп попытка отбиться...");
        if (tableBottomCards.isEmpty()) {
            writeDebug("    computerDefence(), tableBottom.isEmpty == true, бить нечего");
            return;
        }
        if (tableBottomCards.getSize() == tableTopCards.getSize()) {
            writeDebug("    computerDefence(), бить нечего, размер tableTop == размеру tableBottom...");
            return;
        }

        // look for first non-beaten card
        Card cardForBeat = peekFirstUnbeatenCard();
        if (cardForBeat == null)
            return;

        Card card = getCurrentGamer().getCards().findMinCardDefence(cardForBeat, getSuitTrump(), tableBottomCards, tableTopCards, null);
        if (card != null) {

            writeDebug("    computerDefence(), на карту:" + cardForBeat.getName() + ", комп бьёт:" + card.getName());
            // Same pass reset as in computerDefence when the beating card brings in a rank not yet
            // on both rows.
            if (!tableBottomCards.isPresentRank(card) || !tableTopCards.isPresentRank(card))
                gamers.setAllGamersPassFalse();
            moveCard(getCurrentGamer(), tableTopCards, card);

        } else {
            computerTakes();
        }

    }

    // computer move
    private void computerDefence() {
        writeDebug("computerDefence(), комп попытка отбиться...");

        messageCompMovePassing = false;

        boolean boolUnbeatenCards = false,//ends with a take
                boolResetPass = false; //resets the pass flags of the gamers

        // nothing to beat
        if (tableBottomCards.isEmpty()) {
            writeDebug("    computerDefence(), tableBottom.isEmpty == true, бить нечего");
            return;
        }

        if (isPassingDurak()) {
            // In passing mode the computer first tries to transfer. On success the roles move on
            // and the method returns without beating anything.
            if (computerDefencePassing()) { //transferred
                messageCompMovePassing = true;
                nextAttackDefencePassing();
                return;
            }
        }

        // make copies of unbeaten cards on the table
        ArrayList<Card> listUnbeatenCards = peekAllUnbeatenCards();
        if (listUnbeatenCards == null) {
            return;
        }

        // find enough cards
        ArrayList<Card> listCardsDefence = new ArrayList<>();

        writeDebug("    computerDefence(), непобитые карты:" + BaseCardsSet.toString(listUnbeatenCards));

            // One defending card is picked for each unbeaten card, in table order. The cards
            // picked so far are passed along with each search. A null entry marks a card that
            // cannot be beaten.
            for (Card unbeatenCard : listUnbeatenCards) {

                Card card = getCurrentGamer().getCards().findMinCardDefence(unbeatenCard, getSuitTrump(), tableBottomCards, tableTopCards, listCardsDefence);
                listCardsDefence.add(card); // null is added too, it means the card can't be beaten

                if (card == null) {
                    boolUnbeatenCards = true;
                }
                // Playing a rank that is missing from either row gives the others something new to
                // throw, so every pass flag is reset.
                if (card != null && (!tableBottomCards.isPresentRank(card) || !tableTopCards.isPresentRank(card))) {
                    boolResetPass = true;
                }
            }

        writeDebug("    computerDefence(), отбор карт для защиты:" + BaseCardsSet.toString(listCardsDefence));

        // All or nothing: cards are played only when every unbeaten card has a defender. A single
        // gap makes the computer take the whole table instead.
        if (!boolUnbeatenCards) {

            // now beat
            for (Card c : listCardsDefence) {
                moveCard(getCurrentGamer(), tableTopCards, c);
            }

            if (boolResetPass)
                gamers.setAllGamersPassFalse();
        } else {

            // take the cards
            computerTakes();
        }
    }

    // computer move
    private boolean computerDefencePassing() {
        writeDebug("computerDefencePassing(), комп попытка перевести...");

        boolean canPass = true,
                transfer = false;

        if (!isTableTopEmpty()) {
            return false;
        }
        ArrayList<Card> listCardsDefence = new ArrayList<>();

        // can transfer

        if (tableBottomCards.isCardsEqualRank()) {

            // all cards on the bottom deck are equal in value and can be transmitted
            int toCover = getCountCardsNextGamer() - tableBottomCards.getSize();
            transfer = true;

            // find the cards that you can transfer
            writeDebug("    computerDefencePassing(), 1. поиск карт для перевода...");
            // A null or empty list means nothing can be transferred.
            listCardsDefence = getCurrentGamer().getCards().findMinCardPassing(getSuitTrump(), tableBottomCards, tableTopCards, toCover);
            if (listCardsDefence == null || listCardsDefence.isEmpty()) {
                canPass = false;
            } else {
                writeDebug("    computerDefencePassing(), 2. найдены карты для перевода:" + BaseCardsSet.toString(listCardsDefence));
            }
        } else {

            // transfer impossible
            canPass = false;
        }

        // check transmitted cards for acceptance to durakpassing rules
        if (canPass && transfer) {

            // check for compliance with all 4 durakpassing rules
            if (!game.isPassingTrump && tableBottomCards.isContainTrump(deckMain.getSuitTrump())) {
                canPass = false;
            }

            if (!game.isPassingFirstTurn && numberTurn == 0) {
                canPass = false;
            }

            if (!game.isPassingLeftTwoGamers && gamers.getLogicSize() == 2) {
                canPass = false;
            }

            // Same as rule 4 for the player, but counting every card the computer would add.
            // Example: 2 on the table plus 2 found needs 4 cards in the next gamer's hand.
            if (getCountCardsNextGamer() < tableBottomCards.getSize() + listCardsDefence.size()) {
                canPass = false;
            }
        }

        if (!canPass) {
            writeDebug("    computerDefencePassing(), 3. карты для перевода отвергнуты по правилам");
        }

        if (canPass && transfer) {
            if (!canPass) {

                writeDebug("    computerDefencePassing(), 4. переводим карты " + BaseCardsSet.toString(listCardsDefence));
            }

            // roll up the found cards
            for (Card c : listCardsDefence) {
                moveCard(getCurrentGamer(), tableBottomCards, c);
            }
        }


        return canPass;
    }

    // computer takes all the cards from the table
    private void computerTakes() {
        writeDebug("computerTakes(), комп пытается принять карты...");
        // Taking only switches on throw mode. The cards move to the taker in endTurn.
        setThrowMode(true);
    }

    // computer throws up cards
    private void computerThrow() {

        Card card = null;

        writeDebug("computerThrow(), комп ищет карту для подкидывания...");
        // The computer is marked as passed before it searches. In throw mode it stays passed even
        // after throwing, so control moves on to the next thrower. In a normal move the flag is
        // cleared only when a card is actually played.
        getCurrentGamer().setPass(true);

        if (isThrowMode()) {

            // throw cards while there are suitable ones
            GamerCards gc = getCurrentGamer().getCards();

            while (true) {
                card = gc.findMinCardThrow(tableBottomCards, tableTopCards, true);

                // if we do not find more cards, leave the line
                if (card == null)
                    break;

                writeDebug("    computerThrow(), isThrowMode() == true, комп хочет подкинуть много карт:" + card.getName());

                // stop at the throw limit
                if (!isCanThrow())
                    return;

                // trumps are thrown only when the deck is empty
                if (deckMain.isCardTrump(card)) {
                    if (!deckMain.isEmpty()) {
                        return;
                    } else {
                        writeDebug("    computerThrow(), isThrowMode() == true, cardTrump:" + card.getName() + "");

                        if (!gc.isTrumpCardThrow(card, getSuitTrump()))
                            return;
                    }
                }

                moveCard(getCurrentGamer(), tableBottomCards, card);
            }
        } else {

            // Let's look for one card to throw up
            GamerCards gc = getCurrentGamer().getCards();
            card = gc.findMinCardThrow(tableBottomCards, tableTopCards, true);
            if (card != null) {

                writeDebug("    computerThrow(), комп хочет походить одной картой, card:" + card.getName());
                if (isCanThrow()) {

                    // a trump is thrown only if it may be moved now
                    if (!gc.isTrumpCardMove(card, getSuitTrump(), countCardsTotal(), deckMain.isEmpty()))
                        return;

                    getCurrentGamer().setPass(false);
                    moveCard(getCurrentGamer(), tableBottomCards, card);
                }
            }

        }

    }

    // counts all the cards on all hands
    private int countCardsTotal() {
        int res = 0;
        for (int i = 0; i < getGamersSize(); i++) {
            res += gamers.getGamers().get(i).getCards().getSize();
        }
        return res;

    }

    // initialization of variables for the next move if the walker continues to be in the game
    private boolean initNextMove(boolean isAutoEnd) {
        writeDebug("initNextMove()");

        // check for the end of the turn
        if (checkForEndTurn()) {
            writeDebug("    initNextMove(), 1. checkForEndTurn() == true, initNextMove() -> return false");
            return false; // no more moves
        } else if (isThrowMode()) {
            // the defender takes the cards
            if (!initNextMoveThrowMode())
                return false;
        } else if (!initNextMoveUsualMode(isAutoEnd)) {
            // normal move (defense or throw up the cards)
            return false;
        }

        writeDebug("    initNextMove(), 2. return true");
        setMessages(); // depending on the new indices, we will display a new message
        return true;
    }

    // transition to the next gamer in the throw mode
    private boolean initNextMoveThrowMode() {

        writeDebug("    initNextMoveThrowMode(), isThrowMode() == true");
        // switch to the next attacking player
        if (!nextAttackIndex())
            return false; // end of the turn

        // the attacker has passed, move on to the next
        if (getAttackGamer().isPass()) {
            return nextAttackIndex();
        }
        return true;
    }

    // transition to the next plan of attack (defense)
    private boolean initNextMoveUsualMode(boolean isAutoEnd) {
        writeDebug("initNextMoveUsualMode(), 1. isThrowMode() == false");
        // current player - defending
        if (isCurGamerDefence()) {

            // the cards were passed on: the next gamer defends
            if (moveWithPassing) {
                nextAttackDefencePassing();
                initPassingVars();
                initNextMoveUsualMode(isAutoEnd);
                return true;
            }
            if (restUnbeatenCards() > 0) {
                writeDebug("initNextMoveUsualMode(), 2. return -> true");
                return true; // there are still unbeaten cards
            }
            // Everything is beaten, so control returns to the attacker to throw more. If he has
            // passed, the next attacker is tried, and the turn ends when there is none.
            currentIndex = attackIndex; // set to throw

            // the attacking player has passed, we switch to the next player
            if (getAttackGamer().isPass()) {
                if (!nextAttackIndex()) {
                    return false;
                }
            }
        }
        // current player - attacking
        else if (isCurGamerAttack()) {

            // the player may throw more cards
            if ((parent.isMoveMoreCardChecked()) && isAutoEnd) {
                if (checkPlayerMoveMore()) {
                    return true;
                }
            }

            // we will transfer the transition to the next attacking player
            if (getCurrentGamer().isPass()) {
                if (!nextAttackIndex())
                    return false; // end of the turn
            } else {

                // transition to the defender
                currentIndex = defenceIndex;

            }

        }
        writeDebug("initNextMoveUsualMode(), 3. return -> true");
        return true;
    }

    // the defender passed the cards on: he becomes the attacker, the next gamer defends
    private boolean nextAttackDefencePassing() {
        writeDebug("nextAttackDefencePassing()");

        // switch to next player in defence
        attackIndex = defenceIndex;
        currentIndex = defenceIndex;

        defenceIndex = gamers.nextIndex(defenceIndex);

        if (defenceIndex == -1) {
            // no opponents
            writeDebug("    nextAttackDefencePassing(), 1. return false");
            return false;
        }

        writeDebug("    nextAttackDefencePassing(), 2. return true");
        return true;
    }

    // transition to the next hand
    private boolean nextAttackIndex() {

        writeDebug("nextAttackIndex(), begin...");

        // get the current attacking player to see if we need to switch
        if (!getAttackGamer().isPass() && !getAttackGamer().getCards().isEmpty()) {
            writeDebug("    nextAttackIndex(), 0...");
            currentIndex = attackIndex;
            return true; // the player can continue his move
        }

        // switch to next player in attack
        writeDebug("    nextAttackIndex(), 1...");
        attackIndex = gamers.nextIndex(attackIndex);

        if (attackIndex == defenceIndex) {
            // skip the defender
            attackIndex = gamers.nextIndex(attackIndex);
        }

        writeDebug("    nextAttackIndex(), 2...");
        if (getAttackGamer() == null) {
            writeDebug("    nextAttackIndex(), 2..., getAttackGamer() == null");
            return false;
        }

        // check if this gamer can attack
        if (getAttackGamer().isPass()) {

            writeDebug("    nextAttackIndex(), 3...");
            attackIndex = gamers.nextIndex(attackIndex);

            if (attackIndex == defenceIndex) {
                // skip the defender
                attackIndex = gamers.nextIndex(attackIndex);
            }

            writeDebug("    nextAttackIndex(), 4...");
            if (getAttackGamer() == null) {
                writeDebug("    nextAttackIndex(), 4..., getAttackGamer() == null");
                return false;
            }
            if (getAttackGamer().isPass()) {
                writeDebug("    nextAttackIndex(), 5...");
                return false;
            }
        }

        if (attackIndex == defenceIndex) {
            writeDebug("    nextAttackIndex(), 6...");
            return false;
        }

        currentIndex = attackIndex;
        writeDebug("    nextAttackIndex(), end...");
        return true;
    }

    // checking for the end of the turn
    private boolean checkForEndTurn() {

        writeDebug("checkForEndTurn()");
        // the table limit is reached or the defender has no cards, and all cards are beaten
        if ((((tableBottomCards.getSize() >= 5 && tableTopCards.getSize() >= 5 && heapMain.isEmpty())
                || (tableBottomCards.getSize() >= 6 && tableTopCards.getSize() >= 6 && !heapMain.isEmpty()))
                || getDefenceGamer().getCards().isEmpty())
                && (tableBottomCards.getSize() == tableTopCards.getSize())) {
            writeDebug("    checkForEndTurn(), 1. return -> true");
            return true; // the turn is over
        } else if ((tableBottomCards.getSize() >= 5 && isThrowMode() && heapMain.isEmpty()) // the defender takes and the table limit is reached
                || (tableBottomCards.getSize() >= 6 && isThrowMode() && !heapMain.isEmpty())
                || (isThrowMode() && (restUnbeatenCards() >= getDefenceGamer().getCards().getSize()))) { // the defender takes and nothing more can be thrown

            writeDebug("    checkForEndTurn(), 2. return -> true");
            return true;
        }

        writeDebug("    checkForEndTurn(), 3. return -> false");
        return false;
    }

    // set the gamers who went out
    private void setGamersOutgoing() {

        writeDebug("setGamersOutgoing()");

        //  set those who have no cards left as out of the game
        gamers.gamersOutgoing(numberTurn);

        writeDebug("    setGamersOutgoing(), вышедшие игроки (победители) на numberTurn: " + numberTurn + "; " + gamers.getOutgoingString(numberTurn));

    }

    // shows the early completion message
    void earlyCompletionPreview() {
        writeDebug("earlyCompletionPreview()");

        String strEarlyCompletion = GameUI.getTranslate("strEarlyCompletion");
        parent.lbLastVictoryEarlyCompletion.setText(strEarlyCompletion);
    }

    // transition to the early ending
    void earlyCompletion() {
        writeDebug("earlyCompletion()");

        // maxNumTurn is one past the latest turn on which anyone went out. Example: gamers out on
        // turns 0 and 3 give 4.
        if (getGamers().getLogicSize() == 0) return;

        // find the maximum existing turn
        HashSet<Integer> hs = new HashSet<>();
        for (int i = 0; i < getGamers().getSize(); i++) {
            if (gamers.getGamers().get(i).getNumTurnOutgoing() != -1)
                hs.add(gamers.getGamers().get(i).getNumTurnOutgoing());
        }
        ArrayList<Integer> alNumTurn = new ArrayList<>(hs);
        Collections.sort(alNumTurn);
        int maxNumTurn;
        if (alNumTurn.size() > 0) {
            maxNumTurn = alNumTurn.get(alNumTurn.size() - 1) + 1;
        } else {
            maxNumTurn = 0;
        }

        ArrayList<Integer> alPlayersIndexes = new ArrayList<>();
        for (int i = 0; i < getGamers().getSize(); i++) {
            if (gamers.getGamers().get(i).isPlayer() && gamers.getGamers().get(i).getNumTurnOutgoing() == -1) {
                alPlayersIndexes.add(i);
            }
        }
        ArrayList<Integer> alComputerIndexes = new ArrayList<>();
        for (int i = 0; i < getGamers().getSize(); i++) {
            if (gamers.getGamers().get(i).isComputer() && gamers.getGamers().get(i).getNumTurnOutgoing() == -1) {
                alComputerIndexes.add(i);
            }
        }

        // With no human player left in play, every computer but the last goes out on maxNumTurn,
        // and the last one stays as the loser. Otherwise all computers go out first, and all
        // players but the last go out one turn later.
        if (alPlayersIndexes.size() == 0) {
            for (int i = 0; i < alComputerIndexes.size() - 1; i++) {
                int ix = alComputerIndexes.get(i);
                gamers.getGamers().get(ix).setNumTurnOutgoing(maxNumTurn);
                gamers.getGamers().get(ix).getCards().moveAllTo(heapMain);
            }
        } else {
            for (int i = 0; i < alComputerIndexes.size(); i++) {
                int ix = alComputerIndexes.get(i);
                gamers.getGamers().get(ix).setNumTurnOutgoing(maxNumTurn);
                gamers.getGamers().get(ix).getCards().moveAllTo(heapMain);
            }
            maxNumTurn++;

            for (int i = 0; i < alPlayersIndexes.size() - 1; i++) {
                int ix = alPlayersIndexes.get(i);
                gamers.getGamers().get(ix).setNumTurnOutgoing(maxNumTurn);
                gamers.getGamers().get(ix).getCards().moveAllTo(heapMain);
            }
        }

        // The deck is emptied into the heap, so the checkForEndGame called from endTurn goes past
        // its deck test and decides the result.
        deckMain.moveAllTo(heapMain);

        writeDebug("    earlyCompletion(), before endTurn()....");
        endTurn();

    }

    // checks for the end of the game
    private boolean checkForEndGame() {

        writeDebug("checkForEndGame()");

        // if the deck is not empty, then we skip the game over
        if (!deckMain.isEmpty()) {
            debug.write("   checkForEndGame(), колода еще не пуста - продолжаем игру...");
            return false;
        }

        // -1 - draw, -2 - the game goes on, otherwise the loser
        loserIndex = gamers.isOneLeft();
        debug.write("   checkForEndGame(), gamers.isOneLeft(): (-1 - ничья, -2 - продолжаем дальше, >0 - проигравший):%s", loserIndex);

        if (loserIndex == -2) {
            debug.write("   checkForEndGame(), продолжаем игру...");
            return false;
        }

        // the game is over: there is a loser or a draw

        // clear the move actions
        debug.write("   checkForEndGame(), actions1:%s", stageMain.getRoot().getActions().toString());
        stageMainClearActions();
        debug.write("   checkForEndGame(), actions2:%s", stageMain.getRoot().getActions().toString());

        SequenceAction seq = new SequenceAction();

        // third stage: begin a new game
        Action act2 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   checkForEndGame(), act2");

                if (parent != null)
                    parent.setBtnAutoEndMoveEnabled(false);
                beginNewGame(false);
                return true;
            }
        };

        // second stage: we are counting the scores and playing the sounds of the game result
        Action act1 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   checkForEndGame(), act1");

                if (isCampaign()) {
                    PlayerTitles playerTitles = getMainPlayer().getPlayerTitles();
                    boolean tryUpTitle = tryUpTitle(playerTitles.getUpTitleList()); // change titles (if possible)
                    // Titles are tried before the scores are calculated, because
                    // calculateScoreOutgoing is told whether a title was gained.
                    lastVictory = gamers.calculateScoreOutgoing(loserIndex, tryUpTitle);
                    playerTitles.clearUpTitleList();

                    if (tryUpTitle) {
                        sndUpTitle.play();

                        // player advancement
                        parent.showCampaignProgress();

                    } else {
                        playVictoryLoseDraw();
                    }
                } else {

                    // accrue points and find the losers
                    lastVictory = gamers.calculateScoreOutgoing(loserIndex, false);

                    playVictoryLoseDraw();
                }

                addActionWithDelay(seq, act2);
                return true;
            }
        };

        // first stage: show the cards of the loser or of the draw
        Action act0 = new Action() {
            @Override
            public boolean act(float delta) {
                debug.write("   checkForEndGame(), act0");
                writeDebug("    checkForEndGame(), loserIndex:" + loserIndex);
                //if the loser's cards should be displayed
                if (game.isShowLoserCards) {
                    // Only a computer loser whose picture is hidden gets shown. A draw (-1)
                    // animates the table cards instead.
                    if (loserIndex >= 0) {

                        //need a picture of a loser who is a computer
                        if (getGamer(loserIndex).isComputer() && !getGamer(loserIndex).isVisiblePicture()) {

                            //turn on the picture and the animation of displaying the loser's cards
                            getGamer(loserIndex).setVisiblePicture(true);
                            startAnimationGamers(MOVE_CARDS_SHOWEND);
                        }
                    }
                    if (loserIndex == -1) {

                        //card show animation at the end "draw"
                        startAnimationTables(MOVE_CARDS_SHOWEND);
                    }
                }
                addActionWithDelay(seq, act1);

                return true;
            }
        };

        // add all actions
        seq.addAction(act0);

        stageMain.addAction(seq);

        // successfully defined the game
        return true;
    }

    private void playVictoryLoseDraw() {
        // -1 plays the draw sound. A loser who is not a player counts as a victory, and a player
        // loser plays the lose sound. The sound is chosen by loserIndex alone.
        if (loserIndex == -1) {
            //сыграть ничью
            sndDraw.play();
        } else if (loserIndex >= 0) {
            if (!gamers.peek(loserIndex).isPlayer()) {
                //сыграть победу
                sndVictory.play();
            } else {
                //сыграть проигрыш
                sndLose.play();
            }
        }
    }

    // start a new game
    void beginNewGame(boolean isFirst) { // we need a "first start" flag to make sure that all objects are created from scratch

        writeDebug("beginNewGame(), начало новой игры, firstGame:" + isFirst);

        // restore the current animation speed
        setAnimationSpeedCurrent();
        debug.write("   beginNewGame(), actions1:%s", stageMain.getRoot().getActions().toString());
        stageMainClearActions();
        debug.write("   beginNewGame(), actions2:%s", stageMain.getRoot().getActions().toString());

        if (!isFirst) {
            // Only a later hand disables saving here. The first hand disables it in its first
            // stage.
            setCanSaveGame(false);
        }

        // technical delay at the first start, otherwise the end game animation time
        float beginWaitTime = (isFirst) ? TECH_DELAY : MOVE_CARDS_END_GAME;

        // each stage adds the next one when the animations are finished
        SequenceAction seq = new SequenceAction();

        // fifth stage: continue the game
        Action act4 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   beginNewGame(), act4");
                setCanSaveGame(true);

                setLastVictory("");

                // start hand
                beginMove();
                return true;
            }
        };

        // fourth stage: define the walker
        Action act3 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   beginNewGame(), act3");

                if (parent != null) {
                    parent.setBtnAutoEndMoveEnabled(true);
                }

                initBeginGame(); //defined indecies (walker, attack, defence)

                setMessages();

                startAnimationGamers(MOVE_CARDS_SHOWTRUMP);

                addActionWithDelay(seq, act4);
                return true;
            }
        };

        // third stage: dealing cards
        Action act2 = new Action() {
            @Override
            public boolean act(float delta) {

                writeDebug("   beginNewGame(), act2, начало новой игры, раздача");

                // Checked before each deal and each new turn.
                gamers.checkOnlyComputersPlay();

                // deal the cards
                beginGameDistrib();
                gamers.calculateParts();
                startAnimationGamers(MOVE_CARDS_DISTRIB);

                addActionWithDelay(seq, act3);
                return true;
            }
        };

        // second stage: statistics, titles and shuffle
        Action act1 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   beginNewGame(), act1");

                parent.hideLoading();

                // show the statistics after a finished game
                if (!isFirst && !isPaused()) {
                    parent.showStatistics();
                } else {
                    parent.refreshStat();
                }

                if (isCampaign()) {

                    // check definition of new player titles
                    if (tryUpTitle(null)) {
                        parent.showCampaignProgress();
                    }
                }

                // The heap is gathered back into the deck before shuffling. The first stage moved
                // every card to the heap.
                heapMain.moveAllTo(deckMain); //moves from Heap to deckMain
                deckMain.shuffle(getGamersSize());

                if (isFirst) {
                    sndBeginGame.play(); // game shuffle sound
                }

                startAnimationDeck(MOVE_DECK);

                addActionWithDelay(seq, act2);
                return true;
            }
        };

        // first stage: gather all the cards to the heap
        seq.addAction(new Action() {

            @Override
            public boolean act(float delta) {
                debug.write("   beginNewGame(), act0");

                // clear the gamers who went out
                gamers.clearOutgoing();

                // the very first game
                if (isFirst) {
                    parent.createStat();

                    setCanSaveGame(false);
                }
                clearMessages();
                // totalGames starts at -1, so the first hand makes it 0.
                totalGames++;

                // clean up all the cards everywhere so that we can pass the START of the hand
                deckMain.moveAllTo(heapMain);
                tableBottomCards.moveAllTo(heapMain);
                tableTopCards.moveAllTo(heapMain);
                gamers.moveAllCardsTo(heapMain);
                startAnimationGamers(beginWaitTime);
                startAnimationHeap(beginWaitTime);

                addActionWithDelay(seq, act1);

                return true;
            }
        });
        stageMain.addAction(seq);
    }

    // add an action to the sequence, started when all animations are finished
    private void addActionWithDelay(SequenceAction seq, Action action) {
        debug.write("addActionWithDelay()");

        // Polls for the end of all card animations. While any card still has actions, it appends a
        // delay of STEP_CHECK_ANIMATION that runs this same action again. Once every card is idle,
        // it appends the wanted stage instead. The sequence therefore grows by one action per
        // poll, and each stage starts only after the previous stage's card moves have finished.
        Action act1 = new Action() {

            @Override
            public boolean act(float delta) {

                if (isFinishedAnimation()) { // if all animations have passed
                    seq.addAction(action);
                } else { // otherwise just wait
                    seq.addAction(Actions.delay(STEP_CHECK_ANIMATION, this));
                }
                return true;
            }
        };
        seq.addAction(act1);
    }

    // returns true if all animations are completed
    private boolean isFinishedAnimation() {

        // count the running actions of all cards
        boolean isRes = false;
        int sizeActions = 0;

        // action on the deck
        for (int i = 0; i < deckMain.getSize(); i++) {
            sizeActions += deckMain.peek(i).getActions().size;
        }

        // action on Heap
        for (int i = 0; i < heapMain.getSize(); i++) {
            sizeActions += heapMain.peek(i).getActions().size;
        }

        // action on the lower deck
        for (int i = 0; i < tableBottomCards.getSize(); i++) {
            sizeActions += tableBottomCards.peek(i).getActions().size;
        }

        // action on the upper stack
        for (int i = 0; i < tableTopCards.getSize(); i++) {
            sizeActions += tableTopCards.peek(i).getActions().size;
        }

        // action on players' cards
        for (int i = 0; i < getGamersSize(); i++) {
            for (int j = 0; j < gamers.peek(i).getCards().getSize(); j++) {
                sizeActions += getGamer(i).getCard(j).getActions().size;
            }

        }

        // Only actions attached to cards are counted. Actions on groups, on the stage root or on
        // gamer pictures do not hold back the next stage.
        if (sizeActions == 0)
            isRes = true;

        return isRes;
    }

    // ends the turn and deals the cards
    private void endTurn() {

        writeDebug("endTurn(), конец хода, идём на раздачу...");

        // clear the move actions
        debug.write("   endTurn(), actions1:%s", stageMain.getRoot().getActions().toString());
        stageMainClearActions();
        debug.write("   endTurn(), actions2:%s", stageMain.getRoot().getActions().toString());

        // Saving is disabled while the turn changes and enabled again in the last stage, which
        // autosaves.
        setCanSaveGame(false);
        if (checkForEndGame())
            return;

        SequenceAction seq = new SequenceAction();

        // third stage: start the next move
        Action act3 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   endTurn(), act2");

                setCanSaveGame(true);
                beginMove();
                return true;

            }
        };

        // second stage: fill up the hands from the deck and start the next turn
        Action act2 = new Action() {
            @Override
            public boolean act(float delta) {
                debug.write("   endTurn(), act1");

                makeTurnDistrib();

                gamers.calculateParts();

                // we will start the next turn with new indices and a message
                initTurn();

                gamers.checkOnlyComputersPlay();
                // initTurn has just set walker = attacker = current, and the messages follow those
                // indices.
                setMessages(); // walker = attacker = current !!!

                startAnimationGamers(MOVE_CARDS_DISTRIB);

                addActionWithDelay(seq, act3);
                return true;
            }
        };

        // first stage: the defender takes the cards or they go to the heap
        Action act1 = new Action() {
            @Override
            public boolean act(float delta) {
                debug.write("   endTurn(), act0");
                // Throw mode decides where the table goes: to the defender's hand when he took,
                // otherwise to the heap.
                if (isThrowMode()) {
                    sndTake.play();

                    // the defender takes all the cards from the table
                    tableBottomCards.moveAllTo(getDefenceGamer().getCards());
                    tableTopCards.moveAllTo(getDefenceGamer().getCards());
                } else {
                    sndToHeap.play();

                    // put the cards to the heap
                    tableBottomCards.moveAllTo(heapMain);
                    tableTopCards.moveAllTo(heapMain);
                }
                startAnimationGamers(MOVE_CARDS_HEAP);
                startAnimationHeap(MOVE_CARDS_HEAP);

                addActionWithDelay(seq, act2);

                return true;

            }

        };

        // start sequence of actions
        seq.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                debug.write("   endTurn(), act0");

                addActionWithDelay(seq, act1);
                return true;
            }
        });
        stageMain.addAction(seq);
    }

    // returns true if the current gamer is the defender
    boolean isCurGamerDefence() {
        return (currentIndex == defenceIndex);
    }

    // returns true if the current gamer is the attacker
    boolean isCurGamerAttack() {
        return (currentIndex == attackIndex);
    }

    // returns true if the bottom deck is empty
    boolean isTableBottomEmpty() {
        return tableBottomCards.isEmpty();
    }

    // returns true if the top deck is empty
    boolean isTableTopEmpty() {
        return tableTopCards.isEmpty();
    }

    // returns true if something can be thrown up right now (taking into account the limits of the number of cards on the table and the defender's cards)
    private boolean isCanThrow() {

        writeDebug("isCanThrow()");
        // Nothing can be thrown at the table limit (5 cards while the heap is empty, 6
        // afterwards), when the unbeaten cards already equal the defender's hand, or when the
        // defender has no cards.
        if ((tableBottomCards.getSize() >= 5 && heapMain.isEmpty())
                || (tableBottomCards.getSize() >= 6 && !heapMain.isEmpty())
                || (restUnbeatenCards() >= getDefenceGamer().getCards().getSize())
                || getDefenceGamer().getCards().isEmpty()) {
            writeDebug("isCanThrow(), -> return false");
            return false;
        }

        return true;

    }

    // returns the number of non-beaten cards on the table
    private int restUnbeatenCards() {
        return tableBottomCards.getSize() - tableTopCards.getSize();
    }

    // algorithm for the computer to play when the deck is no longer there
    private Card computerEndGameAlgorithm() {

        writeDebug("computerEndGameAlgorithm(), включается алгоритм эндшпиля...");

        // trumps in hand and in the heap
        ArrayList<Card> listCmp = getCurrentGamer().getCards().filterSuit(getSuitTrump(), true);
        ArrayList<Card> listHeap = heapMain.filterSuit(getSuitTrump(), true);

        if (listCmp.isEmpty()) {
            return null;
        }

        // look for a run of trumps up to the highest rank (own or already in the heap)
        int len = deckMain.getRankNames().length();
        int beginSeq = 0, numBreaks = 0;

        // The endgame plan checks each own trump in list order. Every higher trump rank must be
        // either in the hand or already in the heap, so no opponent trump can beat it. Example
        // with 9 ranks: own trumps at indices 6 and 8 with 7 in the heap give a run from 6 up to
        // the top.
        for (int i = 0; i < listCmp.size(); i++) {
            int rank = listCmp.get(i).getRankIndex() + 1;
            writeDebug("    rank:" + rank);
            boolean found = true;
            for (; rank < len; rank++) {

                // check if this rank is among own trumps
                boolean present = false;

                for (Card c : listCmp) {
                    if (c.getRankIndex() == rank) {
                        present = true;
                        break;
                    }
                }

                // or already in the heap
                if (!present) {
                    for (Card c : listHeap) {
                        if (c.getRankIndex() == rank) {
                            present = true;
                            break;
                        }
                    }
                }

                if (!present) {
                    found = false;
                    // Each starting trump that fails adds a break. More than one break means no
                    // run, and the plan gives up.
                    numBreaks++;
                    break;
                }
            }

            writeDebug("    rank end:" + rank + "; found end:" + found);
            if (rank == len && found) {

                // the sequence is found
                beginSeq = i;
                writeDebug("    found beginSeq:" + beginSeq);
                break;
            }

            if (numBreaks > 1) {
                return null;
            }

            beginSeq = -1;
        }

        // debugging output
        writeDebug("    len:" + len);
        writeDebug("    beginSeq:" + beginSeq);
        writeDebug("    numBreaks:" + numBreaks);
        writeDebug("    listCmp:" + BaseCardsSet.toString(listCmp));
        writeDebug("    listHeap:" + BaseCardsSet.toString(listHeap));

        if (beginSeq != -1 && numBreaks <= 1) {

            // count the cards of the ranks of own trumps
            int amountCards = 0;

            for (int k = beginSeq; k < listCmp.size(); k++) {

                ArrayList<Card> tmp = getCurrentGamer().getCards().filterRank(listCmp.get(k).getRankIndex());
                amountCards += tmp.size();
                writeDebug("    k:" + k + "; tmp.size():" + tmp.size());

                // If the lowest trump of the run shares its rank with more cards than the defender
                // could cover plus one, the run is not used.
                if (k == beginSeq && tmp.size() > getDefenceGamer().getCards().getSize() + 1) {

                    // too many cards to walk with the trump run
                    writeDebug("    слишком много карт чтобы ходить козырной последовательностью...");
                    return null;
                }
            }// for k

            // Cards of ranks below the run are counted too, so amountCards can be compared with
            // the whole hand size.
            for (int k = 0; k < beginSeq; k++) {
                amountCards += getCurrentGamer().getCards().filterRank(listCmp.get(k).getRankIndex()).size();
            }

            writeDebug("    end of amount:" + amountCards);
            writeDebug("    end of numBreaks:" + numBreaks);

            if (numBreaks > 1 && amountCards == getCurrentGamer().getCards().getSize()) {
                return null;
            }

            // When the ranks of the own trumps cover the whole hand, with at most one break, the
            // computer walks with the first trump of the run.
            if (numBreaks <= 1 && amountCards == getCurrentGamer().getCards().getSize()) {
                // walk with the first trump of the run
                return listCmp.get(beginSeq);
            }

            // now we are looking for all other cards
            writeDebug("    теперь находим все простые карты...");
            ArrayList<Card> alLowestCards = getCurrentGamer().getCards().filterSuit(getSuitTrump(), false);
            for (int i = 0; i < alLowestCards.size(); i++) {
                boolean present = false;


                for (int j = 0; j < listCmp.size(); j++) {
                    if (alLowestCards.get(i).getRankIndex() == listCmp.get(j).getRankIndex()) {
                        present = true;
                        break;
                    }
                }

                // a rank not covered by own trumps is one more break
                if (!present) {
                    ArrayList<Card> alSame = getCurrentGamer().getCards().filterRank(alLowestCards.get(i).getRankIndex());
                    amountCards += alSame.size();
                    numBreaks++;
                }
                if (numBreaks > 1)
                    return null;
            }

            writeDebug("    end of amount:" + amountCards); // all cards calculated
            writeDebug("    end of numBreaks:" + numBreaks);

            if ((numBreaks > 1) && (amountCards == getCurrentGamer().getCards().getSize())) {
                return null;
            }

            if ((numBreaks <= 1) && (amountCards == getCurrentGamer().getCards().getSize())) {
                // walk with the first trump of the run
                return listCmp.get(beginSeq);
            }
        }

        // no conditions to walk out of the playing hand were found
        return null;
    }

    // text for sharing the results of all players
    String getShareString() {

        int cntGamers = getGamersSize();
        String res = GameUI.getTranslate("fbAchievement");
        boolean first = true;
        for (int i = 0; i < cntGamers; i++) {

            if (gamers.getGamers().get(i).isPlayer()) {
                if (!first)
                    res += "; ";
                String player = String.format(GameUI.getTranslate("fbPlayerString"),
                        getGamerName(i),
                        getTotalGames(),
                        getGamerWins(i),
                        getGamerLosses(i),
                        getGamerDraws(i),
                        getGamerScore(i),
                        cntGamers);

                res += player;
                first = false;
            }
        }
        writeDebug("getShareString(), share string: " + res);
        return res;
    }

    // text for sharing the player's campaign
    String getShareStringCampaign() {

        Player player = getMainPlayer();
        String res = "";
        res += String.format(GameUI.getTranslate("fbPlayerStringCampaign"),
                player.getPlayerTitles().getShareString(),
                getTotalGames(),
                player.getWins(),
                player.getLosses(),
                player.getDraws(),
                player.getScore(),
                getGamersSize());
        writeDebug("getShareStringCampaign(), share string campaign: " + res);
        return res;
    }

    private void checkForStraps() {

        if (getCurrentGamer().isComputer())
            return;

        writeDebug("checkForStraps(), проверка на погоны...");
        // Straps count only when the main player is the walker, every table card has one rank, his
        // hand is empty and the deck is empty. Only the non-trump cards are recorded for the title
        // check.
        if (!tableBottomCards.isCardsEqualRank() || getMainPlayer() != getWalkerGamer()
                || !getWalkerGamer().getCards().isEmpty() || !deckMain.isEmpty()) {
            return;
        }

        // we'll get the non-trump cards that the player has placed
        writeDebug("карты одинаковые по рангу, то есть считаются за погоны...");
        ArrayList<Card> cards = tableBottomCards.cardsWithoutTrumps(deckMain.getSuitTrump());
        getMainPlayer().getPlayerTitles().setUpTitleList(cards);

        writeDebug("    checkForStraps(), некозырные карты которые игрок повесил:" + BaseCardsSet.toString(cards));
    }

    // tries to raise the title of the main player
    boolean tryUpTitle(ArrayList<Card> straps) {

        PlayerTitles playerTitles = getMainPlayer().getPlayerTitles();

        // check if it can be upgraded and upgrade data
        PlayerTitles.ReturnTitle returnTitle = playerTitles.incrementTitle(gameType, straps);

        String strTitle = null;
        boolean isUp = true;
        // Every result except NOT counts as a rise. An id is sent only for UP, HIGH and HIGHEST
        // results, and only when the platform link exists.
        switch (returnTitle) {

            case NOT:
                writeDebug("нужные погоны не повешены...");

                // no change, no progress
                isUp = false;

                break;
            case BEGIN_DIAMONDS:
            case BEGIN_CLUBS:
            case BEGIN_HEARTS:

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strCampaignBegin"));
                break;
            case BEGIN_SPADES:

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strCampaignBeginSpades"));
                break;

            case UP_DIAMONDS:

                strTitle = playerTitles.getTitleDiamonds();

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strIncrementTitle") + strTitle);
                writeDebug("(diamonds) ура! задание выполнено, нужные погоны повешены!, игроку повышается звание на +1");
                break;
            case UP_CLUBS:

                strTitle = playerTitles.getTitleClubs();

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strIncrementTitle") + strTitle);
                writeDebug("(clubs) ура! задание выполнено, нужные погоны повешены!, игроку повышается звание на +1");
                break;
            case UP_HEARTS:

                strTitle = playerTitles.getTitleHearts();

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strIncrementTitle") + strTitle);
                writeDebug("(hearts) ура! задание выполнено, нужные погоны повешены!, игроку повышается звание на +1");
                break;
            case UP_SPADES:

                strTitle = playerTitles.getTitleSpades();

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strIncrementTitle") + strTitle);
                writeDebug("(spades) ура! задание выполнено, нужные погоны повешены!, игроку повышается звание на +1");
                break;
            case HIGH_DIAMONDS:

                strTitle = playerTitles.getTitleDiamonds();

                // the highest title of the suit: the campaign selection is allowed
                parent.setCampaignSelectEnabled(true);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strHighTitleDiamonds") + strTitle);

                writeDebug("игрок достиг высшего звания в вооруженных силах, теперь можно начать играть в других вооружен.силах");
                break;
            case HIGH_CLUBS:

                strTitle = playerTitles.getTitleClubs();

                parent.setCampaignSelectEnabled(true);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strHighTitleClubs") + strTitle);

                writeDebug("игрок достиг высшего звания в вооруженных силах, теперь можно начать играть в других вооружен.силах");
                break;
            case HIGH_HEARTS:

                strTitle = playerTitles.getTitleHearts();

                parent.setCampaignSelectEnabled(true);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strHighTitleHearts") + strTitle);

                writeDebug("игрок достиг высшего звания в вооруженных силах, теперь можно начать играть в других вооружен.силах");
                break;
            case HIGH_SPADES:

                strTitle = playerTitles.getTitleSpades();

                parent.setCampaignSelectEnabled(true);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strHighTitleSpades") + strTitle);

                writeDebug("игрок достиг высшего звания в вооруженных силах, теперь можно начать играть в других вооружен.силах");
                break;
            case HIGHEST:

                strTitle = playerTitles.getTitleMarshal();

                parent.setCampaignSelectEnabled(false);
                parent.setCampaignProgressLabel(GameUI.getTranslate("strHighestTitle"));
                // the player has reached the highest titles in all forces and becomes Marshal
                writeDebug("игрок достиг наивысших званий во всех войсках и ему присваивается звание Маршала! :)");
                break;
        } //switch

        // send the new title
        if (game.andrImpl != null && strTitle != null) {
            game.andrImpl.sendEventQueue(
                    "A_title",
                    strTitle
            );
        }
        return isUp;
    }

    void loadLastGame(GameType gameType) {

        debug.write("loadLastGame(), gt:%s", gameType.toString());

        float beginWaitTime = TECH_DELAY;
        debug.write("   loadLastGame(), actions1:%s", stageMain.getRoot().getActions().toString());
        stageMainClearActions();
        debug.write("   loadLastGame(), actions2:%s", stageMain.getRoot().getActions().toString());

        SequenceAction seq = new SequenceAction();

        // fourth stage: continue the game
        Action act3 = new Action() {
            @Override
            public boolean act(float delta) {
                debug.write("   loadLastGame(), act3");

                if (parent != null) {
                    parent.setBtnAutoEndMoveEnabled(true);
                }
                deckMain.refreshRestCards();
                setVisibleGhostTrump();

                setCanSaveGame(true);

                // start moving based on the settings obtained
                beginMove();    // continue the game
                return true;
            }
        };

        // third stage: calculate the components and add action to the hands
        Action act2 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   loadLastGame(), act2");

                // initialization of the course and saved settings
                initPassingVars();

                // Pass flags and passing state are not restored from the save, so they start
                // cleared.
                gamers.setAllGamersPassFalse();
                gamers.calculateParts();
                setMessages();
                setValuesInDeck();
                setPlayerRankSort();    // set the cards sort of the players

                // animation of all cards
                startAnimationTables(MOVE_CARDS_DISTRIB);
                startAnimationGamers(MOVE_CARDS_DISTRIB);

                // add a delayed action to the sequence of moves hands
                addActionWithDelay(seq, act3);
                return true;
            }
        };

        // second stage: sound, campaign reminder and the animation
        Action act1 = new Action() {
            @Override
            public boolean act(float delta) {

                debug.write("   loadLastGame(), act1");

                parent.hideLoading();

                // shuffle sound
                sndBeginGame.play();

                // reminder of how to play in campaign mode
                if (isCampaign() && getMainPlayer().getPlayerTitles().checkCampaignWarning()) {
                    parent.showCampaignWarning();
                }

                startAnimationHeap(MOVE_CARDS_DISTRIB);
                startAnimationDeck(MOVE_CARDS_DISTRIB);
                // add a delayed action to the sequence of moves hands
                addActionWithDelay(seq, act2);

                return true;
            }

        };

        // first stage: load the saved game
        seq.addAction(new Action() {

            @Override
            public boolean act(float delta) {

                debug.write("   loadLastGame(), act0");
                if (parent != null)
                    parent.setBtnAutoEndMoveEnabled(false);

                // Only the four continue types load anything. Any other type loads nothing here.
                switch (gameType) {

                    case CONTINUE:
                        debug.write("    loadLastGame(), загрузка одиночной игры");
                        savedGames.loadSingle(false);
                        break;

                    case CONTINUECAMPAIGN:
                        debug.write("    loadLastGame(), загрузка кампании");
                        savedGames.loadCampaign(false);
                        break;

                    case CONTINUE_AUTO:
                        debug.write("    loadLastGame(), загрузка одиночной игры, авто");
                        savedGames.loadSingle(true);
                        break;

                    case CONTINUECAMPAIGN_AUTO:
                        debug.write("    loadLastGame(), загрузка кампании, авто");
                        savedGames.loadCampaign(true);
                        break;

                }

                if (parent != null) {
                    parent.createStat();
                }

                setCanSaveGame(false);
                setPlayerMoveEnabled(false);

                // add a delayed action to the sequence of moves hands
                seq.addAction(Actions.delay(beginWaitTime));
                addActionWithDelay(seq, act1);
                return true;
            }
        });

        // initiate sequence of actions
        stageMain.addAction(seq);
    }

    // returns true if the game is played under the rules of passing durak
    boolean isPassingDurak() {
        return (gameType == GameType.CARDS36_PASSING || gameType == GameType.CARDS52_PASSING
                || gameType == GameType.DIAMONDS36_PASSING || gameType == GameType.CLUBS36_PASSING
                || gameType == GameType.HEARTS36_PASSING || gameType == GameType.SPADES36_PASSING
                || gameType == GameType.DIAMONDS52_PASSING || gameType == GameType.CLUBS52_PASSING
                || gameType == GameType.HEARTS52_PASSING || gameType == GameType.SPADES52_PASSING);
    }

    // returns true if the game is played in campaign mode
    boolean isCampaign() {
        return (isCampaignDiamonds()
                || isCampaignClubs()
                || isCampaignHearts()
                || isCampaignSpades());
    }

    // returns true if the game is played in the diamonds campaign
    boolean isCampaignDiamonds() {
        return (gameType == GameType.DIAMONDS36
                || gameType == GameType.DIAMONDS52
                || gameType == GameType.DIAMONDS36_PASSING
                || gameType == GameType.DIAMONDS52_PASSING);
    }

    // returns true if the game is played in the clubs campaign
    boolean isCampaignClubs() {
        return (gameType == GameType.CLUBS36
                || gameType == GameType.CLUBS52
                || gameType == GameType.CLUBS36_PASSING
                || gameType == GameType.CLUBS52_PASSING
        );
    }

    // returns true if the game is played in the hearts campaign
    boolean isCampaignHearts() {
        return (gameType == GameType.HEARTS36
                || gameType == GameType.HEARTS52
                || gameType == GameType.HEARTS36_PASSING
                || gameType == GameType.HEARTS52_PASSING
        );
    }

    // returns true if the game is played in the spades campaign
    boolean isCampaignSpades() {
        return (gameType == GameType.SPADES36
                || gameType == GameType.SPADES52
                || gameType == GameType.SPADES36_PASSING
                || gameType == GameType.SPADES52_PASSING
        );
    }

    // move all the cards to the heap
    void moveAllCardsToHeap() {

        tableBottomCards.moveAllTo(heapMain); // table cards
        tableTopCards.moveAllTo(heapMain);
        deckMain.moveAllTo(heapMain); // deck cards
        gamers.moveAllCardsTo(heapMain); // gamer's cards
    }

    void setTotalGames(int total) {
        totalGames = total;
    }

    int getTotalGames() {
        return totalGames;
    }

    int getNumberTurn() {
        return numberTurn;
    }

    void setNumberTurn(int nt) {
        numberTurn = nt;
    }

    GameType getGameType() {
        return gameType;
    }

    void setGameType(GameType gt) {
        gameType = gt;
    }

    int getDistribIndex() {
        return distribIndex;
    }

    int getAttackIndex() {
        return attackIndex;
    }

    int getDefenceIndex() {
        return defenceIndex;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    void setCurrentIndex(int i) {
        currentIndex = i;
    }

    void setDistribIndex(int i) {
        distribIndex = i;
    }

    void setAttackIndex(int i) {
        attackIndex = i;
    }

    void setDefenceIndex(int i) {
        defenceIndex = i;
    }

    int getLoserIndex() {
        return loserIndex;
    }

    void setLoserIndex(int loserIndex) {
        this.loserIndex = loserIndex;
    }

    int getWalkerIndex() {
        return walkerIndex;
    }

    void setWalkerIndex(int walkerIndex) {
        this.walkerIndex = walkerIndex;
    }

    Deck getDeckMain() {
        return deckMain;
    }

    Heap getHeapMain() {
        return heapMain;
    }

    TableTopCards getTableTopCards() {
        return tableTopCards;
    }

    TableBottomCards getTableBottomCards() {
        return tableBottomCards;
    }

    /**
     * dispose may run from createDeck before the sounds, gamers or deck exist, so each is checked
     * before use.
     */
    void dispose() {
        // the sounds are not created yet if the deck creation failed
        if (sndMoveCard != null) {
            sndMoveCard.dispose();
            sndBeginGame.dispose();
            sndUpTitle.dispose();
            sndVictory.dispose();
            sndLose.dispose();
            sndDraw.dispose();
            sndToHeap.dispose();
            sndTake.dispose();
        }

        if (deckMain != null)
            deckMain.dispose();

        if (gamers != null)
            gamers.dispose();
    }

    void writeDebug(String s) {
    }
} //class GameLogic
