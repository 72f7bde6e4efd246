/*
 * Lays out the bottom row of table cards as a horizontal line just above screen centre and
 * animates each card to its slot. startAnimation stores the size of the other row before calling
 * reposition, so both rows use the same count for spacing and stay aligned.
 */
package vlad.games;

import static vlad.games.PlayCards.CARD_HEIGHT;
import static vlad.games.PlayCards.CARD_WIDTH;
import static vlad.games.PlayCards.MARGINX;
import static vlad.games.PlayCards.SCREEN_HEIGHT;
import static vlad.games.PlayCards.SCREEN_WIDTH;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class TableBottomCards extends BaseCardsSet {

    private int sizeOther; //размер базовой кучи, чтобы задавать расстояние между отображаемыми картами

    void startAnimation(final float time, final int sizeOther) {
        this.sizeOther=sizeOther;
        reposition( time);
    }

    @Override
    protected void reposition(final float time) {
        final int realSize = Math.max(sizeOther, getSize()); //получаю размер основной кучи, чтобы понять, куда смещать

        float np,np0;
        final float moveUp = CARD_HEIGHT*0.15f;//перемещение вверх

        np0 = (MARGINX+CARD_WIDTH)+CARD_WIDTH;          //начальная х координата для первой карты
        float dx = CARD_WIDTH*0.2f; //расстояние между соседними картами
        final float y=(SCREEN_HEIGHT-CARD_HEIGHT + moveUp)/2;

        final float width = getSize()*CARD_WIDTH + (realSize-1)*dx + np0;

        // When the row would reach the right margin, the gaps shrink: np is the width left after
        // the cards and is split over realSize-1 gaps; otherwise the row is centred between the
        // margins.
        if (width >= SCREEN_WIDTH-(MARGINX)) {
            np=SCREEN_WIDTH-np0-(realSize*CARD_WIDTH)-(MARGINX);
            dx = np/(realSize-1);
        } else {
            np0=(SCREEN_WIDTH-MARGINX-CARD_WIDTH-realSize*CARD_WIDTH)/2 + (MARGINX+CARD_WIDTH);
        }
        float x=np0;

        float duration=0;
        // Durations grow by this step, so with time 0.5 and five cards the cards arrive at 0.1,
        // 0.2 up to 0.5, one after another.
        final float durationStep = time/getSize();

        for (int i=0;i<getSize();++i) {
            duration+=durationStep;
            peek(i).setColor(1f, 1f, 1f, 1f);
            peek(i).setVisible(true);
            peek(i).setRotation(0);
            peek(i).setZIndex(i);
            if (!peek(i).isVisiblePicture()) {
                peek(i).showPicture(GameLogic.MOVE_SHOW_PICTURE);
            }
            peek(i).addAction(Actions.moveTo(x, y, duration, Interpolation.pow3) );
            x+=CARD_WIDTH+dx;
        }
    }

}
