/*
 * Boots the game: the first startApp hands the MIDlet to GameBase, shows a new ChessGame and
 * starts a thread on that canvas. Later calls do nothing, and pausing or destroying changes
 * nothing.
 */
package melrotor;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: creates the one ChessGame, shows it and starts its thread.
 */
public class ChessMIDlet extends MIDlet {

    private ChessGame game;

    protected void startApp() {
        if (game == null) {
            GameBase.midlet = this;
            game = new ChessGame();
            Display.getDisplay(this).setCurrent(game);
            new Thread(game).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
