package melrotor;

import javax.microedition.lcdui.Graphics;

public class ChessGame extends GameBase {
  public static final int BOARD_OFFSET_Y = 3;
  public static final int CELL_SIZE = 11;
  public static final int EMPTY = 0;
  /**
   * This is 1 while choosing a piece and 2 while choosing its target.
   */
  public static int moveCounter;
  public static int fromCol2;
  public static int fromRow2;
  public static int targetCol;
  public static int targetRow;
  public static int fromRow;
  public static int fromCol;
  public static int lastToRow;
  public static int lastToCol;
  public static int sideToMove = 1;
  public static int difficultyLevel = 1;
  public static int playerSide = 1;
  /**
   * sideToMove holds either playerSide or this value, and the turn toggles between the two.
   */
  public static int BLACK = 0;
  public static int turnPhase;
  public static boolean stateFlag;
  public static int blackScore;
  public static boolean bannerHold = false;
  public static int bannerY;
  public static int bannerTimer;
  /**
   * Set while a pawn promotion waits for confirmation.
   */
  public static boolean aiMoveReady;
  /**
   * Promotion choice index, kept in 0..3 by selectPromotionPiece.
   */
  public static int lastEvalScore;
  public static String promotionPrefix;
  public static String blackNameText;
  protected int[] boardCells = new int[85];
  // Target squares: [i][0] is the column, [i][1] the row, -1 marks an unused slot
  int[][] captureSlots = new int[22][2];
  public static int animFromX;
  public static int animFromY;
  public static int animToX;
  public static int animToY;
  public static int animStep = 0;
  public static boolean animating = false;
  /**
   * Piece code being moved and drawn during the slide.
   */
  public static int menuChoice;
  public int evalRow;
  public int evalCol;
  public static boolean checkFlag = false;
  /**
   * Column c starts at x = 17 + 11 * c, so column 7 covers 94 to 104. Row r starts at y = 3 + 11 *
   * r.
   */
  public static final int BOARD_OFFSET = 17; // x tahta baslangici
  protected String[] difficultyLabels = {"Kolay", "Orta"};
  protected String[] menuItems = {
    "Yeni oyun", "Ses", "Yardim", "Cikis"};
  protected String[] mainMenuItems = {
    "Yeni oyun", "Devam", "Ses", "Yardim", "Çıkış"};
  protected String[] soundLabels = {"Ses Kapali", "Ses Acik",};
  protected String statusText = "";
  protected String[] pauseMenuItems = {
    "Devam et", "Tekrar basla", "Kaydet ve çık", "Kaydetmeden cik",};
  protected int computerTurn = 0;
  public static final int MODE_NORMAL = 0;
  protected int aiEnabled = 0;

  protected void applyMove2() {
    prepareMove();
    if (aiMoveReady) {
      // With a promotion pending, the target square already holds the promoted piece, so that code
      // is what slides. The pawn on the source square is only cleared.
      menuChoice = attackGrid[targetRow][targetCol];
    } else {
      menuChoice = attackGrid[fromRow2][fromCol2];
      if (attackGrid[targetRow][targetCol] != 0) {
        addCapture(attackGrid[targetRow][targetCol]);
      }
      attackGrid[targetRow][targetCol] = attackGrid[fromRow2][fromCol2];
    }
    attackGrid[fromRow2][fromCol2] = 0;
    setupAnimation();
  }

protected void setupAnimation() {
    animFromX = ChessGame.BOARD_OFFSET+ ChessGame.CELL_SIZE * fromCol2;
    animFromY = ChessGame.BOARD_OFFSET_Y+ ChessGame.CELL_SIZE * fromRow2;
    animToX = ChessGame.BOARD_OFFSET+ ChessGame.CELL_SIZE * targetCol;
    animToY = ChessGame.BOARD_OFFSET_Y+ ChessGame.CELL_SIZE * targetRow;
    // Each step is one fifth of the distance, rounded toward zero. From column 1 to column 3, x
    // goes from 28 to 50, a step of 4, so five steps cover 20 of the 22 pixels. evalRow is the x
    // step and evalCol the y step.
    evalRow = (animToX - animFromX) / 5;
    evalCol = (animToY - animFromY) / 5;
    animating =true;
    // animateMove sets this back to 1 when the slide ends, returning input to piece selection.
    moveCounter = 2;
  }

protected void animateMove() {
    int drawX = 0;
    int drawY = 0;
    // Offsets into the piece sprite sheet; odd codes are white pieces, even codes black ones
    switch (menuChoice) {
      case 1:
        drawX = animFromX-10;
        drawY = animFromY-12;
        break;
      case 2:
        drawX = animFromX-10;
        drawY = animFromY-1;
        break;
      case 3:
        drawX = animFromX-21;
        drawY = animFromY-11;
        break;
      case 4:
        drawX = animFromX-21;
        drawY = animFromY-0;
        break;
      case 5:
        drawX = animFromX-43;
        drawY = animFromY-11;
        break;
      case 6:
        drawX = animFromX-43;
        drawY = animFromY-0;
        break;
      // Codes 7 and 13 share a frame, as do 8 and 14.
      case 7:
      case 13:
        drawX = animFromX +1;
        drawY = animFromY-11;
        break;
      case 8:
      case 14:
        drawX = animFromX +1;
        drawY = animFromY-0;
        break;
      case 9:
        drawX = animFromX-54;
        drawY = animFromY-11;
        break;
      case 10:
        drawX = animFromX-54;
        drawY = animFromY-0;
        break;
      case 11:
        drawX = animFromX-32;
        drawY = animFromY-11;
        break;
      case 12:
        drawX = animFromX-32;
        drawY = animFromY-0;
        break;
    }
    // The clip limits drawing to one cell, so only the chosen frame of the sheet shows at the
    // piece's current position.
    graphics.setClip(
      animFromX,
      animFromY,
      ChessGame.CELL_SIZE,
      ChessGame.CELL_SIZE);
    graphics.drawImage(getImage("taslar"), drawX, drawY, Graphics.LEFT|Graphics.TOP);

    // There are five advances, and the sixth call lands the piece: the sound plays, the grid is
    // restored and the cursor moves to the target square. The turn passes only if no mate banner
    // is up.
    if (animStep != 5) {
      animFromX += evalRow;
      animFromY += evalCol;
      animStep++;

    } else {
      playSound("hamle",1);
      animating = false;
      attackGrid[targetRow][targetCol] = menuChoice;
      fromCol2 = targetCol;
      fromRow2 = targetRow;
      moveCounter = 1;
      if (!bannerHold) {
        if (sideToMove == playerSide) {
          sideToMove = BLACK;
        } else {
          sideToMove = playerSide;
        }
      }
    }
  }

  /**
   * lastEvalScore doubles as the promotion choice; 0 picks the first entry.
   */
  protected void setPromotionPending(boolean pending) {
    aiMoveReady = pending;
    lastEvalScore = 0;
  }

  /**
   * Choice 0..3 maps to odd codes 9, 7, 5, 3. Any other value leaves the square unchanged.
   */
  protected void promoteToPlayerPiece() {
    switch (lastEvalScore) {
      case 0:
        attackGrid[targetRow][targetCol] = 9;
        blackNameText = "Vezir";
        break;
      case 1:
        attackGrid[targetRow][targetCol] = 7;
        blackNameText = "Kale";
        break;
      case 2:
        attackGrid[targetRow][targetCol] = 5;
        blackNameText = "Fil";
        break;
      case 3:
        attackGrid[targetRow][targetCol] = 3;
        blackNameText = "At";
        break;
    }
  }

  /**
   * Choice 0..3 maps to even codes 10, 8, 6, 4. Any other value leaves the square unchanged.
   */
  protected void promoteToOpponentPiece() {
    switch (lastEvalScore) {
      case 0:
        attackGrid[targetRow][targetCol] = 10;
        blackNameText = "Vezir";
        break;
      case 1:
        attackGrid[targetRow][targetCol] = 8;
        blackNameText = "Kale";
        break;
      case 2:
        attackGrid[targetRow][targetCol] = 6;
        blackNameText = "Fil";
        break;
      case 3:
        attackGrid[targetRow][targetCol] = 4;
        blackNameText = "At";
        break;
    }
  }

  /**
   * The choice index is wrapped into 0..3 after a single step: -1 becomes 3 and 4 becomes 0.
   * Callers change it by one at a time. When difficultyLevel equals playerSide, a promotion on row
   * 0 gets an odd code; otherwise row 7 does.
   */
  protected void selectPromotionPiece() {
    if (lastEvalScore == -1) {
      lastEvalScore = 3;
    }

    if (lastEvalScore == 4) {
      lastEvalScore = 0;
    }

    promotionPrefix = " piyon -> ";
    if (difficultyLevel == playerSide) {
      if (targetRow == 0) {
        promoteToPlayerPiece();
      } else {
        promoteToOpponentPiece();
      }
    } else {
      if (targetRow == 7) {
        promoteToPlayerPiece();
      } else {
        promoteToOpponentPiece();
      }
    }
  }

  /**
   * turnPhase 0 reads keys for the human side. Any other value plays one computer move and sets
   * turnPhase back to 0. While a promotion is pending, the arrows cycle the promotion choice
   * instead of moving a cursor.
   */
  protected void handleInput() {
    if (turnPhase == 0) {

      // Back only cancels target selection; during piece selection it does nothing.
      if (isBackPressed()) {
        clearKeys();
        if (moveCounter == 2) {
          moveCounter = 1;
        }
      }

      if (isRightPressed()) {
        clearKeys();
        playSound("menu",1);
        if (aiMoveReady) {
          lastEvalScore++;
          selectPromotionPiece();
        } else if (moveCounter == 1) {
          // The cursor looks for a piece of the side to move: same row first, then the following
          // columns, each scanned top to bottom. When sideToMove equals playerSide those are odd
          // codes, otherwise even non-zero codes. If nothing is found the cursor stays put.
          int prevFromCol = fromCol2;
          boolean found = false;
          for (int outer = fromCol2 + 1; outer < 8; outer++) {
            if (sideToMove == playerSide) {
              if (attackGrid[fromRow2][outer] % 2 == 1) {
                fromCol2 = outer;
                break;
              }
            } else {
              if (attackGrid[fromRow2][outer] % 2 == 0 && attackGrid[fromRow2][outer] != 0) {
                fromCol2 = outer;
                break;
              }
            }
          }
          if (prevFromCol == fromCol2) {
            for (int outer = fromCol2 + 1; outer < 8; outer++) {
              // break leaves only this loop. The found test in its condition stops later columns
              // from overwriting the first hit.
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == playerSide) {
                  if (attackGrid[inner][outer] % 2 == 1) {
                    fromCol2 = outer;
                    fromRow2 = inner;

                    found = true;
                    break;
                  }
                } else {
                  if (attackGrid[inner][outer] % 2 == 0 && attackGrid[inner][outer] != 0) {
                    fromCol2 = outer;
                    fromRow2 = inner;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          // Target search only lands on squares listed in captureSlots: same row first, then later
          // columns scanned top to bottom.
          int prevTargetCol = targetCol;
          boolean found = false;
          for (int outer = targetCol + 1; outer < 8 && found == false;
            outer++) {
            for (int inner = 0; inner < 22; inner++) {
              if (captureSlots[inner][0] != -1) {
                if (outer == captureSlots[inner][0] &&
                  targetRow == captureSlots[inner][1]) {
                  targetCol = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetCol + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < 22; slot++) {
                  if (captureSlots[slot][0] != -1) {
                    if (outer == captureSlots[slot][0] && inner == captureSlots[slot][1]) {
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

      if (isLeftPressed()) {
        clearKeys();
        playSound("menu",1);
        if (aiMoveReady) {
          lastEvalScore--;
          selectPromotionPiece();
        } else if (moveCounter == 1) {
          int prevFromCol = fromCol2;
          boolean found = false;
          for (int outer = fromCol2 - 1; outer >= EMPTY; outer--) {
            if (sideToMove == playerSide) {
              if (attackGrid[fromRow2][outer] % 2 == 1) {
                fromCol2 = outer;
                break;
              }
            } else {
              if (attackGrid[fromRow2][outer] % 2 == 0 && attackGrid[fromRow2][outer] != 0) {
                fromCol2 = outer;
                break;
              }
            }
          }
          if (prevFromCol == fromCol2) {
            for (int outer = fromCol2 - 1; outer >= EMPTY; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == playerSide) {
                  if (attackGrid[inner][outer] % 2 == 1) {
                    fromCol2 = outer;
                    fromRow2 = inner;

                    found = true;
                    break;
                  }
                } else {
                  if (attackGrid[inner][outer] % 2 == 0 &&
                    attackGrid[inner][outer] != 0) {
                    fromCol2 = outer;
                    fromRow2 = inner;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          boolean found = false;
          for (int outer = targetCol - 1; outer >= EMPTY && found == false;
            outer--) {
            for (int inner = 0; inner < 22; inner++) {
              if (captureSlots[inner][0] != -1) {
                if (outer == captureSlots[inner][0] &&
                  targetRow == captureSlots[inner][1]) {
                  targetCol = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetCol - 1; outer >= EMPTY; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < 22; slot++) {
                  if (captureSlots[slot][0] != -1) {
                    if (outer == captureSlots[slot][0] && inner == captureSlots[slot][1]) {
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

      // Up and down mirror left and right with rows and columns swapped. The fallback scans each
      // row left to right.
      if (isUpPressed()) {
        clearKeys();
        playSound("menu",1);
        if (aiMoveReady) {
          lastEvalScore++;
          selectPromotionPiece();
        } else if (moveCounter == 1) {
          int prevFromRow = fromRow2;
          boolean found = false;
          for (int outer = fromRow2 - 1; outer >= EMPTY; outer--) {
            if (sideToMove == playerSide) {
              if (attackGrid[outer][fromCol2] % 2 == 1) {
                fromRow2 = outer;
                break;
              }
            } else {
              if (attackGrid[outer][fromCol2] % 2 == 0 && attackGrid[outer][fromCol2] != 0) {
                fromRow2 = outer;
                break;
              }
            }
          }
          if (prevFromRow == fromRow2) {
            for (int outer = fromRow2 - 1; outer >= EMPTY; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == playerSide) {
                  if (attackGrid[outer][inner] % 2 == 1) {
                    fromCol2 = inner;
                    fromRow2 = outer;

                    found = true;
                    break;
                  }
                } else {
                  if (attackGrid[outer][inner] % 2 == 0 && attackGrid[outer][inner] != 0) {
                    fromCol2 = inner;
                    fromRow2 = outer;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          boolean found = false;
          for (int outer = targetRow - 1; outer >= EMPTY && found == false;
            outer--) {
            for (int inner = 0; inner < 22; inner++) {
              if (captureSlots[inner][0] != -1) {
                if (targetCol == captureSlots[inner][0] &&
                  outer == captureSlots[inner][1]) {
                  targetRow = outer;
                  found = true;
                  break;
                }
              }
            }
          }
          if (found == false) {
            for (int outer = targetRow - 1; outer >= EMPTY; outer--) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                for (int slot = 0; slot < 22; slot++) {
                  if (captureSlots[slot][0] != -1) {
                    if (inner == captureSlots[slot][0] && outer == captureSlots[slot][1]) {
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

      if (isDownPressed()) {
        clearKeys();
        playSound("menu",1);
        if (aiMoveReady) {
          lastEvalScore--;
          selectPromotionPiece();
        } else if (moveCounter == 1) {
          int prevFromRow = fromRow2;
          boolean found = false;
          for (int outer = fromRow2 + 1; outer < 8; outer++) {
            if (sideToMove == playerSide) {
              if (attackGrid[outer][fromCol2] % 2 == 1) {
                fromRow2 = outer;
                break;
              }
            } else {
              if (attackGrid[outer][fromCol2] % 2 == 0 && attackGrid[outer][fromCol2] != 0) {
                fromRow2 = outer;
                break;
              }
            }
          }
          if (prevFromRow == fromRow2) {
            for (int outer = fromRow2 + 1; outer < 8; outer++) {
              for (int inner = 0; inner < 8 && found == false;
                inner++) {
                if (sideToMove == playerSide) {
                  if (attackGrid[outer][inner] % 2 == 1) {
                    fromCol2 = inner;
                    fromRow2 = outer;

                    found = true;
                    break;
                  }
                } else {
                  if (attackGrid[outer][inner] % 2 == 0 && attackGrid[outer][inner] != 0) {
                    fromCol2 = inner;
                    fromRow2 = outer;

                    found = true;
                    break;
                  }
                }
              }
            }
          }
        } else {
          boolean found = false;
          for (int outer = targetRow + 1; outer < 8 && found == false;
            outer++) {
            for (int inner = 0; inner < 22; inner++) {
              if (captureSlots[inner][0] != -1) {
                if (targetCol == captureSlots[inner][0] &&
                  outer == captureSlots[inner][1]) {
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
                for (int slot = 0; slot < 22; slot++) {
                  if (captureSlots[slot][0] != -1) {
                    if (inner == captureSlots[slot][0] && outer == captureSlots[slot][1]) {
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

      if (isFirePressed()) {
        clearKeys();
        playSound("click_sound",1);

        if (bannerHold) {
          // With a mate banner up, fire does nothing but call setState.
          setState(0, true);
        } else if (aiMoveReady) {
          setPromotionPending(false);
          statusText =String.valueOf(String.valueOf(new StringBuffer("").append(promotionPrefix).append("").append(blackNameText)));
          markAttackedSquares();
          // The promotion path skips the turn toggle used after a normal move, so this test runs
          // with sideToMove as animateMove left it.
          if (isInCheck()) {
            if (!hasEscapeMove()) {
              // The label is picked from the side to move and put before the mate text.
              if (sideToMove == playerSide) {
                statusText = "Siyah: ";
              } else {
                statusText = "Beyaz: ";
              }
              statusText =
                String.valueOf(
                String.valueOf(
                statusText)).
                concat("Sah-Mat");

              bannerHold = true;
            } else {
              statusText =
                String.valueOf(
                String.valueOf(
                statusText)).
                concat(" Sah!");
            }
          }
          // aiEnabled 0 is the value that hands the next turn to the computer.
          if (aiEnabled == 0) {
            turnPhase = 1;
            computerTurn = 1;
          }
        } else {
          if (moveCounter == 1) {
            if (!isSelectedCellEmpty()) {

              if (sideToMove == playerSide) {

                if (attackGrid[fromRow2][fromCol2] % 2 == 1) {
                  markAttackedSquares();
                  generateMoves();
                  moveCounter = 2;
                  // The target cursor starts on the chosen piece; firing on it again cancels the
                  // selection.
                  targetCol = fromCol2;
                  targetRow = fromRow2;
                } else {
                  statusText = "Beyaz taşları seçin";
                  bannerY = -20;
                  bannerTimer = 0;
                }
              } else {
                // The cell is known to be non-empty here, so an even test is enough for the other
                // side.
                if (attackGrid[fromRow2][fromCol2] % 2 == 0) {
                  markAttackedSquares();
                  generateMoves();
                  moveCounter = 2;
                  targetCol = fromCol2;
                  targetRow = fromRow2;
                } else {
                  statusText = "Siyah taşları seçin";
                  bannerY = -20;
                  bannerTimer = 0;
                }
              }
            }
          } else {
            if (fromCol2 == targetCol && fromRow2 == targetRow) {
              moveCounter = 1;
            } else {
              if (isValidMove()) {
                fromCol = fromCol2;
                fromRow = fromRow2;
                lastToCol = targetCol;
                lastToRow = targetRow;
                checkFlag = false;

                // The move is played only when searchBestMove returns 1; any other result refuses
                // it with a status message.
                if (searchBestMove() == 1) {
                  // A pawn reaching the first or last row is promoted
                  if ((attackGrid[fromRow2][fromCol2] ==
                    1 ||
                    attackGrid[fromRow2][fromCol2] ==
                    2) &&
                    (targetRow == EMPTY || targetRow == 7)) {
                    setPromotionPending(true);
                  }
                  if (aiMoveReady) {

                    // The captured piece is recorded before selectPromotionPiece overwrites the
                    // target square with the promoted piece. In this case applyMove2 skips its own
                    // capture step.
                    if (attackGrid[targetRow][targetCol] != 0) {
                      addCapture(attackGrid[targetRow][targetCol]);
                    }
                    selectPromotionPiece();
                  }
                  applyMove2();
                  if (!aiMoveReady) {
                    // The side is flipped only so the check and mate test looks at the opponent,
                    // then flipped back. The real change of turn happens in animateMove when the
                    // slide ends.
                    sideToMove = sideToMove == playerSide ? BLACK : playerSide;

                    markAttackedSquares();
                    if (isInCheck()) {
                      if (!hasEscapeMove()) {
                        if (sideToMove == playerSide) {
                          statusText = "Siyah: ";
                        } else {
                          statusText = "Beyaz: ";
                        }
                        statusText =
                          String.valueOf(
                          String.valueOf(
                          statusText)).
                          concat("Sah-Mat");
                        bannerHold = true;
                      } else {
                        statusText =
                          String.valueOf(
                          String.valueOf(
                          statusText)).
                          concat(" Sah!");
                      }
                    }

                    sideToMove = sideToMove == playerSide ? BLACK : playerSide;
                  }
                  // Both squares are emptied so the piece shows only as the sliding sprite.
                  // animateMove writes menuChoice back onto the target when the slide ends. The
                  // check test above must run before this, while the grid still holds the finished
                  // move.
                  attackGrid[fromRow2][fromCol2] = EMPTY;
                  attackGrid[targetRow][targetCol] = EMPTY;
                  // The computer moves next only if no promotion is waiting and no mate was found.
                  if (aiEnabled == 0 && !aiMoveReady && !bannerHold) {
                    turnPhase = 1;
                    computerTurn = 1;
                  }
                } else {

                  statusText = "Mat olursun!";
                }
              } else {

                statusText = "hatalı hamle.";
              }
              // bannerY and bannerTimer are reset whenever a fire on a target sets a new
              // statusText.
              bannerY = -20;
              bannerTimer = 0;
            }
          }
        }
      }
    } else {
      // applyMove2 runs on the coordinates as startSearch leaves them, and only if isValidMove
      // accepts them. The side flips around the check test work as after a human move.
      startSearch();
      checkFlag = false;

      markAttackedSquares();
      if (isValidMove()) {
        applyMove2();
      }

      sideToMove = sideToMove == playerSide ? BLACK : playerSide;
      markAttackedSquares();
      if (isInCheck()) {
        if (!hasEscapeMove()) {
          if (sideToMove == playerSide) {
            statusText = "Siyah: ";
          } else {
            statusText = "Beyaz: ";
          }
          statusText =
            String.valueOf(
            String.valueOf(
            statusText)).
            concat("Sah-Mat");
          bannerHold = true;
        } else {
          statusText =
            String.valueOf(
            String.valueOf(
            statusText)).
            concat(" Sah!");
        }
      }
      sideToMove = sideToMove == playerSide ? BLACK : playerSide;
      // As after a human move, both squares are hidden until animateMove restores the piece.
      attackGrid[fromRow2][fromCol2] = EMPTY;
      attackGrid[targetRow][targetCol] = EMPTY;
      turnPhase = 0;
    }
  }

public boolean isSelectedCellEmpty() {
    if (attackGrid[fromRow2][fromCol2] == EMPTY) {
      return true;
    }
    return false;
  }

/**
 * Rows and columns run 0..7, and EMPTY serves as the lower bound 0.
 */
protected boolean isInsideBoard(int row, int col) {
    if (row < EMPTY || row >= 8 || col < EMPTY ||
      col >= 8) {
      return false;
    }
    return true;
  }
  
}
