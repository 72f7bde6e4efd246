/*
 * Holds one seated gamer's hand, score counters, seat numbers and an overhead message label inside
 * a scene2d Group. startAnimation lays the hand out in a horizontal slot chosen by placeInline
 * among parts slots, at the bottom or top of the screen by numPlace, and tints cards from the
 * selection flag and the game's availability flags. setParts and setPlaceInline must be set before
 * startAnimation, because the slot width divides by parts, which starts at 0. Subclasses say
 * whether the gamer is a computer or a player, which decides which messages and tints apply.
 */
package vlad.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

 abstract class BaseGamer {
    /**
     * Added to group at construction and kept transparent and hidden until a non-empty message
     * arrives.
     */
    private Label lbGamerMessage = null;
    /**
     * Read by startAnimation for the availability flags, so it must be set before any unselected
     * layout.
     */
    protected DurakThrowGame game = null;
    protected Group group = new Group();
    private final GamerCards cards;
    private int placeInline;
    private final Skin skin;
    private final Color COLOR_SELECTED;
    private final Color COLOR_UNSELECTED;
    private int wins;
    private int losses;
    private int draws;
    private int score;
    /**
     * Starts at -1.
     */
    private int numTurnOutgoing;
    private int numPlace;
    private String name;
    private int parts;
    private boolean pass;
    private boolean visiblePicture;

    BaseGamer(Skin skin) {
        this.cards = new GamerCards();
        this.skin = skin;
        this.COLOR_SELECTED = new Color(1, 1, 1, 1);
        this.COLOR_UNSELECTED = new Color(0.5f, 0.5f, 0.5f, 1);

        createLabel();
        this.wins = 0;
        this.losses = 0;
        this.draws = 0;
        this.score = 0;
        this.numTurnOutgoing = -1;
        this.numPlace = 0;
        this.name = "";
        this.parts = 0;
        this.visiblePicture = true;
    }

    private void createLabel(){
        lbGamerMessage = new Label("", skin, "gamer_message");
        lbGamerMessage.setAlignment(Align.center);
        lbGamerMessage.setFontScale(0.3f);
        lbGamerMessage.setColor(1, 1, 1, 0);
        lbGamerMessage.setText("");
        lbGamerMessage.setVisible(false);
        group.addActor(lbGamerMessage);
    }

    // метод установки текста сообщения над игроком
    void setMessageText(String message, GameLogic.MessageType messageType) {
        // ONLY_COMPUTER messages appear only over computer gamers, FOR_ALL messages over everyone,
        // and any other type is ignored.
        if (isComputer() && messageType == GameLogic.MessageType.ONLY_COMPUTER) drawMessageText(message);
        else if (messageType == GameLogic.MessageType.FOR_ALL) drawMessageText(message);
    }

    private void drawMessageText(String message) {
        // An empty message hides the label and makes it fully transparent; any other text is shown
        // prefixed with this gamer's place number, such as "#2: text".
        if (message.isEmpty()) {
            lbGamerMessage.setVisible(false);
            lbGamerMessage.setColor(1, 1, 1, 0);
            lbGamerMessage.setText("");
        } else {
            lbGamerMessage.setColor(1, 1, 1, 1);
            lbGamerMessage.setVisible(true);
            lbGamerMessage.setText("#" + getNumPlace() + ": " + message);
        }
    }


    boolean isPass() {
        return pass;
    }

    void setPass(boolean pass) {
        this.pass = pass;
    }

    private int getParts() {
        return parts;
    }

    void setParts(int parts) {
        this.parts = parts;
    }

    int getPlaceInline() {
        return placeInline;
    }

    void setPlaceInline(int placeInline) {
        this.placeInline = placeInline;
    }

    boolean isVisiblePicture() {
        return visiblePicture;
    }

    void setVisiblePicture(boolean visiblePicture) {
        this.visiblePicture = visiblePicture;
    }

    void stopAnimation() {
        // Clears pending actions on every card in the hand, halting moves, tints and flips
        // mid-way.
        for (int i = 0; i < getCards().getSize(); i++) getCard(i).getActions().clear();
    }

    int getNumPlace() {
        return numPlace;
    }

    void setNumPlace(int numPlace) {
        this.numPlace = numPlace;
    }

    GamerCards getCards() {
        return cards;
    }

    Card getCard(int index){
        return getCards().peek(index);
    }

    Group getGroup() {
        return group;
    }

    abstract boolean isComputer();

    abstract boolean isPlayer();

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    int getWins() {
        return wins;
    }

    void setWins(int wins) {
        this.wins = wins;
    }

    int getLosses() {
        return losses;
    }

    void setLosses(int losses) {
        this.losses = losses;
    }

    int getDraws() {
        return draws;
    }

    void setDraws(int draws) {
        this.draws = draws;
    }

    int getScore() {
        return score;
    }

    void setScore(int score) {
        this.score = score;
    }

    int getNumTurnOutgoing() {
        return numTurnOutgoing;
    }

    void setNumTurnOutgoing(int numTurnOutgoing) {
        this.numTurnOutgoing = numTurnOutgoing;
    }

    boolean isTopPlace() {
        // Places 4 to 6 count as top and 1 to 3 as bottom; any other value, such as the initial 0,
        // is neither, so startAnimation lays it out at the top.
        return numPlace == 4 || numPlace == 5 || numPlace == 6;
    }

    boolean isBottomPlace() {
        return numPlace == 1 || numPlace == 2 || numPlace == 3;
    }

    void startAnimation(float duration, boolean isSelected) {
        int cardsCount = getCards().getSize();
        float startX = PlayCards.MARGINX + PlayCards.CARD_WIDTH + PlayCards.INTERFACE_OFFSET_X;
        // The usable width, the screen minus both margins and one card width, is split evenly into
        // parts slots, and placeInline picks the slot counting from 1.
        float fullLength = (PlayCards.SCREEN_WIDTH - PlayCards.MARGINX * 2 - PlayCards.CARD_WIDTH) / getParts();
        float startXPlace = startX + fullLength * (placeInline - 1);
        float endXPlace = startXPlace + fullLength;
        float distanceX = fullLength; // значение области в которой будут лежать карты
        // A selected player whose cards would overlap by more than half a card width gets the
        // whole usable width instead of one slot.
        if (isPlayer() && isSelected && (distanceX / cardsCount) < PlayCards.CARD_WIDTH / 2) {
            startXPlace = startX;
            distanceX = PlayCards.SCREEN_WIDTH - PlayCards.MARGINX * 2 - PlayCards.CARD_WIDTH;
            endXPlace = startXPlace + distanceX;
        }

        float freeY = (PlayCards.SCREEN_HEIGHT - PlayCards.CARD_HEIGHT) / 2f; //  свободное место по Y для верхнего и нижнего игрока
        // freeY is the height left above and below a centred card row; both positions centre a
        // card inside its strip. With screen height 100 and card height 20, freeY is 40, the
        // bottom row sits at 10 and the top row at 10+20+40=70.
        float redistributeY = (freeY - PlayCards.CARD_HEIGHT) / 2f + PlayCards.CARD_HEIGHT + freeY;
        float posY = isBottomPlace() ? (freeY - PlayCards.CARD_HEIGHT) / 2f : redistributeY;


        // рассчитываем оптимальную дистанцию между картами
        float offsetX = PlayCards.CARD_WIDTH * 0.005f;
        float distanceCard = PlayCards.CARD_WIDTH * cardsCount + offsetX * (cardsCount - 1);
        float posX = startXPlace;
        // If cards with the tiny default gap overflow the slot, offsetX turns into a negative
        // overlap so the row fits the slot minus one margin; otherwise the row is centred in the
        // slot.
        if (startXPlace + distanceCard >= endXPlace) {
            offsetX = (endXPlace - startXPlace - PlayCards.CARD_WIDTH * cardsCount - PlayCards.MARGINX) / (cardsCount - 1);
            posX = startXPlace;
        } else {
            posX = startXPlace + (distanceX - PlayCards.CARD_WIDTH * cardsCount) / 2;
        }

        float durationCard = 0;
        // Each card's move time grows by one step, so card i lands at (i+1)*duration/count and the
        // last at the full duration, giving a staggered deal.
        float durationStep = duration / cardsCount;
        for (int i = 0; i < cardsCount; i++) {
            // карты с небольшой паузой
            durationCard += durationStep;
            // Selected gamers get full colour and their group is raised above the others;
            // otherwise the game's flag for players or for computers decides between full and grey
            // tint.
            if (isSelected) {
                getGroup().toFront();
                getCard(i).addAction(Actions.color(COLOR_SELECTED, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));
            } else {
                if (this.isPlayer()) {
                    if (!game.isUnavailCards) getCard(i).addAction(Actions.color(COLOR_SELECTED, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));
                    else getCard(i).addAction(Actions.color(COLOR_UNSELECTED, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));
                } else {
                    if (game.isUnavailCardsComputer) getCard(i).addAction(Actions.color(COLOR_UNSELECTED, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));
                    else getCard(i).addAction(Actions.color(COLOR_SELECTED, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));
                }
            }
            // Matching z-order to list order draws each card over the one before it.
            getCard(i).setZIndex(i);

            if (!getCard(i).isVisible()) getCard(i).setVisible(true);
            if (getCard(i).getRotation() != 0) getCard(i).addAction(Actions.rotateTo(0, GameLogic.MOVE_SHOW_PICTURE, Interpolation.pow3));

            // Flips each card to match the gamer's visiblePicture setting, touching only cards
            // that differ.
            if (!visiblePicture) {
                if (getCard(i).isVisiblePicture()) getCard(i).hidePicture(GameLogic.MOVE_SHOW_PICTURE);
            }
            else {
                if (!getCard(i).isVisiblePicture()) getCard(i).showPicture(GameLogic.MOVE_SHOW_PICTURE);
            }
            getCard(i).addAction(Actions.moveTo(posX, posY, durationCard, Interpolation.pow3));
            posX += PlayCards.CARD_WIDTH + offsetX;
        }
        lbGamerMessage.toFront();
        // The label covers the laid-out area at card height, so messages sit over the hand.
        lbGamerMessage.setPosition(startXPlace, posY);
        lbGamerMessage.setSize(distanceX, PlayCards.CARD_HEIGHT);
    }

    void dispose(){

    }
}
