/*
 * Builds a scrollable grid of image buttons, each stacked under a select mark, and keeps at most
 * one of them selected. The constructor fills the rows left to right into a table inside the
 * scroll pane. A click sets the selection first and then calls onSelect, so the callback already
 * reads the new index. foreach moves a shared cursor across the buttons, which getCurrentIndexBtn
 * and getCurrentBtn read during the action.
 */
package vlad.games.vlibs.myui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/**
 * A grid of image buttons in a scroll pane. A tap selects a button, marks it with the select
 * drawable and runs onSelect.
 */
public class MatrixButtons {
    private final ImageButton[] buttons;
    private final Image[] marks;
    private final Stack[] cells;
    private final ScrollPane scrollPane;
    private int selectedIndex;
    private int currentIndex;

    /**
     * @param selectedIndex the button selected at first, -1 for none
     * @param pad           the space round each button
     */
    public MatrixButtons(Skin skin, String selectName, String buttonStyle, int count, int rows,
                         int selectedIndex, int pad, final Runnable onSelect) {
        buttons = new ImageButton[count];
        marks = new Image[count];
        cells = new Stack[count];
        Table table = new Table();
        // rows is the number of rows wanted and must be at least 1; columns rounds up so that all
        // buttons fit. For example, 10 buttons in 3 rows gives (10+2)/3 = 4 columns, laid out as
        // 4, 4 and 2.
        int columns = (count + rows - 1) / rows;
        for (int i = 0; i < count; i++) {
            final int index = i;
            buttons[i] = new ImageButton(skin, buttonStyle);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    setSelectedIndex(index);
                    onSelect.run();
                }
            });
            marks[i] = new Image(skin.getDrawable(selectName));
            // The mark lies over the button in the stack, so it must ignore touches or it would
            // take the button's clicks.
            marks[i].setTouchable(Touchable.disabled);
            cells[i] = new Stack(buttons[i], marks[i]);
            table.add(cells[i]).pad(pad);
            if ((i + 1) % columns == 0)
                table.row();
        }
        scrollPane = new ScrollPane(table, skin);
        // An index of -1, or any index out of range, hides every mark.
        setSelectedIndex(selectedIndex);
    }

    /**
     * Runs the action once for each button, which getCurrentIndexBtn and getCurrentBtn give.
     */
    public void foreach(Runnable action) {
        for (currentIndex = 0; currentIndex < buttons.length; currentIndex++)
            action.run();
        // The cursor goes back to 0 afterwards, so outside foreach getCurrentBtn gives the first
        // button.
        currentIndex = 0;
    }

    public int getCurrentIndexBtn() {
        return currentIndex;
    }

    public ImageButton getCurrentBtn() {
        return buttons[currentIndex];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < marks.length; i++)
            marks[i].setVisible(i == index);
    }

    /**
     * The position of the selected button in the grid; zero when none is selected.
     */
    public Vector2 getSelectPosition() {
        if (selectedIndex < 0 || selectedIndex >= cells.length)
            return new Vector2();
        // The coordinates are the cell's position inside the grid table, not on the stage.
        return new Vector2(cells[selectedIndex].getX(), cells[selectedIndex].getY());
    }

    public void scrollToSelected() {
        if (selectedIndex < 0 || selectedIndex >= cells.length)
            return;
        // The pane's own layout settles which scroll bars it needs, so the panel leaves room for them.
        scrollPane.layout();
        // A panel that was never shown is not laid out yet; its outermost layout sizes the pane.
        Actor outer = scrollPane;
        for (Actor a = scrollPane; a != null; a = a.getParent())
            if (a instanceof Layout)
                outer = a;
        ((Layout) outer).validate();
        Actor cell = cells[selectedIndex];
        // With both centre flags set, the cell is centred in the visible area as far as the scroll
        // range allows.
        scrollPane.scrollTo(cell.getX(), cell.getY(), cell.getWidth(), cell.getHeight(), true, true);
    }

    public void scrollToBegin() {
        // Scroll amounts count from the left and top edges, so 0,0 shows the first row.
        scrollPane.setScrollX(0);
        scrollPane.setScrollY(0);
    }

    public ScrollPane getScrollPane() {
        return scrollPane;
    }
}
