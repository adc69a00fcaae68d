package melrotor;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

public class ChessGame extends GameBase {

    // Taş kodları: beyaz taşlar tek, siyah taşlar çift sayılarla tutulur
    public static final int WHITE_PAWN = 1;
    public static final int BLACK_PAWN = 2;
    public static final int WHITE_KNIGHT = 3;
    public static final int BLACK_KNIGHT = 4;
    public static final int WHITE_BISHOP = 5;
    public static final int BLACK_BISHOP = 6;
    public static final int WHITE_ROOK = 7;
    public static final int BLACK_ROOK = 8;
    /**
     * The h-file rooks get their own codes, 13 and 14, so the starting layout can tell them apart
     * from the a-file rooks 7 and 8; their parity still gives the colour.
     */
    public static final int WHITE_KINGSIDE_ROOK = 13;
    public static final int BLACK_KINGSIDE_ROOK = 14;
    public static final int WHITE_QUEEN = 9;
    public static final int BLACK_QUEEN = 10;
    public static final int WHITE_KING = 11;
    public static final int BLACK_KING = 12;
    /**
     * EMPTY is 0 and therefore even, so a parity test for black must rule out an empty square
     * first.
     */
    public static final int EMPTY = 0;
    public static final int BOARD_SIZE_MARK = 17;
    public static final int BOARD_OFFSET_Y = 3;
    public static int moveCounter;
    public static final int SIDE_WHITE = 1;
    public static final int SIDE_BLACK = 2;
    public static int fromCol2, fromRow2, targetCol, targetRow, fromRow, fromCol, lastToRow, lastToCol, capturedPiece;
    public static int sideToMove = 1;
    public static int difficultyLevel = 1;
    public static int playerSide = 1;
    public static int BLACK = 0;
    public static int turnPhase;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_WIN = 1;
    public static boolean checkFlag;
    public static boolean mateFlag;
    public static boolean blackQueensideLost;
    public static boolean blackKingMoved;
    public static boolean blackLeftRookMoved;
    public static boolean blackInCheck;
    public static int enPassantCol;
    public static int blackScore;
    public static int halfMoveClock;
    public static int blackBishopCount;
    public static int enPassantCol2;
    public static boolean pendingFlag;
    public static boolean inCheck = false;
    public static boolean bannerHold = false;
    public static int bannerY;
    public static int bannerTimer;
    public static boolean aiMoveReady;
    public static int lastEvalScore;
    public static String promotionPrefix;
    public static String blackNameText;
    protected int[] boardCells = new int[85];
    protected int[] capturedCounts = new int[10];
    protected static RecordStore saveStore;
    public boolean inCheck2;
    public boolean hasSaveGame;
    public static boolean gameOver;
    public static int moveCount;
    public boolean appendRecords;
    int[][] captureSlots = new int[22][2];
    public static int animFromX, animFromY, animToX, animToY;
    public static int animStep = 0;
    public static boolean animating = false;
    public static int menuChoice;
    public int evalRow;
    public int evalCol;
    public static int level = 3;
    public static int alpha, bestCol, bestScore, currentDepth;
    int[] lastMove = new int[2];
    int[][] moveStack = new int[5][5];
    public static int scoreDelta;
    public static boolean confirmFlag = false;
    public static int menuContext;

    /**
     * Rows 0 and 7, 1 and 6, 2 and 5, 3 and 4 are identical, so looking up by row gives the same
     * score for a white or a black pawn.
     */
    private static final int[][] pawnTable = {
        {30, 30, 30, 30, 30, 30, 30, 30},
        {20, 20, 20, 20, 20, 20, 20, 20},
        {20, 20, 22, 27, 25, 22, 20, 20},
        {0, 0, 23, 24, 30, 24, 0, 0},
        {0, 0, 23, 24, 30, 24, 0, 0},
        {20, 20, 22, 27, 25, 22, 20, 20},
        {20, 20, 20, 20, 20, 20, 20, 20},
        {30, 30, 30, 30, 30, 30, 30, 30},};

    private static final int[][] knightTable = {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 10, 20, 20, 20, 20, 20, 0},
        {0, 20, 30, 30, 30, 30, 20, 0},
        {0, 20, 30, 30, 30, 30, 20, 0},
        {0, 20, 30, 30, 30, 30, 20, 0},
        {0, 20, 30, 30, 30, 30, 20, 0},
        {0, 10, 20, 20, 20, 20, 10, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},};

    /**
     * Mirror-symmetric top to bottom and left to right, so the score does not depend on which side
     * owns the bishop.
     */
    private static final int[][] bishopTable = {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 10, 10, 10, 10, 10, 10, 0},
        {0, 10, 20, 20, 20, 20, 10, 0},
        {0, 10, 20, 30, 30, 20, 10, 0},
        {0, 10, 20, 30, 30, 20, 10, 0},
        {0, 10, 20, 20, 20, 20, 10, 0},
        {0, 10, 10, 10, 10, 10, 10, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},};

    /**
     * Back-rank squares at columns 0, 1, 2, 6 and 7 score 40 to 50, while the king's start column
     * 4 scores 0.
     */
    private static final int[][] kingTable = {
        {40, 40, 50, 10, 0, 10, 50, 40},
        {10, 10, 10, 10, 5, 10, 10, 10},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {10, 10, 10, 10, 5, 10, 10, 10},
        {40, 40, 50, 10, 0, 10, 50, 40},};

    // Çizim bağlantı noktaları (TOP|LEFT ve TOP|HCENTER)
    public static final int ANCHOR_TOP_LEFT = 20;
    /**
     * TOP is 16 and HCENTER is 1, so 16|1 = 17; the constant above is 16|LEFT(4) = 20.
     */
    public static final int ANCHOR_TOP_CENTER = 17;
    public static boolean menuOpen = false;
    public static int currentState = 0;

    // Ekran durumları
    public static final int STATE_MAIN_MENU = 0;
    public static final int STATE_GAME = 1;
    public static final int STATE_CHOICE = 2;
    public static final int STATE_HELP = 3;
    public static final int STATE_PAUSE_MENU = 4;
    public static final int STATE_MODE_SELECT = 5;
    /**
     * menuFlags has one slot per state, so STATE_COUNT (6) must match its length and every state
     * value must stay below it.
     */
    public static final int STATE_COUNT = 6;

    // Her durumun ilk kurulumunun yapılıp yapılmadığı
    public static boolean[] menuFlags = new boolean[6];

    public static final int MENU_X = 13;
    public static final int MENU_Y = 55;
    public static final int MENU_TEXT_Y = 105;
    public static final int MENU_ITEM_HEIGHT = 10;
    public static final int MENU_SPACING = 10;
    public static final int LINE_GAP = 2;
    int soundIndex;
    protected int menuIndex = 0;

    public static final int HELP_PAGE_RULES = 0;
    public static final int HELP_PAGE_CONTROLS = 1;
    public static final int HELP_PAGE_PIECES = 2;
    public static final int HELP_PAGE_EXIT = 3;
    public boolean inDifficultyMenu;

    protected String[] modeLabels = {
        "Tek kişilik oyun",
        "İki kişilik oyun"
    };
    protected String[] difficultyLabels = {
        "Kolay",
        "Orta"
    };

    protected String[] menuItems = {
        "Yeni oyun",
        "Ses",
        "Yardim",
        "Cikis"
    };

    protected String[] mainMenuItems = {
        "Yeni oyun",
        "Devam",
        "Ses",
        "Yardim",
        "Çıkış"
    };

    protected String[] soundLabels = {
        "Ses Kapali",
        "Ses Acik"
    };

    protected int helpIndex = 0;

    public static final int SIDE_LABEL_WHITE = 0;
    public static final int SIDE_LABEL_BLACK = 1;
    protected String[] colorLabels = {
        "Beyaz taslar", "Siyah taslar"
    };
    protected String[] helpMenu = {
        "Oyunun amaci",
        "Nasil oynanir",
        "Oyunun kurallari",
        "Yardımdan cikis"
    };

    int helpPageIndex = 0;
    int helpSection = 0;

    /**
     * Each page holds exactly six lines, and the last line is a navigation marker: ">" on the
     * first page, "<" on the last and "< >" between them. Short pages are padded with "" to keep
     * the count at six.
     */
    protected String[][] rulesText = {
        {
            "Oyunun Amacı: Rakip ",
            "şahı kurallara uygun  ",
            "bir şekilde tuzağa  ",
            "düşürerek almaktır.  ",
            "Mobil satrançta önce",
            ">",},
        {
            "oynamak istediğiniz ",
            "taşı;ardından götürmek ",
            "istediğiniz yeri ",
            "seçersiniz. Seçtiğiniz  ",
            "taşı vazgeçerseniz   ",
            "< >",},
        {
            "bırakmak için üzerine  ",
            "tekrar basmanız   ",
            "yeterlidir. Farklı    ",
            "bir hamle: Rok; Bu",
            "şahla aynı sırada   ",
            "< >",},
        {
            "bulunan kalenin  ",
            "ortak hareketidir.",
            "Tek bir hamle sayılır; ",
            "şah bulunduğu kareden  ",
            "kaleye doğru iki kare",
            "< >",},
        {
            "ilerler ve ardından kale ",
            "şahın üstünden    ",
            "atlayarak bir kare    ",
            "yanına konarak rok   ",
            "yapılır. Arada başka     ",
            "< >",},
        {
            "bir taş varsa; şah       ",
            "veya kale daha önce      ",
            "oynanmışsa veya gittiği    ",
            "yerde şah tehdit  ",
            "altındaysa rok yapılamaz. ",
            "<",},};

    protected String[][] controlsText = {
        {
            "Oyun [joystick] veya",
            "[4] Sol ,[6] Sağ, ",
            "[2] Yukarı ve [8] Aşağı ",
            "tuşları ile oynanır. ",
            "[5] tuşu ile seçim ",
            ">",},
        {
            "yapabilirsiniz.",
            "Taşınızı seçtiğiniz",
            "zaman; taşınızın ",
            "hareket edebileceği",
            "karelerin köşe ",
            "< >",},
        {
            "çizgileri yeşil",
            "renk alır.",
            "",
            "",
            "",
            "<",},};
    protected String[][] pieceRulesText = {
        {
            "Piyon; bulunduğu  ",
            "dikeyde önündeki    ",
            "boş kareye doğru   ",
            "(ilk hareketinde iki   ",
            "kare)ilerleyebilir, ",
            ">",},
        {
            "ya da ön çaprazındaki",
            "rakip taşı yiyerek     ",
            "yerine geçebilir. Bir  ",
            "piyon son kareye   ",
            "ulaşabilirse istediği",
            "< >",},
        {
            "taş olabilir. Kale;  ",
            "bulunduğu karenin dikey   ",
            "ve yataylarındaki  ",
            "karelere gidebilir. ",
            "At; yatay, dikey ya da",
            "< >",},
        {
            "çapraz yönde olmamak  ",
            "şartıyla bulunduğu",
            "kareye en yakın ",
            "karelerden birine   ",
            "gidebilir.Fil; ",
            "< >",},
        {
            "bulunduğu karenin",
            "çaprazlarındaki  ",
            "karelere gidebilir.",
            "Vezir; bulunduğu  ",
            "karenin dikey,",
            "< >",},
        {
            "yatay ve çaprazlarındaki  ",
            "karelere gidebilir.   ",
            "Şah; rakip taşlar    ",
            "tarafından tehdit  ",
            "edilmemesi şartıyla  ",
            "< >",},
        {
            "komşu karelere ",
            "gidebilir.",
            "",
            "",
            "",
            "<",},};
    protected String statusText = "";
    protected boolean statusFlag = false;
    protected int optionIndex = 0;

    public static final int CONFIRM_NONE = 0;
    public static final int CONFIRM_YES = 1;
    public static final int CONFIRM_NO = 2;
    public static final int CONFIRM_CANCEL = 3;

    protected String[] pauseMenuItems = {
        "Devam et",
        "Tekrar basla",
        "Kaydet ve çık",
        "Kaydetmeden cik"
    };

    protected String[] confirmItems = {
        "Emin misiniz?",
        "Evet",
        "Hayır",};

    public static boolean autoSaveEnabled = true;
    protected int computerTurn = 0;

    public static final int MENU_FIRST = 0;

    // Başlangıç dizilimi
    protected int[][] backRankSetup = {
        {8, 4, 6, 10, 12, 6, 4, 14},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 1, 1, 1, 1, 1},
        {7, 3, 5, 9, 11, 5, 3, 13},};

    protected int[][] attackGrid = {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},};

    protected int[][] moveGrid = {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},};

    public static final int MODE_SINGLE_PLAYER = 0;
    public static final int MODE_TWO_PLAYER = 1;
    public static final int LEVEL_EASY = 1;
    public static final int LEVEL_MEDIUM = 2;
    public static final int LEVEL_HARD = 3;
    protected int aiEnabled = 0;
    protected int turnCount = 1;

    /**
     * Clears every setup flag, so the first frame of each state runs its setup. soundIndex is read
     * from settings slot 0, the same slot drawMainMenu writes, and indexes soundLabels (0 off, 1
     * on).
     */
    protected void initResources() {

        GameBase.setUp();
        GameBase.loadResources();

        GameBase.loadSound("menu", 600);
        GameBase.loadSound("hamle", 600);
        GameBase.loadSound("click_sound", 1500);

        soundIndex = GameBase.settings[0];

        for (int i = 0; i < 6; i++) {
            menuFlags[i] = false;
        }
        currentState = STATE_MAIN_MENU;
    }

    // Her karede geçerli durumu kurar (ilk sefer) ya da çizer
    protected void runState() {

        // On the first frame a state only runs its setup and draws nothing. Every later frame only
        // draws, until setState clears the flag again.
        switch (currentState) {
            case STATE_MAIN_MENU:
                if (!menuFlags[currentState]) {
                    loadSaveState();
                    menuFlags[currentState] = true;
                } else {
                    drawMainMenu();
                }
                break;
            case STATE_GAME:
                if (!menuFlags[currentState]) {
                    startNewGame();
                    menuFlags[currentState] = true;
                } else {
                    drawBoard();
                }
                break;
            case STATE_CHOICE:
                if (!menuFlags[currentState]) {
                    resetHelpIndex2();
                    menuFlags[currentState] = true;
                } else {
                    paintChoice();
                }
                break;
            case STATE_HELP:
                if (!menuFlags[currentState]) {
                    resetHelpIndex();
                    menuFlags[currentState] = true;
                } else {
                    if (helpSection == 0) {
                        paintHelpMenu();
                    } else {
                        paintHelpTopic();
                    }
                }
                break;
            case STATE_PAUSE_MENU:
                if (!menuFlags[currentState]) {
                    resetOptions();
                    menuFlags[currentState] = true;
                } else {
                    paintGameMenu();
                }
                break;
            // This state has no setup step and draws on every frame, including the first.
            case STATE_MODE_SELECT:
                paintModeSelect();
                break;
            default:
                break;
        }
    }

    /**
     * clearCurrent resets the flag of the state being left, not the one entered, so the left state
     * runs its setup again on its next visit. Passing false lets it resume without setup.
     */
    protected void setState(int state, boolean clearCurrent) {
        if (clearCurrent) {
            menuFlags[currentState] = false;
        }

        currentState = state;
    }

    // --- Tur geçiş banner ---
    protected void drawTurnBanner() {
        // The banner is drawn at screenSize - bannerY, so a rising bannerY slides it up from below
        // the bottom edge.
        GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        GameBase.graphics.setColor(0, 0, 0);
        GameBase.graphics.drawString(statusText, GameBase.screenSize / 2, GameBase.screenSize - bannerY, ANCHOR_TOP_CENTER);

        // Starting from -20 it steps -13, -6, 1, 8, 15, 22, so it takes six frames to reach its
        // resting height.
        if (bannerY < 20) {
            bannerY += 7;
        } else if (!bannerHold) {
            bannerTimer++;
            // The "thinking" line sits 15 pixels below the banner and appears only when aiEnabled
            // is 0 and turnPhase is 1.
            if (aiEnabled == 0 && turnPhase == 1) {
                if (sideToMove == BLACK) {
                    GameBase.graphics.drawString("Siyah: Düşünüyor...", GameBase.screenSize / 2, GameBase.screenSize - bannerY + 15, ANCHOR_TOP_CENTER);
                } else {
                    GameBase.graphics.drawString("Beyaz: Düşünüyor...", GameBase.screenSize / 2, GameBase.screenSize - bannerY + 15, ANCHOR_TOP_CENTER);
                }
            }
        }

        // After 81 counted frames at rest the status is refreshed and the banner restarts below
        // the screen.
        if (bannerTimer > 80) {
            updateStatus();
            bannerY = -20;
            bannerTimer = 0;
        }
    }

    /**
     * This is the main menu's setup step. Clearing menuFlags[1] makes the next STATE_GAME frame
     * run startNewGame.
     */
    protected void loadSaveState() {
        menuIndex = 0;
        menuFlags[1] = false;
        menuItems[1] = soundLabels[soundIndex];
        openSaveStore();
        appendRecords = false;
        try {
            // appendRecords becomes true only when the store is empty. If getNumRecords throws,
            // appendRecords stays false and hasSaveGame keeps its previous value.
            if (saveStore.getNumRecords() > 0) {
                hasSaveGame = true;
            } else {
                appendRecords = true;
                hasSaveGame = false;
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * The list depends on hasSaveGame: five entries with a save, four without. The same index
     * therefore means different items in the two lists.
     */
    protected void drawMainMenu() {

        GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        GameBase.graphics.setColor(0, 0, 0);

        GameBase.graphics.drawImage(GameBase.getImage("startscreen"), 0, 0, ANCHOR_TOP_LEFT);

        if (GameBase.isUpPressed() || GameBase.isLeftPressed()) {
            GameBase.clearKeys();
            GameBase.playSound("menu", 1);
            menuIndex--;
        }
        if (GameBase.isDownPressed() || GameBase.isRightPressed()) {
            GameBase.clearKeys();
            GameBase.playSound("menu", 1);
            menuIndex++;
        }
        // The index is clamped at both ends, never wrapped, so holding a direction stops on the
        // first or last item.
        if (menuIndex < 0) {
            menuIndex = 0;
        }

        // The upper clamp uses the list currently shown, so index 4 can only be reached when a
        // save exists.
        if (hasSaveGame) {
            if (menuIndex > mainMenuItems.length - 1) {
                menuIndex = mainMenuItems.length - 1;
            }
            GameBase.graphics.drawString(mainMenuItems[menuIndex], GameBase.screenSize / 2, 105, ANCHOR_TOP_CENTER);

        } else {
            if (menuIndex > menuItems.length - 1) {
                menuIndex = menuItems.length - 1;
            }
            GameBase.graphics.drawString(menuItems[menuIndex], GameBase.screenSize / 2, 105, ANCHOR_TOP_CENTER);
        }

        if (GameBase.isFirePressed() || GameBase.isSelectPressed()) {
            GameBase.clearKeys();
            // Index 1 toggles sound in both lists and writes the new value to settings slot 0. The
            // click plays only when sound is being switched on, never when it is switched off.
            if (menuIndex != 1) {
                GameBase.playSound("click_sound", 1);
            } else {
                // Ses açma/kapama
                if (soundIndex == 0) {
                    soundIndex = 1;
                    GameBase.saveSetting(0, soundIndex);
                    GameBase.playSound("click_sound", 1);
                } else {
                    soundIndex = 0;
                    GameBase.saveSetting(0, soundIndex);
                }
                menuItems[1] = soundLabels[soundIndex];
            }

            // With a save: 0 new game, 1 continue, 2 "ses" sound, 3 help, 4 exit. Without a save:
            // 0 new game, 1 sound (handled above), 2 help, 3 exit.
            switch (menuIndex) {
                case 0:
                    inDifficultyMenu = true;
                    setState(STATE_MODE_SELECT, true);
                    break;
                case 1:
                    // The state change happens before restoreGame. Because menuFlags[1] was
                    // cleared on entry to the menu, the first game frame still runs startNewGame.
                    if (hasSaveGame) {
                        setState(STATE_GAME, true);
                        GameBase.restoreGame();
                        inCheck2 = true;
                    } else {
                        inCheck2 = false;
                    }
                    break;
                case 2:
                    if (hasSaveGame) {
                        GameBase.startSound("ses");
                    } else {
                        setState(STATE_HELP, true);
                    }
                    break;
                case 3:
                    if (hasSaveGame) {
                        setState(STATE_HELP, true);
                    } else {
                        GameBase.exitGame();
                    }
                    break;
                case 4:
                    GameBase.exitGame();
                    break;
                default:
                    break;
            }
        }
    }

    protected void resetHelpIndex2() {
        helpIndex = 0;
    }
}
