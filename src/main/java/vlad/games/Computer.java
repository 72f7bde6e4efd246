/*
 * A computer-controlled gamer that reports itself as computer and not player. It takes the game
 * and its seat number, is named by the translated computer label plus "#" and that number, and
 * starts with its picture hidden.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import vlad.games.vlibs.myui.GameUI;

/**
 * The computer gamer. Its face is hidden from the start; Gamers.checkOnlyComputersPlay turns it up
 * when the human is out and the settings show computer cards.
 */
class Computer extends BaseGamer {

    Computer(DurakThrowGame game, int numPlace, Skin skin) {
        super(skin);
        this.game = game;

        setNumPlace(numPlace);
        setName(GameUI.getTranslate("sbGamerComputer") + " #" + numPlace);
        group.addActor(getCards().getGroup());
        setVisiblePicture(false);
    }

    @Override
    boolean isComputer() {
        return true;
    }

    @Override
    boolean isPlayer() {
        return false;
    }
}
