/*
 * Lays out the top row of table cards with the same spacing rules as the bottom row, sized by the
 * larger of its own count and the other row's count passed to startAnimation. Each card is shifted
 * left by 15% of a card width and down by 15% of a card height from the matching bottom slot, so
 * it partly covers the card beneath.
 */
package vlad.games;

import static vlad.games.PlayCards.CARD_HEIGHT;
import static vlad.games.PlayCards.CARD_WIDTH;
import static vlad.games.PlayCards.MARGINX;
import static vlad.games.PlayCards.SCREEN_HEIGHT;
import static vlad.games.PlayCards.SCREEN_WIDTH;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class TableTopCards extends BaseCardsSet {

    private int sizeOther; //размер базовой кучи, чтобы задавать расстояние между отображаемыми картами

    void startAnimation(final float time, final int sizeOther) {
        this.sizeOther=sizeOther;
        reposition( time);
    }

    @Override
    protected void reposition(final float time) {
        float duration;
        float y,y0;
        float np,np0;
        final int realSize = Math.max(sizeOther, getSize()); //получаю размер основной кучи, чтобы понять, куда смещать

        final float moveRight = CARD_WIDTH*0.15f;//перемещение вправо
        final float moveUp = CARD_HEIGHT*0.15f;//перемещение вверх

        np0 = (MARGINX+CARD_WIDTH)+CARD_WIDTH;          //начальная х координата для первой карты
        float dx = CARD_WIDTH*0.2f; //расстояние между соседними картами
        y0=(SCREEN_HEIGHT-CARD_HEIGHT + moveUp)/2;

        // The width counts realSize cards and gaps; past the right margin the gaps shrink to share
        // what is left, otherwise the row is centred.
        final float width = realSize*CARD_WIDTH + (realSize-1)*dx + np0;

        if (width >= SCREEN_WIDTH-(MARGINX)) {
            np=SCREEN_WIDTH-np0-(realSize*CARD_WIDTH)-(MARGINX);
            dx = np/(realSize-1);
        } else {
            np0=(SCREEN_WIDTH-MARGINX-CARD_WIDTH-realSize*CARD_WIDTH)/2 + (MARGINX+CARD_WIDTH);
        }
        float x=np0-moveRight;
        duration=0;
        final float durationStep = time/getSize();
        y = y0-moveUp;
        for (int i=0;i<getSize();++i) {
            duration+=durationStep;
            peek(i).setVisible(true);
            peek(i).setRotation(0);
            peek(i).setColor(1f, 1f, 1f, 1f);
            // An offset of 100 keeps top cards drawn above the bottom row, whose z-indexes start
            // at 0.
            peek(i).setZIndex(i+100);
            if (!peek(i).isVisiblePicture()) {
                peek(i).showPicture(GameLogic.MOVE_SHOW_PICTURE);
            }
            peek(i).addAction(Actions.moveTo(x, y, duration, Interpolation.pow3) );
            x+=CARD_WIDTH+dx;
        }
    }

}
