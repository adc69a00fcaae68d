package melrotor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

public class ChessGame extends GameBase {

  public static final int EMPTY = 0;
  public static int fromCol2, fromRow2, targetCol, targetRow;
  public static int fromRow, fromCol;
  public static int sideToMove = 1;
  public static int playerSide = 1;
  public static int BLACK = 0;
  public static int turnPhase;
  public static boolean checkFlag, mateFlag, blackQueensideLost, blackKingMoved, blackLeftRookMoved, blackInCheck;
  public static int enPassantCol, blackScore, halfMoveClock, blackBishopCount, enPassantCol2;
  public static boolean pendingFlag;
  public static boolean bannerHold = false;
  protected int[] boardCells = new int[85];
  protected int[] capturedCounts = new int[10];
  protected static RecordStore saveStore;
  public static boolean gameOver;
  public boolean appendRecords;
  int[][] captureSlots = new int[22][2];
  public static int level = 3, currentDepth, alpha, bestCol, bestScore;
  int[][] moveStack = new int[5][5];
  public static int scoreDelta;
  public static boolean confirmFlag = false;
  protected String[] mainMenuItems = {"Yeni oyun", "Devam", "Ses", "Yardim", "\u00c7\u0131k\u0131\u015f"};
  protected String[] colorLabels = {"Beyaz taslar", "Siyah taslar"};
  protected String[] helpMenu = {"Oyunun amaci", "Nasil oynanir", "Oyunun kurallari", "Yard\u0131mdan cikis"};
  public static final int MODE_NORMAL = 0;
  protected int aiEnabled = 0;

  protected void applyPendingFlag() {
    // The piece code on the source square selects the field that gets the pending value. Codes 3
    // to 6 take enPassantCol2, the other listed codes take pendingFlag, and any other code changes
    // nothing.
    switch (attackGrid[fromRow][fromCol]) {
      case 3: enPassantCol = enPassantCol2; break;
      case 4: halfMoveClock = enPassantCol2; break;
      case 5: blackScore = enPassantCol2; break;
      case 6: blackBishopCount = enPassantCol2; break;
      case 7: checkFlag = pendingFlag; break;
      case 8: blackQueensideLost = pendingFlag; break;
      case 11: blackLeftRookMoved = pendingFlag; break;
      case 12: blackInCheck = pendingFlag; break;
      case 13: mateFlag = pendingFlag; break;
      case 14: blackKingMoved = pendingFlag; break;
      default: break;
    }
  }

  protected int evaluate() {
    int blackTotal = 0;
    int whiteTotal = 0;
    int whitePawns = 0;
    int blackPawns = 0;
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        // material values
        switch (attackGrid[outer][inner]) {
          case 1: whiteTotal += 100; break;
          case 2: blackTotal += 100; break;
          case 3: whiteTotal += 350; break;
          case 4: blackTotal += 350; break;
          case 5: whiteTotal += 320; break;
          case 6: blackTotal += 320; break;
          case 7: case 13: whiteTotal += 500; break;
          case 8: case 14: blackTotal += 500; break;
          case 9: whiteTotal += 900; break;
          case 10: blackTotal += 900; break;
          case 11: whiteTotal += 1200; break;
          case 12: blackTotal += 1200; break;
          default: break;
        }
        // positional bonuses
        switch (attackGrid[outer][inner]) {
          case 2: blackTotal += pawnTable[outer][inner]; break;
          case 4: blackTotal += knightTable[outer][inner]; break;
          case 6: blackTotal += bishopTable[outer][inner]; break;
          case 12: blackTotal += kingTable[outer][inner]; break;
          default: break;
        }
        switch (attackGrid[outer][inner]) {
          case 1: whiteTotal += pawnTable[outer][inner]; break;
          case 3: whiteTotal += knightTable[outer][inner]; break;
          case 5: whiteTotal += bishopTable[outer][inner]; break;
          case 11: whiteTotal += kingTable[outer][inner]; break;
          default: break;
        }
        // Only pawns of the side to move that have a zero moveGrid cell lose 30.
        if (attackGrid[outer][inner] != 0 && moveGrid[outer][inner] == 0) {
          if (sideToMove == playerSide && attackGrid[outer][inner] == 1) whiteTotal -= 30;
          if (sideToMove == BLACK && attackGrid[outer][inner] == 2) blackTotal -= 30;
        }
      }
    }
    // Flip the side, recompute the grid and score the other side's undefended pawns at -20, then
    // flip back, so sideToMove is the same on return as on entry.
    sideToMove = sideToMove == playerSide ? BLACK : playerSide;
    markAttackedSquares();
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        if (attackGrid[outer][inner] != 0 && moveGrid[outer][inner] == 0) {
          if (sideToMove == playerSide && attackGrid[outer][inner] == 1) whiteTotal -= 20;
          if (sideToMove == BLACK && attackGrid[outer][inner] == 2) blackTotal -= 20;
        }
      }
    }
    sideToMove = sideToMove == playerSide ? BLACK : playerSide;
    // doubled pawn penalty per column
    for (int outer = 0; outer < 8; outer++) {
      for (int inner = 0; inner < 8; inner++) {
        if (inner == 0) {
          if (whitePawns > 1) whiteTotal -= whitePawns * 20;
          if (blackPawns > 1) blackTotal -= blackPawns * 20;
          whitePawns = 0;
          blackPawns = 0;
        }
        if (attackGrid[inner][outer] == 1) whitePawns++;
        if (attackGrid[inner][outer] == 2) blackPawns++;
      }
    }
    // The score is returned from the perspective of sideToMove, so a positive value favours the
    // side to move.
    if (sideToMove == playerSide) {
      if (blackLeftRookMoved && blackScore < 2 && enPassantCol < 2) whiteTotal -= 140;
      return whiteTotal - blackTotal;
    }
    if (blackInCheck && blackBishopCount < 2 && halfMoveClock < 2) whiteTotal -= 140;
    return blackTotal - whiteTotal;
  }

  public void startSearch() {
    gameOver = false;
    confirmFlag = true;
    currentDepth = 0;
    // The starting bounds depend on the level. Levels other than 2 and 3 keep the previous values.
    if (level == 3) { alpha = -2000; bestCol = -2000; bestScore = 3000; }
    if (level == 2) { alpha = 3000; bestScore = -2000; }
    scoreDelta = 1;
    hasEscapeMove();
    fromCol2 = moveStack[0][0];
    fromRow2 = moveStack[0][1];
    targetCol = moveStack[0][2];
    targetRow = moveStack[0][3];
    // If the stored move starts and ends on the same square and that square is empty, no move was
    // found and confirmFlag is cleared.
    if (moveStack[0][0] == moveStack[0][2] && moveStack[0][1] == moveStack[0][3] && attackGrid[moveStack[0][1]][moveStack[0][0]] == 0) {
      confirmFlag = false;
    }
  }

  /**
   * Layout is 64 board cells, then turnPhase, aiEnabled, sideToMove, level, bannerHold, fromCol2
   * and fromRow2, then 10 captured counts, 81 cells in all. unpackState must read them in this
   * same order.
   */
  protected void packState() {
    int index = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        boardCells[index] = attackGrid[row][col];
        index++;
      }
    }
    boardCells[index] = turnPhase; index++;
    boardCells[index] = aiEnabled; index++;
    boardCells[index] = sideToMove; index++;
    boardCells[index] = level; index++;
    if (bannerHold) boardCells[index] = 1; else boardCells[index] = 0;
    index++;
    boardCells[index] = fromCol2; index++;
    boardCells[index] = fromRow2; index++;
    for (int slot = 0; slot < 10; slot++) { boardCells[index] = capturedCounts[slot]; index++; }
    writeRecords();
  }

  protected void unpackState() {
    readRecords();
    int index = 0;
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 8; col++) {
        attackGrid[row][col] = boardCells[index]; index++;
      }
    }
    turnPhase = boardCells[index]; index++;
    aiEnabled = boardCells[index]; index++;
    sideToMove = boardCells[index]; index++;
    level = boardCells[index]; index++;
    if (boardCells[index] == 1) bannerHold = true; else bannerHold = false;
    index++;
    fromCol2 = boardCells[index]; index++;
    fromRow2 = boardCells[index]; index++;
    for (int slot = 0; slot < 10; slot++) { capturedCounts[slot] = boardCells[index]; index++; }
  }

  private void openSaveStore() {
    try {
      saveStore = RecordStore.openRecordStore("savegame", true);
      GameBase.log("rs: " + saveStore.getName());
    } catch (Exception ex) {
      System.out.println("asd " + ex.toString());
    }
  }

  protected void writeRecords() {
    try {
      for (int index = 0; index < boardCells.length; index++) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);
        dataOut.writeInt(boardCells[index]);
        byte[] bytes = byteOut.toByteArray();
        if (appendRecords) saveStore.addRecord(bytes, 0, bytes.length);
        else saveStore.setRecord(index + 1, bytes, 0, bytes.length);
        byteOut.close();
        dataOut.close();
      }
    } catch (Exception ex) { }
    // The store is closed even after a failed write, so it must be reopened before the next read
    // or write.
    closeSaveStore();
  }

  protected void readRecords() {
    try {
      int numRecords = saveStore.getNumRecords();
      // This assumes record ids run contiguously from 1. Any exception stops the loop silently and
      // leaves the cells read so far in place.
      for (int index = 1; index < numRecords + 1; index++) {
        byte[] record = saveStore.getRecord(index);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(record);
        DataInputStream dataIn = new DataInputStream(byteIn);
        boardCells[index - 1] = dataIn.readInt();
        dataIn.close();
        byteIn.close();
      }
    } catch (Exception ex) { }
    closeSaveStore();
  }

  public void closeSaveStore() {
    try { saveStore.closeRecordStore(); } catch (Exception ex) { }
  }

  protected void resetKillerMoves() {
    for (int i = 0; i < 22; i++) {
      // -1 marks an unused slot.
      for (int j = 0; j < 2; j++) captureSlots[i][j] = -1;
    }
  }
}
