/*
 * Human gamer: keeps its hand sorted, is named with a translated label and its seat number, shows
 * its cards face up, and owns a PlayerTitles object that it disposes together with itself.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import vlad.games.vlibs.myui.GameUI;

class Player extends BaseGamer {
    private final PlayerTitles titles;

    Player(DurakThrowGame game, int numPlace, Skin skin) {
        super(skin);
        this.game = game;
        titles = new PlayerTitles(game);
        getCards().setSortable(true);

        setNumPlace(numPlace);
        setName(GameUI.getTranslate("sbGamerPlayer") + " #" + numPlace);
        // Puts the hand's actors inside this gamer's group so they are drawn with it.
        group.addActor(getCards().getGroup());
        setVisiblePicture(true);
    }

    @Override
    void dispose() {
        super.dispose();
        titles.dispose();
    }

    PlayerTitles getPlayerTitles(){
        return titles;
    }

    @Override
    Group getGroup() {
        return group;
    }

    @Override
    boolean isComputer(){
        return false;
    }

    @Override
    boolean isPlayer() {
        return true;
    }

}
