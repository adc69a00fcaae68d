package melrotor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The phone for the tests: MicroEmulator's headless device, set up the way its Headless launcher
 * sets it up, with the record stores in memory.
 */
class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** The text drawn in the last frame. */
    static final List<String> drawn = new ArrayList<String>();

    /** Starts the real start class in the emulator, as Headless does; the game runs on its own thread. */
    static ChessGame boot() throws Exception {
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
        if (emulator == null) {
            java.lang.reflect.Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
        }
        ChessGame game = new ChessGame();
        game.initResources();
        GameBase.screenSize = 128;
        return game;
    }

    /** One frame of the game's loop, drawn into a recorder. */
    static void frame(ChessGame game) {
        drawn.clear();
        GameBase.graphics = new Graphics() {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.add(text);
            }
        };
        game.runState();
    }

    static void frames(ChessGame game, int count) {
        for (int i = 0; i < count; i++) {
            frame(game);
        }
    }

    /** Presses a key, then runs frames until the latch is read. */
    static void press(ChessGame game, int... keys) {
        for (int key : keys) {
            game.keyPressed(key);
            for (int i = 0; i < 40 && GameBase.anyKeyPressed(); i++) {
                frame(game);
            }
            frame(game);
        }
    }

    /** The colour of one pixel of the screen the game draws on. */
    static int pixel(ChessGame game, int x, int y) throws Exception {
        java.lang.reflect.Field buffer = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        int[] rgb = new int[1];
        ((Image) buffer.get(game)).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static boolean shows(String text) {
        return drawn.contains(text);
    }
}
