/*
 * Runs ChessGame inside MicroEmulator's headless device in two ways. boot starts the real MIDlet
 * with its own frame thread, which pressLive and pixel observe from outside. game builds a bare
 * ChessGame that the test steps itself. Each frame swaps GameBase.graphics for a recorder that
 * keeps every string drawn. press latches a key and runs frames until the game clears it, and idle
 * runs frames until moves and banners finish. play, setBoard and at turn names such as "e2" into
 * board cells, with row 0 being rank 8.
 */
package melrotor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The phone for the tests: MicroEmulator's headless device, set up the way its Headless launcher
 * sets it up, with the record stores in memory.
 */
class Phone {

    /**
     * Raw codes passed to keyPressed. -6 and -7 are the codes isSoftKeyLeft and isSoftKeyRight
     * compare against.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * Character codes of the digits '2' to '8', equal to Canvas.KEY_NUM2 to KEY_NUM8.
     */
    static final int KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;

    /** The text drawn in the last frame. */
    static final List<String> drawn = new ArrayList<String>();

    /** Starts the real start class in the emulator, as Headless does; the game runs on its own thread. */
    static ChessGame boot() throws Exception {
        // Headless starts the MIDlet itself; the loop waits up to ten seconds for the canvas to
        // become current.
        Headless.main(new String[] {"--appclassloader", "system", "melrotor.ChessMIDlet"});
        for (int i = 0; i < 200; i++) {
            Displayable current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
            if (current instanceof ChessGame) {
                return (ChessGame) current;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the game was never shown");
    }

    private static Common emulator;

    /** A game on the emulator's device with no thread of its own: the test runs its frames. */
    static ChessGame game() throws Exception {
        // The emulator is set up once per JVM through Headless's private field, with in-memory
        // record stores. Every later game shares that device and those stores.
        if (emulator == null) {
            java.lang.reflect.Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
            // the start class, not started: the device loads the game's resources through it
            MIDletBridge.setThreadMIDletContext(new MIDletContext());
            MIDletBridge.setCurrentMIDlet(new ChessMIDlet());
        }
        // No thread is started: initResources runs here, and the test calls runState through
        // frame.
        ChessGame game = new ChessGame();
        game.initResources();
        // Set by hand because frame, unlike GameBase.run, never assigns it.
        GameBase.screenSize = 128;
        return game;
    }

    /** A phone with nothing stored: no saved game, no settings. */
    static void wipe() throws Exception {
        game();
        // The settings array is replaced as well, since deleting the stores does not touch values
        // already in memory.
        GameBase.settings = new int[1];
        MIDletBridge.getRecordStoreManager().deleteStores();
    }

    /** Presses keys on a game that runs on its own thread, each once the last was read. */
    static void pressLive(ChessGame game, int... keys) throws Exception {
        for (int key : keys) {
            game.keyPressed(key);
            // Waits up to two seconds for the game thread to clear the latch, then 100 ms more so
            // the state can act before the next key.
            for (int i = 0; i < 100 && GameBase.anyKeyPressed(); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
        }
    }

    /** One frame of the game's loop, drawn into a recorder. */
    static void frame(ChessGame game) {
        drawn.clear();
        // A 176 by 220 scratch image. The five overridden calls are forwarded to it, and
        // drawString also records its text.
        final Graphics screen = Image.createImage(176, 220).getGraphics();
        GameBase.graphics = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.add(text);
                screen.drawString(text, x, y, anchor);
            }

            public void drawImage(Image image, int x, int y, int anchor) {
                screen.drawImage(image, x, y, anchor);
            }

            public void setClip(int x, int y, int width, int height) {
                screen.setClip(x, y, width, height);
            }

            public void setColor(int red, int green, int blue) {
                screen.setColor(red, green, blue);
            }

            public void setFont(Font font) {
                screen.setFont(font);
            }
        };
        game.runState();
    }

    static void frames(ChessGame game, int count) {
        for (int i = 0; i < count; i++) {
            frame(game);
        }
    }

    /** Presses a key and runs frames until it is read, then two more (a state's first frame only sets it up). */
    static void press(ChessGame game, int... keys) {
        for (int key : keys) {
            game.keyPressed(key);
            // Up to 40 frames for a state to call clearKeys; a key no state reads is given up
            // after that.
            for (int i = 0; i < 40 && GameBase.anyKeyPressed(); i++) {
                frame(game);
            }
            frames(game, 2);
        }
    }

    /** The colour of one pixel of the screen the game draws on. */
    static int pixel(ChessGame game, int x, int y) throws Exception {
        // Reads the canvas's private off-screen buffer by reflection, so the pixel reflects what
        // the live game thread last drew.
        java.lang.reflect.Field buffer = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(game)).getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    static boolean shows(String text) {
        return drawn.contains(text);
    }

    /** Runs frames until the game takes input again: no banner block, no slide, no computer move pending. */
    static void idle(ChessGame game) {
        // Stops after 400 frames even if the game is still busy; the test's own assertions then
        // decide.
        for (int i = 0; i < 400 && (game.inputBlocked != 0 || ChessGame.animating || ChessGame.computerTurn != 0 || ChessGame.animStep != 0); i++) {
            frame(game);
        }
    }

    static int col(String square) {
        return square.charAt(0) - 'a';
    }

    static int row(String square) {
        // '8' minus the rank digit: rank 1 is row 7 and rank 8 is row 0.
        return '8' - square.charAt(1);
    }

    /** Plays a move such as "e2e4" with fire on the piece and fire on the target, then waits for any reply. */
    static void play(ChessGame game, String move) {
        // Waits out any earlier move, then sets the cursor directly instead of walking it with
        // arrows; the second fire uses the target set just before it.
        idle(game);
        ChessGame.selectedCol = col(move.substring(0, 2));
        ChessGame.selectedRow = row(move.substring(0, 2));
        press(game, FIRE);
        ChessGame.targetCol = col(move.substring(2));
        ChessGame.targetRow = row(move.substring(2));
        press(game, FIRE);
        idle(game);
    }

    static void play(ChessGame game, String... moves) {
        for (String move : moves) {
            play(game, move);
        }
    }

    static int at(ChessGame game, String square) {
        return game.board[row(square)][col(square)];
    }

    /** Empties the board, then puts pieces, e.g. put(game, "e1", 11, "e8", 12). */
    static void setBoard(ChessGame game, Object... squaresAndCodes) {
        // All 64 cells are cleared, so only the listed pieces remain. Flags such as whiteKingMoved
        // are left untouched, which is why tests set them afterwards.
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                game.board[r][c] = 0;
            }
        }
        for (int i = 0; i < squaresAndCodes.length; i += 2) {
            String square = (String) squaresAndCodes[i];
            game.board[row(square)][col(square)] = (Integer) squaresAndCodes[i + 1];
        }
    }

    /** Chooses a game from the main menu: two players, or one player at "Kolay"/"Orta" with white or black. */
    static ChessGame newGame(boolean twoPlayers, boolean orta, boolean black) throws Exception {
        // For two players the path is FIRE, DOWN, FIRE. For one player it is FIRE, UP, FIRE, then
        // UP or DOWN and FIRE for the level, then UP or DOWN and FIRE for the colour.
        ChessGame game = game();
        frames(game, 2);
        if (twoPlayers) {
            press(game, FIRE, DOWN, FIRE);
        } else {
            press(game, FIRE, UP, FIRE, orta ? DOWN : UP, FIRE, black ? DOWN : UP, FIRE);
        }
        idle(game);
        return game;
    }
}
