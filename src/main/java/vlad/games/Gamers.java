/*
 * Keeps the gamers of a round in a list that is re-sorted by seat number after every push and pop,
 * mirrored by a scene2d Group that holds each gamer's actors, and answers turn-order questions
 * over it. The index helpers wrap around the list and skip gamers whose hands are empty. A gamer
 * leaves the round when its turn number is recorded on an empty hand, and calculateScoreOutgoing
 * later ranks gamers by those turn numbers, adds wins, draws, losses and score, and builds the
 * translated result text. Other methods set row positions, card visibility and animation for every
 * gamer.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;

class Gamers {
    private static final String TAG = "__DEBUG__ Gamers";
    private final DebugGdx debug = new DebugGdx(false, TAG, true);

    protected DurakThrowGame game;
    private final Group group;
    /**
     * Positions in this list follow seat order, and every index parameter in this class is such a
     * position, not a seat number.
     */
    private final ArrayList<BaseGamer> gamers;

    Gamers(DurakThrowGame game) {
        this.game = game;
        group = new Group();
        gamers = new ArrayList<>();
    }

    /**
     * numPlayer is a list position; peek returns null for -1 or an empty list, so such a call
     * throws NullPointerException here.
     */
    void setGamerMessage(int numPlayer, String text, GameLogic.MessageType type) {
        peek(numPlayer).setMessageText(text, type);
    }

    void setAllGamersPassFalse() {
        for (BaseGamer gamer : gamers) {
            gamer.setPass(false);
        }
    }

    /**
     * Writes one block per gamer: seat, isPlayer, wins, losses, draws, score and outgoing turn,
     * then its cards, each block ending in "; ".
     */
    @Override
    public String toString() {
        String result = "";
        for (BaseGamer gamer : gamers) {
            result +=
                    "gamer[" + gamer.getNumPlace() + ","
                            + gamer.isPlayer() + ","
                            + gamer.getWins() + ","
                            + gamer.getLosses() + ","
                            + gamer.getDraws() + ","
                            + gamer.getScore() + ","
                            + gamer.getNumTurnOutgoing() + "]:";

            result += gamer.getCards().toString() + "; ";

        }
        return result;
    }

    ArrayList<BaseGamer> getGamers() {
        return gamers;
    }

    /**
     * Returns the first gamer that reports isPlayer, or null if none does; the cast assumes any
     * such gamer is a Player instance.
     */
    Player getMainPlayer() {
        for (BaseGamer gamer : gamers) {
            if (gamer.isPlayer()) {
                return (Player) gamer;
            }
        }
        return null;
    }

    /**
     * Same search as getMainPlayer but yields the list position, or -1 when no gamer is the
     * player.
     */
    int getMainPlayerIndex() {
        for (int i = 0; i < getSize(); i++) {
            if (gamers.get(i).isPlayer()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wraps forward: with four gamers, 3 becomes 0.
     */
    int incIndex(int index) {
        index += 1;
        if (index >= getSize()) {
            index = 0;
        }
        return index;
    }

    /**
     * Wraps backward: with four gamers, 0 becomes 3.
     */
    int decIndex(int index) {
        index -= 1;
        if (index < 0) {
            index = getSize()-1;
        }
        return index;
    }

    /**
     * Checks at most getSize positions, starting after start, so start itself is checked last:
     * with four gamers and start 2 it tries 2→3, 0, 1, 2. Returns -1 only when every hand is
     * empty.
     */
    int nextIndex(int start) {
        int index = incIndex(start);
        for (int i=0; i < getSize(); i++) {
            if (!gamers.get(index).getCards().isEmpty()) {
                return index;
            }
            index = incIndex(index);
        }
        return -1;
    }

    /**
     * Keeps index if that gamer still holds cards, otherwise moves on to the next gamer with
     * cards; index must be a valid position, since -1 is not handled here.
     */
    int currentIndex(int index) {
        if (!gamers.get(index).getCards().isEmpty()) {
            return index;
        } else {
            return nextIndex(index);
        }
    }

    Group getGroup() {
        return group;
    }

    /**
     * push re-sorts by seat, so the order in which gamers are added does not matter.
     */
    void addPlayer(int numPlace, Skin skin) {
        push(new Player(game, numPlace, skin));
    }

    void addComputer(int numPlace, Skin skin) {
        push(new Computer(game, numPlace, skin));
    }

    /**
     * Adds to the list and the group together so the two stay in step, then restores seat order.
     */
    private void push(BaseGamer gamer) {
        gamers.add(gamer);
        group.addActor(gamer.getGroup());
        sort();
    }

    /**
     * For each gamer, stores in parts the number of gamers with cards in its row, and its 1-based
     * place in that row. The top row counts in list order; any gamer not on top gets parts equal
     * to the bottom-row count, and gets a place only if it sits on the bottom with cards. A gamer
     * with an empty hand never matches, so its place stays unchanged.
     */
    void calculateParts() {
        for (BaseGamer sourceGamer : gamers) {
            int index = 0;
            if (sourceGamer.isTopPlace()) { //если место игрока сверху -
                // считаем, сколько игроков до него

                for (BaseGamer g : gamers) { //считаем всех непустых игроков верхнего ряда
                    if (g.isTopPlace() && !g.getCards().isEmpty()) {
                        index += 1; //считаем!
                        if (g.getNumPlace() == sourceGamer.getNumPlace()) {
                            //игрок нашелся, запоминаем его место
                            sourceGamer.setPlaceInline(index);
                        }
                    }
                }
            } else {
                //БОльшая часть алгоритма - отсчет на верхнем ряду идет слева-направо,
                // на нижнем - справа-налево:
                // 0,1,2
                //11,   3
                //10,   4
                // 9,8,7

                // _0,1,2_  этих считаем в любом случае, это - 1...n
                // 11,  3  это - n+1...m
                // 10,  4
                // _9,8,7_ здесь обратный расчет от m до n+1. Для первого игрока - m

                int finish = 0;  //менять финиш только здесь!
                // finish must be the full bottom-row count before the second pass, because the
                // bottom places are counted in reverse from it.
                for (BaseGamer g : gamers) {
                    //считаем всех, на нижней линии
                    if (g.isBottomPlace() && !g.getCards().isEmpty()) {
                        finish = finish + 1;
                    }
                }

                for (BaseGamer g : gamers) {
                    if (g.isBottomPlace() && !g.getCards().isEmpty()) {
                        index += 1; //считаем!
                        // Place is finish - index + 1: with three bottom gamers at seats 7, 8, 9
                        // in list order, seat 7 (index 1) gets place 3 and seat 9 gets place 1.
                        if (g.getNumPlace() == sourceGamer.getNumPlace()) {
                            //игрок нашелся, запоминаем его место
                            sourceGamer.setPlaceInline(
                                    finish - index + 1);
                        }
                    }
                }
            }
            // After the loops index holds the size of the gamer's row, because the row is counted
            // to the end and the loop does not stop at the match.
            sourceGamer.setParts(index);
        }
    }

    /**
     * Orders gamers by ascending seat number.
     */
    private void sort() {
        Collections.sort(gamers, new Comparator<BaseGamer>() {
            @Override
            public int compare(BaseGamer g1, BaseGamer g2) {
                return g1.getNumPlace() - (g2.getNumPlace());
            }
        });
    }

    /**
     * Removes the gamer at a list position and its actors from the group; returns null for -1 or
     * an empty list, while other out-of-range positions throw.
     */
    private BaseGamer pop(int index) {
        if (!gamers.isEmpty() && index != -1) {
            BaseGamer gamer = gamers.remove(index);
            group.removeActor(gamer.getGroup());
            sort();
            return gamer;
        }
        return null;
    }

    /*
        Возвращает количество всех игроков в списке
     */
    int getSize() {
        return gamers.size();
    }

    /*
        Возвращает только количество игроков, у которых еще есть карты
     */
    int getLogicSize() {
        int counter = 0;
        for (BaseGamer player : gamers) {
            if (!player.getCards().isEmpty()) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Since the list is in seat order, this removes the highest seat; on an empty list size-1 is
     * -1, so null is returned.
     */
    BaseGamer pop() {
        return pop(gamers.size()-1);
    }


    /**
     * Only -1 and an empty list are guarded; any other out-of-range index throws
     * IndexOutOfBoundsException.
     */
    BaseGamer peek(int index) {
        if (!gamers.isEmpty() && index != -1) {
            return gamers.get(index);
        }
        return null;
    }

    BaseGamer peekLast() {
        return peek(gamers.size()-1);
    }

    /**
     * Also true for an empty list.
     */
    boolean isAllGamersHaveCards() {
        for (BaseGamer gamer : gamers) {
            if (gamer.getCards().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Once the player is out, computer cards are turned face up only when isVisibleCompsCards is
     * set, and left as they are otherwise.
     */
    void checkOnlyComputersPlay() {
        debug.write("checkOnlyComputersPlay()");
        if (!isPlayerInGame() ) { //это когда карты игрока кончились

            //если карты компьютеров показываются - открываем, если нет - закрыты всегда
            if (game.isVisibleCompsCards) {
                for (BaseGamer g : gamers) {
                    if (g.isComputer()) {
                        g.setVisiblePicture(true);
                    }
                }
            }
        } else { //с игроком

            // While the player plays, only non-computer hands are shown face up.
            for (BaseGamer g : gamers) {
                g.setVisiblePicture(!g.isComputer());
            }
        }

    }

    /**
     * The player counts as in the game until an outgoing turn replaces the -1 marker; null entries
     * are skipped.
     */
    boolean isPlayerInGame() {
        debug.write("isPlayerInGame()");
        for (BaseGamer g : gamers) {
            if (g != null) {
                if ((g.isPlayer()) && (g.getNumTurnOutgoing() == -1)) {
                    debug.write("   isPlayerInGame(), игрок еще играет...");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 when no gamer has cards, the list position of the only gamer with cards when
     * there is one, and -2 when two or more still hold cards; for example, if only index 2 has
     * cards, the result is 2.
     */
    int isOneLeft() {
        int result = -2;
        int count = 0;
        int resultIndex = -2;
        for (int i=0; i<getSize(); i++){
            if (!peek(i).getCards().isEmpty()) {
                count += 1;
                resultIndex = i;
            }
        }

        if ( (count == 0) || (count == 1) ) {
            result = count == 0 ? -1 : resultIndex;
        } else {
            result = -2;
        }

        return result;
    }

    /**
     * Sets the turn only on gamers not yet marked, so an earlier outgoing turn is kept and the
     * order in which gamers left is preserved.
     */
    void gamersOutgoing(int numTurn) {
        for (BaseGamer gamer : gamers) {
            if (gamer.getCards().isEmpty()) {
                if (gamer.getNumTurnOutgoing() == -1) {
                    gamer.setNumTurnOutgoing(numTurn);
                }
            }
        }
    }

    /**
     * Names of the gamers who left on numTurn, each followed by "; ".
     */
    String getOutgoingString(int numTurn) {
        String result = "";
        for (BaseGamer player : gamers) {
            if (player.getNumTurnOutgoing() == numTurn) {
                result += player.getName() + "; ";
            }
        }
        return result;
    }

    /**
     * numGamer is the loser's list position, or -1 for a draw. Gamers who left on the same turn
     * share a place, and place advances once per distinct turn. For example, turns 5, 5 and 8 give
     * two gamers SCORE_WIN[0] and the third SCORE_WIN[1]. Points are added to the gamers, not just
     * reported, so each call scores again.
     */
    String calculateScoreOutgoing(int numGamer, boolean pressedButtonSkip) {
        int place =0;
        HashSet<Integer> setTurnsOutgoing = new HashSet<>();
        for (int i=0; i< getSize(); i++) {
            // The loser's turn is left out of the ranking even if one was recorded.
            if ( (gamers.get(i).getNumTurnOutgoing()!=-1)  && (i!=numGamer) ) {
                setTurnsOutgoing.add(gamers.get(i).getNumTurnOutgoing());
            }
        }
        ArrayList<Integer> turnsOutgoing = new ArrayList<>(setTurnsOutgoing);
        Collections.sort(turnsOutgoing);


        String result =  "" + GameUI.getTranslate("strWinners");
        // вышедшие раньше занимают места раньше
        for (int i=0; i < turnsOutgoing.size(); i++) {
            for (int j=0; j < getSize(); j++ ) {
                if (gamers.get(j).getNumTurnOutgoing() == turnsOutgoing.get(i)) {
                    gamers.get(j).setWins(gamers.get(j).getWins()+1);
                    gamers.get(j).setScore(gamers.get(j).getScore() + GameLogic.SCORE_WIN[place]);
                    result += "      " + gamers.get(j).getName()
                            + ", "
                            + GameUI.getTranslate("strTookPlaceNumber")
                            + (place + 1) + ", "
                            + GameUI.getTranslate("strScoring")
                            + GameLogic.SCORE_WIN[place]
                            + scoringTitle(pressedButtonSkip, gamers.get(j));
                }
            }
            // place indexes SCORE_WIN, so that array needs an entry for each distinct turn and one
            // more for the remaining winners.
            place += 1;
        }
        // очки оставшимся в игре
        if (numGamer == -1){ //ничья
            result += GameUI.getTranslate("strDraw");
            for (int i=0; i < getSize(); i++){
                if (gamers.get(i).getNumTurnOutgoing() == -1) {
                    gamers.get(i).setDraws(gamers.get(i).getDraws() + 1);
                    gamers.get(i).setScore(gamers.get(i).getScore() + GameLogic.SCORE_DRAW);
                    result += "      " + gamers.get(i).getName()
                            + ", "
                            + GameUI.getTranslate("strScoring")
                            + GameLogic.SCORE_DRAW
                            + scoringTitle(pressedButtonSkip, gamers.get(i));
                }
            }
        } else if (numGamer>= 0){
            // The gamers still in, apart from the loser, all share the place after the last
            // outgoing turn.
            for (int i=0; i < getSize(); i++) {
                // оставшиеся в игре, кроме проигравшего, делят следующее место
                if ((gamers.get(i).getNumTurnOutgoing() == -1) && (i != numGamer)) {
                    gamers.get(i).setWins(gamers.get(i).getWins() + 1);
                    gamers.get(i).setScore(gamers.get(i).getScore() + GameLogic.SCORE_WIN[place]);
                    result += "      " + gamers.get(i).getName()
                            + ", "
                            + GameUI.getTranslate("strTookPlaceNumber")
                            + (place + 1) + ", "
                            + GameUI.getTranslate("strScoring")
                            + GameLogic.SCORE_WIN[place]
                            + scoringTitle(pressedButtonSkip, gamers.get(i));
                }
            }
            // Теперь проигравший.
            gamers.get(numGamer).setLosses(gamers.get(numGamer).getLosses() + 1);
            // The loser gets SCORE_LOSE and, unlike the others, no title bonus.
            gamers.get(numGamer).setScore(gamers.get(numGamer).getScore() + GameLogic.SCORE_LOSE);

            result += GameUI.getTranslate("strLoser")
                    + "      " + gamers.get(numGamer).getName()
                    +  ", "
                    + GameUI.getTranslate("strScoring")
                    + GameLogic.SCORE_LOSE;
        }

        return result;
    }

    /**
     * Adds SCORE_TITLE to the main player's score when pressedButtonSkip is set, as a side effect
     * while building the text, and always ends the line with a newline.
     */
    private String scoringTitle(boolean pressedButtonSkip, BaseGamer gamer) {
        String result = "";
        if (pressedButtonSkip && gamer.isPlayer()) {
            gamer.setScore(gamer.getScore() + GameLogic.SCORE_TITLE);
            result += ", " + GameUI.getTranslate("strScoringTitle") + GameLogic.SCORE_TITLE;
        }
        result += "\n";
        return result;
    }

    /**
     * Restores the -1 marker that the other methods read as "still in the game".
     */
    void clearOutgoing(){
        for (BaseGamer gamer : gamers) {
            gamer.setNumTurnOutgoing(-1);
        }
    }

    /**
     * Empties every hand into pile.
     */
    void moveAllCardsTo(BaseCardsSet pile) {
        for (BaseGamer gamer : gamers) {
            gamer.getCards().moveAllTo(pile);
        }
    }

    /**
     * Only the gamer at list position numGamer gets the true flag.
     */
    void startAnimation(float cycleTimeSec, int numGamer) {
        for (int i=0; i < gamers.size(); i++) {
            gamers.get(i).startAnimation(cycleTimeSec, (i == numGamer) );
        }
    }

    void stopAnimation() {
        for (int i=0; i < gamers.size(); i++) {
            gamers.get(i).stopAnimation();
        }
    }

    void dispose() {
        for (BaseGamer g : gamers) {g.dispose();}
    }
}
