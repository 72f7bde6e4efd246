/*
 * Discard pile that sends its cards off the right edge of the play area, turning each card
 * sideways and then hiding it.
 */
package vlad.games;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class Heap extends BaseCardsSet {
    @Override
    protected void reposition(float timeSec) {
        // x lies past the right edge of the screen; y centres a card vertically.
        float x = PlayCards.MARGINX + PlayCards.SCREEN_WIDTH + PlayCards.SCREEN_WIDTH*0.1f;
        float y = (PlayCards.SCREEN_HEIGHT - PlayCards.CARD_HEIGHT) / 2;
        float time = 0;
        // Spreads timeSec minus 0.4 s over the cards, and each card moves longer than the one
        // before: with timeSec 1.4 and five cards, the moves last 0.2, 0.4, 0.6, 0.8 and 1.0 s.
        float delay = (timeSec - 0.4f) / getSize();
        for (int i = 0; i < this.getSize(); i++) {
            time += delay;
            peek(i).setColor(1, 1, 1, 1);
            peek(i).hidePicture(GameLogic.MOVE_SHOW_PICTURE * 2);
            peek(i).addAction(
                    Actions.sequence(
                            Actions.parallel(
                                    Actions.moveTo(x, y, time, Interpolation.pow3),
                                    Actions.rotateTo(-90, time, Interpolation.pow3)),
                            Actions.visible(false)
                    )
            );

            // Offsets each card slightly so the cards do not stack exactly.
            x += 0.2f;
        }
    }
}
