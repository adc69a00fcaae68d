package melrotor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Piece codes on the 8x8 board: 0 is empty; 1&2 pawn, 3&4 knight, 5&6 bishop,
// 7&8 and 13&14 rook, 9&10 queen, 11&12 king. Odd and even codes are the two sides.
public class ChessGame extends GameBase {

	public static final int PIECE_ROOK_WHITE = 9;

	// source and target square of the current move
	public static int fromCol2, fromRow2, targetCol, targetRow;

	public static int sideToMove = 1;    // whose turn 1=white 0=black
	public static int difficultyLevel = 1;
	public static int playerSide = 1;
	public static int BLACK = 0;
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
	public static boolean aiMoveReady;
	protected int[] capturedCounts = new int[10];
	public boolean inCheck2;
	public static boolean gameOver;
	public static int globalValue;
	public static int level = 3;
	public static int globalCounter;
	public static boolean confirmFlag = false;
	public static int menuContext;    // pending quit action: 2 without saving, 3 after saving
	public static boolean menuOpen = false;
	public static boolean[] menuFlags = new boolean[6];
	public boolean inDifficultyMenu;
	protected String[] modeLabels = new String[]
	                                           { "Tek ki\u015filik oyun", "\u0130ki ki\u015filik oyun" };
	protected String[] difficultyLabels = new String[]
	                                                 { "Kolay", "Orta" };
	protected int helpIndex = 0;
	protected String[] colorLabels = new String[]
	                                            { "Beyaz taslar", "Siyah taslar" };
	protected String[] helpMenu = new String[]
	                                          { "Oyunun amaci",
	        "Nasil oynanir", "Oyunun kurallari", "Yard\u0131mdan cikis" };
	int helpPageIndex = 0;
	int helpSection = 0;
	protected String statusText = "";
	protected int optionIndex = 0;
	protected String[] pauseMenuItems = new String[]
	                                               { "Devam et",
	        "Tekrar basla", "Kaydet ve \u00e7\u0131k", "Kaydetmeden cik" };
	protected String[] confirmItems = new String[]
	                                             { "Emin misiniz?",
	        "Evet", "Hay\u0131r" };
	public static boolean autoSaveEnabled = true;
	protected int aiEnabled = 0;

	protected void paintChoice() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(loadImage("startscreen"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUp() || isLeft()) {
			stopSound();
			playSound("menu", 1);
			helpIndex--;
		}
		if (isDown() || isRight()) {
			stopSound();
			playSound("menu", 1);
			helpIndex++;
		}
		if (helpIndex < 0) {
			helpIndex = 0;
		}
		// The bound comes from colorLabels, but it also indexes difficultyLabels. Both arrays must
		// keep the same length.
		if (helpIndex > colorLabels.length - 1) {
			helpIndex = colorLabels.length - 1;
		}
		if (inDifficultyMenu) {
			GameBase.graphics.drawString(difficultyLabels[helpIndex], screenWidth / 2, 105,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			GameBase.graphics.drawString(colorLabels[helpIndex], screenWidth / 2, 105,
					Graphics.TOP | Graphics.HCENTER);
		}
		if (isFire() || isSelect()) {
			stopSound();
			playSound("click_sound", 1);
			if (inDifficultyMenu) {
				// Kolay maps to level 2 and Orta to level 3.
				switch (helpIndex) {
				case 0:
					level = 2;
					break;
				case 1:
					level = 3;
					break;
				}
				inDifficultyMenu = false;
				setState(2, true);
			} else {
				// Index 0 stores playerSide and index 1 stores BLACK. The choice is then saved as
				// the game starts.
				switch (helpIndex) {
				case 0:
					difficultyLevel = playerSide;
					break;
				case 1:
					difficultyLevel = BLACK;
					break;
				}
				setState(1, true);
				saveProgress();
			}
		}
		if (isBack()) {
			stopSound();
			setState(0, true);
		}
	}

	protected void paintModeSelect() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(loadImage("startscreen"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUp() || isLeft()) {
			stopSound();
			playSound("menu", 1);
			helpIndex--;
		}
		if (isDown() || isRight()) {
			stopSound();
			playSound("menu", 1);
			helpIndex++;
		}
		if (helpIndex < 0) {
			helpIndex = 0;
		}
		if (helpIndex > modeLabels.length - 1) {
			helpIndex = modeLabels.length - 1;
		}
		GameBase.graphics.drawString(modeLabels[helpIndex], screenWidth / 2, 105,
				Graphics.TOP | Graphics.HCENTER);
		if (isFire() || isSelect()) {
			stopSound();
			playSound("click_sound", 1);
			// Single play goes to state 2 first. Two-player play sets aiEnabled to 1 and goes
			// straight to state 1.
			switch (helpIndex) {
			case 0:
				aiEnabled = 0;
				setState(2, true);
				break;
			case 1:
				aiEnabled = 1;
				setState(1, true);
				saveProgress();
				break;
			}
		}
		if (isBack()) {
			stopSound();
			setState(0, true);
		}
	}

	protected void paintHelpMenu() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(loadImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUp()) {
			stopSound();
			playSound("menu", 1);
			optionIndex--;
		}
		if (isDown()) {
			stopSound();
			playSound("menu", 1);
			optionIndex++;
		}
		// Any value below 1 becomes 0, which is the same as clamping at 0.
		if (optionIndex < 1) {
			optionIndex = 0;
		}
		if (optionIndex > helpMenu.length - 1) {
			optionIndex = helpMenu.length - 1;
		}
		for (int line = 0; line < helpMenu.length; line++) {
			GameBase.graphics.drawString(helpMenu[line], 23, 55 + line * 10, Graphics.TOP | Graphics.LEFT);
		}
		GameBase.graphics.drawImage(loadImage("arrow"), 13, 55 + optionIndex * 10 + 2,
				Graphics.TOP | Graphics.LEFT);
		if (isFire() || isSelect()) {
			stopSound();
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
				setState(0, true);
				break;
			}
		}
	}

	protected void resetHelpIndex() {
		helpPageIndex = 0;
	}

	protected void paintHelpTopic() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(loadImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		// The current page is drawn before keys are read, so a page change shows on the next
		// frame.
		switch (helpSection) {
		case 1:
			for (int line = 0; line < rulesText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(rulesText[helpPageIndex][line], 8, 55 + line * 10,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 2:
			for (int line = 0; line < controlsText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(controlsText[helpPageIndex][line], 8, 55 + line * 10,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 3:
			for (int line = 0; line < pieceRulesText[helpPageIndex].length; line++) {
				GameBase.graphics.drawString(pieceRulesText[helpPageIndex][line], 8, 55 + line * 10,
						Graphics.TOP | Graphics.LEFT);
			}
			break;
		}
		if (isUp()) {
			stopSound();
			playSound("menu", 1);
			helpPageIndex--;
		}
		if (isDown()) {
			stopSound();
			playSound("menu", 1);
			helpPageIndex++;
		}
		if (isRight()) {
			stopSound();
			playSound("menu", 1);
			helpPageIndex++;
		}
		if (isLeft()) {
			stopSound();
			playSound("menu", 1);
			helpPageIndex--;
		}
		if (helpPageIndex < 0) {
			helpPageIndex = 0;
		}
		// Each section has its own page count, so the upper clamp depends on helpSection.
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
		// Leaving resets helpSection to 0 but keeps helpPageIndex, which resetHelpIndex clears.
		if (isBack() || isFire() || isSelect()) {
			stopSound();
			playSound("click_sound", 1);
			setState(3, true);
			helpSection = 0;
		}
	}

	/**
	 * Puts the pause menu back in list mode with the cursor at the top.
	 */
	protected void resetOptions() {
		optionIndex = 0;
		autoSaveEnabled = true;
	}

	protected void paintGameMenu() {
		GameBase.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		GameBase.graphics.setColor(0, 0, 0);
		GameBase.graphics.drawImage(loadImage("help-options"), 0, 0, Graphics.TOP | Graphics.LEFT);
		if (isUp()) {
			stopSound();
			playSound("menu", 1);
			optionIndex--;
		}
		if (isDown()) {
			stopSound();
			playSound("menu", 1);
			optionIndex++;
		}
		if (autoSaveEnabled) {
			if (optionIndex < 0) {
				optionIndex = 0;
			}
			if (optionIndex > pauseMenuItems.length - 1) {
				optionIndex = pauseMenuItems.length - 1;
			}
			for (int line = 0; line < pauseMenuItems.length; line++) {
				GameBase.graphics.drawString(pauseMenuItems[line], 23, 55 + line * 10,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		if (!autoSaveEnabled) {
			if (optionIndex < 1) {
				optionIndex = 1;
			}
			if (optionIndex > confirmItems.length - 1) {
				optionIndex = confirmItems.length - 1;
			}
			for (int line = 0; line < confirmItems.length; line++) {
				GameBase.graphics.drawString(confirmItems[line], 23, 55 + line * 10,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		GameBase.graphics.drawImage(loadImage("arrow"), 13, 55 + optionIndex * 10 + 2,
				Graphics.TOP | Graphics.LEFT);
		if (isFire() || isSelect()) {
			stopSound();
			if (autoSaveEnabled) {
				// Cases 0 and 1 resume or restart the game. Cases 2 and 3 below switch to the
				// confirm dialog on the next frame.
				switch (optionIndex) {
				case 0:
					menuOpen = false;
					setState(1, true);
					saveProgress();
					break;
				case 1:
					menuOpen = false;
					menuFlags[1] = false;
					setState(1, true);
					saveProgress();
					inCheck2 = false;
					break;
				}
				switch (optionIndex) {
				case 2:
					autoSaveEnabled = false;
					// Context 3 is save-and-quit and 2 is quit-without-saving. The cursor is set
					// to 1 so the confirm dialog opens on "Evet".
					menuContext = 3;
					optionIndex = 1;
					inCheck2 = false;
					break;
				case 3:
					autoSaveEnabled = false;
					menuContext = 2;
					optionIndex = 1;
					inCheck2 = false;
					break;
				}
			} else {
				switch (optionIndex) {
				case 1:
					menuOpen = false;
					if (menuContext == 1) {
						setState(0, true);
						inCheck2 = false;
					}
					if (menuContext == 2) {
						setState(0, true);
						saveProgress();
					}
					// Only this path calls packState before saveProgress.
					if (menuContext == 3) {
						packState();
						setState(0, true);
						saveProgress();
						inCheck2 = false;
					}
					break;
				case 2:
					// This goes back to the pause list, with optionIndex unchanged.
					autoSaveEnabled = true;
					break;
				}
			}
		}
	}

	/**
	 * The setup table is copied cell by cell, so play on attackGrid never changes backRankSetup.
	 */
	protected void resetBoard() {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				attackGrid[row][col] = backRankSetup[row][col];
			}
		}
		checkFlag = false;
		mateFlag = false;
		blackQueensideLost = false;
		blackKingMoved = false;
		blackLeftRookMoved = false;
		blackInCheck = false;
		enPassantCol = 0;
		blackScore = 0;
		halfMoveClock = 0;
		blackBishopCount = 0;
	}

	protected void clearHighlights() {
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				moveGrid[row][col] = 0;
			}
		}
	}

	protected void drawBoard2() {
		int cellX = 17;
		int cellY = 4;
		int drawX = 0;
		int drawY = 0;
		int cellW = 11;
		int cellH = 11;
		for (int row = 0; row < 8; row++) {
			for (int col = 0; col < 8; col++) {
				// offset the piece sheet so the clipped cell shows this piece
				switch (attackGrid[row][col]) {
				case 0:
					// Empty squares place the sheet just past the clip, so nothing shows inside
					// the cell.
					drawX = cellX + 11;
					drawY = cellY + 11;
					break;
				case 1:
					drawX = cellX - 10;
					drawY = cellY - 12;
					break;
				case 2:
					drawX = cellX - 10;
					drawY = cellY - 1;
					break;
				case 3:
					drawX = cellX - 21;
					drawY = cellY - 11;
					break;
				case 4:
					drawX = cellX - 21;
					drawY = cellY - 0;
					break;
				case 5:
					drawX = cellX - 43;
					drawY = cellY - 11;
					break;
				case 6:
					drawX = cellX - 43;
					drawY = cellY - 0;
					break;
				case 7:
				case 13:
					drawX = cellX + 1;
					drawY = cellY - 11;
					break;
				case 8:
				case 14:
					drawX = cellX + 1;
					drawY = cellY - 0;
					break;
				case 9:
					drawX = cellX - 54;
					drawY = cellY - 11;
					break;
				case 10:
					drawX = cellX - 54;
					drawY = cellY - 0;
					break;
				case 11:
					drawX = cellX - 32;
					drawY = cellY - 11;
					break;
				case 12:
					drawX = cellX - 32;
					drawY = cellY - 0;
					break;
				}
				GameBase.graphics.setClip(cellX, cellY, 11, 11);
				GameBase.graphics.drawImage(
						loadImage("taslar"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				// After column 7, the next row starts back at x=17, 11 pixels lower. The board
				// covers x 17..104 and y 4..91.
				if (col == 7) {
					cellY += cellH;
					cellX = 17;
				} else {
					cellX += cellW;
				}
			}
		}
		// The clip is reset so drawing after this is not limited to the last cell.
		GameBase.graphics.setClip(0, 0, screenWidth, screenHeight);
		drawCapturedPieces();
	}

	// captured pieces: slots 0-4 stack down from the top, slots 5-9 stack up from the bottom
	protected void drawCapturedPieces() {
		int topX = 110;
		int topY = 3;
		int drawX = 0;
		int drawY = 0;
		int step = 10;

		// Only slots with a nonzero count take a 10-pixel step, so captured types pack without
		// gaps. For example, slots 1 and 4 alone draw at y=3 and y=13.
		for (int idx = 0; idx < 5; idx++) {
			if (capturedCounts[idx] != 0) {
				switch (idx) {
				case 0: drawX = topX - 50; drawY = topY - 0; break;
				case 1: drawX = topX - 0;  drawY = topY - 0; break;
				case 2: drawX = topX - 40; drawY = topY - 0; break;
				case 3: drawX = topX - 20; drawY = topY - 0; break;
				case 4: drawX = topX - 10; drawY = topY - 0; break;
				}
				GameBase.graphics.setClip(topX, topY, 10, 10);
				GameBase.graphics.drawImage(
						loadImage("taslar-kucuk"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				topY += step;
			}
		}

		int bottomX = 110;
		int bottomY = 81;

		// The bottom column fills upward from y=81, slot 9 first.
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
						loadImage("taslar-kucuk"), drawX, drawY,
						Graphics.TOP | Graphics.LEFT);
				bottomY -= step;
			}
		}
		GameBase.graphics.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Even codes go to the top slots 0-4 and odd codes to the bottom slots 5-9. Queens are set to
	 * 1 rather than counted. Kings, 11 and 12, are never recorded. Drawing only tests for nonzero.
	 */
	protected void addCapture(int piece) {
		switch (piece) {
		case 1: capturedCounts[5]++; break;
		case 2: capturedCounts[4]++; break;
		case 3: capturedCounts[6]++; break;
		case 4: capturedCounts[3]++; break;
		case 5: capturedCounts[7]++; break;
		case 6: capturedCounts[2]++; break;
		case 7:
		case 13: capturedCounts[8]++; break;
		case 8:
		case 14: capturedCounts[1]++; break;
		case 9: capturedCounts[9] = 1; break;
		case 10: capturedCounts[0] = 1; break;
		}
	}

	// writes the current move in chess notation into statusText
	protected void buildMoveText() {
		// Output looks like "Beyaz: Piyon E2 E4", with " (x At )" added on a capture. Row 0 prints
		// as rank 8 and col 0 as A. The moving piece is read from the source square, so this has
		// to run before the board is updated.
		int square = 2;
		int segment = 2;
		int piece = 0;
		if (sideToMove == playerSide) {
			statusText = "Beyaz:";
		} else {
			statusText = "Siyah:";
		}
		// Pass 2 writes the moving piece and then both squares. Pass 1 only adds the captured
		// piece, because by then segment is already 0.
		for (; square > 0; square--) {
			if (square == 2) {
				piece = attackGrid[fromRow2][fromCol2];
			}
			if (square == 1) {
				// When aiMoveReady is set, the target square is treated as empty, so no capture is
				// shown.
				if (!aiMoveReady) {
					piece = attackGrid[targetRow][targetCol];
				} else {
					piece = 0;
				}
			}
			if ((square == 1) && (piece != 0)) {
				statusText += " (x";
			}
			switch (piece) {
			case 1:
			case 2:
				statusText += " Piyon ";
				break;
			case 3:
			case 4:
				statusText += " At ";
				break;
			case 5:
			case 6:
				statusText += " Fil ";
				break;
			case 7:
			case 8:
			case 13:
			case 14:
				statusText += " Kale ";
				break;
			case 9:
			case 10:
				statusText += " Vezir ";
				break;
			case 11:
			case 12:
				// A king moving two columns right prints kingside castling, and two left prints
				// queenside. Zeroing square and segment ends both loops, so no squares are
				// printed.
				if (fromCol2 - targetCol == -2) {
					statusText += "K\u00fc\u00e7\u00fck Rok 0-0";
					square = 0;
					segment = 0;
				} else if (fromCol2 - targetCol == 2) {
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
			for (; segment > 0; segment--) {
				if (segment == 2) {
					piece = fromCol2;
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
					statusText += new StringBuffer("")
					.append(8 - fromRow2).append(" ");
				}
				if (segment == 1) {
					statusText += ("" + (8 - targetRow));
				}
			}
		}
	}

}
