/*
 * Runs a chess game on a small screen, driven frame by frame by runState. runState sets up and
 * then draws one of six states: main menu, mode select, side or difficulty choice, help, pause
 * menu and the board, with GameBase supplying graphics, keys, images, sounds and settings. The
 * board is an 8x8 grid of int piece codes in which odd codes are one side and even non-zero codes
 * the other. handleInput moves a cursor, checks the move with isValidMove and tryMove, and passes
 * it to playMove and animateMove, which slide the piece and hand the turn over when the slide
 * ends. markAttackedSquares fills attackedSquares for the side not to move, and isInCheck,
 * isValidMove, generateMoves and the castling tests read those marks. The computer searches by
 * reusing hasEscapeMove as its move generator inside tryMove, while packState, writeRecords,
 * readRecords and unpackState keep a game in a RecordStore as one int per record.
 */
package melrotor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * GameBase supplies the static graphics, screenSize, key tests, images, sounds and settings used
 * throughout. Almost all game state is held in static fields shared by these methods instead of
 * being passed as parameters, so the order of calls matters throughout.
 */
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
     * The rooks that start in column 7 carry codes 13 and 14 instead of 7 and 8. This lets
     * isValidMove and markPieceMoved tell a side's two rooks apart for castling rights, while
     * every switch still lists both codes as rooks.
     */
    public static final int WHITE_KINGSIDE_ROOK = 13;
    public static final int BLACK_KINGSIDE_ROOK = 14;
    public static final int WHITE_QUEEN = 9;
    public static final int BLACK_QUEEN = 10;
    public static final int WHITE_KING = 11;
    public static final int BLACK_KING = 12;
    public static final int EMPTY = 0;
    public static final int BOARD_SIZE_MARK = 17;
    /**
     * Pixel y of row 0 on the highlight grid. Row r is drawn at 3 + 11 * r, so row 7 starts at 80.
     */
    public static final int BOARD_OFFSET_Y = 3;
    /**
     * 1 while the cursor picks a piece and 2 while it picks a destination. setupAnimation sets 2
     * for the length of a slide and animateMove sets it back to 1 when the piece lands.
     */
    public static int selectionStep;
    public static final int SIDE_WHITE = 1;
    public static final int SIDE_BLACK = 2;
    /**
     * selectedRow/Col and targetRow/Col are the on-screen cursor squares that isValidMove,
     * buildMoveText and playMove read. fromRow/Col, toRow/Col and capturedPiece describe the move
     * under test for applyMove, undoMove and tryMove, and are set by handleInput or by
     * hasEscapeMove before each tryMove call.
     */
    public static int selectedCol, selectedRow, targetCol, targetRow, fromRow, fromCol, toRow, toCol, capturedPiece;
    /**
     * Holds WHITE (1) or BLACK (0). handleInput plays a move at once, but the side changes only
     * when animateMove finishes the slide. Search and check code flip it temporarily and flip it
     * back.
     */
    public static int sideToMove = 1;
    /**
     * Set by paintChoice to WHITE or BLACK. startNewGame gives the computer the first move unless
     * this is WHITE in a single-player game.
     */
    public static int playerColor = 1;
    /**
     * BLACK is 0, not SIDE_BLACK's 2. sideToMove and playerColor take WHITE (1) or BLACK (0), so a
     * test such as code % 2 == BLACK selects even codes, EMPTY included.
     */
    public static int BLACK = 0;
    /**
     * A non-zero value makes the next handleInput call play one computer move instead of reading
     * keys. packState saves it with the game and unpackState restores it.
     */
    public static int computerTurn;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_WIN = 1;
    /**
     * Written by isInCheck on every call: true when the scan finds the king marked, false after a
     * full scan without a hit.
     */
    public static boolean inCheck = false;
    public static boolean checkmated = false;
    /**
     * bannerY is the height of the status line above the screen bottom. It slides from -20 up to
     * 22. bannerTimer counts the frames spent settled before the status text is replaced.
     */
    public static int bannerY;
    public static int bannerTimer;
    /**
     * Set while a pawn that reached the last row waits for its new piece. Arrow keys then cycle
     * promotionChoice (0 to 3), and fire confirms. promotionPrefix and promotionName form the
     * status text shown once the choice is confirmed.
     */
    public static boolean promotionPending;
    public static int promotionChoice;
    public static String promotionPrefix;
    public static String promotionName;
    /**
     * Has 85 cells, of which packState fills the first 82. writeRecords writes all 85 as records,
     * and loadSaveState counts a store holding at least 85 records as a save.
     */
    protected int[] saveCells = new int[85];
    /**
     * One slot per captured piece kind. Slots 0-4 hold even codes and slots 5-9 odd codes, as
     * mapped by addCapture. drawCapturedPieces only asks whether a slot is non-zero.
     */
    protected int[] capturedCounts = new int[10];
    /**
     * Opened by openSaveStore. It is left open after loadSaveState so that readRecords can use it,
     * and is closed by writeRecords, readRecords and closeSaveStore.
     */
    protected static RecordStore saveStore;
    /**
     * Set by the main menu's continue entry. startNewGame then restores the saved game instead of
     * setting up a new one and clears the flag.
     */
    public boolean resumeSavedGame;
    /**
     * True when the store held at least saveCells.length records when the main menu was set up. It
     * switches the main menu between its four-item and five-item lists.
     */
    public boolean hasSaveGame;
    /**
     * Cutoff signal inside the search. It is raised at level 3 depth 1 or at a level 2 leaf, and
     * cleared by the tryMove call that returns 1 for it.
     */
    public static boolean searchCutoff;
    public static int moveCount;
    /**
     * True when the store was empty at menu setup. writeRecords then adds every record instead of
     * overwriting existing ones.
     */
    public boolean appendRecords;
    /**
     * Destination list for the selected piece: row i holds {column, row}. Entry 0 is the origin,
     * the following entries are targets, and -1 marks unused rows. Its 28 rows fit the origin plus
     * the 27 squares a queen can reach at most.
     */
    int[][] moveTargets = new int[28][2];
    /**
     * animFromX/Y is the moving sprite's current pixel position, advanced each frame. animToX/Y is
     * the destination cell corner. animStep counts the five steps of the slide.
     */
    public static int animFromX, animFromY, animToX, animToY;
    public static int animStep = 0;
    public static boolean animating = false;
    public static int movingPiece;
    /**
     * Per-frame pixel steps computed by setupAnimation as one fifth of the distance, rounded
     * toward zero.
     */
    public int animDeltaX;
    public int animDeltaY;
    /**
     * Search depth setting. 3 searches the mover's move, the reply and a second move. 2 searches
     * the move and the reply. The difficulty menu sets 2 or 3.
     */
    public static int level = 3;
    /**
     * Search bounds. At level 3, alpha is the best root score so far, bestScore the lowest reply
     * value for the current root move, and bestLeafScore the best leaf under the current reply. At
     * level 2, alpha holds the lowest and bestScore the highest. currentDepth is 0 at the root.
     */
    public static int alpha, bestLeafScore, bestScore, currentDepth;
    int[] lastMove = new int[2];
    /**
     * Row 0 receives the chosen root move. Rows from 1 up hold the move being searched at each
     * depth as from column, from row, to column, to row and captured code, so that it can be
     * undone after the nested search overwrites the static move fields.
     */
    int[][] moveStack = new int[5][5];
    /**
     * The moveStack row that the next push in tryMove writes. startSearch sets it to 1.
     */
    public static int stackIndex;
    /**
     * Switches tryMove between a plain legality test (false) and a search that recurses and scores
     * (true). It is set only by startSearch and cleared by handleInput.
     */
    public static boolean searching = false;
    /**
     * Names which exit the pause menu's confirm list applies: 3 saves and leaves, 2 leaves without
     * saving, and the branch for 1 returns to the main menu.
     */
    public static int menuContext;

    /**
     * Bonus added to a pawn's material, read at [row][column] for both colours. The rows mirror
     * top to bottom, so both colours get the same bonus on mirrored squares. For example, row 3
     * pays 30 in column 4 and 0 in column 0.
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

    /**
     * Knight bonus: 0 on the outer ring, 10 or 20 on the next ring and 30 on the central squares,
     * read for both colours.
     */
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
     * Bishop bonus rises by 10 per ring toward the centre, from 0 on the edge to 30 on the four
     * middle squares.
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
     * King bonus: the two edge rows score up to 50, the next rows 5 to 10, and the middle rows 0.
     * Columns 2 and 6, where castling puts the king, score 50, so evaluate favours a king that
     * stays on its back row.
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
    public static final int ANCHOR_TOP_CENTER = 17;
    /**
     * Set when a soft key is pressed during play. It is cleared by the pause menu's resume,
     * restart and confirmed exit choices.
     */
    public static boolean menuOpen = false;
    /**
     * Index of the state runState serves this frame, one of the STATE_ constants.
     */
    public static int currentState = 0;

    // Ekran durumları
    public static final int STATE_MAIN_MENU = 0;
    public static final int STATE_GAME = 1;
    public static final int STATE_CHOICE = 2;
    public static final int STATE_HELP = 3;
    public static final int STATE_PAUSE_MENU = 4;
    public static final int STATE_MODE_SELECT = 5;
    public static final int STATE_COUNT = 6;

    // Her durumun ilk kurulumunun yapılıp yapılmadığı
    public static boolean[] menuFlags = new boolean[STATE_COUNT];

    public static final int MENU_X = 13;
    /**
     * Rows of the help and pause lists start at y 55 and step by MENU_ITEM_HEIGHT, so row 2 sits
     * at y 75.
     */
    public static final int MENU_Y = 55;
    public static final int MENU_TEXT_Y = 105;
    public static final int MENU_ITEM_HEIGHT = 10;
    public static final int MENU_SPACING = 10;
    public static final int LINE_GAP = 2;
    /**
     * Index into soundLabels and therefore only 0 or 1. initResources reads it from settings slot
     * 0, and the main menu writes it back on each toggle.
     */
    int soundIndex;
    /**
     * The main menu item shown. It is reset to 0 by loadSaveState and clamped to the list in use
     * each frame.
     */
    protected int menuIndex = 0;

    public static final int HELP_PAGE_RULES = 0;
    public static final int HELP_PAGE_CONTROLS = 1;
    public static final int HELP_PAGE_PIECES = 2;
    public static final int HELP_PAGE_EXIT = 3;
    /**
     * Set by the main menu's new-game entry. It makes paintChoice show difficultyLabels first, and
     * paintChoice clears it once a difficulty is picked.
     */
    public boolean inDifficultyMenu;

    protected String[] modeLabels = {
        "Tek kişilik oyun",
        "İki kişilik oyun"
    };
    protected String[] difficultyLabels = {
        "Kolay",
        "Orta"
    };

    /**
     * Main menu items used when no save exists. Entry 1 is overwritten with the soundLabels entry
     * for soundIndex, so it shows the current sound state.
     */
    protected String[] menuItems = {
        "Yeni oyun",
        "Ses",
        "Yardim",
        "Cikis"
    };

    /**
     * Main menu items used when a save exists. The sound entry sits at index 2 and keeps its fixed
     * text.
     */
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

    /**
     * Shared by paintChoice and paintModeSelect. resetChoiceIndex zeroes it only when STATE_CHOICE
     * is set up, and mode select has no setup, so mode select starts from whatever value was left.
     */
    protected int choiceIndex = 0;

    public static final int SIDE_LABEL_WHITE = 0;
    public static final int SIDE_LABEL_BLACK = 1;
    /**
     * paintChoice uses the index into this list as the side choice: 0 gives playerColor WHITE and
     * 1 gives BLACK.
     */
    protected String[] colorLabels = {
        "Beyaz taslar", "Siyah taslar"
    };
    protected String[] helpMenu = {
        "Oyunun amaci",
        "Nasil oynanir",
        "Oyunun kurallari",
        "Yardımdan cikis"
    };

    /**
     * helpPageIndex is the page shown inside a topic. helpSection is 0 for the topic list and 1 to
     * 3 for rulesText, controlsText and pieceRulesText.
     */
    int helpPageIndex = 0;
    int helpSection = 0;

    /**
     * Each page has six lines and ends with a page hint line that is drawn like the rest.
     * paintHelpTopic draws line n at y 55 + 10 * n from x 8.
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

    /**
     * Three pages in the same six-line layout, shown for helpSection 2.
     */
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
    /**
     * Seven pages in the same six-line layout, shown for helpSection 3.
     */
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
    /**
     * Text of the sliding status line drawn by drawTurnBanner. Move text, check and mate notices
     * and error messages all overwrite it.
     */
    protected String statusText = "";
    protected boolean statusFlag = false;
    /**
     * Arrow position shared by the help topic list and the pause menu. resetOptions zeroes it on
     * pause entry, and the help list does not reset it.
     */
    protected int optionIndex = 0;

    public static final int CONFIRM_NONE = 0;
    public static final int CONFIRM_YES = 1;
    public static final int CONFIRM_NO = 2;
    public static final int CONFIRM_CANCEL = 3;

    /**
     * Pause actions in order: resume, restart, save and leave, leave without saving.
     * paintPauseMenu dispatches on these indexes.
     */
    protected String[] pauseMenuItems = {
        "Devam et",
        "Tekrar basla",
        "Kaydet ve çık",
        "Kaydetmeden cik"
    };

    /**
     * Row 0 is a question, not a choice. paintPauseMenu keeps the index at 1 (yes) or 2 (no) while
     * this list is shown.
     */
    protected String[] confirmItems = {
        "Emin misiniz?",
        "Evet",
        "Hayır",};

    /**
     * True while the pause menu shows its four actions, false while it shows the confirm list.
     * resetOptions sets it back to true on entry.
     */
    public static boolean pauseListShown = true;
    /**
     * When non-zero, drawBoard skips handleInput. It is set after a human move hands the turn to
     * the computer, and cleared once the banner has settled above 21.
     */
    protected int inputBlocked = 0;

    public static final int MENU_FIRST = 0;

    // Başlangıç dizilimi
    protected int[][] startPosition = {
        {8, 4, 6, 10, 12, 6, 4, 14},
        {2, 2, 2, 2, 2, 2, 2, 2},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {1, 1, 1, 1, 1, 1, 1, 1},
        {7, 3, 5, 9, 11, 5, 3, 13},};

    /**
     * board[row][column] with row 0 at the top, where the even pieces start. resetBoard copies
     * startPosition in. During a slide both squares of the move are EMPTY until animateMove lands
     * the piece.
     */
    protected int[][] board = {
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},};

    /**
     * 1 on every square attacked by the side not to move, and 0 elsewhere, as left by the latest
     * markAttackedSquares. tryMove and evaluate rebuild it, so it must be rebuilt again before the
     * king and castling tests read it.
     */
    protected int[][] attackedSquares = {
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
    /**
     * MODE_SINGLE_PLAYER lets the computer take turns. MODE_TWO_PLAYER keeps computerTurn at 0 so
     * that keys drive both sides.
     */
    protected int gameMode = MODE_SINGLE_PLAYER;
    protected int turnCount = 1;

    /**
     * Loads shared resources and the three sounds used by the menus and moves, restores the sound
     * choice, and starts at the main menu with every state needing setup.
     */
    protected void initResources() {

        GameBase.setUp();
        GameBase.loadResources();

        GameBase.loadSound("menu", 600);
        GameBase.loadSound("hamle", 600);
        GameBase.loadSound("click_sound", 1500);

        // settings slot 0 holds the sound choice, which must be 0 or 1 because loadSaveState uses
        // it to index soundLabels.
        soundIndex = GameBase.settings[0];

        // Clearing every flag makes each state run its setup on its first visit.
        for (int i = 0; i < STATE_COUNT; i++) {
            menuFlags[i] = false;
        }
        currentState = STATE_MAIN_MENU;
    }

    // Her karede geçerli durumu kurar (ilk sefer) ya da çizer
    protected void runState() {

        // A state's first frame only runs its setup and sets its flag. Drawing and input begin on
        // the next frame. STATE_MODE_SELECT has no setup and draws from its first frame.
        switch (currentState) {
            case STATE_MAIN_MENU:
                if (!menuFlags[currentState]) {
                    loadSaveState();
                    menuFlags[currentState] = true;
                } else {
                    drawMainMenu();
                }
                break;
            // The game's setup is startNewGame. Later frames call drawBoard, which also reads
            // input and advances the slide.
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
                    resetChoiceIndex();
                    menuFlags[currentState] = true;
                } else {
                    paintChoice();
                }
                break;
            // The help state draws the topic list while helpSection is 0, and a topic page
            // otherwise.
            case STATE_HELP:
                if (!menuFlags[currentState]) {
                    resetHelpPage();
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
                    paintPauseMenu();
                }
                break;
            case STATE_MODE_SELECT:
                paintModeSelect();
                break;
            default:
                break;
        }
    }

    /**
     * Passing true clears the flag of the state being left, so that state reruns its setup when
     * entered again. The target state's flag is untouched. The pause menu is opened with false,
     * which keeps STATE_GAME's flag set, so resuming continues the same game without startNewGame.
     */
    protected void setState(int state, boolean clearCurrent) {
        if (clearCurrent) {
            menuFlags[currentState] = false;
        }

        currentState = state;
    }

    // --- Tur geçiş banner ---
    protected void drawTurnBanner() {
        // The text's top sits at screenSize - bannerY. A bannerY of -20 therefore places it 20
        // pixels below the bottom edge, and each frame raises it 7 pixels.
        GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        GameBase.graphics.setColor(0, 0, 0);
        GameBase.graphics.drawString(statusText, GameBase.screenSize / 2, GameBase.screenSize - bannerY, ANCHOR_TOP_CENTER);

        // From -20 the value goes -13, -6, 1, 8, 15 and 22, stopping after six frames. 22 is also
        // past the 21 that drawBoard waits for before clearing inputBlocked.
        if (bannerY < 20) {
            bannerY += 7;
        } else if (!checkmated) {
            // Settled frames are counted only while the game is not mated, so a mate message stays
            // on screen without being replaced.
            bannerTimer++;
            // The "thinking" line sits 15 pixels below the banner and appears only in a
            // single-player game while the computer moves next.
            if (gameMode == MODE_SINGLE_PLAYER && computerTurn == 1) {
                if (sideToMove == BLACK) {
                    GameBase.graphics.drawString("Siyah: Düşünüyor...", GameBase.screenSize / 2, GameBase.screenSize - bannerY + 15, ANCHOR_TOP_CENTER);
                } else {
                    GameBase.graphics.drawString("Beyaz: Düşünüyor...", GameBase.screenSize / 2, GameBase.screenSize - bannerY + 15, ANCHOR_TOP_CENTER);
                }
            }
        }

        // After 81 settled frames the text becomes the side-to-move line from updateStatus and
        // slides in again from below.
        if (bannerTimer > 80) {
            updateStatus();
            bannerY = -20;
            bannerTimer = 0;
        }
    }

    /**
     * This is the main menu's setup step. Clearing menuFlags[STATE_GAME] makes the next
     * STATE_GAME frame run startNewGame.
     */
    protected void loadSaveState() {
        // Runs each time the main menu is set up, which happens whenever the menu is entered after
        // being left with setState(..., true).
        menuIndex = 0;
        menuFlags[STATE_GAME] = false;
        menuItems[1] = soundLabels[soundIndex];
        // The store opened here is left open. readRecords, which runs when a saved game is
        // resumed, reads from it without opening it again.
        openSaveStore();
        appendRecords = false;
        try {
            // appendRecords becomes true only when the store is empty. If getNumRecords throws,
            // appendRecords stays false and hasSaveGame keeps its previous value. A store holding
            // fewer records than saveCells has cells is no save.
            if (saveStore.getNumRecords() > 0) {
                hasSaveGame = saveStore.getNumRecords() >= saveCells.length;
            } else {
                appendRecords = true;
                hasSaveGame = false;
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Draws the start screen with only the selected item's label centred at y 105, then handles
     * navigation and selection.
     */
    protected void drawMainMenu() {

        GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
        GameBase.graphics.setColor(0, 0, 0);

        // The background covers the previous frame, so each frame shows only the current label.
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
        // Only the lower bound is fixed here. The upper bound depends on which of the two lists is
        // shown.
        if (menuIndex < 0) {
            menuIndex = 0;
        }

        // Example: with a save, pressing down on item 4 gives 5, which is clamped back to 4.
        // Without a save the limit is 3.
        if (hasSaveGame) {
            if (menuIndex > mainMenuItems.length - 1) {
                menuIndex = mainMenuItems.length - 1;
            }
            GameBase.graphics.drawString(mainMenuItems[menuIndex], GameBase.screenSize / 2, MENU_TEXT_Y, ANCHOR_TOP_CENTER);

        } else {
            if (menuIndex > menuItems.length - 1) {
                menuIndex = menuItems.length - 1;
            }
            GameBase.graphics.drawString(menuItems[menuIndex], GameBase.screenSize / 2, MENU_TEXT_Y, ANCHOR_TOP_CENTER);
        }

        if (GameBase.isFirePressed() || GameBase.isSelectPressed()) {
            GameBase.clearKeys();
            // The sound item, index 1 without a save and 2 with one, toggles sound and writes the new
            // value to settings slot 0. The click plays only when sound is being switched on, never
            // when it is switched off.
            if (menuIndex != (hasSaveGame ? 2 : 1)) {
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

            // With a save: 0 new game, 1 continue, 2 "ses" sound (toggled above), 3 help, 4 exit.
            // Without a save: 0 new game, 1 sound (handled above), 2 help, 3 exit.
            switch (menuIndex) {
                // Index 0 is new game in both lists. It opens mode select with inDifficultyMenu
                // set, so single play asks for a difficulty before a side.
                case 0:
                    inDifficultyMenu = true;
                    setState(STATE_MODE_SELECT, true);
                    break;
                case 1:
                    // The state change happens before refresh. Because menuFlags[STATE_GAME] was
                    // cleared on entry to the menu, the first game frame still runs startNewGame.
                    if (hasSaveGame) {
                        setState(STATE_GAME, true);
                        GameBase.refresh();
                        resumeSavedGame = true;
                    } else {
                        resumeSavedGame = false;
                    }
                    break;
                // With a save, index 2 is the sound item. After the toggle above, it also calls
                // GameBase.startSound with "ses". Without a save, index 2 opens help.
                case 2:
                    if (hasSaveGame) {
                        GameBase.startSound("ses");
                    } else {
                        setState(STATE_HELP, true);
                    }
                    break;
                // Index 3 is help with a save and exit without one. Index 4 exists only in the
                // five-item list.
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

    /**
     * Runs as STATE_CHOICE's setup, so both the difficulty list and the side list open on their
     * first entry.
     */
    protected void resetChoiceIndex() {
        choiceIndex = 0;
    }

	// Piece codes on the 8x8 board: 0 is empty; 1&2 pawn, 3&4 knight, 5&6 bishop,
	// 7&8 and 13&14 rook, 9&10 queen, 11&12 king. Odd and even codes are the two sides.
	public static final int PIECE_ROOK_WHITE = 9;
	public static int globalValue;
	public static int globalCounter;

	/**
	 * Serves two screens in turn: difficultyLabels while inDifficultyMenu is set, colorLabels
	 * afterward. Both lists have two entries, and choiceIndex is clamped against colorLabels for
	 * either.
	 */
	protected void paintChoice() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(getImage("startscreen"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUpPressed() || isLeftPressed()) {
			clearKeys();
			playSound("menu", 1);
			choiceIndex--;
		}
		if (isDownPressed() || isRightPressed()) {
			clearKeys();
			playSound("menu", 1);
			choiceIndex++;
		}
		if (choiceIndex < 0) {
			choiceIndex = 0;
		}
		if (choiceIndex > colorLabels.length - 1) {
			choiceIndex = colorLabels.length - 1;
		}
		// The label drawn depends on the flag, but the index range is the same two entries either
		// way.
		if (inDifficultyMenu) {
			GameBase.graphics.drawString(difficultyLabels[choiceIndex], screenSize / 2, MENU_TEXT_Y,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			GameBase.graphics.drawString(colorLabels[choiceIndex], screenSize / 2, MENU_TEXT_Y,
					Graphics.TOP | Graphics.HCENTER);
		}
		if (isFirePressed() || isSelectPressed()) {
			clearKeys();
			playSound("click_sound", 1);
			// The first entry gives level 2 and the second level 3. No choice on this screen sets
			// level 1.
			if (inDifficultyMenu) {
				switch (choiceIndex) {
				case 0:
					level = 2;
					break;
				case 1:
					level = 3;
					break;
				}
				// Clearing inDifficultyMenu and then STATE_CHOICE's own flag makes the next frame
				// rerun resetChoiceIndex and show the side list from its first entry.
				inDifficultyMenu = false;
				setState(STATE_CHOICE, true);
			} else {
				// Index 0 stores WHITE and index 1 stores BLACK. The choice is then saved as
				// the game starts.
				switch (choiceIndex) {
				case 0:
					playerColor = WHITE;
					break;
				case 1:
					playerColor = BLACK;
					break;
				}
				// loadSaveState cleared menuFlags[STATE_GAME] when the main menu was set up, so
				// the game's first frame runs startNewGame with the chosen side.
				setState(STATE_GAME, true);
				refresh();
			}
		}
		// Back returns to the main menu from either list. inDifficultyMenu keeps whatever value it
		// had.
		if (isBackPressed()) {
			clearKeys();
			setState(STATE_MAIN_MENU, true);
		}
	}

	/**
	 * There is no setup step for this state, so choiceIndex starts where paintChoice or an earlier
	 * visit left it, clamped to the two entries.
	 */
	protected void paintModeSelect() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(getImage("startscreen"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUpPressed() || isLeftPressed()) {
			clearKeys();
			playSound("menu", 1);
			choiceIndex--;
		}
		if (isDownPressed() || isRightPressed()) {
			clearKeys();
			playSound("menu", 1);
			choiceIndex++;
		}
		if (choiceIndex < 0) {
			choiceIndex = 0;
		}
		if (choiceIndex > modeLabels.length - 1) {
			choiceIndex = modeLabels.length - 1;
		}
		GameBase.graphics.drawString(modeLabels[choiceIndex], screenSize / 2, MENU_TEXT_Y,
				Graphics.TOP | Graphics.HCENTER);
		if (isFirePressed() || isSelectPressed()) {
			clearKeys();
			playSound("click_sound", 1);
			// Single play goes to STATE_CHOICE first. Two-player play sets MODE_TWO_PLAYER and goes
			// straight to STATE_GAME.
			switch (choiceIndex) {
			case 0:
				gameMode = MODE_SINGLE_PLAYER;
				setState(STATE_CHOICE, true);
				break;
			case 1:
				// Two-player play skips the difficulty and side lists. startNewGame then sets
				// computerTurn to 0 for this mode.
				gameMode = MODE_TWO_PLAYER;
				setState(STATE_GAME, true);
				refresh();
				break;
			}
		}
		// Back leaves for the main menu, and leaving with true makes the menu run loadSaveState
		// again.
		if (isBackPressed()) {
			clearKeys();
			setState(STATE_MAIN_MENU, true);
		}
	}

	/**
	 * Draws all four topic entries with an arrow beside the selected one. optionIndex is shared
	 * with the pause menu and is not reset on entry here.
	 */
	protected void paintHelpMenu() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(getImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUpPressed()) {
			clearKeys();
			playSound("menu", 1);
			optionIndex--;
		}
		if (isDownPressed()) {
			clearKeys();
			playSound("menu", 1);
			optionIndex++;
		}
		if (optionIndex < 1) {
			optionIndex = 0;
		}
		if (optionIndex > helpMenu.length - 1) {
			optionIndex = helpMenu.length - 1;
		}
		// Entries start at x 23, to the right of the arrow drawn at x 13.
		for (int line = 0; line < helpMenu.length; line++) {
			GameBase.graphics.drawString(helpMenu[line], 23, MENU_Y + line * MENU_ITEM_HEIGHT, Graphics.TOP | Graphics.LEFT);
		}
		// The arrow sits 2 pixels into its row, so entry 1's arrow is drawn at y 67.
		GameBase.graphics.drawImage(getImage("arrow"), MENU_X, MENU_Y + optionIndex * MENU_ITEM_HEIGHT + 2,
				Graphics.TOP | Graphics.LEFT);
		if (isFirePressed() || isSelectPressed()) {
			clearKeys();
			// Entries 0 to 2 open a topic by setting helpSection to 1, 2 or 3, which runState then
			// draws with paintHelpTopic. Entry 3 returns to the main menu.
			switch (optionIndex) {
			case 0:
				helpSection = 1;
				break;
			case 1:
				helpSection = 2;
				break;
			case 2:
				helpSection = 3;
				break;
			case 3:
				setState(STATE_MAIN_MENU, true);
				break;
			}
		}
	}

	/**
	 * Runs as STATE_HELP's setup, so each return to the help list starts the next topic on its
	 * first page.
	 */
	protected void resetHelpPage() {
		helpPageIndex = 0;
	}

	/**
	 * Draws one six-line page of the topic chosen by helpSection and then reads keys. A page
	 * change shows from the next frame.
	 */
	protected void paintHelpTopic() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(getImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		switch (helpSection) {
		case 1:
			for (int line = 0; line < rulesText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(rulesText[helpPageIndex][line], 8, MENU_Y + line * MENU_ITEM_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 2:
			for (int line = 0; line < controlsText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(controlsText[helpPageIndex][line], 8, MENU_Y + line * MENU_ITEM_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 3:
			for (int line = 0; line < pieceRulesText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(pieceRulesText[helpPageIndex][line], 8, MENU_Y + line * MENU_ITEM_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		}
		// Up and Left go back a page, Down and Right go forward. The range checks below then pull
		// the index back inside the topic.
		if (isUpPressed()) {
			clearKeys();
			playSound("menu", 1);
			helpPageIndex--;
		}
		if (isDownPressed()) {
			clearKeys();
			playSound("menu", 1);
			helpPageIndex++;
		}
		if (isRightPressed()) {
			clearKeys();
			playSound("menu", 1);
			helpPageIndex++;
		}
		if (isLeftPressed()) {
			clearKeys();
			playSound("menu", 1);
			helpPageIndex--;
		}
		if (helpPageIndex < 0) {
			helpPageIndex = 0;
		}
		// Example: rulesText has 6 pages, so pressing forward on page 5 gives 6, which is clamped
		// back to 5.
		switch (helpSection) {
		case 1:
			if (helpPageIndex > rulesText.length - 1) {
				helpPageIndex = rulesText.length - 1;
			}
			break;
		case 2:
			if (helpPageIndex > controlsText.length - 1) {
				helpPageIndex = controlsText.length - 1;
			}
			break;
		case 3:
			if (helpPageIndex > pieceRulesText.length - 1) {
				helpPageIndex = pieceRulesText.length - 1;
			}
			break;
		}
		// Leaving resets helpSection to 0 but keeps helpPageIndex, which resetHelpPage clears.
		if (isBackPressed() || isFirePressed() || isSelectPressed()) {
			clearKeys();
			playSound("click_sound", 1);
			// Clearing the help state's own flag makes the next frame run resetHelpPage before the
			// topic list draws again.
			setState(STATE_HELP, true);
			helpSection = 0;
		}
	}

	/**
	 * Runs as STATE_PAUSE_MENU's setup on each fresh entry, opening on resume with the action list
	 * shown.
	 */
	protected void resetOptions() {
		optionIndex = 0;
		pauseListShown = true;
	}

	/**
	 * Shows either the four actions or, after one of the two exits is chosen, the confirm list.
	 * pauseListShown picks which, and both share optionIndex and the arrow.
	 */
	protected void paintPauseMenu() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(getImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUpPressed()) {
			clearKeys();
			playSound("menu", 1);
			optionIndex--;
		}
		if (isDownPressed()) {
			clearKeys();
			playSound("menu", 1);
			optionIndex++;
		}
		// The action list's four entries keep the index within 0 to 3.
		if (pauseListShown) {
			if (optionIndex < 0) {
				optionIndex = 0;
			}
			if (optionIndex > pauseMenuItems.length - 1) {
				optionIndex = pauseMenuItems.length - 1;
			}
			for (int line = 0; line < pauseMenuItems.length; line++) {
				GameBase.graphics.drawString(pauseMenuItems[line], 23, MENU_Y + line * MENU_ITEM_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		// The confirm list's row 0 is the question, so the index is held between 1 and 2 and the
		// arrow rests only on the answers.
		if (!pauseListShown) {
			if (optionIndex < 1) {
				optionIndex = 1;
			}
			if (optionIndex > confirmItems.length - 1) {
				optionIndex = confirmItems.length - 1;
			}
			for (int line = 0; line < confirmItems.length; line++) {
				GameBase.graphics.drawString(confirmItems[line], 23, MENU_Y + line * MENU_ITEM_HEIGHT,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		// The arrow is drawn after both lists and follows optionIndex, 2 pixels into its row.
		GameBase.graphics.drawImage(getImage("arrow"), MENU_X, MENU_Y + optionIndex * MENU_ITEM_HEIGHT + 2,
				Graphics.TOP | Graphics.LEFT);
		if (isFirePressed() || isSelectPressed()) {
			clearKeys();
			// The switch for 0 and 1 runs before the switch that rewrites optionIndex to 1. In the
			// opposite order, choosing 2 or 3 would then fall into the restart case.
			if (pauseListShown) {
				switch (optionIndex) {
				case 0:
					menuOpen = false;
					setState(STATE_GAME, true);
					refresh();
					break;
				case 1:
					menuOpen = false;
					menuFlags[STATE_GAME] = false;
					setState(STATE_GAME, true);
					refresh();
					resumeSavedGame = false;
					break;
				}
				// Choosing an exit only switches to the confirm list. Nothing is saved or left
				// until the answer is given.
				switch (optionIndex) {
				case 2:
					pauseListShown = false;
					menuContext = 3;
					optionIndex = 1;
					resumeSavedGame = false;
					break;
				case 3:
					pauseListShown = false;
					menuContext = 2;
					optionIndex = 1;
					resumeSavedGame = false;
					break;
				}
			} else {
				// Index 1 answers yes and acts on menuContext. Index 2 answers no and brings back
				// the action list with optionIndex still at 2, inside its range.
				switch (optionIndex) {
				case 1:
					menuOpen = false;
					if (menuContext == 1) {
						setState(STATE_MAIN_MENU, true);
						resumeSavedGame = false;
					}
					// Leaving without saving keeps any records already in the store, so
					// hasSaveGame may still be true at the main menu.
					if (menuContext == 2) {
						setState(STATE_MAIN_MENU, true);
						refresh();
					}
					// Only this path calls packState before refresh.
					if (menuContext == 3) {
						packState();
						setState(STATE_MAIN_MENU, true);
						refresh();
						resumeSavedGame = false;
					}
					break;
				case 2:
					pauseListShown = true;
					break;
				}
			}
		}
	}

	/**
	 * The setup table is copied cell by cell, so play on board never changes startPosition.
	 */
	protected void resetBoard() {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				board[row][col] = startPosition[row][col];
			}
		}
		// A fresh zeroed array is assigned, so drawCapturedPieces shows no captured icons for the
		// new game.
		capturedCounts = new int[10];
		// All castling rights return, and the knight and bishop move counts that evaluate reads
		// restart at 0.
		whiteLeftRookMoved = false;
		whiteRightRookMoved = false;
		blackLeftRookMoved = false;
		blackRightRookMoved = false;
		whiteKingMoved = false;
		blackKingMoved = false;
		whiteKnightMoveCount = 0;
		whiteBishopMoveCount = 0;
		blackKnightMoveCount = 0;
		blackBishopMoveCount = 0;
	}

	/**
	 * markAttackedSquares calls this first, so every rebuild starts from an all-zero grid.
	 */
	protected void clearAttackedSquares() {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				attackedSquares[row][col] = 0;
			}
		}
	}

	/**
	 * Walks the board row by row. For each cell it clips to that 11-pixel cell and draws the whole
	 * piece sheet, shifted so that the wanted piece falls inside the clip.
	 */
	protected void drawPieces() {
		// cellX and cellY are the pixel corner of the current cell. Columns start at x 17 and rows
		// at y 4, stepping 11.
		int cellX = 17;
		int cellY = 4;
		int drawX = 0;
		int drawY = 0;
		int cellW = 11;
		int cellH = 11;
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				// offset the piece sheet so the clipped cell shows this piece
				switch (board[row][col]) {
				// For an empty cell the sheet starts one pixel past the clip's right and bottom
				// edges, so none of it shows.
				case EMPTY:
					drawX = cellX + 11;
					drawY = cellY + 11;
					break;
				case W_PAWN:
					drawX = cellX - 10;
					drawY = cellY - 12;
					break;
				case B_PAWN:
					drawX = cellX - 10;
					drawY = cellY - 1;
					break;
				case W_KNIGHT:
					drawX = cellX - 21;
					drawY = cellY - 11;
					break;
				case B_KNIGHT:
					drawX = cellX - 21;
					drawY = cellY - 0;
					break;
				case W_BISHOP:
					drawX = cellX - 43;
					drawY = cellY - 11;
					break;
				case B_BISHOP:
					drawX = cellX - 43;
					drawY = cellY - 0;
					break;
				case W_ROOK:
				case W_ROOK2:
					drawX = cellX + 1;
					drawY = cellY - 11;
					break;
				case B_ROOK:
				case B_ROOK2:
					drawX = cellX + 1;
					drawY = cellY - 0;
					break;
				case W_QUEEN:
					drawX = cellX - 54;
					drawY = cellY - 11;
					break;
				case B_QUEEN:
					drawX = cellX - 54;
					drawY = cellY - 0;
					break;
				case W_KING:
					drawX = cellX - 32;
					drawY = cellY - 11;
					break;
				case B_KING:
					drawX = cellX - 32;
					drawY = cellY - 0;
					break;
				}
				// The clip is set before each draw, so a cell never shows more than its own 11 by
				// 11 window of the sheet.
				GameBase.graphics.setClip(cellX, cellY, 11, 11);
				GameBase.graphics.drawImage(
						getImage("taslar"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				// After column 7 the cell moves down one row and back to x 17.
				if (col == 7) {
					cellY += cellH;
					cellX = 17;
				} else {
					cellX += cellW;
				}
			}
		}
		// The clip is reset to the full screen square before the captured icons, which set their
		// own clips.
		GameBase.graphics.setClip(0, 0, screenSize, screenSize);
		drawCapturedPieces();
	}

	// captured pieces: slots 0-4 stack down from the top, slots 5-9 stack up from the bottom
	protected void drawCapturedPieces() {
		// topX never changes. topY advances only for slots that are shown, so icons stack without
		// gaps. Example: with only slots 1 and 3 non-zero, slot 1 draws at y 3 and slot 3 at y 13.
		int topX = 110;
		int topY = 3;
		int drawX = 0;
		int drawY = 0;
		int step = 10;

		// Slots 0-4 hold the even-coded pieces that were captured, filling downward from the top
		// right.
		for (int idx = 0; idx < 5; idx++) {
			if (capturedCounts[idx] != 0) {
				switch (idx) {
				case 0: drawX = topX - 50; drawY = topY - 0; break;
				case 1: drawX = topX - 0;  drawY = topY - 0; break;
				case 2: drawX = topX - 40; drawY = topY - 0; break;
				case 3: drawX = topX - 20; drawY = topY - 0; break;
				case 4: drawX = topX - 10; drawY = topY - 0; break;
				}
				// Each icon is a 10-pixel cell of the small sheet, picked by the draw offset. The
				// count itself is never drawn, so one icon stands for any number.
				GameBase.graphics.setClip(topX, topY, 10, 10);
				GameBase.graphics.drawImage(
						getImage("taslar-kucuk"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				topY += step;
			}
		}

		int bottomX = 110;
		int bottomY = 81;

		// Slots 9 down to 5 hold the odd-coded pieces that were captured and fill upward from y
		// 81, so the highest present slot sits lowest.
		for (int idx = 9; idx > 4; idx--) {
			if (capturedCounts[idx] != 0) {
				switch (idx) {
				case 5: drawX = bottomX - 10; drawY = bottomY - 10; break;
				case 6: drawX = bottomX - 20; drawY = bottomY - 10; break;
				case 7: drawX = bottomX - 40; drawY = bottomY - 10; break;
				case 8: drawX = bottomX - 0;  drawY = bottomY - 10; break;
				case 9: drawX = bottomX - 50; drawY = bottomY - 10; break;
				}
				GameBase.graphics.setClip(bottomX, bottomY, 10, 10);
				GameBase.graphics.drawImage(
						getImage("taslar-kucuk"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				bottomY -= step;
			}
		}
		GameBase.graphics.setClip(0, 0, screenSize, screenSize);
	}

	/**
	 * Maps the captured code to a slot. Even codes go to 0 queen, 1 rook, 2 bishop, 3 knight and 4
	 * pawn; odd codes to 5 pawn, 6 knight, 7 bishop, 8 rook and 9 queen. Queens are set to 1
	 * rather than counted, and kings and EMPTY have no slot.
	 */
	protected void addCapture(int piece) {
		switch (piece) {
		case W_PAWN: capturedCounts[5]++; break;
		case B_PAWN: capturedCounts[4]++; break;
		case W_KNIGHT: capturedCounts[6]++; break;
		case B_KNIGHT: capturedCounts[3]++; break;
		case W_BISHOP: capturedCounts[7]++; break;
		case B_BISHOP: capturedCounts[2]++; break;
		case W_ROOK:
		case W_ROOK2: capturedCounts[8]++; break;
		case B_ROOK:
		case B_ROOK2: capturedCounts[1]++; break;
		case W_QUEEN: capturedCounts[9] = 1; break;
		case B_QUEEN: capturedCounts[0] = 1; break;
		}
	}

	// writes the current move in chess notation into statusText
	protected void buildMoveText() {
		// square counts down from 2, the moving piece, to 1, whatever stands on the target.
		// segment does the same for the from and to coordinates and runs only during the first
		// pass.
		int square = 2;
		int segment = 2;
		int piece = 0;
		if (sideToMove == WHITE) {
			statusText = "Beyaz:";
		} else {
			statusText = "Siyah:";
		}
		// Example: a white pawn from (6,4) to (4,4) gives "Beyaz: Piyon E2 E4". Taking a piece on
		// (5,3) from (6,4) gives "Beyaz: Piyon E2 D3 (x Piyon )", the capture text coming after
		// the coordinates.
		for (; square > 0; square--) {
			if (square == 2) {
				piece = board[selectedRow][selectedCol];
			}
			if (square == 1) {
				// When promotionPending is set, the target square is treated as empty, so no capture is
				// shown.
				if (!promotionPending) {
					piece = board[targetRow][targetCol];
				} else {
					piece = 0;
				}
			}
			if ((square == 1) && (piece != 0)) {
				statusText += " (x";
			}
			switch (piece) {
			case W_PAWN:
			case B_PAWN:
				statusText += " Piyon ";
				break;
			case W_KNIGHT:
			case B_KNIGHT:
				statusText += " At ";
				break;
			case W_BISHOP:
			case B_BISHOP:
				statusText += " Fil ";
				break;
			case W_ROOK:
			case B_ROOK:
			case W_ROOK2:
			case B_ROOK2:
				statusText += " Kale ";
				break;
			case W_QUEEN:
			case B_QUEEN:
				statusText += " Vezir ";
				break;
			case W_KING:
			case B_KING:
				// A king moving two columns is reported as castling, with the first text toward
				// the higher columns and the second toward the lower. Zeroing square and segment
				// skips the coordinates and the capture pass.
				if (selectedCol - targetCol == -2) {
					statusText += "K\u00fc\u00e7\u00fck Rok 0-0";
					square = 0;
					segment = 0;
				} else if (selectedCol - targetCol == 2) {
					statusText += "B\u00fcy\u00fck Rok 0-0-0";
					square = 0;
					segment = 0;
				} else {
					statusText += "Sah ";
				}
				break;
			}
			if ((square == 1) && (piece != 0)) {
				statusText += ")";
			}
			// piece is reused here to hold a column, 0 to 7, which the switch turns into A to H.
			// The pass at square 1 reloads it from the board.
			for (; segment > 0; segment--) {
				if (segment == 2) {
					piece = selectedCol;
				}
				if (segment == 1) {
					piece = targetCol;
				}
				switch (piece) {
				case 0:
					statusText += "A";
					break;
				case 1:
					statusText += "B";
					break;
				case 2:
					statusText += "C";
					break;
				case 3:
					statusText += "D";
					break;
				case 4:
					statusText += "E";
					break;
				case 5:
					statusText += "F";
					break;
				case 6:
					statusText += "G";
					break;
				case 7:
					statusText += "H";
					break;
				}
				if (segment == 2) {
					// Rows print as 8 minus the row index, so row 6 prints 2 and row 0 prints 8.
					statusText += (8 - selectedRow) + " ";
				}
				if (segment == 1) {
					statusText += (8 - targetRow);
				}
			}
		}
	}
  /**
   * Cell size in pixels for both the highlight grid and the slide positions.
   */
  public static final int CELL_SIZE = 11;
  public static boolean stateFlag;
  /**
   * Column c starts at x = BOARD_OFFSET + CELL_SIZE * c, so column 7 covers 94 to 104. Row r starts at y = 3 + 11 *
   * r.
   */
  public static final int BOARD_OFFSET = 17;
  public static final int MODE_NORMAL = 0;

  /**
   * Runs after the move has been accepted. The text is built before the board changes, so
   * buildMoveText still sees the piece on the target square.
   */
  protected void playMove() {
    buildMoveText();
    // With a promotion, the target already holds the chosen piece and handleInput has recorded the
    // capture, so only the pawn's square is cleared.
    if (promotionPending) {
      movingPiece = board[targetRow][targetCol];
    } else {
      movingPiece = board[selectedRow][selectedCol];
      if (board[targetRow][targetCol] != EMPTY) {
        addCapture(board[targetRow][targetCol]);
      }
      board[targetRow][targetCol] = board[selectedRow][selectedCol];
    }
    board[selectedRow][selectedCol] = EMPTY;
    // The slide starts from here. handleInput then empties both squares, and animateMove restores
    // the target when the slide ends.
    setupAnimation();
  }

protected void setupAnimation() {
    // Start and end are cell corners on the highlight grid, offset 17 in x and 3 in y.
    animFromX = BOARD_OFFSET+ CELL_SIZE * selectedCol;
    animFromY = BOARD_OFFSET_Y+ CELL_SIZE * selectedRow;
    animToX = BOARD_OFFSET+ CELL_SIZE * targetCol;
    animToY = BOARD_OFFSET_Y+ CELL_SIZE * targetRow;
    // Each step is one fifth of the distance, rounded toward zero. From column 1 to column 3, x
    // goes from 28 to 50, a step of 4, so five steps cover 20 of the 22 pixels.
    animDeltaX = (animToX - animFromX) / 5;
    animDeltaY = (animToY - animFromY) / 5;
    animating =true;
    // Step 2 keeps both the origin and the target highlighted during the slide. animateMove
    // returns it to 1.
    selectionStep = 2;
  }

/**
 * Draws movingPiece at the current slide position, clipped to one cell, and then advances it. On
 * the frame after the fifth step it lands the piece.
 */
protected void animateMove() {
    int drawX = 0;
    int drawY = 0;
    // Offsets into the piece sprite sheet; odd codes are white pieces, even codes black ones
    switch (movingPiece) {
      case W_PAWN:
        drawX = animFromX-10;
        drawY = animFromY-12;
        break;
      case B_PAWN:
        drawX = animFromX-10;
        drawY = animFromY-1;
        break;
      case W_KNIGHT:
        drawX = animFromX-21;
        drawY = animFromY-11;
        break;
      case B_KNIGHT:
        drawX = animFromX-21;
        drawY = animFromY-0;
        break;
      case W_BISHOP:
        drawX = animFromX-43;
        drawY = animFromY-11;
        break;
      case B_BISHOP:
        drawX = animFromX-43;
        drawY = animFromY-0;
        break;
      case W_ROOK:
      case W_ROOK2:
        drawX = animFromX +1;
        drawY = animFromY-11;
        break;
      case B_ROOK:
      case B_ROOK2:
        drawX = animFromX +1;
        drawY = animFromY-0;
        break;
      case W_QUEEN:
        drawX = animFromX-54;
        drawY = animFromY-11;
        break;
      case B_QUEEN:
        drawX = animFromX-54;
        drawY = animFromY-0;
        break;
      case W_KING:
        drawX = animFromX-32;
        drawY = animFromY-11;
        break;
      case B_KING:
        drawX = animFromX-32;
        drawY = animFromY-0;
        break;
    }
    // The clip follows the moving cell, so only this 11-pixel window of the sheet shows.
    graphics.setClip(
      animFromX,
      animFromY,
      CELL_SIZE,
      CELL_SIZE);
    graphics.drawImage(getImage("taslar"), drawX, drawY, Graphics.LEFT|Graphics.TOP);

    // animStep runs from 0 to 5, so six frames are drawn, the last at the start plus five steps.
    // drawBoard resets animStep once animating is false.
    if (animStep != 5) {
      animFromX += animDeltaX;
      animFromY += animDeltaY;
      animStep++;

    } else {
      // Landing writes movingPiece back onto the target square that handleInput emptied, and moves
      // the selection cursor onto it.
      playSound("hamle",1);
      animating = false;
      board[targetRow][targetCol] = movingPiece;
      selectedCol = targetCol;
      selectedRow = targetRow;
      selectionStep = 1;
      // The turn passes here, when the slide ends. After a mate, sideToMove is left unchanged.
      if (!checkmated) {
        if (sideToMove == WHITE) {
          sideToMove = BLACK;
        } else {
          sideToMove = WHITE;
        }
      }
    }
  }

  /**
   * A new choice starts at 0, the first entry.
   */
  protected void setPromotionPending(boolean pending) {
    promotionPending = pending;
    promotionChoice = 0;
  }

  /**
   * Choices 0 to 3 give queen, rook, bishop and knight in odd codes. The rook is code 7, the code
   * the column-0 rook carries.
   */
  protected void promoteToPlayerPiece() {
    switch (promotionChoice) {
      case 0:
        board[targetRow][targetCol] = W_QUEEN;
        promotionName = "Vezir";
        break;
      case 1:
        board[targetRow][targetCol] = W_ROOK;
        promotionName = "Kale";
        break;
      case 2:
        board[targetRow][targetCol] = W_BISHOP;
        promotionName = "Fil";
        break;
      case 3:
        board[targetRow][targetCol] = W_KNIGHT;
        promotionName = "At";
        break;
    }
  }

  /**
   * The same four choices in even codes. The rook is code 8.
   */
  protected void promoteToOpponentPiece() {
    switch (promotionChoice) {
      case 0:
        board[targetRow][targetCol] = B_QUEEN;
        promotionName = "Vezir";
        break;
      case 1:
        board[targetRow][targetCol] = B_ROOK;
        promotionName = "Kale";
        break;
      case 2:
        board[targetRow][targetCol] = B_BISHOP;
        promotionName = "Fil";
        break;
      case 3:
        board[targetRow][targetCol] = B_KNIGHT;
        promotionName = "At";
        break;
    }
  }

  /**
   * The choice index is wrapped into 0..3 after a single step: -1 becomes 3 and 4 becomes 0.
   * Callers change it by one at a time. The board is never turned round, so a promotion on row 0
   * (a white pawn) gets an odd code and one on row 7 (a black pawn) an even code.
   */
  protected void selectPromotionPiece() {
    if (promotionChoice == -1) {
      promotionChoice = 3;
    }

    if (promotionChoice == 4) {
      promotionChoice = 0;
    }

    // The prefix and name are combined into statusText only when fire confirms the choice.
    promotionPrefix = " piyon -> ";
    if (targetRow == 0) {
      promoteToPlayerPiece();
    } else {
      promoteToOpponentPiece();
    }
  }

  /**
   * computerTurn 0 reads keys for the human side. Any other value plays one computer move and sets
   * computerTurn back to 0. While a promotion is pending, the arrows cycle the promotion choice
   * instead of moving a cursor.
   */
  protected void handleInput() {
    if (computerTurn == 0) {

      // Back only cancels a destination choice. In step 1 the key is consumed and nothing changes.
      if (isBackPressed()) {
        clearKeys();
        if (selectionStep == 2) {
          selectionStep = 1;
        }
      }

      if (isRightPressed()) {
        clearKeys();
        playSound("menu",1);
        // Right and Up step forward through the four promotion pieces, and Left and Down step
        // back. Each press rewrites the target square at once, so the board shows the piece being
        // offered.
        if (promotionPending) {
          promotionChoice++;
          selectPromotionPiece();
        } else if (selectionStep == 1) {
          // The cursor looks for a piece of the side to move: same row first, then the following
          // columns, each scanned top to bottom. When sideToMove equals WHITE those are odd
          // codes, otherwise even non-zero codes. If nothing is found the cursor stays put.
          int prevSelectedCol = selectedCol;
          boolean found = false;
          // This first pass stays in the current row and stops at the first match without setting
          // found.
          for (int outer = selectedCol + 1; outer < 8; outer++) {
            if (sideToMove == WHITE) {
              if (board[selectedRow][outer] % 2 == 1) {
                selectedCol = outer;
                break;
              }
            } else {
              if (board[selectedRow][outer] % 2 == 0 && board[selectedRow][outer] != EMPTY) {
                selectedCol = outer;
                break;
              }
            }
          }
          // The fallback runs only when the row pass left selectedCol unchanged. It takes the
          // nearest column holding a piece of the side to move and the topmost such piece in it.
          // Example: from a lone piece on (3,2), with others on (5,4) and (7,4), the cursor goes
          // to (5,4).
          if (prevSelectedCol == selectedCol) {
            for (int outer = selectedCol + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == WHITE) {
                  if (board[inner][outer] % 2 == 1) {
                    selectedCol = outer;
                    selectedRow = inner;

                    found = true;
                    break;
                  }
                } else {
                  if (board[inner][outer] % 2 == 0 && board[inner][outer] != EMPTY) {
                    selectedCol = outer;
                    selectedRow = inner;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          // Target search only lands on squares listed in moveTargets: same row first, then later
          // columns scanned top to bottom.
          int prevTargetCol = targetCol;
          boolean found = false;
          // This pass accepts only entries in targetRow, column after column, so the cursor first
          // slides along its row. Entry 0, the origin, counts as a target too.
          for (int outer = targetCol + 1; outer < 8 && found == false;
            outer++) {
            for (int inner = 0; inner < moveTargets.length; inner++) {
              if (moveTargets[inner][0] != -1) {
                if (outer == moveTargets[inner][0] &&
                  targetRow == moveTargets[inner][1]) {
                  targetCol = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          // With nothing further along the row, the nearest later column holding any target is
          // taken, at its topmost target.
          if (found == false) {
            for (int outer = targetCol + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < moveTargets.length; slot++) {
                  if (moveTargets[slot][0] != -1) {
                    if (outer == moveTargets[slot][0] && inner == moveTargets[slot][1]) {
                      targetCol = outer;
                      targetRow = inner;

                      found = true;
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Mirrors the Right handler toward column 0: the same row first, then earlier columns
      // scanned from the top.
      if (isLeftPressed()) {
        clearKeys();
        playSound("menu",1);
        if (promotionPending) {
          promotionChoice--;
          selectPromotionPiece();
        } else if (selectionStep == 1) {
          int prevSelectedCol = selectedCol;
          boolean found = false;
          for (int outer = selectedCol - 1; outer >= 0; outer--) {
            if (sideToMove == WHITE) {
              if (board[selectedRow][outer] % 2 == 1) {
                selectedCol = outer;
                break;
              }
            } else {
              if (board[selectedRow][outer] % 2 == 0 && board[selectedRow][outer] != EMPTY) {
                selectedCol = outer;
                break;
              }
            }
          }
          if (prevSelectedCol == selectedCol) {
            for (int outer = selectedCol - 1; outer >= 0; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == WHITE) {
                  if (board[inner][outer] % 2 == 1) {
                    selectedCol = outer;
                    selectedRow = inner;

                    found = true;
                    break;
                  }
                } else {
                  if (board[inner][outer] % 2 == 0 &&
                    board[inner][outer] != EMPTY) {
                    selectedCol = outer;
                    selectedRow = inner;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          // The Left target search has the same two passes as Right but runs toward column 0.
          boolean found = false;
          for (int outer = targetCol - 1; outer >= 0 && found == false;
            outer--) {
            for (int inner = 0; inner < moveTargets.length; inner++) {
              if (moveTargets[inner][0] != -1) {
                if (outer == moveTargets[inner][0] &&
                  targetRow == moveTargets[inner][1]) {
                  targetCol = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetCol - 1; outer >= 0; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < moveTargets.length; slot++) {
                  if (moveTargets[slot][0] != -1) {
                    if (outer == moveTargets[slot][0] && inner == moveTargets[slot][1]) {
                      targetCol = outer;
                      targetRow = inner;

                      found = true;
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Up moves toward row 0: the same column first, then earlier rows, taking the leftmost
      // matching piece in the nearest one.
      if (isUpPressed()) {
        clearKeys();
        playSound("menu",1);
        if (promotionPending) {
          promotionChoice++;
          selectPromotionPiece();
        } else if (selectionStep == 1) {
          int prevSelectedRow = selectedRow;
          boolean found = false;
          for (int outer = selectedRow - 1; outer >= 0; outer--) {
            if (sideToMove == WHITE) {
              if (board[outer][selectedCol] % 2 == 1) {
                selectedRow = outer;
                break;
              }
            } else {
              if (board[outer][selectedCol] % 2 == 0 && board[outer][selectedCol] != EMPTY) {
                selectedRow = outer;
                break;
              }
            }
          }
          if (prevSelectedRow == selectedRow) {
            for (int outer = selectedRow - 1; outer >= 0; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == WHITE) {
                  if (board[outer][inner] % 2 == 1) {
                    selectedCol = inner;
                    selectedRow = outer;

                    found = true;
                    break;
                  }
                } else {
                  if (board[outer][inner] % 2 == 0 && board[outer][inner] != EMPTY) {
                    selectedCol = inner;
                    selectedRow = outer;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          // Target passes for Up: the same column first, then the nearest earlier row that holds a
          // target, leftmost first.
          boolean found = false;
          for (int outer = targetRow - 1; outer >= 0 && found == false;
            outer--) {
            for (int inner = 0; inner < moveTargets.length; inner++) {
              if (moveTargets[inner][0] != -1) {
                if (targetCol == moveTargets[inner][0] &&
                  outer == moveTargets[inner][1]) {
                  targetRow = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetRow - 1; outer >= 0; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < moveTargets.length; slot++) {
                  if (moveTargets[slot][0] != -1) {
                    if (inner == moveTargets[slot][0] && outer == moveTargets[slot][1]) {
                      targetCol = inner;
                      targetRow = outer;

                      found = true;
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Down mirrors Up toward row 7, for both the piece cursor and the target cursor.
      if (isDownPressed()) {
        clearKeys();
        playSound("menu",1);
        if (promotionPending) {
          promotionChoice--;
          selectPromotionPiece();
        } else if (selectionStep == 1) {
          int prevSelectedRow = selectedRow;
          boolean found = false;
          for (int outer = selectedRow + 1; outer < 8; outer++) {
            if (sideToMove == WHITE) {
              if (board[outer][selectedCol] % 2 == 1) {
                selectedRow = outer;
                break;
              }
            } else {
              if (board[outer][selectedCol] % 2 == 0 && board[outer][selectedCol] != EMPTY) {
                selectedRow = outer;
                break;
              }
            }
          }
          if (prevSelectedRow == selectedRow) {
            for (int outer = selectedRow + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == WHITE) {
                  if (board[outer][inner] % 2 == 1) {
                    selectedCol = inner;
                    selectedRow = outer;

                    found = true;
                    break;
                  }
                } else {
                  if (board[outer][inner] % 2 == 0 && board[outer][inner] != EMPTY) {
                    selectedCol = inner;
                    selectedRow = outer;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          // The target search for Down: the same column first, then later rows scanned left to
          // right.
          boolean found = false;
          for (int outer = targetRow + 1; outer < 8 && found == false;
            outer++) {
            for (int inner = 0; inner < moveTargets.length; inner++) {
              if (moveTargets[inner][0] != -1) {
                if (targetCol == moveTargets[inner][0] &&
                  outer == moveTargets[inner][1]) {
                  targetRow = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetRow + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < moveTargets.length; slot++) {
                  if (moveTargets[slot][0] != -1) {
                    if (inner == moveTargets[slot][0] && outer == moveTargets[slot][1]) {
                      targetCol = inner;
                      targetRow = outer;

                      found = true;
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

      // Fire does one of three things: confirm a promotion, select a piece in step 1, or try the
      // destination in step 2.
      if (isFirePressed()) {
        clearKeys();
        playSound("click_sound",1);

        if (checkmated) {
          setState(STATE_MAIN_MENU, true);
        } else if (promotionPending) {
          // setPromotionPending(false) also zeroes promotionChoice. sideToMove already names the
          // opponent here, since animateMove flipped it when the slide ended, so the check test
          // below is for the side about to reply.
          setPromotionPending(false);
          statusText = promotionPrefix + promotionName;
          // The marks are rebuilt against the new piece, which can itself give check.
          markAttackedSquares();
          if (isInCheck()) {
            if (!hasEscapeMove()) {
              if (sideToMove == WHITE) {
                statusText = "Siyah: ";
              } else {
                statusText = "Beyaz: ";
              }
              statusText += "Sah-Mat";

              checkmated = true;
            } else {
              statusText += " Sah!";
            }
          }
          // In a single-player game the next turn goes to the computer, unless this gave mate.
          if (gameMode == MODE_SINGLE_PLAYER && !checkmated) {
            computerTurn = 1;
            inputBlocked = 1;
          }
        } else {
          // A fire press on an empty square does nothing and shows no message.
          if (selectionStep == 1) {
            if (!isSelectedCellEmpty()) {

              if (sideToMove == WHITE) {

                if (board[selectedRow][selectedCol] % 2 == 1) {
                  // The marks are rebuilt before generateMoves, whose castling entries read them.
                  // They stay unchanged until isValidMove reads them when the destination is
                  // confirmed.
                  markAttackedSquares();
                  generateMoves();
                  selectionStep = 2;
                  // The target cursor starts on the piece's own square. Pressing fire there
                  // without moving reaches the equal-squares test below and returns to step 1.
                  targetCol = selectedCol;
                  targetRow = selectedRow;
                } else {
                  // Choosing a piece of the wrong side shows a message and restarts the banner, so
                  // the message slides in.
                  statusText = "Beyaz taşları seçin";
                  bannerY = -20;
                  bannerTimer = 0;
                }
              } else {
                if (board[selectedRow][selectedCol] % 2 == 0) {
                  markAttackedSquares();
                  generateMoves();
                  selectionStep = 2;
                  targetCol = selectedCol;
                  targetRow = selectedRow;
                } else {
                  statusText = "Siyah taşları seçin";
                  bannerY = -20;
                  bannerTimer = 0;
                }
              }
            }
          } else {
            // Firing on the origin cancels the choice. moveTargets keeps its contents until the
            // next selection.
            if (selectedCol == targetCol && selectedRow == targetRow) {
              selectionStep = 1;
            } else {
              if (isValidMove()) {
                fromCol = selectedCol;
                fromRow = selectedRow;
                toCol = targetCol;
                toRow = targetRow;
                // searching must be false here, or tryMove would start a search from this move
                // instead of only testing it.
                searching = false;

                // The move is played only when tryMove returns 1; any other result refuses
                // it with a status message.
                if (tryMove() == 1) {
                  // A pawn reaching the first or last row is promoted
                  if ((board[selectedRow][selectedCol] ==
                    1 ||
                    board[selectedRow][selectedCol] ==
                    2) &&
                    (targetRow == 0 || targetRow == 7)) {
                    // Codes 1 and 2 are the two pawns. Row 0 or 7 is the last row for one of them,
                    // and selectPromotionPiece picks the colour from targetRow.
                    setPromotionPending(true);
                  }
                  if (promotionPending) {

                    // The captured piece is recorded before selectPromotionPiece overwrites the
                    // target square with the promoted piece. In this case playMove skips its own
                    // capture step.
                    if (board[targetRow][targetCol] != EMPTY) {
                      addCapture(board[targetRow][targetCol]);
                    }
                    selectPromotionPiece();
                  }
                  // For a promotion, playMove slides the already-promoted piece. Otherwise it
                  // records any capture and moves the piece.
                  playMove();
                  if (!promotionPending) {
                    // The side is flipped only for the check test, so that markAttackedSquares and
                    // isInCheck look at the opponent's king. The flip back below restores the
                    // mover, and animateMove makes the real change when the slide ends.
                    sideToMove = sideToMove == WHITE ? BLACK : WHITE;

                    markAttackedSquares();
                    if (isInCheck()) {
                      if (!hasEscapeMove()) {
                        if (sideToMove == WHITE) {
                          statusText = "Siyah: ";
                        } else {
                          statusText = "Beyaz: ";
                        }
                        statusText += "Sah-Mat";
                        checkmated = true;
                      } else {
                        statusText += " Sah!";
                      }
                    }

                    sideToMove = sideToMove == WHITE ? BLACK : WHITE;
                  }
                  // Both squares are emptied so the piece shows only as the sliding sprite.
                  // animateMove writes movingPiece back onto the target when the slide ends. The
                  // check test above must run before this, while the grid still holds the finished
                  // move.
                  board[selectedRow][selectedCol] = EMPTY;
                  board[targetRow][targetCol] = EMPTY;
                  // A promotion defers the computer's turn until the piece is confirmed, and a
                  // mate ends play. inputBlocked makes the computer wait until the banner has
                  // settled.
                  if (gameMode == MODE_SINGLE_PLAYER && !promotionPending && !checkmated) {
                    computerTurn = 1;
                    inputBlocked = 1;
                  }
                } else {

                  // tryMove returned 0: after the move the mover's own king would stand on an
                  // attacked square.
                  statusText = "Mat olursun!";
                }
              } else {

                statusText = "hatalı hamle.";
              }
              // Both a refusal and a played move restart the banner, so the new statusText slides
              // in from below.
              bannerY = -20;
              bannerTimer = 0;
            }
          }
        }
      }
    } else {
      // playMove runs on the coordinates as startSearch leaves them, and only if isValidMove
      // accepts them. The side flips around the check test work as after a human move.
      startSearch();
      searching = false;

      // The nested search rebuilt attackedSquares many times. They are rebuilt here for the side
      // to move, whose king and castling cases isValidMove reads.
      markAttackedSquares();
      if (isValidMove()) {
        playMove();
      }

      // The same double flip as after a human move checks the opponent's king and leaves
      // sideToMove unchanged. animateMove passes the turn when the slide ends.
      sideToMove = sideToMove == WHITE ? BLACK : WHITE;
      markAttackedSquares();
      if (isInCheck()) {
        if (!hasEscapeMove()) {
          if (sideToMove == WHITE) {
            statusText = "Siyah: ";
          } else {
            statusText = "Beyaz: ";
          }
          statusText += "Sah-Mat";
          checkmated = true;
        } else {
          statusText += " Sah!";
        }
      }
      sideToMove = sideToMove == WHITE ? BLACK : WHITE;
      // As after a human move, both squares are hidden until animateMove restores the piece. With
      // no move applied nothing slides, and the board stays as it is.
      if (animating) {
        board[selectedRow][selectedCol] = EMPTY;
        board[targetRow][targetCol] = EMPTY;
      }
      // Keys drive the next input. inputBlocked is not raised on this path.
      computerTurn = 0;
    }
  }

public boolean isSelectedCellEmpty() {
    if (board[selectedRow][selectedCol] == EMPTY) {
      return true;
    }
    return false;
  }

/**
 * Rows and columns must both lie in 0 to 7. Callers test this before indexing board or
 * attackedSquares with a stepped coordinate.
 */
protected boolean isInsideBoard(int row, int col) {
    if (row < 0 || row >= 8 || col < 0 ||
      col >= 8) {
      return false;
    }
    return true;
  }

    /**
     * Marks in attackedSquares every square attacked by the side that is not to move, always with the
     * value 1 that isInCheck looks for. This method only sets marks, so marks from an earlier call
     * survive unless clearAttackedSquares removes them.
     */
    protected void markAttackedSquares()
    {
        // Every mark is 1. isInCheck compares with 1, and the king and castling tests compare with
        // 0, treated as unmarked.
        int value = 1;
        int threat;
        // Clearing first means the marks describe only the current board and sideToMove.
        clearAttackedSquares();
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                // Each side scans only the other parity. When sideToMove equals WHITE only
                // even codes are scanned, otherwise only odd codes. isInCheck relies on this
                // pairing: it tests king 11 against the even attackers and king 12 against the odd
                // ones. EMPTY is even but matches no case.
                if (sideToMove == WHITE)
                {
                    if (board[x][y] % 2 == 0)
                    {
                        threat = board[x][y];
                    }
                    else
                    {
                        threat = EMPTY;
                    }
                }
                else
                {
                    if (board[x][y] % 2 == 1)
                    {
                        threat = board[x][y];
                    }
                    else
                    {
                        threat = EMPTY;
                    }
                }
                // threat is EMPTY for squares of the side to move, so only the opposing side's
                // pieces mark squares.
                switch (threat)
                {
                    case W_PAWN: // Pawn attacks upward
                        // Only the two forward diagonals are marked, empty or not, and the
                        // straight step never is. Example: a pawn on (6,4) marks (5,3) and (5,5).
                        if (isInsideBoard(x - 1, y + 1))
                        {
                            attackedSquares[x - 1][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y - 1))
                        {
                            attackedSquares[x - 1][y - 1] = value;
                        }
                        break;
                    case B_PAWN: // Pawn attacks downward
                        if (isInsideBoard(x + 1, y + 1))
                        {
                            attackedSquares[x + 1][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 1))
                        {
                            attackedSquares[x + 1][y - 1] = value;
                        }
                        break;
                    case W_KNIGHT:      // Knights
                    case B_KNIGHT:
                        // All eight L-shaped squares inside the board are marked, whatever stands
                        // on them, own pieces included.
                        if (isInsideBoard(x - 2, y - 1))
                        {
                            attackedSquares[x - 2][y - 1] = value;
                        }
                        if (isInsideBoard(x - 2, y + 1))
                        {
                            attackedSquares[x - 2][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y - 2))
                        {
                            attackedSquares[x - 1][y - 2] = value;
                        }
                        if (isInsideBoard(x - 1, y + 2))
                        {
                            attackedSquares[x - 1][y + 2] = value;
                        }
                        if (isInsideBoard(x + 2, y - 1))
                        {
                            attackedSquares[x + 2][y - 1] = value;
                        }
                        if (isInsideBoard(x + 2, y + 1))
                        {
                            attackedSquares[x + 2][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 2))
                        {
                            attackedSquares[x + 1][y - 2] = value;
                        }
                        if (isInsideBoard(x + 1, y + 2))
                        {
                            attackedSquares[x + 1][y + 2] = value;
                        }
                        break;
                    case W_BISHOP:      // Bishops
                    case B_BISHOP:
                    {
                        // TOP-LEFT
                        int dx;
                        int passedxy;
                        dx = x;
                        passedxy = y;
                        // The nested loops act as one ray. Both indexes step together in the inner
                        // body, and setting either one to its sentinel ends both loops. Example
                        // from (2,1): (1,0) is marked, then the step to (0,-1) lies outside and
                        // passedxy == -1 ends the ray.
                        while (dx > -1)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx - 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    // The square is marked before the occupancy test, so the first
                                    // piece on a ray is marked whatever its colour. A defended
                                    // piece therefore reads as attacked, and isValidMove will not
                                    // let a king take it.
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // TOP_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx - 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // BOTTOM-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx + 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // BOTTOM_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx + 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                    }
                    break;
                    case W_ROOK:
                    case B_ROOK:
                    case W_ROOK2:
                    case B_ROOK2:
                    {
                        //north
                        int dy;
                        int passedx;
                        dy = y;
                        passedx = x;
                        // The ray labelled north steps toward row 7. Example: a rook on (7,0)
                        // steps straight to row 8 and stops; south from there marks (6,0), finds
                        // the pawn and stops.
                        while (passedx < 8)
                        {
                            passedx = passedx + 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                attackedSquares[passedx][dy] = value;
                                if (board[passedx][dy] != EMPTY)
                                {
                                    passedx = 8;
                                }
                            }
                        }
                        //south
                        passedx = x;
                        while (passedx > -1)
                        {
                            passedx = passedx - 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                attackedSquares[passedx][dy] = value;
                                if (board[passedx][dy] != EMPTY)
                                {
                                    passedx = -1;
                                }
                            }
                        }
                        //east
                        int dx = x;
                        int passedy = y;
                        while (passedy < 8)
                        {
                            passedy = passedy + 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                attackedSquares[dx][passedy] = value;
                                if (board[dx][passedy] != EMPTY)
                                {
                                    passedy = 8;
                                }
                            }
                        }
                        //west
                        passedy = y;
                        while (passedy > -1)
                        {
                            passedy = passedy - 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                attackedSquares[dx][passedy] = value;
                                if (board[dx][passedy] != EMPTY)
                                {
                                    passedy = -1;
                                }
                            }
                        }
                    }
                    break;
                    // The queen marks the four bishop diagonals and then the four rook lines, each
                    // stopping at the first piece it marks.
                    case W_QUEEN:
                    case B_QUEEN:
                    {
                        // Vezir
                        int dx;
                        int passedxy;
                        int dy;
                        int passedx;
                        int passedy;
                        // TOP-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx - 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // TOP_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx - 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // BOTTOM-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx + 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // BOTTOM_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx + 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    attackedSquares[dx][passedxy] = value;
                                    if (board[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // Kale
                        //north
                        dy = y;
                        passedx = x;
                        while (passedx < 8)
                        {
                            passedx = passedx + 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                attackedSquares[passedx][dy] = value;
                                if (board[passedx][dy] != EMPTY)
                                {
                                    passedx = 8;
                                }
                            }
                        }
                        //south
                        passedx = x;
                        while (passedx > -1)
                        {
                            passedx = passedx - 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                attackedSquares[passedx][dy] = value;
                                if (board[passedx][dy] != EMPTY)
                                {
                                    passedx = -1;
                                }
                            }
                        }
                        //east
                        dx = x;
                        passedy = y;
                        while (passedy < 8)
                        {
                            passedy = passedy + 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                attackedSquares[dx][passedy] = value;
                                if (board[dx][passedy] != EMPTY)
                                {
                                    passedy = 8;
                                }
                            }
                        }
                        //west
                        passedy = y;
                        while (passedy > -1)
                        {
                            passedy = passedy - 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                attackedSquares[dx][passedy] = value;
                                if (board[dx][passedy] != EMPTY)
                                {
                                    passedy = -1;
                                }
                            }
                        }
                    }
                    break;
                    case W_KING:
                    case B_KING:
                        // The eight neighbours inside the board are marked. The opposing king's
                        // own moves are not filtered by these marks.
                        if (isInsideBoard(x - 1, y - 1))
                        {
                            attackedSquares[x - 1][y - 1] = value;
                        }
                        if (isInsideBoard(x - 1, y + 1))
                        {
                            attackedSquares[x - 1][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y))
                        {
                            attackedSquares[x - 1][y] = value;
                        }
                        if (isInsideBoard(x + 1, y))
                        {
                            attackedSquares[x + 1][y] = value;
                        }
                        if (isInsideBoard(x, y - 1))
                        {
                            attackedSquares[x][y - 1] = value;
                        }
                        if (isInsideBoard(x, y + 1))
                        {
                            attackedSquares[x][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 1))
                        {
                            attackedSquares[x + 1][y - 1] = value;
                        }
                        if (isInsideBoard(x + 1, y + 1))
                        {
                            attackedSquares[x + 1][y + 1] = value;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Call this only right after markAttackedSquares with the same sideToMove, since it reads the
     * marks that call left. inCheck stays true when the result is true and is cleared only after a
     * full scan finds no hit. A sideToMove that is neither WHITE nor BLACK never reports
     * check.
     */
    protected boolean isInCheck()
    {
        inCheck = true;
        for (int y = 0; y < 8; y++)
        {
            for (int x = 0; x < 8; x++)
            {
                // board is read as board[x][y], so x is the row here despite the loop order. Every
                // square is scanned either way, and only the king of the side to move is tested.
                if (sideToMove == WHITE)
                {
                    if (board[x][y] == W_KING && attackedSquares[x][y] == 1)
                    {
                        return true;
                    }
                }
                if (sideToMove == BLACK)
                {
                    if (board[x][y] == B_KING && attackedSquares[x][y] == 1)
                    {
                        return true;
                    }
                }
            }
        }
        inCheck = false;
        return false;
    }

    /**
     * Moves the piece at (fromRow, fromCol) onto (toRow, toCol) and remembers what stood
     * there. Only one capture is held, in a static field, so a nested move must save it first,
     * which moveStack does.
     */
    protected void applyMove()
    {
        // Example: (6,4) to (4,4) on the start board stores EMPTY in capturedPiece. undoMove then
        // puts the pawn back on (6,4) and EMPTY back on (4,4).
        capturedPiece = board[toRow][toCol];
        board[toRow][toCol] = board[fromRow][fromCol];
        board[fromRow][fromCol] = EMPTY;
    }

    protected void undoMove()
    {
        // An exact inverse of applyMove only while the five move fields are unchanged since that
        // call. It touches only the two squares they name.
        board[fromRow][fromCol] = board[toRow][toCol];
        board[toRow][toCol] = capturedPiece;
    }

    public int tryMove()                                       //AI OYUNU
    {
        int value;
        // With searching false the call only tests legality: the move is applied, the mover's
        // king is checked against the opponent's attacks, and the board is restored. A result of 1
        // means the move does not leave that king attacked. With searching true the move is also
        // searched and scored.
        if (searching)
        {
            // If the move leaves the mover's king attacked, it is undone and neither searched nor
            // scored. The method then falls through to the cutoff test at the end.
            applyMove();
            markAttackedSquares();
            if (isInCheck())
            {
                undoMove(); // Hareketi geri al, çünkü şah tehdit altında
            }
            else
            {
                // Level 3 recurses at depths 0 and 1, and level 2 only at depth 0. At level 1 the
                // test is false, so every root move is scored as a leaf and nothing reaches
                // moveStack[0].
                if (level > 1 && currentDepth < level - 1)
                {
                    // The row layout is from column, from row, target column, target row, captured
                    // code, and the restore below reads the same order. startSearch starts
                    // stackIndex at 1, so pushes use rows 1 through level-1 and row 0 only takes
                    // the best root move. Level 3 uses rows 1 and 2.
                    moveStack[stackIndex][0] = fromCol;
                    moveStack[stackIndex][1] = fromRow;
                    moveStack[stackIndex][2] = toCol;
                    moveStack[stackIndex][3] = toRow;
                    moveStack[stackIndex][4] = capturedPiece;
                    stackIndex = stackIndex + 1;
                    currentDepth = currentDepth + 1;
                    // The side alternates between WHITE and BLACK.
                    sideToMove = (sideToMove == WHITE) ? BLACK : WHITE;
                    // attackedSquares is rebuilt for the new side here. After hasEscapeMove returns, it
                    // no longer describes this position.
                    markAttackedSquares();
                    // hasEscapeMove is called for its side effect: each reply it generates goes
                    // back into tryMove at the deeper currentDepth. Its result is ignored. It
                    // stops early only when a nested tryMove reports a cutoff.
                    hasEscapeMove();
                    currentDepth = currentDepth - 1;
                    stackIndex = stackIndex - 1;
                    if (currentDepth == 0 && level == 3)
                    {
                        // At level 3, each root move's value is the lowest of its replies' best
                        // follow-ups, and alpha keeps the highest of these values. A bestScore
                        // still at 3000, meaning no reply was scored or a cutoff pinned it, leaves
                        // the choice unchanged. Example: alpha -2000 and bestScore 60 copy the
                        // move and set alpha to 60.
                        if (bestScore != 3000)
                        {
                            if (bestScore > alpha)
                            {
                                moveStack[0][0] = moveStack[1][0];
                                moveStack[0][1] = moveStack[1][1];
                                moveStack[0][2] = moveStack[1][2];
                                moveStack[0][3] = moveStack[1][3];
                                alpha = bestScore;
                            }
                        }
                        bestScore = 3000;
                    }
                    // At level 3, depth 1, bestLeafScore holds the best leaf score found under this
                    // move. If the root already has a score (alpha is not -2000) and this reply
                    // reaches no more than it, searchCutoff is raised as a cutoff signal and bestScore
                    // is pinned to 3000 so the root ignores the move. Otherwise bestScore keeps
                    // the smallest of these maxima. Example: alpha 40 and bestLeafScore 35 give a
                    // cutoff; bestLeafScore 50 with bestScore 3000 sets bestScore to 50.
                    if (currentDepth == 1 && level == 3)
                    {
                        if (alpha != -2000)
                        {

                            if (alpha >= bestLeafScore)
                            {
                                searchCutoff = true;
                                bestScore = 3000;
                            }
                        }
                        if (bestScore > bestLeafScore && !searchCutoff)
                        {
                            bestScore = bestLeafScore;
                        }

                        bestLeafScore = -2000;
                    }
                    if (currentDepth == 0 && level == 2)
                    {
                        // Level 2 works the other way round: bestScore is the highest leaf among
                        // the replies, scored for the replying side, and the root keeps the move
                        // with the lowest such value in alpha. Example: alpha 3000 and bestScore
                        // 40 copy the move, and a later move is kept only if its replies reach
                        // less than 40.
                        if (bestScore != -2000)
                        {
                            if (bestScore < alpha)
                            {
                                moveStack[0][0] = moveStack[1][0];
                                moveStack[0][1] = moveStack[1][1];
                                moveStack[0][2] = moveStack[1][2];
                                moveStack[0][3] = moveStack[1][3];
                                alpha = bestScore;
                            }
                        }
                        bestScore = -2000;
                    }
                    // The nested search overwrites the static fromRow, fromCol, toRow,
                    // toCol and capturedPiece with its own moves. This move must therefore be
                    // read back from its moveStack row before undoMove, or the wrong piece would
                    // be moved back.
                    fromCol = moveStack[stackIndex][0];
                    fromRow = moveStack[stackIndex][1];
                    toCol = moveStack[stackIndex][2];
                    toRow = moveStack[stackIndex][3];
                    capturedPiece = moveStack[stackIndex][4];
                    undoMove();
                    sideToMove = (sideToMove == WHITE) ? BLACK : WHITE;
                }

                else
                {
                    // The leaf marks the piece as moved before scoring, so evaluate's king penalty
                    // sees the move. It restores the flag only after undoMove, because
                    // applyPendingFlag finds the piece on its source square.
                    markPieceMoved();
                    value = evaluate();
                    // At the level 3 leaf, bestLeafScore keeps the largest leaf score. Depth 1 resets it
                    // to -2000 after each use.
                    if (level == 3)
                    {
                        if (value > bestLeafScore)
                        {
                            bestLeafScore = value;
                        }
                    }
                    // Level 2 leaf: once a reply reaches alpha, the best root value so far, this
                    // root move cannot be kept. searchCutoff then stops its other replies, and
                    // bestScore is pinned to -2000 so the root skips it. Example: alpha 40 and
                    // value 55 give a cutoff.
                    if (level == 2)
                    {

                        if (alpha != 3000)
                        {

                            if (alpha <= value)
                            {
                                searchCutoff = true;
                                bestScore = -2000;
                            }
                        }
                        if (value > bestScore && !searchCutoff)
                        {
                            bestScore = value;
                        }
                    }
                    undoMove();
                    applyPendingFlag();
                }
            }
            // Here searchCutoff is the cutoff signal. It is cleared before returning 1 so it does not
            // carry into the next call.
            if (searchCutoff)
            {
                searchCutoff = false;
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            applyMove();
            markAttackedSquares();
            // attackedSquares keeps the marks of the position after the move even though the board
            // is restored, so callers rebuild them before reading.
            if (!isInCheck())
            {
                undoMove();
                return 1;
            }
            else
            {
                undoMove();
                return 0;
            }
        }
    }

    /**
     * WHITE is a final 1, while BLACK above is a mutable 0. Sides are compared with these two
     * values throughout, and SIDE_WHITE and SIDE_BLACK are not used for this.
     */
    public static final int WHITE = 1;

    /**
     * The W_ and B_ names repeat the WHITE_ and BLACK_ codes above with the same values. W_ROOK2
     * and B_ROOK2 are the rooks that start in column 7.
     */
    public static final int W_PAWN = 1;
    public static final int B_PAWN = 2;
    public static final int W_KNIGHT = 3;
    public static final int B_KNIGHT = 4;
    public static final int W_BISHOP = 5;
    public static final int B_BISHOP = 6;
    public static final int W_ROOK = 7;
    public static final int B_ROOK = 8;
    public static final int W_QUEEN = 9;
    public static final int B_QUEEN = 10;
    public static final int W_KING = 11;
    public static final int B_KING = 12;
    public static final int W_ROOK2 = 13;
    public static final int B_ROOK2 = 14;

    /**
     * Moves are generated over int piece codes on board. Each pseudo-move is handed to
     * tryMove() through static fields rather than parameters.
     */
    // Tries every candidate move of the side to move; returns true as soon as
    // tryMove() accepts the move from (fromRow, fromCol) to (toRow, toCol).
    protected boolean hasEscapeMove() {
        moveCount = 0;
        // Squares are scanned row 0 to 7, and within each row column 0 to 7. The first candidate
        // that tryMove() accepts ends the method. Changing this order or the order of the
        // directions below changes which move is left in the static fields.
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                // When the side to move equals WHITE, only W_ piece codes generate moves.
                // Otherwise only B_ codes do. Squares holding the other colour or EMPTY match no
                // case and are skipped.
                if (sideToMove == WHITE) {
                    switch (board[row][col]) {
                        case W_PAWN:
                            fromCol = col;
                            fromRow = row;
                            // White pawns advance toward row 0. The forward square must be exactly
                            // EMPTY, because a pawn cannot capture straight ahead. isInsideBoard()
                            // is evaluated first, so && short-circuiting reads board only for
                            // coordinates it accepts.
                            if (isInsideBoard(row - 1, col) && board[row - 1][col] == EMPTY) {
                                toCol = col;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            // The two-step needs row 6 and both squares empty. Example from (6,4):
                            // (5,4) and (4,4) must both be EMPTY.
                            if (isInsideBoard(row - 2, col) && board[row - 2][col] == EMPTY && board[row - 1][col] == EMPTY && row == 6) {
                                toCol = col;
                                toRow = row - 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            // Captures also require a non-empty square, because % 2 == BLACK alone
                            // matches EMPTY as well as the even pieces.
                            if (isInsideBoard(row - 1, col + 1) && board[row - 1][col + 1] % 2 == BLACK && board[row - 1][col + 1] != EMPTY) {
                                toCol = col + 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col - 1) && board[row - 1][col - 1] % 2 == BLACK && board[row - 1][col - 1] != EMPTY) {
                                toCol = col - 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case W_KNIGHT:
                            // The origin is recorded once per piece. All eight knight targets
                            // below reuse it and change only toRow and toCol.
                            fromCol = col;
                            fromRow = row;
                            // Knight targets only need an even code, so both empty squares and
                            // even pieces are tried.
                            if (isInsideBoard(row - 2, col - 1) && board[row - 2][col - 1] % 2 == BLACK) {
                                toCol = col - 1;
                                toRow = row - 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 2, col + 1) && board[row - 2][col + 1] % 2 == BLACK) {
                                toCol = col + 1;
                                toRow = row - 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col - 2) && board[row - 1][col - 2] % 2 == BLACK) {
                                toCol = col - 2;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col + 2) && board[row - 1][col + 2] % 2 == BLACK) {
                                toCol = col + 2;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 2, col - 1) && board[row + 2][col - 1] % 2 == BLACK) {
                                toCol = col - 1;
                                toRow = row + 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 2, col + 1) && board[row + 2][col + 1] % 2 == BLACK) {
                                toCol = col + 1;
                                toRow = row + 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col - 2) && board[row + 1][col - 2] % 2 == BLACK) {
                                toCol = col - 2;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col + 2) && board[row + 1][col + 2] % 2 == BLACK) {
                                toCol = col + 2;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case W_BISHOP:
                            fromCol = col;
                            fromRow = row;
                            // These nested loops have no update clause. Both indexes step together
                            // inside the inner body, and a loop ends only when an index is forced
                            // to its sentinel (-1 or 8). Example from row 2, column 5: it tries
                            // (1,4), then (0,3), then reaches (-1,2). That square is rejected,
                            // rayRow == -1 pushes rayCol to -1, and both loops exit.
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow--;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        // An odd code ends the ray before it is tried. An even
                                        // code, EMPTY included, is tried, and a non-empty one ends
                                        // the ray after its try.
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = -1;
                                            rayCol = -1;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = -1;
                                                rayCol = -1;
                                            }
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            // This is the up-right diagonal: the row falls toward -1 and the
                            // column rises toward 8. Example from row 3, column 7: the first step
                            // gives column 8, which is rejected, and rayCol == 8 forces rayRow to -1.
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow--;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = -1;
                                            rayCol = 8;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = -1;
                                                rayCol = 8;
                                            }
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow++;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = 8;
                                            rayCol = -1;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = 8;
                                                rayCol = -1;
                                            }
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow++;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = 8;
                                            rayCol = 8;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = 8;
                                                rayCol = 8;
                                            }
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            break;
                        case W_ROOK:
                        case W_ROOK2:
                            fromCol = col;
                            fromRow = row;
                            // isInsideBoard() and board are both indexed as (row, column). This
                            // ray moves toward row 7, and stepping to 8 leaves it.
                            for (int rayCol = col, rayRow = row; rayRow < 8; ) {
                                rayRow++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    // A white piece ends the ray before it is tried. Setting rayRow to
                                    // 8 fails the loop condition.
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayRow = 8;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;

                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            for (int rayCol = col, rayRow = row; rayRow > -1; ) {
                                rayRow--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayRow = -1;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // The two row-wise rays follow the two column-wise ones. Each stops
                            // after trying the first even piece it meets.
                            for (int rayRow = row, rayCol = col; rayCol < 8; ) {
                                rayCol++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayCol = 8;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int rayCol = col, rayRow = row; rayCol > -1; ) {
                                rayCol--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayCol = -1;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            break;
                        // The queen runs the four bishop diagonals and then the four rook lines,
                        // in the same order as those pieces.
                        case W_QUEEN:
                            fromCol = col;
                            fromRow = row;
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow--;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = -1;
                                            rayCol = -1;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = -1;
                                                rayCol = -1;
                                            }
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow--;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = -1;
                                            rayCol = 8;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = -1;
                                                rayCol = 8;
                                            }
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow++;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = 8;
                                            rayCol = -1;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = 8;
                                                rayCol = -1;
                                            }
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow++;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] % 2 != BLACK) {
                                            rayRow = 8;
                                            rayCol = 8;
                                        } else {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] != EMPTY) {
                                                rayRow = 8;
                                                rayCol = 8;
                                            }
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            // These four straight rays follow the diagonals and use the same
                            // stopping rules as the rook's.
                            for (int rayCol = col, rayRow = row; rayRow < 8; ) {
                                rayRow++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayRow = 8;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int rayCol = col, rayRow = row; rayRow > -1; ) {
                                rayRow--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayRow = -1;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int rayRow = row, rayCol = col; rayCol < 8; ) {
                                rayCol++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayCol = 8;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            for (int rayCol = col, rayRow = row; rayCol > -1; ) {
                                rayCol--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] % 2 != BLACK) {
                                        rayCol = -1;

                                    } else {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        // King steps are tried in the order up-left, up-right, up, down, left,
                        // right, down-left, down-right. attackedSquares is not read here;
                        // tryMove's check test rejects a step into attack.
                        case W_KING:
                            fromCol = col;
                            fromRow = row;
                            if (isInsideBoard(row - 1, col - 1) && board[row - 1][col - 1] % 2 == BLACK) {
                                toCol = col - 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col + 1) && board[row - 1][col + 1] % 2 == BLACK) {
                                toCol = col + 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col) && board[row - 1][col] % 2 == BLACK) {
                                toCol = col;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col) && board[row + 1][col] % 2 == BLACK) {
                                toCol = col;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(row, col - 1) && board[row][col - 1] % 2 == BLACK) {
                                toCol = col - 1;
                                toRow = row;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row, col + 1) && board[row][col + 1] % 2 == BLACK) {
                                toCol = col + 1;
                                toRow = row;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(row + 1, col - 1) && board[row + 1][col - 1] % 2 == BLACK) {
                                toCol = col - 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col + 1) && board[row + 1][col + 1] % 2 == BLACK) {
                                toCol = col + 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            // rok is set just before the castling candidates are tried.
                            // This method does not clear it again, so it stays true after return
                            // whenever a king was reached.
                            rok = true;
                            // The castling squares are indexed without isInsideBoard(). Once the
                            // flag tests let evaluation reach them, kingside needs the king's
                            // column to be at most 5 and queenside at least 3, or the array access
                            // throws. Each side requires its rights flag and the king-moved flag
                            // to be false, and the squares between to be EMPTY in both board
                            // and attackedSquares.
                            if (true != false) {
                                //checking king-side castling;
                                if (whiteRightRookMoved == false && whiteKingMoved == false && board[row][col + 1] == EMPTY && board[row][col + 2] == EMPTY && attackedSquares[row][col + 1] == EMPTY && attackedSquares[row][col + 2] == EMPTY) {
                                    toCol = col + 2;
                                    toRow = row;
                                    if (tryMove() == 1) {
                                        return true;
                                    }
                                }

                                //checking queen-side castling;
                                if (whiteLeftRookMoved == false && whiteKingMoved == false && board[row][col - 1] == EMPTY && board[row][col - 2] == EMPTY && board[row][col - 3] == EMPTY && attackedSquares[row][col - 1] == EMPTY && attackedSquares[row][col - 2] == EMPTY && attackedSquares[row][col - 3] == EMPTY) {
                                    // On queenside castling the king's target is two columns
                                    // toward column 0, while three squares, up to col - 3, must
                                    // be empty.
                                    toCol = col - 2;
                                    toRow = row;
                                    if (tryMove() == 1) {
                                        return true;
                                    }
                                }
                            }

                            break;
                    }
                } else {
                    switch (board[row][col]) {
                        // Black pawns advance toward row 7, and the two-step is offered only from
                        // row 1. Diagonal captures need an odd code, which EMPTY never is.
                        case B_PAWN:
                            fromCol = col;
                            fromRow = row;
                            if (isInsideBoard(row + 1, col) && board[row + 1][col] == EMPTY) {
                                toCol = col;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 2, col) && board[row + 2][col] == EMPTY && board[row + 1][col] == EMPTY && row == 1) {
                                toCol = col;
                                toRow = row + 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col + 1) && board[row + 1][col + 1] % 2 == WHITE) {
                                toCol = col + 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col - 1) && board[row + 1][col - 1] % 2 == WHITE) {
                                toCol = col - 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        // On the black side, targets are written as EMPTY or odd, the counterpart
                        // of the even test used for white.
                        case B_KNIGHT:
                            fromCol = col;
                            fromRow = row;
                            if (isInsideBoard(row - 2, col - 1) && (board[row - 2][col - 1] == EMPTY || board[row - 2][col - 1] % 2 == WHITE)) {
                                toCol = col - 1;
                                toRow = row - 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 2, col + 1) && (board[row - 2][col + 1] == EMPTY || board[row - 2][col + 1] % 2 == WHITE)) {
                                toCol = col + 1;
                                toRow = row - 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col - 2) && (board[row - 1][col - 2] == EMPTY || board[row - 1][col - 2] % 2 == WHITE)) {
                                toCol = col - 2;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col + 2) && (board[row - 1][col + 2] == EMPTY || board[row - 1][col + 2] % 2 == WHITE)) {
                                toCol = col + 2;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 2, col - 1) && (board[row + 2][col - 1] == EMPTY || board[row + 2][col - 1] % 2 == WHITE)) {
                                toCol = col - 1;
                                toRow = row + 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 2, col + 1) && (board[row + 2][col + 1] == EMPTY || board[row + 2][col + 1] % 2 == WHITE)) {
                                toCol = col + 1;
                                toRow = row + 2;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col - 2) && (board[row + 1][col - 2] == EMPTY || board[row + 1][col - 2] % 2 == WHITE)) {
                                toCol = col - 2;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col + 2) && (board[row + 1][col + 2] == EMPTY || board[row + 1][col + 2] % 2 == WHITE)) {
                                toCol = col + 2;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        // A white piece is tried and then ends the ray. A black piece ends it
                        // untried.
                        case B_BISHOP:
                            fromCol = col;
                            fromRow = row;
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow--;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = -1;
                                                rayCol = -1;
                                            }
                                        } else {
                                            rayRow = -1;
                                            rayCol = -1;
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow--;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = -1;
                                                rayCol = 8;
                                            }
                                        } else {
                                            rayRow = -1;
                                            rayCol = 8;
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow++;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = 8;
                                                rayCol = -1;
                                            }
                                        } else {
                                            rayRow = 8;
                                            rayCol = -1;
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow++;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = 8;
                                                rayCol = 8;
                                            }
                                        } else {
                                            rayRow = 8;
                                            rayCol = 8;
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            break;
                        // A black rook stops a ray after trying a white piece and before a black
                        // one, by breaking out of that ray's loop.
                        case B_ROOK:
                        case B_ROOK2:
                            fromCol = col;
                            fromRow = row;
                            for (int rayCol = col, rayRow = row; rayRow < 8; ) {
                                rayRow++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;

                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            for (int rayCol = col, rayRow = row; rayRow > -1; ) {
                                rayRow--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;

                                        if (tryMove() == 1) {
                                            return true;
                                        }

                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int rayRow = row, rayCol = col; rayCol < 8; ) {
                                rayCol++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int rayRow = row, rayCol = col; rayCol > -1; ) {
                                rayCol--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            break;
                        // The black queen's eight rays follow the bishop's four diagonals and then
                        // the rook's four lines.
                        case B_QUEEN:
                            fromCol = col;
                            fromRow = row;
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow--;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = -1;
                                                rayCol = -1;
                                            }
                                        } else {
                                            rayRow = -1;
                                            rayCol = -1;
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow > -1; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow--;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = -1;
                                                rayCol = -1;
                                            }
                                        } else {
                                            rayRow = -1;
                                            rayCol = 8;
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = -1;
                                    }
                                    if (rayRow == -1) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol > -1; ) {
                                    rayRow++;
                                    rayCol--;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = 8;
                                                rayCol = -1;
                                            }
                                        } else {
                                            rayRow = 8;
                                            rayCol = -1;
                                        }
                                    }
                                    if (rayCol == -1) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = -1;
                                    }
                                }
                            }
                            for (int rayRow = row; rayRow < 8; ) {
                                for (int rayCol = col; rayCol < 8; ) {
                                    rayRow++;
                                    rayCol++;
                                    if (isInsideBoard(rayRow, rayCol)) {
                                        if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                            toCol = rayCol;
                                            toRow = rayRow;
                                            if (tryMove() == 1) {
                                                return true;
                                            }
                                            if (board[rayRow][rayCol] % 2 == WHITE) {
                                                rayRow = 8;
                                                rayCol = 8;
                                            }
                                        } else {
                                            rayRow = 8;
                                            rayCol = 8;
                                        }
                                    }
                                    if (rayCol == 8) {
                                        rayRow = 8;
                                    }
                                    if (rayRow == 8) {
                                        rayCol = 8;
                                    }
                                }
                            }
                            for (int rayCol = col, rayRow = row; rayRow < 8; ) {
                                rayRow++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;

                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            for (int rayCol = col, rayRow = row; rayRow > -1; ) {
                                rayRow--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;

                                        if (tryMove() == 1) {
                                            return true;
                                        }

                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int rayRow = row, rayCol = col; rayCol < 8; ) {
                                rayCol++;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int rayRow = row, rayCol = col; rayCol > -1; ) {
                                rayCol--;
                                if (isInsideBoard(rayRow, rayCol)) {
                                    if (board[rayRow][rayCol] == EMPTY || board[rayRow][rayCol] % 2 == WHITE) {
                                        toCol = rayCol;
                                        toRow = rayRow;
                                        if (tryMove() == 1) {
                                            return true;
                                        }
                                        if (board[rayRow][rayCol] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            break;
                        // The black king's steps follow the same order as the white king's and are
                        // also filtered only by tryMove.
                        case B_KING:
                            fromCol = col;
                            fromRow = row;
                            if (isInsideBoard(row - 1, col - 1) && (board[row - 1][col - 1] == EMPTY || board[row - 1][col - 1] % 2 == WHITE)) {
                                toCol = col - 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col + 1) && (board[row - 1][col + 1] == EMPTY || board[row - 1][col + 1] % 2 == WHITE)) {
                                toCol = col + 1;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row - 1, col) && (board[row - 1][col] == EMPTY || board[row - 1][col] % 2 == WHITE)) {
                                toCol = col;
                                toRow = row - 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col) && (board[row + 1][col] == EMPTY || board[row + 1][col] % 2 == WHITE)) {
                                toCol = col;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(row, col - 1) && (board[row][col - 1] == EMPTY || board[row][col - 1] % 2 == WHITE)) {
                                toCol = col - 1;
                                toRow = row;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row, col + 1) && (board[row][col + 1] == EMPTY || board[row][col + 1] % 2 == WHITE)) {
                                toCol = col + 1;
                                toRow = row;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(row + 1, col - 1) && (board[row + 1][col - 1] == EMPTY || board[row + 1][col - 1] % 2 == WHITE)) {
                                toCol = col - 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(row + 1, col + 1) && (board[row + 1][col + 1] == EMPTY || board[row + 1][col + 1] % 2 == WHITE)) {
                                toCol = col + 1;
                                toRow = row + 1;
                                if (tryMove() == 1) {
                                    return true;
                                }
                            }

                            // Same as for white: rok is set before the black castling
                            // candidates and is left set.
                            rok = true;
                            if (true != false) {
                                //checking king-side castling;
                                if (blackRightRookMoved == false && blackKingMoved == false && board[row][col + 1] == EMPTY && board[row][col + 2] == EMPTY && attackedSquares[row][col + 1] == EMPTY && attackedSquares[row][col + 2] == EMPTY) {
                                    toCol = col + 2;
                                    toRow = row;
                                    if (tryMove() == 1) {
                                        return true;
                                    }
                                }

                                //checking queen-side castling;
                                if (blackLeftRookMoved == false && blackKingMoved == false && board[row][col - 1] == EMPTY && board[row][col - 2] == EMPTY && board[row][col - 3] == EMPTY && attackedSquares[row][col - 1] == EMPTY && attackedSquares[row][col - 2] == EMPTY && attackedSquares[row][col - 3] == EMPTY) {
                                    toCol = col - 2;
                                    toRow = row;
                                    if (tryMove() == 1) {
                                        return true;
                                    }
                                }
                            }

                            break;
                    }
                }
            }
        }

        // Reached only when no candidate was accepted. This includes the case where the side being
        // generated has no pieces on board.
        return false;
    }
  /**
   * Castling rights. isValidMove and markPieceMoved set them, applyPendingFlag restores them after
   * a scored leaf, and packState stores them as bits. The "Left" rooks are codes 7 and 8 (column
   * 0) and the "Right" rooks codes 13 and 14 (column 7).
   */
  public static boolean whiteLeftRookMoved;
  public static boolean whiteRightRookMoved;
  public static boolean blackLeftRookMoved;
  public static boolean blackRightRookMoved;
  public static boolean whiteKingMoved;
  public static boolean blackKingMoved;
  /**
   * Only markPieceMoved raises these counts, and applyPendingFlag puts the old value back after
   * each scored leaf. evaluate's king penalty applies while a colour's counts are both under 2.
   */
  public static int whiteKnightMoveCount;
  public static int whiteBishopMoveCount;
  public static int blackKnightMoveCount;
  public static int blackBishopMoveCount;
  /**
   * A one-slot save for markPieceMoved. Each leaf pairs one markPieceMoved with one
   * applyPendingFlag around the same move, so the slot is not overwritten in between.
   */
  public static int previousMoveCount;
  public static boolean previousMovedFlag;
  public static int moveIndex;
  public static boolean moveCompleted = false;
  public static final int CMD_Q = 4;

  /**
   * Judges the move from the selected square to the target square by the rules of the piece on the
   * selected square. An empty source gives false, and the mover's own king safety is left to
   * tryMove.
   */
  protected boolean isValidMove()
  {
    boolean isValidMove = false;
    // This is not a pure test: a valid rook move sets that rook's moved flag, a valid king move
    // sets the king's flag, and a valid castling move already shifts the rook on board.
    switch(board[selectedRow][selectedCol])
    {
      // A white pawn moves toward row 0: two squares from row 6 over two empty squares, one square
      // onto an empty square, or one diagonal onto a non-empty even piece.
      case W_PAWN: // White pawn
              // First possible pawn move
              if(selectedRow - targetRow == 2 && selectedCol - targetCol == 0 && selectedRow == 6 &&  board[targetRow][targetCol] == EMPTY && board[targetRow+1][targetCol] == EMPTY) 
                isValidMove = true;
              // Second possible pawn move (1 ahead)
              if(selectedRow - targetRow == 1 && selectedCol - targetCol == 0 && board[targetRow][targetCol] == EMPTY)
                isValidMove = true;
              // pawn strike
              if(selectedRow - targetRow == 1 && (selectedCol - targetCol == 1 || selectedCol - targetCol == -1) && board[targetRow][targetCol] % 2 == 0 && board[targetRow][targetCol] != EMPTY)
                isValidMove = true;
        break;
    
      // A black pawn mirrors this toward row 7, starting its two-step from row 1. A diagonal needs
      // an odd code, so EMPTY is refused.
      case B_PAWN: // Black pawn
              // First possible pawn move
              if (selectedRow - targetRow == -2 && selectedCol - targetCol == 0 && selectedRow == 1 && board[targetRow][targetCol] == EMPTY && board[targetRow-1][targetCol] == EMPTY)
                isValidMove = true;
              // Second possible pawn move (1 ahead)
              if(selectedRow - targetRow == -1 && selectedCol - targetCol == 0 && board[targetRow][targetCol] == EMPTY)
                isValidMove = true;
              // pawn strike
              if(selectedRow - targetRow == -1 && (selectedCol - targetCol == 1 || selectedCol - targetCol == -1) && board[targetRow][targetCol] % 2 != 0)
                isValidMove = true;
        break;
        
      // dc² + dr² equals 5 only for (1,2) and (2,1) steps. For example, (7,1) to (5,2) gives 1 +
      // 4.
      case W_KNIGHT: // White knight
              if((selectedCol - targetCol)*(selectedCol - targetCol) + (selectedRow - targetRow)*(selectedRow - targetRow) == 5 && board[targetRow][targetCol] % 2 == 0)
                isValidMove = true;
        break;

      case B_KNIGHT: // Black knight
              if((selectedCol - targetCol)*(selectedCol - targetCol) + (selectedRow - targetRow)*(selectedRow - targetRow) == 5 && (board[targetRow][targetCol] % 2 != 0 || board[targetRow][targetCol] == EMPTY))
                isValidMove = true;
        break;

      // walkRow, walkCol and preventMoveDiag are declared here and reused by later cases. This is
      // legal because a switch body is one scope, and each later case assigns them before use.
      case W_BISHOP: // White bishop
              int walkRow = selectedRow, walkCol = selectedCol;
              boolean preventMoveDiag = false;
              // Example: (7,2) to (5,4) has equal squares 4 and 4, so it is diagonal. The walk
              // reaches (6,3), which holds a pawn on the start board, so the move is refused.
              if((selectedCol - targetCol)*(selectedCol - targetCol) == (selectedRow - targetRow)*(selectedRow - targetRow))
              while(walkCol != targetCol  && walkRow != targetRow)
              {
                if(selectedCol - targetCol > 0) walkCol--; else walkCol++;
                if(selectedRow - targetRow > 0) walkRow--; else walkRow++;
                // On a true diagonal the walk stops on the target square itself. There the bishop
                // refuses an odd piece and accepts an empty square or an even piece.
                if(walkCol == targetCol  || walkRow == targetRow ) 
                {
                  if(board[walkRow][walkCol] % 2 != 0) preventMoveDiag = true;
                  break; 
                }
                if(board[walkRow][walkCol] != EMPTY) preventMoveDiag = true;
              } 
              else preventMoveDiag = true;
              if(preventMoveDiag == false) isValidMove = true;
        break;

      case B_BISHOP: // Black bishop
              walkRow = selectedRow; walkCol = selectedCol;
              preventMoveDiag = false;
              if((selectedCol - targetCol)*(selectedCol - targetCol) == (selectedRow - targetRow)*(selectedRow - targetRow))
              while(walkCol != targetCol  && walkRow != targetRow )
              {
                if(selectedCol - targetCol > 0) walkCol--; else walkCol++;
                if(selectedRow - targetRow > 0) walkRow--; else walkRow++;
                if(walkCol == targetCol  || walkRow == targetRow ) 
                {
                  if(board[walkRow][walkCol] % 2 == 0 && board[walkRow][walkCol] != EMPTY) preventMoveDiag = true;
                  break; 
                }
                if(board[walkRow][walkCol] != EMPTY) preventMoveDiag = true;
              } 
              else preventMoveDiag = true;
              if(preventMoveDiag == false) isValidMove = true;
        break;

      case W_ROOK: // White tower
      case W_ROOK2:
              boolean preventMove = false;
              walkRow = selectedRow; walkCol = selectedCol;

              // A straight line is required. The walk steps one square at a time toward the target
              // and refuses the move if a square before it is occupied or the target holds an odd
              // piece. Example: (7,0) to (4,0) meets the pawn on (6,0).
              if(selectedCol - targetCol == 0 || selectedRow - targetRow == 0)
              while(walkCol != targetCol  || walkRow != targetRow )
              {
                if(walkCol != targetCol ){if(selectedCol - targetCol > 0 ) walkCol--; if(selectedCol - targetCol < 0) walkCol++;}
                if(walkRow != targetRow ){if(selectedRow - targetRow > 0 ) walkRow--; if(selectedRow - targetRow < 0) walkRow++;}
                if(walkCol == targetCol  && walkRow == targetRow) 
                { if(board[walkRow][walkCol] % 2 != 0) preventMove = true; break; }
                else if(board[walkRow][walkCol] != EMPTY) preventMove = true;
              } 
              else preventMove = true;
              if(!preventMove) {
                isValidMove = true;
                // Code 7 is the column-0 rook and sets whiteLeftRookMoved. Code 13 sets
                // whiteRightRookMoved.
                if (board[selectedRow][selectedCol] == W_ROOK) 
                  whiteLeftRookMoved = true; else whiteRightRookMoved = true;
              }
        break;

      case B_ROOK: // Black tower
      case B_ROOK2:
              preventMove = false;
              walkRow = selectedRow; walkCol = selectedCol;

              if(selectedCol - targetCol == 0 || selectedRow - targetRow == 0)
              while(walkCol != targetCol  || walkRow != targetRow )
              {
                if(walkCol != targetCol ){if(selectedCol - targetCol > 0 ) walkCol--; if(selectedCol - targetCol < 0) walkCol++;}
                if(walkRow != targetRow ){if(selectedRow - targetRow > 0 ) walkRow--; if(selectedRow - targetRow < 0) walkRow++;}
                if(walkCol == targetCol  && walkRow == targetRow) 
                { if(board[walkRow][walkCol] % 2 == 0 && board[walkRow][walkCol] != EMPTY) preventMove = true; break; }
                else if(board[walkRow][walkCol] != EMPTY) preventMove = true;
              } 
              else preventMove = true;
              if(!preventMove) {
                isValidMove = true;
                if (board[selectedRow][selectedCol] == B_ROOK) 
                  blackLeftRookMoved = true; else blackRightRookMoved = true;
              }
        break;

      // The queen walks diagonally when the move is diagonal and straight when it is straight,
      // with the same end and blocking rules as the bishop and rook. Any other shape is refused.
      case W_QUEEN: // White Queen
              preventMove = false;
              walkRow = selectedRow; walkCol = selectedCol;
              if((selectedCol - targetCol)*(selectedCol - targetCol) == (selectedRow - targetRow)*(selectedRow - targetRow))
              while(walkCol != targetCol  && walkRow != targetRow)
              {
                if(selectedCol - targetCol > 0) walkCol--; else walkCol++;
                if(selectedRow - targetRow > 0) walkRow--; else walkRow++;
                if(walkCol == targetCol  || walkRow == targetRow ) 
                {
                  if(board[walkRow][walkCol] % 2 != 0) preventMove = true;
                  break; 
                }
                if(board[walkRow][walkCol] != EMPTY) preventMove = true;
              } 
              else 
                if(selectedCol - targetCol == 0 || selectedRow - targetRow == 0)
                while(walkCol != targetCol  || walkRow != targetRow )
                {
                  if(walkCol != targetCol ){if(selectedCol - targetCol > 0 ) walkCol--; if(selectedCol - targetCol < 0) walkCol++;}
                  if(walkRow != targetRow ){if(selectedRow - targetRow > 0 ) walkRow--; if(selectedRow - targetRow < 0) walkRow++;}
                  if(walkCol == targetCol  && walkRow == targetRow) 
                  { if(board[walkRow][walkCol] % 2 != 0) preventMove = true; break; }
                  else if(board[walkRow][walkCol] != EMPTY) preventMove = true;
                } 
                else preventMove = true;
              if(preventMove == false) isValidMove = true;
        break;

      case B_QUEEN: // Black Queen
              preventMove = false;
              walkRow = selectedRow; walkCol = selectedCol;
              if((selectedCol - targetCol)*(selectedCol - targetCol) == (selectedRow - targetRow)*(selectedRow - targetRow))
              while(walkCol != targetCol  && walkRow != targetRow)
              {
                if(selectedCol - targetCol > 0) walkCol--; else walkCol++;
                if(selectedRow - targetRow > 0) walkRow--; else walkRow++;
                if(walkCol == targetCol  || walkRow == targetRow ) 
                {
                  if(board[walkRow][walkCol] % 2 == 0 && board[walkRow][walkCol] != EMPTY) preventMove = true;
                  break; 
                }
                if(board[walkRow][walkCol] != EMPTY) preventMove = true;
              } 
              else
                if(selectedCol - targetCol == 0 || selectedRow - targetRow == 0)
                while(walkCol != targetCol  || walkRow != targetRow )
                {
                  if(walkCol != targetCol ){if(selectedCol - targetCol > 0 ) walkCol--; if(selectedCol - targetCol < 0) walkCol++;}
                  if(walkRow != targetRow ){if(selectedRow - targetRow > 0 ) walkRow--; if(selectedRow - targetRow < 0) walkRow++;}
                  if(walkCol == targetCol  && walkRow == targetRow) 
                  { if(board[walkRow][walkCol] % 2 == 0 && board[walkRow][walkCol] != EMPTY) preventMove = true; break; }
                  else if(board[walkRow][walkCol] != EMPTY) preventMove = true;
                } 
                else preventMove = true;
              if(preventMove == false) isValidMove = true;
        break;

      case W_KING: //WHITE KING
              // Each of the eight one-step moves needs a target that is empty or black and has a 0
              // in attackedSquares[][].
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == 1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == -1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 0 && targetRow - selectedRow == 1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 0 && targetRow - selectedRow == -1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == -1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == 1 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == 0 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == 0 && board[targetRow][targetCol] % 2 == 0 && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
                // casling white
              if(targetCol - selectedCol == 2 && targetRow - selectedRow == 0 && whiteRightRookMoved == false && whiteKingMoved == false && board[selectedRow][selectedCol+1] == EMPTY && board[targetRow][targetCol] == EMPTY && attackedSquares[selectedRow][selectedCol+1] == 0 && attackedSquares[targetRow][targetCol] == 0)
              {                                                                                     // king side white casling
                // Accepting kingside castling already moves the column-7 rook (code 13) to column
                // 5 of row 7. The king moves later through playMove. Example: king (7,4) to (7,6)
                // leaves the rook on (7,5).
                isValidMove = true;
                board[7][5] = W_ROOK2;
                board[7][7] = EMPTY;
              }
              if(targetCol - selectedCol == -2 && targetRow - selectedRow == 0 && whiteLeftRookMoved == false && whiteKingMoved == false && board[selectedRow][selectedCol-1] == EMPTY && board[targetRow][targetCol] == EMPTY && board[targetRow][targetCol - 1] == EMPTY && attackedSquares[selectedRow][selectedCol-1] == 0 && attackedSquares[targetRow][targetCol] == 0 && attackedSquares[targetRow][targetCol -1] == 0)
              {                                                                                     // queen side white casling
                // Queenside castling moves the column-0 rook (code 7) to column 3 of row 7. For a
                // king on column 4, columns 3, 2 and 1 must be empty and unmarked.
                isValidMove = true;
                board[7][3] = W_ROOK;
                board[7][0] = EMPTY;
              }
              // Any accepted king move, castling or not, ends both castling options for white.
              if(isValidMove) whiteKingMoved = true;

        break;

      case B_KING: // BLACK KING
              // A black king's target must be empty or hold a white (odd) piece, and must not be
              // marked in attackedSquares[][].
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == 1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == -1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 0 && targetRow - selectedRow == 1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 0 && targetRow - selectedRow == -1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == -1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == 1 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == 1 && targetRow - selectedRow == 0 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;
              if(targetCol - selectedCol == -1 && targetRow - selectedRow == 0 && (board[targetRow][targetCol] == EMPTY || board[targetRow][targetCol] % 2 == 1) && attackedSquares[targetRow][targetCol] == 0)
              isValidMove = true;

                // casling black
              if(targetCol - selectedCol == 2 && targetRow - selectedRow == 0 && blackKingMoved == false && blackRightRookMoved == false && board[selectedRow][selectedCol+1] == EMPTY && board[targetRow][targetCol] == EMPTY && attackedSquares[selectedRow][selectedCol+1] == 0 && attackedSquares[targetRow][targetCol] == 0)
              {                                                                                     // king side black casling
                // The even side's kingside castling moves its column-7 rook (code 14) from (0,7)
                // to (0,5).
                isValidMove = true;
                board[0][5] = B_ROOK2;
                board[0][7] = EMPTY;
              }
              if( targetCol - selectedCol == -2 && targetRow - selectedRow == 0 && blackLeftRookMoved == false && blackKingMoved == false && board[selectedRow][selectedCol-1] == EMPTY && board[targetRow][targetCol] == EMPTY && board[targetRow][targetCol - 1] == EMPTY && attackedSquares[selectedRow][selectedCol-1] == 0 && attackedSquares[targetRow][targetCol] == 0 && attackedSquares[targetRow][targetCol -1] == 0)
              {                                                                                     // queen side black casling
                // The even side's queenside castling moves its column-0 rook (code 8) from (0,0)
                // to (0,3).
                isValidMove = true;
                board[0][3] = B_ROOK;
                board[0][0] = EMPTY;
              }
              if(isValidMove) blackKingMoved = true;
        break;
    }
  // Only the switch case that matches the source code can set the result. Later ifs in a case may
  // set it too, but nothing sets it back to false.
  return isValidMove;
  }


  protected void updateStatus()
  {
    // The status line names the side to move by comparing sideToMove with WHITE.
    if (sideToMove == WHITE) statusText = "Beyaz oynuyor"; else statusText = "Siyah oynuyor";
  }

 
  /**
   * The game's setup step, run by runState on the first STATE_GAME frame after its flag was
   * cleared.
   */
  protected void startNewGame()
  {
    // A pending restart goes through unpackState() and skips the setup below. The resets after this
    // block run either way.
    if (resumeSavedGame) { unpackState(); resumeSavedGame = false; } else 
    {
      resetBoard();
      sideToMove = WHITE;
      // the computer moves first unless the player has white
      if (playerColor == WHITE && gameMode == MODE_SINGLE_PLAYER)
      { computerTurn = 0; } 
      else { computerTurn = 1; inputBlocked = 1; }
      // Two-player mode forces computerTurn back to 0, but inputBlocked may already be 1 from the
      // branch above. It then stays blocked until drawBoard sees bannerY above 21.
      if (gameMode == MODE_TWO_PLAYER) computerTurn = 0;
      checkmated = false;
      // The cursor starts on (6,4), the odd pawn in column 4 of the start board.
      selectedCol = 4;
      selectedRow = 6;
    }
    // Slide, selection, banner, check and promotion state are cleared even for a resumed game,
    // whose saved fields do not include them.
    animStep = 0;
    animating = false;
    moveCompleted = false;
    selectionStep = 1;
    // drawBoard clears inputBlocked only once bannerY exceeds 21, so the counter must climb
    // from -20 past 21 first.
    bannerY = -20;
    bannerTimer = 0;
    inCheck = false;
    promotionPending = false;
    moveCount = 0;
    updateStatus();
  }

  
  /**
   * One game frame: handle the pause keys, draw the board, highlights, pieces and banner, read
   * input, then advance any slide.
   */
  protected void drawBoard()
  {
    // While the menu is open, every frame switches to STATE_PAUSE_MENU.
    if(menuOpen) setState(STATE_PAUSE_MENU, false);
    // The menu waits for a slide to end, since both squares of the move are empty until then.
    if (!animating && (isSoftKeyLeft() || isSoftKeyRight())) 
    {
      clearKeys();
      menuOpen = true;
      setState(STATE_PAUSE_MENU, false);
      refresh();
    }

    // The background is redrawn each frame, so everything else is drawn again on top of it.
    graphics.drawImage(getImage("gamebg"), 0, 0, ANCHOR_TOP_LEFT);
    // Squares are 11 pixels, with the board's top-left corner at (17, 3): column 4, row 6 draws at
    // (61, 69).
    if (selectionStep == 1)
      graphics.drawImage(getImage("highlight"), BOARD_OFFSET + CELL_SIZE * selectedCol, BOARD_OFFSET_Y + CELL_SIZE * selectedRow, ANCHOR_TOP_LEFT);
    else
    {
      // Targets are drawn only when no animation runs. The list is read from index 1, stopping at
      // the -1 end mark or at the end of the list.
      if (!animating)
        for (int i1 = 1; i1 < moveTargets.length && moveTargets[i1][0] != -1; i1++)
          graphics.drawImage(getImage("highlight1"), BOARD_OFFSET + CELL_SIZE * moveTargets[i1][0], BOARD_OFFSET_Y + CELL_SIZE * moveTargets[i1][1], ANCHOR_TOP_LEFT);
      graphics.drawImage(getImage("highlight"), BOARD_OFFSET + CELL_SIZE * selectedCol, BOARD_OFFSET_Y + CELL_SIZE * selectedRow, ANCHOR_TOP_LEFT);
      graphics.drawImage(getImage("highlight"), BOARD_OFFSET + CELL_SIZE * targetCol, BOARD_OFFSET_Y + CELL_SIZE * targetRow, ANCHOR_TOP_LEFT);
    }
    // Pieces are drawn after the highlights so that they sit on top, and the banner is drawn last.
    drawPieces();
    drawTurnBanner();
    
    // Input is read only with no delay block, no game over and no animation. animStep is
    // reset only on the next line, so the frame right after an animation ends also skips input.
    if(inputBlocked == 0 && !checkmated && !animating && animStep == 0) handleInput();
    // animateMove runs after handleInput, so a move chosen this frame starts sliding in the same
    // frame.
    if(animating) animateMove(); else animStep = 0;
    // After the game ends, any key returns to the main menu.
    if(checkmated && anyKeyPressed()) 
      { setState(STATE_MAIN_MENU, true); clearKeys(); }
    // Input unblocks only once the banner has settled above 21. After a human move, the computer
    // therefore waits for the banner slide as well as the piece slide.
    if(bannerY > 21) inputBlocked = 0;
  }

  /**
   * Reads the piece now on toRow/toCol, so call it after the piece reaches its
   * destination. The prior count or flag goes into a single slot that each call overwrites. Pawns,
   * queens and empty squares (codes 1, 2, 9, 10 and 0) change nothing. Both knights of a colour
   * share one count, and so do both bishops.
   */
  protected void markPieceMoved() {
    // remembers the piece's previous state, then marks it as moved
    switch(board[toRow][toCol])
    {
      // Knights and bishops only count moves. Rooks and kings set a flag after saving its old
      // value.
      case W_KNIGHT:
        previousMoveCount = whiteKnightMoveCount;
        whiteKnightMoveCount++;
        break;
      case B_KNIGHT:
        previousMoveCount = blackKnightMoveCount;
        blackKnightMoveCount++;
        break;
      case W_BISHOP:
        previousMoveCount = whiteBishopMoveCount;
        whiteBishopMoveCount++;
        break;
      case B_BISHOP:
        previousMoveCount = blackBishopMoveCount;
        blackBishopMoveCount++;
        break;
      case W_ROOK:
        previousMovedFlag = whiteLeftRookMoved;
        whiteLeftRookMoved = true;
        break;
      case B_ROOK:
        previousMovedFlag = blackLeftRookMoved;
        blackLeftRookMoved = true;
        break;
      case W_KING:
        previousMovedFlag = whiteKingMoved;
        whiteKingMoved = true;
        break;
      case B_KING:
        previousMovedFlag = blackKingMoved;
        blackKingMoved = true;
        break;
      case W_ROOK2:
        previousMovedFlag = whiteRightRookMoved;
        whiteRightRookMoved = true;
        break;
      case B_ROOK2:
        previousMovedFlag = blackRightRookMoved;
        blackRightRookMoved = true;
        break;
    }
  }

  /**
   * Called after undoMove, when the piece is back on its source square. Its code selects the field
   * that gets the saved value.
   */
  protected void applyPendingFlag() {
    // The piece code on the source square selects the field that gets the pending value. Codes 3
    // to 6 take previousMoveCount, the other listed codes take previousMovedFlag, and any other code changes
    // nothing.
    switch (board[fromRow][fromCol]) {
      case W_KNIGHT: whiteKnightMoveCount = previousMoveCount; break;
      case B_KNIGHT: blackKnightMoveCount = previousMoveCount; break;
      case W_BISHOP: whiteBishopMoveCount = previousMoveCount; break;
      case B_BISHOP: blackBishopMoveCount = previousMoveCount; break;
      case W_ROOK: whiteLeftRookMoved = previousMovedFlag; break;
      case B_ROOK: blackLeftRookMoved = previousMovedFlag; break;
      case W_KING: whiteKingMoved = previousMovedFlag; break;
      case B_KING: blackKingMoved = previousMovedFlag; break;
      case W_ROOK2: whiteRightRookMoved = previousMovedFlag; break;
      case B_ROOK2: blackRightRookMoved = previousMovedFlag; break;
      default: break;
    }
  }

  /**
   * Scores the board for the side to move: material plus table bonuses, minus pawn and king
   * penalties, returned as the mover's total minus the other side's. It flips sideToMove twice and
   * rebuilds attackedSquares in between, so on return the marks hold the attacks of the side to
   * move, not of its opponent.
   */
  protected int evaluate() {
    int blackTotal = 0;
    int whiteTotal = 0;
    int whitePawns = 0;
    int blackPawns = 0;
    // The first pass reads the marks that the caller built for the side to move, which are the
    // opponent's attacks.
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        // material values
        switch (board[outer][inner]) {
          // On the start board each side totals 8×100 + 2×350 + 2×320 + 2×500 + 900 + 1200 = 5240
          // before bonuses.
          case W_PAWN: whiteTotal += 100; break;
          case B_PAWN: blackTotal += 100; break;
          case W_KNIGHT: whiteTotal += 350; break;
          case B_KNIGHT: blackTotal += 350; break;
          case W_BISHOP: whiteTotal += 320; break;
          case B_BISHOP: blackTotal += 320; break;
          case W_ROOK: case W_ROOK2: whiteTotal += 500; break;
          case B_ROOK: case B_ROOK2: blackTotal += 500; break;
          case W_QUEEN: whiteTotal += 900; break;
          case B_QUEEN: blackTotal += 900; break;
          case W_KING: whiteTotal += 1200; break;
          case B_KING: blackTotal += 1200; break;
          default: break;
        }
        // positional bonuses
        switch (board[outer][inner]) {
          // Rooks and queens get no table bonus. The tables are read at [row][column] for both
          // colours.
          case B_PAWN: blackTotal += pawnTable[outer][inner]; break;
          case B_KNIGHT: blackTotal += knightTable[outer][inner]; break;
          case B_BISHOP: blackTotal += bishopTable[outer][inner]; break;
          case B_KING: blackTotal += kingTable[outer][inner]; break;
          default: break;
        }
        switch (board[outer][inner]) {
          case W_PAWN: whiteTotal += pawnTable[outer][inner]; break;
          case W_KNIGHT: whiteTotal += knightTable[outer][inner]; break;
          case W_BISHOP: whiteTotal += bishopTable[outer][inner]; break;
          case W_KING: whiteTotal += kingTable[outer][inner]; break;
          default: break;
        }
        // Only pawns of the side to move that have a zero attackedSquares cell lose 30.
        if (board[outer][inner] != EMPTY && attackedSquares[outer][inner] == 0) {
          if (sideToMove == WHITE && board[outer][inner] == W_PAWN) whiteTotal -= 30;
          if (sideToMove == BLACK && board[outer][inner] == B_PAWN) blackTotal -= 30;
        }
      }
    }
    // With the side flipped and the marks rebuilt, the opponent's pawns on squares the mover does
    // not attack lose 20 each.
    sideToMove = sideToMove == WHITE ? BLACK : WHITE;
    markAttackedSquares();
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        if (board[outer][inner] != EMPTY && attackedSquares[outer][inner] == 0) {
          if (sideToMove == WHITE && board[outer][inner] == W_PAWN) whiteTotal -= 20;
          if (sideToMove == BLACK && board[outer][inner] == B_PAWN) blackTotal -= 20;
        }
      }
    }
    // The second flip restores sideToMove for the pawn counts and the return value below.
    sideToMove = sideToMove == WHITE ? BLACK : WHITE;
    // doubled pawn penalty per column
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        // The loop runs column by column over board[inner][outer]. A column's penalty is charged
        // when the next column starts, and the last column's after the loop. Example: two white
        // pawns in one column cost 2 × 20 = 40, three cost 60.
        if (inner == 0) {
          if (whitePawns > 1) whiteTotal -= whitePawns * 20;
          if (blackPawns > 1) blackTotal -= blackPawns * 20;
          whitePawns = 0;
          blackPawns = 0;
        }
        if (board[inner][outer] == W_PAWN) whitePawns++;
        if (board[inner][outer] == B_PAWN) blackPawns++;
      }
    }
    // The final column's pawns are charged here, since no later column start triggers their
    // penalty.
    if (whitePawns > 1) whiteTotal -= whitePawns * 20;
    if (blackPawns > 1) blackTotal -= blackPawns * 20;
    // Only the side to move gets the king penalty. Example: whiteKingMoved with
    // whiteBishopMoveCount 1 and whiteKnightMoveCount 0 costs white 140.
    if (sideToMove == WHITE) {
      if (whiteKingMoved && whiteBishopMoveCount < 2 && whiteKnightMoveCount < 2) whiteTotal -= 140;
      return whiteTotal - blackTotal;
    }
    if (blackKingMoved && blackBishopMoveCount < 2 && blackKnightMoveCount < 2) blackTotal -= 140;
    return blackTotal - whiteTotal;
  }

  /**
   * Finds the computer's move for the side to move and leaves it in selectedCol/Row and
   * targetCol/Row for handleInput to check and play.
   */
  public void startSearch() {
    searchCutoff = false;
    searching = true;
    currentDepth = 0;
    // Level 3 starts alpha low and bestScore high, because the root maximises and depth 1
    // minimises. Level 2 starts them the other way, the root minimising the replies' maxima.
    if (level == 3) { alpha = -2000; bestLeafScore = -2000; bestScore = 3000; }
    if (level == 2) { alpha = 3000; bestScore = -2000; }
    // Pushes start at row 1, so row 0 holds only the chosen root move.
    stackIndex = 1;
    // The side to move generates the root moves. With searching set, each one runs its search
    // inside tryMove.
    hasEscapeMove();
    // Row 0 is read even when no move improved the root, in which case it keeps what it held
    // before. A never-written row is all zeros, square (0,0) to itself.
    selectedCol = moveStack[0][0];
    selectedRow = moveStack[0][1];
    targetCol = moveStack[0][2];
    targetRow = moveStack[0][3];
    // If the stored move starts and ends on the same square and that square is empty, no move was
    // found and searching is cleared.
    if (moveStack[0][0] == moveStack[0][2] && moveStack[0][1] == moveStack[0][3] && board[moveStack[0][1]][moveStack[0][0]] == 0) {
      searching = false;
    }
  }

  /**
   * Layout is 64 board cells, then computerTurn, gameMode, sideToMove, level, checkmated, selectedCol
   * and selectedRow, then 10 captured counts, then the castling flags as bits (1, 2, 4, 8 for the
   * white left, white right, black left and black right rook, 16 and 32 for the white and black
   * king), 82 cells in all. unpackState must read them in this same order.
   */
  protected void packState() {
    // Example layout: cells 0 to 63 hold the board row by row, cells 64 to 70 the seven single
    // values, cells 71 to 80 the captured counts, and cell 81 the flags.
    int index = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        saveCells[index] = board[row][col];
        index++;
      }
    }
    // checkmated is stored as 1 or 0 and restored from the same cell.
    saveCells[index] = computerTurn; index++;
    saveCells[index] = gameMode; index++;
    saveCells[index] = sideToMove; index++;
    saveCells[index] = level; index++;
    if (checkmated) saveCells[index] = 1; else saveCells[index] = 0;
    index++;
    saveCells[index] = selectedCol; index++;
    saveCells[index] = selectedRow; index++;
    // All ten captured slots are stored, queens as 0 or 1 and the rest as counts.
    for (int slot = 0; slot < 10; slot++) { saveCells[index] = capturedCounts[slot]; index++; }
    // Example: whiteKingMoved and blackRightRookMoved alone give 16 + 8 = 24.
    saveCells[index] = (whiteLeftRookMoved ? 1 : 0) | (whiteRightRookMoved ? 2 : 0) | (blackLeftRookMoved ? 4 : 0)
        | (blackRightRookMoved ? 8 : 0) | (whiteKingMoved ? 16 : 0) | (blackKingMoved ? 32 : 0);
    // Cells 82 to 84 are not filled here and are written with whatever they hold.
    writeRecords();
  }

  /**
   * Restores the state packState wrote, in the same cell order. The knight and bishop counts are
   * not part of the save.
   */
  protected void unpackState() {
    // saveCells is filled from the store first. Cells the store lacks keep their earlier values.
    readRecords();
    int index = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        board[row][col] = saveCells[index]; index++;
      }
    }
    computerTurn = saveCells[index]; index++;
    gameMode = saveCells[index]; index++;
    // sideToMove comes back as the saved 1 or 0, matching WHITE and BLACK.
    sideToMove = saveCells[index]; index++;
    level = saveCells[index]; index++;
    if (saveCells[index] == 1) checkmated = true; else checkmated = false;
    index++;
    selectedCol = saveCells[index]; index++;
    selectedRow = saveCells[index]; index++;
    for (int slot = 0; slot < 10; slot++) { capturedCounts[slot] = saveCells[index]; index++; }
    // Example: a stored 24 sets blackRightRookMoved and whiteKingMoved and clears the other four
    // flags.
    whiteLeftRookMoved = (saveCells[index] & 1) != 0;
    whiteRightRookMoved = (saveCells[index] & 2) != 0;
    blackLeftRookMoved = (saveCells[index] & 4) != 0;
    blackRightRookMoved = (saveCells[index] & 8) != 0;
    whiteKingMoved = (saveCells[index] & 16) != 0;
    blackKingMoved = (saveCells[index] & 32) != 0;
  }

  /**
   * Opens the record store named "savegame", creating it if it is absent, and keeps it in
   * saveStore. A failure is only printed and leaves saveStore as it was.
   */
  private void openSaveStore() {
    try {
      saveStore = RecordStore.openRecordStore("savegame", true);
      GameBase.log("rs: " + saveStore.getName());
    } catch (Exception ex) {
      System.out.println("asd " + ex.toString());
    }
  }

  /**
   * Writes every cell as its own record of the four bytes that writeInt produces. Record IDs start
   * at 1, so cell i goes to record i + 1.
   */
  protected void writeRecords() {
    openSaveStore();
    try {
      for (int index = 0; index < saveCells.length; index++) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);
        dataOut.writeInt(saveCells[index]);
        byte[] bytes = byteOut.toByteArray();
        // A record is added when the store was empty at menu setup, or when it has no record at
        // this position yet; otherwise record index + 1 is overwritten. Example: a store with 82
        // records gets records 1 to 82 replaced and three added.
        if (appendRecords || index >= saveStore.getNumRecords()) saveStore.addRecord(bytes, 0, bytes.length);
        else saveStore.setRecord(index + 1, bytes, 0, bytes.length);
        byteOut.close();
        dataOut.close();
      }
    } catch (Exception ex) { }
    // Any exception ends the loop silently, keeping the records already written. The store is
    // closed either way.
    closeSaveStore();
  }

  protected void readRecords() {
    try {
      int numRecords = saveStore.getNumRecords();
      // Record IDs 1 to n are read in order into cells 0 to n-1, each with readInt. The store must
      // already be open, as loadSaveState leaves it.
      for (int index = 1; index < numRecords + 1; index++) {
        byte[] record = saveStore.getRecord(index);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(record);
        DataInputStream dataIn = new DataInputStream(byteIn);
        saveCells[index - 1] = dataIn.readInt();
        dataIn.close();
        byteIn.close();
      }
    } catch (Exception ex) { }
    // Any exception ends the loop silently. The store is closed afterward, so a second read needs
    // openSaveStore first.
    closeSaveStore();
  }

  /**
   * Failures, including a store that was never opened, are swallowed.
   */
  public void closeSaveStore() {
    try { saveStore.closeRecordStore(); } catch (Exception ex) { }
  }

  /**
   * -1 in column 0 marks unused entries. drawBoard stops at the first one, and the cursor searches
   * skip them.
   */
  protected void clearMoveTargets() {
    for (int i = 0; i < moveTargets.length; i++) {
      for (int j = 0; j < 2; j++) moveTargets[i][j] = -1;
    }
  }

    public static boolean rok = false;
    protected String[] secenekler = {
            "Ses Kapali",
            "Ses Acik"
    };

	// Move generator for the chess game: it fills a list of candidate destination squares
	// for the piece on the selected square, covering pawns, knights, sliding pieces, kings
	// and castling.
	// Odd piece codes move when sideToMove equals WHITE, even ones otherwise.
	protected void generateMoves() {
		// count is the next free index in moveTargets. Every case resets it to 1 so entry 0
		// keeps the selected square.
		int count = 0;
		// Local copies of the cursor square, used as board[row][col] below.
		int col = selectedCol;
		int row = selectedRow;
		// Clearing first means entries left over from an earlier piece never remain in the list.
		clearMoveTargets();
		// Entry 0 holds the origin. handleInput's cursor searches treat it like any target, while
		// drawBoard skips it when drawing target marks.
		moveTargets[0][0] = selectedCol;
		moveTargets[0][1] = selectedRow;
		
		// Any code without a case here, including an empty square (0), matches nothing. count then
		// stays 0 and only entry 0 is written.
		if (sideToMove == WHITE) {
		switch (board[row][col]) {
		case W_PAWN:
			
			// The pawn's targets are listed in the order one step, two steps, right capture, left
			// capture.
			count = 1;
			
			if (isInsideBoard( row - 1, col) && board[row - 1][col] == EMPTY) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			// The two-step is listed only from row 6 and only when both squares ahead are empty.
			if (isInsideBoard( row - 2, col) && board[row - 2][col] == EMPTY && board[row - 1][col] == EMPTY && row == 6) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = row - 2;
				count++;
			}
			
			// Captures need a non-empty even code. A plain even test would also admit EMPTY.
			if (isInsideBoard( row - 1, col + 1) && board[row - 1][col + 1] % 2 == 0 && board[row - 1][col + 1] != EMPTY) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row - 1, col - 1) && board[row - 1][col - 1] % 2 == 0 && board[row - 1][col - 1] != EMPTY) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row - 1;
				count++;
			}
			break;
		case W_KNIGHT:
			
			count = 1;
			
			// Knight targets need only an even code, so both empty squares and even pieces are
			// listed.
			if (isInsideBoard( row - 2, col - 1) && board[row - 2][col - 1] % 2 == 0) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row - 2;
				count++;
			}
			
			if (isInsideBoard( row - 2, col + 1) && board[row - 2][col + 1] % 2 == 0) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row - 2;
				count++;
			}
			
			if (isInsideBoard( row - 1, col - 2) && board[row - 1][col - 2] % 2 == 0) {
				moveTargets[count][0] = col - 2;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row - 1, col + 2) && board[row - 1][col + 2] % 2 == 0) {
				moveTargets[count][0] = col + 2;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row + 2, col - 1) && board[row + 2][col - 1] % 2 == 0) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row + 2;
				count++;
			}
			
			if (isInsideBoard( row + 2, col + 1) && board[row + 2][col + 1] % 2 == 0) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row + 2;
				count++;
			}
			
			if (isInsideBoard( row + 1, col - 2) && board[row + 1][col - 2] % 2 == 0) {
				moveTargets[count][0] = col - 2;
				moveTargets[count][1] = row + 1;
				count++;
			}
			
			if (isInsideBoard( row + 1, col + 2) && board[row + 1][col + 2] % 2 == 0) {
				moveTargets[count][0] = col + 2;
				moveTargets[count][1] = row + 1;
				count++;
			}
			break;

		case W_BISHOP:
			
			count = 1;
			
			// Each diagonal lists empty squares, lists an even piece and then stops, and stops
			// before an odd piece.
			for (int i = row; i > -1;) {
				for (int j = col; j > -1;) {
					i--;
					j--;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = -1;
							j = -1;
						}
					} else {
						i = -1;
						j = -1;
					}
					}
					if (j == -1)
						i = -1;
					if (i == -1)
						j = -1;
				}
			}
			
			for (int i = row; i > -1;) {
				for (int j = col; j < 8;) {
					i--;
					j++;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = -1;
							j = 8;
						}
					} else {
						i = -1;
						j = 8;
					}
					}
					if (j == 8)
						i = -1;
					if (i == -1)
						j = 8;
				}
			}
			
			for (int i = row; i < 8;) {
				for (int j = col; j > -1;) {
					i++;
					j--;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = 8;
							j = -1;
						}
					} else {
						i = 8;
						j = -1;
					}
					}
					if (j == -1)
						i = 8;
					if (i == 8)
						j = -1;
				}
			}
			
			for (int i = row; i < 8;) {
				for (int j = col; j < 8;) {
					i++;
					j++;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = 8;
							j = 8;
						}
					} else {
						i = 8;
						j = 8;
					}
					}
					if (j == 8)
						i = 8;
					if (i == 8)
						j = 8;
				}
			}
			break;
		case W_ROOK:
		case W_ROOK2:
			
			count = 1;
			// Rook rays are listed down, up, right and left on the screen. Each lists empty
			// squares and stops after an even piece or before an odd one.
			for (int i = row; i < 8;) {
				i++;
				if (isInsideBoard( i, col)) {
				if (board[i][col] % 2 == 0) {
					moveTargets[count][0] = col;
					moveTargets[count][1] = i;
					count++;
					// break leaves only this direction's loop. The remaining directions still run
					// and keep appending at count.
					if (board[i][col] != EMPTY)
						break;
				} else
					i = 8;
				}
			}
			for (int i = row; i > -1;) {
				i--;
				if (isInsideBoard( i, col)) {
				if (board[i][col] % 2 == 0) {
					moveTargets[count][0] = col;
					moveTargets[count][1] = i;
					count++;
					if (board[i][col] != EMPTY)
						break;
				} else
					i = -1;
				}
			}
			for (int j = col; j < 8;) {
				j++;
				if (isInsideBoard( row, j)) {
				if (board[row][j] % 2 == 0) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = row;
					count++;
					if (board[row][j] != EMPTY)
						break;
				} else
					j = 8;
				}
			}
			for (int j = col; j > -1;) {
				j--;
				if (isInsideBoard( row, j)) {
				if (board[row][j] % 2 == 0) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = row;
					count++;
					if (board[row][j] != EMPTY)
						break;
				} else
					j = -1;
				}
			}
			break;
		case W_QUEEN:
			
			count = 1;
			
			// The queen lists the four diagonals first and then the four straight lines, so a
			// queen in a corner of open lines can fill many entries.
			for (int i = row; i > -1;) {
				for (int j = col; j > -1;) {
					i--;
					j--;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = -1;
							j = -1;
						}
					} else {
						i = -1;
						j = -1;
					}
					}
					if (j == -1)
						i = -1;
					if (i == -1)
						j = -1;
				}
			}
			
			for (int i = row; i > -1;) {
				for (int j = col; j < 8;) {
					i--;
					j++;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = -1;
							j = 8;
						}
					} else {
						i = -1;
						j = 8;
					}
					}
					if (j == 8)
						i = -1;
					if (i == -1)
						j = 8;
				}
			}
			
			for (int i = row; i < 8;) {
				for (int j = col; j > -1;) {
					i++;
					j--;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = 8;
							j = -1;
						}
					} else {
						i = 8;
						j = -1;
					}
					}
					if (j == -1)
						i = 8;
					if (i == 8)
						j = -1;
				}
			}
			
			for (int i = row; i < 8;) {
				for (int j = col; j < 8;) {
					i++;
					j++;
					if (isInsideBoard( i, j)) {
					if (board[i][j] % 2 == 0) {
						moveTargets[count][0] = j;
						moveTargets[count][1] = i;
						count++;
						if (board[i][j] != EMPTY) {
							i = 8;
							j = 8;
						}
					} else {
						i = 8;
						j = 8;
					}
					}
					if (j == 8)
						i = 8;
					if (i == 8)
						j = 8;
				}
			}
			
			for (int i = row; i < 8;) {
				i++;
				if (isInsideBoard( i, col)) {
				if (board[i][col] % 2 == 0) {
					moveTargets[count][0] = col;
					moveTargets[count][1] = i;
					count++;
					if (board[i][col] != EMPTY)
						break;
				} else
					i = 8;
				}
			}
			for (int i = row; i > -1;) {
				i--;
				if (isInsideBoard( i, col)) {
				if (board[i][col] % 2 == 0) {
					moveTargets[count][0] = col;
					moveTargets[count][1] = i;
					count++;
					if (board[i][col] != EMPTY)
						break;
				} else
					i = -1;
				}
			}
			for (int j = col; j < 8;) {
				j++;
				if (isInsideBoard( row, j)) {
				if (board[row][j] % 2 == 0) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = row;
					count++;
					if (board[row][j] != EMPTY)
						break;
				} else
					j = 8;
				}
			}
			for (int j = col; j > -1;) {
				j--;
				if (isInsideBoard( row, j)) {
				if (board[row][j] % 2 == 0) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = row;
					count++;
					if (board[row][j] != EMPTY)
						break;
				} else
					j = -1;
				}
			}
			break;
		case W_KING:
			count = 1;
			
			// Plain king steps are listed without reading attackedSquares. isValidMove refuses
			// attacked ones when a destination is confirmed.
			if (isInsideBoard( row - 1, col - 1) && board[row - 1][col - 1] % 2 == 0) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row - 1, col + 1) && board[row - 1][col + 1] % 2 == 0) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row - 1, col) && board[row - 1][col] % 2 == 0) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = row - 1;
				count++;
			}
			
			if (isInsideBoard( row + 1, col) && board[row + 1][col] % 2 == 0) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = row + 1;
				count++;
			}
			
			if (isInsideBoard( row, col - 1) && board[row][col - 1] % 2 == 0) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row;
				count++;
			}
			
			if (isInsideBoard( row, col + 1) && board[row][col + 1] % 2 == 0) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row;
				count++;
			}
			
			if (isInsideBoard( row + 1, col - 1) && board[row + 1][col - 1] % 2 == 0) {
				moveTargets[count][0] = col - 1;
				moveTargets[count][1] = row + 1;
				count++;
			}
			
			if (isInsideBoard( row + 1, col + 1) && board[row + 1][col + 1] % 2 == 0) {
				moveTargets[count][0] = col + 1;
				moveTargets[count][1] = row + 1;
				count++;
			}
			
			// castling towards the higher columns
			if (whiteRightRookMoved == false && whiteKingMoved == false && attackedSquares[row][col] == 0 && board[row][col + 1] == EMPTY
					&& board[row][col + 2] == EMPTY && attackedSquares[row][col + 1] == 0 && attackedSquares[row][col + 2] == 0) {
				// The king is offered the square two columns over, e.g. column 4 to column 6.
				// Columns 5 and 6 must be empty in x and zero in y, y must be zero on the king's
				// square, and whiteRightRookMoved and whiteKingMoved must both be false.
				moveTargets[count][0] = col + 2;
				moveTargets[count][1] = row;
				count++;
			}
			
			// castling towards the lower columns
			if (whiteLeftRookMoved == false && whiteKingMoved == false && attackedSquares[row][col] == 0 && board[row][col - 1] == EMPTY
					&& board[row][col - 2] == EMPTY && board[row][col - 3] == EMPTY && attackedSquares[row][col - 1] == 0
					&& attackedSquares[row][col - 2] == 0 && attackedSquares[row][col - 3] == 0) {
				// Lands two columns lower, e.g. column 4 to column 2. Columns 3, 2 and 1 must all
				// be empty in x and zero in y, and whiteLeftRookMoved and whiteKingMoved must both be false.
				moveTargets[count][0] = col - 2;
				moveTargets[count][1] = row;
				count++;
			}
			break;
		}
	
	}
	else{
	switch (board[row][col]) {
	// Black pawn captures accept any odd code, and since EMPTY is even no extra non-empty test is
	// needed.
	case B_PAWN:
		
		count = 1;
		
		// Black pawns move toward row 7, and the two-step below is listed only from row 1.
		if (isInsideBoard( row + 1, col) && board[row + 1][col] == EMPTY) {
			moveTargets[count][0] = col;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		if (isInsideBoard( row + 2, col) && board[row + 2][col] == EMPTY && board[row + 1][col] == EMPTY && row == 1) {
			moveTargets[count][0] = col;
			moveTargets[count][1] = row + 2;
			count++;
		}
		
		// The right capture is listed before the left, as for the odd pawn.
		if (isInsideBoard( row + 1, col + 1) && board[row + 1][col + 1] % 2 == 1) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		if (isInsideBoard( row + 1, col - 1) && board[row + 1][col - 1] % 2 == 1) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row + 1;
			count++;
		}
		break;
	case B_KNIGHT:
		
		count = 1;
		
		// Black knight targets are EMPTY or odd, the same set the odd side's even test gives in
		// reverse.
		if (isInsideBoard( row - 2, col - 1) && (board[row - 2][col - 1] == EMPTY || board[row - 2][col - 1] % 2 == 1)) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row - 2;
			count++;
		}
		
		if (isInsideBoard( row - 2, col + 1) && (board[row - 2][col + 1] == EMPTY || board[row - 2][col + 1] % 2 == 1)) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row - 2;
			count++;
		}
		
		if (isInsideBoard( row - 1, col - 2) && (board[row - 1][col - 2] == EMPTY || board[row - 1][col - 2] % 2 == 1)) {
			moveTargets[count][0] = col - 2;
			moveTargets[count][1] = row - 1;
			count++;
		}
		
		if (isInsideBoard( row - 1, col + 2) && (board[row - 1][col + 2] == EMPTY || board[row - 1][col + 2] % 2 == 1)) {
			moveTargets[count][0] = col + 2;
			moveTargets[count][1] = row - 1;
			count++;
		}
		
		if (isInsideBoard( row + 2, col - 1) && (board[row + 2][col - 1] == EMPTY || board[row + 2][col - 1] % 2 == 1)) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row + 2;
			count++;
		}
		
		if (isInsideBoard( row + 2, col + 1) && (board[row + 2][col + 1] == EMPTY || board[row + 2][col + 1] % 2 == 1)) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row + 2;
			count++;
		}
		
		if (isInsideBoard( row + 1, col - 2) && (board[row + 1][col - 2] == EMPTY || board[row + 1][col - 2] % 2 == 1)) {
			moveTargets[count][0] = col - 2;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		if (isInsideBoard( row + 1, col + 2) && (board[row + 1][col + 2] == EMPTY || board[row + 1][col + 2] % 2 == 1)) {
			moveTargets[count][0] = col + 2;
			moveTargets[count][1] = row + 1;
			count++;
		}
		break;

	case B_BISHOP:
		
		count = 1;
		
		// A black bishop's ray lists an odd piece and then stops, and stops untried before a black
		// piece.
		for (int i = row; i > -1;) {
			for (int j = col; j > -1;) {
				i--;
				j--;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = -1;
						j = -1;
					}
				} else {
					i = -1;
					j = -1;
				}
				}
				if (j == -1)
					i = -1;
				if (i == -1)
					j = -1;
			}
		}
		
		for (int i = row; i > -1;) {
			for (int j = col; j < 8;) {
				i--;
				j++;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = -1;
						j = 8;
					}
				} else {
					i = -1;
					j = 8;
				}
				}
				if (j == 8)
					i = -1;
				if (i == -1)
					j = 8;
			}
		}
		
		for (int i = row; i < 8;) {
			for (int j = col; j > -1;) {
				i++;
				j--;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = 8;
						j = -1;
					}
				} else {
					i = 8;
					j = -1;
				}
				}
				if (j == -1)
					i = 8;
				if (i == 8)
					j = -1;
			}
		}
		
		for (int i = row; i < 8;) {
			for (int j = col; j < 8;) {
				i++;
				j++;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = 8;
						j = 8;
					}
				} else {
					i = 8;
					j = 8;
				}
				}
				if (j == 8)
					i = 8;
				if (i == 8)
					j = 8;
			}
		}
		break;
	case B_ROOK:
	case B_ROOK2:
		
		count = 1;
		// The black rook's rays break after listing an odd piece and end before an even non-empty
		// one.
		for (int i = row; i < 8;) {
			i++;
			if (isInsideBoard( i, col)) {
			if (board[i][col] == EMPTY || board[i][col] % 2 == 1) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = i;
				count++;
				if (board[i][col] % 2 == 1)
					break;
			} else
				i = 8;
			}
		}
		for (int i = row; i > -1;) {
			i--;
			if (isInsideBoard( i, col)) {
			if (board[i][col] == EMPTY || board[i][col] % 2 == 1) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = i;
				count++;
				if (board[i][col] % 2 == 1)
					break;
			} else
				i = -1;
			}
		}
		for (int j = col; j < 8;) {
			j++;
			if (isInsideBoard( row, j)) {
			if (board[row][j] == EMPTY || board[row][j] % 2 == 1) {
				moveTargets[count][0] = j;
				moveTargets[count][1] = row;
				count++;
				if (board[row][j] % 2 == 1)
					break;
			} else
				j = 8;
			}
		}
		for (int j = col; j > -1;) {
			j--;
			if (isInsideBoard( row, j)) {
			if (board[row][j] == EMPTY || board[row][j] % 2 == 1) {
				moveTargets[count][0] = j;
				moveTargets[count][1] = row;
				count++;
				if (board[row][j] % 2 == 1)
					break;
			} else
				j = -1;
			}
		}
		break;
	case B_QUEEN:
		
		count = 1;
		
		// The black queen lists the four diagonals and then the four straight lines, with the
		// black bishop's and rook's stopping rules.
		for (int i = row; i > -1;) {
			for (int j = col; j > -1;) {
				i--;
				j--;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = -1;
						j = -1;
					}
				} else {
					i = -1;
					j = -1;
				}
				}
				if (j == -1)
					i = -1;
				if (i == -1)
					j = -1;
			}
		}
		
		for (int i = row; i > -1;) {
			for (int j = col; j < 8;) {
				i--;
				j++;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = -1;
						j = 8;
					}
				} else {
					i = -1;
					j = 8;
				}
				}
				if (j == 8)
					i = -1;
				if (i == -1)
					j = 8;
			}
		}
		
		for (int i = row; i < 8;) {
			for (int j = col; j > -1;) {
				i++;
				j--;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = 8;
						j = -1;
					}
				} else {
					i = 8;
					j = -1;
				}
				}
				if (j == -1)
					i = 8;
				if (i == 8)
					j = -1;
			}
		}
		
		for (int i = row; i < 8;) {
			for (int j = col; j < 8;) {
				i++;
				j++;
				if (isInsideBoard( i, j)) {
				if (board[i][j] == EMPTY || board[i][j] % 2 == 1) {
					moveTargets[count][0] = j;
					moveTargets[count][1] = i;
					count++;
					if (board[i][j] % 2 == 1) {
						i = 8;
						j = 8;
					}
				} else {
					i = 8;
					j = 8;
				}
				}
				if (j == 8)
					i = 8;
				if (i == 8)
					j = 8;
			}
		}
		
		for (int i = row; i < 8;) {
			i++;
			if (isInsideBoard( i, col)) {
			if (board[i][col] == EMPTY || board[i][col] % 2 == 1) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = i;
				count++;
				if (board[i][col] % 2 == 1)
					break;
			} else
				i = 8;
			}
		}
		for (int i = row; i > -1;) {
			i--;
			if (isInsideBoard( i, col)) {
			if (board[i][col] == EMPTY || board[i][col] % 2 == 1) {
				moveTargets[count][0] = col;
				moveTargets[count][1] = i;
				count++;
				if (board[i][col] % 2 == 1)
					break;
			} else
				i = -1;
			}
		}
		for (int j = col; j < 8;) {
			j++;
			if (isInsideBoard( row, j)) {
			if (board[row][j] == EMPTY || board[row][j] % 2 == 1) {
				moveTargets[count][0] = j;
				moveTargets[count][1] = row;
				count++;
				if (board[row][j] % 2 == 1)
					break;
			} else
				j = 8;
			}
		}
		for (int j = col; j > -1;) {
			j--;
			if (isInsideBoard( row, j)) {
			if (board[row][j] == EMPTY || board[row][j] % 2 == 1) {
				moveTargets[count][0] = j;
				moveTargets[count][1] = row;
				count++;
				if (board[row][j] % 2 == 1)
					break;
			} else
				j = -1;
			}
		}
		break;
	case B_KING:
		count = 1;
		
		// The black king's eight steps are listed in the same order as the white king's, before
		// the two castling checks.
		if (isInsideBoard( row - 1, col - 1) && (board[row - 1][col - 1] == EMPTY || board[row - 1][col - 1] % 2 == 1)) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row - 1;
			count++;
		}
		
		if (isInsideBoard( row - 1, col + 1) && (board[row - 1][col + 1] == EMPTY || board[row - 1][col + 1] % 2 == 1)) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row - 1;
			count++;
		}
		
		if (isInsideBoard( row - 1, col) && (board[row - 1][col] == EMPTY || board[row - 1][col] % 2 == 1)) {
			moveTargets[count][0] = col;
			moveTargets[count][1] = row - 1;
			count++;
		}
		
		if (isInsideBoard( row + 1, col) && (board[row + 1][col] == EMPTY || board[row + 1][col] % 2 == 1)) {
			moveTargets[count][0] = col;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		if (isInsideBoard( row, col - 1) && (board[row][col - 1] == EMPTY || board[row][col - 1] % 2 == 1)) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row;
			count++;
		}
		
		if (isInsideBoard( row, col + 1) && (board[row][col + 1] == EMPTY || board[row][col + 1] % 2 == 1)) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row;
			count++;
		}
		
		if (isInsideBoard( row + 1, col - 1) && (board[row + 1][col - 1] == EMPTY || board[row + 1][col - 1] % 2 == 1)) {
			moveTargets[count][0] = col - 1;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		if (isInsideBoard( row + 1, col + 1) && (board[row + 1][col + 1] == EMPTY || board[row + 1][col + 1] % 2 == 1)) {
			moveTargets[count][0] = col + 1;
			moveTargets[count][1] = row + 1;
			count++;
		}
		
		// castling towards the higher columns
		if (blackRightRookMoved == false && blackKingMoved == false && attackedSquares[row][col] == 0 && board[row][col + 1] == EMPTY
				&& board[row][col + 2] == EMPTY && attackedSquares[row][col + 1] == 0 && attackedSquares[row][col + 2] == 0) {
			// Same landing rule as the odd side, gated here by blackRightRookMoved and blackKingMoved.
			moveTargets[count][0] = col + 2;
			moveTargets[count][1] = row;
			count++;
		}
		
		// castling towards the lower columns
		if (blackLeftRookMoved == false && blackKingMoved == false && attackedSquares[row][col] == 0 && board[row][col - 1] == EMPTY
				&& board[row][col - 2] == EMPTY && board[row][col - 3] == EMPTY && attackedSquares[row][col - 1] == 0
				&& attackedSquares[row][col - 2] == 0 && attackedSquares[row][col - 3] == 0) {
			// Same three-square rule toward the lower columns, gated here by blackLeftRookMoved and
			// blackKingMoved.
			moveTargets[count][0] = col - 2;
			moveTargets[count][1] = row;
			count++;
		}
		break;
	}
	}
	}

}
