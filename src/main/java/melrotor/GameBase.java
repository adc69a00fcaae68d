/*
 * Runs a fixed-rate canvas loop and keeps the shared game services in static fields. Its thread
 * calls initResources once. Each pass then clears the screen to white through a freshly fetched
 * Graphics, lets the subclass's runState draw one frame, flushes it and sleeps 50 ms. Key presses
 * arrive on the event thread and are latched into static fields. The is...Pressed queries read
 * that latch until clearKeys drops it, so one press is seen by every query until it is cleared.
 * Settings persist one byte per slot in record 1 of the "settings" record store.
 */
package melrotor;

import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The game framework: a full-screen canvas whose thread sets the game up once and then runs one
 * state frame about twenty times a second. Images, sounds, keys and settings are kept here, all
 * static, so the game reaches them as GameBase.x().
 */
public abstract class GameBase extends GameCanvas implements Runnable {

    /**
     * Reassigned at the start of every pass by run, so a frame must draw through the value it
     * finds, not one kept from earlier.
     */
    public static Graphics graphics;
    /**
     * Taken from the canvas width each pass, so layout that uses it follows the screen's width,
     * not its height.
     */
    public static int screenSize;
    // Slot 0 is sound: 0 off, 1 on.
    public static int[] settings = new int[1];
    /**
     * Set by ChessMIDlet before the canvas is built; exitGame needs it to end the application.
     */
    static MIDlet midlet;

    /**
     * The one instance, kept so the static refresh can flush its buffer.
     */
    private static GameBase canvas;
    private static Hashtable images = new Hashtable();
    private static Hashtable sounds = new Hashtable();
    /**
     * Loaded from the jar root as name plus ".png" by loadResources. A name that fails is logged
     * and left out, so getImage returns null for it.
     */
    private static final String[] IMAGE_NAMES = {
        "startscreen", "help-options", "gamebg", "taslar", "taslar-kucuk", "highlight", "highlight1", "arrow"
    };
    private static boolean running = true;
    /**
     * A single pending key: the raw code and its game action, held until clearKeys. A second press
     * before then overwrites the first.
     */
    private static boolean keyLatched;
    private static int latchedKey;
    private static int latchedAction;

    protected GameBase() {
        // false keeps key events delivered to keyPressed, which is what fills the latch.
        super(false);
        setFullScreenMode(true);
        canvas = this;
    }

    protected abstract void initResources();

    protected abstract void runState();

    public void run() {
        initResources();
        while (running) {
            // Fetched anew every pass, so clip, colour and font set by the last frame do not carry
            // over.
            graphics = getGraphics();
            screenSize = getWidth();
            graphics.setClip(0, 0, getWidth(), getHeight());
            graphics.setColor(255, 255, 255);
            // The whole screen is filled white each pass, so a state must draw everything it wants
            // shown on every frame.
            graphics.fillRect(0, 0, getWidth(), getHeight());
            runState();
            flushGraphics();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void keyPressed(int keyCode) {
        latchedKey = keyCode;
        try {
            // getGameAction throws for a code with no mapping; the action then becomes 0, and only
            // the raw code can match.
            latchedAction = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            latchedAction = 0;
        }
        keyLatched = true;
    }

    /**
     * True when the latched key has the game action or the given numeric key code; with no latch
     * it is always false. Example: pressing 8 latches code 56 = KEY_NUM8, so isDownPressed is true
     * even if that code maps to no game action.
     */
    private static boolean latched(int action, int key) {
        return keyLatched && (latchedAction == action || latchedKey == key);
    }

    public static boolean isUpPressed() {
        return latched(UP, KEY_NUM2);
    }

    public static boolean isDownPressed() {
        return latched(DOWN, KEY_NUM8);
    }

    public static boolean isLeftPressed() {
        return latched(LEFT, KEY_NUM4);
    }

    public static boolean isRightPressed() {
        return latched(RIGHT, KEY_NUM6);
    }

    public static boolean isFirePressed() {
        return latched(FIRE, KEY_NUM5);
    }

    /**
     * Compares the raw code only; -6 and -7 are the codes Phone sends as SOFT_LEFT and SOFT_RIGHT.
     */
    public static boolean isSoftKeyLeft() {
        return keyLatched && latchedKey == -6;
    }

    public static boolean isSoftKeyRight() {
        return keyLatched && latchedKey == -7;
    }

    public static boolean isSelectPressed() {
        return isSoftKeyLeft();
    }

    public static boolean isBackPressed() {
        return isSoftKeyRight();
    }

    public static boolean anyKeyPressed() {
        return keyLatched;
    }

    /**
     * The only place the latch is dropped; a state that never calls it keeps seeing the same key
     * every frame.
     */
    public static void clearKeys() {
        keyLatched = false;
    }

    // Shows what has been drawn so far.
    public static void refresh() {
        canvas.flushGraphics();
    }

    /**
     * Copies record 1 into settings byte by byte, up to the shorter of the two, so slots past the
     * record's end keep their values. The store is created if absent. Any failure is logged and
     * the settings stay as they were.
     */
    public static void setUp() {
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            if (store.getNumRecords() > 0) {
                byte[] data = store.getRecord(1);
                for (int i = 0; i < data.length && i < settings.length; i++) {
                    settings[i] = data[i];
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            log("settings: " + e);
        }
    }

    /**
     * Sets the slot in memory first, so the new value holds even when saving fails. Every value is
     * cast to a byte, keeping only its low 8 bits. Record 1 is replaced, or added when the store
     * is empty. A slot outside the array throws before anything is written.
     */
    public static void saveSetting(int slot, int value) {
        settings[slot] = value;
        byte[] data = new byte[settings.length];
        for (int i = 0; i < settings.length; i++) {
            data[i] = (byte) settings[i];
        }
        try {
            RecordStore store = RecordStore.openRecordStore("settings", true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            log("settings: " + e);
        }
    }

    public static void loadResources() {
        for (int i = 0; i < IMAGE_NAMES.length; i++) {
            try {
                images.put(IMAGE_NAMES[i], Image.createImage("/" + IMAGE_NAMES[i] + ".png"));
            } catch (Exception e) {
                log("image " + IMAGE_NAMES[i] + ": " + e);
            }
        }
    }

    public static Image getImage(String name) {
        return (Image) images.get(name);
    }

    // length is the sound's length in milliseconds.
    public static void loadSound(String name, int length) {
        // Creates and realizes a WAV player from the jar root. A missing resource or unsupported
        // format is logged and the name stays unregistered, which makes playSound do nothing for
        // it.
        try {
            InputStream in = GameBase.class.getResourceAsStream("/" + name + ".wav");
            Player player = Manager.createPlayer(in, "audio/x-wav");
            player.realize();
            sounds.put(name, player);
        } catch (Exception e) {
            log("sound " + name + ": " + e);
        }
    }

    public static void playSound(String name, int loops) {
        Player player = (Player) sounds.get(name);
        // Plays only when slot 0 is exactly 1 and the player was loaded.
        if (settings[0] != 1 || player == null) {
            return;
        }
        try {
            // Stopping first restarts a sound that is already playing rather than letting it run
            // on. Under the Mobile Media API a loop count of 1 plays once and -1 repeats without
            // end.
            player.stop();
            player.setLoopCount(loops);
            player.start();
        } catch (Exception e) {
            log("sound " + name + ": " + e);
        }
    }

    public static void startSound(String name) {
        playSound(name, 1);
    }

    public static void exitGame() {
        // The loop finishes its current pass and then stops; the platform is told the MIDlet has
        // ended.
        running = false;
        midlet.notifyDestroyed();
    }

    public static void log(String text) {
        System.out.println(text);
    }
}
